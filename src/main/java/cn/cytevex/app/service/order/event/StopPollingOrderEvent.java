/*
 * Immutable event carrying one final long order id and nothing else.
 */
package cn.cytevex.app.service.order.event;

public class StopPollingOrderEvent {

	private final long orderId;
	
	public StopPollingOrderEvent(long orderId) {
		this.orderId = orderId;
	}
	
	public long getOrderId() {
		return orderId;
	}
}
