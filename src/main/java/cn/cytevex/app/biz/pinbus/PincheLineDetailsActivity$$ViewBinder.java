/*
 * Connects the views of the trip detail layout to the fields of PincheLineDetailsActivity and
 * routes some of their clicks to its handler methods. bind finds each view by id in source, casts
 * it to the field's type and stores it on target. A few views also get click listeners that call
 * seats or preWxOrAliPay on the same target. unbind later sets those same view fields back to
 * null. bind has to run before the activity reads any of these fields, and after unbind they are
 * all null.
 */
package cn.cytevex.app.biz.pinbus;

import android.view.View;

import cn.cytevex.app.R;

public class PincheLineDetailsActivity$$ViewBinder<T extends cn.cytevex.app.biz.pinbus.PincheLineDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails straight away with the quoted
   * field or method name instead of leaving a null field. The single `view` local is reused for
   * every id, and each listener uses only its own p0 argument, so reassigning it later does not
   * change earlier listeners.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pcd, "field 'ivPcd'");
    target.ivPcd = finder.castView(view, R.id.iv_pcd, "field 'ivPcd'");
    view = finder.findRequiredView(source, R.id.tv_pcd_user, "field 'tvPcdUser'");
    target.tvPcdUser = finder.castView(view, R.id.tv_pcd_user, "field 'tvPcdUser'");
    view = finder.findRequiredView(source, R.id.tv_pcd_type, "field 'tvPcdType'");
    target.tvPcdType = finder.castView(view, R.id.tv_pcd_type, "field 'tvPcdType'");
    view = finder.findRequiredView(source, R.id.tv_pcd_status, "field 'tvPcdStatus'");
    target.tvPcdStatus = finder.castView(view, R.id.tv_pcd_status, "field 'tvPcdStatus'");
    // viewStatus1 and viewStatus2 are declared as plain View, so the found view is stored directly
    // without castView.
    view = finder.findRequiredView(source, R.id.view_status1, "field 'viewStatus1'");
    target.viewStatus1 = view;
    view = finder.findRequiredView(source, R.id.view_status2, "field 'viewStatus2'");
    target.viewStatus2 = view;
    view = finder.findRequiredView(source, R.id.tv_pcd_start, "field 'tvPcdStart'");
    target.tvPcdStart = finder.castView(view, R.id.tv_pcd_start, "field 'tvPcdStart'");
    view = finder.findRequiredView(source, R.id.tv_pcd_start_remark, "field 'tvPcdStartRemark'");
    target.tvPcdStartRemark = finder.castView(view, R.id.tv_pcd_start_remark, "field 'tvPcdStartRemark'");
    view = finder.findRequiredView(source, R.id.tv_pcd_end, "field 'tvPcdEnd'");
    target.tvPcdEnd = finder.castView(view, R.id.tv_pcd_end, "field 'tvPcdEnd'");
    view = finder.findRequiredView(source, R.id.tv_pcd_end_remark, "field 'tvPcdEndRemark'");
    target.tvPcdEndRemark = finder.castView(view, R.id.tv_pcd_end_remark, "field 'tvPcdEndRemark'");
    view = finder.findRequiredView(source, R.id.tv_pcd_price, "field 'tvPcdPrice'");
    target.tvPcdPrice = finder.castView(view, R.id.tv_pcd_price, "field 'tvPcdPrice'");
    view = finder.findRequiredView(source, R.id.tv_pcd_time, "field 'tvPcdTime'");
    target.tvPcdTime = finder.castView(view, R.id.tv_pcd_time, "field 'tvPcdTime'");
    // tv_pcd_seat is both a field and a click target, so the listener below goes on the view just
    // stored in tvPcdSeat.
    view = finder.findRequiredView(source, R.id.tv_pcd_seat, "field 'tvPcdSeat' and method 'seats'");
    target.tvPcdSeat = finder.castView(view, R.id.tv_pcd_seat, "field 'tvPcdSeat'");
    // DebouncingOnClickListener turns rapid repeated taps into a single doClick call, so a double
    // tap opens the seat picker only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.seats(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pcd_join, "field 'tvPcdJoin'");
    target.tvPcdJoin = finder.castView(view, R.id.tv_pcd_join, "field 'tvPcdJoin'");
    view = finder.findRequiredView(source, R.id.tv_pcd_left, "field 'tvPcdLeft'");
    target.tvPcdLeft = finder.castView(view, R.id.tv_pcd_left, "field 'tvPcdLeft'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view = finder.findRequiredView(source, R.id.tv_pcd_view3, "field 'tvPcdView3'");
    target.tvPcdView3 = view;
    view = finder.findRequiredView(source, R.id.tv_pcd_total_price, "field 'tvPcdTotalPrice'");
    target.tvPcdTotalPrice = finder.castView(view, R.id.tv_pcd_total_price, "field 'tvPcdTotalPrice'");
    view = finder.findRequiredView(source, R.id.rl_pcd_seats, "field 'rlPcdSeats'");
    target.rlPcdSeats = finder.castView(view, R.id.rl_pcd_seats, "field 'rlPcdSeats'");
    view = finder.findRequiredView(source, R.id.btn_pcd_cancle, "field 'btnPcdCancle'");
    target.btnPcdCancle = finder.castView(view, R.id.btn_pcd_cancle, "field 'btnPcdCancle'");
    view = finder.findRequiredView(source, R.id.btn_pcd_pay, "field 'btnPcdPay'");
    target.btnPcdPay = finder.castView(view, R.id.btn_pcd_pay, "field 'btnPcdPay'");
    view = finder.findRequiredView(source, R.id.rl_pcd_pay, "field 'rlPcdPay'");
    target.rlPcdPay = finder.castView(view, R.id.rl_pcd_pay, "field 'rlPcdPay'");
    view = finder.findRequiredView(source, R.id.rl_pcd_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_pcd_content, "field 'rlContent'");
    // The btnShare field is bound to the R.id.tv_right view. The activity shows and hides sharing
    // through this field.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.tv_right, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.card_pay, "field 'cardPay'");
    target.cardPay = finder.castView(view, R.id.card_pay, "field 'cardPay'");
    view = finder.findRequiredView(source, R.id.sc_pcod, "field 'scPcod'");
    target.scPcod = finder.castView(view, R.id.sc_pcod, "field 'scPcod'");
    // rl_gray is the gray overlay shown behind the pay card. Its clicks go to seats, which hides
    // the card.
    view = finder.findRequiredView(source, R.id.rl_gray, "field 'rlGray' and method 'seats'");
    target.rlGray = finder.castView(view, R.id.rl_gray, "field 'rlGray'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.seats(p0);
      }
    });
    // The two pay buttons have no field and are only wired for clicks. castParam casts the clicked
    // view to Button for preWxOrAliPay's parameter and fails if the view is of another type.
    view = finder.findRequiredView(source, R.id.rb_pay_ali, "method 'preWxOrAliPay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.preWxOrAliPay(
          finder.<android.widget.Button>castParam(p0, "doClick", 0, "preWxOrAliPay", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rb_pay_weixin, "method 'preWxOrAliPay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.preWxOrAliPay(
          finder.<android.widget.Button>castParam(p0, "doClick", 0, "preWxOrAliPay", 0)
        );
      }
    });
    // ll_pay_menu is routed to seats, whose switch has no case for this id. A tap on the menu is
    // therefore taken by this listener and does nothing.
    view = finder.findRequiredView(source, R.id.ll_pay_menu, "method 'seats'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.seats(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'seats'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.seats(p0);
      }
    });
  }

  /**
   * Clears the 27 fields that bind assigned. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.ivPcd = null;
    target.tvPcdUser = null;
    target.tvPcdType = null;
    target.tvPcdStatus = null;
    target.viewStatus1 = null;
    target.viewStatus2 = null;
    target.tvPcdStart = null;
    target.tvPcdStartRemark = null;
    target.tvPcdEnd = null;
    target.tvPcdEndRemark = null;
    target.tvPcdPrice = null;
    target.tvPcdTime = null;
    target.tvPcdSeat = null;
    target.tvPcdJoin = null;
    target.tvPcdLeft = null;
    target.btnJoin = null;
    target.tvPcdView3 = null;
    target.tvPcdTotalPrice = null;
    target.rlPcdSeats = null;
    target.btnPcdCancle = null;
    target.btnPcdPay = null;
    target.rlPcdPay = null;
    target.rlContent = null;
    target.btnShare = null;
    target.cardPay = null;
    target.scPcod = null;
    target.rlGray = null;
  }
}
