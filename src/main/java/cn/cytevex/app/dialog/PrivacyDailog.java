/*
 * A centered dialog offering links to the privacy policy and the user agreement. The constructor
 * applies the given style, sets the supplied view as content and sizes the window to the given
 * width and height. It then looks up two links and two buttons, so the layout must contain all
 * four ids. Each link opens SimpleWebViewActivity with a URL from ServerApiUrl and a title, passed
 * in the url and title extras. Both buttons only dismiss the dialog.
 */
package cn.cytevex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.menusetting.activity.SimpleWebViewActivity;

/**
 * 隐私政策
 */
public class PrivacyDailog extends Dialog {
    private Context mContext;
    private TextView tvPrivacy;
    private TextView tvProtocol;
    private Button btnOk;
    private Button btnDelay;

    /**
     * width and height go straight into the window's layout params, so they take pixel sizes or
     * the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public PrivacyDailog(Context context,int width,int height,View layout,int style) {
        super(context,style);
        mContext = context;
        // The content must be set before initView, because findViewById searches it.
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        initView();
    }

    public void initView() {

        tvPrivacy = (TextView) findViewById(R.id.tvprivacy);
        tvProtocol =(TextView) findViewById(R.id.tvprotocol);
        btnOk = (Button)findViewById(R.id.btnOk);
        btnDelay = (Button)findViewById(R.id.btnDelay);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                // The URL is fetched from ServerApiUrl at tap time rather than when the dialog is
                // built.
                intent.putExtra("url", ServerApiUrl.getPrivacyPolicyUrl());
                intent.putExtra("title","隐私政策");
                mContext.startActivity(intent);
            }
        });
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                intent.putExtra("url", ServerApiUrl.getUserProtocolUrl());
                intent.putExtra("title","用户协议");
                mContext.startActivity(intent);
            }
        });

        // Both buttons behave the same, and the dialog itself does not record which one was
        // pressed.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        btnDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
