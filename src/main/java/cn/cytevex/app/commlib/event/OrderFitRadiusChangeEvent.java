/*
 * Pairs a primitive long order id with a fit radius held as a boxed Double, so the radius can be
 * null while the id cannot. Both have getters and setters.
 */
package cn.cytevex.app.commlib.event;

public class OrderFitRadiusChangeEvent {

    private long orderId;

    private Double fitRadius;

    public OrderFitRadiusChangeEvent(long orderId, Double fitRadius) {
        this.orderId = orderId;
        this.fitRadius = fitRadius;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public Double getFitRadius() {
        return fitRadius;
    }

    public void setFitRadius(Double fitRadius) {
        this.fitRadius = fitRadius;
    }
}
