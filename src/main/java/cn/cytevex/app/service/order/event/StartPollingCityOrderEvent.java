/*
 * Event carrying a String order code, where most other events here carry long ids.
 */
package cn.cytevex.app.service.order.event;

public class StartPollingCityOrderEvent {

    private  String orderCode;

    public  StartPollingCityOrderEvent(String orderCode){
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
