/*
 * Immutable event with a single final long order id, given to its constructor.
 */
package cn.cytevex.app.service.order.event;

public class AirplaneStartPollingOrderEvent {

	private final long orderId;

	public AirplaneStartPollingOrderEvent(long orderId) {
		this.orderId = orderId;
	}
	
	public long getOrderId() {
		return orderId;
	}
}
