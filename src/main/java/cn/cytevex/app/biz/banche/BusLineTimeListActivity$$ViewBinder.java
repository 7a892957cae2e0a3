/*
 * Connects BusLineTimeListActivity's view fields and its ticket button to the views of an inflated
 * layout. bind looks up each id in the given source, casts the view to the field's declared type
 * and stores it on the target. It then attaches a click listener that forwards to the activity's
 * getTicket method. unbind clears the same eleven fields, so bind has to run before the activity
 * touches any of them.
 */
package cn.cytevex.app.biz.banche;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.gridview.GridViewForScrollView;

public class BusLineTimeListActivity$$ViewBinder<T extends BusLineTimeListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description when an id
   * is missing from the layout, and castView fails the same way when the view has another type.
   * The layout and the field declarations must therefore stay in step.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bus_run_time_start, "field 'tvBusRunTimeStart'");
    target.tvBusRunTimeStart = finder.<TextView>castView(view, R.id.tv_bus_run_time_start, "field 'tvBusRunTimeStart'");
    view = finder.findRequiredView(source, R.id.tv_bus_run_time_end, "field 'tvBusRunTimeEnd'");
    target.tvBusRunTimeEnd = finder.<TextView>castView(view, R.id.tv_bus_run_time_end, "field 'tvBusRunTimeEnd'");
    view = finder.findRequiredView(source, R.id.tv_bus_run_full_time, "field 'tvBusRunTimeFull'");
    target.tvBusRunTimeFull = finder.<TextView>castView(view, R.id.tv_bus_run_full_time, "field 'tvBusRunTimeFull'");
    view = finder.findRequiredView(source, R.id.tv_bus_ticket_price, "field 'tvBusTicketPrice'");
    target.tvBusTicketPrice = finder.<TextView>castView(view, R.id.tv_bus_ticket_price, "field 'tvBusTicketPrice'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<GridViewForScrollView>castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.scv_line_details, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view, R.id.scv_line_details, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.spinner_date, "field 'spinnerDate'");
    target.spinnerDate = finder.<Spinner>castView(view, R.id.spinner_date, "field 'spinnerDate'");
    view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = finder.<HorizontalScrollView>castView(view, R.id.hsv, "field 'hsv'");
    view = finder.findRequiredView(source, R.id.hsv_ll, "field 'hsvLl'");
    target.hsvLl = finder.<LinearLayout>castView(view, R.id.hsv_ll, "field 'hsvLl'");
    view = finder.findRequiredView(source, R.id.ll_my_ticket_function, "field 'llTicketPay'");
    target.llTicketPay = finder.<LinearLayout>castView(view, R.id.ll_my_ticket_function, "field 'llTicketPay'");
    view = finder.findRequiredView(source, R.id.ll_no_bus, "field 'llNoBus'");
    target.llNoBus = finder.<LinearLayout>castView(view, R.id.ll_no_bus, "field 'llNoBus'");
    // The confirm button has no field and is looked up only to attach the click handler. The
    // debouncing listener filters out rapid repeat clicks, so a quick double tap calls getTicket
    // once.
    view = finder.findRequiredView(source, R.id.btn_pay_confirm, "method 'getTicket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getTicket(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.tvBusRunTimeStart = null;
    target.tvBusRunTimeEnd = null;
    target.tvBusRunTimeFull = null;
    target.tvBusTicketPrice = null;
    target.gridView = null;
    target.scrollView = null;
    target.spinnerDate = null;
    target.hsv = null;
    target.hsvLl = null;
    target.llTicketPay = null;
    target.llNoBus = null;
  }
}
