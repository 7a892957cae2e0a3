/*
 * Result event whose public final success flag is true only after the token has been stored.
 */
package cn.cytevex.app.service.order.event;

public class MangoTokenRefreshResultEvent {

    public final boolean success;

    public MangoTokenRefreshResultEvent(boolean success) {
        this.success = success;
    }

}
