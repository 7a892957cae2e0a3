/*
 * Starts a WeChat payment as soon as it opens, using the fee, type, orderId, orderWay and
 * orderInfo extras. It shows the price and turns the fee into a whole number of hundredths. For
 * types in a fixed list it builds the request from the prepared order, and for any other type it
 * calls pay with an order id prefixed by the type. The SDK result reaches onResp, which either
 * hands payStatus back to the caller or, for type R, notifies the server first. On every resume
 * after the first, the activity also asks the server for the payment status and finishes once the
 * order is paid.
 */
package cn.cytevex.app.wxapi;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PayUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.pay.wxpay.WXPayActivity;
import cn.cytevex.pay.wxpay.listener.WXPayListener;
import cn.cytevex.ui.widget.progress.Progress;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/WXPay/WXPayEntryActivity")
public class WXPayEntryActivity extends WXPayActivity implements IWXAPIEventHandler {

    private static String TAG = "Cytevex -- WXPayEntryActivity";

    /**
     * Maps the type extra to the order type sent with queryPaymentStatus; types with no entry
     * here, such as "T" or "R", leave orderType null, and onResume then skips the query.
     */
    private static HashMap<String, String> KEY_MAP = new HashMap<>(0);

    static {
        KEY_MAP.put("S", "sfc");
        KEY_MAP.put("TAXI", "taxi");
        KEY_MAP.put("O", "wyc");
        KEY_MAP.put("P", "pingbus");
        KEY_MAP.put("PAOTUI", "paotui");
        KEY_MAP.put("M", "mybalance");
        KEY_MAP.put("FCB", "buyfuelcard");
        KEY_MAP.put("FCR", "rechargefuelcard");
        KEY_MAP.put("EBIKE", "mangoebike");
        KEY_MAP.put("INTERCITY", "intercity");
    }

    /**
     * Both helpers cast the Application object, so the activity must run inside
     * CytevexApplication; any other Application class makes the cast throw ClassCastException.
     */
    private ServerApi getApi() {
        return ((CytevexApplication) getApplication()).getServerApi();
    }

