/*
 * Connects CarHuoYunMode to its inflated layout. bind looks up each required view by id, casts it
 * into the matching field of the target, and attaches click or touch listeners that forward to the
 * target's handler methods. unbind clears the same view fields, so the target keeps no view
 * references, while the listeners on the views stay in place. bind must run after the layout has
 * been inflated into source, because every lookup is required.
 */
package cn.cytevex.app.home.mode;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * The type parameter lets this binder serve CarHuoYunMode or any subclass, with target typed to
 * match.
 */
public class CarHuoYunMode$$ViewBinder<T extends cn.cytevex.app.home.mode.CarHuoYunMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not this variable, so
    // reassigning it later does not redirect earlier handlers.
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator_car, "field 'magicIndicatorCar'");
    target.magicIndicatorCar = finder.castView(view, R.id.magic_indicator_car, "field 'magicIndicatorCar'");
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoading'");
    target.avLoading = finder.castView(view, R.id.av_loading, "field 'avLoading'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_calculate_price, "field 'tvCalculatePrice'");
    target.tvCalculatePrice = finder.castView(view, R.id.tv_calculate_price, "field 'tvCalculatePrice'");
    view = finder.findRequiredView(source, R.id.tv_discount_info, "field 'tvDiscountInfo'");
    target.tvDiscountInfo = finder.castView(view, R.id.tv_discount_info, "field 'tvDiscountInfo'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    target.llCalculatePrice = finder.castView(view, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    view = finder.findRequiredView(source, R.id.tv_estimated_distance, "field 'tvEstimatedDistance'");
    target.tvEstimatedDistance = finder.castView(view, R.id.tv_estimated_distance, "field 'tvEstimatedDistance'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // This view is both stored in a field and given a click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.btn_tip_minus, "field 'btnTipMinus' and method 'btnOrderTipMinus'");
    target.btnTipMinus = finder.castView(view, R.id.btn_tip_minus, "field 'btnTipMinus'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click on any
    // view is still pending, until the main thread re-enables clicks. doClick receives the clicked
    // view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnOrderTipMinus(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_tip_plus, "field 'btnTipPlus' and method 'setBtnOrderTipPlus'");
    target.btnTipPlus = finder.castView(view, R.id.btn_tip_plus, "field 'btnTipPlus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setBtnOrderTipPlus(p0);
        }
      });
    // The call car handler takes no view, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.btn_call_car, "field 'btnCallCar' and method 'callCar'");
    target.btnCallCar = finder.castView(view, R.id.btn_call_car, "field 'btnCallCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.callCar();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_calculate_part, "field 'llCalculatePart'");
    target.llCalculatePart = finder.castView(view, R.id.ll_calculate_part, "field 'llCalculatePart'");
    view = finder.findRequiredView(source, R.id.ll_main_address, "field 'llMainAddress'");
    target.llMainAddress = finder.castView(view, R.id.ll_main_address, "field 'llMainAddress'");
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_business, "field 'llBusiness'");
    target.llBusiness = finder.castView(view, R.id.ll_business, "field 'llBusiness'");
    view = finder.findRequiredView(source, R.id.cd_no_business, "field 'cdNoBusiness'");
    target.cdNoBusiness = finder.castView(view, R.id.cd_no_business, "field 'cdNoBusiness'");
    view = finder.findRequiredView(source, R.id.ib_cancel_address, "field 'ibCancelAddress' and method 'cancelAddress'");
    target.ibCancelAddress = finder.castView(view, R.id.ib_cancel_address, "field 'ibCancelAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cancelAddress(p0);
        }
      });
    // This lookup and the next two only attach click handlers. No field holds these views, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myLocation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_address_start, "method 'startAddressOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startAddressOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_address_end, "method 'endAddressOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.endAddressOnClick(p0);
        }
      });
    // This is a touch listener, not a click listener, and it returns the target's boolean result.
    // A true result consumes the event, so it does not reach views behind this card.
    view = finder.findRequiredView(source, R.id.cd_business, "method 'onTounch'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View p0, MotionEvent p1) {
          return target.onTounch(p0);
        }
      });
  }

  /**
   * Clears exactly the 21 fields that bind assigned, so the views can be collected while the
   * target lives on. Listeners are not removed, so a click that still reaches an old view calls
   * into the target.
   */
  @Override
  public void unbind(T target) {
    target.magicIndicatorCar = null;
    target.modeActionBar = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.avLoading = null;
    target.tvMsg = null;
    target.tvCalculatePrice = null;
    target.tvDiscountInfo = null;
    target.rlProgress = null;
    target.llCalculatePrice = null;
    target.tvEstimatedDistance = null;
    target.tvTips = null;
    target.btnTipMinus = null;
    target.btnTipPlus = null;
    target.btnCallCar = null;
    target.llCalculatePart = null;
    target.llMainAddress = null;
    target.llBottom = null;
    target.llBusiness = null;
    target.cdNoBusiness = null;
    target.ibCancelAddress = null;
  }
}
