/*
 * Carries an alias, a buss id and a trip point for a driver arrival-time query, plus a show flag;
 * the constructors set every field and the getters only read them.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.db.UserTripPoint;

public class EventQueryDriverArrivalTime {
    private String alias;
    private String bussId;
    private UserTripPoint point;
    private boolean isShow;

    /**
     * This three-argument form always sets the show flag to true; use the four-argument form to
     * pass false.
     */
    public EventQueryDriverArrivalTime(String alias, String bussId, UserTripPoint point) {
        this.alias = alias;
        this.bussId = bussId;
        this.point = point;
        isShow = true;
    }

    public EventQueryDriverArrivalTime(String alias, String bussId, UserTripPoint point, boolean isShow) {
        this.alias = alias;
        this.bussId = bussId;
        this.point = point;
        this.isShow = isShow;
    }

    public String getAlias() {
        return alias;
    }

    public String getBussId() {
        return bussId;
    }

    public UserTripPoint getPoint() {
        return point;
    }

    public boolean isShow() {
        return isShow;
    }
}
