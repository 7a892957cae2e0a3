/*
 * Renews the session token with the server, then restarts the order polling work. run() sends the
 * token given to the constructor. On success the callback writes the new token and sign onto the
 * stored user, then runs six order and ride tasks one after another in the calling thread, so each
 * starts after the credentials are saved. Errors and failures only reach the base handler, so
 * nothing is restarted after a failed refresh.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.service.order.ebike.QueryMangoTokenTask;
import cn.cytevex.app.service.order.sfc.QueryPublishLineTask;
import cn.cytevex.app.service.order.sfc.QuerySfcOrderTask;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class RefreshTokenTask extends HelperUtil implements Runnable {

    String token;


    public RefreshTokenTask(String token) {
        this.token = token;
    }

    @Override
    public void run() {
        getApi().refreshToken(token, new RefreshTokenCallback());
    }


    private class RefreshTokenCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                String token = getParseHelper().parseToken(data);
                String sign = getParseHelper().parseSign(data);
                User user = getDBHelper().getUser();
                user.setSessionToken(token);
                user.setSign(sign);
                // The user is written back before any follow-up task runs; QueryMangoTokenTask
                // below reads the session token back from the database, so it needs this update
                // first.
                getDBHelper().updateUser(user);
                //运行完后需要重新启动轮询服务
                new OrderInProgressTask().run();
                new LegworkOrderInProgressTask().run();
                new CharterOrderInProgressTask().run();
                new QuerySfcOrderTask(getApi(), getDBHelper()).run();
                new QueryPublishLineTask(getApi(), getDBHelper()).run();
                new QueryMangoTokenTask(user.getPhone(),getApi(),getDBHelper().getUser().getSessionToken(),getPreferenceHelper()).run();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
