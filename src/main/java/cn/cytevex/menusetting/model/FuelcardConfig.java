/*
 * Holds the fuel-card menu settings: price packages for recharging and for buying a card, working
 * weekdays and time slots, the message shown outside working hours, and a coupon list. The outer
 * class is a mutable bean with getter/setter pairs. The three nested types expose public fields
 * with no accessors or checks. Getters hand back the stored arrays and list themselves.
 */
package cn.cytevex.menusetting.model;

import java.util.Arrays;
import java.util.List;

public class FuelcardConfig {

    //充值卡套餐
    private Price recharge;
    //购物卡套餐
    private Price buy;
    //工作日
    private int[] weeks;
    //工作时段
    private Time[] times;
    //非工作时段提示信息
    private String workTimeMsg;
    //优惠券信息
    private List<Coupon> couponList;

    public Price getRecharge() {
        return recharge;
    }

    public void setRecharge(Price recharge) {
        this.recharge = recharge;
    }

    public Price getBuy() {
        return buy;
    }

    public void setBuy(Price buy) {
        this.buy = buy;
    }

    public int[] getWeeks() {
        return weeks;
    }

    public void setWeeks(int[] weeks) {
        this.weeks = weeks;
    }

    public Time[] getTimes() {
        return times;
    }

    public void setTimes(Time[] times) {
        this.times = times;
    }

    public String getWorkTimeMsg() {
        return workTimeMsg;
    }

    public void setWorkTimeMsg(String workTimeMsg) {
        this.workTimeMsg = workTimeMsg;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements of weeks and times. Time defines no toString, so
        // each slot shows in the default class-name-and-hash form.
        return "FuelcardConfig{" +
                "recharge=" + recharge +
                ", buy=" + buy +
                ", weeks=" + Arrays.toString(weeks) +
                ", times=" + Arrays.toString(times) +
                ", workTimeMsg='" + workTimeMsg + '\'' +
                ", couponList=" + couponList +
                '}';
    }

    public static class Price {
        public int discount;
        public String msg;
        public double[] price;
    }

    /**
     * Start and end are kept as strings, and nothing here parses them or checks that start comes
     * before end.
     */
    public static class Time {
        public String start;
        public String end;
    }

    public static class Coupon {

        public int type;
        public String name;
        public double minCost;
        public int value;
        public double maxDiscount;
        public double minPay;
    }
}
