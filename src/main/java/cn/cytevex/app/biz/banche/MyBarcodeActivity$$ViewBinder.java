/*
 * Attaches a MyBarcodeActivity to its layout. The QR image view and the state layout are found by
 * id and cast into its fields. The refresh row gets a debounced click that calls refreshQRCode().
 * The title string is read from resources through the source's context. unbind clears the two view
 * fields but leaves the string.
 */
package cn.cytevex.app.biz.banche;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

import com.cytevex.statelayout.StateLayout;

public class MyBarcodeActivity$$ViewBinder<T extends MyBarcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_barcode, "field 'ivMyBarcode'");
    target.ivMyBarcode = finder.castView(view, R.id.iv_my_barcode, "field 'ivMyBarcode'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.ll_refresh, "method 'refreshQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refreshQRCode();
      }
    });
    // This string is bound in bind() like the views, so titleMyQrcode is set before the activity's
    // initView uses it as the bar title.
    target.titleMyQrcode = finder.getContext(source).getResources().getString(R.string.text_my_qrcode);
  }

  @Override public void unbind(T target) {
    target.ivMyBarcode = null;
    target.stateLayout = null;
  }
}
