/*
 * Drives the home-map mode for ordering a legwork errand, which runs in two phases that share
 * state through IHomeMap.commonOrderParams. While no destination is set, an address panel lets the
 * user pick start and end points and an order type; the type decides whether the start field is
 * the pickup or the drop-off. Once a destination exists, a parameters panel shows sender,
 * receiver, appointment time and remark. Its address fields are copied from the chosen points.
 * Results from the contact and remark screens come back through processMessage. The valuation
 * button checks login, network and same-city rules, then builds a LegworkOrder and opens the
 * inquiry screen.
 */
package cn.cytevex.app.home.mode;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.dialog.LegworkTimePickerDialog;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.LegworkPresenterImpl;
import cn.cytevex.app.home.view.ILegworkView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.OrderTypeSelectorView;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 跑腿业务模块
 *
 */

public class LegWorkMode extends BusinessMode implements ILegworkView {

    /**
     * The view fields are filled by ButterKnife in initModeView and set back to null by the
     * binder's unbind.
     */
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.tv_legwork_tip)
    TextView tvLegworkTip;
    @Bind(R.id.ib_location)
    ImageButton ibLocation;
    @Bind(R.id.view_order_type)
    OrderTypeSelectorView viewOrderType;

    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.ib_cancel_address)
    ImageButton ibCancelAddress;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    @Bind(R.id.iv_search1)
    ImageView ivSearch1;
    @Bind(R.id.iv_search2)
    ImageView ivSearch2;
    @Bind(R.id.ll_image)
    LinearLayout llImage;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.rl_main_address)
    RelativeLayout rlMainAddress;
    @Bind(R.id.tv_send_address)
    TextView tvSendAddress;

    @Bind(R.id.tv_send_full_address)
    TextView tvSendFullAddress;
    @Bind(R.id.tv_send_name)
    TextView tvSendName;
    @Bind(R.id.tv_send_phone)
    TextView tvSendPhone;
    @Bind(R.id.ll_send)
    LinearLayout llSend;
    @Bind(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @Bind(R.id.tv_receive_full_address)
    TextView tvReceiveFullAddress;

    @Bind(R.id.tv_receive_name)
    TextView tvReceiveName;
    @Bind(R.id.tv_receive_phone)
    TextView tvReceivePhone;
    @Bind(R.id.ll_receive)
    LinearLayout llReceive;
    @Bind(R.id.tv_appoint_time)
    TextView tvAppointTime;
    @Bind(R.id.ll_pick_time)
    LinearLayout llPickTime;
    @Bind(R.id.param_line1)
    View paramLine1;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;
    @Bind(R.id.ll_choose_legwork_params)
    LinearLayout llChooseLegworkParams;
    @Bind(R.id.btn_valuation_leg_work)
    Button btnValuationLegWork;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llAllBottom;

    /**
     * 订单类型，为所选选项下标加一（从1开始）
     */
    private int currentOrderType = 1;

    /**
     * Created in initModeView. It is attached to this view in onEnter and detached in onExit, so
     * it only calls back, as with showLegworkTip, while the mode is active.
     */
    private LegworkPresenterImpl legworkPresenter;

    /**
     * Holds the raw remark from the remark screen, kept apart from tvRemark because that view may
     * show the hint text instead. It is reset to empty whenever the panel switches and is sent
     * unchanged with the order.
     */
    private String mRemark = "";


    public LegWorkMode(IHomeMap homeMap) {
        super(homeMap);
    }

    @Override
    protected void initModeView() {
        // The layout must be inflated into this view before bind, because bind searches this view
        // for every id.
        inflate(getContext(), R.layout.view_leg_work, this);
        ButterKnife.bind(this, this);

        ViewGuard.guard(btnValuationLegWork);

        // The presenter exists from view creation on, but it is only attached to this view in
        // onEnter.
        legworkPresenter = new LegworkPresenterImpl();

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {

            }
        });
        // The selector's options come from a string array, and the chosen index is stored plus
        // one. Picking index 1 gives type 2, which also goes into the shared order params.
        viewOrderType.init(Arrays.asList(getContext().getResources().getStringArray(R.array.legwork_order_options)), new OrderTypeSelectorView.OrderTypeSelectorListener() {
            @Override
            public void OrderTypeOnSelected(int position) {
                currentOrderType = position + 1;
                IHomeMap.commonOrderParams.setOrderType(currentOrderType);
                // Type 1 restores both fields to their place. For any other type, the start field
                // slides down by the end field's height and the end field slides up by the start
                // field's height, so the two fields appear swapped over 200 ms.
                if (currentOrderType == 1) {
                    tvAddressStart.animate().translationY(0).setDuration(200).start();
                    tvAddressEnd.animate().translationY(0).setDuration(200).start();
                    tvAddressEnd.setHint(R.string.text_where_legwork_to_go);
                } else {
                    // 交换起点与终点输入框的位置
                    tvAddressStart.animate().translationY(tvAddressEnd.getHeight()).setDuration(200).start();
                    tvAddressEnd.animate().translationY(-tvAddressStart.getHeight()).setDuration(200).start();
                    // With the fields swapped, the end field now asks for the start place,
                    // matching the swapped titles in the address click handlers.
                    tvAddressEnd.setHint(R.string.text_choose_legwork_start_place);
                }
            }
        });
        modeActionBar.setRightItemDisplay(false);

    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);
    }


    @Override
    public void onEnter() {
        super.onEnter();

        // The presenter is attached before the tip query, so its reply can reach showLegworkTip.
        legworkPresenter.viewAttach(this);
        legworkPresenter.queryLegworkTip(UserLocation.getInstance().getCityName());
        // Three cases pick the panel. With no start point, the address panel is shown. With a
        // start but no destination, the address panel is shown and the camera moves to the start.
        // With both points, markers are placed and the parameters panel is shown.
        if (null == IHomeMap.commonOrderParams.getStartPoint()) {
            switchLegworkParamsLayout(false);
        } else {
            if (null == IHomeMap.commonOrderParams.getDestPoint()) {
                switchLegworkParamsLayout(false);
                animateCameraToStart();
            } else {
                setMakerOfStartAndEnd();
                switchLegworkParamsLayout(true);
            }
        }

        homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
    }

    /**
     * Undoes onEnter: it detaches the presenter, removes the start and end markers and restores
     * the map padding.
     */
    @Override
    public void onExit() {
        super.onExit();

        legworkPresenter.viewDetach();
        removeStartAndEndMaker();
        resetMapViewPadding();
    }

    @Override
    public void onKeyBackOnClick() {
        // While a destination is set, back clears it and returns the map to the start point
        // instead of leaving the mode. A second back, with no destination, falls through to the
        // base behaviour.
        if (null != IHomeMap.commonOrderParams.getDestPoint()) {
            homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
            removeStartAndEndMaker();
            resetMapViewPadding();
            animateCameraToStart();
        } else {
            super.onKeyBackOnClick();
        }
    }

    @Override
    public void updateStartPoint() {
        super.updateStartPoint();
        if (null != IHomeMap.commonOrderParams.getStartPoint()) {
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
        }
        //自动调整起点终点
        if (isActive) {
            setMakerOfStartAndEnd();
        }
    }

    @Override
    public void updateDestPoint() {
        super.updateDestPoint();
        if (null != IHomeMap.commonOrderParams.getDestPoint()) {
            //自动调整起点终点
            if (isActive) {
                setMakerOfStartAndEnd();
            }
            // The end text must be set before the panel switch, because
            // switchLegworkParamsLayout(true) copies tvAddressEnd into the sender or receiver
            // address.
            tvAddressEnd.setText(IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
            switchLegworkParamsLayout(true);
        } else {
            // A cleared destination empties the end field and drops back to the address panel,
            // which also wipes every parameter field.
            tvAddressEnd.setText("");
            switchLegworkParamsLayout(false);
        }
    }

    @OnTouch(R.id.ll_bottom)
    public boolean onTounch(View view) {
        // Always consumes the touch, so gestures on the bottom panel do not pass through to views
        // beneath it.
        return true;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    /**
     * 取消地址
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.ib_cancel_address)
    public void cancelAddress(View view) {
        // Does the same as back with a destination set, but it also switches explicitly to the
        // address panel.
        homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
        removeStartAndEndMaker();
        resetMapViewPadding();
        animateCameraToStart();
        switchLegworkParamsLayout(false);
    }

    /**
     * 选择起点地址
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.tv_address_start)
    public void startAddressOnClick(View view) {
        // The picker title follows the field's current role. For type 1 the start field is the
        // pickup place; otherwise it is where the runner goes.
        if (currentOrderType == 1) {
            chooseStartAddress(getContext().getString(R.string.text_choose_legwork_start_place));
        } else {
            chooseStartAddress(getContext().getString(R.string.text_where_legwork_to_go));
        }
    }

    /**
     * 选择终点地址
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.tv_address_end)
    public void endAddressOnClick(View view) {
        // A start point is required before a destination can be chosen. Without one, the user is
        // asked to enter the start first.
        if (null == IHomeMap.commonOrderParams.getStartPoint()) {
            ToastUtils.info(getContext().getString(R.string.text_network_is_weak_please_input_start));
        } else {
            if (currentOrderType == 1) {
                chooseEndAddress(getContext().getString(R.string.text_where_legwork_to_go));
            } else {
                chooseEndAddress(getContext().getString(R.string.text_choose_legwork_start_place));
            }
        }
    }

    /**
     * 编辑寄件方信息
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.ll_send)
    public void editSendInfo() {
        // Requires a logged-in user. Both contact editors use request code 6, and the inputType of
        // 1 (send) or 2 (receive) comes back in the result bundle so processMessage can tell them
        // apart.
        if (getDBHelper().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("inputType", 1);
            bundle.putString("address", tvSendAddress.getText().toString());
            bundle.putString("fullAddress", tvSendFullAddress.getText().toString());
            bundle.putString("name", tvSendName.getText().toString());
            bundle.putString("phone", tvSendPhone.getText().toString());
            ARouterUtil.router(getBaseActivity(), "/LegWork/LegworkInputContactActivity", bundle, 6);
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    /**
     * 编辑收件方信息
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.ll_receive)
    public void editReceiveInfo() {
        if (getDBHelper().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("inputType", 2);
            bundle.putString("address", tvReceiveAddress.getText().toString());
            bundle.putString("fullAddress", tvReceiveFullAddress.getText().toString());
            bundle.putString("name", tvReceiveName.getText().toString());
            bundle.putString("phone", tvReceivePhone.getText().toString());
            ARouterUtil.router(getBaseActivity(), "/LegWork/LegworkInputContactActivity", bundle, 6);
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    /**
     * 选择时间
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.ll_pick_time)
    void chooseStartTime() {
        // The picker opens at the order's current time. A pick stores both the Calendar and its
        // millis; the millis become the order's start time in queryDeliverFee.
        LegworkTimePickerDialog pickerDialog = LegworkTimePickerDialog.newInstance(IHomeMap.commonOrderParams.getOrderTime(), new LegworkTimePickerDialog.OnOrderTimePickListener() {
            @Override
            public void onOrderTimePick(Calendar calendar) {
                IHomeMap.commonOrderParams.setOrderTime(calendar);
                IHomeMap.commonOrderParams.setLegworkAppointTime(calendar.getTimeInMillis());
                tvAppointTime.setText(IHomeMap.commonOrderParams.getLegworkTimeString());
            }
        });
        pickerDialog.show(getBaseActivity().getSupportFragmentManager(), LegworkTimePickerDialog.class.getSimpleName());
    }

    /**
     * 备注信息
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.ll_remark)
    void inputRemark() {
        Bundle bundle = new Bundle();
        // If the remark row still shows the hint text, an empty remark is sent so the remark
        // screen is not prefilled with the hint. The screen opens with request code 7.
        String originRemark = getBaseActivity().getText(R.string.hint_home_mode_input_remark_tip)
                .equals(tvRemark.getText().toString()) ? "" : tvRemark.getText().toString();
        bundle.putString("remark", originRemark);
        ARouterUtil.router(getBaseActivity(), "/LegWork/LegworkRemarkActivity", bundle, 7);
    }

    /**
     * 跑腿报价
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_valuation_leg_work)
    public void valuationLegwork(View view) {
        User user = getDBHelper().getUser();
        // The checks run in this order: login, network, then same city. Only after all of them
        // pass is the order built.
        if (user != null) {

            if (!AndyUtils.isNetworkAvailable(getContext())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
            } else {
                if (!checkStartAndEndCity()) {
                    ToastUtils.error(R.string.toast_legwork_start_and_dest_city_not_same);
                    return;
                }
                queryDeliverFee();
            }
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    @Override
    public boolean processMessage(Message msg) {


        // Both cases fill views from results of other screens, and the method always returns
        // false.
        switch (msg.what) {
            case HomeManager.CMD_EXTRA_MESSAGE:
                String remark = (String) msg.obj;
                mRemark = remark;
                chooseLegworkRemark(remark);
                break;
            case HomeManager.CMD_EXTRA_LEGWORK_PERSON_INFO:
                Bundle bundle = msg.getData();
                // inputType 1 updates the sender views; any other value updates the receiver
                // views. The short district address is not in the bundle, so it keeps the value
                // copied from the map points.
                int inputType = bundle.getInt("inputType");
                String fullAddress = bundle.getString("fullAddress");
                String name = bundle.getString("name");
                String phone = bundle.getString("phone");
                if (inputType == 1) {
                    tvSendName.setText(name);
                    tvSendPhone.setText(phone);

                    tvSendFullAddress.setText(fullAddress);
                } else {
                    tvReceiveName.setText(name);
                    tvReceivePhone.setText(phone);
                    tvReceiveFullAddress.setText(fullAddress);
                }
                // The button is enabled only when all six sender and receiver fields for district,
                // name and phone are non-empty. The full-address fields are not checked.
                if (!TextUtils.isEmpty(tvSendAddress.getText().toString())
                        && !TextUtils.isEmpty(tvSendName.getText().toString())
                        && !TextUtils.isEmpty(tvSendPhone.getText().toString())
                        && !TextUtils.isEmpty(tvReceiveAddress.getText().toString())
                        && !TextUtils.isEmpty(tvReceiveName.getText().toString())
                        && !TextUtils.isEmpty(tvReceivePhone.getText().toString())
                        ) {
                    btnValuationLegWork.setEnabled(true);
                } else {
                    btnValuationLegWork.setEnabled(false);
                }

        }
        return false;
    }

    /**
     * An empty remark shows the hint text; mRemark still holds the empty value that is actually
     * sent.
     */
    private void chooseLegworkRemark(String message) {
        if (TextUtils.isEmpty(message)) {
            tvRemark.setText(R.string.hint_home_mode_input_remark_tip);

        } else {
            tvRemark.setText(message);
        }
    }

    @Override
    public void updateLoginState(boolean isLogin) {
        // On login, the user's name and phone fill the sender side for type 1 and the receiver
        // side otherwise, the same side switchLegworkParamsLayout fills. A logout changes nothing
        // here.
        if (isLogin) {
            User user = getDBHelper().getUser();
            if (user != null) {

                if(currentOrderType == 1){
                    tvSendName.setText(user.getName());
                    tvSendPhone.setText(user.getPhone());
                }else {
                    tvReceiveName.setText(user.getName());
                    tvReceivePhone.setText(user.getPhone());
                }

            }

        }
    }

    /**
     * 显示跑腿录入信息面板
     */
    private void switchLegworkParamsLayout(boolean isShow) {
        // Showing the panel hides the address entry and fits the markers between the top bar plus
        // tip and the bottom panel, using their measured heights as padding. It also resets the
        // remark.
        if (isShow) {
            rlMainAddress.setVisibility(GONE);
            llChooseLegworkParams.setVisibility(VISIBLE);
            viewOrderType.setVisibility(GONE);
            ibCancelAddress.setVisibility(VISIBLE);
            autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight() + tvLegworkTip.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
            btnValuationLegWork.setVisibility(VISIBLE);
            tvLegworkTip.setVisibility(VISIBLE);
            tvRemark.setText(getBaseActivity().getText(R.string.hint_home_mode_input_remark_tip));
            mRemark = "";
            User user = getDBHelper().getUser();
            // Type 1 copies the start field into the sender address and the end field into the
            // receiver address. Otherwise the mapping is reversed, and the logged-in user fills
            // the receiver contact instead of the sender.
            if(currentOrderType == 1){
                tvSendAddress.setText(tvAddressStart.getText().toString());
                if(user != null){
                    tvSendName.setText(getDBHelper().getUser().getName());
                    tvSendPhone.setText(getDBHelper().getUser().getPhone());
                }
                tvReceiveAddress.setText(tvAddressEnd.getText().toString());
            }else {
                tvReceiveAddress.setText(tvAddressStart.getText().toString());
                if (user != null) {
                    tvReceiveName.setText(getDBHelper().getUser().getName());
                    tvReceivePhone.setText(getDBHelper().getUser().getPhone());
                }
                tvSendAddress.setText(tvAddressEnd.getText().toString());
            }

        } else {
            rlMainAddress.setVisibility(VISIBLE);
            llChooseLegworkParams.setVisibility(GONE);
            viewOrderType.setVisibility(VISIBLE);
            ibCancelAddress.setVisibility(GONE);
            btnValuationLegWork.setVisibility(GONE);
            tvLegworkTip.setVisibility(GONE);

            // Hiding the panel disables the button and resets the appointment time to 0, which is
            // shown as the "now" label. It also clears every sender, receiver and remark field, so
            // the next show starts empty.
            btnValuationLegWork.setEnabled(false);
            IHomeMap.commonOrderParams.setLegworkAppointTime(0L);
            tvAppointTime.setText(R.string.label_home_mode_appoint_time_now);
            tvSendAddress.setText("");
            tvSendName.setText("");
            tvSendPhone.setText("");
            tvReceiveAddress.setText("");
            tvReceiveName.setText("");
            tvReceivePhone.setText("");
            tvRemark.setText("");
            tvReceiveFullAddress.setText("");
            tvSendFullAddress.setText("");

            mRemark = "";
        }
    }

    /**
     * Returns true when either point is missing, so the city rule blocks nothing without both
     * points. TextUtils.equals treats two null cities as equal.
     */
    private boolean checkStartAndEndCity() {
        UserTripPoint startPoint = IHomeMap.commonOrderParams.getStartPoint();
        UserTripPoint endPoint = IHomeMap.commonOrderParams.getDestPoint();
        if (null == startPoint || null == endPoint) {
            return true;
        }
        return TextUtils.equals(startPoint.getCity(), endPoint.getCity());
    }

    private void queryDeliverFee() {
        // Only the names are checked here. The phones and district addresses are already required
        // by the enabling rule in processMessage.
        if (TextUtils.isEmpty(tvSendName.getText().toString())) {
            ToastUtils.error(R.string.toast_input_send_person_info);

            return;
        }
        if (TextUtils.isEmpty(tvReceiveName.getText().toString())) {
            ToastUtils.error(R.string.toast_input_receive_person_info);
            return;
        }
        LegworkOrder legworkOrder = new LegworkOrder();
        legworkOrder.setOrderType(currentOrderType);
        legworkOrder.setCustomerName(tvSendName.getText().toString());
        legworkOrder.setCustomerPhone(tvSendPhone.getText().toString());
        legworkOrder.setReceiverName(tvReceiveName.getText().toString());
        legworkOrder.setReceiverPhone(tvReceivePhone.getText().toString());
        legworkOrder.setStartDistrict(tvSendAddress.getText().toString());
        legworkOrder.setStartAddress(tvSendFullAddress.getText().toString());
        // The sender point is the start point for type 1 and the destination otherwise. For
        // example, with type 2 the sender's city and coordinates come from the destination point.
        UserTripPoint startPoint = currentOrderType == 1
                ? IHomeMap.commonOrderParams.getStartPoint() : IHomeMap.commonOrderParams.getDestPoint();
        // Both points are dereferenced. The button that leads here is only visible on the
        // parameters panel, which is shown only once a destination exists.
        legworkOrder.setStartCity(startPoint.getCity());
        legworkOrder.setStartAddressLat(startPoint.getPointAddressLat());
        legworkOrder.setStartAddressLng(startPoint.getPointAddressLon());
        legworkOrder.setEndDistrict(tvReceiveAddress.getText().toString());
        legworkOrder.setEndAddress(tvReceiveFullAddress.getText().toString());
        UserTripPoint endPoint = currentOrderType == 1
                ? IHomeMap.commonOrderParams.getDestPoint() : IHomeMap.commonOrderParams.getStartPoint();
        legworkOrder.setEndCity(endPoint.getCity());
        legworkOrder.setEndAddressLat(endPoint.getPointAddressLat());
        legworkOrder.setEndAddressLng(endPoint.getPointAddressLon());
        // Millis set by the time picker, or 0 after the panel was reset to the "now" state.
        legworkOrder.setStartTime(IHomeMap.commonOrderParams.getLegworkAppointTime());
        legworkOrder.setRemark(mRemark);
        // The order's city is always the sender point's city. After checkStartAndEndCity passes,
        // this equals the receiver point's city.
        legworkOrder.setCityName(startPoint.getCity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("legworkOrder", legworkOrder);
        // The filled order goes to the inquiry screen as a Serializable extra, with request code
        // 8.
        ARouterUtil.router(getBaseActivity(), "/LegWork/OrderInquiryActivity", bundle, 8);
    }

    @Override
    public void showLegworkTip(String tips) {
        tvLegworkTip.setText(tips);
    }


}
