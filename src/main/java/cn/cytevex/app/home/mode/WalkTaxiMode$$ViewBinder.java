/*
 * Connects the views of the taxi-order layout to the matching fields of a WalkTaxiMode and wires
 * its click handlers. bind looks up each id in the given source, casts it to the field's type and
 * stores it, and attaches debounced listeners that forward to click or to changeCallWyc. unbind
 * later drops the stored view references. WalkTaxiMode reaches bind through ButterKnife.bind right
 * after inflating its layout, so every id here must exist in that layout.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class WalkTaxiMode$$ViewBinder<T extends WalkTaxiMode> implements ButterKnife.ViewBinder<T> {
  /**
   * The same source object is searched for every id. The description string passed with each
   * lookup names the field or method that needed the view, and ButterKnife puts it into the
   * exception thrown when a required view is absent, so a missing id stops binding with a message
   * naming the member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    // One lookup serves both the field and the click binding: the view is cast for btnIm and then
    // gets a listener, and the description lists both uses.
    view = finder.findRequiredView(source, R.id.btn_im, "field 'btnIm' and method 'click'");
    target.btnIm = finder.castView(view, R.id.btn_im, "field 'btnIm'");
    // The debouncing base class drops clicks that arrive before its re-enable has run on the main
    // thread, so rapid repeat taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_walker_phone, "field 'btnWalkerPhone' and method 'click'");
    target.btnWalkerPhone = finder.castView(view, R.id.btn_walker_phone, "field 'btnWalkerPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // Fields without a click handler just take the cast view; castView throws with the same
    // description if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.ll_driver_info, "field 'llDriverInformation'");
    target.llDriverInformation = finder.castView(view, R.id.ll_driver_info, "field 'llDriverInformation'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.tv_trip_person, "field 'tvTripPerson'");
    target.tvTripPerson = finder.castView(view, R.id.tv_trip_person, "field 'tvTripPerson'");
    view = finder.findRequiredView(source, R.id.tv_trip_thanks_fee1, "field 'tvTripThanksFee1'");
    target.tvTripThanksFee1 = finder.castView(view, R.id.tv_trip_thanks_fee1, "field 'tvTripThanksFee1'");
    view = finder.findRequiredView(source, R.id.ll_order_remark_info, "field 'llOrderRemarkInfo'");
    target.llOrderRemarkInfo = finder.castView(view, R.id.ll_order_remark_info, "field 'llOrderRemarkInfo'");
    view = finder.findRequiredView(source, R.id.tv_trip_thanks_fee2, "field 'tvTripThanksFee2'");
    target.tvTripThanksFee2 = finder.castView(view, R.id.tv_trip_thanks_fee2, "field 'tvTripThanksFee2'");
    view = finder.findRequiredView(source, R.id.tv_trip_distance, "field 'tvTripDistance'");
    target.tvTripDistance = finder.castView(view, R.id.tv_trip_distance, "field 'tvTripDistance'");
    view = finder.findRequiredView(source, R.id.tv_trip_time, "field 'tvTripTime'");
    target.tvTripTime = finder.castView(view, R.id.tv_trip_time, "field 'tvTripTime'");
    view = finder.findRequiredView(source, R.id.ll_order_trip_info, "field 'llOrderTripInfo'");
    target.llOrderTripInfo = finder.castView(view, R.id.ll_order_trip_info, "field 'llOrderTripInfo'");
    // btnAction is the third view routed to click; click tells the buttons apart by view id, so
    // each forwarded view must keep its own id.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'click'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom_action, "field 'rlBottomAction'");
    target.rlBottomAction = finder.castView(view, R.id.rl_bottom_action, "field 'rlBottomAction'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.view_line0, "field 'viewLine0'");
    // viewLine0 is declared as a plain View, so it is stored without castView.
    target.viewLine0 = view;
    view = finder.findRequiredView(source, R.id.tv_free_waittime, "field 'tvFreeWaitTime'");
    target.tvFreeWaitTime = finder.castView(view, R.id.tv_free_waittime, "field 'tvFreeWaitTime'");
    view = finder.findRequiredView(source, R.id.tv_trip_tip, "field 'tvTripTip'");
    target.tvTripTip = finder.castView(view, R.id.tv_trip_tip, "field 'tvTripTip'");
    view = finder.findRequiredView(source, R.id.tv_driver_status, "field 'tvDriverStatus'");
    target.tvDriverStatus = finder.castView(view, R.id.tv_driver_status, "field 'tvDriverStatus'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
    target.driverInfoView = finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
    view = finder.findRequiredView(source, R.id.rl_change, "field 'rlChange'");
    target.rlChange = finder.castView(view, R.id.rl_change, "field 'rlChange'");
    view = finder.findRequiredView(source, R.id.tv_change_tip, "field 'tvChangeTip'");
    target.tvChangeTip = finder.castView(view, R.id.tv_change_tip, "field 'tvChangeTip'");
    view = finder.findRequiredView(source, R.id.btn_police, "field 'mPoliceBtn'");
    target.mPoliceBtn = finder.castView(view, R.id.btn_police, "field 'mPoliceBtn'");
    view = finder.findRequiredView(source, R.id.btn_police_slidingdrawer, "field 'mPoliceSlideBtn'");
    target.mPoliceSlideBtn = finder.castView(view, R.id.btn_police_slidingdrawer, "field 'mPoliceSlideBtn'");
    // ib_location has no field; the looked-up view is used only to carry a listener into click.
    view = finder.findRequiredView(source, R.id.ib_location, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // tv_change goes to the public changeCallWyc(View), which starts the switch away from the taxi
    // order. The private no-argument overload of the same name in WalkTaxiMode is reached only
    // from its timer.
    view = finder.findRequiredView(source, R.id.tv_change, "method 'changeCallWyc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeCallWyc(p0);
      }
    });
  }

  /**
   * Sets back to null every field that bind assigned, so the target no longer holds the inflated
   * views. The listeners set on the views stay in place, and the two listener-only views have no
   * field to clear.
   */
  @Override public void unbind(T target) {
    target.modeActionBar = null;
    target.btnIm = null;
    target.btnWalkerPhone = null;
    target.llDriverInformation = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvTripPerson = null;
    target.tvTripThanksFee1 = null;
    target.llOrderRemarkInfo = null;
    target.tvTripThanksFee2 = null;
    target.tvTripDistance = null;
    target.tvTripTime = null;
    target.llOrderTripInfo = null;
    target.btnAction = null;
    target.rlBottomAction = null;
    target.llBottom = null;
    target.viewLine0 = null;
    target.tvFreeWaitTime = null;
    target.tvTripTip = null;
    target.tvDriverStatus = null;
    target.drawer = null;
    target.driverInfoView = null;
    target.rlChange = null;
    target.tvChangeTip = null;
    target.mPoliceBtn = null;
    target.mPoliceSlideBtn = null;
  }
}
