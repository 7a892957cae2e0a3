/*
 * Mutable bean with a no-argument constructor, filled field by field through setters and read back
 * through getters; it groups an order code with driver coordinates, status codes, passenger counts
 * and a duration.
 */
package cn.cytevex.app.service.order.event;

public class PollingCityOrderEvent {

    /**
     * Fields that are never set keep Java's defaults of 0 or 0.0, and orderCode stays null.
     */
    private String orderCode;
    private double drvLat;
    private int ticketStatus;
    private double drvLng;
    private int scheduleStatus;
    private int passengerNum;
    private int checkedNum;

    /**
     * Starts at -1 rather than 0, so a reader can tell an event whose duration was never set from
     * one set to zero; setDuration overwrites it with any value.
     */
    private  double duration = -1;


    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getDrvLat() {
        return drvLat;
    }

    public void setDrvLat(double drvLat) {
        this.drvLat = drvLat;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public double getDrvLng() {
        return drvLng;
    }

    public void setDrvLng(double drvLng) {
        this.drvLng = drvLng;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
