/*
 * Keeps a legwork order as a mutable bean that LegworkOrderDao stores as one LEGWORK_ORDER row.
 * Every field uses a boxed type, so null stands for an absent value. When binding, the DAO skips
 * null fields, which leaves those columns NULL; when reading, it turns NULL columns back into
 * null. The DAO builds instances through the public no-argument constructor and fills them with
 * one setter per column, so each getter and setter pair must stay matched to its mapped column.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives the version from the class
 * shape. Adding, removing or retyping a field changes that version, and older serialized forms no
 * longer read back.
 */
public class LegworkOrder implements Serializable {

    /**
     * The row key. While it is null, an insert lets SQLite pick the key, and
     * LegworkOrderDao.updateKeyAfterInsert writes it back here.
     */
    private Long id;
    private Long orderId;
    private Integer orderWay;
    private Integer orderType;
    private Integer orderStatus;
    private Integer paymentStatus;
    /**
     * Timestamps are kept as Long and stored in INTEGER columns. Nothing here converts them, so
     * the unit is whatever the caller writes.
     */
    private Long createdTime;
    private Long startTime;
    /**
     * Money amounts are Double values stored in REAL columns, so they carry binary floating-point
     * rounding. No rounding or currency handling is done in this class.
     */
    private Double orderCost;
    private Double payActualFee;
    private Double tipsFee;
    private Integer tipFeeUsableWaiting;
    private String cityName;
    private String remark;
    private String customerName;
    private String customerPhone;
    private String startCity;
    private String startDistrict;
    private String startAddress;
    /**
     * Each coordinate is a separate nullable Double, so a latitude can be present while its
     * longitude is null; nothing here keeps the pair together.
     */
    private Double startAddressLat;
    private Double startAddressLng;
    private String receiverName;
    private String receiverPhone;
    private String endCity;
    private String endDistrict;
    private String endAddress;
    private Double endAddressLat;
    private Double endAddressLng;

    /**
     * Required by LegworkOrderDao.readEntity, which creates an empty instance and then calls every
     * setter.
     */
    public LegworkOrder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(Integer orderWay) {
        this.orderWay = orderWay;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Double getOrderCost() {
        return orderCost;
    }

    public void setOrderCost(Double orderCost) {
        this.orderCost = orderCost;
    }

    public Double getPayActualFee() {
        return payActualFee;
    }

    public void setPayActualFee(Double payActualFee) {
        this.payActualFee = payActualFee;
    }

    public Double getTipsFee() {
        return tipsFee;
    }

    public void setTipsFee(Double tipsFee) {
        this.tipsFee = tipsFee;
    }

    public Integer getTipFeeUsableWaiting() {
        return tipFeeUsableWaiting;
    }

    public void setTipFeeUsableWaiting(Integer tipFeeUsableWaiting) {
        this.tipFeeUsableWaiting = tipFeeUsableWaiting;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public Double getStartAddressLat() {
        return startAddressLat;
    }

    public void setStartAddressLat(Double startAddressLat) {
        this.startAddressLat = startAddressLat;
    }

    public Double getStartAddressLng() {
        return startAddressLng;
    }

    public void setStartAddressLng(Double startAddressLng) {
        this.startAddressLng = startAddressLng;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public Double getEndAddressLat() {
        return endAddressLat;
    }

    public void setEndAddressLat(Double endAddressLat) {
        this.endAddressLat = endAddressLat;
    }

    public Double getEndAddressLng() {
        return endAddressLng;
    }

    public void setEndAddressLng(Double endAddressLng) {
        this.endAddressLng = endAddressLng;
    }

}
