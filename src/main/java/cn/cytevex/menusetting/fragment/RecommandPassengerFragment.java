/*
 * Shows a passenger referral award and lets the user share it. When the view is created, getData
 * asks the server for the award for the current city and type. The parsed RecomedAward is kept in
 * a field, and setData uses it to fill the banner, show either the share panel or the no-share
 * placeholder, and build the share URL. The click handlers read that same field: the QQ and WeChat
 * buttons send its title, text, URL and thumbnail to ShareSDK as a web page, the rule button opens
 * the rule page, and the QR button draws the share URL into a popup. A StateLayout shows loading,
 * error or content, and its retry runs getData again.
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

public class RecommandPassengerFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, View.OnClickListener {

    private ImageView ivShare;
    private TextView tvNoShare;
    private TextView tvShareQq;
    private TextView tvShareWechat;
    private TextView tvShareWechatMoments;
    private TextView tvDetailRule;
    private ImageView mIv_show_qr;
    private TextView tvShareQRCode;
    /**
     * Side length in pixels of the square QR bitmap; initView sets it to the screen width.
     */
    private int size;
    /**
     * Banner width used to work out its height; the 720 from the initializer holds only until
     * initView replaces it with the device screen width.
     */
    private int width;
    private int type = 1;//乘客类型

    private LinearLayout llShare;

    private StateLayout stateLayout;

    /**
     * Last award parsed from the server; it stays null until the first successful response, and
     * the click handlers and share() read it.
     */
    private RecomedAward recomedAward;

    {
        width = 720;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommand_passenger, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        width = DeviceUtil.getScreenWidth(getContext());
        size = ScreenUtils.getScreenWidth(getActivity());
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        tvNoShare = (TextView) view.findViewById(R.id.tv_no_share);

        tvShareQq = view.findViewById(R.id.tv_share_qq);
        tvShareWechat = view.findViewById(R.id.tv_share_wechat);
        tvShareWechatMoments = view.findViewById(R.id.tv_share_WechatMoments);
        tvDetailRule = view.findViewById(R.id.tv_detailrule);
        tvShareQRCode = (TextView) view.findViewById(R.id.tv_share_QRCode);
        llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(getActivity()));
        stateLayout.setRefreshListener(this);
        // The loading view stays up until setData or one of the error callbacks replaces it.
        stateLayout.showLoadingView();
        tvShareQq.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareWechatMoments.setOnClickListener(this);
        tvDetailRule.setOnClickListener(this);
        tvShareQRCode.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // A request is sent only when a location fix exists and a user is logged in, because the
        // city name and the session token come from them.
        if (UserLocation.getInstance().isLocationSuccess() && getDBHelper().getUser() != null) {
            getApi().commendAward(getDBHelper().getUser().getSessionToken(),
                    UserLocation.getInstance()
                            .getCityName(), type, new CallbackHandler() {

                        @Override
                        public void onSuccess(JSONObject data) {
                            super.onSuccess(data);
                            LogHelper.eSuper("share","==="+data.toString());
                            // The raw JSON is mapped onto RecomedAward before setData renders it.
                            recomedAward = ParseHelper.parseMode(data.toString(),
                                    RecomedAward.class);
                            setData();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            // Server-side errors show the message the server returned, while
                            // transport failures below show a fixed string instead.
                            stateLayout.showErrorView(msg);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            super.onFailure(throwable);
                            stateLayout.showErrorView(R.string.text_recommend_error);
                        }
                    });
        } else {
            // Without a fix or a user, a warning dialog appears, and its confirm button finishes
            // the host activity so the page is closed rather than left empty.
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
        // An award counts as shareable only when it has a share title; otherwise the placeholder
        // image and the no-share text replace the share panel.
        if (recomedAward != null && !TextUtils.isEmpty(recomedAward.getShareTitle())) {
            if(!TextUtils.isEmpty(recomedAward.getActivityUrl())){
                LogHelper.eSuper("iv","width"+width);
                // The height is 80% of the width, so a 1080 px screen gives an 864 px banner;
                // FIT_XY and EXACTLY_STRETCHED then stretch the image to fill that box.
                int height = (int) (width * 0.8);
                ivShare.getLayoutParams().height = height;
                ivShare.setScaleType(ImageView.ScaleType.FIT_XY);
                DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
                        imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
                ImageLoader.getInstance().displayImage(recomedAward.getActivityUrl(), ivShare, displayImageOptions);
            }
            llShare.setVisibility(View.VISIBLE);
            tvNoShare.setVisibility(View.GONE);

            // The share URL is built here from the award id, the user id and the type, and it is
            // the value that share() and the QR popup read later.
            recomedAward.setShareUrl(UrlUtils.getSharePrivilegeUrl(recomedAward.getId(), getDBHelper().getUser().getId(),type));

        } else {
            // A top padding of 90 dp, converted to pixels for the current screen density, pushes
            // the placeholder picture down.
            ivShare.setPadding(0, ScreenUtils.dip2px(90, ivShare.getContext()), 0, 0);
            ivShare.setImageResource(R.drawable.pic_recommended);
            tvNoShare.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        }
        // Both branches end the loading state.
        stateLayout.showContentView();
    }


    @Override
    public void refreshClick() {
        // Retry from the error view sends the same award request again.
        getData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onClick(View v) {
        // Five views send their clicks here, so the final else handles the QR code button.
        if (v.getId() == R.id.tv_detailrule) {
            // Opens the rule page with its URL under the extra key _rule_url, or shows an error
            // toast when the award has no rule.
            if (!TextUtils.isEmpty(recomedAward.getActivityRule())) {
                Intent intent = new Intent(getActivity(), RecommandRuleActivity.class);
                intent.putExtra("_rule_url", recomedAward.getActivityRule());
                startActivity(intent);
            }else {
                ToastUtils.error(R.string.empty_response);
            }
        } else if (v.getId() == R.id.tv_share_qq) {
            Platform.ShareParams sp = new Platform.ShareParams();
            // Each share button also records its channel name on the host activity, which must be
            // a SharePrivilegeActivity for the cast to succeed.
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
            // The popup opens even when there is no share URL; the QR image is set only when one
            // exists.
            QRPopupWindow qrPopupWindow = new QRPopupWindow(getActivity());
            mIv_show_qr = qrPopupWindow.getIv_show_qr();
            if(recomedAward!=null&&!TextUtils.isEmpty(recomedAward.getShareUrl())){
                LogHelper.e("share","url==="+recomedAward.getShareUrl());
                setBarcode(recomedAward.getShareUrl());
            }
            qrPopupWindow.show();
        }
    }

    private void setBarcode(String code) {
        // Encodes the text as a square QR bitmap whose side is the screen width stored in size.
        mIv_show_qr.setImageBitmap(QrCodeUtil.makeQRImage(code, size, size, 4));
    }

    /**
     * Sends the award to the named ShareSDK platform as a web page link, putting the same share
     * URL in both the url and titleUrl fields.
     */
    public void share(Platform.ShareParams sp, String pfName) {
        LogHelper.eSuper("share","==="+recomedAward.getShareUrl());
        sp.setTitle(recomedAward.getShareTitle());
        sp.setText(recomedAward.getShareDesc());
        sp.setUrl(recomedAward.getShareUrl());
        sp.setTitleUrl(recomedAward.getShareUrl());
        sp.setImageUrl(recomedAward.getShareThumbnail());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(pfName);
        platform.share(sp);
        // On success a toast appears and a code_sharing_complete event is tracked with a yes
        // value; a cancel tracks the same event with a no value, and the event id is the current
        // time in milliseconds.
        platform.setPlatformActionListener(new ShareListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.success(R.string.text_share_success);
                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "code_sharing_complete", "推荐码成功分享", "是"));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                super.onCancel(platform, i);
                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "code_sharing_complete", "推荐码成功分享", "否"));
            }
        });
    }
}
