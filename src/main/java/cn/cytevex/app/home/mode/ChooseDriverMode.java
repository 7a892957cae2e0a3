/*
 * Shows the drivers offered for an order and lets the passenger swipe a row to pick one, with a
 * countdown after which the pick counts as made by the system. Poll events supply the order id,
 * order type and driver rows, and the first event fixes the id and type used later for choosing,
 * cancelling and the final transition. Choosing and cancelling go through presenters that are
 * attached in onEnter and detached in onExit, and they report back through the show callbacks.
 * Outcomes end in a message to homeMap that moves to a walk, charter or airplane order mode or
 * back to the parent.
 */
package cn.cytevex.app.home.mode;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.SwipeDriverAdapter;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.AirplaneCancelCarPresenterImpl;
import cn.cytevex.app.home.presenter.CancelCharteredPresenterImpl;
import cn.cytevex.app.home.presenter.CancelUnacceptOrderPresenterImpl;
import cn.cytevex.app.home.presenter.ChooseDriverPresenterImpl;
import cn.cytevex.app.home.presenter.IAirplaneCancelCarPresenter;
import cn.cytevex.app.home.presenter.ICancelCharteredView;
import cn.cytevex.app.home.view.IAirplaneCancelCarView;
import cn.cytevex.app.home.view.ICancelCarView;
import cn.cytevex.app.home.view.IChooseDriverView;
import cn.cytevex.app.models.OrderDriver;
import cn.cytevex.app.service.order.event.PollingDriverEvent;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.swipemenu.NumberProgressBar;
import cn.cytevex.app.widget.swipemenu.SwipeMenu;
import cn.cytevex.app.widget.swipemenu.SwipeMenuCreator;
import cn.cytevex.app.widget.swipemenu.SwipeMenuItem;
import cn.cytevex.app.widget.swipemenu.SwipeMenuListView;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseDriverMode extends BaseMode implements IChooseDriverView, ICancelCarView, IAirplaneCancelCarView, ICancelCharteredView {
    private String TAG = ChooseDriverMode.class.getSimpleName();
    private IAirplaneCancelCarPresenter airplaneCancelCarPresenter;
    private CancelUnacceptOrderPresenterImpl cancelCarPresenter;
    private CancelCharteredPresenterImpl cancelCharteredPresenter;
    /**
     * Default only: startCountdown replaces it with the stored customer choose time before it is
     * used.
     */
    private int timeDecide = 30; //选择司机等待的时间,单位：秒
    /**
     * Counts countdown ticks since the current timer started, and is reset to 0 whenever a new
     * timer is created.
     */
    private int timeBegin = 0;
    /**
     * Ticks per second. The progress bar spans timeDecide * scale units and the tick period is
     * 1000 / scale, so 20 gives 50 ms ticks and a 30-second choice spans 600 units.
     */
    private int scale = 20;
    /**
     * Non-null while a countdown runs. cancelTimer sets it back to null so that startCountdown can
     * create a fresh one.
     */
    private TimerHandler mTimerHandler;
    private ChooseDriverPresenterImpl chooseDriverPresenter;
    private List<OrderDriver> showDrivers;
    /**
     * Rebuilt from each poll event that carries drivers, and extended in place when the server
     * rejects a pick and returns more drivers.
     */
    private SwipeDriverAdapter swipeAdapter;
    /**
     * -1 means no poll event has arrived since entering. The first event sets it and onExit resets
     * it.
     */
    private long orderId = -1;
    /**
     * Selects the branch everywhere: 0 is a walk order, 5 a charter order, and any other value,
     * including -1, is handled as an airplane order.
     */
    private int orderAppointedType = -1;
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar mode_action_bar;
    @Bind(R.id.smlv_choose_driver)
    SwipeMenuListView smlv_choose_driver;
    @Bind(R.id.npb_choose)
    NumberProgressBar npb_choose;
    private View headFootView;
    private View footView;

    public ChooseDriverMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        // The layout must be inflated before ButterKnife.bind so the three bound views exist. The
        // presenters created here are attached only later, in onEnter.
        inflate(getContext(), R.layout.view_choose_driver, this);
        ButterKnife.bind(this, this);
        cancelCarPresenter = new CancelUnacceptOrderPresenterImpl();
        airplaneCancelCarPresenter = new AirplaneCancelCarPresenterImpl();
        cancelCharteredPresenter = new CancelCharteredPresenterImpl();
        // Inflated without a parent so they can be attached as a list header and footer later.
        headFootView = inflate(getContext(), R.layout.choose_driver_head_foot, null);
        footView = inflate(getContext(), R.layout.choose_driver_head_foot, null);
        chooseDriverPresenter = new ChooseDriverPresenterImpl();

        mode_action_bar.setChooseDriverTvTitle(getContext().getResources().getString(R.string.choose_driver));

        mode_action_bar.setRightItemDisplay(false);
        mode_action_bar.setBackItemDisplay(false);
        mode_action_bar.setLeftCancelDisplay(true);
        mode_action_bar.setCancelViewOnClickListener(new ModeContentActionBar.OnCancelViewOnClickListener() {
            @Override
            public void onCancelClick() {
                cancelOrder();
            }
        });

    }


    @Override
    public void onEnter() {
        super.onEnter();
        LogHelper.eSuper("choose", "=====onEnter======");
        // Each attach here is paired with a viewDetach in onExit, so every entry and exit of the
        // mode does both for all four presenters.
        chooseDriverPresenter.viewAttach(this);
        cancelCarPresenter.viewAttach(this);
        cancelCharteredPresenter.viewAttach(this);
        airplaneCancelCarPresenter.viewAttach(this);

        // Each row gets one swipe item, 100 dp wide, which is the pick-this-driver action handled
        // below as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        ChooseDriverMode.this.getContext());
                // set item background
                openItem.setBackground(R.drawable.choosed_driver_text_bg);
                // set item width
                openItem.setWidth(dp2px(100));
                // set item title
                openItem.setTitle("选TA");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        smlv_choose_driver.setMenuCreator(creator);

        smlv_choose_driver.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds. It sends the pick with the order id
                // and type recorded from poll events, plus the phone of the row's driver.
                switch (index) {
                    case 0:
                        // open
                        getBaseActivity().showProgressDialog("");
                        LogHelper.eSuper("choose", "===========" + position);
                        if (swipeAdapter != null && swipeAdapter.getOrderDrivers() != null) {
                            OrderDriver orderDriver = swipeAdapter.getOrderDrivers().get(position);
                            if (orderDriver != null) {
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("orderId", orderId);
                                params.put("orderAppointedType", orderAppointedType);
                                params.put("driverPhone", orderDriver.getDriverPhone());
                                chooseDriverPresenter.chooseDriver(params);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        smlv_choose_driver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row only opens its swipe menu; picking needs the menu item itself.
                smlv_choose_driver.smoothOpenMenu(i);
            }
        });
    }

    /**
     * 取消订单（未应答取消）
     */
    private void cancelOrder() {
        // Cancels by order type. It first checks the network and then needs a stored user; without
        // one nothing happens. The presenter matching orderAppointedType is then called with the
        // order's current status read from the database.
        if (!AndyUtils.isNetworkAvailable(getContext())) {
            ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
        } else {
            User user = getDBHelper().getUser();
            if (user != null) {
                getBaseActivity().showProgressDialog("");
                if (orderAppointedType == 0) {
                    WalkOrder order = getDBHelper().getWalkOrder(orderId);
                    // When the order is no longer stored locally there is nothing to cancel, so
                    // the mode just returns to its parent if active.
                    if (order != null)
                        cancelCarPresenter.cancelOrder(user.getSessionToken(), orderId, order.getStatus(), user.getPhone(), getContext().getString(R.string.text_cancel_create_order), "");
                    else if (isActive) {
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                    }
                } else if (orderAppointedType == 5) {
                    CharterWycOrder order = getDBHelper().getCharterOrderById(orderId);
                    if (order != null)
                        cancelCharteredPresenter.charteredCancelOrder(user.getSessionToken(), orderId,
                                order.getOrderStatus(), user.getPhone(), getContext().getString(R.string.text_cancel_create_order), "");
                    else if (isActive) {
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                    }
                } else {
                    AirplaneOrder order = getDBHelper().getAirplaneOrder(orderId);
                    if (order != null)
                        airplaneCancelCarPresenter.airplaneCancelOrder(user.getSessionToken(), orderId, user.getPhone(),
                                getContext().getString(R.string.text_cancel_create_order), "", order.getOrderStatus());
                    else if (isActive) {
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                    }
                }
            }
        }
    }

    /**
     * Handles each driver poll: it records the order id and type, refreshes the list when drivers
     * came back, keeps the countdown going and may refresh the choose config.
     */
    public void onEventMainThread(PollingDriverEvent pollingDriverEvent) {
        // Only the first event after entering sets these values. Later events carrying other
        // values are ignored until onExit resets both to -1.
        if (orderAppointedType == -1) {
            orderAppointedType = pollingDriverEvent.getOrderAppointedType();
        }
        if (orderId == -1) {
            orderId = pollingDriverEvent.getOrderId();
        }
        LogHelper.eSuper("choose", "===========");
        if (pollingDriverEvent.getOrderDrivers() != null && pollingDriverEvent.getOrderDrivers().size() > 0) {
            // headFootView serves as header and footView as footer. Each is removed before being
            // added again so that repeated poll events do not stack extra copies.
            if (smlv_choose_driver.getHeaderViewsCount() > 0 && headFootView != null) {
                smlv_choose_driver.removeHeaderView(headFootView);
            }
            if (smlv_choose_driver.getFooterViewsCount() > 0 && footView != null) {
                smlv_choose_driver.removeFooterView(footView);
            }
            // A new adapter replaces the old rows, and the single header and footer are re-added
            // around it. A null or empty driver list keeps the rows already shown.
            swipeAdapter = new SwipeDriverAdapter(getContext(), pollingDriverEvent.getOrderDrivers());
            smlv_choose_driver.addHeaderView(headFootView);
            smlv_choose_driver.addFooterView(footView);
            smlv_choose_driver.setAdapter(swipeAdapter);
        }
        // Creates the countdown on the first poll only; while mTimerHandler is set, this call does
        // nothing.
        startCountdown();
        // When chooseEnable is 0, the stored config is refreshed for the chosen city. The new
        // choose time applies to the next countdown created, not the one already running.
        if (pollingDriverEvent.getChooseEnable() == 0) {
            updateQueryConfig(getPreferenceHelper().getChooseCityName());
        }
    }


    /**
     * Handles no messages itself and returns false for every one.
     */
    @Override
    public boolean processMessage(Message msg) {
        return false;
    }

    @Override
    public void onExit() {
        super.onExit();
        // Undoes onEnter. It clears any pending dialog and forgets the order, so the next entry
        // takes the order from a new poll event. It then detaches the presenters and stops the
        // countdown.
        getBaseActivity().removeProgressDialog();
        orderId = -1;
        orderAppointedType = -1;
        chooseDriverPresenter.viewDetach();
        cancelCarPresenter.viewDetach();
        airplaneCancelCarPresenter.viewDetach();
        cancelCharteredPresenter.viewDetach();
        cancelTimer();
    }

    /**
     * Scales dp by the display density and truncates. For example, the 100 dp menu width becomes
     * 200 px at density 2.0 and 262 px at 2.625.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    /**
     * Result of a pick request. When pick is true the driver was taken and the mode moves on.
     * Otherwise the server's msg is shown and any returned drivers extend the list.
     */
    @Override
    public void showChooseDriverSuccess(boolean pick, JSONObject data) {
        LogHelper.eSuper("choose", "======" + orderId);
        getBaseActivity().removeProgressDialog();
        if (pick) {
            chooseSucceedOrTimeOut();
        } else {
            LogHelper.eSuper("choose", "======" + orderId);
            if (data != null) {
                ToastUtils.error(data.optString("msg"));
            }
            // A drivers array that is present but empty leaves the list unchanged with the
            // countdown still running. Only a missing array is treated like a successful pick.
            if (data != null && data.optJSONArray("drivers") != null) {
                JSONArray driversArray = data.optJSONArray("drivers");
                if (driversArray != null && driversArray.length() > 0) {
                    List<OrderDriver> list = new ArrayList<OrderDriver>();
                    for (int i = 0; i < driversArray.length(); i++) {
                        // Elements are parsed in array order and appended after the rows already
                        // shown.
                        OrderDriver driver = OrderDriver.parseOrderDriver(driversArray.optJSONObject(i));
                        list.add(driver);
                    }
                    swipeAdapter.appendToList(list);
                }
            } else {
                chooseSucceedOrTimeOut();
            }
        }
    }

    /**
     * A failed pick keeps the mode open with the countdown running. The toast is skipped for a
     * null or empty message.
     */
    @Override
    public void showChooseDriverFailed(int errorCode, String msg, JSONObject data) {
        getBaseActivity().removeProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.error(msg);
        }
    }


    /**
     * Creates one countdown per timer lifetime. The bar's max and current are both set to the full
     * span, then each tick sets the current value to the tick count.
     */
    private void startCountdown() {
        if (mTimerHandler == null) {
            mTimerHandler = new TimerHandler();
            timeBegin = 0;
            // Read again each time a timer is created, so a config saved by updateQueryConfig
            // takes effect on the next countdown.
            timeDecide = getPreferenceHelper().getCustomerChooseTime();
            npb_choose.setMaxAndCurrentProgress(timeDecide * scale, timeDecide * scale);
            // Scheduled with 0 and 1000 / scale, which is 50 for scale 20, giving scale ticks for
            // each second of choose time.
            mTimerHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    timeBegin++;
                    if (timeBegin >= 0) {
                        npb_choose.setCurrentProgress(timeBegin);
                        // The timeout fires only on the tick equal to the full span, for example
                        // tick 600 for 30 seconds. If the mode is inactive at that tick, no
                        // timeout is sent.
                        if (timeBegin == timeDecide * scale && isActive) {
                            ToastUtils.error("选择超时，系统已自动分配司机");
                            chooseSucceedOrTimeOut();
                        }
                    }
                }
            }, 0, 1000 / scale);
        }
    }

    private void cancelTimer() {
        // With no timer running this does nothing, so callers need not check first.
        if (mTimerHandler != null) {
            mTimerHandler.cancel();
            mTimerHandler = null;
        }
    }

    /**
     * All three cancel success callbacks remove the dialog and, if the mode is still active,
     * return to the parent. The failure callbacks remove the dialog and toast the message.
     */
    @Override
    public void showCancelCarSuccess(long orderId) {
        getBaseActivity().removeProgressDialog();
        if (isActive) {
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        }
    }

    @Override
    public void showCancelCarFailed(int errorCode, String msg) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    @Override
    public void showAirplaneCancelCarSuccess(long orderId) {
        getBaseActivity().removeProgressDialog();
        if (isActive) {
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        }
    }

    @Override
    public void showAirplaneCancelCarFailed(int errorCode, String msg) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    @Override
    public void showCancelCharteredSuccess(long orderId) {
        getBaseActivity().removeProgressDialog();
        if (isActive) {
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        }
    }

    @Override
    public void showCancelCharteredFailed(int errorCode, String msg) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    /**
     * 更新查询司机配置
     */
    private void updateQueryConfig(String cityName) {
        // Fetches the choose config for cityName using the stored user's session token, and saves
        // the polling period, customer choose time and choose flag. Without a stored user, no
        // request is made.
        if (getDBHelper().getUser() != null) {
            final String sessionToken = getDBHelper().getUser().getSessionToken();
            getApi().chooseDriverConfig(sessionToken, cityName, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject responseBody) {
                    super.onSuccess(responseBody);
                    // optInt yields 0 for a missing or non-numeric key, so an incomplete response
                    // stores 0 for that setting.
                    getPreferenceHelper().setPollingPeriod(responseBody.optInt("pollingPeriod"));
                    getPreferenceHelper().setCustomerChooseTime(responseBody.optInt("customerChooseTime"));
                    getPreferenceHelper().setChooseEnable(responseBody.optInt("chooseEnable"));
                }
            });
        }
    }

    private void chooseSucceedOrTimeOut() {
        // Shared end of a pick or a timeout. The timer is stopped first so it cannot fire a second
        // timeout. Then the order id and parent alias go to the mode for this order type.
        cancelTimer();
        if (orderAppointedType == 0) {
            if (isActive) {
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", orderId);
                bundle.putString("parentModeAlias", getParentModeAlias());
                Message message = new Message();
                message.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_ORDER;
                message.setData(bundle);
                homeMap.sendMessage(message);
            }
        } else if (orderAppointedType == 5) {
            if (isActive) {
                // Charter orders also mark the shared commonOrderParams as coming from driver
                // choosing before the transition is sent.
                IHomeMap.commonOrderParams.setFromChooseDrive(true);
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", orderId);
                bundle.putString("parentModeAlias", getParentModeAlias());
                Message message = new Message();
                message.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_CHARTER;
                message.setData(bundle);
                homeMap.sendMessage(message);
            }
        } else {
            if (isActive) {
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", orderId);
                bundle.putString("parentModeAlias", getParentModeAlias());
                Message message = new Message();
                message.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_AIRPLANE_WALK_ORDER;
                message.setData(bundle);
                homeMap.sendMessage(message);
            }
        }
    }

    public void onEventMainThread(OrderUpdateStatusEvent orderUpdateStatusEvent) {
        LogHelper.eSuper("choose", "onEventMainThread OrderUpdateStatusEvent: " + orderUpdateStatusEvent.getOrderId());
        // The event is removed through EventUtil as soon as it arrives. It is then acted on only
        // while the mode is active and the event's order id matches this mode's order.
        EventUtil.removeEvent(orderUpdateStatusEvent);
        if (isActive && orderId == orderUpdateStatusEvent.getOrderId()) {
            // Both lookups run because the order type is not checked here; each update method
            // ignores a null order.
            WalkOrder walkOrder = getDBHelper().getWalkOrder(orderId);
            updateWorlkOrderStatus(walkOrder);
            AirplaneOrder airplaneOrder = getDBHelper().getAirplaneOrder(orderId);
            updateAirplaneOrderStatus(airplaneOrder);
        }
    }

    private void updateWorlkOrderStatus(WalkOrder walkOrder) {
        if (walkOrder != null) {
            // -30 has an empty block and no break, so it falls through to the same
            // order-alter-failed dialog as -21. Both dialogs stop the countdown and return to the
            // parent on confirm.
            switch (walkOrder.getStatus()) {
                case -30: {
                }
                case -21: {
                    cancelTimer();
                    getBaseActivity().showDialog(null,
                            getContext().getResources().getString(R.string.text_order_alter_failed),
                            3, false, getBaseActivity().getString(R.string.confirm), null,
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, null);
                    break;
                }
                case -5: {
                    cancelTimer();
                    getBaseActivity().showDialog(null,
                            getContext().getResources().getString(R.string.text_order_cancel_by_kefu),
                            3, false, getBaseActivity().getString(R.string.confirm), null,
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, null);
                    break;
                }
            }
        }
    }

    private void updateAirplaneOrderStatus(AirplaneOrder airplaneOrder) {
        if (airplaneOrder != null) {
            // -50 shows the text_order_cancel_by_kefu dialog; any other airplane status is ignored
            // here.
            switch (airplaneOrder.getOrderStatus()) {
                case -50: {
                    cancelTimer();
                    getBaseActivity().showDialog(null, getContext().getResources().getString(R.string.text_order_cancel_by_kefu), 3, false, getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, null);
                    break;
                }
            }
        }
    }
}
