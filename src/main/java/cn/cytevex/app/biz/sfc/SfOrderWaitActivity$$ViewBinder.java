/*
 * Looks up every widget the wait-order screen uses in the given source by resource id and stores
 * each one into the matching package-private field of the activity, cast to that field's type. The
 * cancel text view is also given a click listener that forwards to the activity's cancel method.
 * unbind clears the same fields again. bind has to run after the activity's content view is set,
 * because every lookup goes through the finder against that source, and the activity reads these
 * fields only after binding.
 */
package cn.cytevex.app.biz.sfc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.statelayout.StateLayout;

public class SfOrderWaitActivity$$ViewBinder<T extends cn.cytevex.app.biz.sfc.SfOrderWaitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same two steps: a required lookup, then a checked cast to the field's
   * type. The quoted description names the field, so a failure in either step points to the field
   * involved. With ButterKnife's findRequiredView, a missing id is an error, not a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view variable is reused for every lookup. Each value is only needed until it is
    // cast and stored, or until a listener is attached to it.
    view = (View) finder.findRequiredView(source, R.id.tv_wait, "field 'tvWait'");
    target.tvWait = (TextView) finder.castView(view, R.id.tv_wait, "field 'tvWait'");
    view = (View) finder.findRequiredView(source, R.id.tv_sf_date, "field 'tvSfDate'");
    target.tvSfDate = (TextView) finder.castView(view, R.id.tv_sf_date, "field 'tvSfDate'");
    view = (View) finder.findRequiredView(source, R.id.iv_order1, "field 'ivOrder1'");
    target.ivOrder1 = (ImageView) finder.castView(view, R.id.iv_order1, "field 'ivOrder1'");
    view = (View) finder.findRequiredView(source, R.id.tv_sf_time, "field 'tvSfTime'");
    target.tvSfTime = (TextView) finder.castView(view, R.id.tv_sf_time, "field 'tvSfTime'");
    view = (View) finder.findRequiredView(source, R.id.iv_order2, "field 'ivOrder2'");
    target.ivOrder2 = (ImageView) finder.castView(view, R.id.iv_order2, "field 'ivOrder2'");
    view = (View) finder.findRequiredView(source, R.id.tv_sf_person, "field 'tvSfPerson'");
    target.tvSfPerson = (TextView) finder.castView(view, R.id.tv_sf_person, "field 'tvSfPerson'");
    // The description names both the field and the method, because this one view fills tvCalcle
    // and also drives cancel. The listener below is attached to the uncast view, so it does not
    // depend on the cast.
    view = (View) finder.findRequiredView(source, R.id.tv_calcle, "field 'tvCalcle' and method 'cancel'");
    target.tvCalcle = (TextView) finder.castView(view, R.id.tv_calcle, "field 'tvCalcle'");
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks. This
    // keeps a double tap from opening the cancel confirmation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged. The activity's cancel ignores it and
        // branches only on the user type.
        target.cancel(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search1, "field 'ivSearch1'");
    target.ivSearch1 = (ImageView) finder.castView(view, R.id.iv_search1, "field 'ivSearch1'");
    view = (View) finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
    target.tvCityStart = (TextView) finder.castView(view, R.id.tv_city_start, "field 'tvCityStart'");
    view = (View) finder.findRequiredView(source, R.id.tv_city_start_dot, "field 'tvCityStartDot'");
    // The cast types must match the layout. The start marker is cast to ImageView but the end
    // marker to TextView, so each stays valid only while the layout keeps those exact widget types
    // for those ids.
    target.tvCityStartDot = (ImageView) finder.castView(view, R.id.tv_city_start_dot, "field 'tvCityStartDot'");
    view = (View) finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = (TextView) finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = (View) finder.findRequiredView(source, R.id.rl_address_start, "field 'rlAddressStart'");
    target.rlAddressStart = (RelativeLayout) finder.castView(view, R.id.rl_address_start, "field 'rlAddressStart'");
    view = (View) finder.findRequiredView(source, R.id.iv_search2, "field 'ivSearch2'");
    target.ivSearch2 = (ImageView) finder.castView(view, R.id.iv_search2, "field 'ivSearch2'");
    view = (View) finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'");
    target.tvCityEnd = (TextView) finder.castView(view, R.id.tv_city_end, "field 'tvCityEnd'");
    view = (View) finder.findRequiredView(source, R.id.tv_city_end_dot, "field 'tvCityEndDot'");
    target.tvCityEndDot = (TextView) finder.castView(view, R.id.tv_city_end_dot, "field 'tvCityEndDot'");
    view = (View) finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = (TextView) finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = (View) finder.findRequiredView(source, R.id.rl_address_end, "field 'rlAddressEnd'");
    target.rlAddressEnd = (RelativeLayout) finder.castView(view, R.id.rl_address_end, "field 'rlAddressEnd'");
    view = (View) finder.findRequiredView(source, R.id.tv_sfline_name, "field 'tvSflineName'");
    target.tvSflineName = (TextView) finder.castView(view, R.id.tv_sfline_name, "field 'tvSflineName'");
    view = (View) finder.findRequiredView(source, R.id.tv_sfline_fee, "field 'tvSflineFee'");
    target.tvSflineFee = (TextView) finder.castView(view, R.id.tv_sfline_fee, "field 'tvSflineFee'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = (TextView) finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = (View) finder.findRequiredView(source, R.id.lv_my_orders, "field 'lvMyOrders'");
    // The RecyclerView, refresh layout and state layout bound here are the activity's list,
    // pull-to-refresh and empty/error display. They must exist even when the screen is opened in
    // passenger mode, where they are never set up.
    target.lvMyOrders = (RecyclerView) finder.castView(view, R.id.lv_my_orders, "field 'lvMyOrders'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_sl_customer, "field 'tvSlCustomer'");
    target.tvSlCustomer = (TextView) finder.castView(view, R.id.tv_sl_customer, "field 'tvSlCustomer'");
    view = (View) finder.findRequiredView(source, R.id.spinner_sort, "field 'spinnerSort'");
    target.spinnerSort = (Spinner) finder.castView(view, R.id.spinner_sort, "field 'spinnerSort'");
    view = (View) finder.findRequiredView(source, R.id.rl_order_head, "field 'rlOrderHead'");
    target.rlOrderHead = (RelativeLayout) finder.castView(view, R.id.rl_order_head, "field 'rlOrderHead'");
    // No cast is needed because the field is declared as a plain View. The activity only toggles
    // its visibility.
    view = (View) finder.findRequiredView(source, R.id.view_price_line, "field 'viewPriceLine'");
    target.viewPriceLine = view;
  }

  /**
   * Nulls exactly the fields that bind assigned, which drops the activity's references to the
   * views. Touching any field after this would hit null.
   */
  @Override
  public void unbind(T target) {
    target.tvWait = null;
    target.tvSfDate = null;
    target.ivOrder1 = null;
    target.tvSfTime = null;
    target.ivOrder2 = null;
    target.tvSfPerson = null;
    target.tvCalcle = null;
    target.ivSearch1 = null;
    target.tvCityStart = null;
    target.tvCityStartDot = null;
    target.tvAddressStart = null;
    target.rlAddressStart = null;
    target.ivSearch2 = null;
    target.tvCityEnd = null;
    target.tvCityEndDot = null;
    target.tvAddressEnd = null;
    target.rlAddressEnd = null;
    target.tvSflineName = null;
    target.tvSflineFee = null;
    target.tvPrice = null;
    target.tvNotes = null;
    target.lvMyOrders = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.tvSlCustomer = null;
    target.spinnerSort = null;
    target.rlOrderHead = null;
    target.viewPriceLine = null;
  }
}
