/*
 * Collects a contact name and phone, plus a detailed address, for either the sending or the
 * receiving side of an errand, and returns them to the caller. The launching intent picks the side
 * through inputType and pre-fills address, name and phone; the title, hints and error messages
 * follow that side. History contacts are fetched from the server into historyContactList and shown
 * as a radio group, and picking one copies its name and phone into the fields. Confirming checks
 * the phone, fills in an empty name, saves a pair not yet listed to history and finishes with
 * RESULT_OK. Emoji typed into the address or name field are undone by InputTextWatcher.
 */
package cn.cytevex.app.leg.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.leg.work.R;
import cn.cytevex.app.leg.work.models.HistoryContact;
import cn.cytevex.app.leg.work.widget.LegworkContactRadioGroup;
import cn.cytevex.ui.widget.edittext.ClearEditText;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @use 跑腿-->发送方和接收方输入联系人页面
 */
@Route(path = "/LegWork/LegworkInputContactActivity")
public class LegworkInputContactActivity extends ActionBarActivity implements LegworkContactRadioGroup.ContactOnItemClickListener {

    private String TAG = "cytevex--" + LegworkInputContactActivity.class.getSimpleName();

    //选择发送方
    public static final int CHOOSE_SEND = 1;
    //选择接收方
    public static final int CHOOSE_RECEIVE = 2;

    /**
     * Accepts exactly 11 digits: a prefix of 13, 14, 15, 17, 18 or 19, then one more digit, then
     * eight more digits. confirmClick relies on this length when it takes the last four digits.
     */
    public static final String REGEX_MOBILE = "^((19[0-9])|(17[0-9])|(14[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";

    private TextView tvAddress;
    private ClearEditText etFullAddress;
    private ClearEditText etName;
    private ClearEditText etPhone;
    //label名称
    private String title;

    /**
     * Either CHOOSE_SEND or CHOOSE_RECEIVE; it is echoed in the result so the caller knows which
     * side was edited.
     */
    private int inputType;

    /**
     * History loaded from the server, which isNewContact checks against; it stays empty until
     * ContactListCallBack fills it.
     */
    private List<HistoryContact> historyContactList = new ArrayList<>();

    private LegworkContactRadioGroup rgLegworkContact;
    private View viewHis;

