/*
 * Binds the two TextViews of a LookForView2, found by tv_look_for_1 and tv_look_for_2, and clears
 * both on unbind.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class LookForView2$$ViewBinder<T extends cn.cytevex.app.widget.LookForView2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming the field, if the id is not in the view this binder is given.
    view = finder.findRequiredView(source, R.id.tv_look_for_1, "field 'tvLookFor1'");
    target.tvLookFor1 = finder.castView(view, R.id.tv_look_for_1, "field 'tvLookFor1'");
    view = finder.findRequiredView(source, R.id.tv_look_for_2, "field 'tvLookFor2'");
    target.tvLookFor2 = finder.castView(view, R.id.tv_look_for_2, "field 'tvLookFor2'");
  }

  @Override public void unbind(T target) {
    target.tvLookFor1 = null;
    target.tvLookFor2 = null;
  }
}
