/*
 * Builds or refills a RequstPacket that describes what to poll for one order. generatePacket
 * resets the packet's content list and fills it from the order status; generateDriverPacket only
 * sets the order id and type. A null packet argument gets a new instance; otherwise the caller's
 * packet is changed and returned.
 */
package cn.cytevex.app.service.order.wyc;

public class PacketFactory {
    /**
     * These are the keys generatePacket puts in a packet's request content.
     */
    public static final String STATUS = "status";
    public static final String FRIEND = "friend";
    public static final String DRIVER = "driver";
    public static final String COST = "cost";

    /**
     * 约定功能：根据订单ID与状态生成对应轮询对象
     *
     * @param orderId
     *            目标订单ID
     * @param orderStatus
     *            订单当前状态
     * @return 生成的轮询对象
     */
    public static RequstPacket generatePacket(long orderId, int orderStatus,
                                              RequstPacket packet)
    {
        if (packet == null) {
            packet = new RequstPacket();
        }
        packet.setOrderId(orderId);
        // Clearing first means a reused packet never keeps keys from an earlier status.
        packet.getRequsetContent().clear();
        packet.getRequsetContent().add(STATUS);
        // The status key is always first. Example: status 3 or 5 gives [status, friend, driver,
        // cost]; 6 gives [status, cost]; any other value, such as 1, gives [status].
        switch (orderStatus) {
            case 2:
            case 3:
            case 4: {
                packet.getRequsetContent().add(FRIEND);
                packet.getRequsetContent().add(DRIVER);
                packet.getRequsetContent().add(COST);
            }
            break;

            case 5: {
                packet.getRequsetContent().add(FRIEND);
                packet.getRequsetContent().add(DRIVER);
                packet.getRequsetContent().add(COST);
            }
            break;
            case 6: {
                packet.getRequsetContent().add(COST);
            }
            break;
            default:
                break;
        }
        return packet;
    }

    /**
     * 约定功能2：根据订单ID与类型生成对应轮询对象
     *
     * @param orderId
     *            目标订单ID
     * @param orderType
     *            订单类型
     * @return 生成的轮询对象
     */
    public static RequstPacket generateDriverPacket(long orderId, int orderType,
            RequstPacket packet) {
        if (packet == null) {
            packet = new RequstPacket();
        }
        packet.setOrderId(orderId);
        // The content list is not touched, so a reused packet keeps whatever keys it held.
        packet.setOrderType(orderType);
        return packet;
    }
}
