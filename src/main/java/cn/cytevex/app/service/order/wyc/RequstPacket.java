package cn.cytevex.app.service.order.wyc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One polling request: the order, its appointed type and the sections asked for (PacketFactory keys).
 */
public class RequstPacket {
    private long orderId;
    private int orderType;
    private List<String> requsetContent = new ArrayList<>();

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<String> getRequsetContent() {
        return requsetContent;
    }

    /**
     * The sections as the server's "params" value, e.g. "status,friend,driver,cost".
     */
    public String getContentString() {
        return TextUtils.join(",", requsetContent);
    }
}
