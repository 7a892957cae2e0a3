/*
 * A plain data holder for one charter order's detail record: where the trip starts and ends, its
 * status and payment state, its distances and durations, the timestamps of each stage, and its
 * breakdown of fees. It has no logic of its own. Callers fill it through the all-fields
 * constructor or the setters and read it back through the getters. No value is checked, so any
 * combination, including nulls, can be stored. Every field is a boxed type, so null stands for
 * "not set" and is distinct from zero.
 */
package cn.cytevex.app.commlib.db;

/**
 * 包车订单详情表字段
 */
public class CharterWycOrder {

    /**
     * Key of the record. It is left null by the no-argument constructor and by the all-fields
     * constructor when null is passed, and only the single-argument constructor or setId gives it
     * a value.
     */
    private Long id;
    /**
     * 起点地址
     */
    private String startAddress;
    /**
     * 起点详细地址
     */
    private String startDetailAddress;
    /**
     * 终点地址
     */
    private String endAddress;
    /**
     * 起点纬度
     */
    private Double startLatitude;
    /**
     * 起点经度
     */
    private Double startLongititude;
    /**
     * A Long with no comment and no use in this class beyond its getter and setter. It is stored
     * exactly as given, null included.
     */
    private Long bussId;
    /**
     * 订单id
     */
    private Long orderId;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 订单类型
     */
    private Integer orderType;
    /**
     * 叫车时发单类型
     */
    private Integer orderMode;
    /**
     * 支付状态
     */
    private Integer paymentStatus;
    /**
     * 支付方式
     */
    private String paymentMode;
    /**
     * 第二支付方式
     */
    private String paymentModeSecond;
    /**
     * 是否评价
     */
    private Integer isCustomerEvaluate;
    /**
     * 顾客位置纬度
     */
    private Double customerLatitude;
    /**
     * 顾客位置经度
     */
    private Double customerLongititude;
    /**
     * 载客距离
     */
    private Double loadDistance;
    /**
     * 载客时间
     */
    private Double loadTime;
    /**
     * 超出距离
     */
    private Double distanceExceed;
    /**
     * 超出时间
     */
    private Double timeExceed;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 预约时间
     */
    private Long appointTime;
    /**
     * 接单时间
     */
    private Long acceptTime;
    /**
     * 出发时间
     */
    private Long handleTime;
    /**
     * 到达时间
     */
    private Long arrivedTime;
    /**
     * 开始服务时间
     */
    private Long startTime;
    /**
     * 服务结束时间
     */
    private Long endTime;
    /**
     * 取消时间
     */
    private Long cancelTime;
    /**
     * 第一次支付时间
     */
    private Long payTime;
    /**
     * 第二次支付时间
     */
    private Long secondPayTime;
    /**
     * 小费
     */
    private Double tipsFee;
    /**
     * 余额抵扣钱
     */
    private Double balanceFee;
    /**
     * 减免金额
     */
    private Double discountFee;
    /**
     * 三方支付金额
     */
    private Double thirdPayFee;
    /**
     * 总费用
     */
    private Double totalFee;
    /**
     * 实际费用
     */
    private Double actualFee;
    /**
     * 起步价
     */
    private Double startingFee;
    /**
     * 距离超出费用
     */
    private Double distanceExceedFee;
    /**
     * 时间超出费用
     */
    private Double timeExceedFee;
    /**
     * 远途费
     */
    private Double extraMileFee;
    /**
     * 夜间费用
     */
    private Double nightFee;
    /**
     * 固定费用
     */
    private Double fixedFee;
    /**
     * 额外费用
     */
    private Double extraFee;
    /**
     * 乘客是否已查看首次支付费用
     */
    private Integer isCustomerViewFirstPay;
    /**
     * 订单预约类型
     */
    private Integer orderAppointedType;

    /**
     * Leaves all 46 fields null. Callers that build an order step by step start here and then call
     * the setters they need.
     */
    public CharterWycOrder() {
    }

    /**
     * Sets only the key and leaves the other 45 fields null. This is handy when only the record's
     * identity matters, for example when a record is looked up or deleted by key.
     */
    public CharterWycOrder(Long id) {
        this.id = id;
    }

