/*
 * Loads the driver referral award for the user's located city and shows either a placeholder or
 * the award banner with share buttons. getData needs a successful location and a stored user. It
 * fetches the award, and setData stores it in recomedAward and builds its share URL. The click
 * handlers and share() then read that same recomedAward. If location or user is missing, a warning
 * dialog finishes the host activity on confirm. Each share button sends a webpage share through
 * ShareSDK and logs the result to the tracker. The remaining button shows the share URL as a QR
 * code in a popup. Share clicks cast the host activity to SharePrivilegeActivity, so the fragment
 * must be hosted there.
 */
package cn.cytevex.menusetting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.BaseFragment;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.QrCodeUtil;
import cn.cytevex.app.commlib.utils.ShareListener;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UrlUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.QRPopupWindow;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.activity.RecommandRuleActivity;
import cn.cytevex.menusetting.activity.SharePrivilegeActivity;
import cn.cytevex.menusetting.model.RecomedAward;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cytevex.statelayout.StateLayout;

import org.json.JSONObject;

public class RecommandDriverFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, View.OnClickListener {

    private ImageView ivShare;
    private TextView tvNoShare;
    private TextView tvShareQq;
    private TextView tvShareWechat;
    private TextView tvShareWechatMoments;
    private TextView tvDetailRule;
    private TextView tvShareQRCode;
    private LinearLayout llShare;
    private ImageView mIv_show_qr;
    /**
     * Screen width from ScreenUtils, used as the side length of the square QR bitmap.
     */
    private int size;
    /**
     * Screen width in pixels, used to size the banner; 720 applies only until initView replaces it
     * with the device value.
     */
    private int width;//屏幕宽
    /**
     * Null until the award request succeeds; onClick checks it, but share() dereferences it
     * directly.
     */
    private RecomedAward recomedAward;
    /**
     * Sent both to the award request and to the share URL builder, so both refer to the same award
     * type.
     */
    private int type = 2;
    private StateLayout stateLayout;

