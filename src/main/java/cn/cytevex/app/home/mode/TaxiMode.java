/*
 * Lets a signed-in user order a taxi from the home map: set start and destination, choose an
 * immediate or appointed order, adjust the extras, confirm, and submit. Point changes arrive
 * through updateStartPoint and updateDestPoint. Once both points exist, queryTaxiConfig fetches
 * the city's config, and ConfigCallBack stores the dispatch-fee range and the active flag before
 * switching the bottom panel to the order parameters. callTaxi validates the order and shows a
 * confirm dialog whose confirm runs confirmCallCar. CreateOrderCallBack then saves the order and
 * tells the home map to move to the order screen. Order state is shared through the static
 * IHomeMap.commonOrderParams.
 */
package cn.cytevex.app.home.mode;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.taxi.TaxiAppoitDriverActivity;
import cn.cytevex.app.biz.taxi.TaxiMessageActivity;
import cn.cytevex.app.biz.wyc.WycInputContactActivity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.TaxiOrderEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.dialog.ConfirmCallCarDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.event.EventQueryDriverArrivalTime;
import cn.cytevex.app.event.TaxiAppointDriverEvent;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.CommonOrderParams;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.handling.CarMapHandling;
import cn.cytevex.app.models.PassengerInfo;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.OrderTypeSelectorView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxiMode extends BusinessMode {
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.tv_taxi_fee_tip)
    TextView tvTaxiFeeTip;
    @Bind(R.id.ib_cancel_address)
    ImageButton ibCancelAddress;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.ll_main_address)
    LinearLayout llMainAddress;
    @Bind(R.id.btn_taxi)
    Button btnTaxi;
    @Bind(R.id.ll_choose_taxi_params)
    LinearLayout llChooseTaxiParams;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_business)
    LinearLayout llBusiness;
    @Bind(R.id.cd_no_business)
    CardView cdNoBusiness;
    @Bind(R.id.tv_dairen_call_car)
    TextView tvDairenCallCar;
    @Bind(R.id.tv_other_fee)
    TextView tvOtherFee;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.cb_dabiao)
    CheckBox cbDabiao;
    @Bind(R.id.tv_current_fee_type)
    TextView tvCurrentFeeType;
    @Bind(R.id.tv_message_desc)
    TextView tvMessageDesc;
    @Bind(R.id.param_line0)
    View paramLine0;
    @Bind(R.id.param_line1)
    View paramLine1;
    @Bind(R.id.param_line2)
    View paramLine2;
    @Bind(R.id.fl_more)
    FrameLayout flMore;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.ll_appoint_driver)
    LinearLayout llAppointDriver;
    @Bind(R.id.tv_taxi_error)
    TextView tvTaxiError;
    @Bind(R.id.tv_appoint_driver)
    TextView tvAppointDriver;
    @Bind(R.id.rl_progress)
    RelativeLayout rlProgress;
    @Bind(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @Bind(R.id.view_order_type)
    OrderTypeSelectorView orderTypeSelectorView;
    @Bind(R.id.ll_departure_time)
    LinearLayout llDepartureTime;
    @Bind(R.id.tv_depart_time)
    TextView tvDepartTime;
    @Bind(R.id.rl_type)
    RelativeLayout rl_type;
    @Bind(R.id.ll_taxi_time_appoint)
    LinearLayout ll_taxi_time_appoint;
    @Bind(R.id.tv_taxi_time_appoint)
    TextView tv_taxi_time_appoint;
    /**
     * Holds the first car type listed for this mode's menu, set in performInitMode. It is null
     * when the menu has none; callTaxi then refuses to order, and appointDriver sends bussId 0.
     */
    private CarType carType;

    /**
     * Shows or hides the departure-time row. Its visibility is also the switch
     * llDepartureTimeOnClick checks before it opens the time picker.
     */
    ViewAnimationTask departureTimeAnimation;

    /**
     * The option labels come from call_car_order_options. A label's index is the order type stored
     * in commonOrderParams, and the list size bounds resetOrderType.
     */
    private List<String> orderTypeList;
    // 调度费选择器
    private OptionsPickerView pvOptions;
    /**
     * These hold the inclusive fee range from the last config, in yuan. Each stays 0 when the
     * config lacks its key; if both are missing, the picker has a single "0元" entry.
     */
    int max_dispatch_fee;
    int start_dispatch_fee;
    /**
     * The last config's active flag. A value of 1 shows the appoint-driver row when the parameters
     * panel opens.
     */
    int active;

    /**
     * Requires a logged-in user. Any earlier driver choice is cleared before the picker screen
     * opens with the business id and the start coordinates. The chosen driver comes back through
     * onEventMainThread(TaxiAppointDriverEvent).
     */
    @OnClick(R.id.ll_appoint_driver)
    public void appointDriver(View view) {
        User user = getDBHelper().getUser();
        if(user == null){
            getBaseActivity().notLoggedReminder();
            return;
        }
        long bussId = 0l;
        if (carType != null) {
            bussId = carType.getBussId();
        }
        resetAppointDriver();
        Intent intent = new Intent(getBaseActivity(), TaxiAppoitDriverActivity.class);
        intent.putExtra("bussId", bussId);
        intent.putExtra("lat", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat());
        intent.putExtra("lon", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon());
        getBaseActivity().startActivity(intent);
    }

    /**
     * Tapping the error text retries the config query. That puts the panel back into its loading
     * state until ConfigCallBack answers.
     */
    @OnClick(R.id.tv_taxi_error)
    public void error(View v) {
        queryTaxiConfig();
    }

    /**
     * Returning true consumes every touch on the business panel, so touches there do not reach the
     * views beneath it.
     */
    @OnTouch(R.id.ll_business)
    public boolean onTounch(View view) {
        return true;
    }

    @OnClick(R.id.btn_police)
    public void policeOnClick(View view) {
        ARouterUtil.router(getBaseActivity(), "/MenuSetting/PoliceActivity");
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    /**
     * Behaves like the back key. With a destination set, it clears the destination and returns to
     * address entry.
     */
    @OnClick(R.id.ib_cancel_address)
    public void cancelAddress(View view) {
        onKeyBackOnClick();
    }

    @OnClick(R.id.rl_address_start)
    public void startAddressOnClick(View view) {
        chooseStartAddress();
    }

    /**
     * A destination can be chosen only after a start point exists; otherwise a weak-network hint
     * is shown.
     */
    @OnClick(R.id.rl_address_end)
    public void endAddressOnClick(View view) {
        if(IHomeMap.commonOrderParams.getStartPoint() == null){
            ToastUtils.info(getContext().getString(R.string.text_network_is_weak_please_input_start));
            return;
        }
        chooseEndAddress();
    }

    ViewAnimationTask moreInfoAnimation;
    /**
     * moreShow starts true because the fee area is visible after inflation, so the first tap hides
     * it.
     */
    boolean moreShow = true;

    // 显示或收缩更多费用选择区
    @OnClick(R.id.ll_meter)
    public void showOrCloseMore(View view) {
        if (moreShow == true) {
            moreInfoAnimation.hideView();
            moreShow = false;
            // The current rotation is rounded down to a multiple of 180, then 180 is added. For
            // example, 0 goes to 180 and 180 goes to 360, while a mid-turn 90 settles at 180. Each
            // tap flips the arrow by half a turn.
            ivArrow.animate().rotation(((int) ivArrow.getRotation() / 180 + 1) * 180).setDuration(300).start();
        } else {
            moreInfoAnimation.showView();
            moreShow = true;
            ivArrow.animate().rotation(((int) ivArrow.getRotation() / 180 + 1) * 180).setDuration(300).start();
        }
    }

    // 选择其他费
    @OnClick(R.id.ll_other_fee)
    void chooseOtherFee() {
        // pvOptions is built in initOtherFeeWindow, which runs when a loaded config switches on
        // the parameters panel.
        pvOptions.show();
    }

    /**
     * The current passengerInfo is passed so the contact screen can show who was chosen before.
     * The new name and phone are applied when processMessage receives
     * CMD_TAXI_EXTRA_OTHERS_NUMBER.
     */
    @OnClick(R.id.ll_dairen_call_car)
    void inputCallCar() {
        User user = getDBHelper().getUser();
        if (user != null) {
            Intent intent = new Intent(getContext(), WycInputContactActivity.class);
            intent.putExtra("PASSENGERINFO_KEY", passengerInfo);
            getBaseActivity().startActivityForResult(intent, INPUT_TAXI_DAI_REN_CALL_CAR);
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    /**
     * The note entered there is shown when processMessage receives CMD_EXTRA_MESSAGE, which goes
     * through chooseTaxiMessage.
     */
    @OnClick(R.id.tv_message)
    void inputMessage() {
        Intent intent = new Intent(getContext(), TaxiMessageActivity.class);
        getBaseActivity().startActivityForResult(intent, INPUT_TAXI_MESSAGE);
    }

    /**
     * Checks run in order: login, network, car type, start point, destination. The first failure
     * shows a warning and stops. Submitting happens only after the user confirms in
     * ConfirmCallCarDialog.
     */
    @OnClick(R.id.btn_taxi)
    public void callTaxi(View v) {
        User user = getDBHelper().getUser();
        if (user != null) {
            if (!AndyUtils.isNetworkAvailable(getContext())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
                return;
            }
            if (carType == null) {
                ToastUtils.warning("加载出租车数据失败");
                return;
            }
            if (IHomeMap.commonOrderParams.getStartPoint() == null) {
                ToastUtils.warning("起始地址不能为空！");
                return;
            }
            if (IHomeMap.commonOrderParams.getDestPoint() == null) {
                ToastUtils.warning("终点地址不能为空！");
                return;
            }
            // 如果是预订单 获取选择的预订单时间
            String appointTaxi = "";
            if(IHomeMap.commonOrderParams.getOrderType()==CommonOrderParams.ORDER_TYPE_ORDER){

                // An appointment earlier than the soonest allowed time is rejected. For example,
                // if the soonest is 14:30 and 14:10 was picked, it warns, refreshes the shown time
                // and reopens the picker. A throwaway View is passed because the handler ignores
                // its argument.
                if(IHomeMap.commonOrderParams.getOrderTime().getTimeInMillis() < CommonOrderParams.getSoonestOrderTime().getTimeInMillis()){
                    ToastUtils.warning(this.getBaseActivity().getString(R.string.text_order_time_time_out));
                    tvDepartTime.setText(IHomeMap.commonOrderParams.getTimeString());
                    llDepartureTimeOnClick(new View(getContext()));
                    return;
                }
                appointTaxi = IHomeMap.commonOrderParams.getTimeString();
            }
            FragmentManager fm = this.getBaseActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(ConfirmCallCarDialog.newInstance(
                    IHomeMap.commonOrderParams.getStartPoint(),
                    IHomeMap.commonOrderParams.getDestPoint(),
                    new ConfirmCallCarDialog.OnConfirmCallCarListener(){
                        @Override
                        public void onConfirm() {
                            BaseMode.changeCallOrder = false;
                            confirmCallCar();
                        }
                    },appointTaxi), ConfirmCallCarDialog.class.getSimpleName());
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state. In that case the dialog is not restored if the activity is recreated.
            ft.commitAllowingStateLoss();
        } else {
           getBaseActivity().notLoggedReminder();
        }
    }

    // 确认叫车后提交出租车订单
    private void confirmCallCar(){
        // Login and network are checked again because they may have changed while the confirm
        // dialog was open.
        User user = getDBHelper().getUser();
        if (user != null) {
            if (!AndyUtils.isNetworkAvailable(getContext())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // When no other passenger was entered, the ordering user is sent as the passenger.
            if(TextUtils.isEmpty(IHomeMap.commonOrderParams.getActualPassengerPhone())){
                map.put("actualPassengerPhone", user.getPhone());
                map.put("actualPassengerName", user.getName());
            }else{
                map.put("actualPassengerPhone", IHomeMap.commonOrderParams.getActualPassengerPhone());
                map.put("actualPassengerName", IHomeMap.commonOrderParams.getActualPassengerName());
            }
            map.put("recvPhone", "");
            map.put("recvName", "");

            // carType is not null here because callTaxi does not open the confirm dialog without
            // it.
            map.put("bussId", carType.getBussId());
            map.put("ownerPhone", user.getPhone());
            map.put("type", 4);
            map.put("city", getPreferenceHelper().getChooseCityName());
            map.put("district", getPreferenceHelper().getChooseDistrict());
            // A point with a detailed address is sent as name plus "@@" plus address, for example
            // "Station@@1 Main Road". Otherwise only the name is sent. The destination below uses
            // the same format.
            if (TextUtils.isEmpty(IHomeMap.commonOrderParams.getStartPoint().getTripPointAddress())) {
                map.put("startAddress", IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            } else {
                map.put("startAddress",
                        IHomeMap.commonOrderParams.getStartPoint().getTripPointName() + "@@" +
                                IHomeMap.commonOrderParams.getStartPoint().getTripPointAddress());
            }
            map.put("startLatitude", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat());
            map.put("startLongtitude", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon());
            if (TextUtils.isEmpty(IHomeMap.commonOrderParams.getDestPoint().getTripPointAddress())) {
                map.put("destAddress", IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
            } else {
                map.put("destAddress",
                        IHomeMap.commonOrderParams.getDestPoint().getTripPointName() + "@@" +
                                IHomeMap.commonOrderParams.getDestPoint().getTripPointAddress());
            }
            map.put("destLatitude", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat());
            map.put("destLongtitude", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLon());
            // Only the dispatch fee picked in the fee picker is sent; the other two fees are
            // always 0.
            map.put("otherFee", 0);
            map.put("loadFee", 0);
            map.put("dispatchFee", IHomeMap.commonOrderParams.getDispatchFee());
            map.put("message", IHomeMap.commonOrderParams.getMsg());
            map.put("batchOrders", null);
            map.put("cusLat", UserLocation.getInstance().getLatitude());
            map.put("cusLng", UserLocation.getInstance().getLongitude());
            map.put("deviceKey", AndyUtils.getDeviceToken(CytevexApplication.getInstance()));
            // Immediate orders send orderMode 0 and add the appointed driver's phone if one was
            // picked. Appointments send orderMode 1 with the chosen time in epoch milliseconds and
            // never include an appointed driver.
            if(IHomeMap.commonOrderParams.getOrderType()== CommonOrderParams.ORDER_TYPE_NOW){
                map.put("orderMode", 0);
                if (!TextUtils.isEmpty(appointDriverPhone)) {
                    map.put("appointDriverPhone", appointDriverPhone);
                }
            }else{
                map.put("orderMode", 1);
                map.put("appointedTime", IHomeMap.commonOrderParams.getOrderTime().getTimeInMillis());
            }

            // 调用出租车时去除地图上的起始位置
            removeStartAndEndMaker();
            // The shared createOrderParams map is emptied before refilling, so keys from an
            // earlier order cannot carry over.
            IHomeMap.createOrderParams.clear();
            IHomeMap.createOrderParams.putAll(map);
            getApi().createTaxiOrder(getDBHelper().getUser().getSessionToken(), IHomeMap.createOrderParams, new CreateOrderCallBack());
            // The progress dialog is removed in every CreateOrderCallBack outcome.
            getBaseActivity().showProgressDialog(getContext().getString(R.string.text_loading));
            // A driver choice applies to one submission only, so it is cleared once the request is
            // sent.
            resetAppointDriver();
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    /**
     * Set by TaxiAppointDriverEvent and cleared by resetAppointDriver. Only immediate orders send
     * it.
     */
    String appointDriverPhone = null;
    /**
     * The order parsed from the last successful create response. It is set to null when parsing
     * fails.
     */
    WalkOrder walkOrder = null;

    /**
     * The other person the taxi is ordered for. Name and phone are set from
     * CMD_TAXI_EXTRA_OTHERS_NUMBER and emptied on CMD_CLEAR_OTHERS_NUMBER.
     */
    private PassengerInfo passengerInfo = new PassengerInfo();


    /**
     * Map drawing for this mode is handled by CarMapHandling.
     */
    public TaxiMode(IHomeMap home) {
        super(home);
        mapHandling = new CarMapHandling(this);
    }

    @Override
    protected void initModeView() {
        View.inflate(getContext(), R.layout.view_taxi, this);
        ButterKnife.bind(this, this);
        ViewGuard.guard(btnTaxi);
        moreInfoAnimation = new ViewAnimationTask(flMore);
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                // The action bar's back button asks the home map to switch back to the home mode;
                // the right item is hidden and its click does nothing.
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_HOME, Integer.valueOf(1));
            }

            @Override
            public void onRightItemOnClick() {

            }
        });
        modeActionBar.setRightItemDisplay(false);
        avLoading.show();
        rlProgress.setVisibility(View.GONE);

        departureTimeAnimation = new ViewAnimationTask(llDepartureTime);
        departureTimeAnimation.hideView();

        initOrderType();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetOrderType();
    }

    /**
     * The labels are copied into a modifiable list. Each selection goes to
     * processSelectedOrderType with its index.
     */
    private void initOrderType(){

        List<String> normalWycList = Arrays.asList(this.getContext()
                .getResources().getStringArray(R.array.call_car_order_options));
        orderTypeList = new ArrayList<>();
        orderTypeList.addAll(normalWycList);

        orderTypeSelectorView.init(orderTypeList, new OrderTypeSelectorView.OrderTypeSelectorListener() {
            @Override
            public void OrderTypeOnSelected(int posistion) {
                processSelectedOrderType(posistion);
            }
        });
    }


    /**
     * Mirrors the order type shown by the selector, so resetOrderType moves the selector only when
     * the shared type has changed.
     */
    private int currentSelectType = 0;

    /**
     * The index is stored as the order type. Position 0 hides the departure row; position 1 shows
     * it with the current order time. Other positions store the type but leave the row as it is.
     */
    private void processSelectedOrderType(int posistion) {

        IHomeMap.commonOrderParams.setOrderType(posistion);
        currentSelectType = posistion;
        if(posistion==0){
            // 是即时单
            departureTimeAnimation.hideView();
        }else if(posistion==1){
            departureTimeAnimation.showView();
            tvDepartTime.setText(IHomeMap.commonOrderParams.getTimeString());
        }


    }


    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);

        List<CarType> mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        boolean show = mCarTypeList != null && mCarTypeList.size() > 0 ? true : false;
        llBusiness.setVisibility(show ? View.VISIBLE : View.GONE);
        cdNoBusiness.setVisibility(show ? View.GONE : View.VISIBLE);
        if (mCarTypeList != null && mCarTypeList.size() > 0) {
            carType = mCarTypeList.get(0);
        } else {
            carType = null;
        }

    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (IHomeMap.commonOrderParams.getStartPoint() == null) {
            switchTaxiParamsLayout(false, active);
        } else if (IHomeMap.commonOrderParams.getDestPoint() == null) {
            switchTaxiParamsLayout(false, active);
            animateCameraToStart();
        } else {
            setMakerOfStartAndEnd();
            queryTaxiConfig();
        }
        homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
    }

    @Override
    public void onExit() {
        super.onExit();
        removeStartAndEndMaker();
        resetMapViewPadding();
        getMapFragment().clearWalkerNearBy();
        homeMap.sendMessage(HomeManager.CMD_CLEAR_OTHERS_NUMBER);
    }

    @Override
    public void onKeyBackOnClick() {
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        } else if (IHomeMap.commonOrderParams.getDestPoint() != null) {
            rl_type.setVisibility(View.VISIBLE);
            resetOrderType();

            homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
            resetAppointDriver();
            rlProgress.setVisibility(View.GONE);
            btnTaxi.setText("呼叫出租车");
            btnTaxi.setVisibility(View.GONE);
            removeStartAndEndMaker();
            resetMapViewPadding();
            animateCameraToStart();
        } else
            super.onKeyBackOnClick();
    }

    private void initOtherFeeWindow() {
        // Builds one entry per whole yuan from the minimum to the maximum fee, inclusive. With a
        // range of 5 to 8, the entries are "5元" to "8元", and picking index 2 gives 5 + 2 = 7. If
        // the maximum is below the minimum the list is empty. The fee is reset to the minimum each
        // time the window is rebuilt.
        final List<String> options1Items = new ArrayList<String>();
        for (int i = start_dispatch_fee; i <= max_dispatch_fee; i++) {
            options1Items.add(i + "元");
        }
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                int fee = options1 + start_dispatch_fee;
                setDispatchFee(fee);
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("修改调度费金额")
                .setTitleColor(getContext().getResources().getColor(R.color.black_80))
                .setCancelColor(getContext().getResources().getColor(R.color.black_54))
                .setSubmitColor(getContext().getResources().getColor(R.color.orange))
                .build();
        pvOptions.setPicker(options1Items);
        setDispatchFee(start_dispatch_fee);
    }

    /**
     * Stores the fee for the order, then shows it as a grey label, the amount in orange and a grey
     * unit, all at size 12.
     */
    private void setDispatchFee(int fee) {
        IHomeMap.commonOrderParams.setDispatchFee(fee);
        SpannableStringBuilder fatFee = StringUtils.getSpStringBuilder(null, getContext().getString(R.string.text_dispatch_fee),
                getContext().getResources().getColor(R.color.black_60), 12);
        fatFee = StringUtils.getSpStringBuilder(fatFee, String.valueOf(fee),
                getContext().getResources().getColor(R.color.orange), 12);
        fatFee = StringUtils.getSpStringBuilder(fatFee, getContext().getString(R.string.text_yuan),
                getContext().getResources().getColor(R.color.black_60), 12);
        tvOtherFee.setText(fatFee);
    }

    @Override
    public void updateStartPoint() {
        super.updateStartPoint();
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            if (isActive) {
                if (IHomeMap.commonOrderParams.getDestPoint() != null) {
                    //提交条件完善
                    queryTaxiConfig();
                }
            }
        }

        if (isActive) {
            setMakerOfStartAndEnd();
        }

        if(isActive && IHomeMap.commonOrderParams.getStartPoint()!=null){
            String bussIdStr = carType != null ? String.valueOf(carType.getBussId()) : "";

            EventUtil.sendNormalEvent(new EventQueryDriverArrivalTime(getAlias(),bussIdStr,
                    IHomeMap.commonOrderParams.getStartPoint()));
        }
    }

    @Override
    public void updateDestPoint() {
        super.updateDestPoint();
        if (IHomeMap.commonOrderParams.getDestPoint() != null) {
            if (isActive) {
                setMakerOfStartAndEnd();
            }
            tvAddressEnd.setText(IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
            if (isActive) {
                if (IHomeMap.commonOrderParams.getStartPoint() != null) {
                    //提交条件完善
                    queryTaxiConfig();
                }
            }
        } else {
            tvAddressEnd.setText("");
            switchTaxiParamsLayout(false, active);
        }

    }

    private void queryTaxiConfig() {
        // Puts the panel into a loading state: the type bar and address rows are hidden and the
        // order button is disabled. The appointed-time row appears only for appointment orders.
        // This needs a start point, since its city is sent with the request.
        rl_type.setVisibility(View.GONE);
        tvTaxiError.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);

        btnTaxi.setVisibility(View.VISIBLE);
        btnTaxi.setText("正在加载");
        btnTaxi.setEnabled(false);
        llMainAddress.setVisibility(View.GONE);
        if(IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_ORDER){
            ll_taxi_time_appoint.setVisibility(View.VISIBLE);
            tv_taxi_time_appoint.setText(IHomeMap.commonOrderParams.getTimeString());
        }else{
            ll_taxi_time_appoint.setVisibility(View.GONE);
        }


        getApi().queryBusinessConfig(IHomeMap.commonOrderParams.getStartPoint().getCity(),new ConfigCallBack());
    }

    /**
     * The order button stays disabled, showing its loading text. The error text becomes visible,
     * and tapping it retries through error.
     */
    private void setTaxiConfigLoadError() {
        llMainAddress.setVisibility(View.GONE);
        tvTaxiError.setVisibility(View.VISIBLE);
        ibCancelAddress.setVisibility(View.VISIBLE);
        btnTaxi.setVisibility(View.VISIBLE);
        btnTaxi.setEnabled(false);
        btnTaxi.setText("正在加载");
        rlProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean processMessage(Message msg) {
        switch (msg.what) {
            case HomeManager.CMD_EXTRA_MESSAGE: {
                String message = (String) msg.obj;
                chooseTaxiMessage(message);
                break;
            }
            case HomeManager.CMD_TAXI_EXTRA_OTHERS_NUMBER: {
                Bundle bundle = msg.getData();
                String name = bundle.getString("name");
                String phone = bundle.getString("phone");
                passengerInfo.setName(name);
                passengerInfo.setPhone(phone);
                chooseContactComplete(name, phone);
                break;
            }
            case HomeManager.CMD_CLEAR_OTHERS_NUMBER:
                tvDairenCallCar.setText("帮人叫车");
                passengerInfo.setName("");
                passengerInfo.setPhone("");
                break;
        }
        return false;
    }

    /**
     * An empty note restores the default label and hides the description; otherwise the note
     * itself is shown.
     */
    private void chooseTaxiMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tvMessage.setText("捎话");
            tvMessageDesc.setVisibility(View.GONE);
        } else {
            tvMessage.setText("已捎话");
            tvMessageDesc.setVisibility(View.VISIBLE);
            tvMessageDesc.setText(message);
        }
    }

    /**
     * If the chosen phone is the user's own, the default label is kept instead of the name. Either
     * way, the checkbox and its divider are hidden.
     */
    private void chooseContactComplete(String name, String phone) {
        if (getDBHelper().getUser().getPhone().equals(phone))
            tvDairenCallCar.setText("帮人叫车");
        else
            tvDairenCallCar.setText(name);
        cbDabiao.setVisibility(View.GONE);
        paramLine2.setVisibility(View.GONE);
    }

    /**
     * show=true opens the order parameters, enables the order button and rebuilds the fee picker;
     * active 1 also shows the appoint-driver row. show=false goes back to address entry and resets
     * the note, the other-person contact and the extra options. In that case the active argument
     * is not read.
     */
    private void switchTaxiParamsLayout(boolean show, int active) {
        if (show) {
            llMainAddress.setVisibility(View.GONE);
            llChooseTaxiParams.setVisibility(View.VISIBLE);
            tvTaxiFeeTip.setVisibility(View.VISIBLE);
            ibCancelAddress.setVisibility(View.VISIBLE);
            // The map is padded by the action bar's and the bottom panel's measured heights, so
            // the start and end markers stay visible between them.
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
            btnTaxi.setVisibility(View.VISIBLE);
            btnTaxi.setText("呼叫出租车");
            btnTaxi.setEnabled(true);

            if (active == 1) {
                paramLine0.setVisibility(View.VISIBLE);
                llAppointDriver.setVisibility(View.VISIBLE);
                resetAppointDriver();
            } else {
                paramLine0.setVisibility(View.GONE);
                llAppointDriver.setVisibility(View.GONE);
            }
            initOtherFeeWindow();
        } else {
            llMainAddress.setVisibility(View.VISIBLE);
            llChooseTaxiParams.setVisibility(View.GONE);
            tvTaxiFeeTip.setVisibility(View.GONE);
            ibCancelAddress.setVisibility(View.GONE);
            btnTaxi.setVisibility(View.GONE);
            tvTaxiError.setVisibility(View.GONE);
            tvMessage.setText("捎话");
            tvMessageDesc.setVisibility(View.GONE);
            homeMap.sendMessage(HomeManager.CMD_CLEAR_OTHERS_NUMBER);
            tvOtherFee.setVisibility(View.VISIBLE);
            paramLine1.setVisibility(View.VISIBLE);
            cbDabiao.setVisibility(View.VISIBLE);
            paramLine2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the chosen driver's phone for the next immediate order and shows it masked, along
     * with the selected driver icon.
     */
    public void onEventMainThread(TaxiAppointDriverEvent event) {
        EventUtil.removeEvent(event);
        appointDriverPhone = event.appointDriverPhone;
        if (!TextUtils.isEmpty(appointDriverPhone))
            tvAppointDriver.setText(StringUtils.formatPhoneForSecret(appointDriverPhone));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_driver_sel);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAppointDriver.setCompoundDrawables(drawable, null, null, null);
        tvAppointDriver.setCompoundDrawablePadding(12);
    }

    /**
     * Handles the create-order response. Every outcome removes the progress dialog shown by
     * confirmCallCar.
     */
    private class CreateOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            getBaseActivity().removeProgressDialog();
            try {
                walkOrder = ParseHelper.parseWalkOrder(data.getJSONObject("order"));
                walkOrder.setLoadDistance(0.0);
                walkOrder.setTimeCost(0.0);

            } catch (JSONException e) {
                walkOrder = null;
                ToastUtils.error("CreateOrderCallBack JSONException" + e.getMessage());
            }
            // 叫车成功进行判空 不为空则表示发单完成 发布轮询代理服务 上传位置信息
            if (walkOrder != null && walkOrder.getId() != null && walkOrder.getId() != 0) {
                LogHelper.info(TAG, "addWalkOrder" + walkOrder.toString());
                getDBHelper().addWalkOrder(walkOrder);
                openPollingAndLocation(walkOrder.getId());
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", walkOrder.getId());
                bundle.putString("parentModeAlias", getAlias());
                Message message = new Message();
                message.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_TAXI_ORDER;
                message.setData(bundle);
                homeMap.sendMessage(message);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            getBaseActivity().removeProgressDialog();
            LogHelper.info(TAG, "onError code : " + code + "\n msg :" + msg);
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            getBaseActivity().removeProgressDialog();
            LogHelper.info(TAG, "onFailure  :" + throwable.getMessage());
            ToastUtils.error(throwable.getMessage());
        }
    }

    /**
     * Sends a TaxiOrderEvent carrying 0 and the order id.
     */
    private void openPollingAndLocation(long orderId) {
        //发送订单启动状态
        EventUtil.sendEvent(new TaxiOrderEvent(0,orderId));
    }

    /**
     * Clears the chosen phone and restores the default label and icon, so the next order has no
     * appointed driver unless one is picked again.
     */
    private void resetAppointDriver() {
        appointDriverPhone = null;
        tvAppointDriver.setText("指定司机");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_driver_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAppointDriver.setCompoundDrawables(drawable, null, null, null);
        tvAppointDriver.setCompoundDrawablePadding(12);
    }

    @OnClick({R.id.ll_departure_time, R.id.ll_taxi_time_appoint})
    public void llDepartureTimeOnClick(View view) {
        LogHelper.eSuper("ddd","============"+departureTimeAnimation.isViewShow());

        if (departureTimeAnimation.isViewShow()) {
            Calendar selectTime = IHomeMap.commonOrderParams.getOrderTime();
            if(selectTime == null){
                selectTime = Calendar.getInstance();
            }
            OrderTimePickerDialog pickerDialog = OrderTimePickerDialog
                    .newInstance(selectTime, new OrderTimePickerDialog.OnOrderTimePickListener() {
                        @Override
                        public void onOrderTimePick(Calendar calendar) {
                            IHomeMap.commonOrderParams.setOrderTime(calendar);
                            tvDepartTime.setText(IHomeMap.commonOrderParams.getTimeString());
                            if(IHomeMap.commonOrderParams.getStartPoint() !=null && IHomeMap.commonOrderParams.getDestPoint()!=null){
                                queryTaxiConfig();
                            }

                        }
                    });
            pickerDialog.show(this.getBaseActivity().getSupportFragmentManager(),OrderTimePickerDialog.class.getSimpleName());
        }
    }

    private void resetOrderType() {
        // The selector is moved only when the shared type is a valid index and differs from the
        // one shown. A type at or past the list size is ignored.
        if (IHomeMap.commonOrderParams.getOrderType() < orderTypeList.size() && currentSelectType != IHomeMap.commonOrderParams.getOrderType()) {
            currentSelectType = IHomeMap.commonOrderParams.getOrderType();
            orderTypeSelectorView.setPosition(currentSelectType);
        }
    }

    class ConfigCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            rlProgress.setVisibility(View.GONE);
            try {
                if (data.has("config")) {
                    JSONObject configObj = data.getJSONObject("config");
                    if (configObj.has("maxDispatchFee")) {
                        max_dispatch_fee = configObj.getInt("maxDispatchFee");
                    }
                    if (configObj.has("minDispatchFee")) {
                        start_dispatch_fee = configObj.getInt("minDispatchFee");
                    }
                    // 保存出租车最大距离
                    if (configObj.has("maxDistance")) {
                        // The taxi maximum distance is saved to preferences for use outside this
                        // mode.
                        float maxDistance = (float) configObj.getDouble("maxDistance");
                        getPreferenceHelper().setTaxiMaxDistance(maxDistance);
                    }
                    if (configObj.has("active")) {
                        active = configObj.getInt("active");
                        switchTaxiParamsLayout(true, active);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setTaxiConfigLoadError();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            setTaxiConfigLoadError();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            setTaxiConfigLoadError();
        }
    }
}
