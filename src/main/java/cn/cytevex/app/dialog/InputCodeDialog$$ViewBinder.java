/*
 * Binds the keypad dialog's views from its inflated layout into the dialog's fields and wires
 * their clicks to its handler methods. The ten digit buttons all call clickButton, the delete
 * button calls deleteClick and the confirm button calls confirmClick. The dialog's fields are
 * usable only between bind and unbind. ButterKnife.bind in the dialog's onCreateView reaches bind,
 * and ButterKnife.unbind in onDestroyView reaches unbind.
 */
package cn.cytevex.app.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * The generic bound lets the same binder serve InputCodeDialog or any subclass. It writes the
 * target's fields directly, so those fields must not be private.
 */
public class InputCodeDialog$$ViewBinder<T extends InputCodeDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which throws when the id is absent from the
   * layout; the string argument names the field in that error. castView then converts it to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field before the
    // next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.ll_input_dialog, "field 'llInputDialog'");
    target.llInputDialog = finder.castView(view, R.id.ll_input_dialog, "field 'llInputDialog'");
    view = finder.findRequiredView(source, R.id.et_bike_no, "field 'etBikeNo'");
    target.etBikeNo = finder.castView(view, R.id.et_bike_no, "field 'etBikeNo'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    // The description names both the field and the handler, so a missing view reports both
    // bindings it breaks.
    view = finder.findRequiredView(source, R.id.one, "field 'one' and method 'clickButton'");
    target.one = finder.castView(view, R.id.one, "field 'one'");
    // The debounced listener passes the clicked view on, and clickButton tells the digit apart by
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.two, "field 'two' and method 'clickButton'");
    target.two = finder.castView(view, R.id.two, "field 'two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three, "field 'three' and method 'clickButton'");
    target.three = finder.castView(view, R.id.three, "field 'three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    // The confirm button gets its own handler, which reads the entered text and starts the hide
    // animation.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirmClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.four, "field 'four' and method 'clickButton'");
    target.four = finder.castView(view, R.id.four, "field 'four'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five, "field 'five' and method 'clickButton'");
    target.five = finder.castView(view, R.id.five, "field 'five'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.six, "field 'six' and method 'clickButton'");
    target.six = finder.castView(view, R.id.six, "field 'six'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seven, "field 'seven' and method 'clickButton'");
    target.seven = finder.castView(view, R.id.seven, "field 'seven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eight, "field 'eight' and method 'clickButton'");
    target.eight = finder.castView(view, R.id.eight, "field 'eight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nine, "field 'nine' and method 'clickButton'");
    target.nine = finder.castView(view, R.id.nine, "field 'nine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    // The delete button removes the character before the cursor through deleteClick.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'deleteClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zero, "field 'zero' and method 'clickButton'");
    target.zero = finder.castView(view, R.id.zero, "field 'zero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    // flInput is bound only as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.fl_input, "field 'flInput'");
    target.flInput = finder.castView(view, R.id.fl_input, "field 'flInput'");
  }

  /**
   * Sets all 16 bound fields to null so the dialog keeps no view references once its view is
   * destroyed. The listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.llInputDialog = null;
    target.etBikeNo = null;
    target.llInput = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.btnConfirm = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    target.eight = null;
    target.nine = null;
    target.btnDelete = null;
    target.zero = null;
    target.flInput = null;
  }
}
