/*
 * Shows one bus line's timetable, fare and station strip for a date chosen from the next eight
 * days, and lets the user open the ticket barcode screen or the line map. The line comes from the
 * intent extras, and choosing a date requests the remaining tickets. The parsed BusRunDepartTimes
 * is kept in busDepartTimes, which setData, the map button and the station strip all read. The
 * station strip is built once, on the first load that has stations, and a second request then
 * marks the stations where running buses pass or arrive. Station clicks share prePosition and
 * curPosition to move the highlight from one station to the next.
 */
package cn.cytevex.app.biz.banche;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.RunTimeAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.BusRunDepartTimes;
import cn.cytevex.app.commlib.models.BusTime;
import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.models.RunningBus;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.gridview.GridViewForScrollView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

//班车线路查询、汽车时刻表查询
public class BusLineTimeListActivity extends ActionBarActivity {


    @Bind(R.id.tv_bus_run_time_start)
    TextView tvBusRunTimeStart;     //班车起始时间
    @Bind(R.id.tv_bus_run_time_end)
    TextView tvBusRunTimeEnd;
    @Bind(R.id.tv_bus_run_full_time)
    TextView tvBusRunTimeFull;
    @Bind(R.id.tv_bus_ticket_price)
    TextView tvBusTicketPrice;
    @Bind(R.id.gridView)
    GridViewForScrollView gridView;
    @Bind(R.id.scv_line_details)
    ScrollView scrollView;
    @Bind(R.id.spinner_date)
    Spinner spinnerDate;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    @Bind(R.id.hsv_ll)
    LinearLayout hsvLl;
    @Bind(R.id.ll_my_ticket_function)
    LinearLayout llTicketPay;
    @Bind(R.id.ll_no_bus)
    LinearLayout llNoBus;

    /**
     * The line passed in by the caller. Its id keys both network requests, and the line is
     * forwarded to the map screen.
     */
    private BusLine busLine;

    /**
     * Latest parsed left-ticket response. It is null until the first successful load, which is why
     * the map click checks it.
     */
    private BusRunDepartTimes busDepartTimes;

    /**
     * Set once the station strip has been built, so later date changes do not add a second set of
     * station views to hsvLl.
     */
    private boolean isChoose;

    /**
     * Both indices start at 0, matching station 0, which initHsvData highlights first.
     */
    private int prePosition, curPosition;        //默认第一个站点被选中

    /**
     * This value is in dp and is converted by dp2px. The negative right margin makes
     * neighbouring station items overlap horizontally.
     */
    private static final int RIGHT_MARGIN = -190;   //向左负边距

    /**
     * Kept across clicks so that a dialog which is still added is not added a second time.
     */
    private LoginDialog loginDialog; //提示登录对话框

    /**
     * A value of -1 matches no child index, so while these stay at -1 the highlight checks in the
     * station click handler apply to every station.
     */
    private int startPosition = -1, endPosition = -1;   //起始站、下车站

    /**
     * Bound to the confirm button. Without a network it only warns, and with a stored user it
     * opens MyBarcodeActivity. Otherwise it shows a LoginDialog that cannot be cancelled.
     */
    @OnClick(R.id.btn_pay_confirm)
    public void getTicket(View view) {
        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.warning(getString(R.string.network_not_available));
            return;
        } else if (getDBHelper().getUser() != null) {
            Intent intent = new Intent(this, MyBarcodeActivity.class);
            startActivity(intent);
        } else {
            // When the previous dialog is still added nothing happens. When it exists but is no
            // longer added, a fresh instance replaces it.
            if (loginDialog != null) {
                if (!loginDialog.isAdded()) {
                    loginDialog = new LoginDialog();
                    loginDialog.setCancelable(false);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(loginDialog, null);
                    // commitAllowingStateLoss lets the transaction go through even after the
                    // activity's state has been saved.
                    ft.commitAllowingStateLoss();
                }
            } else {
                loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_time_list);
        // Must follow setContentView, because the views are looked up in the layout that was just
        // set.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // The line is read under the key made from BusLine's simple class name, the same key
        // showMapButton uses for the map screen.
        busLine = (BusLine) bundle.getSerializable(BusLine.class.getSimpleName());
        setDefaultBar(busLine.getName());

        // 定义spinner_date 数据
        //Spinner控件
        initDateSpinner();
    }

