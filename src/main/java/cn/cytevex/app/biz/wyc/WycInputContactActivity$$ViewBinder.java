/*
 * Connects WycInputContactActivity's layout to the activity: bind finds each required view by id,
 * casts it into its field and installs debounced click listeners that call clearLinkPerson and
 * goTelephoneBook; unbind nulls the four view fields.
 */
package cn.cytevex.app.biz.wyc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.widget.TaxiContactRadioGroup;
import cn.cytevex.ui.widget.edittext.ClearEditText;

public class WycInputContactActivity$$ViewBinder<T extends WycInputContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.rg_taxi_contact, "field 'taxiContactRadioGroup'");
    target.taxiContactRadioGroup = finder.castView(view, R.id.rg_taxi_contact, "field 'taxiContactRadioGroup'");
    view = finder.findRequiredView(source, R.id.btn_clear_taxi_link_person, "field 'btnClearTaxiLinkPerson' and method 'clearLinkPerson'");
    target.btnClearTaxiLinkPerson = finder.castView(view, R.id.btn_clear_taxi_link_person, "field 'btnClearTaxiLinkPerson'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // runs clearLinkPerson once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearLinkPerson();
      }
    });
    // The contacts button gets only a listener, no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.wyc_go_contacts_btn, "method 'goTelephoneBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTelephoneBook(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.taxiContactRadioGroup = null;
    target.btnClearTaxiLinkPerson = null;
  }
}
