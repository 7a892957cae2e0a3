/*
 * Holds a received verification code in a final field, so it cannot change after construction.
 */
package cn.cytevex.app.commlib.event;

/**
 * 短信监听
 *
 */

public class EventSmsReceiver {

    /**
     * 短信监听到的验证码
     */
    public final String verifyCode;

    public EventSmsReceiver(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
