/*
 * Holds the attributes of one airport trip order as plain mutable state: the parties, route and
 * flight, status and payment codes, timestamps, fee parts, and descriptive details of the driver,
 * car and customer. An instance is built in one of three ways: empty and then filled through
 * setters, seeded with only an id, or filled in one call through the positional all-field
 * constructor. Each accessor reads or writes exactly one field with no checks, so the object
 * itself keeps no rule between fields, such as fee totals matching their parts or timestamps
 * following status. Implementing Serializable and Cloneable lets an instance be serialized and
 * copied field by field through clone.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

/**
 * Every field is a wrapper type (Long, Integer, Double, Boolean) or a String, all of which are
 * themselves serializable, so the whole object can pass through standard Java serialization. The
 * Cloneable marker is what lets Object.clone succeed in the clone override at the end of the
 * class.
 */
public class AirplaneOrder implements Serializable, Cloneable {
	
	/**
	 * Identifier of the order. It is the only field the single-argument constructor sets, and like
	 * every field here it stays null until assigned.
	 */
	private Long id;
    /**
     * Order code kept as free text next to the numeric id; nothing in this class derives one from
     * the other or checks that they agree.
     */
    private String orderCode;
    /**
     * Customer and driver are each held as an id plus a phone string, set independently, so a
     * change of driver needs both driverId and driverPhone updated by the caller.
     */
    private Long customerId;
    private String customerPhone;
    /**
     * Stored as an opaque string; this class never reads or interprets it.
     */
    private String deviceKey;
    private Long driverId;
    private String driverPhone;
    private Long carId;
    /**
     * Flight number and airport name are plain strings with no format check, so an empty string
     * and null are both accepted and kept distinct.
     */
    private String flightNumber;
    private String airportName;
    /**
     * Textual addresses sit beside the numeric coordinates below, and nothing here keeps an
     * address and its coordinates in step.
     */
    private String startAddress;
    private String endAddress;
    /**
     * Start and end points each take a latitude and a longitude Double. The misspelled
     * "Longititude" names are the real field names that the getters and setters use.
     */
    private Double startLatitude;
    private Double startLongititude;
    private Double endLatitude;
    private Double endLongititude;
    /**
     * City and business are each stored as an id plus a name, both set separately, so a caller
     * changing one must change the other to keep them consistent.
     */
    private Long cityId;
    private String cityName;
    private Long bussId;
    private String bussName;
    private Long enterpriseId;
    private String account;
    /**
     * Status, type, mode, source and payment values are raw Integer codes; this class does no
     * range or enum check, so any integer or null is stored as given.
     */
    private Integer orderStatus;
    private Integer orderType;
    private Integer orderMode;
    private Integer bookType;
    private Integer orderFrom;
    private Integer paymentStatus;
    private Integer paymentMode;
    private Integer paymentModeSecond;
    /**
     * These evaluation markers are Integer rather than Boolean, so besides null they can hold any
     * integer, not just two states.
     */
    private Integer isCustomerEvaluate;
    private Integer isDriverEvaluate;
    /**
     * Customer position is kept apart from the start point and from the lat/lng pair further down;
     * each pair is set on its own.
     */
    private Double customerLatitude;
    private Double customerLongititude;
    private Double rating;  // 乘客打分
    /**
     * Two distance values stored as Double with no unit or sign check here.
     */
    private Double empDistance;
    private Double loadDistance;
    /**
     * Integer flag with no range check; null means never set.
     */
    private Integer enable;
    private String remark;
    private Integer valuationType;
    /**
     * A third coordinate pair, separate from the start, end and customer positions, each set
     * through its own setter.
     */
    private Double lat;
    private Double lng;
    /**
     * Lifecycle moments are each stored as a Long; the class neither fills them in nor checks that
     * they occur in order, for example that endTime is after startTime.
     */
    private Long createTime;
    private Long updateTime;
    private Long appointTime;
    private Long acceptTime;
    private Long handleTime;
    private Long arrivedTime;
    private Long startTime;
    private Long endTime;
    private Long cancelTime;
    private Long payTime;
    /**
     * Waiting times are Integer while loadTime is Double, so arithmetic mixing them widens to
     * double in Java.
     */
    private Integer waitFreeTime;
    private Integer waitPayTime;
    private Double loadTime;
    /**
     * Fee parts and totals are separate Double fields; nothing here computes totalFee or actualFee
     * from the parts, so whatever a caller sets is stored as is. Sums over these values follow
     * binary floating point, e.g. 0.1 + 0.2 gives 0.30000000000000004, which matters when
     * comparing a total with its parts.
     */
    private Double tipsFee;
    private Double balanceFee;
    private Double discountFee;
    private Double thirdPayFee;
    private Double totalFee;
    private Double actualFee;
    private Double startingFee;
    private Double distanceExceedFee;
    private Double timeExceedFee;
    private Double extraMileFee;
    private Double nightFee;
    private Double fixedFee;
    private Double waitFee;
    private Double supplementFee;  // 补差费用
    /**
     * A Boolean wrapper, so it has three states: true, false and null when never set.
     */
    private Boolean dialogShowed;
    /**
     * Driver and car descriptive fields, stored flat on the order rather than in a nested object,
     * so each is read and written through its own accessor.
     */
    private String driverportrait;
    private Integer driversex;
    private String drivernickName;
    private Integer driverage;
    private String drivercarColor;
    private String drivercarNumber;
    private String drivercarBrand;
    private String drivercarType;
    private Double driverrating;
    /**
     * Order count is held as a String, not a number, so a caller wanting arithmetic must parse it
     * and handle null or non-numeric text.
     */
    private String driverorderCount;
    private String driverchatId;
    /**
     * Business id, name and icon of the driver side are three independent fields; updating one
     * leaves the others unchanged.
     */
    private Long driverwalkerBusinessId;
    private String driverwalkerBusinessName;
    private String driverwalkerBusinessIcon;
    /**
     * Customer descriptive fields, kept flat in the same way as the driver ones above.
     */
    private String customerportrait;
    private Integer customersex;
    private String customername;
    private Integer customerage;
    private Double customerrating;  // 司机评价平均分
    /**
     * Like the driver count, stored as a String and not parsed here.
     */
    private String customerorderCount;
    private String customerchatId;
    /**
     * Further fee amounts added beside the main fee block and, like it, not summed into any total
     * by this class.
     */
    private Double bridgeFee;
    private Double parkingFee;
    /**
     * Stored as a Double with no sign check, so negative values are kept as given.
     */
    private Double adjustDistance;
    /**
     * Held as a Long; this class does not compare it with any timestamp or act on it.
     */
    private Long customerConfirmTimeout;
    private Double nonDeductibleCost; // 企业不可扣减费用
    private Double anyFee;  // 不计价费用
    /**
     * Another raw Integer code with no validation.
     */
    private Integer orderAppointedType;
    /**
     * Receiver name and phone are separate from customerPhone and are not defaulted from it.
     */
    private String recvName;
    private String recvPhone;
    /**
     * Penalty amount, the last field, also the last parameter of the full constructor.
     */
    private Double penalty;

