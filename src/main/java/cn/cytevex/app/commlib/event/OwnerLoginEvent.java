/*
 * Describes a login event either by a type code or by a device token with its login time.
 */
package cn.cytevex.app.commlib.event;

public class OwnerLoginEvent {
    public static final int OTHER_LOGIN = 1;
    public static final int INVALID_TOKEN = 2;
    public int type;
    public String deviceToken;
    public long loginTime;

    public OwnerLoginEvent() {
    }

    public OwnerLoginEvent(int type) {
        this.type = type;
    }

    /**
     * This constructor leaves type at 0, which matches neither constant.
     */
    public OwnerLoginEvent(String deviceToken, long loginTime) {
        this.deviceToken = deviceToken;
        this.loginTime = loginTime;
    }
}
