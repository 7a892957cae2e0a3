/*
 * Asks the server whether the Alipay merchant signing check passes and reports the outcome to an
 * attached view. A response counts as success only when it carries no "result" object; a "result"
 * object, a network failure or a server error all report failure. viewDetach clears the view, and
 * each callback checks it for null, so late responses are dropped.
 */
package cn.cytevex.app.pay.presenter;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.pay.view.IAlipaySignCheckView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

/**
 * 支付宝商户签约接口查询
 */

public class AlipaySignCheckPresenterImpl extends HelperUtil implements IAlipaySignCheckPresenter {

    static final String TAG = "Bmkp--" + AlipaySignCheckPresenterImpl.class.getSimpleName();
    IAlipaySignCheckView alipaySignCheckView;

    /**
     * 检查支付宝签约
     *
     * @param sessionToken 登录令牌
     */
    @Override
    public void alipaySignCheck(String sessionToken) {
        // A new handler is created for each call; it reads the current view field when the
        // response arrives.
        getApi().signQueryLocal(sessionToken, new CheckCallbackHandler());
    }

    @Override
    public void viewAttach(IAlipaySignCheckView alipaySignCheckView) {
        this.alipaySignCheckView = alipaySignCheckView;
    }

    @Override
    public void viewDetach() {
        alipaySignCheckView = null;
    }

    private class CheckCallbackHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            JSONObject errorObj = null;
            // A null body leaves errorObj null, so it is also reported as success.
            if (jsonObject != null) {
                errorObj = jsonObject.optJSONObject("result");
            }
            if (errorObj == null) {
                if (alipaySignCheckView != null) {
                    alipaySignCheckView.alipaySignCheckSuccess();
                }
            } else {
                if (alipaySignCheckView != null) {
                    // A present "result" object is treated as a failure with code 0 and the
                    // generic retry text; its contents are not read.
                    alipaySignCheckView.alipaySignCheckFailed(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
                }
            }

        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            if (alipaySignCheckView != null) {
                // Unlike the other failure paths, the server's own code and message are passed
                // through unchanged.
                alipaySignCheckView.alipaySignCheckFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (alipaySignCheckView != null) {
                alipaySignCheckView.alipaySignCheckFailed(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
            }
        }
    }
}
