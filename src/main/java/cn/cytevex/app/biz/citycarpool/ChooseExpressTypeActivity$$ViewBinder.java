/*
 * Connects ChooseExpressTypeActivity's annotated fields and click handlers to the views of its
 * layout, and runs when ButterKnife.bind is called in onCreate. bind looks up each id in the
 * source, casts it into the matching field, and for the confirm button and the six radio buttons
 * installs a click listener that forwards to confirm or valueSelect. unbind clears each of the
 * nine fields that bind set.
 */
package cn.cytevex.app.biz.citycarpool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class ChooseExpressTypeActivity$$ViewBinder<T extends ChooseExpressTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the quoted description in its message, when the id is not in
    // the inflated layout, so the layout must contain every id bound below.
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    // castView takes its target type from the field being assigned, so the view with this id must
    // really be a TagFlowLayout.
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.flowlayout3, "field 'flowlayout3'");
    target.flowlayout3 = finder.castView(view, R.id.flowlayout3, "field 'flowlayout3'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.confirm(p0);
      }
    });
    // All six radio buttons forward to the same valueSelect method, which tells them apart only by
    // the view passed in p0.
    view = finder.findRequiredView(source, R.id.rb_v1, "field 'rbV1' and method 'valueSelect'");
    target.rbV1 = finder.castView(view, R.id.rb_v1, "field 'rbV1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.valueSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_v2, "field 'rbV2' and method 'valueSelect'");
    target.rbV2 = finder.castView(view, R.id.rb_v2, "field 'rbV2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.valueSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_v3, "field 'rbV3' and method 'valueSelect'");
    target.rbV3 = finder.castView(view, R.id.rb_v3, "field 'rbV3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.valueSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_v4, "field 'rbV4' and method 'valueSelect'");
    target.rbV4 = finder.castView(view, R.id.rb_v4, "field 'rbV4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.valueSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_v5, "field 'rbV5' and method 'valueSelect'");
    target.rbV5 = finder.castView(view, R.id.rb_v5, "field 'rbV5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.valueSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_v6, "field 'rbV6' and method 'valueSelect'");
    target.rbV6 = finder.castView(view, R.id.rb_v6, "field 'rbV6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.valueSelect(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners installed in bind stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.flowlayout = null;
    target.flowlayout3 = null;
    target.tvConfirm = null;
    target.rbV1 = null;
    target.rbV2 = null;
    target.rbV3 = null;
    target.rbV4 = null;
    target.rbV5 = null;
    target.rbV6 = null;
  }
}
