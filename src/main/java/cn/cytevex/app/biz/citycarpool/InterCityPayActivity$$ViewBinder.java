package cn.cytevex.app.biz.citycarpool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.cytevex.statelayout.StateLayout;

/**
 * Description ：ButterKnife框架编译期间动态生成
 */

public class InterCityPayActivity$$ViewBinder<T extends InterCityPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds every annotated field of the activity by view id in one pass after setContentView.
   * findRequiredView throws if the layout lacks an id, and castView throws if the view is not the
   * field's type. Renaming or retyping a view in the layout must therefore be matched here and in
   * the activity. The quoted text names the field and method and appears only in those error
   * messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each id. It must hold the view just found when the listener below it
    // is attached.
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    // Fields are written directly, so they must stay non-private in the activity, and this class
    // must stay in the same package.
    target.mStateLayout = finder.<StateLayout>castView(view, R.id.state_layout, "field 'mStateLayout'");
    view = finder.findRequiredView(source, R.id.fram_background, "field 'mFramBackground'");
    target.mFramBackground = finder.<FrameLayout>castView(view, R.id.fram_background, "field 'mFramBackground'");
    view = finder.findRequiredView(source, R.id.tv_residue_time, "field 'tvResidueTime'");
    target.tvResidueTime = finder.<TextView>castView(view, R.id.tv_residue_time, "field 'tvResidueTime'");
    view = finder.findRequiredView(source, R.id.tv_dialog_fee, "field 'mTvDialogFee'");
    target.mTvDialogFee = finder.<TextView>castView(view, R.id.tv_dialog_fee, "field 'mTvDialogFee'");
    // The click listener is attached to the same view whose field was just set.
    view = finder.findRequiredView(source, R.id.iv_dialog_close, "field 'mIvDialogClose' and method 'closeDialog'");
    target.mIvDialogClose = finder.<TextView>castView(view, R.id.iv_dialog_close, "field 'mIvDialogClose'");
    // DebouncingOnClickListener drops taps that arrive before its debounce resets, so a quick
    // double tap on close calls closeDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_payview_dialog_wyc, "field 'mChoosePayviewDialogWyc'");
    target.mChoosePayviewDialogWyc = finder.<ChoosePayView>castView(view, R.id.choose_payview_dialog_wyc, "field 'mChoosePayviewDialogWyc'");
    view = finder.findRequiredView(source, R.id.dialog_tv_pay, "field 'mDialogTvPay' and method 'gotoPay'");
    target.mDialogTvPay = finder.<TextView>castView(view, R.id.dialog_tv_pay, "field 'mDialogTvPay'");
    // The same debounce applies to the pay button, which keeps a quick double tap from calling
    // gotoPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPay();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dialog_pay, "field 'mRlDialogPay'");
    target.mRlDialogPay = finder.<LinearLayout>castView(view, R.id.rl_dialog_pay, "field 'mRlDialogPay'");
    view = finder.findRequiredView(source, R.id.iv_driver_portrait, "field 'mIvDriverPortrait'");
    target.mIvDriverPortrait = finder.<CircularImageView>castView(view, R.id.iv_driver_portrait, "field 'mIvDriverPortrait'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'mTvDriverName'");
    target.mTvDriverName = finder.<TextView>castView(view, R.id.tv_driver_name, "field 'mTvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'mTvLineName'");
    target.mTvLineName = finder.<TextView>castView(view, R.id.tv_line_name, "field 'mTvLineName'");
    view = finder.findRequiredView(source, R.id.tv_walker_car_num, "field 'mTvWalkerCarNum'");
    target.mTvWalkerCarNum = finder.<TextView>castView(view, R.id.tv_walker_car_num, "field 'mTvWalkerCarNum'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'mTvSeat'");
    target.mTvSeat = finder.<TextView>castView(view, R.id.tv_seat, "field 'mTvSeat'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.<TextView>castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart'");
    target.mTvStart = finder.<TextView>castView(view, R.id.tv_start, "field 'mTvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'");
    target.mTvEnd = finder.<TextView>castView(view, R.id.tv_end, "field 'mTvEnd'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'mTvTitle1'");
    target.mTvTitle1 = finder.<TextView>castView(view, R.id.tv_title1, "field 'mTvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_orderfee, "field 'mTvOrderfee'");
    target.mTvOrderfee = finder.<TextView>castView(view, R.id.tv_orderfee, "field 'mTvOrderfee'");
    view = finder.findRequiredView(source, R.id.ll_orderfee_root, "field 'mLlOrderfeeRoot'");
    target.mLlOrderfeeRoot = finder.<LinearLayout>castView(view, R.id.ll_orderfee_root, "field 'mLlOrderfeeRoot'");
    view = finder.findRequiredView(source, R.id.tv_ticketfee, "field 'mTvTicketfee'");
    target.mTvTicketfee = finder.<TextView>castView(view, R.id.tv_ticketfee, "field 'mTvTicketfee'");
    view = finder.findRequiredView(source, R.id.ll_ticketfee_root, "field 'mLlTicketfeeRoot'");
    target.mLlTicketfeeRoot = finder.<LinearLayout>castView(view, R.id.ll_ticketfee_root, "field 'mLlTicketfeeRoot'");
    view = finder.findRequiredView(source, R.id.tv_shuttlefee, "field 'mTvShuttlefee'");
    target.mTvShuttlefee = finder.<TextView>castView(view, R.id.tv_shuttlefee, "field 'mTvShuttlefee'");
    view = finder.findRequiredView(source, R.id.ll_shuttlefee_root, "field 'mLlShuttlefeeRoot'");
    target.mLlShuttlefeeRoot = finder.<LinearLayout>castView(view, R.id.ll_shuttlefee_root, "field 'mLlShuttlefeeRoot'");
    view = finder.findRequiredView(source, R.id.tv_discountfee, "field 'mTvDiscountfee'");
    target.mTvDiscountfee = finder.<TextView>castView(view, R.id.tv_discountfee, "field 'mTvDiscountfee'");
    view = finder.findRequiredView(source, R.id.ll_discountfee_root, "field 'mLlDiscountfeeRoot'");
    target.mLlDiscountfeeRoot = finder.<LinearLayout>castView(view, R.id.ll_discountfee_root, "field 'mLlDiscountfeeRoot'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'");
    target.mTvCost = finder.<TextView>castView(view, R.id.tv_cost, "field 'mTvCost'");
    view = finder.findRequiredView(source, R.id.lv_passenger, "field 'mLvPassenger'");
    target.mLvPassenger = finder.<RecyclerView>castView(view, R.id.lv_passenger, "field 'mLvPassenger'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.<TextView>castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_remark_title, "field 'mTvRemarkTitle'");
    target.mTvRemarkTitle = finder.<TextView>castView(view, R.id.tv_remark_title, "field 'mTvRemarkTitle'");
    view = finder.findRequiredView(source, R.id.tv_passenger_title, "field 'mTvPassengerTitle'");
    target.mTvPassengerTitle = finder.<TextView>castView(view, R.id.tv_passenger_title, "field 'mTvPassengerTitle'");
    // cancelPay takes no view argument, so the clicked view is not passed. confirmPay and
    // closeDialog receive it.
    view = finder.findRequiredView(source, R.id.tv_pay_cancel, "field 'mTvPayCancel' and method 'cancelPay'");
    target.mTvPayCancel = finder.<TextView>castView(view, R.id.tv_pay_cancel, "field 'mTvPayCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'mTvPayConfirm' and method 'confirmPay'");
    target.mTvPayConfirm = finder.<TextView>castView(view, R.id.tv_pay_confirm, "field 'mTvPayConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_btn_root, "field 'mLlBtnRoot'");
    target.mLlBtnRoot = finder.<LinearLayout>castView(view, R.id.ll_btn_root, "field 'mLlBtnRoot'");
  }

  /**
   * Clears every bound view field. A callback that runs after this and touches a view gets null.
   * The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mStateLayout = null;
    target.mFramBackground = null;
    target.tvResidueTime = null;
    target.mTvDialogFee = null;
    target.mIvDialogClose = null;
    target.mChoosePayviewDialogWyc = null;
    target.mDialogTvPay = null;
    target.mRlDialogPay = null;
    target.mIvDriverPortrait = null;
    target.mTvDriverName = null;
    target.mTvLineName = null;
    target.mTvWalkerCarNum = null;
    target.mTvTitle = null;
    target.mTvSeat = null;
    target.mTvDate = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvTitle1 = null;
    target.mTvOrderfee = null;
    target.mLlOrderfeeRoot = null;
    target.mTvTicketfee = null;
    target.mLlTicketfeeRoot = null;
    target.mTvShuttlefee = null;
    target.mLlShuttlefeeRoot = null;
    target.mTvDiscountfee = null;
    target.mLlDiscountfeeRoot = null;
    target.mTvCost = null;
    target.mLvPassenger = null;
    target.mTvRemark = null;
    target.mTvRemarkTitle = null;
    target.mTvPassengerTitle = null;
    target.mTvPayCancel = null;
    target.mTvPayConfirm = null;
    target.mLlBtnRoot = null;
  }
}
