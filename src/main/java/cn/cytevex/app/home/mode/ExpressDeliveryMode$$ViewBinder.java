/*
 * Binds the express-delivery mode's views to its fields and click handlers. `bind` finds each
 * required view in `source` by resource id through the Finder and casts it into the matching field
 * on `target`. It then attaches listeners that forward clicks and touches to `target`'s methods.
 * `unbind` clears the view fields. Both run against the same `target` instance.
 */
package cn.cytevex.app.home.mode;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class ExpressDeliveryMode$$ViewBinder<T extends cn.cytevex.app.home.mode.ExpressDeliveryMode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws if the id is absent from `source`. The quoted description names
    // the field or method in that error, so a missing view in the layout fails here rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_tip, "field 'tvAddressTip'");
    target.tvAddressTip = finder.castView(view, R.id.tv_address_tip, "field 'tvAddressTip'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.tv_address_end_info, "field 'tvAddressEndInfo'");
    target.tvAddressEndInfo = finder.castView(view, R.id.tv_address_end_info, "field 'tvAddressEndInfo'");
    view = finder.findRequiredView(source, R.id.tv_express_info, "field 'tvExpressInfo'");
    target.tvExpressInfo = finder.castView(view, R.id.tv_express_info, "field 'tvExpressInfo'");
    view = finder.findRequiredView(source, R.id.tv_express_time, "field 'tvExpressTime'");
    target.tvExpressTime = finder.castView(view, R.id.tv_express_time, "field 'tvExpressTime'");
    // The field `llBottom` is bound to `ll_all_bottom`. The touch handler at the end of `bind` is
    // attached to a different id, `ll_bottom`.
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llBottom'");
    // `cdBusiness` takes the `cv_main_address` view. `castView` converts the found View to the
    // field's declared type, `CardView`.
    view = finder.findRequiredView(source, R.id.cv_main_address, "field 'cdBusiness'");
    target.cdBusiness = finder.castView(view, R.id.cv_main_address, "field 'cdBusiness'");
    // Handler-only ids get no field. Their views are looked up just to attach a listener, so they
    // are still required to exist in the layout.
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    // Each click goes through a `DebouncingOnClickListener`, which suppresses rapid repeat clicks
    // before calling the target method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_start, "method 'startAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_book_start, "method 'startAddressBookOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddressBookOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_end, "method 'endAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_book_end, "method 'endAddressBookOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endAddressBookOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_express_info, "method 'expressInfoOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressInfoOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_express_time, "method 'expressTimeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressTimeOnClick(p0);
      }
    });
    // Only the view is passed on; the `MotionEvent` is dropped. The boolean returned by `onTounch`
    // decides whether the view consumes the touch. The target returns true, so every touch on this
    // view is consumed.
    view = finder.findRequiredView(source, R.id.ll_bottom, "method 'onTounch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTounch(p0);
      }
    });
  }

  /**
   * Only the nine view fields are nulled. The listeners set in `bind` stay attached to their views
   * and still hold a reference to `target`.
   */
  @Override public void unbind(T target) {
    target.modeActionBar = null;
    target.tvAddressStart = null;
    target.tvAddressTip = null;
    target.tvAddressEnd = null;
    target.tvAddressEndInfo = null;
    target.tvExpressInfo = null;
    target.tvExpressTime = null;
    target.llBottom = null;
    target.cdBusiness = null;
  }
}
