/*
 * Wraps either a Ruta or a Group so both can sit in one list. The one-argument constructors set
 * one field and null the other, and the static helpers wrap each list element in order.
 */
package com.alrolio.mimappss.business.objects;

import java.util.ArrayList;

public class RouteOrGroup {

    public Ruta theRoute;
    public Group theGroup;

    /**
     * Both fields stay null here.
     */
    public RouteOrGroup(){

    }

    public RouteOrGroup(Ruta route){
        theRoute=route;
        theGroup=null;
    }

    public RouteOrGroup(Group group){
        theGroup=group;
        theRoute=null;
    }

    /**
     * Returns a new list the same size as routes. An empty input gives an empty list, and a null
     * input throws NullPointerException from the for-each.
     */
    public static ArrayList<RouteOrGroup> fromRoutesToRoutesOrGroup(ArrayList<Ruta> routes){

        RouteOrGroup newRouteOrGroup;
        ArrayList<RouteOrGroup> routeOrGroupArray = new ArrayList<RouteOrGroup>();

        for (Ruta route: routes){
            newRouteOrGroup = new RouteOrGroup(route);
            routeOrGroupArray.add(newRouteOrGroup);
        }

        return routeOrGroupArray;

    }

    public static ArrayList<RouteOrGroup> fromGroupsToRoutesOrGroup(ArrayList<Group> groups){

        RouteOrGroup newRouteOrGroup;
        ArrayList<RouteOrGroup> routeOrGroupArray = new ArrayList<RouteOrGroup>();

        for (Group group: groups){
            newRouteOrGroup = new RouteOrGroup(group);
            routeOrGroupArray.add(newRouteOrGroup);
        }

        return routeOrGroupArray;


    }

}
