/*
 * Serializable record of one line entry: ids and int codes, seat and join counts, a start time,
 * start and destination places with remarks, cost and discount, and driver and user details.
 * Getters return the stored values, and only some fields have setters. Nothing in the class
 * derives or checks a value.
 */
package cn.cytevex.app.commlib.models;

import java.io.Serializable;

public class PincheLine implements Serializable {

    private long id;
    /**
     * type and status are raw int codes with no constants defined here, and unset values read as
     * 0.
     */
    private int type;
    private int status;
    private int position;
    private String bussName;
    /**
     * No relation among seatNum, joinNum and userNum is enforced here. Any derived figure, such as
     * seats left, must be computed and bounded by the caller.
     */
    private int seatNum;
    private int joinNum;
    private int userNum;
    /**
     * startTime is a long with no unit fixed in this class, and an unset value reads as 0.
     */
    private long startTime;
    private String startCity;
    private String startAddress;
    private String startRemark;
    private String destCity;
    private String destAddress;
    private String destRemark;
    /**
     * totalCost and discount are doubles that have setters. The class never applies discount to
     * totalCost, so the caller must combine the two with binary rounding in mind (0.1 + 0.2 gives
     * 0.30000000000000004).
     */
    private double totalCost;
    private double discount;
    private String driverName;
    private String driverPhone;
    private String plateNum;
    private String userName;
    private String userPortrait;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBussName() {
        return bussName;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public long getStartTime() {
        return startTime;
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

    public String getStartRemark() {
        return startRemark;
    }

    public String getDestCity() {
        return destCity;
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

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

}
