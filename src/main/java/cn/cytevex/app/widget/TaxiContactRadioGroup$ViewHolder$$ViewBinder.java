/*
 * Binds the contact row holder's tvLinkPerson field to the tv_link_person view inside an inflated
 * row and clears it again on unbind.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class TaxiContactRadioGroup$ViewHolder$$ViewBinder<T extends cn.cytevex.app.widget.TaxiContactRadioGroup.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a row layout without tv_link_person fail during binding instead of
    // leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.tv_link_person, "field 'tvLinkPerson'");
    target.tvLinkPerson = (TextView) finder.castView(view, R.id.tv_link_person, "field 'tvLinkPerson'");
  }

  @Override public void unbind(T target) {
    target.tvLinkPerson = null;
  }
}
