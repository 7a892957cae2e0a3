/*
 * Immutable event whose entire payload is one long order id.
 */
package cn.cytevex.app.service.order.event;

public class QueryOrderByIdEvent {

	private final long orderId;
	
	public QueryOrderByIdEvent (long orderId) {
		this.orderId = orderId;
	}
	
	public long getOrderId() {
		return orderId;
	}
}
