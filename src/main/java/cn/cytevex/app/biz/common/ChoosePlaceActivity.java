/*
 * Lets the user pick a place and returns it to the caller as an activity result carrying name,
 * address, city, coordinates, the incoming place_type and a city code. A place can come from a map
 * POI keyword search in the current city, a server-side history list, a station list filtered
 * locally for station place types, or the saved home and company points. Every selection ends in
 * toConfirm, which starts a reverse geocode; only that request's successful callback adds
 * city_code, sets RESULT_OK and finishes, so the result intent waits in mIntent between the two
 * steps. An unset home or company point opens this same activity again, and the place it returns
 * is saved on the server and then in the local database.
 */
package cn.cytevex.app.biz.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.Const;
import cn.cytevex.app.commlib.utils.Const.OrderPlaceConst;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.widget.PlaceRadioGroup;
import cn.cytevex.app.widget.CityListView;
import cn.cytevex.app.widget.HistoryRadioGroup;
import cn.cytevex.ui.widget.edittext.ClearEditText;
import cn.cytevex.ui.widget.listview.sort.SortModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地点页面
 */
@Route(path = "/BizCommon/ChoosePlaceActivity")
public class ChoosePlaceActivity extends ActionBarActivity {


    /**
     * 选择公司地址
     */
    public static final int CHOOSE_COMPANY_PLACE = 2;
    /**
     * 选择家地址
     */
    public static final int CHOOSE_HOME_PLACE = 1;

    /***
     disableChangeCity :是否能切换城市
     */
    public static final String DISABLE_CHANGE_CITY = "disableChangeCity";
    /***
     * 添加公司地址
     */
    @BindString(R.string.text_point_info_input_company_name)
    String inputCompanyName;
    /***
     * 添加家地址
     */
    @BindString(R.string.text_point_info_input_home_name)
    String inputHomeName;
    @Bind(R.id.ll_action_bar)
    LinearLayout llActionBar;
    /***
     * 请输入 地址
     */
    @Bind(R.id.et_place)
    ClearEditText etPlace;

    /**
     * 搜索结果地址
     */
    @Bind(R.id.rg_search_place)
    PlaceRadioGroup rgSearchPlace;
    /***
     * 历史结果地址
     */
    @Bind(R.id.rg_history_place)
    HistoryRadioGroup rgHistoryPlace;
    /**
     * 无结果提示
     */
    @Bind(R.id.ll_not_found)
    LinearLayout llNotFound;
    /***
     * 家地址
     */
    @Bind(R.id.tv_home_address)
    TextView tvHomeAddress;
    /***
     * 公司地址
     */
    @Bind(R.id.tv_company_address)
    TextView tvCompanyAddress;
    /***
     * 已选城市
     */
    @Bind(R.id.tv_city)
    TextView tvCity;
    /**
     * 已选城市布局
     */
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    /***
     * 搜索城市
     */
    @Bind(R.id.et_city)
    ClearEditText etCity;
    /***
     * 城市列表
     */
    @Bind(R.id.view_city_list)
    CityListView viewCityList;
    /***
     * 搜索地址，和历史地址列表
     */
    @Bind(R.id.sc_place)
    ScrollView scPlace;
    /**
     * 地点搜索进度
     */
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    /***
     * 公司，家地址布局
     */
    @Bind(R.id.layout_head)
    LinearLayout llCommonAddress;


    /**
     * 公司，家，历史地址布局
     */
    @Bind(R.id.rl_address)
    RelativeLayout cardAddress;


    /**
     * 地点搜索结果列表
     */
    private List<PoiInfo> poiItemList = new ArrayList<>(0);
    /**
     * 历史搜索结果列表
     */
    private List<UserTripPoint> userTripPointList = new ArrayList<>(0);


    /**
     * 控制是否可以切换城市
     */
    private boolean disableChangeCity;
    /**
     * 公司地址
     */
    private UserTripPoint company;
    /**
     * 家地址
     */
    private UserTripPoint home;

    /**
     * 当前城市
     */
    private String city;
    /**
     * Read from the "place_type" extra, defaulting to 0. It picks between the station-list mode
     * and the general search-and-history mode, and it is copied unchanged into the result intent.
     */
    private int mPlaceType;

    /**
     * 传过来需要回传的数据
     */
    private Intent mIntent;
    /**
     * 地址热点搜索
     */
    private PoiSearch mPoiSearch = null;
    //当前是否有历史纪录

