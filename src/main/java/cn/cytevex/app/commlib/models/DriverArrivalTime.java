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

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public String getHighlightWord() {
        return highlightWord;
    }

    public void setHighlightWord(String highlightWord) {
        this.highlightWord = highlightWord;
    }

    public String getJumpBussId() {
        return jumpBussId;
    }

    public void setJumpBussId(String jumpBussId) {
        this.jumpBussId = jumpBussId;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

}
