/*
 * Shows one bus ticket order and lets the user pay for it through Alipay or WeChat. onCreate binds
 * the views and, when a user is logged in, fetches the ticket by the intent's orderId.
 * BusCallbackHandler parses the reply into ticket and only then calls init, which fills the price
 * rows and sets the default method. Tapping confirm asks the server to sign the order for the
 * chosen method; the matching callback starts the payment activity with a request code, and
 * onActivityResult reads the outcome, reporting Alipay results back to the server before the page
 * finishes. PAY_TYPE, set by row taps and the radio group, decides which branch runs.
 */
package cn.cytevex.app.biz.banche;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.models.NewTicket;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.ui.widget.imageview.MaterialCircularImageView;

import org.json.JSONObject;

/**
 * @Description: 车票支付页面
 */
public class BusTicketPayActivity extends ActionBarActivity {
    //请求码
    public static final int RQ_ALIPAY = 1000;
    /**
     * The two sign callbacks pass these codes to startActivityForResult, and onActivityResult
     * switches on them. They must stay distinct so the Alipay and WeChat outcomes are read by the
     * right branch.
     */
    public static final int RQ_WXPAY = 2000;
    /**
     * Holds the Alipay result status saved in onActivityResult so that
     * AlipayBusSyncResultCallback.onFailure can choose its toast. It stays null until an Alipay
     * result arrives with payStatus 0 and a non-null payResult.
     */
    protected String mAliPayResultStatus;
    @Bind(R.id.ll_youhui)
    LinearLayout llYouhui;
    @Bind(R.id.tv_pay_youhui)
    TextView tvPayYouhui;
    @Bind(R.id.view_Pay)
    View viewPay;
    @Bind(R.id.iv_pay_portrait)
    MaterialCircularImageView ivPayPortrait;
    @Bind(R.id.tv_rating)
    TextView tvRating;
    @Bind(R.id.ll_rating)
    LinearLayout llRating;
    @Bind(R.id.scrollView_pay)
    ScrollView scrollViewPay;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.tv_pay_car_num)
    TextView tvPayCarNum;
    @Bind(R.id.tv_pay_car_color)
    TextView tvPayCarColor;
    @Bind(R.id.tv_pay_real_price)
    TextView tvPayRealPrice;
    @Bind(R.id.ll_wallet) LinearLayout llWallet;
    @Bind(R.id.tv_pay_basic_price_name)
    TextView tvPayBasicPriceName;
    @Bind(R.id.tv_pay_basic_price)
    TextView tvPayBasicPrice;
    @Bind(R.id.tv_pay_kilo_price_name)
    TextView tvPayKiloPriceName;
    @Bind(R.id.tv_pay_kilo_price)
    TextView tvPayKiloPrice;
    @Bind(R.id.ll_distance_fee)
    LinearLayout llDistanceFee;
    @Bind(R.id.tv_wait_fee_name)
    TextView tvWaitFeeName;
    @Bind(R.id.tv_pay_wait_fee)
    TextView tvPayWaitFee;
    @Bind(R.id.ll_pay_wait_fee)
    LinearLayout llPayWaitFee;
    @Bind(R.id.tv_should_pay)
    TextView tvShouldPay;
    @Bind(R.id.tv_pay_carry_price_name)
    TextView tvPayCarryPriceName;
    @Bind(R.id.tv_pay_carry_price)
    TextView tvPayCarryPrice;
    @Bind(R.id.ll_other_fee)
    LinearLayout llOtherFee;
    @Bind(R.id.ll_real)
    RelativeLayout llReal;
    @Bind(R.id.ll_should_pay)
    LinearLayout llShouldPay;
    @Bind(R.id.tv_pay_total_show_yuan)
    TextView tvPayTotalShowYuan;
    @Bind(R.id.rl_payment)
    RelativeLayout rlPayment;
    @Bind(R.id.tv_pay_confirm)
    TextView tvPayConfirm;
    @Bind(R.id.rb_wallet)
    RadioButton rbWallet;
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;
    @Bind(R.id.rb_wechat)
    RadioButton rbWechat;
    @Bind(R.id.ll_wechat) LinearLayout llWechat;
    @Bind(R.id.ll_alipay) LinearLayout llaAlipay;
    @Bind(R.id.rg_payment) RadioGroup rgPayment;
    @Bind(R.id.iv_rating)ImageView ivRating;
    @Bind(R.id.view_rating) View viewRating;
    @Bind(R.id.tv_pay_tips) TextView tvPayTips;
    @Bind(R.id.cardview_payment) CardView cardViewPayment;
    @Bind(R.id.ll_dikou) LinearLayout llDikou;
    @Bind(R.id.tv_pay_dikou) TextView tvDikou;
    @Bind(R.id.ll_pay_dikou_fee) LinearLayout llPayDikouFee;
    @Bind(R.id.tv_pay_dikou_fee) TextView tvPayDikouFee;
    /**
     * Null until the detail request succeeds and parses; setTicketData and tvPay both read it.
     */
    private NewTicket ticket;
    /**
     * Set to "T" in init once a ticket has loaded, and sent as the type extra in tvPay.
     */
    private String  orderType;
    /**
     * Read from the starting intent, with -1 when the extra is absent, and used only for the
     * detail request. tvPay sends ticket.getId() instead of this value.
     */
    private int orderId;

    /**
     * -1 means no method chosen. The values 1, 2 and 3 must equal A_LI_PAY, WEI_XIN_PAY and
     * WALLET_PAY, because choosePay and the radio listener write bare numbers while tvPay switches
     * on the constants. init sets it to 1 before the user picks anything.
     */
    private int PAY_TYPE = -1;
    /**
     * These are final with constant initializers, which makes them compile-time constants that
     * tvPay can use as case labels.
     */
    private final int A_LI_PAY = 1;
    private final int WEI_XIN_PAY = 2;
    private final int WALLET_PAY = 3;

    /**
     * Tapping a whole row checks its radio button, scrolls the page to the bottom and records the
     * method. The buttons sit inside their rows, so the group is told which one, to uncheck the others.
     */
    @OnClick({R.id.ll_wallet, R.id.ll_alipay, R.id.ll_wechat})
    public void choosePay(View view) {
        // Once init has registered the group listener, check() also fires onCheckedChanged, which
        // writes the same value. Setting PAY_TYPE here as well keeps the choice correct if a row
        // is tapped before init has run.
        switch (view.getId()) {
            case R.id.ll_alipay:
                rgPayment.check(R.id.rb_alipay);
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                PAY_TYPE = 1;
                break;
            case R.id.ll_wechat:
                rgPayment.check(R.id.rb_wechat);
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                PAY_TYPE = 2;
                break;
            case R.id.ll_wallet:
                rgPayment.check(R.id.rb_wallet);
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                PAY_TYPE = 3;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Without a logged-in user only a toast appears and no request is sent, so ticket stays
        // null.
        if (getDBHelper().getUser()!=null){
            getData();
        }else{
            ToastUtils.error("请登录重试");
        }
    }

    private void getData(){
        showProgressDialog(getString(R.string.text_loading));
        // The value is -1 when the starting intent carries no orderId, and it is sent to the
        // server unchanged.
        orderId=getIntent().getIntExtra("orderId",-1);
        // The reply arrives in BusCallbackHandler, which removes the progress dialog shown above.
        getApi().busTicketDetails(getDBHelper().getUser().getSessionToken(),orderId,new BusCallbackHandler());

    }

    private void init() {
        ViewGuard.guard(tvPayConfirm);
        //  设置默认的选择
        PAY_TYPE = 1;
        if (ticket!=null){
            orderType="T";
            setTicketData();
        }
        // Registered after the ticket data is filled in. rb_alipay maps to 1 and rb_wechat to 2;
        // every other id, including rb_wallet, falls through to 3. Each change also scrolls the
        // page to the bottom.
        rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                if (checkedId == R.id.rb_alipay) {
                    PAY_TYPE = 1;
                } else if (checkedId == R.id.rb_wechat) {
                    PAY_TYPE = 2;
                } else {
                    PAY_TYPE = 3;
                }
            }
        });
    }

    private void setTicketData() {
        setDefaultBar(R.string.text_trip_pay_title);
        // The wallet row and its button are hidden for tickets, so only Alipay and WeChat are left
        // on screen to choose.
        llWallet.setVisibility(View.GONE);
        rbWallet.setVisibility(View.GONE);
        tvPayConfirm.setVisibility(View.VISIBLE);
        PictureUtil.setBackground(llRating,null);
        ivRating.setVisibility(View.GONE);
        viewRating.setVisibility(View.GONE);
        // The shared layout's labels carry ticket data: the rating label shows the driver name,
        // the driver-name label shows the departure date and time, and the car-color label shows
        // the line name after its prefix.
        tvRating.setText(ticket.getRun().getDriver_name());
        tvDriverName.setText(ticket.getRun().getDepart_date()+" "+ticket.getRun().getDepart_time());
        tvPayCarNum.setText(ticket.getRun().getCar_plate());
        tvPayCarColor.setText(getString(R.string.text_bus_line_name)+ticket.getLine().getName());
        tvPayRealPrice.setText(getString(R.string.text_RMB)+ticket.getTotal_price());
        tvPayBasicPriceName.setText(R.string.text_piaojia);
        tvPayBasicPrice.setText(getString(R.string.text_RMB)+ticket.getTotal_price());
        // The distance-fee row is reused for the newcoupon balance. With a balance of 5 it shows
        // the discount title and text_jian_rmb followed by 5; with 0 or less the row is hidden.
        if (ticket.getNewcoupon_balance()>0){
            llDistanceFee.setVisibility(View.VISIBLE);
            tvPayKiloPriceName.setText(getString(R.string.text_discount));
            tvPayKiloPrice.setText(getString(R.string.text_jian_rmb)+ticket.getNewcoupon_balance());
        }else{
            llDistanceFee.setVisibility(View.GONE);
        }

        // This check has no else branch, so when the balance is 0 or less the deduction row keeps
        // the visibility set in the layout.
        if (ticket.getBalance()>0){
            llPayDikouFee.setVisibility(View.VISIBLE);
            tvPayDikouFee.setText(getString(R.string.text_jian_rmb)+ticket.getBalance());
        }
        tvWaitFeeName.setText(getString(R.string.text_shifu));
        tvPayWaitFee.setText(getString(R.string.text_RMB)+ticket.getPayable());//要支付的
        // The rows not used for tickets are hidden, leaving the total, coupon, deduction and
        // payable amounts visible.
        llShouldPay.setVisibility(View.GONE);
        llYouhui.setVisibility(View.GONE);
        llOtherFee.setVisibility(View.GONE);
        llReal.setVisibility(View.GONE);
        viewPay.setVisibility(View.GONE);
        llDikou.setVisibility(View.GONE);
        scrollViewPay.setVisibility(View.VISIBLE);
        tvPayConfirm.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_pay_confirm)
    public void tvPay(View view) {
        String sessionToken = getDBHelper().getUser().getSessionToken();
        // The order id sent is ticket.getId(), a long, which shadows the int field read from the
        // intent.
        long orderId = ticket.getId();
        // This Intent carries fee, orderId and type to whichever payment activity the sign
        // callback later starts. The callback adds orderInfo and the target class before starting
        // it.
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(ticket.getPayable()));
        intent.putExtra("orderId", String.valueOf(ticket.getId()));
        intent.putExtra("type", orderType);//车票的代码是T
        switch (PAY_TYPE) {
            case -1:
                ToastUtils.warning(getString(R.string.text_choose_one_pay_type));
                break;
            case A_LI_PAY:
                showProgressDialog(getString(R.string.text_is_loading));
                getApi().signBusOrderInfoAli(sessionToken, orderId, new
                        SignBusOrderInfoCallback(intent));
                break;
            case WEI_XIN_PAY:
                // When AndyUtils.checkWxPayEnable returns false, no dialog is shown and no request
                // is sent.
                if (AndyUtils.checkWxPayEnable(this)) {
                    showProgressDialog(getString(R.string.text_is_loading));
                    getApi().signBusOrderInfoWX(sessionToken, orderId, new
                            UnifiedBusOrderCallback(intent));
                }
                break;
            case WALLET_PAY://钱包支付
                showProgressDialog(getString(R.string.text_pay_apostrophe));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For Alipay, only RESULT_OK with payStatus 0 and a non-null payResult goes on to report
        // the result to the server. A payStatus of 2 shows the canceled toast; any other value,
        // including the -1 default for a missing extra, shows the failure toast.
        switch (requestCode) {
            case RQ_ALIPAY: {
                if (resultCode == Activity.RESULT_OK) {
                    PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
                    int payStatus = data.getIntExtra("payStatus", -1);
                    if (payStatus == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payStatus == 0) {
                        if (payResult != null) {
                            // Saved so the sync callback's onFailure can choose between the
                            // unknown-result toast and the error toast.
                            mAliPayResultStatus = payResult.getResultStatus();
                            getApi().alipayBusSyncResult(getDBHelper().getUser().getSessionToken(),
                                    payResult.getResultStatus(),
                                    payResult.getResult(),
                                    payResult.getMemo(),
                                    payResult.getResponseStr(),
                                    new AlipayBusSyncResultCallback());
                        } else {
                            ToastUtils.error(getString(R.string.toast_alipay_fail));
                        }
                    } else {
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;
            }
            // WeChat results are not reported to the server here. A payStatus of 0 shows success
            // and closes the page, and -2 shows the cancel toast. Any other value shows the fail
            // text with errorMsg appended after a full-width comma when errorMsg is not empty; for
            // example, errorMsg "x" gives the fail text, then "，", then "x".
            case RQ_WXPAY:
                if (resultCode == Activity.RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    if (payStatus == 0) {
                        ToastUtils.success(getString(R.string.text_weixin_pay_success));
                        finish();
                    } else if (payStatus == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            msg = msg + "，" + errorMsg;
                        }
                        ToastUtils.error(msg);
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;
        }
    }

    /**
     * Handles the server's answer to the reported Alipay result. Only onSuccess closes the page;
     * the error paths only show a toast.
     */
    class AlipayBusSyncResultCallback extends CallbackHandler {

        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_ali_pay_success));
            finish();
        }

        @Override
        public void onError(int status, String message) {
            super.onError(status, message);
            ToastUtils.error(getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            // Chooses the toast from the status saved in onActivityResult: "9000" gives the
            // unknown-result toast, and any other value gives the error toast.
            if (mAliPayResultStatus.equals("9000")) {
                ToastUtils.error(getString(R.string.toast_alipay_unknown));
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }
    }

    /**
     * Receives the signed WeChat order and parses it into a UnifiedOrderBean. On success it puts
     * the bean into the Intent built in tvPay and starts WXPayEntryActivity with RQ_WXPAY; a null
     * parse shows an error instead. Each path removes the progress dialog shown in tvPay.
     */
    class UnifiedBusOrderCallback extends CallbackHandler {

        private Intent intent;

        public UnifiedBusOrderCallback(Intent intent) {
            this.intent = intent;
        }

        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.e("tag", "data: " + data.toString());
            UnifiedOrderBean result = ParseHelper.parseUnifiedOrder(data);
            if (result != null) {
                intent.putExtra("orderInfo", result);
                intent.setClass(BusTicketPayActivity.this, WXPayEntryActivity.class);
                startActivityForResult(intent, RQ_WXPAY);
            } else {
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int status, String message) {
            super.onError(status, message);
            removeProgressDialog();
            ToastUtils.error("微信支付错误：" + message);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_wx_pay_error));
        }
    }

    /**
     * Receives the signed Alipay order string, stores it in the Intent built in tvPay and starts
     * ALiPayActivity with RQ_ALIPAY. An empty string shows an error instead. Each path removes the
     * progress dialog.
     */
    class SignBusOrderInfoCallback extends CallbackHandler {

        private Intent intent;

        public SignBusOrderInfoCallback(Intent intent) {
            this.intent = intent;
        }

        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            String orderInfo = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(orderInfo)) {
                intent.putExtra("orderInfo", orderInfo);
                intent.setClass(BusTicketPayActivity.this, ALiPayActivity.class);
                startActivityForResult(intent, RQ_ALIPAY);
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int status, String message) {
            super.onError(status, message);
            removeProgressDialog();
            ToastUtils.error("支付宝支付错误：" + message);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_alipay_error));
        }
    }

    /**
     * Handles the reply to the detail request sent in getData. init runs only after the "ticket"
     * value parses, so a missing key or a parse failure toasts the exception message and leaves
     * the page unfilled, with PAY_TYPE still -1.
     */
    class BusCallbackHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                ticket = getParseHelper().parseMode(data.getString("ticket"), NewTicket.class);
                init();//绑定价格
            } catch (Exception e) {
                ToastUtils.error(e.getMessage());
            }
        }

        @Override
        public void onError(int status, String message) {
            super.onError(status, message);
            ToastUtils.error(message);
            removeProgressDialog();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            ToastUtils.error(t.getMessage());
            removeProgressDialog();
        }
    }
}
