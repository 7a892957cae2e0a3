/*
 * Connects a DriverFragment's view fields and its click handling to an inflated layout. bind looks
 * up each view by id in source, casts it to the field's type and stores it on the target. For
 * tv_publish, tv_edit_lines, card_line and ll_find_more it also sets a listener that forwards the
 * click to the target's onViewClicked. unbind clears every field that bind set, so the two are
 * called as a pair on the same target.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class DriverFragment$$ViewBinder<T extends cn.cytevex.app.biz.sfc.DriverFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is missing from source, so the
   * layout must contain every id listed here. The one view local is reused for each lookup, so
   * each setOnClickListener must follow directly after the lookup it belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks that come in quick
    // succession, then calls doClick, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_lines, "field 'tvEditLines' and method 'onViewClicked'");
    target.tvEditLines = finder.castView(view, R.id.tv_edit_lines, "field 'tvEditLines'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_lines, "field 'tvNoLines'");
    target.tvNoLines = finder.castView(view, R.id.tv_no_lines, "field 'tvNoLines'");
    view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
    target.tvNoOrder = finder.castView(view, R.id.tv_no_order, "field 'tvNoOrder'");
    view = finder.findRequiredView(source, R.id.lv_common_lines, "field 'lvCommonLines'");
    target.lvCommonLines = finder.castView(view, R.id.lv_common_lines, "field 'lvCommonLines'");
    view = finder.findRequiredView(source, R.id.ll_lines, "field 'llLines'");
    target.llLines = finder.castView(view, R.id.ll_lines, "field 'llLines'");
    view = finder.findRequiredView(source, R.id.ll_publish, "field 'llPublish'");
    target.llPublish = finder.castView(view, R.id.ll_publish, "field 'llPublish'");
    view = finder.findRequiredView(source, R.id.tv_find_more, "field 'tvFindMore'");
    target.tvFindMore = finder.castView(view, R.id.tv_find_more, "field 'tvFindMore'");
    view = finder.findRequiredView(source, R.id.lv_find, "field 'lvFind'");
    target.lvFind = finder.castView(view, R.id.lv_find, "field 'lvFind'");
    // Ids and field names differ here: card_order is stored in cardFind, and below card_line is
    // stored in llNolines. A rename has to keep the id and the field paired as written.
    view = finder.findRequiredView(source, R.id.card_order, "field 'cardFind'");
    target.cardFind = finder.castView(view, R.id.card_order, "field 'cardFind'");
    view = finder.findRequiredView(source, R.id.ll_find, "field 'llFind'");
    target.llFind = finder.castView(view, R.id.ll_find, "field 'llFind'");
    view = finder.findRequiredView(source, R.id.card_line, "field 'llNolines' and method 'onViewClicked'");
    target.llNolines = finder.castView(view, R.id.card_line, "field 'llNolines'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sf_time, "field 'tvSfTime'");
    target.tvSfTime = finder.castView(view, R.id.tv_sf_time, "field 'tvSfTime'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_sf_status, "field 'tvSfStatus'");
    target.tvSfStatus = finder.castView(view, R.id.tv_sf_status, "field 'tvSfStatus'");
    view = finder.findRequiredView(source, R.id.rl_registered, "field 'rlRegistered'");
    target.rlRegistered = finder.castView(view, R.id.rl_registered, "field 'rlRegistered'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    // ll_find_more gets no field, only a click listener, so the fragment sees this view solely
    // through onViewClicked and its id.
    view = finder.findRequiredView(source, R.id.ll_find_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same fields that bind set, so the fragment must not read them after this call. The
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvDriverName = null;
    target.tvPublish = null;
    target.tvEditLines = null;
    target.tvNoLines = null;
    target.tvNoOrder = null;
    target.lvCommonLines = null;
    target.llLines = null;
    target.llPublish = null;
    target.tvFindMore = null;
    target.lvFind = null;
    target.cardFind = null;
    target.llFind = null;
    target.llNolines = null;
    target.tvSfTime = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvSfStatus = null;
    target.rlRegistered = null;
    target.mWebView = null;
  }
}
