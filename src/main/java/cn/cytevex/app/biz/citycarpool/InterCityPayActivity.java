/*
 * Shows an unpaid inter-city carpool order and lets the user pay for it or cancel it. onCreate
 * binds the views and reads the order id. If a user is logged in, it creates the presenter,
 * attaches the pay modes, requests discount info and queries the order, showing a loading view.
 * The presenter reports back through refreshOrderData, refreshOrderDataError, refreshGift,
 * payResult and the cancel callbacks. Pressing confirm slides in a pay panel over a backdrop, and
 * the pay button inside it calls the presenter. Successful payment, cancellation and order
 * statuses other than 10 or 30 all end in jumpToTicketDetail, which opens the order detail screen
 * and finishes this page.
 */
package cn.cytevex.app.biz.citycarpool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.InterCityOrder;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.pay.BasePayActivity;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.presenter.InterCityPayPresenter;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IInterCityPayView;
import cn.cytevex.menusetting.adapter.ContactAdapter;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.statelayout.StateLayout;

/**
 * 城际拼车支付页面
 */
@Route(path = "/BizWyc/InterCityPayActivity")
public class InterCityPayActivity extends BasePayActivity implements IInterCityPayView, StateLayout.OnViewRefreshListener {

  /**
   * Created lazily by the first showPayDailog and then reused. A null value means the panel was
   * never shown, and both backBtnClick and closePayDialog treat that as closed.
   */
  private ViewAnimationTask animationShowPayDialog;

  /**
   * Assigned only in initPresenter, which onCreate reaches only when a user is logged in.
   */
  private InterCityPayPresenter payPresenter;

  /**
   * These fields are package-visible so the ViewBinder in this package can assign them during
   * ButterKnife.bind in onCreate.
   */
  @Bind(R.id.tv_residue_time)
  TextView tvResidueTime;
  @Bind(R.id.tv_dialog_fee)
  TextView mTvDialogFee;
  @Bind(R.id.iv_dialog_close)
  ImageView mIvDialogClose;
  @Bind(R.id.choose_payview_dialog_wyc)
  ChoosePayView mChoosePayviewDialogWyc;
  @Bind(R.id.dialog_tv_pay)
  TextView mDialogTvPay;
  @Bind(R.id.rl_dialog_pay)
  LinearLayout mRlDialogPay;
  @Bind(R.id.fram_background)
  FrameLayout mFramBackground;
  @Bind(R.id.state_layout)
  StateLayout mStateLayout;
  @Bind(R.id.iv_driver_portrait)
  CircularImageView mIvDriverPortrait;
  @Bind(R.id.tv_driver_name)
  TextView mTvDriverName;
  @Bind(R.id.tv_line_name)
  TextView mTvLineName;
  @Bind(R.id.tv_walker_car_num)
  TextView mTvWalkerCarNum;
  @Bind(R.id.tv_title)
  TextView mTvTitle;
  @Bind(R.id.tv_seat)
  TextView mTvSeat;
  @Bind(R.id.tv_date)
  TextView mTvDate;
  @Bind(R.id.tv_start)
  TextView mTvStart;
  @Bind(R.id.tv_end)
  TextView mTvEnd;
  @Bind(R.id.tv_title1)
  TextView mTvTitle1;
  @Bind(R.id.tv_orderfee)
  TextView mTvOrderfee;
  @Bind(R.id.ll_orderfee_root)
  LinearLayout mLlOrderfeeRoot;
  @Bind(R.id.tv_ticketfee)
  TextView mTvTicketfee;
  @Bind(R.id.ll_ticketfee_root)
  LinearLayout mLlTicketfeeRoot;
  @Bind(R.id.tv_shuttlefee)
  TextView mTvShuttlefee;
  @Bind(R.id.ll_shuttlefee_root)
  LinearLayout mLlShuttlefeeRoot;
  @Bind(R.id.tv_discountfee)
  TextView mTvDiscountfee;
  @Bind(R.id.ll_discountfee_root)
  LinearLayout mLlDiscountfeeRoot;
  @Bind(R.id.tv_cost)
  TextView mTvCost;
  @Bind(R.id.lv_passenger)
  RecyclerView mLvPassenger;
  @Bind(R.id.tv_remark)
  TextView mTvRemark;
  @Bind(R.id.tv_remark_title)
  TextView mTvRemarkTitle;
  @Bind(R.id.tv_passenger_title)
  TextView mTvPassengerTitle;
  @Bind(R.id.tv_pay_cancel)
  TextView mTvPayCancel;
  @Bind(R.id.tv_pay_confirm)
  TextView mTvPayConfirm;
  @Bind(R.id.ll_btn_root)
  LinearLayout mLlBtnRoot;

  /**
   * Replaced with a new adapter each time setViewData receives a non-empty passenger list.
   */
  ContactAdapter contactAdapter;

