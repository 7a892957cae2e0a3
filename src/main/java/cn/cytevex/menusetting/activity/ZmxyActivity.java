/*
 * Shows the user's credit score, or an authorisation panel when no score exists yet. getZmScore
 * runs on every onResume and from the state layout's refresh button. It shows loading, then either
 * a no-network or login view, or requests the score, and the callback picks the visible panel and
 * reveals the content. Starting authorisation needs the agreement checkbox ticked and Alipay
 * installed; the agreement text opens in SimpleWebViewActivity.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.textview.UnderLineTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.statelayout.StateLayout;

import org.json.JSONObject;

@Route(path = "/MenuSetting/ZmxyActivity")
public class ZmxyActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    private static final String TAG = "cytevex--" + ZmxyActivity.class.getSimpleName();
    private CheckBox mCkAgree;
    private TextView mTvScoreTitle;
    private TextView mTvScore;
    private UnderLineTextView mTvZmxyPro;
    private RelativeLayout mRlAuth;
    private RelativeLayout mRlSuccess;
    /**
     * Wraps the content and swaps between loading, no-network, login, error and content views. Its
     * refresh and login buttons call back into refreshClick and loginClick.
     */
    private StateLayout stateLayout;

    @Override
    public void refreshClick() {
        getZmScore();
    }

    @Override
    public void loginClick() {
        // Reached from the login view, which getZmScore shows when no user is stored.
        notLoggedReminder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zmxy);
        setDefaultBar("芝麻信用");
        initView();
    }

    TextView tvZmxy;

    private void initView() {
        mCkAgree = (CheckBox) findViewById(R.id.ck_agree);
        tvZmxy = (TextView) findViewById(R.id.tv_zmxy);
        tvZmxy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The agreement box is checked first, then Alipay's presence. Authorisation starts
                // only when both pass; otherwise a toast names the missing step.
                if (mCkAgree.isChecked()) {
                    if (AlipaySignAuthUtil.checkAliPayInstalled(ZmxyActivity.this)) {
                        AlipaySignAuthUtil.alipayAuthoriseZmxy(ZmxyActivity.this);
                    } else {
                        ToastUtils.error("未安装支付宝，请安装");
                    }
                } else {
                    ToastUtils.error("请先同意《芝麻信用协议及条款》");
                }
            }
        });

        mTvZmxyPro = (UnderLineTextView) findViewById(R.id.tv_zmxy_pro);
        mTvZmxyPro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZmxyActivity.this, SimpleWebViewActivity.class);
                intent.putExtra("title", getString(R.string.text_ali_zhima_title));
                intent.putExtra("url", ServerApiUrl.getZmxyAgreementUrlByDebug());
                launchByBottomToTopAnim(intent);
            }
        });

        mRlAuth = (RelativeLayout) findViewById(R.id.rl_auth);
        mRlSuccess = (RelativeLayout) findViewById(R.id.rl_success);
        mTvScoreTitle = (TextView) findViewById(R.id.tv_score_title);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on each resume, not just in onCreate, refreshes the panels whenever the user
        // returns to this screen, for example from the authorisation flow.
        getZmScore();
    }

    /**
     * 查询芝麻信用评分
     */
    private void getZmScore() {
        // Loading is shown first. The no-network and login branches replace it at once, while the
        // request branch leaves it visible until GetZmScoreCallback picks a view.
        stateLayout.showLoadingView();
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
        } else if (getDBHelper().getUser() == null) {
            stateLayout.showLoginView();
        } else {
            User user = getDBHelper().getUser();
            if (user != null) {
                getApi().getZhimaScore(user.getSessionToken(), new GetZmScoreCallback());
            }
        }
    }

    /**
     * Every outcome leaves the state layout on a final view: an error view with the server
     * message, an error view with a fixed failure text, or the content.
     */
    private class GetZmScoreCallback extends CallbackHandler {

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            stateLayout.showErrorView(R.string.text_data_init_fail);
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // optString returns an empty string when zmScore is absent; that value falls into the
            // score branch and shows empty score text.
            String zmScore = data.optString("zmScore");
            // "-1" means not yet authorised
            if ("-1".equals(zmScore)) {
                mRlAuth.setVisibility(View.VISIBLE);
                mRlSuccess.setVisibility(View.GONE);
            } else {
                mRlAuth.setVisibility(View.GONE);
                mRlSuccess.setVisibility(View.VISIBLE);
                mTvScoreTitle.setText("芝麻信用评分");
                mTvScore.setText(zmScore);
            }
            stateLayout.showContentView();
        }
    }

}
