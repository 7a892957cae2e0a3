/*
 * Drives the air-ticket payment screen: a view is attached first, then the pay modes, and
 * initPayMode then hands the mode list to the choose-pay view and listens for results on the
 * current mode. Order details and gift info arrive through async callbacks that write to the
 * attached view and, for gift info, to the choose-pay view as well. goToPay signs whatever order
 * getOrderDetailById last stored, so the order should be loaded before paying. Every use of the
 * attached view is null-checked, so responses that arrive after detachActivity are dropped.
 */
package cn.cytevex.app.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.pay.paymode.IPayActivityResultMode;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IAirplanePayView;
import cn.cytevex.app.pay.view.IBasePayView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

/**
 * 机票支付
 */
public class AirplanePayPresenter extends HelperUtil implements IPayPresenter {
    /**
     * 机票支付view
     */
    private IAirplanePayView attachView;
    /**
     * 当前选中支付类型
     */
    private IPayMode mCurrentPayMode;
    /**
     * 支付列表
     */
    private IPayMode[] payModes;
    /**
     * 机票支付order
     */
    private AirplaneOrder mOrder;
    /**
     * 选择支付view
     */
    private ChoosePayView mChoosePayView;

    public AirplanePayPresenter() {
    }

    @Override
    public void attachView(IBasePayView view) {
        // Cast without a check: a view that is not an IAirplanePayView throws ClassCastException
        // here.
        attachView = (IAirplanePayView) view;
    }

    @Override
    public void attachPayMode(IPayMode defaultPayMode, IPayMode... payModes) {
        // Called with no modes, varargs gives an empty array, which initPayMode treats as nothing
        // to show; a null array argument would throw on clone.
        this.payModes = payModes.clone();
        // Nothing checks that the default mode is one of the listed modes.
        this.mCurrentPayMode = defaultPayMode;
    }

    /**
     * 获取优惠信息
     *
     * @param sessionToken 登录凭证
     * @param chooseCity   选车城市
     */
    @Override
    public void getDiscountInfo(String sessionToken, String chooseCity) {
        getApi().giftback(sessionToken, chooseCity, new CallbackHandler() {

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                if (data != null) {
                    // optString returns an empty string when "giftPack" is absent, so both views
                    // get "" rather than null.
                    String giftPack = data.optString("giftPack");
                    if (attachView != null) {
                        attachView.refreshGift(giftPack);
                    }
                    if (mChoosePayView != null) {
                        mChoosePayView.updateDiscountInfo(giftPack);
                    }
                }
            }

            // Failures and server errors go only to the base handler; neither view is told, so the
            // gift area keeps its previous content.
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });
    }


    /**
     * 获取机票订单详情
     *
     * @param sessionToken 登录凭证
     * @param orderId      订单ID
     */
    @Override
    public void getOrderDetailById(String sessionToken, long orderId) {
        getApi().airplaneOrderDetail(sessionToken, String.valueOf(orderId), new CallbackHandler() {

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    // Any exception from parsing or from the DB lookup below falls into the catch
                    // and is reported as error_get_data.
                    mOrder = getParseHelper().parseAirplaneOrder(data);
                    // The fresh server copy takes the dialogShowed flag from the stored order with
                    // the same id, when one exists; otherwise it keeps the parsed value.
                    AirplaneOrder dbOrder = getDBHelper().getAirplaneOrder(mOrder.getId());
                    if (dbOrder != null) {
                        mOrder.setDialogShowed(dbOrder.getDialogShowed());
                    }
                    if (attachView != null) {
                        attachView.refreshOrderData(mOrder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (attachView != null) {
                        // Locally detected errors use code 0, since there is no server code.
                        attachView.refreshOrderDataError(0,
                                CytevexApplication.getInstance().getString(R.string.error_get_data));
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (attachView != null) {
                    attachView.refreshOrderDataError(0,
                            CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
                }
            }

            // The server's errorCode and errorMsg are not passed on; the view gets code 0 and the
            // same retry text as a network failure.
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (attachView != null) {
                    attachView.refreshOrderDataError(0,
                            CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
                }
            }
        });
    }

    /**
     * 初始化选择支付类型View
     */
    @Override
    public void initPayMode(ChoosePayView choosePayView) {
        // Stored before the empty check, so getDiscountInfo can still update this view when there
        // are no modes.
        mChoosePayView = choosePayView;
        if (payModes == null || payModes.length == 0) {
            return;
        }
        mChoosePayView.initPayMode(mCurrentPayMode, payModes);
        // Registers a listener on the default mode before the user picks anything, so paying
        // without a choice still reports back.
        setCurrentResultListener();
        mChoosePayView.setPayModeResult(new ChoosePayView.ChoosePayModeResult() {
            @Override
            public void chooseMode(IPayMode mode) {
                mCurrentPayMode = mode;
                // Each pick registers a new listener on the newly chosen mode; nothing here
                // removes the listener from the previous mode.
                setCurrentResultListener();
            }
        });
    }

    /**
     * 设置当前支付结果监听
     */
    private void setCurrentResultListener() {
        mCurrentPayMode.setResultListener(new IPayMode.ValidPayResultListener() {
            @Override
            public void payResult(int resultType, boolean flag, String msg) {
                if (attachView != null) {
                    // The mode type is read from mCurrentPayMode when the result arrives, not
                    // captured when the listener was registered.
                    attachView.payResult(mCurrentPayMode.getPayModeType(), resultType, flag, msg);
                    attachView.dismissProgress();
                }
            }
        });
    }

    /**
     * 去付款
     *
     * @param sessionToken 登录凭证
     * @param orderId      订单ID
     */
    @Override
    public void goToPay(String sessionToken, long orderId) {
        if (attachView != null) {
            // This progress is dismissed by the result listener or by onActivityResult.
            attachView.showProgress(
                    CytevexApplication.getInstance().getString(R.string.text_pay_apostrophe));
        }
        // mOrder holds whatever the last successful getOrderDetailById stored.
        mCurrentPayMode.signPayResult(sessionToken, mOrder);
    }

    /**
     * ActivityResult方法调用
     *
     * @param resultCode 结果码
     * @param requestCode 请求码
     * @param data 返回数据
     */
    @Override
    public void onActivityResult(int resultCode, int requestCode, Intent data) {
        // Argument order is resultCode, then requestCode. Only RESULT_OK with request code 1000,
        // 2000 or 3000 is handled; any other result code only dismisses the progress.
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK and any other request code, nothing runs and the progress stays
            // shown.
            switch (requestCode) {
                case 1000:
                case 2000:
                case 3000:
                    // Only modes that implement IPayActivityResultMode receive the returned data;
                    // the progress is dismissed either way.
                    if (mCurrentPayMode instanceof IPayActivityResultMode) {
                        ((IPayActivityResultMode) mCurrentPayMode).payActivityResult(resultCode, data);
                    }
                    if (attachView != null) {
                        attachView.dismissProgress();
                    }
                    break;
            }
        } else if (attachView != null) {
            attachView.dismissProgress();
        }
    }

    @Override
    public void detachActivity() {
        // Only the view is cleared; mChoosePayView and the mode listeners stay in place.
        attachView = null;
    }
}
