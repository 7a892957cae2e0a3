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
    private Express express;
    private List<Contact> passengerList;
    private List<String> timeNodeList;

    public static class Express {
        private String itemsType;
        private String itemsValue;
        private String weight;

        public String getItemsType() {
            return itemsType;
        }

        public void setItemsType(String itemsType) {
            this.itemsType = itemsType;
        }

        public String getItemsValue() {
            return itemsValue;
        }

        public void setItemsValue(String itemsValue) {
            this.itemsValue = itemsValue;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(int scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public int getRatingStatus() {
        return ratingStatus;
    }

    public void setRatingStatus(int ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getCharterOrder() {
        return charterOrder;
    }

    public void setCharterOrder(int charterOrder) {
        this.charterOrder = charterOrder;
    }

    public String getRidingCode() {
        return ridingCode;
    }

    public void setRidingCode(String ridingCode) {
        this.ridingCode = ridingCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public long getCustomerPayTimeout() {
        return customerPayTimeout;
    }

    public void setCustomerPayTimeout(long customerPayTimeout) {
        this.customerPayTimeout = customerPayTimeout;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(double destLatitude) {
        this.destLatitude = destLatitude;
    }

    public double getDestLongitude() {
        return destLongitude;
    }

    public void setDestLongitude(double destLongitude) {
        this.destLongitude = destLongitude;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public double getPickupFee() {
        return pickupFee;
    }

    public void setPickupFee(double pickupFee) {
        this.pickupFee = pickupFee;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getActualFee() {
        return actualFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPortrait() {
        return driverPortrait;
    }

    public void setDriverPortrait(String driverPortrait) {
        this.driverPortrait = driverPortrait;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public Express getExpress() {
        return express;
    }

    public void setExpress(Express express) {
        this.express = express;
    }

    public List<Contact> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<Contact> passengerList) {
        this.passengerList = passengerList;
    }

    public List<String> getTimeNodeList() {
        return timeNodeList;
    }

    public void setTimeNodeList(List<String> timeNodeList) {
        this.timeNodeList = timeNodeList;
    }

}
