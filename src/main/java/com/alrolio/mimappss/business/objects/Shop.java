/*
 * Holds one shop read as raw strings and derives structured data from them. setAddress parses
 * Address into two integers and setCoordinates parses Latitude_Longitude into a float pair. Two
 * orderings rank shops by distances that other code must store before sorting: the natural order
 * uses distanceToUserLocation, and ShopAddressComparator uses distanceToTextAddress.
 */
package com.alrolio.mimappss.business.objects;

import java.util.Comparator;

public class Shop implements Comparable<Shop> {
    public int _id;
    public String Name;
    public String User_Address;
    public String Address;
    public String Type;
    public String Latitude_Longitude;
    public String Localidad;

    public coordinate coordinateObj;
    public myAddress addressObj;
    public myAddress textAddress;
    public int distanceToTextAddress;
    public float distanceToUserLocation;

    /**
     * Both constructors allocate the address and coordinate holders so the setters can write into
     * them directly. textAddress stays null until setTextAddress is called.
     */
    public Shop() {
        coordinateObj = new coordinate();
        addressObj = new myAddress();
    }

    public Shop(int _id, String name, String user_Address, String address, String type,
                String latitude_Longitude, String localidad) {
        this._id = _id;
        this.Name = name;
        this.User_Address = user_Address;
        this.Address = address;
        this.Type = type;
        this.Latitude_Longitude = latitude_Longitude;
        this.Localidad = localidad;
        addressObj = new myAddress();
        coordinateObj = new coordinate();
    }

    /**
     * Sorts ascending by plain subtraction: distances 120 and 45 give 75, so the first shop sorts
     * after the second.
     */
    public static Comparator<Shop> ShopAddressComparator = new Comparator<Shop>() {

        public int compare(Shop shop1, Shop shop2) {
            int distance1 = shop1.getDistanceToTextAddress();
            int distance2 = shop2.getDistanceToTextAddress();

            int intDistance = distance1-distance2;

            return intDistance;

        }

    };

    public int compareTo(Shop compareShop) {
        float distance = compareShop.getDistanceToUserLocation();

        // Scales the float gap by a million before truncating so small differences still give a
        // sign: 0.25 against 0.10 gives 150000. A gap under 0.000001 truncates to 0, and the two
        // shops rank as equal.
        int intDistance = (int)((this.distanceToUserLocation-distance)*1000000);

        return intDistance;

    }

    /**
     * Expects exactly two tokens split on single spaces: "12 34" gives calle 12 and carrera 34. A
     * single token, or "12  34" with a double space (three tokens), sets both to 0. A non-numeric
     * token sets only its own field to 0.
     */
    public void setAddress() {
        String[] stringArray = this.Address.trim().split(" ");
        if (stringArray.length == 2) {

            if (!stringArray[0].equals("")) {
                try {
                    this.addressObj.calle = Integer.parseInt(stringArray[0]);
                } catch (NumberFormatException e) {
                    this.addressObj.calle = 0;
                }
            } else {
                this.addressObj.calle = 0;
            }

            if (!stringArray[1].equals("")) {
                try {
                    this.addressObj.carrera = Integer.parseInt(stringArray[stringArray.length-1]);
                } catch (NumberFormatException e) {
                    this.addressObj.carrera = 0;
                }
            } else {
                this.addressObj.carrera = 0;
            }

        } else {
            this.addressObj.calle = 0;
            this.addressObj.carrera = 0;
        }
    }

    public void setCoordinates() {
        // Splits on a comma and trims each part, so "4.7, -74.0" parses. Any split other than two
        // parts gives 0,0, and an empty part gives 0 for that side only.
        String[] stringArray = this.Latitude_Longitude.trim().split(",");

        if (stringArray.length == 2) {
            if (!stringArray[0].equals("")) {
                this.coordinateObj.latitude = Float.parseFloat(stringArray[0].trim());
            } else {
                this.coordinateObj.latitude = (float)0.0;
            }

            if (!stringArray[1].equals("")) {
                this.coordinateObj.longitude = Float.parseFloat(stringArray[1].trim());
            } else {
                this.coordinateObj.longitude = (float)0.0;
            }

        } else {
            this.coordinateObj.latitude = (float)0.0;
            this.coordinateObj.longitude = (float)0.0;
        }
    }

    public void setTextAddress(myAddress textAddress){

        this.textAddress = textAddress;

    }

    public myAddress getAddress(){
        return this.addressObj;
    }

    public coordinate getCoordinate(){
        return this.coordinateObj;
    }

    public int getDistanceToTextAddress() {
        return distanceToTextAddress;
    }

    public float getDistanceToUserLocation() {
        return distanceToUserLocation;
    }

}
