/*
 * Drives the end-of-trip payment screen. It loads the order and discount info through the API and
 * sends the results to the attached IWycPayView and, once one is set, to the ChoosePayView. The
 * pay modes and the starting mode come from attachPayMode. initPayMode gives them to the chooser
 * and keeps a result listener on whichever mode is current, so goToPay signs the stored order with
 * that mode and the outcome comes back through the listener. Activity results either reach the
 * current mode or, for request 101, start a password-free auto-pay whose success reloads the
 * order. detachActivity clears the view, and every callback checks it for null.
 */
package cn.cytevex.app.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.pay.paymode.IPayActivityResultMode;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IBasePayView;
import cn.cytevex.app.pay.view.IWycPayView;
import cn.cytevex.app.utils.HelperUtil;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WycPayPresenter extends HelperUtil implements IPayPresenter {

    private IWycPayView attachView;
    private ChoosePayView mChoosePayView;
    /**
     * Starts as the mode given to attachPayMode and is replaced whenever the chooser reports a new
     * pick. goToPay and setCurrentResultListener use it without a null check.
     */
    private IPayMode mCurrentPayMode;
    private IPayMode[] payModes;
    /**
     * Null until getOrderDetailById succeeds. goToPay signs this value, and request 101 only
     * starts auto-pay when it is set.
     */
    private WalkOrder mOrder;


    @Override
    public void attachView(IBasePayView attachView) {
        // The view must implement IWycPayView, otherwise this cast throws ClassCastException.
        this.attachView = (IWycPayView)attachView;
    }

    /**
     * 支付方式
     * @param baseInitMode 初始支付方式
     * @param payMode 支付方式列表
     */
    @Override
    public void attachPayMode(IPayMode baseInitMode, IPayMode... payMode) {
        // Cloning the varargs array means later writes to the caller's array do not change the
        // stored modes. The modes themselves are shared, not copied.
        this.payModes = payMode.clone();
        this.mCurrentPayMode = baseInitMode;
    }


    /**
     * 获取优惠信息
     * @param token
     * @param cityName
     */
    @Override
    public void getDiscountInfo(String token, String cityName) {
        getApi().giftback(token, cityName,new CallbackHandler() {
            @Override public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                if (null != data){
                    // optString yields an empty string when "giftPack" is absent, so both views
                    // still get refreshed, with empty text.
                    String giftPack = data.optString("giftPack");
                    if (null != attachView){
                        attachView.refreshGift(giftPack);
                    }
                    if (null != mChoosePayView){
                        mChoosePayView.updateDiscountInfo(giftPack);
                    }
                }
            }

            @Override public void onFailure(Throwable t) {
                super.onFailure(t);
            }

            @Override public void onError(int c, String m) {
                super.onError(c, m);
            }
        });
    }

    /**
     * 订单详细
     * @param token
     * @param orderId
     */
    @Override
    public void getOrderDetailById(String token, long orderId) {
        getApi().queryOrderByID(token, String.valueOf(orderId), new CallbackHandler() {

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    // A missing "order" throws JSONException and is reported as a data error.
                    // "driver" is optional, and it is nested into the order object so that the
                    // parser reads order and driver together.
                    JSONObject orderJS = data.getJSONObject("order");
                    JSONObject driverJS = data.optJSONObject("driver");
                    orderJS.put("driver", driverJS);
                    // Reading "order" again returns the same object that now holds the driver.
                    mOrder = ParseHelper.parseWalkOrder(data.getJSONObject("order"));
                    if (null != attachView){
                        attachView.refreshOrderData(mOrder);
                    }
                } catch (JSONException e) {
                    if (null != attachView){
                        attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.error_get_data));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (null != attachView){
                    attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
                }
            }

            @Override
            public void onError(int c, String m) {
                super.onError(c, m);
                if (null != attachView){
                    attachView.refreshOrderDataError(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
                }
            }
        });
    }


    /**
     * 初始化支付方式
     * @param choosePayView 支付对象
     */
    @Override
    public void initPayMode(ChoosePayView choosePayView) {
        mChoosePayView = choosePayView;
        // With no modes the chooser view is still stored for discount updates, but no mode list or
        // choice callback is installed.
        if (null == payModes || payModes.length == 0){
            return;
        }
        mChoosePayView.initPayMode(mCurrentPayMode, payModes);
        setCurrentResultListener();
        mChoosePayView.setPayModeResult(new ChoosePayView.ChoosePayModeResult() {
            @Override
            public void chooseMode(IPayMode basePayMode) {
                // A pick in the chooser moves the result listener to the new mode, so only the
                // selected mode reports to the view.
                mCurrentPayMode = basePayMode;
                setCurrentResultListener();
            }
        });
    }

    /*设置支付结果监听*/
    private void setCurrentResultListener(){
        // The listener reads mCurrentPayMode when the result arrives, so the reported type is that
        // of the mode current at that moment.
        mCurrentPayMode.setResultListener(new IPayMode.ValidPayResultListener() {
            @Override
            public void payResult(int statusCode, boolean isSuccess, String msg) {
                if (null != attachView){
                    attachView.dismissProgress();
                    attachView.payResult(mCurrentPayMode.getPayModeType(), statusCode, isSuccess, msg);
                }
            }
        });
    }

    /**
     * 选择了支付方式，去支付
     * @param token
     * @param orderId
     */
    @Override
    public void goToPay(String token, long orderId) {

        if (null != attachView){
            attachView.showProgress(CytevexApplication.getInstance().getString(R.string.text_pay_apostrophe));
        }

        // Signing runs after the progress dialog is shown. The dialog is dismissed later by the
        // result listener or by onActivityResult.
        mCurrentPayMode.signPayResult(token, mOrder);


        // Two tracker events are logged for each pay attempt. Both are timestamped in milliseconds
        // and tagged with the selected mode's display name.
        Tracker.instance().handTrackEventInfo(
                new LogEventInfo(
                        System.currentTimeMillis() + "", "select_payment_mode_at_end_trip", "行程结束选择支付方式",
                        mCurrentPayMode.getShowName()));

        Tracker.instance().handTrackEventInfo(
                new LogEventInfo(
                        System.currentTimeMillis() + "", "pay_immediately", "行程结束立即支付",
                        mCurrentPayMode.getShowName()));
    }

    /**
     * 处理支付页面返回结果
     * @param resultCode
     * @param requestCode
     * @param data
     */
    @Override
    public void onActivityResult(int resultCode, int requestCode, Intent data) {
        // A non-OK return from request 101 only dismisses the progress. Other non-OK returns, such
        // as a cancel, still reach the pay mode below.
        if (resultCode != Activity.RESULT_OK && requestCode == 101) {
            if (null != attachView){
                attachView.dismissProgress();
            }
            return;
        }

        // Request codes other than those listed below are ignored.
        switch (requestCode){

            case 101:
                // Auto-pay needs both a loaded order and a logged-in user. If either is missing
                // nothing happens, and the progress shown by goToPay stays up.
                if (null != mOrder && null != getDBHelper().getUser()) {
                    if (null != attachView){
                        attachView.showProgress("免密支付中...");
                    }
                    getApi().wycAliAutopay(getDBHelper().getUser().getSessionToken(), mOrder.getId(), new AliAutopayCallback());
                }
                break;
            case 1000:
            case 2000:
            case 3000:
                // Only modes that implement IPayActivityResultMode consume the returned Intent.
                // The progress is dismissed either way.
                if (mCurrentPayMode instanceof IPayActivityResultMode){
                    ((IPayActivityResultMode)mCurrentPayMode).payActivityResult(resultCode, data);
                }

                if (null != attachView){
                    attachView.dismissProgress();
                }


                break;



        }
    }



    /**
     * Reports failure with pay type 103 and status -1, and adds the server message, if any, after
     * the generic failure text.
     */
    private void aotoAlipayFailed(String error) {
        if (null != attachView){
            attachView.dismissProgress();
            attachView.payResult(103, -1, false, CytevexApplication.getInstance().getString(R.string.toast_pay_fail) + error);
        }
    }

    /**
     * Handles the auto-pay response. Success does not report a result directly: it reloads the
     * order so that the view gets the updated order.
     */
    class AliAutopayCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            // If the user has logged out meanwhile, the order cannot be reloaded, so the attempt
            // is treated as failed with no message.
            if (null != getDBHelper().getUser()){
                if (null != attachView){
                    attachView.dismissProgress();
                }
                getOrderDetailById(getDBHelper().getUser().getSessionToken(), mOrder.getId());
            }else{
                aotoAlipayFailed("");
            }

        }

        @Override
        public void onError(int c, String m) {
            super.onError(c, m);
            aotoAlipayFailed(m);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            aotoAlipayFailed("");
        }
    }


    @Override public void detachActivity() { attachView = null; }
}
