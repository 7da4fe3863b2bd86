package com.alrolio.mimappss.business.objects;

import java.util.ArrayList;

/**
 * Trip class contains the arc array and the time/paradas totales necessary to travel the complete path.
 */
public class trip implements Comparable<trip> {
    public ArrayList<arc> arcArray;
    int time;
    int paradasTotales;

    /**
     * Default constructor
     */
    public trip() {
        arcArray = new ArrayList<arc>();
    }

    /**
     * Parameterized constructor
     *
     * @param time
     * @param arcArray
     */
    public trip(int time, ArrayList<arc> arcArray, int paradasTotales) {
        this.time = time;
        this.arcArray = arcArray;
        this.paradasTotales = paradasTotales;
    }

    /**
     * Parameterized constructor with no time
     *
     * @param arcArray
     */
    public trip(ArrayList<arc> arcArray, int paradasTotales) {
        // time stays 0 here until setTime is called.
        this.arcArray = arcArray;
        this.paradasTotales = paradasTotales;
    }

    /**
     * Get method for time
     */
    public int getTime() {
        return time;
    }

    /**
     * Set method for time
     */
    public void setTime() {
        // Recomputes time from scratch as the sum of arc times. For example, arcs of 3 and 5 give
        // 8, and an empty list gives 0.
        int totalTime = 0;
        for (arc theArc : arcArray) {
            totalTime += theArc.time;
        }
        time = totalTime;

    }

    /**
     * Sort trips based on arc object paradas comparison.
     *
     * @param compareTrip
     * @return
     */
    @Override
    public int compareTo(trip compareTrip) {
        // Orders trips by ascending total stops, and time plays no part. For example, 4 stops
        // against 7 returns -3, so the trip with fewer stops sorts first.
        int compareParadas = compareTrip.getParadas();
        return this.paradasTotales - compareParadas;
    }

    /**
     * Get method for paradasTotales
     */
    public int getParadas() {
        return paradasTotales;
    }

    /**
     * Recomputes paradasTotales as the sum of each arc's paradasTotales. The reset keeps repeated
     * calls from accumulating, and an empty list gives 0.
     */
    public void setParadas() {
        arc tempArc;
        int counter = 0;
        paradasTotales = 0;
        while (counter < arcArray.size()) {
            tempArc = arcArray.get(counter);
            paradasTotales += tempArc.paradasTotales;
            counter++;
        }
    }
}
