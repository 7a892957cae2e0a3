/*
 * Holds the payment time window for one order: its id, an appointment type code, a free pay time
 * and the remaining pay time. The values are only stored, and no code here counts anything down.
 */
package cn.cytevex.app.models;

public class ResiduePayTimeModel {
    

    private long orderId;
    /**
     * Int code whose values are not interpreted in this class.
     */
    private int orderAppointType;
    private int freePayTime;
    /**
     * No unit is stated here, and the value is not kept at or below freePayTime.
     */
    private int residuePayTime;


    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderAppointType() {
        return orderAppointType;
    }

    public void setOrderAppointType(int orderAppointType) {
        this.orderAppointType = orderAppointType;
    }

    public int getFreePayTime() {
        return freePayTime;
    }

    public void setFreePayTime(int freePayTime) {
        this.freePayTime = freePayTime;
    }

    public int getResiduePayTime() {
        return residuePayTime;
    }

    public void setResiduePayTime(int residuePayTime) {
        this.residuePayTime = residuePayTime;
    }
}
