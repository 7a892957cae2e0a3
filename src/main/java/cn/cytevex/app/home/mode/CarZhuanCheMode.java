/*
 * Drives the home map's bottom panel for one business menu. It builds tabs for car, airport, train
 * and charter from the shared IHomeMap.commonOrderParams, keeps the address rows, departure time
 * row and price card in step with the current tab, and places orders. Changes flow through
 * showTab, refreshCalculatePart and calculateCallCarPrice: the panel opens once a car type and
 * both trip points exist, and the price comes from the car presenter on the car tab or the
 * airplane presenter otherwise. Presenter answers come back through the implemented view
 * interfaces and are dropped when they no longer match the tab or car type. Presenters are
 * attached in onEnter and detached in onExit.
 */
package cn.cytevex.app.home.mode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import cn.cytevex.app.biz.charter.CharterInquiryActivity;
import cn.cytevex.app.biz.wyc.WycInputContactActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.EventCommonAddressChoose;
import cn.cytevex.app.commlib.models.SimpleOrder;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.Const;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.CommonOrderParams;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.handling.CarMapHandling;
import cn.cytevex.app.home.presenter.AirplaneCallCarPresenterImpl;
import cn.cytevex.app.home.presenter.CalculateAirplanePricePresenterImpl;
import cn.cytevex.app.home.presenter.CalculatePricePresenterImpl;
import cn.cytevex.app.home.presenter.CallCarPresenterImpl;
import cn.cytevex.app.home.presenter.QueryWalkingOrderPresenterImpl;
import cn.cytevex.app.home.view.IAirplaneCallCarView;
import cn.cytevex.app.home.view.ICalculateAirplanePriceView;
import cn.cytevex.app.home.view.ICalculatePriceView;
import cn.cytevex.app.home.view.ICallCarView;
import cn.cytevex.app.home.view.IQueryWalkingOrderView;
import cn.cytevex.app.models.AirplaneCostPrice;
import cn.cytevex.app.models.CalTotalCost;
import cn.cytevex.app.widget.AirplaneStartEndAddressView;
import cn.cytevex.app.widget.HighTrainStartEndAddressView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.OrderTypeSelectorView;
import cn.cytevex.menusetting.model.PickFlightInfo;
import cn.cytevex.ui.widget.textview.MaterialFloatTipView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONObject;

/**
 * Home-map mode for the car-hailing menu ("zuanche"/"shanwu"). Its tabs are the car itself and, when
 * the city has them, airport and train pick-up/drop-off and charter. Car orders are priced and
 * created like the fast car; airport and train orders go through the airplane presenters.
 */
