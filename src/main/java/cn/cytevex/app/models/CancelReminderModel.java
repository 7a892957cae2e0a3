/*
 * Models a cancellation reminder: a status code with a tip message and a confirmation title and
 * detail. The five static codes list the values the status is compared against, and they cover
 * both booked and immediate orders with and without a penalty.
 */
package cn.cytevex.app.models;

public class CancelReminderModel {
    /**
     * These codes are static but not final, so they are not compile-time constants and cannot be
     * used as switch case labels.
     */
    public static int BESPEAK_PENALTY = 1;//预约惩罚
    public static int BESPEAK_EXONERATE = 2;//预约免责
    public static int ACTUAL_PENALTY = 3;//立即惩罚
    public static int ACTUAL_EXONERATE = 4;//立即免责
    public static int ACTUAL_NO_RESPONSIBILITY = 5;//表示不承担任何责任

    /**
     * Expected to hold one of the codes above, although the setter accepts any int.
     */
    private int status;
    private String tipMsg;
    private String ConfirmTipMsg;
    private String ConfirmDetailMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public String getConfirmTipMsg() {
        return ConfirmTipMsg;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix.
     */
    public void setConfirmTipMsg(String confirmTipMsg) {
        ConfirmTipMsg = confirmTipMsg;
    }

    public String getConfirmDetailMsg() {
        return ConfirmDetailMsg;
    }

    public void setConfirmDetailMsg(String confirmDetailMsg) {
        ConfirmDetailMsg = confirmDetailMsg;
    }
}
