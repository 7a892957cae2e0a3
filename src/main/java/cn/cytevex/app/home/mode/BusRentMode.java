/*
 * Screen mode for booking a bus: it inflates its own panel, binds views with ButterKnife and
 * drives a RentBusPresenterImpl that fetches tips, prices and creates orders. Start and
 * destination live in the shared static IHomeMap.commonOrderParams. updateStartPoint,
 * updateDestPoint and checkPart2Show switch from the address panel to the detail panel once both
 * points have a non-zero latitude. calculatePrice fires whenever start, destination, car type and
 * use duration are all set. The presenter replies through showCalculateResult or
 * showCalculateError, and rentBus later submits the costs stored by the result. The presenter is
 * attached in onEnter and detached in onExit.
 */
package cn.cytevex.app.home.mode;

import android.content.Context;
import android.graphics.Color;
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

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.CommonOrderParams;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.RentBusPresenterImpl;
import cn.cytevex.app.home.view.IRentBusView;
import cn.cytevex.app.widget.CarTypeButtonView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.OrderTypeSelectorView;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/*
 * 包车模式
 */
public class BusRentMode extends BusinessMode implements IRentBusView {

    /**
     * Index picked in orderTypeSelectorView; it is passed unchanged to both the price request and
     * the order, and starts at the first option.
     */
    private int isRound = 0;
    /**
     * Created in initModeView; callbacks only reach this view between onEnter's viewAttach and
     * onExit's viewDetach.
     */
    RentBusPresenterImpl rentBusPresenter;

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.ll__part_2)
    LinearLayout llPart2;
    @Bind(R.id.ll_main_address)
    LinearLayout llMainAddress;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_rent_bus)
    Button btnRentBus;
    @Bind(R.id.av_loading)
    AVLoadingIndicatorView avLoading;
    @Bind(R.id.magic_indicator_car)
    MagicIndicator magicIndicatorCar;
    /**
     * The initial instance is replaced in initCarType when car types exist. Title click handlers
     * read this field at click time, so they always use the current helper.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_use_car_time)
    TextView tvUseCarTime;
    @Bind(R.id.tv_estimated_distance)
    TextView tvEstimatedDistance;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.view_order_type)
    OrderTypeSelectorView orderTypeSelectorView;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llBottom;
    @Bind(R.id.cd_business)
    CardView cdBusiness;
    @Bind(R.id.cd_no_business)
    CardView cdNoBusiness;
    @Bind(R.id.rl_progress)
    RelativeLayout rlProgress;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.ll_calculatePrice)
    LinearLayout llCalculatePrice;
    @Bind(R.id.ib_cancel_address)
    ImageButton ibCancelAddress;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    //车辆类型列表
    private List<CarType> mCarTypeList;
    /**
     * Null when the menu has no car types, otherwise initially the first type; while null,
     * calculatePrice does nothing.
     */
    private CarType selectedCarType;

    /**
     * True when at least one car type exists for the menu; onEnter uses it to show or hide the
     * right-top control.
     */
    private boolean show;
    /**
     * Single-level picker of usage durations, filled from rent_bus_time_options.
     */
    private OptionsPickerView<String> timePicker;
    private List<String> timeList;
    /**
     * 0 means no duration chosen yet; the picker stores index + 1, so picking the third option
     * gives 3. Both calculatePrice and rentBus refuse to proceed while it is 0.
     */
    private int timeType = 0;
    /**
     * Epoch milliseconds of the chosen start; it stays 0 until a time is picked, and rentBus
     * rejects both 0 and values already in the past.
     */
    private long appointedTime;
    //里程费用
    double distanceCost;
    //总费用
    double totalCost;
    //起步费用
    double startCost;
    //公里数
    double loadDistance;

    /**
     * Only hands the map subject to the base mode; views are bound later in initModeView.
     */
    public BusRentMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        // The layout is inflated into this view first so that the bind on the next line finds
        // every required id.
        inflate(getContext(), R.layout.view_rent_bus, this);
        ButterKnife.bind(this, this);
        ViewGuard.guard(btnRentBus);

        avLoading.show();
        rentBusPresenter = new RentBusPresenterImpl();
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                // Same transition and argument as after a successful order, returning the map to
                // the home mode.
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_HOME, Integer.valueOf(1));
            }

            @Override
            public void onRightItemOnClick() {
                // Shows the detail dialog for the current menu alias and car type list.
                CarTypeDetailDialog dialog = CarTypeDetailDialog.newInstance(mainMenu.getAlias(), mCarTypeList);
                dialog.show(getBaseActivity().getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
            }
        });


        //初始化时间
        timeList = Arrays.asList(getContext().getResources().getStringArray(R.array.rent_bus_time_options));

        // The callback stores the chosen duration, then requests a price, which only runs if the
        // other inputs are already set.
        timePicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvUseCarTime.setText(timeList.get(options1));
                // Shifting by one keeps 0 free to mean nothing chosen.
                timeType = options1 + 1;
                //选择后获取价格
                calculatePrice();
            }
        }).build();
        // A single list is given, so only options1 carries a meaningful index.
        timePicker.setPicker(timeList);

        // Changing the order type stores its index as isRound and reprices immediately.
        orderTypeSelectorView.init(Arrays.asList(getContext().getResources().getStringArray(R.array.rent_bus_order_options)), new OrderTypeSelectorView.OrderTypeSelectorListener() {
            @Override
            public void OrderTypeOnSelected(int selectedIndex) {
                isRound = selectedIndex;
                calculatePrice();
            }
        });
    }

    @Override
    public void performInitMode(String alias) {
        // Car types are loaded after the base mode handles the alias; initCarType reads mainMenu
        // for its menu id.
        super.performInitMode(alias);
        initCarType();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Attaching before queryRentTip lets the tip reply arrive through showRentBusTip on this
        // view.
        rentBusPresenter.viewAttach(this);
        rentBusPresenter.queryRentTip();
        checkPart2Show();
        // With only a start point, the camera centres on it at the default zoom. Otherwise both
        // markers are drawn and fitted between the action bar and the bottom panel, using their
        // measured heights as top and bottom padding.
        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getDestPoint() == null) {
            getMapFragment().animateCameraToLatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(), true, defaultMapZoom);
        } else {
            setMakerOfStartAndEnd();
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
        }
        // Uses the show flag computed by initCarType.
        if (show) {
            homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
        } else {
            homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
        }
        AnimationUtils.showViewVertical(llBottom, false);
    }

    @Override
    public void onExit() {
        super.onExit();
        // Pairs with viewAttach in onEnter; the markers and map padding set by this mode are also
        // removed here.
        rentBusPresenter.viewDetach();
        removeStartAndEndMaker();
        resetMapViewPadding();
        AnimationUtils.hiddenViewVertical(llBottom, false);
    }

    @Override
    public void onKeyBackOnClick() {
        // With a destination set, back only clears it and recentres on the start, staying in this
        // mode; only without a destination does the base back handling run.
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
    public boolean processMessage(Message msg) {
        // This mode handles no messages, so every message is reported as not consumed.
        return false;
    }

    @Override
    public void updateLoginState(boolean login) {
        // A login change retries pricing; calculatePrice checks its own preconditions.
        calculatePrice();
    }

    @Override
    public void updateStartPoint() {
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
        }

        // The label is always updated, but markers are only redrawn while this mode is active.
        if (isActive) {
            setMakerOfStartAndEnd();
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
        }
        // May switch to the detail panel and request a price when both points are now valid.
        checkPart2Show();
    }

    @Override
    public void updateDestPoint() {

        if (IHomeMap.commonOrderParams.getDestPoint() != null) {
            tvAddressEnd.setText(IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
        } else {
            // Clears the label when the destination is removed so the old name does not linger.
            tvAddressEnd.setText("");
        }

        if (isActive) {
            setMakerOfStartAndEnd();
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
        }
        checkPart2Show();
    }


    /**
     * 取消目的地
     */
    @OnClick(R.id.ib_cancel_address)
    public void cancelAddress(View v) {
        // Same steps as the back key with a destination: clear it, drop markers and padding, and
        // recentre on the start.
        homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
        removeStartAndEndMaker();
        resetMapViewPadding();
        animateCameraToStart();
    }

    /*不让底部响应点击穿透*/
    @OnTouch(R.id.ll_bottom)
    public boolean onTounch(View view) {
        // Consuming every touch keeps taps on the bottom panel from reaching the map underneath.
        return true;
    }


    /*回到我的位置*/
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

        chooseEndAddress();
    }

    @OnClick(R.id.ll_start_time)
    public void chooseStartTime(View view) {
        // The picker range runs from three hours ahead to thirty days ahead, both measured from
        // the moment the picker opens; at 10:00 the earliest choice is 13:00.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.HOUR_OF_DAY, 3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, 30);

        TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                appointedTime = date.getTime();
                // The raw date is stored as appointedTime. The displayed text is formatted with
                // the shared sdfDate and has the 下午 marker removed, so only the label changes.
                tvStartTime.setText(CommonOrderParams.sdfDate.format(date).replace("下午", ""));
            }
        }).setRangDate(selectedDate, endDate).setType(TimePickerView.Type.MONTH_DAY_HOUR_MIN).build();

        pvTime.show();
    }

    @OnClick(R.id.ll_use_car_time)
    public void chooseUseTime(View view) {
        timePicker.show();
    }

    /**
     * 初始化车辆类型表
     */

    private void initCarType() {

        // Loads the car types for this menu from the local database; a null or empty list switches
        // the screen to the no-business card.
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        show = mCarTypeList != null && mCarTypeList.size() > 0;
        cdBusiness.setVisibility(show ? VISIBLE : GONE);
        cdNoBusiness.setVisibility(!show ? VISIBLE : GONE);
        modeActionBar.setRightItemDisplay(show);
        if (isActive) {
            if (show) {
                homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
            } else {
                homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
            }
        }
        rlType.setVisibility(show ? VISIBLE : GONE);
        // The rent button is shown or hidden here only when both points have a non-zero latitude;
        // otherwise its visibility is left unchanged.
        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() != 0 && IHomeMap.commonOrderParams.getDestPoint() != null && IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat() != 0) {
            btnRentBus.setVisibility(show ? VISIBLE : GONE);
        }

        if (mCarTypeList != null && mCarTypeList.size() > 0) {
            magicIndicatorCar.setBackgroundColor(Color.WHITE);
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            // Adjust mode spreads the titles evenly across the indicator width.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mCarTypeList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    // Each title wraps a CarTypeButtonView with the type's icon and name, and its
                    // selected state follows the indicator's selection callbacks.
                    final CarTypeButtonView buttonView = new CarTypeButtonView(context, mCarTypeList.get(index).getIcon()
                            , null, mCarTypeList.get(index).getName());
                    commonPagerTitleView.setContentView(buttonView);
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
                    commonPagerTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves the indicator to the tapped title. A price is requested only
                            // when a different car type is tapped, using CarType.equals for the
                            // comparison.
                            mFragmentContainerHelper.handlePageSelected(index);
                            if (!mCarTypeList.get(index).equals(selectedCarType)) {
                                setSelectedCarType(mCarTypeList.get(index));
                                //车型选择了,就获取价格
                                calculatePrice();
                            }
                        }
                    });
                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null draws no indicator line under the titles.
                    return null;
                }
            });
            magicIndicatorCar.setNavigator(commonNavigator);
            // A fresh helper is attached to the newly set navigator, replacing the one created
            // with the field.
            mFragmentContainerHelper = new FragmentContainerHelper();
            mFragmentContainerHelper.attachMagicIndicator(magicIndicatorCar);

            // The first type is preselected without requesting a price; pricing happens on later
            // triggers such as checkPart2Show.
            setSelectedCarType(mCarTypeList.get(0));


        } else {
            // Clearing the selection blocks calculatePrice; the button keeps its previous label.
            setSelectedCarType(null);
        }
    }

    private void checkPart2Show() {
        // Without car types the panels are left as they are and no price is requested.
        if (mCarTypeList == null || mCarTypeList.size() == 0) {
            return;
        }
        // A latitude of exactly 0 is treated as an unset point.
        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() != 0 && IHomeMap.commonOrderParams.getDestPoint() != null && IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat() != 0) {
            showPart2();
            //起点和终点都有了,就获取价格
            calculatePrice();

        } else {
            hidePart2();
        }

    }

    /**
     * Swaps the address entry for the detail panel and shows the cancel and rent buttons.
     */
    public void showPart2() {
        llMainAddress.setVisibility(GONE);
        llPart2.setVisibility(VISIBLE);
        ibCancelAddress.setVisibility(VISIBLE);
        btnRentBus.setVisibility(VISIBLE);
    }

    /**
     * Reverse of showPart2, returning to address entry.
     */
    public void hidePart2() {
        llMainAddress.setVisibility(VISIBLE);
        llPart2.setVisibility(GONE);

        btnRentBus.setVisibility(GONE);
        ibCancelAddress.setVisibility(GONE);
    }

    @Override
    public void showRentBusTip(String tip) {
        tvTips.setText(tip);
    }

    /**
     * The price area has three exclusive states: progress, error message and result. The rent
     * button is enabled only in the result state.
     */
    public void showCalculateProgress() {
        llCalculatePrice.setVisibility(GONE);
        tvMsg.setVisibility(GONE);
        rlProgress.setVisibility(VISIBLE);
        btnRentBus.setEnabled(false);
    }

    /**
     * Shows the generic message area and keeps ordering disabled until a price arrives.
     */
    public void showErrorMsg() {
        llCalculatePrice.setVisibility(GONE);
        rlProgress.setVisibility(GONE);
        tvMsg.setVisibility(VISIBLE);
        btnRentBus.setEnabled(false);
    }

    /**
     * 计算价格
     *
     * @param distance   公里数
     * @param priceLen   里程费用
     * @param priceAll   总费用
     * @param startBills 起步费用
     */

    @Override
    public void showCalculateResult(double distance, double priceLen, double priceAll, double startBills) {
        // Stored so rentBus can send the same figures it showed.
        this.loadDistance = distance;
        this.distanceCost = priceLen;
        this.totalCost = priceAll;
        this.startCost = startBills;

        // Each line is built as a grey label, then an orange value, then a grey suffix, all at
        // size 14. The value uses String.valueOf, so a distance of 12 shows as 12.0.
        SpannableStringBuilder builder3 = StringUtils.getSpStringBuilder(null, getContext().getString(R.string.text_estimated_mileage), getContext().getResources().getColor(R.color.black_54), 14);
        builder3 = StringUtils.getSpStringBuilder(builder3, String.valueOf(distance), getContext().getResources().getColor(R.color.orange), 14);
        builder3 = StringUtils.getSpStringBuilder(builder3, getContext().getString(R.string.text_walk_distance_end), getContext().getResources().getColor(R.color.black_54), 14);
        tvEstimatedDistance.setText(builder3);

        SpannableStringBuilder builder2 = StringUtils.getSpStringBuilder(null, getContext().getString(R.string.text_estimated_pay), getContext().getResources().getColor(R.color.black_54), 14);
        builder2 = StringUtils.getSpStringBuilder(builder2, String.valueOf(priceAll), getContext().getResources().getColor(R.color.orange), 14);
        builder2 = StringUtils.getSpStringBuilder(builder2, getContext().getString(R.string.text_yuan), getContext().getResources().getColor(R.color.black_54), 14);
        tvTotal.setText(builder2);

        tvMsg.setVisibility(GONE);
        rlProgress.setVisibility(GONE);

        llCalculatePrice.setVisibility(VISIBLE);
        btnRentBus.setEnabled(true);

        // The panel height changes with the result, so the markers are fitted again.
        autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
    }

    @Override
    public void showCalculateError(String error) {
        showErrorMsg();
        // Refits the markers because the bottom panel height changed.
        autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
    }

    /**
     * 包车成功后回调方法
     */

    @Override
    public void showRentBusSuccessInfo(String orderCode, String ladNo) {
        // Closes the progress dialog opened in rentBus, shows the order code dialog, then returns
        // to the home mode.
        getBaseActivity().removeProgressDialog();
        getBaseActivity().showDialog(orderCode, ladNo, 2,
                false, getContext().getString(R.string.confirm), null,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_HOME, Integer.valueOf(1));
    }

    /**
     * 包车失败后回调方法
     */

    @Override
    public void showRentBusError(String error) {
        // Closes the progress dialog and shows the error text in a dialog; the mode stays open so
        // the user can retry.
        getBaseActivity().removeProgressDialog();
        getBaseActivity().showDialog(null, error, 3,
                false, getContext().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
    }

    /**
     * 包车
     */

    @OnClick(R.id.btn_rent_bus)
    public void rentBus(View v) {
        // Checks run in a fixed order: logged in, network, start name, destination name, start
        // time chosen, start time not passed, duration chosen. The first failing check shows its
        // warning and nothing is sent.
        User user = getDBHelper().getUser();
        if (user != null) {

            if (!AndyUtils.isNetworkAvailable(getContext())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));

            } else if (IHomeMap.commonOrderParams.getStartPoint() == null || TextUtils.isEmpty(IHomeMap.commonOrderParams.getStartPoint().getTripPointName())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.text_please_choose_the_starting_point));
            } else if (IHomeMap.commonOrderParams.getDestPoint() == null || TextUtils.isEmpty(IHomeMap.commonOrderParams.getDestPoint().getTripPointName())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.text_please_choose_the_end));
            } else if (appointedTime == 0) {
                ToastUtils.warning(getBaseActivity().getString(R.string.text_please_choose_start_time));
            } else if (appointedTime < Calendar.getInstance().getTimeInMillis()) {
                ToastUtils.warning(getBaseActivity().getString(R.string.text_check_start_time));
            } else if (timeType == 0) {
                ToastUtils.warning(getBaseActivity().getString(R.string.text_please_choose_use_time));
            } else {

                // The cost fields hold the last successful price result and are 0.0 if none has
                // arrived.
                rentBusPresenter.addRentBus(user.getPhone(),
                        getPreferenceHelper().getChooseCityName(), selectedCarType.getName(),
                        IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(),
                        IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(),
                        IHomeMap.commonOrderParams.getStartPoint().getTripPointName(),
                        IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat(),
                        IHomeMap.commonOrderParams.getDestPoint().getPointAddressLon(),
                        IHomeMap.commonOrderParams.getDestPoint().getTripPointName(), distanceCost, totalCost, loadDistance, startCost, appointedTime, selectedCarType.getBussId(), isRound, timeType);
                // The progress dialog is removed in showRentBusSuccessInfo or showRentBusError.
                getBaseActivity().showProgressDialog("创建包车订单中");
            }

        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    public void setSelectedCarType(CarType selectedCarType) {
        this.selectedCarType = selectedCarType;
        if (selectedCarType != null) {
            // The button label is the car type name with a fixed prefix; for a null type, the
            // label is left unchanged.
            btnRentBus.setText("包" + this.selectedCarType.getName());
        }
    }

    public void calculatePrice() {
        // All four inputs must be present. The points list is start then destination, serialized
        // by ServerApi.getPointsString, and progress is shown right after the request is issued.
        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getDestPoint() != null && selectedCarType != null && timeType != 0) {
            List<UserTripPoint> targetUserTripPoints = new ArrayList<>();
            targetUserTripPoints.add(IHomeMap.commonOrderParams.getStartPoint());
            targetUserTripPoints.add(IHomeMap.commonOrderParams.getDestPoint());
            String sPoints = ServerApi.getPointsString(targetUserTripPoints);
            rentBusPresenter.calRentBusCost(String.valueOf(selectedCarType.getBussId()), sPoints, isRound, timeType);
            showCalculateProgress();
        }
    }
}
