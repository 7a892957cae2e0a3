/*
 * Plain Serializable holder for one line record: a name, a time value, customer and order ids, an
 * integer num, a status and a remark. It also holds start and end addresses, city names and
 * coordinate pairs, plus a fixed price, a total price and a distance. It has no behavior beyond
 * getters and setters, so any rule about these values is kept by the code that fills it. Every
 * field is a boxed type or a String, so the whole object can be written with Java serialization.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

public class SfcCustomerLine implements Serializable {

    /**
     * Because every field is a boxed type or a String, null marks a value that was never set, and
     * unboxing such a getter result into a primitive throws NullPointerException.
     */
    private Long id;
    private String name;
    private Long time;
    private Long customerId;
    private Long orderId;
    private Integer num;
    private Integer status;
    private String remark;
    private String startAddress;
    private String startCityName;
    /**
     * Start and end locations share one layout: address text, city name, then latitude and
     * longitude as Double.
     */
    private Double startLatitude;
    private Double startLongtitude;
    private String endAddress;
    private String endCityName;
    private Double endLatitude;
    private Double endLongtitude;
    /**
     * Prices and distance are Double, so sums or comparisons on them follow binary floating-point
     * rounding.
     */
    private Double fixedPrice;
    private Double totalPrice;
    private Double distance;

    public SfcCustomerLine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongtitude() {
        return startLongtitude;
    }

    public void setStartLongtitude(Double startLongtitude) {
        this.startLongtitude = startLongtitude;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public Double getEndLongtitude() {
        return endLongtitude;
    }

    public void setEndLongtitude(Double endLongtitude) {
        this.endLongtitude = endLongtitude;
    }

    public Double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

}