    /**
     * Takes all 46 fields by position, in the same order as the field declarations. Many
     * neighbouring parameters share a type, such as startLatitude and startLongititude (both
     * Double) or the ten Long timestamps. Passing two of them in swapped order still compiles and
     * silently stores each value in the wrong field, so check the order when adding or moving a
     * field.
     */
    public CharterWycOrder(Long id, String startAddress, String startDetailAddress, String endAddress, Double startLatitude, Double startLongititude, Long bussId, Long orderId, Integer orderStatus, Integer orderType, Integer orderMode, Integer paymentStatus, String paymentMode, String paymentModeSecond, Integer isCustomerEvaluate, Double customerLatitude, Double customerLongititude, Double loadDistance, Double loadTime, Double distanceExceed, Double timeExceed, Long createTime, Long appointTime, Long acceptTime, Long handleTime, Long arrivedTime, Long startTime, Long endTime, Long cancelTime, Long payTime, Long secondPayTime, Double tipsFee, Double balanceFee, Double discountFee, Double thirdPayFee, Double totalFee, Double actualFee, Double startingFee, Double distanceExceedFee, Double timeExceedFee, Double extraMileFee, Double nightFee, Double fixedFee, Double extraFee, Integer isCustomerViewFirstPay, Integer orderAppointedType) {
        this.id = id;
        this.startAddress = startAddress;
        this.startDetailAddress = startDetailAddress;
        this.endAddress = endAddress;
        this.startLatitude = startLatitude;
        this.startLongititude = startLongititude;
        this.bussId = bussId;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
        this.orderMode = orderMode;
        this.paymentStatus = paymentStatus;
        this.paymentMode = paymentMode;
        this.paymentModeSecond = paymentModeSecond;
        this.isCustomerEvaluate = isCustomerEvaluate;
        this.customerLatitude = customerLatitude;
        this.customerLongititude = customerLongititude;
        this.loadDistance = loadDistance;
        this.loadTime = loadTime;
        this.distanceExceed = distanceExceed;
        this.timeExceed = timeExceed;
        this.createTime = createTime;
        this.appointTime = appointTime;
        this.acceptTime = acceptTime;
        this.handleTime = handleTime;
        this.arrivedTime = arrivedTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cancelTime = cancelTime;
        this.payTime = payTime;
        this.secondPayTime = secondPayTime;
        this.tipsFee = tipsFee;
        this.balanceFee = balanceFee;
        this.discountFee = discountFee;
        this.thirdPayFee = thirdPayFee;
        this.totalFee = totalFee;
        this.actualFee = actualFee;
        this.startingFee = startingFee;
        this.distanceExceedFee = distanceExceedFee;
        this.timeExceedFee = timeExceedFee;
        this.extraMileFee = extraMileFee;
        this.nightFee = nightFee;
        this.fixedFee = fixedFee;
        this.extraFee = extraFee;
        this.isCustomerViewFirstPay = isCustomerViewFirstPay;
        this.orderAppointedType = orderAppointedType;
    }

    public Long getId() {
        return id;
    }

    /**
     * Overwrites the key with no check. Passing null makes the record look unkeyed again.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartDetailAddress() {
        return startDetailAddress;
    }

    public void setStartDetailAddress(String startDetailAddress) {
        this.startDetailAddress = startDetailAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongititude() {
        return startLongititude;
    }

    public void setStartLongititude(Double startLongititude) {
        this.startLongititude = startLongititude;
    }

    public Long getBussId() {
        return bussId;
    }

    public void setBussId(Long bussId) {
        this.bussId = bussId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the boxed value as stored. Assigning it straight to an int, as in int s =
     * order.getOrderStatus(), throws NullPointerException while the status is still unset. The
     * same holds for every Integer, Long and Double getter here.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(Integer orderMode) {
        this.orderMode = orderMode;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Accepts any Integer. This class defines no set of valid payment states, so any meaning of
     * the numbers lives with the callers.
     */
    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * The payment method is kept as free text, unlike the numeric status fields, and is stored
     * exactly as given, empty string included.
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentModeSecond() {
        return paymentModeSecond;
    }

    public void setPaymentModeSecond(String paymentModeSecond) {
        this.paymentModeSecond = paymentModeSecond;
    }

    public Integer getIsCustomerEvaluate() {
        return isCustomerEvaluate;
    }

    /**
     * This yes/no value is an Integer, not a boolean. The class places no limit on it, so values
     * other than the ones callers expect can be stored.
     */
    public void setIsCustomerEvaluate(Integer isCustomerEvaluate) {
        this.isCustomerEvaluate = isCustomerEvaluate;
    }

