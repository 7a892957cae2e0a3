/*
 * Holds one radar entry as plain data: an SSID, an angle, a signal strength in dBm, a creation
 * time, tip and icon text, and the View that shows it. It has only getters and setters, with no
 * checks on values or ranges, so any field may be null or zero until set.
 */
package cn.cytevex.ui.widget.radarview;

import android.view.View;

/**
 * Bean
 */
public class Info{

    // 标示
    private String SSID;
    // 角度
    private int angle;
    // 强度
    private int dBm;
    // view对象
    private View view;
    // 创建时间
    private long createTime;
    // tips
    private String tip;

    private String icon;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getdBm() {
        return dBm;
    }

    public void setdBm(int dBm) {
        this.dBm = dBm;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
