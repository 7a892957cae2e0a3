/*
 * Holds a driver-choice snapshot for an order and builds it from server JSON through the static
 * parseDriverEvent; the other methods are plain accessors. The parser fills the driver list and
 * the chooseTime, polling, listen and chooseEnable values. orderId and orderAppointedType are not
 * read from the JSON and stay 0 until their setters are called.
 */
package cn.cytevex.app.service.order.event;

import cn.cytevex.app.models.OrderDriver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollingDriverEvent {

    private int orderAppointedType;
    private int chooseEnable;

    /**
     * Null only when the event came from a null JSON object or the setter was never called;
     * otherwise parseDriverEvent always stores a list, empty when drivers is missing or empty.
     */
    private List<OrderDriver> orderDrivers;
    private int chooseTime;
    private boolean polling;
    private boolean listen;


    private long orderId;

    public int getOrderAppointedType() {
        return orderAppointedType;
    }

    public void setOrderAppointedType(int orderAppointedType) {
        this.orderAppointedType = orderAppointedType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public boolean isPolling() {
        return polling;
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    public int getChooseTime() {
        return chooseTime;
    }

    public void setChooseTime(int chooseTime) {
        this.chooseTime = chooseTime;
    }

    public boolean isListen() {
        return listen;
    }

    public void setListen(boolean listen) {
        this.listen = listen;
    }

    public List<OrderDriver> getOrderDrivers() {
        return orderDrivers;
    }

    public void setOrderDrivers(List<OrderDriver> orderDrivers) {
        this.orderDrivers = orderDrivers;
    }

    public int getChooseEnable() {
        return chooseEnable;
    }

    public void setChooseEnable(int chooseEnable) {
        this.chooseEnable = chooseEnable;
    }


    /**
     * A null argument returns an event with every field at its default. Example:
     * {"drivers":[{...},{...}],"chooseTime":30} gives two drivers, chooseTime 30, polling and
     * listen false, and chooseEnable 0, because the opt methods return 0 or false for absent keys.
     */
    public static PollingDriverEvent parseDriverEvent(JSONObject jsonObject) {

        PollingDriverEvent pollingDriverEvent = new PollingDriverEvent();
        if (jsonObject != null) {
            JSONArray driversArray = jsonObject.optJSONArray("drivers");
            if (driversArray != null && driversArray.length() > 0) {
                List<OrderDriver> orderDrivers = new ArrayList<>();
                for (int i = 0; i < driversArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object; whatever
                    // parseOrderDriver returns is added in array order without filtering.
                    OrderDriver orderDriver = OrderDriver.parseOrderDriver(driversArray.optJSONObject(i));
                    orderDrivers.add(orderDriver);
                }
                pollingDriverEvent.setOrderDrivers(orderDrivers);
            } else {
                pollingDriverEvent.setOrderDrivers(new ArrayList<OrderDriver>());
            }
            pollingDriverEvent.setChooseTime(jsonObject.optInt("chooseTime"));
            pollingDriverEvent.setPolling(jsonObject.optBoolean("polling"));
            pollingDriverEvent.setListen(jsonObject.optBoolean("listen"));
            pollingDriverEvent.setChooseEnable(jsonObject.optInt("chooseEnable"));
        }
        return pollingDriverEvent;
    }
}
