/*
 * Adds a passenger contact from a form of name, ID card number and phone, plus a passenger type
 * chosen in a two-entry picker. initView builds the picker, finds the views and wires the picker,
 * a key filter on the card field and the save button. Save calls add(), which checks the fields
 * and then posts the contact with the stored user's session token and id. AddContactCallBack
 * closes the screen on success, or removes the progress dialog and shows a toast on error or
 * failure.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactAddActivity extends ActionBarActivity {


    EditText etPassengerCard;
    EditText etPassengerName;
    EditText etPassengerPhone;
    Button btnSave;
    TextView tvPassengerType;
    TextView tvAsterisk1;
    TextView tvAsterisk2;

    private OptionsPickerView contactTypeOptions;
    List<String> types = new ArrayList<>();
    /**
     * Always the picker position plus one, so 1 is the first entry, adult, and 2 is child. The
     * default of 1 means add() applies the full checks even if the picker is never opened.
     */
    int passengerType = 1;//乘车人类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_add);
        initView();
    }


    private void initView() {
        setDefaultBar("添加联系人");
        types.add("成人");
        types.add("儿童");

        // Picker position 0 gives passengerType 1 and position 1 gives 2. The child entry hides
        // both asterisk views and any other entry shows them again.
        contactTypeOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                passengerType = options1 + 1;
                // tvPassengerType and the asterisk views are found only later in initView, which
                // is fine because this callback runs only after the user picks an entry.
                tvPassengerType.setText(types.get(options1));
                if ("儿童".equals(types.get(options1))) {
                    tvAsterisk1.setVisibility(View.INVISIBLE);
                    tvAsterisk2.setVisibility(View.INVISIBLE);
                } else {
                    tvAsterisk1.setVisibility(View.VISIBLE);
                    tvAsterisk2.setVisibility(View.VISIBLE);
                }
            }
        }).setCancelText("取消").setSubmitText("确定")
                .setTitleColor(getResources().getColor(R.color.black_80))
                .setCancelColor(getResources().getColor(R.color.black_54))
                .setSubmitColor(getResources().getColor(R.color.orange)).build();

        // Must follow the two add calls, since the picker shows whatever the types list holds at
        // this point.
        contactTypeOptions.setPicker(types);

        tvPassengerType = (TextView) findViewById(R.id.tv_passenger_type);

        tvPassengerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactTypeOptions.show();
            }
        });

        etPassengerName = (EditText) findViewById(R.id.et_passenger_name);
        etPassengerCard = (EditText) findViewById(R.id.et_passenger_card);
        etPassengerPhone = (EditText) findViewById(R.id.et_passenger_phone);

        // Typing in the card field is limited to digits and X or x. The input type reported to the
        // keyboard is 32.
        etPassengerCard.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return 32;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};
                return numberChars;
            }
        });

        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

        tvAsterisk1 = (TextView) findViewById(R.id.tv_asterisk1);
        tvAsterisk2 = (TextView) findViewById(R.id.tv_asterisk2);
    }


    private void add() {
        String nameStr = etPassengerName.getText().toString().trim();
        String idCard = etPassengerCard.getText().toString().trim();
        String phoneStr = etPassengerPhone.getText().toString().trim();

        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.error("姓名不能为空");
            return;
        } else {
            // Only type 1 needs an ID number of exactly 18 characters and a phone number of
            // exactly 11. For type 2 only the name is checked, so empty ID or phone strings are
            // sent as they are. For example, "12345" as the ID on type 1 stops at the length
            // check.
            if (passengerType == 1) {
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.error("证件号码不能为空");
                    return;
                }
                if (idCard.length() != 18) {
                    ToastUtils.error("证件号长度不正确");
                    return;
                }
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.error("电话不能为空");
                    return;
                }
                if (phoneStr.length() != 11) {
                    ToastUtils.error("电话号码长度不正确");
                    return;
                }
            }
        }

        // Session token and user id both come from the user stored in the local database.
        User user = getDBHelper().getUser();
        showProgressDialog("");
        getApi().addContact(user.getSessionToken(), passengerType,
                nameStr, 1, idCard, phoneStr, user.getId(), new AddContactCallBack());
    }

    /**
     * On success the activity finishes, and ContactListActivity reloads in its onResume, so the
     * new contact then shows in the list.
     */
    private class AddContactCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success("保存成功");
            ContactAddActivity.this.finish();
            removeProgressDialog();
        }

        @Override
        public void onError(int error, String msg) {
            super.onError(error, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtils.error("保存失败，请重试");
        }
    }

}
