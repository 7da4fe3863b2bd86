package com.alrolio.mimappss.business.objects;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Representa un objeto tipo Address (Calle, Carrera)
 * @param calle entero que almacena la calle
 * @param carrera entero que almacena la carrera
 */
public class myAddress {

	public int calle, carrera;
	/**
	 * This flag records whether a calle (true) or a carrera (false) was parsed last, so a
	 * following "#" or "no" token fills the other coordinate.
	 */
	boolean calleCarreraInput;
	
	/**
	 * Constructor de myAddress
	 */
	public myAddress(){
		calle=0;
		carrera=0;
	}
	
	/**
	 * Calcula la distancia cuadrada o distancia tipo manhatan a otra address
	 * @param anotherAddress Address objetivo
	 * @return entero con la distancia
	 */
	public int distance(myAddress anotherAddress){
		int newDistance=1000;
		
		if(anotherAddress!=null){
			newDistance= Math.abs(calle-anotherAddress.calle)+ Math.abs(carrera-anotherAddress.carrera);
		}		
		
		return newDistance;		
	}
	
	/**
	 * Calcula la distancia en Y de una address a otra address, restando las carreras respectivas
	 * @param anotherAddress address a comparar
	 * @return entero de la distancia en y
	 */
	public int distanceY(myAddress anotherAddress){
		int distanceY=0;
		
		if(anotherAddress!=null){
			distanceY= anotherAddress.carrera-carrera;
		}
		
		return distanceY;
	}
	
	
	/**
	 * Calcula la distancia en X de una address a otra address, restando las calles respectivas
	 * @param anotherAddress address a comparar
	 * @return entero de la distancia en x
	 */
	public int distanceX(myAddress anotherAddress){
		int distanceX=0;
		
		if(anotherAddress!=null){
			distanceX= anotherAddress.calle-calle;
		}
		
		return distanceX;
	}
	
	
	/**
	 * toma una direccion en texto y asigna la carrera y la calle correspondiente.
	 * @param arrayText conjunto de string detallando la direccion
	 */
	public void getAddressFromText(ArrayList<String> arrayText){
		
		// The first token is handled here, and the loop below starts at index 1.
		if(arrayText.size() > 1){
			searchByStreet(arrayText, arrayText.get(0), 0);
		}
		
		if(arrayText.size() > 0){
			for(int i=1; arrayText.size() > i; i++){
				
				String elemento = arrayText.get(i);
				
				if(!elemento.equals("")){
					searchByStreet(arrayText, elemento, i);
				}
			}
		}		
	}

