/*
 * Holds one order as plain data: identifiers, status codes, timestamps, start and end addresses
 * with coordinates, fees, customer and receiver contacts, and a nested rider record. Each field
 * has a getter and a setter that store or return the value as is. No method checks, converts or
 * combines values: fees are not summed, status codes are not interpreted, and null or negative
 * input is kept. Unset numbers stay 0 and unset references stay null, so code that reads an order
 * must handle a missing rider, address or coordinate itself.
 */
package cn.cytevex.app.leg.work.models;

public class OrderInfo {

    /**
     * Two identifiers are kept apart, a numeric orderId and a textual orderCode; setting one does
     * not change the other.
     */
    private long orderId;
    private String orderCode;
    /**
     * orderWay, orderStatus, paymentStatus and evaluationStatus are bare ints with no constants or
     * range checks here, so their meaning lives with the code that sets and reads them.
     */
    private int orderWay;
    /**
     * createdTime and the three rider times are longs, while startTime is text stored as given
     * with no parsing; nothing here fixes the unit of the longs.
     */
    private long createdTime;
    private int orderStatus;
    private String startTime;
    private int paymentStatus;
    /**
     * Unlike the other status fields, paymentMode is a String.
     */
    private String paymentMode;
    /**
     * Stays null until setRider is called.
     */
    private RiderBean rider;
    private String receiverName;
    private String receiverPhone;
    private String startAddress;
    private String endAddress;
    private double distance;
    /**
     * The money amounts here and below (payActualFee, discount, balancePayFee, orderCost,
     * thirdPayFee, insuranceFee, tipsFee) are doubles; sums can carry binary rounding error, for
     * example 0.1 + 0.2 evaluates to 0.30000000000000004, which shows if amounts are added and
     * printed without formatting.
     */
    private double payActualFee;
    private double discount;
    private double balancePayFee;
    private double orderCost;
    private int evaluationStatus;
    /**
     * Coordinates are kept as Strings, so a reader must parse them; Double.parseDouble("31.2")
     * gives 31.2, but a field that was never set is null and Double.parseDouble(null) throws
     * NullPointerException.
     */
    private String startAddressLat;
    private String startAddressLng;
    private String endAddressLat;
    private String endAddressLng;
    /**
     * A single text field, not linked to the OrderCancelReason objects; nothing here fills it from
     * them.
     */
    private String cancelReason;
    /**
     * cityName and cityCode are set separately with no check that they match each other or
     * startCity and endCity.
     */
    private String cityName;
    private String cityCode;
    private double thirdPayFee;
    private String remark;
    /**
     * The customer pair is separate from the receiver pair above; setting one does not fill the
     * other.
     */
    private String customerName;
    private String customerPhone;
    private long riderFetchTime;
    private long riderAcceptTime;
    private long riderFinishTime;

    private double insuranceFee;

    /**
     * startCity, endCity, startDistrict and endDistrict are independent strings next to the full
     * address fields; none is derived from startAddress or endAddress.
     */
    private String startCity;

    private String endCity;

    private String endDistrict;

    private String startDistrict;
    /**
     * A float like RiderBean's riderScore; no range is enforced.
     */
    private float orderScore;
    private double tipsFee;



    public float getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(float orderScore) {
        this.orderScore = orderScore;
    }

    public double getThirdPayFee() {
        return thirdPayFee;
    }

    public String getEndAddressLng() {
        return endAddressLng;
    }

    public void setEndAddressLng(String endAddressLng) {
        this.endAddressLng = endAddressLng;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setThirdPayFee(double thirdPayFee) {
        this.thirdPayFee = thirdPayFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getStartAddressLat() {
        return startAddressLat;
    }

    public void setStartAddressLat(String startAddressLat) {
        this.startAddressLat = startAddressLat;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public double getOrderCost() {
        return orderCost;
    }

    public void setOrderCost(double orderCost) {
        this.orderCost = orderCost;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndAddressLat() {
        return endAddressLat;
    }

    public void setEndAddressLat(String endAddressLat) {
        this.endAddressLat = endAddressLat;
    }

    /**
     * Returns the stored instance, so changes made through the returned bean change this order's
     * rider.
     */
    public RiderBean getRider() {
        return rider;
    }

    public void setRider(RiderBean rider) {
        this.rider = rider;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public long getRiderFetchTime() {
        return riderFetchTime;
    }

    public void setRiderFetchTime(long riderFetchTime) {
        this.riderFetchTime = riderFetchTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public double getPayActualFee() {
        return payActualFee;
    }

    public void setPayActualFee(double payActualFee) {
        this.payActualFee = payActualFee;
    }

    public long getRiderFinishTime() {
        return riderFinishTime;
    }

    public void setRiderFinishTime(long riderFinishTime) {
        this.riderFinishTime = riderFinishTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(int orderWay) {
        this.orderWay = orderWay;
    }

    public long getRiderAcceptTime() {
        return riderAcceptTime;
    }

    public void setRiderAcceptTime(long riderAcceptTime) {
        this.riderAcceptTime = riderAcceptTime;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getBalancePayFee() {
        return balancePayFee;
    }

    public void setBalancePayFee(double balancePayFee) {
        this.balancePayFee = balancePayFee;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public double getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(double insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public double getTipsFee() {
        return tipsFee;
    }

    public void setTipsFee(double tipsFee) {
        this.tipsFee = tipsFee;
    }

    public String getStartAddressLng() {
        return startAddressLng;
    }

    public void setStartAddressLng(String startAddressLng) {
        this.startAddressLng = startAddressLng;
    }

    /**
     * Static nested so it can be created without an OrderInfo; it keeps the rider's score,
     * portrait, phone and name with the same store-as-given accessors and no validation.
     */
    public static class RiderBean {

        private float riderScore;
        /**
         * Stored as given; nothing here loads or checks it.
         */
        private String riderPortrait;
        private String riderPhone;
        private String riderName;

        public float getRiderScore() {
            return riderScore;
        }

        public void setRiderScore(float riderScore) {
            this.riderScore = riderScore;
        }

        public String getRiderPhone() {
            return riderPhone;
        }

        public void setRiderPhone(String riderPhone) {
            this.riderPhone = riderPhone;
        }

        public String getRiderName() {
            return riderName;
        }

        public void setRiderName(String riderName) {
            this.riderName = riderName;
        }

        public String getRiderPortrait() {
            return riderPortrait;
        }

        public void setRiderPortrait(String riderPortrait) {
            this.riderPortrait = riderPortrait;
        }
    }
}