    /**
     * Leaves every field null, since all fields are reference types; callers then fill the order
     * through setters.
     */
    public AirplaneOrder() {
    }

    /**
     * Sets only the id; all other fields stay null, so getters unboxed into primitives will throw
     * NullPointerException until they are set.
     */
    public AirplaneOrder(Long id) {
        this.id = id;
    }

    /**
     * Takes one argument per field, in the same order as the field declarations. Arguments are
     * matched only by position, so neighbouring parameters of the same type, such as the four
     * start and end coordinate Doubles or the many fee Doubles, compile silently even when
     * swapped.
     */
    public AirplaneOrder(Long id, String orderCode, Long customerId, String customerPhone, String deviceKey, Long driverId, String driverPhone, Long carId, String flightNumber, String airportName, String startAddress, String endAddress, Double startLatitude, Double startLongititude, Double endLatitude, Double endLongititude, Long cityId, String cityName, Long bussId, String bussName, Long enterpriseId, String account, Integer orderStatus, Integer orderType, Integer orderMode, Integer bookType, Integer orderFrom, Integer paymentStatus, Integer paymentMode, Integer paymentModeSecond, Integer isCustomerEvaluate, Integer isDriverEvaluate, Double customerLatitude, Double customerLongititude, Double rating, Double empDistance, Double loadDistance, Integer enable, String remark, Integer valuationType, Double lat, Double lng, Long createTime, Long updateTime, Long appointTime, Long acceptTime, Long handleTime, Long arrivedTime, Long startTime, Long endTime, Long cancelTime, Long payTime, Integer waitFreeTime, Integer waitPayTime, Double loadTime, Double tipsFee, Double balanceFee, Double discountFee, Double thirdPayFee, Double totalFee, Double actualFee, Double startingFee, Double distanceExceedFee, Double timeExceedFee, Double extraMileFee, Double nightFee, Double fixedFee, Double waitFee, Double supplementFee, Boolean dialogShowed, String driverportrait, Integer driversex, String drivernickName, Integer driverage, String drivercarColor, String drivercarNumber, String drivercarBrand, String drivercarType, Double driverrating, String driverorderCount, String driverchatId, Long driverwalkerBusinessId, String driverwalkerBusinessName, String driverwalkerBusinessIcon, String customerportrait, Integer customersex, String customername, Integer customerage, Double customerrating, String customerorderCount, String customerchatId, Double bridgeFee, Double parkingFee, Double adjustDistance, Long customerConfirmTimeout, Double nonDeductibleCost, Double anyFee, Integer orderAppointedType, String recvName, String recvPhone, Double penalty) {
        // Each argument is assigned straight to its field, with no null check or conversion, so a
        // null argument leaves that field null.
        this.id = id;
        this.orderCode = orderCode;
        this.customerId = customerId;
        this.customerPhone = customerPhone;
        this.deviceKey = deviceKey;
        this.driverId = driverId;
        this.driverPhone = driverPhone;
        this.carId = carId;
        this.flightNumber = flightNumber;
        this.airportName = airportName;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.startLatitude = startLatitude;
        this.startLongititude = startLongititude;
        this.endLatitude = endLatitude;
        this.endLongititude = endLongititude;
        this.cityId = cityId;
        this.cityName = cityName;
        this.bussId = bussId;
        this.bussName = bussName;
        this.enterpriseId = enterpriseId;
        this.account = account;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
        this.orderMode = orderMode;
        this.bookType = bookType;
        this.orderFrom = orderFrom;
        this.paymentStatus = paymentStatus;
        this.paymentMode = paymentMode;
        this.paymentModeSecond = paymentModeSecond;
        this.isCustomerEvaluate = isCustomerEvaluate;
        this.isDriverEvaluate = isDriverEvaluate;
        this.customerLatitude = customerLatitude;
        this.customerLongititude = customerLongititude;
        this.rating = rating;
        this.empDistance = empDistance;
        this.loadDistance = loadDistance;
        this.enable = enable;
        this.remark = remark;
        this.valuationType = valuationType;
        this.lat = lat;
        this.lng = lng;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.appointTime = appointTime;
        this.acceptTime = acceptTime;
        this.handleTime = handleTime;
        this.arrivedTime = arrivedTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cancelTime = cancelTime;
        this.payTime = payTime;
        this.waitFreeTime = waitFreeTime;
        this.waitPayTime = waitPayTime;
        this.loadTime = loadTime;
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
        this.waitFee = waitFee;
        this.supplementFee = supplementFee;
        this.dialogShowed = dialogShowed;
        this.driverportrait = driverportrait;
        this.driversex = driversex;
        this.drivernickName = drivernickName;
        this.driverage = driverage;
        this.drivercarColor = drivercarColor;
        this.drivercarNumber = drivercarNumber;
        this.drivercarBrand = drivercarBrand;
        this.drivercarType = drivercarType;
        this.driverrating = driverrating;
        this.driverorderCount = driverorderCount;
        this.driverchatId = driverchatId;
        this.driverwalkerBusinessId = driverwalkerBusinessId;
        this.driverwalkerBusinessName = driverwalkerBusinessName;
        this.driverwalkerBusinessIcon = driverwalkerBusinessIcon;
        this.customerportrait = customerportrait;
        this.customersex = customersex;
        this.customername = customername;
        this.customerage = customerage;
        this.customerrating = customerrating;
        this.customerorderCount = customerorderCount;
        this.customerchatId = customerchatId;
        this.bridgeFee = bridgeFee;
        this.parkingFee = parkingFee;
        this.adjustDistance = adjustDistance;
        this.customerConfirmTimeout = customerConfirmTimeout;
        this.nonDeductibleCost = nonDeductibleCost;
        this.anyFee = anyFee;
        this.orderAppointedType = orderAppointedType;
        this.recvName = recvName;
        this.recvPhone = recvPhone;
        this.penalty = penalty;
    }

