/*
 * Shows one ride-hailing order for payment and drives it through bill confirmation, payment, an
 * optional reward offer and the hand-off to feedback. onCreate binds the views, checks for a user,
 * attaches three presenters and then requests the order; every presenter answer arrives through a
 * view callback such as refreshOrderData, payResult, wycConfirmBillSuccess or orderRewardSuccess.
 * The order is kept in mWalkOrder, which setViewData re-renders after each load or change. The
 * confirm button's text doubles as state, telling pay whether to confirm the bill first or to pay
 * at once. The pop-up pay dialog, tracked by animationShowPayDialog, blocks back navigation while
 * it is visible.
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
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.OrderPaySuccessEvent;
import cn.cytevex.app.commlib.task.AddLogTask;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;
import cn.cytevex.app.pay.BasePayActivity;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.presenter.IPayPresenter;
import cn.cytevex.app.pay.presenter.IWycConfirmBillPresenter;
import cn.cytevex.app.pay.presenter.IWycRewardPresenter;
import cn.cytevex.app.pay.presenter.WycConfirmBillPresenterImpl;
import cn.cytevex.app.pay.presenter.WycPayPresenter;
import cn.cytevex.app.pay.presenter.WycRewardPresenterImpl;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IWycConfirmBillView;
import cn.cytevex.app.pay.view.IWycPayView;
import cn.cytevex.app.pay.view.IWycRewardView;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

@Route(path = "/BizWyc/WycPayActivity")
public class WycPayActivity extends BasePayActivity implements IWycPayView,
    StateLayout.OnViewRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener,
    IWycConfirmBillView, IWycRewardView {

  @Bind(R.id.state_layout) StateLayout stateLayout;
  @Bind(R.id.refresh_layout) RefreshLayout refreshLayout;
  @Bind(R.id.tv_residue_time) TextView tvResidueTime;
  @Bind(R.id.tv_dialog_fee) TextView tvDialogFee;
  @Bind(R.id.dialog_tv_pay) TextView dialogTvPay;
  @Bind(R.id.rl_dialog_pay) LinearLayout rlDialogPay;
  @Bind(R.id.fram_background) FrameLayout framBackground;
  @Bind(R.id.scrollView_pay) ScrollView scrollViewPay;
  @Bind(R.id.tv_pay_real_price) TextView tvPayRealPrice;
  @Bind(R.id.driverInfoView) DriverInfoView driverInfoView;
  @Bind(R.id.view_orderpay_fee_detail)
  OrderPayFeeDetailView orderPayFeeDetailView;
  @Bind(R.id.tv_pay_tips) TextView tvPayTips;
  @Bind(R.id.cardview_payment) LinearLayout cardViewPayment;
  @Bind(R.id.tv_pay_confirm) TextView tvPayConfirm;
  @Bind(R.id.ll_share_red) LinearLayout llShareRed;
  /**
   * The latest order shown; it is null until the first successful load, and the payment, reward
   * and dialog callbacks all read it.
   */
  private WalkOrder mWalkOrder;
  private IPayPresenter payPresenter;
  /**
   * Created only after the bill has been confirmed without being settled; while it reports isShow,
   * pay goes straight to payment and back navigation is ignored.
   */
  private ViewAnimationTask animationShowPayDialog;
  private IWycConfirmBillPresenter mConfirmBillPresenter;
  @Bind(R.id.choose_payview_wyc) ChoosePayView mChoosePayView;
  @Bind(R.id.choose_payview_dialog_wyc) ChoosePayView mChoosePayDialogView;
  /**
   * A second refresh layout that stateLayout uses for its error and empty views, so pulling down
   * there also reaches onBeginRefreshing.
   */
  private RefreshLayout emptyRefreshLayout;
  private IWycRewardPresenter mRewardPresenter;

  /**
   * Setup order matters: initPresenter and initData call getLoggedInUser().getSessionToken(), so they
   * must run only after initView has confirmed a logged-in user.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wyc_pay);
    ButterKnife.bind(this);
    initView();
    // initView finishes the activity when there is no logged-in user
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
      setLeftLayout("", R.drawable.ic_toolbar_back_black, -1,
          new View.OnClickListener() {
            @Override public void onClick(View v) {
              backBtnClick();
            }
          });
      // Loading more is switched off further down, so onBeginLoadingMore never needs to do
      // anything.
      stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
      emptyRefreshLayout = new RefreshLayout(this);
      emptyRefreshLayout.setOnRefreshListener(this);
      refreshLayout.setOnRefreshLoadMoreListener(this);
      stateLayout.setRefreshLayout(emptyRefreshLayout);
      stateLayout.setRefreshListener(this);
      refreshLayout.setLoadingMoreEnabled(false);
    }
  }

  protected void initPresenter() {
    payPresenter = new WycPayPresenter();
    payPresenter.attachView(this);
    // The pay mode at index 0 is attached as the current choice and the whole array as the
    // available options.
    IPayMode[] payModes = getPayMode("网约车", 0);
    payPresenter.attachPayMode(payModes[0], payModes);
    payPresenter.initPayMode(mChoosePayView);
    payPresenter.getDiscountInfo(getLoggedInUser().getSessionToken(),
        getPreferenceHelper().getChooseCityName());
    mConfirmBillPresenter = new WycConfirmBillPresenterImpl();
    mConfirmBillPresenter.viewAttach(this);
    mRewardPresenter = new WycRewardPresenterImpl();
    mRewardPresenter.viewAttach(this);
  }

  protected void initData() {
    // The loading view stays up until refreshOrderData or refreshOrderDataError swaps it for
    // content or an error.
    stateLayout.showLoadingView();
    payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(), getOrderId());
  }

  /**
   * 数据获取成功/失败
   *
   * @param order 返回的订单数据
   */
  @Override public void refreshOrderData(Object order) {
    refreshLayout.endRefreshing();
    // Anything other than a WalkOrder, including null, counts as a failed load and shows the error
    // view.
    if (order instanceof WalkOrder) {
      // The reward check is only started here; its answer comes back later in checkRewardSuccess
      // or checkRewardFailed.
      checkReward();
      setViewData((WalkOrder) order);
      stateLayout.showContentView();
    } else {
      stateLayout.showErrorView();
    }
  }

  /**
   * 刷新设置view数据
   */
  private void setViewData(WalkOrder walkOrder) {
    // Chooses the title, the button text and which parts are visible from the raw status codes;
    // for example, status 9 with paymentStatus 1 matches no special case and falls into the final
    // else, which shows the feedback-driver text and posts the paid event.
    mWalkOrder = walkOrder;
    if (walkOrder.getStatus() == 57) {
      cardViewPayment.setVisibility(View.GONE);
      tvPayTips.setVisibility(View.GONE);
      setTitle(R.string.text_trip_pay_confim);
      setCallServer();

      // The countdown starts only when the timeout is positive; with 0 the remaining-time view is
      // left as it was.
      if (walkOrder.getCustomerConfirmTimeout() > 0) {
        showResidueTime(walkOrder.getCustomerConfirmTimeout(), tvResidueTime);
      }
      if (walkOrder.getStatus() == 57) {
        // A positive deduction only asks the user to confirm. Without one the button also pays,
        // and the dialog fee shows the payable amount.
        if (walkOrder.getDeduction() > 0) {
          tvPayConfirm.setText(R.string.text_trip_pay_confim);
        } else {
          tvPayConfirm.setText(R.string.text_trip_pay_confim_and_pay);
          tvDialogFee.setText("¥" + walkOrder.getPayable());
        }
      }
    } else if (walkOrder.getStatus() == 6
        || (walkOrder.getStatus() == 9
        && walkOrder.getPaymentStatus() == 0)) {
      setRightText("");
      setRightTextClickListener(null);
      setTitle(R.string.text_trip_pay_title);
      checkAliStatus();
    } else if (walkOrder.getStatus() == -32) {
      setRightText("");
      setRightTextClickListener(null);
      setTitle(R.string.text_trip_pay_title);
      checkAliStatus();
    } else if (walkOrder.getStatus() == -31) {
      setRightText("");
      setRightTextClickListener(null);
      cardViewPayment.setVisibility(View.GONE);
      tvPayTips.setVisibility(View.GONE);
      setTitle(R.string.text_trip_pay_title2);
    } else {
      checkRedPacket(llShareRed, walkOrder.getOrderMode());
      setRightText("");
      setRightTextClickListener(null);
      cardViewPayment.setVisibility(View.GONE);
      tvPayTips.setVisibility(View.GONE);
      tvPayConfirm.setText(R.string.text_feedback_driver);
      setTitle(R.string.text_trip_pay_title2);
      // The event is sticky so that screens subscribing later still learn that this order is
      // settled.
      EventBus.getDefault().postSticky(new OrderPaySuccessEvent(walkOrder.getId()));
    }
    orderPayFeeDetailView.setWalkOrder(walkOrder);
    driverInfoView.setDriverInfo(walkOrder);
    if (walkOrder.getStatus() == 57) {
      tvPayRealPrice.setVisibility(View.GONE);
    } else {
      // The real price is the payable amount plus the deduction, shown after the text_RMB prefix;
      // it is left unchanged when payable is null.
      if (walkOrder.getPayable() != null) {
        tvPayRealPrice.setText(getString(R.string.text_RMB) + BigDecimalUtil
            .add(walkOrder.getPayable().doubleValue(),
                walkOrder.getDeduction().doubleValue()));
      }
    }
    scrollViewPay.setVisibility(View.VISIBLE);
    // Status -31 hides the confirm button completely, so neither pay nor confirm can be triggered
    // from this page in that state.
    if (walkOrder.getStatus() == -31) {
      tvPayConfirm.setVisibility(View.GONE);
    } else {
      tvPayConfirm.setVisibility(View.VISIBLE);
    }
  }

  @Override public void refreshOrderDataError(int errorCode, String msg) {
    // Both refresh layouts are stopped because the failed load may have come from either
    // pull-to-refresh.
    refreshLayout.endRefreshing();
    emptyRefreshLayout.endRefreshing();
    if (!TextUtils.isEmpty(msg)) {
      stateLayout.showErrorView(msg);
    } else {
      stateLayout.showErrorView();
    }
    setTitle(R.string.error_get_data);
  }

  /**
   * 查询网约车折扣
   */
  private void checkReward() {
    if (getLoggedInUser() != null) {
      mRewardPresenter.checkReward(getLoggedInUser().getSessionToken(), getOrderId());
    }
  }

  /**
   * 支付结果
   *
   * @param code 返回code
   * @param isOk 是否成功
   * @param msg 提示消息
   */
  @Override public void payResult(int payType, int code, boolean isOk,
      String msg) {
    // Pay type 101 reports through code: 1 means paid, 2 opens the recharge dialog, and any other
    // code shows an unknown-status toast. Pay type 105 uses code -3 to show a progress dialog with
    // msg and -2 to remove it. For every other type only isOk matters.
    if (payType == 101) {
      if (isOk) {
        switch (code) {
          case 1:
            ToastUtils.success(msg);
            operatePaySuccess();
            // Statuses -32 and -31 close the page after payment; every other status moves on to
            // feedback.
            if (mWalkOrder.getStatus() == -32
                || mWalkOrder.getStatus() == -31) {
              finish();
            } else {
              jumpToFeedback();
            }
            break;
          case 2:
            showRechargeDialog();
            break;
          default:
            ToastUtils.error("未知支付状态");
            break;
        }
      } else {
        ToastUtils.error(msg);
      }
    } else if (payType == 105 && code == -2) {
      dismissProgress();
    } else if (payType == 105 && code == -3) {
      showProgress(msg);
    } else {
      if (isOk) {
        ToastUtils.success(msg);
        operatePaySuccess();
        if (mWalkOrder.getStatus() == -32
            || mWalkOrder.getStatus() == -31) {
          finish();
        } else {
          jumpToFeedback();
        }
      } else if (!TextUtils.isEmpty(msg)) {
        ToastUtils.error(msg);
      }
    }
  }

  @Override public void refreshGift(String discountInfo) {
    mChoosePayDialogView.updateDiscountInfo(discountInfo);
  }

  /**
   * 跳转到feedback界面
   */
  private void jumpToFeedback() {
    Intent intent = new Intent();
    intent.putExtra("orderId", getOrderId());
    intent.setClass(this, FeedbackActivity.class);
    launchByRightToLeftAnim(intent);
    // The pay screen finishes so that going back from feedback does not return to a settled order.
    finish();
  }

  @OnClick({ R.id.dialog_tv_pay, R.id.tv_pay_confirm }) public void pay(View v) {
    if (!AndyUtils.isNetworkAvailable(this)) {
      ToastUtils.error("检查网络设置");
      return;
    }
    // Order of checks: an open dialog always means pay now. Otherwise, if the button still shows
    // one of the two confirm texts set by setViewData, the bill is confirmed first;
    // backFromRecharge replaces that text so the next tap pays directly.
    if (animationShowPayDialog != null && animationShowPayDialog.isShow()) {
      operatePay();
    } else if (tvPayConfirm.getText()
        .toString()
        .equals(getString(R.string.text_trip_pay_confim)) || tvPayConfirm.getText()
        .toString()
        .equals(getString(R.string.text_trip_pay_confim_and_pay))) {
      confirmFee();
    } else {
      operatePay();
    }
  }

  /**
   * 去支付，免费进入
   */
  private void operatePay() {
    // A zero payable amount or paymentStatus 1 needs no payment, so the order is marked settled
    // and the user goes straight to feedback with from set to wyc.
    if (mWalkOrder != null
        && (mWalkOrder.getPayable().doubleValue() == 0.0
        || mWalkOrder.getPaymentStatus() == 1)) {
      EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mWalkOrder.getId()));
      Intent intent = new Intent(this, FeedbackActivity.class);
      intent.putExtra("orderId", mWalkOrder.getId());
      intent.putExtra("from", "wyc");
      startActivity(intent);
      finish();
    } else {
      payPresenter.goToPay(getLoggedInUser().getSessionToken(), getOrderId());
    }
  }

  /**
   * 支付成功的操作
   */
  private void operatePaySuccess() {
    // The log task is run on the calling thread before the local order is marked paid
    // (paymentStatus 1) and written to the database.
    new AddLogTask(7, mWalkOrder.getId()).run();
    mWalkOrder.setPaymentStatus(1);
    getDBHelper().updateWalkerOrder(mWalkOrder);
    EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mWalkOrder.getId()));
  }

  /**
   * 显示进度对话框
   */
  @Override public void showProgress(String msg) {
    showProgressDialog(msg);
  }

  @Override public void dismissProgress() {
    removeProgressDialog();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The presenter receives the result code before the request code, the reverse of this method's
    // parameters.
    payPresenter.onActivityResult(resultCode, requestCode, data);
  }

  //上拉加载
  @Override public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {

  }

  //下拉刷新
  @Override public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
    // Reloads the order without the loading view; refreshOrderData or refreshOrderDataError ends
    // the refresh animation.
    payPresenter.getOrderDetailById(getLoggedInUser().getSessionToken(), getOrderId());
  }

  @Override public void refreshClick() {
    // Retrying without a user shows the login view instead, and loginClick then puts the retry
    // error view back.
    if (getLoggedInUser() != null) {
      initData();
    } else {
      stateLayout.showLoginView();
    }
  }

  @Override public void loginClick() {
    notLoggedReminder();
    stateLayout.showErrorView("请点击重试");
  }

  @Override protected void confirmFee() {
    if (getLoggedInUser() != null) {
      // The progress dialog is removed in wycConfirmBillSuccess or wycConfirmBillFailed.
      this.showProgressDialog(getString(R.string.text_trip_pay_is_confim));
      mConfirmBillPresenter.confirmBill(getLoggedInUser().getSessionToken(),
          getOrderId(), 0);
    }
  }

  /**
   * Closing the dialog reopens this same route with the order id and finishes the current
   * instance, so the page starts again from a fresh load instead of only hiding the dialog.
   */
  @OnClick(R.id.iv_dialog_close) public void closeDialog(View v) {
    Bundle bundle = new Bundle();
    bundle.putLong("orderId", Long.valueOf(this.getOrderId()));
    ARouterUtil.router(this, "/BizWyc/WycPayActivity", bundle);
    this.finish();
  }

  private void backBtnClick() {
    // A visible pay dialog blocks the toolbar back button just as onBackPressed blocks the system
    // one; only the close icon leaves it.
    if (animationShowPayDialog == null || !animationShowPayDialog.isShow()) {
      finish();
    }
  }

  @Override
  public void wycConfirmBillSuccess(int status, int paymentStatus) {
    dismissProgress();
    // Status 7, or status 60 with paymentStatus 4, is handled as already settled. Any other answer
    // loads the pay modes into the dialog's chooser and slides the dialog in.
    if (status == 7
        || (status == 60
        && paymentStatus == 4)) {
      operatePaySuccess();
      jumpToFeedback();
    } else {
      payPresenter.initPayMode(mChoosePayDialogView);
      framBackground.setVisibility(View.VISIBLE);
      rlDialogPay.setVisibility(View.VISIBLE);
      animationShowPayDialog = new ViewAnimationTask(rlDialogPay);
      animationShowPayDialog.showView();
    }
  }

  @Override
  public void wycConfirmBillFailed(int errorCode, String msg) {
    dismissProgress();
    if (!TextUtils.isEmpty(msg)) ToastUtils.error(msg);
  }

  @Override
  public void checkRewardSuccess(final long orderPaymentId, double price) {
    String more = "";
    // The discount sentence is added only for a positive discount; with 0 the message runs
    // straight from the price to the closing text.
    if (mWalkOrder.getDiscount() > 0) {
      more = getString(R.string.text_reward1) + mWalkOrder.getDiscount() + getString(
          R.string.text_reward2);
    }
    showDialog(getString(R.string.text_reward3),
        getString(R.string.text_reward4) + price + getString(R.string.text_reward5)
            + more + getString(R.string.text_reward6), 0, true,
        getString(R.string.text_reward7), getString(R.string.text_reward9),
        new SweetAlertDialog.OnSweetClickListener() {
          // The button that accepts the reward confirms it with the payment id from this callback;
          // the other button gives it up. Each shows its own progress text before the request.
          @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
            showProgressDialog(getString(R.string.text_reward8));
            confirmReward(orderPaymentId);
            sweetAlertDialog.dismissWithAnimation();
          }
        }, new SweetAlertDialog.OnSweetClickListener() {
          @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
            showProgressDialog(getString(R.string.text_reward10));
            giveUpReward();
            sweetAlertDialog.dismissWithAnimation();
          }
        });
  }

  @Override
  public void checkRewardFailed(int errorCode, String msg) {

  }

  private void confirmReward(long orderPaymentId) {
    if (getLoggedInUser() != null) {
      mRewardPresenter.confirmReward(getLoggedInUser().getSessionToken(), getOrderId(),
          orderPaymentId);
    }
  }

  private void giveUpReward() {
    if (getLoggedInUser() != null) {
      mRewardPresenter.giveUpReward(getLoggedInUser().getSessionToken(), getOrderId());
    }
  }

  /**
   * 设置修改后order
   */
  @Override public void orderRewardSuccess(JSONObject data) {
    removeProgressDialog();
    // optDouble yields NaN and optInt yields 0 for any missing key, and those values are stored
    // unchanged.
    double payable = data.optDouble("payable");
    double otherFee = data.optDouble("otherFee");
    double discount = data.optDouble("discount");
    double totalCost = data.optDouble("totalCost");
    double deduction = data.optDouble("deduction");
    int paymentStatus = data.optInt("paymentStatus");
    int status = data.optInt("status");
    mWalkOrder.setPayable(payable);
    mWalkOrder.setOtherFee(otherFee);
    mWalkOrder.setDiscount(discount);
    mWalkOrder.setTotalCost(totalCost);
    mWalkOrder.setPaymentStatus(paymentStatus);
    mWalkOrder.setDeduction(deduction);
    mWalkOrder.setStatus(status);

    getDBHelper().updateWalkerOrder(mWalkOrder);
    // Re-rendering with the new status may pick a different branch in setViewData, for example
    // changing the button text or hiding the payment card.
    setViewData(mWalkOrder);
  }

  @Override public void orderRewardFailed(int errorCode, String msg) {
    removeProgressDialog();
    if (!TextUtils.isEmpty(msg)) ToastUtils.error(msg);
  }

  @Override protected void backFromRecharge() {
    // The dialog is hidden only if it was ever created. The button text is then changed so that
    // the next tap on it pays instead of confirming again, and the order is reloaded.
    if (animationShowPayDialog != null) {
      framBackground.setVisibility(View.GONE);
      animationShowPayDialog.hideView();
    }
    tvPayConfirm.setText(getString(R.string.text_pay_confirm2));
    tvResidueTime.setVisibility(View.GONE);
    cardViewPayment.setVisibility(View.VISIBLE);
    initData();
  }

  @Override public void onBackPressed() {
    if (animationShowPayDialog == null || !animationShowPayDialog.isShow()) {
      super.onBackPressed();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Each presenter is null-checked because onCreate returns before initPresenter when there is
    // no logged-in user.
    if (payPresenter != null) payPresenter.detachActivity();
    if (mConfirmBillPresenter != null) mConfirmBillPresenter.viewDetach();
    if (mRewardPresenter != null) mRewardPresenter.viewDetach();
  }
}
