/*
 * Shows a charter order's payment screen, lets the user confirm a fee bill and pay it, and then
 * sends them to feedback or closes the screen. onCreate binds the views. initPresenter then
 * creates a CharterPayPresenter, which loads the order and runs payment, and a
 * CharterConfirmBillPresenterImpl, which confirms the fee. initData starts the order load. Results
 * come back through refreshOrderData, payResult and the charterConfirmBill callbacks. setViewData
 * keeps the loaded order in mCharterOrder and picks the title, the button label and what is
 * visible from the order and payment status; later clicks depend on both that stored order and the
 * button's label. A slide-in pay dialog appears when a bill confirmation does not finish the
 * order, and while it is showing, back is ignored and pay goes straight to payment.
 */
package cn.cytevex.app.biz.charter;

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
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.event.OrderPaySuccessEvent;
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;
import cn.cytevex.app.event.CharterPayEvent;
import cn.cytevex.app.pay.BasePayActivity;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.presenter.CharterConfirmBillPresenterImpl;
import cn.cytevex.app.pay.presenter.CharterPayPresenter;
import cn.cytevex.app.pay.presenter.ICharterConfirmBillPresenter;
import cn.cytevex.app.pay.presenter.IPayPresenter;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.ICharterConfirmBillView;
import cn.cytevex.app.pay.view.ICharterPayView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

