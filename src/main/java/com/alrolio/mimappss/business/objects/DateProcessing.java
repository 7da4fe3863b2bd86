/*
 * Builds the current Date and filters routes down to those running at the time and day range held
 * in Global. filterRoutesByDate loads the routes from the database and splits each route's Dia
 * field into day-range codes. It pairs the nth code with the nth start and end times and keeps the
 * route when the current minute of the day falls inside that window. Global.hour, Global.mins and
 * Global.daysRange must be set before the call. getDate fills Global.date from the system
 * calendar.
 */
package com.alrolio.mimappss.business.objects;

import android.os.Bundle;

import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

//******************************************************************
//DateProcessing.java- Contains all the related methods to create and find intervals 
//between the current time of the user and the routes/groups.
//
// Methods:
// 			1. filterRoutesByDate: OUTPUT: filtered ArrayList of routes at the current hour and minute
//			of the user.
//
//******************************************************************



public class DateProcessing {

	protected void onCreate(Bundle savedInstanceState) {
	        
	}
	
	
	
	
	 //**************************************************************************
	 //filterRoutesByDate Method - Filters the input routes and gives back an array of routes that are active at Hour:Minute in
	 //day of the week in the current time of the user
	 //
	 // Input: ArrayList<Integer> routes (list of ids of the routes to filter)
	 //
	 // Output: Filtered routes that are currently active in hour and day.
	 //**************************************************************************/
	 
	 
	 public ArrayList<Ruta> filterRoutesByDate(ArrayList<Integer> routes){
		 
		 int currentHour = Global.getInstance().hour;
		 int currentMinute =Global.getInstance().mins;
		 ArrayList<Ruta> outputArray= new ArrayList<Ruta>();
		 
		 // Minutes since midnight, so 14:30 gives 14*60+30 = 870, on the same scale as
		 // FromHourToTotalMinutes.
		 int currentTimeInMinutes = currentHour*60+currentMinute;
		 
		 // Built with a null context. The database is created if needed, opened, read once and
		 // closed before the loop starts.
		 DBManager info=new DBManager(null);
			
		 try{
			 info.createDataBase();
		 } catch (IOException e) {
			 throw new Error("Unable to create database");
	 	 }
		 
		 info.openDataBase();
		 ArrayList<Ruta> routesObj=info.getRutas(null,null,routes);
		 info.close();
		 
		 for(int counter=0;counter<routesObj.size();counter++){
			 Ruta rutaObj = routesObj.get(counter);
			 String dias=rutaObj.Dia;
			 
			 dias=dias.trim();
			 // Codes are separated by single spaces. A code's position, 0 to 3, selects which of
			 // HoraInicio1..4 and HoraFinal1..4 apply to it.
			 String[] arrayDias=dias.split(" ");
			 String[] horaInicioArray=new String[4];
			 String[] horaFinalArray=new String[4];
			 
			 horaInicioArray[0]=rutaObj.HoraInicio1;
			 horaInicioArray[1]=rutaObj.HoraInicio2;
			 horaInicioArray[2]=rutaObj.HoraInicio3;
			 horaInicioArray[3]=rutaObj.HoraInicio4;
				

			 horaFinalArray[0]=rutaObj.HoraFinal1;
			 horaFinalArray[1]=rutaObj.HoraFinal2;
			 horaFinalArray[2]=rutaObj.HoraFinal3;
			 horaFinalArray[3]=rutaObj.HoraFinal4;
					 
					 
			 for (int counter2=0;counter2<arrayDias.length;counter2++){
				 String dayInterval=arrayDias[counter2];
				 boolean flagDias=false;
				 // Mapping from Global.daysRange to codes: "Lunes a Viernes" matches L-V and L-S,
				 // "Sabados" matches L-S and S, and "Domingos y Festivos" matches D-F.
				 if ((Global.getInstance().daysRange.equals("Lunes a Viernes"))&&(dayInterval.equals("L-V"))){
					 flagDias=true;
				 }
				 else if (((Global.getInstance().daysRange.equals("Lunes a Viernes")) || (Global.getInstance().daysRange.equals("Sabados")))&&(dayInterval.equals("L-S"))){
					 flagDias=true;
				 }
				 else if ((Global.getInstance().daysRange.equals("Domingos y Festivos"))&&(dayInterval.equals("D-F"))){
					 flagDias=true;
				 }
				 if ((Global.getInstance().daysRange.equals("Sabados"))&&(dayInterval.equals("S"))){
					 flagDias=true;
				 }
							 
				 if (flagDias){
					 String horaInicio=horaInicioArray[counter2];
					 String horaFinal=horaFinalArray[counter2];
					 // Both ends are inclusive, so for 06:00–22:00 (360–1320) the time 22:00 still
					 // matches. A window whose end is earlier than its start, such as 22:00–02:00,
					 // matches no time.
					 if ((currentTimeInMinutes>=FromHourToTotalMinutes(horaInicio))&&(FromHourToTotalMinutes(horaFinal)>=currentTimeInMinutes))
					 {
						 
						 // A route is added once for each matching code. Under "Lunes a Viernes",
						 // a route whose L-V and L-S windows both match appears twice.
						 outputArray.add(rutaObj);
								 
					 }
				 }
			 }
		 }
		 
		 return outputArray;
	}
	 /**
	 * 
	 * Method that returns a Date object for the current hour, 
	 * minute, and day of week, and stores it in Global. 
	 * 
	 * 
	 */
	
	 public Date getDate(){
		 Calendar cal=Calendar.getInstance();
		 Date dateObj= new Date();
		 
		 dateObj.dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); //Sunday=1,Monday=2,Tuesday=3,....
		 dateObj.hour=cal.get(Calendar.HOUR_OF_DAY);
		 dateObj.minute=cal.get(Calendar.MINUTE);
		 
		 // Calendar numbers Sunday 1 through Saturday 7, so 2 to 6 are the weekdays, and every
		 // value lands in exactly one branch.
		 if (Calendar.MONDAY<=dateObj.dayOfWeek && dateObj.dayOfWeek <=Calendar.FRIDAY){
				dateObj.dayOfWeekInterval="MONDAY TO FRIDAY";
			}
			else if (dateObj.dayOfWeek==Calendar.SATURDAY){
				dateObj.dayOfWeekInterval="SATURDAY";
			}
			else if (dateObj.dayOfWeek==Calendar.SUNDAY){
				dateObj.dayOfWeekInterval="SUNDAYS & HOLYDAYS";			
			}
		 
		Global.getInstance().date=dateObj;
		 
	    return dateObj;
	}
	 
	 /**
	  * Parses "H:MM" into minutes since midnight: "07:45" gives 7*60+45 = 465. Text with no colon
	  * or with non-digits throws, from the array index or from parseInt.
	  */
	 public int FromHourToTotalMinutes(String timeString){
		 String[] arrayTimeString=timeString.split(":");
		 int timeInMinutes=Integer.parseInt(arrayTimeString[0])*60+Integer.parseInt(arrayTimeString[1]);
		 return timeInMinutes;
		 
	 }
	 
}
