/*
 * Read-only strings for an arrival notice: a message, a word to highlight, an id, minutes and an
 * order mode. Even minute and orderMode are strings, so any numeric use needs parsing.
 */
package cn.cytevex.app.commlib.models;

public class DriverArrivalTime {

    private String showMsg;
    private String highlightWord;
    private String jumpBussId;
    private String minute;
    private String orderMode;

    public String getShowMsg() {
        return showMsg;
    }

    public String getHighlightWord() {
        return highlightWord;
    }

    public String getJumpBussId() {
        return jumpBussId;
    }

    public String getMinute() {
        return minute;
    }

    public String getOrderMode() {
        return orderMode;
    }

}
