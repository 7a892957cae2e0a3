/*
 * Connects eighteen views of the day-page layout to the same-named fields of SfDriverSlFragment,
 * and unbind nulls all eighteen once the view is gone. Each pair of lines follows one pattern.
 * findRequiredView fails with the quoted field name if the id is missing. castView then converts
 * the view to the field's declared type. So the layout has to give each id a view of the matching
 * kind, for example an ImageView for tv_city_start_dot but a TextView for tv_city_end_dot.
 */
package cn.cytevex.app.biz.sfc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.statelayout.StateLayout;

public class SfDriverSlFragment$$ViewBinder<T extends cn.cytevex.app.biz.sfc.SfDriverSlFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The route header fields are bound first: departure time, start city and address, and end
    // city and address.
    view = finder.findRequiredView(source, R.id.tv_sf_line_name, "field 'tvSfLineName'");
    target.tvSfLineName = finder.castView(view, R.id.tv_sf_line_name, "field 'tvSfLineName'");
    view = finder.findRequiredView(source, R.id.iv_search1, "field 'ivSearch1'");
    target.ivSearch1 = finder.castView(view, R.id.iv_search1, "field 'ivSearch1'");
    view = finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
    target.tvCityStart = finder.castView(view, R.id.tv_city_start, "field 'tvCityStart'");
    view = finder.findRequiredView(source, R.id.tv_city_start_dot, "field 'tvCityStartDot'");
    target.tvCityStartDot = finder.castView(view, R.id.tv_city_start_dot, "field 'tvCityStartDot'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.rl_address_start, "field 'rlAddressStart'");
    target.rlAddressStart = finder.castView(view, R.id.rl_address_start, "field 'rlAddressStart'");
    view = finder.findRequiredView(source, R.id.iv_search2, "field 'ivSearch2'");
    target.ivSearch2 = finder.castView(view, R.id.iv_search2, "field 'ivSearch2'");
    view = finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'");
    target.tvCityEnd = finder.castView(view, R.id.tv_city_end, "field 'tvCityEnd'");
    view = finder.findRequiredView(source, R.id.tv_city_end_dot, "field 'tvCityEndDot'");
    target.tvCityEndDot = finder.castView(view, R.id.tv_city_end_dot, "field 'tvCityEndDot'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.rl_address_end, "field 'rlAddressEnd'");
    target.rlAddressEnd = finder.castView(view, R.id.rl_address_end, "field 'rlAddressEnd'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'llLine'");
    target.llLine = finder.castView(view, R.id.ll_line, "field 'llLine'");
    // The list, its pull-to-refresh wrapper and the state container below are what
    // CustomerCallBack changes after each fetch.
    view = finder.findRequiredView(source, R.id.lv_my_orders, "field 'lvMyOrders'");
    target.lvMyOrders = finder.castView(view, R.id.lv_my_orders, "field 'lvMyOrders'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // The passenger count text, the sort spinner and the header row are bound last. The header row
    // is hidden whenever a fetch fails.
    view = finder.findRequiredView(source, R.id.tv_sl_customer, "field 'tvSlCustomer'");
    target.tvSlCustomer = finder.castView(view, R.id.tv_sl_customer, "field 'tvSlCustomer'");
    view = finder.findRequiredView(source, R.id.spinner_sort, "field 'spinnerSort'");
    target.spinnerSort = finder.castView(view, R.id.spinner_sort, "field 'spinnerSort'");
    view = finder.findRequiredView(source, R.id.rl_order_head, "field 'rlOrderHead'");
    target.rlOrderHead = finder.castView(view, R.id.rl_order_head, "field 'rlOrderHead'");
  }

  /**
   * The fragment calls unbind from onDestroyView. After that, every field here is null until the
   * next bind.
   */
  @Override public void unbind(T target) {
    target.tvSfLineName = null;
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
    target.llLine = null;
    target.lvMyOrders = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.tvSlCustomer = null;
    target.spinnerSort = null;
    target.rlOrderHead = null;
  }
}
