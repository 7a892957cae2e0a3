/*
 * Shows one intercity carpool order: it loads the order for the orderId intent extra, fills the
 * driver, trip, fare, riding-code QR, passenger and time-node sections, and marks the start and
 * end stations on an embedded map fragment. onResume reloads through getOrderDetailById, whose
 * success path stores order, then calls showOrderView and setMakerOfStartAndEnd. While the
 * activity is started, polling is requested through events. Each PollingCityOrderEvent for this
 * order updates the car-status line, triggers a quiet reload when the ticket status changed, and
 * may place a driver marker and request a route, whose result returns through
 * onDriveRoutePlanResult. State shared across these paths is the order field, the start and end
 * coordinates set once, and the adapters' backing lists.
 */
package cn.cytevex.app.biz.citycarpool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.TimeNodeAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.InterCityOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.listener.OnDriveRoutePlanResult;
import cn.cytevex.app.commlib.map.marker.AddressMarker;
import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.map.utils.RoutePlanSearchUtil;
import cn.cytevex.app.commlib.models.Contact;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.GuideUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.QrCodeUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.models.InterCityOrderCancelConfig;
import cn.cytevex.app.service.order.event.PollingCityOrderEvent;
import cn.cytevex.app.service.order.event.StartPollingCityOrderEvent;
import cn.cytevex.app.service.order.event.StopPollingCityOrderEvent;
import cn.cytevex.app.widget.guideview.InterCityMapComponent;
import cn.cytevex.app.widget.updownsliding.ScrollLayout;
import cn.cytevex.app.widget.updownsliding.UpDownLayout;
import cn.cytevex.menusetting.adapter.ContactAdapter;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this screen under a router path, so other modules can open it by path and pass orderId
 * as an extra.
 */
@Route(path = "/BizWyc/CarpoolOrderDetailActivity")
public class CarpoolOrderDetailActivity extends ActionBarActivity {

