/*
 * Binds the activity's content frame and state layout by resource id. findRequiredView throws when
 * a layout lacks either id, so binding stops there.
 */
package cn.cytevex.app.biz.wyc;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

import com.cytevex.statelayout.StateLayout;

public class WalkOrderActivity$$ViewBinder<T extends WalkOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  /**
   * Nulling both fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.flContent = null;
    target.stateLayout = null;
  }
}
