/*
 * Shows a searchable city list backed by a local database table that is synced with the server at
 * most about once a day. A sync sends the local row count, the server replies with its total and
 * any added cities, and the table is rebuilt or extended before the list is redrawn. Picking a
 * city posts a sticky EventChooseCity on EventBus, and leaving by cancel, back or selection uses
 * the same slide-down animation.
 */
package cn.cytevex.app.biz.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.DistChooseCity;
import cn.cytevex.app.commlib.event.EventChooseCity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ACache;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.widget.CityListView;
import cn.cytevex.ui.widget.edittext.ClearEditText;
import cn.cytevex.ui.widget.listview.sort.SortModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ARouter can open this screen by this path string.
 */
@Route(path = "/BizWyc/ChooseCityActivity")
public class ChooseCityActivity extends BaseActivity {

    /**
     * Package-private so the generated ViewBinder in the same package can assign it.
     */
    @Bind(R.id.filter_edit)
    ClearEditText filterEdit;
    @Bind(R.id.view_city_list)
    CityListView viewCityList;

    @OnClick(R.id.tv_cancel)
    void ivClose() {
        // The keyboard is hidden before finishing, because the filter field may still have focus.
        DeviceUtil.hideSoftInput(this);
        this.finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Must run before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters the list on every change to the text, including deletions.
                viewCityList.filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        viewCityList.setCitySelectListener(new CityListView.CitySelectListener() {
            @Override
            public void onCitySelected(SortModel cityName) {
                // A null selection means the current location, which chooseCity resolves from
                // UserLocation.
                chooseCity(cityName);
            }
        });
        viewCityList.setCityListViewRefreshListener(new CityListView.CityListViewRefreshListener() {
            @Override
            public void onRefreshClick() {
                viewCityList.showLoadingView();
                // Retries the sync from the error view, using the current local row count.
                loadCityData(getDBHelper().getDistChooseCityCount());
            }
        });
        // "needRefreshData" acts as a one-day marker. If it is absent or expired, the list syncs
        // with the server; if it is present, the list is built straight from the database and
        // filtering is enabled at once.
        if (TextUtils.isEmpty(ACache.get().getAsString("needRefreshData"))) {
            loadCityData(getDBHelper().getDistChooseCityCount());
        } else {
            viewCityList.initCityList(getDBHelper().getAllDistCity());
            filterEdit.setEnabled(true);
        }
    }

    private void loadCityData(long total) {
        viewCityList.showLoadingView();
        Map<String, Object> params = new HashMap<>();
        // The local row count is sent to the server and also kept by the callback, which compares
        // it with the server's total.
        params.put("total", total);
        params.put("city", UserLocation.getInstance().getCityName());
        getApi().allCountyCitys(params, new CountryCityCallBack(total));
    }

    private class CountryCityCallBack extends CallbackHandler {

        private long count;

        public CountryCityCallBack(long total) {
            this.count = total;
        }

        @Override
        public void onSuccess(JSONObject result) {
            super.onSuccess(result);
            long totalCount = result.optLong("totalCount");
            // A local table larger than the server's total is wiped before the added cities are
            // inserted. For example, with 350 rows locally and a totalCount of 340 the table is
            // cleared; with 340 rows locally and a totalCount of 345, the rows are kept and the
            // added cities appended.
            if (count > totalCount) {
                getDBHelper().deleteAllDistCity();
            }
            String addedCityList = result.optString("addedCityList");
            // An empty or missing addedCityList inserts nothing, and the list is still rebuilt
            // from whatever the database holds.
            if (!TextUtils.isEmpty(addedCityList)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<DistChooseCity>>() {
                }.getType();
                List<DistChooseCity> countryCities = gson.fromJson(addedCityList, type);
                getDBHelper().insertDistCityList(countryCities);
            }
            viewCityList.initCityList(getDBHelper().getAllDistCity());
            filterEdit.setEnabled(true);
            // The one-day marker is written only on success, so after an error or failure the next
            // opening syncs again.
            viewCityList.showContentView();
            // 缓存一天（秒）
            ACache.get().put("needRefreshData", "true", 86400);
        }

        @Override
        public void onError(int errCode, String errText) {
            super.onError(errCode, errText);
            // Both the error and failure paths show the error view, whose refresh action calls
            // loadCityData again.
            viewCityList.showErrorView();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            viewCityList.showErrorView();
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // Back leaves the same way as the cancel button, with no event posted.
        overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
    }

    private void chooseCity(SortModel cityName) {
        if (cityName == null) {
            EventChooseCity bean = new EventChooseCity();
            bean.cityName = UserLocation.getInstance().getCityName();
            bean.latitude = UserLocation.getInstance().getLatitude();
            bean.longitude = UserLocation.getInstance().getLongitude();
            // Posted sticky, so a subscriber that registers after this activity closes still
            // receives the chosen city.
            EventBus.getDefault().postSticky(bean);
            this.finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
        } else {
            EventChooseCity bean = new EventChooseCity();
            bean.cityName = cityName.getName();
            bean.latitude = cityName.getLatitude();
            bean.longitude = cityName.getLongitude();
            // Uses the picked item's name and coordinates in place of the device location.
            EventBus.getDefault().postSticky(bean);
            this.finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
        }
    }
}
