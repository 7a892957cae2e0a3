/*
 * Lets the user choose the passenger's name and phone for a chartered ride booked for someone
 * else, and returns them to the calling activity. The fields can be typed, filled by tapping a
 * history entry in the radio group, or filled from the phone book through TelephoneBookActivity
 * once READ_CONTACTS is granted. The four From flags are shared between the fill paths and the
 * text watchers, so programmatic fills are not tracked as typed input. Confirm validates the phone
 * and sets the result; the clear button deletes the server-side history list.
 */
package cn.cytevex.app.biz.wyc;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.leg.work.models.HistoryContact;
import cn.cytevex.app.models.Contact;
import cn.cytevex.app.models.PassengerInfo;
import cn.cytevex.app.utils.ContactUtils;
import cn.cytevex.app.widget.TaxiContactRadioGroup;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.edittext.ClearEditText;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 包车 选择联系人
 */
public class WycInputContactActivity extends ActionBarActivity implements TaxiContactRadioGroup.ContactOnItemClickListener {
    /**
     * Request code for TelephoneBookActivity; onActivityResult reads the picked contact only for
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_FLAG = 28108; //通讯录选择请求码
    /**
     * Extra key under which the picked Contact is read back from the phone-book result.
     */
    public static final String CONTACT_KEY = "CONTACT_KEY";
    @Bind(R.id.et_name)
    ClearEditText etName;
    @Bind(R.id.et_phone)
    ClearEditText etPhone;
    @Bind(R.id.rg_taxi_contact)
    TaxiContactRadioGroup taxiContactRadioGroup;
    @Bind(R.id.btn_clear_taxi_link_person)
    TextView btnClearTaxiLinkPerson;
    /***
     * 读通讯录权限请求码
     */
    private static final int REQUEST_CODE_CONTACTS = 10102;
    /**
     * 历史联系人
     */
    private List<HistoryContact> historyContactList = new ArrayList<>();
    /**
     * Set just before a programmatic setText from the phone book or history; the name watcher
     * clears both on the next change and skips tracking for it. The phone pair below works the
     * same way for the phone watcher.
     */
    boolean nameFromContact;
    boolean nameFromHistory;
    boolean phoneFromContact;
    boolean phoneFromHistory;

