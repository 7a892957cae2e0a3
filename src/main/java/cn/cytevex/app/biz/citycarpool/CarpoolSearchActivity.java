/*
 * Lets a signed-in user search intercity carpool lines between a start and a destination point,
 * for a chosen departure time and passenger count, and opens CarpoolCreateActivity for a tapped
 * line. onCreate binds views and sets the points, time and seat defaults, then getCommonConfig
 * fetches the schedule-type menu. Its callback builds the tab bar, selects the first type and runs
 * the first getData. Later changes to tab, time, seat or recommended station, and pull to refresh
 * and resume, all call getData again. getData queries one of two endpoints, and LinesCallBack
 * refills the shared lineList shown by the adapter. scheduleType stays -1 until the menu arrives,
 * which gates onResume and the retry button.
 */
package cn.cytevex.app.biz.citycarpool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.InterCityLineAdapter;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.GuideUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.CommonOrderParams;
import cn.cytevex.app.models.InterCityLine;
import cn.cytevex.app.models.InterCityStation;
import cn.cytevex.app.models.IntercityMenu;
import cn.cytevex.app.widget.guideview.InterCitySearchComponent;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.statelayout.StateLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.json.JSONObject;

public class CarpoolSearchActivity extends BaseActivity {

    /**
     * Request codes for ChoosePlaceActivity. onActivityResult uses them to decide whether the
     * start or the destination point is updated.
     */
    private static final int CHOOSE_START_PLACE = 1;

    private static final int CHOOSE_DEST_PLACE = 2;

