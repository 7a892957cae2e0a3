/*
 * Wires the call-car confirmation dialog's views and clicks from an inflated layout. bind finds
 * six required views, casts them onto the target's fields, and gives tv_cancel and tv_confirm each
 * a click listener that calls onViewClicked, which tells the two apart by view id. unbind nulls
 * the six view fields and leaves the listeners attached.
 */
package cn.cytevex.app.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class ConfirmCallCarDialog$$ViewBinder<T extends ConfirmCallCarDialog>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.rl_call_taxi_appoint, "field 'rl_call_taxi_appoint'");
    target.rl_call_taxi_appoint = finder.castView(view, R.id.rl_call_taxi_appoint, "field 'rl_call_taxi_appoint'");
    view = finder.findRequiredView(source, R.id.tv_call_taxi_now, "field 'tv_call_taxi_now'");
    target.tv_call_taxi_now = finder.castView(view, R.id.tv_call_taxi_now, "field 'tv_call_taxi_now'");
    view = finder.findRequiredView(source, R.id.tv_taxi_appoint_time, "field 'tv_taxi_appoint_time'");
    target.tv_taxi_appoint_time = finder.castView(view, R.id.tv_taxi_appoint_time, "field 'tv_taxi_appoint_time'");
    // If the layout lacks tv_cancel or tv_confirm, findRequiredView fails here at bind time rather
    // than at click time.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This uses the same target method as tv_cancel; onViewClicked switches on the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.rlContent = null;
    target.rl_call_taxi_appoint = null;
    target.tv_call_taxi_now = null;
    target.tv_taxi_appoint_time = null;
  }
}