    /**
     * Fills the spinner with eight yyyy-MM-dd strings: today and the seven days after it. Each
     * step adds one calendar day, so month and year ends roll over. Once the adapter is set and
     * laid out, Android reports the initial selection through onItemSelected, which triggers the
     * first load without user input.
     */
    private void initDateSpinner() {
        String spinnerDateFormat = ("yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat(spinnerDateFormat, Locale.CHINA);     //设置日期格式
        List<String> date_list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();

        for (int i = 0; i < 8; i++) {
            Date date = cal.getTime();
            date_list.add(df.format(date));
            cal.add(Calendar.DATE, 1);
        }

        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, date_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDate.setAdapter(arr_adapter);

        // 设置spinner选择事件
        spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection reloads the data for the chosen date; nothing is cached per date.
                lineLeftTicket();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 班车余票统计
     */
    private void lineLeftTicket() {
        // The selected item is the formatted date string itself, and it is sent to the server as
        // is.
        String date = spinnerDate.getSelectedItem().toString();
        getApi().lineLeftTicket(busLine.getId(), date, new GetLeftTicket());
    }

    /**
     * Handles the left-ticket reply in three steps: parse it, show the map button, then fill the
     * views. A JSONException is only printed, which leaves the views as they were and
     * busDepartTimes at its previous value.
     */
    class GetLeftTicket extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            try {
                getParseHelper();
                busDepartTimes = ParseHelper.parseBusRunDepartTimes(data);
                showMapButton();       //显示顶部右侧查看地图按钮
                setData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Server errors and transport failures only show a toast; the screen keeps whatever
            // the previous load put there.
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            ToastUtils.error(throwable.getMessage());
        }
    }

    /**
     * Refreshes everything that depends on the selected date. The arrive flags are cleared for all
     * stations, and further down only the first station gets its flag set again.
     */
    private void setData() {

        //初始化车站信息
        for (int i = 0; i < busDepartTimes.getStations().size(); i++) {
            busDepartTimes.getStations().get(i).setArrive(false);
        }

        if (busDepartTimes.getBusTimeList() != null && busDepartTimes.getBusTimeList().size() > 0) {
            // The first and last entries of the list are shown as the start and end times, so the
            // list's order decides what appears. A missing or empty list blanks both.
            tvBusRunTimeStart.setText(busDepartTimes.getBusTimeList().get(0).getDepart_time());       //时刻表
            tvBusRunTimeEnd.setText(busDepartTimes.getBusTimeList().get(busDepartTimes.getBusTimeList().size() - 1).getDepart_time());
        } else {
            tvBusRunTimeStart.setText("");
            tvBusRunTimeEnd.setText("");
        }

        // The duration is divided by 60 and rounded half up. For example, 95 gives 1.583 and shows
        // 2, and 150 gives 2.5 and shows 3.
        tvBusRunTimeFull.setText(String.valueOf(Math.round(busDepartTimes.getBusLine().getDuration() / 60.0)));       //全程所需时间
        tvBusTicketPrice.setText((busDepartTimes.getBusLine().getPrice()) + "元");        //全程收费

        showBusDate(busDepartTimes.getBusTimeList());

        // The strip is built only on the first load that has stations. Later date changes update
        // the times and the grid but keep the existing station views and their running-bus marks.
        if (busDepartTimes.getStations().size() != 0) {
            busDepartTimes.getStations().get(0).setArrive(true);
            if (!isChoose) {
                initHsvData();      //车站数据的显示
            }
        }

        // Both sections are made visible here, after their data is in place.
        scrollView.setVisibility(View.VISIBLE);
        llTicketPay.setVisibility(View.VISIBLE);

        // The tips dialog is offered after every successful load until the user picks the option
        // that stores the do-not-show preference.
        showMsgDialog();
    }

    /**
     * Builds one item view per station in hsvLl, in list order, so each child's index equals the
     * station's position. The holder stored as each view's tag carries that index and the station
     * id. isChoose is set first so later loads do not rebuild the strip. After the loop, station 0
     * is highlighted and the running buses on this line are requested.
     */
    private void initHsvData() {
        isChoose = true;

        //此处是设置车站信息
        for (int i = 0; i < busDepartTimes.getStations().size(); i++) {
            NewStation newStation = busDepartTimes.getStations().get(i);
            View itemView = View.inflate(this, R.layout.list_item_bus_line_details, null);
            final HsvViewHolder hsvViewHolder = new HsvViewHolder();
            hsvViewHolder.stationId = newStation.getId();
            hsvViewHolder.position = i;

            hsvViewHolder.busCenter = (ImageView) itemView.findViewById(R.id.bus_center);        //经过
            hsvViewHolder.busRight = (ImageView) itemView.findViewById(R.id.bus_right);         //到达
            hsvViewHolder.popView = (LinearLayout) itemView.findViewById(R.id.pop_view);  //车站
            hsvViewHolder.llBusLine2 = (LinearLayout) itemView.findViewById(R.id.ll_bus_line2);//车站线路整个布局
            hsvViewHolder.tvBusStopDetails = (TextView) itemView.findViewById(R.id.tv_bus_stop_details);//车站提示信息
            hsvViewHolder.busStopPoint = (ImageView) itemView.findViewById(R.id.bus_stop_point);//车站点
            hsvViewHolder.busOrder = (TextView) itemView.findViewById(R.id.bus_order);//车站顺序
            hsvViewHolder.busStopName = (TextView) itemView.findViewById(R.id.bus_stop_name);//车站名称
            hsvViewHolder.busLine1 = (ImageView) itemView.findViewById(R.id.bus_line1);
            hsvViewHolder.busLine2 = (ImageView) itemView.findViewById(R.id.bus_line2);

            itemView.setTag(hsvViewHolder);

            hsvViewHolder.llBusLine2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler closes over its own holder, so curPosition becomes this item's
                    // index. The previous item is found again through hsvLl at index prePosition,
                    // which works because the children are only ever added, in order. Clicking the
                    // station that is already highlighted hides its bubble and then shows it
                    // again, so it stays selected.
                    curPosition = hsvViewHolder.position;
                    HsvViewHolder preHolder = (HsvViewHolder) hsvLl.getChildAt(prePosition).getTag();
                    //还原之前被选中的车站状态
                    preHolder.popView.setVisibility(View.INVISIBLE);
                    //设置原被选中的车站状态
                    if (prePosition != startPosition && prePosition != endPosition) {
                        // Stations matching startPosition or endPosition keep their own styling;
                        // every other station goes back to the normal dot and the lighter text.
                        preHolder.busStopPoint.setBackgroundResource(R.drawable.fare_station_n);
                        preHolder.busOrder.setTextColor(getResources().getColor(R.color.black_54));
                        preHolder.busStopName.setTextColor(getResources().getColor(R.color.black_54));
                    }

                    //设置当前车站状态
                    if (curPosition != startPosition && curPosition != endPosition) {
                        hsvViewHolder.busStopPoint.setBackgroundResource(R.drawable.fare_station_s);
                        hsvViewHolder.busOrder.setTextColor(getResources().getColor(R.color.black_87));
                        hsvViewHolder.busStopName.setTextColor(getResources().getColor(R.color.black_87));
                    }

                    hsvViewHolder.popView.setVisibility(View.VISIBLE);
                    // Scrolls the strip toward the tapped station, then records it as the previous
                    // selection for the next click.
                    scrollView(v);

                    prePosition = curPosition;
                }
            });
            // With more than one station, the first item hides its left connector, and the last
            // item hides its right connector and its arrival marker.
            if (i == 0) {
                //第一站不显示左线
                hsvViewHolder.busLine1.setVisibility(View.INVISIBLE);
            } else if (i == busDepartTimes.getStations().size() - 1) {
                //最后一站不显示右线和到达标记
                hsvViewHolder.busLine2.setVisibility(View.INVISIBLE);
                hsvViewHolder.busRight.setVisibility(View.GONE);
            }
            hsvViewHolder.tvBusStopDetails.setText(newStation.getDetail());
            // The order numbers shown are 1-based, while position stays 0-based.
            hsvViewHolder.busOrder.setText((i + 1) + "");
            hsvViewHolder.busStopName.setText(newStation.getName());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            //将最后一个view右边距设置为0，防止出现滑不到头的问题。
            if (i == busDepartTimes.getStations().size() - 1) {
                params.rightMargin = dp2px(0);
            } else {
                // Every item except the last uses the negative margin, so the next item is drawn
                // overlapping it; for example, -190 dp at a density of 3.0 becomes -570 px.
                params.rightMargin = dp2px(RIGHT_MARGIN);
            }