    /**
     * MIN_SEAT to MAX_SEAT gives the plain options 1 to 5. The picker maps a plain index back with
     * options1 + MIN_SEAT, so plain entries must start at index 0.
     */
    private static int MIN_SEAT = 1;
    private static int MAX_SEAT = 5;
    @Bind(R.id.ib_back)
    ImageButton mIbBack;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.et_line_search_start)
    TextView mEtLineSearchStart;
    @Bind(R.id.ll_line_search_start)
    LinearLayout mLlLineSearchStart;
    @Bind(R.id.et_line_search_end)
    TextView mEtLineSearchEnd;
    @Bind(R.id.ll_line_search_end)
    LinearLayout mLlLineSearchEnd;
    @Bind(R.id.btn_shift_line_search)
    ImageView mBtnShiftLineSearch;
    @Bind(R.id.rl_line_search_edit)
    RelativeLayout mRlLineSearchEdit;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_seat)
    TextView mTvSeat;
    @Bind(R.id.tv_no_line)
    TextView mTvNoLine;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.ll_no_line)
    LinearLayout mLlNoLine;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.lv_carpool_lines)
    RecyclerView lvMyOrders;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.mi_business_menu)
    MagicIndicator miBusinessMenu;
    CommonNavigator commonNavigator;
    /**
     * No ViewPager is attached, so tab clicks call handlePageSelected on this helper to move the
     * indicator's selection.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Refresh layout handed to stateLayout for its non-content views. Pulling it runs
     * getData(false), just like the main list.
     */
    private RefreshLayout emptyRefreshLayout;
    private InterCityLineAdapter adapter;
    /**
     * The same list instance is given to the adapter, so LinesCallBack must change it in place
     * with clear and addAll rather than replace it.
     */
    private List<InterCityLine> lineList;
    private UserTripPoint startPoint;
    private UserTripPoint destPoint;
    private OptionsPickerView seatOptions;
    private int passengerNum;//乘车人数
    /**
     * Holds -1 until the menu loads. The value 1 selects queryLineSchedule, and any other value
     * selects queryAlternateLine.
     */
    private int scheduleType;//班次类型

    /**
     * 1 when a charter seat option is picked, otherwise 0. It is sent with each query and passed
     * on to CarpoolCreateActivity.
     */
    private int charterOrder;//是否包车

    private Calendar startTime;

    private int mapType;
    /**
     * Lead time used both for the initial soonest departure and for the time picker, so the two
     * agree.
     */
    private int afterMinute = 20;//提前分钟数
    private final int calcMethod = 0;

    SimpleDateFormat simpleDateFormat;


    List<String> seats;
    /**
     * types maps each menu alias to its type code. tList keeps the aliases in server order, so tab
     * i shows tList.get(i).
     */
    Map<String, Integer> types;
    List<String> tList;
    /**
     * Recommended stations from the latest line query, null when absent. The tv_address click
     * copies them into the points.
     */
    InterCityStation recommondStartStation;
    InterCityStation recommondDestStation;


    public CarpoolSearchActivity() {
        // Departure times are shown as month-day and hour:minute, with no year.
        simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        lineList = new ArrayList<>();
        tList = new ArrayList<>();
        seats = new ArrayList<>();
        types = new HashMap<>();
        scheduleType = -1;
        charterOrder = 0;
        mapType = 1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_carpool_search);
        ButterKnife.bind(this);
        // The no-line panel stays hidden until a line query returns no lines together with a
        // recommendation.
        mLlNoLine.setVisibility(View.GONE);
        // Order matters here. initView prepares stateLayout before getCommonConfig shows loading,
        // and initAddress must set startPoint because getCommonConfig reads its city code.
        // initTime and initSeat set startTime and passengerNum before any getData.
        initView();
        initAddress();
        initTime();
        initSeat();
        getCommonConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the menu has not arrived yet, so nothing is queried
        // twice. Later resumes re-run the search, including right after onActivityResult, which is
        // how a newly picked place takes effect.
        if (scheduleType != -1)
            getData(true);
    }

    @OnClick({R.id.ib_back, R.id.tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                // Plays the slide-down exit animation, the reverse of the screen's slide-up entry.
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                break;
            case R.id.tv_address:
                // tv_address only shows inside the no-line panel. Each recommended station that
                // exists overwrites name, coordinates and city code of its point, while the city
                // field and the other point are kept. Then the search runs again.
                if (recommondStartStation != null) {
                    startPoint.setTripPointName(recommondStartStation.getName());
                    startPoint.setPointAddressLat(recommondStartStation.getLatBaidu());
                    startPoint.setPointAddressLon(recommondStartStation.getLngBaidu());
                    startPoint.setCityCode(recommondStartStation.getCityCode());
                    mEtLineSearchStart.setText(startPoint.getTripPointName());
                }
                if (recommondDestStation != null) {
                    destPoint.setTripPointName(recommondDestStation.getName());
                    destPoint.setPointAddressLat(recommondDestStation.getLatBaidu());
                    destPoint.setPointAddressLon(recommondDestStation.getLngBaidu());
                    destPoint.setCityCode(recommondDestStation.getCityCode());
                    mEtLineSearchEnd.setText(destPoint.getTripPointName());
                }
                getData(true);
                break;
        }
    }

    @OnClick(R.id.tv_seat)
    void chooseSeat() {
        // seatOptions is built in initSeat during onCreate, so it exists before this view can be
        // clicked.
        seatOptions.show();
    }

    @OnClick(R.id.tv_date)
    public void llDepartureTimeOnClick(View view) {
        // The picker opens at the current startTime with the same afterMinute lead and 0 as
        // initTime uses. A pick updates the shown time and re-runs the search.
        OrderTimePickerDialog pickerDialog = OrderTimePickerDialog.newInstance(startTime, afterMinute, 0,
                new OrderTimePickerDialog.OnOrderTimePickListener() {

                    @Override
                    public void onOrderTimePick(Calendar calendar) {
                        setStartTime(calendar);
                        getData(true);
                    }
                });
        pickerDialog.show(getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
    }

    @OnClick({R.id.ll_line_search_start, R.id.ll_line_search_end})
    public void addressSearch(View view) {
        // The result comes back in onActivityResult under the request code chosen in the switch
        // below.
        Intent intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        switch (view.getId()) {
            case R.id.ll_line_search_start:
                intent.putExtra("title", getString(R.string.text_choose_start_place));
                startActivityForResult(intent, CHOOSE_START_PLACE);
                overridePendingTransition(R.anim.slide_up_in, R.anim.hold);
                break;
            case R.id.ll_line_search_end:
                intent.putExtra("title", getString(R.string.text_where_to_go));
                startActivityForResult(intent, CHOOSE_DEST_PLACE);
                overridePendingTransition(R.anim.slide_up_in, R.anim.hold);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing Intent leaves both points unchanged. Missing latitude or
        // longitude extras become 0. No query runs here, because the following onResume calls
        // getData.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_START_PLACE:
                    // startPoint is normally set by initAddress; this guard only covers it being
                    // null.
                    if (startPoint == null)
                        startPoint = new UserTripPoint();
                    startPoint.setTripPointName(data.getStringExtra("place_name"));
                    startPoint.setPointAddressLat(data.getDoubleExtra("latitude", 0));
                    startPoint.setPointAddressLon(data.getDoubleExtra("longitude", 0));
                    startPoint.setCity(data.getStringExtra("city"));
                    startPoint.setCityCode(data.getStringExtra("city_code"));
                    mEtLineSearchStart.setText(startPoint.getTripPointName());
                    break;
                case CHOOSE_DEST_PLACE:
                    if (destPoint == null)
                        destPoint = new UserTripPoint();
                    destPoint.setTripPointName(data.getStringExtra("place_name"));
                    destPoint.setPointAddressLat(data.getDoubleExtra("latitude", 0));
                    destPoint.setPointAddressLon(data.getDoubleExtra("longitude", 0));
                    destPoint.setCity(data.getStringExtra("city"));
                    destPoint.setCityCode(data.getStringExtra("city_code"));
                    mEtLineSearchEnd.setText(destPoint.getTripPointName());
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        // stateLayout switches between loading, content, empty, error, no-network and login views,
        // and this sets the loading one it uses.
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
                getData(false);
            }
        });
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        // Retry refetches the menu if it never loaded, because getData needs a scheduleType;
        // otherwise it re-runs the line query.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                if (scheduleType == -1)
                    getCommonConfig();
                else
                    getData(true);
            }

            @Override
            public void loginClick() {
                // The login dialog cannot be dismissed. It is committed with
                // commitAllowingStateLoss, so a click after the activity's state was saved does
                // not throw.
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                ft.commitAllowingStateLoss();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
                getData(false);
            }
        });
        // All lines come in one request, since getData sends no page parameter.
        refreshLayout.setLoadMoreFinished(true);
        lvMyOrders.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterCityLineAdapter(this, lineList);
        lvMyOrders.setAdapter(adapter);
        adapter.setOnItemClickListener(new InterCityLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(InterCityLine line) {
                // Passes the tapped line together with the current search parameters under the
                // keys CarpoolCreateActivity reads.
                Intent intent = new Intent(CarpoolSearchActivity.this, CarpoolCreateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(InterCityLine.class.getSimpleName(), line);
                bundle.putSerializable("start", startPoint);
                bundle.putSerializable("dest", destPoint);
                bundle.putInt("passengerNum", passengerNum);
                bundle.putInt("scheduleType", scheduleType);
                bundle.putInt("charterOrder", charterOrder);
                bundle.putSerializable("startTime", startTime);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds one tab per alias in tList. It needs tList to be non-empty, which
     * CommonConfigCallBack checks before calling it.
     */
    private void initScheduleType() {
        miBusinessMenu.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tList == null ? 0 : tList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setTextColor(Color.parseColor("#3b3b3b"));
                clipPagerTitleView.setText(tList.get(index));
                clipPagerTitleView.setTextSize(getResources().getDimension(R.dimen.text_main));
                clipPagerTitleView.setClipColor(Color.parseColor("#3b3b3b"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the indicator, switches scheduleType to this tab's alias and
                        // searches again with the loading view.
                        mFragmentContainerHelper.handlePageSelected(index);
                        setScheduleType(tList.get(index));
                        getData(true);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = null;
                // With a single tab, null is returned so that no underline is drawn.
                if (tList.size() > 1) {
                    indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(Color.parseColor("#3b3b3b"));
                }
                return indicator;
            }
        });
        miBusinessMenu.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(miBusinessMenu);
        // The first alias becomes the default type, matching the indicator's initial selection at
        // index 0.
        setScheduleType(tList.get(0));
    }

    private void setScheduleType(String type) {
        // The alias must be a key of types. Both types and tList are filled from the same menu, so
        // every tab alias is present.
        scheduleType = types.get(type);
    }

    private void initAddress() {
        // The launching Intent must carry "start" and "dest" UserTripPoint extras. startPoint is
        // used straight away, and later queries read both points.
        startPoint = (UserTripPoint) getIntent().getSerializableExtra("start");
        Log.e("tracer", "CarpoolSearchActivity : initAddress==>" + startPoint.getCityCode());
        mEtLineSearchStart.setText(startPoint.getTripPointName());
        destPoint = (UserTripPoint) getIntent().getSerializableExtra("dest");
        mEtLineSearchEnd.setText(destPoint.getTripPointName());
    }

    private void initTime() {
        // The default departure is the soonest allowed time, afterMinute minutes ahead.
        Calendar time = CommonOrderParams.getSoonestOrderTime(afterMinute, 0);
        setStartTime(time);
    }

    private void setStartTime(Calendar time) {
        startTime = time;
        mTvDate.setText(simpleDateFormat.format(time.getTime()));
    }

    private void initSeat() {
        // Builds 8 entries: indices 0 to 4 are plain 1 to 5 passengers, and indices 5 to 7 are
        // charters for 4, 5 and 6.
        for (int i = MIN_SEAT; i <= MAX_SEAT; i++) {
            seats.add(i + "人");
        }
        seats.add(4 + "人(包车)");
        seats.add(5 + "人(包车)");
        seats.add(6 + "人(包车)");

        seatOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int seat;
                // The checks count from the end of the list. With size 8, index 7 gives 6 with
                // charter, 6 gives 5 and 5 gives 4. Index 2 gives 2 + 1 = 3 with charterOrder 0.
                // The last three entries must therefore stay the charter ones.
                if (options1 == seats.size() - 1) {
                    seat = 6;
                    charterOrder = 1;
                } else if (options1 == seats.size() - 2) {
                    seat = 5;
                    charterOrder = 1;
                } else if (options1 == seats.size() - 3) {
                    seat = 4;
                    charterOrder = 1;
                } else {
                    seat = options1 + MIN_SEAT;
                    charterOrder = 0;
                }
                setSeat(seat, seats.get(options1));
                getData(true);
            }
        }).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText("选择乘车人数")
                .setTitleColor(getResources().getColor(R.color.black_80))
                .setCancelColor(getResources().getColor(R.color.black_54))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .build();
        seatOptions.setPicker(seats);
        // The default is one passenger without charter. It is shown without running a query.
        setSeat(MIN_SEAT, seats.get(0));
    }

    private void setSeat(int seat, String seatText) {
        passengerNum = seat;
        mTvSeat.setText(seatText);
    }


    public void getData(boolean showLoading) {
        // Hides any previous recommendation panel first. Every exit path also ends both refresh
        // spinners so that a pull gesture is never left spinning.
        mLlNoLine.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        if (showLoading)
            stateLayout.showLoadingView();
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            return;
        }
        // A stored user with a session token is required; otherwise the login view is shown and
        // nothing is sent.
        User user = getDBHelper().getUser();
        if (user == null || TextUtils.isEmpty(user.getSessionToken())) {
            stateLayout.showLoginView();
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            return;
        }
        //固定班次查询
        if (scheduleType == 1) {
            getApi().queryLineSchedule(user.getSessionToken(), startPoint.getPointAddressLat(),
                    startPoint.getPointAddressLon(), startPoint.getTripPointName(), startPoint.getCityCode(),
                    destPoint.getPointAddressLat(), destPoint.getPointAddressLon(),
                    destPoint.getTripPointName(), destPoint.getCityCode(), startTime.getTimeInMillis(),
                    passengerNum, charterOrder, mapType, new LinesCallBack());
        } else {
            // Both endpoints take the same arguments and report through LinesCallBack.
            getApi().queryAlternateLine(user.getSessionToken(), startPoint.getPointAddressLat(),
                    startPoint.getPointAddressLon(), startPoint.getTripPointName(), startPoint.getCityCode(),
                    destPoint.getPointAddressLat(), destPoint.getPointAddressLon(),
                    destPoint.getTripPointName(), destPoint.getCityCode(), startTime.getTimeInMillis(),
                    passengerNum, charterOrder, mapType, new LinesCallBack());
        }
    }


    public void showGuideView() {
        // The preference is set before showing, so the guide appears only once.
        if (!getPreferenceHelper().getInterCitySearchGuide()) {
            getPreferenceHelper().setInterCitySearchGuide(true);
            GuideUtils.guide(this, new InterCitySearchComponent(), miBusinessMenu, null);
        }
    }


    /**
     * Handles the line query. On success it refreshes lineList and the recommended stations; on
     * failure it shows an error or login view.
     */
    private class LinesCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            ArrayList<InterCityLine> list = ParseHelper.parseModeList(data, "lines", InterCityLine.class);
            recommondStartStation = ParseHelper.parseMode(data.optString("recommondStartStation"), InterCityStation.class);
            recommondDestStation = ParseHelper.parseMode(data.optString("recommondDestStation"), InterCityStation.class);
            lineList.clear();
            lineList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            // With no lines, stateLayout is hidden and the panel shows a "start--dest" link if
            // both stations were recommended, or a link to the one that was. With no
            // recommendation either, the empty view is shown instead.
            if (lineList.size() == 0) {
                stateLayout.setVisibility(View.GONE);
                if (recommondStartStation != null && recommondDestStation != null) {
                    mTvNoLine.setText("你的出发起点和终点距离已有线路太远，你可以选择");
                    mTvAddress.setText(Html.fromHtml("<u>" + recommondStartStation.getName() + "--" +
                            recommondDestStation.getName() + "<u/>"));

                    mLlNoLine.setVisibility(View.VISIBLE);
                } else if (recommondStartStation != null) {
                    mTvNoLine.setText("你的出发起点距离已有线路太远，你可以选择起点");
                    mTvAddress.setText(Html.fromHtml("<u>" + recommondStartStation.getName() + "<u/>"));
                    mLlNoLine.setVisibility(View.VISIBLE);
                } else if (recommondDestStation != null) {
                    mTvNoLine.setText("你的出发终点距离已有线路太远，你可以选择终点");
                    mTvAddress.setText(Html.fromHtml("<u>" + recommondDestStation.getName() + "<u/>"));
                    mLlNoLine.setVisibility(View.VISIBLE);
                } else {
                    stateLayout.showEmptyView("没有匹配的班次", R.drawable.pic_line_empty);
                    stateLayout.setVisibility(View.VISIBLE);
                }
            } else {
                stateLayout.setVisibility(View.VISIBLE);
            }
            removeProgressDialog();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            // For these two codes, the login view appears only when no user is stored; otherwise
            // stateLayout keeps whatever view it had.
            if (code == 40101 || code == 40109) {
                if (getDBHelper().getUser() == null) {
                    stateLayout.showLoginView();
                }
            } else {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showErrorView(msg);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // A transport failure shows the generic error view and ends both spinners.
            super.onFailure(error);
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.showErrorView(R.string.error_get_data);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
        }
    }

    private void getCommonConfig() {
        User user = getDBHelper().getUser();
        // The menu is requested for the start point's city code, so it depends on initAddress
        // having run.
        if (user == null || TextUtils.isEmpty(user.getSessionToken())) {
            stateLayout.showLoginView();
            return;
        }
        stateLayout.showLoadingView();
        getApi().queryIntercityCommonConfig(user.getSessionToken(), startPoint.getCityCode(), new CommonConfigCallBack());
    }

    private class CommonConfigCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // A missing or empty menu shows an error. scheduleType stays -1, so retry calls
            // getCommonConfig again.
            ArrayList<IntercityMenu> list = ParseHelper.parseModeList(data, "intercityMenu", IntercityMenu.class);
            if (list == null || list.size() == 0) {
                stateLayout.showErrorView("菜单数据加载异常");
                return;
            }
            // Each alias is appended in server order, and its type is stored under the same alias.
            for (IntercityMenu menu : list) {
                types.put(menu.getAlias(), menu.getType());
                tList.add(menu.getAlias());
            }
            // initScheduleType sets scheduleType before getData, which needs it to pick the
            // endpoint.
            initScheduleType();
            showGuideView();
            getData(true);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Same handling as in LinesCallBack, but without ending refresh spinners, since this
            // request never starts one.
            if (code == 40101 || code == 40109) {
                if (getDBHelper().getUser() == null) {
                    stateLayout.showLoginView();
                }
            } else {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showErrorView(msg);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            // Forces stateLayout visible and shows the generic error, from which retry refetches
            // the menu.
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.showErrorView(R.string.error_get_data);
        }
    }
}
