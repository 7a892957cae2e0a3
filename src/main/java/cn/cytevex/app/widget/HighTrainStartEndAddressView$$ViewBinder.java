/*
 * Binds the start and end address TextViews of a HighTrainStartEndAddressView found in the source
 * and sends taps on them, through DebouncingOnClickListener, to the target's startAddressClick and
 * endAddressClick. unbind clears both fields.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class HighTrainStartEndAddressView$$ViewBinder<T extends cn.cytevex.app.widget.HighTrainStartEndAddressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, if the id is missing, so the inflated
    // layout must contain both address ids.
    view = finder.findRequiredView(source, R.id.tv_hightrain_address_start, "field 'mStartTV' and method 'startAddressClick'");
    target.mStartTV = finder.castView(view, R.id.tv_hightrain_address_start, "field 'mStartTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startAddressClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hightrain_address_end, "field 'mEndTV' and method 'endAddressClick'");
    target.mEndTV = finder.castView(view, R.id.tv_hightrain_address_end, "field 'mEndTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.endAddressClick(p0);
      }
    });
  }

  /**
   * Only the two field references are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mStartTV = null;
    target.mEndTV = null;
  }
}
