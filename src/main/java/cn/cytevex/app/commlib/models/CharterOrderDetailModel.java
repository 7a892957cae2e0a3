/*
 * Holds the detail of one charter order as plain fields. These are status and payment codes,
 * times, the start place, the receiver, a rating, a set of fee amounts, exceed and starting
 * values, and the assigned driver as a nested DriverBean. Getters return each field as it is
 * stored and setters overwrite it. No method computes, checks or converts a value, so any relation
 * between the fee fields is up to whoever fills and reads them. Fields with no setter keep their
 * defaults (0, 0.0, null) unless set reflectively.
 */
package cn.cytevex.app.commlib.models;

public class CharterOrderDetailModel {

    private long id;
    /**
     * orderStatus, paymentStatus, paymentMode and paymentModeSecond are raw int codes. The class
     * defines no constants for them, so callers compare the numbers directly, and an absent code
     * reads as 0.
     */
    private int orderStatus;
    private int paymentStatus;
    private int paymentMode;
    private int paymentModeSecond;
    /**
     * appointTime is a long and customerConfirmTimeout is an int, and the class attaches no unit
     * to either one. Confirm the unit before doing any time arithmetic with them.
     */
    private long appointTime;
    private int customerConfirmTimeout;
    private String startAddress;
    /**
     * The start coordinates are doubles, so an unset position reads as 0.0, 0.0 rather than null.
     * A check for a missing start cannot rely on null.
     */
    private double startLatitude;
    private double startLongititude;
    private String recvName;
    private String recvPhone;
    /**
     * The order rating is a float, while DriverBean.rating is a double, so copying the driver
     * value into setRating needs an explicit narrowing cast.
     */
    private float rating;
    /**
     * Every amount is a double, so sums carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. Round or format totals before showing or comparing them.
     */
    private double totalFee;
    private double actualFee;
    private double startingFee;
    private double discountFee;
    private double balanceFee;
    private double extraFee;
    private double nonDeductibleCost;
    /**
     * distanceExceed is a double while timeExceed is an int, so time overruns hold whole units
     * only and any fraction is lost.
     */
    private double distanceExceed;
    private double distanceExceedFee;
    private int timeExceed;
    private double timeExceedFee;
    private double bridgeFee;
    private double parkingFee;
    private double anyFee;
    private double fixedFee;
    private double nightFee;
    private int starttingTime;
    private double starttingDistance;
    /**
     * null when the order carries no driver, so callers must check it before reading any driver
     * field.
     */
    private DriverBean driver;

    public static class DriverBean {
        /**
         * A boxed Long, unlike the order's primitive id. A driver with no id reads as null, and
         * unboxing that into a long throws NullPointerException.
         */
        private Long id;
        private String nickName;
        private String portrait;
        private double rating;
        /**
         * walkerIcon is the only driver field that has a getter but no setter.
         */
        private String walkerIcon;
        private String chatId;
        private String carNumber;
        private String carType;
        private String carBrand;
        private String carColor;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public double getRating() {
            return rating;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        public String getWalkerIcon() {
            return walkerIcon;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public int getPaymentModeSecond() {
        return paymentModeSecond;
    }

    public long getAppointTime() {
        return appointTime;
    }

    public int getCustomerConfirmTimeout() {
        return customerConfirmTimeout;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongititude() {
        return startLongititude;
    }

    public void setStartLongititude(double startLongititude) {
        this.startLongititude = startLongititude;
    }

    public String getRecvName() {
        return recvName;
    }

    public String getRecvPhone() {
        return recvPhone;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getActualFee() {
        return actualFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public double getStartingFee() {
        return startingFee;
    }

    public void setStartingFee(double startingFee) {
        this.startingFee = startingFee;
    }

    public double getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(double discountFee) {
        this.discountFee = discountFee;
    }

    public double getBalanceFee() {
        return balanceFee;
    }

    public void setBalanceFee(double balanceFee) {
        this.balanceFee = balanceFee;
    }

    public double getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(double extraFee) {
        this.extraFee = extraFee;
    }

    public double getNonDeductibleCost() {
        return nonDeductibleCost;
    }

    public double getDistanceExceed() {
        return distanceExceed;
    }

    public void setDistanceExceed(double distanceExceed) {
        this.distanceExceed = distanceExceed;
    }

    public double getDistanceExceedFee() {
        return distanceExceedFee;
    }

    public int getTimeExceed() {
        return timeExceed;
    }

    public void setTimeExceed(int timeExceed) {
        this.timeExceed = timeExceed;
    }

    public double getTimeExceedFee() {
        return timeExceedFee;
    }

    public double getBridgeFee() {
        return bridgeFee;
    }

    public double getParkingFee() {
        return parkingFee;
    }

    public double getAnyFee() {
        return anyFee;
    }

    public double getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(double fixedFee) {
        this.fixedFee = fixedFee;
    }

    public double getNightFee() {
        return nightFee;
    }

    public int getStarttingTime() {
        return starttingTime;
    }

    public double getStarttingDistance() {
        return starttingDistance;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

}
