/*
 * Looks up each required view of a CancelOrderActivity by resource id, casts it onto the matching
 * activity field, and attaches listeners that forward view events to the activity's methods. bind
 * must run before the activity touches any bound field, and unbind clears the same seven fields
 * afterwards.
 */
package cn.cytevex.app.biz.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

@SuppressWarnings("ALL")
public class CancelOrderActivity$$ViewBinder<T extends cn.cytevex.app.biz.common.CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the layout; the description
    // string names the field and methods for that error message.
    view = finder.findRequiredView(source, R.id.lv_cancel_reason, "field 'lvCancelReason'");
    target.lvCancelReason = finder.castView(view, R.id.lv_cancel_reason, "field 'lvCancelReason'");
    // One view serves two roles: it is cast onto the EditText field and also gets a TextWatcher
    // whose before and on callbacks drive the activity's emoji filter, while afterTextChanged does
    // nothing.
    view = finder.findRequiredView(source, R.id.tv_other_reason, "field 'tvOtherReason', method 'beforeTextChanged', and method 'onTextChanged'");
    target.tvOtherReason = finder.castView(view, R.id.tv_other_reason, "field 'tvOtherReason'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.sc_content, "field 'scContent'");
    target.scContent = finder.castView(view, R.id.sc_content, "field 'scContent'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'cancelOrder'");
    target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not call cancelOrder twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.cancelOrder(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_notes, "field 'llNotes'");
    target.llNotes = finder.castView(view, R.id.ll_notes, "field 'llNotes'");
    view = finder.findRequiredView(source, R.id.tv_notes_big, "field 'tvNotesBig'");
    target.tvNotesBig = finder.castView(view, R.id.tv_notes_big, "field 'tvNotesBig'");
    view = finder.findRequiredView(source, R.id.tv_notes_small, "field 'tvNotesSmall'");
    target.tvNotesSmall = finder.castView(view, R.id.tv_notes_small, "field 'tvNotesSmall'");
  }

  @Override
  public void unbind(T target) {
    target.lvCancelReason = null;
    target.tvOtherReason = null;
    target.scContent = null;
    target.tvCancelOrder = null;
    target.llNotes = null;
    target.tvNotesBig = null;
    target.tvNotesSmall = null;
  }
}
