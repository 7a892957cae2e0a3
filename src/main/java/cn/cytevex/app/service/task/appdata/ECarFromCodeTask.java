/*
 * Requests the ecar code from the API and, when the success response has a "from" key, saves its
 * string value to preferences. The error and failure handlers only defer to the base callback.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ECarFromCodeTask extends HelperUtil implements Runnable {

    @Override
    public void run() {
        getApi().getECarFromCode(new ECarFromCodeCallBack());
    }

    private class ECarFromCodeCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);
            // Without the key nothing is written, so the previously saved code is kept.
            if (res.has("from")){
                try {
                    getPreferenceHelper().putEcarCode(res.getString("from"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
        }
    }
}
