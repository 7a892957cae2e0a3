/*
 * Connects InputCodeActivity's views, click handlers and strings when ButterKnife.bind(this) is
 * called, and clears the view fields again on unbind. It finds the bike-number field, the confirm
 * button and the light tip by id. Clicks on the button and the tip both go to the same
 * onViewClicked method. Three string resources are read through the source's Context.
 */
package cn.cytevex.app.biz.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class InputCodeActivity$$ViewBinder<T extends InputCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is not in the layout, so each
    // of these ids must exist in activity_input_code.
    view = finder.findRequiredView(source, R.id.et_bike_no, "field 'etBikeNo'");
    target.etBikeNo = finder.castView(view, R.id.et_bike_no, "field 'etBikeNo'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on confirm or the light
    // tip reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_light_tip, "field 'tvLightTip' and method 'onViewClicked'");
    target.tvLightTip = finder.castView(view, R.id.tv_light_tip, "field 'tvLightTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.inputCodeTitle = res.getString(R.string.ebike_input_code_title);
    target.openLight = res.getString(R.string.ebike_open_light);
    target.closeLight = res.getString(R.string.ebike_close_light);
  }

  /**
   * Only the view fields are nulled here; the three string fields keep their values.
   */
  @Override public void unbind(T target) {
    target.etBikeNo = null;
    target.btnConfirm = null;
    target.tvLightTip = null;
  }
}