  private RefreshLayout emptyRefreshLayout;

  /**
   * Read from the "orderId" extra and sent unchanged to queryOrderInfo, pay and cancelOrder, then
   * passed on again as "orderId" to the detail screen. getStringExtra yields null when the extra
   * is absent.
   */
  String orderCode;

  /**
   * setContentView must come before ButterKnife.bind, and bind before initView, because initView
   * uses mStateLayout.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inter_city_pay);
    ButterKnife.bind(this);
    orderCode = getIntent().getStringExtra("orderId");

    initView();
    // initView already finishes the page when no user is logged in
    if (getLoggedInUser() == null) {
      return;
    }
    initPresenter();
    initData();
  }

  /**
   * Removes any progress dialog still showing when the page returns to the foreground.
   */
  @Override
  protected void onResume() {
    super.onResume();
    dismissProgress();
  }

  /**
   * With no user, it shows a toast and calls finish. finish does not stop onCreate from
   * continuing, so onCreate repeats the login check before touching the presenter.
   */
  public void initView() {
    if (getLoggedInUser() == null) {
      ToastUtils.info("登录信息异常");
      finish();
    } else {
      setDefaultBar("等待付款");
      setLeftLayout("", R.drawable.ic_toolbar_back_black, -1,
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  backBtnClick();
                }
              });

