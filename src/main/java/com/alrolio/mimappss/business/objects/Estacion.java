/*
 * Station record loaded from the database. It holds its address parsed into calle and carrera
 * numbers, its distances to the user and to a typed address, and a direction label.
 * getStationOrientation compares this station's parsed address with the next suggested station's
 * to choose one of four labels, and getStationsArrayOrientation does this for the first 20
 * stations in a list. compareTo orders stations by distance to the user, and
 * EstacionAddressComparator orders them by distanceToTextAddress. Callers must fill in both
 * distance fields before sorting.
 */
package com.alrolio.mimappss.business.objects;

import com.alrolio.mimappss.business.persistence.DBManager;

import java.util.ArrayList;
import java.util.Comparator;

//******************************************************************
//Estacion.java- Contains the important information about the stations.
//
// Methods:
// 			1. getStationsArrayOrientation: OUTPUT: the first 20 stations with their
//			orientation attribute set.
//
//******************************************************************


public class Estacion implements Comparable<Estacion>{
	public int _id;
	public String Nombre;
	public String Tipo;
	public int ID_Troncales;
	public String Direccion;
	public String Direccion_Formato;
	public String Alias;
	public boolean alimSelected;
	public String orientation;
	
	public coordinate userCoordinates;
	public myAddress addressObj;
	public int distanceToTextAddress;
	public myAddress textAddress;
	public coordinate coordinateObj;
	public float distanceToUserLocation;
	public int CambioSentido;
	

	public Estacion() {
		alimSelected=false;
		addressObj = new myAddress(); 
		textAddress= new myAddress();
	}

	public Estacion(int id, String nombre, int idTroncal,boolean ialimSelected){
		//Initialize
		_id=id;
		Nombre=nombre;
		ID_Troncales=idTroncal;
		alimSelected=ialimSelected;
		addressObj=new myAddress(); 
		textAddress= new myAddress();
	}
	
	
	
	
	//Compares the distance to the user location of both stations
	@Override
	public int compareTo(Estacion compareEstacion) {
		
		float distance=compareEstacion.getDistanceToUserLocation(); 
		// Scaled by 1000000 before truncating to int, so small fractional gaps still give a
		// nonzero sign. Example: 0.0012 against 0.0010 gives about 200.
		int intDistance= (int)((distanceToUserLocation-distance)*1000000);
		return intDistance;
	}
	
	public int getDistanceToTextAddress(){
		return distanceToTextAddress;
	}
	public myAddress getAddress(){
		return addressObj;
	}
	
	
	
	
	/**
	 * Reads the first and last space-separated words of Direccion as calle and carrera, and a word
	 * that is not a whole number becomes 0. Example: "100 15" gives calle 100 and carrera 15. A
	 * one-word address sets both from the same word.
	 */
	public void setAddress(){
		
		String[] stringArray=this.Direccion.trim().split(" "); 
		
		try{
		this.addressObj.calle=Integer.parseInt(stringArray[0]);
		}catch(NumberFormatException e){
			this.addressObj.calle=0;
		}
		
		try{
			addressObj.carrera=Integer.parseInt(stringArray[stringArray.length-1]);
			}catch(NumberFormatException e){
				addressObj.carrera=0;
			}
		
	}
	public void setTextAddress(myAddress textAddress){
		this.textAddress=textAddress;
	}
	 
	public float getDistanceToUserLocation(){
		return distanceToUserLocation;
	}
	
	 //**************************************************************************
	 //getStationOrientation Method - Get the direction of the route where the station
	 //belongs to, from the address difference to the next suggested station.
	 // Input: DBManager info (opened database)
	 // Output: NONE- but updates the station orientation attribute
	 //**************************************************************************/
	
	public void getStationOrientation(DBManager info){
		// Only stations whose Tipo is "U" (any case) get a label. All others end with null.
		if(this.Tipo.equalsIgnoreCase("U")){
			ArrayList<Estacion> nextStations;
			ArrayList<Integer> nextStationsIds=info.SuggestOneStation(this._id);
				
			nextStations=info.getEstaciones(null, null, nextStationsIds,null);
			// An empty id list would give every station, so a last stop with no next one gets no
			// label.
			if (nextStationsIds.size()>0 && nextStations.size()>0){
				
				Estacion theStation=nextStations.get(0);
				theStation.setAddress();
				this.setAddress();

				int distanceY=addressObj.distanceY(theStation.addressObj);
				int distanceX=addressObj.distanceX(theStation.addressObj);

				// Equal distances give no dominant axis, so the station after the next one is used
				// instead, when there is one.
				if (distanceX==distanceY){
					nextStationsIds=info.SuggestOneStation(nextStations.get(0)._id);
					nextStations=info.getEstaciones(null, null, nextStationsIds,null);
					if (nextStationsIds.size()>0 && nextStations.size()>0){
						theStation=nextStations.get(0);
						theStation.setAddress();
						distanceY=addressObj.distanceY(theStation.addressObj);
						distanceX=addressObj.distanceX(theStation.addressObj);
					}
				}
				// The larger axis picks the label. An X difference that is positive and at least
				// |Y| means north, and a negative one means south. A Y difference strictly larger
				// than |X| then gives west if positive or east if negative. Every pair of values
				// sets exactly one label. Example: X 5, Y -2 gives "hacia el Norte".
				if (distanceX>=Math.abs(distanceY))
				{
					orientation="hacia el Norte";	
				}
				else if ((distanceX*-1)>=Math.abs(distanceY))
				{
					orientation="hacia el Sur";
				}
				if (distanceY>Math.abs(distanceX))
				{
					orientation="hacia el Occidente";	
				}
				else if ((distanceY*-1)>Math.abs(distanceX))
					orientation="hacia el Oriente";	
				
				
			}
			else{
				orientation=null;
			}
		}
		else{
			orientation=null;
		}		
		
	}
	
	 //**************************************************************************
	 //getStationsArrayOrientation Method - Get the orientation of the first 20 stations
	 // Input: ArrayList<Estacion> estaciones, DBManager infoDB
	 // Output: Updated stations with orientation attributes (using the modified objects)
	 //**************************************************************************/
	public static ArrayList<Estacion> getStationsArrayOrientation(ArrayList<Estacion> estaciones,DBManager infoDB){
				ArrayList<Estacion> estacionesFinal = new ArrayList<Estacion>();
				Estacion obj;
				int noOfStations=20;
				// Stops at 20 or at the list size, whichever is smaller. The result holds the same
				// objects, now with orientation set.
				for (int i=0;i<noOfStations && i<estaciones.size();i++)
				{
					obj=estaciones.get(i);
					obj.getStationOrientation(infoDB);
					estacionesFinal.add(obj);
				}
				return estacionesFinal;
			}
	
	
	//Compares the stations according to their distanceToTextAddress attribute
	public static Comparator<Estacion> EstacionAddressComparator 
                          = new Comparator<Estacion>() {
	public int compare(Estacion station1, Estacion station2) {
	  
		
		//ascending order
		int distance1 = station1.getDistanceToTextAddress();
		int distance2 = station2.getDistanceToTextAddress();
		
		// Ascending by subtraction: 300 and 120 give 180, which places station2 first.
		int intDistance=distance1-distance2;
		
		return intDistance;
		
		
	}};
}
