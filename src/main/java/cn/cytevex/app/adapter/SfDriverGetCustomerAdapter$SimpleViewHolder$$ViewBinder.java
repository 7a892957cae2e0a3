/*
 * Fills the view fields of SfDriverGetCustomerAdapter's SimpleViewHolder from a row view. bind
 * finds each of nineteen ids in the source, casts the view to the field's declared type and
 * assigns it. unbind sets the same nineteen fields back to null. The holder constructor runs this
 * through ButterKnife.bind, so every field is set before onBindViewHolder uses it.
 */
package cn.cytevex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.imageview.MaterialCircularImageView;

public class SfDriverGetCustomerAdapter$SimpleViewHolder$$ViewBinder<T extends SfDriverGetCustomerAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup reuses this variable, and the quoted field name travels with the id, so a
    // missing or wrongly typed view is reported by field name.
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so
    // list_item_sf_customer_of_activity must contain all nineteen ids.
    view = finder.findRequiredView(source, R.id.tv_sf_name, "field 'tvSfName'");
    target.tvSfName = finder.castView(view, R.id.tv_sf_name, "field 'tvSfName'");
    view = finder.findRequiredView(source, R.id.iv_driver_sex, "field 'ivDriverSex'");
    target.ivDriverSex = finder.castView(view, R.id.iv_driver_sex, "field 'ivDriverSex'");
    view = finder.findRequiredView(source, R.id.tv_sf_rating, "field 'tvSfRating'");
    target.tvSfRating = finder.castView(view, R.id.tv_sf_rating, "field 'tvSfRating'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // view1 is declared as a plain View, so the found view is assigned without the castView step.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.tv_sf_date, "field 'tvSfDate'");
    target.tvSfDate = finder.castView(view, R.id.tv_sf_date, "field 'tvSfDate'");
    view = finder.findRequiredView(source, R.id.iv_search1, "field 'ivSearch1'");
    target.ivSearch1 = finder.castView(view, R.id.iv_search1, "field 'ivSearch1'");
    view = finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
    target.tvCityStart = finder.castView(view, R.id.tv_city_start, "field 'tvCityStart'");
    view = finder.findRequiredView(source, R.id.tv_city_start_dot, "field 'tvCityStartDot'");
    // castView checks against the field's declared type, so the view with this id must match the
    // type given to tvCityStartDot in the holder.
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
    view = finder.findRequiredView(source, R.id.tv_catch_order, "field 'tvCatchOrder'");
    target.tvCatchOrder = finder.castView(view, R.id.tv_catch_order, "field 'tvCatchOrder'");
    view = finder.findRequiredView(source, R.id.rl_address_end, "field 'rlAddressEnd'");
    target.rlAddressEnd = finder.castView(view, R.id.rl_address_end, "field 'rlAddressEnd'");
    view = finder.findRequiredView(source, R.id.iv_walker_portrait, "field 'ivWalkerPortrait'");
    // The portrait field is a MaterialCircularImageView, so the view behind iv_walker_portrait
    // must be that widget or a subclass of it.
    target.ivWalkerPortrait = finder.castView(view, R.id.iv_walker_portrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.rl_portrait, "field 'rlPortrait'");
    target.rlPortrait = finder.castView(view, R.id.rl_portrait, "field 'rlPortrait'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the holder's hold on the row views; any use of them before
    // another bind would hit null.
    target.tvSfName = null;
    target.ivDriverSex = null;
    target.tvSfRating = null;
    target.view1 = null;
    target.tvSfDate = null;
    target.ivSearch1 = null;
    target.tvCityStart = null;
    target.tvCityStartDot = null;
    target.tvAddressStart = null;
    target.rlAddressStart = null;
    target.ivSearch2 = null;
    target.tvCityEnd = null;
    target.tvCityEndDot = null;
    target.tvAddressEnd = null;
    target.tvCatchOrder = null;
    target.rlAddressEnd = null;
    target.ivWalkerPortrait = null;
    target.rlPortrait = null;
    target.tvDistance = null;
  }
}