    /**
     * Each getter and setter below reads or writes one field directly; none validates, converts or
     * defaults, so a setter accepts null and a getter can return null.
     */
    public Long getId() {
        return id;
    }

    /**
     * Replaces the id with no check, including with null.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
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

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public Double getEndLongititude() {
        return endLongititude;
    }

    public void setEndLongititude(Double endLongititude) {
        this.endLongititude = endLongititude;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Long getBussId() {
        return bussId;
    }

    public void setBussId(Long bussId) {
        this.bussId = bussId;
    }

    public String getBussName() {
        return bussName;
    }

    public void setBussName(String bussName) {
        this.bussName = bussName;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Returns the Integer wrapper; code that assigns it to an int or switches on it throws
     * NullPointerException when the status was never set.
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

    public Integer getBookType() {
        return bookType;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    public Integer getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(Integer orderFrom) {
        this.orderFrom = orderFrom;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Integer getPaymentModeSecond() {
        return paymentModeSecond;
    }

    public void setPaymentModeSecond(Integer paymentModeSecond) {
        this.paymentModeSecond = paymentModeSecond;
    }

    /**
     * Returns the raw Integer marker; comparing it with == against another Integer compares
     * references outside the small cached range, so equals or intValue is needed.
     */
    public Integer getIsCustomerEvaluate() {
        return isCustomerEvaluate;
    }