    /**
     * Views must be bound before initContactData and the prefill use them. The watchers are
     * installed before the PASSENGERINFO_KEY prefill while all flags are false, so the prefilled
     * text passes through them as if typed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyc_input_contact);
        ButterKnife.bind(this);
        setDefaultBar("帮人叫车");
        setRightTextColor(R.color.theme);
        setRightLayout(getString(R.string.confirm), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClick();
            }
        });
        initContactData();
        final User user = getDBHelper().getUser();
        getHistory(user);
        //获取 老的数据，方便显示的便捷修改
        PassengerInfo info = (PassengerInfo) getIntent().getParcelableExtra("PASSENGERINFO_KEY");
        if (info != null) {
            if (!TextUtils.isEmpty(info.getName())) {
                etName.setText(info.getName());
            }
            if (!TextUtils.isEmpty(info.getPhone())) {
                etPhone.setText(info.getPhone());
            }
        }
    }

    /***
     * 联系人 初始化
     */
    private void initContactData() {
        // Registers this activity for history taps and attaches the name and phone watchers that
        // filter and track input.
        taxiContactRadioGroup.setOnItemClickListener(this);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the text through StringUtils.stringFilter; when that changes it, the field
                // is reset to the filtered text with the cursor at the end, which fires this
                // watcher once more for the new text.
                String speakStr = etName.getText().toString();
                String speakStrResult = StringUtils.stringFilter(speakStr);
                if (!speakStr.equals(speakStrResult)) {
                    etName.setText(speakStrResult);
                    etName.setSelection(speakStrResult.length());
                }
                // A true flag means this change came from a contact or history fill: both flags
                // are consumed and no event is sent; otherwise the typed name is tracked on every
                // change.
                if (nameFromContact || nameFromHistory) {
                    nameFromContact = false;
                    nameFromHistory = false;
                } else {
                    Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "enter_chartered_passager_name", "输入包车乘车人姓名", etName.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneFromContact || phoneFromHistory) {
                    phoneFromContact = false;
                    phoneFromHistory = false;
                } else {
                    // Non-digits are stripped before the length test, so "138 1234 5678" becomes
                    // 13812345678 and, at 11 digits, is tracked; shorter or longer input sends
                    // nothing.
                    String fixStr = etPhone.getText().toString().trim().replaceAll("[^\\d]", "");
                    if (fixStr.length() == 11) {
                        Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "enter_chartered_passager_phone", "输入包车乘车人手机", etPhone.getText().toString()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /***
     * 获取 历史联系人
     */
    private void getHistory(final User user) {
        // Does nothing without a stored user. On success the list is rebuilt from scratch: an
        // entry named "自己" with the user's own phone comes first, then the server's passengers,
        // and the radio group's views are removed and recreated from that list.
        if (user != null) {
            getApi().queryHisPassengers(user.getSessionToken(), user.getPhone(), new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    List<HistoryContact> arrayList = ParseHelper.parseModeList(data, "passengers",
                            HistoryContact.class);
                    if (arrayList.size() >= 0) {
                        historyContactList.clear();
                        historyContactList.add(new HistoryContact("自己", user.getPhone()));
                        historyContactList.addAll(arrayList);
                        taxiContactRadioGroup.removeAllViews();
                        taxiContactRadioGroup.initView(WycInputContactActivity.this, historyContactList);
                    }
                    // The clear button is made visible only when the server returned at least one
                    // passenger.
                    if (arrayList.size() >= 1) {
                        btnClearTaxiLinkPerson.setVisibility(View.VISIBLE);
                    }

                }

                // A server error shows its message; onFailure only removes the dialog, leaving the
                // group as it was.
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.error(msg);
                    removeProgressDialog();
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    removeProgressDialog();
                }
            });
        }

    }

