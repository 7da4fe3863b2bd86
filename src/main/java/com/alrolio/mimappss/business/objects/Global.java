/*
 * Single, lazily created instance holding state shared across screens: the user's GPS coordinate,
 * the day range and time used for route filtering, the ad switch, list views and results.
 * getInstance creates it on the first call without synchronization, and every later call returns
 * that same object.
 */
package com.alrolio.mimappss.business.objects;

import android.widget.ListView;

import com.alrolio.mimappss.MainActivity;

import java.util.ArrayList;

//******************************************************************
//Global.java- Contains the global variables for the whole projects
//The way to access a global variable is: Global.getInstance().<variable>
//******************************************************************

public class Global{
	private static Global instance=null;
	
	public String daysRange;
	public int hour;
	public int mins;
	public boolean initDatabase=false; 
	public CharSequence globalCS;
	public boolean listInitIndicator;
	public boolean firstTimeSinceChangeToText=true;
	public int routeOrGroupTabBarchosen;
	public int currentTabInStations=1;
	public ListView routeOrGroupListView;
	public ListView stationsListView;
	public boolean suggestedStations=false; 
	public String originTextField=null;
	public String destTextField=null;
	public int keyboardInterruptionCounter1=0;
	public int keyboardInterruptionCounter2=0;
	public boolean turnOffAds=false;
	
	public solutionInput input= new solutionInput();
	
	public Date date= new Date();
	
	public ArrayList<String> aliasesRutas=new ArrayList<String>();
	public MainActivity theMainActivity = null;
	/**
	 * Never null after construction. A latitude of 0 means no GPS fix yet, and on its first fix
	 * MyLocationListener replaces this object with its own coordinate.
	 */
	public coordinate userCoordinate;
	public result theResult= new result();
	
	public ArrayList<String> aliasesEstaciones=new ArrayList<String>();;
	public ArrayList<Estacion> stationsList=new ArrayList<Estacion>();
	
	
	/**
	 * Overrides some field initializers: aliasesRutas ends up null, and the two lists are created
	 * a second time.
	 */
	private Global(){
		aliasesRutas=null;
		theMainActivity = null;
		
		aliasesEstaciones=new ArrayList<String>();
		stationsList= new ArrayList<Estacion>();
		userCoordinate=new coordinate();
	}

	public static Global getInstance(){
		if (instance==null)
		{
			instance=new Global();
		}
		return instance;
	}
}
