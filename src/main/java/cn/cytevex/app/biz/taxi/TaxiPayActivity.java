/*
 * Payment screen for a taxi order. onCreate binds views and sets up the state and refresh layouts.
 * When a user is logged in, it then creates a TaxiPayPresenter, attaches pay modes, and requests
 * discount info and the order detail. The presenter reports back through refreshOrderData,
 * refreshOrderDataError and payResult. The loaded WalkOrder is kept and decides whether payment
 * options or only an onward button are shown. A pay click goes to the presenter unless nothing is
 * owed. Success marks the order paid locally, opens feedback except for status -20, and closes the
 * screen.
 */
package cn.cytevex.app.biz.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;
import cn.cytevex.app.pay.BasePayActivity;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.presenter.IPayPresenter;
import cn.cytevex.app.pay.presenter.TaxiPayPresenter;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.ITaxiPayView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

/**
 * 打车支付页面
 */
@Route(path = "/BizTaxi/TaxiPayActivity")
public class TaxiPayActivity extends BasePayActivity implements ITaxiPayView,
        StateLayout.OnViewRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener {
    @Bind(R.id.choose_payview_wyc)
    ChoosePayView mChoosePayView;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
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
    /**
     * Separate refresh layout handed to the state layout for its error/empty state, with refreshes
     * reported to this activity like the main layout's.
     */
    private RefreshLayout emptyRefreshLayout;
    /**
     * Set by setViewData when an order loads; operatePay and operatePaySuccess read it, so they
     * rely on an order having been loaded first.
     */
    private WalkOrder mWalkOrder;
    private IPayPresenter payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyc_pay);
        ButterKnife.bind(this);
        initView();
        // initView has already finished the activity when no user is logged in; returning here
        // keeps the presenter from being created, so payPresenter stays null in that case.
        if (getLoggedInUser() == null) {
            return;
        }
        initPresenter();
        initData();
    }

    protected void initView() {
        if (getLoggedInUser() == null) {
            ToastUtils.info("登录信息异常");
            finish();
            return ;
        }
        setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtnClick();
            }
        });
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        //空页面使用
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        // Only pull-to-refresh is used; load-more is off and onBeginLoadingMore does nothing.
        refreshLayout.setLoadingMoreEnabled(false);
    }

    protected void initPresenter() {
        payPresenter = new TaxiPayPresenter();
        payPresenter.attachView(this);
        // The first returned mode is passed as the default, alongside the whole array.
        IPayMode[] payModes = getPayMode("出租车", 0);
        payPresenter.attachPayMode(payModes[0], payModes);
        payPresenter.initPayMode(mChoosePayView);
        payPresenter.getDiscountInfo(getLoggedInUser().getSessionToken(), getPreferenceHelper().getChooseCityName());
    }

    protected void initData() {
        //首次加载使用StateLayout加载中处理
        stateLayout.showLoadingView();
        payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(), getOrderId());
    }

    @Override
    public void refreshOrderData(Object order) {
        // The pull indicator is ended for every result; anything that is not a WalkOrder, null
        // included, shows the error view.
        refreshLayout.endRefreshing();
        if (order instanceof WalkOrder) {
            setViewData((WalkOrder) order);
            stateLayout.showContentView();
        } else {
            stateLayout.showErrorView();
        }

    }

    private void setViewData(WalkOrder walkOrder) {
        mWalkOrder = walkOrder;
        // The no-payment case is chosen when payable is exactly 0 or payment status is 1, e.g.
        // payable 0.0 or an already paid order. A null payable with status 0 takes the payment
        // branch.
        if ((walkOrder.getPayable() != null && walkOrder.getPayable().doubleValue() == 0) || walkOrder.getPaymentStatus() == 1) {
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);
            // The confirm button becomes a feedback button, and operatePay sends such orders
            // straight to operatePaySuccess.
            tvPayConfirm.setText(R.string.text_feedback_driver);
            setDefaultBar(R.string.text_trip_pay_title2);
        } else {
            setDefaultBar(R.string.text_trip_pay_title);
            checkAliStatus();
        }
        driverInfoView.setDriverInfo(walkOrder);
        //刷新实际应付金额
        if (walkOrder.getPayable() != null) {
            // The shown price is payable plus deduction, e.g. payable 18 and deduction 2 show the
            // currency string followed by 20. Deduction must be non-null whenever payable is.
            tvPayRealPrice.setText(
                    getString(R.string.text_RMB) + (BigDecimalUtil.add(walkOrder.getPayable().doubleValue(), walkOrder.getDeduction().doubleValue()))
            );
        }
        orderPayFeeDetailView.setWalkOrder(walkOrder);
        // The content and button become visible only once order data has arrived.
        scrollViewPay.setVisibility(View.VISIBLE);
        tvPayConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshOrderDataError(int code, String message) {
        // Both refresh layouts are stopped because the failed request may have come from a pull on
        // either one.
        refreshLayout.endRefreshing();
        emptyRefreshLayout.endRefreshing();
        if (!TextUtils.isEmpty(message)) {
            stateLayout.showErrorView(message);
        } else {
            stateLayout.showErrorView();
        }
        setTitle(R.string.error_get_data);
    }

    @Override
    public void payResult(int payType, int status, boolean success, String msg) {
        // Type 101 reports through status codes: 1 pays, 2 opens the recharge dialog, and others
        // toast an unknown-status error. Its failures toast msg as given. Other types only check
        // success and toast msg only when it is non-empty.
        if (payType == 101) {
            if (success) {
                switch (status) {
                    case 1:
                        //支付成功
                        ToastUtils.success(msg);
                        operatePaySuccess();
                        break;
                    case 2:
                        //余额不足
                        showRechargeDialog();
                        break;
                    default:
                        ToastUtils.error("未知支付状态");
                }
            } else {
                ToastUtils.error(msg);
            }
        } else {
            if (success) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.success(msg);
                }
                operatePaySuccess();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.error(msg);
                }
            }
        }

    }

    @Override
    public void refreshGift(String gift) {
    }

    /**
     * The generated binder attaches debounced click listeners for both ids that call this method.
     */
    @OnClick({R.id.tv_pay_confirm, R.id.dialog_tv_pay})
    public void pay(View view) {
        // With no network no request is made; the user only sees a toast.
        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("检查网络设置");
            return;
        }
        operatePay();
    }

    private void operatePay() {
        // The inverse of the test in setViewData: payment goes to the presenter when payable is
        // null or nonzero and the order is not already paid. Otherwise it takes the success path
        // directly.
        if ((mWalkOrder.getPayable() == null || mWalkOrder.getPayable().doubleValue() != 0) && mWalkOrder.getPaymentStatus() != 1) {
            payPresenter.goToPay(getLoggedInUser().getSessionToken(), getOrderId());
        } else {
            operatePaySuccess();
        }
    }

    private void operatePaySuccess() {
        // Marks the order paid and stores it through the DB helper before leaving, so the local
        // copy reflects the payment.
        mWalkOrder.setPaymentStatus(1);
        getDBHelper().updateWalkerOrder(mWalkOrder);
        // Orders with status -20 close without opening the feedback screen.
        if (mWalkOrder.getStatus() != -20) {
            jumpToFeedBack();
        }
        finish();
    }

    private void jumpToFeedBack() {
        Intent intent = new Intent();
        // Feedback gets the order id and "Taxi" as its from value.
        intent.putExtra("orderId", getOrderId());
        intent.putExtra("from", "Taxi");
        intent.setClass(this, FeedbackActivity.class);
        launchByRightToLeftAnim(intent);
    }

    @Override
    public void showProgress(String string) {
        showProgressDialog(string);
    }

    @Override
    public void dismissProgress() {
        removeProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter after the base class handles it.
        payPresenter.onActivityResult(resultCode, requestCode, data);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
    }

    /**
     * A pull on either refresh layout reloads the order detail without the loading view. The
     * answer arrives through refreshOrderData or refreshOrderDataError.
     */
    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(), getOrderId());

    }

    @Override
    public void refreshClick() {
        if (getLoggedInUser() != null) {
            initData();
        } else {
            stateLayout.showLoginView();
        }
    }

    @Override
    public void loginClick() {
        // After the login prompt the error view is restored, so retry stays available.
        notLoggedReminder();
        stateLayout.showErrorView("请点击重试");
    }

    @Override
    protected void confirmFee() {

    }

    @Override
    protected void backFromRecharge() {

    }

    private void backBtnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached only if onCreate got far enough to create it.
        if (payPresenter != null) {
            payPresenter.detachActivity();
        }
    }
}