    private DbHelper getDBHelper() {
        return ((CytevexApplication) getApplication()).getDBHelper();
    }

    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.tv_detail_pay_price)
    TextView tvProductPrice;
    private Progress progressDialog;
    private IWXAPI msgApi;
    /**
     * False until the first onResume has run, so only later resumes, such as returning after
     * another screen covered this one, query the payment status.
     */
    private boolean isResume = false;
    /**
     * Set by payMoney and cleared by onResp or by a pay callback with code -1; while it is true,
     * payMoney does nothing, so a repeated call can't launch a second payment.
     */
    private boolean isPaying = false;
    /**
     * Holds the fee text from the intent until onCreate converts it into a whole-number string of
     * hundredths.
     */
    private String mFee;
    private String mType;
    private String orderType;
    private String mOrderId;//订单号
    /**
     * -1 when the extra is absent; passed unchanged to queryPaymentStatus.
     */
    private int orderWay;
    /**
     * Written only by payResult for type R, with 1 meaning success and -1 meaning failure;
     * RechargeCallBack reads it to pick its toast.
     */
    private int status;//充值回调支付结果

    @OnClick(R.id.ib_back)
    public void toBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_pay);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.title_wx_pay));

        // mOrderInfo is not declared here, so it comes from WXPayActivity; it may be null, and
        // only types outside the fixed list accept that.
        mOrderInfo = (UnifiedOrderBean) getIntent().getSerializableExtra("orderInfo");
        mFee = getIntent().getStringExtra("fee");
        // Without a fee the activity closes at once, with no toast and no result set.
        if (TextUtils.isEmpty(mFee)) {
            finish();
        } else {
            tvProductPrice.setText("￥" + mFee);
            // Converts the price into hundredths: "25.5" gives 2550.0, and DecimalFormat("0")
            // rounds it to the whole number "2550". Fee text that is not a number makes
            // parseDouble throw NumberFormatException, and nothing here catches it.
            Double dFee = Double.parseDouble(mFee) * 100;
            mFee = new DecimalFormat("0").format(dFee);
            mType = getIntent().getExtras().getString("type");
            orderType = KEY_MAP.get(mType);
            Log.e("---Pay", "payType = "+mType);
            Log.e("---Pay", "orderType = "+orderType);
            mOrderId = getIntent().getStringExtra("orderId");
            orderWay = getIntent().getIntExtra("orderWay", -1);
            Log.e("---Pay", "orderWay = "+orderWay);

            // An empty type is rejected first. The fixed list of types then requires the prepared
            // order info, while any other type only requires a fee.
            if (TextUtils.isEmpty(mType)) {
                //参数错误
                handleParamsError();
            } else {
                // 订单支付
                if (mType.equals("S") || mType.equals("TAXI") || mType.equals("O") || mType.equals("P") || mType.equals("T") || mType.equals("PAOTUI")
                        || mType.equals("M") || mType.equals("FCB") || mType.equals("FCR") || mType.equals("EBIKE") || mType.equals("INTERCITY")) {
                    //参数错误
                    if (mOrderInfo == null) {
                        handleParamsError();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(mFee)) {
                        handleParamsError();
                        return;
                    }
                }
                // Created with no app id, then registered with the id from the order info when one
                // is present.
                msgApi = WXAPIFactory.createWXAPI(this, null);

                if (mOrderInfo == null) {
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                } else {
                    msgApi.registerApp(mOrderInfo.getAppId());
                }
                // handleIntent lets a launch intent that already carries a WeChat response reach
                // onResp, and setMsgApi passes the same instance to the WXPayActivity base.
                msgApi.handleIntent(getIntent(), this);
                setMsgApi(msgApi);
                // Only errCode -1 is handled here: it clears isPaying so payMoney can run again
                // and shows errStr. Other codes are ignored by this listener.
                setPayListener(new WXPayListener() {
                    @Override
                    public void payCallBack(int errCode, String errStr) {
                        if(errCode == -1){
                            isPaying = false;
                            ToastUtils.error(errStr);
                        }
                    }
                });
                payMoney();
            }
        }
    }

    /**
     * Types in the fixed list build the request from mOrderInfo through genPayReq. Any other type,
     * R included, calls pay with a description and the type prefixed to the order id; for example,
     * type R and id 88 give "R88", with mFee already in hundredths.
     */
    public void payMoney() {
        if (!isPaying) {
            isPaying = true;
            if (mType.equals("S") || mType.equals("TAXI") || mType.equals("O") || mType.equals("P") || mType.equals("T") || mType.equals("PAOTUI")
                    || mType.equals("M") || mType.equals("FCB") || mType.equals("FCR") || mType.equals("EBIKE") || mType.equals("INTERCITY")) {
                genPayReq();
            } else {
                // 支付
                String payOrderId = String.valueOf(mOrderId);
                if (TextUtils.isEmpty(mType)) {
                    payOrderId = "O" + payOrderId;
                } else {
                    payOrderId = mType + payOrderId;
                }
                pay(getString(R.string.app_name) + "-" + PayUtils.getPayDescribe(mType), payOrderId, mFee);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on the first resume, and also when no user is stored, when the order id is null
        // or "-1", or when the type has no KEY_MAP entry.
        if(isResume && getDBHelper().getUser() != null && mOrderId != null && orderType != null && !"-1".equals(mOrderId)) {
            showProgressDialog();
            getApi().queryPaymentStatus(getDBHelper().getUser().getSessionToken(),mOrderId,orderType, orderWay, new QueryPaymentStatusCallBack());
        }
        // Set only after the check, so the resume that follows onCreate never queries the server.
        isResume = true;
    }

    /**
     * Shows the parameter-error toast and closes without setting a result.
     */
    private void handleParamsError() {
        ToastUtils.error(getString(R.string.toast_pay_params_error));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // msgApi is still null if onCreate stopped early, and a later intent is then ignored;
        // otherwise the SDK reads the intent and calls onResp for a pay response.
        if (msgApi != null) {
            msgApi.handleIntent(intent, this);
            setMsgApi(msgApi);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cleared for every response, but only pay responses go on to payResult, with "weixin" as
        // the channel.
        isPaying = false;
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            payResult(baseResp.errCode, baseResp.errStr, "weixin");
        }
    }

    /**
     * For any type except R, the caller gets RESULT_OK with payStatus set to the SDK code and
     * errorMsg, and the activity finishes. For R, codes 0 and -1 notify the server and leave
     * RechargeCallBack to finish, while -2 and unknown codes only show a toast and keep the
     * activity open.
     */
    void payResult(int status, String errorMsg, String payType) {
        if (!TextUtils.isEmpty(mType)) {
            final Intent data = new Intent();
            if (!mType.equals("R")) {
                data.putExtra("payStatus", status);
                data.putExtra("errorMsg", errorMsg);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // The parameter status shadows the field, so the field is written as this.status,
                // and RechargeCallBack reads it later.
                switch (status) {
                    case 0:
                        // 成功
                        this.status = 1;
                        // Sends the order id, the status as text ("1" or "-1"), the current time
                        // in milliseconds and the channel.
                        getApi().rechargeNotify(getDBHelper().getUser().getSessionToken(), String.valueOf(mOrderId),
                                String.valueOf(this.status), String.valueOf(new Date().getTime()), payType, new RechargeCallBack());
                        break;
                    case -1:
                        // 失败
                        this.status = -1;
                        getApi().rechargeNotify(getDBHelper().getUser().getSessionToken(), String.valueOf(mOrderId),
                                String.valueOf(this.status), String.valueOf(new Date().getTime()), payType, new RechargeCallBack());
                        break;
                    case -2:
                        // 取消
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                        break;
                    default:
                        // 未知
                        ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                        break;
                }
            }
        }
    }
    /**
     * Returns early while the activity is finishing, so no dialog is added to a closing screen.
     * Any earlier dialog is removed first so that only one shows, and commitAllowingStateLoss lets
     * the add go through even after the state has been saved.
     */
    public void showProgressDialog() {
        if (this.isFinishing()) {
            return;
        }
        removeProgressDialog();
        progressDialog = new Progress();
        progressDialog.setDetail("加载中...");
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(progressDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Does nothing when no dialog is showing, so every callback path can call it;
     * dismissAllowingStateLoss avoids the exception that a plain dismiss raises after the state
     * has been saved.
     */
    public void removeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Handles the answer to the onResume query and removes the dialog on success, error and
     * failure alike. Only paymentStatus 1 with a type other than R ends the activity, reporting
     * payStatus 0 and an empty errorMsg, the same extras payResult sends for code 0; any other
     * answer leaves the screen open.
     */
    class QueryPaymentStatusCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                if (data.has("paymentStatus") && data.getInt("paymentStatus") == 1) {
                    if (!mType.equals("R")) {
                        final Intent intent = new Intent();
                        intent.putExtra("payStatus", 0);
                        intent.putExtra("errorMsg", "");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            } catch (JSONException e) {
                // A paymentStatus that can't be read is only logged, and the activity stays open.
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onError(int rc, String err) {
            super.onError(rc, err);
            removeProgressDialog();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
        }
    }

    /**
     * Server success, server error and network failure all end the same way: a toast chosen by the
     * status field, where 1 means success, then RESULT_OK with an empty intent, so for recharges
     * the caller gets no payStatus extra.
     */
    class RechargeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (status == 1) {
                ToastUtils.success(getString(R.string.text_weixin_pay_success));
            } else {
                ToastUtils.error(getString(R.string.text_weixin_pay_fail));
            }

            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);

            if (status == 1) {
                ToastUtils.success(getString(R.string.text_weixin_pay_success));
            } else {
                ToastUtils.error(getString(R.string.text_weixin_pay_fail));
            }

            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(int rc, String err) {
            super.onError(rc, err);
            if (status == 1) {
                ToastUtils.success(getString(R.string.text_weixin_pay_success));
            } else {
                ToastUtils.error(getString(R.string.text_weixin_pay_fail));
            }

            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
