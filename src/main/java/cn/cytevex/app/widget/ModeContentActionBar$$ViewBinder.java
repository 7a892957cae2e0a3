/*
 * Connects ModeContentActionBar to its inflated title bar. bind stores the title text, the
 * right-hand image and text, and three clickable views, and routes clicks on the right container,
 * the back button and the left cancel text to the bar's ll_right, rl_back and tv_left_cancel
 * methods. unbind clears the stored references.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class ModeContentActionBar$$ViewBinder<T extends ModeContentActionBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing, and the error names the field from the quoted text.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'll_right'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    // Debouncing drops clicks that arrive before the previous one is re-enabled on the main
    // thread, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_right(p0);
      }
    });
    // The back button's clicks go to rl_back, not to a method named after ib_back.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'rl_back'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left_cancel, "field 'tv_left_cancel' and method 'tv_left_cancel'");
    target.tv_left_cancel = finder.castView(view, R.id.tv_left_cancel, "field 'tv_left_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_left_cancel(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.ibBack = null;
    target.tv_left_cancel = null;
  }
}