            itemView.setLayoutParams(params);
            hsvLl.addView(itemView);
        }

        //显示默认被选中车站
        HsvViewHolder holder = (HsvViewHolder) hsvLl.getChildAt(0).getTag();

        //第一个车站默认被选中并显示气泡提示框
        holder.popView.setVisibility(View.VISIBLE);
        // Matches the initial prePosition of 0. setData only calls this method when the station
        // list is non-empty, so child 0 exists.
        holder.busStopPoint.setBackgroundResource(R.drawable.fare_station_s);
        holder.busOrder.setTextColor(getResources().getColor(R.color.black_87));
        holder.busStopName.setTextColor(getResources().getColor(R.color.black_87));

        // The line id is turned into a string for this request, whereas lineLeftTicket passes it
        // as is.
        getApi().getRunningBus("" + busLine.getId(), new SearchRunningBusCallback());

    }

    /**
     * 查询正在运行中的班车信息
     */
    class SearchRunningBusCallback extends CallbackHandler {
        /**
         * Marks stations from the running-bus list. Status 1 shows the passing icon (busCenter)
         * and status 2 shows the arriving icon (busRight) on every strip item whose station id
         * matches. Entries without a station id, and entries with any other status, are skipped.
         * Marks are only ever turned on here, and this request runs once, when the strip is built.
         */
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                List<RunningBus> runningBusList = ParseHelper.parseRunningBus(data);

                if (runningBusList != null && runningBusList.size() > 0) {
                    for (RunningBus runningBus : runningBusList) {
                        if (TextUtils.isEmpty(runningBus.getStation_id())) {
                            continue;
                        }
                        //1经过、2到达
                        int status = runningBus.getStatus();
                        if (status == 1) {
                            // The id arrives as text and is parsed so it can be compared with the
                            // int ids stored in the holders. The scan covers every child, so each
                            // matching item gets the mark.
                            int stationId = Integer.valueOf(runningBus.getStation_id());
                            for (int i = 0; i < hsvLl.getChildCount(); i++) {
                                HsvViewHolder holder = (HsvViewHolder) hsvLl.getChildAt(i).getTag();
                                if (holder.stationId == stationId) {
                                    holder.busCenter.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (status == 2) {
                            int stationId = Integer.valueOf(runningBus.getStation_id());
                            for (int i = 0; i < hsvLl.getChildCount(); i++) {
                                HsvViewHolder holder = (HsvViewHolder) hsvLl.getChildAt(i).getTag();
                                if (holder.stationId == stationId) {
                                    holder.busRight.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Here a progress dialog is also removed, while onFailure only shows the message.
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
        }
    }

    /**
     * Puts a map text action in the action bar and sets it again on every successful load. The
     * action opens BusLineMapActivity with the line and the current station list, each under a key
     * made from its class's simple name. It does nothing while no data has loaded.
     */
    public void showMapButton() {
        setRightText(getString(R.string.text_map));
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (busDepartTimes != null) {
                    Intent intent = new Intent(BusLineTimeListActivity.this, BusLineMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BusLine.class.getSimpleName(), busLine);
                    bundle.putSerializable(NewStation.class.getSimpleName(), (Serializable) busDepartTimes.getStations());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Scrolls by the clicked view's x position in the window minus half its width. For example, a
     * 200 px wide view at x = 600 gives dx = 500 and moves the strip 500 px further right, while a
     * view near the left edge gives a negative dx and scrolls back.
     */
    private void scrollView(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int dx = location[0] - v.getWidth() / 2;
        hsv.smoothScrollBy(dx, 0);
    }

    /**
     * Holds one station's view references plus its station id and index. It is stored as each item
     * view's tag so that the click and running-bus code can reach these from the hsvLl children.
     */
    private static class HsvViewHolder {
        int stationId;      //车站id
        int position;       //记录位置
        ImageView busLine1;
        ImageView busCenter;
        ImageView busLine2;
        ImageView busRight;
        LinearLayout popView;
        LinearLayout llBusLine2;
        TextView tvBusStopDetails;
        ImageView busStopPoint;
        TextView busOrder;
        TextView busStopName;
    }


    /**
     * 单位转换
     * 单位dp->px
     *
     * @param val 单位dp
     * @return px
     */
    private int dp2px(float val) {
        // Returns pixels, truncated toward zero, e.g. -190 dp at density 2.0 gives -380.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getResources().getDisplayMetrics());
    }

    /**
     * Shows either the grid of departure times or the no-bus layout, never both, and a null or
     * empty list counts as no buses. A new adapter is created on every load.
     */
    private void showBusDate(List<BusTime> busTimes) {
        if (busTimes != null && busTimes.size() > 0) {
            RunTimeAdapter timeAdapter = new RunTimeAdapter(this, R.layout.item_gridview_date, busTimes);
            gridView.setAdapter(timeAdapter);
            gridView.setVisibility(View.VISIBLE);
            llNoBus.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            llNoBus.setVisibility(View.VISIBLE);
        }
    }

    //判断是否显示消息
    private void showMsgDialog() {
        // 提示信息
        if (!getPreferenceHelper().getNotShowMsg()) {
            // Skipped once the preference is set. The first listener stores that preference and
            // dismisses the dialog; the second only dismisses it, so the dialog comes back on the
            // next load.
            showDialog(
                    getString(R.string.text_tishi),
                    getString(R.string.text_bus_line_tips),
                    0,
                    true,
                    getString(R.string.text_do_not_show_forever),
                    getString(R.string.text_close),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            getPreferenceHelper().putNotShowMsg(true);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }
            );
        }
    }
}
