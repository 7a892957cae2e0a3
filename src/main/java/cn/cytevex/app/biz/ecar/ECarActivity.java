/*
 * Shows the e-driving service page in the bound CustomWebView, under a toolbar with back, close
 * and share actions. onCreate binds the views, then builds the page URL from a stored preference
 * code, the current location and the stored user, then sets up the web view and loads that URL.
 * The share action sends a shorter URL saved before the location and phone are added.
 */
package cn.cytevex.app.biz.ecar;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.ui.widget.webview.CustomWebView;

/**
 *
 * 代驾
 */
public class ECarActivity extends BaseWebViewActivity {

    @Bind(R.id.webView)
    CustomWebView webView;

    private String url;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        ButterKnife.bind(this);

        // initUrl has to run before loadUrl because url stays null until it is built, and webView
        // is only set once ButterKnife.bind has run.
        initView();
        initUrl();
        initWebView(webView, null, null);
        loadUrl(url);
    }


    private void initView() {
        setDefaultBar("代驾", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setLeftItemImg(R.drawable.ic_toolbar_close);
        setLeftItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightLayout("", R.drawable.ic_toolbar_share, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share("e代驾", "邀您使用e代驾，竭诚为车主用户提供更全面、专业的车辆代驾服务。", shareUrl,
                        "", ECarActivity.this);
            }
        });
    }

    private void initUrl() {
        url = ServerApiUrl.getECarUrl();
        if (!TextUtils.isEmpty(getPreferenceHelper().getEcarCode()))
            url += ("from=" + getPreferenceHelper().getEcarCode());
        // shareUrl is copied at this point, before the location and phone parts are appended, so a
        // shared link carries at most the from code.
        shareUrl = url;
        // Coordinates are added only when both are above zero, so a zero or negative latitude or
        // longitude leaves both out.
        if (UserLocation.getInstance().getLatitude() > 0 && UserLocation.getInstance().getLongitude() > 0) {
            url += "&lng=" + UserLocation.getInstance().getLongitude() + "&lat=" + UserLocation.getInstance().getLatitude();
        }

        if (getDBHelper().getUser() != null) {
            url += "&phone=" + getDBHelper().getUser().getPhone();
        }
        Log.e("---lw", url);
    }

}
