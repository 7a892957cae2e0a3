/*
 * Fetches the Bluetooth wait time from the API and, on success, stores it in preferences as an
 * integer. The error and failure handlers only defer to the base callback.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class BluetoothWaitTimeTask extends HelperUtil implements Runnable {

    @Override
    public void run() {
        getApi().bluetoothWaitTime(new BluetoothWaitTimeCallback());
    }

    class BluetoothWaitTimeCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);
            if (res!=null){
                String btWaitTime = res.optString("btWaitTime");
                try {
                    // A missing or non-numeric value makes parseInt throw; the exception is
                    // swallowed and the stored wait time stays as it was.
                    Integer timeWait = Integer.parseInt(btWaitTime);
                    getPreferenceHelper().putBtWaitTime(timeWait);
                }catch (Exception e){ }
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
