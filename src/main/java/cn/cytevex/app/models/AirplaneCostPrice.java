/*
 * Plain holder for a set of fare figures and trip estimates under one int type. No method derives
 * one value from another; every field keeps what its setter was given and defaults to 0.
 */
package cn.cytevex.app.models;

public class AirplaneCostPrice {

    /**
     * Int code whose values are not interpreted anywhere in this class.
     */
    private int type;
    private double fixedPrice;
    private double realTimePrice;
    private double discountPrice;
    /**
     * Stored as given; the class applies no unit or range check.
     */
    private double loadDistance;
    private double startingFee;
    private double distanceExceedFee;
    private double timeExceedFee;
    private double extraMileFee;
    private double nightFee;
    /**
     * A double like the fees; nothing here converts it to a time unit.
     */
    private double estimateTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public double getRealTimePrice() {
        return realTimePrice;
    }

    public void setRealTimePrice(double realTimePrice) {
        this.realTimePrice = realTimePrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getLoadDistance() {
        return loadDistance;
    }

    public void setLoadDistance(double loadDistance) {
        this.loadDistance = loadDistance;
    }

    public double getStartingFee() {
        return startingFee;
    }

    public void setStartingFee(double startingFee) {
        this.startingFee = startingFee;
    }

    public double getDistanceExceedFee() {
        return distanceExceedFee;
    }

    public void setDistanceExceedFee(double distanceExceedFee) {
        this.distanceExceedFee = distanceExceedFee;
    }

    public double getTimeExceedFee() {
        return timeExceedFee;
    }

    public void setTimeExceedFee(double timeExceedFee) {
        this.timeExceedFee = timeExceedFee;
    }

    public double getExtraMileFee() {
        return extraMileFee;
    }

    public void setExtraMileFee(double extraMileFee) {
        this.extraMileFee = extraMileFee;
    }

    public double getNightFee() {
        return nightFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public double getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(double estimateTime) {
        this.estimateTime = estimateTime;
    }
}
