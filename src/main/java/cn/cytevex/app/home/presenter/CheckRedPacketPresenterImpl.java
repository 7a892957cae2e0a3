/*
 * Asks the server whether a red packet should be offered for an order and, if so, passes its
 * title, text, small image and action id to the attached view. checkRedPacket sends the request
 * and CheckRedPacketCallBack checks the reply. The callback shows nothing unless the
 * showSharePacket flag is true and all four fields are present and usable. sharePacketNotify sends
 * a separate notice about a share, and its reply is only logged. viewAttach and viewDetach set and
 * clear the view that both callbacks use.
 */
package cn.cytevex.app.home.presenter;

import android.text.TextUtils;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.home.view.ICheckRedPacketView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckRedPacketPresenterImpl extends HelperUtil implements ICheckRedPacketPresenter {

    /**
     * Set by viewAttach and cleared by viewDetach. Callbacks check it for null, so a reply that
     * arrives after detach is dropped.
     */
    ICheckRedPacketView checkRedPacketView;

    @Override
    public void checkRedPacket(long orderId, String cityName, int orderType) {
        // Reads the session token from the stored user. The reply comes back asynchronously to a
        // new CheckRedPacketCallBack that holds this order id.
        getApi().checkRedPacket(getDBHelper().getUser().getSessionToken(), orderId, cityName, orderType,
                new CheckRedPacketCallBack(orderId)
        );
    }

    @Override
    public void sharePacketNotify(long orderId, int actionId, long sharerId) {
        // The city comes from the UserLocation singleton when the call is made, not from a
        // parameter.
        getApi().sharePacketNotify(getDBHelper().getUser().getSessionToken(), orderId, actionId, sharerId, UserLocation.getInstance().getCityName(),
                new SharePacketNotifyCallBack()
        );
    }

    @Override
    public void viewAttach(ICheckRedPacketView view) {
        this.checkRedPacketView = view;
    }

    @Override
    public void viewDetach() {
        checkRedPacketView = null;
    }

    private class CheckRedPacketCallBack extends CallbackHandler {
        long orderId;

        public CheckRedPacketCallBack(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // A missing or false showSharePacket ends handling quietly. For example,
                // {"showSharePacket":true,"title":"A","text":"B","smallImg":"u","actionId":3}
                // reaches showRedPacket("A","B","u",3).
                if (data.has("showSharePacket")
                        && data.getBoolean("showSharePacket")) {
                    String title = "";
                    String text = "";
                    String smallImg = "";
                    // -1 is the starting value and also the value that is rejected, so an actionId
                    // of -1 counts the same as a missing one.
                    int actionId = -1;
                    if (data.has("title")
                            && !TextUtils.isEmpty(data.getString("title"))) {
                        title = data.getString("title");
                    } else {
                        // Each required field acts as a gate: the first one that is missing or
                        // empty returns before the view is touched, so the view never gets a
                        // partial packet.
                        return;
                    }
                    if (data.has("text")
                            && !TextUtils.isEmpty(data.getString("text"))) {
                        text = data.getString("text");
                    } else {
                        return;
                    }
                    if (data.has("smallImg")
                            && !TextUtils.isEmpty(data.getString("smallImg"))) {
                        smallImg = data.getString("smallImg");
                    } else {
                        return;
                    }
                    if (data.has("actionId")
                            && data.getInt("actionId") != -1) {
                        actionId = data.getInt("actionId");
                    } else {
                        return;
                    }
                    // Checked only after every field has passed, because the view may have been
                    // detached while the request was in flight.
                    if (checkRedPacketView != null) {
                        checkRedPacketView.showRedPacket(title, text, smallImg, actionId);
                    }
                }
            } catch (JSONException e) {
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


    /**
     * Receives the share-notice reply. It calls the base handler first and then logs the outcome
     * under the tag "share", without reaching any view.
     */
    private class SharePacketNotifyCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            LogHelper.d("share", "onSuccess");
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.d("share", msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.d("share", throwable.getMessage());
        }
    }


}
