/*
 * Lets a user get a price for a chartered car and book it. Car types come from the local database
 * and are shown as swipeable cards; for the selected type, the rules (half day or full day) and a
 * price quote are fetched from the server. The selected business id and rental type are shared
 * state that every request reads, and price replies whose id no longer matches are dropped. Start
 * point, time and passenger arrive from pickers and child activities. Booking checks login and a
 * quote, asks for confirmation, posts the order, stores it, and finishes with its id.
 */
package cn.cytevex.app.biz.charter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.cytevex.app.R;
import cn.cytevex.app.home.CommonOrderParams;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.biz.wyc.WycInputContactActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.EventBlackDevice;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.dialog.CommonTimePickerDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.models.CharterTypeModel;
import cn.cytevex.app.models.PassengerInfo;
import cn.cytevex.app.widget.CharterCarBusinessView;
import cn.cytevex.app.widget.ClipViewPager;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CharterInquiryActivity extends ActionBarActivity {
    /**
     * Filled by ButterKnife.bind(this) in onCreate, so no view field may be used before
     * setContentView and bind have run.
     */
    @Bind(R.id.ll_half_day)
    LinearLayout llHalfDay;
    @Bind(R.id.ll_full_day)
    LinearLayout llFullDay;
    @Bind(R.id.ll_order_charter_type)
    LinearLayout llOrderCharterType;
    @Bind(R.id.tv_start_address)
    TextView tvStartAddress;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.view_pager)
    ClipViewPager viewPager;
    @Bind(R.id.rl_view_pager)
    RelativeLayout rlViewPager;
    @Bind(R.id.tv_total_cost)
    TextView tvTotalCost;
    @Bind(R.id.tv_discount_fee)
    TextView tvDiscountFee;
    @Bind(R.id.btn_charter_car)
    Button btnCharterCar;
    @Bind(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @Bind(R.id.ll_price_info)
    LinearLayout llPriceInfo;
    @Bind(R.id.tv_price_status)
    TextView tvPriceStatus;
    @Bind(R.id.tv_half_time)
    TextView tvHalfTime;
    @Bind(R.id.tv_half_distance)
    TextView tvHalfDistance;
    @Bind(R.id.tv_full_time)
    TextView tvFullTime;
    @Bind(R.id.tv_full_distance)
    TextView tvFullDistance;
    @Bind(R.id.tv_dairen_call_zhuan_car)
    TextView tvDairenCallZhuanCar;

    /**
     * Backs the ViewPager: the page position indexes this list, so it must be loaded before
     * initViewPager installs the adapter.
     */
    private List<CarType> mCarTypeList;
    /**
     * Business id of the car type on the current page. Both queries use it, and price callbacks
     * compare their own id with it to discard replies for a type no longer shown.
     */
    private long bussId;

    /**
     * Set from the launching intent's startPoint extra or rebuilt from the place picker's result;
     * createChartOrder refuses to run while it is null.
     */
    private UserTripPoint startPoint;
    /**
     * Accepted departure time; it is only assigned when the picked time lies more than two hours
     * ahead of now.
     */
    private Calendar startTime;
    /**
     * Receiver name and phone from the contact screen. Both are empty strings until it returns,
     * and they are sent unchanged in the order.
     */
    private String recvName = "";
    private String recvPhone = "";
    /**
     * Handed to WycInputContactActivity under PASSENGERINFO_KEY and updated from that activity's
     * result.
     */
    private PassengerInfo passengerInfo = new PassengerInfo();
    /**
     * Selected rental type, starting at the half-day value 0. onViewClicked switches it and
     * re-queries the price.
     */
    private int charterType = 0;
    /**
     * Fixed price text from the last price reply that was accepted. It is cleared to empty when
     * the query fails, and the book button refuses to continue while it is empty.
     */
    private String fixedPrice;


    /**
     * HH is the 24-hour clock and the a letter adds the default locale's am/pm marker; sdfDate is
     * used for days after the day after tomorrow.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("aHH:mm");
    private SimpleDateFormat sdfDate = new SimpleDateFormat("M月d日 aHH:mm");

    // 设备被拉黑时服务端返回的错误码
    private int blackDevice = 40010;

    /**
     * bind must follow setContentView. initData runs right after initView, so the first price
     * query, delayed 600 ms, already includes the start point from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charter_inquiry);
        ButterKnife.bind(this);

        setDefaultBar(getString(R.string.charter_title));

        // The right button opens the pricing rules page for bussId as read at tap time, so the
        // page follows the currently selected car type.
        setRightLayout(getString(R.string.charter_right_btn_text), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "包车计价");
                bundle.putString("url", ServerApiUrl.getCharterRuleH5Url(bussId));
                ARouterUtil.router(CharterInquiryActivity.this, "/MenuSetting/SimpleWebViewActivity", bundle);
            }
        });

        initView();

        initData();
    }

    // 将父容器的触摸事件交给 ViewPager 处理
    @OnTouch(R.id.rl_view_pager)
    public boolean rlViewPager(View view, MotionEvent event) {
        // Returns whatever the pager's dispatch returns, so the touch counts as consumed only when
        // the pager handles it.
        return viewPager.dispatchTouchEvent(event);
    }

    /**
     * Loads the car types under the menu alias zuanche. With none, it shows an error, disables
     * booking and returns before the pager or any query is set up. Otherwise the first type's
     * bussId drives the initial rules and price requests.
     */
    private void initView() {
        avLoading.show();

        // 获取包车车型，以第一个车型查询包车规则和价格
        MainMenu mainMenu = getDBHelper().getMainMenuByAlias("zuanche");
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        if (mCarTypeList == null || mCarTypeList.size() == 0) {
            ToastUtils.error(R.string.charter_no_useful_bussid_tip);
            btnCharterCar.setEnabled(false);
            return;
        } else {
            CarType carType = mCarTypeList.get(0);
            bussId = carType.getBussId();
        }
        getTypeByBussID(bussId);

        initViewPager();

        // The first price query is posted 600 ms later on the loading view; later pages are
        // queried from onPageSelected.
        avLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBussIdPrice(bussId);
            }
        }, 600);
    }

    /**
     * Fetches the rule list for a business id and fills the half-day and full-day labels from the
     * rules of type 0 and 1. An empty list disables both panels and shows an error. Errors and
     * failures only reach the base handler.
     */
    private void getTypeByBussID(long bussId) {
        getApi().detail(bussId, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                Gson gson = new Gson();
                CharterTypeModel charterTypeModel = gson.fromJson(data.toString(), CharterTypeModel.class);
                int length = charterTypeModel.getRuleList().size();
                if (length > 0) {

                    // 刚开始默认半日包车
                    llFullDay.setEnabled(true);
                    llHalfDay.setEnabled(true);
                    // Selection follows charterType, so a reply that arrives after the user chose
                    // full day keeps that choice.
                    llHalfDay.setSelected(charterType == 0);
                    llFullDay.setSelected(charterType == 1);

                    // Rules whose type is neither 0 nor 1 are ignored; if several rules share a
                    // type, the last one sets the labels.
                    for (CharterTypeModel.RuleListBean ruleBean : charterTypeModel.getRuleList()) {
                        if (ruleBean.getType() == 0) {
                            tvHalfTime.setText(parseTime(ruleBean.getBaseTime()) + "包车");
                            tvHalfDistance.setText("(包含" + ruleBean.getBaseMile() + "公里)");
                        }

                        if (ruleBean.getType() == 1) {
                            tvFullTime.setText(parseTime(ruleBean.getBaseTime()) + "包车");
                            tvFullDistance.setText("(包含" + ruleBean.getBaseMile() + "公里)");
                        }
                    }


                } else {
                    llFullDay.setEnabled(false);
                    llHalfDay.setEnabled(false);
                    ToastUtils.error("该车型暂不支持包车服务");
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * Formats a minute count: 45 gives 45分钟, 120 gives 2小时, and 150 gives 2小时30分钟.
     */
    private String parseTime(int baseTime) {
        return baseTime < 60 ? baseTime + "分钟" :
                baseTime % 60 == 0 ? baseTime / 60 + "小时" :
                        baseTime / 60 + "小时" + baseTime % 60 + "分钟";
    }

    private void initData() {
        // Requires the launching intent to carry extras; without a startPoint extra the address
        // stays blank until one is picked.
        startPoint = (UserTripPoint) getIntent().getExtras().getSerializable("startPoint");
        if (startPoint != null) {
            tvStartAddress.setText(startPoint.getTripPointName());
        }
    }

    private void initViewPager() {
        // 设置预加载的数量
        viewPager.setOffscreenPageLimit(2);

        // One CharterCarBusinessView per car type, built from its highlight icon and name and
        // removed again in destroyItem. isViewFromObject can compare by identity because
        // instantiateItem returns the view itself.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mCarTypeList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CharterCarBusinessView charterCarBusinessView = new CharterCarBusinessView(container.getContext(), mCarTypeList.get(position).getHighlightIcon(), mCarTypeList.get(position).getName());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(charterCarBusinessView, layoutParams);
                return charterCarBusinessView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });


        // Maps a page's offset to size and opacity. Offset 0 gives scaleValue 1, so scale 1.0 and
        // alpha 1.0. Offset ±0.5 gives 0.5, so scale 0.875 and alpha 0.75. Offset ±1 gives 0, so
        // scale 0.75 and alpha 0.5.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float offset) {
                float scaleValue = Math.abs(offset);
                scaleValue = Math.abs(scaleValue) == 1 ? 1 : scaleValue;
                // 居中页为 1，两侧页趋近 0
                scaleValue = Math.abs(scaleValue - 1);
                float r = scaleValue / 4;
                float r2 = scaleValue / 2;
                view.setScaleX((float) 0.75 + r);
                view.setScaleY((float) 0.75 + r);
                view.setAlpha((float) 0.5 + r2);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // bussId changes first, so price replies still pending for the previous type now
                // fail the id check and are dropped. Then price and rules are re-queried and the
                // choice is tracked.
                CarType carType = mCarTypeList.get(position);
                bussId = carType.getBussId();
                getBussIdPrice(bussId);
                getTypeByBussID(bussId);

                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "select_chartered_type", "选择包车车型", carType.getName()));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One handler serves every clickable view and dispatches on the view id; the binder wires the
     * same seven ids.
     */
    @OnClick({R.id.ll_half_day, R.id.ll_full_day, R.id.tv_start_address, R.id.tv_start_time, R.id.tv_dairen_call_zhuan_car, R.id.tv_price_status, R.id.btn_charter_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_half_day:

                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "select_chartered_hours", "选择包车时长", tvHalfTime.getText().toString()));

                // The price is re-queried only when the type actually changes; tapping the panel
                // already selected only logs the tracking event.
                if (charterType != 0) {
                    charterType = 0;
                    llHalfDay.setSelected(true);
                    llFullDay.setSelected(false);
                    getBussIdPrice(bussId);

                }


                break;
            case R.id.ll_full_day:

                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "select_chartered_hours", "选择包车时长", tvFullTime.getText().toString()));

                if (charterType != 1) {
                    charterType = 1;
                    llHalfDay.setSelected(false);
                    llFullDay.setSelected(true);
                    getBussIdPrice(bussId);

                }

                break;
            case R.id.tv_start_address:
                chooseStartAddress();
                break;

            case R.id.tv_start_time:
                // The picker opens at the last accepted time, or at now if no time has been
                // accepted yet.
                CommonTimePickerDialog dialog = CommonTimePickerDialog.newInstance(120, 10, 3,
                        (startTime == null) ? Calendar.getInstance() : startTime, true, new CommonTimePickerDialog.OnOrderTimePickListener() {
                            @Override
                            public void onOrderTimePick(Calendar c) {

                                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "select_chartered_time", "选择包车出发时间", TimeUtil.formatTime(c.getTimeInMillis())));
                                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "confirm_chartered_time", "确定包车出发时间", TimeUtil.formatTime(c.getTimeInMillis())));

                                // Two hours is 7,200,000 ms. A time exactly two hours ahead is
                                // still rejected, and startTime keeps its previous value.
                                if (c.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() <= 1000 * 60 * 60 * 2) { // 出发时间须在当前时间2小时后
                                    ToastUtils.error(R.string.charter_create_appoint_time_time_out);
                                    return;
                                }
                                // The quote is not refreshed here; the new time is included as
                                // appointTime in the next price query.
                                startTime = c;
                                tvStartTime.setText(getTimeString(c));
                            }
                        });
                dialog.show(getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
                break;

            case R.id.tv_dairen_call_zhuan_car:

                Intent intent = new Intent(this, WycInputContactActivity.class);
                intent.putExtra("PASSENGERINFO_KEY", passengerInfo);
                // Request code 35 pairs with the onActivityResult case that reads the returned
                // name and phone.
                startActivityForResult(intent, 35);


                break;

            case R.id.tv_price_status:
                // Retry path: the status text is visible only in the failed state, and tapping it
                // reruns both queries.
                getBussIdPrice(bussId);
                getTypeByBussID(bussId);
                break;
            case R.id.btn_charter_car:
                // When no user is logged in, a login dialog that cannot be cancelled is shown and
                // booking stops here; a later EventLogin refreshes rules and price.
                if (getDBHelper().getUser() == null) {
                    LoginDialog dialog1 = new LoginDialog();
                    dialog1.setCancelable(false);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(dialog1, null);
                    ft.commitAllowingStateLoss();
                    return;

                }

                // An empty fixedPrice means there is no quote yet or the last query failed, so no
                // order can be created.
                if (TextUtils.isEmpty(fixedPrice)) {
                    ToastUtils.error(R.string.charter_create_car_error_tip);
                    return;

                }

                // The confirm dialog shows the quoted price. Only the confirm button calls
                // createChartOrder; both buttons log the user's choice.
                showDialog("", String.format(getString(R.string.charter_create_car_dialog_tip), fixedPrice), 3
                        , false, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();

                                createChartOrder();

                                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "confirm_chartered", "确认包车", "是"));

                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();


                                Tracker.instance().handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "confirm_chartered", "确认包车", "否"));

                            }
                        });
                break;
        }
    }

    /**
     * Compares c with today, tomorrow and the day after by calendar day. A time tomorrow gives 明天
     * followed by the clock time; later days use the month-day form. The final replace removes 下午
     * wherever it occurs in the result.
     */
    public String getTimeString(Calendar c) {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar dat = Calendar.getInstance();
        dat.add(Calendar.DAY_OF_MONTH, 2);
        String timeString;
        if (CommonOrderParams.isSameDay(c, today)) {
            timeString = "今天 " + sdf.format(c.getTime());
        } else if (CommonOrderParams.isSameDay(c, tomorrow)) {
            timeString = "明天 " + sdf.format(c.getTime());
        } else if (CommonOrderParams.isSameDay(c, dat)) {
            timeString = "后天 " + sdf.format(c.getTime());
        } else {
            timeString = sdfDate.format(c.getTime());
        }
        return timeString.replace("下午", "");
    }

    /**
     * Request code 0 pairs with the onActivityResult case that rebuilds startPoint; the picker is
     * passed disableChangeCity as true.
     */
    public void chooseStartAddress() {
        Intent intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        intent.putExtra("title", getString(R.string.text_choose_place));
        intent.putExtra("disableChangeCity", true);
        startActivityForResult(intent, 0);
    }


    // 设置包车状态
    private void setCharterPriceState(int state) {
        // In each handled state exactly one of the three areas is visible: -1 shows the retry
        // text, 0 the spinner, 1 the price block. Any other value changes nothing. The price block
        // is hidden with INVISIBLE, so it keeps its space in the layout.
        switch (state) {
            case -1:
                // 查询价格失败
                tvPriceStatus.setVisibility(View.VISIBLE);
                avLoading.setVisibility(View.GONE);
                llPriceInfo.setVisibility(View.INVISIBLE);
                break;
            case 0:
                //查询价格中
                tvPriceStatus.setVisibility(View.GONE);
                avLoading.setVisibility(View.VISIBLE);
                llPriceInfo.setVisibility(View.INVISIBLE);
                break;
            case 1:
                //查询价格成功
                tvPriceStatus.setVisibility(View.GONE);
                avLoading.setVisibility(View.GONE);
                llPriceInfo.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Event bus callback for login changes. The event is removed once handled, and after a login
     * both queries rerun so the quote can include the user's phone.
     */
    public void onEventMainThread(EventLogin event) {
        EventUtil.removeEvent(event);
        if (event.isLogin) {
            getBussIdPrice(bussId);
            getTypeByBussID(bussId);
        }

    }

    /**
     * 创建预约单
     */
    private void createChartOrder() {

        // Start point and time are checked only here, after the user confirmed, not before the
        // dialog is shown.
        if (startPoint == null) {
            ToastUtils.error(R.string.charter_please_choose_start_address);
            return;
        }
        if (startTime == null) {
            ToastUtils.error(R.string.charter_please_choose_start_time);
            return;
        }
        // Receiver fields go in even when still empty strings.
        Map<String, Object> params = new HashMap<>();
        params.put("recvName", recvName);
        params.put("recvPhone", recvPhone);
        params.put("appointmentTime", startTime.getTimeInMillis());
        params.put("bussId", bussId);
        // charterType 0为半包，1为全包；
        params.put("rentType", charterType);
        params.put("startLatitude", startPoint.getPointAddressLat());
        params.put("startLongitude", startPoint.getPointAddressLon());
        params.put("startAddress", startPoint.getTripPointName());
        params.put("startDetailAddress", startPoint.getTripPointAddress());
        params.put("cityName", startPoint.getCity());

        // 不传小费
        params.put("tipsFee", 0);
        // Relies on a logged-in user, which onViewClicked checks before it shows the confirm
        // dialog.
        params.put("ownerPhone", getDBHelper().getUser().getPhone());

        params.put("customerLatitude", UserLocation.getInstance().getLatitude());
        params.put("customerLongititude", UserLocation.getInstance().getLongitude());
        params.put("deviceKey", AndyUtils.getDeviceToken(this));


        showProgressDialog(getString(R.string.charter_creating_order));

        getApi().createCharterOrder(getDBHelper().getUser().getSessionToken(), params, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                removeProgressDialog();
                Gson gson = new Gson();
                // The order is parsed from the reply's order field and its id is copied into
                // orderId before it is stored. That orderId goes back to the caller with
                // RESULT_OK.
                CharterWycOrder charterWycOrder = gson.fromJson(data.optString("order"), CharterWycOrder.class);
                charterWycOrder.setOrderId(charterWycOrder.getId());
                getDBHelper().insertCharterOrder(charterWycOrder);
                Intent intent = new Intent();
                intent.putExtra("orderId", charterWycOrder.getOrderId());
                setResult(RESULT_OK, intent);

                finish();
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                removeProgressDialog();
                // The blacklisted-device code is reported through EventBlackDevice instead of a
                // toast; any other code shows the server's message.
                if (errCode != blackDevice) {
                    ToastUtils.error(msg);
                }

                if (errCode == blackDevice) {
                    EventUtil.sendEvent(new EventBlackDevice(msg));

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                removeProgressDialog();
                ToastUtils.error("创建订单失败，请重试");
            }
        });

    }


    // 根据 businessId查询包车价格
    private void getBussIdPrice(final long searchBussId) {
        // Enters the loading state, then builds the query from what is known. Start coordinates,
        // appointment time and phone are sent only when present; businessId and rentType are
        // always sent.
        setCharterPriceState(0);
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", searchBussId);
        if (startPoint != null) {
            map.put("startLatitude", startPoint.getPointAddressLat());
            map.put("startLongitude", startPoint.getPointAddressLon());
        }
        if (startTime != null) {
            map.put("appointTime", startTime.getTimeInMillis());
        }
        if (getDBHelper().getUser() != null) {
            map.put("phone", getDBHelper().getUser().getPhone());
        }

        // rentType is always included, so switching between half day and full day alone changes
        // the quote.
        map.put("rentType", charterType);

        getApi().queryCharterPrice(map, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);

                // 只处理当前选中车型的结果
                if (searchBussId == bussId) {
                    // Reached only for the current type. fixedPrice is kept for the book button;
                    // when it is empty, the total line shows startingFee instead.
                    setCharterPriceState(1);

                    JSONObject priceInfo = data.optJSONObject("priceInfo");
                    fixedPrice = priceInfo.optString("fixedPrice");
                    double discountPrice = priceInfo.optDouble("discountPrice", 0);
                    String startingFee = priceInfo.optString("startingFee");

                    if (!TextUtils.isEmpty(fixedPrice)) {
                        StringUtils.setSectionTextColor(tvTotalCost, String.format(getString(R.string.charter_need_price_tip), fixedPrice), fixedPrice, getResources().getColor(R.color.theme), 24);
                    } else {
                        StringUtils.setSectionTextColor(tvTotalCost, String.format(getString(R.string.charter_need_price_tip), startingFee), startingFee, getResources().getColor(R.color.theme), 24);
                    }

                    // discountPrice defaults to 0 when absent, so a missing or zero discount hides
                    // the discount line.
                    if (discountPrice > 0) {
                        String discountPriceString = new DecimalFormat("0.00").format(discountPrice);
                        StringUtils.setSectionTextColor(tvDiscountFee, String.format(getString(R.string.charter_discount_price_tip), discountPriceString), discountPriceString, getResources().getColor(R.color.theme), 16);

                        tvDiscountFee.setVisibility(View.VISIBLE);
                        tvDiscountFee.setText(Html.fromHtml(String.format(getString(R.string.charter_discount_price_tip), discountPrice)));
                        tvDiscountFee.setVisibility(View.VISIBLE);

                    } else {
                        tvDiscountFee.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                // Failures for a type no longer shown are ignored. For the current type, clearing
                // fixedPrice blocks booking until a retry succeeds.
                if (searchBussId != bussId) {
                    return;
                }
                fixedPrice = "";
                setCharterPriceState(-1);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (searchBussId != bussId) {
                    return;
                }
                fixedPrice = "";
                setCharterPriceState(-1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results leave all state unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 0:
                // A new UserTripPoint replaces the old one, and missing coordinates become 0.
                startPoint = new UserTripPoint();
                startPoint.setPointAddressLat(data.getDoubleExtra("latitude", 0));
                startPoint.setPointAddressLon(data.getDoubleExtra("longitude", 0));
                startPoint.setTripPointAddress(data.getStringExtra("address"));
                startPoint.setTripPointName(data.getStringExtra("place_name"));
                startPoint.setCity(data.getStringExtra("city"));
                tvStartAddress.setText(startPoint.getTripPointName());

                break;

            case 35:

                recvName = data.getStringExtra("name");
                recvPhone = data.getStringExtra("phone");
                passengerInfo.setName(recvName);
                passengerInfo.setPhone(recvPhone);


                // When the receiver's phone equals the logged-in user's phone, the label goes back
                // to 帮人叫车; otherwise it shows the receiver's name.
                if (getDBHelper().getUser() != null && getDBHelper().getUser().getPhone().equals(recvPhone)) {
                    tvDairenCallZhuanCar.setText("帮人叫车");


                } else {
                    tvDairenCallZhuanCar.setText(recvName);
                }
                break;

        }

    }
}
