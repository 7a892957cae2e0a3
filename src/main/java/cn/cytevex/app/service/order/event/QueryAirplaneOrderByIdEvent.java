/*
 * Immutable event holding one long order id, set by its constructor.
 */
package cn.cytevex.app.service.order.event;

public class QueryAirplaneOrderByIdEvent {
	private final long orderId;
	
	public QueryAirplaneOrderByIdEvent (long orderId) {
		this.orderId = orderId;
	}
	
	public long getOrderId() {
		return orderId;
	}
}