    private boolean hasHistoryPoint = false;

    /**
     * The point that gets confirmed. getIntentData creates it empty, a search-result click
     * overwrites its fields, and a history click replaces it with the clicked list item itself.
     */
    private UserTripPoint userTripPoint;

    /**
     * Station list for the airport and rail place types, filled by QueryAirportCallBack;
     * MyTextWatcher filters it locally instead of running a POI search.
     */
    private List<UserTripPoint> mAirportList = new ArrayList<>();


    /**
     * The steps run in this order because getHistoryData and the later searches use the city
     * resolved first, and getIntentData must create userTripPoint before any list item can be
     * clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);
        ButterKnife.bind(this);

        // chooseAddress does not pass this extra, so a nested chooser always gets the default 0.
        mPlaceType = getIntent().getIntExtra("place_type", 0);
        city = getIntent().getStringExtra("city");
        // The city is resolved in order from the intent extra, then the last chosen city in
        // preferences, then a fixed literal, so city is never empty afterwards.
        if (TextUtils.isEmpty(city))
            city = getPreferenceHelper().getChooseCityName();
        if (TextUtils.isEmpty(city))
            city = "武汉";
        // initView registers listeners that call mPoiSearch, which initPoiSearch only creates a
        // few lines later; this works because those listeners fire only on later user input.
        initView();
        getHomeCompanyAddress();

        getHistoryData();
        initPoiSearch();
        getIntentData();
        initGeocodeSearch();

    }


    /**
     * Only the geocoder is released here; setting the field to null keeps a second destroy call
     * from reaching a released instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyGeocodeSearch();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        setDefaultBar(R.string.text_choose_place_title);

        // With no logged-in user, both the home/company row and the card that also holds history
        // are hidden, because every server call on this screen needs the user's session token.
        if (getDBHelper().getUser() == null) {
            llCommonAddress.setVisibility(View.GONE);
            cardAddress.setVisibility(View.GONE);
        }

        rgSearchPlace.setOnItemClickListener(new MyOnItemClickListener());
        rgHistoryPlace.setOnItemClickListener(new MyHistoryOnItemClickListener());
        etPlace.addTextChangedListener(new MyTextWatcher());
        etPlace.setFocusable(true);
        etPlace.setFocusableInTouchMode(true);
        //请求焦点
        etPlace.requestFocus();
        // Focusing the place field, for example by tapping it while the city list is open,
        // switches the screen back to place mode.
        etPlace.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showChoosePlace();
                }


            }
        });

        // The keyboard is requested 500 ms later from a timer thread instead of right away; the
        // timer ends its thread once it ran.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                keyboardTimer.cancel();
                InputMethodManager im = (InputMethodManager) etPlace.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.showSoftInputFromInputMethod(etPlace.getApplicationWindowToken(), 0);
            }
        }, 500);
        // Each keystroke in the city field narrows the city list to matching names.
        etCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewCityList.filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewCityList.initCityList(getDBHelper().getAllDistCity());
        // After a city is picked, the current keyword, if there is one, is searched again in the
        // new city; an empty keyword shows the history list instead. A null or unnamed selection
        // is ignored and leaves the city list open.
        viewCityList.setCitySelectListener(new CityListView.CitySelectListener() {
            @Override
            public void onCitySelected(SortModel cityName) {
                if (cityName == null || TextUtils.isEmpty(cityName.getName()))
                    return;
                city = cityName.getName();
                tvCity.setText(city);
                showChoosePlace();
                if (TextUtils.isEmpty(etPlace.getText().toString().trim())) {
                    rgSearchPlace.setVisibility(View.GONE);
                    llNotFound.setVisibility(View.GONE);
                    showHistoryPlaceList(true);
                } else {
                    showHistoryPlaceList(false);
                    progressBar.setVisibility(View.VISIBLE);
                    rgSearchPlace.setVisibility(View.GONE);
                    llNotFound.setVisibility(View.GONE);
                    String newText = etPlace.getText().toString();
                    // 获取在某个城市里的Poi信息
                    mPoiSearch.searchInCity((new PoiCitySearchOption())
                            .keyword(newText)
                            .city(city));
                }

            }
        });
    }


    /**
     * 获取家公司地址
     */
    private void getHomeCompanyAddress() {
        // For the four station place types, the home/company row is hidden and home and company
        // stay null; ll_home and ll_company clicks dereference them, so this path relies on that
        // row being hidden.
        if (mPlaceType == OrderPlaceConst.PLACE_AIRPLANE_PICK_CUSTOM_START
                || mPlaceType == OrderPlaceConst.PLACE_AIRPLANE_SEND_END
                || mPlaceType == OrderPlaceConst.PLACE_HIGHTRAIN_PICK_START
                || mPlaceType == OrderPlaceConst.PLACE_HIGHTRAIN_SEND_END
                ) {
            llCommonAddress.setVisibility(View.GONE);
        } else {
            home = getDBHelper().getHomeTripPoints();
            company = getDBHelper().getCompanyTripPoints();

            // A missing stored point is replaced by an empty UserTripPoint, so llHome and
            // llCompany can test the name without a null check and an empty name opens the
            // chooser.
            if (home != null) {
                tvHomeAddress.setText(home.getTripPointName());
            } else {
                home = new UserTripPoint();
            }
            if (company != null) {
                tvCompanyAddress.setText(company.getTripPointName());
            } else {
                company = new UserTripPoint();
            }
        }

    }

