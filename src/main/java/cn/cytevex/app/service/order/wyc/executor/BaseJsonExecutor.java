/*
 * Contract for converting a JSONObject into a value of type T.
 */
package cn.cytevex.app.service.order.wyc.executor;

import org.json.JSONObject;

public interface BaseJsonExecutor<T> {
    public T execute(JSONObject jsonObject);
}
