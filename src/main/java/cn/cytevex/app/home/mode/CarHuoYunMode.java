/*
 * Drives a booking panel on the home map: the user sets start and destination points, picks a
 * vehicle type from a tab strip, adjusts a tip, sees an estimated price and places an order. Trip
 * points live in the shared IHomeMap.commonOrderParams, and onEnter and the update callbacks use
 * them to switch between the address view and the calculate view and to request a price. Results
 * arrive through setCalculatePrice or showCalculateError and are kept in orderParams, which
 * callCar copies into IHomeMap.createOrderParams for the call car presenter. Presenters are
 * attached in onEnter and detached in onExit, and price requests go out only while the mode is
 * active.
 */
package cn.cytevex.app.home.mode;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.event.EventQueryDriverArrivalTime;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.handling.CarMapHandling;
import cn.cytevex.app.home.presenter.CalculatePricePresenterImpl;
import cn.cytevex.app.home.presenter.CallCarPresenterImpl;
import cn.cytevex.app.home.presenter.ICalculatePricePresenter;
import cn.cytevex.app.home.presenter.ICallCarPresenter;
import cn.cytevex.app.home.view.ICalculatePriceView;
import cn.cytevex.app.home.view.ICallCarView;
import cn.cytevex.app.models.CalTotalCost;
import cn.cytevex.app.models.OrderParams;
import cn.cytevex.app.widget.CarTypeButtonView;
import cn.cytevex.app.widget.ModeContentActionBar;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Implements both view interfaces so the price presenter and the call car presenter can report
 * back into this same object.
 */
public class CarHuoYunMode extends BusinessMode implements ICalculatePriceView, ICallCarView {
    /**
     * Upper bound for otherFee. The plus button is disabled only when the tip equals this value
     * exactly.
     */
    private static final int MAX_ORDER_TIP_VALUE = 30;
    /**
     * Step added or removed on each tip button press. The compound assignment narrows the result
     * back to the int otherFee, so each press moves the tip by exactly 5.
     */
    private static final double ORDER_TIP_LEVEL_VALUE = 5.0;


    @Bind(R.id.magic_indicator_car)
    MagicIndicator magicIndicatorCar;
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;

    //开始计算费用
    @Bind(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_calculate_price)
    TextView tvCalculatePrice;
    @Bind(R.id.tv_discount_info)
    TextView tvDiscountInfo;
    @Bind(R.id.rl_progress)
    RelativeLayout rlProgress;
    @Bind(R.id.ll_calculatePrice)
    LinearLayout llCalculatePrice;

