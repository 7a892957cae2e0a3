/*
 * Drives the express-delivery screen of the home map. The user picks sender and recipient contacts
 * and item details on routed screens, and a pickup time in a dialog. The contact and item choices
 * come back to the `onEventMainThread` handlers, which fill the text views. Each finished step ORs
 * its bit into `orderCheck` through `setOrderCheck`. Once all four bits are set, it sends an order
 * check, and `OrderConfirmedCallBack` then sends the order creation. `CreateOrderCallBack` opens
 * `InterCityPayActivity` with the returned order code. Contact screens need a logged-in user, and
 * the recipient step needs a sender first.
 */
package cn.cytevex.app.home.mode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.citycarpool.InterCityPayActivity;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.ExpressContactEvent;
import cn.cytevex.app.commlib.event.ExpressInfoEvent;
import cn.cytevex.app.commlib.models.ExpressContact;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.widget.ModeContentActionBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/*
 *
 *  快递业务

 */

public class ExpressDeliveryMode extends BusinessMode {
    /**
     * These fields are assigned by the generated ViewBinder when `ButterKnife.bind` runs in
     * `initModeView`. They are null before that and after unbind.
     */
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;


    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_address_tip)
    TextView tvAddressTip;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.tv_address_end_info)
    TextView tvAddressEndInfo;
    @Bind(R.id.tv_express_info)
    TextView tvExpressInfo;
    @Bind(R.id.tv_express_time)
    TextView tvExpressTime;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llBottom;
    @Bind(R.id.cv_main_address)
    CardView cdBusiness;

    /**
     * Set only by `ExpressContactEvent`. A non-null `senderContact` unlocks the recipient buttons
     * and stops `updateStartPoint` from overwriting the start text.
     */
    ExpressContact senderContact, recipientContact;
    /**
     * Stays null until the time dialog is first opened. After that it is the dialog's starting
     * value and holds the last picked time.
     */
    Calendar selectTime = null;
    /**
     * Bit flags, one hex digit per step: 0x1 sender, 0x10 recipient, 0x100 item info, 0x1000
     * pickup time. Flags are cleared only once an order has been created.
     */
    int orderCheck = 0;
    /**
     * Filled only by `ExpressInfoEvent` and sent unchanged in the create-order request.
     */
    String itemsValue, itemsType;
    int weight;

    @Override
    protected void initModeView() {
        // The layout must be inflated into this view before `ButterKnife.bind`, because binding
        // looks up every required id inside `this`.
        View.inflate(getContext(), R.layout.view_express_delivery, this);
        ButterKnife.bind(this, this);
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {

            }
        });
        // The right item's click handler is empty, so the item is hidden.
        modeActionBar.setRightItemDisplay(false);
    }

    @Override
    public void performInitMode(String modeAlias) {
        super.performInitMode(modeAlias);
    }

    public ExpressDeliveryMode(IHomeMap mainMap) {
        super(mainMap);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Centers the map on the shared start point if one is set. With no start point, the camera
        // is left where it was.
        if (IHomeMap.commonOrderParams.getStartPoint() != null)
            getMapFragment().animateCameraToLatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(),
                    IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(), true, defaultMapZoom);
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void updateStartPoint() {
        // The shared start point's name is shown only until a sender contact is chosen. After that
        // the start text keeps the sender's address.
        if (IHomeMap.commonOrderParams.getStartPoint() != null && senderContact == null)
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
    }

    @Override
    public boolean processMessage(Message msg) {
        // Returns false for every message, so this mode handles none.
        return false;
    }

    /**
     * Returning true makes the bottom panel consume its touches.
     */
    @OnTouch(R.id.ll_bottom)
    public boolean onTounch(View view) {
        return true;
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    @OnClick(R.id.rl_address_start)
    public void startAddressOnClick(View view) {
        // Without a stored user, a non-cancelable `LoginDialog` is shown instead of navigating.
        // `commitAllowingStateLoss` keeps the commit from throwing if the activity state was
        // already saved.
        if (getDBHelper().getUser() == null) {
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.setCancelable(false);
            FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
            ft.add(loginDialog, null);
            ft.commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            // A `from` value of 1 matches the sender branch of the `ExpressContactEvent` handler,
            // and 2 matches the recipient branch.
            bundle.putInt("from", 1);
            ARouterUtil.router(getBaseActivity(), "/MenuSetting/ExpressContactAddActivity", bundle);
        }
    }

    @OnClick(R.id.tv_address_book_start)
    public void startAddressBookOnClick(View view) {
        if (getDBHelper().getUser() == null) {
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.setCancelable(false);
            FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
            ft.add(loginDialog, null);
            ft.commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1);
            ARouterUtil.router(getBaseActivity(), "/MenuSetting/ExpressContactListActivity", bundle);
        }
    }

    @OnClick(R.id.rl_address_end)
    public void endAddressOnClick(View view) {
        if (getDBHelper().getUser() == null) {
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.setCancelable(false);
            FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
            ft.add(loginDialog, null);
            ft.commitAllowingStateLoss();
        } else {
            // The recipient can only be chosen after a sender exists; otherwise a toast asks for
            // the sender details first.
            if (senderContact == null) {
                ToastUtils.info("请完善发件信息");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                ARouterUtil.router(getBaseActivity(), "/MenuSetting/ExpressContactAddActivity", bundle);
            }
        }
    }

    @OnClick(R.id.tv_address_book_end)
    public void endAddressBookOnClick(View view) {
        if (getDBHelper().getUser() == null) {
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.setCancelable(false);
            FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
            ft.add(loginDialog, null);
            ft.commitAllowingStateLoss();
        } else {
            if (senderContact == null) {
                ToastUtils.info("请完善发件信息");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                ARouterUtil.router(getBaseActivity(), "/MenuSetting/ExpressContactListActivity", bundle);
            }
        }
    }

    @OnClick(R.id.ll_express_info)
    public void expressInfoOnClick(View view) {
        // The item choice returns through `ExpressInfoEvent`. This path has no login check.
        ARouterUtil.router(getBaseActivity(), "/BizCommon/ChooseExpressTypeActivity");
    }

    @OnClick(R.id.ll_express_time)
    public void expressTimeOnClick(View view) {
        // The first opening starts from the current time. Later openings start from the previous
        // pick.
        if (selectTime == null) {
            selectTime = Calendar.getInstance();
        }
        OrderTimePickerDialog dialog = OrderTimePickerDialog.newInstance(selectTime, 10,
                2, new OrderTimePickerDialog.OnOrderTimePickListener() {
                    @Override
                    public void onOrderTimePick(Calendar orderTime) {
                        selectTime = orderTime;
                        // The pattern prints month and day, the default locale's AM/PM marker,
                        // then a 24-hour time. Because of the 24-hour `HH`, an afternoon pick
                        // shows the marker followed by, for example, 14:05.
                        SimpleDateFormat sdfDate = new SimpleDateFormat("M月d日 aHH:mm");
                        tvExpressTime.setText(sdfDate.format(orderTime.getTime()));
                        // Each pick sets bit `0x1000` again. If the other three bits are already
                        // set, every new pick sends another order check.
                        setOrderCheck(0x1000);
                    }
                });
        dialog.show(getBaseActivity().getSupportFragmentManager(), OrderTimePickerDialog.class.getSimpleName());
    }


    public void onEventMainThread(ExpressContactEvent event) {
        EventUtil.removeEvent(event);
        // A contact event with a `from` value other than 1 or 2 is removed but changes nothing.
        if (event.getFrom() == 1) {
            this.senderContact = event.getContact();
            tvAddressStart.setText(senderContact.getAddress());
            tvAddressTip.setText(senderContact.getPassengerName() + " " + senderContact.getPassengerPhone());
            setOrderCheck(0x1);
        } else if (event.getFrom() == 2) {
            this.recipientContact = event.getContact();
            tvAddressEnd.setText(recipientContact.getAddress());
            tvAddressEndInfo.setText(recipientContact.getPassengerName() + " " + recipientContact.getPassengerPhone());
            setOrderCheck(0x10);
        }
    }

    public void onEventMainThread(ExpressInfoEvent event) {
        EventUtil.removeEvent(event);
        this.itemsType = event.getItemsType();
        this.itemsValue = event.getItemsValue();
        // Only the first character of the weight string is parsed: "5kg" gives 5. An empty string
        // or a non-digit first character throws here, before the text and flag are set.
        this.weight = Integer.parseInt(event.getWeight().substring(0, 1));
        tvExpressInfo.setText(event.getItemsType() + "、" + event.getItemsValue() + "、" + event.getWeight());
        setOrderCheck(0x100);
    }

    /**
     * Runs after the `orderCheck` request answers. Success goes straight on to order creation
     * using the field values held at that moment.
     */
    class OrderConfirmedCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            getBaseActivity().removeProgressDialog();
            //请求下单接口
            getApi().expressCreateOrder(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getId(),
                    senderContact.getId(), recipientContact.getId(),selectTime.getTimeInMillis(), itemsType, itemsValue, weight,
                    new CreateOrderCallBack());
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // The progress dialog shown in `setOrderCheck` is removed on every outcome of the
            // check.
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(throwable.getMessage());
        }
    }

    /**
     * 创建订单
     */
    class CreateOrderCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            getBaseActivity().removeProgressDialog();
            // Only a response carrying `orderCode` counts as a created order. Clearing
            // `orderCheck` means another order needs all four steps redone, although the chosen
            // values stay in the fields.
            if (data.has("orderCode")) {
                orderCheck = 0;
                String orderCode = data.optString("orderCode");
                Intent completedOrderIntent = new Intent(getBaseActivity(), InterCityPayActivity.class);
                // The order code is passed under the extra key `orderId`.
                completedOrderIntent.putExtra("orderId", orderCode);
                getBaseActivity().launchByHideAndShowAnim(completedOrderIntent);
            } else {
                ToastUtils.error("订单号异常，请重试");
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            getBaseActivity().removeProgressDialog();
            // Transport failures show a fixed retry message here rather than the throwable's text
            // used in the check callback.
            ToastUtils.error("预订失败，请重试");
        }

    }

    // 发件人、收件人、物品信息、时间均已填写后校验订单
    private void setOrderCheck(int check) {
        // OR-ing makes the step order irrelevant. For example, sender 0x1 plus recipient 0x10
        // gives 0x11, item info raises it to 0x111, and time completes 0x1111. Repeating a step
        // leaves the value unchanged, but it sends the check again once all bits are set.
        orderCheck |= check;
        if (orderCheck == 0x1111) {
            Log.e("-----orderCheck", "orderCheck");
            // The progress dialog stays up until `OrderConfirmedCallBack` removes it in whichever
            // branch runs.
            getBaseActivity().showProgressDialog("···");
            getApi().orderCheck(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getId(), senderContact.getId(),
                    recipientContact.getId(), new OrderConfirmedCallBack());
        }
    }
}
