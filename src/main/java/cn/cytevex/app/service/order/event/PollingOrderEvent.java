/*
 * Event wrapping one WalkOrder, passed in at construction and never replaced afterward.
 */
package cn.cytevex.app.service.order.event;

import cn.cytevex.app.commlib.db.WalkOrder;

public class PollingOrderEvent {

	private WalkOrder order;
	
	public PollingOrderEvent(WalkOrder order) {
		this.order = order;
	}
	
	public WalkOrder getOrder() {
		return order;
	}
	
}
