/*
 * Refreshes a stored Mango token through two chained requests. run() asks the server for a sign
 * using the user token and phone. The sign callback then requests the token with that sign. A
 * token response with a body writes its jwt into PreferenceHelper. Every outcome handled here,
 * success or failure, posts a MangoTokenRefreshResultEvent, and both inner callbacks read the
 * outer task's fields.
 */
package cn.cytevex.app.service.order.ebike;

import cn.cytevex.app.commlib.models.MangoToken;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.event.MangoTokenRefreshResultEvent;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMangoTokenTask implements Runnable {

    private ServerApi api;
    private String token;
    private PreferenceHelper preferenceHelper;
    private String phone;

    public QueryMangoTokenTask(String phone, ServerApi serverApi, String token, PreferenceHelper preferenceHelper) {
        this.api = serverApi;
        this.token = token;
        this.preferenceHelper = preferenceHelper;
        this.phone = phone;
    }

    @Override
    public void run() {
        // This only starts the chain; the token request cannot be sent until the sign arrives in
        // GetMangoSignCallback.onSuccess.
        api.getMangoSign(token, phone, new GetMangoSignCallback());
    }

    private class QueryTokenCallBack implements Callback<MangoToken> {

        @Override
        public void onResponse(Call<MangoToken> call, Response<MangoToken> response) {
            MangoToken body = response.body();
            // Unsuccessful HTTP responses carry no body
            if (body == null) {
                EventUtil.sendEvent(new MangoTokenRefreshResultEvent(false));
                return;
            }
            // The token is saved before the success event is posted, so a listener that reads
            // preferences on that event sees the new value.
            preferenceHelper.setMangoToken(body.getJwt());
            EventUtil.sendEvent(new MangoTokenRefreshResultEvent(true));
        }

        /**
         * Retrofit calls this when no response was obtained, such as a network error, and the
         * chain ends with a false result.
         */
        @Override
        public void onFailure(Call<MangoToken> call, Throwable
                t) {
            LogHelper.e("QueryMangoTokenTask", "获取芒果签名失败：" + t.getMessage());
            EventUtil.sendEvent(new MangoTokenRefreshResultEvent(false));

        }

    }


    private class GetMangoSignCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // If mg-sign is absent, optString returns an empty string rather than null, and the
            // token request is still sent with it.
            api.getMangoToken(phone,
                    data.optString("mg-sign"),
                    new QueryTokenCallBack());
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("QueryMangoTokenTask", "获取芒果签名失败：" + msg);
            EventUtil.sendEvent(new MangoTokenRefreshResultEvent(false));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("QueryMangoTokenTask", "获取芒果签名失败：" + throwable.getMessage());
            EventUtil.sendEvent(new MangoTokenRefreshResultEvent(false));
        }
    }

}
