package com.alrolio.mimappss.business.objects;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Representa un objeto resultado que es la salida de la caja negra y tiene objetos tipo viaje
 * @param tripArrayDirect Arreglo de viajes donde se almacenan todos los Trip directos
 * @param tripArrayTransfer Arreglo de viajes donde se almacenan todos los Trip con transferencias
 */
public class result {
	
	public ArrayList<trip> tripArrayDirect= new ArrayList<trip>();
	public ArrayList<trip> tripArrayTransfer= new ArrayList<trip>();
	
	trip[] tripStaticArrayDirect;
	trip[] tripStaticArrayTransfer;
	/**
	 * Constructor de result
	 */
	public result(){
		
	}
	
	
	/**
	 * Ordena tanto los directos como los transbordos
	 * tripArrayDirect y tripArrayTransfer se obtienen ordenados.
	 */
	public void sort(){
		
		// The lists are copied to arrays because Arrays.sort needs an array. It orders by trip's
		// natural order, and the lists are rebuilt afterwards, replacing the old list objects.
		fromDynamicToStaticArray();
		
		if(tripStaticArrayDirect != null){
			Arrays.sort(tripStaticArrayDirect);
		}
		
		if(tripStaticArrayTransfer != null){
			Arrays.sort(tripStaticArrayTransfer);
		}
		
		fromStaticToDynamicArray();
	}
	
	private void fromDynamicToStaticArray(){
		int counter;
		
		tripStaticArrayDirect = new trip[tripArrayDirect.size()];
		for(counter=0; counter< tripArrayDirect.size(); counter++){
			tripStaticArrayDirect[counter] = tripArrayDirect.get(counter);
		}				
		
		tripStaticArrayTransfer = new trip[tripArrayTransfer.size()];
		for(counter=0; counter< tripArrayTransfer.size(); counter++){
			tripStaticArrayTransfer[counter] = tripArrayTransfer.get(counter);
		}
		
	}
	
	
	private void fromStaticToDynamicArray(){
		int counter;
		
		tripArrayDirect = new ArrayList<trip>();
		for(counter=0; counter< tripStaticArrayDirect.length; counter++){
			tripArrayDirect.add(tripStaticArrayDirect[counter]);
		}
		
		tripArrayTransfer = new ArrayList<trip>();
		for(counter=0; counter< tripStaticArrayTransfer.length; counter++){
			tripArrayTransfer.add(tripStaticArrayTransfer[counter]);
		}
	}
	
	
	/**
	 * Agrega Routes directas al conjunto de DirectRoutes
	 * @param routesObjs Rutas a agregar
	 */
	public void addDirectRoutes(ArrayList<Ruta> routesObjs){
		if(routesObjs!= null){		
			for(Ruta route:routesObjs){
				// Every direct trip uses the current origin and destination held in Global, and
				// each new arc queries the database for its stop count.
				arc theArc = new arc(Global.getInstance().input.originStation, Global.getInstance().input.destinationStation, route);		
				trip theTrip = new trip();
				theTrip.arcArray.add(theArc);
				theTrip.setParadas();
				this.tripArrayDirect.add(theTrip);
				}
		}
		
	}
	
	/**
	 * Metodo para obtener un conjunto de Trip
	 * @param tipoTrip Direct or Transfer
	 * @return lista de viajes con transbordos
	 */
	public ArrayList<trip> getTrips(String tipoTrip){
		ArrayList<trip> trips= new ArrayList<trip>();
		// "Direct" gives the direct trips, anything else the transfer trips. The arrays are filled
		// only by sort, so calling this before sort throws NullPointerException.
		for(trip theTrip: tipoTrip.equalsIgnoreCase("Direct") ? tripStaticArrayDirect : tripStaticArrayTransfer){
			trips.add(theTrip);
		}
		return trips;
	}
	
}
