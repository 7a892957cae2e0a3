/*
 * Base activity for order payment screens: on creation it reads the order id from the intent,
 * attaches the Alipay sign-check and red-packet presenters, and caches the user from the local
 * database. Subclasses supply confirmFee and backFromRecharge. A countdown started by
 * showResidueTime calls confirmFee when it runs out, and a BackFromRechargeEvent cancels that
 * countdown before calling backFromRecharge. getPayMode turns the stored payment configuration for
 * a company and order type into IPayMode objects, falling back to getDefaultPayMode. Red-packet
 * sharing, password-free Alipay signing and the recharge and customer-service dialogs are shared
 * helpers for subclasses, and onDestroy detaches both presenters and stops the timer and pending
 * handler posts.
 */
package cn.cytevex.app.pay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.PayBusiness;
import cn.cytevex.app.commlib.db.PayMode;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.BackFromRechargeEvent;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.commlib.utils.ShareListener;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UrlUtils;
import cn.cytevex.app.dialog.PictureAndTextDialog;
import cn.cytevex.app.home.presenter.CheckRedPacketPresenterImpl;
import cn.cytevex.app.home.presenter.ICheckRedPacketPresenter;
import cn.cytevex.app.home.view.ICheckRedPacketView;
import cn.cytevex.app.pay.paymode.AliPayAirplaneMode;
import cn.cytevex.app.pay.paymode.AliPayCharterMode;
import cn.cytevex.app.pay.paymode.AliPayMode;
import cn.cytevex.app.pay.paymode.AliPayTaxiMode;
import cn.cytevex.app.pay.paymode.CCBPayMode;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.paymode.CytevexBalancePayAirplaneMode;
import cn.cytevex.app.pay.paymode.CytevexBalancePayCharterMode;
import cn.cytevex.app.pay.paymode.CytevexBalancePayMode;
import cn.cytevex.app.pay.paymode.CytevexBalancePayTaxiMode;
import cn.cytevex.app.pay.paymode.WxPayAirplaneMode;
import cn.cytevex.app.pay.paymode.WxPayCharterMode;
import cn.cytevex.app.pay.paymode.WxPayMode;
import cn.cytevex.app.pay.paymode.WxPayTaxiMode;
import cn.cytevex.app.pay.paymode.YwtPayMode;
import cn.cytevex.app.pay.paymode.YwtPayTaxiMode;
import cn.cytevex.app.pay.paymode.intercity.AliPayInterCityMode;
import cn.cytevex.app.pay.paymode.intercity.CytevexBlancePayInterCityMode;
import cn.cytevex.app.pay.paymode.intercity.WxPayInterCityMode;
import cn.cytevex.app.pay.presenter.AlipaySignCheckPresenterImpl;
import cn.cytevex.app.pay.presenter.IAlipaySignCheckPresenter;
import cn.cytevex.app.pay.view.IAlipaySignCheckView;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BasePayActivity extends ActionBarActivity implements IAlipaySignCheckView, ICheckRedPacketView {

    /**
     * Request code handed to AlipaySignAuthUtil.alipayAuthoriseAgreementForResult when the user
     * accepts the password-free Alipay prompt in alipaySignCheckSuccess.
     */
    public static final int RESULT_CODE_AUTHORISE = 101;


    /**
     * Called by TimeCount.onFinish right after a progress dialog is shown, so a subclass confirms
     * the fee when the payment countdown reaches zero.
     */
    protected abstract void confirmFee();

    /**
     * Called from onEventMainThread after the running countdown has been cancelled.
     */
    protected abstract void backFromRecharge();

    /**
     * Read once in onCreate; getLoggedInUser returns this cached value, while showRedPacket
     * queries the database again each time.
     */
    private User mUser;
    private long mOrderId;
    /**
     * Used to post the timer start in showResidueTime; its pending posts are removed and the field
     * set to null in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by checkRedPacket and read later by the showRedPacket callback; while it is null,
     * showRedPacket does nothing.
     */
    private LinearLayout llShareRed;
    private ICheckRedPacketPresenter checkRedPacketPresenter;

    private IAlipaySignCheckPresenter mAlipaySignCheckPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three steps finish before a subclass's onCreate continues past its super call, so
        // getOrderId, getLoggedInUser and both presenters are ready for it.
        getIntentData();
        initBasePresenter();
        initBaseData();

    }

    private void getIntentData() {
        // Yields -1 when the intent carries no "orderId" long extra; the value is passed unchanged
        // to the red-packet check and the share URL.
        mOrderId = getIntent().getLongExtra("orderId", -1);
    }

    private void initBasePresenter() {
        mAlipaySignCheckPresenter = new AlipaySignCheckPresenterImpl();
        mAlipaySignCheckPresenter.viewAttach(this);
        checkRedPacketPresenter = new CheckRedPacketPresenterImpl();
        checkRedPacketPresenter.viewAttach(this);

    }

    private void initBaseData() {
        mUser = getDBHelper().getUser();
    }

    public User getLoggedInUser() {
        return mUser;
    }

    public long getOrderId() {
        return mOrderId;
    }

    /**
     * Puts a text button on the right of the action bar that asks for confirmation before dialling
     * the service number.
     */
    public void setCallServer() {
        setRightLayout(getString(R.string.text_pay_opinion), 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getString(R.string.text_warm_prompt), getString(R.string.text_about_call_service), 0, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        String number = getString(R.string.service_phone);
                        // An empty service_phone string skips the call, but the dialog is
                        // dismissed either way.
                        if (!TextUtils.isEmpty(number)) {
                            AndyUtils.call(number, BasePayActivity.this);
                        }
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
            }

        });
    }

    /**
     * The countdown currently running, if any; replaced by showResidueTime and cancelled on
     * recharge return or destroy, so a replaced timer cannot fire confirmFee.
     */
    private TimeCount mTime;

    /**
     * Counts down residueTime seconds in tvResidueTime; for example, 90 becomes a 90000 ms timer
     * ticking every 1000 ms. A value of zero or less, or a finishing activity, only cancels any
     * previous timer and leaves the view untouched.
     */
    public void showResidueTime(long residueTime, final TextView tvResidueTime) {
        // Cancelling first means repeated calls never leave two timers running toward confirmFee.
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        if (residueTime > 0 && !isFinishing()) {
            final TimeCount time = new TimeCount(residueTime * 1000, 1000, tvResidueTime);
            mTime = time;
            // The start is posted rather than run at once, and the identity check inside drops
            // this post if another call or the recharge event has replaced or cleared mTime before
            // it runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTime != time) {
                        return;
                    }
                    tvResidueTime.setVisibility(View.VISIBLE);
                    time.start();
                }
            });

        }

    }

    /**
     * CountDownTimer that writes minutes and seconds into the given view on each tick and triggers
     * the subclass fee confirmation when it expires.
     */
    class TimeCount extends CountDownTimer {
        TextView tvResidueTime;

        public TimeCount(long millisInFuture, long countDownInterval, TextView tvResidueTime) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.tvResidueTime = tvResidueTime;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            showProgressDialog(getString(R.string.text_trip_pay_is_confim));
            confirmFee();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds are truncated, then split: 125400 ms gives s = 125, minute = 2, second
            // = 5. Seconds are not zero-padded, so 2 and 5 print as they are.
            long s = millisUntilFinished / 1000;
            int minute = (int) (s / 60);
            int second = (int) ((s) % 60);
            // Starts null; each getSpStringBuilder call receives the builder returned by the
            // previous one, passing 12 for the label pieces and 14 for the numbers, all in white.
            SpannableStringBuilder builder = null;

            // Order type 0, the default from getCurrentOrderType, gets the wording saying the bill
            // is confirmed automatically when time runs out; any other type gets the
            // remaining-payment-time wording.
            if (getCurrentOrderType() == 0) {


                builder = StringUtils.getSpStringBuilder(builder, "还剩", getResources().getColor(R.color.white), 12);
                builder = StringUtils.getSpStringBuilder(builder, minute + "", getResources().getColor(R.color.white), 14);
                builder = StringUtils.getSpStringBuilder(builder, "分", getResources().getColor(R.color.white), 12);
                builder = StringUtils.getSpStringBuilder(builder, second + "", getResources().getColor(R.color.white), 14);
                builder = StringUtils.getSpStringBuilder(builder, "秒，逾期账单将自动确认", getResources().getColor(R.color.white), 12);
            } else {


                builder = StringUtils.getSpStringBuilder(builder, "剩余支付时间 ", getResources().getColor(R.color.white), 12);
                builder = StringUtils.getSpStringBuilder(builder, minute + "", getResources().getColor(R.color.white), 14);
                builder = StringUtils.getSpStringBuilder(builder, "分", getResources().getColor(R.color.white), 12);
                builder = StringUtils.getSpStringBuilder(builder, second + "", getResources().getColor(R.color.white), 14);
                builder = StringUtils.getSpStringBuilder(builder, "秒", getResources().getColor(R.color.white), 12);
            }

            tvResidueTime.setText(builder);
        }
    }

    /**
     * Always 0 here; a subclass can override it to switch the countdown text in TimeCount.onTick.
     */
    public int getCurrentOrderType() {
        return 0;
    }

    /**
     * Shows PictureAndTextDialog once per order when bussId and driverwalkerBusinessId are both
     * set, non-zero and different, then stores dialogShowed = true so later calls skip it. For
     * example, bussId 5 and driverwalkerBusinessId 7 show the dialog; equal ids show nothing and
     * leave the flag null, so the check repeats next time.
     */
    public void showUpGradeDialog(AirplaneOrder order) {
        // Only a null flag passes; a stored false also suppresses the dialog.
        if (order.getDialogShowed() == null) {
            if (order.getBussId() != null && order.getBussId() != 0) {
                if (order.getDriverwalkerBusinessId() != null && order.getDriverwalkerBusinessId() != 0) {
                    // equals compares the two boxed ids by value rather than by reference.
                    if (!order.getDriverwalkerBusinessId().equals(order.getBussId())) {
                        PictureAndTextDialog.newInstance(order.getBussName(), order.getDriverwalkerBusinessName()).show(getSupportFragmentManager(), PictureAndTextDialog.class.getSimpleName());
                        order.setDialogShowed(true);
                        getDBHelper().updateAirplaneOrder(order);
                    }

                }

            }
        }
    }

    public void checkAliStatus() {
    }

    /**
     * Presenter callback after a successful sign check: it offers password-free Alipay and
     * launches the authorisation flow only if Alipay is installed, otherwise it shows an error
     * toast.
     */
    @Override
    public void alipaySignCheckSuccess() {
        removeProgressDialog();

        showDialog("", "开通支付宝免密支付享受便捷支付体验，多重安全保障", 3, true, "开通支付宝免密", "取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (AlipaySignAuthUtil.checkAliPayInstalled(BasePayActivity.this)) {
                    AlipaySignAuthUtil.alipayAuthoriseAgreementForResult(BasePayActivity.this, BasePayActivity.RESULT_CODE_AUTHORISE);
                } else {
                    ToastUtils.error("未安装支付宝，请安装");
                }
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    @Override
    public void alipaySignCheckFailed(int code, String msg) {
        // On failure the progress dialog is removed and no prompt is shown.
        removeProgressDialog();

    }

    /**
     * Offers a route to the recharge screen by its router path; null is passed as the
     * cancel-button listener.
     */
    public void showRechargeDialog() {
        showDialog("", "抱歉，您的余额不足", 3, true, "去充值", "取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                ARouterUtil.router(BasePayActivity.this, "/MenuSetting/MyBalanceRechargeActivity");
                sweetAlertDialog.dismissWithAnimation();
            }
        }, null);
    }


    /**
     * Remembers the layout for the later showRedPacket callback, then asks the presenter about a
     * red packet for this order, the located city name and orderType. Without a successful
     * location fix no request is made, so the layout keeps its current visibility.
     */
    public void checkRedPacket(final LinearLayout llShareRed, int orderType) {

        this.llShareRed = llShareRed;
        if (UserLocation.getInstance().isLocationSuccess()) {
            checkRedPacketPresenter.checkRedPacket(getOrderId(), UserLocation.getInstance().getCityName(), orderType);
        }

    }

    /*显示分享*/
    @Override
    public void showRedPacket(final String title, final String text, final String smallImg, final int actionId) {
        // Presenter callback that needs both a layout stored by checkRedPacket and a logged-in
        // user in the database, otherwise nothing happens. The click shares a URL built from the
        // order id, actionId and user id, and a successful share is reported back to the presenter
        // with the same three values.
        if (llShareRed != null && getDBHelper().getUser() != null) {
            llShareRed.setVisibility(View.VISIBLE);
            final Reference<BasePayActivity> reference = new WeakReference<>(this);
            llShareRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user is read from the database again at click time, not taken from the
                    // earlier check.
                    ShareUtils.share2CommonPlatform(title, text, UrlUtils.getRedPacketUrl(getOrderId(), actionId, getDBHelper().getUser().getId()), smallImg, reference.get(), new ShareListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.success(R.string.text_share_success);
                            checkRedPacketPresenter.sharePacketNotify(getOrderId(), actionId, getDBHelper().getUser().getId());

                        }
                    });
                }
            });

        }

    }

    /**
     * Builds payment options for company and orderType from the stored PayBusiness, sorted by
     * ascending seq, so seqs 3 weixin and 1 balance yield the balance mode, then the getWXPayMode
     * result. The array has one slot per configured entry, so an alias no branch matches, or a
     * helper returning null for this company and type, leaves that slot null. A missing business,
     * a list ListUtils rejects, or any exception while sorting or mapping falls through to
     * getDefaultPayMode.
     */
    public IPayMode[] getPayMode(String company, int orderType) {

        // 先获取本地支付配置列表
        IPayMode[] payModes = null;
        PayBusiness business = getDBHelper().getPayBusiness(company, orderType);
        if (business != null) {
            try {

                final List<PayMode> payModeList = business.getPaymodeList();
                if (ListUtils.isNotNull(payModeList)) {
                    // Collections.sort reorders the list obtained from the business object; a null
                    // lhs seq throws here and sends the call to the defaults.
                    Collections.sort(payModeList, new Comparator<PayMode>() {

                        @Override
                        public int compare(PayMode lhs, PayMode rhs) {
                            return lhs.getSeq().compareTo(rhs.getSeq());
                        }
                    });

                    payModes = new IPayMode[payModeList.size()];
                    for (int i = 0; i < payModeList.size(); i++) {

                        // A null alias throws here and is caught below, so the whole configuration
                        // is replaced by the defaults.
                        if (payModeList.get(i).getPayAlias().equals("balance")) // 余额
                        {
                            payModes[i] = getBalancePayMode(company, orderType);
                        } else if (payModeList.get(i).getPayAlias().equals("alipay")) // 支付宝
                        {
                            payModes[i] = getAliPayMode(company, orderType);
                        } else if (payModeList.get(i).getPayAlias().equals("weixin")) {
                            payModes[i] = getWXPayMode(company, orderType);
                        } else if (payModeList.get(i).getPayAlias().equals("ywt")) {
                            payModes[i] = getYWTPayMode(company, orderType);
                        } else if (payModeList.get(i).getPayAlias().equals("ccbpay")) {
                            payModes[i] = getCCBPayMode(company, orderType);
                        }

                    }
                    return payModes;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        payModes = getDefaultPayMode(company, orderType);
        return payModes;
    }

    /**
     * 获取建行支付
     */
    private IPayMode getCCBPayMode(String company, int orderType) {
        // CCB is offered only for company "网约车", whatever the orderType; anything else yields null
        // and leaves an empty slot in getPayMode's array.
        if (!TextUtils.isEmpty(company) && "网约车".equals(company)) {
            return new CCBPayMode(this);
        }
        return null;
    }

    // 余额支付
    private IPayMode getBalancePayMode(String company, int orderType) {
        // For "网约车", orderType 2 or 3 selects the airplane variant, 4 the charter variant, and
        // every other value the plain balance mode. "出租车" and "城际拼车" match only with orderType 0;
        // other combinations and a null or empty company return null.
        if (!TextUtils.isEmpty(company)) {
            if ("网约车".equals(company)) {
                if (orderType == 2 || orderType == 3) {
                    return new CytevexBalancePayAirplaneMode();
                } else if (orderType == 4) {
                    return new CytevexBalancePayCharterMode();
                }

                return new CytevexBalancePayMode();
            } else if ("出租车".equals(company) && orderType == 0) {
                return new CytevexBalancePayTaxiMode();
            } else if ("城际拼车".equals(company) && orderType == 0) {
                return new CytevexBlancePayInterCityMode();
            }
        }
        return null;
    }

    // 支付宝支付
    private IPayMode getAliPayMode(String company, int orderType) {
        // Same company and orderType mapping as getBalancePayMode, returning the Alipay variants,
        // each built with this activity.
        if (!TextUtils.isEmpty(company)) {
            if ("网约车".equals(company)) {
                if (orderType == 2 || orderType == 3) {
                    return new AliPayAirplaneMode(this);
                } else if (orderType == 4) {
                    return new AliPayCharterMode(this);
                }
                return new AliPayMode(this);
            } else if ("出租车".equals(company) && orderType == 0) {
                return new AliPayTaxiMode(this);
            } else if ("城际拼车".equals(company) && orderType == 0) {
                return new AliPayInterCityMode(this);
            }
        }
        return null;
    }

    // 微信支付
    private IPayMode getWXPayMode(String company, int orderType) {
        // Same mapping again for the WX variants, each given this activity.
        if (!TextUtils.isEmpty(company)) {
            if ("网约车".equals(company)) {
                if (orderType == 2 || orderType == 3) {
                    return new WxPayAirplaneMode(this);
                } else if (orderType == 4) {
                    return new WxPayCharterMode(this);
                }
                return new WxPayMode(this);
            } else if ("出租车".equals(company) && orderType == 0) {
                return new WxPayTaxiMode(this);
            } else if ("城际拼车".equals(company) && orderType == 0) {
                return new WxPayInterCityMode(this);
            }
        }
        return null;
    }

    /**
     * YWT is offered for "网约车" only with orderType 0 or 1, and for "出租车" only with orderType 0;
     * airplane, charter and intercity cases get null.
     */
    private IPayMode getYWTPayMode(String company, int orderType) {
        if (!TextUtils.isEmpty(company)) {
            if ("网约车".equals(company) && (orderType == 0 || orderType == 1)) {
                return new YwtPayMode(this);
            } else if ("出租车".equals(company) && orderType == 0) {
                return new YwtPayTaxiMode(this);
            }
        }

        return null;
    }

    // 默认的，如果配置的取不到值 则使用如下的
    public IPayMode[] getDefaultPayMode(String company, int orderType) {
        // Unlike the per-alias helpers, the "出租车" and "城际拼车" lists ignore orderType, so "出租车" with
        // orderType 1 still gets four taxi modes here. For "网约车", types 2 and 3 and type 4 get
        // three modes each, while other types also get YwtPayMode. Any other or empty company
        // returns null, which getPayMode then returns as well.
        IPayMode[] payModes = null;
        if (!TextUtils.isEmpty(company) && "网约车".equals(company)) {
            if (orderType == 2 || orderType == 3) {
                payModes = new IPayMode[]{

                        new CytevexBalancePayAirplaneMode(),
                        new AliPayAirplaneMode(this),
                        new WxPayAirplaneMode(this)

                };
            } else if (orderType == 4) {
                payModes = new IPayMode[]{

                        new CytevexBalancePayCharterMode(),
                        new AliPayCharterMode(this),
                        new WxPayCharterMode(this)

                };
            } else {
                payModes = new IPayMode[]{

                        new CytevexBalancePayMode(),
                        new AliPayMode(this),
                        new WxPayMode(this),
                        new YwtPayMode(this)

                };

            }
        } else if (!TextUtils.isEmpty(company) && "出租车".equals(company)) {
            payModes = new IPayMode[]{

                    new CytevexBalancePayTaxiMode(),
                    new AliPayTaxiMode(this),
                    new WxPayTaxiMode(this),
                    new YwtPayTaxiMode(this)

            };
        } else if (!TextUtils.isEmpty(company) && "城际拼车".equals(company)) {
            payModes = new IPayMode[]{

                    new CytevexBlancePayInterCityMode(),
                    new AliPayInterCityMode(this),
                    new WxPayInterCityMode(this)

            };
        }
        return payModes;
    }

    /**
     * Stops the countdown before delegating, so returning from recharge cannot let the old timer
     * call confirmFee; a new countdown needs another showResidueTime call.
     */
    public void onEventMainThread(BackFromRechargeEvent event) {
        EventUtil.removeEvent(event);
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        backFromRecharge();
    }

    /**
     * Detaches both presenters, cancels the timer so onFinish cannot call confirmFee after
     * destruction, and removes pending handler posts, including a timer start that has not run
     * yet.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mAlipaySignCheckPresenter != null) {
            mAlipaySignCheckPresenter.viewDetach();
        }

        if (checkRedPacketPresenter != null) {
            checkRedPacketPresenter.viewDetach();
        }
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }


    }
}
