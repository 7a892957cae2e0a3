/*
 * Shows a ride order's fare and driver, and lets the user confirm the fee and pay it. onCreate
 * binds the views and, only when a user is logged in, creates the pay and bill-confirm presenters
 * and requests the order. The presenter answers through refreshOrderData or refreshOrderDataError,
 * and setViewData then sets the title, button text and visible sections from order status, payment
 * status and book type. The confirm button either starts fee confirmation or payment; a
 * confirmation that is not already paid slides in a payment dialog whose button pays directly.
 * Payment results reach payResult, and operatePaySuccess updates the cached order, posts events,
 * saves it to the database and closes the page.
 */
package cn.cytevex.app.biz.wyc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.event.OrderPaySuccessEvent;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;
import cn.cytevex.app.pay.BasePayActivity;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.presenter.AirplanePayPresenter;
import cn.cytevex.app.pay.presenter.IPayPresenter;
import cn.cytevex.app.pay.presenter.IWycConfirmBillPresenter;
import cn.cytevex.app.pay.presenter.WycConfirmBillPresenterImpl;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IAirplanePayView;
import cn.cytevex.app.pay.view.IWycConfirmBillView;
import cn.cytevex.app.service.order.event.QueryAirplaneOrderByIdEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

/**
 * 机场订单支付页
 */
