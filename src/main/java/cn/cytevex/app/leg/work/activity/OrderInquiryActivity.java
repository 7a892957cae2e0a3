/*
 * Shows a quote for an errand delivery order passed in through the intent and lets the user place
 * it. On creation the screen fills in the start, end, time and remark views from that order. It
 * then requests the fee and distance from the server and, if tips are allowed, builds a tip
 * picker. The confirm button checks the local database for an earlier unpaid order, the network,
 * and how old the order's start time and the quote are. It then either creates the order or forces
 * a fresh quote. A created order is stored locally, announced for polling, and the screen closes
 * with RESULT_OK.
 */
package cn.cytevex.app.leg.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.leg.work.R;
import cn.cytevex.app.leg.work.dialog.OrderInquiryDialog;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 类描述：订单询价
 */
@Route(path = "/LegWork/OrderInquiryActivity")
public class OrderInquiryActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener {
    /**
     * Switches between the loading view and the content; its retry button lands in refreshClick.
     */
    private StateLayout stateLayout;
    /**
     * Pull-to-refresh starts disabled and is only turned on when a stale quote forces a re-query,
     * so the user cannot refresh before that.
     */
    private RefreshLayout mRefreshLayout;
    private TextView mStartPointAdress;
    private TextView mEndPointAdress;
    private TextView mWithoutDelay;
    private TextView mElevatorUpstairs;
    private TextView mTransportScheme;
    private TextView mTransportSchemeDetails;
    private TextView mSchemeDetails;
    /**
     * Enabled only in priceDistanceOperation, after a quote has been shown.
     */
    private TextView mPayConfirm;
    private TextView tipFee;
    private LinearLayout mOrderLayout;
    private LinearLayout mSchemelayout;
    private LinearLayout tipFeeLayout;
    private String token;
    /**
     * Plain-text breakdown from the last quote, shown by showDialog; when empty the dialog is not
     * opened.
     */
    private String detail;
    /**
     * Order passed in by the caller; both requests are built from it and the same object is
     * updated and saved after creation.
     */
    private LegworkOrder legworkOrder;
    /**
     * Cost from the last successful quote, copied into the saved order after creation.
     */
    private double ordersCost = 0;
    /**
     * Two minutes in milliseconds (120 * 1000 = 120000), used both as the grace period after the
     * start time and as the lifetime of a quote.
     */
    private static final int OVERTIME = 120 * 1000;
    private OptionsPickerView<String> timePicker;
    /**
     * Labels for tips 0 to 30; the picker index equals the tip amount because entry i is built
     * from i.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Index chosen in the tip picker; -1 means nothing was picked, and then no tip is sent.
     */
    private int currentPosition = -1;
    /**
     * Delivery mode from the last quote; 0 until a quote with it arrives, and submitOrder refuses
     * to run while it is 0.
     */
    private int orderWay = 0;
    //时间戳
    private long intoTimeStamp;
    //出发时间
    private long mStartTime = 0;

