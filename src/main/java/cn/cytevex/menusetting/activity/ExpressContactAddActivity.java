/*
 * Provides a form for adding a delivery contact. The form takes a name, a phone number, an address
 * picked on a separate place-chooser screen and a house number. The "from" value read at start
 * decides the mode: with 3 the list header is hidden and nothing is fetched; otherwise the user's
 * saved contacts are loaded below the form and tapping one returns it at once. Saving checks the
 * fields in a fixed order, then sends them to the server with the city and coordinates taken from
 * the place result. Either path hands the contact back as an ExpressContactEvent carrying the same
 * "from" value, then closes the screen.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.ExpressContactEvent;
import cn.cytevex.app.commlib.models.ExpressContact;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.ExpressContactAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Opened by route path; callers pass an int "from" extra that is echoed back in every
 * ExpressContactEvent this screen posts.
 */
@Route(path = "/MenuSetting/ExpressContactAddActivity")
public class ExpressContactAddActivity extends ActionBarActivity {
    EditText etPassengerName;
    EditText etPassengerPhone;
    TextView tvPassengerAddress;
    EditText etPassengerHouse;
    RecyclerView lvContacts;
    ExpressContactAdapter contactAdapter;
    TextView tvListHead;
    Button btnSave;
    List<ExpressContact> contactList = new ArrayList<>();
    /**
     * Value 3 is what the contact list screen's add button passes; with it the saved-contacts list
     * is neither shown nor fetched.
     */
    int mFrom;
    /**
     * Set only from the place picker reply in onActivityResult, so they stay null until a place
     * has been chosen; lat and lng are kept as decimal strings.
     */
    String address, city, cityCode, lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_contact_add);
        // Launch extras win over saved state, and only the "from" entry is read from whichever
        // bundle is used.
        Bundle bundle = null;
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        mFrom = bundle.getInt("from");
        initView();
        // Mode 3 hides the list header and skips the request, so contactList stays empty.
        if (mFrom == 3) {
            tvListHead.setVisibility(View.GONE);
        } else {
            getData();
        }
    }

    private void initView() {
        setDefaultBar("添加联系人");
        etPassengerName = (EditText) findViewById(R.id.et_passenger_name);
        etPassengerPhone = (EditText) findViewById(R.id.et_passenger_phone);
        tvPassengerAddress = (TextView) findViewById(R.id.tv_passenger_address);
        tvPassengerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "输入地址");
                // Request code 111 is what onActivityResult matches to read the chosen place.
                ARouterUtil.router(ExpressContactAddActivity.this, "/BizCommon/ChoosePlaceActivity", bundle, 111);
            }
        });
        etPassengerHouse = (EditText) findViewById(R.id.et_house_umber);

        lvContacts = (RecyclerView) findViewById(R.id.lv_contacts);
        lvContacts.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ExpressContactAdapter(this, contactList);
        contactAdapter.setOnItemClickListener(new ExpressContactAdapter.OnItemClickListener() {
            @Override
            public void onLongClick(ExpressContact contact) {

            }

            @Override
            public void onItemClick(ExpressContact contact) {
                // Picking an existing contact skips the form entirely: it is sent on the event bus
                // with mFrom and the screen closes.
                EventUtil.sendEvent(new ExpressContactEvent(contact, mFrom));
                finish();
            }
        });
        tvListHead = (TextView) findViewById(R.id.tv_list_head);
        lvContacts.setAdapter(contactAdapter);

        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply with no data leaves the earlier place and the address text
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 111:
                    address = data.getStringExtra("place_name");
                    city = data.getStringExtra("city");
                    cityCode = data.getStringExtra("city_code");
                    // A missing coordinate defaults to 0 and becomes "0.0"; for example, latitude
                    // 31.23 is stored as "31.23".
                    lat = String.valueOf(data.getDoubleExtra("latitude", 0));
                    lng = String.valueOf(data.getDoubleExtra("longitude", 0));
                    tvPassengerAddress.setText(address);
                    break;
                default:
                    break;
            }
        }
    }

    private void getData() {
        User user = getDBHelper().getUser();
        if (user != null) {
            // With no stored user, no request is made and the list stays empty.
            getApi().queryExpressContactsList(user.getSessionToken(), user.getId(), new ContactsListCallBack());
        }
    }

    private void add() {
        String name = etPassengerName.getText().toString().trim();
        String phone = etPassengerPhone.getText().toString().trim();
        String address = tvPassengerAddress.getText().toString().trim();
        String houseNumber = etPassengerHouse.getText().toString().trim();
        // Checks run top to bottom and only the first failure is shown; an empty name together
        // with a short phone reports only the name.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.error("姓名不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.error("电话不能为空");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.error("地址不能为空");
        } else if (TextUtils.isEmpty(houseNumber)) {
            ToastUtils.error("门牌号不能为空");
        } else if (phone.length() != 11) {
            ToastUtils.error("电话号码长度不正确");
        } else {
            User user = getDBHelper().getUser();
            showProgressDialog("");
            // Note the argument order: longitude comes before latitude, and the address is the
            // displayed text rather than the stored field.
            getApi().addExpressContact(user.getSessionToken(), name, phone, user.getId(), city,
                                       cityCode, address, houseNumber, lng, lat, new AddContactCallBack());
        }
    }

    private class ContactsListCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ArrayList<ExpressContact> list = ParseHelper
                    .parseModeList(data, "contacts", ExpressContact.class);
            // The list is refilled in place because the adapter holds this same list object.
            contactList.clear();
            contactList.addAll(list);
            contactAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }

    private class AddContactCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ExpressContact contact = ParseHelper
                    .parseMode(data.optString("contact"), ExpressContact.class);
            // The caller receives the contact as parsed from the server reply, not the raw form
            // values.
            EventUtil.sendEvent(new ExpressContactEvent(contact,mFrom));
            ToastUtils.success("保存成功");
            finish();
            removeProgressDialog();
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
            ToastUtils.error("保存失败，请重试");
        }
    }
}
