/*
 * Confirms a charter bill with the server and passes the order status and payment status from the
 * response to an attached view. The numbers come from the "order" object; a missing or malformed
 * object turns into a failure with the retry text. viewDetach clears the view, and every callback
 * checks it for null first.
 */
package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.pay.view.ICharterConfirmBillView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包车确认账单
 */

public class CharterConfirmBillPresenterImpl extends HelperUtil implements ICharterConfirmBillPresenter {

    static final String TAG = "Bmkp--" + CharterConfirmBillPresenterImpl.class.getSimpleName();
    ICharterConfirmBillView charterConfirmBillView;


    /**
     * 确认账单
     *
     * @param sessionToken 登录凭证
     * @param orderId        订单id
     */
    @Override
    public void confirmBill(String sessionToken, long orderId) {
        // The request is sent with the session token of the user read through the DB helper.
        final String userToken = getDBHelper().getUser().getSessionToken();
        getApi().charterConfirmBill(userToken, orderId, new ConfirmCallBack());
    }

    @Override
    public void viewAttach(ICharterConfirmBillView charterConfirmBillView) {
        this.charterConfirmBillView = charterConfirmBillView;
    }

    @Override
    public void viewDetach() {
        charterConfirmBillView = null;
    }

    private class ConfirmCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            // -1 marks a field the response did not contain, and the view receives it as -1.
            int status = -1;
            int paymentStatus = -1;
            try {
                // getJSONObject throws JSONException when "order" is missing or is not an object,
                // and getInt does the same for a non-numeric value; both lead to the catch below.
                JSONObject orderObj = jsonObject.getJSONObject("order");
                if (orderObj.has("status")) {
                    status = orderObj.getInt("status");
                }
                // Read after "status", so "orderStatus" wins when both are present:
                // {"status":2,"orderStatus":5} gives status 5.
                if (orderObj.has("orderStatus")) {
                    status = orderObj.getInt("orderStatus");
                }

                if (orderObj.has("paymentStatus")) {
                    paymentStatus = orderObj.getInt("paymentStatus");
                }


                if (charterConfirmBillView != null) {
                    // Reported as success even when both values are still -1.
                    charterConfirmBillView.charterConfirmBillSuccess(status, paymentStatus);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (charterConfirmBillView != null) {
                    charterConfirmBillView
                            .charterConfirmBillFailed(0,
                                    CytevexApplication.getInstance().getString(
                                            R.string.text_fail_and_retry));
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            if (charterConfirmBillView != null) {
                // The server's code and message go to the view unchanged; network failures below
                // use code 0 instead.
                charterConfirmBillView.charterConfirmBillFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (charterConfirmBillView != null) {
                charterConfirmBillView.charterConfirmBillFailed(0,
                        CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
            }
        }
    }
}
