/*
 * Looks up the tab strip and the pager by id in the given source and stores them in the activity's
 * tabLayout and vpOrder fields, failing with the quoted field name if either id is absent. unbind
 * nulls both fields so the activity stops holding the views.
 */
package cn.cytevex.app.biz.sfc;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class SfDriverSlActivity$$ViewBinder<T extends cn.cytevex.app.biz.sfc.SfDriverSlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_order, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_order, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
    target.vpOrder = finder.castView(view, R.id.vp_order, "field 'vpOrder'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.vpOrder = null;
  }
}
