/*
 * Plain record linking a stop id to a route-stop id and a station id. It has an empty constructor
 * and one that sets all three fields.
 */
package com.alrolio.mimappss.business.objects;

//******************************************************************
//Parada.java- Contains the important information about the stops.
//******************************************************************


public class Parada {
	public int _id ;
	public int ID_RUTA_PARADAS;
	 public int ID_ESTACION;
	 
	 
	 public Parada(){
		 
	 }
	 
	 public Parada(int _id ,int ID_RUTA_PARADAS, int ID_ESTACION ){
		 this._id = _id;
		 this.ID_RUTA_PARADAS = ID_RUTA_PARADAS;
		 this.ID_ESTACION = ID_ESTACION;
		}
}
