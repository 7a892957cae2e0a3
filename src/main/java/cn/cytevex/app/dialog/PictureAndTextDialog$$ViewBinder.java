/*
 * Connects a PictureAndTextDialog's tip text view and content layout to its fields, and routes
 * taps on the confirm view to onViewClicked while ignoring rapid repeat taps. Both views are
 * required, so binding fails if either id is missing from the layout. unbind clears the two
 * fields.
 */
package cn.cytevex.app.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class PictureAndTextDialog$$ViewBinder<T extends cn.cytevex.app.dialog.PictureAndTextDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_upgrade_tips, "field 'tvUpgradeTips'");
    target.tvUpgradeTips = finder.castView(view, R.id.tv_upgrade_tips, "field 'tvUpgradeTips'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvUpgradeTips = null;
    target.rlContent = null;
  }
}
