/*
 * Driver phone and position, mapped by Gson from an order's "driver" object.
 */
package cn.cytevex.app.service.order.wyc.mode;

public class OrderDriver {

    /**
     * 司机电话
     */
    public String phone;

    /**
     * 司机纬度
     */
    public double lat;

    /**
     * 司机经度
     */
    public double lng;


}
