/*
 * Event pairing a final long order id with an int value stored in a field named
 * StartPollingDriverEvent; both are set only by the constructor.
 */
package cn.cytevex.app.service.order.event;

public class StartPollingDriverEvent {

	private final long orderId;
	
	private int StartPollingDriverEvent;

	public int getStartPollingDriverEvent() {
		return StartPollingDriverEvent;
	}

	public long getOrderId() {
		return orderId;
	}

	public  StartPollingDriverEvent(long orderId, int startPollingDriverEvent){
		this.orderId = orderId;
		this.StartPollingDriverEvent = startPollingDriverEvent;
		
	}
}
