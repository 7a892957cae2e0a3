/*
 * Holds a fare breakdown made of starting, distance, time and other fees, a discount, the total
 * and the amount payable, plus a prepay switch and its message. An optional CarpoolBean gives a
 * second discount, payable and total figure set. No method combines the parts, so the figures
 * match only if whoever fills the object makes them match.
 */
package cn.cytevex.app.models;

public class CalTotalCost {

   /*起步价*/
    private double startCost;
    /*里程费*/
    private double distanceCost;
    /*手续费*/
    private double otherFee;
    /*预计里程*/
    private double loadDistance;
    /*超时费*/
    private double timeFee;
    /*优惠券*/
    private double discount;
    /*实付价格*/
    private double payable;
    /*总价格*/
    private double totalCost;
    /*预付开关*/
    private int prepayStatus;
    /*预付信息*/
    private String prepayMsg;

    /*时间费*/
    private double timeCost;

    /**
     * Null unless setCarpool is called, so callers must check for null before reading carpool
     * prices.
     */
    private CarpoolBean carpool;

    public double getStartCost() {
        return startCost;
    }

    public void setStartCost(double startCost) {
        this.startCost = startCost;
    }

    public double getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    /**
     * Stored in a separate field from timeCost, and each has its own getter and setter.
     */
    public double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * An int flag whose meaning is not checked here; prepayMsg is stored independently of it.
     */
    public int getPrepayStatus() {
        return prepayStatus;
    }

    public void setPrepayStatus(int prepayStatus) {
        this.prepayStatus = prepayStatus;
    }

    public String getPrepayMsg() {
        return prepayMsg;
    }

    public void setPrepayMsg(String prepayMsg) {
        this.prepayMsg = prepayMsg;
    }

    public CarpoolBean getCarpool() {
        return carpool;
    }

    public void setCarpool(CarpoolBean carpool) {
        this.carpool = carpool;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(double timeCost) {
        this.timeCost = timeCost;
    }

    /**
     * Planned distance as a double, stored without any unit conversion.
     */
    public double getLoadDistance() {
        return loadDistance;
    }

    public void setLoadDistance(double loadDistance) {
        this.loadDistance = loadDistance;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * Nested static holder for the carpool version of the prices. Its fields are separate from the
     * outer class's fields with the same names, and setting one does not change the other.
     */
    public static class CarpoolBean {
        private double discount;
        private double payable;
        private double totalCost;

        public double getPayable() {
            return payable;
        }

        public void setPayable(double payable) {
            this.payable = payable;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(double totalCost) {
            this.totalCost = totalCost;
        }
    }
}
