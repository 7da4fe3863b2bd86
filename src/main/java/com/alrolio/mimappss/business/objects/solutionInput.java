package com.alrolio.mimappss.business.objects;

/**
 * <p/>
 * This class is used to asign the origin station and the destination station for
 * the shortest path algorithm.
 */
public class solutionInput {
    public Estacion originStation;
    public Estacion destinationStation;
    public Estacion originStationAlim;
    public Estacion destinationStationAlim;

    /**
     * Default Constructor
     */
    public solutionInput() {
        // Every field gets its own fresh Estacion, so a default instance never holds null stations
        // and no two fields share one object.
        originStation = new Estacion();
        destinationStation = new Estacion();
        originStationAlim = new Estacion();
        destinationStationAlim = new Estacion();

    }

    /**
     * Parameterized constructor
     *
     * @param originStation
     * @param destinationStation
     */
    public solutionInput(Estacion originStation, Estacion destinationStation, Estacion originStationAlim, Estacion destinationStationAlim) {
        // The stations are stored as given, not copied, so null arguments stay null and later
        // changes to these objects show through here.
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        this.originStationAlim = originStationAlim;
        this.destinationStationAlim = destinationStationAlim;
    }


}
