/*
 * Plain holder for a day of week, hour, minute and a day-range label, filled by
 * DateProcessing.getDate and stored in Global.
 */
package com.alrolio.mimappss.business.objects;

//******************************************************************
//Date class- Contains the hour, minute, day of week and dayOfWeekInterval properties.
//******************************************************************



public class Date {
	/**
	 * As stored by getDate, this is the Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for
	 * Saturday.
	 */
	public int dayOfWeek;
	public int hour;
	public int minute;
	public String dayOfWeekInterval;
	
	
	public Date(){
		
	}
	
	public Date(int idayOfWeek, int ihour, int iminute, String idayOfWeekInterval){
		//Initialize
		dayOfWeek=idayOfWeek;
		hour=ihour;
		minute=iminute;
		dayOfWeekInterval=idayOfWeekInterval;
		
	}
	
 }
