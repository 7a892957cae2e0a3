/*
 * Connects a CarZhuanCheMode instance to its layout through ButterKnife. bind looks up each
 * required view by id inside source, casts it into the matching field on target, and attaches
 * debounced click listeners, plus one touch listener, that pass events on to target's handler
 * methods. unbind later clears the same view fields. The binder keeps no state of its own: all
 * results live in target's fields, which must be visible from this package for the direct
 * assignments to compile. bind must run before target's code reads these fields, and after unbind
 * they are null again.
 */
package cn.cytevex.app.home.mode;

import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.widget.AirplaneStartEndAddressView;
import cn.cytevex.app.widget.HighTrainStartEndAddressView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.OrderTypeSelectorView;
import cn.cytevex.ui.widget.textview.MaterialFloatTipView;

import com.wang.avi.AVLoadingIndicatorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * T is bounded by CarZhuanCheMode, so every assignment and handler call below resolves against
 * members declared on that type, and subclasses of it can be bound by the same code.
 */
public class CarZhuanCheMode$$ViewBinder<T extends CarZhuanCheMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each value is used (cast into a field or
    // given a listener) before the next lookup overwrites it.
    View view;
    // findRequiredView throws when the id is absent from source and puts the description string in
    // its message, so a layout missing any of these ids fails at bind time rather than leaving a
    // null field. Because the lookups run one after another, such a failure leaves the fields
    // assigned before it set and every later one untouched.
    view = finder.findRequiredView(source, R.id.magic_indicator_car, "field 'magicIndicatorCar'");
    // castView casts to the field's declared type, which is inferred from the assignment, and
    // reports a mismatch with the same id and description. For example, a layout where
    // magic_indicator_car is some other widget type fails on this line.
    target.magicIndicatorCar = finder.castView(view, R.id.magic_indicator_car, "field 'magicIndicatorCar'");
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoading'");
    target.avLoading = finder.castView(view, R.id.av_loading, "field 'avLoading'");
    // The description names both the field and the method because this one view is stored and also
    // made clickable. It is the text the exception shows if tv_msg is missing.
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'errorMsgOnClick'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // DebouncingOnClickListener passes a click to doClick and then ignores further clicks until
    // the main thread runs its posted re-enable. That flag is static in the library, so a fast
    // second tap on any other debounced view in this binder is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorMsgOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_calculate_price, "field 'tvCalculatePrice'");
    target.tvCalculatePrice = finder.castView(view, R.id.tv_calculate_price, "field 'tvCalculatePrice'");
    view = finder.findRequiredView(source, R.id.tv_discount_info, "field 'tvDiscountInfo'");
    target.tvDiscountInfo = finder.castView(view, R.id.tv_discount_info, "field 'tvDiscountInfo'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    target.llCalculatePrice = finder.castView(view, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    view = finder.findRequiredView(source, R.id.tv_dairen_call_zhuan_car, "field 'tvDairenCalZhuancar'");
    target.tvDairenCalZhuancar = finder.castView(view, R.id.tv_dairen_call_zhuan_car, "field 'tvDairenCalZhuancar'");
    // Like tv_msg, the tips-fee text is kept as a field and also made clickable; pickTipsFee
    // receives the tapped view as p0.
    view = finder.findRequiredView(source, R.id.tv_tips_fee, "field 'tvTipsFee' and method 'pickTipsFee'");
    target.tvTipsFee = finder.castView(view, R.id.tv_tips_fee, "field 'tvTipsFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTipsFee(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_car, "field 'btnCallCar' and method 'callCarButtonOnClick'");
    target.btnCallCar = finder.castView(view, R.id.btn_call_car, "field 'btnCallCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // callCarButtonOnClick takes no argument, so the clicked view p0 is not passed on here,
        // unlike the other click handlers in this method.
        target.callCarButtonOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_calculate_part, "field 'llCalculatePart'");
    target.llCalculatePart = finder.castView(view, R.id.ll_calculate_part, "field 'llCalculatePart'");
    view = finder.findRequiredView(source, R.id.ll_main_address, "field 'llMainAddress'");
    target.llMainAddress = finder.castView(view, R.id.ll_main_address, "field 'llMainAddress'");
    view = finder.findRequiredView(source, R.id.view_order_type, "field 'orderTypeSelectorView'");
    target.orderTypeSelectorView = finder.castView(view, R.id.view_order_type, "field 'orderTypeSelectorView'");
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llAllBottom'");
    target.llAllBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llAllBottom'");
    // The float tip view's click goes to setShakeTipVis with the tapped view. This binder itself
    // never changes the visibility of any view.
    view = finder.findRequiredView(source, R.id.float_tip_view, "field 'floatTipView' and method 'setShakeTipVis'");
    target.floatTipView = finder.castView(view, R.id.float_tip_view, "field 'floatTipView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShakeTipVis(p0);
      }
    });
    // The departure-time row is clickable as a whole. tv_depart_time, bound right after it, is
    // only stored as a field and gets no listener.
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
    view = finder.findRequiredView(source, R.id.ll_business, "field 'llBusiness'");
    target.llBusiness = finder.castView(view, R.id.ll_business, "field 'llBusiness'");
    view = finder.findRequiredView(source, R.id.cd_no_business, "field 'cdNoBusiness'");
    target.cdNoBusiness = finder.castView(view, R.id.cd_no_business, "field 'cdNoBusiness'");
    // The airplane group and the HighTrain group below have the same shape: an address view, a tab
    // layout, and pick and send buttons, each with its own handler. Both groups are required, so
    // each of their ids must exist in the layout even when only one group is in use.
    view = finder.findRequiredView(source, R.id.view_airplane_address, "field 'mAirplaneAddressView'");
    target.mAirplaneAddressView = finder.castView(view, R.id.view_airplane_address, "field 'mAirplaneAddressView'");
    view = finder.findRequiredView(source, R.id.ll_airplane_tab, "field 'mAirplaneBtnLayout'");
    target.mAirplaneBtnLayout = finder.castView(view, R.id.ll_airplane_tab, "field 'mAirplaneBtnLayout'");
    view = finder.findRequiredView(source, R.id.btn_airplane_pick, "field 'mAirplanePickBtn' and method 'pickBtnClick'");
    target.mAirplanePickBtn = finder.castView(view, R.id.btn_airplane_pick, "field 'mAirplanePickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_airplane_send, "field 'mAirplaneSendBtn' and method 'sendBtnClick'");
    target.mAirplaneSendBtn = finder.castView(view, R.id.btn_airplane_send, "field 'mAirplaneSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_hightrain_address, "field 'mHighTrainAddressView'");
    target.mHighTrainAddressView = finder.castView(view, R.id.view_hightrain_address, "field 'mHighTrainAddressView'");
    view = finder.findRequiredView(source, R.id.ll_hightrain_tab, "field 'mHighTrainBtnLayout'");
    target.mHighTrainBtnLayout = finder.castView(view, R.id.ll_hightrain_tab, "field 'mHighTrainBtnLayout'");
    view = finder.findRequiredView(source, R.id.btn_hightrain_pick, "field 'mHighTrainPickBtn' and method 'highTrainPickBtnClick'");
    target.mHighTrainPickBtn = finder.castView(view, R.id.btn_hightrain_pick, "field 'mHighTrainPickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highTrainPickBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hightrain_send, "field 'mHighTrainSendBtn' and method 'highTrainSendBtnClick'");
    target.mHighTrainSendBtn = finder.castView(view, R.id.btn_hightrain_send, "field 'mHighTrainSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highTrainSendBtnClick(p0);
      }
    });
    // The field name is spelled mAriplaneCalculateLayout. The description string repeats that
    // spelling, so error messages match the field as declared on target.
    view = finder.findRequiredView(source, R.id.ll_airplane_calculate, "field 'mAriplaneCalculateLayout'");
    target.mAriplaneCalculateLayout = finder.castView(view, R.id.ll_airplane_calculate, "field 'mAriplaneCalculateLayout'");
    // The fixed and actual airplane price layouts are clickable containers with separate handlers.
    // Their title, price, unit and hint text views are bound as plain fields with no listeners.
    view = finder.findRequiredView(source, R.id.ll_airplane_fixed, "field 'mAirplaneFixedLayout' and method 'airplaneFixedClick'");
    target.mAirplaneFixedLayout = finder.castView(view, R.id.ll_airplane_fixed, "field 'mAirplaneFixedLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.airplaneFixedClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_airplane_fixed_title, "field 'mFixedTitle'");
    target.mFixedTitle = finder.castView(view, R.id.tv_airplane_fixed_title, "field 'mFixedTitle'");
    view = finder.findRequiredView(source, R.id.tv_airplane_fixed_price, "field 'mFixedPrice'");
    target.mFixedPrice = finder.castView(view, R.id.tv_airplane_fixed_price, "field 'mFixedPrice'");
    view = finder.findRequiredView(source, R.id.tv_airplane_fixed_unit, "field 'mFixedPriceUnit'");
    target.mFixedPriceUnit = finder.castView(view, R.id.tv_airplane_fixed_unit, "field 'mFixedPriceUnit'");
    view = finder.findRequiredView(source, R.id.ll_airplane_actual, "field 'mAirplaneActualLayout' and method 'airplaneActualClick'");
    target.mAirplaneActualLayout = finder.castView(view, R.id.ll_airplane_actual, "field 'mAirplaneActualLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.airplaneActualClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_airplane_actual_title, "field 'mActualTitle'");
    target.mActualTitle = finder.castView(view, R.id.tv_airplane_actual_title, "field 'mActualTitle'");
    view = finder.findRequiredView(source, R.id.tv_airplane_actual_abouttips, "field 'mActualAboutTV'");
    target.mActualAboutTV = finder.castView(view, R.id.tv_airplane_actual_abouttips, "field 'mActualAboutTV'");
    view = finder.findRequiredView(source, R.id.tv_airplane_actual_price, "field 'mActualPrice'");
    target.mActualPrice = finder.castView(view, R.id.tv_airplane_actual_price, "field 'mActualPrice'");
    view = finder.findRequiredView(source, R.id.tv_airplane_actual_unit, "field 'mActualUnit'");
    target.mActualUnit = finder.castView(view, R.id.tv_airplane_actual_unit, "field 'mActualUnit'");
    view = finder.findRequiredView(source, R.id.tv_airplane_discount, "field 'mAirplaneDiscountTV'");
    target.mAirplaneDiscountTV = finder.castView(view, R.id.tv_airplane_discount, "field 'mAirplaneDiscountTV'");
    // The walking-tips container takes the click and sends it to walkingOrders. Its text and
    // right-hand image, bound next, are only stored for target to update.
    view = finder.findRequiredView(source, R.id.walking_tips_ll, "field 'mWalkingTips' and method 'walkingOrders'");
    target.mWalkingTips = finder.castView(view, R.id.walking_tips_ll, "field 'mWalkingTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walkingOrders(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_walking_tips, "field 'tvWalkingTips'");
    target.tvWalkingTips = finder.castView(view, R.id.tv_walking_tips, "field 'tvWalkingTips'");
    view = finder.findRequiredView(source, R.id.iv_walking_tips_right, "field 'ivWalkingTipsRight'");
    target.ivWalkingTipsRight = finder.castView(view, R.id.iv_walking_tips_right, "field 'ivWalkingTipsRight'");
    // tip is bound here and again to iv_tip further down. Taps on either view reach the same
    // method, and the argument p0 is the only thing that tells the two sources apart.
    view = finder.findRequiredView(source, R.id.iv_airplane_notice, "field 'ivAirplaneNotice' and method 'tip'");
    target.ivAirplaneNotice = finder.castView(view, R.id.iv_airplane_notice, "field 'ivAirplaneNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tip(p0);
      }
    });
    // From here on, views are bound to methods only. target keeps no field for them, so unbind has
    // nothing to clear for these ids. They are still required, though, and a missing one throws
    // just like the field bindings above.
    view = finder.findRequiredView(source, R.id.rl_dairen_call_car, "method 'changePassenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassenger(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_police, "method 'policeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.policeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tip, "method 'tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tip(p0);
      }
    });
    // myLocation and the two address-row handlers below each receive the tapped view. The rows
    // rl_address_start and rl_address_end are separate from the tv_address_start and
    // tv_address_end text fields bound earlier.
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
    view = finder.findRequiredView(source, R.id.ll_bottom_content, "method 'onTounch'");
    // This is a plain OnTouchListener and is not debounced, so every touch event on
    // ll_bottom_content reaches onTounch. The MotionEvent p1 is dropped and the handler sees only
    // the view. Its boolean result is what Android uses to decide whether the event is consumed:
    // true stops the view's own onTouchEvent from running for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTounch(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, in the same order. The listeners set in bind
   * are not removed, and each anonymous listener captured target, so the views keep a reference to
   * target for as long as they are alive.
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
    target.tvDairenCalZhuancar = null;
    target.tvTipsFee = null;
    target.btnCallCar = null;
    target.llCalculatePart = null;
    target.llMainAddress = null;
    target.orderTypeSelectorView = null;
    target.llAllBottom = null;
    target.floatTipView = null;
    target.llDepartureTime = null;
    target.tvDepartTime = null;
    target.llBusiness = null;
    target.cdNoBusiness = null;
    target.mAirplaneAddressView = null;
    target.mAirplaneBtnLayout = null;
    target.mAirplanePickBtn = null;
    target.mAirplaneSendBtn = null;
    target.mHighTrainAddressView = null;
    target.mHighTrainBtnLayout = null;
    target.mHighTrainPickBtn = null;
    target.mHighTrainSendBtn = null;
    target.mAriplaneCalculateLayout = null;
    target.mAirplaneFixedLayout = null;
    target.mFixedTitle = null;
    target.mFixedPrice = null;
    target.mFixedPriceUnit = null;
    target.mAirplaneActualLayout = null;
    target.mActualTitle = null;
    target.mActualAboutTV = null;
    target.mActualPrice = null;
    target.mActualUnit = null;
    target.mAirplaneDiscountTV = null;
    target.mWalkingTips = null;
    target.tvWalkingTips = null;
    target.ivWalkingTipsRight = null;
    // The method-only views bound after ivAirplaneNotice in bind have no line here, because target
    // has no field holding them.
    target.ivAirplaneNotice = null;
  }
}
