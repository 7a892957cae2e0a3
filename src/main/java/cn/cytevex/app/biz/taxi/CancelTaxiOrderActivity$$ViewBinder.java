/*
 * Connects a CancelTaxiOrderActivity's views to its fields and handlers. bind looks up each
 * required view by resource id in the source, casts it to the field's type and stores it on the
 * target. It also attaches a text watcher to the other-reason box that forwards the before-change
 * and on-change events, and a debounced click listener on the cancel button that calls
 * cancelOrder. unbind nulls the same five fields, so the target must not use them afterwards.
 */
package cn.cytevex.app.biz.taxi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class CancelTaxiOrderActivity$$ViewBinder<T extends cn.cytevex.app.biz.taxi.CancelTaxiOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.lv_cancel_reason, "field 'lvCancelReason'");
    target.lvCancelReason = finder.castView(view, R.id.lv_cancel_reason, "field 'lvCancelReason'");
    view = finder.findRequiredView(source, R.id.tv_other_reason, "field 'tvOtherReason', method 'beforeTextChanged', and method 'onTextChanged'");
    target.tvOtherReason = finder.castView(view, R.id.tv_other_reason, "field 'tvOtherReason'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.beforeTextChanged(s, start, count, after);
      }

      // No target method is bound for this callback, so it does nothing.
      @Override public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.sc_content, "field 'scContent'");
    target.scContent = finder.castView(view, R.id.sc_content, "field 'scContent'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'cancelOrder'");
    target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    // The debounced listener ignores a second tap that arrives before the first click has been
    // handled, so a quick double tap submits the cancellation once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelOrder(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
  }

  @Override public void unbind(T target) {
    target.lvCancelReason = null;
    target.tvOtherReason = null;
    target.scContent = null;
    target.tvCancelOrder = null;
    target.tvNotes = null;
  }
}
