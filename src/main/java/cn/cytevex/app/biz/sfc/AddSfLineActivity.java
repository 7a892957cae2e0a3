/*
 * Lets the user create or edit a saved route (start point, destination, departure time of day and
 * a name) and posts it through the api with an add or an update call. Four bit flags in status
 * record which of the four parts are filled, and several setters enable the save button once
 * status equals FULL_MAST; saveLine rechecks each flag and warns about the first one missing.
 * While no destination is set, the start follows the map center each time the camera settles; it
 * can also be picked in ChoosePlaceActivity, as the destination is. Once both points exist, start
 * and end markers are drawn and the map zooms to fit them. On a successful save the screen
 * finishes and, depending on user_type and how it was opened, reopens the route list or posts a
 * refresh event.
 */
package cn.cytevex.app.biz.sfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.listener.OnMapCenterPointListener;
import cn.cytevex.app.commlib.map.listener.OnMapStatusChangeListener;
import cn.cytevex.app.commlib.map.marker.AddressMarker;
import cn.cytevex.app.commlib.map.marker.MyMarker;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.event.EventRefreshDriverSFLine;
import cn.cytevex.app.event.EventRefreshSFLine;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.widget.MapCenterMarkView;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 顺风车添加常用线路
 */
public class AddSfLineActivity extends ActionBarActivity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int CHOOSE_START_PLACE = 2;
    public static final int CHOOSE_DEST_PLACE = 3;
    /**
     * Formats only hour and minute in 24-hour form, e.g. a pick of 7:05 pm is shown as "19:05"; it
     * is used only in the picker callback.
     */
    private static SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");
    /**
     * Each flag is a distinct bit (1, 2, 4, 8), so the flags can be ORed into status and tested
     * separately.
     */
    private static int START_MAST = 1;
    private static int END_MAST = 2;
    private static int TIME_MAST = 4;
    private static int NAME_MAST = 8;
    /**
     * Because the bits do not overlap, the sum equals their OR: 1 + 2 + 4 + 8 = 15, and status ==
     * 15 means all four parts are filled.
     */
    private static final int FULL_MAST = START_MAST + END_MAST + TIME_MAST + NAME_MAST;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.ll_add_line)
    LinearLayout llAddLine;
    @Bind(R.id.map_center_mark)
    MapCenterMarkView ibCenterMarker;
    @Bind(R.id.iv_search1)
    ImageView ivSearch1;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.rl_address_start)
    RelativeLayout rlAddressStart;
    @Bind(R.id.iv_search2)
    ImageView ivSearch2;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.tv_city_start)
    TextView tvCityStart;
    @Bind(R.id.tv_city_end)
    TextView tvCityEnd;
    @Bind(R.id.rl_address_end)
    RelativeLayout rlAddressEnd;
    @Bind(R.id.tv_sfline_time)
    TextView tvSflineTime;
    @Bind(R.id.tv_sfline_name)
    EditText tvSflineName;
    @Bind(R.id.btn_sfline_save)
    Button btnSflineSave;

    /**
     * Assigned in initMapAndListener; every map call in this class goes through it.
     */
    private NearCarMapFragment mapFragment;
    private TimePickerView timePicker;
    /**
     * Departure as epoch milliseconds, from the picked Date or the saved line; 0 means no time
     * yet, which makes the point setters open the picker and lets showExitDialog treat the form as
     * empty.
     */
    private long appointedTime;

    /**
     * Null until first set; the setters then update the same object in place, while shirftAddress
     * swaps the two references.
     */
    private UserTripPoint startPoint;
    private UserTripPoint destPoint;
    /**
     * Non-null only in edit mode, where its id is sent to commonLineUpdate.
     */
    private SfcCustomerLine sfcLine;

    private final int TYPE_EDIT = 1;
    private final int TYPE_ADD = 2;

    private int type;
    /**
     * Bit set of the *_MAST flags, changed only through openStatus and closeStatus.
     */
    private int status = 0;
    /**
     * Set when the user picks a time or a place; in edit mode it decides whether the back button
     * asks before leaving.
     */
    private boolean isEdit = false;
    /**
     * Read from the intent (default 0) and sent with the save call; value 1 selects the
     * driver-side handling after a successful save.
     */
    private int user_type;
    private boolean fromSfDriverSlActivity = false;
    private MyMarker myMarker;
    /**
     * Becomes true on the first location event, so only that event recenters the map.
     */
    private boolean isLocation = false;
    /**
     * Set by shirftAddress when a destination exists but the start is empty; it lets the next
     * camera-settle fill the start despite END_MAST being on, and is cleared after that one use.
     */
    private boolean isExchange = false;
    protected AddressMarker startMaker;
    protected AddressMarker endMaker;
    /**
     * Last settled map center; onMapStatusChange compares against it to decide when to stop the
     * center marker's animation.
     */
    private LatLng mapLastLatlng;

    public AddSfLineActivity() {
    }

    /**
     * ORs the given bits in; opening an already open flag changes nothing.
     */
    public void openStatus(int mast) {
        status |= mast;
    }

    /**
     * Clears the given bits with the complement mask, e.g. status 15 with NAME_MAST (8) gives 15 &
     * ~8 = 7.
     */
    public void closeStatus(int mast) {
        status &= ~mast;
    }

    /**
     * True if any bit of mast is set; with the single-bit masks used here that means "this flag is
     * on".
     */
    public boolean isOpen(int mast) {
        return (status & mast) != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sf_line);
        // Binding must come first, because every call below uses the bound view fields.
        ButterKnife.bind(this);

        ViewGuard.guard(btnSflineSave);
        // The picker is built before init, since the point setters can call timePicker.show().
        initPicker();

        // Must run before init: in edit mode init calls setStartPoint and setDestPoint, which
        // reach setMakerOfStartAndEnd and use startMaker and endMaker created here.
        initMapAndListener();
        init();

        // Moves the camera only in add mode; in edit mode the camera is left for the marker
        // fitting done by the setters.
        initMainMapCamera();
        // Added after init, so the saved name written there in edit mode does not set NAME_MAST;
        // saveLine sets that bit at save time.
        tvSflineName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If stringFilter changes the text, setText fires this watcher again; the filtered
                // text then filters to itself, which stops the recursion, and the cursor is moved
                // to the end.
                String content = tvSflineName.getText().toString();
                String result = StringUtils.stringFilter(content.toString());
                if (!content.equals(result)) {
                    tvSflineName.setText(result);
                    tvSflineName.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the change from empty to non-empty sets NAME_MAST and may enable save;
                // clearing the name clears the bit and disables save whatever the other flags are.
                if (!TextUtils.isEmpty(s)) {
                    if (!isOpen(NAME_MAST)) {
                        openStatus(NAME_MAST);
                        if (status == FULL_MAST) {
                            btnSflineSave.setEnabled(true);
                        }
                    }
                } else {
                    closeStatus(NAME_MAST);
                    btnSflineSave.setEnabled(false);
                }
            }
        });
    }

    private void initMapAndListener() {
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        startMaker = new AddressMarker(this, mapFragment);
        endMaker = new AddressMarker(this, mapFragment);
        mapFragment.setOnMapCenterPointListener(new OnMapCenterPointListener() {
            @Override
            public void onCameraChangeFinish(MapPoint point) {
                // Runs after the camera settles, with the center's resolved address; the point is
                // ignored if it matches the current start coordinates. It becomes the start only
                // while no destination flag is on, or once after a swap that left the start empty.
                if (startPoint == null || !startPoint.getPointAddressLat().equals(point.getLatLng().latitude) || !startPoint.getPointAddressLon().equals(point.getLatLng().longitude)) {
                    if (!isOpen(END_MAST)) {
                        setStartPoint(point.getLatLng().latitude, point.getLatLng().longitude, point.getAddressName(), point.getCityName());
                    } else if (isExchange) {
                        setStartPoint(point.getLatLng().latitude, point.getLatLng().longitude, point.getAddressName(), point.getCityName());
                        isExchange = false;
                    }
                }
            }
        });
        mapFragment.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(final MapStatus status) {

            }

            @Override
            public void onMapStatusChange(final MapStatus status) {
                // Stops the center marker animation as soon as the map target differs from the
                // last settled center, and also on the first move when none has settled yet.
                if (mapLastLatlng == null || (status.target.latitude != mapLastLatlng.latitude || status.target.longitude != mapLastLatlng.longitude)) {
                    ibCenterMarker.stopAnimation();
                }
            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus status) {
                // The settled center is stored before the animation restarts, so the next move is
                // compared against this position.
                mapLastLatlng = status.target;
                ibCenterMarker.startAnimation();
            }
        });
    }

    private void init() {
        user_type = getIntent().getIntExtra("user_type", 0);
        fromSfDriverSlActivity = getIntent().getBooleanExtra("fromSfDriverSlActivity", false);
        // A mode is chosen only when the intent carries extras; a "sfcLine" extra means edit,
        // otherwise add.
        if (getIntent().getExtras() != null) {
            sfcLine = (SfcCustomerLine) getIntent().getExtras().getSerializable("sfcLine");
            if (sfcLine != null) {
                // In edit mode save is enabled at once; the setters below turn on START_MAST and
                // END_MAST, TIME_MAST is opened here, and NAME_MAST is set in saveLine.
                type = TYPE_EDIT;
                btnSflineSave.setEnabled(true);
                // In edit mode back leaves directly unless something was changed; in add mode it
                // always goes through showExitDialog.
                setDefaultBar(getString(R.string.sfc_edit_common_line), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEdit) {
                            showExitDialog();
                        } else {
                            finish();
                        }
                    }
                });

                tvSflineName.setText(sfcLine.getName());
                // Assigned before the setters, so a saved non-zero time keeps setDestPoint from
                // opening the picker.
                appointedTime = sfcLine.getTime();
                setStartPoint(sfcLine.getStartLatitude(), sfcLine.getStartLongtitude(), sfcLine.getStartAddress(), sfcLine.getStartCityName());
                setDestPoint(sfcLine.getEndLatitude(), sfcLine.getEndLongtitude(), sfcLine.getEndAddress(), sfcLine.getEndCityName());
                if (!isOpen(TIME_MAST)) {
                    openStatus(TIME_MAST);
                }
                // Shows the hour and minute of the saved time.
                tvSflineTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(sfcLine.getTime())));
            } else {
                type = TYPE_ADD;
                btnSflineSave.setEnabled(false);
                setDefaultBar(getString(R.string.sfc_line_add_common_line), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExitDialog();
                    }
                });
            }
        }
    }

    private void initMainMapCamera() {
        // Prefers the live location when both coordinates are non-zero, then the coordinates
        // stored as strings in preferences; with neither, the camera is not moved.
        if(sfcLine == null){
            if (UserLocation.getInstance().getLatitude() != 0 && UserLocation.getInstance().getLongitude() != 0) {
                mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(),
                        false, HomeNewActivity.MAP_DEFAULT_ZOOM);
                mapFragment.getAddressFromLocation(new LatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude()));
            } else if (!TextUtils.isEmpty(getPreferenceHelper().getUserLat()) && !TextUtils.isEmpty(getPreferenceHelper().getUserLng())) {
                // parseDouble throws NumberFormatException if a stored value is not numeric text.
                double lat = Double.parseDouble(getPreferenceHelper().getUserLat());
                double lon = Double.parseDouble(getPreferenceHelper().getUserLng());
                mapFragment.animateCameraToLatLng(lat, lon,
                        false, HomeNewActivity.MAP_DEFAULT_ZOOM);
                mapFragment.getAddressFromLocation(new LatLng(lat, lon));
            }
        }
    }

    @OnClick({R.id.rl_address_start, R.id.rl_address_end, R.id.btn_shift, R.id.tv_sfline_time, R.id.btn_sfline_save, R.id.tv_sfline_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address_start:     //选始发地址
                chooseStartAddress();
                break;
            case R.id.rl_address_end:       //选终点站地址
                chooseEndAddress();
                break;
            case R.id.btn_shift:            //对调始发地址和目的地址
                shirftAddress();
                break;
            case R.id.tv_sfline_time:       //选择出发时间
                // Hides the keyboard first, so a keyboard opened for the name field is not left
                // over the picker.
                DeviceUtil.hideSoftInput(AddSfLineActivity.this);
                timePicker.show();
                break;
            case R.id.btn_sfline_save:      //保存顺风车常用线路
                saveLine();
                break;
        }
    }

    private void shirftAddress() {
        // A point whose name is empty counts as absent, e.g. start "A" with an empty destination
        // becomes start null and destination "A".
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
        // Each side's labels and flag are then refreshed; a side that became empty has its flag
        // cleared, and saveLine rechecks every flag before sending.
        if (startPoint != null && !TextUtils.isEmpty(startPoint.getTripPointName())) {
            tvAddressStart.setText(startPoint.getTripPointName());
            tvCityStart.setText(startPoint.getCity());
            if (!isOpen(START_MAST)) {
                openStatus(START_MAST);
                if (status == FULL_MAST) {
                    btnSflineSave.setEnabled(true);
                }
            }
        } else {
            tvAddressStart.setText("");
            tvCityStart.setText("");
            if (isOpen(START_MAST)) {
                closeStatus(START_MAST);
            }
        }
        if (destPoint != null && !TextUtils.isEmpty(destPoint.getTripPointName())) {
            tvAddressEnd.setText(destPoint.getTripPointName());
            tvCityEnd.setText(destPoint.getCity());
            if (!isOpen(END_MAST)) {
                openStatus(END_MAST);
                // Only when the destination flag switches on here while the start is now null:
                // isExchange lets the next map settle supply a new start.
                if (startPoint == null) {
                    isExchange = true;
                }
                if (status == FULL_MAST) {
                    btnSflineSave.setEnabled(true);
                }
            }
        } else {
            tvAddressEnd.setText("");
            tvCityEnd.setText("");
            if (isOpen(END_MAST)) {
                closeStatus(END_MAST);
            }
        }
        // Markers are redrawn only when both points exist after the swap.
        if (startPoint != null && destPoint != null) {
            setMakerOfStartAndEnd();
        }
    }

    //初始化时间选择器
    private void initPicker() {
        // Range from three hours after now to 30 days after now, fixed when the picker is built in
        // onCreate; the picker shows hours and minutes only.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.HOUR_OF_DAY, 3);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, 30);
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                isEdit = true;
                // Stores the full milliseconds of the returned Date, not just its hour and minute.
                appointedTime = date.getTime();
                tvSflineTime.setText(sdfDate.format(date));
                if (!isOpen(TIME_MAST)) {
                    openStatus(TIME_MAST);
                    if (status == FULL_MAST) {
                        btnSflineSave.setEnabled(true);
                    }
                }
                // After a time is picked, focus moves to the name field if it is still empty.
                if (TextUtils.isEmpty(tvSflineName.getText().toString())) {
                    tvSflineName.requestFocus();
                }
            }
        })
                .setTitleText(getString(R.string.sfc_start_time))
                .setRangDate(startDate, endDate)
                .setType(TimePickerView.Type.HOURS_MINS)
                .build();
    }

    //选择起点
    public void chooseStartAddress() {
        // The result comes back in onActivityResult under CHOOSE_START_PLACE; the two choosers
        // differ only in title and request code.
        Intent intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        intent.putExtra("title", getString(R.string.text_choose_start_place));
        startActivityForResult(intent, CHOOSE_START_PLACE);
    }

    //选择终点
    public void chooseEndAddress() {
        Intent intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        intent.putExtra("title", getString(R.string.text_where_to_go));
        startActivityForResult(intent, CHOOSE_DEST_PLACE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or data-less results are ignored; missing coordinates default to 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_START_PLACE:
                    isEdit = true;
                    setStartPoint(data.getDoubleExtra("latitude", 0d), data.getDoubleExtra("longitude", 0d),
                            data.getStringExtra("place_name"), data.getStringExtra("city"));
                    // Only a start choice recenters the map; a destination choice gets its framing
                    // from setMakerOfStartAndEnd.
                    mapFragment.animateCameraToLatLng(data.getDoubleExtra("latitude", 0d), data.getDoubleExtra("longitude", 0d),
                            false, HomeNewActivity.MAP_DEFAULT_ZOOM);
                    break;
                case CHOOSE_DEST_PLACE:
                    isEdit = true;
                    setDestPoint(data.getDoubleExtra("latitude", 0d), data.getDoubleExtra("longitude", 0d),
                            data.getStringExtra("place_name"), data.getStringExtra("city"));
                    break;
            }
        }
    }

    private void setStartPoint(double lat, double lon, String address, String city) {
        // Reuses the existing object, so the point is updated in place rather than replaced.
        if (startPoint == null) {
            startPoint = new UserTripPoint();
        }
        startPoint.setPointAddressLat(lat);
        startPoint.setPointAddressLon(lon);
        startPoint.setTripPointName(address);
        startPoint.setCity(city);
        if (startPoint != null) {
            tvAddressStart.setText(startPoint.getTripPointName());
            tvCityStart.setText(startPoint.getCity());
            // The destination city label mirrors the start city while no destination is set.
            // setDestPoint writes its own city there afterwards.
            if (destPoint == null) {
                tvCityEnd.setText(startPoint.getCity());
            }
            // The flag opens only on the first start; later changes keep it on and do not re-check
            // FULL_MAST.
            if (!isOpen(START_MAST)) {
                openStatus(START_MAST);
                if (status == FULL_MAST) {
                    btnSflineSave.setEnabled(true);
                }
            }
            // The picker opens automatically only when both points exist and no time is chosen,
            // e.g. destination picked first, then start.
            if (appointedTime == 0 && destPoint != null) {
                timePicker.show();
            }
            // Has no effect until a destination also exists.
            setMakerOfStartAndEnd();
        }
    }

    private void setDestPoint(double lat, double lon, String address, String city) {
        if (destPoint == null) {
            destPoint = new UserTripPoint();
        }
        destPoint.setPointAddressLat(lat);
        destPoint.setPointAddressLon(lon);
        destPoint.setTripPointName(address);
        destPoint.setCity(city);
        if (destPoint != null) {
            tvAddressEnd.setText(destPoint.getTripPointName());
            tvCityEnd.setText(destPoint.getCity());
            if (!isOpen(END_MAST)) {
                openStatus(END_MAST);
                if (status == FULL_MAST) {
                    btnSflineSave.setEnabled(true);
                }
            }
            // Unlike setStartPoint, this opens the picker whenever no time is set, with or without
            // a start.
            if (appointedTime == 0) {
                timePicker.show();
            }
            setMakerOfStartAndEnd();
        } else {
            tvAddressEnd.setText("");
            tvCityEnd.setText("");
        }
    }

    //保存顺风车常用线路
    public void saveLine() {
        //名字不为空则标记名字已填写
        if (!TextUtils.isEmpty(tvSflineName.getText().toString()) && !isOpen(NAME_MAST)) {
            // Covers a name that never passed through the watcher, such as the saved name set in
            // edit mode.
            openStatus(NAME_MAST);
        }

        // The order of the checks picks the single warning shown: start, then destination, then
        // name, then time.
        if (!isOpen(START_MAST)) {
            ToastUtils.warning(getString(R.string.sfc_add_line_error1));
        } else if (!isOpen(END_MAST)) {
            ToastUtils.warning(getString(R.string.sfc_add_line_error2));
        } else if (!isOpen(NAME_MAST)) {
            ToastUtils.warning(getString(R.string.sfc_add_line_error3));
        } else if (!isOpen(TIME_MAST)) {
            ToastUtils.warning(getString(R.string.sfc_add_line_error4));
        } else {
            // Both calls send the same route fields; the update also sends the saved line's id,
            // and CommonLineCallBack handles either reply.
            if (type == TYPE_ADD) {
                getApi().commonLineAdd(getDBHelper().getUser().getSessionToken(), user_type, tvSflineName.getText().toString(), appointedTime,
                        startPoint.getTripPointName(), startPoint.getPointAddressLat(), startPoint.getPointAddressLon(), startPoint.getCity(),
                        destPoint.getTripPointName(), destPoint.getPointAddressLat(), destPoint.getPointAddressLon(), destPoint.getCity(),
                        new CommonLineCallBack());
            } else {
                getApi().commonLineUpdate(getDBHelper().getUser().getSessionToken(), user_type, sfcLine.getId(), tvSflineName.getText().toString(), appointedTime,
                        startPoint.getTripPointName(), startPoint.getPointAddressLat(), startPoint.getPointAddressLon(), startPoint.getCity(),
                        destPoint.getTripPointName(), destPoint.getPointAddressLat(), destPoint.getPointAddressLon(), destPoint.getCity(),
                        new CommonLineCallBack());
            }
        }
    }

    public void setMakerOfStartAndEnd() {
        // Both markers are rebuilt from the current points, and the center marker is hidden while
        // they are shown.
        if (startPoint != null && destPoint != null) {
            LatLng sLatLng = new LatLng(startPoint.getPointAddressLat(), startPoint.getPointAddressLon());
            startMaker.position(sLatLng);
            startMaker.addressName(startPoint.getTripPointName());
            startMaker.imageResource(R.drawable.icon_start_map);
            startMaker.buildMarker();
            LatLng eLatLng = new LatLng(destPoint.getPointAddressLat(), destPoint.getPointAddressLon());
            endMaker.position(eLatLng);
            endMaker.addressName(destPoint.getTripPointName());
            endMaker.imageResource(R.drawable.icon_end_map);
            endMaker.buildMarker();
            ibCenterMarker.setVisibility(View.GONE);
            // Top padding is derived from the form panel's measured height and bottom padding from
            // the save button's.
            autoAdjustStartAndEndMaker(0, llAddLine.getMeasuredHeight(), 0, btnSflineSave.getMeasuredHeight());
        }
    }

    public void autoAdjustStartAndEndMaker(int left, int top, int right, int bottom) {
        // Runs only once both markers have been built.
        if (startMaker.getaMarker() != null && endMaker.getaMarker() != null) {
            // Enlarges the top inset by two thirds with integer math, e.g. 300 becomes 300 + 600 /
            // 3 = 500.
            top = top + top * 2 / 3;
            int height, width;
            // The northern marker (greater latitude) supplies the height added to the top padding,
            // and the eastern one (greater longitude) supplies the width added to the right.
            if (startMaker.getPosition().latitude > endMaker.getPosition().latitude) {
                height = (int) startMaker.getAnchorHeight();
            } else {
                height = (int) endMaker.getAnchorHeight();
            }
            if (startMaker.getPosition().longitude > endMaker.getPosition().longitude) {
                width = (int) startMaker.getMarkerWidth();
            } else {
                width = (int) endMaker.getMarkerWidth();
            }
            // Marker height is added to the top and taken from the bottom, and marker width is
            // added on the right, so the marker images stay inside the visible area.
            mapFragment.setViewPadding(left, top + height, right + width, bottom - height);
            List<LatLng> latLngs = new ArrayList<>();
            latLngs.add(startMaker.getPosition());
            latLngs.add(endMaker.getPosition());
            // The span to fit is screen width minus marker width and root height minus top and
            // bottom, e.g. 1080 - 60 = 1020 wide and 1800 - 500 - 150 = 1150 high.
            width = ScreenUtils.getScreenWidth(this) - width;
            height = rlRoot.getMeasuredHeight() - top - bottom;
            mapFragment.zoomToSpan(latLngs, width, height);
        }
    }

    private void showExitDialog() {
        // Leaves at once when destination text, name and time are all empty; the start is not
        // checked, since the map center fills it by itself.
        if (TextUtils.isEmpty(tvAddressEnd.getText().toString()) && TextUtils.isEmpty(tvSflineName.getText().toString())
                && appointedTime == 0) {
            finish();
        } else {
            // One listener only dismisses the dialog; the other finishes the activity.
            showDialog(getString(R.string.text_tishi), getString(R.string.sfc_add_line_exit_dialog_content2), 0, true, getString(R.string.sfc_add_line_exit_dialog_content3), getString(R.string.sfc_add_line_exit_dialog_content4), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    finish();
                }
            });
        }
    }

    /**
     * Inner class, so its handlers can finish this activity and start others from it.
     */
    class CommonLineCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // finish is called first; the code after it still runs within this callback.
            finish();
            // For user_type 1 opened with fromSfDriverSlActivity, any SfCommonLineActivity is
            // closed and a new one started with user_type 1; otherwise a refresh event matching
            // the user type is posted.
            if (user_type == 1) {
                if (fromSfDriverSlActivity) {
                    ActivityStack.getInstance().finishActivity(SfCommonLineActivity.class);
                    startActivity(new Intent(AddSfLineActivity.this, SfCommonLineActivity.class).putExtra("user_type", 1));
                } else {
                    EventUtil.sendEvent(new EventRefreshDriverSFLine());
                }
            } else {
                EventUtil.sendEvent(new EventRefreshSFLine());
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            // The server's message is shown as is; a failed request shows a generic retry text
            // instead.
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(AddSfLineActivity.this.getString(R.string.text_fail_and_retry));
        }
    }

    //监听定位结果
    public void onEventMainThread(EventLocation event) {
        // The own-position marker is updated only when errorCode is -1, but the first event
        // recenters the map whatever its error code.
        if (event.getErrorCode() == -1) {
            setMyMarker(event);
        }
        if (!isLocation) {
            isLocation = true;
            mapFragment.animateCameraToLatLng(event.getLatitude(), event.getLongitude(), true,
                    HomeNewActivity.MAP_DEFAULT_ZOOM);
        }
        EventUtil.removeEvent(event);
    }

    private void setMyMarker(EventLocation event) {
        LatLng latLng = new LatLng(event.getBdLocation().getLatitude(), event.getBdLocation().getLongitude());
        float rotate = event.getBdLocation().getDirection();
        // The marker is created on the first event and then moved and rotated to the reported
        // direction on each later one.
        if (myMarker == null) {
            myMarker = new MyMarker(this, mapFragment, latLng);
        }
        myMarker.setPosition(latLng);
        myMarker.setRotate(rotate);
    }
}