	private void searchByStreet(ArrayList<String> arrayText, String elemento, int i){
		
		Boolean otroElementoDespues= arrayText.size() > (i+1);
		String s= elemento.toLowerCase();
		
		// Substring tests match loosely. For example, "cl" matches "clinica", and the calle test
		// runs first, so a token containing both calle and carrera keywords counts as calle. A
		// keyword is only used when a next token exists to hold the number.
		if((s.contains("calle") || s.contains("cll") || s.contains("kalle") || s.contains("kll") || s.contains("diag.") || s.contains("diagonal") || s.contains("cl")) && otroElementoDespues){
			calle= getNumbersStreet(arrayText, s, i);
			calleCarreraInput=true;			
		} else {
			if((s.contains("cr") || s.contains("carrera") || s.contains("cra") || s.contains("car") || s.contains("cra.") || s.contains("trans.") || s.contains("transversal") || s.contains("kra")) && otroElementoDespues){
				carrera= getNumbersStreet(arrayText, s, i);
				calleCarreraInput= false;
			} else {
				if((s.contains("con") || s.contains("no") || s.contains("#") || s.contains("no.") || s.contains("numero") || s.contains("cr")) && otroElementoDespues){
					// The number after "#" fills the carrera only if a calle was parsed first, and
					// fills the calle only if a carrera was parsed first.
					if(calle!=0 && calleCarreraInput){
						carrera=getNumbersStreet(arrayText, s, i);
					} 

					if(carrera!=0 && !calleCarreraInput){
						calle=getNumbersStreet(arrayText, s, i);					
					}					
				}
			} 
		}
	}
	
	
	private int getNumbersStreet(ArrayList<String> arrayText, String elemento, int i){

		// Si llega aquí es porque los numeros estan en el siguiente texto después de calle
		String elemento2= arrayText.get(i+1);
		ArrayList<String> numbers = new ArrayList<String>();
		int indice= 0;
		String streetString="";
		
		// Only leading digits are read, and parsing stops at the first non-digit. For example,
		// "45a" gives 45.
		for(int j=0; j<elemento2.length(); j++){
			numbers.add(Character.toString((elemento2.charAt(j))));
			boolean isDigit= false;
			String elementoNumbers = null;
			
			for (int k=0; k<10; k++){
				elementoNumbers= numbers.get(j);
				if(elementoNumbers.equalsIgnoreCase(String.valueOf(k))){
					isDigit= true;
					break;
				}
			}
			
			/// START ASSUMES THE STREET NUMBERS ARE TOGETHER ///
			indice= j;
			if(isDigit){
				streetString=streetString + elementoNumbers;
			} else {				
				break;
			}
			/// END ASSUMES THE STREET NUMBERS ARE TOGETHER ///			
		}
		
		int streetInt;
		if(streetString.equals("")){
			streetInt=0;
		} else {
			// A very long digit run overflows int, and parseInt then throws NumberFormatException.
			streetInt=Integer.parseInt(streetString);
			ArrayList<String> characters = new ArrayList<String>();
			
			for(int l=indice; l<elemento2.length(); l++){
				boolean EsBis=false;
				characters.add(Character.toString((elemento2.charAt(l))));
				String theCharacter = characters.get(l-indice);

				// Character is a sur and is not a bis: the two characters before it are not "bi"
				if(theCharacter.equalsIgnoreCase("s") && 2 < characters.size()){										
					if(characters.get(l-indice-1).equalsIgnoreCase("i") && characters.get(l-indice-2).equalsIgnoreCase("b")){
						EsBis=true;
					} else {
						EsBis=false;
					}
				}

				// Each "s" after the number that is not the end of "bis" flips the sign. For example,
				// "12sur" gives -12 and "12bis" gives 12.
				if(theCharacter.equalsIgnoreCase("s") && !EsBis){
					streetInt = streetInt*(-1);
				}
				
				// A following token "s" or "sur" flips the sign once, at the first character read.
				if(l==indice && (i+2)<arrayText.size() && ((arrayText.get(i+2)).equalsIgnoreCase("s") || (arrayText.get(i+2)).equalsIgnoreCase("sur"))){
					streetInt = streetInt*(-1);
				}

			}
		}

		
		return streetInt;
	}
	

	/**
	 * Recibe un array de estaciones y devuelve un array ordenado de estaciones según su distancia
	 * a una direccion (this)
	 * @param stations arreglo de estaciones
	 * @return arreglo de estaciones ordenado según su distancia respecto a (this), la direccion ingresada
	 */
	public ArrayList<Estacion> orderStationsNearToAddress(ArrayList<Estacion> stations, myAddress textAddress){
		
		for(int i=0; i<stations.size(); i++){
			Estacion element = stations.get(i);
			element.setAddress();
			element.setTextAddress(textAddress);
			// The distance is in address units, calles plus carreras. For example, Calle 10 # 20
			// against Calle 13 # 18 gives 3 + 2 = 5.
			element.distanceToTextAddress= textAddress.distance(element.addressObj);
			stations.set(i, element);
		}
		
		Estacion[] stationsStatic = fromDynamicToStaticArray(stations);
		
		if(stationsStatic != null){
			Arrays.sort(stationsStatic, Estacion.EstacionAddressComparator);
		}
		
		return fromStaticToDynamicArray(stationsStatic);
	}
	
	
	private Estacion[] fromDynamicToStaticArray(ArrayList<Estacion> stations){
		Estacion[] stationsStatic = new Estacion[stations.size()];
		
		for(int counter=0; counter< stations.size(); counter++){
			stationsStatic[counter] = stations.get(counter);
		}
		
		return stationsStatic;
	}
	
	
	private ArrayList<Estacion> fromStaticToDynamicArray(Estacion[] stationsStatic){
		ArrayList<Estacion> stations = new ArrayList<Estacion>();
		
		for(int counter=0; counter< stationsStatic.length; counter++){
			stations.add(stationsStatic[counter]);
		}
		
		return stations;
	}
	
