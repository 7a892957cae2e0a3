/*
 * Contract for push handlers: executorEvent reports whether it took the message tag.
 */
package cn.cytevex.app.service.push.wns.data;

public abstract class BaseWnsDataExecutor {
    public abstract boolean executorEvent(String msgTag, String data);
}
