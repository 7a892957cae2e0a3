/*
 * Connects PassengerFragment to the views of its inflated layout. bind looks up each id in source
 * through the finder, casts the view to the field's type and stores it on the target. For seven
 * ids it also installs a click listener that forwards to target.onClick. unbind clears the same 25
 * fields again, so the fragment's view fields are non-null only between ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class PassengerFragment$$ViewBinder<T extends PassengerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with an
   * exception whose message carries the description string naming the field or method, instead of
   * leaving a null field; castView likewise fails when the view is not of the field's declared
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is handed to its field or listener before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.rl_address_start, "field 'rlAddressStart'");
    target.rlAddressStart = finder.castView(view, R.id.rl_address_start, "field 'rlAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.rl_address_end, "field 'rlAddressEnd'");
    target.rlAddressEnd = finder.castView(view, R.id.rl_address_end, "field 'rlAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_passenger_num, "field 'tvPassengerNum'");
    target.tvPassengerNum = finder.castView(view, R.id.tv_passenger_num, "field 'tvPassengerNum'");
    // This row is both stored in a field and made clickable, which is why its description names
    // the field and the onClick method together.
    view = finder.findRequiredView(source, R.id.ll_passenger_num, "field 'llPassengerNum' and method 'onClick'");
    target.llPassengerNum = finder.castView(view, R.id.ll_passenger_num, "field 'llPassengerNum'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // a row or on the publish button reaches onClick only once; p0 is the clicked view, and
    // onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_passenger_time, "field 'tvPassengerTime'");
    target.tvPassengerTime = finder.castView(view, R.id.tv_passenger_time, "field 'tvPassengerTime'");
    view = finder.findRequiredView(source, R.id.ll_passenger_time, "field 'llPassengerTime' and method 'onClick'");
    target.llPassengerTime = finder.castView(view, R.id.ll_passenger_time, "field 'llPassengerTime'");
    // Same wiring for the time row; onClick opens the time picker for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_passenger_remark, "field 'tvPassengerRemark'");
    target.tvPassengerRemark = finder.castView(view, R.id.tv_passenger_remark, "field 'tvPassengerRemark'");
    view = finder.findRequiredView(source, R.id.ll_passenger_remark, "field 'llPassengerRemark' and method 'onClick'");
    target.llPassengerRemark = finder.castView(view, R.id.ll_passenger_remark, "field 'llPassengerRemark'");
    // The remark row forwards its clicks like the others, but the fragment's onClick has no case
    // for this id or for the fee row's.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_passenger_fee, "field 'tvPassengerFee'");
    target.tvPassengerFee = finder.castView(view, R.id.tv_passenger_fee, "field 'tvPassengerFee'");
    view = finder.findRequiredView(source, R.id.ll_passenger_fee, "field 'llPassengerFee' and method 'onClick'");
    target.llPassengerFee = finder.castView(view, R.id.ll_passenger_fee, "field 'llPassengerFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_publish_details, "field 'llPublishDetails'");
    target.llPublishDetails = finder.castView(view, R.id.ll_publish_details, "field 'llPublishDetails'");
    // The publish button uses the same onClick, which checks for a logged-in user before sending
    // the request.
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_sf_line, "field 'lvSfLine'");
    target.lvSfLine = finder.castView(view, R.id.lv_sf_line, "field 'lvSfLine'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoading'");
    target.avLoading = finder.castView(view, R.id.av_loading, "field 'avLoading'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    target.llCalculatePrice = finder.castView(view, R.id.ll_calculatePrice, "field 'llCalculatePrice'");
    view = finder.findRequiredView(source, R.id.tv_calculate_price, "field 'tvCalculatePrice'");
    target.tvCalculatePrice = finder.castView(view, R.id.tv_calculate_price, "field 'tvCalculatePrice'");
    view = finder.findRequiredView(source, R.id.tv_discount_info, "field 'tvDiscountInfo'");
    target.tvDiscountInfo = finder.castView(view, R.id.tv_discount_info, "field 'tvDiscountInfo'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    // ll_start and ll_end get a click listener but no field, because the fragment only reacts to
    // their clicks; for the same reason they have no line in unbind.
    view = finder.findRequiredView(source, R.id.ll_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the 25 fields are nulled here; the listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.tvAddressStart = null;
    target.rlAddressStart = null;
    target.tvAddressEnd = null;
    target.rlAddressEnd = null;
    target.tvPassengerNum = null;
    target.llPassengerNum = null;
    target.tvPassengerTime = null;
    target.llPassengerTime = null;
    target.tvPassengerRemark = null;
    target.llPassengerRemark = null;
    target.tvPassengerFee = null;
    target.llPassengerFee = null;
    target.llPublishDetails = null;
    target.btnPublish = null;
    target.lvSfLine = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.rlProgress = null;
    target.avLoading = null;
    target.tvMsg = null;
    target.llCalculatePrice = null;
    target.tvCalculatePrice = null;
    target.tvDiscountInfo = null;
    target.tvNotes = null;
    target.llNoOrder = null;
  }
}
