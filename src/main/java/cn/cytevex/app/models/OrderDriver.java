/*
 * Holds driver details for an order: id, portrait link, rating, car description, colour, plate,
 * driver title, phone and a timestamp. The static parser fills a new instance from a JSONObject
 * using org.json's opt methods, so missing keys never throw. It is Serializable, so it can be
 * passed along as a whole.
 */
package cn.cytevex.app.models;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderDriver implements Serializable {

    private String driverId;

    private String portrait; // 头像链接

    /**
     * Set to -1 by the parser when the JSON has no numeric rating, so callers can tell that case
     * apart from a real score of 0.
     */
    private double rating; //评分值

    private String carDescribe; //车的表示
    private String bussiness; //车的颜色
    private String carTag; //车牌信息
    private String driverTag;//司机职位

    private String driverPhone;//司机电话

    /**
     * Long value that the parser reads with optLong, so it is 0 when the key is absent.
     */
    private long time;//时间戳

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getCarDescribe() {
        return carDescribe;
    }

    public void setCarDescribe(String carDescribe) {
        this.carDescribe = carDescribe;
    }

    public String getBussiness() {
        return bussiness;
    }

    public void setBussiness(String bussiness) {
        this.bussiness = bussiness;
    }

    public String getDriverTag() {
        return driverTag;
    }

    public void setDriverTag(String driverTag) {
        this.driverTag = driverTag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCarTag() {
        return carTag;
    }

    public void setCarTag(String carTag) {
        this.carTag = carTag;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    /**
     * orderInfo must not be null, because the first opt call on it would throw a
     * NullPointerException. Missing string keys become empty strings rather than null.
     */
    public static OrderDriver parseOrderDriver(JSONObject orderInfo){
        OrderDriver orderDriver = new OrderDriver();
        orderDriver.setDriverId(orderInfo.optString("driverId"));
        orderDriver.setPortrait(orderInfo.optString("portrait"));
        // The -1 fallback also applies when the value is present but cannot be read as a number.
        orderDriver.setRating(orderInfo.optDouble("rating", -1));
        orderDriver.setCarDescribe(orderInfo.optString("carDescribe"));
        // The JSON key is spelled business, while the field and its setter use bussiness.
        orderDriver.setBussiness(orderInfo.optString("business"));
        orderDriver.setCarTag(orderInfo.optString("carTag"));
        orderDriver.setDriverTag(orderInfo.optString("driverTag"));
        orderDriver.setDriverPhone(orderInfo.optString("driverPhone"));
        orderDriver.setTime(orderInfo.optLong("time"));
        return orderDriver;
    }

}
