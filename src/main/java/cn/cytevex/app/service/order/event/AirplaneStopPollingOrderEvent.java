/*
 * Immutable event that carries nothing but a final long order id.
 */
package cn.cytevex.app.service.order.event;

public class AirplaneStopPollingOrderEvent {
	private final long orderId;
	
	public AirplaneStopPollingOrderEvent (long orderId) {
		this.orderId = orderId;
	}
	
	public long getOrderId() {
		return orderId;
	}
}