    /**
     * 初始化地点搜索监听
     */
    private void initPoiSearch() {
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        // Results arrive asynchronously, one per searchInCity call made from the text watcher or
        // the city selector.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // These are reset for every response, including one that arrives after the field
                // has been emptied, which then returns without touching the lists.
                progressBar.setVisibility(View.GONE);
                cardAddress.setVisibility(View.VISIBLE);
                rgSearchPlace.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(etPlace.getText().toString())) {
                    return;
                }
                //获取POI检索结果
                if (poiResult == null || poiResult.getAllPoi() == null ||
                        poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    llNotFound.setVisibility(View.VISIBLE);
                    rgSearchPlace.setVisibility(View.GONE);
                    return;
                }

                // 检索成功，过滤无效结果后展示
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    ChoosePlaceActivity.this.poiItemList.clear();
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        if (poiInfo.location == null || poiInfo.name == null) continue;
                        // A missing address, or one holding this marker text, is shown blank, but
                        // the entry is kept.
                        if (poiInfo.address == null || poiInfo.address.contains("地图报错")) {
                            poiInfo.address = "";
                        }
                        ChoosePlaceActivity.this.poiItemList.add(poiInfo);
                    }
                    // Visibility follows the filtered count rather than the raw count. For
                    // example, 3 POIs of which 2 have no location leave 1 row shown; if all 3 lack
                    // a location or name, the not-found hint is shown.
                    if (ChoosePlaceActivity.this.poiItemList != null && ChoosePlaceActivity.this.poiItemList.size() > 0) {
                        rgSearchPlace.removeAllViews();
                        rgSearchPlace.initView(ChoosePlaceActivity.this, ChoosePlaceActivity.this.poiItemList);
                        rgSearchPlace.setVisibility(View.VISIBLE);
                        llNotFound.setVisibility(View.GONE);
                    } else {
                        rgSearchPlace.setVisibility(View.GONE);
                        llNotFound.setVisibility(View.VISIBLE);
                    }
                }

                // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息
                // 的其他城市
                if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                    String strInfo = "在";
                    for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                        strInfo += cityInfo.city;
                        strInfo += ",";
                    }
                    strInfo += "找到结果";
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * 获取传递过来的Intent数据
     */
    private void getIntentData() {
        // userTripPoint is created only when an intent is present, which is always the case for an
        // activity started through an intent.
        Intent data = getIntent();
        if (data != null) {
            userTripPoint = new UserTripPoint();
            if (!TextUtils.isEmpty(data.getStringExtra("title"))) {
                etPlace.setHint(data.getStringExtra("title"));
                //如果是选家或者公司直接隐藏家公司
                if (getString(R.string.text_point_info_input_home_name).equals(data.getStringExtra("title")) ||
                        getString(R.string.text_point_info_input_company_name).equals(data.getStringExtra("title"))) {
                    llCommonAddress.setVisibility(View.GONE);
                    cardAddress.setVisibility(View.GONE);
                }
            }
            // When this flag is true, every selection path compares the chosen place's city with
            // city and refuses a mismatch.
            disableChangeCity = data.getBooleanExtra(DISABLE_CHANGE_CITY, false);
            tvCity.setText(city);
        }
    }

    /**
     * 搜索输入,历史搜索地址获取
     */
    public void getHistoryData() {
        // Types 1/4 and 11/14 call the same request and differ only in its third argument. The
        // result fills mAirportList. With no logged-in user there is no session to ask either with.
        if (getDBHelper().getUser() == null)
            return;
        // Both station branches show a blocking dialog that QueryAirportCallBack removes on
        // success, error or failure.
        if (mPlaceType == OrderPlaceConst.PLACE_AIRPLANE_PICK_CUSTOM_START || mPlaceType == OrderPlaceConst.PLACE_AIRPLANE_SEND_END) {
            showProgressDialog(getString(R.string.text_request));
            getApi().getAirport(getDBHelper().getUser().getSessionToken(), city, 0, new QueryAirportCallBack());
        } else if (mPlaceType == OrderPlaceConst.PLACE_HIGHTRAIN_PICK_START || mPlaceType == OrderPlaceConst.PLACE_HIGHTRAIN_SEND_END) {
            showProgressDialog(getString(R.string.text_request));
            getApi().getAirport(getDBHelper().getUser().getSessionToken(), city, 1, new QueryAirportCallBack());
        } else {
            // No dialog is shown for this request; removeProgressDialog in its callbacks only
            // matters if another dialog happens to be open.
            if (getDBHelper().getUser() != null)
                getApi().queryAddressHistory(getDBHelper().getUser().getSessionToken(), new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        removeProgressDialog();

                        try {
                            List<UserTripPoint> list = ParseHelper.parseAddressHistory(data);
                            // An empty list leaves the current history views and hasHistoryPoint
                            // unchanged; hasHistoryPoint becomes true only here or in
                            // updateHistoryResultList.
                            if (list.size() > 0) {
                                userTripPointList.clear();
                                userTripPointList.addAll(list);
                                hasHistoryPoint = true;
                                rgHistoryPlace.removeAllViews();
                                rgHistoryPlace.initView(ChoosePlaceActivity.this, userTripPointList);
                                showHistoryPlaceList(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(ChoosePlaceActivity.class.getSimpleName(), e.toString());
                            ToastUtils.error("解析出错");
                            return;
                        }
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
                        removeProgressDialog();
                    }
                });

        }
    }

    /**
     * true shows the history group; the surrounding card is shown when history exists, hidden when
     * no user is logged in, and otherwise left as it was. false hides only the history group.
     */
    private void showHistoryPlaceList(boolean flag) {
        if (flag) {
            rgHistoryPlace.setVisibility(View.VISIBLE);

            if (hasHistoryPoint)
                cardAddress.setVisibility(View.VISIBLE);
            else if (getDBHelper().getUser() == null)
                cardAddress.setVisibility(View.GONE);
        } else
            rgHistoryPlace.setVisibility(View.GONE);
    }

    private ReverseGeoCodeOption reverseGeoCodeOption;

    /**
     * 反查城市编码后回传选中地址
     */
    public void toConfirm(UserTripPoint tripPoint) {
        Intent intent = new Intent();
        intent.putExtra("place_name", tripPoint.getTripPointName());
        intent.putExtra("address", tripPoint.getTripPointAddress());
        intent.putExtra("city", tripPoint.getCity());
        intent.putExtra("latitude", tripPoint.getPointAddressLat());
        intent.putExtra("longitude", tripPoint.getPointAddressLon());
        intent.putExtra("place_type", mPlaceType);
        getAddressFromLocation(new LatLng(tripPoint.getPointAddressLat(), tripPoint.getPointAddressLon()), intent);
    }

    /**
     * geo 检索实例；
     */
    private GeoCoder geoCoderSearch = null;

    /**
     * Must run before any toConfirm call, because getAddressFromLocation uses both geoCoderSearch
     * and reverseGeoCodeOption without a null check.
     */
    private void initGeocodeSearch() {
        geoCoderSearch = GeoCoder.newInstance();
        geoCoderSearch.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
        reverseGeoCodeOption = new ReverseGeoCodeOption();
    }

    /**
     * A field initializer runs when the instance is created, before onCreate, so this listener
     * already exists when initGeocodeSearch registers it.
     */
    OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            return;
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            removeProgressDialog();
            // On a null or failed result the activity stays open and mIntent is kept, so the user
            // can pick again and start a new request.
            if (reverseGeoCodeResult != null
                    && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                Log.e("PlaceDebug", "ChoosePlaceActivity : onGetReverseGeoCodeResult==>" + reverseGeoCodeResult.getAdcode());
                // The administrative code from the reverse geocode is sent back as a string under
                // "city_code".
                mIntent.putExtra("city_code", String.valueOf(reverseGeoCodeResult.getAdcode()));
                setResult(RESULT_OK, mIntent);
                ChoosePlaceActivity.this.finish();
                ChoosePlaceActivity.this.overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
            } else {
                ToastUtils.error("BaiDu Map ReverseGeoCodeResult Error");
            }
        }
    };

    private void destroyGeocodeSearch() {
        if (geoCoderSearch != null) {
            geoCoderSearch.destroy();
            geoCoderSearch = null;
        }
    }

    /**
     * mIntent is set before the request is issued so that the callback finds it.
     * reverseGeoCodeOption is shared and only its location is replaced on each call.
     */
    public void getAddressFromLocation(LatLng latLng, Intent intent) {
        mIntent = intent;
        reverseGeoCodeOption.location(latLng);
        geoCoderSearch.reverseGeoCode(reverseGeoCodeOption);

        // The dialog is shown after the request is issued and removed in onGetReverseGeoCodeResult
        // on both outcomes.
        showProgressDialog("");
    }

    /**
     * 记录历史地址
     */
    public void saveHistory() {
        // Only search-result picks reach this method; the request is sent only for a logged-in
        // user and only when isNewAddress finds no matching history entry. Its success changes no
        // local state.
        if (getDBHelper().getUser() == null)
            return;
        //如果是新地址添加
        if (isNewAddress(userTripPoint))
            getApi().addAddressHistory(getDBHelper().getUser().getSessionToken(), userTripPoint.getTripPointName(), userTripPoint.getTripPointAddress(), userTripPoint.getCity(),
                    userTripPoint.getPointAddressLat() + "", userTripPoint.getPointAddressLon() + "", new CallbackHandler() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            super.onSuccess(data);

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
     * 跳转选择家或者公司地址
     */
    private void chooseAddress(final int pointType, String title) {
        // Opens this same screen with only a "title" extra. The request code is the point type, so
        // onActivityResult can tell a home result from a company result.
        Intent intent = new Intent(this, ChoosePlaceActivity.class);
        intent.putExtra("title", title);
        startActivityForResult(intent, pointType);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED, which onActivityResult in
        // this class ignores.
        this.finish();
        ChoosePlaceActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch below the action bar's height hides the keyboard; only touches that no child
        // view consumed reach this method.
        if (event.getY() > llActionBar.getHeight()) {
            DeviceUtil.hideSoftInput(this);
        }
        return super.onTouchEvent(event);
    }


    /**
     * City mode: hides the place list and the city label row, and shows the city list with its
     * filter field focused.
     */
    private void showSelectCity() {
        viewCityList.setVisibility(View.VISIBLE);
        scPlace.setVisibility(View.GONE);
        llCity.setVisibility(View.GONE);
        etCity.setVisibility(View.VISIBLE);
        etCity.requestFocus();
    }

    /**
     * Place mode, the reverse of showSelectCity; it also refocuses the place field, which the
     * focus listener in initView relies on.
     */
    private void showChoosePlace() {
        viewCityList.setVisibility(View.GONE);
        scPlace.setVisibility(View.VISIBLE);
        llCity.setVisibility(View.VISIBLE);
        etCity.setVisibility(View.GONE);
        etPlace.requestFocus();
    }


    @OnClick(R.id.ll_city)
    public void selectCity(View view) {
        // With city changes disabled, the city list never opens and a notice is shown instead.
        if (!disableChangeCity)
            showSelectCity();
        else
            ToastUtils.info(R.string.oversea_city_cant_change);

    }

    /**
     * 清除历史地址记录
     */
    public void clearHistory() {
        // Logged-out users get no request and no feedback.
        if (getDBHelper().getUser() != null) {
            showProgressDialog("删除中...");
            getApi().delAddressHistory(getDBHelper().getUser().getSessionToken(), new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    // Only the history views and the flag are reset; userTripPointList keeps its
                    // entries, and isNewAddress still compares against them.
                    rgHistoryPlace.removeAllViews();
                    hasHistoryPoint = false;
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

    }

    @OnClick(R.id.ll_home)
    void llHome() {
        // An empty name, which includes the placeholder set in getHomeCompanyAddress, opens the
        // nested chooser. Otherwise the home point is confirmed when city changes are allowed or
        // when its city equals the current one.
        if (TextUtils.isEmpty(home.getTripPointName())) {
            chooseAddress(CHOOSE_HOME_PLACE, inputHomeName);
        } else {
            if (!disableChangeCity) {
                selectHomeLog();
                toConfirm(home);
            } else if (home.getCity().equals(city)) {
                selectHomeLog();
                toConfirm(home);
            } else {
                ToastUtils.info(R.string.oversea_city_not_equal);
            }
        }
    }

    @OnClick(R.id.ll_company)
    void llCompany() {
        // Same rules as llHome, applied to the company point.
        if (TextUtils.isEmpty(company.getTripPointName()))
            chooseAddress(CHOOSE_COMPANY_PLACE, inputCompanyName);
        else {
            if (!disableChangeCity) {
                selectCompanyLog();
                toConfirm(company);
            } else if (company.getCity().equals(city)) {
                selectCompanyLog();
                toConfirm(company);
            } else {
                ToastUtils.info(R.string.oversea_city_not_equal);
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleChooseResult updates home or company in place, so after a successful choice the
        // next click on that row confirms the point instead of opening the chooser again.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_HOME_PLACE:
                    handleChooseResult(home, data, tvHomeAddress, CHOOSE_HOME_PLACE);
                    break;
                case CHOOSE_COMPANY_PLACE:
                    handleChooseResult(company, data, tvCompanyAddress, CHOOSE_COMPANY_PLACE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles a click on a POI search result.
     */
    public class MyOnItemClickListener implements
            PlaceRadioGroup.PlaceOnItemClickListener {

        @Override
        public void OnItemClick(PoiInfo poiInfo) {


            // The city check applies only when city changes are disabled; TextUtils.equals also
            // treats two nulls as equal.
            if (!TextUtils.equals(poiInfo.city, city) && disableChangeCity) {
                ToastUtils.info(R.string.oversea_city_not_equal);
            } else {
                DeviceUtil.hideSoftInput(ChoosePlaceActivity.this);
                LatLng point = new LatLng(poiInfo.location.latitude, poiInfo.location.longitude);
                // The clicked POI's fields are copied into the shared userTripPoint rather than
                // into a new object.
                userTripPoint.setCity(poiInfo.city);
                userTripPoint.setTripPointName(poiInfo.name);
                userTripPoint.setTripPointAddress(poiInfo.address);
                userTripPoint.setPointAddressLat(point.latitude);
                userTripPoint.setPointAddressLon(point.longitude);
                // The history save is sent before confirming and does not wait for its response,
                // so the result is returned whether or not the save succeeds.
                saveHistory();
                selectPoint(userTripPoint.getTripPointName());
                toConfirm(userTripPoint);
            }

        }
    }

    /**
     * Handles history and station list items and the clear-history action. History picks are not
     * saved again.
     */
    public class MyHistoryOnItemClickListener implements HistoryRadioGroup.HistoryOnItemClickListener {

        @Override
        public void OnItemClick(UserTripPoint poiInfo) {
            if (!TextUtils.equals(poiInfo.getCity(), city) && disableChangeCity) {
                ToastUtils.info(R.string.oversea_city_not_equal);
            } else {
                // The list item object itself becomes userTripPoint from here on.
                userTripPoint = poiInfo;
                DeviceUtil.hideSoftInput(ChoosePlaceActivity.this);
                selectPoint(userTripPoint.getTripPointName());
                toConfirm(userTripPoint);
            }


        }

        @Override
        public void onClearHistoryClick() {
            clearHistory();
        }
    }

    /**
     * The analytics event depends on the hint set from the "title" extra: start place,
     * destination, or nothing for any other hint.
     */
    private void selectPoint(String pointName) {

        if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_choose_start_place))) {
            Tracker.instance().handTrackEventInfo(
                    new LogEventInfo("" + System.currentTimeMillis(),
                            "select_departure",
                            "选择出发地",
                            pointName));
        } else if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_where_to_go))) {
            Tracker.instance().handTrackEventInfo(
                    new LogEventInfo("" + System.currentTimeMillis(),
                            "select_destination",
                            "选择目的地",
                            pointName));
        }


    }

    /**
     * Same hint rule as selectPoint, but the event records the home point's name.
     */
    private void selectHomeLog() {

        if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_choose_start_place))) {
            Tracker.instance(ChoosePlaceActivity.this).handTrackEventInfo(
                    new LogEventInfo("" + System.currentTimeMillis(),
                            "select_home_as_departure",
                            "选择家作为出发地",
                            home.getTripPointName()));
        } else if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_where_to_go))) {
            Tracker.instance(ChoosePlaceActivity.this).handTrackEventInfo(
                    new LogEventInfo("" + System.currentTimeMillis(),
                            "select_home_as_destination",
                            "选择家作为目的地",
                            home.getTripPointName()));
        }


    }

    /**
     * Same hint rule as selectPoint, but the event records the company point's name.
     */
    private void selectCompanyLog() {

        if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_choose_start_place))) {
            Tracker.instance(ChoosePlaceActivity.this).handTrackEventInfo(
                    new LogEventInfo("" + System.currentTimeMillis(),
                            "select_company_as_departure",
                            "选择公司作为出发地",
                            company.getTripPointName()));
        } else if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_where_to_go))) {
            Tracker.instance(ChoosePlaceActivity.this).handTrackEventInfo(
                    new LogEventInfo("" + System.currentTimeMillis(),
                            "select_company_as_destination",
                            "选择公司作为目的地",
                            company.getTripPointName()));
        }


    }

    /**
     * Copies the child's result into point, which is the same object as home or company. Missing
     * coordinates default to 0, and type decides the stored type and nickname.
     */
    private void handleChooseResult(UserTripPoint point, Intent data, TextView tv, int type) {
        point.setTripPointName(data.getStringExtra("place_name"));
        point.setTripPointAddress(data.getStringExtra("address"));
        point.setPointAddressLat(data.getDoubleExtra("latitude", 0));
        point.setPointAddressLon(data.getDoubleExtra("longitude", 0));
        point.setCity(data.getStringExtra("city"));
        if (type == CHOOSE_HOME_PLACE) {
            point.setType(Const.USERTRIPPOINT_TYPE_HOME);
            point.setTripPointNickName(getString(R.string.text_home));
        } else {
            point.setType(Const.USERTRIPPOINT_TYPE_COMPANY);
            point.setTripPointNickName(getString(R.string.text_company));
        }
        tv.setText(data.getStringExtra("place_name"));
        // Only the server request is made here; the local database is updated in
        // SaveAddressCallBack after the server reports success, and not at all for a logged-out
        // user.
        if (getDBHelper().getUser() != null)
            getApi().savecommonAddress(getDBHelper().getUser().getSessionToken(),
                    getDBHelper().getUser().getPhone(),
                    point.getTripPointName(),
                    point.getTripPointAddress(),
                    point.getPointAddressLat(),
                    point.getPointAddressLon(),
                    point.getCity(),
                    type,
                    new SaveAddressCallBack(point, type));

    }

    /**
     * 查看是否已有该地址
     */
    private boolean isNewAddress(UserTripPoint userTripPoint) {
        // An entry counts as a duplicate only if address, name and city all match. For example,
        // the same name and address in a different city still counts as new, and an empty list
        // always gives true.
        if (userTripPointList.size() > 0) {
            for (UserTripPoint u : userTripPointList) {
                if (userTripPoint.getTripPointAddress().equals(u.getTripPointAddress()) &&
                        userTripPoint.getTripPointName().equals(u.getTripPointName()) &&
                        userTripPoint.getCity().equals(u.getCity()))
                    return false;
            }
        }
        return true;
    }

    /**
     * 输入搜索监听
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }


        /**
         * In station modes the text filters mAirportList by name substring, and the method returns
         * before any POI search.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // 这些类型只在已获取的站点列表中过滤
            if (mPlaceType == OrderPlaceConst.PLACE_AIRPLANE_PICK_CUSTOM_START || mPlaceType == OrderPlaceConst.PLACE_AIRPLANE_SEND_END || mPlaceType == OrderPlaceConst.PLACE_HIGHTRAIN_PICK_START || mPlaceType == OrderPlaceConst.PLACE_HIGHTRAIN_SEND_END) {

                String searchKey = etPlace.getText().toString().trim();
                if (StringUtils.isNotEmpty(searchKey)) {
                    List<UserTripPoint> result = new ArrayList<>();
                    if (ListUtils.isNotNull(mAirportList)) {
                        for (UserTripPoint item : mAirportList) {
                            if (item.getTripPointName().contains(searchKey)) {
                                result.add(item);
                            }
                        }
                    }

                    // When nothing matches, the whole station list is shown instead of an empty
                    // one. For example, with stations named "T1" and "T2", the key "T2" shows one
                    // entry and the key "X" shows both.
                    if (ListUtils.isNotNull(result)) {
                        updateHistoryResultList(result);
                    } else {
                        updateHistoryResultList(mAirportList);
                    }

                } else {
                    updateHistoryResultList(mAirportList);
                }
                return;
            }

            // In general mode, every change with non-blank text starts a new city search; the
            // progress bar stays up until onGetPoiResult. Blank text shows the history list
            // instead.
            String newText = etPlace.getText().toString().trim();
            if (TextUtils.isEmpty(newText)) {
                rgSearchPlace.setVisibility(View.GONE);
                llNotFound.setVisibility(View.GONE);
                showHistoryPlaceList(true);
            } else {
                showHistoryPlaceList(false);
                rgSearchPlace.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                llNotFound.setVisibility(View.GONE);

                // 获取在某个城市里的Poi信息
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .keyword(newText)
                        .city(city));
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit is logged with the full current text, using the same hint rule as
            // selectPoint.
            if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_choose_start_place))) {
                Tracker.instance(ChoosePlaceActivity.this).handTrackEventInfo(
                        new LogEventInfo("" + System.currentTimeMillis(),
                                "enter_departure",
                                "输入出发地",
                                editable.toString()));
            } else if (TextUtils.equals(etPlace.getHint().toString(), getString(R.string.text_where_to_go))) {
                Tracker.instance(ChoosePlaceActivity.this).handTrackEventInfo(
                        new LogEventInfo("" + System.currentTimeMillis(),
                                "enter_destination",
                                "输入目的地",
                                editable.toString()));
            }

        }
    }


    /**
     * 更新历史记录
     */
    private void updateHistoryResultList(List<UserTripPoint> list) {
        // The contents are copied rather than the list being shared, so the argument must not be
        // userTripPointList itself, since clear would empty it before addAll.
        userTripPointList.clear();
        userTripPointList.addAll(list);
        // The flag is set even when list is empty, which happens when the station list has not
        // loaded and the filter falls back to it.
        hasHistoryPoint = true;
        rgHistoryPlace.removeAllViews();
        rgHistoryPlace.initView(ChoosePlaceActivity.this, userTripPointList);
        showHistoryPlaceList(true);
        // This path is used only in station modes, where the home/company row is already hidden by
        // getHomeCompanyAddress.
        llCommonAddress.setVisibility(View.GONE);
    }

    /**
     * 保存地址监听
     */
    class SaveAddressCallBack extends CallbackHandler {
        /**
         * Holds the same object as home or company, so the id set in onSuccess also lands on the
         * activity's field.
         */
        private UserTripPoint point;
        private int type;//1为家 2为公司

        public SaveAddressCallBack(UserTripPoint point, int type) {

            this.point = point;
            this.type = type;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // A type other than CHOOSE_HOME_PLACE is treated as company.
            if (type == CHOOSE_HOME_PLACE) {
                UserTripPoint stored = getDBHelper().getHomeTripPoints();
                if (stored == null)
                    getDBHelper().addTripPoint(point);
                else {
                    // Reusing the stored id turns the write into an update of the existing row; an
                    // add is done only when no row of that kind exists.
                    point.setId(stored.getId());
                    getDBHelper().updateTripPoint(point);
                }
            } else {
                UserTripPoint stored = getDBHelper().getCompanyTripPoints();
                if (stored == null)
                    getDBHelper().addTripPoint(point);
                else {
                    point.setId(stored.getId());
                    getDBHelper().updateTripPoint(point);
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(R.string.text_fail_and_retry);
        }
    }


    /**
     * Handles the station list request for both airport and rail types and always removes the
     * dialog that getHistoryData showed.
     */
    class QueryAirportCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                // The field is replaced by the parsed list; an empty list is stored but not
                // displayed, and the filter then falls back to it.
                mAirportList = ParseHelper.parseAirportAddressHistory(data);
                if (mAirportList.size() > 0) {
                    updateHistoryResultList(mAirportList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(ChoosePlaceActivity.class.getSimpleName(), e.toString());
                ToastUtils.error("解析出错");
                return;
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            removeProgressDialog();
        }

        /**
         * A transport failure only removes the dialog, without any message, unlike onError.
         */
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
        }
    }

}