public class CarZhuanCheMode extends BusinessMode implements ICalculatePriceView, ICallCarView,
        ICalculateAirplanePriceView, IAirplaneCallCarView, IQueryWalkingOrderView {
    /**
     * Tab kinds stored in tabs and currentTab; positions in the indicator come from tabs.indexOf,
     * not from these values.
     */
    static final int TAB_CAR = 0, TAB_AIRPLANE = 1, TAB_HIGHTRAIN = 2, TAB_CHARTER = 3;
    /**
     * Tip step and ceiling in yuan: the picker offers 0 to 30 in steps of 5, which is seven
     * choices, and the choice at index i sets otherFee to i * 5.
     */
    private static final int ORDER_TIP_LEVEL_VALUE = 5;
    private static final int MAX_ORDER_TIP_VALUE = 30;
    /** Price chosen for airport/train orders: 1 fixed, 2 real time (the AirplaneCostPrice types). */
    private static final int PRICE_FIXED = 1, PRICE_ACTUAL = 2;

    @Bind(R.id.magic_indicator_car)
    MagicIndicator magicIndicatorCar;
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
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
    @Bind(R.id.tv_dairen_call_zhuan_car)
    TextView tvDairenCalZhuancar;
    @Bind(R.id.tv_tips_fee)
    TextView tvTipsFee;
    @Bind(R.id.btn_call_car)
    Button btnCallCar;
    @Bind(R.id.ll_calculate_part)
    LinearLayout llCalculatePart;
    @Bind(R.id.ll_main_address)
    LinearLayout llMainAddress;
    @Bind(R.id.view_order_type)
    OrderTypeSelectorView orderTypeSelectorView;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llAllBottom;
    @Bind(R.id.float_tip_view)
    MaterialFloatTipView floatTipView;
    @Bind(R.id.ll_departure_time)
    LinearLayout llDepartureTime;
    @Bind(R.id.tv_depart_time)
    TextView tvDepartTime;
    @Bind(R.id.ll_business)
    LinearLayout llBusiness;
    @Bind(R.id.cd_no_business)
    CardView cdNoBusiness;
    @Bind(R.id.view_airplane_address)
    AirplaneStartEndAddressView mAirplaneAddressView;
    @Bind(R.id.ll_airplane_tab)
    LinearLayout mAirplaneBtnLayout;
    @Bind(R.id.btn_airplane_pick)
    Button mAirplanePickBtn;
    @Bind(R.id.btn_airplane_send)
    Button mAirplaneSendBtn;
    @Bind(R.id.view_hightrain_address)
    HighTrainStartEndAddressView mHighTrainAddressView;
    @Bind(R.id.ll_hightrain_tab)
    LinearLayout mHighTrainBtnLayout;
    @Bind(R.id.btn_hightrain_pick)
    Button mHighTrainPickBtn;
    @Bind(R.id.btn_hightrain_send)
    Button mHighTrainSendBtn;
    @Bind(R.id.ll_airplane_calculate)
    LinearLayout mAriplaneCalculateLayout;
    @Bind(R.id.ll_airplane_fixed)
    LinearLayout mAirplaneFixedLayout;
    @Bind(R.id.tv_airplane_fixed_title)
    TextView mFixedTitle;
    @Bind(R.id.tv_airplane_fixed_price)
    TextView mFixedPrice;
    @Bind(R.id.tv_airplane_fixed_unit)
    TextView mFixedPriceUnit;
    @Bind(R.id.ll_airplane_actual)
    LinearLayout mAirplaneActualLayout;
    @Bind(R.id.tv_airplane_actual_title)
    TextView mActualTitle;
    @Bind(R.id.tv_airplane_actual_abouttips)
    TextView mActualAboutTV;
    @Bind(R.id.tv_airplane_actual_price)
    TextView mActualPrice;
    @Bind(R.id.tv_airplane_actual_unit)
    TextView mActualUnit;
    @Bind(R.id.tv_airplane_discount)
    TextView mAirplaneDiscountTV;
    @Bind(R.id.walking_tips_ll)
    LinearLayout mWalkingTips;
    @Bind(R.id.tv_walking_tips)
    TextView tvWalkingTips;
    @Bind(R.id.iv_walking_tips_right)
    ImageView ivWalkingTipsRight;
    @Bind(R.id.iv_airplane_notice)
    ImageView ivAirplaneNotice;

    /**
     * Shows or hides the departure time row; displayOrderTimePart decides which.
     */
    ViewAnimationTask departureTimeAnimation;
    private CalculatePricePresenterImpl calculatePricePresenter;
    private CallCarPresenterImpl callCarPresenter;
    private CalculateAirplanePricePresenterImpl airplanePricePresenter;
    private AirplaneCallCarPresenterImpl airplaneCallCarPresenter;
    private QueryWalkingOrderPresenterImpl walkingOrderPresenter;
    private OptionsPickerView tipsPicker;
    // Set in initModeView, which runs from the constructor before field initializers.
    private List<String> tipsList;
    /** Tab kinds shown in magicIndicatorCar, in order. */
    private List<Integer> tabs;
    /**
     * Titles kept index for index with tabs; getCount and getTitleView read them by that shared
     * index.
     */
    private List<String> tabTitles;
    /**
     * Moves the indicator's highlight; showTab passes it the tab's position in tabs.
     */
    private FragmentContainerHelper tabHelper;
    /**
     * Tab whose addresses and price are on screen; it never holds TAB_CHARTER, because showTab
     * returns before storing that value.
     */
    private int currentTab = TAB_CAR;
    /**
     * Car types of this menu from the local database; null or empty hides the business part.
     */
    private List<CarType> mCarTypeList;
    /**
     * Set to the first car type in performInitMode. Its business id keys pricing and ordering, and
     * price answers for any other id are ignored.
     */
    private CarType selectedCarType;
    /**
     * Last car-tab price. Its cost fields are copied into the car order, and no car order is sent
     * while it is null.
     */
    private CalTotalCost calTotalCost;
    /**
     * Tip in yuan, always a multiple of ORDER_TIP_LEVEL_VALUE; it is sent both to pricing and with
     * the car order.
     */
    private int otherFee = 0;
    /**
     * Which of the two airport or train prices is chosen; sent as priceType and used to pick
     * totalCost.
     */
    private int airplanePriceType = PRICE_FIXED;
    /**
     * Result of the last in-progress order query; walkingOrders opens its first entry.
     */
    private List<SimpleOrder> walkingOrders;

    public CarZhuanCheMode(IHomeMap homeMap) {
        super(homeMap);
        mapHandling = new CarMapHandling(this);
    }

    @Override
    protected void initModeView() {
        // Inflation must come before ButterKnife.bind, which fills the @Bind fields and wires the
        // @OnClick methods that every later step uses.
        inflate(getContext(), R.layout.view_zhuan_che, this);
        ButterKnife.bind(this, this);
        departureTimeAnimation = new ViewAnimationTask(llDepartureTime);
        avLoading.show();

        // The presenters are created once here but attached to this view only in onEnter.
        calculatePricePresenter = new CalculatePricePresenterImpl();
        callCarPresenter = new CallCarPresenterImpl();
        airplanePricePresenter = new CalculateAirplanePricePresenterImpl();
        airplaneCallCarPresenter = new AirplaneCallCarPresenterImpl();
        walkingOrderPresenter = new QueryWalkingOrderPresenterImpl();

        tabs = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Tips run 0, 5 ... 30 like the fast car's.
        tipsList = new ArrayList<>();
        for (int fee = 0; fee <= MAX_ORDER_TIP_VALUE; fee += ORDER_TIP_LEVEL_VALUE) {
            tipsList.add(fee + getContext().getString(R.string.text_yuan));
        }
        tipsPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker index maps back to yuan: index 2 is 2 * 5 = 10 yuan, labelled with
                // tipsList.get(2), and the car price is then recomputed with it.
                otherFee = options1 * ORDER_TIP_LEVEL_VALUE;
                tvTipsFee.setText(getContext().getString(R.string.text_tip) + tipsList.get(options1));
                calculateCallCarPrice();
            }
        }).build();
        tipsPicker.setPicker(tipsList);

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                // Back on the action bar asks the home map, through
                // CMD_PERFORM_TRANSITIONS_TO_HOME, to leave this mode.
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_HOME, Integer.valueOf(1));
            }

            @Override
            public void onRightItemOnClick() {
                showCarTypeDetail();
            }
        });

        orderTypeSelectorView.init(Arrays.asList(getContext().getResources().getStringArray(R.array.call_car_order_options)),
                new OrderTypeSelectorView.OrderTypeSelectorListener() {
                    @Override
                    public void OrderTypeOnSelected(int position) {
                        // The selector position is stored directly as the shared order type, so
                        // selector positions must line up with the ORDER_TYPE_ constants that
                        // showTab and displayOrderTimePart compare against.
                        IHomeMap.commonOrderParams.setOrderType(position);
                        // The time row and price follow the new type, so a switch to an appointed
                        // order shows the time and prices the trip at that time.
                        displayOrderTimePart();
                        homeMap.sendMessage(position == 0 ? 86 : 87);
                        calculateCallCarPrice();
                    }
                });

        // Airport and train address rows ask BaseMode's address chooser through the event.
        mAirplaneAddressView.setOnAddressClickListener(new AirplaneStartEndAddressView.OnAddressClickListener() {
            @Override
            public void startAddressClick() {
                // The third argument is true for the start row and false for the end row; the
                // fourth is true in these airport rows and false in the train rows below.
                EventUtil.sendEvent(new EventCommonAddressChoose(mAirplaneAddressView.isPick(),
                        IHomeMap.commonOrderParams.getPickMode(), true, true));
            }

            @Override
            public void endAddressClick() {
                EventUtil.sendEvent(new EventCommonAddressChoose(mAirplaneAddressView.isPick(),
                        IHomeMap.commonOrderParams.getPickMode(), false, true));
            }

            @Override
            public void customStartAddressClick() {
                // A typed-in start is always requested as an airport pickup in
                // AIRPLANE_PICK_MODE_INPUT, whatever the view's current pick state.
                EventUtil.sendEvent(new EventCommonAddressChoose(true,
                        CommonOrderParams.AIRPLANE_PICK_MODE_INPUT, true, true));
            }
        });
        mHighTrainAddressView.setOnAddressClickListener(new HighTrainStartEndAddressView.OnAddressClickListener() {
            @Override
            public void startAddressClick() {
                // Train rows pass 0 where the airport rows pass a pick mode.
                EventUtil.sendEvent(new EventCommonAddressChoose(mHighTrainAddressView.isPick(), 0, true, false));
            }

            @Override
            public void endAddressClick() {
                EventUtil.sendEvent(new EventCommonAddressChoose(mHighTrainAddressView.isPick(), 0, false, false));
            }
        });
    }

    @Override
    public void performInitMode(String clickAlias) {
        super.performInitMode(clickAlias);
        // A null or empty list swaps the business part for the no-business card and leaves
        // selectedCarType null, which keeps the price part hidden.
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        boolean hasBusiness = mCarTypeList != null && mCarTypeList.size() > 0;
        llBusiness.setVisibility(hasBusiness ? VISIBLE : GONE);
        cdNoBusiness.setVisibility(hasBusiness ? GONE : VISIBLE);
        modeActionBar.setRightItemDisplay(hasBusiness);
        selectedCarType = hasBusiness ? mCarTypeList.get(0) : null;
        // Tabs are rebuilt before the car tab is shown, because showTab needs both tabHelper and
        // the tabs list.
        initTabs();
        showTab(TAB_CAR);
    }

    /** Car tab first, then the airport, train and charter tabs the city offers (WycBusinessTask). */
    private void initTabs() {
        // Clearing both lists keeps tabs and tabTitles the same length when CMD_INIT_WYC_BUSNIESS
        // rebuilds them.
        tabs.clear();
        tabTitles.clear();
        tabs.add(TAB_CAR);
        tabTitles.add(mainMenu != null ? mainMenu.getMenuName() : "");
        CommonOrderParams params = IHomeMap.commonOrderParams;
        if (params.hasAirplaneOrder()) {
            tabs.add(TAB_AIRPLANE);
            tabTitles.add(params.getAirplaneTabName());
        }
        if (params.hasHighTrain()) {
            tabs.add(TAB_HIGHTRAIN);
            tabTitles.add(params.getHightrainTabName());
        }
        if (params.hasCharter()) {
            tabs.add(TAB_CHARTER);
            tabTitles.add(params.getCharterTabName());
        }
        // With only the car tab the bar is hidden; a city offering airport and charter gives tabs
        // [0, 1, 3] and shows the bar.
        magicIndicatorCar.setVisibility(tabs.size() > 1 ? VISIBLE : GONE);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#b6b6b6"));
                titleView.setSelectedColor(getResources().getColor(R.color.black_87));
                titleView.setText(tabTitles.get(index));
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click maps the title's position back to its tab kind, so position 2
                        // in [0, 1, 3] opens charter.
                        showTab(tabs.get(index));
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicatorCar.setNavigator(navigator);
        // A fresh helper is attached on each rebuild so handlePageSelected drives the new
        // navigator.
        tabHelper = new FragmentContainerHelper();
        tabHelper.attachMagicIndicator(magicIndicatorCar);
    }

    /**
     * Charter opens its own inquiry screen and keeps the current tab. The other tabs set the shared
     * order type and show their address and price parts.
     */
    void showTab(int tab) {
        if (tab == TAB_CHARTER) {
            // Charter needs a logged-in user; without one a reminder is shown and nothing else
            // changes.
            User user = getDBHelper().getUser();
            if (user == null) {
                getBaseActivity().notLoggedReminder();
                return;
            }
            Intent intent = new Intent(getBaseActivity(), CharterInquiryActivity.class);
            Bundle extras = new Bundle();
            // The common start point goes along as a serializable extra, and the result comes back
            // under CREATE_CHARTER_ORDER.
            extras.putSerializable("startPoint", IHomeMap.commonOrderParams.getStartPoint());
            intent.putExtras(extras);
            getBaseActivity().startActivityForResult(intent, CREATE_CHARTER_ORDER);
            return;
        }
        currentTab = tab;
        // indexOf gives -1 for a tab not offered here, and the highlight then stays where it was.
        if (tabs.indexOf(tab) >= 0) {
            tabHelper.handlePageSelected(tabs.indexOf(tab));
        }
        CommonOrderParams params = IHomeMap.commonOrderParams;
        if (tab == TAB_AIRPLANE) {
            params.setOrderType(CommonOrderParams.ORDER_TYPE_AIRPLANE);
        } else if (tab == TAB_HIGHTRAIN) {
            params.setOrderType(CommonOrderParams.ORDER_TYPE_HIGHTRAIN);
        } else if (params.getOrderType() != CommonOrderParams.ORDER_TYPE_ORDER) {
            params.setOrderType(CommonOrderParams.ORDER_TYPE_NOW);
        }
        boolean car = tab == TAB_CAR;
        llMainAddress.setVisibility(car ? VISIBLE : GONE);
        orderTypeSelectorView.setVisibility(car ? VISIBLE : GONE);
        mAirplaneAddressView.setVisibility(tab == TAB_AIRPLANE ? VISIBLE : GONE);
        mAirplaneBtnLayout.setVisibility(tab == TAB_AIRPLANE ? VISIBLE : GONE);
        mHighTrainAddressView.setVisibility(tab == TAB_HIGHTRAIN ? VISIBLE : GONE);
        mHighTrainBtnLayout.setVisibility(tab == TAB_HIGHTRAIN ? VISIBLE : GONE);
        // Re-applying the stored pick or send choice redraws that tab's addresses and sets the
        // appointed type the price request uses.
        if (tab == TAB_AIRPLANE) {
            setAirplaneTab(params.getAirplaneParams().getAirplaneTab());
        } else if (tab == TAB_HIGHTRAIN) {
            setHighTrainTab(params.getHighTrainParams().getHighTrainTab());
        }
        // The time row and the price part run last, after the order type and the pick or send
        // state they read have been settled.
        displayOrderTimePart();
        refreshCalculatePart();
    }

    private void setAirplaneTab(int airplaneTab) {
        CommonOrderParams.AirplaneOrderParams air = IHomeMap.commonOrderParams.getAirplaneParams();
        // Stored in the shared params first, so tripPoints, tripTime and later showTab calls read
        // the same choice back.
        air.setAirplaneTab(airplaneTab);
        boolean pick = airplaneTab == CommonOrderParams.AirplaneOrderParams.AIRPLANE_PICK_TAB;
        mAirplanePickBtn.setSelected(pick);
        mAirplaneSendBtn.setSelected(!pick);
        mAirplaneAddressView.setIsPick(pick, IHomeMap.commonOrderParams.getPickMode());
        if (pick) {
            // A pickup starts from the flight info, with an empty fallback name; a drop-off shows
            // the chosen send start point.
            mAirplaneAddressView.setStartAddress(air.getPickFlightInfo(), "");
            mAirplaneAddressView.setEndAddress(pointName(air.getPickEndPoint()));
        } else {
            mAirplaneAddressView.setStartAddress(null, pointName(air.getSendStartPoint()));
            mAirplaneAddressView.setEndAddress(pointName(air.getSendEndPoint()));
        }
        // Appointed types are 1 airport pickup, 2 airport drop-off, 3 train pickup and 4 train
        // drop-off; setFlightCalculatePrice splits airport from train at <= 2.
        IHomeMap.commonOrderParams.setOrderAppointedType(pick ? 1 : 2);
    }

    private void setHighTrainTab(int highTrainTab) {
        CommonOrderParams.HighTrainOrderParams train = IHomeMap.commonOrderParams.getHighTrainParams();
        train.setHighTrainTab(highTrainTab);
        boolean pick = highTrainTab == CommonOrderParams.HighTrainOrderParams.HIGHTRAIN_PICK_TAB;
        mHighTrainPickBtn.setSelected(pick);
        mHighTrainSendBtn.setSelected(!pick);
        mHighTrainAddressView.setIsPick(pick);
        mHighTrainAddressView.setStartAddress(pointName(pick ? train.getPickStartPoint() : train.getSendStartPoint()));
        mHighTrainAddressView.setEndAddress(pointName(pick ? train.getPickEndPoint() : train.getSendEndPoint()));
        IHomeMap.commonOrderParams.setOrderAppointedType(pick ? 3 : 4);
    }

    private static String pointName(UserTripPoint point) {
        // A null point shows as an empty row.
        return point == null ? "" : point.getTripPointName();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Presenters are attached before showTab, because showTab can start a price request whose
        // answer is delivered to this view.
        calculatePricePresenter.viewAttach(this);
        callCarPresenter.viewAttach(this);
        airplanePricePresenter.viewAttach(this);
        airplaneCallCarPresenter.viewAttach(this);
        walkingOrderPresenter.viewAttach(this);
        // The panel is redrawn from the shared params each time the mode is entered.
        showTab(currentTab);
        // On the car tab the markers need both points, even when no car type is available for
        // pricing.
        if (currentTab == TAB_CAR && IHomeMap.commonOrderParams.getStartPoint() != null
                && IHomeMap.commonOrderParams.getDestPoint() != null) {
            setMakerOfStartAndEnd();
        }
        User user = getDBHelper().getUser();
        if (user != null) {
            // In-progress orders are looked up by the user's phone on each entry; the answer
            // arrives in queryWycWalkingOrdersSuccess.
            walkingOrderPresenter.queryWalkingOrders(user.getPhone());
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Mirrors onEnter, and then removes the markers and map padding this mode added.
        calculatePricePresenter.viewDetach();
        callCarPresenter.viewDetach();
        airplanePricePresenter.viewDetach();
        airplaneCallCarPresenter.viewDetach();
        walkingOrderPresenter.viewDetach();
        removeStartAndEndMaker();
        resetMapViewPadding();
    }

    @Override
    public void onKeyBackOnClick() {
        // On the car tab with a destination, back first clears the destination and recentres on
        // the start; only the next back goes to the base handling.
        if (currentTab == TAB_CAR && IHomeMap.commonOrderParams.getDestPoint() != null) {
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
        // A login change alters the price path, because airport and train pricing runs only with a
        // user.
        refreshCalculatePart();
    }

    @Override
    public void updateStartPoint() {
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            // For a typed-in airport pickup, the custom start row mirrors the common start point.
            if (currentTab == TAB_AIRPLANE && mAirplaneAddressView.isPick()) {
                mAirplaneAddressView.setCustomStartAddress(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            }
        }
        // Only the car tab prices from the common points, so the other tabs skip the refresh.
        if (currentTab == TAB_CAR) {
            refreshCalculatePart();
        }
    }

    @Override
    public void updateDestPoint() {
        UserTripPoint dest = IHomeMap.commonOrderParams.getDestPoint();
        tvAddressEnd.setText(dest == null ? "" : dest.getTripPointName());
        if (currentTab == TAB_CAR) {
            refreshCalculatePart();
        }
    }

    @Override
    public boolean processMessage(Message msg) {
        switch (msg.what) {
            case HomeManager.CMD_PERFORM_TRANSITIONS_TO_ORDER:
                showTab(TAB_CAR);
                // Set after showTab, since showTab turns any car type other than appointed into
                // now.
                IHomeMap.commonOrderParams.setOrderType(CommonOrderParams.ORDER_TYPE_ORDER);
                displayOrderTimePart();
                homeMap.sendMessage(HomeManager.CMD_HIDE_MSG_VIEW);
                calculateCallCarPrice();
                break;
            case HomeManager.CMD_CLEAR_OTHERS_NUMBER:
                tvDairenCalZhuancar.setText("");
                break;
            case HomeManager.CMD_WYC_EXTRA_OTHERS_NUMBER: {
                Bundle bundle = msg.getData();
                String name = bundle.getString("name");
                String phone = bundle.getString("phone");
                // With no name the row shows only the phone; otherwise it shows the name, a space
                // and the phone.
                tvDairenCalZhuancar.setText(TextUtils.isEmpty(name) ? phone : name + " " + phone);
                break;
            }
            case HomeManager.CMD_PLACE_CHOOSE:
                // arg1 carries the place type that placeChosen switches on.
                placeChosen((UserTripPoint) msg.obj, msg.arg1);
                break;
            case HomeManager.CMD_FLIGHT_TRAIN_CONFIRM: {
                PickFlightInfo flightInfo = (PickFlightInfo) msg.obj;
                // A confirmed flight becomes the pickup start, so the airport tab switches to
                // pickup and reprices.
                IHomeMap.commonOrderParams.getAirplaneParams().setPickFlightInfo(flightInfo);
                setAirplaneTab(CommonOrderParams.AirplaneOrderParams.AIRPLANE_PICK_TAB);
                refreshCalculatePart();
                break;
            }
            case HomeManager.CMD_INIT_WYC_BUSNIESS:
                if (mainMenu != null) {
                    initTabs();
                    // After the business list changes, the current tab stays only if it is still
                    // offered; otherwise the car tab is shown.
                    showTab(tabs.contains(currentTab) ? currentTab : TAB_CAR);
                }
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    /**
     * Place types from BaseMode's chooser: airport 1 pick start, 2 pick end, 3 send start, 4 send
     * end; train the same plus 10. Pick starts (1, 11) are also the common start point.
     */
    private void placeChosen(UserTripPoint point, int placeType) {
        CommonOrderParams.AirplaneOrderParams air = IHomeMap.commonOrderParams.getAirplaneParams();
        CommonOrderParams.HighTrainOrderParams train = IHomeMap.commonOrderParams.getHighTrainParams();
        switch (placeType) {
            // A typed-in pickup start only updates the row; tripPoints takes the point itself from
            // the common start point in input mode.
            case Const.OrderPlaceConst.PLACE_AIRPLANE_PICK_CUSTOM_START:
                mAirplaneAddressView.setCustomStartAddress(point.getTripPointName());
                break;
            case Const.OrderPlaceConst.PLACE_AIRPLANE_PICK_END:
                air.setPickEndPoint(point);
                break;
            case Const.OrderPlaceConst.PLACE_AIRPLANE_SEND_START:
                air.setSendStartPoint(point);
                break;
            case Const.OrderPlaceConst.PLACE_AIRPLANE_SEND_END:
                air.setSendEndPoint(point);
                break;
            case Const.OrderPlaceConst.PLACE_HIGHTRAIN_PICK_START:
                train.setPickStartPoint(point);
                break;
            case Const.OrderPlaceConst.PLACE_HIGHTRAIN_PICK_END:
                train.setPickEndPoint(point);
                break;
            case Const.OrderPlaceConst.PLACE_HIGHTRAIN_SEND_START:
                train.setSendStartPoint(point);
                break;
            case Const.OrderPlaceConst.PLACE_HIGHTRAIN_SEND_END:
                train.setSendEndPoint(point);
                break;
        }
        // Place types below 10 are airport and 10 or more are train, so 4 redraws the airport tab
        // and 12 the train tab.
        if (placeType < 10) {
            setAirplaneTab(air.getAirplaneTab());
        } else {
            setHighTrainTab(train.getHighTrainTab());
        }
        refreshCalculatePart();
    }

    /** Start and end of the current tab's trip; null when one is still missing. */
    private UserTripPoint[] tripPoints() {
        CommonOrderParams params = IHomeMap.commonOrderParams;
        UserTripPoint start;
        UserTripPoint end;
        if (currentTab == TAB_AIRPLANE) {
            CommonOrderParams.AirplaneOrderParams air = params.getAirplaneParams();
            if (air.getAirplaneTab() == CommonOrderParams.AirplaneOrderParams.AIRPLANE_PICK_TAB) {
                // A pickup starts at the flight's destination airport; when that has no usable
                // coordinates and the pick mode is input, the common start point takes its place.
                start = flightPoint(air.getPickFlightInfo());
                if (start == null && params.getPickMode() == CommonOrderParams.AIRPLANE_PICK_MODE_INPUT) {
                    start = params.getStartPoint();
                }
                end = air.getPickEndPoint();
            } else {
                start = air.getSendStartPoint();
                end = air.getSendEndPoint();
            }
        } else if (currentTab == TAB_HIGHTRAIN) {
            CommonOrderParams.HighTrainOrderParams train = params.getHighTrainParams();
            boolean pick = train.getHighTrainTab() == CommonOrderParams.HighTrainOrderParams.HIGHTRAIN_PICK_TAB;
            start = pick ? train.getPickStartPoint() : train.getSendStartPoint();
            end = pick ? train.getPickEndPoint() : train.getSendEndPoint();
        } else {
            start = params.getStartPoint();
            end = params.getDestPoint();
        }
        // When either end is missing the result is null, which hides the price part and stops
        // ordering.
        return start == null || end == null ? null : new UserTripPoint[]{start, end};
    }

    private static UserTripPoint flightPoint(PickFlightInfo info) {
        // Empty latitude or longitude gives null, for example a flight info whose destLat is "";
        // otherwise both strings are parsed with Double.valueOf.
        if (info == null || TextUtils.isEmpty(info.getDestLat()) || TextUtils.isEmpty(info.getDestLng())) {
            return null;
        }
        UserTripPoint point = new UserTripPoint();
        point.setTripPointName(info.getDestAirport());
        point.setPointAddressLat(Double.valueOf(info.getDestLat()));
        point.setPointAddressLon(Double.valueOf(info.getDestLng()));
        return point;
    }

    /** Shows the price part once the current tab has both points, then prices the trip. */
    private void refreshCalculatePart() {
        boolean ready = selectedCarType != null && tripPoints() != null;
        llCalculatePart.setVisibility(ready ? VISIBLE : GONE);
        btnCallCar.setVisibility(ready ? VISIBLE : GONE);
        // Both price cards start hidden; the presenter's answer reveals the right one.
        llCalculatePrice.setVisibility(GONE);
        mAriplaneCalculateLayout.setVisibility(GONE);
        // The button reads order car for appointed car orders and call car for everything else.
        btnCallCar.setText(getContext().getString(IHomeMap.commonOrderParams.getOrderType()
                == CommonOrderParams.ORDER_TYPE_ORDER ? R.string.text_order_car : R.string.text_call_car));
        if (ready) {
            // Markers are drawn only for the car tab and only while isActive is set.
            if (isActive && currentTab == TAB_CAR) {
                setMakerOfStartAndEnd();
            }
            calculateCallCarPrice();
        }
    }

    public void displayOrderTimePart() {
        // The time row shows for appointed car orders and for airport or train drop-offs; car
        // orders placed now and pickups have no time row.
        if (currentTab == TAB_CAR && IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_ORDER) {
            tvDepartTime.setText(IHomeMap.commonOrderParams.getTimeString());
            departureTimeAnimation.showView();
        } else if (currentTab == TAB_AIRPLANE && !mAirplaneAddressView.isPick()) {
            tvDepartTime.setText(IHomeMap.commonOrderParams.getAirplaneParams().getTimeString());
            departureTimeAnimation.showView();
        } else if (currentTab == TAB_HIGHTRAIN && !mHighTrainAddressView.isPick()) {
            tvDepartTime.setText(IHomeMap.commonOrderParams.getHighTrainParams().getTimeString());
            departureTimeAnimation.showView();
        } else {
            departureTimeAnimation.hideView();
        }
        if (currentTab == TAB_CAR) {
            // The selector is set from the order type, whose values match its positions.
            orderTypeSelectorView.setPosition(IHomeMap.commonOrderParams.getOrderType());
        }
    }

    /** Time of the trip for pricing and ordering: the appointed/send time, else now. */
    private Calendar tripTime() {
        CommonOrderParams params = IHomeMap.commonOrderParams;
        if (currentTab == TAB_AIRPLANE && !mAirplaneAddressView.isPick()) {
            return params.getAirplaneParams().getSendOrderTime();
        } else if (currentTab == TAB_HIGHTRAIN && !mHighTrainAddressView.isPick()) {
            return params.getHighTrainParams().getSendOrderTime();
        } else if (currentTab == TAB_CAR && params.getOrderType() == CommonOrderParams.ORDER_TYPE_ORDER) {
            return params.getOrderTime();
        }
        // Car orders placed now and every pickup use the present moment.
        return Calendar.getInstance();
    }

    public void calculateCallCarPrice() {
        UserTripPoint[] points = tripPoints();
        // Nothing is requested while inactive, without a car type, or without both points; the
        // panel then stays as refreshCalculatePart left it.
        if (!isActive || selectedCarType == null || points == null) {
            return;
        }
        llCalculatePrice.setVisibility(GONE);
        mAriplaneCalculateLayout.setVisibility(GONE);
        tvMsg.setVisibility(GONE);
        rlProgress.setVisibility(VISIBLE);
        // The button stays disabled until a price arrives, so no order can be sent against an
        // older price.
        btnCallCar.setEnabled(false);
        if (currentTab == TAB_CAR) {
            String sPoints = ServerApi.getPointsString(Arrays.asList(points[0], points[1]));
            // Orders placed now send no time; any other car order sends tripTime in milliseconds.
            Long orderTime = IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_NOW ? null : tripTime().getTimeInMillis();
            calculatePricePresenter.calculatePrice(selectedCarType.getBussId(), orderTime, otherFee, sPoints,
                    IHomeMap.commonOrderParams.getOrderType());
        } else if (getDBHelper().getUser() != null) {
            airplanePricePresenter.calculateFlightPrice(selectedCarType.getBussId(),
                    IHomeMap.commonOrderParams.getOrderAppointedType(), points[0], points[1], tripTime().getTimeInMillis());
        } else {
            showErrorMsg();
        }
    }

    private void showErrorMsg() {
        llCalculatePrice.setVisibility(GONE);
        mAriplaneCalculateLayout.setVisibility(GONE);
        rlProgress.setVisibility(GONE);
        // tvMsg is the retry row: errorMsgOnClick reprices when it is tapped.
        tvMsg.setVisibility(VISIBLE);
        btnCallCar.setEnabled(false);
    }

    @Override
    public void setCalculatePrice(long subBusinessId, CalTotalCost calTotalCost) {
        // Answers for another car type, or arriving after the car tab was left, are dropped so
        // they cannot overwrite the current panel.
        if (selectedCarType == null || selectedCarType.getBussId() != subBusinessId || currentTab != TAB_CAR) {
            return;
        }
        // Kept for callCarButtonOnClick, which copies its cost fields into the order.
        this.calTotalCost = calTotalCost;
        tvCalculatePrice.setText(getContext().getString(R.string.text_approximate) + calTotalCost.getPayable()
                + getContext().getString(R.string.text_yuan));
        // The discount row appears only for a positive discount.
        if (calTotalCost.getDiscount() > 0) {
            tvDiscountInfo.setText(getContext().getString(R.string.text_discount_info_1) + calTotalCost.getDiscount()
                    + getContext().getString(R.string.text_yuan));
            tvDiscountInfo.setVisibility(VISIBLE);
        } else {
            tvDiscountInfo.setVisibility(GONE);
        }
        rlProgress.setVisibility(GONE);
        tvMsg.setVisibility(GONE);
        llCalculatePrice.setVisibility(VISIBLE);
        btnCallCar.setEnabled(true);
        // Once the card is visible, the markers are fitted between the action bar above and the
        // bottom panel below, using their measured heights.
        autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llAllBottom.getMeasuredHeight());
    }

    @Override
    public void showCalculateError(long subBusinessId, String msg) {
        // Errors for another car type are ignored, the same as their successes.
        if (selectedCarType != null && selectedCarType.getBussId() == subBusinessId) {
            showErrorMsg();
        }
    }

    @Override
    public void setFlightCalculatePrice(long businessId, int orderAppointType) {
        // Dropped on the car tab, or when the appointed type changed after the request, for
        // example a switch from pickup (1) to drop-off (2) before the answer came.
        if (currentTab == TAB_CAR || orderAppointType != IHomeMap.commonOrderParams.getOrderAppointedType()) {
            return;
        }
        CommonOrderParams params = IHomeMap.commonOrderParams;
        // The prices are read from the shared params, not from the arguments; types 1 and 2 are
        // airport, 3 and 4 are train.
        AirplaneCostPrice fixed = orderAppointType <= 2 ? params.getAirplaneParams().getFixedPrice() : params.getHighTrainParams().getFixedPrice();
        AirplaneCostPrice actual = orderAppointType <= 2 ? params.getAirplaneParams().getActualPrice() : params.getHighTrainParams().getActualPrice();
        mAirplaneFixedLayout.setVisibility(fixed != null ? VISIBLE : GONE);
        mAirplaneActualLayout.setVisibility(actual != null ? VISIBLE : GONE);
        if (fixed != null) {
            mFixedPrice.setText(String.valueOf(fixed.getFixedPrice()));
        }
        if (actual != null) {
            mActualPrice.setText(String.valueOf(actual.getRealTimePrice()));
        }
        // Having neither price is treated as an error.
        if (fixed == null && actual == null) {
            showErrorMsg();
            return;
        }
        // Fixed is preselected when it exists, otherwise real time.
        setAirplanePriceType(fixed != null ? PRICE_FIXED : PRICE_ACTUAL);
        rlProgress.setVisibility(GONE);
        tvMsg.setVisibility(GONE);
        mAriplaneCalculateLayout.setVisibility(VISIBLE);
        btnCallCar.setEnabled(true);
    }

    @Override
    public void showFlightCalculateError(long businessId, int orderAppointType, String errmsg) {
        // Errors are ignored on the car tab.
        if (currentTab != TAB_CAR) {
            showErrorMsg();
        }
    }

    private AirplaneCostPrice chosenAirplanePrice() {
        CommonOrderParams params = IHomeMap.commonOrderParams;
        // Any tab other than airport reads the train prices.
        boolean air = currentTab == TAB_AIRPLANE;
        if (airplanePriceType == PRICE_FIXED) {
            return air ? params.getAirplaneParams().getFixedPrice() : params.getHighTrainParams().getFixedPrice();
        }
        return air ? params.getAirplaneParams().getActualPrice() : params.getHighTrainParams().getActualPrice();
    }

    private void setAirplanePriceType(int type) {
        airplanePriceType = type;
        mAirplaneFixedLayout.setSelected(type == PRICE_FIXED);
        mAirplaneActualLayout.setSelected(type == PRICE_ACTUAL);
        AirplaneCostPrice price = chosenAirplanePrice();
        // The discount row follows the chosen price, so switching between fixed and real time can
        // show or hide it.
        if (price != null && price.getDiscountPrice() > 0) {
            mAirplaneDiscountTV.setText(getContext().getString(R.string.text_discount_info_1) + price.getDiscountPrice()
                    + getContext().getString(R.string.text_yuan));
            mAirplaneDiscountTV.setVisibility(VISIBLE);
        } else {
            mAirplaneDiscountTV.setVisibility(GONE);
        }
    }

    @OnClick(R.id.tv_msg)
    public void errorMsgOnClick(View view) {
        calculateCallCarPrice();
    }

    @OnClick(R.id.tv_tips_fee)
    public void pickTipsFee(View view) {
        tipsPicker.show();
    }

    @OnClick(R.id.float_tip_view)
    public void setShakeTipVis(View view) {
        if (floatTipView.isOpen()) {
            floatTipView.closeLabel();
        } else {
            floatTipView.openLabel();
        }
    }

    @OnClick(R.id.ll_departure_time)
    public void llDepartureTimeOnClick(View view) {
        // The picker opens at the trip's current time and stores the result where tripTime reads
        // it back for the same tab.
        OrderTimePickerDialog dialog = OrderTimePickerDialog.newInstance(tripTime(),
                new OrderTimePickerDialog.OnOrderTimePickListener() {
                    @Override
                    public void onOrderTimePick(Calendar orderTime) {
                        if (currentTab == TAB_AIRPLANE) {
                            IHomeMap.commonOrderParams.getAirplaneParams().setSendOrderTime(orderTime);
                        } else if (currentTab == TAB_HIGHTRAIN) {
                            IHomeMap.commonOrderParams.getHighTrainParams().setSendOrderTime(orderTime);
                        } else {
                            IHomeMap.commonOrderParams.setOrderTime(orderTime);
                        }
                        displayOrderTimePart();
                        calculateCallCarPrice();
                    }
                });
        dialog.show(getBaseActivity().getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
    }

    @OnClick(R.id.btn_airplane_pick)
    public void pickBtnClick(View view) {
        // Each pick or send button redraws the addresses first, then the time row, which pickups
        // hide, and then the price.
        setAirplaneTab(CommonOrderParams.AirplaneOrderParams.AIRPLANE_PICK_TAB);
        displayOrderTimePart();
        refreshCalculatePart();
    }

    @OnClick(R.id.btn_airplane_send)
    public void sendBtnClick(View view) {
        setAirplaneTab(CommonOrderParams.AirplaneOrderParams.AIRPLANE_SEND_TAB);
        displayOrderTimePart();
        refreshCalculatePart();
    }

    @OnClick(R.id.btn_hightrain_pick)
    public void highTrainPickBtnClick(View view) {
        setHighTrainTab(CommonOrderParams.HighTrainOrderParams.HIGHTRAIN_PICK_TAB);
        displayOrderTimePart();
        refreshCalculatePart();
    }

    @OnClick(R.id.btn_hightrain_send)
    public void highTrainSendBtnClick(View view) {
        setHighTrainTab(CommonOrderParams.HighTrainOrderParams.HIGHTRAIN_SEND_TAB);
        displayOrderTimePart();
        refreshCalculatePart();
    }

    @OnClick(R.id.ll_airplane_fixed)
    public void airplaneFixedClick(View view) {
        setAirplanePriceType(PRICE_FIXED);
    }

    @OnClick(R.id.ll_airplane_actual)
    public void airplaneActualClick(View view) {
        setAirplanePriceType(PRICE_ACTUAL);
    }

    /** Opens the earliest in-progress order in its own order mode. */
    @OnClick(R.id.walking_tips_ll)
    public void walkingOrders(View view) {
        if (walkingOrders == null || walkingOrders.isEmpty()) {
            return;
        }
        SimpleOrder order = walkingOrders.get(0);
        // The order type picks the detail query: 1 car, 3 and 4 airport, 5 charter, and any other
        // type is ignored. The detail answer then hands the order to its mode.
        switch (order.getType()) {
            case 1:
                walkingOrderPresenter.queryWycDetail(order.getId());
                break;
            case 3:
            case 4:
                walkingOrderPresenter.queryAirplaneDetail(order.getId());
                break;
            case 5:
                walkingOrderPresenter.queryCharterDetail(order.getId());
                break;
        }
    }

    @OnClick({R.id.iv_airplane_notice, R.id.iv_tip})
    public void tip(View view) {
        showCarTypeDetail();
    }

    private void showCarTypeDetail() {
        if (mainMenu != null && mCarTypeList != null) {
            CarTypeDetailDialog.newInstance(mainMenu.getAlias(), mCarTypeList)
                    .show(getBaseActivity().getSupportFragmentManager(), CarTypeDetailDialog.class.getSimpleName());
        }
    }

    @OnClick(R.id.rl_dairen_call_car)
    public void changePassenger(View view) {
        if (getDBHelper().getUser() != null) {
            // Choosing another passenger needs a login; the result returns under
            // INPUT_WYC_DAI_REN_CALL_CAR.
            getBaseActivity().startActivityForResult(new Intent(getContext(), WycInputContactActivity.class),
                    INPUT_WYC_DAI_REN_CALL_CAR);
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    @OnClick(R.id.btn_police)
    public void policeOnClick(View view) {
        ARouterUtil.router(getBaseActivity(), "/MenuSetting/PoliceActivity");
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    @OnClick(R.id.rl_address_start)
    public void startAddressOnClick(View view) {
        chooseStartAddress();
    }

    @OnClick(R.id.rl_address_end)
    public void endAddressOnClick(View view) {
        // A destination can be chosen only once a start point exists.
        if (IHomeMap.commonOrderParams.getStartPoint() == null) {
            ToastUtils.info(getContext().getString(R.string.text_network_is_weak_please_input_start));
        } else {
            chooseEndAddress();
        }
    }

    /** Keeps touches on the bottom card from reaching the map. */
    @OnTouch(R.id.ll_bottom_content)
    public boolean onTounch(View view) {
        return true;
    }

    @OnClick(R.id.btn_call_car)
    public void callCarButtonOnClick() {
        User user = getDBHelper().getUser();
        UserTripPoint[] points = tripPoints();
        // Checks run in order: login, then points and car type, then network. The progress dialog
        // appears only after all of them pass.
        if (user == null) {
            getBaseActivity().notLoggedReminder();
            return;
        }
        if (points == null || selectedCarType == null) {
            return;
        }
        if (!AndyUtils.isNetworkAvailable(getContext())) {
            ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("ownerPhone", user.getPhone());
        map.put("bussId", selectedCarType.getBussId());
        // type 3 is sent with every order placed from this mode.
        map.put("type", 3);
        map.put("city", getPreferenceHelper().getChooseCityName());
        map.put("district", getPreferenceHelper().getChooseDistrict());
        map.put("startAddress", points[0].getTripPointName());
        map.put("startLatitude", points[0].getPointAddressLat());
        map.put("startLongtitude", points[0].getPointAddressLon());
        map.put("destAddress", points[1].getTripPointName());
        map.put("destLatitude", points[1].getPointAddressLat());
        map.put("destLongtitude", points[1].getPointAddressLon());
        map.put("recvPhone", IHomeMap.commonOrderParams.getActualPassengerPhone());
        map.put("recvName", IHomeMap.commonOrderParams.getActualPassengerName());
        // The customer's own location goes along with the start point, which can be a different
        // place.
        map.put("cusLat", UserLocation.getInstance().getLatitude());
        map.put("cusLng", UserLocation.getInstance().getLongitude());
        map.put("deviceKey", AndyUtils.getDeviceToken(CytevexApplication.getInstance()));
        getBaseActivity().showProgressDialog(getContext().getString(R.string.text_loading));
        if (currentTab == TAB_CAR) {
            // A car order without a price is abandoned and the progress dialog is removed.
            if (calTotalCost == null) {
                getBaseActivity().removeProgressDialog();
                return;
            }
            map.put("distanceCost", calTotalCost.getDistanceCost());
            map.put("timeCost", calTotalCost.getTimeCost());
            map.put("loadDistance", calTotalCost.getLoadDistance());
            map.put("startCost", calTotalCost.getStartCost());
            map.put("otherFee", otherFee);
            map.put("totalCost", calTotalCost.getTotalCost());
            map.put("payable", calTotalCost.getPayable());
            map.put("discount", calTotalCost.getDiscount());
            map.put("personNum", 1);
            boolean appointed = IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_ORDER;
            map.put("orderMode", appointed ? 1 : 0);
            // Appointed orders carry mode 1 and the chosen time; orders placed now carry mode 0
            // and a null time.
            map.put("appointedTime", appointed ? tripTime().getTimeInMillis() : null);
            callCarPresenter.callCar(map);
        } else {
            AirplaneCostPrice price = chosenAirplanePrice();
            map.put("orderAppointedType", IHomeMap.commonOrderParams.getOrderAppointedType());
            map.put("priceType", airplanePriceType);
            // totalCost takes the fixed or real-time figure according to priceType; a missing
            // price sends zeros.
            map.put("totalCost", price == null ? 0 : airplanePriceType == PRICE_FIXED ? price.getFixedPrice() : price.getRealTimePrice());
            map.put("discount", price == null ? 0 : price.getDiscountPrice());
            map.put("loadDistance", price == null ? 0 : price.getLoadDistance());
            map.put("appointedTime", tripTime().getTimeInMillis());
            PickFlightInfo flightInfo = IHomeMap.commonOrderParams.getAirplaneParams().getPickFlightInfo();
            // Airport pickups add the flight number, taken from the confirmed flight info or else
            // from the typed-in one.
            if (currentTab == TAB_AIRPLANE && mAirplaneAddressView.isPick()) {
                map.put("flightNo", flightInfo != null ? flightInfo.getFlightNo() : mAirplaneAddressView.getCustomFlightNo());
            }
            airplaneCallCarPresenter.airplaneCallCar(map);
        }
    }

    @Override
    public void showCallCarSuccess(long orderId) {
        getBaseActivity().removeProgressDialog();
        changeCallOrder = false;
        removeStartAndEndMaker();
        // what 20 is used for car orders here and in queryWycDetailSuccess; airport and train
        // orders use 148.
        sendOrderMessage(20, orderId);
    }

    @Override
    public void showCallCarFailed(int code, String msg, JSONObject data) {
        getBaseActivity().removeProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.error(msg);
        }
    }

    @Override
    public void showAirplaneCallCarSuccess(long orderId) {
        getBaseActivity().removeProgressDialog();
        removeStartAndEndMaker();
        sendOrderMessage(148, orderId);
    }

    @Override
    public void showAirplaneCallCarFailed(int errno, String errmsg, JSONObject data) {
        // Airport failures share the car failure handling: the dialog closes and any message is
        // shown as a toast.
        showCallCarFailed(errno, errmsg, data);
    }

    /** Hands an order over to its order mode, with this mode as the one to return to. */
    private void sendOrderMessage(int what, long orderId) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parentModeAlias", getAlias());
        Message message = new Message();
        message.what = what;
        message.setData(bundle);
        homeMap.sendMessage(message);
    }

    @Override
    public void queryWycWalkingOrdersSuccess(List<SimpleOrder> orders) {
        walkingOrders = orders;
        boolean has = orders != null && !orders.isEmpty();
        // The running-order banner shows only for a non-empty list.
        mWalkingTips.setVisibility(has ? VISIBLE : GONE);
        if (has) {
            tvWalkingTips.setText(getContext().getString(R.string.text_confirm_order_running));
        }
    }

    @Override
    public void queryWycWalkingOrdersFailed(int errno, String errmsg, JSONObject data) {
        LogHelper.e(TAG, "queryWycWalkingOrdersFailed " + errno + " " + errmsg);
    }

    @Override
    public void queryAirplaneDetailSuccess(AirplaneOrder order) {
        sendOrderMessage(148, order.getId());
    }

    @Override
    public void queryWycDetailSuccess(WalkOrder order) {
        sendOrderMessage(20, order.getId());
    }

    @Override
    public void queryCharterDetailSuccess(CharterWycOrder order) {
        // Charter orders go out with what 150 and are keyed by getOrderId rather than getId.
        sendOrderMessage(150, order.getOrderId());
    }
}
