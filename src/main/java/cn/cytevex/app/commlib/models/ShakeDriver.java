/*
 * Driver details of phone, tips, icon and plate number, all strings. Only icon has a setter; the
 * others read null unless set reflectively.
 */
package cn.cytevex.app.commlib.models;

public class ShakeDriver {

    private String phone;
    private String tips;
    private String icon;
    private String plateNum;

    public String getPhone() {
        return phone;
    }

    public String getTips() {
        return tips;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlateNum() {
        return plateNum;
    }

}
