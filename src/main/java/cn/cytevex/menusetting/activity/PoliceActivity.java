/*
 * Shows an emergency screen with the user's current location, the car and driver of an ongoing
 * order, and a button that dials the police number. On creation it fills the location text from
 * UserLocation and then asks the server for walking orders. If that list is empty it falls back to
 * the current taxi order. Whichever lookup succeeds stores orderId and orderType in fields and
 * sends a load-step alarm log. Pressing the button sends a call-step log with the same fields
 * before dialing. The three updateDriverCarInfo overloads share one text layout for the different
 * order record types.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.models.SimpleOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.menusetting.R;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

@Route(path = "/MenuSetting/PoliceActivity")
public class PoliceActivity extends ActionBarActivity implements View.OnClickListener {
    // 一键报警参数
    // 订单类型 0:代驾 1:飞机 2:火车 3:包车 4:出租车
    private static int ORDER_TYPE_WYC = 0, ORDER_TYPE_AIRPLANE = 1, ORDER_TYPE_TRAIN = 2, ORDER_TYPE_CHARTER = 3, ORDER_TYPE_TAXI = 4;
    // 状态 1:装载 2:呼叫
    private static int STEP_TYPE_LOAD = 1, STEP_TYPE_CALL = 2;

    private TextView mLocationTV, mCarInfoTV, mCarInfoTitleTV;
    private Button mCallBtn;
    /**
     * Stays -1 until a lookup finds an order. It is sent as is with every alarm log, so a click
     * before any lookup finishes reports -1.
     */
    private long orderId = -1L;
    /**
     * Stays -1 until a lookup maps an order type, and is sent with every alarm log like orderId.
     */
    private int orderType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police);
        // initView must run first, because initData writes into the text views it looks up.
        initView();
        initData();
        setDefaultBar(R.string.text_police_title);
    }

    private void initView() {
        mCallBtn = (Button) findViewById(R.id.btn_police_phonecall);
        mCallBtn.setOnClickListener(this);
        mLocationTV = (TextView) findViewById(R.id.tv_police_location_info);
        mCarInfoTitleTV = (TextView) findViewById(R.id.tv_police_car_info_title);
        mCarInfoTV = (TextView) findViewById(R.id.tv_police_car_info);
    }

    private void initData() {
        getLocationInfo();
        getCarInfo();
    }

    private void getLocationInfo() {
        StringBuilder locationBuilder = new StringBuilder();
        // City and address are joined with no separator, and an empty part is skipped. With
        // neither known, the label is set to an empty string.
        if (!TextUtils.isEmpty(UserLocation.getInstance().getCityName())) locationBuilder.append(UserLocation.getInstance().getCityName());
        if (!TextUtils.isEmpty(UserLocation.getInstance().getAddress())) locationBuilder.append(UserLocation.getInstance().getAddress());
        mLocationTV.setText(locationBuilder.toString());
    }

    /**
     *
     * 1.是否有未完成的代驾单
     * 2.是否有未完成的接机单
     * 3.是否有未完成的接火车单
     * 4.是否有未完成的包车单
     * 5.是否有未完成的出租单
     *
     */
    private void getCarInfo() {
        // Only the walking-order query starts here. It chains to the taxi query itself when the
        // server returns an empty list.
        getWycCarInfo();
    }

    // 获取代驾的订单信息
    private void getWycCarInfo() {
        final User user = getDBHelper().getUser();
        // Without a stored user or session token nothing is queried, so no car info is filled in
        // and no load-step log is sent.
        if (user == null || TextUtils.isEmpty(user.getSessionToken())) return;
        getApi().queryWycWalkingOrders(user.getSessionToken(), user.getPhone(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    List<SimpleOrder> simpleOrders = ParseHelper.parseSimpleOrders(data);
                    // A non-empty list uses its first order after sorting. An empty one falls
                    // through to the taxi order lookup instead.
                    if (ListUtils.isNotNull(simpleOrders)) {
                        Collections.sort(simpleOrders, new Comparator<SimpleOrder>() {
                            @Override
                            public int compare(SimpleOrder lhs, SimpleOrder rhs) {
                                // Sorts by ascending create time. With times 200 and 100,
                                // compare(200, 100) returns 1, so 100 comes first and get(0) picks
                                // the earliest-created order.
                                return (lhs.getCreate_time() > rhs.getCreate_time()) ? 1 : -1;
                            }
                        });
                        SimpleOrder simpleOrder = simpleOrders.get(0);
                        // orderId is set whatever the type. orderType changes only in the four
                        // cases below, so any other type keeps the earlier orderType and shows no
                        // car info.
                        orderId = simpleOrder.getId();
                        // Maps the server's order type codes 1, 3, 4 and 5 onto this screen's
                        // ORDER_TYPE_* codes, which are the values sent with the alarm. It then
                        // loads the matching local record for the driver's car details.
                        switch (simpleOrder.getType()) {
                            case 1: {
                                // 代驾
                                orderType = ORDER_TYPE_WYC;
                                // Car details come from the local database by order id, not from
                                // the server response. A missing record passes null, which hides
                                // the car info.
                                WalkOrder order = getDBHelper().getWalkOrder(simpleOrder.getId());
                                updateDriverCarInfo(order);
                            }
                            break;
                            case 3: {
                                // 接机
                                orderType = ORDER_TYPE_AIRPLANE;
                                AirplaneOrder airplaneOrder = getDBHelper().getAirplaneOrder(simpleOrder.getId());
                                updateDriverCarInfo(airplaneOrder);
                            }
                            break;
                            case 4: {
                                // 接火车
                                orderType = ORDER_TYPE_TRAIN;
                                AirplaneOrder trainOrder = getDBHelper().getAirplaneOrder(simpleOrder.getId());
                                updateDriverCarInfo(trainOrder);
                            }
                            break;
                            case 5: {
                                // 包车
                                orderType = ORDER_TYPE_CHARTER;
                                CharterOrderDriver charterOrderDriver = getDBHelper().getCharterDriverByOrderId(simpleOrder.getId());
                                updateDriverCarInfo(charterOrderDriver);
                            }
                            break;
                        }
                        // Sends the load step once per non-empty walking-order response. The taxi
                        // path sends its own.
                        addAlarmLog(STEP_TYPE_LOAD);
                    } else {
                        // 获取出租车的id和车辆信息
                        getTaxiCarInfo();
                    }
                } catch (JSONException e) {
                    // A parse error is only logged. The car info stays as it was and no alarm log
                    // is sent.
                    LogHelper.e("api tag", e.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg, JSONObject json) {
                super.onError(code, msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    // 代驾的司机
    private void updateDriverCarInfo(WalkOrder order) {
        // A plate number is required. With no record or no plate, both the car info text and its
        // title are hidden.
        if (order != null && !TextUtils.isEmpty(order.getWalkerCarNum())) {
            StringBuilder carInfoBuilder = new StringBuilder();
            String carInfo;
            // When the type text already contains the brand, only colour and type are shown, so
            // the brand is not repeated. For example, colour "white", brand "B" and type "B X"
            // give "white B X".
            if (order.getWalkerCarType() != null && order.getWalkerCarBand() != null && order.getWalkerCarType().contains(order.getWalkerCarBand())) {
                carInfo = order.getWalkerCarColour() + " " + order.getWalkerCarType();
            } else {
                // Otherwise brand and type are joined with no space, and "null" text from missing
                // parts is removed. For example, colour null, brand "B" and type "X" give "null
                // BX", then " BX", trimmed to "BX".
                carInfo = (order.getWalkerCarColour() + " " + order.getWalkerCarBand() + order.getWalkerCarType()).replace("null", "").trim();
            }
            // The text has three lines: plate, car description and driver name.
            carInfoBuilder.append(order.getWalkerCarNum());
            carInfoBuilder.append("\n");
            carInfoBuilder.append(carInfo);
            carInfoBuilder.append("\n");
            carInfoBuilder.append(order.getWalkerName());
            mCarInfoTV.setText(carInfoBuilder.toString());
            mCarInfoTV.setVisibility(View.VISIBLE);
            mCarInfoTitleTV.setVisibility(View.VISIBLE);
        } else {
            mCarInfoTV.setVisibility(View.GONE);
            mCarInfoTitleTV.setVisibility(View.GONE);
        }
    }

    // 接机的司机
    private void updateDriverCarInfo(AirplaneOrder order) {
        // Uses the same layout and rules as the walk-order version, reading an airplane order's
        // driver car fields and nickname.
        if (order != null && !TextUtils.isEmpty(order.getDrivercarNumber())) {
            StringBuilder carInfoBuilder = new StringBuilder();
            String carInfo;
            if (order.getDrivercarType() != null && order.getDrivercarBrand() != null && order.getDrivercarType().contains(order.getDrivercarBrand())) {
                carInfo = order.getDrivercarColor() + " " + order.getDrivercarType();
            } else {
                carInfo = (order.getDrivercarColor() + " " + order.getDrivercarBrand() + order.getDrivercarType()).replace("null", "").trim();
            }
            carInfoBuilder.append(order.getDrivercarNumber());
            carInfoBuilder.append("\n");
            carInfoBuilder.append(carInfo);
            carInfoBuilder.append("\n");
            carInfoBuilder.append(order.getDrivernickName());
            mCarInfoTV.setText(carInfoBuilder.toString());
            mCarInfoTV.setVisibility(View.VISIBLE);
            mCarInfoTitleTV.setVisibility(View.VISIBLE);
        } else {
            mCarInfoTV.setVisibility(View.GONE);
            mCarInfoTitleTV.setVisibility(View.GONE);
        }
    }

    // 包车的司机
    private void updateDriverCarInfo(CharterOrderDriver order) {
        // Uses the same layout again, reading a charter driver record's car fields and nickname.
        if (order != null && !TextUtils.isEmpty(order.getCarNumber())) {
            StringBuilder carInfoBuilder = new StringBuilder();
            String carInfo;
            if (order.getCarType() != null && order.getCarBrand() != null && order.getCarType().contains(order.getCarBrand())) {
                carInfo = order.getCarColor() + " " + order.getCarType();
            } else {
                carInfo = (order.getCarColor() + " " + order.getCarBrand() + order.getCarType()).replace("null", "").trim();
            }
            carInfoBuilder.append(order.getCarNumber());
            carInfoBuilder.append("\n");
            carInfoBuilder.append(carInfo);
            carInfoBuilder.append("\n");
            carInfoBuilder.append(order.getNickName());
            mCarInfoTV.setText(carInfoBuilder.toString());
            mCarInfoTV.setVisibility(View.VISIBLE);
            mCarInfoTitleTV.setVisibility(View.VISIBLE);
        } else {
            mCarInfoTV.setVisibility(View.GONE);
            mCarInfoTitleTV.setVisibility(View.GONE);
        }
    }

    // 获取出租车司机的car信息
    private void getTaxiCarInfo() {
        final User user = getDBHelper().getUser();
        if (user == null || TextUtils.isEmpty(user.getSessionToken())) return;
        // TaxiOrderCallback handles the result and sends the load-step alarm log itself.
        getApi().currentOrder(user.getSessionToken(), user.getPhone(), new TaxiOrderCallback());
    }

    // 添加一条警报记录
    private void addAlarmLog(int step) {
        String phone = "";
        User user = getDBHelper().getUser();
        // With no user or phone the alarm is still sent, with an empty phone string.
        if (user != null && !TextUtils.isEmpty(user.getPhone())) phone = user.getPhone();
        // Sends the current orderId and orderType with the present coordinates from UserLocation.
        // The response only reaches the base handler and does not change the screen.
        getApi().oneButtonAlarm(phone, orderId, orderType, UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), step, new AlarmCallBack());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_police_phonecall) {
            // The call step is logged before dialing, with whatever order fields the lookups have
            // filled in by the time of the click.
            addAlarmLog(STEP_TYPE_CALL);
            AndyUtils.call("110", this);
        }
    }

    // 出租车订单回调
    private class TaxiOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // The taxi order sits under the "order" key and is parsed as a WalkOrder, so it
                // reuses the walk-order car display.
                JSONObject orderJS = data.optJSONObject("order");
                WalkOrder order = ParseHelper.parseWalkOrder(orderJS);
                // With no order, orderId and orderType keep their values and the car info is left
                // unchanged, but the load-step log is still sent.
                if (order != null) {
                    orderId = order.getId();
                    orderType = ORDER_TYPE_TAXI;
                    updateDriverCarInfo(order);
                }
                addAlarmLog(STEP_TYPE_LOAD);
            } catch (Exception e) {
                // Any exception here, including one from sending the log, is only printed.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
        }
    }

    /**
     * Receives the alarm log responses and passes every callback to the base handler.
     */
    private class AlarmCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
        }
    }
}
