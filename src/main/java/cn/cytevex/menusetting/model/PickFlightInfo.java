package cn.cytevex.menusetting.model;

import java.io.Serializable;

/**
 * A flight found by number and date; the pick-up starts at its destination airport.
 */
public class PickFlightInfo implements Serializable {

    private String flightNo;
    private String destTime;
    private String destAirport;
    private String destLat;
    private String destLng;

    public String getFlightNo() {
        return flightNo;
    }

    public String getDestTime() {
        return destTime;
    }

    public String getDestAirport() {
        return destAirport;
    }

    public String getDestLat() {
        return destLat;
    }

    public String getDestLng() {
        return destLng;
    }
}
