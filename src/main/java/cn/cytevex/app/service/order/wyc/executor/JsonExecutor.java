/*
 * Pulls the JSON object stored under one fixed key and maps it with Gson onto the configured
 * class. If the key is missing, or the value is not an object, the result is null instead of an
 * exception.
 */
package cn.cytevex.app.service.order.wyc.executor;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonExecutor<T> implements BaseJsonExecutor<T> {

    private final Class<T> tClass;
    private final String key;

    public JsonExecutor(String key, Class<T> tClass) {

        this.tClass = tClass;
        this.key = key;
    }

    @Override
    public T execute(JSONObject jsonObject) {

        try {
            if (jsonObject.has(key)) {
                // getJSONObject throws JSONException when the value is a string, number or array.
                // The catch below turns that into a null return.
                JSONObject object = jsonObject.getJSONObject(key);
                //开始解析成对象
                Gson gson = new Gson();
                String objectStr = object.toString();
                T t = gson.fromJson(objectStr, tClass);
                t.getClass().getName();
                return t;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;


    }


}