    @Bind(R.id.tv_estimated_distance)
    TextView tvEstimatedDistance;

    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_tip_minus)
    Button btnTipMinus;

    @Bind(R.id.btn_tip_plus)
    Button btnTipPlus;
    @Bind(R.id.btn_call_car)
    Button btnCallCar;

    @Bind(R.id.ll_calculate_part)
    LinearLayout llCalculatePart;
    @Bind(R.id.ll_main_address)
    LinearLayout llMainAddress;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llBottom;

    @Bind(R.id.ll_business)
    LinearLayout llBusiness;

    @Bind(R.id.cd_no_business)
    CardView cdNoBusiness;

    @Bind(R.id.ib_cancel_address)
    ImageButton ibCancelAddress;


    //需要准备的订单参数
    OrderParams orderParams;

    //其它一些费用
    private int otherFee = 0;

    /**
     * Created in initModeView and attached to this view only between onEnter and onExit.
     */
    private ICalculatePricePresenter carMapPresenter;
    private ICallCarPresenter callCarPresenter;


    /**
     * The current tab choice, or null when the menu has no vehicle types. Price results for any
     * other business id are ignored.
     */
    private CarType selectedCarType;
    /**
     * Loaded from the database for the current menu in initCarType. The action bar's right item
     * also hands it to the detail dialog.
     */
    private List<CarType> mCarTypeList;

    /**
     * initCarType replaces this instance before attaching it to the indicator. The tab click
     * handlers read the field when clicked, so they use whichever instance is current.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    /**
     * Clears the destination through the home map, then removes the markers, restores the map
     * padding and moves the camera back to the start point. onKeyBackOnClick runs the same
     * sequence when a destination is set.
     */
    @OnClick(R.id.ib_cancel_address)
    public void cancelAddress(View v) {
        homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
        removeStartAndEndMaker();
        resetMapViewPadding();
        animateCameraToStart();
    }

    /**
     * 防止点击上面部分操作时，导致地图上也被触发
     */
    @OnTouch(R.id.cd_business)
    public boolean onTounch(View view) {
        // Returning true for every event, including the down event, consumes the whole gesture on
        // the card.
        return true;
    }


    @OnClick(R.id.ib_location)
    public void myLocation(View v) {
        animateCameraToLocation();

    }

    @OnClick(R.id.rl_address_start)
    public void startAddressOnClick(View v) {
        chooseStartAddress();
    }

    @OnClick(R.id.rl_address_end)
    public void endAddressOnClick(View v) {
        // The destination cannot be chosen before a start point exists. The toast asks the user to
        // enter the start first.
        if (IHomeMap.commonOrderParams.getStartPoint() == null) {
            ToastUtils.info(getContext().getString(R.string.text_network_is_weak_please_input_start));
            return;
        }
        chooseEndAddress();
    }

    //减少其它费用
    @OnClick(R.id.btn_tip_minus)
    public void btnOrderTipMinus(View view) {
        // Example: from 10, a press gives 5. Reaching 0 disables minus, and any value below 30
        // re-enables plus. The price is then recalculated with the new tip.
        otherFee -= ORDER_TIP_LEVEL_VALUE;
        tvTips.setText(getContext().getString(R.string.text_tip) + otherFee + getContext().getString(R.string.text_yuan));
        if (otherFee == 0) {
            btnTipMinus.setEnabled(false);
        }
        if (otherFee < MAX_ORDER_TIP_VALUE) {
            btnTipPlus.setEnabled(true);
        }
        calculateCallCarPrice();
    }

    //增加其它费用
    @OnClick(R.id.btn_tip_plus)
    public void setBtnOrderTipPlus(View view) {
        // Example: from 25, a press gives 30, which disables plus. Minus is enabled for any
        // positive tip. The exact match with 30 works because the tip moves from 0 in steps of 5.
        otherFee += ORDER_TIP_LEVEL_VALUE;
        tvTips.setText(getContext().getString(R.string.text_tip) + otherFee + getContext().getString(R.string.text_yuan));
        if (otherFee == MAX_ORDER_TIP_VALUE) {
            btnTipPlus.setEnabled(false);
        }
        if (otherFee > 0) {
            btnTipMinus.setEnabled(true);
        }
        calculateCallCarPrice();
    }

    /**
     * This assumes a selected car type and both trip points, because all three are dereferenced.
     * The button is only shown with the calculate part and only enabled after a price result. It
     * builds the order map into IHomeMap.createOrderParams and sends it as a batch order.
     */
    @OnClick(R.id.btn_call_car)
    public void callCar() {
        User user = getDBHelper().getUser();
        // A null user means no one is logged in, so the login reminder is shown instead of placing
        // an order.
        if (user != null) {
            // Without a network connection the order is not built and the markers stay on the map.
            if (!AndyUtils.isNetworkAvailable(getContext())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
                return;
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("ownerPhone", user.getPhone());
            map.put("bussId", selectedCarType.getBussId());
            map.put("type", 2);
            map.put("city", getPreferenceHelper().getChooseCityName());
            map.put("district", getPreferenceHelper().getChooseDistrict());
            // The address is the point name alone, or the name and address joined by @@. For
            // example, name Station with address North Road gives Station@@North Road. The
            // destination below follows the same rule.
            if (TextUtils.isEmpty(IHomeMap.commonOrderParams.getStartPoint().getTripPointAddress())) {
                map.put("startAddress", IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            } else {
                map.put("startAddress", IHomeMap.commonOrderParams.getStartPoint().getTripPointName() +
                        "@@" + IHomeMap.commonOrderParams.getStartPoint().getTripPointAddress());
            }
            map.put("startLatitude", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat());
            map.put("startLongtitude", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon());

            if (TextUtils.isEmpty(IHomeMap.commonOrderParams.getDestPoint().getTripPointAddress())) {
                map.put("destAddress", IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
            } else {
                map.put("destAddress", IHomeMap.commonOrderParams.getDestPoint().getTripPointName() +
                        "@@" + IHomeMap.commonOrderParams.getDestPoint().getTripPointAddress());
            }
            map.put("destLatitude", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat());
            map.put("destLongtitude", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLon());

            map.put("recvPhone", "");
            map.put("recvName", "");

            // The cost fields come from the last price result stored by showCalculatePriceResult.
            // otherFee is the current tip, which is also sent with each price request.
            map.put("distanceCost", orderParams.distanceCost);
            map.put("timeCost", orderParams.timeCost);
            map.put("loadDistance", orderParams.tripDistance);
            map.put("startCost", orderParams.startCost);
            map.put("otherFee", otherFee);
            map.put("loadFee", 0);
            map.put("totalCost", orderParams.tripTotalCost);
            map.put("message", "");
            map.put("batchOrders", null);
            // The customer's current device location, separate from the start point coordinates.
            map.put("cusLat", UserLocation.getInstance().getLatitude());
            map.put("cusLng", UserLocation.getInstance().getLongitude());

            map.put("payable", orderParams.payable);
            map.put("discount", orderParams.discount);
            map.put("deviceKey", AndyUtils.getDeviceToken(CytevexApplication.getInstance()));

            map.put("personNum", orderParams.personNum);

            //0表示立即打车，否则是预约时间
            map.put("orderMode", 0);
            map.put("appointedTime", null);
            // Markers are removed before the request is sent, so they are already gone if the
            // order then fails.
            removeStartAndEndMaker();
            // Clearing first keeps keys from an earlier order out of the shared map. The presenter
            // receives this shared map, not the local one.
            IHomeMap.createOrderParams.clear();
            IHomeMap.createOrderParams.putAll(map);
            // The dialog is closed again in showCallCarSuccess or showCallCarFailed.
            getBaseActivity().showProgressDialog(getContext().getString(R.string.text_loading));
            callCarPresenter.callCar(IHomeMap.createOrderParams);
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    public CarHuoYunMode(IHomeMap subject) {
        super(subject);
        mapHandling = new CarMapHandling(this);
    }

    @Override
    protected void initModeView() {
        // Inflation must come before ButterKnife.bind, because the binder requires every bound id
        // to be present in this view.
        inflate(getContext(), R.layout.view_huo_yun, this);
        ButterKnife.bind(this, this);
        ViewGuard.guard(btnCallCar);
        avLoading.show();
        // A fresh OrderParams with personNum 1 is what callCar reads until a price result fills in
        // the cost fields.
        orderParams = new OrderParams();
        orderParams.personNum = 1;
        carMapPresenter = new CalculatePricePresenterImpl();
        callCarPresenter = new CallCarPresenterImpl();

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_HOME, Integer.valueOf(1));
            }

            @Override
            public void onRightItemOnClick() {
                // The dialog receives the menu alias and the list loaded by initCarType. The right
                // item is hidden when that list is empty.
                CarTypeDetailDialog dialog = CarTypeDetailDialog.newInstance(mainMenu.getAlias(), mCarTypeList);
                dialog.show(getBaseActivity().getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
            }
        });
        // The mode starts in the address view. The calculate view appears only once both points
        // are set.
        hideCalculatePart();
    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);
        // initCarType reads mainMenu and runs after the base call.
        initCarType();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Paired with viewDetach in onExit.
        carMapPresenter.viewAttach(this);
        callCarPresenter.viewAttach(this);
        // With no start point, only the address view is shown. With a start but no destination,
        // the camera also moves to the start. With both points, the markers, the calculate view
        // and a fresh price request follow.
        if (IHomeMap.commonOrderParams.getStartPoint() == null) {
            hideCalculatePart();
        } else if (IHomeMap.commonOrderParams.getDestPoint() == null) {
            hideCalculatePart();
            animateCameraToStart();
        } else {
            setMakerOfStartAndEnd();
            showCalculatePart();
            calculateCallCarPrice();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        carMapPresenter.viewDetach();
        callCarPresenter.viewDetach();
        // Markers, padding and the map fragment's nearby list are all cleared on leaving the mode.
        removeStartAndEndMaker();
        resetMapViewPadding();
        getMapFragment().clearWalkerNearBy();
    }

    @Override
    public void onKeyBackOnClick() {
        // The first back press clears a set destination and returns to the address step. Only with
        // no destination does back fall through to the base behaviour.
        if (IHomeMap.commonOrderParams.getDestPoint() != null) {
            homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
            removeStartAndEndMaker();
            resetMapViewPadding();
            animateCameraToStart();
        } else {
            super.onKeyBackOnClick();
        }
    }

    @Override
    public void updateLoginState(boolean isLogin) {
        //如果上车点和目的地都有设置，计算费用
        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getDestPoint() != null) {
            // A login change triggers a recalculation only when both points exist, since the
            // request sends both.
            calculateCallCarPrice();
        }
    }

    @Override
    public void updateStartPoint() {
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            if (IHomeMap.commonOrderParams.getDestPoint() != null) {
                showCalculatePart();
                calculateCallCarPrice();
            }
        }
        // Markers are redrawn whenever the mode is active, even when the start point is null.
        if (isActive) {
            setMakerOfStartAndEnd();
        }
        if (isActive && IHomeMap.commonOrderParams.getStartPoint() != null) {
            // The event carries an empty business id when no vehicle type is selected.
            String bussId = selectedCarType != null ? String.valueOf(selectedCarType.getBussId()) : "";
            EventUtil.sendNormalEvent(new EventQueryDriverArrivalTime(getAlias(), bussId, IHomeMap.commonOrderParams.getStartPoint()));
        }

    }

    @Override
    public void updateDestPoint() {
        if (IHomeMap.commonOrderParams.getDestPoint() != null) {
            tvAddressEnd.setText(IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
            if (IHomeMap.commonOrderParams.getStartPoint() != null) {
                showCalculatePart();
                calculateCallCarPrice();
            }
        } else {
            // A cleared destination empties the label and returns to the address view without a
            // price request.
            tvAddressEnd.setText("");
            hideCalculatePart();
        }
        if (isActive) {
            setMakerOfStartAndEnd();
        }
    }

    @Override
    public boolean processMessage(Message msg) {
        // No messages are handled here, so each one is reported as not handled.
        return false;
    }


    @Override
    public void setCalculatePrice(long subBusinessId, CalTotalCost calTotalCost) {
        // Results are matched against the selected type's business id, so a late answer for a type
        // the user has since left is dropped. For example, switching from type 3 to type 5 before
        // type 3's price returns means that result is ignored.
        if (selectedCarType.getBussId() == subBusinessId) {
            showCalculatePriceResult(calTotalCost);

            //按顶部和底部的高度调整起终点标记的显示范围
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
        }
    }

    @Override
    public void showCalculateError(long subBusinessId, String error) {
        if (selectedCarType.getBussId() == subBusinessId) {
            showErrorMsg();
            // The markers are adjusted on error as well, with the measured heights of the action
            // bar and the bottom panel as the top and bottom space.
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
        }
    }

    public void setSelectedCarType(CarType selectedCarType) {
        this.selectedCarType = selectedCarType;
        if (selectedCarType != null) {
            // A null type leaves the button text unchanged.
            btnCallCar.setText(getContext().getString(R.string.text_call_car));
        }
    }

    public CarType getSelectedCarType() {
        return selectedCarType;
    }

    private void initCarType() {
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        // A null or empty list hides the business panel and the action bar's right item, and shows
        // the no-business card instead.
        boolean hasBussiness = mCarTypeList != null && mCarTypeList.size() > 0;

        llBusiness.setVisibility(hasBussiness ? View.VISIBLE : View.GONE);
        cdNoBusiness.setVisibility(hasBussiness ? View.GONE : View.VISIBLE);
        modeActionBar.setRightItemDisplay(hasBussiness);

        if (mCarTypeList != null && mCarTypeList.size() > 0) {
            //设置显示控件
            magicIndicatorCar.setBackgroundColor(Color.WHITE);
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            // Adjust mode makes the titles share the strip width instead of scrolling.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mCarTypeList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                    // Each tab shows the type's icon and name. Its selected state is driven by the
                    // title change listener below.
                    final CarTypeButtonView buttonView = new CarTypeButtonView(context,
                            mCarTypeList.get(index).getIcon(),
                            null,
                            mCarTypeList.get(index).getName());
                    commonPagerTitleView.setContentView(buttonView);

                    // 标题选中状态切换
                    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                        @Override
                        public void onSelected(int index, int totalCount) {
                            buttonView.setSelected(true);
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            buttonView.setSelected(false);
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        }

                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                        }
                    });

                    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The helper is told first so the strip moves its selection. The price
                            // is recalculated only when the tapped type differs from the current
                            // one, by equals, so tapping the selected tab does nothing more.
                            mFragmentContainerHelper.handlePageSelected(index);
                            if (!mCarTypeList.get(index).equals(getSelectedCarType())) {
                                setSelectedCarType(mCarTypeList.get(index));
                                calculateCallCarPrice();
                            }
                        }
                    });
                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null means no indicator is drawn. Selection shows only through the
                    // button's selected state.
                    return null;
                }
            });
            magicIndicatorCar.setNavigator(commonNavigator);
            mFragmentContainerHelper = new FragmentContainerHelper();
            mFragmentContainerHelper.attachMagicIndicator(magicIndicatorCar);
            // The first type becomes the default selection. Nothing here requests a price.
            setSelectedCarType(mCarTypeList.get(0));
        } else {
            setSelectedCarType(null);
        }
    }

    /**
     * The calculate view hides the address block and shows the price area, the call button and the
     * cancel button. hideCalculatePart does the reverse.
     */
    public void showCalculatePart() {
        llMainAddress.setVisibility(View.GONE);
        llCalculatePart.setVisibility(View.VISIBLE);
        btnCallCar.setVisibility(View.VISIBLE);
        ibCancelAddress.setVisibility(View.VISIBLE);
    }

    public void hideCalculatePart() {
        llMainAddress.setVisibility(View.VISIBLE);
        llCalculatePart.setVisibility(View.GONE);
        btnCallCar.setVisibility(View.GONE);
        ibCancelAddress.setVisibility(View.GONE);
    }

    //显示计算进度
    public void showCalculateProgress() {
        llCalculatePrice.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        // The call button stays disabled while a price is pending, so an order cannot be sent
        // until a new result arrives.
        btnCallCar.setEnabled(false);
    }

    //计算出错了
    public void showErrorMsg() {
        llCalculatePrice.setVisibility(View.GONE);
        rlProgress.setVisibility(View.GONE);
        tvMsg.setVisibility(View.VISIBLE);
        // An error also leaves the call button disabled, so callCar is unreachable without a
        // successful result.
        btnCallCar.setEnabled(false);
    }

    //显示计算的结果
    public void showCalculatePriceResult(CalTotalCost calTotalCost) {
        // A result that arrives after the destination was cleared is dropped and leaves the view
        // unchanged.
        if (IHomeMap.commonOrderParams.getDestPoint() != null) {
            orderParams.startCost = calTotalCost.getStartCost();
            orderParams.timeCost = calTotalCost.getTimeCost();
            orderParams.tripDistance = calTotalCost.getLoadDistance();
            orderParams.distanceCost = calTotalCost.getDistanceCost();
            orderParams.tripTotalCost = calTotalCost.getTotalCost();
            orderParams.payable = calTotalCost.getPayable();
            orderParams.discount = calTotalCost.getDiscount();

            // Builds the label, amount and unit in sizes 12, 25 and 12, so the payable amount
            // stands out.
            SpannableStringBuilder spannableStringBuilder = StringUtils.getSpStringBuilder(null,
                    getContext().getString(R.string.text_approximate), 12);

            spannableStringBuilder = StringUtils.getSpStringBuilder(spannableStringBuilder,
                    String.valueOf(calTotalCost.getPayable()), 25);

            spannableStringBuilder = StringUtils.getSpStringBuilder(spannableStringBuilder,
                    getContext().getString(R.string.text_yuan), 12);

            tvCalculatePrice.setText(spannableStringBuilder);

            SpannableStringBuilder ssb = StringUtils.getSpStringBuilder(null, getContext().getString(R.string.text_estimated_mileage),
                    getContext().getResources().getColor(R.color.black_54), 14);

            ssb = StringUtils.getSpStringBuilder(ssb, String.valueOf(calTotalCost.getLoadDistance()),
                    getContext().getResources().getColor(R.color.orange), 14);
            ssb = StringUtils.getSpStringBuilder(ssb, getContext().getString(R.string.text_walk_distance_end),
                    getContext().getResources().getColor(R.color.black_54), 14);

            tvEstimatedDistance.setText(ssb);

            // The discount line shows only for a positive discount.
            if (calTotalCost.getDiscount() > 0) {
                tvDiscountInfo.setText(getContext().getString(R.string.text_discount_info_1) + calTotalCost.getDiscount() + getContext().getString(R.string.text_yuan));
                tvDiscountInfo.setVisibility(View.VISIBLE);
            } else {
                tvDiscountInfo.setVisibility(View.GONE);
            }

            tvMsg.setVisibility(View.GONE);
            rlProgress.setVisibility(View.GONE);
            llCalculatePrice.setVisibility(View.VISIBLE);
            // This is the point where ordering becomes possible.
            btnCallCar.setEnabled(true);
        }
    }

    @Override
    public void showCallCarSuccess(long orderId) {
        // The new order id and this mode's alias travel in the message bundle with the order
        // transition command.
        getBaseActivity().removeProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parentModeAlias", getAlias());
        Message message = new Message();
        message.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_ORDER;
        message.setData(bundle);
        homeMap.sendMessage(message);
    }

    @Override
    public void showCallCarFailed(int code, String msg, JSONObject data) {
        getBaseActivity().removeProgressDialog();
        // An empty failure message closes the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.error(msg);
        }
    }

    public void calculateCallCarPrice() {
        // Does nothing while inactive. When active, the progress state is shown first. If no type
        // is selected, no request follows, so the progress view stays up and the call button stays
        // disabled.
        if (isActive) {
            showCalculateProgress();
            CarType carType = getSelectedCarType();
            if (carType != null) {
                // Start and destination go in that order into one points string built by
                // ServerApi.
                List<UserTripPoint> points = new ArrayList<>();
                points.add(IHomeMap.commonOrderParams.getStartPoint());
                points.add(IHomeMap.commonOrderParams.getDestPoint());

                String strPoints = ServerApi.getPointsString(points);
                // otherFee is passed along so that each tip change produces a new quote for the
                // current tip.
                carMapPresenter.calculatePrice(
                        getSelectedCarType().getBussId(), null, otherFee,
                        strPoints, 0);
            }
        }
    }
}
