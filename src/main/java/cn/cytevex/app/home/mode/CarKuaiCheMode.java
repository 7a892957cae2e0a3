/*
 * Runs the car-booking panel of the home screen. It gathers start and destination points, the
 * order type and departure time, a tip and a seat count, then shows an estimated price and submits
 * an order. Trip points, order type and order time live in the static IHomeMap.commonOrderParams
 * shared with the host. Whenever both points are set and the mode is active, calculateCallCarPrice
 * asks the price presenter for a quote. The quote comes back through setCalculatePrice or
 * showCalculateError. showCalculatePriceResult stores it and setBuPingFlag copies the chosen
 * figures into orderParams, which callCar turns into the request map. initModeView must run before
 * the other methods, and presenters are attached only between onEnter and onExit.
 */
package cn.cytevex.app.home.mode;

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
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.event.EventQueryDriverArrivalTime;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.CommonOrderParams;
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
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.OrderTypeSelectorView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves both as the price view and the call-car view, so both presenters report back to this same
 * object.
 */
public class CarKuaiCheMode extends BusinessMode implements ICalculatePriceView, ICallCarView {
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
    @Bind(R.id.tv_estimated_price_ping)
    TextView tvEstimatedPricePing;
    @Bind(R.id.tv_info_ping)
    TextView tvInfoPing;
    @Bind(R.id.rl_ping_che)
    RelativeLayout rlPingChe;
    @Bind(R.id.tv_estimated_price_bu_ping)
    TextView tvEstimatedPriceBuPing;
    @Bind(R.id.tv_info_bu_ping)
    TextView tvInfoBuPing;
    @Bind(R.id.rl_progress)
    RelativeLayout rlProgress;
    @Bind(R.id.ll_calculatePrice)
    LinearLayout llCalculatePrice;
    @Bind(R.id.tv_seat)
    TextView tvSeat;
    @Bind(R.id.btn_seat_minus)
    Button btnSeatMinus;
    @Bind(R.id.btn_seat_plus)
    Button btnSeatPlus;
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
    @Bind(R.id.tv_ping_title)
    TextView tvPingTitle;
    @Bind(R.id.tv_bu_ping_title)
    TextView tvBuPingTitle;
    @Bind(R.id.ll_seat)
    LinearLayout llSeat;
    @Bind(R.id.ll_tip)
    LinearLayout llTip;
    @Bind(R.id.view_order_type)
    OrderTypeSelectorView orderTypeSelectorView;
    @Bind(R.id.rl_ping_no)
    RelativeLayout rlPingNo;
    @Bind(R.id.ll_departure_time)
    LinearLayout llDepartureTime;
    @Bind(R.id.tv_depart_time)
    TextView tvDepartTime;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llAllBottom;
    @Bind(R.id.ll_business)
    LinearLayout llBusiness;
    @Bind(R.id.cd_no_business)
    CardView cdNoBusiness;
    @Bind(R.id.ib_cancel_address)
    ImageButton ibCancelAddress;

    /**
     * These wrap llDepartureTime, llTip and llSeat. The rows are shown and hidden through showView
     * and hideView rather than by setting visibility directly.
     */
    ViewAnimationTask departureTimeAnimation;
    ViewAnimationTask llTipAnimation;
    ViewAnimationTask llSeatAnimation;

    /**
     * Picks which quote feeds the order. When true, the top-level CalTotalCost totals are used,
     * the tip row is shown and the seat row hidden. When false, the getCarpool() totals are used,
     * the seat row is shown and the tip is sent as 0. It starts false, and a quote without
     * getCarpool() forces it to true.
     */
    private boolean buPingFlag;
    /**
     * Tip amount sent with price requests and non-carpool orders. The tip buttons move it in steps
     * of ORDER_TIP_LEVEL_VALUE between 0 and MAX_ORDER_TIP_VALUE, for example 0, 5, 10 up to 30.
     */
    private int otherFee = 0;
    /**
     * A double constant taken from a float literal. 5.0 is exact in both types, so int arithmetic
     * on otherFee stays at whole values.
     */
    private final static double ORDER_TIP_LEVEL_VALUE = 5.0F;
    private final static int MAX_ORDER_TIP_VALUE = 30;
    private ICalculatePricePresenter carMapPresenter;
    private CarType selectedCarType;
    private List<CarType> mCarTypeList;
    /**
     * Order draft filled partly by setBuPingFlag with costs and partly by the seat buttons with
     * personNum. personNum starts at 1 and the seat buttons keep it between 1 and 2.
     */
    OrderParams orderParams;
    /**
     * Latest quote, stored by showCalculatePriceResult. setBuPingFlag reads its fields, so it has
     * to be set before that method runs.
     */
    CalTotalCost calTotalCost;
    private ICallCarPresenter callCarPresenter;

