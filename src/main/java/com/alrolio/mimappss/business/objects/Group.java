/*
 * Record for a named group: two addresses, two coordinates, and comma-separated id lists for its
 * stations, routes and child groups. getIdsFromString turns one of those lists into integers.
 */
package com.alrolio.mimappss.business.objects;

import java.util.ArrayList;
import java.util.Arrays;

//******************************************************************
//Group.java - A named group of stations, routes and child groups.
//******************************************************************


public class Group {
	public int _id;
	public String Name;
	public String Alias;
	public String Address1;
	public String Address2;
	public String Coor1;
	public String Coor2;
	public String Stations; //numbers separated by ","
	public String Routes; //numbers separated by ","
	public String Child_Groups; //numbers separated by ","
	
	
	public Group(){
		
	}
	
	public Group(int _id,String Name,String Alias,String Address1,String Address2,String Coor1,String Coor2, String Stations,String Routes,String Child_Groups){
		this._id=_id;
		this.Name=Name;
		this.Alias=Alias;
		this.Address1=Address1;
		this.Address2=Address2;
		this.Coor1=Coor1;
		this.Coor2=Coor2;
		this.Stations=Stations;
		this.Routes=Routes;
		this.Child_Groups=Child_Groups;
	}
	/**
	 * Splits on commas only and parses each piece, so "3,7,12" gives [3, 7, 12]. A space after a
	 * comma, or an empty string, makes parseInt throw NumberFormatException.
	 */
	public static  ArrayList<Integer> getIdsFromString(String idsString){
		ArrayList<Integer> routesIds=new ArrayList<Integer>();
		ArrayList<String> idsStringArray= new ArrayList<String>(Arrays.asList(idsString.split(",")));
		for (String idString: idsStringArray){
			routesIds.add(Integer.parseInt(idString));
			
		}
		return routesIds;		
	}

}
