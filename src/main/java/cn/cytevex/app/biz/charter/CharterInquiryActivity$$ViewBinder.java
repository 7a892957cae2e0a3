/*
 * Generated ButterKnife binding for CharterInquiryActivity. bind looks up each required view under
 * source, casts it into the matching activity field, and attaches listeners that forward events to
 * the activity. Seven views send clicks to the one onViewClicked method, which tells them apart by
 * view id. The pager's container sends its touches to rlViewPager. unbind clears every field that
 * bind set.
 */
package cn.cytevex.app.biz.charter;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class CharterInquiryActivity$$ViewBinder<T extends CharterInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of leaving the field null when the layout lacks
    // the id; the descriptive text is used only in that error message.
    view = finder.findRequiredView(source, R.id.ll_half_day, "field 'llHalfDay' and method 'onViewClicked'");
    target.llHalfDay = finder.castView(view, R.id.ll_half_day, "field 'llHalfDay'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id to decide what to do.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_full_day, "field 'llFullDay' and method 'onViewClicked'");
    target.llFullDay = finder.castView(view, R.id.ll_full_day, "field 'llFullDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout, like the other views bound without a handler, only has its field set.
    view = finder.findRequiredView(source, R.id.ll_order_charter_type, "field 'llOrderCharterType'");
    target.llOrderCharterType = finder.castView(view, R.id.ll_order_charter_type, "field 'llOrderCharterType'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress' and method 'onViewClicked'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // rl_view_pager is bound for a touch handler rather than a click handler.
    view = finder.findRequiredView(source, R.id.rl_view_pager, "field 'rlViewPager' and method 'rlViewPager'");
    target.rlViewPager = finder.castView(view, R.id.rl_view_pager, "field 'rlViewPager'");
    // The listener returns the activity's result as is, so the container consumes the event
    // exactly when rlViewPager returns true.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.rlViewPager(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'tvTotalCost'");
    target.tvTotalCost = finder.castView(view, R.id.tv_total_cost, "field 'tvTotalCost'");
    view = finder.findRequiredView(source, R.id.tv_discount_fee, "field 'tvDiscountFee'");
    target.tvDiscountFee = finder.castView(view, R.id.tv_discount_fee, "field 'tvDiscountFee'");
    view = finder.findRequiredView(source, R.id.btn_charter_car, "field 'btnCharterCar' and method 'onViewClicked'");
    target.btnCharterCar = finder.castView(view, R.id.btn_charter_car, "field 'btnCharterCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoading'");
    target.avLoading = finder.castView(view, R.id.av_loading, "field 'avLoading'");
    view = finder.findRequiredView(source, R.id.ll_price_info, "field 'llPriceInfo'");
    target.llPriceInfo = finder.castView(view, R.id.ll_price_info, "field 'llPriceInfo'");
    view = finder.findRequiredView(source, R.id.tv_price_status, "field 'tvPriceStatus' and method 'onViewClicked'");
    target.tvPriceStatus = finder.castView(view, R.id.tv_price_status, "field 'tvPriceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_half_time, "field 'tvHalfTime'");
    target.tvHalfTime = finder.castView(view, R.id.tv_half_time, "field 'tvHalfTime'");
    view = finder.findRequiredView(source, R.id.tv_half_distance, "field 'tvHalfDistance'");
    target.tvHalfDistance = finder.castView(view, R.id.tv_half_distance, "field 'tvHalfDistance'");
    view = finder.findRequiredView(source, R.id.tv_full_time, "field 'tvFullTime'");
    target.tvFullTime = finder.castView(view, R.id.tv_full_time, "field 'tvFullTime'");
    view = finder.findRequiredView(source, R.id.tv_full_distance, "field 'tvFullDistance'");
    target.tvFullDistance = finder.castView(view, R.id.tv_full_distance, "field 'tvFullDistance'");
    view = finder.findRequiredView(source, R.id.tv_dairen_call_zhuan_car, "field 'tvDairenCallZhuanCar' and method 'onViewClicked'");
    target.tvDairenCallZhuanCar = finder.castView(view, R.id.tv_dairen_call_zhuan_car, "field 'tvDairenCallZhuanCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all 18 fields that bind set. The listeners attached in bind are not removed here, so
   * those views still hold references to target through them.
   */
  @Override
  public void unbind(T target) {
    target.llHalfDay = null;
    target.llFullDay = null;
    target.llOrderCharterType = null;
    target.tvStartAddress = null;
    target.tvStartTime = null;
    target.viewPager = null;
    target.rlViewPager = null;
    target.tvTotalCost = null;
    target.tvDiscountFee = null;
    target.btnCharterCar = null;
    target.avLoading = null;
    target.llPriceInfo = null;
    target.tvPriceStatus = null;
    target.tvHalfTime = null;
    target.tvHalfDistance = null;
    target.tvFullTime = null;
    target.tvFullDistance = null;
    target.tvDairenCallZhuanCar = null;
  }
}
