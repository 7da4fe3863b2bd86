/*
 * Location callback that keeps only the first fix it gets. While its own latitude is 0, it copies
 * the location into its coordinate and publishes that object as Global.userCoordinate. Later
 * updates are ignored until something sets that latitude back to 0.
 */
package com.alrolio.mimappss.business.objects;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class MyLocationListener implements LocationListener {

    public coordinate coordinate=new coordinate();

	public MyLocationListener(){
		coordinate.latitude=0;
		coordinate.longitude=0;
	}

    @Override
    public void onLocationChanged(Location theLocation) {
        if(coordinate.latitude==0)
        {
        	// Stored as float, which narrows the double values returned by Location.
        	coordinate.latitude= (float) theLocation.getLatitude(); 
        	coordinate.longitude= (float) theLocation.getLongitude();
        	Global.getInstance().userCoordinate=coordinate;
        	System.out.println("USER Long: "+ coordinate.longitude + "\n & Lat: "+ coordinate.latitude);
        }	
    }
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
