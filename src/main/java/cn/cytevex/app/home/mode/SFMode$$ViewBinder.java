/*
 * Connects SFMode to its layout. bind looks up four views by id inside source and stores each in
 * the matching SFMode field, and it gives the common-route text a click listener that calls
 * SFMode.commonRoute. unbind sets the same four fields back to null.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class SFMode$$ViewBinder<T extends cn.cytevex.app.home.mode.SFMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so a click listener has to be attached right
    // after its own view is found, before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error that quotes this description when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'");
    target.magicIndicatorTitle = finder.castView(view, R.id.magic_indicator_title, "field 'magicIndicatorTitle'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_common_route, "field 'tvCommonRoute' and method 'commonRoute'");
    target.tvCommonRoute = finder.castView(view, R.id.tv_common_route, "field 'tvCommonRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commonRoute(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.modeActionBar = null;
    target.magicIndicatorTitle = null;
    target.viewPager = null;
    target.tvCommonRoute = null;
  }
}
