/*
 * Attaches AddSfLineActivity's view fields to the views of its layout and sends clicks on six of
 * those views to the activity's single onClick method. bind looks up each view by id, casts it to
 * the field's type and stores it on the target. Where a click is also wanted, it attaches a
 * listener to that same view. unbind nulls the same fields, so the fields are only usable between
 * the two calls. Every lookup uses findRequiredView, so a layout missing any of these ids fails
 * inside bind rather than leaving a null field.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class AddSfLineActivity$$ViewBinder<T extends cn.cytevex.app.biz.sfc.AddSfLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target, not view, so
    // reassigning view afterwards does not affect earlier listeners.
    View view;
    // The third argument is only the description used in the error message when the id is absent
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.ll_add_line, "field 'llAddLine'");
    target.llAddLine = finder.castView(view, R.id.ll_add_line, "field 'llAddLine'");
    view = finder.findRequiredView(source, R.id.map_center_mark, "field 'ibCenterMarker'");
    target.ibCenterMarker = finder.castView(view, R.id.map_center_mark, "field 'ibCenterMarker'");
    view = finder.findRequiredView(source, R.id.iv_search1, "field 'ivSearch1'");
    target.ivSearch1 = finder.castView(view, R.id.iv_search1, "field 'ivSearch1'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.rl_address_start, "field 'rlAddressStart' and method 'onClick'");
    target.rlAddressStart = finder.castView(view, R.id.rl_address_start, "field 'rlAddressStart'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one's
    // re-enable has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which branches on the clicked view's
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search2, "field 'ivSearch2'");
    target.ivSearch2 = finder.castView(view, R.id.iv_search2, "field 'ivSearch2'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
    target.tvCityStart = finder.castView(view, R.id.tv_city_start, "field 'tvCityStart'");
    view = finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'");
    target.tvCityEnd = finder.castView(view, R.id.tv_city_end, "field 'tvCityEnd'");
    view = finder.findRequiredView(source, R.id.rl_address_end, "field 'rlAddressEnd' and method 'onClick'");
    target.rlAddressEnd = finder.castView(view, R.id.rl_address_end, "field 'rlAddressEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sfline_time, "field 'tvSflineTime' and method 'onClick'");
    target.tvSflineTime = finder.castView(view, R.id.tv_sfline_time, "field 'tvSflineTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sfline_name, "field 'tvSflineName' and method 'onClick'");
    target.tvSflineName = finder.castView(view, R.id.tv_sfline_name, "field 'tvSflineName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sfline_save, "field 'btnSflineSave' and method 'onClick'");
    target.btnSflineSave = finder.castView(view, R.id.btn_sfline_save, "field 'btnSflineSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_shift has no field, so it is looked up only to attach the listener and is not touched in
    // unbind.
    view = finder.findRequiredView(source, R.id.btn_shift, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind remain on the views.
    target.rlRoot = null;
    target.llAddLine = null;
    target.ibCenterMarker = null;
    target.ivSearch1 = null;
    target.tvAddressStart = null;
    target.rlAddressStart = null;
    target.ivSearch2 = null;
    target.tvAddressEnd = null;
    target.tvCityStart = null;
    target.tvCityEnd = null;
    target.rlAddressEnd = null;
    target.tvSflineTime = null;
    target.tvSflineName = null;
    target.btnSflineSave = null;
  }
}
