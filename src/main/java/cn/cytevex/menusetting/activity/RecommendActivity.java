/*
 * Hosts a promotion web page in a WebView and links it to native features through a JavaScript
 * object exposed as "app". The Favourable passed in the intent supplies the page URL, the title,
 * the id and optional share data. When the page calls launchPay, the activity signs a fuel card
 * order on the server and opens the Alipay or WeChat pay screen. If onActivityResult reports
 * success, it starts a FuelcardTask poll, and an EventRefreshFuelcard received on the main thread
 * then calls paySuccess() in the page. callAppFun_Qiniu starts a chain that picks, crops,
 * compresses and uploads a picture to Qiniu, and ends by calling callBackAppFun_Qiniu in the page.
 */
package cn.cytevex.menusetting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.event.EventRefreshFuelcard;
import cn.cytevex.app.commlib.models.Favourable;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.task.FuelcardTask;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.dialog.bottomlist.BottomListDialog;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.soundcloud.android.crop.Crop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/MenuSetting/RecommendActivity")
public class RecommendActivity extends BaseWebViewActivity {
    private static final String TAG = "cytevex--" + RecommendActivity.class.getSimpleName();
    protected CustomWebView mWebView;

    /**
     * While true, a back press finishes the activity normally; when false, the page's backPress()
     * script handles it instead. It starts true and nothing in this class changes it.
     */
    protected boolean pageErrorFlag = true;
    /**
     * Read from the "Favourable" intent extra in initData; it stays null only if that extra is
     * missing.
     */
    private Favourable favourable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        // initData must run before initWebView because it is where mWebView is looked up; loadUrl
        // then opens the Favourable's URL.
        initData();
        initWebView(mWebView, new AndroidJavaScriptObject(this), "app");
        loadUrl(favourable.getUrl());
    }

    /**
     * Asks the server for a coupon using the stored user's phone and this Favourable's id; when no
     * user is stored, it sends nothing.
     */
    private void tempHandleCoupon() {
        User user = getDBHelper().getUser();
        if (user != null) {
            //调用领取优惠券接口
            getApi().giveCouponByDay(user.getPhone(), favourable.getId(), new retrofit2.Callback<Res>() {
                @Override
                public void onResponse(Call<Res> call, Response<Res> response) {
                }

                @Override
                public void onFailure(Call<Res> call, Throwable t) {
                }
            });
        }
    }

    private void initData() {
        // getExtras() is used directly, so the intent must carry extras.
        favourable = (Favourable) getIntent().getExtras().getSerializable("Favourable");
        // Without a Favourable, the method returns before it sets the bar, the buttons or
        // mWebView.
        if (favourable == null) return;
        setDefaultBar(favourable.getTitle());
        if (favourable != null && !TextUtils.isEmpty(favourable.getShare_title()) && !TextUtils.isEmpty(favourable.getShare_text()) &&
                !TextUtils.isEmpty(favourable.getShare_img()) && !TextUtils.isEmpty(favourable.getShare_url())) {
            // The share button appears only when all four share fields are non-empty and both the
            // share URL and the image contain "http"; for example, a relative share_url gets no
            // button.
            if (favourable.getShare_url().contains("http") && favourable.getShare_img().contains("http")) {
                setRightLayout("", R.drawable.icon_share, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coupon request is sent first, then the share sheet opens.
                        tempHandleCoupon();
                        //分享
                        ShareUtils.share(favourable.getShare_title(), favourable.getShare_text(), favourable.getShare_url(), favourable.getShare_img(),
                                RecommendActivity.this);
                    }
                });
            }
        }
        // The left bar button goes through jsBackPress, so the page can intercept it just as it
        // does the hardware back key.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsBackPress();
            }
        });
        mWebView = (CustomWebView) findViewById(R.id.webView);
    }

    /**
     * Pay state shared across the async steps: signOrderInfo and SignFuelOrderCallback's
     * constructor write it, and onSuccess and handleResult read it after the pay screen returns.
     */
    private String url;
    private int type, payType;
    private String fee;
    private long fuelcardOrderId;

    /**
     * Saves the order id for handleResult, then asks the server to sign the order. payType 1 uses
     * the Alipay endpoint and any other value uses the WeChat one. A stored user is required,
     * because getUser() is used directly for the session token.
     */
    private void signOrderInfo(int type, int payType, long fuelCardOrderId, String fee) {
        this.fuelcardOrderId = fuelCardOrderId;
        if (payType == 1) { // 支付宝支付
            getApi().signFuelcardOrderAli(getDBHelper().getUser().getSessionToken(), fuelCardOrderId, new
                    SignFuelOrderCallback(type, payType, fee));
        } else { // 微信支付
            getApi().signFuelcardOrderWX(getDBHelper().getUser().getSessionToken(), fuelCardOrderId, new
                    SignFuelOrderCallback(type, payType, fee));
        }
    }

    /**
     * Turns a signed order into a launch of the matching pay screen. It keeps no copies of pay
     * type or fee and reads the activity's fields instead, so the values from the most recent
     * construction apply.
     */
    class SignFuelOrderCallback extends CallbackHandler {
        String typeStr;

        SignFuelOrderCallback(int type, int payType, String fee) {
            RecommendActivity.this.type = type;
            // type 1 becomes "FCB" and any other value becomes "FCR"; this code is sent to the pay
            // screen as "type".
            if (type == 1) {
                typeStr = "FCB";
            } else {
                typeStr = "FCR";
            }

            RecommendActivity.this.payType = payType;
            RecommendActivity.this.fee = fee;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            Bundle bundle = new Bundle();
            // Alipay needs a non-empty orderInfo string, and WeChat needs ParseHelper to build a
            // UnifiedOrderBean. In either case, the outcome comes back to onActivityResult under
            // RQ_ALIPAY or RQ_WXPAY.
            if (payType == 1) { // 支付宝
                String orderInfo = data.optString("orderInfo");
                if (!android.text.TextUtils.isEmpty(orderInfo)) {
                    bundle.putString("orderInfo", orderInfo);
                    bundle.putString("type", typeStr);
                    bundle.putString("fee", fee);
                    ARouterUtil.router(RecommendActivity.this, "/ALiPay/ALiPayActivity", bundle, RQ_ALIPAY);
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_error));
                }
            } else { // 微信支付
                UnifiedOrderBean wxOrderBean = ParseHelper.parseUnifiedOrder(data);
                if (wxOrderBean != null) {
                    bundle.putSerializable("orderInfo", wxOrderBean);
                    bundle.putString("type", typeStr);
                    bundle.putString("fee", fee);
                    ARouterUtil.router(RecommendActivity.this, "/WXPay/WXPayEntryActivity", bundle, RQ_WXPAY);
                } else {
                    ToastUtils.error(getString(R.string.toast_wx_pay_error));
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // An error reported by the server is shown with its code and message exactly as
            // received.
            ToastUtils.error("code: " + code + "  " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // A network or parsing failure shows a generic data-fetch error.
            ToastUtils.error(R.string.error_get_data);
        }

    }

    public void showLoginView() {
        // The dialog cannot be dismissed by the user. commitAllowingStateLoss avoids the exception
        // a plain commit throws once the activity state has been saved.
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Kept in a field so onDestroy can cancel the polling.
     */
    private FuelcardTask pollTask;

    /**
     * Runs only after a pay screen reports success. It sends EventRefreshFuelcard with the order
     * type, then starts a FuelcardTask for the saved order id and pay type on the application's
     * shared executor.
     */
    private void handleResult() {
        EventUtil.sendEvent(new EventRefreshFuelcard(type));
        TimeoutThreadPoolExecutor executor = BaseApplication.getInstance().getExecutor();
        pollTask = new FuelcardTask(fuelcardOrderId, payType, getApi(), getDBHelper(), executor, 0, 5, 1, TimeUnit.SECONDS);
        pollTask.start();
    }

    public void onEventMainThread(EventRefreshFuelcard event) {
        // Removing the sticky event stops it from being delivered again. The page is then told
        // paySuccess(), and the right bar button becomes a "complete" button that routes to the
        // home screen.
        EventBus.getDefault().removeStickyEvent(event);
        LogHelper.info(TAG, "轮询成功");
        mWebView.loadUrl("javascript:paySuccess()");
        setRightLayout(getString(R.string.text_complete), 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.info(TAG, "去到首页");
                ARouterUtil.router(RecommendActivity.this, "/Home/HomeNewActivity");
            }
        });
    }

    /**
     * Holds the result of the page's most recent checkLogin call.
     */
    boolean isLogin;

    public void onEventMainThread(EventLogin event) {
        // The page's finishLogin() runs only for a successful login and only when a user is now
        // stored.
        if (event.isLogin && getDBHelper().getUser() != null) {
            mWebView.loadUrl("javascript:finishLogin()");
        }
    }

    /**
     * Request code for the AndPermission camera request; the annotated getYes and getNo handlers
     * match on it.
     */
    private static final int QC_CAMERA = 20001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches first on resultCode and then on which screen returned.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == RQ_ALIPAY) { // 支付宝
                    // Alipay status codes: 2 means cancelled, 0 means paid, and anything else,
                    // including a missing extra read as -1, shows the failure toast.
                    int payStatus = data.getIntExtra("payStatus", -1);
                    if (payStatus == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payStatus == 0) { // 支付成功
                        handleResult();
                    } else { // 支付失败
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else if (requestCode == RQ_WXPAY) { // 微信
                    // WeChat status codes: 0 means paid, -2 means cancelled, and anything else,
                    // including -1 for a missing extra, fails with errorMsg appended when it is
                    // present.
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    if (payStatus == 0) {
                        handleResult();
                    } else if (payStatus == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!android.text.TextUtils.isEmpty(errorMsg)) {
                            msg = msg + "，" + errorMsg;
                        }
                        ToastUtils.error(msg);
                    }
                } else if (requestCode == PictureUtil.REQUEST_GALLERY) {
                    // For a gallery pick, the chosen image Uri goes to the crop screen with 0, 0
                    // passed as the aspect values.
                    if (data != null) {
                        Uri sourceUri = data.getData();
                        PictureUtil.beginCropWithAspect(this, sourceUri, 0, 0);
                    }
                } else if (requestCode == PictureUtil.REQUEST_CAMERA) {
                    // For the camera, the result intent is not read; the crop uses the Uri saved
                    // when the camera was launched.
                    if (uri != null && resultCode == RESULT_OK)
                        PictureUtil.beginCrop(this, uri);
                } else if (requestCode == Crop.REQUEST_CROP) {
                    handleCrop(resultCode, data);
                }
                break;
            default:
                // When a screen is cancelled or fails, a payment shows a generic failure toast,
                // while a crop still goes to handleCrop so a crop error gets reported.
                if (requestCode == RQ_ALIPAY || requestCode == RQ_WXPAY) {
                    ToastUtils.info(R.string.pay_fail);
                } else if (requestCode == Crop.REQUEST_CROP) {
                    handleCrop(resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling so it does not outlive the activity.
        if (pollTask != null)
            pollTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same path as the left bar button.
        jsBackPress();
    }

    private void jsBackPress() {
        if (pageErrorFlag) {
            super.onBackPressed();
        } else {
            mWebView.loadUrl("javascript:backPress()");
        }
    }

    /**
     * The id from the page that the upload answers to, and the camera output Uri waiting to be
     * cropped.
     */
    private String uploadPicId;
    private Uri uri;

    /**
     * Saves the page's id and offers two choices: camera at index 0, gallery otherwise. The camera
     * path checks the CAMERA permission first; if it is missing, AndPermission asks for it, and
     * getYes opens the camera once it is granted.
     */
    private void uploadPic(String id) {
        this.uploadPicId = id;
        String[] items = {getString(R.string.text_take_photo1), getString(R.string.text_from_gallery)};
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {

            @Override
            public void onItemClick(BottomListDialog dialog, int index) {
                dialog.dismiss();
                if (index == 0) {
                    // 跳转系统相机
                    if (AndPermission.hasPermission(RecommendActivity.this, Manifest.permission.CAMERA)) {
                        uri = PictureUtil.takePhotoFromCamera(RecommendActivity.this);
                    } else {
                        AndPermission.with(RecommendActivity.this).requestCode(QC_CAMERA).callback(RecommendActivity.this).permission(Manifest
                                .permission.CAMERA).send();
                    }
                } else {
                    PictureUtil.choosePhotoFromGallery(RecommendActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionYes(QC_CAMERA)
    private void getYes(List<String> grantedPermissions) {
        uri = PictureUtil.takePhotoFromCamera(this);
    }

    @PermissionNo(QC_CAMERA)
    private void getNo(List<String> deniedPermissions) {
        // A settings dialog appears only when the user has chosen never to be asked again; an
        // ordinary denial does nothing.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showDialog(getString(R.string.permission_title_permission_rationale), getString(R.string
                    .permission_message_permission_rationale2), SweetAlertDialog.NORMAL_TYPE, true, getString(R.string.permission_setting),
                    getString(R.string.permission_back), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toSettingPermissions();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });

        }
    }

    /**
     * The local path of the compressed image to upload, and the public URL built from the key
     * Qiniu returns.
     */
    private String faceImageData;
    private String picUrl;

    /**
     * Takes the cropped image, scales it down with getSmallBitmap, and rotates it by the degree
     * read from the file. It writes the result as a JPEG at quality 40 into the album directory,
     * named "small_" plus the original name, deletes the crop output and uploads the copy. A
     * failed write shows a compression error; Crop.RESULT_ERROR shows the crop library's message;
     * any other code does nothing.
     */
    public void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                String path = PictureUtil.getRealPathFromURI(RecommendActivity.this, Crop.getOutput(result));
                File f = new File(path);
                Bitmap bm = PictureUtil.getSmallBitmap(path);
                bm = PictureUtil.rotateBitmapByDegree(bm,
                        PictureUtil.getBitmapDegree(path));
                String smallPath = PictureUtil.getAlbumDir() + "/small_" + f.getName();
                FileOutputStream fos = new FileOutputStream(
                        new File(smallPath));
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                } finally {
                    // Closing in finally releases the stream even if compress throws.
                    fos.close();
                }
                PictureUtil.deleteTempFile(path);
                faceImageData = smallPath;
                upload2QiNiu();
            } catch (IOException e) {
                LogHelper.e("tag",
                        getString(R.string.text_compress_images_fail));
                ToastUtils.error(getString(R.string.text_compress_images_fail));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.error(Crop.getError(result).getMessage());
        }
    }

    /**
     * Shows a progress dialog while PictureUtil uploads faceImageData; the dialog is removed in
     * both branches. Only status 200 counts as success, and then picUrl is built from the returned
     * key and handed to the page.
     */
    public void upload2QiNiu() {
        showProgressDialog(getString(R.string.text_is_update));
        PictureUtil.upload2QiNiu(faceImageData, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info,
                                 JSONObject res) {
                if (info.statusCode == 200) {
                    removeProgressDialog();
                    picUrl = "http://qiniu.images.example/" + key;
                    jsLoadPic();
                } else {
                    removeProgressDialog();
                    ToastUtils.error(getString(R.string.text_uplaod_pic_fail));
                }
            }
        });
    }

    public void jsLoadPic() {
        // Both values are quoted with toJsString, so neither can break out of its string literal
        // in the script call.
        mWebView.loadUrl("javascript:callBackAppFun_Qiniu(" + toJsString(uploadPicId) + ", " + toJsString(picUrl) + ")");
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2).append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * Request codes that tell the two pay screens' results apart in onActivityResult.
     */
    public static final int RQ_WXPAY = 2000;
    public static final int RQ_ALIPAY = 1000;

    /**
     * Exposed to the page as "app". WebView calls these methods on its own background thread, so
     * the ones that touch views post a Runnable to mWebView.
     */
    public class AndroidJavaScriptObject extends BaseAndroidJSObject {
        public AndroidJavaScriptObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public int getActionId() {
            // Returns the Favourable's id, so it relies on initData having found a Favourable.
            return favourable.getId();
        }

        @JavascriptInterface
        public String isApp() {
            // The fixed value "1" lets the page detect that it is running inside the app.
            return "1";
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            LogHelper.info(TAG, "JavascriptInterface setTitle: " + title);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    RecommendActivity.this.setTitle(title);
                }
            });
        }

        @JavascriptInterface
        public void callAppFun_Qiniu(final String id) {
            // The page asks for a picture upload; the same id comes back in callBackAppFun_Qiniu.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    uploadPic(id);
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            LogHelper.info(TAG, "JavascriptInterface finish");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Closes with a slide-down animation instead of the default transition.
                    RecommendActivity.this.finish();
                    RecommendActivity.this.overridePendingTransition(cn.cytevex.app.commlib.R.anim.slide_up_in,
                            cn.cytevex.app.commlib.R.anim.slide_down_out);
                }
            });
        }

        @JavascriptInterface
        public boolean checkLogin() {
            LogHelper.info(TAG, "JavascriptInterface checkLogin");
            // Returns whether a user is stored; when none is, it also opens the login dialog
            // before returning false.
            isLogin = getDbHelper().getUser() != null;
            if (!isLogin) {
                showLoginView();
            }
            return isLogin;
        }

        @JavascriptInterface
        public String getCity() {
            LogHelper.info(TAG, "JavascriptInterface getCity");
            String cityName = UserLocation.getInstance().getCityName();
            // Falls back to a fixed notice text when no city name has been obtained yet.
            if (android.text.TextUtils.isEmpty(cityName)) {
                cityName = "暂未获取到位置信息";
            }
            return cityName;
        }

        /**
         * Entry point of the pay flow from the page: everything after signing runs through the
         * Retrofit callback and onActivityResult.
         */
        @JavascriptInterface
        // payType：1支付宝 其他为微信支付
        public void launchPay(int type, int payType, long fuelCardOrderId, String fee) {
            LogHelper.info(TAG, "JavascriptInterface launchPay" + type + " - " + payType + " - " +
                    fuelCardOrderId + " - " + fee);
            signOrderInfo(type, payType, fuelCardOrderId, fee);
        }

        @JavascriptInterface
        public void jumpPage(int type) { //1:跳去首页 2:跳到我的优惠券 3:跳到我的加油卡
            // Any value outside 1 to 3 is ignored.
            switch (type) {
                case 1:
                    ARouterUtil.router(RecommendActivity.this, "/Home/HomeNewActivity");
                    break;
                case 2:
                    ARouterUtil.router(RecommendActivity.this, "/MenuSetting/MyCouponActivity");
                    break;
                case 3:
                    ARouterUtil.router(RecommendActivity.this, "/MenuSetting/MyCardActivity");
                    break;
            }
        }

        @JavascriptInterface
        public void callPhone(final String phone) {
            // Asks for confirmation before AndyUtils.call dials the number the page passed in.
            showDialog(getString(R.string.notice), getString(R.string.text_about_call_service), SweetAlertDialog.NORMAL_TYPE, true,
                    getString(R.string.text_confirm), getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            AndyUtils.call(phone, RecommendActivity.this);
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
        }
    }
}
