/*
 * Immutable event whose final long order id is set once in the constructor.
 */
package cn.cytevex.app.service.order.event;

public class StopPollingDriverEvent {

	private final long orderId;
	
	public  StopPollingDriverEvent(long orderId){
		this.orderId = orderId;;
		
	}

	public long getOrderId() {
		return orderId;
	}
}
