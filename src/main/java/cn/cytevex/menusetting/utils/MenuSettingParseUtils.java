/*
 * Turns JSON arrays from server replies into model objects with Gson, reading each element as a
 * string and parsing that text into the target class.
 */
package cn.cytevex.menusetting.utils;

import cn.cytevex.app.commlib.models.Favourable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuSettingParseUtils {
    private static String TAG = "cytevex--" + MenuSettingParseUtils.class.getSimpleName();
    /**
     * Appends to the caller's list and returns that same list. Null data leaves it unchanged, but
     * data without an actions array makes getJSONArray throw.
     */
    public static ArrayList<Favourable> jsonToFavourable(JSONObject data, ArrayList<Favourable> favourables)
            throws JSONException {
            if (data != null){
                Gson gson = new Gson();
                JSONArray jsonArray = data.getJSONArray("actions");
                if (jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++){
                        Favourable favourable = gson.fromJson(jsonArray.getString(i), Favourable.class);
                        favourables.add(favourable);
                    }
                }
             }
        return favourables;
    }

    /**
     * Unlike jsonToFavourable, a missing key or null data yields a new empty list instead of an
     * exception. A key whose value is not an array still throws.
     */
    public static <T> List<T> parseWalletDetails(Class<T> tClass, String keyword, JSONObject data)
            throws JSONException {

        List<T> list = new ArrayList<>(0);
        if (data != null) {
            if (data.has(keyword)){
                Gson gson = new Gson();
                JSONArray jsonArray = data.getJSONArray(keyword);

                for (int i = 0; i < jsonArray.length(); i++){
                    T wallet = gson.fromJson(jsonArray.getString(i), tClass);
                    list.add(wallet);
                }
            }
        }


        return list;
    }
}
