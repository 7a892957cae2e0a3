/*
 * Carries the result of a charter cancellation as one public flag.
 */
package cn.cytevex.app.event;

/**
 * 包车取消结果
 * */
public class CharterCancelEvent {
    public boolean isCancel;

    public CharterCancelEvent(boolean isCancel) {
        this.isCancel = isCancel;
    }
}
