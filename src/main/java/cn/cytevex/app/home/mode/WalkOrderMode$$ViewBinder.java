/*
 * Connects WalkOrderMode to its layout. bind finds each required view by id inside source and
 * stores 26 of them in WalkOrderMode fields. It also sets click listeners that pass taps to ten
 * WalkOrderMode handlers. Five clickable views (police, expand, destination input, location and
 * change) get listeners but are not kept in fields. unbind sets exactly the 26 stored fields back
 * to null, so WalkOrderMode must not use them after unbind until bind runs again.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class WalkOrderMode$$ViewBinder<T extends cn.cytevex.app.home.mode.WalkOrderMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local serves every lookup, so each setOnClickListener must come right after its own
    // findRequiredView; moving it later would attach the handler to whatever view was found last.
    View view;
    // findRequiredView fails with an error quoting the description when the id is absent, and
    // castView fails the same way when the view doesn't match the field's type.
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.ll_order_wait, "field 'llOrderWait'");
    target.llOrderWait = finder.castView(view, R.id.ll_order_wait, "field 'llOrderWait'");
    view = finder.findRequiredView(source, R.id.ll_wait_fee_tip, "field 'llWaitFeeTip'");
    target.llWaitFeeTip = finder.castView(view, R.id.ll_wait_fee_tip, "field 'llWaitFeeTip'");
    view = finder.findRequiredView(source, R.id.tv_wait_fee_tip, "field 'tvWaitFeeTip'");
    target.tvWaitFeeTip = finder.castView(view, R.id.tv_wait_fee_tip, "field 'tvWaitFeeTip'");
    view = finder.findRequiredView(source, R.id.ll_radius_tip, "field 'llRadiusTip'");
    target.llRadiusTip = finder.castView(view, R.id.ll_radius_tip, "field 'llRadiusTip'");
    view = finder.findRequiredView(source, R.id.tv_radius_tip, "field 'tvRadiusTip'");
    target.tvRadiusTip = finder.castView(view, R.id.tv_radius_tip, "field 'tvRadiusTip'");
    view = finder.findRequiredView(source, R.id.ll_change, "field 'llChange'");
    target.llChange = finder.castView(view, R.id.ll_change, "field 'llChange'");
    view = finder.findRequiredView(source, R.id.tv_change_tip, "field 'tvChangeTip'");
    target.tvChangeTip = finder.castView(view, R.id.tv_change_tip, "field 'tvChangeTip'");
    // The description names both the field and the handler, so an error for a missing view shows
    // both uses.
    view = finder.findRequiredView(source, R.id.btn_cancel_create, "field 'btnCancelCreate' and method 'btnCancelOrder'");
    target.btnCancelCreate = finder.castView(view, R.id.btn_cancel_create, "field 'btnCancelCreate'");
    // DebouncingOnClickListener passes a click on to doClick but ignores clicks that come in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelOrder(p0);
      }
    });
    // The im handler goes on llIm; ivIm is bound later as a plain field with no listener.
    view = finder.findRequiredView(source, R.id.ll_im, "field 'llIm' and method 'im'");
    target.llIm = finder.castView(view, R.id.ll_im, "field 'llIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.im(p0);
      }
    });
    // callWalker and orderShare each receive the clicked container view as their argument.
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'callWalker'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callWalker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'orderShare'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderShare(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_order_tip, "field 'tvWaitOrderTip'");
    target.tvWaitOrderTip = finder.castView(view, R.id.tv_wait_order_tip, "field 'tvWaitOrderTip'");
    view = finder.findRequiredView(source, R.id.ll_driver_information, "field 'llDriverInformation'");
    target.llDriverInformation = finder.castView(view, R.id.ll_driver_information, "field 'llDriverInformation'");
    view = finder.findRequiredView(source, R.id.iv_im, "field 'ivIm'");
    target.ivIm = finder.castView(view, R.id.iv_im, "field 'ivIm'");
    view = finder.findRequiredView(source, R.id.ll_input_dest_address, "field 'llInputDestAddress'");
    target.llInputDestAddress = finder.castView(view, R.id.ll_input_dest_address, "field 'llInputDestAddress'");
    view = finder.findRequiredView(source, R.id.ll_order_friend_tip, "field 'llOrderFriendTip'");
    target.llOrderFriendTip = finder.castView(view, R.id.ll_order_friend_tip, "field 'llOrderFriendTip'");
    view = finder.findRequiredView(source, R.id.tv_order_friend_tip, "field 'tvOrderFriendTip'");
    target.tvOrderFriendTip = finder.castView(view, R.id.tv_order_friend_tip, "field 'tvOrderFriendTip'");
    view = finder.findRequiredView(source, R.id.ll_order_not_start, "field 'llOrderNotStart'");
    target.llOrderNotStart = finder.castView(view, R.id.ll_order_not_start, "field 'llOrderNotStart'");
    view = finder.findRequiredView(source, R.id.ll_pay_info, "field 'llPayInfo'");
    target.llPayInfo = finder.castView(view, R.id.ll_pay_info, "field 'llPayInfo'");
    view = finder.findRequiredView(source, R.id.tv_pay_info, "field 'tvPayInfo'");
    target.tvPayInfo = finder.castView(view, R.id.tv_pay_info, "field 'tvPayInfo'");
    view = finder.findRequiredView(source, R.id.rl_bottom_action, "field 'rlBottomAction'");
    target.rlBottomAction = finder.castView(view, R.id.rl_bottom_action, "field 'rlBottomAction'");
    // btnAction forwards to btnTrip, so renaming the field or the method means changing this
    // binding.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'btnTrip'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTrip(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
    target.driverInfoView = finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_wait_walker_confirm, "field 'tvWaitWalkerConfirm'");
    target.tvWaitWalkerConfirm = finder.castView(view, R.id.tv_wait_walker_confirm, "field 'tvWaitWalkerConfirm'");
    // From here on, views are looked up only to attach listeners; target keeps no reference to
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_police, "method 'policeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.policeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expand, "method 'expand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_dest_address, "method 'inputDestAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputDestAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocation(p0);
      }
    });
    // tv_change forwards to changeCallTaxi, while llChange and tvChangeTip above are kept as
    // fields with no listener.
    view = finder.findRequiredView(source, R.id.tv_change, "method 'changeCallTaxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCallTaxi(p0);
      }
    });
  }

  /**
   * Clears every stored field in the order bind assigned them; the listeners set in bind are left
   * on their views.
   */
  @Override
  public void unbind(T target) {
    target.modeActionBar = null;
    target.llOrderWait = null;
    target.llWaitFeeTip = null;
    target.tvWaitFeeTip = null;
    target.llRadiusTip = null;
    target.tvRadiusTip = null;
    target.llChange = null;
    target.tvChangeTip = null;
    target.btnCancelCreate = null;
    target.llIm = null;
    target.llPhone = null;
    target.llShare = null;
    target.tvWaitOrderTip = null;
    target.llDriverInformation = null;
    target.ivIm = null;
    target.llInputDestAddress = null;
    target.llOrderFriendTip = null;
    target.tvOrderFriendTip = null;
    target.llOrderNotStart = null;
    target.llPayInfo = null;
    target.tvPayInfo = null;
    target.rlBottomAction = null;
    target.btnAction = null;
    target.driverInfoView = null;
    target.llBottom = null;
    target.tvWaitWalkerConfirm = null;
  }
}
