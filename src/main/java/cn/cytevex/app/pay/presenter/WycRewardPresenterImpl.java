/*
 * Checks, confirms or gives up the reward for a ride-hailing order through the API and passes each
 * outcome to the attached IWycRewardView. The check callback turns the server's "payment" object
 * into a payment id and price. Confirming and giving up share a single callback, so the view gets
 * the same success or failure calls for either action. viewAttach and viewDetach set and clear the
 * view, and every callback checks it for null before calling it.
 */
package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.pay.view.IWycRewardView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WycRewardPresenterImpl extends HelperUtil implements IWycRewardPresenter {

    final static String TAG = "Bmkp--" + WycRewardPresenterImpl.class.getSimpleName();

    IWycRewardView wycRewardView;

    @Override public void checkReward(String sessionToken, long orderId) {
        getApi().checkReward(sessionToken, orderId, new CheckRewardCallBack());
    }

    @Override public void confirmReward(String sessionToken, long orderId, long orderPaymentId) {
        getApi().confirmReward(sessionToken, orderId, orderPaymentId, new OrderRewardCallBack());
    }

    @Override public void giveUpReward(String sessionToken, long orderId) {
        getApi().giveUpReward(sessionToken, orderId, new OrderRewardCallBack());
    }

    @Override public void viewAttach(IWycRewardView iWycRewardView) {
        this.wycRewardView = iWycRewardView;
    }

    @Override public void viewDetach() {
        wycRewardView = null;
    }

    class CheckRewardCallBack extends CallbackHandler {

        @Override public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // When "payment" is absent or JSON null, no view method is called at all.
            if (null != data && data.has("payment") && !data.isNull("payment")) {
                try {
                    JSONObject jsonObject = data.getJSONObject("payment");
                    // optLong and optDouble do not throw: a missing id becomes 0 and a missing
                    // price becomes NaN.
                    long orderPaymentId = jsonObject.optLong("id");
                    double price = jsonObject.optDouble("price");
                    // Only a positive price counts as a reward. A price of 0, a negative price or
                    // NaN (NaN > 0 is false) ends in checkRewardFailed(0, null).
                    if (price > 0.00) {
                        if (null != wycRewardView) {
                            wycRewardView.checkRewardSuccess(orderPaymentId, price);
                        }
                    } else {
                        if (null != wycRewardView) {
                            wycRewardView.checkRewardFailed(0, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != wycRewardView) {
                        wycRewardView.checkRewardFailed(0, e.toString());
                    }
                }
            }
        }

        @Override public void onFailure(Throwable t) {
            super.onFailure(t);
            if (null != wycRewardView) {
                wycRewardView.checkRewardFailed(0, t.toString());
            }
        }

        @Override public void onError(int c, String m) {
            super.onError(c, m);
            if (null != wycRewardView) {
                wycRewardView.checkRewardFailed(c, m);
            }
        }
    }

    /**
     * Used by both confirmReward and giveUpReward. A non-null body is passed to the view
     * unchanged, and a null body is treated as a failure with empty text.
     */
    private class OrderRewardCallBack extends CallbackHandler {

        @Override public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (null != data) {
                if (null != wycRewardView) {
                    wycRewardView.orderRewardSuccess(data);
                }
            } else {
                if (null != wycRewardView) {
                    wycRewardView.orderRewardFailed(0, "");
                }
            }
        }

        @Override public void onError(int c, String m) {
            super.onError(c, m);
            if (null != wycRewardView) {
                wycRewardView.orderRewardFailed(c, m);
            }
        }

        @Override public void onFailure(Throwable t) {
            super.onFailure(t);
            if (null != wycRewardView) {
                wycRewardView.orderRewardFailed(0, t.toString());
            }
        }
    }

}