    /**
     * initView must run before initData, because initData writes into the views and the state
     * layout that initView looks up.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_inquiry);
        setDefaultBar(R.string.order_inquiry);
        initView();
        initData();
    }

    /**
     * Looks up the views and attaches the listeners; loading more is disabled for good, and
     * refreshing stays off until judgeOperation turns it on.
     */
    private void initView() {
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshingEnable(false);
        mRefreshLayout.setLoadingMoreEnabled(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStartPointAdress = (TextView) findViewById(R.id.start_point_adress);
        mEndPointAdress = (TextView) findViewById(R.id.end_point_adress);
        mWithoutDelay = (TextView) findViewById(R.id.without_delay);
        mElevatorUpstairs = (TextView) findViewById(R.id.elevator_upstairs);
        mTransportScheme = (TextView) findViewById(R.id.transport_scheme);
        mTransportSchemeDetails = (TextView) findViewById(R.id.transport_scheme_details);
        mSchemeDetails = (TextView) findViewById(R.id.scheme_details);
        mPayConfirm = (TextView) findViewById(R.id.pay_confirm);
        tipFee = (TextView) findViewById(R.id.tip_fee);
        mOrderLayout = (LinearLayout) findViewById(R.id.order_layout);
        mSchemelayout = (LinearLayout) findViewById(R.id.scheme_layout);
        tipFeeLayout = (LinearLayout) findViewById(R.id.tip_fee_layout);

        mPayConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                judgeOperation();
            }
        });
        mTransportSchemeDetails.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDialog();
            }
        });
        // The picker only exists after a quote allowed tips, so before that a tap on the tip field
        // does nothing.
        tipFee.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (timePicker != null) {
                    timePicker.show();
                }
            }
        });
    }

    /**
     * Records when the screen was entered, which starts the two-minute quote lifetime. It then
     * fills the views from the intent's order and makes the end of the scheme text clickable.
     * Last, it shows the loading view and requests the first quote.
     */
    private void initData() {
        intoTimeStamp = System.currentTimeMillis();
        legworkOrder = (LegworkOrder) getIntent().getSerializableExtra("legworkOrder");
        if (legworkOrder != null) {
            //出发时间替换
            mStartTime = android.text.TextUtils.isEmpty(legworkOrder.getStartTime() + "") ? 0 : legworkOrder.getStartTime();
            setPointParameter(mStartPointAdress, legworkOrder.getStartDistrict() + legworkOrder.getStartAddress(), legworkOrder.getCustomerName(), legworkOrder.getCustomerPhone());
            setPointParameter(mEndPointAdress, legworkOrder.getEndDistrict() + legworkOrder.getEndAddress(), legworkOrder.getReceiverName(), legworkOrder.getReceiverPhone());
            // A start time of 0 shows the without_delay text; any other value is shown as a
            // formatted time.
            mWithoutDelay.setText(legworkOrder.getStartTime() == 0 ? getString(R.string.without_delay) : TimeUtil.getTimeString(legworkOrder.getStartTime()));
            mElevatorUpstairs.setText(TextUtils.isEmpty(legworkOrder.getRemark()) ? "" : legworkOrder.getRemark() + "");
        }
        String mText = getResources().getString(R.string.scheme_details);
        final SpannableString spStr = new SpannableString(mText + "");
        int length = mText.length();
        //创建点击的监听对象
        NoLineClickSpan clickSpan = new NoLineClickSpan(getResources().getColor(R.color.start_stop), 2);
        // Only the last six characters of the scheme_details string become the link that opens the
        // detail dialog.
        spStr.setSpan(clickSpan, length - 6, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSchemeDetails.append(spStr);
        mSchemeDetails.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight, so tapping the link leaves no coloured background behind.
        mSchemeDetails.setHighlightColor(Color.parseColor("#00000000"));
        // The session token is read once here and reused by both the quote and the create
        // requests.
        token = getDBHelper().getUser().getSessionToken();
        stateLayout.showLoadingView();
        queryOrderInquiry(false);
    }

    /**
     * Runs when confirm is tapped, with the checks in a fixed order. An unpaid earlier order
     * blocks first. The network is checked next, then whether the start time has passed. Quote age
     * is checked last, and only then is the order submitted. The local legworkOrder here is the
     * earliest order from the database, not the field being quoted; the field is used again as
     * this.legworkOrder below.
     */
    private void judgeOperation() {
        LegworkOrder legworkOrder = getDBHelper().getEarlyLegworkOrder();
        // 存在未支付的订单（已签收未支付，或已退回且有实付金额未支付）
        if (legworkOrder != null && ((legworkOrder.getOrderStatus() == 50 && legworkOrder.getPaymentStatus() == 0) || (legworkOrder.getOrderStatus() == -10 && legworkOrder.getPayActualFee() > 0.0 && legworkOrder.getPaymentStatus() == 0))) {
            showDialog(getString(R.string.text_warm_prompt), getString(R.string.text_cannot_creat_order_with_not_pay), 0, true, getString(R.string.text_go_to_pay), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("orderId", legworkOrder.getOrderId());
                    bundle.putInt("orderWay", legworkOrder.getOrderWay());
                    ARouterUtil.routerBottomToTop(OrderInquiryActivity.this, "/BizLegwork/LegworkOrderPayActivity", bundle);
                    sweetAlertDialog.dismissWithAnimation();
                }
            }, new SweetAlertDialog.OnSweetClickListener() {
                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
        } else if (!AndyUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.info(getString(R.string.network_overtime));
        } else {
            //判断出发时间
            if (this.legworkOrder != null && !TextUtils.isEmpty(mStartTime + "") && 0 != mStartTime) {
                // The order expires two minutes after its start time. Example: start at T and tap
                // at T + 150 s gives 150000 - 120000 = 30000 > 0, so a toast shows and the screen
                // closes.
                long deltaTime = System.currentTimeMillis() - (mStartTime + OVERTIME);
                if (deltaTime > 0) {
                    ToastUtils.info(getString(R.string.order_overtime_1));
                    finish();
                    return;
                }
            }
            //判断是否超时
            long entryDeltaTime = (System.currentTimeMillis() - (intoTimeStamp + OVERTIME));
            if (entryDeltaTime > 0) {
                ToastUtils.info(getString(R.string.order_overtime));
                // Refreshing is enabled just before autoRefresh because initView disabled it; the
                // refresh calls onBeginRefreshing, which re-queries the quote.
                mRefreshLayout.setRefreshingEnable(true);
                mRefreshLayout.autoRefresh();
            } else {
                submitOrder();
            }
        }
    }

    /**
     * 方法描述：设置点参数
     */
    private void setPointParameter(TextView text, String adr, String name, String tel) {
        // If the address, the name or the phone is empty, the view keeps whatever it already
        // shows.
        if (TextUtils.isEmpty(adr) || TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
            return;
        }
        String phone;
        // Phones of 11 or more characters keep the first three and characters 7 to 10, with the
        // middle masked. For example "01234567890" becomes "012****7890"; any characters beyond
        // the eleventh are dropped. Shorter numbers are shown as they are.
        if (tel.length() >= 11) {
            phone = tel.substring(0, 3) + "****" + tel.substring(7, 11);
        } else {
            phone = tel;
        }
        String mText = String.format(getResources().getString(R.string.text_wrap), adr, name, phone);
        final SpannableString spStr = new SpannableString(mText + "");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_gray_9b));
        // Greys and shrinks everything after the first adr.length() characters. This only covers
        // the name and phone when the text_wrap format puts the address first.
        spStr.setSpan(foregroundColorSpan, adr.length(), spStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DeviceUtil.sp2px(getApplicationContext(), 14));
        spStr.setSpan(sizeSpan, adr.length(), spStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setText(spStr);
    }

    /**
     * 方法描述：立即下单
     */
    private void submitOrder() {
        // Without an order, or before a quote supplied a nonzero orderWay, the tap is ignored
        // silently.
        if (null == legworkOrder || orderWay == 0) {
            return;
        }
        showProgressDialog(getString(R.string.text_order_request));
        Map<String, Object> map = new HashMap<>();
        // A start time of 0 is left out of the request, which is how an order with no scheduled
        // time is sent.
        if (!TextUtils.isEmpty(mStartTime + "") && 0 != mStartTime) {
            map.put("startTime", mStartTime);
        }
        map.put("orderType", legworkOrder.getOrderType());
        // formatText turns null or empty strings into "" so the request map never holds null for
        // these text fields.
        map.put("customerName", formatText(legworkOrder.getCustomerName()));
        map.put("customerPhone", formatText(legworkOrder.getCustomerPhone()));
        map.put("startCity", formatText(legworkOrder.getStartCity()));
        map.put("startDistrict", formatText(legworkOrder.getStartDistrict()));
        map.put("startAddress", formatText(legworkOrder.getStartAddress()));
        map.put("startAddressLat", legworkOrder.getStartAddressLat());
        map.put("startAddressLng", legworkOrder.getStartAddressLng());
        map.put("receiverName", formatText(legworkOrder.getReceiverName()));
        map.put("receiverPhone", formatText(legworkOrder.getReceiverPhone()));
        map.put("endCity", formatText(legworkOrder.getEndCity()));
        map.put("endDistrict", formatText(legworkOrder.getEndDistrict()));
        map.put("endAddress", formatText(legworkOrder.getEndAddress()));
        map.put("endAddressLat", legworkOrder.getEndAddressLat());
        map.put("endAddressLng", legworkOrder.getEndAddressLng());
        map.put("remark", formatText(legworkOrder.getRemark()));
        map.put("cityName", formatText(legworkOrder.getCityName()));
        if (currentPosition != -1) {
            // The picker index is sent as the tip amount, since index i is the entry built from i.
            map.put("tipFee", currentPosition);
        }
        getApi().createOrder(token, map, new CallbackHandler() {
            @Override public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                removeProgressDialog();
                // Without both orderWay and orderId in the reply, the order is not saved and the
                // screen stays open; only the progress dialog is removed.
                if (data != null) {
                    try {
                        if (data.has("orderWay") && data.has("orderId")) {
                            int orderWay = data.getInt("orderWay");
                            long orderId = data.getLong("orderId");
                            if (data.has("tipFeeUsableWaiting")) {
                                // No pick (-1) and a pick of 0 both store a tip of 0; any larger
                                // index is stored as that amount.
                                legworkOrder.setTipsFee(Double.valueOf(currentPosition > 0 ? currentPosition + "" : 0 + ""));
                                legworkOrder.setTipFeeUsableWaiting(data.getInt("tipFeeUsableWaiting"));
                            }
                            legworkOrder.setOrderId(orderId);
                            legworkOrder.setOrderWay(orderWay);
                            legworkOrder.setOrderCost(ordersCost);
                            // The saved copy starts at status 10 with the quoted cost and the
                            // current time as its creation time.
                            legworkOrder.setOrderStatus(10);
                            legworkOrder.setCreatedTime(System.currentTimeMillis());
                            //启动轮询
                            EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, legworkOrder.getOrderStatus(), true));
                            getDBHelper().insertNewLegworkOrder(legworkOrder);
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtils.info(msg);
            }

            @Override public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                removeProgressDialog();
            }
        });
        map.clear();
    }

    /**
     * Asks the server for distance and cost for the current order, with the same fields as the
     * create request except remark and tip. If isRefresh is true, each reply also ends the
     * pull-to-refresh. Each reply path shows the content view; without an order no request is made
     * and the loading view stays.
     */
    private void queryOrderInquiry(final boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        if (this.legworkOrder != null) {
            if (!TextUtils.isEmpty(mStartTime + "") && 0 != mStartTime) {
                map.put("startTime", mStartTime);
            }
            map.put("cityName", formatText(legworkOrder.getCityName()));
            map.put("orderType", legworkOrder.getOrderType());
            map.put("customerName", formatText(legworkOrder.getCustomerName()));
            map.put("customerPhone", formatText(legworkOrder.getCustomerPhone()));
            map.put("startCity", formatText(legworkOrder.getStartCity()));
            map.put("startDistrict", formatText(legworkOrder.getStartDistrict()));
            map.put("startAddress", formatText(legworkOrder.getStartAddress()));
            map.put("startAddressLat", legworkOrder.getStartAddressLat());
            map.put("startAddressLng", legworkOrder.getStartAddressLng());
            map.put("receiverName", formatText(legworkOrder.getReceiverName()));
            map.put("receiverPhone", formatText(legworkOrder.getReceiverPhone()));
            map.put("endCity", formatText(legworkOrder.getEndCity()));
            map.put("endDistrict", formatText(legworkOrder.getEndDistrict()));
            map.put("endAddress", formatText(legworkOrder.getEndAddress()));
            map.put("endAddressLat", legworkOrder.getEndAddressLat());
            map.put("endAddressLng", legworkOrder.getEndAddressLng());
            getApi().queryDeliverFee(token, map, new CallbackHandler() {
                @Override public void onSuccess(JSONObject data) {
                    super.onSuccess(data);
                    if (isRefresh) {
                        mRefreshLayout.setRefreshingEnable(true);
                        mRefreshLayout.endRefreshing();
                    }
                    stateLayout.showContentView();
                    // All four keys must be present before anything is updated; a reply missing
                    // any of them leaves the old quote and the disabled confirm button as they
                    // were.
                    if (mTransportScheme != null && data != null && data.has("detail") && data
                            .has("distance") && data.has("orderCost") && data.has("orderWay")) {
                        detail = data.optString("detail");
                        Double distance = data.optDouble("distance");
                        Double orderCost = data.optDouble("orderCost");
                        orderWay = data.optInt("orderWay");
                        ordersCost = orderCost;
                        mOrderLayout.setVisibility(View.VISIBLE);
                        // A valid quote shows the order block and hides the scheme block.
                        mSchemelayout.setVisibility(View.GONE);
                        if (data.has("tipFeeUsableBeginning")) {
                            // Tips need both the server flag set to 1 and the order block actually
                            // on screen; isShown also requires its parent views to be visible.
                            boolean tipFeeUseable = data.optInt("tipFeeUsableBeginning") == 1 && mOrderLayout.isShown();
                            tipFeeLayout.setVisibility(tipFeeUseable ? View.VISIBLE : View.GONE);
                            if (tipFeeUseable) {
                                showFeeDialog(orderCost);
                            }
                        }
                        priceDistanceOperation(mTransportScheme, distance, orderCost);
                    }
                }

                @Override public void onError(int code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.error(msg);
                    if (isRefresh) {
                        mRefreshLayout.setRefreshingEnable(true);
                        mRefreshLayout.endRefreshing();
                    }
                    stateLayout.showContentView();
                }

                @Override public void onFailure(Call<Res> call, Throwable t) {
                    super.onFailure(call, t);
                    stateLayout.showContentView();
                    if (isRefresh) {
                        mRefreshLayout.setRefreshingEnable(true);
                        mRefreshLayout.endRefreshing();
                    }
                    ToastUtils.error(t.getMessage());
                }
            });
        }
    }

    /**
     * Writes two spans into the view. The first enlarges and colours the formatted distance,
     * except its first two and last two characters. The second does the same for the formatted
     * cost, except its first four characters and its last one. The offsets assume the
     * distance_kilometer and estimat_freight formats have that much fixed text around the number.
     */
    private void priceDistanceOperation(TextView mTransportScheme, Double distance, Double orderCost) {
        // The view is cleared first because the spans are appended, so a refreshed quote replaces
        // the old one instead of adding to it.
        mTransportScheme.setText("");
        SpannableString spStr1 = new SpannableString(String.format(getResources().getString(R.string.distance_kilometer), distance + ""));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DeviceUtil.sp2px(getApplicationContext(), 20));
        spStr1.setSpan(sizeSpan, 2, spStr1.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_orange));
        spStr1.setSpan(foregroundColorSpan, 2, spStr1.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTransportScheme.append(spStr1);
        mTransportScheme.append("   ");
        SpannableString spStr2 = new SpannableString(String.format(getResources().getString(R.string.estimat_freight), orderCost + ""));
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(DeviceUtil.sp2px(getApplicationContext(), 20));
        spStr2.setSpan(sizeSpan2, 4, spStr2.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan mColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_orange));
        spStr2.setSpan(mColorSpan, 4, spStr2.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTransportScheme.append(spStr2);
        mPayConfirm.setEnabled(true);
    }

    /**
     * Opens the quote breakdown only after a quote has filled detail; before that, taps on the
     * link or on the details view do nothing.
     */
    private void showDialog() {
        if (!TextUtils.isEmpty(detail)) {
            OrderInquiryDialog orderInquiryDialog = OrderInquiryDialog.newInstance(this.detail);
            orderInquiryDialog.show(getSupportFragmentManager(), OrderInquiryDialog.class.getSimpleName());
        }
    }

    @Override public void loginClick() {

    }

    /**
     * Retry from the state layout shows the loading view and queries again without refresh mode.
     * The quote timestamp is not reset here.
     */
    @Override public void refreshClick() {
        stateLayout.showLoadingView();
        queryOrderInquiry(false);
    }

    /**
     * 设置小费选择器
     */
    private void showFeeDialog(double orderCost) {
        double maxTip = 30;
        // onDestroy nulls timeList, so a quote reply that arrives after the screen is destroyed
        // returns here without touching the list.
        if (timeList == null) {
            return;
        }
        timeList.clear();
        for (int i = 0; i <= maxTip; i++) {
            timeList.add(String.format(getResources().getString(R.string.tip_fee_unit), i + ""));
        }
        if (null != timeList && timeList.size() != 0) {
            timePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    currentPosition = options1;
                    tipFee.setText(timeList.get(options1));
                    tipFee.setTextColor(getResources().getColor(R.color.color_black_33));
                    // Keeps the chosen index selected so the picker reopens at the last pick.
                    timePicker.setSelectOptions(options1);
                }
            }).build();
            timePicker.setPicker(timeList);
        }
    }

    private String formatText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    /**
     * Resets the quote lifetime before re-querying, so the next confirm tap within two minutes
     * goes through to submitOrder.
     */
    @Override public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        intoTimeStamp = System.currentTimeMillis();
        queryOrderInquiry(true);
    }

    /**
     * Loading more is disabled in initView, so nothing is loaded here.
     */
    @Override public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drops the tip labels; showFeeDialog checks for null, so late callbacks do not rebuild them.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (timeList != null) {
            timeList.clear();
            timeList = null;
        }
    }

    /**
     * Link style for the scheme text: drawn in the given colour without the default underline, and
     * a tap opens the quote detail dialog.
     */
    private class NoLineClickSpan extends ClickableSpan {
        private int color;
        private int flag;

        public NoLineClickSpan(int color, int flag) {
            this.color = color;
            this.flag = flag;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            showDialog();
        }

    }
}
