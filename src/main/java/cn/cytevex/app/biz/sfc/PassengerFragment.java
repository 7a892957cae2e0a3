/*
 * A passenger screen for publishing a ride request and listing the rides already published. The
 * user fills in start, destination, passenger count and departure time, and each finished step
 * sets one bit in status. When all four bits are set and both points exist, a fixed price is
 * requested; showing it enables the publish button, and a successful publish opens the waiting
 * screen and resets the form. The published lines are loaded into a list, and while any exist the
 * addresses cannot be changed. Setters and events from outside touch views only while
 * onCreateViewFlag is true; otherwise they just store values in commonOrderParams.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.SfCustomerPublishAdapter;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.base.BaseFragment;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.event.EventRefreshCustomerPublish;
import cn.cytevex.app.commlib.event.PollingCustomerLineEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.dialog.OrderTimePickerDialog2;
import cn.cytevex.app.event.SFLineEvent;
import cn.cytevex.app.home.CommonOrderParams;
import cn.cytevex.app.home.mode.SFMode;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both listener interfaces lead back to getData: the state layout's retry button and
 * pull-to-refresh each reload the published-line list.
 */
public class PassengerFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    private static final String TAG = "cytevex--" + PassengerFragment.class.getSimpleName();

    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.rl_address_start)
    RelativeLayout rlAddressStart;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.rl_address_end)
    RelativeLayout rlAddressEnd;
    @Bind(R.id.tv_passenger_num)
    TextView tvPassengerNum;
    @Bind(R.id.ll_passenger_num)
    LinearLayout llPassengerNum;
    @Bind(R.id.tv_passenger_time)
    TextView tvPassengerTime;
    @Bind(R.id.ll_passenger_time)
    LinearLayout llPassengerTime;
    @Bind(R.id.tv_passenger_remark)
    EditText tvPassengerRemark;
    @Bind(R.id.ll_passenger_remark)
    LinearLayout llPassengerRemark;
    @Bind(R.id.tv_passenger_fee)
    TextView tvPassengerFee;
    @Bind(R.id.ll_passenger_fee)
    LinearLayout llPassengerFee;
    @Bind(R.id.ll_publish_details)
    LinearLayout llPublishDetails;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.lv_sf_line)
    RecyclerView lvSfLine;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.rl_progress)
    RelativeLayout rlProgress;
    @Bind(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.ll_calculatePrice)
    LinearLayout llCalculatePrice;
    @Bind(R.id.tv_calculate_price)
    TextView tvCalculatePrice;
    @Bind(R.id.tv_discount_info)
    TextView tvDiscountInfo;
    @Bind(R.id.tv_notes)
    TextView tvNotes;
    @Bind(R.id.ll_no_order)
    LinearLayout llNoOrder;
    /**
     * Replaced on every showOrderRemind call and used only to delay hiding the notice.
     */
    private Timer timer;

    /**
     * True between onCreateView and onDestroyView; setStartPoint, setDestPoint and the line event
     * check it so they touch the bound views only while those views exist.
     */
    private boolean onCreateViewFlag = false;
    /**
     * Formats the chosen time for display, e.g. 5 March at 14:30 becomes 3月5日 14:30.
     */
    private static SimpleDateFormat sdfDate = new SimpleDateFormat("M月d日 HH:mm");
    /**
     * Passenger count from the picker, 1 to 4; 0 means not chosen yet, which blocks checkStatus
     * and makes showPublishDetails open the picker.
     */
    private int person_num;
    /**
     * Departure time as epoch milliseconds in decimal text; null or empty until picked, and passed
     * unchanged to the publish request.
     */
    private String appointedTime;
    private List<String> numList;
    private OptionsPickerView<String> numPicker;
    private List<String> feeList;
    private OptionsPickerView<String> feePicker;
    /**
     * The same list object is given to the adapter and is refilled in place; when it is non-empty,
     * changing the addresses is refused.
     */
    private List<SfcCustomerLine> customerLines = new ArrayList<>();
    SfCustomerPublishAdapter sfCustomerPublishAdapter;

    /**
     * Created with the fragment rather than its view, so a point set before onCreateView survives
     * and initView displays it.
     */
    CommonOrderParams commonOrderParams = new CommonOrderParams();

    /**
     * Bit set of finished steps, one bit per mask below. Example: start and count chosen gives
     * 0x01|0x04 = 0x05, and isOpen(END_MAST) computes 0x05 & 0x02 = 0, so it returns false.
     */
    private int status = 0;
    private int START_MAST = 0x01;
    private int END_MAST = 0x02;
    private int NUM_MAST = 0x04;
    private int TIME_MAST = 0x08;
    private SFMode sfmode;

    /**
     * Sets the given bits and leaves the others; setting a bit that is already set changes
     * nothing.
     */
    public void openStatus(int mast) {
        status |= mast;
    }

    /**
     * Clears only the given bits, e.g. closeStatus(0x02) on 0x07 gives 0x05.
     */
    public void closeStatus(int mast) {
        status &= ~mast;
    }

    /**
     * True if any of the given bits is set, so test a single step by passing one mask.
     */
    public boolean isOpen(int mast) {
        return (status & mast) != 0;
    }

    /**
     * Must be called before loginStateChange(true), which reads sfmode without a null check.
     */
    public void setSfMode(SFMode sfMode) {
        this.sfmode = sfMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initView and initPicker because both use the bound fields.
        View v = inflater.inflate(R.layout.fragment_passenger, container, false);
        ButterKnife.bind(this, v);
        onCreateViewFlag = true;
        initView();
        initPicker();
        return v;
    }

    private void initView() {
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(mActivity));
        stateLayout.setRefreshListener(this);
        // The list is loaded in one request without paging, so only pull-to-refresh is used and
        // onBeginLoadingMore stays empty.
        refreshLayout.setLoadingMoreEnabled(false);
        lvSfLine.setLayoutManager(new LinearLayoutManager(mActivity));
        sfCustomerPublishAdapter = new SfCustomerPublishAdapter(mActivity, customerLines);
        lvSfLine.setAdapter(sfCustomerPublishAdapter);
        sfCustomerPublishAdapter.setOnItemClickListener(new SfCustomerPublishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // status 10: the line is still waiting for a driver
                if (customerLines.get(pos).getStatus().intValue() == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("customerLine", customerLines.get(pos));
                    Intent orderWaitIntent = new Intent(mActivity, SfOrderWaitActivity.class);
                    orderWaitIntent.putExtras(bundle);
                    orderWaitIntent.putExtra("user_type", 2);
                    startActivity(orderWaitIntent);
                } else {
                    Intent intent = new Intent(mActivity, SfTripActivity.class);
                    intent.putExtra("orderId", customerLines.get(pos).getOrderId());
                    startActivity(intent);
                }
            }
        });
        // Start point priority: a point already stored (e.g. by setStartPoint before the view
        // existed), else the current location if it was obtained, else none, with the start step
        // closed.
        if (commonOrderParams.getStartPoint() != null) {
            tvAddressStart.setText(commonOrderParams.getStartPoint().getCity() + " · " + commonOrderParams.getStartPoint().getTripPointName());
            openStatus(START_MAST);
        } else if (UserLocation.getInstance().isLocationSuccess()) {
            tvAddressStart.setText(UserLocation.getInstance().getCityName() + " · " + UserLocation.getInstance().getAddressName());
            UserTripPoint userTripPoint = new UserTripPoint();
            userTripPoint.setPointAddressLat(UserLocation.getInstance().getLatitude());
            userTripPoint.setPointAddressLon(UserLocation.getInstance().getLongitude());
            userTripPoint.setTripPointName(UserLocation.getInstance().getAddressName());
            userTripPoint.setCity(UserLocation.getInstance().getCityName());
            commonOrderParams.setStartPoint(userTripPoint);
            openStatus(START_MAST);
        } else {
            closeStatus(START_MAST);
        }
        // Keeps emoji out of the remark: the text before each change is saved, and an insertion
        // that contains emoji is undone by restoring that saved text.
        tvPassengerRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped while the watcher's own setText is running, so the restore does not
                // overwrite the saved text.
                if (!resetText) {
                    cursorPos = tvPassengerRemark.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        try {
                            // The inserted text begins at start and spans count chars.
                            CharSequence input = s.subSequence(start, start + count);
                            if (StringUtils.containsEmoji(input.toString())) {
                                // Set before setText because setText calls this watcher again
                                // synchronously; that nested onTextChanged sees the flag and
                                // clears it, so the next user edit is checked again.
                                resetText = true;
                                ToastUtils.warning(getString(R.string.toast_not_allow_input_emoji));
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                tvPassengerRemark.setText(inputAfterText);
                                CharSequence text = tvPassengerRemark.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Destination, count and time start unset for each new view, even if commonOrderParams
        // still holds a destination.
        closeStatus(END_MAST);
        closeStatus(NUM_MAST);
        closeStatus(TIME_MAST);
        ViewGuard.guard(btnPublish);
        // Publishing stays disabled until showCalculatePriceResult enables it.
        btnPublish.setEnabled(false);
        avLoading.show();
    }

    /**
     * Without a stored user no request is sent and no callback runs; otherwise the result arrives
     * in PublishLinesCallBack.
     */
    public void getData() {
        if (getDBHelper().getUser() != null) {
            getApi().publishLineAll(getDBHelper().getUser().getSessionToken(), new PublishLinesCallBack());
        }
    }

    @OnClick({R.id.btn_publish, R.id.ll_start,  R.id.ll_end, R.id.ll_passenger_num, R.id.ll_passenger_time, R.id.ll_passenger_remark, R.id.ll_passenger_fee})
    public void onClick(View v) {
        // Remark and fee clicks also arrive here but match no case, so they have no effect.
        switch (v.getId()) {
            case R.id.btn_publish:
                // The request needs the user's session token; without a user, the host, which must
                // be a BaseActivity, shows its login reminder instead.
                if(getDBHelper().getUser() != null) {
                    publish();
                }else{
                    ((BaseActivity) mActivity).notLoggedReminder();
                }
                break;
            case R.id.ll_start:
                // While any published line is loaded, both addresses are locked and a notice is
                // shown instead of the place chooser.
                if (customerLines.size() > 0) {
                    showOrderRemind();
                } else {
                    chooseStartAddress();
                }
                break;
            case R.id.ll_end:
                if (customerLines.size() > 0) {
                    showOrderRemind();
                } else {
                    chooseEndAddress();
                }
                break;
            case R.id.ll_passenger_num:
                // The picker's selection callback goes on to the time picker if no time is set
                // yet, and then to calculatePrice.
                numPicker.show();
                break;
            case R.id.ll_passenger_time:
                showTimePicker();
                break;
        }
    }

    public void chooseStartAddress() {
        Intent intent = new Intent();
        intent.setClass(mActivity, ChoosePlaceActivity.class);
        intent.putExtra("title", getContext().getString(R.string.text_choose_start_place));
        // Started from the host activity, so the result goes to the activity's onActivityResult,
        // not the fragment's; request code 0 marks the start place and 1 the destination.
        mActivity.startActivityForResult(intent, 0);
    }

    public void chooseEndAddress() {
        Intent intent = new Intent();
        intent.setClass(mActivity, ChoosePlaceActivity.class);
        intent.putExtra("title", getContext().getString(R.string.text_where_to_go));
        mActivity.startActivityForResult(intent, 1);
    }

    /**
     * Fades the notice in over 500 ms and starts a 500 ms fade-out 2 s later; the Timer fires on
     * its own thread, so the fade-out is posted with runOnUiThread.
     */
    public void showOrderRemind() {
        tvNotes.setVisibility(View.VISIBLE);
        AnimationUtils.setShowAnimation(tvNotes, 500);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnimationUtils.setHideAnimation(tvNotes, 500);
                    }
                });
            }
        }, 2000);

    }

    /**
     * The point is stored even when no view exists; the text and status change only while the view
     * is bound, and pricing starts once a destination is also present. A null point is stored, and
     * the display stays unchanged.
     */
    public void setStartPoint(UserTripPoint userTripPoint) {
        commonOrderParams.setStartPoint(userTripPoint);
        if (onCreateViewFlag && commonOrderParams.getStartPoint() != null) {
            if (!isOpen(START_MAST)) {
                openStatus(START_MAST);
            }
            tvAddressStart.setText(commonOrderParams.getStartPoint().getCity() + " · " + commonOrderParams.getStartPoint().getTripPointName());
            if (commonOrderParams.getDestPoint() != null) {
                showPublishDetails();
                calculatePrice();
            }
        }
    }

    /**
     * As setStartPoint, but a null point clears the shown destination and hides the details;
     * END_MAST keeps its value, and checkStatus still fails because the point is null.
     */
    public void setDestPoint(UserTripPoint point) {
        commonOrderParams.setDestPoint(point);
        if (onCreateViewFlag) {
            if (commonOrderParams.getDestPoint() != null) {
                if (!isOpen(END_MAST)) {
                    openStatus(END_MAST);
                }
                tvAddressEnd.setText(commonOrderParams.getDestPoint().getCity() + " · " + commonOrderParams.getDestPoint().getTripPointName());
                if (commonOrderParams.getStartPoint() != null) {
                    showPublishDetails();
                    calculatePrice();
                }
            } else {
                tvAddressEnd.setText("");
                hidePublishDetails();
            }
        }
    }

    /**
     * Opens the count picker by itself only when no count is chosen and the fragment is visible,
     * which begins the count, time and price sequence.
     */
    public void showPublishDetails() {
        llPublishDetails.setVisibility(View.VISIBLE);
        btnPublish.setVisibility(View.VISIBLE);
        if (person_num == 0 && isVisible()) {
            numPicker.show();
        }
    }

    /**
     * Hides the form details and the price area and disables publishing; used when the destination
     * is cleared, on reset and on logout.
     */
    public void hidePublishDetails() {
        llPublishDetails.setVisibility(View.GONE);
        btnPublish.setEnabled(false);
        llCalculatePrice.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
    }

    private void initPicker() {
        numList = new ArrayList<>();
        // Builds counts 1 to 4; choosing index 2 selects "3", which sets person_num to 3 and the
        // label to 3人.
        for (int i = 1; i < 5; i++) {
            numList.add(String.valueOf(i));
        }
        numPicker = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                person_num = Integer.parseInt(numList.get(options1));
                tvPassengerNum.setText(numList.get(options1) + "人");
                if (!isOpen(NUM_MAST)) {
                    openStatus(NUM_MAST);
                }
                if (TextUtils.isEmpty(appointedTime)) {
                    showTimePicker();
                }
                calculatePrice();
            }
        }).setTitleText(getString(R.string.sfc_passenger_num)).build();
        numPicker.setPicker(numList);
    }

    /**
     * A previously chosen time, if any, is preselected; otherwise the dialog opens at the current
     * time.
     */
    public void showTimePicker() {
        Calendar selectTime = Calendar.getInstance();
        if (!TextUtils.isEmpty(appointedTime)) {
            selectTime.setTimeInMillis(Long.parseLong(appointedTime));
        }
        OrderTimePickerDialog2 pickerDialog = OrderTimePickerDialog2.newInstance(selectTime, new OrderTimePickerDialog2.OnOrderTimePickListener() {
            @Override
            public void onOrderTimePick(Calendar calendar) {
                // Stored as decimal epoch milliseconds so it can be parsed back above and sent as
                // it is.
                appointedTime = "" + calendar.getTime().getTime();
                tvPassengerTime.setText(sdfDate.format(calendar.getTime()));
                if (!isOpen(TIME_MAST)) {
                    openStatus(TIME_MAST);
                }
                calculatePrice();
            }
        });
        pickerDialog.show(getActivity().getSupportFragmentManager(), OrderTimePickerDialog2.class.getSimpleName());
    }


    /**
     * Asks for a price only when checkStatus passes; the progress state is shown first, and
     * CalculatePriceCallBack replaces it with the price or the error message.
     */
    public void calculatePrice() {
        if (checkStatus()) {
            showCalculateProgress();
            getApi().calcFixedPrice(commonOrderParams.getStartPoint().getPointAddressLat(), commonOrderParams.getStartPoint().getPointAddressLon(),
                    commonOrderParams.getStartPoint().getCity(), commonOrderParams.getDestPoint().getPointAddressLat(), commonOrderParams.getDestPoint().getPointAddressLon(), person_num, new CalculatePriceCallBack());
        }
    }

    /**
     * Needs all four bits plus non-null points and a non-zero count; the extra checks catch a bit
     * left set after its value was cleared, e.g. setDestPoint(null) keeps END_MAST but fails here.
     */
    public boolean checkStatus() {
        boolean statusMark = isOpen(START_MAST) && isOpen(END_MAST) && isOpen(NUM_MAST) && isOpen(TIME_MAST);
        statusMark = commonOrderParams.getStartPoint() == null ? false : statusMark;
        statusMark = commonOrderParams.getDestPoint() == null ? false : statusMark;
        statusMark = person_num == 0 ? false : statusMark;
        return statusMark;
    }

    /**
     * The price area shows one of three states: progress, error message or result. Only the result
     * state enables publishing.
     */
    public void showCalculateProgress() {
        llCalculatePrice.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        btnPublish.setEnabled(false);
    }

    public void showErrorMsg() {
        llCalculatePrice.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
        tvMsg.setVisibility(View.VISIBLE);
        btnPublish.setEnabled(false);
    }

    public void showCalculatePriceResult(double fixedPrice) {
        // Builds three spans: a gray size-12 label, the price in the theme color at size 18, and a
        // gray size-12 unit; a price of 35 appears as "35.0", as String.valueOf renders a double.
        SpannableStringBuilder builder = StringUtils.getSpStringBuilder(null, getString(R.string.sfc_fixprice), getResources().getColor(R.color.text_gray), 12);
        builder = StringUtils.getSpStringBuilder(builder, String.valueOf(fixedPrice), getResources().getColor(R.color.theme), 18);
        builder = StringUtils.getSpStringBuilder(builder, getContext().getString(R.string.text_yuan), getResources().getColor(R.color.text_gray), 12);
        tvCalculatePrice.setText(builder);
        tvMsg.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
        llCalculatePrice.setVisibility(View.VISIBLE);
        btnPublish.setEnabled(true);
    }


    /**
     * fixedPrice and distance are stored by CalculatePriceCallBack and sent with the next publish.
     */
    private double fixedPrice;
    private double distance;
    private int fee;
    /**
     * cursorPos, inputAfterText and resetText belong to the remark's emoji filter.
     */
    private int cursorPos;
    private String inputAfterText;
    private boolean resetText;

    /**
     * Called from the publish button, which is enabled only after a price result, so both points,
     * the count and the time are set by then; PublishCallBack closes the progress dialog on each
     * of its paths.
     */
    public void publish() {
        showProgressDialog(getString(R.string.sfc_on_publish));
        getApi().customerLinePublish(getDBHelper().getUser().getSessionToken(), appointedTime,
                commonOrderParams.getStartPoint().getTripPointName(), commonOrderParams.getStartPoint().getPointAddressLat(), commonOrderParams.getStartPoint().getPointAddressLon(), commonOrderParams.getStartPoint().getCity(),
                commonOrderParams.getDestPoint().getTripPointName(), commonOrderParams.getDestPoint().getPointAddressLat(), commonOrderParams.getDestPoint().getPointAddressLon(), commonOrderParams.getDestPoint().getCity(),
                fixedPrice, distance, 0.0, person_num, tvPassengerRemark.getText().toString(), new PublishCallBack());
    }

    /**
     * Clears everything except the start point, which stays selected for the next request. If the
     * views are already unbound, the resulting NullPointerException is caught and logged.
     */
    public void resetView() {
        try {
            commonOrderParams.setDestPoint(null);
            appointedTime = null;
            person_num = 0;
            fee = 0;
            openStatus(START_MAST);
            closeStatus(END_MAST);
            closeStatus(TIME_MAST);
            closeStatus(NUM_MAST);
            tvAddressEnd.setText("");
            tvPassengerRemark.setText("");
            tvPassengerNum.setText("");
            tvPassengerTime.setText("");
            tvNotes.setVisibility(View.GONE);
            hidePublishDetails();
        } catch (Exception e) {
            LogHelper.e("----", e.getMessage());
        }
    }

    /**
     * Prefills both addresses from the line in the event, then opens the details and asks for a
     * price. While lines exist it shows the notice instead, and with no view it does nothing. The
     * event is removed through EventUtil before it is handled.
     */
    public void onEventMainThread(SFLineEvent sfLineEvent) {
        EventUtil.removeEvent(sfLineEvent);
        if (customerLines.size() > 0) {
            //有订单提示
            showOrderRemind();
        } else {
            if (onCreateViewFlag) {
                SfcCustomerLine sfcLine = sfLineEvent.sfcLine;
                UserTripPoint start = new UserTripPoint(sfcLine.getStartAddress(), sfcLine.getStartLatitude(), sfcLine.getStartLongtitude(), sfcLine.getStartCityName());
                commonOrderParams.setStartPoint(start);
                tvAddressStart.setText(commonOrderParams.getStartPoint().getCity() + " · " + commonOrderParams.getStartPoint().getTripPointName());
                if (!isOpen(START_MAST)) {
                    openStatus(START_MAST);
                }
                UserTripPoint end = new UserTripPoint(sfcLine.getEndAddress(), sfcLine.getEndLatitude(), sfcLine.getEndLongtitude(), sfcLine.getEndCityName());
                commonOrderParams.setDestPoint(end);
                tvAddressEnd.setText(commonOrderParams.getDestPoint().getCity() + " · " + commonOrderParams.getDestPoint().getTripPointName());
                if (!isOpen(END_MAST)) {
                    openStatus(END_MAST);
                }
                showPublishDetails();
                calculatePrice();
            }
        }
    }

    /**
     * Shows the loading view and reloads the published-line list.
     */
    public void onEventMainThread(EventRefreshCustomerPublish sfLineEvent) {
        EventUtil.removeEvent(sfLineEvent);
        stateLayout.showLoadingView();
        getData();
    }

    /**
     * On login the list is loaded only while sfmode is selected; on logout the list, notice and
     * form details are hidden, but customerLines keeps its entries.
     */
    public void loginStateChange(boolean isLogin) {
        if (isLogin) {
            if(sfmode.isSelected()){
                getData();
            }
        } else {
            lvSfLine.setVisibility(View.GONE);
            tvNotes.setVisibility(View.GONE);
            hidePublishDetails();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the onEventMainThread handlers run
        // only while the fragment is started.
        EventUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventUtil.unregister(this);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // With no user, getData would send no request and no callback would end the spinner, so it
        // is ended here.
        if (getDBHelper().getUser() != null) {
            getData();
        } else {
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        getData();
    }

    @Override
    public void loginClick() {

    }

    public class CalculatePriceCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            // The price is shown and publish enabled before the two fields are stored. A missing
            // key raises JSONException, which is only printed. Like the error paths, a result
            // that arrives while the fragment is hidden is dropped.
            super.onSuccess(data);
            if (isVisible()) {
                try {
                    showCalculatePriceResult(data.getDouble("fixedPrice"));
                    fixedPrice = data.getDouble("fixedPrice");
                    distance = data.getDouble("distance");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (isVisible()) {
                // One specific error code adds a toast saying the current city is not yet served;
                // every error ends in the error state.
                if (code == 40001) {
                    ToastUtils.error("当前城市暂未开通本业务");
                }
                showErrorMsg();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isVisible()) {
                showErrorMsg();
            }
        }
    }

    /**
     * Puts the server's "list" into customerLines and switches between the list and the empty
     * view; a result that arrives while the fragment is hidden is dropped.
     */
    class PublishLinesCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (isVisible()) {
                stateLayout.showContentView();
                customerLines.clear();
                // The parser returns a raw List, which is added to customerLines without a type
                // check.
                List list = ParseHelper.parseModeList(data, "list", SfcCustomerLine.class);
                if (list.size() > 0) {
                    customerLines.addAll(list);
                    lvSfLine.setVisibility(View.VISIBLE);
                    llNoOrder.setVisibility(View.GONE);
                    sfCustomerPublishAdapter.notifyDataSetChanged();
                } else {
                    sfCustomerPublishAdapter.notifyDataSetChanged();
                    llNoOrder.setVisibility(View.VISIBLE);
                    lvSfLine.setVisibility(View.GONE);
                }
                refreshLayout.endRefreshing();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (isVisible()) {
                stateLayout.showErrorView(msg);
                refreshLayout.endRefreshing();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isVisible()) {
                stateLayout.showErrorView(t.getMessage());
                refreshLayout.endRefreshing();
            }
        }
    }

    private class PublishCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // Opens the waiting screen for the new line as a passenger (user_type 2), posts
                // the polling event, then resets the form. A parse error skips all of this and
                // only closes the dialog.
                SfcCustomerLine customerLine = ParseHelper.parseMode(data.getJSONObject("customerLine").toString(), SfcCustomerLine.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("customerLine", customerLine);
                Intent orderWaitIntent = new Intent(mActivity, SfOrderWaitActivity.class);
                orderWaitIntent.putExtras(bundle);
                orderWaitIntent.putExtra("user_type", 2);
                startActivity(orderWaitIntent);
                // The polling event carries 1 and the new line's id.
                EventUtil.sendEvent(new PollingCustomerLineEvent(1, customerLine.getId()));
                removeProgressDialog();
                resetView();
            } catch (Exception e) {
                Log.e("---------lw", String.valueOf(e.getMessage()));
                e.printStackTrace();
                removeProgressDialog();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Unlike the other callbacks, this error is shown as a toast even when the fragment is
            // hidden.
            ToastUtils.error(msg);
            removeProgressDialog();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isVisible()) {
                ToastUtils.error(R.string.text_fail_and_retry);
            }
            removeProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // After unbinding, the view fields are null, so the flag is cleared to keep setters and
        // events away from them.
        super.onDestroyView();
        ButterKnife.unbind(this);
        onCreateViewFlag = false;
    }
}