    {
        width = 720;//默认
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommand_passenger, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Two different helpers fill width and size; width sizes the banner and size sizes the QR
        // code.
        width = DeviceUtil.getScreenWidth(getContext());
        size = ScreenUtils.getScreenWidth(getActivity());
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        tvNoShare = (TextView) view.findViewById(R.id.tv_no_share);
        tvShareQq = (TextView) view.findViewById(R.id.tv_share_qq);
        tvShareWechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        tvShareWechatMoments = (TextView) view.findViewById(R.id.tv_share_WechatMoments);
        tvDetailRule = (TextView) view.findViewById(R.id.tv_detailrule);
        tvShareQRCode = (TextView) view.findViewById(R.id.tv_share_QRCode);
        llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(getActivity()));
        stateLayout.setRefreshListener(this);
        // The loading view stays until setData shows content or a callback shows an error; the
        // no-location branch of getData changes neither.
        stateLayout.showLoadingView();
        tvShareQq.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareWechatMoments.setOnClickListener(this);
        tvDetailRule.setOnClickListener(this);
        tvShareQRCode.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // Both a successful location fix and a stored user are needed, because the request takes
        // the city name and the session token.
        if (UserLocation.getInstance().isLocationSuccess() && getDBHelper().getUser() != null) {
            getApi().commendAward(getDBHelper().getUser().getSessionToken(), UserLocation.getInstance().getCityName(), type, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    super.onSuccess(data);
                    LogHelper.eSuper("share", "===" + data.toString());
                    recomedAward = ParseHelper.parseMode(data.toString(), RecomedAward.class);
                    setData();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    stateLayout.showErrorView(msg);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    stateLayout.showErrorView(R.string.text_recommend_error);
                }
            });

        } else {
            // The dialog has only a confirm action, and it finishes the host activity, so the page
            // is not left empty without location.
            showDialog(null, "未获取到定位数据", SweetAlertDialog.WARNING_TYPE,
                    false, getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            getActivity().finish();
                        }
                    }, null);
        }
    }

    private void setData() {
        // A missing award or an empty share title counts as no campaign: the placeholder image
        // with a top padding of 90dp replaces the banner, and the share row is hidden.
        if (recomedAward == null || TextUtils.isEmpty(recomedAward.getShareTitle())) {
            ivShare.setPadding(0, ScreenUtils.dip2px(90, ivShare.getContext()), 0, 0);
            ivShare.setImageResource(R.drawable.pic_recommended);
            tvNoShare.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(recomedAward.getActivityUrl())) {
                LogHelper.eSuper("iv", "width" + width);
                // The banner height is 0.8 of the screen width, so a 1080-pixel-wide screen gives
                // an 864-pixel-high image stretched to fill it.
                int height = (int) (width * 0.8);
                ivShare.getLayoutParams().height = height;
                ivShare.setScaleType(ImageView.ScaleType.FIT_XY);
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .build();
                ImageLoader.getInstance().displayImage(recomedAward.getActivityUrl(), ivShare, options);
            }
            llShare.setVisibility(View.VISIBLE);
            tvNoShare.setVisibility(View.GONE);
            // Builds the share link from the award id, the user id and type, replacing any share
            // URL in the parsed award; the QR code and share() both use this value.
            recomedAward.setShareUrl(UrlUtils.getShareDriverUrl(recomedAward.getId(), getDBHelper().getUser().getId(), type));//生成分享链接
        }
        // Reached on both branches, so content is shown whether or not there is a campaign.
        stateLayout.showContentView();
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_detailrule) {
            // The rule page opens only when the award has a rule URL; otherwise an empty-response
            // toast is shown.
            if (recomedAward != null && !TextUtils.isEmpty(recomedAward.getActivityRule())) {
                Intent intent = new Intent(getActivity(), RecommandRuleActivity.class);
                intent.putExtra("_rule_url", recomedAward.getActivityRule());
                startActivity(intent);
            } else {
                ToastUtils.error(R.string.empty_response);
            }

        } else if (v.getId() == R.id.tv_share_qq) {
            Platform.ShareParams sp = new Platform.ShareParams();
            share(sp, QQ.NAME);
            ((SharePrivilegeActivity) getActivity()).setSelect_code_sharing_channels("QQ");
        } else if (v.getId() == R.id.tv_share_wechat) {
            Platform.ShareParams sp = new Platform.ShareParams();
            share(sp, Wechat.NAME);
            ((SharePrivilegeActivity) getActivity()).setSelect_code_sharing_channels("微信");
        } else if (v.getId() == R.id.tv_share_WechatMoments) {
            Platform.ShareParams sp = new Platform.ShareParams();
            share(sp, WechatMoments.NAME);
            ((SharePrivilegeActivity) getActivity()).setSelect_code_sharing_channels("微信朋友圈");

        } else {
            QRPopupWindow qrPopupWindow = new QRPopupWindow(getActivity());
            mIv_show_qr = qrPopupWindow.getIv_show_qr();
            // Without a share URL, the popup still opens but its image view gets no bitmap.
            if (recomedAward != null && !TextUtils.isEmpty(recomedAward.getShareUrl())) {
                LogHelper.e("share", "url===" + recomedAward.getShareUrl());
                setBarcode(recomedAward.getShareUrl());
            }
            qrPopupWindow.show();
        }
    }

    private void setBarcode(String code) {
        // The bitmap is a square of size by size pixels built from the share URL.
        mIv_show_qr.setImageBitmap(QrCodeUtil.makeQRImage(code, size, size, 4));
    }


    /**
     * @param sp           分享的内容载体
     * @param platformName 分享平台类型
     */
    public void share(Platform.ShareParams sp, String platformName) {

        LogHelper.eSuper("share", "===" + recomedAward.getShareUrl());

        // Title, text, link and thumbnail all come from recomedAward, and the link is set both as
        // the URL and as the title URL.
        sp.setTitle(recomedAward.getShareTitle());
        sp.setText(recomedAward.getShareDesc());
        sp.setUrl(recomedAward.getShareUrl());
        sp.setTitleUrl(recomedAward.getShareUrl());
        sp.setImageUrl(recomedAward.getShareThumbnail());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // ShareSDK looks up the platform by the NAME constant passed in from onClick.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.share(sp);
        platform.setPlatformActionListener(new ShareListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.success(R.string.text_share_success);
                // Logs a sharing event keyed by the current time in milliseconds, with the flag
                // "是" (yes) on success; onCancel logs the same event with "否" (no).
                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "code_sharing_complete","推荐码成功分享", "是"));// 是否成功分享推荐码（司机）
            }

            @Override
            public void onCancel(Platform platform, int i) {
                super.onCancel(platform, i);

                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "code_sharing_complete","推荐码成功分享", "否"));
            }
        });

    }

}