    @Bind(R.id.iv_driver_portrait)
    CircularImageView ivDriverPortrait;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.iv_driver_phone)
    ImageView ivDriverPhone;
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.tv_walker_car_num)
    TextView tvWalkerCarNum;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_seat)
    TextView tvSeat;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_cost)
    TextView tvCost;
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.iv_barcode)
    ImageView ivBarcode;
    @Bind(R.id.iv_barcode_mask)
    ImageView ivBarcodeMask;
    @Bind(R.id.tv_code_status)
    TextView tvCodeStatus;
    @Bind(R.id.iv_code_status)
    ImageView ivCodeStatus;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.lv_passenger)
    RecyclerView lvPassenger;
    @Bind(R.id.tv_remark_title)
    TextView tvRemarkTitle;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.lv_history)
    RecyclerView lvHistory;
    @Bind(R.id.up_down_sliding_layout)
    UpDownLayout upAndDownSlidinglayout;
    @Bind(R.id.scroll)
    ScrollLayout mScrollLayout;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.ll_passenger)
    LinearLayout llPassenger;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.v_guide)
    View vGuide;
    @Bind(R.id.rb_rating)
    RatingBar rbRating;
    @Bind(R.id.tv_rating)
    TextView tvRating;
    @Bind(R.id.tv_carStatus)
    TextView tvCarStatus;

    private static final String TAG = CarpoolOrderDetailActivity.class.getSimpleName();
    /**
     * Adapters are created once in initView over contactList and timeNodeList. Those lists are
     * refilled in place and never replaced, so the adapters keep seeing current data.
     */
    ContactAdapter contactAdapter;
    TimeNodeAdapter timeNodeAdapter;
    NearCarMapFragment mapFragment;
    List<Contact> contactList = new ArrayList<>();
    List<String> timeNodeList = new ArrayList<>();
    /**
     * Decoded once in initView and drawn into every QR image generated in setRidingCodePart.
     */
    private Bitmap logoBmp;
    /**
     * Stays null until the first successful load. The polling handler checks for null; the phone
     * dialog and the route callback read it directly.
     */
    private InterCityOrder order;
    private String orderId;
    /**
     * startLatLng also records that the markers have been built; setMakerOfStartAndEnd does
     * nothing once it is non-null.
     */
    private LatLng startLatLng, endLatLng;
    /**
     * Screen width in pixels, used as both width and height of the square QR bitmap.
     */
    private int size;

    protected AddressMarker startMaker, endMaker;

    /**
     * Asks for confirmation first. On confirm it places the call through AndyUtils.callALiXiaoHao
     * with the driver number, orderId and 6, but only when the number is non-empty; either button
     * closes the dialog.
     */
    @OnClick(R.id.iv_driver_phone)
    public void onPhoneClick(View v) {
        showDialog(getString(R.string.text_warm_prompt), getString(R.string.text_call_driver), 0, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                String number = order.getDriverPhone();
                if (!TextUtils.isEmpty(number)) {
                    AndyUtils.callALiXiaoHao(number, orderId, 6, CarpoolOrderDetailActivity.this);
                }
                sweetAlertDialog.dismissWithAnimation();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView, which
        // uses the bound views. orderId is read after both, which works because neither uses it.
        setContentView(R.layout.activity_city_carpool_detail);
        ButterKnife.bind(this);
        initView();
        initMapAndListener();
        orderId = getIntent().getStringExtra("orderId");
        // The route listener is registered here and removed in onDestroy; this singleton delivers
        // route results to onDriveRoutePlanResult.
        RoutePlanSearchUtil.newInstance().registerDriveRoutePlanResult(onDriveRoutePlanResult);

        showGuideView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground and shows the loading view each time, so the
        // content reflects the server state after screens such as cancellation.
        getOrderDetailById(true);
    }

    /**
     * Reads orderId when it runs rather than when it is created, so it sees the value set in
     * onCreate.
     */
    private final Runnable startPollingRunnable = new Runnable() {
        @Override
        public void run() {
            EventUtil.sendEvent(new StartPollingCityOrderEvent(orderId));
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Polling starts 500 ms after onStart. onStop cancels a pending start and stops it without delay.
        stateLayout.postDelayed(startPollingRunnable, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing a pending start matters when the activity stops within 500 ms of starting;
        // otherwise the start event could be sent after the stop event.
        stateLayout.removeCallbacks(startPollingRunnable);
        EventUtil.sendEvent(new StopPollingCityOrderEvent(orderId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RoutePlanSearchUtil.newInstance().unRegisterDriveRoutePlanResult(onDriveRoutePlanResult);
    }

    private void initView() {
        setDefaultBar("· · ·");
        // Screen width is read once; a rotation or resize does not change the QR size.
        size = ScreenUtils.getScreenWidth(this);
        logoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(CarpoolOrderDetailActivity.this));
        // The retry button reloads with the loading view. The login button adds a non-cancelable
        // LoginDialog, committed with commitAllowingStateLoss so the transaction does not throw if
        // state has already been saved.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                getOrderDetailById(true);
            }

            @Override
            public void loginClick() {
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                ft.commitAllowingStateLoss();
            }
        });

        lvPassenger.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter(this, contactList);
        lvPassenger.setAdapter(contactAdapter);
        lvHistory.setLayoutManager(new LinearLayoutManager(this));
        timeNodeAdapter = new TimeNodeAdapter(this, timeNodeList);
        lvHistory.setAdapter(timeNodeAdapter);

        upAndDownSlidinglayout.addPanelSlideListener(new UpDownLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onStateChanged(View panel, UpDownLayout.State previousState, UpDownLayout.State newState) {
                Log.i(TAG, "onStateChanged " + newState);
                // Inner scrolling is allowed only while the panel is fully expanded; every other
                // state disables it, so drags move the panel instead.
                if (newState == UpDownLayout.State.EXPANDED) {
                    mScrollLayout.setCanScroll(true);
                } else {
                    mScrollLayout.setCanScroll(false);
                }
            }

            @Override
            public void onMainSlide(float mainViewOffset) {
                System.out.println("onMainSlide:" + mainViewOffset);
                // Once the main view slides back to offset 0, inner scrolling is switched off
                // again, even before a state change is reported.
                if (mainViewOffset == 0F) {
                    mScrollLayout.setCanScroll(false);
                }
            }
        });
        // Tapping the faded area collapses the panel.
        upAndDownSlidinglayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upAndDownSlidinglayout.setState(UpDownLayout.State.COLLAPSED);
            }
        });

        // Two seconds after setup, the panel slides to offset 0.8.
        upAndDownSlidinglayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                upAndDownSlidinglayout.smoothSlideTo(0.8F, 0);
            }
        }, 2000);
    }

    private void initMapAndListener() {
        // The layout must declare the mapView fragment as a NearCarMapFragment; a different
        // fragment type would fail at this cast.
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.setMovingFlag(true);
        mapFragment.clearWalkerNearBy();
    }

    /**
     * Builds both station markers only on the first successful load. Later reloads leave the
     * markers and coordinates as they are, even if the order's stations change.
     */
    public void setMakerOfStartAndEnd(InterCityOrder order) {
        if (startLatLng == null) {
            startLatLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
            endLatLng = new LatLng(order.getDestLatitude(), order.getDestLongitude());

            startMaker = new AddressMarker(this, mapFragment);
            endMaker = new AddressMarker(this, mapFragment);

            // The coordinates are rebuilt here from the order rather than reusing startLatLng, but
            // the values are the same.
            LatLng sLatLng = new LatLng(order.getStartLatitude(), order.getStartLongitude());
            startMaker.position(sLatLng);
            startMaker.addressName(order.getStartStationName());
            startMaker.imageResource(R.drawable.icon_start_map);
            startMaker.buildMarker();

            LatLng eLatLng = new LatLng(order.getDestLatitude(), order.getDestLongitude());
            endMaker.position(eLatLng);
            endMaker.addressName(order.getEndStationName());
            endMaker.imageResource(R.drawable.icon_end_map);
            endMaker.buildMarker();

            // Fitting is delayed one second, presumably to let marker and panel sizes settle, and
            // reserves 260 dp at the bottom for the sliding panel.
            stateLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoAdjustStartAndEndMaker(DeviceUtil.dp2px(CarpoolOrderDetailActivity.this, 260.0F));
                }
            }, 1000);
        }
    }

    /**
     * Picks the top padding from whichever marker lies further north and the right padding from
     * whichever lies further east, then zooms to fit both. Example: start at latitude 31.2 and end
     * at 30.5 gives top = the start marker's anchor height. With a 1080 px screen and right = 120,
     * w = 960; with a panel height of 1800, bottom = 780 and top = 90, h = 930.
     */
    public void autoAdjustStartAndEndMaker(int bottom) {
        int top;
        int right;
        if (startMaker.getPosition().latitude > endMaker.getPosition().latitude) {
            top = (int) startMaker.getAnchorHeight();
        } else {
            top = (int) endMaker.getAnchorHeight();
        }
        if (startMaker.getPosition().longitude > endMaker.getPosition().longitude) {
            right = (int) startMaker.getMarkerWidth();
        } else {
            right = (int) endMaker.getMarkerWidth();
        }
        mapFragment.setViewPadding(0, top, right, bottom);
        List<LatLng> points = new ArrayList<>();
        points.add(startMaker.getPosition());
        points.add(endMaker.getPosition());
        int w = ScreenUtils.getScreenWidth(this) - right;
        int h = upAndDownSlidinglayout.getMeasuredHeight() - bottom - top;
        mapFragment.zoomToSpan(points, w, h);
    }

    private void showOrderView(InterCityOrder order) {
        // Clears any earlier right-hand action before the status switch decides whether to add the
        // cancel action again.
        setRightText("");
        // Ticket statuses outside the listed cases leave the title as getOrderDetailById set it
        // before the request, the loading text.
        switch (order.getTicketStatus()) {
            case -40:
            case -30:
            case -20:
            case -10:
            case -5:
                setTitle("已取消");
                break;
            case 10:
                setTitle("待支付");
                // Cancelling is offered only for statuses 10, 20 and 30, when orderFrom is not 2
                // and scheduleStatus is between 0 and 20 inclusive.
                if (order.getOrderFrom() != 2 && (order.getScheduleStatus() >= 0 && order.getScheduleStatus() <= 20)) {
                    setRightLayout("取消行程", 0, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder();
                        }
                    });
                }
                break;
            case 20:
                setTitle("待派车");
                if (order.getOrderFrom() != 2 && (order.getScheduleStatus() >= 0 && order.getScheduleStatus() <= 20)) {
                    setRightLayout("取消行程", 0, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder();
                        }
                    });
                }
                break;
            case 30:
                setTitle("待检票");
                if (order.getOrderFrom() != 2 && (order.getScheduleStatus() >= 0 && order.getScheduleStatus() <= 20)) {
                    setRightLayout("取消行程", 0, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder();
                        }
                    });
                }
                break;
            case 40:
                setTitle("错过班次");
                break;
            case 50:
                setTitle("行程中");
                break;
            case 60:
                setTitle("已完成");
                break;
        }
        tvDriverName.setText(order.getDriverName());
        // The rating views are made visible only when ratingStatus is 1. Nothing here hides them
        // again, so they stay visible across later reloads.
        if (order.getRatingStatus() == 1) {
            tvRating.setVisibility(View.VISIBLE);
            rbRating.setRating(order.getRating());
            rbRating.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(order.getDriverPhone())) {
            ivDriverPhone.setVisibility(View.GONE);
        } else {
            ivDriverPhone.setVisibility(View.VISIBLE);
        }
        tvLineName.setText("城际约车：" + order.getLineName());
        if (TextUtils.isEmpty(order.getPlateNum())) {
            tvWalkerCarNum.setVisibility(View.GONE);
        } else {
            tvWalkerCarNum.setText(order.getPlateNum());
            tvWalkerCarNum.setVisibility(View.VISIBLE);
        }

        // Orders with orderFrom 6 show the express item's type, value and weight in kilograms
        // instead of a ticket count. Other orders show the ticket count, marked as a charter when
        // charterOrder is non-zero.
        if (order.getOrderFrom() == 6) {
            tvSeat.setText(order.getExpress().getItemsType() + " " + order.getExpress().getItemsValue() + " " + order.getExpress().getWeight() + "公斤");
        } else {
            if (order.getCharterOrder() == 0) {
                tvSeat.setText(order.getTicketNum() + "人");
            } else {
                tvSeat.setText(order.getTicketNum() + "人(包车)");
            }
        }

        tvDate.setText(order.getDepartTime());
        tvStart.setText(order.getStartStationName());
        tvEnd.setText(order.getEndStationName());
        tvCost.setText("¥" + order.getActualFee());
        // Shows the orderId from the intent, not a field of the loaded order.
        tvOrderId.setText(orderId);

        setRidingCodePart(order);
        setPassenger(order);
        setTimeNode(order);
        // The -1 arguments suppress the boarded-count and arrival-time suffixes until a polling
        // event supplies real values.
        setCarStatus(order.getScheduleStatus(), -1, -1, -1);
        // The content view is shown only after every section is filled, so partial data is never
        // displayed.
        stateLayout.showContentView();
    }

    /**
     * Negative statuses and 40 show the void label, void icon and mask over the code. 10 shows no
     * label, and 20 or 30 show a pending label without icon or mask. 50 and 60 show the checked
     * label, check icon and mask. Any other status keeps the previous label and icon state, but
     * the code text and QR are always regenerated.
     */
    private void setRidingCodePart(InterCityOrder order) {
        switch (order.getTicketStatus()) {
            case -40:
            case -30:
            case -20:
            case -10:
            case -5:
            case 40:
                tvCodeStatus.setText("已作废");
                ivCodeStatus.setBackgroundResource(R.drawable.ic_to_void);
                ivCodeStatus.setVisibility(View.VISIBLE);
                ivBarcodeMask.setVisibility(View.VISIBLE);
                break;
            case 10:
                tvCodeStatus.setText("");
                ivCodeStatus.setVisibility(View.GONE);
                ivBarcodeMask.setVisibility(View.GONE);
                break;
            case 20:
            case 30:
                tvCodeStatus.setText("待使用");
                ivCodeStatus.setVisibility(View.GONE);
                ivBarcodeMask.setVisibility(View.GONE);
                break;
            case 50:
            case 60:
                tvCodeStatus.setText("已核销");
                ivCodeStatus.setBackgroundResource(R.drawable.ic_check);
                ivCodeStatus.setVisibility(View.VISIBLE);
                ivBarcodeMask.setVisibility(View.VISIBLE);
                break;
        }

        tvCode.setText("乘车码：" + order.getRidingCode());
        ivBarcode.setImageBitmap(QrCodeUtils.makeQRImage(logoBmp, order.getRidingCode(), size, size, 0));
    }

    private void setPassenger(InterCityOrder order) {
        // A null or empty passenger list hides the whole section and leaves the earlier contents
        // of contactList in place. The remark is updated only when passengers exist.
        if (order.getPassengerList() != null && order.getPassengerList().size() > 0) {
            contactList.clear();
            contactList.addAll(order.getPassengerList());
            contactAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(order.getRemark())) {
                tvRemarkTitle.setVisibility(View.GONE);
                tvRemark.setVisibility(View.GONE);
            } else {
                tvRemark.setText(order.getRemark());
                tvRemarkTitle.setVisibility(View.VISIBLE);
                tvRemark.setVisibility(View.VISIBLE);
            }
            llPassenger.setVisibility(View.VISIBLE);
        } else {
            llPassenger.setVisibility(View.GONE);
        }
    }

    private void setTimeNode(InterCityOrder order) {
        // Works like setPassenger: a null or empty node list hides the section without clearing
        // timeNodeList.
        if (order.getTimeNodeList() != null && order.getTimeNodeList().size() > 0) {
            timeNodeList.clear();
            timeNodeList.addAll(order.getTimeNodeList());
            timeNodeAdapter.notifyDataSetChanged();
            llTime.setVisibility(View.VISIBLE);
        } else {
            llTime.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a schedule status to the car-status line, and -1 means a value is unknown. Example:
     * status 20 with checkedNum 2 and passengerNum 4 appends the boarded part with 2 and 4. Status
     * 40 with durtion 12.5 appends the arrival part with "12.5" from String.valueOf. Status 40
     * with durtion -1 shows only the departed text.
     */
    private void setCarStatus(int ScheduleStatus, int checkedNum, int passengerNum, double durtion) {
        String content = ",已上车乘客%s人, 总购票乘客%s人";
        String content1 = ",司机预计到达时间%s分钟";
        switch (ScheduleStatus) {
            case -10:
                tvCarStatus.setText("该班次已取消");
                break;
            case 10:
                tvCarStatus.setText("待派车");
                break;
            case 20:
            case 30:
                tvCarStatus.setText("待发车" + (checkedNum != -1 ? String.format(content, checkedNum, passengerNum) : ""));
                break;
            case 40:
                tvCarStatus.setText("已发车" + (durtion != -1 ? String.format(content1, String.valueOf(durtion)) : ""));
                break;
            case 50:
                tvCarStatus.setText("已到完成");
                break;
            default:
                tvCarStatus.setText("暂未获取");
                break;
        }
    }

    public void getOrderDetailById(boolean load) {
        // Polling passes false, so a refresh triggered by a status change keeps the current
        // content on screen instead of flashing the loading view.
        if (load) {
            stateLayout.showLoadingView();
        }
        User user = getDBHelper().getUser();
        // With no stored user, no request is sent and the state layout offers the login action.
        if (user == null) {
            stateLayout.showLoginView();
        } else {
            setTitle("加载中");
            getApi().interCityQueryOrderById(user.getSessionToken(), orderId, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // The order JSON arrives as a string under the "order" key and is parsed
                        // into the model. A JSONException is only printed, leaving the views as
                        // they were.
                        order = ParseHelper.parseMode(data.getString("order"), InterCityOrder.class);
                        showOrderView(order);
                        // 设置location上的marker
                        setMakerOfStartAndEnd(order);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    // Both error paths force the state layout visible before showing the error: a
                    // generic resource string for transport failures and the server message for
                    // error codes.
                    stateLayout.setVisibility(View.VISIBLE);
                    stateLayout.showErrorView(R.string.error_get_data);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    stateLayout.setVisibility(View.VISIBLE);
                    stateLayout.showErrorView(msg);
                }
            });
        }
    }

    /**
     * Returns silently when no user is stored. Otherwise it fetches the cancellation config, shows
     * the penalty confirmation when cancellableTimes parses to more than 0, and otherwise shows a
     * toast that cancellation is no longer possible today.
     */
    public void cancelOrder() {
        User user = getDBHelper().getUser();
        if (user == null) {
            return;
        }
        showProgressDialog("请稍后..");
        getApi().interCityCancelOrderConfig(user.getSessionToken(), orderId, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                removeProgressDialog();
                InterCityOrderCancelConfig config = ParseHelper.parseMode(data.toString(), InterCityOrderCancelConfig.class);
                if (Integer.valueOf(config.getCancellableTimes()) > 0) {
                    showCancelOrderDialog(config.getCancelMoney());
                } else {
                    ToastUtils.error("当日已无法取消");
                }
            }

            @Override
            public void onError(int code, String msg) {
                removeProgressDialog();
                ToastUtils.error(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                removeProgressDialog();
                ToastUtils.error("");

            }
        });
    }

    /**
     * Confirming does not cancel here; it opens InterCityCancelOrderActivity with the same
     * orderId, where the cancellation happens.
     */
    public void showCancelOrderDialog(String cancelMoney) {
        showDialog("取消订单", "当前取消订单，系统将收取违约金" + cancelMoney + "元,系统会自动使用余额抵扣，余额不足请及时支付。再次确认是否取消？", 3, true, getString(R.string.confirm), "暂不取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent(CarpoolOrderDetailActivity.this, InterCityCancelOrderActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                sweetAlertDialog.dismissWithAnimation();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    /**
     * Removes the delivered event from EventUtil first. Events are ignored until an order has
     * loaded and when their order code differs from this orderId.
     */
    public void onEventMainThread(PollingCityOrderEvent event) {
        EventUtil.removeEvent(event);
        if (order != null) {
            if (event.getOrderCode().equals(orderId)) {
                // A changed ticket status starts a quiet reload, but the switch below still uses
                // the old status until that reload completes.
                if (order.getTicketStatus() != event.getTicketStatus()) {
                    getOrderDetailById(false);
                }
                setCarStatus(event.getScheduleStatus(), event.getCheckedNum(), event.getPassengerNum(), event.getDuration());
                switch (order.getTicketStatus()) {
                    case 10:
                    case 20:
                    case 30: {
                        // A driver latitude of 0 is treated as no known position. In that case
                        // only the start-to-end route is requested; otherwise a driver marker,
                        // keyed by the driver phone, is placed and the route from the driver to
                        // the start is requested.
                        if (event.getDrvLat() == 0) {
                            RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(startLatLng, endLatLng);
                        } else {
                            LatLng walkerLatLng = new LatLng(event.getDrvLat(), event.getDrvLng());
                            MarkerPoint wPoint = new MarkerPoint();
                            wPoint.setId(order.getDriverPhone());
                            wPoint.setLatLng(walkerLatLng);
                            mapFragment.addPoint(wPoint, VirtualMarkerMoveUtil.getInstance().getMarkerDrawableResourcesId(""));
                            // 路线规划
                            RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatLng, startLatLng);
                        }
                        break;
                    }
                    case 50: {
                        // While the trip is in progress, the route runs from the driver to the
                        // destination and is requested only when a driver position is known.
                        if (event.getDrvLat() != 0) {
                            LatLng walkerLatLng = new LatLng(event.getDrvLat(), event.getDrvLng());
                            MarkerPoint wPoint = new MarkerPoint();
                            wPoint.setId(order.getDriverPhone());
                            wPoint.setLatLng(walkerLatLng);
                            mapFragment.addPoint(wPoint, VirtualMarkerMoveUtil.getInstance().getMarkerDrawableResourcesId(""));
                            // 路线规划
                            RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatLng, endLatLng);
                        }
                        break;
                    }
                    // For every other status the route and moving marker are cleared and polling
                    // is stopped, so finished or cancelled orders stop generating events.
                    default: {
                        mapFragment.mapPolylineClear();
                        mapFragment.clearMovingMarker();
                        EventUtil.sendEvent(new StopPollingCityOrderEvent(orderId));
                        break;
                    }
                }
            }
        }
    }

    /**
     * The preference flag is set before the guide is shown, so the guide appears only once, even
     * if the activity is closed midway.
     */
    public void showGuideView() {
        if (!getPreferenceHelper().getInterCityMapGuide()) {
            getPreferenceHelper().setInterCityMapGuide(true);
            GuideUtils.guide(this, new InterCityMapComponent(), vGuide, null);
        }
    }

    /**
     * Each route result clears the old polyline. A new one is drawn only for ticket statuses 10,
     * 20, 30 and 50, and nothing is drawn once the activity is finishing.
     */
    OnDriveRoutePlanResult onDriveRoutePlanResult = new OnDriveRoutePlanResult() {
        @Override
        public void onDrivingRouteResult(List<LatLng> points, int distance, int duration) {
            LogHelper.info(TAG, "onGetDrivingRouteResult");
            if (!isFinishing()) {
                mapFragment.mapPolylineClear();
                if (order.getTicketStatus() == 10 || order.getTicketStatus() == 20 || order.getTicketStatus() == 30 || order.getTicketStatus() == 50) {
                    mapFragment.addPolylineTexture(points, R.drawable.icon_road_blue_arrow);
                }
            }
        }
    };

}
