/*
 * Holds a callback that replaces the stored bus city list with the one parsed from a response. The
 * error and failure handlers only defer to the base callback.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.db.BusCity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.utils.HelperUtil;

import java.util.List;

import org.json.JSONObject;

public class BusCityTask extends HelperUtil implements Runnable {

    @Override
    public void run() {
    }

    class BusCityCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);
            if (res!=null){
                List<BusCity> busCitys = ParseHelper.parseBusCity(res.toString());

                // Clearing before adding keeps cities from an earlier response from mixing with
                // the new list.
                getDBHelper().clearBusCity();
                getDBHelper().addBusCity(busCitys);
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
