/*
 * Static helpers that wrap an order id or order in the matching event type and send it through
 * EventUtil.sendEvent, so callers need not build the events themselves.
 */
package cn.cytevex.app.service.order;

import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.event.QueryOrderDetailEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.service.order.event.QueryAlterOrderEvent;
import cn.cytevex.app.service.order.event.QueryOrderByIdEvent;
import cn.cytevex.app.service.push.event.SfcWnsPushEvent;

/**
 * 订单类事件通知,如,查询订单
 */
public class OrderEventSendUtils {
	public static void sendQueryOrderById(long orderId){
		EventUtil.sendEvent(new QueryOrderByIdEvent(orderId));
	}
	
	public static void sendQueryAlterOrder(long orderId){
		EventUtil.sendEvent(new QueryAlterOrderEvent(orderId));
	}
	public static void sendQueryOrderDetail(long orderId){
		EventUtil.sendEvent(new QueryOrderDetailEvent(orderId));
	}
	
	/**
	 * A new order goes out as an SfcWnsPushEvent, reaching whatever listens for that event type.
	 */
	public static void sendNewSfcOrderEvent(SfcOrder sfcOrder){
		EventUtil.sendEvent(new SfcWnsPushEvent(sfcOrder));
	}
}
