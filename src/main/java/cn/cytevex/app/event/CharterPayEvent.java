/*
 * Carries the result of a charter payment as one public success flag.
 */
package cn.cytevex.app.event;

/**
 * 包车支付结果
 * */
public class CharterPayEvent {
    public boolean isSucc;

    public CharterPayEvent(boolean isSucc) {
        this.isSucc = isSucc;
    }
}
