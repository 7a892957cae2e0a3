/*
 * Holds the fields that every polled order section shares, with a getter and a setter for each so
 * the poller can fill or adjust them.
 */
package cn.cytevex.app.service.order.wyc.mode;

/**
 * The common fields of a polled order; fitRadius is NaN when the payload has none.
 */
public class OrderComm {
    private long id;
    private String remark;
    private long bussId;
    private String reason;
    private long updateTime;
    /**
     * fitRadius is a boxed Double, so it is null until something sets it. Unboxing a null into a
     * double throws NullPointerException, so check it before use.
     */
    private Double fitRadius;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getBussId() {
        return bussId;
    }

    public void setBussId(long bussId) {
        this.bussId = bussId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Double getFitRadius() {
        return fitRadius;
    }

    public void setFitRadius(Double fitRadius) {
        this.fitRadius = fitRadius;
    }
}
