/*
 * Bundles order id, status code, type code and message in public fields, all set by the sole
 * constructor.
 */
package cn.cytevex.app.commlib.event;

public class OverseaOrderEvent {
	public long orderId = 0;
	public int orderStatus = 0;
	public int orderType = 0;
	public String msg;
	public OverseaOrderEvent(long orderId, int orderStatus, int orderType, String msg) {
		this.orderId = orderId;
		this.orderStatus = orderStatus;
		this.orderType = orderType;
		this.msg = msg;
	}
}
