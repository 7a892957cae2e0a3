/*
 * Fetches every published line once and posts a PollingCustomerLineEvent with 1 for each line
 * whose status is 10. The session token is taken at construction and sent with the request.
 * Nothing is stored locally, and errors and failures are only logged.
 */
package cn.cytevex.app.service.order.sfc;

import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.event.PollingCustomerLineEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 发布路线
 */
public class QueryPublishLineTask implements Runnable{

    private ServerApi serverApi;
    private DbHelper dbHelper;
    private String token;

    public QueryPublishLineTask(ServerApi serverApi, DbHelper dbHelper) {
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        token = dbHelper.getUser().getSessionToken();
    }

    @Override
    public void run() {
        LogHelper.d("tag", "QueryPublishLineTask run...");
        serverApi.publishLineAll(token, new PublishLineAllCallback());
    }

    class PublishLineAllCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Lines are parsed from the "list" array of the reply.
            List<SfcCustomerLine> list = ParseHelper.parseModeList(data, "list", SfcCustomerLine.class);
            // A null or empty list posts nothing.
            if (list != null) {
                if (list.size() > 0) {
                    for (SfcCustomerLine customerLine : list) {
                        // Only status 10 is picked, e.g. lines with statuses 10, 20 and 10 post
                        // two events, one per matching line id.
                        if (customerLine.getStatus() == 10) {
                            EventUtil.sendEvent(new PollingCustomerLineEvent(1, customerLine.getId()));
                        }
                    }
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "publishLineAll onError: " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("tag", "publishLineAll onFailure: " + throwable.getMessage());
        }
    }
}
