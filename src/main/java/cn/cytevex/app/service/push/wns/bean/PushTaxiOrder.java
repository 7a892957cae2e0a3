/*
 * Holds a pushed taxi order update as four optional parts: the order, a location, an
 * AppointDriverStatusBean and the driver with a car list. Each part is a static nested bean of
 * fields with getters and setters and no logic, so values are exactly what was put in. A part
 * never set is null and its numeric fields default to 0 or 0.0, so callers check each part before
 * reading it.
 */
package cn.cytevex.app.service.push.wns.bean;

import java.util.List;

public class PushTaxiOrder {

    /**
     * The four parts are independent; any of them may be null while the others are set.
     */
    private PushTaxiOrderBean order;
    private PushTaxiLocationBean location;
    private AppointDriverStatusBean appointDriverStatus;
    private PushTaxiDriverBean driver;

    public void setOrder(PushTaxiOrderBean order) {
        this.order = order;
    }

    public void setLocation(PushTaxiLocationBean location) {
        this.location = location;
    }

    public void setDriver(PushTaxiDriverBean driver) {
        this.driver = driver;
    }

    public PushTaxiOrderBean getOrder() {
        return order;
    }

    public PushTaxiLocationBean getLocation() {
        return location;
    }

    public AppointDriverStatusBean getAppointDriverStatus() {
        return appointDriverStatus;
    }

    public PushTaxiDriverBean getDriver() {
        return driver;
    }

    /**
     * enable is an int code and msg a string; nothing here links the two or checks the range of
     * enable.
     */
    public static class AppointDriverStatusBean {

        private int enable;
        private String msg;

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getEnable() {
            return enable;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Unlike PushOrder.OrderBean, the id is a long and discount, deduction and payable are
     * doubles, so code handling both kinds of push converts between the two forms.
     */
    public static class PushTaxiOrderBean {
        private long id;
        private int status;
        private double loadDistance;
        private double timeCost;
        /**
         * updateTime and walkerAcceptTime are longs with no unit stated here; they read 0 when
         * never set, which looks the same as a real zero.
         */
        private long updateTime;
        private int paymentType;
        /**
         * Amounts are binary doubles, so 0.1 + 0.2 gives 0.30000000000000004; round before showing
         * or comparing money values.
         */
        private double taximeterFee;
        private int paymentStatus;
        private double deduction;
        private double discount;
        private double payable;
        private long walkerAcceptTime;

        public long getWalkerAcceptTime() {
            return walkerAcceptTime;
        }

        public void setWalkerAcceptTime(long walkerAcceptTime) {
            this.walkerAcceptTime = walkerAcceptTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLoadDistance(double loadDistance) {
            this.loadDistance = loadDistance;
        }

        public void setTimeCost(double timeCost) {
            this.timeCost = timeCost;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public void setTaximeterFee(double taximeterFee) {
            this.taximeterFee = taximeterFee;
        }

        /**
         * paymentStatus is a raw int with no named values here and reads 0 when never set.
         */
        public int getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public double getLoadDistance() {
            return loadDistance;
        }

        public double getTimeCost() {
            return timeCost;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public double getTaximeterFee() {
            return taximeterFee;
        }

        public double getDeduction() {
            return deduction;
        }

        public void setDeduction(double deduction) {
            this.deduction = deduction;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getPayable() {
            return payable;
        }

        public void setPayable(double payable) {
            this.payable = payable;
        }
    }

    /**
     * A bean whose lat or lng was never set reports 0.0, which cannot be told apart from a real
     * zero coordinate.
     */
    public static class PushTaxiLocationBean {

        private double lat;
        private double lng;

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * Carries its own lat and lng, separate from the top-level location; this class never syncs
     * the two.
     */
    public static class PushTaxiDriverBean {

        private long id;
        private String name;
        private String phone;
        private String portrait;
        /**
         * rating is a double with no range check, so any value set is kept.
         */
        private double rating;
        private double lat;
        private double lng;
        /**
         * Held by reference: setCarList stores the list given and getCarList returns that same
         * list, so changes through either side are seen by both; null when never set.
         */
        private List<PushTaxiCarBean> carList;

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPortrait() {
            return portrait;
        }

        public double getRating() {
            return rating;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setCarList(List<PushTaxiCarBean> carList) {
            this.carList = carList;
        }

        public List<PushTaxiCarBean> getCarList() {
            return carList;
        }

        /**
         * The car id is an int while the driver id is a long.
         */
        public static class PushTaxiCarBean {

            private int id;
            /**
             * All car descriptors are strings passed through unchanged and null when absent.
             */
            private String carBand;
            private String carType;
            private String carColour;
            private String carDescription;
            /**
             * This plateNum belongs to one car; PushOrder.OrderBean keeps its own separate
             * plateNum field.
             */
            private String plateNum;

            public String getCarType() {
                return carType;
            }

            public void setCarType(String carType) {
                this.carType = carType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPlateNum(String plateNum) {
                this.plateNum = plateNum;
            }

            public void setCarBand(String carBand) {
                this.carBand = carBand;
            }

            public void setCarColour(String carColour) {
                this.carColour = carColour;
            }

            public void setCarDescription(String carDescription) {
                this.carDescription = carDescription;
            }

            public int getId() {
                return id;
            }

            public String getPlateNum() {
                return plateNum;
            }

            public String getCarBand() {
                return carBand;
            }

            public String getCarColour() {
                return carColour;
            }

            public String getCarDescription() {
                return carDescription;
            }
        }
    }
}
