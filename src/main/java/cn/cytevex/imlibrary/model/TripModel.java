/*
 * Plain data holder for a trip card: a timestamp, a count, and a start and end place, each given
 * as a city plus an address. Values are read and written through getters and setters without
 * checks.
 */
package cn.cytevex.imlibrary.model;

/**
 * Trip card of a trip message (sent as JSON in a custom element).
 */
public class TripModel {

    /**
     * Stays 0 until set. The class does not fix its unit.
     */
    private long timeStamp;
    private int num;
    /**
     * City and address are kept apart for each end, and any of them is null until set.
     */
    private String startCity;
    private String startAddress;
    private String endCity;
    private String endAddress;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}
