/*
 * Handles "appointedOrder" pushes by reading the order id from the payload and queueing a
 * query-order message with that id on the push controller; the local database is not touched.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.bean.BaseBean;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.service.push.wns.bean.PushBoardOrder;

import com.google.gson.Gson;

public class BoardOrderExecutor extends BaseWnsDataExecutor {
    public static String TAG = "BMKP&-" + BoardOrderExecutor.class.getSimpleName();

    private static final String APPOINTED_ORDER = "appointedOrder";

    @Override
    public boolean executorEvent(String string, String data) {
        if (TextUtils.equals(string, APPOINTED_ORDER)) {
            LogHelper.info(TAG, "BoardOrderExecutor executorEvent");
            Gson gson = new Gson();
            PushBoardOrder pushBoardOrder = gson.fromJson(data, PushBoardOrder.class);

            // getQueryOrder on a fresh BaseBean picks the message kind and setT attaches the id;
            // an empty payload parses to null and would fail at getId.
            PushController.getController().addPushMsg(new BaseBean().getQueryOrder().setT(pushBoardOrder.getId()));
            return true;
        }
        return false;
    }
}
