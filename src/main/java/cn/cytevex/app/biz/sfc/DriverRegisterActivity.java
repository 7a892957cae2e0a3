/*
 * Hosts a web page and lets it get a photo through the app: page script calls callAppFun_Qiniu
 * with an id, the user takes or picks a picture, and the picture is cropped, recompressed to a
 * small JPEG and uploaded. The resulting URL goes back, with the same id, to the page's
 * callBackAppFun_Qiniu. The steps are linked only through activity fields: id and uri are set
 * before the chooser or camera starts, faceImageData carries the compressed path to the upload,
 * and picUrl carries the URL to the callback. A second request started before the first finishes
 * overwrites these fields.
 */
package cn.cytevex.app.biz.sfc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.dialog.bottomlist.BottomListDialog;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.soundcloud.android.crop.Crop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 车主认证页
 * </pre>
 */
public class DriverRegisterActivity extends BaseWebViewActivity {

    public final static String TAG = DriverRegisterActivity.class.getSimpleName();
    @Bind(R.id.webView)
    protected CustomWebView mWebView;

    /**
     * Request code that ties the camera permission request in uploadPic to the getYes and getNo
     * handlers annotated with it.
     */
    private static final int QC_CAMERA = 20001;
    /**
     * Target of the camera capture, kept because the REQUEST_CAMERA result starts the crop from
     * this URI rather than from the returned intent.
     */
    private Uri uri;
    /**
     * Path of the compressed JPEG; handleCrop sets it just before upload2QiNiu reads it.
     */
    private String faceImageData;
    /**
     * Id received from the page, passed back unchanged as the first argument of
     * callBackAppFun_Qiniu.
     */
    private String id;
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        // Binding must come after setContentView because the binder looks up R.id.webView in the
        // inflated layout, and mWebView is used on the next lines.
        ButterKnife.bind(this);
        setDefaultBar("车主认证");

        initWebView(mWebView, new AndroidJavaScripObject(this), "app");
        loadUrl(ServerApiUrl.getDriverRegisterStepUrl());
    }

    /**
     * Reads the stored user's id through the database helper and returns it as text, so an id of
     * 42 becomes "42".
     */
    private String getLoggedInUserId() {
        return String.valueOf(getDBHelper().getUser().getId());
    }

    /**
     * Saves id for the later callback, then shows a two-item chooser where position 0 is the
     * camera and any other position is the gallery; the results come back in onActivityResult.
     */
    private void uploadPic(String id) {
        this.id = id;
        String[] items = {getString(R.string.text_take_photo1), getString(R.string.text_from_gallery)};
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                dialog.dismiss();
                //0拍照 1 相册
                if (position == 0) {
                    // If the camera permission is already held, capture starts at once; otherwise
                    // AndPermission asks for it, and getYes starts the capture after it is
                    // granted.
                    if (AndPermission.hasPermission(DriverRegisterActivity.this, Manifest.permission.CAMERA)) {
                        uri = PictureUtil.takePhotoFromCamera(DriverRegisterActivity.this);
                    } else {
                        AndPermission.with(DriverRegisterActivity.this)
                                .requestCode(QC_CAMERA)
                                .callback(DriverRegisterActivity.this)
                                .permission(Manifest.permission.CAMERA)
                                .send();
                    }
                } else {
                    PictureUtil.choosePhotoFromGallery(DriverRegisterActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionYes(QC_CAMERA)
    private void getYes(List<String> grantedPermissions) {
        // Same capture as the granted path in uploadPic, so uri is also set when the permission
        // arrives late.
        uri = PictureUtil.takePhotoFromCamera(DriverRegisterActivity.this);

    }

    @PermissionNo(QC_CAMERA)
    private void getNo(List<String> deniedPermissions) {
        // The settings dialog appears only when the permission is permanently refused; after a
        // plain denial nothing further happens.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2), 0,
                    true, getString(R.string.permission_setting), getString(R.string.permission_back),
                    new SweetAlertDialog.OnSweetClickListener() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three picture sources lead to the crop, and only the Crop.REQUEST_CROP result moves
        // on to compression and upload.
        switch (requestCode) {
            case PictureUtil.REQUEST_GALLERY:
                // A cancelled gallery pick returns null data, which this check skips.
                if (data != null) {
                    PictureUtil.beginCropWithAspect(this, data.getData(), 0, 0);
                }
                break;
            case PictureUtil.REQUEST_CAMERA:
                // 用拍照后返回的uri进行裁剪
                if (uri != null && resultCode == RESULT_OK) {
                    PictureUtil.beginCropWithAspect(this, uri, 0, 0);
                }
                break;
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;
        }
    }

    /**
     * Turns the cropped image into a small JPEG and starts the upload; any other result code, such
     * as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                // Resolves the crop output to a file path; that file is deleted below once its
                // compressed copy is written.
                String imagePath = PictureUtil.getRealPathFromURI(this, Crop.getOutput(result));
                File videoFile = new File(imagePath);
                Bitmap bm = PictureUtil.getSmallBitmap(imagePath);
                // The downscaled bitmap is turned by the angle getBitmapDegree reports for the
                // file before it is re-encoded.
                bm = PictureUtil.rotateBitmapByDegree(bm, PictureUtil.getBitmapDegree(imagePath));
                // The copy goes into the album directory with a small_ prefix, so crop.jpg becomes
                // small_crop.jpg.
                String compressPath = PictureUtil.getAlbumDir() + "/small_" + videoFile.getName();
                FileOutputStream fos = new FileOutputStream(new File(compressPath));
                try {
                    // JPEG quality 40 keeps the upload small, and the finally block closes the
                    // stream even if compress throws.
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                } finally {
                    fos.close();
                }

                //删除临时文件
                PictureUtil.deleteTempFile(imagePath);

                //压缩后路径
                faceImageData = compressPath;
                // The upload starts only after the file is fully written and closed.
                upload2QiNiu();
            } catch (IOException e) {
                LogHelper.e(TAG, getString(R.string.text_compress_images_fail));
                ToastUtils.error(getString(R.string.text_compress_images_fail));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.error(Crop.getError(result).getMessage());
        }
    }


    /**
     * Shows a progress dialog, uploads faceImageData and handles the result in the completion
     * callback, where both branches remove the dialog.
     */
    public void upload2QiNiu() {
        showProgressDialog(getString(R.string.text_is_update));
        PictureUtil.upload2QiNiu(faceImageData, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only status 200 counts as success; the public URL is the fixed host prefix
                // followed by the returned key.
                if (info.statusCode == 200) {
                    removeProgressDialog();
                    picUrl = "http://files.cdn.example/" + key;
                    jsLoadPic();
                } else {
                    removeProgressDialog();
                    ToastUtils.error(getString(R.string.text_uplaod_pic_fail));
                }
            }
        });
    }

    /**
     * Runs the page function callBackAppFun_Qiniu with the saved id and the uploaded URL, each
     * turned into a JavaScript string literal.
     */
    private void jsLoadPic() {
        mWebView.loadUrl("javascript:callBackAppFun_Qiniu(" + toJsString(id) + ", " + toJsString(picUrl) + ")");
    }

    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {

        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        @Override
        public String getCustomerId() {
            return DriverRegisterActivity.this.getLoggedInUserId();
        }

        @JavascriptInterface
        public void callAppFun_Qiniu(final String id) {
            // Because the call arrives off the UI thread, the dialog work is posted to the UI
            // thread through the view.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    DriverRegisterActivity.this.uploadPic(id);
                }
            });
        }

        @JavascriptInterface
        @Override
        public String isApp() {
            // The page receives the string "1" rather than a boolean.
            return "1";
        }
    }

}
