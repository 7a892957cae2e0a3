/*
 * Connects a BusRentMode's layout views to its fields and handler methods through ButterKnife's
 * Finder, and clears those fields again on unbind. bind looks up each view by resource id in
 * source and casts it into the matching field of target. For the clickable views it attaches a
 * DebouncingOnClickListener that forwards the click to a method on target. The ll_bottom view
 * instead gets a plain touch listener whose result comes from target.onTounch. unbind nulls the
 * same 22 fields that bind assigns, but it does not remove the listeners from the views.
 */
package cn.cytevex.app.home.mode;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * The bound type may be BusRentMode or a subclass; the binder writes the fields directly, which
 * works because they have package access and this class is in the same package.
 */
public class BusRentMode$$ViewBinder<T extends BusRentMode> implements ButterKnife.ViewBinder<T> {
  /**
   * BusRentMode calls ButterKnife.bind(this, this), so source and target are the same view here.
   * findRequiredView fails when an id is absent, and the quoted text only labels the field or
   * method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come directly
    // after the lookup of its own view; reordering the pairs would attach a handler to the wrong
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.ll__part_2, "field 'llPart2'");
    target.llPart2 = finder.castView(view, R.id.ll__part_2, "field 'llPart2'");
    view = finder.findRequiredView(source, R.id.ll_main_address, "field 'llMainAddress'");
    target.llMainAddress = finder.castView(view, R.id.ll_main_address, "field 'llMainAddress'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // btn_rent_bus is both stored in a field and given a click handler, so its failure label names
    // both uses.
    view = finder.findRequiredView(source, R.id.btn_rent_bus, "field 'btnRentBus' and method 'rentBus'");
    target.btnRentBus = finder.castView(view, R.id.btn_rent_bus, "field 'btnRentBus'");
    // The debouncing listener drops a rapid repeat click, so a double tap does not start two
    // rentBus calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the view keeps a reference to
        // target for as long as the listener stays attached.
        target.rentBus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoading'");
    target.avLoading = finder.castView(view, R.id.av_loading, "field 'avLoading'");
    view = finder.findRequiredView(source, R.id.magic_indicator_car, "field 'magicIndicatorCar'");
    target.magicIndicatorCar = finder.castView(view, R.id.magic_indicator_car, "field 'magicIndicatorCar'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_use_car_time, "field 'tvUseCarTime'");
    target.tvUseCarTime = finder.castView(view, R.id.tv_use_car_time, "field 'tvUseCarTime'");
    view = finder.findRequiredView(source, R.id.tv_estimated_distance, "field 'tvEstimatedDistance'");
    target.tvEstimatedDistance = finder.castView(view, R.id.tv_estimated_distance, "field 'tvEstimatedDistance'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.view_order_type, "field 'orderTypeSelectorView'");
    target.orderTypeSelectorView = finder.castView(view, R.id.view_order_type, "field 'orderTypeSelectorView'");
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.cd_business, "field 'cdBusiness'");
    target.cdBusiness = finder.castView(view, R.id.cd_business, "field 'cdBusiness'");
    view = finder.findRequiredView(source, R.id.cd_no_business, "field 'cdNoBusiness'");
    target.cdNoBusiness = finder.castView(view, R.id.cd_no_business, "field 'cdNoBusiness'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    target.llCalculatePrice = finder.castView(view, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    view = finder.findRequiredView(source, R.id.ib_cancel_address, "field 'ibCancelAddress' and method 'cancelAddress'");
    target.ibCancelAddress = finder.castView(view, R.id.ib_cancel_address, "field 'ibCancelAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType'");
    target.rlType = finder.castView(view, R.id.rl_type, "field 'rlType'");
    // From here on, the ids only carry handlers and have no field, so the view is looked up but
    // not stored, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_start, "method 'startAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_end, "method 'endAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.endAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_time, "method 'chooseStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseStartTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use_car_time, "method 'chooseUseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseUseTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "method 'onTounch'");
    // This is not debounced. The boolean returned by onTounch decides whether the touch is
    // consumed, and BusRentMode always returns true.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTounch(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click and touch listeners set in bind stay on their
   * views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.modeActionBar = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.llPart2 = null;
    target.llMainAddress = null;
    target.tvTips = null;
    target.btnRentBus = null;
    target.avLoading = null;
    target.magicIndicatorCar = null;
    target.tvStartTime = null;
    target.tvUseCarTime = null;
    target.tvEstimatedDistance = null;
    target.tvTotal = null;
    target.orderTypeSelectorView = null;
    target.llBottom = null;
    target.cdBusiness = null;
    target.cdNoBusiness = null;
    target.rlProgress = null;
    target.tvMsg = null;
    target.llCalculatePrice = null;
    target.ibCancelAddress = null;
    target.rlType = null;
  }
}
