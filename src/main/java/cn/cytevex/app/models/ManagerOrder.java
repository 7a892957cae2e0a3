/*
 * Holds the fields of one trip-list row for every business. These cover the order's identity and
 * kind, its status codes, route, money amounts, and business-specific details such as line and
 * plate, shipper and receiver contacts, and base time and mileage. No field has a setter, so
 * values come only from whatever parses the row and cannot be changed afterwards.
 */
package cn.cytevex.app.models;

/**
 * One row of the trip list, of any business; the trip list parses it from the "orders" array.
 */
public class ManagerOrder {

    private long orderId;
    private String orderCode;
    private String type;  // order kind, the key OrderAdapter picks the row by, e.g. "wyc"
    private String typeShow;
    private int subType;
    private int identity;
    private int userType;
    private int bookType;
    /**
     * status, payment_status and evaluate_status are independent codes that each need their own
     * check. An int the parser never sets reads as 0, so a missing key and a code of 0 look the
     * same.
     */
    private int status;
    private int payment_status;
    private int evaluate_status;
    private long createTime;
    private String startCity;
    private String startAddress;
    private String destCity;
    private String destAddress;
    /**
     * Amounts are binary doubles. Format them before showing them, because sums such as 0.1 + 0.2
     * print as 0.30000000000000004.
     */
    private double payMoney;
    private double totalMoney;
    private double penalty;
    private String dutyTime;
    private String businessName;
    private String busLineName;
    private String busPlateNum;
    private String ptShipperName;
    private String ptShipperPhone;
    private String ptReceiverName;
    private String ptReceiverPhone;
    /**
     * baseTime and baseMile are strings here, while CharterTypeModel holds the same names as ints,
     * so convert them before any arithmetic.
     */
    private String baseTime;
    private String baseMile;
    private boolean appointedOrder;
    private boolean appointedOrderStart;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getType() {
        return type;
    }

    public String getTypeShow() {
        return typeShow;
    }

    public int getSubType() {
        return subType;
    }

    public int getIdentity() {
        return identity;
    }

    public int getUserType() {
        return userType;
    }

    public int getBookType() {
        return bookType;
    }

    public int getStatus() {
        return status;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public int getEvaluate_status() {
        return evaluate_status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getDestCity() {
        return destCity;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getPenalty() {
        return penalty;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public String getBusPlateNum() {
        return busPlateNum;
    }

    public String getPtShipperName() {
        return ptShipperName;
    }

    public String getPtShipperPhone() {
        return ptShipperPhone;
    }

    public String getPtReceiverName() {
        return ptReceiverName;
    }

    public String getPtReceiverPhone() {
        return ptReceiverPhone;
    }

    public String getBaseTime() {
        return baseTime;
    }

    public String getBaseMile() {
        return baseMile;
    }

    public boolean isAppointedOrder() {
        return appointedOrder;
    }

    public boolean isAppointedOrderStart() {
        return appointedOrderStart;
    }
}
