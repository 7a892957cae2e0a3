/*
 * Screen that runs one Alipay payment from intent extras and reports the outcome. onCreate binds
 * the views, sets up the ALiPay client with a listener, reads orderInfo, fee, orderId and type,
 * shows the price and starts pay. With no extras it shows an error dialog instead. The listener
 * clears the in-progress flag and hands the result to payResult. For recharges (type R), payResult
 * notifies the server and lets RechargeCallBack finish the screen. For every other type it returns
 * payStatus and the PayResult to the caller through setResult and finishes.
 */
package cn.cytevex.app.pay.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PayUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.pay.alipay.ALiPay;
import cn.cytevex.pay.alipay.listener.ALiPayListener;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Date;

import org.json.JSONObject;

@Route(path = "/ALiPay/ALiPayActivity")
public class ALiPayActivity extends BaseActivity {
    @Bind(R.id.tv_detail_pay_price) TextView tvProductPrice;
    @Bind(R.id.tv_pay) TextView btnPay;
    @Bind(R.id.tv_nopay) TextView btnNoPay;
    @Bind(R.id.tv_title) TextView layoutTitle;
    /**
     * Set to false once the first pay call has been made in onCreate, and again in onStart.
     */
    private boolean isFirst = true;
    private String orderInfo;
    private String fee;
    private String orderId;
    private String type;
    private ALiPay aLiPay;
    /**
     * True from the start of pay until the SDK listener reports back. pay returns early while it
     * is set, so a repeated call does not open a second payment.
     */
    private boolean isPaying = false;

    private ALiPayListener mALiPayListener = new ALiPayListener() {
        @Override
        public void payCallBack(int payStatus, PayResult aliPayResult) {
            isPaying = false;
            payResult(payStatus, aliPayResult, "alipay");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pay);
        ButterKnife.bind(this);
        layoutTitle.setText(getString(R.string.title_alipay));
        Bundle extras = getIntent().getExtras();
        // The client is created and given the listener before the extras check, so pay can use it
        // straight away.
        aLiPay = new ALiPay();
        aLiPay.initALiPay(this, mALiPayListener);
        if (extras == null) {
            showError();
        } else {
            orderInfo = getIntent().getStringExtra("orderInfo");
            fee =getIntent().getStringExtra("fee");
            orderId =getIntent().getStringExtra("orderId");
            type =getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(fee)) {
                LogHelper.e("ht",fee);
                // The fee is shown as given, with the yuan sign in front. An empty or missing fee
                // leaves the price text unchanged.
                tvProductPrice.setText("￥"+fee);
            }
            if (isFirst) {
                pay();
                isFirst = false;
            }
        }

    }
    public void showError() {
        showDialog(null, getString(R.string.text_init_fail_please_back), 3, false,
                getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
    }
    @Override
    protected void onStart() {
        super.onStart();
        isFirst = false;
    }
    public void pay() {
        if (isPaying) return;
        isPaying = true;
        if (TextUtils.isEmpty(type)) return;
        // These types carry a server-signed order string and pay with it directly. If that string
        // is empty, an error toast is shown and the SDK is not called.
        if (type.equals("S")||type.equals("TAXI")||type.equals("P")||type.equals("O")
                ||type.equals("T")||type.equals("PAOTUI")||type.equals("M")||type.equals("FCB")||type.equals("FCR")
                ||type.equals("INTERCITY")||type.equals("ALI_FREEZE")) {
            if (!TextUtils.isEmpty(orderInfo)) {
                aLiPay.pay(type, orderInfo);
            } else
                ToastUtils.error(getString(R.string.toast_get_pay_info_error));
            return;
        }else {
            // Other types build a trade number by putting the type in front of the order id, e.g.
            // type R with orderId 42 gives R42. The title, the type's description and the fee are
            // passed to the SDK with it.
            String orderId1= String.valueOf(orderId);
            if (TextUtils.isEmpty(type))
                orderId1="O"+orderId1;
            else
                orderId1=type+orderId1;
            aLiPay.pay(type, getString(R.string.text_online_pay), PayUtils.getPayDescribe(type), orderId1, fee);
            return;
        }


    }
    /**
     * Status sent with the recharge notify call. It is kept as a field so RechargeCallBack can
     * choose its toast after the response arrives.
     */
    private int status;
    /**
     * For recharges, SDK statuses 0 and 1 are both sent to the server as 1, and -1 is sent as -1;
     * no other status matches a case. For every other type, the raw payStatus and PayResult go
     * back to the caller, which decides the outcome itself.
     */
    private void payResult(int payStatus, PayResult aliPayResult, String payType) {
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("R")) {
            switch (payStatus) {

                case 0:
                    status=1;
                    getApi().rechargeNotify(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), String.valueOf(status), String.valueOf(new Date().getTime()), payType, new RechargeCallBack());
                    break;
                case 1:
                    status=1;
                    getApi().rechargeNotify(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), String.valueOf(status), String.valueOf(new Date().getTime()), payType, new RechargeCallBack());
                    break;
                case -1:
                    status=-1;
                    getApi().rechargeNotify(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), String.valueOf(status), String.valueOf(new Date().getTime()), payType, new RechargeCallBack());
                    break;
            }
        } else {
            // A pre-authorisation freeze with status 0 or 1 also gets a success toast before the
            // result is returned.
            if ("ALI_FREEZE".equals(type) && (payStatus == 0 || payStatus == 1)) {
                ToastUtils.success("预授权成功，稍后可抵扣车费");
            }
            Intent intent = new Intent();
            intent.putExtra("payResult", aliPayResult);
            intent.putExtra("payStatus", payStatus);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.ib_back)
    public void back(View view) {
        // Finishing without setResult hands the caller RESULT_CANCELED, which is the Android
        // default.
        finish();
    }

    /**
     * Each of the three outcomes shows a toast chosen by status, then finishes with RESULT_OK and
     * an empty intent, so the caller gets no payStatus extra.
     */
    class RechargeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            Intent intent = new Intent();
            if (status==1) {
                ToastUtils.success(getString(R.string.text_ali_pay_success));
            }else {
                ToastUtils.error("支付宝支付失败");
            }
            setResult(RESULT_OK, intent);
            finish();
        }


        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            Intent intent = new Intent();
            // The notify request failed here, but status 1 is still reported as success, with a
            // different message from onSuccess.
            if (status==1) {
                ToastUtils.success("支付宝成功，请稍后查看钱包");
            }else {
                ToastUtils.error("支付宝支付失败");
            }
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            Intent intent = new Intent();
            if (status==1) {
                ToastUtils.success("支付宝成功，请稍后查看钱包");
            }else {
                ToastUtils.error("支付宝支付失败");
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
