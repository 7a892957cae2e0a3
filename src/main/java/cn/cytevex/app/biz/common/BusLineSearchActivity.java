/*
 * Runs a route search screen with two modes, chosen by the "pageType" extra: "banche" and any
 * other value, which the code treats as "pinche". The user picks a start and a destination through
 * ChoosePlaceActivity, which returns its result in onActivityResult. The user can swap the two
 * points and, outside "banche" mode, pick a date. Then goToBusLineSearch checks the input,
 * launches the result screen and saves the pair as history. The startPoint and destPoint fields
 * hold the selection shared by all these paths. On every resume the history list reloads from the
 * database and shows up to five entries; tapping one either searches at once or fills the fields.
 */
package cn.cytevex.app.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.BusLineSeachHistoryAdapter;
import cn.cytevex.app.biz.banche.LineSearchResultActivity;
import cn.cytevex.app.biz.pinbus.PincheLineListActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.BusLineSearchHistory;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusLineSearchActivity extends ActionBarActivity {
    @Bind(R.id.et_line_search_start)
    TextView etLineSearchStart;
    @Bind(R.id.et_line_search_end)
    TextView etLineSearchEnd;
    @Bind(R.id.tv_line_search_history)
    TextView tvLineSearchHistory;
    @Bind(R.id.lv_line_search_history)
    ListView lvLineSearchHistory;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.search_line)
    View searchLine;
    @Bind(R.id.search_line2)
    View searchLine2;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.tv_date)
    TextView tvDate;

    /**
     * The pattern formats the picked date as year.month.day for the tvDate label.
     */
    private String spinnerDateFormat = "yyyy.MM.dd";
    private SimpleDateFormat df = new SimpleDateFormat(spinnerDateFormat, Locale.CHINA);

    private BusLineSeachHistoryAdapter historyAdapter;
    private List<BusLineSearchHistory> historyList;

    /**
     * These request codes go to startActivityForResult and are matched again in onActivityResult
     * to decide which endpoint the result fills.
     */
    private static final int CHOOSE_START_PLACE = 1;
    private static final int CHOOSE_DEST_PLACE = 2;

    /**
     * The current endpoints. Either can become null after a swap, so the code that writes into
     * them recreates the object first.
     */
    private UserTripPoint startPoint, destPoint;

    private String pageType;

    private TimePickerView timePicker;

    /**
     * The picked date in epoch milliseconds. It stays 0 until the picker fires; the search checks
     * the tvDate label instead of this value.
     */
    private long chooseDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_search);
        ButterKnife.bind(this);

        // pageType has to be read before initView, because nearly every branch in the activity
        // tests it.
        getIntentPageType();

        initView();
    }

    private void getIntentPageType() {
        this.pageType = getIntent().getStringExtra("pageType");
    }

    private void initView() {

        // In "banche" mode the date row, the dividers and the bottom button are hidden, and the
        // search runs from the action bar's right item instead. In the other mode the date row is
        // shown and the time picker is built. This is the only place timePicker is created, and
        // the row that opens it is visible only in this mode.
        if (pageType.equals("banche")) {
            setDefaultBar(getString(R.string.text_line_search));
            llDate.setVisibility(View.GONE);
            searchLine.setVisibility(View.GONE);
            searchLine2.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            setRightLayout(getString(R.string.text_search), -1, -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToBusLineSearch();
                }
            });

        } else {
            setDefaultBar(getString(R.string.text_pinche_line_search));
            llDate.setVisibility(View.VISIBLE);
            initTimePicker();
        }
        // The start point comes pre-filled from the current location singleton, while the
        // destination starts empty, so the user only has to choose where to go.
        destPoint = new UserTripPoint();
        startPoint = new UserTripPoint();

        startPoint.setTripPointName(UserLocation.getInstance().getAddressName());
        startPoint.setPointAddressLon(UserLocation.getInstance().getLongitude());
        startPoint.setPointAddressLat(UserLocation.getInstance().getLatitude());
        startPoint.setCity(UserLocation.getInstance().getCityName());

        // "pinche" mode shows "city · place", for example a city X and a place Y display as "X ·
        // Y", while other modes show just the place name. The same rule repeats wherever the
        // fields are set.
        if (pageType.equals("pinche")) {
            etLineSearchStart.setText(startPoint.getCity() + " · " + startPoint.getTripPointName());
        } else {
            etLineSearchStart.setText(startPoint.getTripPointName());
        }
        // The footer is added before setAdapter, which ListView required on older platform
        // releases. Clicking it deletes all history for this pageType and reloads, which hides the
        // list once it is empty.
        View view = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvLineSearchHistory.addFooterView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDBHelper().deleteAllBusLineSearchHistory(pageType);
                getHistoryData();

            }
        });

        // The adapter and getHistoryData share this same list object, so the list is changed in
        // place instead of being replaced.
        historyList = new ArrayList<BusLineSearchHistory>();
        historyAdapter = new BusLineSeachHistoryAdapter(
                this, R.layout.item_bus_line_search_history,
                historyList);
        lvLineSearchHistory.setAdapter(historyAdapter);
        lvLineSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In "banche" mode a history tap builds fresh local points, which shadow the
                // fields, and launches the result screen at once. The on-screen fields and the
                // saved selection stay unchanged, and the destination travels under the "busPoint"
                // key.
                if (pageType.equals("banche")) {
                    Intent intent = new Intent();
                    intent.putExtra("intentType", "search");
                    intent.setClass(BusLineSearchActivity.this,
                            LineSearchResultActivity.class);

                    Bundle bundle = new Bundle();
                    // position indexes historyList directly, and that list holds the entries in
                    // displayed (reversed) order.
                    BusLineSearchHistory lineSearchHistory = historyList.get(position);
                    UserTripPoint startPoint = new UserTripPoint();
                    startPoint.setTripPointName(lineSearchHistory.getStartPointAddress());
                    startPoint.setPointAddressLat(lineSearchHistory.getStartPointAddressLat());
                    startPoint.setPointAddressLon(lineSearchHistory.getStartPointAddressLon());
                    startPoint.setCity(lineSearchHistory.getStartPointAddressCity());

                    UserTripPoint destPoint = new UserTripPoint();
                    destPoint.setTripPointName(lineSearchHistory.getDestPointAddress());
                    destPoint.setPointAddressLat(lineSearchHistory.getDestPointAddressLat());
                    destPoint.setPointAddressLon(lineSearchHistory.getDestPointAddressLon());
                    destPoint.setCity(lineSearchHistory.getDestPointAddressCity());


                    bundle.putSerializable("startPoint", startPoint);
                    bundle.putSerializable("busPoint", destPoint);

                    intent.putExtras(bundle);
                    launchByHideAndShowAnim(intent);
                } else {
                    // In the other mode a tap only copies the entry into the shared points and
                    // refreshes both fields; the search itself still needs the button.
                    BusLineSearchHistory lineSearchHistory = historyList.get(position);

                    if (startPoint == null) {
                        startPoint = new UserTripPoint();
                    }
                    startPoint.setTripPointName(lineSearchHistory.getStartPointAddress());
                    startPoint.setPointAddressLat(lineSearchHistory.getStartPointAddressLat());
                    startPoint.setPointAddressLon(lineSearchHistory.getStartPointAddressLon());
                    startPoint.setCity(lineSearchHistory.getStartPointAddressCity());
                    if (destPoint == null) {
                        destPoint = new UserTripPoint();
                    }
                    destPoint.setTripPointName(lineSearchHistory.getDestPointAddress());
                    destPoint.setPointAddressLat(lineSearchHistory.getDestPointAddressLat());
                    destPoint.setPointAddressLon(lineSearchHistory.getDestPointAddressLon());
                    destPoint.setCity(lineSearchHistory.getDestPointAddressCity());
                    if (pageType.equals("pinche")) {
                        etLineSearchStart.setText(startPoint.getCity() + " · " + startPoint.getTripPointName());
                        etLineSearchEnd.setText(destPoint.getCity() + " · " + destPoint.getTripPointName());
                    } else {
                        etLineSearchStart.setText(startPoint.getTripPointName());
                        etLineSearchEnd.setText(destPoint.getTripPointName());
                    }

                }

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means an entry saved by goToBusLineSearch just before leaving
        // shows up when the user returns.
        getHistoryData();
    }

    // 获得历史数据
    public void getHistoryData() {
        // Copies at most the first five rows the query returns, then reverses them. For example,
        // rows A B C D E F keep A to E, which display as E D C B A. With no rows, the list and its
        // header are hidden, and the adapter keeps the now-cleared list.
        historyList.clear();

        if (getDBHelper().getBusLineSearchHistoryByType(pageType).size() > 0) {
            lvLineSearchHistory.setVisibility(View.VISIBLE);
            tvLineSearchHistory.setVisibility(View.VISIBLE);
            List<BusLineSearchHistory> busLineSearchHistoryByType = getDBHelper().getBusLineSearchHistoryByType(pageType);
            for (BusLineSearchHistory b : busLineSearchHistoryByType) {
                historyList.add(b);
                if (historyList.size() == 5) {
                    break;
                }
            }
            if (historyList.size() > 0) {

                Collections.reverse(historyList);
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            lvLineSearchHistory.setVisibility(View.GONE);
            tvLineSearchHistory.setVisibility(View.GONE);
        }


    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from today to 29 days ahead, so 30 calendar days can be picked, counting
        // today.
        endDate.add(Calendar.DAY_OF_MONTH, 29);

        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label and chooseDate are updated together, so the label being non-empty
                // stands for a chosen date.
                tvDate.setText(df.format(date));
                chooseDate = date.getTime();

            }
        })
                .setTitleText("")
                .setRangDate(startDate, endDate)
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setCancelColor(getResources().getColor(R.color.text_color))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)

                .build();


    }


    public void goToBusLineSearch() {
        // Both fields must hold text. If either is empty, a warning names the first empty one,
        // checking start before end, and nothing is launched or saved.
        if (!TextUtils.isEmpty(etLineSearchStart.getText())
                && !TextUtils.isEmpty(etLineSearchEnd.getText())
                ) {
            // "banche" mode sends the shared points as they are, with the destination under
            // "busPoint".
            if (pageType.equals("banche")) {
                Intent intent = new Intent();
                intent.putExtra("intentType", "search");
                intent.setClass(this,
                        LineSearchResultActivity.class);
                Bundle bundle = new Bundle();

                bundle.putSerializable("startPoint", startPoint);
                bundle.putSerializable("busPoint", destPoint);
                intent.putExtras(bundle);
                launchByHideAndShowAnim(intent);
            } else {
                // A non-empty result from StringUtils.checkBusCity for either city shows a notice
                // dialog and returns. This happens before any launch or history write.
                String cityS = StringUtils.checkBusCity(startPoint.getCity());

                if (!TextUtils.isEmpty(cityS)) {

                    showDialog(getString(R.string.notice), getString(R.string.pinche_tip), 0,
                            false, getString(R.string.pinche_city_dialog3), null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            },null);
                    return;
                }
                String cityD = StringUtils.checkBusCity(destPoint.getCity());
                if (!TextUtils.isEmpty(cityD)) {

                    showDialog(getString(R.string.notice), getString(R.string.pinche_tip), 0,
                            false, getString(R.string.pinche_city_dialog3), null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            },null);
                    return;
                }

                // A date is required. The chosen milliseconds are sent as "startTime", and the
                // destination goes under "destPoint" here rather than "busPoint".
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    ToastUtils.warning(getString(R.string.text_correct_time));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("intentType", "search");
                intent.putExtra("startTime", chooseDate);
                intent.setClass(this, PincheLineListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("startPoint", startPoint);
                bundle.putSerializable("destPoint", destPoint);
                intent.putExtras(bundle);
                launchByHideAndShowAnim(intent);
            }
            // The history is written only after a launch has happened, because every early return
            // above skips this code. Each entry is tagged with pageType, so the two modes keep
            // separate lists.
            BusLineSearchHistory entityLineSearchHistory = new BusLineSearchHistory();
            entityLineSearchHistory.setStartPointAddress(startPoint.getTripPointName());
            entityLineSearchHistory.setStartPointAddressLat(startPoint.getPointAddressLat());
            entityLineSearchHistory.setStartPointAddressLon(startPoint.getPointAddressLon());
            entityLineSearchHistory.setStartPointAddressCity(startPoint.getCity());
            entityLineSearchHistory.setDestPointAddress(destPoint.getTripPointName());
            entityLineSearchHistory.setDestPointAddressLat(destPoint.getPointAddressLat());
            entityLineSearchHistory.setDestPointAddressLon(destPoint.getPointAddressLon());
            entityLineSearchHistory.setDestPointAddressCity(destPoint.getCity());
            entityLineSearchHistory.setType(pageType);

            getDBHelper().addBusLineSearchHistory(entityLineSearchHistory, pageType);
        } else if (TextUtils.isEmpty(etLineSearchStart.getText())) {
            ToastUtils.warning(getString(R.string.text_correct_start_address));
        } else if (TextUtils.isEmpty(etLineSearchEnd.getText())) {
            ToastUtils.warning(getString(R.string.text_correct_end_address));
        }
    }

    @OnClick({R.id.btn_search, R.id.ll_date, R.id.btn_shirlf_line_search})
    public void changeAddress(View view) {
        // One handler serves the swap button, the date row and the bottom search button, telling
        // them apart by view id.
        switch (view.getId()) {
            case R.id.btn_shirlf_line_search:
                shirftAddress();
                break;
            case R.id.ll_date:
                timePicker.show();
                break;
            case R.id.btn_search:
                goToBusLineSearch();
                break;
        }
    }

    /**
     * Swaps the endpoints, but each side is carried over only if it has a non-empty place name;
     * otherwise the other side becomes null. For example, start "A" with an empty destination
     * gives a null start and destination "A". The fields are then redrawn, and a null side shows
     * as empty text.
     */
    private void shirftAddress() {
        UserTripPoint temp = null;
        if (startPoint != null && !TextUtils.isEmpty(startPoint.getTripPointName())) {
            temp = startPoint;
        }
        if (destPoint != null && !TextUtils.isEmpty(destPoint.getTripPointName())) {
            startPoint = destPoint;
        } else {
            startPoint = null;
        }

        if (temp != null && !TextUtils.isEmpty(temp.getTripPointName())) {
            destPoint = temp;
        } else {
            destPoint = null;
        }

        if (startPoint != null && !TextUtils.isEmpty(startPoint.getTripPointName())) {

            if (pageType.equals("pinche")) {
                etLineSearchStart.setText(startPoint.getCity() + " · " + startPoint.getTripPointName());
            } else {
                etLineSearchStart.setText(startPoint.getTripPointName());
            }
        } else {
            etLineSearchStart.setText("");
        }

        if (destPoint != null && !TextUtils.isEmpty(destPoint.getTripPointName())) {
            if (pageType.equals("pinche")) {
                etLineSearchEnd.setText(destPoint.getCity() + " · " + destPoint.getTripPointName());
            } else {
                etLineSearchEnd.setText(destPoint.getTripPointName());
            }
        } else {
            etLineSearchEnd.setText("");
        }


    }

    @OnClick({R.id.ll_line_search_start, R.id.ll_line_search_end})
    public void BusLineSearch(View view) {
        // Opens the place chooser with a title that fits the clicked row. The request code tells
        // onActivityResult which endpoint to fill, and the slide-up animation applies to this
        // launch.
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or empty results are ignored. In "pinche" mode a chosen city that checkBusCity
        // flags shows the notice and the selection is thrown away, whichever endpoint it was for.
        if (resultCode == RESULT_OK && data != null) {
            if (pageType.equals("pinche")) {
                String cityS = StringUtils.checkBusCity(data.getStringExtra("city"));
                if (!TextUtils.isEmpty(cityS)) {

                    showDialog(getString(R.string.notice), getString(R.string.pinche_tip), 0,
                            false, getString(R.string.pinche_city_dialog3), null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            },null);
                    return;
                }
            }
            switch (requestCode) {
                case CHOOSE_START_PLACE:
                    // The point is recreated if a swap left it null. A result without coordinates
                    // gives latitude and longitude 0, from the getDoubleExtra defaults.
                    if (startPoint == null) {
                        startPoint = new UserTripPoint();
                    }
                    startPoint.setTripPointName(data.getStringExtra("place_name"));
                    startPoint.setPointAddressLat(data.getDoubleExtra("latitude", 0));
                    startPoint.setPointAddressLon(data.getDoubleExtra("longitude", 0));
                    startPoint.setCity(data.getStringExtra("city"));
                    if (pageType.equals("pinche")) {
                        etLineSearchStart.setText(startPoint.getCity() + " · " + startPoint.getTripPointName());
                    } else {
                        etLineSearchStart.setText(startPoint.getTripPointName());
                    }
                    break;
                case CHOOSE_DEST_PLACE:
                    if (destPoint == null) {
                        destPoint = new UserTripPoint();
                    }
                    destPoint.setTripPointName(data.getStringExtra("place_name"));
                    destPoint.setPointAddressLat(data.getDoubleExtra("latitude", 0));
                    destPoint.setPointAddressLon(data.getDoubleExtra("longitude", 0));
                    destPoint.setCity(data.getStringExtra("city"));
                    if (pageType.equals("pinche")) {
                        etLineSearchEnd.setText(destPoint.getCity() + " · " + destPoint.getTripPointName());
                    } else {
                        etLineSearchEnd.setText(destPoint.getTripPointName());
                    }

                    break;
            }
        }
    }

}
