/*
 * Collects a feedback submission: the user picks one category from a grid, types text with emoji
 * insertions rolled back, and may attach up to two photos. Tapping a photo slot records it in iv
 * and ivId, then opens the camera (after a camera-permission check) or the gallery.
 * onActivityResult sends either result into a crop step, and handleCrop compresses the crop and
 * uploads it, storing a URL built from the returned key in pic1 or pic2. On submit, the category,
 * trimmed text and joined picture URLs go to getApi().commitOpinion, and OpinionCallback closes
 * the screen on success.
 */
package cn.cytevex.menusetting.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.OpinionAdapter;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.dialog.bottomlist.BottomListDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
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
 * @ClassName: OpinionActivity
 * @Description: 意见反馈
 */
@Route(path = "/MenuSetting/OpinionActivity")
public class OpinionActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Tag for the LogHelper.e call in the text watcher.
     */
    private String TAG = "cytevex--" + OpinionActivity.class.getSimpleName();

    protected OpinionAdapter adapter;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int SELECT_PIC = 1;//打开相册
    private static final int QC_CAMERA = 20001;//相机权限请求
    /**
     * Only used in the counter label built in afterTextChanged, e.g. "12/300字".
     */
    private final int etLength = 300;
    GridView gridView;
    EditText etOpinion;
    TextView tvLimit, opinionCommit;
    /**
     * Uploaded picture URLs for the two slots; an empty string means that slot has nothing
     * uploaded, and getImgData joins the non-empty ones.
     */
    private String pic1 = "";
    private String pic2 = "";
    /**
     * Set just before the watcher restores text with setText, so the callbacks that call triggers
     * neither re-check for emoji nor overwrite the saved text; onTextChanged clears it again.
     */
    private boolean resetText;
    /**
     * Text as it was before the latest edit, captured in beforeTextChanged and put back when an
     * emoji is inserted.
     */
    private String inputAfterText;
    private int cursorPos;

    ImageView ivPic1, ivPic2;
    /**
     * Slot chosen by the last tap, set in onClick before the picker dialog opens.
     */
    private int ivId;
    private ImageView iv;
    protected User user;
    /**
     * Camera output location from takePhotoFromCamera, read when the REQUEST_CAMERA result
     * arrives.
     */
    protected Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ButterKnife.bind(this);
        initView();
        // The loaded user supplies the session token, id and phone sent with the feedback.
        initUserData();
    }

    private void initView() {
        setDefaultBar(R.string.text_opinion);
        gridView = (GridView) findViewById(R.id.gridView);
        etOpinion = (EditText) findViewById(R.id.et_opinion);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        ivPic1 = (ImageView) findViewById(R.id.iv_pic1);
        ivPic2 = (ImageView) findViewById(R.id.iv_pic2);
        opinionCommit = (TextView) findViewById(R.id.opinion_commit);
        ivPic1.setOnClickListener(this);
        ivPic2.setOnClickListener(this);
        opinionCommit.setOnClickListener(this);
        // gridView的数据源
        String mVals[] = getResources().getStringArray(R.array.text_opinions);
        // The adapter keeps the selected category index, which onClick reads at submit time.
        adapter = new OpinionAdapter(mVals, this);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only one category is kept; a later tap replaces the earlier choice.
                adapter.setPosition(position);
            }
        });
        etOpinion.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This call comes from the restoring setText below; consume the flag and skip the
                // check.
                if (resetText) {
                    resetText = false;
                } else {
                    // Single-character inserts are never checked, so typed letters pass without
                    // the emoji test.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        try {
                            // The newly inserted text begins at start. For example, with 2 chars
                            // inserted at 5, it reads subSequence(5, 7).
                            CharSequence input = s.subSequence(start, start + count);
                            if (StringUtils.containsEmoji(input.toString())) {
                                resetText = true;
                                ToastUtils.warning("不支持输入Emoji表情符号");
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                etOpinion.setText(inputAfterText);
                                CharSequence text = etOpinion.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    // Places the cursor at the end of the restored text rather
                                    // than where setText leaves it.
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHelper.e(TAG, "onTextChanged :" + e.getMessage());
                        }
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // During a restore the snapshot is left alone, so it still holds the text from
                // before the emoji.
                if (!resetText) {
                    cursorPos = etOpinion.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            public void afterTextChanged(Editable s) {

                // Length counts UTF-16 chars of the whole field, not just the latest edit.
                int length = etOpinion.getText().toString().length();

                // Logged on every change, restorations included, with the full current text and a
                // millisecond timestamp as a string.
                Tracker.instance(OpinionActivity.this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + ""
                        , "enter_report", "输入举报意见", s.toString()));

                // E.g. 42 chars gives "42/300字".
                tvLimit.setText(length + "/" + etLength + "字");
            }
        });

    }

    private void initUserData() {
        user = getDBHelper().getUser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionYes(QC_CAMERA)
    private void getYes(List<String> grantedPermissions) {
        // Same call as the already-granted branch in onClick; the returned uri is needed later to
        // crop the photo.
        uri = PictureUtil.takePhotoFromCamera(this);
    }

    @PermissionNo(QC_CAMERA)
    private void getNo(List<String> deniedPermissions) {
        // Only a permanent denial shows the dialog pointing to settings; an ordinary denial ends
        // silently.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showDialog(getString(R.string.permission_title_permission_rationale)
                    , getString(R.string.permission_message_permission_rationale2)
                    , SweetAlertDialog.NORMAL_TYPE, true, getString(R.string.permission_setting)
                    , getString(R.string.permission_back)
                    , new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            OpinionActivity.this.toSettingPermissions();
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
     * 处理裁切的图片
     */
    private void handleCrop(int resultCode, Intent result) {
        // Flow: resolve the cropped file, decode a reduced bitmap, rotate it, write a compressed
        // copy, delete the crop, then upload the copy.
        if (resultCode == RESULT_OK) {
            FileOutputStream fos;
            try {
                String path = PictureUtil.getRealPathFromURI(this, Crop.getOutput(result));
                File f = new File(path);
                Bitmap b = PictureUtil.getSmallBitmap(path);
                // Rotates by the angle PictureUtil.getBitmapDegree reports for the file, so the
                // copy shows upright.
                b = PictureUtil.rotateBitmapByDegree(b, PictureUtil.getBitmapDegree(path));
                // E.g. a crop named x.jpg becomes <album dir>/small_x.jpg.
                String smallPath = PictureUtil.getAlbumDir() + "/small_" + f.getName();
                fos = new FileOutputStream(new File(smallPath));
                // JPEG quality 40 keeps the uploaded file small.
                b.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                fos.close();
                // The crop is deleted only after the copy is written; the upload and the later
                // preview both read the small copy.
                PictureUtil.deleteTempFile(path);
                upload2QiNiu(smallPath);
            } catch (IOException e) {
                // On an I/O failure only a warning is logged; the slot keeps its image and nothing
                // is uploaded.
                LogHelper.warn("OpinionActivity", getString(R.string.text_compress_images_fail));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A cancelled crop matches neither branch and is ignored.
            ToastUtils.error(Crop.getError(result).getMessage());
        }
    }

    /**
     * iv and ivId are fields set when an image slot is tapped. The result goes to the slot that
     * was tapped when the upload started.
     */
    private void upload2QiNiu(final String filePath) {
        final ImageView iv = this.iv;
        final int ivId = this.ivId;
        showUploadAnim(iv);
        PictureUtil.upload2QiNiu(filePath, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only status 200 counts as success; the animation is stopped in both branches.
                if (info.statusCode == 200) {
                    closeUploadAnim(iv);
                    // ivId picks the field; uploading again to the same slot replaces its earlier
                    // URL.
                    if (ivId == R.id.iv_pic1) {
                        ivPic1.setImageBitmap(PictureUtil.getSmallBitmap(filePath));
                        pic1 = "http://images.example/" + key;
                    } else if (ivId == R.id.iv_pic2) {
                        ivPic2.setImageBitmap(PictureUtil.getSmallBitmap(filePath));
                        pic2 = "http://images.example/" + key;
                    }

                } else {
                    closeUploadAnim(iv);
                    // On failure the slot shows the placeholder again, while pic1 or pic2 keeps
                    // any earlier value.
                    iv.setImageResource(R.drawable.idea_pic_photo);
                    ToastUtils.error(getString(R.string.text_uplaod_pic_fail));
                }

            }
        });
    }


    private void showUploadAnim(ImageView view) {
        if (view != null) {
            view.setImageResource(R.drawable.loading);
            // 设置RotateAnimation相关属性
            RotateAnimation ra = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            ra.setInterpolator(new LinearInterpolator());
            // Spins until closeUploadAnim clears it in the upload callback; 800 ms per turn.
            ra.setRepeatCount(RotateAnimation.INFINITE);
            ra.setDuration(800);
            view.startAnimation(ra);// 开始动画
        }
    }

    private void closeUploadAnim(ImageView view) {
        view.clearAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PIC: //打开相册
                // A cancelled or empty pick leaves the slot as it was.
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                PictureUtil.beginCropWithAspect(this, data.getData(), 0, 0);
                break;
            // The camera result arrives under PictureUtil.REQUEST_CAMERA. It needs the uri stored when
            // takePhotoFromCamera was called.
            case PictureUtil.REQUEST_CAMERA: // 调用系统相机
                // A null uri means no camera shot was started, so there is nothing to crop.
                if (uri != null && resultCode == RESULT_OK) {
                    PictureUtil.beginCrop(this, uri);
                }
                break;
            case Crop.REQUEST_CROP:
                // Crops from both the gallery and the camera end up here.
                handleCrop(resultCode, data);
                break;
            default:
                break;

        }
    }

    /**
     * E.g. "a" and "b" give "a,b"; only pic2 = "b" gives "b"; neither gives "".
     */
    private String getImgData() {
        if (!TextUtils.isEmpty(pic1) && !TextUtils.isEmpty(pic2)) {
            return pic1 + "," + pic2;
        } else if (TextUtils.isEmpty(pic1) && TextUtils.isEmpty(pic2)) {
            return "";
        } else if (!TextUtils.isEmpty(pic1)) {
            return pic1;
        } else if (!TextUtils.isEmpty(pic2)) {
            return pic2;
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.opinion_commit) {
            // The adapter index is shifted by one: -1 becomes 0 and is rejected, while index 0 is
            // sent as 1.
            int position = adapter.getPosition() + 1;
            if (position == 0) {
                ToastUtils.warning(getText(R.string.text_choose_opinion_tag));
                return;
            }
            // Trimmed first, so text of only spaces counts as empty.
            String text = etOpinion.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.warning(getText(R.string.text_write_opinion_text));
                return;
            }
            // The progress dialog is removed in each OpinionCallback branch.
            showProgressDialog(getString(R.string.text_is_submit));
            getApi().commitOpinion(user.getSessionToken(), user.getId(), user.getPhone(), position, 1, text, getImgData(), "",
                    new OpinionCallback());

        } else if (v.getId() == R.id.iv_pic1 || v.getId() == R.id.iv_pic2) {
            // The slot is recorded before the dialog so the later crop and upload target it.
            ivId = v.getId();
            iv = (ImageView) v;
            String[] items = new String[]{getString(R.string.text_take_photo1), getString(R.string.text_from_gallery)};
            BottomListDialog dialog = new BottomListDialog(this);
            dialog.setItems(items);
            dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(BottomListDialog dialog, int index) {
                    dialog.dismiss();
                    // Index 0 is the take-photo item, the first entry in items.
                    if (index == 0) {
                        // 检查拍照权限
                        if (AndPermission.hasPermission(OpinionActivity.this, Manifest.permission.CAMERA)) {
                            uri = PictureUtil.takePhotoFromCamera(OpinionActivity.this);
                        } else {
                            // The outcome arrives in getYes or getNo through the QC_CAMERA code.
                            AndPermission.with(OpinionActivity.this).requestCode(QC_CAMERA).callback(OpinionActivity.this).permission(Manifest.permission.CAMERA).send();
                        }
                    } else {
                        // Any image MIME type can be picked; the result returns under SELECT_PIC.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");//相片类型
                        startActivityForResult(intent, SELECT_PIC);
                    }
                }
            });
            dialog.show();

        }
    }

    class OpinionCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_submit_success));
            // Only success closes the screen; on errors the typed text and pictures stay for
            // another try.
            finish();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_submit_fail));
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            // The server message is shown as it is.
            ToastUtils.error(msg);
        }
    }


}
