/*
 * Binds WalkOrderBoxView's title and message TextViews to tv_info_title and tv_info_msg in the
 * layout inflated into that view, and nulls both in unbind. A layout without either id makes
 * findRequiredView fail during binding.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class WalkOrderBoxView$$ViewBinder<T extends cn.cytevex.app.widget.WalkOrderBoxView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
    target.tvInfoTitle = (TextView) finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_info_msg, "field 'tvInfoMsg'");
    target.tvInfoMsg = (TextView) finder.castView(view, R.id.tv_info_msg, "field 'tvInfoMsg'");
  }

  @Override public void unbind(T target) {
    target.tvInfoTitle = null;
    target.tvInfoMsg = null;
  }
}
