/*
 * Connects CarKuaiCheMode to its inflated layout. bind looks up each required view by id in the
 * source, casts it and stores it in the matching package-visible field of the target. It also
 * wires click handlers, and one touch handler, that forward to the target's methods. unbind later
 * nulls the same fields so the target stops holding the views. CarKuaiCheMode calls
 * ButterKnife.bind(this, this) right after inflating R.layout.view_kuai_che, so every id looked up
 * here must exist in that layout.
 */
package cn.cytevex.app.home.mode;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * Parameterised on T so any CarKuaiCheMode subtype can be bound; it reaches only fields and
 * methods that CarKuaiCheMode declares with package or public access.
 */
public class CarKuaiCheMode$$ViewBinder<T extends CarKuaiCheMode> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind call, in declaration order. Each findRequiredView fails with the quoted
   * description if the id is missing, so a layout change that drops one of these ids breaks
   * binding of the whole mode, not just one field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the most recent view is in scope when its listener is attached
    // just below.
    View view;
    // The description string appears only in the error raised for a missing or wrongly typed view,
    // so it should name the field it is for.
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
    view = finder.findRequiredView(source, R.id.tv_estimated_price_ping, "field 'tvEstimatedPricePing'");
    target.tvEstimatedPricePing = finder.castView(view, R.id.tv_estimated_price_ping, "field 'tvEstimatedPricePing'");
    view = finder.findRequiredView(source, R.id.tv_info_ping, "field 'tvInfoPing'");
    target.tvInfoPing = finder.castView(view, R.id.tv_info_ping, "field 'tvInfoPing'");
    // This id feeds both a field and a click method, so the lookup is done once and the same view
    // gets the cast field and the listener.
    view = finder.findRequiredView(source, R.id.rl_ping_che, "field 'rlPingChe' and method 'choosePin'");
    target.rlPingChe = finder.castView(view, R.id.rl_ping_che, "field 'rlPingChe'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on an option or
    // counter runs the target method once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, but choosePin ignores it and always calls
        // setBuPingFlag(false).
        target.choosePin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_estimated_price_bu_ping, "field 'tvEstimatedPriceBuPing'");
    target.tvEstimatedPriceBuPing = finder.castView(view, R.id.tv_estimated_price_bu_ping, "field 'tvEstimatedPriceBuPing'");
    view = finder.findRequiredView(source, R.id.tv_info_bu_ping, "field 'tvInfoBuPing'");
    target.tvInfoBuPing = finder.castView(view, R.id.tv_info_bu_ping, "field 'tvInfoBuPing'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    target.llCalculatePrice = finder.castView(view, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'tvSeat'");
    target.tvSeat = finder.castView(view, R.id.tv_seat, "field 'tvSeat'");
    // Field and click method share the name btnSeatMinus; the field holds the Button and the
    // method changes the seat count.
    view = finder.findRequiredView(source, R.id.btn_seat_minus, "field 'btnSeatMinus' and method 'btnSeatMinus'");
    target.btnSeatMinus = finder.castView(view, R.id.btn_seat_minus, "field 'btnSeatMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSeatMinus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_seat_plus, "field 'btnSeatPlus' and method 'setSeatPlus'");
    target.btnSeatPlus = finder.castView(view, R.id.btn_seat_plus, "field 'btnSeatPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeatPlus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_estimated_distance, "field 'tvEstimatedDistance'");
    target.tvEstimatedDistance = finder.castView(view, R.id.tv_estimated_distance, "field 'tvEstimatedDistance'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.btn_tip_minus, "field 'btnTipMinus' and method 'btnOrderTipMinus'");
    target.btnTipMinus = finder.castView(view, R.id.btn_tip_minus, "field 'btnTipMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOrderTipMinus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tip_plus, "field 'btnTipPlus' and method 'setBtnOrderTipPlus'");
    target.btnTipPlus = finder.castView(view, R.id.btn_tip_plus, "field 'btnTipPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnOrderTipPlus(p0);
      }
    });
    // Wired to callCar, which takes no argument, so the clicked view is not forwarded.
    view = finder.findRequiredView(source, R.id.btn_call_car, "field 'btnCallCar' and method 'callCar'");
    target.btnCallCar = finder.castView(view, R.id.btn_call_car, "field 'btnCallCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each debounced tap starts at most one order request. callCar itself shows a progress
        // dialog before handing the request to the presenter.
        target.callCar();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_calculate_part, "field 'llCalculatePart'");
    target.llCalculatePart = finder.castView(view, R.id.ll_calculate_part, "field 'llCalculatePart'");
    view = finder.findRequiredView(source, R.id.ll_main_address, "field 'llMainAddress'");
    target.llMainAddress = finder.castView(view, R.id.ll_main_address, "field 'llMainAddress'");
    view = finder.findRequiredView(source, R.id.tv_ping_title, "field 'tvPingTitle'");
    target.tvPingTitle = finder.castView(view, R.id.tv_ping_title, "field 'tvPingTitle'");
    view = finder.findRequiredView(source, R.id.tv_bu_ping_title, "field 'tvBuPingTitle'");
    target.tvBuPingTitle = finder.castView(view, R.id.tv_bu_ping_title, "field 'tvBuPingTitle'");
    view = finder.findRequiredView(source, R.id.ll_seat, "field 'llSeat'");
    target.llSeat = finder.castView(view, R.id.ll_seat, "field 'llSeat'");
    view = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
    target.llTip = finder.castView(view, R.id.ll_tip, "field 'llTip'");
    view = finder.findRequiredView(source, R.id.view_order_type, "field 'orderTypeSelectorView'");
    target.orderTypeSelectorView = finder.castView(view, R.id.view_order_type, "field 'orderTypeSelectorView'");
    view = finder.findRequiredView(source, R.id.rl_ping_no, "field 'rlPingNo' and method 'chooseBuPin'");
    target.rlPingNo = finder.castView(view, R.id.rl_ping_no, "field 'rlPingNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBuPin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_departure_time, "field 'llDepartureTime' and method 'llDepartureTimeOnClick'");
    target.llDepartureTime = finder.castView(view, R.id.ll_departure_time, "field 'llDepartureTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llDepartureTimeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_depart_time, "field 'tvDepartTime'");
    target.tvDepartTime = finder.castView(view, R.id.tv_depart_time, "field 'tvDepartTime'");
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llAllBottom'");
    target.llAllBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llAllBottom'");
    view = finder.findRequiredView(source, R.id.ll_business, "field 'llBusiness'");
    target.llBusiness = finder.castView(view, R.id.ll_business, "field 'llBusiness'");
    view = finder.findRequiredView(source, R.id.cd_no_business, "field 'cdNoBusiness'");
    target.cdNoBusiness = finder.castView(view, R.id.cd_no_business, "field 'cdNoBusiness'");
    view = finder.findRequiredView(source, R.id.ib_cancel_address, "field 'ibCancelAddress' and method 'cancelAddress'");
    target.ibCancelAddress = finder.castView(view, R.id.ib_cancel_address, "field 'ibCancelAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAddress(p0);
      }
    });
    // Views from here on are bound only for their handlers. No field is assigned, so unbind has
    // nothing of theirs to clear and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_start, "method 'startAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_end, "method 'endAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endAddressOnClick(p0);
      }
    });
    // Uses a plain OnTouchListener rather than a debounced click listener, because the handler
    // must answer every MotionEvent.
    view = finder.findRequiredView(source, R.id.cd_business, "method 'onTounch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The target's onTounch returns true, so every touch on cd_business is consumed here and
        // goes no further. The MotionEvent p1 is not forwarded.
        return target.onTounch(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, so the mode no longer references its views.
   * Listeners set in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    // The target must not touch these fields after unbind, since any later access gets null.
    target.modeActionBar = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.avLoading = null;
    target.tvMsg = null;
    target.tvEstimatedPricePing = null;
    target.tvInfoPing = null;
    target.rlPingChe = null;
    target.tvEstimatedPriceBuPing = null;
    target.tvInfoBuPing = null;
    target.rlProgress = null;
    target.llCalculatePrice = null;
    target.tvSeat = null;
    target.btnSeatMinus = null;
    target.btnSeatPlus = null;
    target.tvEstimatedDistance = null;
    target.tvTips = null;
    target.btnTipMinus = null;
    target.btnTipPlus = null;
    target.btnCallCar = null;
    target.llCalculatePart = null;
    target.llMainAddress = null;
    target.tvPingTitle = null;
    target.tvBuPingTitle = null;
    target.llSeat = null;
    target.llTip = null;
    target.orderTypeSelectorView = null;
    target.rlPingNo = null;
    target.llDepartureTime = null;
    target.tvDepartTime = null;
    target.llAllBottom = null;
    target.llBusiness = null;
    target.cdNoBusiness = null;
    target.ibCancelAddress = null;
  }
}
