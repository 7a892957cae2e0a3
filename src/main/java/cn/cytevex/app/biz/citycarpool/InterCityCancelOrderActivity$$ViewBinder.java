/*
 * Attaches the cancel-order activity's views and handlers. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. It also routes the other-reason box's
 * before-change and on-change callbacks and the cancel button's clicks to the activity's methods.
 * unbind clears the same seven fields, so bind must run before the activity reads any of them.
 */
package cn.cytevex.app.biz.citycarpool;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class InterCityCancelOrderActivity$$ViewBinder<T extends InterCityCancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_cancel_reason, "field 'lvCancelReason'");
    target.lvCancelReason = (RecyclerView) finder.castView(view, R.id.lv_cancel_reason, "field 'lvCancelReason'");
    // The description names the field and both methods so that a missing view reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.tv_other_reason, "field 'tvOtherReason', method 'beforeTextChanged', and method 'onTextChanged'");
    target.tvOtherReason = (EditText) finder.castView(view, R.id.tv_other_reason, "field 'tvOtherReason'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0, p1, p2, p3);
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.sc_content, "field 'scContent'");
    target.scContent = (NestedScrollView) finder.castView(view, R.id.sc_content, "field 'scContent'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'cancelOrder'");
    target.tvCancelOrder = (TextView) finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a quick double tap does not call cancelOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notes, "field 'llNotes'");
    target.llNotes = (LinearLayout) finder.castView(view, R.id.ll_notes, "field 'llNotes'");
    view = finder.findRequiredView(source, R.id.tv_notes_big, "field 'tvNotesBig'");
    target.tvNotesBig = (TextView) finder.castView(view, R.id.tv_notes_big, "field 'tvNotesBig'");
    view = finder.findRequiredView(source, R.id.tv_notes_small, "field 'tvNotesSmall'");
    target.tvNotesSmall = (TextView) finder.castView(view, R.id.tv_notes_small, "field 'tvNotesSmall'");
  }

  /**
   * Only the field references are cleared; the listeners added in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.lvCancelReason = null;
    target.tvOtherReason = null;
    target.scContent = null;
    target.tvCancelOrder = null;
    target.llNotes = null;
    target.tvNotesBig = null;
    target.tvNotesSmall = null;
  }
}
