/*
 * Holds one search-history entry: a start point and a destination point, each with an address
 * string, latitude, longitude and city, plus a free-form type string and a Long id. It implements
 * Serializable, so instances can be written out as objects. Constructors and setters store values
 * as given, and getters return them unchanged. The class does no validation or derivation.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

public class BusLineSearchHistory implements Serializable {

    /**
     * Boxed Long, so the id can stay null until one is assigned.
     */
    private Long id;
    private String startPointAddress;
    /**
     * Coordinates are boxed Double, so an entry can record an address with no known latitude or
     * longitude.
     */
    private Double startPointAddressLat;
    private Double startPointAddressLon;
    private String startPointAddressCity;
    private String destPointAddress;
    private Double destPointAddressLat;
    private Double destPointAddressLon;
    private String destPointAddressCity;
    /**
     * Stored and returned as given; nothing in this class restricts its values.
     */
    private String type;

    /**
     * Leaves every field null.
     */
    public BusLineSearchHistory() {
    }

    /**
     * Sets only the id; all other fields stay null.
     */
    public BusLineSearchHistory(Long id) {
        this.id = id;
    }

    /**
     * Parameters are positional, with start fields first, then destination fields, then type.
     * Swapping two same-typed arguments, such as lat and lon, compiles but stores them in the
     * wrong fields.
     */
    public BusLineSearchHistory(Long id, String startPointAddress, Double startPointAddressLat, Double startPointAddressLon, String startPointAddressCity, String destPointAddress, Double destPointAddressLat, Double destPointAddressLon, String destPointAddressCity, String type) {
        this.id = id;
        this.startPointAddress = startPointAddress;
        this.startPointAddressLat = startPointAddressLat;
        this.startPointAddressLon = startPointAddressLon;
        this.startPointAddressCity = startPointAddressCity;
        this.destPointAddress = destPointAddress;
        this.destPointAddressLat = destPointAddressLat;
        this.destPointAddressLon = destPointAddressLon;
        this.destPointAddressCity = destPointAddressCity;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStartPointAddress() {
        return startPointAddress;
    }

    public void setStartPointAddress(String startPointAddress) {
        this.startPointAddress = startPointAddress;
    }

    public Double getStartPointAddressLat() {
        return startPointAddressLat;
    }

    public void setStartPointAddressLat(Double startPointAddressLat) {
        this.startPointAddressLat = startPointAddressLat;
    }

    public Double getStartPointAddressLon() {
        return startPointAddressLon;
    }

    public void setStartPointAddressLon(Double startPointAddressLon) {
        this.startPointAddressLon = startPointAddressLon;
    }

    public String getStartPointAddressCity() {
        return startPointAddressCity;
    }

    public void setStartPointAddressCity(String startPointAddressCity) {
        this.startPointAddressCity = startPointAddressCity;
    }

    public String getDestPointAddress() {
        return destPointAddress;
    }

    public void setDestPointAddress(String destPointAddress) {
        this.destPointAddress = destPointAddress;
    }

    public Double getDestPointAddressLat() {
        return destPointAddressLat;
    }

    public void setDestPointAddressLat(Double destPointAddressLat) {
        this.destPointAddressLat = destPointAddressLat;
    }

    public Double getDestPointAddressLon() {
        return destPointAddressLon;
    }

    public void setDestPointAddressLon(Double destPointAddressLon) {
        this.destPointAddressLon = destPointAddressLon;
    }

    public String getDestPointAddressCity() {
        return destPointAddressCity;
    }

    public void setDestPointAddressCity(String destPointAddressCity) {
        this.destPointAddressCity = destPointAddressCity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
