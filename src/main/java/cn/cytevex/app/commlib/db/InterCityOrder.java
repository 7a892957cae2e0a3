/*
 * Holds one inter-city order as read-only data: trip and station details, fees, start and
 * destination coordinates, driver details, an optional Express parcel description, passengers and
 * a list of time-node strings. No constructor is declared, and setRating is the only method that
 * writes a field. Other values therefore reach the fields only through code that can set private
 * fields directly, such as reflection. Until then, numeric fields read 0 and reference fields read
 * null. Nothing is checked or computed here: each getter returns its field exactly as stored.
 */
package cn.cytevex.app.commlib.db;

import cn.cytevex.app.commlib.models.Contact;
import java.util.List;

public class InterCityOrder {

    private String orderCode;
    private int orderFrom;
    private int ticketStatus;
    private int scheduleStatus;
    private int ratingStatus;
    private float rating;
    private int charterOrder;
    private String ridingCode;
    private String lineName;
    private String departTime;
    private long customerPayTimeout;
    private int ticketNum;
    private String startStationName;
    private String endStationName;
    private double startLatitude;
    private double startLongitude;
    private double destLatitude;
    private double destLongitude;
    private double totalFee;
    private double ticketPrice;
    private double pickupFee;
    private double discount;
    private double actualFee;
    private String remark;
    private String driverName;
    private String driverPhone;
    private String driverPortrait;
    private String plateNum;
    /**
     * Stays null unless it is filled in from outside, so callers of getExpress must handle an
     * order that has no parcel details.
     */
    private Express express;
    private List<Contact> passengerList;
    private List<String> timeNodeList;

    /**
     * Parcel details are held as three strings, weight included, so nothing here parses numbers or
     * units. The class has getters only.
     */
    public static class Express {
        private String itemsType;
        private String itemsValue;
        private String weight;

        public String getItemsType() {
            return itemsType;
        }

        public String getItemsValue() {
            return itemsValue;
        }

        public String getWeight() {
            return weight;
        }

    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderFrom() {
        return orderFrom;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public int getRatingStatus() {
        return ratingStatus;
    }

    public float getRating() {
        return rating;
    }

    /**
     * The only mutator in the class. It stores the value as given, with no range check.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getCharterOrder() {
        return charterOrder;
    }

    public String getRidingCode() {
        return ridingCode;
    }

    public String getLineName() {
        return lineName;
    }

    public String getDepartTime() {
        return departTime;
    }

    public long getCustomerPayTimeout() {
        return customerPayTimeout;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public double getDestLatitude() {
        return destLatitude;
    }

    public double getDestLongitude() {
        return destLongitude;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public double getPickupFee() {
        return pickupFee;
    }

    public double getDiscount() {
        return discount;
    }

    public double getActualFee() {
        return actualFee;
    }

    public String getRemark() {
        return remark;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverPortrait() {
        return driverPortrait;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public Express getExpress() {
        return express;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this order. The
     * result is null when no list was set.
     */
    public List<Contact> getPassengerList() {
        return passengerList;
    }

    /**
     * Behaves like getPassengerList: it returns the stored list or null, and the list is shared
     * with the caller.
     */
    public List<String> getTimeNodeList() {
        return timeNodeList;
    }

}
