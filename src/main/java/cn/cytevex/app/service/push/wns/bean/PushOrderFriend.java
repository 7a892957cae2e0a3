/*
 * Gives read-only access to the fellow passenger's order, sequence, state, message and trip
 * endpoints as parsed from the push.
 */
package cn.cytevex.app.service.push.wns.bean;

/**
 * The fellow passenger of a shared ride, as an "orderSeq" push carries it.
 */
public class PushOrderFriend {
    private long orderId;
    private int seq;
    private int status;
    private String msg;
    private String portrait;
    /**
     * Each coordinate is a separate latitude and longitude double. An absent value reads as 0.0,
     * which is a real point on the map, so 0 cannot mark a missing coordinate.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;

    public long getOrderId() {
        return orderId;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getPortrait() {
        return portrait;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }
}
