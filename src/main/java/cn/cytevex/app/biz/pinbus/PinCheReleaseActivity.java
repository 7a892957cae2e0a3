/*
 * Hosts the carpool posting web page and pays for the ride the user posts. onCreate reads the
 * start and end addresses and cities from the intent, installs a JavaScript bridge named "app" and
 * loads the posting page. The page reads the trip through getLocation and submits the ride through
 * pay, which stores it in busRelease. A ride with nothing to pay goes straight to a balance
 * payment. Otherwise an EventAnim shows the pay card, the user picks Alipay or WeChat, and
 * payByType sends the order to the server. The reply either completes the order at once or opens a
 * pay screen whose result returns through onActivityResult.
 */
package cn.cytevex.app.biz.pinbus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.event.EventAnim;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.models.BusRelease;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 拼车发布界面
 */
public class PinCheReleaseActivity extends BaseWebViewActivity {
    private static final String TAG = "cytevex--" + PinCheReleaseActivity.class.getSimpleName();
    @Bind(R.id.webView)
    protected CustomWebView mWebView;
    @Bind(R.id.card_pay)
    protected CardView cardPay;
    @Bind(R.id.rl_gray)
    RelativeLayout rlGray;
    private String startAddress;
    private String endAddress;
    private String startAddressLat; //起点纬度
    private String startAddressLon;  //起点经度
    private String endAddressLat;   //终点纬度
    private String endAddressLon;
    private String endCity;
    private BusRelease busRelease;
    private String startCity;
    /**
     * Both ids come from the server's reply in handlePreJoinResult; busPoolId is the one later
     * passed to the details screen.
     */
    private long orderId;
    private long busPoolId;
    /**
     * These request codes tell the two pay screens apart when their results come back in
     * onActivityResult.
     */
    public static final int RQ_ALIPAY = 1000;
    public static final int RQ_WXPAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinche_release);
        // Binding must come before initWebView, which uses the bound mWebView.
        ButterKnife.bind(this);
        initData();
        //初始化WebView
        initWebView(mWebView, new AndroidJavaScripObject(this), "app");
        //加载拼车发布页面
        loadUrl(ServerApiUrl.getBusPingcheReleaseUrl());
    }

    /**
     * 初始化的数据
     */
    private void initData() {
        setDefaultBar(getString(R.string.title_bus_pingche_release));
        startAddress = getIntent().getStringExtra("start_address");
        startAddressLat = getIntent().getStringExtra("start_address_lat");
        startAddressLon = getIntent().getStringExtra("start_address_lon");
        startCity = getIntent().getStringExtra("start_city");
        endAddressLat = getIntent().getStringExtra("end_address_lat");
        endAddressLon = getIntent().getStringExtra("end_address_lon");
        endAddress = getIntent().getStringExtra("end_address");
        endCity = getIntent().getStringExtra("end_city");
    }

    /**
     * isShow true slides in the pay card and shows the grey overlay; false hides both. The pay
     * bridge posts the show event and canclePay posts the hide event.
     */
    public void onEventMainThread(EventAnim event) {
        if (event.isShow) {
            AnimationUtils.showView(cardPay);
            rlGray.setVisibility(View.VISIBLE);
        } else {
            AnimationUtils.hiddenView(cardPay);
            rlGray.setVisibility(View.GONE);
        }
    }

    /**
     * 微信支付和支付宝支付的方式
     */
    @OnClick({R.id.rb_pay_ali, R.id.rb_pay_weixin})
    public void preWxOrAliPay(Button btn) {
        // Any id other than the two pay buttons falls through the switch and does nothing.
        switch (btn.getId()) {
            case R.id.rb_pay_ali://支付宝支付
                if (checkAliPayInstalled(this)) {
                    payByType("alipay");
                } else {
                    ToastUtils.error("未安装支付宝");
                }
                break;
            case R.id.rb_pay_weixin://微信支付
                if (isWeixinAvilible(this)) {
                    payByType("wxpay");
                } else {
                    ToastUtils.error("未安装微信");
                }
                break;
        }
    }

    //判断支付宝客户端是否已安装
    private boolean checkAliPayInstalled(Context context) {
        // Alipay counts as installed when some activity resolves this alipays scheme URI; a null
        // component means no app can handle it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    // 判断 微信客户端是否存在
    private boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // WeChat is detected by scanning every installed package for its package name; a null list
        // counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 正式调用支付拼车订单
     */
    private void payByType(String payType) {
        showProgressDialog(getString(R.string.text_loading));
        // The request is sent only once pay has stored a ride in busRelease. The session token,
        // the ride's fields and the chosen payType go out together.
        if (busRelease != null) {
            getApi().pincheAdd(
                    getDBHelper().getUser().getSessionToken(), busRelease.getCity(), busRelease.getStartAddress(), busRelease.getStartRemark(),
                    busRelease.getStartLat(),
                    busRelease.getStartLng(),
                    busRelease.getDestAddress(),
                    busRelease.getDestRemark(),
                    busRelease.getDestLat(), busRelease.getDestLng(), busRelease.getStartTime(), busRelease.getWaitTime(), busRelease.getUserNum(),
                    busRelease.getBussId(), busRelease.getTotalCost(), payType, busRelease.getDestCity(), new PinchePayCallBack());
        }
    }

    /**
     * Each outcome removes the progress dialog. A success with data continues in
     * handlePreJoinResult; a server error shows the server's message, and a transport failure
     * shows a generic failure text.
     */
    class PinchePayCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            PinCheReleaseActivity.this.removeProgressDialog();
            if (data != null) {
                PinCheReleaseActivity.this.handlePreJoinResult(data);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            PinCheReleaseActivity.this.removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            PinCheReleaseActivity.this.removeProgressDialog();
            ToastUtils.error(PinCheReleaseActivity.this.getString(R.string.pinche_pay_failure));
        }
    }

    /**
     * 处理直接支付的逻辑
     */
    private void handlePreJoinResult(JSONObject data) {
        // getString and getLong throw if a key is missing, so a reply without any of these four
        // fields goes no further.
        try {
            String payType = data.getString("payType");
            String fee = data.getString("payable");
            orderId = data.getLong("busPoolOrderId");
            busPoolId = data.getLong("busPoolId");
            // "balance" means the order is already paid. Any other type goes to wxOrAliPay, which
            // acts only on "wxpay" or "alipay".
            if ("balance".equals(payType)) {
                //余额支付
                handlePaySucess();
            } else {
                wxOrAliPay(payType, fee, orderId);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 微信或者支付宝进行支付
     */
    private void wxOrAliPay(String payType, String fee, long orderId) {
        // The pay screen receives the fee as text, the order id as a string, and the type "P".
        Intent payIntent = new Intent();
        payIntent.putExtra("fee", fee);
        payIntent.putExtra("orderId", String.valueOf(orderId));
        payIntent.putExtra("type", "P");
        if ("wxpay".equals(payType)) {
            payIntent.setClass(this, WXPayEntryActivity.class);
            startActivityForResult(payIntent, RQ_WXPAY);
        } else if ("alipay".equals(payType)) {
            payIntent.setClass(this, ALiPayActivity.class);
            startActivityForResult(payIntent, RQ_ALIPAY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An Alipay payStatus of 0 means paid and 2 means cancelled. A WeChat payStatus of 0 means
        // paid and -2 means cancelled. A missing extra reads as -1 and counts as failure, as does
        // any result code other than RESULT_OK.
        switch (requestCode) {
            case RQ_ALIPAY:
                if (resultCode == RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    if (payStatus == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payStatus == 0) {
                        handlePaySucess();
                        finish();
                    } else {
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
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
                        handlePaySucess();
                        finish();
                    } else if (payStatus == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            // A non-empty errorMsg is appended after a full-width comma, giving
                            // the fail text followed by "，" and the reason.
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

    private void handlePaySucess() {
        Bundle bundle=new Bundle();
        // The details route receives busPoolId under the key "orderId", not the orderId field.
        bundle.putLong("orderId",busPoolId);
        ARouterUtil.router(this, "/OrderManager/PincheOrderDetailsActivity", bundle);
        // ActivityStack is also asked to finish the line-list activity before this screen closes.
        ActivityStack.getInstance().finishActivity(PincheLineListActivity.class);
        finish();
    }

    /**
     * 获取当前数据
     */
    private String getLocation() {
        // If building the JSON throws, an empty string is returned instead. The start city is not
        // included; endCity is sent as destCity.
        String address = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("startAddress", startAddress);
            jo.put("startLatitude", startAddressLat);
            jo.put("startLongtitude", startAddressLon);
            jo.put("destAddress", endAddress);
            jo.put("destLatitude", endAddressLat);
            jo.put("destLongtitude", endAddressLon);
            jo.put("destCity", endCity);
            address = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * 初始化城市
     */
    private String getCity() {

        // The city is chosen in this order: the city picked in preferences, then the located city,
        // then the start_city extra.
        if (!TextUtils.isEmpty(getPreferenceHelper().getChooseCityName())) {//选择器选择的城市
            return getPreferenceHelper().getChooseCityName();
        } else if (!TextUtils.isEmpty(UserLocation.getInstance().getCityName())) {//定位的城市
            return UserLocation.getInstance().getCityName();
        }
        return startCity;
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {
        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public String getLocation() {
            return PinCheReleaseActivity.this.getLocation();
        }

        @JavascriptInterface
        public String getCity() {
            // Logs the city resolved by the activity's getCity, but the value returned to the page
            // is the start city stored in preferences.
            LogHelper.info(TAG, "getCity" + PinCheReleaseActivity.this.getCity());
            return PinCheReleaseActivity.this.getPreferenceHelper().getStartCity();
        }

        @JavascriptInterface
        public void pay(final String json) {
            Gson gson = new Gson();
            LogHelper.info("-----lw", "pay" + json);
            try {
                // Gson yields null for empty input, so setDestCity then throws, and that case ends
                // in the same parse-error toast as malformed JSON.
                busRelease = gson.fromJson(json, BusRelease.class);
                //设置目的地的城市
                busRelease.setDestCity(endCity);
                LogHelper.info("-----lw", busRelease.toString());
                // With nothing to pay, the balance request is sent directly and the pay card is
                // skipped. Otherwise the show event brings up the card so the user can choose a
                // payment method.
                if (busRelease.getPayable() == 0) {
                    //跳转余额支付
                    payByType("balance");
                } else {
                    EventBus.getDefault().post(new EventAnim(0, true));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.error("数据解析出错");
            }

        }


        @JavascriptInterface
        public void carBillingRule(String json) {
            LogHelper.info(TAG, "carBillingRule" + json);
            try {
                // The parsed car type is wrapped in a one-item list for the detail dialog. A
                // JSONException is only logged, and no dialog appears.
                CarType carType = ParseHelper.parseCarType(json);
                List<CarType> list = new ArrayList<>();
                list.add(carType);
                CarTypeDetailDialog dialog = CarTypeDetailDialog.newInstance("pingbus", list);
                dialog.show(PinCheReleaseActivity.this.getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web page's own history and leaves the screen only when
        // there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.rl_gray, R.id.tv_cancel})
    public void canclePay(View view) {
        // The hide event is posted only while the card is visible, so tapping the overlay or
        // cancel when the card is hidden does nothing.
        if (cardPay.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new EventAnim(0, false));
        }
    }
}
