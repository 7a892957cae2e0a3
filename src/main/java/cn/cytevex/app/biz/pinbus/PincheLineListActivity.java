/*
 * Shows carpool lines in one of three modes, chosen by the intentType extra. "search" pages
 * through server results for a start point, a destination point and a date. "similar" shows a list
 * passed in the intent, with full lines removed and no paging. "linelist" pages through the lines
 * of the chosen city using a date value from a time picker. Both paged modes call the same
 * pincheLineSearch API with a PincheLineSearchCallBack, which reads indexPage back, stores the
 * page count in maxPage and then replaces or extends pincheLineList. Pull-to-refresh, load more,
 * date picks, the show-all tap and refresh events all reset or advance indexPage before calling
 * the shared loaders.
 */
package cn.cytevex.app.biz.pinbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.PincheLineAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.models.PincheLine;
import cn.cytevex.app.commlib.retrofit.PageListCallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.PincheLineRefreshEvent;

import com.bigkoo.pickerview.TimePickerView;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 拼车查询结果（含相似行程、查询结果）页面
 */

public class PincheLineListActivity extends ActionBarActivity implements OnRefreshLoadMoreListener {

    /**
     * These package-private fields are assigned by the generated ViewBinder inside
     * ButterKnife.bind, so they are null until onCreate has bound them.
     */
    @Bind(R.id.ll_no_line)
    LinearLayout llNoLine;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.lv_pinche_lines)
    RecyclerView lvPincheLines;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_date_title)
    TextView tvDateTitle;
    @Bind(R.id.tv_no_line)
    TextView tvNoLine;
    @Bind(R.id.btn_pc_send)
    Button btnPcSend;
    @Bind(R.id.ll_head_pinche)
    LinearLayout llHeadPinche;
    @Bind(R.id.tv_showall)
    TextView tvShowAll;

    private PincheLineAdapter adapter;
    /**
     * The adapter holds this same instance, so the callbacks clear and refill it rather than
     * replacing it, and each change is followed by notifyDataSetChanged.
     */
    private List<PincheLine> pincheLineList = new ArrayList<>();

    /**
     * Set only in "search" and "similar" modes; "linelist" leaves both null, so code that reads
     * them must stay out of that mode.
     */
    private UserTripPoint startPoint, destPoint;
    private String intentType;
    /**
     * Start time in milliseconds from the "startTime" extra, 0 when the extra is absent; it never
     * changes afterwards and is sent with every search request.
     */
    private long chooseDate;
    private TimePickerView timePicker;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    /**
     * Date value in milliseconds for "linelist" requests: 0 at start and after show-all, otherwise
     * the time of the picked date.
     */
    private long lineListDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinche_line_list);
        ButterKnife.bind(this);
        // intentType must be read before initView, which branches on it; a missing or unknown
        // value matches no branch and leaves an empty list with only the item listener set.
        getIntentType();
        initView();
    }

    private void getIntentType() {
        intentType = getIntent().getStringExtra("intentType");
    }

    private void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        lvPincheLines.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PincheLineAdapter(this, pincheLineList);
        lvPincheLines.setAdapter(adapter);
        if ("search".equals(intentType)) {
            setDefaultBar(R.string.text_pinche_line_list);
            btnPcSend.setVisibility(View.GONE);
            chooseDate = getIntent().getLongExtra("startTime", 0);
            // df formats the long as yyyy.MM.dd, so a missing extra shows the date of time 0.
            tvDate.setText(df.format(chooseDate));
            tvDateTitle.setText(R.string.text_date_maohao);

            Bundle bundle = getIntent().getExtras();
            startPoint = (UserTripPoint) bundle.getSerializable("startPoint");
            destPoint = (UserTripPoint) bundle.getSerializable("destPoint");

            getPincheLineSearchResult(true);

        } else if ("similar".equals(intentType)) {
            setDefaultBar(R.string.text_pinche_line_similar);
            llHeadPinche.setVisibility(View.VISIBLE);
            // Paging is switched off because the whole list arrives in the intent; this mode never
            // sends a request.
            refreshLayout.setRefreshingEnable(false);
            refreshLayout.setLoadingMoreEnabled(false);
            llDate.setVisibility(View.GONE);
            btnPcSend.setVisibility(View.VISIBLE);
            adapter.setType("similar");

            startPoint = (UserTripPoint) getIntent().getExtras().getSerializable("startPoint");
            destPoint = (UserTripPoint) getIntent().getExtras().getSerializable("destPoint");

            pincheLineList.addAll((List<PincheLine>) getIntent().getExtras().getSerializable("pincheLineList"));
            //过滤已满座的行程
            Iterator<PincheLine> iter = pincheLineList.iterator();
            // Removing through the iterator avoids ConcurrentModificationException. A line with
            // seatNum 4 and joinNum 4 is dropped, while one with joinNum 3 stays.
            while (iter.hasNext()) {
                PincheLine pincheLine = iter.next();
                if (pincheLine.getSeatNum() == pincheLine.getJoinNum()) {
                    iter.remove();
                }
            }
            adapter.notifyDataSetChanged();
        } else if ("linelist".equals(intentType)) {
            setDefaultBar(R.string.text_pinche_line_list);
            llDate.setVisibility(View.VISIBLE);
            btnPcSend.setVisibility(View.GONE);
            tvDate.setVisibility(View.VISIBLE);
            Date today = new Date();
            // Starting at 0 sends the same date value that show-all sends later.
            lineListDate = 0;
            // The picker must exist before the date text is tapped, and send calls timePicker.show
            // only in this mode.
            initTimePicker();
            getLineList(true, lineListDate);
        }
        // Every mode opens the details screen with isSimilar true and type "chuxing". pos indexes
        // pincheLineList, which lines up with the adapter because both use the same list.
        adapter.setOnItemClickListener(new PincheLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                Intent intent = new Intent(PincheLineListActivity.this, PincheLineDetailsActivity.class);
                intent.putExtra("isSimilar", true);
                intent.putExtra("busPoolId", pincheLineList.get(pos).getId());
                intent.putExtra("type", "chuxing");
                startActivity(intent);
            }
        });


    }

    /**
     * Uses the current indexPage, so callers set it first: 0 for a refresh, the next page for load
     * more.
     */
    private void getPincheLineSearchResult(boolean isRefresh) {
        showProgressDialog(getString(R.string.text_loading));
        getApi().pincheLineSearch(indexPage, pageSize, 1, startPoint.getCity(),
                chooseDate,
                startPoint.getTripPointName(), startPoint.getPointAddressLat(), startPoint.getPointAddressLon(),
                destPoint.getTripPointName(), destPoint.getPointAddressLat(), destPoint.getPointAddressLon(),
                new PincheLineSearchCallBack(isRefresh));
    }

    /**
     * 上拉加载更多
     *
     * @param baseRefreshLayout
     */
    @Override
    public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {
        // maxPage is the page count stored by the last successful response. With indexPage 1 and
        // maxPage 3, page 2 is requested; with indexPage 2, 3 < 3 fails and the no-more toast
        // shows. indexPage advances before the request so that getCurrentPage reports the new
        // page.
        if (indexPage + 1 < maxPage) {
            indexPage = indexPage + 1;
            if ("search".equals(intentType)) {
                getPincheLineSearchResult(false);
            } else {
                getLineList(false, lineListDate);
            }

        } else {
            ToastUtils.info(getString(R.string.text_no_more));
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * 下拉刷新
     *
     * @param baseRefreshLayout
     */
    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        // Resetting to 0 fetches the first page, and the callback replaces the list because
        // isRefresh is true.
        indexPage = 0;
        if ("search".equals(intentType)) {
            getPincheLineSearchResult(true);
        } else {
            getLineList(true, lineListDate);
        }
    }

    /**
     * 查询拼车列表数据(不含相似结果)
     *
     * @param isRefresh 是否是下拉刷新
     */
    private void getLineList(boolean isRefresh, long dataTime) {
        showProgressDialog(getString(R.string.text_loading));
        String cityName;
        // The city chosen in preferences wins; the located city is used only when that preference
        // is null or empty.
        if (!TextUtils.isEmpty(getPreferenceHelper().getChooseCityName())) {
            cityName = getPreferenceHelper().getChooseCityName();
        } else {
            cityName = UserLocation.getInstance().getCityName();
        }
        // No point names or coordinates are sent, only the city, the page values and the date
        // value.
        getApi().pincheLineSearch(indexPage, pageSize, 1, cityName,
                dataTime,
                null, 0, 0,
                null, 0, 0,
                new PincheLineSearchCallBack(isRefresh));
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from now to 29 days later, 30 calendar days in all.
        endDate.add(Calendar.DATE, 29);
        //时间选择器
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A pick shows the date, stores its time as the date value, reveals show-all and
                // reloads from page 0 as a refresh.
                tvDate.setText(df.format(date));
                lineListDate = date.getTime();
                tvShowAll.setVisibility(View.VISIBLE);
                indexPage = 0;
                getLineList(true, lineListDate);
            }
        })
                .setTitleText("")
                .setRangDate(startDate, endDate)
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setCancelColor(getResources().getColor(R.color.text_color))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
    }

    /**
     * 暂无车辆
     */
    public void noBusLineShow() {
        // The date row is hidden along with the list, leaving only the no-line view.
        lvPincheLines.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);
        llNoLine.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_date, R.id.tv_showall, R.id.btn_pc_send})
    public void send(View v) {
        // One handler serves the three views wired in the ViewBinder, and the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.tv_date:
                if ("linelist".equals(intentType)) {
                    timePicker.show();
                }
                break;
            case R.id.tv_showall:
                tvShowAll.setVisibility(View.GONE);
                // Clearing the text and setting the date value back to 0 undoes a date pick; the
                // reload starts from page 0.
                tvDate.setText("");
                lineListDate = 0;
                indexPage = 0;
                getLineList(true, lineListDate);
                break;
            case R.id.btn_pc_send:
                // In "linelist" mode the button just closes the screen. In the other modes it
                // opens the release screen, filled from the two trip points, with each coordinate
                // turned into a string by concatenating it with "".
                if ("linelist".equals(intentType)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, PinCheReleaseActivity.class);
                    intent.putExtra("start_address", startPoint.getTripPointName());
                    intent.putExtra("start_address_lat", "" + startPoint.getPointAddressLat());
                    intent.putExtra("start_address_lon", "" + startPoint.getPointAddressLon());
                    intent.putExtra("start_city", startPoint.getCity());
                    intent.putExtra("end_address", destPoint.getTripPointName());
                    intent.putExtra("end_address_lat", "" + destPoint.getPointAddressLat());
                    intent.putExtra("end_address_lon", "" + destPoint.getPointAddressLon());
                    intent.putExtra("end_city", destPoint.getCity());
                    launchByRightToLeftAnim(intent);
                }
                break;
        }
    }

    /**
     * A redraw happens only after a login that leaves a user in the database while the list has
     * rows; every other case does nothing.
     */
    public void onEventMainThread(EventLogin event) {
        if (event.isLogin) {
            if (getDBHelper().getUser() == null) {
            } else {
                if (pincheLineList.size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 收到出行类型的刷新事件后重新加载列表
     *
     * @param event
     */
    public void onEventMainThread(PincheLineRefreshEvent event) {
        // Only "chuxing" events are handled, and the event is removed through EventUtil first.
        // "similar" mode consumes the event and resets indexPage without reloading.
        if ("chuxing".equals(event.type)) {
            EventUtil.removeEvent(event);
            indexPage = 0;
            if ("search".equals(intentType)) {
                getPincheLineSearchResult(true);
            } else if ("linelist".equals(intentType)) {
                getLineList(true, lineListDate);
            }
        }
    }

    class PincheLineSearchCallBack extends PageListCallbackHandler {

        /**
         * The page number is read from the activity when asked, so it reflects indexPage as it was
         * set just before the request.
         */
        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        private boolean isRefresh;

        public PincheLineSearchCallBack(boolean refresh) {
            isRefresh = refresh;
        }

        @Override
        public boolean isRefresh() {
            return isRefresh;
        }

        @Override
        public void onSuccess(JSONObject data, int currentPage, int maxCount, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            removeProgressDialog();
            Log.e("ht", "onSuccess: " + data.toString());
            List<PincheLine> list = ParseHelper.parseModeList(data, "busPoolList", PincheLine.class);
            // This runs before the list is updated below, so pincheLineList still holds the
            // previous rows. The empty state shows only when nothing came back and either this is
            // a refresh or nothing was shown before; an empty later page keeps the existing rows.
            if (list.size() == 0 && (isRefresh || pincheLineList.isEmpty())) {
                btnPcSend.setText(R.string.pinche_publish);
                btnPcSend.setVisibility(View.VISIBLE);
                // "linelist" keeps the date row visible so that another date can still be picked.
                if ("linelist".equals(intentType)) {
                    llDate.setVisibility(View.VISIBLE);
                    lvPincheLines.setVisibility(View.GONE);
                    llNoLine.setVisibility(View.VISIBLE);
                } else {
                    noBusLineShow();
                }
            } else {
                if ("search".equals(intentType)) {
                    tvDate.setVisibility(View.VISIBLE);
                }
                llDate.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                lvPincheLines.setVisibility(View.VISIBLE);
                llNoLine.setVisibility(View.GONE);
                btnPcSend.setVisibility(View.GONE);
            }
            // The response's counts are written back into the activity, so the next load-more
            // check in onBeginLoadingMore uses them.
            maxPage = maxCount;
            indexPage = currentPage;
            // A refresh replaces the rows and a load more appends them; each path then ends its
            // own spinner.
            if (isRefresh) {
                pincheLineList.clear();
                pincheLineList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshLayout.endRefreshing();
            } else { // load more
                pincheLineList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshLayout.endLoadingMore();
            }
            // isEnd from the response tells the layout whether any pages remain.
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
            // Uses the request type fixed when this handler was built. The empty state then
            // replaces the list even if rows were already shown.
            if (isRefresh) {
                refreshLayout.endRefreshing();
            } else { // load more
                refreshLayout.endLoadingMore();
            }
            noBusLineShow();
        }

        @Override
        public void onFailure(Throwable throwable, int currentPage, boolean isRefresh) {
            super.onFailure(throwable, currentPage, isRefresh);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.error_get_data));
            // This isRefresh is the parameter, which shadows the field set in the constructor.
            if (isRefresh) {
                refreshLayout.endRefreshing();
            } else { // load more
                refreshLayout.endLoadingMore();
            }
            noBusLineShow();
        }
    }

}
