/*
 * Connects a CityCarpoolMode to its layout: bind looks up each required view by id in source,
 * casts it into the matching target field, and attaches listeners that forward taps and touches to
 * the target's methods. unbind only clears the five view fields. bind has to run after the layout
 * with these ids is inflated, because findRequiredView fails for an absent id, and the quoted
 * description is the text that failure reports.
 */
package cn.cytevex.app.home.mode;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class CityCarpoolMode$$ViewBinder<T extends CityCarpoolMode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair passes the same id and description, so a missing or wrongly typed
    // view names the field that failed.
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.cv_main_address, "field 'cdBusiness'");
    target.cdBusiness = finder.castView(view, R.id.cv_main_address, "field 'cdBusiness'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap runs policeOnClick only once.
    view = finder.findRequiredView(source, R.id.btn_police, "method 'policeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.policeOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myLocation(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_start, "method 'startAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAddressOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_end, "method 'endAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endAddressOnClick(v);
      }
    });
    // The touch listener returns whatever onTounch returns. A true result marks the event as
    // consumed, so views underneath never receive it.
    view = finder.findRequiredView(source, R.id.ll_bottom, "method 'onTounch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTounch(v);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.modeActionBar = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.llBottom = null;
    target.cdBusiness = null;
  }
}
