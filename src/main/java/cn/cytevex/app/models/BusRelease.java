/*
 * Carries the fields for one bus trip request: start and destination addresses with remarks and
 * coordinates, departure time, waiting time, passenger count, a bus id and the cost figures. It
 * only stores and returns values, and no setter checks or converts its input. destCity is kept
 * apart from city, so an origin and a destination city can be recorded separately.
 */
package cn.cytevex.app.models;

public class BusRelease {

    /**
     * Origin city; destCity below holds the destination city.
     */
    private String city;
    private String startAddress;
    private String startRemark;
    /**
     * Each point is stored as a separate latitude and longitude pair, and both default to 0.0
     * until they are set.
     */
    private double startLat;
    private double startLng;
    private String destAddress;
    private String destRemark;
    private double destLat;
    private double destLng;
    /**
     * A long timestamp, while waitTime is free text; the two are not related by any code here.
     */
    private long startTime;
    private String waitTime;
    /**
     * Int passenger count, with no lower bound enforced.
     */
    private int userNum;
    private int bussId;
    /**
     * totalCost and payable are set independently; nothing here computes one from the other.
     */
    private double totalCost;
    private double payable;
    /**
     * Stored as a String, so its allowed values are set by whoever fills this object.
     */
    private String payType;

    /**
     * Null until setDestCity is called, because no constructor sets it.
     */
    private String destCity;

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDestCity() {
        return destCity;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartRemark() {
        return startRemark;
    }

    public void setStartRemark(String startRemark) {
        this.startRemark = startRemark;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestRemark() {
        return destRemark;
    }

    public void setDestRemark(String destRemark) {
        this.destRemark = destRemark;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getDestLng() {
        return destLng;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getBussId() {
        return bussId;
    }

    public void setBussId(int bussId) {
        this.bussId = bussId;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }
}
