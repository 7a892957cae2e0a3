/*
 * Connects each view in the carpool order confirmation layout to its field on the activity, and
 * sends five clickable views to the activity's single onViewClicked handler. bind runs once after
 * the layout is set. For each id it finds the view under source, casts it to the field's type,
 * stores it on target, and adds a debouncing click listener where a click is wanted. unbind later
 * clears the same fields so the activity no longer holds the views. Every lookup is required, so
 * the layout must contain all of these ids.
 */
package cn.cytevex.app.biz.citycarpool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * Typed on the activity or any subclass of it. The fields it writes are package-level on the
 * activity, which is why this class sits in the same package.
 */
public class CarpoolCreateActivity$$ViewBinder<T extends cn.cytevex.app.biz.citycarpool.CarpoolCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the ids in a fixed order and reuses one view variable. The description string given to
   * each finder call names the field, and the method where there is one, so a failed lookup or
   * cast reports which binding broke. findRequiredView throws rather than returning null when an
   * id is absent, so a missing view stops binding at that point.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tv_line_search_start, "field 'tvLineSearchStart'");
    target.tvLineSearchStart = finder.castView(view, R.id.tv_line_search_start, "field 'tvLineSearchStart'");
    view = finder.findRequiredView(source, R.id.tv_line_search_end, "field 'tvLineSearchEnd'");
    target.tvLineSearchEnd = finder.castView(view, R.id.tv_line_search_end, "field 'tvLineSearchEnd'");
    view = finder.findRequiredView(source, R.id.tv_link_man, "field 'tvLinkMan'");
    target.tvLinkMan = finder.castView(view, R.id.tv_link_man, "field 'tvLinkMan'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'tvSeat'");
    target.tvSeat = finder.castView(view, R.id.tv_seat, "field 'tvSeat'");
    view = finder.findRequiredView(source, R.id.ll_add_passenger, "field 'llAddPassenger'");
    target.llAddPassenger = finder.castView(view, R.id.ll_add_passenger, "field 'llAddPassenger'");
    // viewLine is declared as a plain View, so the view found is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.v_contact_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts'");
    target.lvContacts = finder.castView(view, R.id.lv_contacts, "field 'lvContacts'");
    // tv_add_passenger is both stored in a field and made clickable. Its description mentions
    // both, so an error points at either binding.
    view = finder.findRequiredView(source, R.id.tv_add_passenger, "field 'tvAddPassenger' and method 'onViewClicked'");
    target.tvAddPassenger = finder.castView(view, R.id.tv_add_passenger, "field 'tvAddPassenger'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a rapid double tap reaches onViewClicked once. The clicked view is passed
    // through so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sv_content, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'llDiscount'");
    target.llDiscount = finder.castView(view, R.id.ll_discount, "field 'llDiscount'");
    view = finder.findRequiredView(source, R.id.tv_discount_msg, "field 'tvDiscountMsg'");
    target.tvDiscountMsg = finder.castView(view, R.id.tv_discount_msg, "field 'tvDiscountMsg'");
    // The create-order button goes through the same debounce, so two taps in quick succession
    // collapse into one call to onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_create_order, "field 'tvCreateOrder' and method 'onViewClicked'");
    target.tvCreateOrder = finder.castView(view, R.id.tv_create_order, "field 'tvCreateOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.ll_fee_detail, "field 'llFeeDetail' and method 'onViewClicked'");
    target.llFeeDetail = finder.castView(view, R.id.ll_fee_detail, "field 'llFeeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // fl_gray is the dimmed overlay. Its click goes to onViewClicked like the others, where it
    // collapses the fee detail.
    view = finder.findRequiredView(source, R.id.fl_gray, "field 'flGray' and method 'onViewClicked'");
    target.flGray = finder.castView(view, R.id.fl_gray, "field 'flGray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_discount_detail, "field 'llDiscountDetail'");
    target.llDiscountDetail = finder.castView(view, R.id.ll_discount_detail, "field 'llDiscountDetail'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tv_ticketFee, "field 'tvTicketFee'");
    target.tvTicketFee = finder.castView(view, R.id.tv_ticketFee, "field 'tvTicketFee'");
    view = finder.findRequiredView(source, R.id.ll_pick_fee, "field 'llPickFee'");
    target.llPickFee = finder.castView(view, R.id.ll_pick_fee, "field 'llPickFee'");
    view = finder.findRequiredView(source, R.id.tv_pickupFee, "field 'tvPickupFee'");
    target.tvPickupFee = finder.castView(view, R.id.tv_pickupFee, "field 'tvPickupFee'");
    view = finder.findRequiredView(source, R.id.tv_actualFee, "field 'tvActualFee'");
    target.tvActualFee = finder.castView(view, R.id.tv_actualFee, "field 'tvActualFee'");
    // ll_detail has no field on the activity, only a click binding. It is found and given a
    // listener but never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. Click listeners set in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.tvLineName = null;
    target.tvLineSearchStart = null;
    target.tvLineSearchEnd = null;
    target.tvLinkMan = null;
    target.tvPrice = null;
    target.tvDate = null;
    target.tvSeat = null;
    target.llAddPassenger = null;
    target.viewLine = null;
    target.lvContacts = null;
    target.tvAddPassenger = null;
    target.tvRemark = null;
    target.scrollView = null;
    target.llDiscount = null;
    target.tvDiscountMsg = null;
    target.tvCreateOrder = null;
    target.ivArrow = null;
    target.llFeeDetail = null;
    target.flGray = null;
    target.llDiscountDetail = null;
    target.tvDiscount = null;
    target.tvCost = null;
    target.tvTicketFee = null;
    target.llPickFee = null;
    target.tvPickupFee = null;
    target.tvActualFee = null;
  }
}
