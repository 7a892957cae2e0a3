/*
 * Lists six guide entries and opens each one in SimpleWebViewActivity with the bottom-to-top
 * launch. Every entry follows one pattern: a URL from ServerApiUrl goes into the url extra and a
 * string resource goes into the title extra. No key_destination extra is sent, so finishing the
 * web page returns here instead of opening the home screen.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.menusetting.R;

public class UserGuideActivity extends ActionBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initView();
    }

    private void initView() {
        // Each listed id gets this activity as its click listener. An id added here needs a
        // matching branch in onClick, or tapping it does nothing.
        findViewById(R.id.item_bus_pinche_rule).setOnClickListener(this);
        findViewById(R.id.item_buy_rule).setOnClickListener(this);
        findViewById(R.id.item_user_protocol).setOnClickListener(this);
        findViewById(R.id.item_legal_provisions).setOnClickListener(this);
        findViewById(R.id.item_daijia_protocol).setOnClickListener(this);
        findViewById(R.id.item_privacy_policy).setOnClickListener(this);

        setDefaultBar(R.string.text_main_menu_user_guide_item);
    }

    /**
     * The branches differ only in the ServerApiUrl getter and the title resource. Both extras must
     * be non-empty, or SimpleWebViewActivity shows an error toast and closes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_bus_pinche_rule) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("url", ServerApiUrl.getBusPinCheRuleUrl());
            intent.putExtra("title", getResources().getText(R.string.text_bus_pinche_rule));
            launchByBottomToTopAnim(intent);
        } else if (v.getId() == R.id.item_buy_rule) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("url", ServerApiUrl.getBuyTicketRuleUrl());
            intent.putExtra("title", getResources().getText(R.string.text_buy_rule));
            launchByBottomToTopAnim(intent);
        } else if (v.getId() == R.id.item_user_protocol) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("url", ServerApiUrl.getUserProtocolUrl());
            intent.putExtra("title", getResources().getText(R.string.text_user_protocol2));
            launchByBottomToTopAnim(intent);
        } else if (v.getId() == R.id.item_legal_provisions) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("url", ServerApiUrl.getLegalUrl());
            intent.putExtra("title", getResources().getText(R.string.text_legal_provisions));
            launchByBottomToTopAnim(intent);
        } else if (v.getId() == R.id.item_daijia_protocol) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("url", ServerApiUrl.getDaijiaProtocolUrl());
            intent.putExtra("title", getResources().getText(R.string.text_daijia_protocol));
            launchByBottomToTopAnim(intent);
        } else if (v.getId() == R.id.item_privacy_policy) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("url", ServerApiUrl.getPrivacyPolicyUrl());
            intent.putExtra("title", getResources().getText(R.string.text_privacy_policy));
            launchByBottomToTopAnim(intent);
        }
    }


}
