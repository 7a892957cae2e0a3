/*
 * Wires the SimpleViewHolder of SfCustomerPublishAdapter to its row views. bind looks up each of
 * the eleven ids in the source view, casts the match to the holder field's type and stores it.
 * unbind clears the same eleven fields. The holder's constructor starts bind through
 * ButterKnife.bind, so the fields are filled before the adapter writes to them.
 */
package cn.cytevex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class SfCustomerPublishAdapter$SimpleViewHolder$$ViewBinder<T extends SfCustomerPublishAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds a view and then
    // casts it, and the quoted string names the field so a failure reports which one.
    View view;
    // findRequiredView does not return null: if the row layout lacks this id the call fails, so
    // every id bound here must exist in list_item_sf_order.
    view = finder.findRequiredView(source, R.id.tv_sf_time, "field 'tvSfTime'");
    target.tvSfTime = finder.castView(view, R.id.tv_sf_time, "field 'tvSfTime'");
    view = finder.findRequiredView(source, R.id.iv_search1, "field 'ivSearch1'");
    target.ivSearch1 = finder.castView(view, R.id.iv_search1, "field 'ivSearch1'");
    view = finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
    target.tvCityStart = finder.castView(view, R.id.tv_city_start, "field 'tvCityStart'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.rl_address_start, "field 'rlAddressStart'");
    target.rlAddressStart = finder.castView(view, R.id.rl_address_start, "field 'rlAddressStart'");
    view = finder.findRequiredView(source, R.id.iv_search2, "field 'ivSearch2'");
    target.ivSearch2 = finder.castView(view, R.id.iv_search2, "field 'ivSearch2'");
    view = finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'");
    target.tvCityEnd = finder.castView(view, R.id.tv_city_end, "field 'tvCityEnd'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_sf_status, "field 'tvSfStatus'");
    target.tvSfStatus = finder.castView(view, R.id.tv_sf_status, "field 'tvSfStatus'");
    view = finder.findRequiredView(source, R.id.rl_address_end, "field 'rlAddressEnd'");
    target.rlAddressEnd = finder.castView(view, R.id.rl_address_end, "field 'rlAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row views, so any adapter code
    // that touches a field afterwards would hit null.
    target.tvSfTime = null;
    target.ivSearch1 = null;
    target.tvCityStart = null;
    target.tvAddressStart = null;
    target.rlAddressStart = null;
    target.ivSearch2 = null;
    target.tvCityEnd = null;
    target.tvAddressEnd = null;
    target.tvSfStatus = null;
    target.rlAddressEnd = null;
    target.tvCancelOrder = null;
  }
}
