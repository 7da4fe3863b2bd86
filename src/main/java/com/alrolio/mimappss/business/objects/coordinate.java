package com.alrolio.mimappss.business.objects;

import java.util.ArrayList;
import java.util.Arrays;

public class coordinate {

	/**
	 * Representa un objeto con coordenadas tipo latitud y longitud
	 * @param latitude float que almacena la latitud
	 * @param longitude float que almacena la longitud
	 */
	public float latitude, longitude;
	
	public coordinate(){
		latitude= 0;
		longitude= 0;
	}	
	
	
	/**
	 * Metodo que calcula la distancia cuadrada o distancia tipo manhatan a otra coordenada
	 * @param anotherCoordinate coordenada objetivo
	 * @return float de la distancia 
	 */
	public float distance(coordinate anotherCoordinate){
		// A null target gives a distance of 1000.
		float newDistance=1000;
		
		if(anotherCoordinate!=null){
			// This is a Manhattan distance in degrees, not in metres.
			newDistance= Math.abs(latitude-anotherCoordinate.latitude)+ Math.abs(longitude-anotherCoordinate.longitude);
		}		
		
		return newDistance;		
	}
	
	
	/**
	 * Metodo que recibe un array de estaciones y devuelve un array ordenado de estaciones según su distancia
	 * a una coordenada (this)
	 * @param stations arreglo de estaciones
	 * @return arreglo de estaciones ordenado según su distancia respecto a (this), la coordenada ingresada
	 * La llegada es el array ingresado ordenado por las distancias de cada estacion a la coordenada especificada
	 */
	public ArrayList<Estacion> orderStationsNearToCoordinate(ArrayList<Estacion> stations){
		for(int i=0; i<stations.size(); i++){
			Estacion element = stations.get(i);
			// Each station object is modified in place, and the caller's list receives the
			// distances.
			element.distanceToUserLocation= distance(element.coordinateObj);
			stations.set(i, element);
		}
		
		Estacion[] stationsStatic = fromDynamicToStaticArray(stations);
		
		if(stationsStatic != null){
			// The ordering uses Estacion's natural order, and the array shares the same objects.
			Arrays.sort(stationsStatic);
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
	 * a otra coordenada dada.
	 * @param estaciones array de estaciones
	 * @return La llegada es el array ingresado ordenado por las distancias de cada estacion a la coordenada especificada
	 * La llegada es el array ingresado ordenado por las distancias de cada estacion a la coordenada especificada
	 */
	public ArrayList<Estacion> sort(ArrayList<Estacion> estaciones){
		int noOfStations= 25;
		ArrayList<Estacion> EstacionesOrdenadas = new ArrayList<Estacion>();;

		// A coordinate of 0 on either axis is treated as unset. In that case the input list is
		// returned unsorted and untrimmed, possibly with more than 25 entries.
		if(latitude!=0 && longitude!=0){
			ArrayList<Estacion> stations= orderStationsNearToCoordinate(estaciones);

			// At most the 25 nearest stations are kept.
			for(int i=0; i<noOfStations && i<stations.size(); i++){
				EstacionesOrdenadas.add(stations.get(i));
			}
		} else {
			EstacionesOrdenadas = estaciones;
		}
		
		return EstacionesOrdenadas;
	}
	
	/**
	 * Metodo que recibe un array de establecimientos y devuelve un array ordenado de establecimientos según su distancia
	 * a una coordenada (this)
	 * @param shops arreglo de establecimientos
	 * @return arreglo de establecimientos ordenado según su distancia respecto a (this), la coordenada ingresada
	 */
	public ArrayList<Shop> orderShopsNearToCoordinate(ArrayList<Shop> shops){
		for(int i=0; i<shops.size(); i++){
			Shop element = shops.get(i);
			// Each shop object is modified in place, and the caller's list receives the distances.
			element.distanceToUserLocation= distance(element.coordinateObj);
			shops.set(i, element);
		}
		
		Shop[] shopsStatic = fromDynamicToStaticArrayShops(shops);
		
		if(shopsStatic != null){
			Arrays.sort(shopsStatic);
		}
		
		return fromStaticToDynamicArrayShops(shopsStatic);
	}
	
	private Shop[] fromDynamicToStaticArrayShops(ArrayList<Shop> shops){
		Shop[] shopsStatic = new Shop[shops.size()];
		
		for(int counter=0; counter< shops.size(); counter++){
			shopsStatic[counter] = shops.get(counter);
		}
		
		return shopsStatic;
	}
	
	
	private ArrayList<Shop> fromStaticToDynamicArrayShops(Shop[] shopsStatic){
		ArrayList<Shop> shops = new ArrayList<Shop>();
		
		for(int counter=0; counter< shopsStatic.length; counter++){
			shops.add(shopsStatic[counter]);
		}
		
		return shops;
	}

	
	
	/**
	 * Metodo que organixa de menor a mayor las distancias de un arreglo de establecimientos respecto 
	 * a otra coordenada dada.
	 * @param shops array de establecimientos
	 * @return La llegada es el array ingresado ordenado por las distancias de cada establecimiento a la coordenada especificada
	 */
	public ArrayList<Shop> sortShops(ArrayList<Shop> shops){
		int noOfShops= 25;
		ArrayList<Shop> ShopsOrdenadas = new ArrayList<Shop>();;

		// A 0 on either axis means no position, so the shops are returned as given.
		if(latitude!=0 && longitude!=0){
			ArrayList<Shop> shopsOrdered= orderShopsNearToCoordinate(shops);

			for(int i=0; i<noOfShops && i<shopsOrdered.size(); i++){
				ShopsOrdenadas.add(shopsOrdered.get(i));
			}
		} else {
			ShopsOrdenadas = shops;
		}
		
		return ShopsOrdenadas;
	}
}
