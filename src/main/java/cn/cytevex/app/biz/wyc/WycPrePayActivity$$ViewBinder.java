/*
 * Connects WycPrePayActivity to its layout. bind looks up each required view by id from the source
 * and stores the tip text and the two payment radio buttons into the target's fields. It also
 * attaches debounced click listeners that pass the clicked view on to the target's
 * choosePayClickDialog, cancel and pay methods. unbind clears only the three fields, and the
 * listeners stay on the views.
 */
package cn.cytevex.app.biz.wyc;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class WycPrePayActivity$$ViewBinder<T extends WycPrePayActivity> implements ButterKnife.ViewBinder<T> {

  public WycPrePayActivity$$ViewBinder() {
    super();
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;

                          // findRequiredView fails with an error quoting the description string
                          // when the id is missing from the layout. castView does the same when
                          // the view is not of the field's type.
                          view = (View) finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view, R.id.tvTip, "field 'tvTip'");
                      view = (View) finder.findRequiredView(source, R.id.dialog_rb_zfb, "field 'dialogRbZfb'");
        target.dialogRbZfb = (RadioButton) finder.castView(view, R.id.dialog_rb_zfb, "field 'dialogRbZfb'");
                      view = (View) finder.findRequiredView(source, R.id.dialog_rb_wx, "field 'dialogRbWx'");
        target.dialogRbWx = (RadioButton) finder.castView(view, R.id.dialog_rb_wx, "field 'dialogRbWx'");
              // The alipay and wechat rows share choosePayClickDialog, which tells them apart by
              // the id of the view passed in.
              view = (View) finder.findRequiredView(source, R.id.dialog_ll_alipay, "method 'choosePayClickDialog'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choosePayClickDialog(
            p0
          );
        }
      });
                view = (View) finder.findRequiredView(source, R.id.dialog_ll_wechat, "method 'choosePayClickDialog'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choosePayClickDialog(
            p0
          );
        }
      });
            view = (View) finder.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel(
            p0
          );
        }
      });
              view = (View) finder.findRequiredView(source, R.id.btnOk, "method 'pay'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pay(
            p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
                target.tvTip = null;
              target.dialogRbZfb = null;
              target.dialogRbWx = null;
      }
}
