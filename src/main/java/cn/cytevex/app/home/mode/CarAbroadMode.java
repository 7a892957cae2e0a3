/*
 * A home-screen business mode that hosts the overseas car-use web page in a CustomWebView and
 * links it to native code through a JS object registered as "app". The page calls
 * payInternational, geoLocation and addrSearch. Native code answers by running the page's global
 * functions payCallback and addrSearchBack. initModeView builds the views and the presenter once.
 * onEnter attaches the presenter and loads the page only when a user is stored, and onExit
 * detaches it and blanks the web view. Picker and payment results come back as messages to
 * processMessage.
 */
package cn.cytevex.app.home.mode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.abroad.AbroadPresenterImpl;
import cn.cytevex.app.home.presenter.abroad.IAbroadPresenter;
import cn.cytevex.app.home.view.IAbroadView;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.pay.util.JsPayParam;
import cn.cytevex.app.pay.util.PayType;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.google.gson.Gson;
import com.cytevex.statelayout.StateLayout;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAbroadMode extends BusinessMode implements IAbroadView, StateLayout.OnViewRefreshListener {

    /**
     * Holds the actionId from the latest addrSearch call so the picker result can be tagged with
     * it. Only one is kept, so a second call before the result arrives overwrites the first.
     */
    private String actionId;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {
        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void payInternational(String data) {
            // Calls that come too quickly after a previous one are dropped, so a double tap in the
            // page starts only one payment.
            if (!AndyUtils.isFastDoubleClick()) {
                pay(data);
            }
        }

        /**
         * 把当前城市传给H5
         * 同步返回值了
         */
        @JavascriptInterface
        public String geoLocation(String actionId) {
            // Returned synchronously as JSON. For example, actionId "a1" yields
            // {"actionId":"a1","city":<name>,"cityId":<id>}.
            return createCityStr(actionId);
        }

        /**
         * 跳转地址选择页面，选择地址后回传给H5
         */
        @JavascriptInterface
        public void addrSearch(String city, String actionId) {
            // Stored before the picker opens because the chosen place arrives later, through
            // processMessage.
            setActionId(actionId);
            chooseAddress(city);
        }

    }

    /**
     * Any exception leaves the result as the empty string.
     */
    private String createCityStr(String data) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actionId", data);
            jsonObject.put("city", UserLocation.getInstance().getCityName());
            jsonObject.put("cityId", UserLocation.getInstance().getCity());
            result = jsonObject.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Turns a picked trip point into the JSON that addrSearchBack receives. It returns the empty
     * string on JSONException.
     */
    private String getLocation(String actionId, UserTripPoint point) {
        String address = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("actionId", actionId);
            jo.put("city", point.getCity());
            jo.put("place_name", point.getTripPointName());
            jo.put("latitude", point.getPointAddressLat());
            jo.put("longitude", point.getPointAddressLon());
            address = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return address;
    }

    private void chooseAddress(String city) {
        Intent intent = new Intent();
        intent.setClass(getContext(), ChoosePlaceActivity.class);
        intent.putExtra("title", choosePlaceTile);
        intent.putExtra("city", city);
        intent.putExtra("intentType", "choosePlace");
        // The picker is opened on the city the page supplied, with city switching turned off.
        intent.putExtra("disableChangeCity", true);
        getBaseActivity().startActivityForResult(intent, CHOOSE_ABROAD_PLACE);
    }

    /**
     * H5缴纳海外用车订单费用
     */
    private void pay(String data) {
        try {
            Gson gson = new Gson();
            // Malformed JSON or a failing getter throws, and the catch below turns that into a log
            // entry and a pay-failure toast.
            JsPayParam payParam = gson.fromJson(data, JsPayParam.class);
            // The business type is checked first. An unsupported one only shows a warning, and no
            // payment path runs.
            if (!PayType.isAvailableType(payParam.getBussType())) {
                ToastUtils.warning(invalJSpayType);
            } else {
                Intent payIntent = new Intent();
                payIntent.putExtra("fee", payParam.getOrderMoney());
                payIntent.putExtra("orderId", payParam.getOrderId());//订单ID
                payIntent.putExtra("type", payParam.getBussType());
                // The pay type picks the path: the Alipay activity with request code 10, the
                // WeChat activity with request code 20, or the wallet through the presenter. Any
                // other pay type does nothing.
                if (JsPayParam.PAY_TYPE_ALI.equals(payParam.getPayType())) {
                    payIntent.setClass(getContext(), ALiPayActivity.class);
                    getBaseActivity().startActivityForResult(payIntent, 10);
                } else if (JsPayParam.PAY_TYPE_WX.equals(payParam.getPayType())) {
                    // If this check fails, nothing more happens here.
                    if (AndyUtils.checkWxPayEnable(getBaseActivity())) {
                        payIntent.setClass(getContext(), WXPayEntryActivity.class);
                        getBaseActivity().startActivityForResult(payIntent, 20);
                    }
                } else if (JsPayParam.PAY_TYPE_WALLET.equals(payParam.getPayType())) {
                    // The wallet payment runs through the presenter. Its outcome returns via
                    // handleWalletPaySuc or handleWalletPayFail, not via processMessage.
                    abroadPresenter.overSeaPay(payParam.getBussType(),payParam.getOrderId(),payParam.getOrderMoney());
                }
            }
        }catch (Exception e){
            Log.e("devtag", "pay", e);
            ToastUtils.error(R.string.toast_pay_fail);
        }
    }

    @Override
    public void handleWalletPaySuc() {
        ToastUtils.success(paySucStr);
        // After a wallet payment succeeds, the page is told through payCallback.
        payCallBackSuc();
    }

    @Override
    public void handleWalletPayFail(int code, String msg) {
        // Only the message is shown; the page is not notified of the failure.
        ToastUtils.error(msg);
    }

    class WebListener  implements AdvancedWebView.Listener {

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public void onPageError(int errorCode, String description, String failingUrl) {
            // A page load error swaps the state layout to its error view. The other callbacks do
            // nothing.
            stateLayout.showErrorView("出错了");
        }

        @Override
        public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        }

        @Override
        public void onExternalPageRequest(String url) {
        }

    }

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.webView)
    CustomWebView webview;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @BindString(R.string.text_choose_place)
    String choosePlaceTile;
    @BindString(R.string.text_invalid_jspay_type)
    String invalJSpayType;
    @BindString(R.string.text_pay_success)
    String paySucStr;
    /**
     * Created in initModeView, attached in onEnter and detached in onExit.
     */
    private IAbroadPresenter abroadPresenter;

    public CarAbroadMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        View.inflate(getContext(), R.layout.view_abroad_view, this);
        // Binding must follow the inflate; otherwise the required views are not yet in the
        // hierarchy and binding fails.
        ButterKnife.bind(this, this);
        stateLayout.setRefreshListener(this);
        abroadPresenter = new AbroadPresenterImpl();
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }
            @Override
            public void onRightItemOnClick() {}
        });
        modeActionBar.setRightItemDisplay(false);
        webview.setListener(getBaseActivity(), new WebListener());
        // Page script must use the name "app" to reach the bridge methods.
        webview.addJavascriptInterface(new AndroidJavaScripObject(getContext()), "app");
    }

    /**
     * StateLayout刷新监听
     */
    @Override
    public void refreshClick() {
        // Retry re-runs the full onEnter, including the presenter attach and the login check.
        onEnter();
    }

    @Override
    public void loginClick() {
    }

    @Override
    public void loadAbroadUseCar() {
        Log.e("devtag","loadAbroadUseCar");
        // Without a network the placeholder view is shown and the URL is not loaded.
        if (!AndyUtils.isNetworkAvailable(getBaseActivity())) {
            stateLayout.showNoNetworkView();
        } else {
            stateLayout.showContentView();
            webview.loadUrl(ServerApiUrl.getAbroadUseCarUrl());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        abroadPresenter.viewAttach(this);
        User user = getDBHelper().getUser();
        // With no stored user, a login reminder appears instead of the page.
        // updateLoginState(true) loads it later.
        if (user != null) {
            loadAbroadUseCar();
        } else {
            getBaseActivity().notLoggedReminder();
        }
        homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
    }

    @Override
    public void onExit() {
        super.onExit();
        abroadPresenter.viewDetach();
        // Loading empty HTML clears the page, so the next onEnter starts from a fresh load.
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    /**
     * 登陆状态改变
     */
    @Override
    public void updateLoginState(boolean isLogin) {
        // A logout (false) leaves whatever is loaded untouched.
        if (isLogin) {
            loadAbroadUseCar();
        }
    }

    /**
     * 业务模块的消息处理函数
     */
    @Override
    public boolean processMessage(Message msg) {
        switch (msg.what){
            case HomeManager.CMD_UPDATE_ABROAD_PLACE:
                // Pairs the actionId saved by addrSearch with the place carried in msg.obj.
                searchLocJsCallback(getActionId(), (UserTripPoint) msg.obj);
                break;
            case 112:
            case 113:
                // Codes 112 and 113 notify the page and then show a success toast, codes 114 and
                // 115 show a cancel toast, and codes 116 and 117 show a failure toast.
                payCallBackSuc();
                ToastUtils.success(R.string.toast_pay_success);
                break;
            case 114:
            case 115:
                ToastUtils.info(R.string.toast_pay_cancel);
                break;
            case 116:
            case 117:
                ToastUtils.error(R.string.toast_pay_fail);
                break;
            default:
                break;
        }
        // Returns false whether or not the message matched a case.
        return false;
    }

    private void payCallBackSuc(){
        // The javascript: URL runs the page's global payCallback with no arguments.
        webview.loadUrl("javascript:payCallback()");
    }

    private void searchLocJsCallback(String actionId, UserTripPoint data) {
        String locStr = getLocation(actionId, data);
        // The JSON is put in unquoted, so the page gets an object literal, e.g.
        // addrSearchBack({"actionId":"a1","city":...}).
        webview.loadUrl("javascript:addrSearchBack(" + locStr + ")");
    }
}
