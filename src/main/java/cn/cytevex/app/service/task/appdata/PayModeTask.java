/*
 * Downloads payment businesses from the API. When the parsed list passes ListUtils.isNotNull, it
 * replaces the stored pay business and pay mode tables with it. A JSONException is only logged.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.db.PayBusiness;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.imlibrary.utils.LogHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModeTask extends HelperUtil implements Runnable {

    private static final String TAG = "BMKP--" + PayModeTask.class.getSimpleName();

    @Override
    public void run() {
        getApi().getPaymodeByBusiness(new PaymodeCallBack());
    }

    private class PaymodeCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);
            try {
                List<PayBusiness> mPayBusiness = ParseHelper.parsePayBusiness(res);
                // When the list fails this check, nothing is deleted and the previous payment data
                // stays.
                if (ListUtils.isNotNull(mPayBusiness)) {
                    getDBHelper().deletePayBusiness();
                    getDBHelper().deletePayMode();
                    getDBHelper().addPayBusiness(mPayBusiness);
                }
            } catch (JSONException e) {
                // Parsing happens before any delete, so on a JSONException the stored tables are
                // unchanged.
                LogHelper.e(TAG, e.getMessage());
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
