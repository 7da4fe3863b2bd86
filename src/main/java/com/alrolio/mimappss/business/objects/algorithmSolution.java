/*
 * Finds trips from an origin station to a destination station, first by direct routes and then
 * with one transfer. solve opens the database into the info field, which searchRoutesInStation and
 * NextBeforeStops read, so those helpers work only during solve. The transfer search collects the
 * routes at each end and lists the stops after the origin and before the destination on each.
 * CreateArcs then turns each shared station into a two-leg trip. The result is sorted and the
 * database closed before returning.
 */
package com.alrolio.mimappss.business.objects;

import android.os.Bundle;

import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;
import java.util.ArrayList;

public class algorithmSolution {
    public result theResult;
    /**
     * Set only by solve and shared with the private helpers instead of being passed to them.
     */
    DBManager info;

    protected void onCreate(Bundle savedInstanceState) {

    }

    /**
     * createDataBase must succeed before openDataBase. An IOException there is rethrown as an
     * Error, ending the call with no result.
     */
    public result solve(solutionInput input) {

        info = new DBManager(null);

        try {
            info.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        info.openDataBase();

        this.theResult = new result();

        // ESTABLECIENDO RUTAS DIRECTAS
        ArrayList<Ruta> directRoutesObj = info.rutasDirectasQuery(input);
        // Kept in a variable because oneTransfer strips these routes from the per-station route
        // lists on its first try.
        theResult.addDirectRoutes(directRoutesObj);

        // ESTABLECIENDO RUTAS CON UN TRANSBORDO
        oneTransfer(input, info, directRoutesObj);

        // ORDENANDO LOS VIAJES
        theResult.sort();

        info.close();

        return theResult;

    }

    /**
     * Runs at most two tries and stops after the first one that leaves any transfer trip. Try 1
     * excludes routes that already serve the trip directly, and try 2 drops that exclusion.
     * CreateArcs replaces tripArrayTransfer on each call, so the list holds only the last try's
     * trips.
     */
    private void oneTransfer (solutionInput input, DBManager info, ArrayList<Ruta> directRoutes){

        Boolean atLeastOneSolution;
        atLeastOneSolution = false;

        for (int tryNo = 1; 3 > tryNo; tryNo++) {
            // tryNo = 1 searches the routes stopping at the stations minus the direct routes

            ArrayList<Ruta> originRoutes = new ArrayList<Ruta>();
            ArrayList<Ruta> destinationRoutes = new ArrayList<Ruta>();
            ArrayList<Ruta> originRoutesObjMinusDirect = new ArrayList<Ruta>();
            ArrayList<Ruta> destinationRoutesObjMinusDirect = new ArrayList<Ruta>();

            if (atLeastOneSolution==true) {
                break;
            }

            if (tryNo == 1) {

                // Searching for routes stoping at the origin station
                originRoutes = searchRoutesInStation(input.originStation);

                // Searching for routes stoping at the destination station
                destinationRoutes = searchRoutesInStation(input.destinationStation);

                // removeObjectsFromArray edits originRoutes in place and returns it, so both names
                // refer to one list. This is what keeps originRoutes index-aligned with nextStops
                // when both reach CreateArcs.
                originRoutesObjMinusDirect = removeObjectsFromArray(originRoutes, directRoutes);
                destinationRoutesObjMinusDirect = removeObjectsFromArray(destinationRoutes, directRoutes);

            }


            if (tryNo == 2) {

                // The second try searches all the routes stopping at the stations, direct ones
                // included.
                originRoutes = searchRoutesInStation(input.originStation);
                destinationRoutes = searchRoutesInStation(input.destinationStation);
                // The same list objects again, so the route lists and stop lists given to
                // CreateArcs line up by index.
                originRoutesObjMinusDirect = originRoutes;
                destinationRoutesObjMinusDirect = destinationRoutes;

            }

            // This returns one stop list per route, empty for a route without the station, so
            // positions line up with the route lists later passed to CreateArcs.
            ArrayList<ArrayList<Parada>> nextStops = NextBeforeStops(originRoutesObjMinusDirect, input.originStation, "origin");
            ArrayList<ArrayList<Parada>> beforeStops = NextBeforeStops(destinationRoutesObjMinusDirect, input.destinationStation, "destination");

            CreateArcs(nextStops, beforeStops, originRoutes, destinationRoutes, input);

            if (theResult.tripArrayTransfer.size() > 0) {
                atLeastOneSolution = true;
            } else {
                atLeastOneSolution = false;
            }

        }

    }

    private ArrayList<Ruta> searchRoutesInStation (Estacion station) {

        ArrayList<Integer> routesID = info.routesStopingAtStation(station._id);

        DateProcessing dateProcessingObj = new DateProcessing();

        return dateProcessingObj.filterRoutesByDate(routesID);

    }

    /**
     * Removes in place each route whose _id matches any route in objectsToRemove and returns the
     * same list. A null objectsToRemove returns the list untouched. For ids [3,5,7] minus [5],
     * indexes collects [1] and the list becomes [3,7].
     */
    private ArrayList<Ruta> removeObjectsFromArray (ArrayList<Ruta> initialArray, ArrayList<Ruta> objectsToRemove) {

        if (objectsToRemove!=null) {

            ArrayList<Integer> indexes = new ArrayList<Integer>();

            for (int counter = 0; counter < initialArray.size(); counter++) {
                Ruta objectInitialArray = initialArray.get(counter);

                for (int counter2 = 0; counter2 < objectsToRemove.size(); counter2++) {
                    Ruta objectObjToRemove = objectsToRemove.get(counter2);

                    if (objectInitialArray._id == objectObjToRemove._id) {
                        indexes.add(counter);
                        // Records each index once even if objectsToRemove repeats an _id; a
                        // repeated index would remove an extra element.
                        break;
                    }

                }
            }

            // Remove from the end so earlier indexes stay valid
            for (int counter = indexes.size()-1; counter > -1; counter--) {
                int index = indexes.get(counter);
                initialArray.remove(index);
            }

        }

        return initialArray;

    }

    /**
     * For each route, finds that route's stop at the given station. It then fetches the route's
     * stops whose _id is greater ("origin") or smaller ("destination") than that stop's _id.
     */
    private ArrayList<ArrayList<Parada>> NextBeforeStops (ArrayList<Ruta> routesArray, Estacion station, String selection ) {

        ArrayList<ArrayList<Parada>> output = new ArrayList<ArrayList<Parada>>();
        ArrayList<Integer> stationsId = new ArrayList<Integer>();

        stationsId.add(station._id);

        for (Ruta routeElement: routesArray) {
            ArrayList<Parada> theParada = info.getParadas(null, routeElement, stationsId);

            String condition = null;
            if (theParada.size() > 0) {

                if( selection.equals("origin")) {

                    // Only the first matching stop at the station is used as the cut point.
                    condition = " _id > " + theParada.get(0)._id + " ";

                } else if ( selection.equals("destination")){

                    condition = " _id < " + theParada.get(0)._id + " ";

                }

                ArrayList<Parada> outputArrayObj = info.getParadas(condition, routeElement, null);

                output.add(outputArrayObj);

            } else {
                System.out.print("error in NextBeforeStops, routeElement._id = "+routeElement._id);
                output.add(new ArrayList<Parada>());
            }

        }

        return output;

    }

    /**
     * Compares each stop after the origin with each stop before the destination, across every pair
     * of routes. A trip is recorded when both stops are at the same station, that station is
     * neither endpoint, and the routes differ. For example, route 10 reaching station 42 after the
     * origin and route 20 leaving 42 before the destination give origin→42 on 10, then
     * 42→destination on 20.
     */
    private void CreateArcs (ArrayList<ArrayList<Parada>> nextStops, ArrayList<ArrayList<Parada>> beforeStops,
                             ArrayList<Ruta> nextRoutes, ArrayList<Ruta> beforeRoutes,
                             solutionInput input) {

        // Replaced on every call, so trips from an earlier try are discarded.
        theResult.tripArrayTransfer = new ArrayList<trip>();

        for (int counterNext = 0; counterNext < nextStops.size(); counterNext++) {

            ArrayList<Parada> nextElementArray = nextStops.get(counterNext);
            Ruta nextRoute = nextRoutes.get(counterNext);

            for (int counterNext2 = 0; counterNext2 < nextElementArray.size(); counterNext2++) {

                Parada nextElement = nextElementArray.get(counterNext2);

                for (int counterBefore = 0; counterBefore < beforeStops.size(); counterBefore++) {

                    ArrayList<Parada> befElementArray = beforeStops.get(counterBefore);
                    Ruta beforeRoute = beforeRoutes.get(counterBefore);

                    for (int counterBefore2 = 0; counterBefore2 < befElementArray.size(); counterBefore2++) {

                        Parada beforeElement = befElementArray.get(counterBefore2);
                        Boolean condition;

                        Boolean condition1 = (beforeElement.ID_ESTACION == nextElement.ID_ESTACION);
                        Boolean condition2 = (input.originStation._id != nextElement.ID_ESTACION);
                        Boolean condition3 = (beforeElement.ID_ESTACION != input.destinationStation._id);
                        // Prevents a route that serves both ends from being paired with itself as
                        // a transfer.
                        Boolean condition4 = (nextRoute._id != beforeRoute._id);

                        condition = condition1 && condition2 && condition3 && condition4;

                        if (condition == true) {

                            trip theTrip = new trip();

                            theTrip.arcArray = new ArrayList<arc>();

                            arc theArc = new arc(input.originStation._id, nextElement.ID_ESTACION, nextRoute._id);
                            theTrip.arcArray.add(theArc);

                            arc theArc1 = new arc(nextElement.ID_ESTACION, input.destinationStation._id, beforeRoute._id);
                            theTrip.arcArray.add(theArc1);

                            theTrip.setParadas();

                            theResult.tripArrayTransfer.add(theTrip);

                        }

                    }

                }

            }

        }

    }

}
