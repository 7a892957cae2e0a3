/*
 * Hosts a web page for buying or recharging fuel cards and bridges it to native payment. The page
 * calls the "app" JavaScript object, and launchPay has the server sign the order for Alipay
 * (payType 1) or WeChat Pay, then opens the matching pay activity for a result. onActivityResult
 * reads the returned payStatus. On success, handleResult posts EventRefreshFuelcard and starts a
 * FuelcardTask, and the EventRefreshFuelcard handler calls the page's paySuccess() and adds a
 * completion button. The fields type, payType, fee and fuelcardOrderId are written during signing
 * and read by handleResult, so a second launchPay before a result returns can overwrite them.
 */
package cn.cytevex.menusetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.event.EventRefreshFuelcard;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.task.FuelcardTask;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Route(path = "/MenuSetting/BuyFuelcardActivity")
public class BuyFuelcardActivity extends BaseWebViewActivity {

    /**
     * Starts true so that, until a page finishes loading without error, back presses close the
     * activity instead of being passed to the page's backPress().
     */
    protected boolean pageErrorFlag = true;
    private String url;
    private static final String TAG = "cytevex--" + BuyFuelcardActivity.class.getSimpleName();
    /**
     * Order kind from the page: 1 selects the "FCB" type string for the pay activity, and any
     * other value selects "FCR". It is also carried in EventRefreshFuelcard.
     */
    private int type;
    /**
     * 1 means Alipay and any other value goes through WeChat Pay. Set when the signing callback is
     * built, then read in its onSuccess and handed to FuelcardTask.
     */
    private int payType;
    /**
     * Written in signOrderInfo before the signing request, so handleResult can pass it to
     * FuelcardTask after the pay activity returns.
     */
    private long fuelcardOrderId;
    private String fee;
    /**
     * Refreshed by checkLogin from the stored user and by EventLogin events.
     */
    boolean isLogin;
    /**
     * Request codes for the two pay activities; onActivityResult uses them to tell Alipay results
     * from WeChat Pay results.
     */
    public static final int RQ_ALIPAY = 1000;
    public static final int RQ_WXPAY = 2000;
    /**
     * Kept so onDestroy can cancel the task started by handleResult.
     */
    private FuelcardTask pollTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        url = getIntent().getStringExtra("url");
        mWebView = (CustomWebView) findViewById(R.id.webView);
        setDefaultBar("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Records whether the loaded page failed; jsBackPress uses this to decide whether the page
        // can handle back itself.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebView.isLoadError()) {
                    pageErrorFlag = true;
                    setTitle("出错了~");
                } else {
                    pageErrorFlag = false;
                }

            }
        });
        // Exposes AndroidJavaScriptObject to page scripts under the name app before the first
        // load, so the page can call it as soon as it runs.
        initWebView(mWebView, new AndroidJavaScriptObject(this), "app");
        loadUrl(url);
        LogHelper.info("cytevex -- " + TAG, "url：" + url);
    }

    /**
     * Requests a signed order with the user's session token, so a stored user must exist. payType
     * 1 goes to the Alipay endpoint; otherwise WeChat Pay is used only when
     * AndyUtils.checkWxPayEnable passes, and if it does not, no request is sent.
     */
    private void signOrderInfo(int type, int payType, long fuelCardOrderId, String fee) {
        this.fuelcardOrderId = fuelCardOrderId;
        if (payType == 1) {
            getApi().signFuelcardOrderAli(getDBHelper().getUser().getSessionToken(), fuelCardOrderId,
                    new SignFuelOrderCallback(type, payType, fee));

        } else if (AndyUtils.checkWxPayEnable(this)) {
            getApi().signFuelcardOrderWX(getDBHelper().getUser().getSessionToken(), fuelCardOrderId,
                    new SignFuelOrderCallback(type, payType, fee));
        }
    }

    /**
     * Its constructor copies type, payType and fee into the activity fields, so onSuccess and the
     * later handleResult work on the same order.
     */
    class SignFuelOrderCallback extends CallbackHandler {
        String typeStr;

        SignFuelOrderCallback(int type, int payType, String fee) {
            BuyFuelcardActivity.this.type = type;
            if (type == 1) {
                typeStr = "FCB";
            } else {
                typeStr = "FCR";
            }
            BuyFuelcardActivity.this.payType = payType;
            BuyFuelcardActivity.this.fee = fee;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            Bundle bundle = new Bundle();
            // Alipay replies carry a signed orderInfo string, while WeChat replies are parsed into
            // a UnifiedOrderBean. An empty or unparseable reply only shows an error toast, and no
            // pay screen opens.
            if (payType == 1) {
                String orderInfo = data.optString("orderInfo");
                if (!TextUtils.isEmpty(orderInfo)) {
                    bundle.putString("orderInfo", orderInfo);
                    bundle.putString("type", typeStr);
                    bundle.putString("fee", fee);
                    ARouterUtil.router(BuyFuelcardActivity.this, "/ALiPay/ALiPayActivity", bundle, RQ_ALIPAY);
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_error));
                }
            } else {
                UnifiedOrderBean wxOrderBean = ParseHelper.parseUnifiedOrder(data);
                if (wxOrderBean != null) {
                    bundle.putSerializable("orderInfo", wxOrderBean);
                    bundle.putString("type", typeStr);
                    bundle.putString("fee", fee);
                    ARouterUtil.router(BuyFuelcardActivity.this, "/WXPay/WXPayEntryActivity", bundle,
                            RQ_WXPAY);
                } else {
                    ToastUtils.error(getString(R.string.toast_wx_pay_error));
                }
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error("code: " + code + "  " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(R.string.error_get_data);
        }
    }

    public class AndroidJavaScriptObject extends BaseAndroidJSObject {

        public AndroidJavaScriptObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            LogHelper.info(TAG, "JavascriptInterface setTitle: " + title);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    BuyFuelcardActivity.this.setTitle(title);
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            LogHelper.info(TAG, "JavascriptInterface finish");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    BuyFuelcardActivity.this.finish();
                    // The slide-down exit animation is set right after finish() so it applies to
                    // this close.
                    overridePendingTransition(cn.cytevex.app.commlib.R.anim.slide_up_in,
                            cn.cytevex.app.commlib.R.anim.slide_down_out);
                }
            });
        }

        /**
         * Logged in means a stored user exists. When none does, the login dialog is shown and
         * false is returned at once, without waiting for the login to finish.
         */
        @JavascriptInterface
        public boolean checkLogin() {
            LogHelper.info(TAG, "JavascriptInterface checkLogin: " + isLogin);
            isLogin = getDbHelper().getUser() != null;
            if (!isLogin) {
                showLoginView();
            }
            return isLogin;
        }

        @JavascriptInterface
        public String getCity() {
            LogHelper.info(TAG, "JavascriptInterface getCity");
            String cityName = UserLocation.getInstance().getCityName();
            // The page gets a fixed placeholder text instead of an empty name when no city is
            // known yet.
            if (TextUtils.isEmpty(cityName)) {
                cityName = "暂未获取到位置信息";
            }
            return cityName;
        }

        /**
         * Entry point for payment from the page; the page later hears back through paySuccess(),
         * called from the EventRefreshFuelcard handler.
         */
        @JavascriptInterface
        public void launchPay(int type, int payType, long fuelCardOrderId, String fee) {
            LogHelper.info(TAG, "JavascriptInterface launchPay" + type + " - " + payType + " - " + fuelCardOrderId
                    + " - " + fee);
            signOrderInfo(type, payType, fuelCardOrderId, fee);
        }

        @JavascriptInterface
        public void jumpPage(int type) {
            Bundle param;
            // Values other than 1 to 3 are ignored.
            switch (type) {
                case 1:
                    // 去到首页
                    param = new Bundle();
                    param.putInt("currentPosition", 0);
                    ARouterUtil.router(BuyFuelcardActivity.this, "/Home/HomeNewActivity", param);
                    break;
                case 2:
                    // 去到我的优惠券
                    ARouterUtil.router(BuyFuelcardActivity.this, "/MenuSetting/MyCouponActivity");
                    break;
                case 3:
                    // 去到我的加油卡
                    ARouterUtil.router(BuyFuelcardActivity.this, "/MenuSetting/MyCardActivity");
                    break;
            }
        }

        @JavascriptInterface
        public void callPhone(final String phone) {
            // The phone call starts only after the user confirms; cancel just dismisses the
            // dialog.
            showDialog(getString(R.string.notice), getString(R.string.text_about_call_service), SweetAlertDialog.NORMAL_TYPE, true,
                    getString(R.string.text_confirm), getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            AndyUtils.call(phone, BuyFuelcardActivity.this);
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity state is saved,
     * where commit() would throw. The dialog is not cancelable by back or outside taps.
     */
    public void showLoginView() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setCancelable(false);
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs only after a pay activity reports payStatus 0. It notifies listeners with the order
     * type, then starts a FuelcardTask on the application's shared executor using the stored order
     * id and pay type.
     */
    private void handleResult() {
        EventUtil.sendEvent(new EventRefreshFuelcard(type));
        TimeoutThreadPoolExecutor executor = BaseApplication.getInstance().getExecutor();
        pollTask = new FuelcardTask(fuelcardOrderId, payType, getApi(), getDBHelper(), executor, 0, 5, 1,
                TimeUnit.SECONDS);
        pollTask.start();
    }

    public void onEventMainThread(EventLogin event) {
        // The sticky event is removed so it is not delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        isLogin = event.isLogin;
    }

    public void onEventMainThread(EventRefreshFuelcard event) {
        EventBus.getDefault().removeStickyEvent(event);
        LogHelper.info(TAG, "轮询成功");
        // Calls the page's paySuccess() function and adds a complete button to the title bar that
        // routes to the home screen at tab position 0.
        mWebView.loadUrl("javascript:paySuccess()");
        setRightLayout(getString(R.string.text_complete), 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.info(TAG, "去到首页");
                Bundle param = new Bundle();
                param.putInt("currentPosition", 0);
                ARouterUtil.router(BuyFuelcardActivity.this, "/Home/HomeNewActivity", param);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK result codes for either pay request show a generic failure toast. With RESULT_OK,
        // Alipay maps payStatus 0 to success, 2 to cancel, and anything else (including a missing
        // value, read as -1) to failure. WeChat maps 0 to success, -2 to cancel and the rest to
        // failure.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == RQ_ALIPAY) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    if (payStatus == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payStatus == 0) {
                        handleResult();
                    } else {
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else if (requestCode == RQ_WXPAY) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    if (payStatus == 0) {
                        handleResult();
                    } else if (payStatus == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        // Example: payStatus -1 with errorMsg "x" shows the WeChat failure text
                        // followed by "，x"; without errorMsg only the base text is shown.
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            msg = msg + "，" + errorMsg;
                        }
                        ToastUtils.error(msg);
                    }
                }
                break;
            default:
                if (requestCode == RQ_ALIPAY || requestCode == RQ_WXPAY) {
                    ToastUtils.info(R.string.pay_fail);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any FuelcardTask started by handleResult before the activity is torn down.
        if (pollTask != null)
            pollTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        jsBackPress();
    }

    /**
     * Once a page has loaded without error, back is handed to the page's backPress() function.
     * After an error, or before any load finishes, the normal back behaviour applies.
     */
    private void jsBackPress() {
        if (pageErrorFlag) {
            super.onBackPressed();
        } else {
            mWebView.loadUrl("javascript:backPress()");
        }
    }
}