    private TextView tvClear;
    private TextView tvLimit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legwork_input_contact);
        initView();
        initIntentData();
        initContactData();
    }

    private void initView() {
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etFullAddress = (ClearEditText) findViewById(R.id.et_full_address);
        tvLimit = (TextView) findViewById(R.id.tv_limit);

        // Only the address field gets the length counter; the phone field gets no emoji watcher at
        // all.
        etFullAddress.addTextChangedListener(new InputTextWatcher(etFullAddress, tvLimit));

        etName = (ClearEditText) findViewById(R.id.et_name);
        etName.addTextChangedListener(new InputTextWatcher(etName));

        etPhone = (ClearEditText) findViewById(R.id.et_phone);
        tvClear = (TextView) findViewById(R.id.btn_clear_legwork_link_person);
        rgLegworkContact = (LegworkContactRadioGroup) findViewById(R.id.rg_legwork_contact);
        viewHis = findViewById(R.id.view_his);
        rgLegworkContact.setOnItemClickListener(this);
    }

    private void initIntentData() {

        // Defaults to CHOOSE_SEND; any other value is treated as the receiving side below.
        inputType = getIntent().getIntExtra("inputType", CHOOSE_SEND);
        tvAddress.setText(getIntent().getStringExtra("address"));
        etFullAddress.setText(getIntent().getStringExtra("fullAddress"));

        etName.setText(getIntent().getStringExtra("name"));
        String phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone);

        if (inputType == CHOOSE_SEND) {
            title = getString(R.string.title_legwork_send);
            etName.setHint(R.string.hint_legwork_send_name);
            etPhone.setHint(R.string.hint_legwork_send_phone);
        } else {
            title = getString(R.string.title_legwork_receive);
            etName.setHint(R.string.hint_legwork_receive_name);
            etPhone.setHint(R.string.hint_legwork_receive_phone);
        }
        setDefaultBar(title);

        setRightTextColor(R.color.orange);
        setRightLayout(getString(R.string.confirm), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmClick();
            }
        });
    }


    /**
     * 获取历史联系人信息
     */
    private void initContactData() {
        // Without a stored user no history is requested, so the list stays empty.
        if (getDBHelper().getUser() != null) {
            getApi().queryPt(getDBHelper().getUser().getSessionToken(), new ContactListCallBack());

        }
    }

    /**
     * 确认添加联系人信息
     */
    private void confirmClick() {
        String linkName = etName.getText().toString();
        String linkPhone = etPhone.getText().toString();
        // An empty phone is rejected first, with a message chosen by inputType; the name itself is
        // optional.
        if (TextUtils.isEmpty(linkPhone)) {
            if (inputType == CHOOSE_SEND) {
                ToastUtils.error(R.string.toast_must_input_send_name);
            } else {
                ToastUtils.error(R.string.toast_must_input_receive_name);
            }
            return;
        }
        if (!Pattern.matches(REGEX_MOBILE, linkPhone)) {
            ToastUtils.error(R.string.toast_must_input_phone);
            return;
        }
        if (TextUtils.isEmpty(linkName)) {
            // With no name typed, the last four digits stand in: for 13912345678, substring(7, 11)
            // gives 5678. The regex check above guarantees 11 characters, so the range cannot run
            // past the end.
            linkName = linkPhone.substring(7, 11);
        }
        //保存历史联系人
        saveHistory(linkName, linkPhone);

        // The result carries the side, the detailed address text and the final name and phone; the
        // tvAddress text is not returned.
        Intent intent = new Intent();
        intent.putExtra("inputType", inputType);
        intent.putExtra("fullAddress", etFullAddress.getText().toString());
        intent.putExtra("name", linkName);
        intent.putExtra("phone", linkPhone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void OnItemClick(HistoryContact linkPerson) {
        // Copies the picked history entry into the fields; the address field is left as it was.
        etName.setText(linkPerson.getName());
        etPhone.setText(linkPerson.getPhone());
    }


    //是新的联系人时保存到历史
    private void saveHistory(String linkName, String phone) {
        // History is saved only for a stored user.
        if (getDBHelper().getUser() == null) {
            return;
        }
        // Skips the request when the same name and phone pair is already listed.
        if (!isNewContact(phone, linkName)) {
            return;
        }
        // confirmClick finishes without waiting for this call, only a server error shows a toast,
        // and historyContactList is not updated with the new pair.
        getApi().addPt(getDBHelper().getUser().getSessionToken(), linkName, phone, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.error(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * A contact counts as known only when both its phone and its name equal a listed entry, so the
     * same phone under another name is new. With an empty or not yet loaded list, every contact is
     * new.
     */
    private boolean isNewContact(String phone, String name) {
        if (historyContactList.size() > 0) {
            //历史信息
            for (HistoryContact historyContact : historyContactList) {
                if (phone.equals(historyContact.getPhone()) && name.equals(historyContact.getName())) {
                    //历史里有
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 清空历史联系人
     */
    public void delHistory(View v) {
        // The View argument is not used. Without a stored user nothing happens.
        if (getDBHelper().getUser() == null) {
            return;
        }
        // The list and its views are cleared only after the server confirms; on error or failure
        // they stay as they were.
        showProgressDialog("删除中...");
        getApi().delPt(getDBHelper().getUser().getSessionToken(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                removeProgressDialog();
                // On success the loaded history and its views are cleared.
                historyContactList.clear();
                tvClear.setVisibility(View.GONE);
                viewHis.setVisibility(View.GONE);
                rgLegworkContact.removeAllViews();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.error(msg);
                removeProgressDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                ToastUtils.error(R.string.text_fail_and_retry);
                removeProgressDialog();
            }
        });
    }

    /**
     * Undoes an edit that inserts emoji by restoring the text cached just before it, and, when
     * given a counter view, shows the length against 30. resetText marks the setText call made
     * during the undo, because that call runs this watcher's callbacks again.
     */
    class InputTextWatcher implements TextWatcher {
        private int cursorPos;
        private EditText editText;
        private String inputAfterText;
        private boolean resetText;
        private TextView limitText;

        public InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public InputTextWatcher(EditText editText, TextView limitText) {
            this.editText = editText;
            this.limitText = limitText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // During the watcher's own reset the cache is left alone, so the pre-edit text is not
            // overwritten by the restored text.
            if (!resetText) {
                // Caches the cursor and a String copy before the edit, so onTextChanged can
                // restore the old text.
                cursorPos = editText.getSelectionEnd();
                // 这里用s.toString()而不直接用s是因为如果用s，
                // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                // inputAfterText也就改变了，那么表情过滤就失败了
                inputAfterText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                // Single-character inserts are never checked. A paste of two or more characters is
                // checked as a whole, so mixed text containing one emoji is undone entirely.
                if (count >= 2) {//表情符号的字符长度最小为2
                    try {
                        // Inserted text starts at start and spans count chars.
                        CharSequence input = s.subSequence(start, start + count);
                        if (StringUtils.containsEmoji(input.toString())) {
                            // Set before setText so that the nested onTextChanged clears the flag
                            // instead of checking again.
                            resetText = true;
                            ToastUtils.warning("不支持输入Emoji表情符号");
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            editText.setText(inputAfterText);
                            CharSequence text = editText.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // Puts the cursor at the end of the restored text.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from slicing or checking is logged, and the edit is kept.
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
            if (limitText != null) {
                // The counter shows the current length against 30 after every change, including an
                // undo.
                limitText.setText(s.length() + "/" + 30);
                limitText.setTextColor(getResources().getColor(R.color.color_black_99));
            }
        }
    }

    /**
     * Fills the history list and radio group from the ptList array of the response.
     */
    private class ContactListCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            List<HistoryContact> list = ParseHelper.parseModeList(jsonObject, "ptList", HistoryContact.class);
            // A non-empty list replaces the cached history and rebuilds the radio group. An empty
            // one only hides the clear button and leaves any earlier list in place.
            if (list.size() > 0) {
                historyContactList.clear();
                historyContactList.addAll(list);
                rgLegworkContact.removeAllViews();
                rgLegworkContact.initView(LegworkInputContactActivity.this, historyContactList);
                viewHis.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.VISIBLE);
            } else {
                tvClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Network failures show nothing, and the history area keeps its state.
            super.onFailure(throwable);
        }
    }
}
