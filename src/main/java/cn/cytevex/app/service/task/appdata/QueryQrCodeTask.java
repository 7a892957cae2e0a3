/*
 * Asks the server whether walk-order QR-code capture is enabled and caches the answer in
 * preferences. run() only sends the request. When data is non-null, the inner callback stores a
 * flag and the returned message; errors and failures go only to the base handler and change
 * nothing that is stored.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class QueryQrCodeTask extends HelperUtil implements Runnable{


    public QueryQrCodeTask( ){

    }


    @Override
    public void run() {
       getApi().queryQrCode(new QrCodeCallback());
    }

    private class QrCodeCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if(data!=null){
                String status = data.optString("status");
                String message= data.optString("message");
                // Only a status of exactly "1" stores true; any other value, or a missing status,
                // stores false.
                getPreferenceHelper().putCaptureWalkOrder("1".equals(status));
                getPreferenceHelper().putCaptureWalkOrderCode(message);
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
