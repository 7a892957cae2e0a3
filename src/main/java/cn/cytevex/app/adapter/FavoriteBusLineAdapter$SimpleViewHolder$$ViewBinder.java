/*
 * Connects the favorite-line row holder to its layout: bind looks up six views by resource id
 * inside the given source view, casts each to its field's widget type and stores it on the holder,
 * and unbind sets those same six fields back to null.
 */
package cn.cytevex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class FavoriteBusLineAdapter$SimpleViewHolder$$ViewBinder<T extends FavoriteBusLineAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // text is what its error names; castView likewise reports a view of the wrong widget type.
    view = (View) finder.findRequiredView(source, R.id.iv_bus_img, "field 'ivBusImg'");
    target.ivBusImg = (ImageView) finder.castView(view, R.id.iv_bus_img, "field 'ivBusImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = (TextView) finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = (View) finder.findRequiredView(source, R.id.tv_busline_start_address, "field 'tvBusLineStartAddress'");
    target.tvBusLineStartAddress = (TextView) finder.castView(view, R.id.tv_busline_start_address, "field 'tvBusLineStartAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_busline_end_address, "field 'tvBusLineEndAddress'");
    target.tvBusLineEndAddress = (TextView) finder.castView(view, R.id.tv_busline_end_address, "field 'tvBusLineEndAddress'");
    view = (View) finder.findRequiredView(source, R.id.ib_favorite, "field 'ivFavorite'");
    target.ivFavorite = (ImageView) finder.castView(view, R.id.ib_favorite, "field 'ivFavorite'");
    view = (View) finder.findRequiredView(source, R.id.ll_favorite, "field 'rlFavorite'");
    target.rlFavorite = (RelativeLayout) finder.castView(view, R.id.ll_favorite, "field 'rlFavorite'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views, so reading them
    // through this holder afterwards gives null.
    target.ivBusImg = null;
    target.tvLineName = null;
    target.tvBusLineStartAddress = null;
    target.tvBusLineEndAddress = null;
    target.ivFavorite = null;
    target.rlFavorite = null;
  }
}
