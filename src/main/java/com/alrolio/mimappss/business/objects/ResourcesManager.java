/*
 * Maps integer codes to drawable resource IDs and fills the shared user position with one of eight
 * fixed latitude/longitude pairs. The two methods are independent: one is a pure lookup, the
 * other's only effect is writing Global.getInstance().userCoordinate.
 */
package com.alrolio.mimappss.business.objects;

import com.alrolio.mimappss.R;

public class ResourcesManager {

    /**
     * Every code from 1 to 16 has a case. Any other code returns 0, which Android never assigns as
     * a resource ID, so callers can test for it.
     */
    public int getImageResourceFromIDTroncal(int id){

        // Kept when no case matches, so for example 17 or -1 returns 0.
        int resource=0;

        switch (id){

            case 14:
                resource= R.drawable.sitp_bus_icon;
                break;
            case 16:
                resource= R.drawable.especial_icon;
                break;
            case 15:
                resource= R.drawable.complementario_icon;
                break;
            case 9:
                resource= R.drawable.g;
                break;
            case 2:
                resource= R.drawable.a;
                break;
            case 1:
                resource= R.drawable.b;
                break;
            case 10:
                resource= R.drawable.c;
                break;
            case 7:
                resource= R.drawable.d;
                break;
            case 8:
                resource= R.drawable.e;
                break;
            case 6:
                resource= R.drawable.f;
                break;
            case 4:
                resource= R.drawable.h;
                break;
            case 5:
                resource= R.drawable.h;
                break;
            case 3:
                resource= R.drawable.j;
                break;
            case 11:
                resource= R.drawable.k;
                break;
            case 12:
                resource= R.drawable.l;
                break;
            case 13:
                resource= R.drawable.m;
                break;
        }

        return resource;

    }

    /**
     * Builds a fresh listener, overwrites its coordinate with the pair chosen by instance (0 to
     * 7), then publishes that coordinate as the user position. For any other instance no case
     * matches, and the listener's starting coordinate is published unchanged.
     */
    public static void simulateGPSCoordinate(int instance){

        MyLocationListener locationObj = new MyLocationListener();

        switch (instance){

            case 0:
                locationObj.coordinate.latitude=(float)4.706075;
                locationObj.coordinate.longitude=(float)-74.06009;
                break;
            case 1:
                locationObj.coordinate.latitude=(float)4.679214;
                locationObj.coordinate.longitude=(float)-74.044685;
                break;
            case 2:
                locationObj.coordinate.latitude=(float)4.695981;
                locationObj.coordinate.longitude=(float)-74.0361;
                break;
            case 3:
                locationObj.coordinate.latitude=(float)4.75372;
                locationObj.coordinate.longitude=(float)-74.04837;
                break;
            case 4:
                locationObj.coordinate.latitude=(float)4.667537;
                locationObj.coordinate.longitude=(float)-74.055756;
                break;
            case 5:
                locationObj.coordinate.latitude=(float)4.628527;
                locationObj.coordinate.longitude=(float)-74.06468;
                break;
            case 6:
                locationObj.coordinate.latitude=(float)4.603974;
                locationObj.coordinate.longitude=(float)-74.0676;
                break;
            case 7:
                locationObj.coordinate.latitude=(float)4.60346;
                locationObj.coordinate.longitude=(float)-74.07987;
                break;

        }

        // Assigns the reference, not a copy, so the global position and this local listener share
        // one coordinate object.
        Global.getInstance().userCoordinate=locationObj.coordinate;

    }

}