@Route(path = "/BizCharter/CharterPayActivity")
public class CharterPayActivity extends BasePayActivity implements ICharterPayView,
        StateLayout.OnViewRefreshListener,
        OnRefreshListener, OnRefreshLoadMoreListener, ICharterConfirmBillView {
    private static final String TAG = "BMKP--" + CharterPayActivity.class.getSimpleName();
    @Bind(R.id.choose_payview_wyc)
    ChoosePayView mChoosePayView;//支付方式选择控件
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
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
    ChoosePayView mChoosePayDialogView;//支付方式选择Dialog控件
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
     * Stays null until the first bill confirmation that needs payment. While isShow() is true it
     * blocks back navigation and makes pay() skip confirmation.
     */
    private ViewAnimationTask animationShowPayDialog;
    private IPayPresenter payPresenter;
    /**
     * A separate refresh layout handed to stateLayout for its empty and error states. Its spinner
     * is ended along with refreshLayout after every load.
     */
    private RefreshLayout emptyRefreshLayout;//空布局相关
    /**
     * Stays null until a load succeeds. operatePay, operatePaySuccess and jumpToFeedback
     * dereference it, so they need an order to have been loaded first.
     */
    private CharterOrderDetailModel mCharterOrder;
    private ICharterConfirmBillPresenter mConfirmBillPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyc_pay);
        // Binding must follow setContentView, because the views are looked up in the content that
        // call just set.
        ButterKnife.bind(this);
        initView();
        // initView has already called finish() when no user is logged in, but onCreate must still
        // stop here because initPresenter and initData dereference getLoggedInUser().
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
        } else {
            setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backBtnClick();
                }
            });
            stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
            emptyRefreshLayout = new RefreshLayout(this);
            emptyRefreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnRefreshLoadMoreListener(this);
            stateLayout.setRefreshLayout(emptyRefreshLayout);
            stateLayout.setRefreshListener(this);
            // Loading more is turned off because onBeginLoadingMore does nothing on this screen.
            refreshLayout.setLoadingMoreEnabled(false);
        }
    }

    protected void initPresenter() {
        payPresenter = new CharterPayPresenter();
        payPresenter.attachView(this);
        // The first mode in the returned array is passed as the selected one together with the
        // full list.
        IPayMode[] iPayModes = getPayMode("网约车", 4);
        payPresenter.attachPayMode(iPayModes[0], iPayModes);
        // Only the main chooser is set up here. The dialog chooser is set up in
        // charterConfirmBillSuccess, just before the dialog is shown.
        payPresenter.initPayMode(mChoosePayView);
        // The discount result comes back through refreshGift, which updates the dialog chooser,
        // not the main one.
        payPresenter.getDiscountInfo(getLoggedInUser().getSessionToken(),
                getPreferenceHelper().getChooseCityName());
        //费用确认初始化
        mConfirmBillPresenter = new CharterConfirmBillPresenterImpl();
        mConfirmBillPresenter.viewAttach(this);
    }

    protected void initData() {
        // The full-screen loading view stays until refreshOrderData or refreshOrderDataError
        // replaces it.
        stateLayout.showLoadingView();
        payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(), getOrderId());
    }

    @Override
    public void refreshOrderData(Object orderDetailInfo) {
        // Both spinners are ended because the load may have been started from either layout.
        refreshLayout.endRefreshing();
        emptyRefreshLayout.endRefreshing();
        // Any result that is not a CharterOrderDetailModel, null included, shows the error view
        // and leaves mCharterOrder unchanged.
        if (orderDetailInfo instanceof CharterOrderDetailModel) {
            setViewData((CharterOrderDetailModel) orderDetailInfo);
            stateLayout.showContentView();
        } else {
            stateLayout.showErrorView();
        }
    }

    private void setViewData(CharterOrderDetailModel model) {
        mCharterOrder = model;
        // Status 20: paymentStatus 0 or 1 means the order is payable. Status 2 means it is paid,
        // and the button then reads "关闭", which operatePay handles by simply finishing. Any other
        // paymentStatus changes neither title nor button.
        if (model.getOrderStatus() == 20) {
            if (model.getPaymentStatus() < 2) {
                setTitle(R.string.text_trip_pay_title);
                tvPayConfirm.setVisibility(View.VISIBLE);
                checkAliStatus();
            } else if (model.getPaymentStatus() == 2) {
                cardViewPayment.setVisibility(View.GONE);
                tvPayTips.setVisibility(View.GONE);
                tvPayConfirm.setText("关闭");
                setTitle(R.string.text_trip_pay_title2);
            }
        } else if (model.getOrderStatus() == 57) {
            setTitle(R.string.text_trip_pay_confim);
            setCallServer();
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);
            if (model.getCustomerConfirmTimeout() > 0) {
                showResidueTime(model.getCustomerConfirmTimeout(), tvResidueTime);
            }
            if(model.getOrderStatus() == 57){
                // A positive balance gets the plain confirm label. Otherwise the label becomes
                // confirm-and-pay and the dialog fee is extraFee plus nonDeductibleCost, for
                // example 12.5 + 3 = 15.5, passed through doubleTo2digit.
                if (model.getBalanceFee() > 0) {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim);
                } else {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim_and_pay);
                    tvDialogFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.doubleTo2digit(model.getExtraFee()
                                    + model.getNonDeductibleCost())));
                }
            }
        } else {
            setRightText("");
            setRightTextClickListener(null);
            // For every other order status, paymentStatus 3 or 0 is payable and 4 is paid.
            if (model.getPaymentStatus() == 3 || model.getPaymentStatus() == 0) {
                setTitle(R.string.text_trip_pay_title);
                tvPayConfirm.setVisibility(View.VISIBLE);
                checkAliStatus();
            } else if (model.getPaymentStatus() == 4) {
                cardViewPayment.setVisibility(View.GONE);
                tvPayTips.setVisibility(View.GONE);
                tvPayConfirm.setText(R.string.text_feedback_driver);
                tvPayConfirm.setVisibility(View.VISIBLE);
                setTitle(R.string.text_trip_pay_title2);
                // The event is posted as sticky, so subscribers that register later still receive
                // it, and it is posted again on every reload of a paid order.
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(model.getId()));
                checkRedPacket(llShareRed,
                        4);
            }
        }
        // getCharterOrderDriver dereferences getDriver(), so every loaded order must carry a
        // driver.
        driverInfoView.setDriverInfo(getCharterOrderDriver(model));
        orderPayFeeDetailView.setWalkOrder(model);
        // The button is shown whatever branch ran above.
        tvPayConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the driver fields into the type DriverInfoView accepts. The walker icon goes into
     * walkerBusinessIcon.
     */
    private CharterOrderDriver getCharterOrderDriver(CharterOrderDetailModel detailModel) {
        CharterOrderDriver driver = new CharterOrderDriver();
        driver.setCarBrand(detailModel.getDriver().getCarBrand());
        driver.setCarColor(detailModel.getDriver().getCarColor());
        driver.setCarNumber(detailModel.getDriver().getCarNumber());
        driver.setChatId(detailModel.getDriver().getChatId());
        driver.setCarType(detailModel.getDriver().getCarType());
        driver.setId(detailModel.getDriver().getId());
        driver.setRating(detailModel.getDriver().getRating());
        driver.setNickName(detailModel.getDriver().getNickName());
        driver.setPortrait(detailModel.getDriver().getPortrait());
        driver.setWalkerBusinessIcon(detailModel.getDriver().getWalkerIcon());
        return driver;
    }

    @Override
    public void refreshOrderDataError(int errorCode, String errMsg) {
        refreshLayout.endRefreshing();
        emptyRefreshLayout.endRefreshing();
        // The server's message is shown when it has one; otherwise the default error view is used.
        // The title then changes to the load-error text.
        if (!TextUtils.isEmpty(errMsg)) {
            stateLayout.showErrorView(errMsg);
        } else {
            stateLayout.showErrorView();
        }
        setTitle(R.string.error_get_data);
    }

    @Override
    public void payResult(int payType, int resultState, boolean isSuccess, String message) {
        // For payType 101, success alone is not enough: resultState 1 completes the payment, 2
        // opens the recharge dialog, and any other value counts as an unknown state.
        if (payType == 101) {
            if (isSuccess) {
                switch (resultState) {
                    case 1:
                        ToastUtils.success(message);
                        operatePaySuccess();
                        break;
                    case 2:
                        showRechargeDialog();
                        break;
                    default:
                        ToastUtils.error("未知支付状态");
                        break;
                }
            } else {
                ToastUtils.error(message);
            }
        } else {
            // For other pay types, isSuccess alone decides the outcome, and an empty message
            // simply shows no toast.
            if (isSuccess) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.success(message);
                }
                operatePaySuccess();
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.error(message);
                }
            }
        }
    }

    @Override
    public void refreshGift(String giftInfo) {
        // The discount text goes to the dialog chooser, the one used by the payment confirmed
        // through the dialog.
        mChoosePayDialogView.updateDiscountInfo(giftInfo);
    }

    @OnClick({R.id.dialog_tv_pay, R.id.tv_pay_confirm})
    public void pay(View view) {
        // The network check runs before anything else, so no confirmation or payment starts while
        // offline.
        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("检查网络设置");
            return;
        }
        // While the dialog is showing, the click came from its pay button, so the order has
        // already been confirmed and goes straight to payment.
        if (animationShowPayDialog != null && animationShowPayDialog.isShow()) {
            operatePay();
            return;
        }
        //确认并支付或确认金额
        if (tvPayConfirm.getText().toString().equals(getString(R.string.text_trip_pay_confim))
                || tvPayConfirm.getText().toString().equals(getString(R.string.text_trip_pay_confim_and_pay))) {
            // The button's label carries the state. setViewData sets these two labels only for
            // order status 57, and confirmation success then opens the pay dialog. After
            // backFromRecharge the label changes and the click goes to operatePay.
            confirmFee();
        } else { //支付
            operatePay();
        }
    }

    private void operatePay() {
        // A paid order (4) goes to feedback, one whose button reads "关闭" (2) just closes, and
        // anything else starts payment, whose outcome arrives in payResult.
        if (mCharterOrder.getPaymentStatus() == 4) {
            jumpToFeedback();
            finish();
        } else if (mCharterOrder.getPaymentStatus() == 2) {
            finish();
        } else {
            payPresenter.goToPay(getLoggedInUser().getSessionToken(), getOrderId());
        }
    }

    private void operatePaySuccess() {
        // An order not at status 20 goes to feedback, while a status 20 order only broadcasts
        // CharterPayEvent(true). The screen finishes in both cases.
        if (mCharterOrder.getOrderStatus() != 20) {
            jumpToFeedback();
        } else {
            EventUtil.sendEvent(new CharterPayEvent(true));
        }
        finish();
    }

    private void jumpToFeedback() {
        Intent intent = new Intent();
        // FeedbackActivity receives the order id and the "charter" source as extras.
        intent.putExtra("orderId", mCharterOrder.getId());
        intent.putExtra("from", "charter");
        intent.setClass(this, FeedbackActivity.class);
        launchByRightToLeftAnim(intent);
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        removeProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter after the base class has handled it.
        payPresenter.onActivityResult(resultCode, requestCode, data);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {
        // 上啦加载更多，暂时不做处理
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        // Pull-to-refresh reloads without the full-screen loading view. refreshOrderData and
        // refreshOrderDataError end the spinner.
        payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(), getOrderId());
    }

    @Override
    public void refreshClick() {
        // The retry on the state layout reloads only when a user is logged in; otherwise it shows
        // the login view.
        if (getLoggedInUser() != null) {
            initData();
        } else {
            stateLayout.showLoginView();
        }
    }

    @Override
    public void loginClick() {
        // After the login reminder, the error view is shown so the next retry goes through
        // refreshClick.
        notLoggedReminder();
        stateLayout.showErrorView("请点击重试");
    }

    @Override
    protected void confirmFee() {
        // Does nothing when logged out. The progress dialog is dismissed in
        // charterConfirmBillSuccess and charterConfirmBillFailed.
        if (getLoggedInUser() != null) {
            showProgressDialog(getString(R.string.text_trip_pay_is_confim));
            mConfirmBillPresenter.confirmBill(getLoggedInUser().getSessionToken(), getOrderId());
        }
    }

    /**
     * 按钮的功能设置
     */
    private void backBtnClick() {
        // The toolbar back button is ignored while the pay dialog is showing, the same way
        // onBackPressed is.
        if (animationShowPayDialog == null || !animationShowPayDialog.isShow()) {
            finish();
        }
    }

    @Override
    public void charterConfirmBillSuccess(int orderStatus, int paymentStatus) {
        dismissProgress();
        // Order status 7, or 60 with payment status 4, means confirmation settled the order with
        // no further payment, so it finishes through operatePaySuccess.
        if (orderStatus == 7 || (orderStatus == 60 && paymentStatus == 4)) {
            operatePaySuccess();
        } else {
            // The dialog chooser is set up before the dim background and the panel are shown. A
            // new animation task is created for each confirmation.
            payPresenter.initPayMode(mChoosePayDialogView);
            framBackground.setVisibility(View.VISIBLE);
            rlDialogPay.setVisibility(View.VISIBLE);
            animationShowPayDialog = new ViewAnimationTask(rlDialogPay);
            animationShowPayDialog.showView();
        }
    }

    @Override
    public void charterConfirmBillFailed(int errorCode, String errMsg) {
        dismissProgress();
        // The progress dialog is always dismissed, but a toast appears only when the server sent a
        // message.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.error(errMsg);
        }
    }

    @OnClick(R.id.iv_dialog_close)
    public void closeDialog(View view) {
        Bundle bundle = new Bundle();
        // Instead of hiding the dialog, this reopens the same screen for the order through the
        // router and finishes the current one, so everything reloads from a fresh state.
        bundle.putLong("orderId", Long.valueOf(getOrderId()));
        ARouterUtil.router(this, "/BizCharter/CharterPayActivity", bundle);
        finish();
    }

    @Override
    protected void backFromRecharge() {
        // The dialog is hidden only if it was ever created. The relabelled button then sends pay()
        // to operatePay instead of confirmation.
        if (animationShowPayDialog != null) {
            framBackground.setVisibility(View.GONE);
            animationShowPayDialog.hideView();
        }
        tvPayConfirm.setText(getString(R.string.text_pay_confirm2));
        tvResidueTime.setVisibility(View.GONE);
        cardViewPayment.setVisibility(View.VISIBLE);
        // Reloading lets setViewData replace the label again if the order is now paid.
        initData();
    }

    @Override
    public void onBackPressed() {
        // While the pay dialog is showing, the system back press is swallowed, the same way
        // backBtnClick does.
        if (animationShowPayDialog == null || !animationShowPayDialog.isShow()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks are needed because onCreate skips initPresenter when no user is logged
        // in.
        if (payPresenter != null) {
            payPresenter.detachActivity();
        }
        if (mConfirmBillPresenter != null) {
            mConfirmBillPresenter.viewDetach();
        }
    }
}
