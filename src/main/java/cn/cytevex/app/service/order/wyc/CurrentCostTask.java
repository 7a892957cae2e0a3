/*
 * Repeatedly fetches the running cost of one walk order and stores it. Each run() sends the
 * request with the token and id given at construction. On success the reply is parsed into a
 * WalkOrder and written with updateWalkerOrder. An OrderUpdateDataEvent with the order's id is
 * then posted on the default EventBus.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.OrderUpdateDataEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

// 轮询订单当前费用并更新本地数据库
public class CurrentCostTask extends RepeatTask {

    private static final String TAG = "Cytevex--" + CurrentCostTask.class.getSimpleName();

    private ServerApi serverApi;
    private DbHelper dbHelper;
    private ParseHelper parseHelper;

    private long orderId;
    /**
     * Supplied by the caller and kept for the life of the task.
     */
    private String token;

    public CurrentCostTask(TimeoutThreadPoolExecutor pool,
                           long delay, int repeatCount, long repeatedDelay, TimeUnit unit,
                           ServerApi serverApi, DbHelper dbHelper, ParseHelper parseHelper,
                           String token, long orderId)
    {
        super(pool, delay, repeatCount, repeatedDelay, unit);

        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.parseHelper = parseHelper;
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        serverApi.getCurrentCost(token, orderId, new getCurrentCostCallBack());
    }

    class getCurrentCostCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject jsonResponse) {

            super.onSuccess(jsonResponse);

            LogHelper.info(TAG,"getCurrentCostCallBack onSuccess");

            try {

                // The event below uses this parsed order's id, not the orderId field.
                WalkOrder order = parseHelper.parseOrderCurrentCost(jsonResponse);

                // The write comes before the event, so a listener that reloads the order by id
                // reads the new cost.
                dbHelper.updateWalkerOrder(order);

                EventBus.getDefault().post(new OrderUpdateDataEvent(order.getId()));

            } catch (JSONException e) {

                // A reply that cannot be parsed leaves the database unchanged and posts no event.
                e.printStackTrace();

                LogHelper.info(TAG,"getCurrentCostCallBack onSuccess catch Exception");
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {

            super.onError(errorCode, errorMsg);

            // Errors and failures are only logged; the stored cost stays as last written.
            LogHelper.info(TAG,"getCurrentCostCallBack onError");
        }

        @Override
        public void onFailure(Throwable e) {

            super.onFailure(e);

            LogHelper.info(TAG,"getCurrentCostCallBack onFailure");

        }
    }
}
