/*
 * Fills a HistoryRadioGroup.ViewHolder with the type icon, name and address views of one inflated
 * row, and clears those three fields on unbind.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class HistoryRadioGroup$ViewHolder$$ViewBinder<T extends cn.cytevex.app.widget.HistoryRadioGroup.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming its field, if the id is absent, so the row layout must contain
    // all three ids.
    view = finder.findRequiredView(source, R.id.iv_type_icon, "field 'ivTypeIcon'");
    target.ivTypeIcon = finder.castView(view, R.id.iv_type_icon, "field 'ivTypeIcon'");
    view = finder.findRequiredView(source, R.id.tv_auto_name, "field 'tvAutoName'");
    target.tvAutoName = finder.castView(view, R.id.tv_auto_name, "field 'tvAutoName'");
    view = finder.findRequiredView(source, R.id.tv_auto_place, "field 'tvAutoPlace'");
    target.tvAutoPlace = finder.castView(view, R.id.tv_auto_place, "field 'tvAutoPlace'");
  }

  @Override public void unbind(T target) {
    target.ivTypeIcon = null;
    target.tvAutoName = null;
    target.tvAutoPlace = null;
  }
}