    public Double getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(Double customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public Double getCustomerLongititude() {
        return customerLongititude;
    }

    public void setCustomerLongititude(Double customerLongititude) {
        this.customerLongititude = customerLongititude;
    }

    public Double getLoadDistance() {
        return loadDistance;
    }

    /**
     * The distance is stored as given, with no unit and no range check, so a negative or NaN value
     * is accepted.
     */
    public void setLoadDistance(Double loadDistance) {
        this.loadDistance = loadDistance;
    }

    public Double getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(Double loadTime) {
        this.loadTime = loadTime;
    }

    public Double getDistanceExceed() {
        return distanceExceed;
    }

    /**
     * The exceed amount is stored independently of loadDistance. Nothing here subtracts any limit,
     * so callers must keep the two consistent themselves.
     */
    public void setDistanceExceed(Double distanceExceed) {
        this.distanceExceed = distanceExceed;
    }

    public Double getTimeExceed() {
        return timeExceed;
    }

    public void setTimeExceed(Double timeExceed) {
        this.timeExceed = timeExceed;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Timestamps are raw Long values with no unit fixed by this class. Nothing enforces their
     * order either, so endTime may be set earlier than startTime.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(Long appointTime) {
        this.appointTime = appointTime;
    }

    public Long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public Long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }

    public Long getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    /**
     * Kept separately from payTime, so one order can record two payment moments. Either of them,
     * or both, may be null.
     */
    public Long getSecondPayTime() {
        return secondPayTime;
    }

    public void setSecondPayTime(Long secondPayTime) {
        this.secondPayTime = secondPayTime;
    }

    public Double getTipsFee() {
        return tipsFee;
    }

    public void setTipsFee(Double tipsFee) {
        this.tipsFee = tipsFee;
    }

    public Double getBalanceFee() {
        return balanceFee;
    }

    /**
     * Fee setters perform no arithmetic. Each amount is stored as given, and Double addition done
     * elsewhere follows binary floating point, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    public void setBalanceFee(Double balanceFee) {
        this.balanceFee = balanceFee;
    }

    public Double getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(Double discountFee) {
        this.discountFee = discountFee;
    }

    public Double getThirdPayFee() {
        return thirdPayFee;
    }

    public void setThirdPayFee(Double thirdPayFee) {
        this.thirdPayFee = thirdPayFee;
    }

    /**
     * Returns the stored total as it is. Nothing in this class sums the fee components, so the
     * total can differ from startingFee plus distanceExceedFee plus timeExceedFee plus the rest
     * unless the caller sets them consistently.
     */
    public Double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public Double getActualFee() {
        return actualFee;
    }

    /**
     * Stored independently of totalFee and discountFee. For example, a total of 50.0 with a
     * discount of 10.0 does not set this to 40.0 automatically.
     */
    public void setActualFee(Double actualFee) {
        this.actualFee = actualFee;
    }

    public Double getStartingFee() {
        return startingFee;
    }

    public void setStartingFee(Double startingFee) {
        this.startingFee = startingFee;
    }

    public Double getDistanceExceedFee() {
        return distanceExceedFee;
    }

    public void setDistanceExceedFee(Double distanceExceedFee) {
        this.distanceExceedFee = distanceExceedFee;
    }

    public Double getTimeExceedFee() {
        return timeExceedFee;
    }

    public void setTimeExceedFee(Double timeExceedFee) {
        this.timeExceedFee = timeExceedFee;
    }

    public Double getExtraMileFee() {
        return extraMileFee;
    }

    public void setExtraMileFee(Double extraMileFee) {
        this.extraMileFee = extraMileFee;
    }

    public Double getNightFee() {
        return nightFee;
    }

    public void setNightFee(Double nightFee) {
        this.nightFee = nightFee;
    }

    public Double getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(Double fixedFee) {
        this.fixedFee = fixedFee;
    }

    public Double getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(Double extraFee) {
        this.extraFee = extraFee;
    }

    public Integer getIsCustomerViewFirstPay() {
        return isCustomerViewFirstPay;
    }

    /**
     * Like the other flag fields this is an Integer, and null here is distinct from any value a
     * caller stores to mean "not viewed".
     */
    public void setIsCustomerViewFirstPay(Integer isCustomerViewFirstPay) {
        this.isCustomerViewFirstPay = isCustomerViewFirstPay;
    }

    public Integer getOrderAppointedType() {
        return orderAppointedType;
    }

    /**
     * Last of the 46 fields. A new field must be added to the all-fields constructor as well if
     * that constructor is meant to keep covering every field.
     */
    public void setOrderAppointedType(Integer orderAppointedType) {
        this.orderAppointedType = orderAppointedType;
    }
}