      // The RefreshLayout becomes the state layout's refresh view. Registering this activity
      // routes its retry and login actions to refreshClick and loginClick.
      mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
      emptyRefreshLayout = new RefreshLayout(this);
      mStateLayout.setRefreshLayout(emptyRefreshLayout);
      mStateLayout.setRefreshListener(this);
    }
  }

  @Override
  public int getCurrentOrderType() {
    return 1;
  }

  /**
   * The toolbar back button leaves only when the pay panel is absent or hidden. While the panel is
   * showing, the tap is ignored, unlike onBackPressed.
   */
  public void backBtnClick() {
    if (animationShowPayDialog == null || !animationShowPayDialog.isShow()) {
      finish();
    }
  }

  /**
   * attachView runs first so that later presenter results reach this view. The first entry of the
   * getPayMode array becomes the default mode and the whole array the choices, so the array must
   * not be empty. The discount answer arrives later in refreshGift.
   */
  public void initPresenter() {
    payPresenter = new InterCityPayPresenter();
    payPresenter.attachView(this);
    IPayMode[] payModes = this.getPayMode("城际拼车",0);
    payPresenter.attachPayMode(payModes[0], payModes);
    payPresenter.initPayMode(mChoosePayviewDialogWyc);
    payPresenter.getDiscountInfo(getLoggedInUser().getSessionToken(), getPreferenceHelper()
            .getChooseCityName());
  }

  /**
   * Shows the loading view and then queries the order. The reply lands in refreshOrderData or
   * refreshOrderDataError. This runs from onCreate, refreshClick and backFromRecharge.
   */
  public void initData() {
    mStateLayout.showLoadingView();
    payPresenter.queryOrderInfo(getLoggedInUser().getSessionToken(), orderCode);
  }

  /**
   * Any value that is not an InterCityOrder, including null, shows the error view.
   * checkOrderStatus may already have started the detail screen and finished the page, yet the
   * view is still filled and shown.
   */
  @Override
  public void refreshOrderData(Object order) {
    if (order instanceof InterCityOrder) {
      checkOrderStatus((InterCityOrder) order);
      setViewData((InterCityOrder) order);
      mStateLayout.showContentView();
    } else {
      mStateLayout.showErrorView();
    }
  }

  /**
   * Shows the server message when one is given and the default error view otherwise. The title
   * switches to the error string in both cases.
   */
  @Override
  public void refreshOrderDataError(int error, String msg) {
    if (!TextUtils.isEmpty(msg)) {
      mStateLayout.showErrorView(msg);
    } else {
      mStateLayout.showErrorView();
    }
    setTitle(R.string.error_get_data);
  }

  /**
   * Only ticket statuses 10 and 30 keep the user here. For example, status 20 leads to the detail
   * screen. jumpToTicketDetail already calls finish, so the finish that follows is a second call.
   */
  public void checkOrderStatus(InterCityOrder order) {
    if (order.getTicketStatus() != 10 && order.getTicketStatus() != 30) {
      jumpToTicketDetail();
      finish();
    }
  }

  /**
   * Fills the order details from the fetched order. The pay panel's fee shows the same actual fee
   * as mTvCost.
   */
  public void setViewData(InterCityOrder inter) {
    showResidueTime(inter.getCustomerPayTimeout(), tvResidueTime);
    setImage(mIvDriverPortrait, inter.getDriverPortrait());
    mTvDriverName.setText(inter.getDriverName());
    mTvLineName.setText(inter.getLineName());
    if (TextUtils.isEmpty(inter.getPlateNum())) {
      mTvWalkerCarNum.setText("暂无车牌号");
    } else {
      mTvWalkerCarNum.setText(inter.getPlateNum());
    }
    // For orderFrom 6, getExpress must be non-null. The seat line then reads items type, value and
    // weight followed by the kilogram unit. Otherwise a ticket count of 2 reads "2人".
    if (inter.getOrderFrom() == 6) {
      // 快件
      mTvSeat.setText(inter.getExpress().getItemsType() + " " +
              inter.getExpress().getItemsValue() + " " +
              inter.getExpress().getWeight() + "公斤");
    } else {
      mTvSeat.setText(String.valueOf(inter.getTicketNum()) + "人");
    }
    mTvDate.setText(inter.getDepartTime());
    mTvStart.setText(inter.getStartStationName());
    mTvEnd.setText(inter.getEndStationName());
    mTvOrderfee.setText(warpFee(inter.getTotalFee()));
    mTvTicketfee.setText(warpFee(inter.getTicketPrice()));
    mTvShuttlefee.setText(warpFee(inter.getPickupFee()));
    // The discount is shown with a leading minus, so a discount of 3.0 reads as "-" followed by
    // the currency text and "3.0".
    mTvDiscountfee.setText("-" + warpFee(inter.getDiscount()));
    mTvCost.setText(warpFee(inter.getActualFee()));
    // getPassengerList must be non-null. An empty list hides both the title and the list.
    // Otherwise a fresh layout manager and an adapter with type 1 are set on every call.
    if (inter.getPassengerList().size() == 0) {
      mTvPassengerTitle.setVisibility(View.GONE);
      mLvPassenger.setVisibility(View.GONE);
    } else {
      mTvPassengerTitle.setVisibility(View.VISIBLE);
      mLvPassenger.setVisibility(View.VISIBLE);
      mLvPassenger.setLayoutManager(new LinearLayoutManager(InterCityPayActivity.this));
      contactAdapter = new ContactAdapter(InterCityPayActivity.this, inter.getPassengerList());
      contactAdapter.setType(1);
      mLvPassenger.setAdapter(contactAdapter);
    }
    if (!TextUtils.isEmpty(inter.getRemark())) {
      mTvRemarkTitle.setVisibility(View.VISIBLE);
      mTvRemark.setVisibility(View.VISIBLE);
      mTvRemark.setText(inter.getRemark());
    } else {
      mTvRemarkTitle.setVisibility(View.GONE);
      mTvRemark.setVisibility(View.GONE);
    }
    mTvDialogFee.setText(warpFee(inter.getActualFee()));
    //0付款不需要
    if (inter.getActualFee() < 0.00001) {
      // The fee is treated as zero when it is below 0.00001, so 0.0 qualifies and 0.01 does not.
      mChoosePayviewDialogWyc.handlePayFeeIsZero();
    }
  }

  /**
   * Joins the currency string with Double's default text, without rounding or padding: 12.5
   * becomes the symbol plus "12.5", and 12 becomes the symbol plus "12.0".
   */
  private String warpFee(double fee) {
    return getString(R.string.text_RMB) + fee;
  }

  @Override
  public void showProgress(String message) {
    showProgressDialog(message);
  }

  @Override
  public void dismissProgress() {
    removeProgressDialog();
  }

  /**
   * For payMode 101, marked as balance, isSuccess selects the branch. Status 0 reports a duplicate
   * payment, 1 navigates to the detail screen, -1 opens the recharge dialog, and any other status
   * shows a failure toast. For payMode 105, statuses -2 and -3 only hide or show progress,
   * whatever isSuccess says. Every other mode navigates on success; on failure it shows a toast
   * only when statusMsg is non-empty.
   */
  @Override
  public void payResult(int payMode, int status, boolean isSuccess, String statusMsg) {
    if (payMode == 101) {//余额
      if (isSuccess) {
        switch (status) {
          case 0:
            ToastUtils.success("重复支付");
            break;
          case 1:
            ToastUtils.success(statusMsg);
            operatePaySuccess();
            jumpToTicketDetail();
            break;
          case -1:
            showRechargeDialog();
            break;
          default:
            ToastUtils.error("支付失败");
            break;
        }
      } else {
        ToastUtils.error(statusMsg);
      }
    } else if (payMode == 105 && status == -2) {
      dismissProgress();
    } else if (payMode == 105 && status == -3) {
      showProgress(statusMsg);
    } else if (isSuccess) {
      ToastUtils.success(statusMsg);
      operatePaySuccess();
      jumpToTicketDetail();
    } else {
      if (!TextUtils.isEmpty(statusMsg)) {
        ToastUtils.error(statusMsg);
      }
    }
  }

  /**
   * Passes the presenter's discount text to the pay chooser for display.
   */
  @Override
  public void refreshGift(String discount) {
    mChoosePayviewDialogWyc.updateDiscountInfo(discount);
  }

  @Override
  protected void confirmFee() {
    jumpToTicketDetail();
  }

  /**
   * Hides the backdrop and animates the panel away if it was ever shown, then reloads the order
   * through initData.
   */
  @Override
  protected void backFromRecharge() {
    if (animationShowPayDialog != null) {
      mFramBackground.setVisibility(View.GONE);
      animationShowPayDialog.hideView();
    }
    initData();
  }

  /**
   * This is the retry action from the state layout. Without a logged-in user it shows the login
   * view instead of querying.
   */
  @Override
  public void refreshClick() {
    if (getLoggedInUser() != null) {
      initData();
    } else {
      mStateLayout.showLoginView();
    }
  }

  /**
   * Runs the base login reminder, then shows the error view with a retry prompt.
   */
  @Override
  public void loginClick() {
    notLoggedReminder();
    mStateLayout.showErrorView("请点击重试");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The presenter receives resultCode first and requestCode second.
    payPresenter.onActivityResult(resultCode, requestCode, data);
  }

  /**
   * Without a network connection it shows only a toast. Otherwise it opens the pay panel, and the
   * actual payment starts from gotoPay.
   */
  @OnClick(R.id.tv_pay_confirm)
  public void confirmPay(View view) {
    if (!AndyUtils.isNetworkAvailable(InterCityPayActivity.this)) {
      ToastUtils.error("检查网络设置");
    } else {
      showPayDailog();
    }
  }

  /**
   * Pays with the mode currently selected in the presenter. The result comes back through
   * payResult.
   */
  @OnClick(R.id.dialog_tv_pay)
  public void gotoPay() {
    payPresenter.pay(getLoggedInUser().getSessionToken(), orderCode);
  }

  /**
   * Asks for confirmation first. The confirm listener dismisses the dialog and, when a user is
   * present, shows progress and asks the presenter to cancel; the outcome arrives in
   * cancelOrderSuccess or cancelOrderFail. The second listener only dismisses the dialog.
   */
  @OnClick(R.id.tv_pay_cancel)
  public void cancelPay() {
    showInterCityCancelOrderDialog(new SweetAlertDialog.OnSweetClickListener() {
      @Override
      public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        if (getLoggedInUser() != null) {
          showProgressDialog("取消中...");
          payPresenter.cancelOrder(getLoggedInUser().getSessionToken(), orderCode);
        }
      }
    }, new SweetAlertDialog.OnSweetClickListener() {
      @Override
      public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
      }
    });
  }

  @OnClick(R.id.iv_dialog_close)
  public void closeDialog(View view) {
    closePayDialog();
  }

  /**
   * Closes the panel and then always runs the default back behaviour, so the page can leave even
   * while the panel is open.
   */
  @Override
  public void onBackPressed() {
    closePayDialog();
    super.onBackPressed();
  }

  private void operatePaySuccess() {
  }

  /**
   * Opens the order detail screen for the same order with a right-to-left animation, then finishes
   * this page so it drops off the back stack.
   */
  private void jumpToTicketDetail() {
    // 跳转到行程详情
    Intent intent = new Intent();
    intent.putExtra("orderId", orderCode);
    intent.setClass(InterCityPayActivity.this, CarpoolOrderDetailActivity.class);
    InterCityPayActivity.this.launchByRightToLeftAnim(intent);
    finish();
  }

  /**
   * Makes the backdrop and the panel visible before starting the show animation. The animation
   * task is created once and kept.
   */
  public void showPayDailog() {
    mFramBackground.setVisibility(View.VISIBLE);
    mRlDialogPay.setVisibility(View.VISIBLE);
    if (animationShowPayDialog == null) {
      animationShowPayDialog = new ViewAnimationTask(mRlDialogPay);
    }
    animationShowPayDialog.showView();
  }

  /**
   * Acts only if the panel has been shown at least once. With a null task, the backdrop and panel
   * stay as they are.
   */
  public void closePayDialog() {
    if (animationShowPayDialog != null) {
      mFramBackground.setVisibility(View.GONE);
      mRlDialogPay.setVisibility(View.GONE);
      animationShowPayDialog.hideView();
    }
  }

  @Override
  public void cancelOrderSuccess() {
    dismissProgress();
    ToastUtils.success("取消成功");
    jumpToTicketDetail();
  }

  /**
   * A failed cancel also leads to the detail screen after the error toast.
   */
  @Override
  public void cancelOrderFail(String errList) {
    dismissProgress();
    ToastUtils.error("取消失败");
    jumpToTicketDetail();
  }

}
