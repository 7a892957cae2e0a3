/*
 * Holds cancellation settings for an intercity order as three strings: times left to cancel, the
 * cancellation fee and a cancel time. Even the count and the money arrive as text, so any
 * arithmetic needs parsing first.
 */
package cn.cytevex.app.models;

public class InterCityOrderCancelConfig {
    //当前可取消次数
    private String cancellableTimes;
    //取消费信息
    private String cancelMoney;
    /**
     * Text like the other fields, and null until set.
     */
    private String cancelTime;

    public String getCancellableTimes() {
        return cancellableTimes;
    }

    public void setCancellableTimes(String cancellableTimes) {
        this.cancellableTimes = cancellableTimes;
    }

    public String getCancelMoney() {
        return cancelMoney;
    }

    public void setCancelMoney(String cancelMoney) {
        this.cancelMoney = cancelMoney;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
}
