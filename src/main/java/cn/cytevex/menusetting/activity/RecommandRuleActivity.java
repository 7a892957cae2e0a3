/*
 * Shows a rule page whose URL the caller passes in the intent, scaled to fit the screen width.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

public class RecommandRuleActivity extends ActionBarActivity {
    private String imageRule;
    private CustomWebView mWebView;
    /**
     * Intent extra key that holds the URL of the page to load.
     */
    public static final String RULE_URL = "_rule_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_rule);
        setDefaultBar(R.string.text_recommend_title);
        imageRule = getIntent().getStringExtra(RULE_URL);
        mWebView = (CustomWebView) findViewById(R.id.webView);
        // Overview mode with a wide viewport zooms the page out to fit the screen.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl(imageRule);
    }
}
