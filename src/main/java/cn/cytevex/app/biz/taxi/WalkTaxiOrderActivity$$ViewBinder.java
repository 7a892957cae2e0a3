/*
 * Looks up the two views WalkTaxiOrderActivity needs by resource id, casts them and assigns them
 * to its fields. unbind clears the same fields.
 */
package cn.cytevex.app.biz.taxi;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

import com.cytevex.statelayout.StateLayout;

public class WalkTaxiOrderActivity$$ViewBinder<T extends WalkTaxiOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, so binding must run
    // after the layout is inflated.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override public void unbind(T target) {
    target.flContent = null;
    target.stateLayout = null;
  }
}
