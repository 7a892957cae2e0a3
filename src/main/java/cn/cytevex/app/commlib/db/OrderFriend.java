/*
 * Plain holder for one ORDER_FRIEND row: an order reference, a sequence number, a status, a
 * message text, a portrait string and start and end latitude/longitude pairs. OrderFriendDao fills
 * it from a cursor column by column and reads it back through the getters when binding insert or
 * update statements, so no other logic lives here.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

public class OrderFriend implements Serializable {

    /**
     * Boxed types throughout, so a SQL NULL column maps to null rather than to 0. A null id also
     * lets the DAO leave the key unbound on insert so SQLite assigns one.
     */
    private Long id;
    private Long orderId;
    private Integer seq;
    private Integer status;
    private String msg;
    private String portrait;
    private Double startLat;
    private Double startLng;
    private Double endLat;
    private Double endLng;

    public OrderFriend() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Double getStartLat() {
        return startLat;
    }

    public void setStartLat(Double startLat) {
        this.startLat = startLat;
    }

    public Double getStartLng() {
        return startLng;
    }

    public void setStartLng(Double startLng) {
        this.startLng = startLng;
    }

    public Double getEndLat() {
        return endLat;
    }

    public void setEndLat(Double endLat) {
        this.endLat = endLat;
    }

    public Double getEndLng() {
        return endLng;
    }

    public void setEndLng(Double endLng) {
        this.endLng = endLng;
    }

}
