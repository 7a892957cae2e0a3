/*
 * Event holding the String order code it was built with; it has no setter.
 */
package cn.cytevex.app.service.order.event;

public class StopPollingCityOrderEvent {

    private  String orderCode;

    public  StopPollingCityOrderEvent(String orderCode){
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
