/*
 * A plain mutable bean for the rider of a legwork order, linked to the order by orderId and
 * orderWay. Every field is boxed, so any value may be null, and nothing is validated or computed.
 */
package cn.cytevex.app.commlib.db;

public class LegworkOrderRider {

    private Long id;
    private Long orderId;
    private Integer orderWay;
    /**
     * Float rather than float, so a missing score stays null instead of 0.
     */
    private Float riderScore;
    private String riderPortrait;
    private String riderName;
    private String riderPhone;

    public LegworkOrderRider() {
    }

    /**
     * Assigns the arguments as given, with no checks. Argument order matters: the three String
     * parameters at the end can be swapped without a compile error.
     */
    public LegworkOrderRider(Long id, Long orderId, Integer orderWay, Float riderScore, String riderPortrait, String riderName, String riderPhone) {
        this.id = id;
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.riderScore = riderScore;
        this.riderPortrait = riderPortrait;
        this.riderName = riderName;
        this.riderPhone = riderPhone;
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

    public Float getRiderScore() {
        return riderScore;
    }

    public void setRiderScore(Float riderScore) {
        this.riderScore = riderScore;
    }

    public String getRiderPortrait() {
        return riderPortrait;
    }

    public void setRiderPortrait(String riderPortrait) {
        this.riderPortrait = riderPortrait;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

}
