/*
 * A dialog docked at the bottom of the screen and stretched to full width, holding one ImageView
 * for a QR code that callers fill through getIv_show_qr.
 */
package cn.cytevex.app.commlib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.cytevex.app.commlib.R;

public class QRPopupWindow extends Dialog {
    private Activity context;
    private ImageView iv_show_qr;

    public QRPopupWindow(Context context) {
        this(context, R.style.qr_pop_window);
    }

    public QRPopupWindow(Context context, int themeResId) {
        super(context, themeResId);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        this.context = (Activity) context;
        View view = getLayoutInflater().inflate(R.layout.qr_pop_window, null);
        // The content is set in the constructor, so getIv_show_qr returns the view as soon as the
        // dialog is built, before show is called.
        super.setContentView(view);
        initView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width becomes the default display's full width in pixels; height is left as the theme
        // sets it.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    private void initView(View view) {
        iv_show_qr = (ImageView) view.findViewById(R.id.iv_show_qr);
    }

    public ImageView getIv_show_qr() {
        return iv_show_qr;
    }

}
