package cn.cytevex.app.biz.legwork;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.cytevex.statelayout.StateLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 跑腿订单支付
 */
@Route(path = "/BizLegwork/LegworkOrderPayActivity")
public class LegworkOrderPayActivity extends ActionBarActivity implements View.OnClickListener, StateLayout.OnViewRefreshListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell an
     * Alipay result from a WeChat result.
     */
    public static final int RQ_ALIPAY = 1000;
    public static final int RQ_WXPAY = 2000;
    private StateLayout stateLayout;
    private TextView tv_pay_confirm;
    private RelativeLayout pay_zfb;
    private RelativeLayout pay_wx;
    private RadioButton rb_zfb;
    private RadioButton rb_wx;
    private RadioButton rb_cache;
    private TextView tv_order_time;
    private TextView tv_cf_address;
    private TextView tv_cf_contact;
    private TextView tv_md_address;
    private TextView tv_md_contact;
    /**
     * Read from the launching intent (0 if absent) and sent with orderId to the detail request and
     * to deleteLegworkOrder.
     */
    private int orderWay;
    private TextView tv_action_sub;
    private TextView tv_yf_price;
    private TextView tv_sf_price;
    private TextView tv_sub_price;
    private LinearLayout ll_sub;
    private TextView tv_zfb;
    private TextView tv_wx;
    private TextView tv_sub_area;
    private TextView tv_tipfee_price;
    private LinearLayout layout_tipfee;
    private long orderId;

    /**
     * The two values payType can hold; goToPay switches on them to choose which signing request to
     * send.
     */
    private final int A_LI_PAY = 1;
    private final int WEI_XIN_PAY = 2;

    /**
     * Starts at -1, but initView sets it to A_LI_PAY together with rb_cache = rb_zfb, so Alipay is
     * the default; a value matching neither constant makes goToPay do nothing.
     */
    private int payType = -1;
    private LegworkOrder currentLegworkOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData because initData uses stateLayout.
        setContentView(R.layout.activity_legwork_order_pay);
        initView();
        initData();
    }

    private void initData() {
        orderId = getIntent().getLongExtra("orderId", 0);
        orderWay = getIntent().getIntExtra("orderWay", 0);
        stateLayout.showLoadingView();
        // The result arrives in DetailCallBack; refreshClick sends the same request again after an
        // error.
        getApi().getLegworkOrderDetail(getDBHelper().getUser().getSessionToken(), orderId, orderWay, new DetailCallBack());
    }

    /**
     * Masks the middle four digits: "13812345678" becomes "138****5678". Anything shorter than 11
     * characters returns an empty string, and characters after the eleventh are dropped.
     */
    private String formatTel(String Tel) {
        if (TextUtils.isEmpty(Tel)) return "";
        if (Tel.length() >= 11) {
            return Tel.substring(0, 3) + "****" + Tel.substring(7, 11);
        } else {
            return "";
        }
    }

    /**
     * "cf" selects the start fields and "md" the end fields; any other type leaves all three parts
     * empty and returns "". Empty parts are skipped, and only the street address gets a "·"
     * prefix, so city "A", district "B", address "C" gives "AB·C".
     */
    private String getAddress(LegworkOrder info, String type) {
        StringBuffer sb = new StringBuffer();
        String city = "";
        String district = "";
        String address = "";
        switch (type) {
            case "cf":
                city = TextUtils.isEmpty(info.getStartCity()) ? "" : info.getStartCity();
                district = TextUtils.isEmpty(info.getStartDistrict()) ? "" : info.getStartDistrict();
                address = TextUtils.isEmpty(info.getStartAddress()) ? "" : "·" + info.getStartAddress();
                break;
            case "md":
                city = TextUtils.isEmpty(info.getEndCity()) ? "" : info.getEndCity();
                district = TextUtils.isEmpty(info.getEndDistrict()) ? "" : info.getEndDistrict();
                address = TextUtils.isEmpty(info.getEndAddress()) ? "" : "·" + info.getEndAddress();
                break;
        }
        return sb.append(city).append(district).append(address).toString();
    }

    private void initView() {
        setDefaultBar(getString(R.string.legworkpay_title_order_online_pay));
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
        rb_zfb = (RadioButton) findViewById(R.id.rb_zfb);
        // rb_cache always points at the checked radio button so changePay can uncheck it when
        // another is chosen.
        rb_cache = rb_zfb;
        payType = A_LI_PAY;
        rb_wx = (RadioButton) findViewById(R.id.rb_wx);
        pay_zfb = (RelativeLayout) findViewById(R.id.pay_zfb);
        pay_zfb.setOnClickListener(this);
        pay_wx = (RelativeLayout) findViewById(R.id.pay_wx);
        pay_wx.setOnClickListener(this);
        tv_pay_confirm = (TextView) findViewById(R.id.tv_pay_confirm);
        tv_pay_confirm.setOnClickListener(this);

        tv_cf_address = (TextView) findViewById(R.id.tv_cf_address);
        tv_cf_contact = (TextView) findViewById(R.id.tv_cf_contact);

        tv_md_address = (TextView) findViewById(R.id.tv_md_address);
        tv_md_contact = (TextView) findViewById(R.id.tv_md_contact);

        tv_order_time = (TextView) findViewById(R.id.tv_order_time);

        tv_action_sub = (TextView) findViewById(R.id.tv_action_sub);
        tv_action_sub.setOnClickListener(this);
        // Starts with the down arrow; onClick swaps it for the up arrow whenever it makes ll_sub
        // visible.
        setRightDrawable(R.drawable.iv_down);

        tv_yf_price = (TextView) findViewById(R.id.tv_yf_price);
        tv_sub_price = (TextView) findViewById(R.id.tv_sub_price);

        tv_sf_price = (TextView) findViewById(R.id.tv_sf_price); //实付价格

        ll_sub = (LinearLayout) findViewById(R.id.ll_sub);

        tv_zfb = (TextView) findViewById(R.id.tv_zfb);
        tv_wx = (TextView) findViewById(R.id.tv_wx);

        tv_sub_area = (TextView) findViewById(R.id.tv_sub_area);

        tv_tipfee_price = (TextView) findViewById(R.id.tv_tipfee_price);

        layout_tipfee = (LinearLayout) findViewById(R.id.layout_tipfee);
    }

    private void setRightDrawable(int resouceId) {
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set here or
        // the icon would not appear; 20 by 20 is in pixels.
        Drawable right=getBaseContext().getResources().getDrawable(resouceId);
        right.setBounds(0, 0, 20, 20);
        tv_action_sub.setCompoundDrawables(null, null, right, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_confirm:
                goToPay();
                break;
            case R.id.tv_action_sub:
                // Each click flips ll_sub between GONE and VISIBLE and swaps the arrow to match.
                if (ll_sub.getVisibility() == View.GONE) {
                    setRightDrawable(R.drawable.iv_up);
                    ll_sub.setVisibility(View.VISIBLE);
                } else {
                    setRightDrawable(R.drawable.iv_down);
                    ll_sub.setVisibility(View.GONE);
                }
                break;
            case R.id.pay_zfb:
                // changePay only updates the radio buttons, so payType has to be set alongside it
                // to keep the two in step.
                changePay(rb_zfb);
                payType = A_LI_PAY;
                break;
            case R.id.pay_wx:
                changePay(rb_wx);
                payType = WEI_XIN_PAY;
                break;
        }
    }

    private void goToPay() {
        String token = getDBHelper().getUser().getSessionToken();
        // An actual fee of zero skips payment entirely and goes straight to the success handling.
        if (currentLegworkOrder.getPayActualFee().doubleValue() == 0) {
            //支付成功后的逻辑处理
            toDoAfterPaySuccess();
        } else {
            long orderId = currentLegworkOrder.getOrderId();
            int orderWay = currentLegworkOrder.getOrderWay();
            final Intent intent = new Intent();
            // Extras carried to whichever pay activity the signing callback starts; the callbacks
            // add "orderInfo" and set the target class.
            intent.putExtra("fee", String.valueOf(currentLegworkOrder.getPayActualFee()));
            intent.putExtra("type", "PAOTUI");
            intent.putExtra("orderId", orderId + "");
            intent.putExtra("orderWay", currentLegworkOrder.getOrderWay());
            switch (payType) {
                case A_LI_PAY:
                    showProgressDialog(getString(R.string.text_is_loading));
                    getApi().signLegworkOrderInfoAli(token, orderId, orderWay, new SignOrderInfoCallback(intent));
                    break;
                case WEI_XIN_PAY:
                    // When checkWxPayEnable returns false, no progress dialog is shown and no
                    // signing request is sent.
                    if (AndyUtils.checkWxPayEnable(this)) {
                        showProgressDialog(getString(R.string.text_is_loading));
                        getApi().signLegworkOrderInfoWX(token, orderId, orderWay, new UnifiedOrderCallback(intent));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unchecks the previous button before checking the new one; choosing the already selected
     * method unchecks and rechecks it, so it stays checked.
     */
    private void changePay(RadioButton rb) {
        rb_cache.setChecked(false);
        rb.setChecked(true);
        rb_cache = rb;
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        getApi().getLegworkOrderDetail(getDBHelper().getUser().getSessionToken(), orderId, orderWay, new DetailCallBack());
    }

    @Override
    public void loginClick() {

    }

    /**
     * Uses the orderId and orderWay fields from the intent. Any status other than -10 routes to
     * the evaluation screen with those two values, and the activity finishes in both cases.
     */
    private void toDoAfterPaySuccess() {
        getDBHelper().deleteLegworkOrder(orderId, orderWay);
        if (this.currentLegworkOrder.getOrderStatus().intValue() != -10) {
            //处理完成后跳转到跑腿订单的评论页面
            Bundle bundle = new Bundle();
            bundle.putLong("orderId", orderId);
            bundle.putInt("orderWay", orderWay);
            ARouterUtil.router(this, "/LegWork/ErrandEvaluationActivity", bundle);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RQ_ALIPAY:
                if (resultCode == RESULT_OK) {
                    PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
                    int payStatus = data.getIntExtra("payStatus", -1);
                    if (payStatus == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                        return;
                    }
                    if (payResult == null) {
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                        return;
                    } else {

                        // Statuses other than 0 and 1 reach the break without a toast or any state
                        // change.
                        if (payStatus == 0 || payStatus == 1) {
                            ToastUtils.success(getString(R.string.text_ali_pay_success));
                            //支付成功后的逻辑处理
                            toDoAfterPaySuccess();
                            return;
                        }
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;
            case RQ_WXPAY:
                if (resultCode == RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    if (payStatus == 0) {
                        ToastUtils.success(getString(R.string.text_weixin_pay_success));
                        //支付成功后的逻辑处理
                        toDoAfterPaySuccess();
                        return;
                    } else if (payStatus == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            // A non-empty error message is appended after a full-width comma.
                            msg += "，" + errorMsg;
                        }
                        ToastUtils.error(msg);
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;
        }
    }

    class DetailCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            Gson gson = new Gson();
            // The whole response object is mapped straight onto LegworkOrder by Gson.
            currentLegworkOrder = gson.fromJson(data.toString(), LegworkOrder.class);
            if (currentLegworkOrder == null) {
                ToastUtils.error(R.string.toast_legwork_order_not_exist);
                finish();
            }
            // createdTime is treated as epoch milliseconds and shown as year.month.day
            // hour:minute.
            tv_order_time.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(currentLegworkOrder.getCreatedTime())));
            tv_cf_address.setText(getAddress(currentLegworkOrder, "cf"));
            tv_cf_contact.setText(currentLegworkOrder.getCustomerName() + " " + formatTel(currentLegworkOrder.getCustomerPhone()));

            tv_md_address.setText(getAddress(currentLegworkOrder, "md"));
            tv_md_contact.setText(currentLegworkOrder.getReceiverName() + " " + formatTel(currentLegworkOrder.getReceiverPhone()));

            // A status of -10 with a positive fee picks the legworkpay_wyj label; every other case
            // picks legworkpay_psf.
            if (currentLegworkOrder.getOrderStatus() == -10 && currentLegworkOrder.getPayActualFee() > 0) {
                tv_sub_area.setText(getString(R.string.legworkpay_wyj));
            } else {
                tv_sub_area.setText(getString(R.string.legworkpay_psf));
            }

            // The payable line and the actual paid line both show getPayActualFee.
            tv_yf_price.setText(String.format(getString(R.string.legworkpay_price), currentLegworkOrder.getPayActualFee()));
            tv_sf_price.setText(String.format(getString(R.string.legworkpay_price), currentLegworkOrder.getPayActualFee()));
            // At status -10 the sub line shows the actual fee; otherwise it shows the order cost.
            tv_sub_price.setText(String.format(getString(R.string.legworkpay_price), (currentLegworkOrder.getOrderStatus() == -10? currentLegworkOrder.getPayActualFee() : currentLegworkOrder.getOrderCost())));

            //小费大于0且订单状态不为-10时显示小费，反之不显示。
            layout_tipfee.setVisibility((currentLegworkOrder.getTipsFee()>0 && currentLegworkOrder.getOrderStatus()!= -10)?View.VISIBLE:View.GONE);
            // The tip text is filled even when layout_tipfee is hidden.
            tv_tipfee_price.setText(String.format(getString(R.string.legworkpay_price), currentLegworkOrder.getTipsFee()));
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            removeProgressDialog();
            stateLayout.showErrorView();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            stateLayout.showErrorView();
        }
    }

    /**
     * Receives the intent built in goToPay, adds the signed order string and launches
     * ALiPayActivity under RQ_ALIPAY; each of its outcomes first dismisses the progress dialog
     * opened by goToPay.
     */
    class SignOrderInfoCallback extends CallbackHandler {
        private Intent intent;

        public SignOrderInfoCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            String result = ParseHelper.parseSignOrderInfo(data);
            // An empty parse result is treated as a failed signing, and no pay screen is opened.
            if (!TextUtils.isEmpty(result)) {
                this.intent.putExtra("orderInfo", result);
                this.intent.setClass(LegworkOrderPayActivity.this, ALiPayActivity.class);
                startActivityForResult(this.intent, RQ_ALIPAY);
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("支付宝支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_alipay_error));
        }
    }

    /**
     * The WeChat counterpart of SignOrderInfoCallback: it puts the parsed UnifiedOrderBean into
     * the intent and launches WXPayEntryActivity under RQ_WXPAY.
     */
    class UnifiedOrderCallback extends CallbackHandler {

        private Intent intent;

        public UnifiedOrderCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.e("tag", "data: " + data.toString());
            UnifiedOrderBean unifiedOrderBean = ParseHelper.parseUnifiedOrder(data);
            // A null bean means the response could not be parsed, so an error toast is shown
            // instead of the pay screen.
            if (unifiedOrderBean != null) {
                this.intent.putExtra("orderInfo", unifiedOrderBean);
                this.intent.setClass(LegworkOrderPayActivity.this, WXPayEntryActivity.class);
                startActivityForResult(this.intent, RQ_WXPAY);
            } else {
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("微信支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_wx_pay_error));
        }
    }

}
