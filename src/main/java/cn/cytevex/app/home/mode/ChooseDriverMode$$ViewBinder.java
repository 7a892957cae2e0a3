/*
 * Binds the three ButterKnife fields of a ChooseDriverMode to views found in the source by
 * resource id, with findRequiredView raising an error naming the field if a view is absent. Unbind
 * sets the same three fields back to null.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.swipemenu.NumberProgressBar;
import cn.cytevex.app.widget.swipemenu.SwipeMenuListView;

public class ChooseDriverMode$$ViewBinder<T extends ChooseDriverMode> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'mode_action_bar'");
    target.mode_action_bar = finder.castView(view, R.id.mode_action_bar, "field 'mode_action_bar'");
    view = finder.findRequiredView(source, R.id.smlv_choose_driver, "field 'smlv_choose_driver'");
    target.smlv_choose_driver = finder.castView(view, R.id.smlv_choose_driver, "field 'smlv_choose_driver'");
    view = finder.findRequiredView(source, R.id.npb_choose, "field 'npb_choose'");
    target.npb_choose = finder.castView(view, R.id.npb_choose, "field 'npb_choose'");
  }

  /**
   * Only the target's references are cleared; the views stay in their hierarchy.
   */
  public void unbind(T target) {
    target.mode_action_bar = null;
    target.smlv_choose_driver = null;
    target.npb_choose = null;
  }
}
