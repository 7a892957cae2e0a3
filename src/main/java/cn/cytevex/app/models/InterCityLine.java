/*
 * Describes one intercity route option: its id, name and code, a base price, start and destination
 * pickup fees and one pickup fee, schedule details, seat availability, a status with message and
 * detail text, and its two end stations. It implements Serializable and holds two InterCityStation
 * references, which are also Serializable, so the whole object can be serialized. No method
 * computes or validates anything.
 */
package cn.cytevex.app.models;

import java.io.Serializable;

public class InterCityLine implements Serializable {
    /**
     * Int id, so it defaults to 0 when no value is set.
     */
    private int lineid;
    private String lineName;
    private String lineCode;
    private double price;
    /**
     * The start and destination pickup fees are kept apart from the pickupFee field further down.
     */
    private double startPickupFee;
    private double destPickupFee;
    /*班次id*/
    private Integer scheduleid;
    /*发车时间*/
    private String scheduleTime;
    /*剩余座位数*/
    private int remainingSeat;
    /*座位状态*/
    private int seatStatus;
    /*状态*/
    private int status;
    /*消息*/
    private String msg;
    /**
     * Extra text beside msg; both are null until set.
     */
    private String detail;
    /**
     * Null until set; each station carries its own coordinate pairs.
     */
    private InterCityStation startStation;
    private InterCityStation destStation;

    /**
     * Distances from the trip's two ends to the line, stored as given with no unit applied here.
     */
    private double start2lineDistance;
    private double  end2lineDistance;

    /**
     * Stored on its own; the class does not add startPickupFee and destPickupFee to produce it.
     */
    private double pickupFee;


    public int getLineid() {
        return lineid;
    }

    public void setLineid(int lineid) {
        this.lineid = lineid;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getStartPickupFee() {
        return startPickupFee;
    }

    public void setStartPickupFee(double startPickupFee) {
        this.startPickupFee = startPickupFee;
    }

    public double getDestPickupFee() {
        return destPickupFee;
    }

    public void setDestPickupFee(double destPickupFee) {
        this.destPickupFee = destPickupFee;
    }

    public Integer getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(Integer scheduleid) {
        this.scheduleid = scheduleid;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public int getRemainingSeat() {
        return remainingSeat;
    }

    public void setRemainingSeat(int remainingSeat) {
        this.remainingSeat = remainingSeat;
    }

    public int getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(int seatStatus) {
        this.seatStatus = seatStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public InterCityStation getStartStation() {
        return startStation;
    }

    public void setStartStation(InterCityStation startStation) {
        this.startStation = startStation;
    }

    public InterCityStation getDestStation() {
        return destStation;
    }

    public void setDestStation(InterCityStation destStation) {
        this.destStation = destStation;
    }

    public double getStart2lineDistance() {
        return start2lineDistance;
    }

    public void setStart2lineDistance(double start2lineDistance) {
        this.start2lineDistance = start2lineDistance;
    }

    public double getEnd2lineDistance() {
        return end2lineDistance;
    }

    public void setEnd2lineDistance(double end2lineDistance) {
        this.end2lineDistance = end2lineDistance;
    }

    public double getPickupFee() {
        return pickupFee;
    }

    public void setPickupFee(double pickupFee) {
        this.pickupFee = pickupFee;
    }
}
