/*
 * Connects the views of a BusPinCheMode layout to that object's fields and routes its clicks and
 * one touch to its handler methods. In bind, each view is looked up by id in source through
 * findRequiredView, then cast and stored, or given a listener, or both. Click handlers are wrapped
 * in DebouncingOnClickListener, which filters rapid repeated clicks. The ll_bottom touch is passed
 * straight to the target. unbind clears the seven stored fields but leaves the listeners attached.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class BusPinCheMode$$ViewBinder<T extends cn.cytevex.app.home.mode.BusPinCheMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from the layout, findRequiredView fails here with the quoted
    // description, not later with a null field.
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    // btn_pin_che is both stored and clickable, so the same view reference is reused for the
    // listener just below.
    view = finder.findRequiredView(source, R.id.btn_pin_che, "field 'btnPinChe' and method 'pinChe'");
    target.btnPinChe = finder.castView(view, R.id.btn_pin_che, "field 'btnPinChe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.pinChe(p0);
      }
    });
    // llBottom is bound to ll_all_bottom, a different id from ll_bottom, which only gets the touch
    // listener further down.
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llBottom'");
    // The field llBusiness maps to ll_main_address, not to an id of a similar name.
    view = finder.findRequiredView(source, R.id.ll_main_address, "field 'llBusiness'");
    target.llBusiness = finder.castView(view, R.id.ll_main_address, "field 'llBusiness'");
    view = finder.findRequiredView(source, R.id.cd_no_business, "field 'cdNoBusiness'");
    target.cdNoBusiness = finder.castView(view, R.id.cd_no_business, "field 'cdNoBusiness'");
    // ll_search, tv_line, ib_location and the two address rows are looked up only to attach click
    // handlers and are never stored.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'pinCheLineSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.pinCheLineSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line, "method 'pinCheAllLine'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.pinCheAllLine(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.myLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_start, "method 'startAddressOnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.startAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_end, "method 'endAddressOnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.endAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "method 'onTounch'");
    // The touch listener is not debounced and returns whatever onTounch returns, which in
    // BusPinCheMode is always true, so ll_bottom consumes every touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        android.view.View p0,
        android.view.MotionEvent p1
      ) {
        return target.onTounch(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click and touch listeners still reference target until the
    // views themselves are released.
    target.modeActionBar = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.btnPinChe = null;
    target.llBottom = null;
    target.llBusiness = null;
    target.cdNoBusiness = null;
  }
}
