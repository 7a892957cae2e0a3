/*
 * Immutable event holding one long order id, read through getOrderId.
 */
package cn.cytevex.app.service.order.event;

public class StartPollingOrderEvent {

	private final long orderId;
	
	public StartPollingOrderEvent(long orderId) {
		this.orderId = orderId;
	}
	
	public long getOrderId() {
		return orderId;
	}
}
