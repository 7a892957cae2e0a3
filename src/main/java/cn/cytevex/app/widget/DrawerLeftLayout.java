/*
 * Side drawer menu for the home screen. It shows the user's avatar and name, red-dot badges and
 * tip texts, and turns menu taps into screen launches. Every tap re-reads the logged-in user from
 * HomeNewActivity.instance's database helper. Most entries need that user and otherwise send the
 * user to login; a successful launch closes the activity's drawer at the START edge. Callers use
 * initUser and initData to refresh the header and badges, and showKF to mark the service entry.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.index.TripActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.widget.badgeview.BGABadgeView;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.m7.imkfsdk.KFMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/***
 * 主界面左侧滑菜单
 */

public class DrawerLeftLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "DrawerLeftLayout";
    /**
     * Refreshed at the start of every onClick and read by redirectToKF, so it reflects the user at
     * the time of the latest tap.
     */
    private User user;

    /**
     * Inflates nothing, so every view field stays null; any method that touches them needs the
     * attribute constructor.
     */
    public DrawerLeftLayout(Context context) {
        super(context);
    }

    public DrawerLeftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_left, this);

        initView(view);
    }

    private void initView(View view) {

        mCircularImageView = (CircularImageView) view.findViewById(R.id.user_portrait);
        tvUserNick = (TextView) findViewById(R.id.user_nick);

        flXC = (FrameLayout) view.findViewById(R.id.fl_xc);
        flXC.setOnClickListener(this);

        flService = (FrameLayout) view.findViewById(R.id.fl_service);
        flService.setOnClickListener(this);
        ivService = (ImageView) view.findViewById(R.id.iv_service);
        flSetting = (FrameLayout) view.findViewById(R.id.fl_setting);
        flSetting.setOnClickListener(this);

        flRecomend = (FrameLayout) view.findViewById(R.id.fl_recomend);
        flRecomend.setOnClickListener(this);

        flCode = (FrameLayout) view.findViewById(R.id.fl_code);
        flCode.setOnClickListener(this);

        llUser = (LinearLayout) view.findViewById(R.id.ll_user);
        llUser.setOnClickListener(this);


        flWallet = (FrameLayout) view.findViewById(R.id.fl_wallet);
        flWallet.setOnClickListener(this);
        ivXC = (BGABadgeView) view.findViewById(R.id.iv_xc);

        ivQB = (BGABadgeView) view.findViewById(R.id.iv_qb);
        ivKF = (BGABadgeView) view.findViewById(R.id.iv_kf);
        ivSZ = (BGABadgeView) view.findViewById(R.id.iv_sz);

        tvXCTip = (TextView) view.findViewById(R.id.tv_xc_tips);
        tvQBTip = (TextView) view.findViewById(R.id.tv_qb_tips);


        // Top padding is twice the status bar height and bottom padding is once that height: a 24
        // px status bar gives 48 and 24.
        llUser.setPadding(0, getStatusBarHeight() * 2, 0, getStatusBarHeight());
    }

    /**
     * 获得状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen, so the result stays 0 and
        // the header gets no extra padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private BGABadgeView ivSZ;

    private BGABadgeView ivKF;

    private BGABadgeView ivQB;

    private BGABadgeView ivXC;

    private LinearLayout llUser;

    private CircularImageView mCircularImageView;

    private TextView tvUserNick;

    private FrameLayout flXC, flService, flSetting, flRecomend, flWallet, flCode;

    private ImageView ivService;

    private TextView tvXCTip, tvQBTip;


    @Override
    public void onClick(View view) {
        // Relies on HomeNewActivity.instance being set, because every navigation below goes
        // through that static activity.
        user = HomeNewActivity.instance.getDBHelper().getUser();
        switch (view.getId()) {
            case R.id.ll_user:
                if (user != null) {
                    ARouterUtil.router(HomeNewActivity.instance, "/MenuSetting/PersonalProfileActivity");
                    HomeNewActivity.instance.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    HomeNewActivity.instance.goToLogin();
                }
                break;
            case R.id.fl_xc:
                if (user != null) {

                    HomeNewActivity.instance.startActivity(new Intent(HomeNewActivity.instance, TripActivity.class));
                    HomeNewActivity.instance.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    HomeNewActivity.instance.goToLogin();
                }

                break;
            case R.id.fl_wallet:
                if (user != null) {
                    // Tapping the wallet clears its badge before navigating; a login redirect
                    // leaves the badge as it is.
                    hideBadge(ivQB);
                    //打开钱包
                    ARouterUtil.router(HomeNewActivity.instance, "/MenuSetting/WalletActivity");
                    HomeNewActivity.instance.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    HomeNewActivity.instance.goToLogin();
                }

                break;
            // There is no check here; redirectToKF does its own login check against the user just
            // loaded.
            case R.id.fl_service:
                redirectToKF();
                break;
            case R.id.fl_recomend:

                if (user != null) {

                    ARouterUtil.router(HomeNewActivity.instance, "/MenuSetting/ActivityWebActivity");
                    HomeNewActivity.instance.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    HomeNewActivity.instance.goToLogin();
                }
                break;
            case R.id.fl_code:

                if (user != null) {

                    ARouterUtil.router(HomeNewActivity.instance, "/MenuSetting/ZebraCodeActivity");
                    HomeNewActivity.instance.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    HomeNewActivity.instance.goToLogin();
                }

                break;
            // Settings is the only entry that opens without a logged-in user.
            case R.id.fl_setting:
                hideBadge(ivSZ);
                ARouterUtil.router(HomeNewActivity.instance, "/MenuSetting/SettingActivity");

                HomeNewActivity.instance.mDrawerLayout.closeDrawer(Gravity.START);
                break;
        }

    }


    /**
     * Does nothing if the badge is already showing, so repeated initData calls don't redraw it.
     */
    private void showBadge(BGABadgeView v) {

        if (!v.isShowBadge()) v.showCirclePointBadge();
    }


    /**
     * A null argument hides all four badges at once, as on logout; a single badge is hidden only
     * if it is showing.
     */
    private void hideBadge(BGABadgeView v) {

        if (v == null) {
            ivXC.hiddenBadge();
            ivSZ.hiddenBadge();
            ivKF.hiddenBadge();
            ivQB.hiddenBadge();
        } else {
            if (v.isShowBadge()) {
                v.hiddenBadge();
            }
        }

    }

    /***
     * @param user 初始化登录信息
     */
    public void initUser(User user) {
        // Logged-out state: placeholder avatar and a login prompt, tips made INVISIBLE (they keep
        // their space) and all badges cleared.
        if (user == null) {
            mCircularImageView.setImageResource(R.drawable.not_logged_in);
            tvUserNick.setText("请先登录");
            tvXCTip.setVisibility(View.INVISIBLE);
            tvQBTip.setVisibility(View.INVISIBLE);
            hideBadge(null);
        } else {
            if (!TextUtils.isEmpty(user.getPortrait())) {
                ImageLoader.getInstance().displayImage(user.getPortrait(), mCircularImageView);
            } else {
                // Gender is a boxed value; null, or any value other than 2, falls back to the
                // men's head image.
                if (user.getGender() != null && user.getGender() == 2) {
                    mCircularImageView.setImageResource(R.drawable.user_head_women);
                } else {
                    mCircularImageView.setImageResource(R.drawable.user_head_men);
                }
            }
            // An empty name leaves the previous nick text in place, which may still be the login
            // prompt.
            if (!TextUtils.isEmpty(user.getName()))
                tvUserNick.setText(user.getName());
        }
    }


    /***
     * @param data 初始化菜单信息提醒
     */
    public void initData(JSONObject data) {

        // Missing keys read as false and a missing rechargeTitle as an empty string, so an empty
        // object hides every badge and tip.
        boolean showUnCompletedOrder = data.optBoolean("unpaidOrder", false);
        //是否显示费用信息
        boolean showRecharge = data.optBoolean("rechargeAction", false);
        String rechargeTitle = data.optString("rechargeTitle");
        //是否显示红点
        boolean showUpdata = data.optBoolean("upgrade", false);


        if (showUpdata) {
            showBadge(ivSZ);
        } else {
            hideBadge(ivSZ);
        }

        if (showRecharge) {
            showBadge(ivQB);
            tvQBTip.setVisibility(View.VISIBLE);
            tvQBTip.setText(rechargeTitle);
        } else {
            hideBadge(ivQB);
            tvQBTip.setVisibility(View.GONE);
        }

        // Only the trip tip's visibility changes; its text stays as the layout sets it.
        if (showUnCompletedOrder) {
            showBadge(ivXC);
            tvXCTip.setVisibility(View.VISIBLE);
        } else {
            hideBadge(ivXC);
            tvXCTip.setVisibility(View.GONE);
        }
    }


    /**
     * Only shows the badge; it is cleared when a logged-in user taps the service entry.
     */
    public void showKF() {
        showBadge(ivKF);
    }


    private void redirectToKF() {
        if (user != null) {
            hideBadge(ivKF);

            Intent intent = new Intent(HomeNewActivity.instance, KFMainActivity.class);
            // The user's phone number is passed as the userId extra.
            intent.putExtra("userName", user.getName());
            intent.putExtra("userId", user.getPhone());

            HomeNewActivity.instance.startActivity(intent);

            HomeNewActivity.instance.mDrawerLayout.closeDrawer(Gravity.START);

        } else {
            HomeNewActivity.instance.goToLogin();
        }
    }


}
