/*
 * Lets the user pick a taxi driver for a booking. On start it fetches recent drivers using the
 * coordinates and business id passed in the intent. Typing an 11-character entry in the search box
 * queries that single driver instead. Both requests share QueryCallBack, which refills driverList,
 * rebuilds the radio group and calls setFoot to choose the footer. Each callback takes a sequence
 * number when it is created, so only the newest request updates the screen. Choosing a driver
 * posts a TaxiAppointDriverEvent carrying the driver's phone and closes the screen.
 */
package cn.cytevex.app.biz.taxi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.TaxiAppointDriverEvent;
import cn.cytevex.app.models.TaxiDriverBean;
import cn.cytevex.app.widget.TaxiDriverRadioGroup;
import cn.cytevex.ui.widget.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约指定司机
 */
public class TaxiAppoitDriverActivity extends BaseActivity {
    @Bind(R.id.et_place)
    ClearEditText etPlace;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.ll_action_bar)
    LinearLayout llActionBar;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.rg_search_place)
    TaxiDriverRadioGroup rgSearchPlace;
    @Bind(R.id.card_address)
    CardView cardAddress;
    @Bind(R.id.sc_place)
    ScrollView scPlace;
    @Bind(R.id.tv_taxi_foot)
    TextView tvTaxiFoot;
    @Bind(R.id.ll_taxi_foot)
    LinearLayout llTaxiFoot;
    @Bind(R.id.tv_taxi_foot1)
    TextView tvTaxiFoot1;
    /**
     * Refilled on each successful reply; the radio group is rebuilt from it.
     */
    private List<TaxiDriverBean> driverList = new ArrayList<>();
    private double lon;
    private double lat;
    /**
     * bussId, lat and lon are read once in getTaxiDriver and reused by every phone search.
     */
    private long bussId;
    /**
     * Incremented each time a QueryCallBack is created. A reply is applied only if its callback's
     * number still equals this value; with callbacks 1 and 2 in flight, a late reply to 1 is
     * dropped.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_appoit_driver);
        ButterKnife.bind(this);
        // Without a stored user nothing is loaded and no listeners are attached; the screen stays
        // open with a toast.
        if (getDBHelper().getUser() != null) {
            initView();
            getTaxiDriver();
        } else {
            ToastUtils.error("请登录重试");
        }
    }

    private void initView() {
        rgSearchPlace.setOnItemClickListener(new MyOnItemClickListener());
        etPlace.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * 获取预约司机列表
     */
    private void getTaxiDriver() {
        // Missing extras fall back to 0 for the id and for both coordinates.
        bussId = getIntent().getLongExtra("bussId",0);
        lat = getIntent().getDoubleExtra("lat",0f);
        lon = getIntent().getDoubleExtra("lon",0f);
        getApi().queryRecentlyDriverList(getDBHelper().getUser().getSessionToken(), UserLocation.getInstance().getCityName(), lat, lon, bussId, new QueryCallBack());
    }

    public void setFoot(int flag, String errorMsg) {
        //flag为1表示：显示空车
        //flag为3表示：近期无订单
        //其他：显示错误信息
        llTaxiFoot.setVisibility(View.VISIBLE);
        if (flag == 1) {
            SpannableStringBuilder spStringBuilder = StringUtils.getSpStringBuilder(null, "空车状态且距离出发点", getResources().getColor(R.color.gray), 12);
            // The three calls chain one builder: a gray part, the configured maximum distance in
            // green with a space on each side, then a gray part, all at size 12.
            spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, " " + getPreferenceHelper().getTaxiMaxDistance() + " ", Color.parseColor("#55c881"), 12);
            spStringBuilder = StringUtils.getSpStringBuilder(spStringBuilder, "公里内的司机叫车", getResources().getColor(R.color.gray), 12);
            tvTaxiFoot1.setVisibility(View.VISIBLE);
            tvTaxiFoot.setText(spStringBuilder);
            PictureUtil.setBackground(llTaxiFoot, getResources().getDrawable(R.drawable.bg_input_shape));
        } else if (flag == 3) {
            tvTaxiFoot1.setVisibility(View.GONE);
            tvTaxiFoot.setText("近期无出租车订单");
            PictureUtil.setBackground(llTaxiFoot, getResources().getDrawable(R.color.white));
        } else {
            // Any other flag, such as the 4 passed by the callbacks, shows errorMsg as it is.
            tvTaxiFoot.setText(errorMsg);
            tvTaxiFoot1.setVisibility(View.GONE);
            PictureUtil.setBackground(llTaxiFoot, getResources().getDrawable(R.color.white));
        }
    }


    @OnClick(R.id.tv_cancel)
    void ivClose() {
        // Hides the keyboard before finishing and applies the slide-down exit transition.
        DeviceUtil.hideSoftInput(this);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
    }

    public class MyOnItemClickListener implements TaxiDriverRadioGroup.PlaceOnItemClickListener {

        @Override
        public void OnItemClick(TaxiDriverBean driverBean) {
            // Only the driver's phone travels with the event; the chosen bean itself is not passed
            // on.
            EventUtil.sendEvent(new TaxiAppointDriverEvent(driverBean.getDriverPhone()));
            finish();
        }
    }

    /**
     * etPlace监听事件
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty or whitespace-only box changes nothing, so clearing the search does not
            // bring back the hidden list.
            if (!TextUtils.isEmpty(etPlace.getText().toString().trim())) {
                String phone = s.toString().trim();
                // Only a trimmed entry of exactly 11 characters starts a lookup. Typing the 11th
                // character fires one request; a 12th hides the list, spinner and footer again.
                if (phone.length() == 11) {
                    rgSearchPlace.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    llTaxiFoot.setVisibility(View.GONE);
                    // Creating a new QueryCallBack raises requestSeq, so a later reply to an
                    // earlier search or to the initial list is ignored.
                    getApi().queryDriverStatus(getDBHelper().getUser().getSessionToken(), UserLocation.getInstance().getCityName(), phone, lat, lon, bussId, new QueryCallBack());
                } else {
                    rgSearchPlace.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    llTaxiFoot.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    class QueryCallBack extends CallbackHandler {
        /**
         * This initializer runs when the callback is constructed, which is when its request is
         * made.
         */
        private final int seq = ++requestSeq;

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // super runs before the check, so the inherited handling happens even for stale
            // replies.
            if (seq != requestSeq) return;
            progressBar.setVisibility(View.GONE);
            // A "drivers" array replaces the list, and a single "driver" object replaces it with
            // one entry. A reply with neither key keeps the previous list, which is then drawn
            // again.
            if (data.has("drivers")) {
                List<TaxiDriverBean> orders = ParseHelper.parseModeList(data, "drivers", TaxiDriverBean.class);
                driverList.clear();
                driverList.addAll(orders);
            } else if (data.has("driver")) {
                try {
                    driverList.clear();
                    driverList.add(ParseHelper.parseMode(data.get("driver").toString(), TaxiDriverBean.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure leaves the list empty; because the reply has no "drivers"
                    // key, the code below leaves this error footer in place.
                    setFoot(4, "加载数据失败");
                }
            }
            // A non-empty list rebuilds the group and shows the distance footer. An empty list
            // hides the group and shows the no-orders footer only for a "drivers" reply.
            if (driverList != null && driverList.size() > 0) {
                rgSearchPlace.removeAllViews();
                rgSearchPlace.initView(TaxiAppoitDriverActivity.this, driverList);
                rgSearchPlace.setVisibility(View.VISIBLE);
                setFoot(1, null);
            } else {
                rgSearchPlace.setVisibility(View.GONE);
                if (data.has("drivers")) {
                    setFoot(3, null);
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (seq != requestSeq) return;
            progressBar.setVisibility(View.GONE);
            // The server's message goes to the footer through setFoot's default branch.
            setFoot(4, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (seq != requestSeq) return;
            progressBar.setVisibility(View.GONE);
            setFoot(4, "加载数据失败");
        }
    }
}