    public CarKuaiCheMode(IHomeMap homeMap) {
        super(homeMap);
        // Assigns the inherited mapHandling a CarMapHandling tied to this mode.
        mapHandling = new CarMapHandling(this);
    }

    @Override
    protected void initModeView() {
        // The layout must be inflated into this view before ButterKnife.bind, because the binder's
        // required-view lookups fail on any id that is not yet present.
        inflate(getContext(), R.layout.view_kuai_che, this);
        ButterKnife.bind(this, this);

        departureTimeAnimation = new ViewAnimationTask(llDepartureTime);
        llTipAnimation = new ViewAnimationTask(llTip);
        llSeatAnimation = new ViewAnimationTask(llSeat);

        ViewGuard.guard(btnCallCar);

        avLoading.show();

        // A fresh draft with one passenger. The seat text and buttons are not reset here, so they
        // show whatever the layout starts with.
        orderParams = new OrderParams();
        orderParams.personNum = 1;

        carMapPresenter = new CalculatePricePresenterImpl();
        callCarPresenter = new CallCarPresenterImpl();

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                // Back in the action bar asks the host to transition to home. The Integer argument
                // travels with the command.
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_HOME, Integer.valueOf(1));
            }

            @Override
            public void onRightItemOnClick() {
                // The detail dialog lists the car types loaded in performInitMode for this menu.
                // If that list is empty the right item is hidden, so this path is not reachable
                // from the UI.
                CarTypeDetailDialog carTypeDetailDialog = CarTypeDetailDialog.newInstance(mainMenu.getAlias(), mCarTypeList);
                carTypeDetailDialog.show(getBaseActivity().getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
            }
        });

        orderTypeSelectorView.init(Arrays.asList(getContext().getResources().getStringArray(R.array.call_car_order_options)),
                new OrderTypeSelectorView.OrderTypeSelectorListener() {
                    @Override
                    public void OrderTypeOnSelected(int position) {
                        // The selected index is stored directly as the order type. The order of
                        // R.array.call_car_order_options must therefore match the order-type
                        // values that displayOrderTimePart and setBtnText compare against.
                        IHomeMap.commonOrderParams.setOrderType(position);
                        displayOrderTimePart();

                        // Position 0 shows the host's message view and any other position hides
                        // it.
                        if (position == 0) {
                            homeMap.sendMessage(HomeManager.CMD_SHOW_MSG_VIEW);
                        } else {
                            homeMap.sendMessage(HomeManager.CMD_HIDE_MSG_VIEW);
                        }

                        setBtnText();

                        // A type change can change the quote, but a quote needs both points, so
                        // repricing is skipped while either point is missing.
                        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getDestPoint() != null) {
                            calculateCallCarPrice();
                        }

                    }
                });

    }

    @Override
    public void performInitMode(String clickAlias) {
        super.performInitMode(clickAlias);

        // Car types are loaded per menu id. The first one becomes the selection used for quotes,
        // the order's bussId and the arrival-time query.
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());

        // With no car types, the business panel is swapped for cdNoBusiness and the right action
        // item is hidden. selectedCarType keeps its previous value, null on first use.
        boolean hasBusiness = mCarTypeList != null && mCarTypeList.size() > 0;

        llBusiness.setVisibility(hasBusiness ? VISIBLE : GONE);
        cdNoBusiness.setVisibility(hasBusiness ? GONE : VISIBLE);
        modeActionBar.setRightItemDisplay(hasBusiness ? true : false);

        if (mCarTypeList != null && mCarTypeList.size() > 0) {
            selectedCarType = mCarTypeList.get(0);
            setBtnText();
        }

        // Resets the panel to the address view with the shared order type and time applied. Any
        // quote is shown again only after onEnter or a point update.
        displayOrderTimePart();
        setBtnText();
        hideCalculatePart();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Attached here and detached in onExit, so presenter results reach this view only while
        // the mode is on screen.
        carMapPresenter.viewAttach(this);
        callCarPresenter.viewAttach(this);

        displayOrderTimePart();
        setBtnText();

        // Show the address input or the price part depending on which trip points are already set
        if (IHomeMap.commonOrderParams.getStartPoint() == null) {
            hideCalculatePart();
        } else {
            if (IHomeMap.commonOrderParams.getDestPoint() == null) {
                hideCalculatePart();
                // With only a start point, the camera is moved back to it and the address view
                // stays.
                animateCameraToStart();
            } else {
                setMakerOfStartAndEnd();
                showCalculatePart();
                calculateCallCarPrice();
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        carMapPresenter.viewDetach();
        callCarPresenter.viewDetach();

        // Leaving the mode clears its map markers, padding and nearby-walker overlay so the next
        // mode starts with a clean map.
        removeStartAndEndMaker();
        resetMapViewPadding();
        getMapFragment().clearWalkerNearBy();
    }

    @Override
    public void onKeyBackOnClick() {
        // The first back press with a destination set clears only the destination and returns to
        // the start point. Only when no destination is set does the press fall through to the base
        // behaviour.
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
        // isLogin is not consulted. Any login change reprices when both points are set.
        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getDestPoint() != null) {
            calculateCallCarPrice();
        }
    }

    @Override
    public void updateStartPoint() {
        // Only the label is updated here. A null start point leaves the previous text in place.
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
        }

        // calculateCallCarPrice returns at once when the mode is inactive, so this only redraws
        // the panel while off screen.
        if (IHomeMap.commonOrderParams.getDestPoint() != null) {
            showCalculatePart();
            calculateCallCarPrice();
        }

        if (isActive) {
            setMakerOfStartAndEnd();
        }

        if (isActive) {
            if (IHomeMap.commonOrderParams.getStartPoint() != null) {
                // Asks for the driver arrival time at the new start point. An empty id is sent
                // when no car type is selected, and the last argument is true only for immediate
                // orders.
                EventUtil.sendNormalEvent(new EventQueryDriverArrivalTime(getAlias(),
                        selectedCarType != null ? String.valueOf(selectedCarType.getBussId()) : "",
                        IHomeMap.commonOrderParams.getStartPoint(),
                        IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_NOW));
            }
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
            // Clearing the destination empties its label and returns to the address view.
            tvAddressEnd.setText("");
            hideCalculatePart();
        }

        if (isActive) {
            setMakerOfStartAndEnd();
        }
    }

    @Override
    public boolean processMessage(Message msg) {
        switch (msg.what) {
            // Switches the shared order type to the scheduled type and refreshes time row, message
            // view, button text and quote, as a manual selection would.
            case HomeManager.CMD_PERFORM_TRANSITIONS_TO_ORDER:
                IHomeMap.commonOrderParams.setOrderType(CommonOrderParams.ORDER_TYPE_ORDER);
                displayOrderTimePart();
                homeMap.sendMessage(HomeManager.CMD_HIDE_MSG_VIEW);
                setBtnText();
                if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getDestPoint() != null) {
                    calculateCallCarPrice();
                }
                break;
        }
        // Returns false for every message, including the one handled above.
        return false;
    }

    @Override
    public void setCalculatePrice(long subBusinessId, CalTotalCost calTotalCost) {
        // Quotes for any car type other than the current selection are dropped, so a late reply
        // for an old selection cannot overwrite the panel. selectedCarType must be non-null here.
        if (selectedCarType.getBussId() == subBusinessId) {
            showCalculatePriceResult(calTotalCost);
            // The markers are fitted inside the space left by the action bar at the top and the
            // bottom panel. That space is measured after the result has changed the panel's
            // content.
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llAllBottom.getMeasuredHeight());
        }
    }

    @Override
    public void showCalculateError(long subBusinessId, String msg) {
        // msg is not shown. tvMsg keeps whatever text the layout gives it.
        if (selectedCarType.getBussId() == subBusinessId) {
            showErrorMsg();
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llAllBottom.getMeasuredHeight());
        }
    }

    public void setBuPingFlag(boolean buPingFlag) {
        // These base cost parts come from the top-level quote whichever option is chosen. Only the
        // total, payable and discount switch between the top level and getCarpool().
        orderParams.startCost = calTotalCost.getStartCost();
        orderParams.timeCost = calTotalCost.getTimeCost();
        orderParams.tripDistance = calTotalCost.getLoadDistance();
        orderParams.distanceCost = calTotalCost.getDistanceCost();

        if (buPingFlag) {
            orderParams.tripTotalCost = calTotalCost.getTotalCost();
            orderParams.payable = calTotalCost.getPayable();
            orderParams.discount = calTotalCost.getDiscount();
        } else {
            orderParams.tripTotalCost = calTotalCost.getCarpool().getTotalCost();
            orderParams.payable = calTotalCost.getCarpool().getPayable();
            orderParams.discount = calTotalCost.getCarpool().getDiscount();
        }
        this.buPingFlag = buPingFlag;

        // The chosen option's title and price turn orange and the other option's turn black_54.
        tvPingTitle.setTextColor(getContext().getResources().getColor(buPingFlag ? R.color.black_54 : R.color.orange));
        tvEstimatedPricePing.setTextColor(getContext().getResources().getColor(buPingFlag ? R.color.black_54 : R.color.orange));
        tvBuPingTitle.setTextColor(getContext().getResources().getColor(buPingFlag ? R.color.orange : R.color.black_54));
        tvEstimatedPriceBuPing.setTextColor(getContext().getResources().getColor(buPingFlag ? R.color.orange : R.color.black_54));

        // The seat row is shown only for the carpool choice and the tip row only for the other
        // choice.
        if (buPingFlag) {
            llSeatAnimation.hideView();
        } else {
            llSeatAnimation.showView();
        }
        if (buPingFlag) {
            llTipAnimation.showView();
        } else {
            llTipAnimation.hideView();
        }
    }

    @OnClick(R.id.ib_cancel_address)
    public void cancelAddress(View view) {
        // Same sequence as the back press with a destination set: clear the destination, drop
        // markers and padding, recentre on the start point.
        homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
        removeStartAndEndMaker();
        resetMapViewPadding();
        animateCameraToStart();
    }

    public void setBtnText() {
        // The label is left unchanged until a car type is selected.
        if (selectedCarType == null) {
            return;
        }

        if (IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_NOW) {
            btnCallCar.setText(getContext().getString(R.string.text_call_car));
        } else {
            btnCallCar.setText(getContext().getString(R.string.text_order_car));
        }
    }

    public CarType getSelectedCarType() {
        return selectedCarType;
    }

    public void displayOrderTimePart() {
        // Type value 1 shows the departure row with the shared time string. Any other value hides
        // it.
        if (1 == IHomeMap.commonOrderParams.getOrderType()) {
            tvDepartTime.setText(IHomeMap.commonOrderParams.getTimeString());
            departureTimeAnimation.showView();
        } else {
            departureTimeAnimation.hideView();
        }
        // Keeps the selector in step when the type is changed from elsewhere, for example by
        // processMessage.
        orderTypeSelectorView.setPosition(IHomeMap.commonOrderParams.getOrderType());
    }

    public void showCalculatePart() {
        // The address view and the price part are exclusive. The call button and cancel button
        // show only with the price part.
        llMainAddress.setVisibility(GONE);
        llCalculatePart.setVisibility(VISIBLE);
        btnCallCar.setVisibility(VISIBLE);
        ibCancelAddress.setVisibility(VISIBLE);
    }

    public void hideCalculatePart() {
        llMainAddress.setVisibility(VISIBLE);
        llCalculatePart.setVisibility(GONE);
        btnCallCar.setVisibility(GONE);
        ibCancelAddress.setVisibility(GONE);
    }

    public void showCalculateProgress() {
        // Hides both optional rows and disables the call button until a result arrives.
        // showCalculatePriceResult re-enables the button and re-shows one row through
        // setBuPingFlag.
        llCalculatePrice.setVisibility(GONE);
        llTipAnimation.hideView();
        llSeatAnimation.hideView();
        tvMsg.setVisibility(GONE);
        rlProgress.setVisibility(VISIBLE);
        btnCallCar.setEnabled(false);
    }

    public void showErrorMsg() {
        llCalculatePrice.setVisibility(GONE);
        rlProgress.setVisibility(GONE);
        tvMsg.setVisibility(VISIBLE);
        btnCallCar.setEnabled(false);
    }

    public void showCalculatePriceResult(CalTotalCost calTotalCost) {
        // A quote that arrives after the destination was cleared is ignored and the panel is left
        // as it was.
        if (IHomeMap.commonOrderParams.getDestPoint() == null) {
            return;
        }
        this.calTotalCost = calTotalCost;
        SpannableStringBuilder builder = null;

        // Each price text is a small label, a large amount and a small unit, built with text sizes
        // 12, 22 and 12. With payable 23.5 the middle part reads "23.5".
        if (calTotalCost.getCarpool() != null) {
            builder = StringUtils.getSpStringBuilder(builder, getContext().getString(R.string.text_fixed_price), 12);
            builder = StringUtils.getSpStringBuilder(builder, String.valueOf(calTotalCost.getCarpool().getPayable()), 22);
            builder = StringUtils.getSpStringBuilder(builder, getContext().getString(R.string.text_yuan), 12);
            tvEstimatedPricePing.setText(builder);
            rlPingChe.setVisibility(VISIBLE);
            tvBuPingTitle.setVisibility(VISIBLE);
            if (calTotalCost.getCarpool().getDiscount() > 0) {
                tvInfoPing.setText(getContext().getString(R.string.text_discount_info_1) + calTotalCost.getCarpool().getDiscount() + getContext().getString(R.string.text_yuan));
                tvInfoPing.setVisibility(VISIBLE);
            } else {
                tvInfoPing.setVisibility(GONE);
            }
        } else {
            // With no carpool quote, the carpool option is hidden and the choice is forced to
            // non-carpool, so setBuPingFlag never reads a null getCarpool().
            rlPingChe.setVisibility(GONE);
            tvBuPingTitle.setVisibility(GONE);
            buPingFlag = true;
        }
        builder = null;

        builder = StringUtils.getSpStringBuilder(builder, getContext().getString(R.string.text_approximate), 12);
        builder = StringUtils.getSpStringBuilder(builder, String.valueOf(calTotalCost.getPayable()), 22);
        builder = StringUtils.getSpStringBuilder(builder, getContext().getString(R.string.text_yuan), 12);
        tvEstimatedPriceBuPing.setText(builder);

        builder = null;
        builder = StringUtils.getSpStringBuilder(builder, getContext().getString(R.string.text_estimated_mileage),
                getContext().getResources().getColor(R.color.black_54), 14);
        // The distance figure is coloured orange between two black_54 text parts, all at size 14.
        builder = StringUtils.getSpStringBuilder(builder, String.valueOf(calTotalCost.getLoadDistance()),
                getContext().getResources().getColor(R.color.orange), 14);
        builder = StringUtils.getSpStringBuilder(builder, getContext().getString(R.string.text_walk_distance_end),
                getContext().getResources().getColor(R.color.black_54), 14);
        tvEstimatedDistance.setText(builder);

        if (calTotalCost.getDiscount() > 0) {
            tvInfoBuPing.setText(getContext().getString(R.string.text_discount_info_1) + calTotalCost.getDiscount() + getContext().getString(R.string.text_yuan));
            tvInfoBuPing.setVisibility(VISIBLE);
        } else {
            tvInfoBuPing.setVisibility(GONE);
        }

        // Re-applies the current choice so orderParams is refreshed from this new quote before the
        // call button is enabled.
        setBuPingFlag(buPingFlag);
        tvMsg.setVisibility(GONE);
        rlProgress.setVisibility(GONE);
        llCalculatePrice.setVisibility(VISIBLE);
        btnCallCar.setEnabled(true);
    }

    public void calculateCallCarPrice() {
        if (!isActive) {
            return;
        }

        // Progress is shown before the car-type check, so with no selected car type the panel
        // stays in progress and no request is sent.
        showCalculateProgress();

        if (getSelectedCarType() != null) {
            // The points string is built from start then destination. Callers check that both are
            // set first.
            List<UserTripPoint> userTripPoints = new ArrayList<>();
            userTripPoints.add(IHomeMap.commonOrderParams.getStartPoint());
            userTripPoints.add(IHomeMap.commonOrderParams.getDestPoint());
            String sPoints = ServerApi.getPointsString(userTripPoints);

            if (IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_NOW) {
                // Immediate orders send no time. Other types send the chosen order time in
                // milliseconds. The current tip is sent in both cases.
                carMapPresenter.calculatePrice(getSelectedCarType().getBussId(), null, otherFee, sPoints, IHomeMap.commonOrderParams.getOrderType());
            } else {
                carMapPresenter.calculatePrice(getSelectedCarType().getBussId(), IHomeMap.commonOrderParams.getOrderTime().getTimeInMillis(), otherFee, sPoints, IHomeMap.commonOrderParams.getOrderType());
            }
        }
    }

    @OnClick(R.id.ll_departure_time)
    public void llDepartureTimeOnClick(View view) {
        // The picker opens on the current shared order time. Picking a time stores it, updates the
        // label and reprices when both points are set.
        OrderTimePickerDialog orderTimePickerDialog = OrderTimePickerDialog.newInstance(IHomeMap.commonOrderParams.getOrderTime(),
                new OrderTimePickerDialog.OnOrderTimePickListener() {
                    @Override
                    public void onOrderTimePick(Calendar orderTime) {
                        IHomeMap.commonOrderParams.setOrderTime(orderTime);
                        tvDepartTime.setText(IHomeMap.commonOrderParams.getTimeString());
                        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getDestPoint() != null) {
                            calculateCallCarPrice();
                        }
                    }
                });
        orderTimePickerDialog.show(getBaseActivity().getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
    }

    @OnTouch(R.id.cd_business)
    public boolean onTounch(View v) {
        // Always consumes the touch, so touches on cd_business are not passed on.
        return true;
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
        // A destination is chosen only after a start point exists. Otherwise a toast asks for the
        // start.
        if (IHomeMap.commonOrderParams.getStartPoint() == null) {
            ToastUtils.info(getContext().getString(R.string.text_network_is_weak_please_input_start));
        } else {
            chooseEndAddress();
        }
    }

    @OnClick(R.id.rl_ping_che)
    public void choosePin(View view) {
        setBuPingFlag(false);
    }

    @OnClick(R.id.rl_ping_no)
    public void chooseBuPin(View view) {
        setBuPingFlag(true);
    }

    @OnClick(R.id.btn_tip_minus)
    public void btnOrderTipMinus(View view) {
        // The compound assignment narrows the double result back to int, for example 10 - 5.0
        // gives 5. The range 0..30 is kept only through button enabling.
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

    @OnClick(R.id.btn_tip_plus)
    public void setBtnOrderTipPlus(View view) {
        otherFee += ORDER_TIP_LEVEL_VALUE;
        tvTips.setText(getContext().getString(R.string.text_tip) + otherFee + getContext().getString(R.string.text_yuan));
        // Stepping from 25 gives 30, which disables plus. Any value above 0 enables minus again.
        // Each step reprices with the new tip.
        if (otherFee == MAX_ORDER_TIP_VALUE) {
            btnTipPlus.setEnabled(false);
        }
        if (otherFee > 0) {
            btnTipMinus.setEnabled(true);
        }
        calculateCallCarPrice();
    }


    @OnClick(R.id.btn_seat_minus)
    public void btnSeatMinus(View view) {
        // The seat count stays between 1 and 2 through button enabling. Seat changes do not
        // reprice.
        orderParams.personNum--;
        tvSeat.setText(getContext().getString(R.string.text_need) + orderParams.personNum + getContext().getString(R.string.text_seats));
        if (orderParams.personNum == 1) {
            btnSeatMinus.setEnabled(false);
        }
        if (orderParams.personNum < 2) {
            btnSeatPlus.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_seat_plus)
    public void setSeatPlus(View view) {
        orderParams.personNum++;
        tvSeat.setText(getContext().getString(R.string.text_need) + orderParams.personNum + getContext().getString(R.string.text_seats));
        if (orderParams.personNum == 2) {
            btnSeatPlus.setEnabled(false);
        }
        if (orderParams.personNum > 1) {
            btnSeatMinus.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_call_car)
    public void callCar() {
        User currentUser = getDBHelper().getUser();
        // A missing stored user means not logged in and triggers the login reminder instead.
        if (currentUser != null) {
            if (!AndyUtils.isNetworkAvailable(getContext())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
                return;
            }

            if (IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_ORDER) {
                // A scheduled time earlier than the soonest allowed time is rejected. The label is
                // refreshed and the picker reopens, with a throwaway View as its ignored argument.
                if (IHomeMap.commonOrderParams.getOrderTime().getTimeInMillis() < CommonOrderParams.getSoonestOrderTime().getTimeInMillis()) {
                    ToastUtils.warning(getBaseActivity().getString(R.string.text_order_time_time_out));
                    tvDepartTime.setText(IHomeMap.commonOrderParams.getTimeString());
                    llDepartureTimeOnClick(new View(getContext()));
                    return;
                }
            }

            // Builds the order from the shared points, the latest quote copied into orderParams
            // and the tip and seat state. The call button is enabled only after a quote, which is
            // what fills the orderParams costs.
            HashMap<String, Object> map = new HashMap<>();
            map.put("ownerPhone", currentUser.getPhone());
            map.put("bussId", selectedCarType.getBussId());
            map.put("type", 3);
            map.put("city", getPreferenceHelper().getChooseCityName());
            map.put("district", getPreferenceHelper().getChooseDistrict());

            // The start address is sent as the name alone, or as name plus "@@" plus address when
            // an address is present. The destination follows the same rule.
            if (TextUtils.isEmpty(IHomeMap.commonOrderParams.getStartPoint().getTripPointAddress())) {
                map.put("startAddress", IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            } else {
                map.put("startAddress", IHomeMap.commonOrderParams.getStartPoint().getTripPointName() + "@@" + IHomeMap.commonOrderParams.getStartPoint().getTripPointAddress());
            }

            map.put("startLatitude", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat());
            map.put("startLongtitude", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon());

            if (TextUtils.isEmpty(IHomeMap.commonOrderParams.getDestPoint().getTripPointAddress())) {
                map.put("destAddress", IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
            } else {
                map.put("destAddress", IHomeMap.commonOrderParams.getDestPoint().getTripPointName() + "@@" + IHomeMap.commonOrderParams.getDestPoint().getTripPointAddress());
            }

            map.put("destLatitude", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat());
            map.put("destLongtitude", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLon());
            map.put("recvPhone", "");
            map.put("recvName", "");
            map.put("distanceCost", orderParams.distanceCost);
            map.put("timeCost", orderParams.timeCost);
            map.put("loadDistance", orderParams.tripDistance);
            map.put("startCost", orderParams.startCost);
            // The tip is sent only for the non-carpool choice and is 0 for carpool.
            map.put("otherFee", buPingFlag ? otherFee : 0);
            map.put("loadFee", 0);
            map.put("totalCost", orderParams.tripTotalCost);
            map.put("message", "");
            map.put("batchOrders", null);
            map.put("cusLat", UserLocation.getInstance().getLatitude());
            map.put("cusLng", UserLocation.getInstance().getLongitude());
            map.put("payable", orderParams.payable);
            map.put("discount", orderParams.discount);
            map.put("deviceKey", AndyUtils.getDeviceToken(CytevexApplication.getInstance()));
            map.put("personNum", orderParams.personNum);
            if (IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_NOW) {
                // Immediate orders send orderMode 0 for non-carpool or 10 for carpool, with no
                // appointed time. Scheduled orders send 1 with the order time in milliseconds.
                map.put("orderMode", buPingFlag ? 0 : 10);
                map.put("appointedTime", null);
            } else {
                map.put("orderMode", 1);
                map.put("appointedTime", IHomeMap.commonOrderParams.getOrderTime().getTimeInMillis());
            }

            map.put("radiusType", "normal");
            // The progress dialog stays up until showCallCarSuccess or showCallCarFailed removes
            // it.
            getBaseActivity().showProgressDialog(getContext().getString(R.string.text_loading));

            callCarPresenter.callCar(map);
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    @Override
    public void showCallCarSuccess(long orderId) {
        LogHelper.info(TAG, "showCallCarSuccess" + orderId);
        getBaseActivity().removeProgressDialog();
        // Resets the inherited changeCallOrder flag and clears markers before handing the order id
        // and this mode's alias to the host's walk-order transition.
        changeCallOrder = false;
        removeStartAndEndMaker();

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
        LogHelper.info(TAG, "showCallCarFailed" + code);
        LogHelper.info(TAG, "showCallCarFailed" + msg);
        getBaseActivity().removeProgressDialog();
        // Only a non-empty message is toasted. code is logged, data is unused and the panel stays
        // as it was.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.error(msg);
        }
    }
}