    /***
     * 通讯录goContacts
     */
    @OnClick(R.id.wyc_go_contacts_btn)
    public void goTelephoneBook(View view) {
        // With READ_CONTACTS already granted the phone book opens at once; otherwise AndPermission
        // asks under REQUEST_CODE_CONTACTS and, through callback(this), later calls getYes or
        // getNo, which carry that code.
        if (AndPermission.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            LogHelper.info("devtag", "goTelephoneBook Permission has");
            goTelephoneBook();
        } else {
            LogHelper.info("devtag", "Permission send");
            AndPermission.with(this).requestCode(REQUEST_CODE_CONTACTS).callback(this).permission(Manifest.permission.READ_CONTACTS).send();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flags are set before the two setText calls so the watchers treat the fill as
        // picked, not typed; the name is filtered and the phone trimmed before they go into the
        // fields.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FLAG) {
            Contact contactMode = data.getParcelableExtra(WycInputContactActivity.CONTACT_KEY);
            nameFromContact = true;
            phoneFromContact = true;
            etName.setText(StringUtils.stringFilter(contactMode.getName()));
            etPhone.setText(contactMode.getPhoneNumber().trim());
            Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "select_passager_from_address_book", "选择通讯录联系人", contactMode.getName() + "-" + contactMode.getPhoneNumber().trim()));

        }
    }

    /**
     * 请求 拒绝权限代理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 同意授权
     */
    @PermissionYes(REQUEST_CODE_CONTACTS)
    private void getYes(@NonNull List<String> grantedPermissions) {
        // Runs once the contacts permission asked for in goTelephoneBook(View) is granted, and
        // continues to the phone book.
        LogHelper.info("devtag", "PermissionYes");
        goTelephoneBook();
    }

    /***
     * 进入通讯录
     */
    private void goTelephoneBook() {
        // Loads the device contacts through ContactUtils and passes them as the "key" list to
        // TelephoneBookActivity; a null list shows a hint toast instead and nothing is started.
        ArrayList<Contact> al = ContactUtils.getContacts(this);
        if (al != null) {
            Intent intent = new Intent(WycInputContactActivity.this, TelephoneBookActivity.class);
            intent.putParcelableArrayListExtra("key", al);
            startActivityForResult(intent, REQUEST_CODE_FLAG);
            Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "select_chartered_from_address_book", "选择通讯录包车", ""));
        } else {
            ToastUtils.info("请检查手机通讯录和系统权限管理");
        }
    }

    /**
     * 拒绝授权
     */
    @PermissionNo(REQUEST_CODE_CONTACTS)
    private void getNo(@NonNull List<String> deniedPermissions) {
        // A dialog appears only for a permanent denial: its first button opens the permission
        // settings, its second just closes it. An ordinary denial only logs.
        LogHelper.info("devtag", "PermissionNo");
        // 用户是否勾选了不再提示并且拒绝了权限，如果选择了不再提示并拒绝了授权，则需要提示用户到设置中心打开授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showDialog(
                    getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    0,
                    true,
                    getString(R.string.permission_setting),
                    getString(R.string.permission_back),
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
     * 确认 数据上报
     */
    private void confirmClick() {
        // The phone is reduced to its digits first; it must be non-empty and exactly 11 digits
        // long, and each failure shows its own toast and keeps the screen open.
        String name = etName.getText().toString().trim();
        String fixStr = etPhone.getText().toString().trim().replaceAll("[^\\d]", "");
        if (TextUtils.isEmpty(fixStr)) {
            ToastUtils.error(R.string.toast_taxi_input_must_contact_phone);
        }
        //电话长度 不为11
        else if (fixStr.length() != 11) {
            ToastUtils.error(R.string.toast_taxi_input_must_11_phone);
        } else {
            // An empty name or the "自己" label is replaced by the last four digits: for
            // 13812345678, substring(7, 11) gives "5678". The 11-digit check above guarantees
            // these indexes exist.
            if (TextUtils.isEmpty(name) || "自己".equals(name)) {
                name = fixStr.substring(7, 11);
            }
            Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "confirm_chartered_help_call", "确认包车帮人叫车", name + "-" + fixStr));
            // The caller receives the name and the digits-only phone under "name" and "phone".
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("phone", fixStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /***
     * 选择联系人
     */
    @Override
    public void OnItemClick(HistoryContact contactMode) {
        // History taps set both flags before filling so the watchers skip tracking; the entry's
        // name is filtered like typed text, while the phone is set as stored.
        nameFromHistory = true;
        phoneFromHistory = true;
        etName.setText(StringUtils.stringFilter(contactMode.getName()));
        etPhone.setText(contactMode.getPhone());
        Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "select_chartered_history_record", "选择包车历史记录联系方式", contactMode.getName() + "-" + contactMode.getPhone()));
    }

    /***
     * 清空联系人
     */
    @OnClick(R.id.btn_clear_taxi_link_person)
    void clearLinkPerson() {
        // Reads the stored user and hands it to delHistory, which does nothing when it is null.
        User user = getDBHelper().getUser();
        delHistory(user);
    }


    /***
     * 删除历史联系人
     */
    private void delHistory(final User user) {
        // Shows a progress dialog and calls clearHisPassengers; each of the three callbacks
        // removes it again.
        if (user != null) {
            showProgressDialog("删除中...");
            getApi().clearHisPassengers(user.getSessionToken(), user.getPhone(), new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    // After a successful delete the clear button is hidden and the group is
                    // rebuilt with only the "自己" entry for the user's phone.
                    btnClearTaxiLinkPerson.setVisibility(View.GONE);
                    taxiContactRadioGroup.removeAllViews();
                    taxiContactRadioGroup.initView(WycInputContactActivity.this, new HistoryContact("自己", user.getPhone()));
                }

                @Override
                public void onError(int code, String msg) {
                    // Server errors show the returned message; onFailure shows a fixed retry text
                    // instead.
                    super.onError(code, msg);
                    ToastUtils.error(msg);
                    removeProgressDialog();
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    ToastUtils.error(R.string.text_fail_and_retry);
                    removeProgressDialog();
                }
            });
        }

    }
}
