/*
 * Connects the activity's layout views to its fields and click handlers. Each step of bind looks
 * up a required view by resource id, casts it to the field's type and stores it on the target.
 * Some steps also attach a debounced listener that forwards the click to changeAddress or
 * BusLineSearch. The click methods read fields that bind sets, so bind must run before any click
 * arrives; unbind later clears the fields.
 */
package cn.cytevex.app.biz.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class BusLineSearchActivity$$ViewBinder<T extends BusLineSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the given description when the id is missing from
   * the layout, so a layout change that drops any of these ids breaks binding at startup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_line_search_start, "field 'etLineSearchStart'");
    target.etLineSearchStart = finder.castView(view, R.id.et_line_search_start, "field 'etLineSearchStart'");
    view = finder.findRequiredView(source, R.id.et_line_search_end, "field 'etLineSearchEnd'");
    target.etLineSearchEnd = finder.castView(view, R.id.et_line_search_end, "field 'etLineSearchEnd'");
    view = finder.findRequiredView(source, R.id.tv_line_search_history, "field 'tvLineSearchHistory'");
    target.tvLineSearchHistory = finder.castView(view, R.id.tv_line_search_history, "field 'tvLineSearchHistory'");
    view = finder.findRequiredView(source, R.id.lv_line_search_history, "field 'lvLineSearchHistory'");
    target.lvLineSearchHistory = finder.castView(view, R.id.lv_line_search_history, "field 'lvLineSearchHistory'");
    // The date row is both stored in llDate and made clickable; changeAddress tells its click
    // apart from the other buttons by view id.
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'changeAddress'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeAddress(p0);
      }
    });
    // The two divider views keep the plain View type, so no cast is needed.
    view = finder.findRequiredView(source, R.id.search_line, "field 'searchLine'");
    target.searchLine = view;
    view = finder.findRequiredView(source, R.id.search_line2, "field 'searchLine2'");
    target.searchLine2 = view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'changeAddress'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The swap button gets only a listener and no field, because the activity never touches it
    // directly.
    view = finder.findRequiredView(source, R.id.btn_shirlf_line_search, "method 'changeAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeAddress(p0);
      }
    });
    // Both the start row and the end row go to BusLineSearch, which picks the request code from
    // the clicked view's id.
    view = finder.findRequiredView(source, R.id.ll_line_search_start, "method 'BusLineSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BusLineSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_line_search_end, "method 'BusLineSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BusLineSearch(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etLineSearchStart = null;
    target.etLineSearchEnd = null;
    target.tvLineSearchHistory = null;
    target.lvLineSearchHistory = null;
    target.llDate = null;
    target.searchLine = null;
    target.searchLine2 = null;
    target.btnSearch = null;
    target.tvDate = null;
  }
}