    public void setIsCustomerEvaluate(Integer isCustomerEvaluate) {
        this.isCustomerEvaluate = isCustomerEvaluate;
    }

    public Integer getIsDriverEvaluate() {
        return isDriverEvaluate;
    }

    public void setIsDriverEvaluate(Integer isDriverEvaluate) {
        this.isDriverEvaluate = isDriverEvaluate;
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

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public Double getEmpDistance() {
        return empDistance;
    }

    public void setEmpDistance(Double empDistance) {
        this.empDistance = empDistance;
    }

    public Double getLoadDistance() {
        return loadDistance;
    }

    public void setLoadDistance(Double loadDistance) {
        this.loadDistance = loadDistance;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getValuationType() {
        return valuationType;
    }

    public void setValuationType(Integer valuationType) {
        this.valuationType = valuationType;
    }

    /**
     * Returns the stored Double as is, which may be null when no position was set.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * Returns the Long as stored; unboxing it into a long throws NullPointerException on a freshly
     * built order.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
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

    public Integer getWaitFreeTime() {
        return waitFreeTime;
    }

    public void setWaitFreeTime(Integer waitFreeTime) {
        this.waitFreeTime = waitFreeTime;
    }

    public Integer getWaitPayTime() {
        return waitPayTime;
    }

    public void setWaitPayTime(Integer waitPayTime) {
        this.waitPayTime = waitPayTime;
    }

    public Double getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(Double loadTime) {
        this.loadTime = loadTime;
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
     * Returns the value last set; it is not recomputed from the fee parts.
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
    
    public Double getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(Double waitFee) {
        this.waitFee = waitFee;
    }

    public Double getSupplementFee() {
        return supplementFee;
    }

    public void setSupplementFee(Double supplementFee) {
        this.supplementFee = supplementFee;
    }
    
    /**
     * Using the result directly in an if throws NullPointerException when the flag was never set,
     * so Boolean.TRUE.equals(...) is the null-tolerant test.
     */
    public Boolean getDialogShowed() {
        return dialogShowed;
    }

    public void setDialogShowed(Boolean dialogShowed) {
        this.dialogShowed = dialogShowed;
    }

    public String getDriverportrait() {
        return driverportrait;
    }

    public void setDriverportrait(String driverportrait) {
        this.driverportrait = driverportrait;
    }

    public Integer getDriversex() {
        return driversex;
    }

    public void setDriversex(Integer driversex) {
        this.driversex = driversex;
    }

    public String getDrivernickName() {
        return drivernickName;
    }

    public void setDrivernickName(String drivernickName) {
        this.drivernickName = drivernickName;
    }

    public Integer getDriverage() {
        return driverage;
    }

    public void setDriverage(Integer driverage) {
        this.driverage = driverage;
    }

    public String getDrivercarColor() {
        return drivercarColor;
    }

    public void setDrivercarColor(String drivercarColor) {
        this.drivercarColor = drivercarColor;
    }

    public String getDrivercarNumber() {
        return drivercarNumber;
    }

    public void setDrivercarNumber(String drivercarNumber) {
        this.drivercarNumber = drivercarNumber;
    }

    public String getDrivercarBrand() {
        return drivercarBrand;
    }

    public void setDrivercarBrand(String drivercarBrand) {
        this.drivercarBrand = drivercarBrand;
    }

    public String getDrivercarType() {
        return drivercarType;
    }

    public void setDrivercarType(String drivercarType) {
        this.drivercarType = drivercarType;
    }

    public Double getDriverrating() {
        return driverrating;
    }

    public void setDriverrating(Double driverrating) {
        this.driverrating = driverrating;
    }

    /**
     * Returns the count as text; Integer.parseInt on it throws NumberFormatException for null or
     * non-numeric content.
     */
    public String getDriverorderCount() {
        return driverorderCount;
    }

    public void setDriverorderCount(String driverorderCount) {
        this.driverorderCount = driverorderCount;
    }

    public String getDriverchatId() {
        return driverchatId;
    }

    public void setDriverchatId(String driverchatId) {
        this.driverchatId = driverchatId;
    }

    public Long getDriverwalkerBusinessId() {
        return driverwalkerBusinessId;
    }

    public void setDriverwalkerBusinessId(Long driverwalkerBusinessId) {
        this.driverwalkerBusinessId = driverwalkerBusinessId;
    }

    public String getDriverwalkerBusinessName() {
        return driverwalkerBusinessName;
    }

    public void setDriverwalkerBusinessName(String driverwalkerBusinessName) {
        this.driverwalkerBusinessName = driverwalkerBusinessName;
    }

    public String getDriverwalkerBusinessIcon() {
        return driverwalkerBusinessIcon;
    }

    public void setDriverwalkerBusinessIcon(String driverwalkerBusinessIcon) {
        this.driverwalkerBusinessIcon = driverwalkerBusinessIcon;
    }

    public String getCustomerportrait() {
        return customerportrait;
    }

    public void setCustomerportrait(String customerportrait) {
        this.customerportrait = customerportrait;
    }

    public Integer getCustomersex() {
        return customersex;
    }

    public void setCustomersex(Integer customersex) {
        this.customersex = customersex;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public Integer getCustomerage() {
        return customerage;
    }

    public void setCustomerage(Integer customerage) {
        this.customerage = customerage;
    }

    public Double getCustomerrating() {
        return customerrating;
    }

    public void setCustomerrating(Double customerrating) {
        this.customerrating = customerrating;
    }

    public String getCustomerorderCount() {
        return customerorderCount;
    }

    public void setCustomerorderCount(String customerorderCount) {
        this.customerorderCount = customerorderCount;
    }

    public String getCustomerchatId() {
        return customerchatId;
    }

    public void setCustomerchatId(String customerchatId) {
        this.customerchatId = customerchatId;
    }

    public Double getBridgeFee() {
        return bridgeFee;
    }

    public void setBridgeFee(Double bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public Double getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(Double parkingFee) {
        this.parkingFee = parkingFee;
    }

    public Double getAdjustDistance() {
        return adjustDistance;
    }

    public void setAdjustDistance(Double adjustDistance) {
        this.adjustDistance = adjustDistance;
    }

    public Long getCustomerConfirmTimeout() {
        return customerConfirmTimeout;
    }

    public void setCustomerConfirmTimeout(Long customerConfirmTimeout) {
        this.customerConfirmTimeout = customerConfirmTimeout;
    }

    /**
     * Returns the stored amount only; this class never subtracts it from or adds it to any other
     * fee.
     */
    public Double getNonDeductibleCost() {
        return nonDeductibleCost;
    }

    public void setNonDeductibleCost(Double nonDeductibleCost) {
        this.nonDeductibleCost = nonDeductibleCost;
    }

    public Double getAnyFee() {
        return anyFee;
    }

    public void setAnyFee(Double anyFee) {
        this.anyFee = anyFee;
    }

    public Integer getOrderAppointedType() {
        return orderAppointedType;
    }

    public void setOrderAppointedType(Integer orderAppointedType) {
        this.orderAppointedType = orderAppointedType;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public String getRecvPhone() {
        return recvPhone;
    }

    public void setRecvPhone(String recvPhone) {
        this.recvPhone = recvPhone;
    }
    
    /**
     * Returns the penalty as a Double that may be null.
     */
    public Double getPenalty() {
        return penalty;
    }

    /**
     * Stores the amount without sign or range check.
     */
    public void setPenalty(Double penalty) {
        this.penalty = penalty;
    }

    /**
     * Overrides Object.clone with a public method so callers outside the package and subclasses
     * can copy an order.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone makes a field-by-field shallow copy of the same runtime class. Every
            // field holds an immutable wrapper or String, so a setter called on the copy never
            // changes the original and vice versa.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new WalkOrder();
        }
    }
}
