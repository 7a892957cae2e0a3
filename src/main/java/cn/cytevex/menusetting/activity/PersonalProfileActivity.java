/*
 * Shows the signed-in user's locally stored profile read-only, lets the user switch to edit mode,
 * pick sex and age from wheel pickers, replace the portrait by camera or gallery, and save the
 * result to the server. onCreate builds the views and pickers and fills them from the database
 * user, and the action-bar right button then alternates through editOrSave between enabling the
 * fields and calling update. A new portrait is cropped, shrunk to a JPEG and uploaded in the
 * background, and the key that comes back becomes the portrait address that update sends. On a
 * successful save the server's customer record is written back to the local database and the
 * screen reloads, and an IM user-info event is posted with the edited values. The fields isEdit,
 * isUpload, key, sex and age carry state between these steps.
 */
package cn.cytevex.menusetting.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.UpdateIMUserInfoEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.dialog.bottomlist.BottomListDialog;
import cn.cytevex.ui.widget.imageview.MaterialCircularImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.soundcloud.android.crop.Crop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：修改或完善用户资料<br>
 */
@Route(path = "/MenuSetting/PersonalProfileActivity")
public class PersonalProfileActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Request codes passed to AndPermission; the annotated callbacks further down are matched to a
     * request by these values.
     */
    private static final int QR_STORAGE = 10001;                  //读取内部存储权限申请码
    private static final int QC_CAMERA = 20001;                   //相机

    private String TAG = "cytevex--" + PersonalProfileActivity.class.getSimpleName();
    private Uri uri;

    /**
     * Stored in pickType when a picker opens, because both pickers share one selection listener
     * and it must know which list the chosen index refers to.
     */
    private static final int PICK_SEX = 1;
    private static final int PICK_AGE = 2;
    /**
     * Sex code as update sends it: 1 for "男", 2 for "女", 0 otherwise. An age of 0 means unset, and
     * setData leaves the age field blank for it.
     */
    private int sex;
    private int age = 0;
    MaterialCircularImageView ivPortrait;
    LinearLayout llUpload;
    TextView tvUploadTips;
    EditText etName;
    EditText etSex;
    EditText etAge;
    EditText etPhone;
    EditText etRemark;

    private OptionsPickerView<String> agePicker;        //年龄选择器
    private OptionsPickerView<String> sexPicker;        //性别选择器
    private List<String> ageList;
    private List<String> sexList;

    /**
     * File path of the compressed portrait JPEG that upload2QiNiu sends.
     */
    private String faceImageData;
    private User user;
    private boolean isEdit;         //是否处于编辑状态
    /**
     * Upload key returned when an upload starts, reset to null if that upload fails; when it is
     * non-empty, update and the fallback save build the portrait address from it.
     */
    private String key;
    /**
     * Portrait address chosen by the last update call; updateIM reads it as well.
     */
    private String image;
    /**
     * True from a finished crop until the upload completion handler runs; editOrSave refuses to
     * save while it is set.
     */
    private boolean isUpload;
    private int pickType;

    /**
     * State for the remark emoji filter: inputAfterText holds the remark text as it was before the
     * latest edit, and resetText makes the watcher skip the change caused by its own restore.
     */
    private int cursorPos;
    private String inputAfterText;
    private boolean resetText;

    /**
     * options1 is an index into the list of whichever picker pickType names. For age the list
     * starts at 5, so index 0 gives 5 and index 20 gives 25.
     */
    OptionsPickerView.OnOptionsSelectListener listener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            if (pickType == PICK_AGE) {
                age = Integer.parseInt(ageList.get(options1));
                etAge.setText(ageList.get(options1));
            } else if (pickType == PICK_SEX) {
                etSex.setText(sexList.get(options1));
                // The sex code is the picker index itself, so the label is rebuilt from the code:
                // index 1 shows "男", 2 shows "女", and any other index shows "未知", replacing the
                // text set from sexList just above.
                sex = options1;
                if (sex == 1) {
                    etSex.setText("男");
                } else if (sex == 2) {
                    etSex.setText("女");
                } else {
                    etSex.setText("未知");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        // Resize mode shrinks the layout when the keyboard opens, so lower fields such as the
        // remark can stay in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initView must run first, because initPicker's listener and setData both use the view
        // fields it assigns.
        initView();
        initPicker();
        setData();
    }

    private void initView() {
        ivPortrait = findViewById(R.id.iv_portrait);
        llUpload = findViewById(R.id.ll_upload);
        tvUploadTips = findViewById(R.id.tv_upload_tips);
        etName = findViewById(R.id.et_name);
        etSex = findViewById(R.id.et_sex);
        etAge = findViewById(R.id.et_age);
        etPhone = findViewById(R.id.et_phone);
        etRemark = findViewById(R.id.et_remark);

        // Sex, age and the portrait are changed through onClick, which opens pickers or the photo
        // dialog rather than accepting typed input.
        etSex.setOnClickListener(this);
        ivPortrait.setOnClickListener(this);
        etAge.setOnClickListener(this);

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Takes a snapshot of the text before each user edit; a change made by the
                // watcher's own restore is skipped, so the snapshot stays as the text before the
                // emoji.
                if (!resetText) {
                    cursorPos = etRemark.getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Only insertions of two or more chars are checked, which covers emoji stored
                    // as UTF-16 surrogate pairs; a single typed char is never tested.
                    if (count >= 2) {
                        try {
                            // The new text was inserted at start and spans count chars.
                            CharSequence input = s.subSequence(start, start + count);
                            if (StringUtils.containsEmoji(input.toString())) {
                                // The flag is set before setText so that the callbacks setText
                                // triggers neither take a new snapshot nor test again; the else
                                // branch below clears the flag on that pass.
                                resetText = true;
                                ToastUtils.warning("不支持输入Emoji表情符号");
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                etRemark.setText(inputAfterText);
                                CharSequence text = etRemark.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    // Puts the caret at the end of the restored text.
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHelper.e(TAG, "onTextChanged :" + e.getMessage());
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than only the inserted part, runs it through
                // StringUtils.stringFilter, and writes the result back only when the filter
                // changed something, placing the caret at the end.
                String editable = etName.getText().toString();
                String str = StringUtils.stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    etName.setText(str);
                    //设置新的光标所在位置
                    etName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initPicker() {
        ageList = new ArrayList<>();
        // Ages 5 through 129 inclusive, 125 entries in all.
        for (int i = 5; i < 130; i++) {
            ageList.add(String.valueOf(i));
        }

        sexList = new ArrayList<>();
        // Sex labels come from a resource array; their order must match the codes the listener
        // takes from the index (1 male, 2 female).
        String[] sex = getResources().getStringArray(R.array.sex_options);
        for (String s : sex) {
            sexList.add(s);
        }

        // Both pickers are built with the same listener; pickType, set in onClick, tells it which
        // one produced the selection.
        agePicker = new OptionsPickerView.Builder(this, listener).setTitleText(getString(R.string.text_profile_pick_age)).build();
        agePicker.setPicker(ageList);
        sexPicker = new OptionsPickerView.Builder(this, listener).setTitleText(getString(R.string.text_profile_pick_sex)).build();
        sexPicker.setPicker(sexList);
    }

    /**
     * Sets up the action bar and fills the fields from the database user in display mode. It runs
     * from onCreate and again after each successful save, so its listeners are installed again
     * each time.
     */
    private void setData() {
        setDefaultBar(getString(R.string.text_walker_perfect_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, leaving asks for confirmation so that unsaved changes are not
                // dropped silently; outside edit mode it just finishes.
                if (isEdit) {
                    showDialog(getString(R.string.text_tishi),
                            "您的资料未保存，确定退出吗？",
                            SweetAlertDialog.NORMAL_TYPE, true, getString(R.string.text_confirm), getString(R.string.text_cancel),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    finish();
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                } else {
                    finish();
                }
            }
        });
        setRightLayout(getString(R.string.text_edit_profiles), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editOrSave();
            }
        });

        // With no stored user, the fields stay empty but the screen still opens read-only.
        user = getDBHelper().getUser();
        setViewsEnable(false);
        if (user != null) {
            // Portrait precedence: stored portrait address first, then the women's default image
            // for gender 2, and otherwise the men's default.
            if (!TextUtils.isEmpty(user.getPortrait())) {
                setImage(ivPortrait, user.getPortrait());
            } else if (user.getGender() != null && user.getGender() == 2) {
                ivPortrait.setImageResource(R.drawable.user_head_women);
            } else {
                ivPortrait.setImageResource(R.drawable.user_head_men);
            }

            etName.setText(user.getName());
            etPhone.setText(user.getPhone());
            if (user.getGender() != null && user.getGender() == 1) {
                etSex.setText("男");
            } else if (user.getGender() != null && user.getGender() == 2) {
                etSex.setText("女");
            } else {
                etSex.setText("未知");
            }
            // A null or 0 age leaves both the field and the age field as they were.
            if (user.getAge() != null && user.getAge() != 0) {
                etAge.setText(String.valueOf(user.getAge()));
                age = user.getAge();
            }
            etRemark.setText(user.getRemark());
        }
    }

    /**
     * The first press enters edit mode. Later presses save, but only if the name is not empty and
     * no portrait upload is still running.
     */
    private void editOrSave() {
        if (!isEdit) {
            isEdit = true;
            setViewsEnable(true);
        } else {
            if (TextUtils.isEmpty(etName.getText().toString())) {
                ToastUtils.warning(getString(R.string.text_profile_name_empty));
            } else if (isUpload) {
                ToastUtils.info(getString(R.string.text_profile_uploading));
            } else {
                update();
            }
        }
    }

    private void showSelectPortraitDialog() {   //显示展示选择相片的对话框
        final String[] items = {getString(R.string.text_take_photo1), getString(R.string.text_from_gallery)};
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                dialog.dismiss();
                if (position == 0) {
                    // The camera path needs both camera and storage permission; the returned uri
                    // is kept so that onActivityResult can crop the captured photo.
                    if (AndPermission.hasPermission(PersonalProfileActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        uri = PictureUtil.takePhotoFromCamera(PersonalProfileActivity.this);
                    } else {
                        //申请权限
                        AndPermission.with(PersonalProfileActivity.this).requestCode(QC_CAMERA).callback(PersonalProfileActivity.this)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                    }
                } else {
                    if (AndPermission.hasPermission(PersonalProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PictureUtil.choosePhotoFromGallery(PersonalProfileActivity.this);
                    } else {
                        //申请权限
                        AndPermission.with(PersonalProfileActivity.this).requestCode(QR_STORAGE).callback(PersonalProfileActivity.this)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Only forwards to the superclass; grant and denial outcomes arrive at the methods annotated
     * with QR_STORAGE and QC_CAMERA below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionYes(QR_STORAGE)
    private void getStorageYes(List<String> grantedPermissions) {
        PictureUtil.choosePhotoFromGallery(this);
    }

    /**
     * Acts only when a permission was denied with "don't ask again", offering a jump to the system
     * settings; an ordinary denial does nothing.
     */
    @PermissionNo(QR_STORAGE)
    private void getStorageNo(List<String> grantedPermissions) {
        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(this, grantedPermissions)) {
            showDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    SweetAlertDialog.NORMAL_TYPE, true, getString(R.string.permission_setting), getString(R.string.permission_back),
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

    /**
     * Camera and storage granted: start the capture and keep its uri for cropping.
     */
    @PermissionYes(QC_CAMERA)
    private void getYes(List<String> grantedPermissions) {
        uri = PictureUtil.takePhotoFromCamera(this);
    }

    @PermissionNo(QC_CAMERA)
    private void getNo(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    SweetAlertDialog.NORMAL_TYPE, true, getString(R.string.permission_setting), getString(R.string.permission_back),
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

    /**
     * Switches the fields between display and edit mode. Sex and age are never focusable in touch
     * mode, so a tap reaches onClick and opens a picker instead of the keyboard. Phone is disabled
     * in both modes, and in edit mode the keyboard opens on the name field with the caret at its
     * end.
     */
    private void setViewsEnable(boolean enable) {
        etName.setEnabled(enable);
        etName.setFocusable(enable);
        etName.setFocusableInTouchMode(enable);
        etRemark.setEnabled(enable);
        etRemark.setFocusableInTouchMode(enable);

        etPhone.setEnabled(false);
        etPhone.setFocusableInTouchMode(false);
        etAge.setFocusableInTouchMode(false);
        etSex.setFocusableInTouchMode(false);
        if (enable) { //可编辑
            setRightTextColor(R.color.theme);
            setRightText(getString(R.string.text_save));

            etName.setTextColor(getResources().getColor(R.color.black_87));
            etSex.setTextColor(getResources().getColor(R.color.black_87));
            etAge.setTextColor(getResources().getColor(R.color.black_87));
            etRemark.setTextColor(getResources().getColor(R.color.black_87));
            tvUploadTips.setVisibility(View.VISIBLE);
            etName.requestFocus();
            etName.setSelection(etName.getText().length());
            DeviceUtil.showKeyboard(etName);
        } else {
            setRightTextColor(R.color.black_87);
            etName.setTextColor(getResources().getColor(R.color.person_file_color));
            etSex.setTextColor(getResources().getColor(R.color.person_file_color));
            etAge.setTextColor(getResources().getColor(R.color.person_file_color));
            etRemark.setTextColor(getResources().getColor(R.color.person_file_color));
            tvUploadTips.setVisibility(View.INVISIBLE);
            setRightText(getString(R.string.text_edit_profiles));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: crop the picked image whenever data is present. Camera result: crop the
        // saved uri only on RESULT_OK. Crop result: handed to handleCrop.
        switch (requestCode) {
            case PictureUtil.REQUEST_GALLERY:    //选图
                if (data != null)
                    PictureUtil.beginCrop(this, data.getData());
                break;
            case PictureUtil.REQUEST_CAMERA:    //拍照
                if (uri != null && resultCode == RESULT_OK)
                    PictureUtil.beginCrop(this, uri);
                break;
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;
        }
    }

    /**
     * Turns the sex text back into a code, checks the network, picks the portrait address, sends
     * the update, and posts the IM event. The event goes out right after the request is made,
     * without waiting for the server's reply.
     */
    private void update() {
        if (user == null) {
            return;
        }
        // Example: "女" gives sex 2, while an empty field or "未知" gives 0.
        String sexStr = etSex.getText().toString();
        if (!TextUtils.isEmpty(sexStr)) {
            if (sexStr.equals("男")) {
                sex = 1;
            } else if (sexStr.equals("女")) {
                sex = 2;
            } else {
                sex = 0;
            }
        } else {
            sex = 0;
        }

        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.warning(getString(R.string.dialog_no_inter_message));
        } else {
            showProgressDialog(getString(R.string.text_is_update_profile));
            // key is non-empty only after an upload has started and its completion has not
            // reported failure; otherwise the user's existing portrait address is sent again.
            if (!TextUtils.isEmpty(key)) {
                image = "http://media.example/" + key;
            } else {
                image = user.getPortrait();
            }
            // The session token is read again from the database instead of from the cached user
            // field.
            getApi().updateUserInfo(getDBHelper().getUser().getSessionToken(), etName.getText().toString(),
                    etPhone.getText().toString(), "", image, sex, age, etRemark.getText().toString(), new UpdateCallBack());

            updateIM();
        }
    }

    /**
     * Every outcome closes the progress dialog. On success the "customer" object in the reply is
     * stored locally; if that object cannot be read, the values from the form are stored instead.
     */
    class UpdateCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_update_success));
            try {
                // A null age or gender in the reply falls back to the screen's value; for example
                // a reply without an age keeps the age picked, say 25.
                User customer = new Gson().fromJson(data.getString("customer"), User.class);
                updateDBUser(customer.getPortrait(), customer.getName(), customer.getRemark(),
                        customer.getAge() != null ? customer.getAge() : age,
                        customer.getGender() != null ? customer.getGender() : sex);
            } catch (JSONException e) {
                e.printStackTrace();
                // This fallback does not call setData, so the fields are not reloaded from the
                // database, though display mode is restored.
                updateDBUser();
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_update_fail));
        }
    }

    /**
     * Builds a separate User holding only the edited fields for the event; the database user is
     * not changed here.
     */
    private void updateIM() {
        User user = new User();
        user.setPortrait(image);
        user.setName(etName.getText().toString());
        user.setRemark(etRemark.getText().toString());
        user.setAge(age);
        user.setGender(sex);

        //通知更新 IM 用户信息
        EventUtil.sendEvent(new UpdateIMUserInfoEvent(user));
    }

    /**
     * All three taps are ignored unless in edit mode; the keyboard is hidden because the picker
     * covers the lower screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_portrait) {
            if (isEdit) {
                showSelectPortraitDialog();
            }
        } else if (v.getId() == R.id.et_sex) {
            if (isEdit) {
                pickType = PICK_SEX;
                sexPicker.show();
                DeviceUtil.hideKeyboard(v);
            }
        } else if (v.getId() == R.id.et_age) {
            if (isEdit) {
                pickType = PICK_AGE;
                agePicker.show();
                DeviceUtil.hideKeyboard(v);
            }
        }
    }

    /**
     * Writes the server's values into the database user, leaves edit mode and then calls setData,
     * so the screen shows what was stored.
     */
    private void updateDBUser(String portrait, String name, String remark, int age, int sex) {
        User user = getDBHelper().getUser();
        user.setPortrait(portrait);
        user.setName(name);
        user.setRemark(remark);
        user.setAge(age);
        user.setGender(sex);
        getDBHelper().updateUser(user);
        isEdit = false;
        setViewsEnable(false);
        setData();
    }

    /**
     * Used when the reply cannot be read. The portrait changes only if an upload key is set;
     * otherwise the stored portrait stays as it was.
     */
    private void updateDBUser() {
        User user = getDBHelper().getUser();
        if (!TextUtils.isEmpty(key)) {
            user.setPortrait("http://media.example/" + key);
        }
        user.setName(etName.getText().toString());
        user.setRemark(etRemark.getText().toString());
        user.setAge(age);
        user.setGender(sex);
        getDBHelper().updateUser(user);
        isEdit = false;
        setViewsEnable(false);
    }

    /**
     * On RESULT_OK: resolves the cropped file's path, decodes a reduced bitmap, rotates it by the
     * file's recorded angle, saves it as JPEG quality 40 in the album folder as "small_" plus the
     * original name, shows it, deletes the cropped file, and starts the upload. An IOException is
     * only logged; a crop error is shown as a toast.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                String path = PictureUtil.getRealPathFromURI(this, Crop.getOutput(result));
                File f = new File(path);

                Bitmap bm = PictureUtil.getSmallBitmap(path);
                bm = PictureUtil.rotateBitmapByDegree(bm, PictureUtil.getBitmapDegree(path));
                String smallPath = PictureUtil.getAlbumDir() + "/" + "small_" + f.getName();
                FileOutputStream out = new FileOutputStream(new File(smallPath));
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, out);
                } finally {
                    out.close();
                }
                ivPortrait.setImageBitmap(bm);
                //删除临时文件
                PictureUtil.deleteTempFile(path);
                faceImageData = smallPath;
                // Set before the upload starts, so a save attempt in the meantime is refused by
                // editOrSave.
                isUpload = true;
                llUpload.setVisibility(View.VISIBLE);
                upload2QiNiu();
            } catch (IOException e) {
                LogHelper.warn("PersonalProfileActivity", getString(R.string.text_compress_images_fail));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.error(Crop.getError(result).getMessage());
        }
    }

    /**
     * The field key takes the value the upload helper returns as soon as the upload starts. The
     * completion handler clears the busy state; on failure it drops the key and restores the
     * stored portrait, or the not-logged-in image when there is none.
     */
    public void upload2QiNiu() {
        key = PictureUtil.upload2QiNiu(faceImageData, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                isUpload = false;
                llUpload.setVisibility(View.GONE);
                if (!info.isOK()) {
                    // Written with the class prefix because the handler's key parameter hides the
                    // field.
                    PersonalProfileActivity.this.key = null;
                    if (!TextUtils.isEmpty(user.getPortrait())) {
                        setImage(ivPortrait, user.getPortrait());
                    } else {
                        ivPortrait.setImageResource(R.drawable.not_logged_in);
                    }
                    ToastUtils.error(getString(R.string.text_uplaod_photo_fail));
                }
            }
        });
    }
}
