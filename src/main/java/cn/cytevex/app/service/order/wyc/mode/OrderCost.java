/*
 * Holds the fee breakdown of an order as read from the "cost" JSON object. Gson fills the private
 * double fields directly by name, so each JSON key must match a field name exactly. Any key that
 * is not present leaves its field at 0.0. OrderJsonExcutor.changeOrderCost reads the values
 * through the getters and copies them onto a WalkOrder, overwriting what the order held before.
 */
package cn.cytevex.app.service.order.wyc.mode;

/**
 * All amounts are doubles, so decimal sums such as 0.1 + 0.2 do not come out exactly 0.3. Round
 * before comparing totals or showing them.
 */
public class OrderCost {
    /**
     * <b>
     * 起步价
     * </b>
     */
    private double startCost;

    /**
     * <b>
     * 应付
     * </b>
     */
    private double payable;

    /**
     * <b>
     * 抵扣
     * </b>
     */
    private double deduction;

    /**
     * <b>
     * 总费用
     * </b>
     */
    private double totalCost;

    /**
     * <b>
     * 里程费
     * </b>
     */
    private double distanceCost;

    /**
     * <b>
     * 时长费
     * </b>
     */
    private double timeCost;

    /**
     * <b>
     * 分段计时费
     * </b>
     */
    private double timeFee;

    /**
     * <b>
     * 折扣信息
     * </b>
     */
    private double discount;

    /**
     * <b>
     * 其他费用
     * </b>
     */
    private double otherFee;

    /**
     * <b>
     * 装货费
     * </b>
     */
    private double loadFee;

    /**
     * <b>
     * 等待费
     * </b>
     */
    private double waitFee;

    /**
     * <b>
     * 附加费
     * </b>
     */
    private double additionalFee;

    /**
     * <b>
     * 装货里程
     * </b>
     */
    private double loadDistance;

    /**
     * Gson writes fields reflectively, so logic added to these setters would not run while the
     * cost JSON is parsed. Only explicit callers go through them.
     */
    public double getStartCost() {
        return startCost;
    }

    public void setStartCost(double startCost) {
        this.startCost = startCost;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public double getDeduction() {
        return deduction;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(double timeCost) {
        this.timeCost = timeCost;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public double getLoadFee() {
        return loadFee;
    }

    public void setLoadFee(double loadFee) {
        this.loadFee = loadFee;
    }

    public double getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(double waitFee) {
        this.waitFee = waitFee;
    }

    public double getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(double additionalFee) {
        this.additionalFee = additionalFee;
    }

    /**
     * Holds a distance rather than an amount. changeOrderCost copies it to the order's
     * loadDistance.
     */
    public double getLoadDistance() {
        return loadDistance;
    }

    public void setLoadDistance(double loadDistance) {
        this.loadDistance = loadDistance;
    }
}