@Route(path = "/BizWyc/AirplanePayActivity")
public class AirplanePayActivity extends BasePayActivity implements
        IAirplanePayView, StateLayout.OnViewRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener, IWycConfirmBillView
{
    /**
     * Both the page button and the dialog button land here. While the dialog is shown, payment
     * starts at once; otherwise the button's current text chooses the path, and only the two
     * confirm texts, which setViewData sets only for order status 57, lead to fee confirmation.
     */
    @OnClick({R.id.dialog_tv_pay, R.id.tv_pay_confirm})
    public void pay(View v)
    {
        if (!AndyUtils.isNetworkAvailable(this))
        {
            ToastUtils.error("检查网络设置");
        } else
        {
            if (animationShowPayDialog != null && animationShowPayDialog.isShow())
            {//弹框显示状态
                operatePay();
            } else
            {
                // The branch is taken by comparing displayed text with string resources, so
                // changing those resources or any setText on this button changes which path a tap
                // takes.
                if (tvPayConfirm.getText().toString()
                        .equals(getString(R.string.text_trip_pay_confim)) || tvPayConfirm.getText().toString().equals(getString(R.string.text_trip_pay_confim_and_pay)))
                {//确认费用
                    confirmFee();
                } else
                {
                    operatePay();
                }
            }
        }
    }

    /**
     * Relies on mAirplaneOrder having been set by setViewData. Payment status 4 means no new
     * payment is started: a sticky success event is posted, feedback opens and this page closes;
     * any other status, including null, goes to the pay presenter.
     */
    private void operatePay()
    {
        // The null check comes first because the status is boxed, and unboxing null for the
        // comparison would throw.
        if (mAirplaneOrder.getPaymentStatus() != null
                && mAirplaneOrder.getPaymentStatus() == 4)
        {
            // 已付
            EventBus.getDefault().postSticky(
                    new OrderPaySuccessEvent(mAirplaneOrder.getId()));
            // Carries the same orderId and from extras as jumpToFeedback, but starts the activity
            // without the slide animation.
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra("orderId", mAirplaneOrder.getId());
            intent.putExtra("from", "airplane");
            startActivity(intent);
            finish();
        } else
        {
            payPresenter.goToPay(getLoggedInUser().getSessionToken(),
                    getOrderId());
        }
    }

    /**
     * Does nothing when there is no logged-in user. The progress dialog shown here stays up until
     * wycConfirmBillSuccess or wycConfirmBillFailed dismisses it.
     */
    @Override
    protected void confirmFee()
    {
        if (getLoggedInUser() != null)
        {
            showProgressDialog(getString(R.string.text_trip_pay_is_confim));
            mConfirmBillPresenter.confirmBill(getLoggedInUser().getSessionToken(), getOrderId(), mAirplaneOrder.getOrderType());
        }
    }

    /**
     * Latest order from the presenter; null until the first refreshOrderData carrying an
     * AirplaneOrder. operatePaySuccess changes its payment status locally before saving it.
     */
    private AirplaneOrder mAirplaneOrder;

    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * A separate refresh layout given to stateLayout so the error or empty state can also be
     * pulled to refresh; it shares onBeginRefreshing with refreshLayout.
     */
    private RefreshLayout emptyRefreshLayout;
    private IPayPresenter payPresenter;
    @Bind(R.id.choose_payview_wyc)
    ChoosePayView mChoosePayView;
    @Bind(R.id.tv_residue_time)
    TextView tvResidueTime;
    @Bind(R.id.tv_dialog_fee)
    TextView tvDialogFee;
    @Bind(R.id.dialog_tv_pay)
    TextView dialogTvPay;
    @Bind(R.id.rl_dialog_pay)
    LinearLayout rlDialogPay;
    @Bind(R.id.fram_background)
    FrameLayout framBackground;
    @Bind(R.id.choose_payview_dialog_wyc)
    ChoosePayView mChoosePayDialogView;

    //带动画的支付选择页
    private ViewAnimationTask animationShowPayDialog;

    @Bind(R.id.scrollView_pay)
    ScrollView scrollViewPay;
    @Bind(R.id.tv_pay_real_price)
    TextView tvPayRealPrice;
    @Bind(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    @Bind(R.id.view_orderpay_fee_detail)
    OrderPayFeeDetailView orderPayFeeDetailView;
    @Bind(R.id.tv_pay_tips)
    TextView tvPayTips;
    @Bind(R.id.cardview_payment)
    LinearLayout cardViewPayment;
    @Bind(R.id.tv_pay_confirm)
    TextView tvPayConfirm;
    @Bind(R.id.ll_share_red)
    LinearLayout llShareRed;

    /**
     * setContentView must come before bind, and bind before initView, which touches bound views.
     * initView finishes the page when there is no user, and the return then keeps the presenters,
     * which need a session token, from being created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyc_pay);
        ButterKnife.bind(this);
        initView();
        // 未登录时页面已关闭，不再加载数据
        if (getLoggedInUser() == null)
        {
            return;
        }
        initPresenter();
        initData();
    }

    /**
     * With no user the page shows a toast and finishes. Otherwise it wires the back arrow, loading
     * view and both refresh listeners; load-more is turned off, which is why onBeginLoadingMore is
     * empty.
     */
    protected void initView()
    {
        if (getLoggedInUser() == null)
        {
            ToastUtils.info("登录信息异常");
            finish();
        } else
        {
            // The back arrow goes through backBtnClick, so it is ignored while the pay dialog is
            // shown.
            setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    backBtnClick();
                }
            });
            stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
            emptyRefreshLayout = new RefreshLayout(this);
            emptyRefreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnRefreshLoadMoreListener(this);
            stateLayout.setRefreshLayout(emptyRefreshLayout);
            stateLayout.setRefreshListener(this);
            refreshLayout.setLoadingMoreEnabled(false);
        }
    }

    private IWycConfirmBillPresenter mConfirmBillPresenter;

    /**
     * The first mode returned becomes the selected one, and the whole array is offered as choices,
     * so the array must not be empty. Discount info for the chosen city comes back through
     * refreshGift.
     */
    protected void initPresenter()
    {
        payPresenter = new AirplanePayPresenter();
        payPresenter.attachView(this);
        IPayMode[] payModes = getPayMode("网约车", 2);
        IPayMode payMode = payModes[0];
        payPresenter.attachPayMode(payMode, payModes);
        payPresenter.initPayMode(mChoosePayView);
        payPresenter.getDiscountInfo(getLoggedInUser().getSessionToken(), getPreferenceHelper().getChooseCityName());
        mConfirmBillPresenter = new WycConfirmBillPresenterImpl();
        mConfirmBillPresenter.viewAttach(this);
    }

    /**
     * Shows the loading view, then requests the order; the reply arrives in refreshOrderData or
     * refreshOrderDataError. refreshClick and backFromRecharge reuse this to reload.
     */
    protected void initData()
    {
        stateLayout.showLoadingView();
        payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(),
                getOrderId());
    }

    /**
     * Anything other than an AirplaneOrder, including null, since instanceof is false for null,
     * shows the error view instead of content.
     */
    @Override
    public void refreshOrderData(Object orderInfo)
    {
        refreshLayout.endRefreshing();
        if (orderInfo instanceof AirplaneOrder)
        {// 订单数据
            setViewData((AirplaneOrder) orderInfo);
            stateLayout.showContentView();
        } else
        {
            stateLayout.showErrorView();
        }
    }

    /**
     * Chooses title, button and sections by order status; a status not matched below leaves those
     * views as the layout set them. Fee details, driver info and real price are filled for every
     * status.
     */
    private void setViewData(AirplaneOrder airplaneOrder)
    {
        mAirplaneOrder = airplaneOrder;
        // For status 20, a payment status of null or below 2 shows the pay button; exactly 2 hides
        // the payment controls and shows the upgrade dialog; any higher value changes nothing
        // here.
        if (airplaneOrder.getOrderStatus() == 20)
        {
            if (airplaneOrder.getPaymentStatus() == null || airplaneOrder.getPaymentStatus() < 2)
            {
                setTitle(R.string.text_trip_pay_title);
                tvPayConfirm.setVisibility(View.VISIBLE);

                checkAliStatus();
            } else
            {
                if (airplaneOrder.getPaymentStatus() == 2)
                {
                    tvPayConfirm.setVisibility(View.GONE);
                    cardViewPayment.setVisibility(View.GONE);
                    tvPayTips.setVisibility(View.GONE);
                    setTitle(R.string.text_trip_pay_title2);
                    showUpGradeDialog(airplaneOrder);
                }
            }
        } else if (airplaneOrder.getOrderStatus() == 57)
        {
            setTitle(R.string.text_trip_pay_confim);
            setCallServer();
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);

            if (airplaneOrder.getCustomerConfirmTimeout() > 0) //显示客户确认剩余时间
                showResidueTime(airplaneOrder.getCustomerConfirmTimeout(), tvResidueTime);
            if (airplaneOrder.getOrderStatus() == 57)
            {
                tvPayConfirm.setVisibility(View.VISIBLE);
                // A positive balance fee shows the plain confirm text. Otherwise the
                // confirm-and-pay text is used and the dialog fee is filled in advance: book type
                // 1 uses wait fee plus non-deductible cost, for example 5 + 2 = 7.00, and other
                // types use actual fee minus balance fee, for example 30 - 0 = 30.00.
                if (airplaneOrder.getBalanceFee() > 0)
                {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim);
                } else
                {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim_and_pay);
                    if (airplaneOrder.getBookType() == 1)
                    {
                        tvDialogFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(mAirplaneOrder.getWaitFee() + mAirplaneOrder.getNonDeductibleCost())));
                    } else
                    {
                        tvDialogFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(mAirplaneOrder.getActualFee() - mAirplaneOrder.getBalanceFee())));
                    }
                }
            }
        } else if (airplaneOrder.getOrderStatus() == 60)
        {
            // For status 60, a payment status of null, 3 or 0 shows the pay view. Status 4
            // switches the button to the feedback text, which is not a confirm text, so a tap goes
            // to operatePay and from there to feedback.
            setRightText("");
            setRightTextClickListener(null);
            if (airplaneOrder.getPaymentStatus() == null || airplaneOrder.getPaymentStatus() == 3 || mAirplaneOrder.getPaymentStatus() == 0)
            {//待支付显示
                setTitle(R.string.text_trip_pay_title);
                tvPayConfirm.setVisibility(View.VISIBLE);

                checkAliStatus();
            } else if (airplaneOrder.getPaymentStatus() == 4)
            {//已支付显示
                checkRedPacket(llShareRed, getApiOrderMode());

                cardViewPayment.setVisibility(View.GONE);
                tvPayTips.setVisibility(View.GONE);
                tvPayConfirm.setText(R.string.text_feedback_driver);
                tvPayConfirm.setVisibility(View.VISIBLE);
                setTitle(R.string.text_trip_pay_title2);

                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mAirplaneOrder.getId()));
            }
        } else if (airplaneOrder.getOrderStatus() == -32)
        {
            // Status -32 gets the same pay view as an unpaid order; status -31 only hides the
            // payment section.
            setTitle(R.string.text_trip_pay_title);
            tvPayConfirm.setVisibility(View.VISIBLE);
            checkAliStatus();
        } else if (airplaneOrder.getOrderStatus() == -31)
        {
            setTitle(R.string.text_trip_pay_title2);
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);
        }
        orderPayFeeDetailView.setAirplaneOrder(airplaneOrder);
        driverInfoView.setDriverInfo(airplaneOrder);

        // For book type 1 with payment status null or at most 2 the total fee is shown; past that,
        // wait fee plus non-deductible cost, for example 5 + 2 shows 7.00. Other book types always
        // show the total fee.
        double payReal;
        if (airplaneOrder.getBookType() == 1)
        {
            if (airplaneOrder.getPaymentStatus() == null || airplaneOrder.getPaymentStatus() <= 2)
            {
                payReal = airplaneOrder.getTotalFee();
            } else
            {
                payReal = airplaneOrder.getWaitFee() + airplaneOrder.getNonDeductibleCost();
            }
        } else
        {
            payReal = airplaneOrder.getTotalFee();
        }

        if (airplaneOrder.getOrderStatus() == 57) //57不显示实付金额
        {
            tvPayRealPrice.setVisibility(View.GONE);
        } else
        {
            tvPayRealPrice.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(payReal)));
        }
        // The scroll view is shown only once all fields above are filled.
        scrollViewPay.setVisibility(View.VISIBLE);
    }

    /**
     * Order type 1 or 2 maps to 2; any other type maps to 3. The result is passed to
     * checkRedPacket.
     */
    private int getApiOrderMode()
    {
        int orderServiceType = 3;

        if (mAirplaneOrder.getOrderType() == 1 || mAirplaneOrder.getOrderType() == 2)
            orderServiceType = 2;

        return orderServiceType;
    }

    /**
     * Both refresh layouts are ended because the failed request may have started from either of
     * them. A non-empty message replaces the default error text.
     */
    @Override
    public void refreshOrderDataError(int errorCode, String errorMsg)
    {
        refreshLayout.endRefreshing();
        emptyRefreshLayout.endRefreshing();
        if (!TextUtils.isEmpty(errorMsg))
        {
            stateLayout.showErrorView(errorMsg);
        } else
        {
            stateLayout.showErrorView();
        }
        setTitle(R.string.error_get_data);
    }

    /**
     * For channel 101 a successful call still carries a result code: 1 runs the success flow, 2
     * opens the recharge dialog without changing payment status, and any other code shows a toast.
     * On other channels success runs the success flow directly. The error argument also carries
     * the success message.
     */
    @Override
    public void payResult(int aliPay, int payResult, boolean isSuccess, String error)
    {
        if (aliPay == 101)
        {
            if (isSuccess)
            {
                switch (payResult)
                {
                    case 1:
                        ToastUtils.success(error);
                        operatePaySuccess();
                        break;
                    case 2:
                        showRechargeDialog();
                        break;
                    default:
                        ToastUtils.error("未知支付状态");
                        break;
                }
            } else
            {
                ToastUtils.error(error);
            }
        } else
        {
            if (isSuccess)
            {
                if (!TextUtils.isEmpty(error))
                    ToastUtils.success(error);
                operatePaySuccess();
            } else
            {
                if (!TextUtils.isEmpty(error))
                    ToastUtils.error(error);
            }
        }
    }

    /**
     * Discount info goes to the dialog's pay chooser, not the one on the page.
     */
    @Override
    public void refreshGift(String result)
    {
        mChoosePayDialogView.updateDiscountInfo(result);
    }

    /**
     * For book type 1, a payment status below 2 is raised to 2 and a query event is sent for the
     * order; a later success sets it to 4 and opens feedback. Other book types go straight to 4,
     * and order status -32 or -31 skips feedback. Every path saves the order and finishes the
     * page; the sticky success event stays available to subscribers that register later.
     */
    private void operatePaySuccess()
    {
        if (mAirplaneOrder.getBookType() == 1)
        {
            if (mAirplaneOrder.getPaymentStatus() < 2)
            {
                mAirplaneOrder.setPaymentStatus(2);
                EventUtil.sendEvent(new QueryAirplaneOrderByIdEvent(getOrderId()));
            } else
            {
                mAirplaneOrder.setPaymentStatus(4);//已支付
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mAirplaneOrder.getId()));
                jumpToFeedback();
            }
        } else
        {
            mAirplaneOrder.setPaymentStatus(4);//已支付
            EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mAirplaneOrder.getId()));
            if (mAirplaneOrder.getOrderStatus() == -32 || mAirplaneOrder.getOrderStatus() == -31)
            {
                finish();
            } else
            {
                jumpToFeedback();

            }
        }
        getDBHelper().updateAirplaneOrder(mAirplaneOrder);
        finish();
    }

    /**
     * Opens feedback with the slide-in animation; callers finish this page afterwards.
     */
    private void jumpToFeedback()
    {
        Intent intent = new Intent();
        intent.putExtra("orderId", mAirplaneOrder.getId());
        intent.putExtra("from", "airplane");
        intent.setClass(this, FeedbackActivity.class);
        launchByRightToLeftAnim(intent);
    }

    @Override
    public void showProgress(String progressMsg)
    {
        showProgressDialog(progressMsg);
    }

    @Override
    public void dismissProgress()
    {
        removeProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the pay presenter after the base class has handled them.
        payPresenter.onActivityResult(resultCode, requestCode, data);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout basePullToRefreshLayout)
    {

    }

    /**
     * Shared by both refresh layouts; unlike initData it does not switch to the loading view, and
     * the reply ends the refreshing.
     */
    @Override
    public void onBeginRefreshing(BaseRefreshLayout basePullToRefreshLayout)
    {
        payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(),
                getOrderId());
    }

    @Override
    public void refreshClick()
    {
        // A retry with no user shows the login view instead of requesting data.
        if (getLoggedInUser() != null)
        {
            initData();
        } else
        {
            stateLayout.showLoginView();
        }
    }

    @Override
    public void loginClick()
    {
        notLoggedReminder();
        stateLayout.showErrorView("请点击重试");
    }

    /**
     * Same rule as onBackPressed, but finishes the page directly.
     */
    private void backBtnClick()
    {
        if (animationShowPayDialog == null || !animationShowPayDialog.isShow())
            finish();
    }

    @Override
    public void wycConfirmBillSuccess(int orderStatus, int paymentStatus)
    {
        dismissProgress();
        // Order status 7, or 60 with payment status 4, runs the success flow without paying.
        // Otherwise the dialog's pay modes are set up and the overlay and dialog are shown; once
        // the dialog is shown, pay() pays directly. Each call builds a new animation task.
        if (orderStatus == 7 || (orderStatus == 60 && paymentStatus == 4))
        {
            operatePaySuccess();
        } else
        {
            payPresenter.initPayMode(mChoosePayDialogView);
            framBackground.setVisibility(View.VISIBLE);
            rlDialogPay.setVisibility(View.VISIBLE);
            animationShowPayDialog = new ViewAnimationTask(rlDialogPay);
            animationShowPayDialog.showView();
        }
    }

    @Override
    public void wycConfirmBillFailed(int errorCode, String errorMsg)
    {
        // The button text is left unchanged, so the user can tap again to retry confirmation.
        dismissProgress();
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtils.error(errorMsg);
    }

    @OnClick({R.id.iv_dialog_close})
    public void closeDialog(View v)
    {
        // Rather than hiding the dialog, the page reopens itself through the router with the order
        // id as a long and finishes, so the new instance loads the order again.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", Long.valueOf(getOrderId()));
        ARouterUtil.router(this, "/BizWyc/AirplanePayActivity", bundle);
        finish();
    }

    @Override
    protected void backFromRecharge()
    {
        // Hides the overlay and dialog only if the dialog was ever created. The new button text is
        // not a confirm text, so the next tap goes to operatePay; the order is then reloaded.
        if (animationShowPayDialog != null)
        {
            framBackground.setVisibility(View.GONE);
            animationShowPayDialog.hideView();
        }
        tvPayConfirm.setText(getString(R.string.text_pay_confirm2));
        tvResidueTime.setVisibility(View.GONE);
        cardViewPayment.setVisibility(View.VISIBLE);
        initData();
    }

    @Override
    public void onBackPressed()
    {
        if (animationShowPayDialog == null || !animationShowPayDialog.isShow())//支付弹框显示时不响应返回键
            super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // Either presenter is still null when onCreate returned early for a missing user, hence
        // the checks.
        super.onDestroy();
        if (payPresenter != null)
            payPresenter.detachActivity();
        if (mConfirmBillPresenter != null)
            mConfirmBillPresenter.viewDetach();
    }
}
