/*
 * Holds six price figures for an intercity order: total, unit price, ticket fee, discount, pickup
 * fee and the actual fee. Each is a double set and read directly, and none is derived from another
 * here.
 */
package cn.cytevex.app.models;

public class InterCityCalOrderCost {
    private double totalFee;
    private double price;
    private double ticketFee;
    private double discount;
    /**
     * One combined pickup value, unlike the line model, which stores separate start and
     * destination pickup fees.
     */
    private double pickupFee;
    /**
     * Stored as given; no code here checks it against totalFee minus discount.
     */
    private double actualFee;

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTicketFee() {
        return ticketFee;
    }

    public void setTicketFee(double ticketFee) {
        this.ticketFee = ticketFee;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPickupFee() {
        return pickupFee;
    }

    public void setPickupFee(double pickupFee) {
        this.pickupFee = pickupFee;
    }

    public double getActualFee() {
        return actualFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }
}