	/**
	 * Metodo que organixa de menor a mayor las distancias de un arreglo de estaciones respecto 
	 * a una direccion dada.
	 * @param estaciones array de estaciones
	 * @param textAddress address a comparar.
	 * @return La llegada es el array ingresado ordenado por las distancias de cada estacion a la direccion especificada
	 */
	public ArrayList<Estacion> sort (ArrayList<Estacion> estaciones, myAddress textAddress){
		int noOfStations= 25;
		ArrayList<Estacion> EstacionesOrdenadas = new ArrayList<Estacion>();;

		// An address missing either the calle or the carrera returns the input list unchanged and
		// untrimmed.
		if(textAddress.calle!=0 && textAddress.carrera!=0){		

			ArrayList<Estacion> stations= textAddress.orderStationsNearToAddress(estaciones, textAddress);

			for(int i=0; i<noOfStations && i<stations.size(); i++){
				EstacionesOrdenadas.add(stations.get(i));
			}
		} else {
			EstacionesOrdenadas = estaciones;
		}
		
		return EstacionesOrdenadas;
	}
	
	
	/**
	 * Recibe un array de establecimientos y devuelve un array ordenado de establecimientos según su distancia
	 * a una direccion (this)
	 * @param shops arreglo de establecimientos
	 * @return arreglo de establecimientos ordenado según su distancia respecto a (this), la direccion ingresada
	 */
	public ArrayList<Shop> orderShopsNearToAddress(ArrayList<Shop> shops, myAddress textAddress){
		
		for(int i=0; i<shops.size(); i++){
			Shop element = shops.get(i);
			element.setAddress();
			element.setTextAddress(textAddress);
			element.distanceToTextAddress= textAddress.distance(element.addressObj);
			shops.set(i, element);
		}
		
		Shop[] shopsStatic = fromDynamicToStaticArrayShop(shops);
		
		if(shopsStatic != null){
			Arrays.sort(shopsStatic, Shop.ShopAddressComparator);
		}
		
		return fromStaticToDynamicArrayShop(shopsStatic);
	}
	
	
	private Shop[] fromDynamicToStaticArrayShop(ArrayList<Shop> shops){
		Shop[] shopsStatic = new Shop[shops.size()];
		
		for(int counter=0; counter< shops.size(); counter++){
			shopsStatic[counter] = shops.get(counter);
		}
		
		return shopsStatic;
	}
	
	
	private ArrayList<Shop> fromStaticToDynamicArrayShop(Shop[] shopsStatic){
		ArrayList<Shop> shops = new ArrayList<Shop>();
		
		for(int counter=0; counter< shopsStatic.length; counter++){
			shops.add(shopsStatic[counter]);
		}
		
		return shops;
	}
	
	/**
	 * Metodo que organixa de menor a mayor las distancias de un arreglo de establecimientos respecto a una direccion
	 * @param Shops array de establecimientos.
	 * @param textAddress address a comparar.
	 * @return arreglo de establecimientos ordenado de menor a mayor por la ditancia de la dircecion dada
	 */
	public ArrayList<Shop> sortShops (ArrayList<Shop> Shops, myAddress textAddress){
		int noOfShops= 25;
		ArrayList<Shop> ShopsOrdenadas = new ArrayList<Shop>();

		// An address missing either the calle or the carrera returns the shops unchanged and
		// untrimmed.
		if(textAddress.calle!=0 && textAddress.carrera!=0){	

			ArrayList<Shop> shops= textAddress.orderShopsNearToAddress(Shops, textAddress);

			for(int i=0; i<noOfShops && i<shops.size(); i++){
				ShopsOrdenadas.add(shops.get(i));
			}
		} else {
			ShopsOrdenadas = Shops;
		}
		
		return ShopsOrdenadas;
	}
}
