/*
 * Sends a bill confirmation for an order and passes the resulting order status and payment status
 * to an attached view. viewAttach and viewDetach set and clear that view. Every callback path
 * checks it for null, so results that arrive after viewDetach are dropped. Failures of any kind go
 * to the view's failed method with a code and a message.
 */
package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.pay.view.IWycConfirmBillView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WycConfirmBillPresenterImpl extends HelperUtil implements IWycConfirmBillPresenter {

    static final String TAG="Bmkp--"+WycConfirmBillPresenterImpl.class.getSimpleName();

    IWycConfirmBillView wycConfirmBillView;

    @Override
    public void confirmBill(String token, long id,int orderAppointType) {
      // The result arrives asynchronously in ConfirmCallBack.
      getApi().wycConfirmBill(token,id,orderAppointType,new ConfirmCallBack());
    }

    @Override
    public void viewAttach(IWycConfirmBillView view) {
        this.wycConfirmBillView=view;
    }

    @Override
    public void viewDetach() {
        this.wycConfirmBillView=null;
    }

    private class ConfirmCallBack extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // -1 is what the view receives for any field the response lacks.
            int status=-1;
            int paymentStatus=-1;
            try {
                // A missing "order" object throws JSONException, which is reported as code 0 with
                // the retry text.
                JSONObject object = data.getJSONObject("order");
                if(object.has("status")){
                    status=object.getInt("status");
                }
                // Checked after "status", so when both are present orderStatus wins:
                // {"status":2,"orderStatus":5} reports 5.
                if (object.has("orderStatus")){
                    status=object.getInt("orderStatus");
                }
                if(object.has("paymentStatus")){
                    paymentStatus=object.getInt("paymentStatus");
                }
                if(wycConfirmBillView!=null){
                    wycConfirmBillView.wycConfirmBillSuccess(status,paymentStatus);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(wycConfirmBillView!=null){
                    wycConfirmBillView.wycConfirmBillFailed(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Server errors pass the server's code and message through unchanged.
            super.onError(code, msg);
            if (wycConfirmBillView!=null){
                wycConfirmBillView.wycConfirmBillFailed(code,msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if(wycConfirmBillView!=null){
                // Network failures have no server code, so 0 and a fixed retry text are used.
                wycConfirmBillView.wycConfirmBillFailed(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
            }
        }
    }
}
