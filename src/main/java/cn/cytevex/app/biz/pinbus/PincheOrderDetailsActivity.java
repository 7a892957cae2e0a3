/*
 * Shows the details of one carpool order whose id arrives as the "orderId" intent extra. onCreate
 * binds the views, then initData either shows the error state or calls getData. getData checks the
 * network, shows the loading state and asks the server for the order using the stored user's
 * phone. On success the JSON is parsed into pincheLine, which showData renders and which share and
 * the driver location and call clicks read later. The StateLayout switches among loading, content,
 * error and no-network views, and its refresh callback runs getData again.
 */
package cn.cytevex.app.biz.pinbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.banche.CarLocationActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.models.PincheLine;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.statelayout.StateLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 描述：拼车订单详情界面
 * */
@Route(path = "/OrderManager/PincheOrderDetailsActivity")
public class PincheOrderDetailsActivity extends ActionBarActivity
        implements StateLayout.OnViewRefreshListener, View.OnClickListener {

    private TextView tvType;
    private TextView tvTime;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvPassager;
    private TextView tvPrice;
    private TextView tvDriver;
    private TextView tvCarNum;
    private LinearLayout llDriverLocation;
    private LinearLayout llDriverCall;
    private FrameLayout flBottom;
    private StateLayout mStateLayout;

    /**
     * Read from the intent with a default of 0; initData treats 0 as no order and shows the error
     * view instead of requesting.
     */
    private long orderId;
    /**
     * Assigned only when the details request succeeds, so it stays null until then; share checks
     * for this and does nothing before data arrives.
     */
    private PincheLine pincheLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinche_order_details);

        orderId = getIntent().getLongExtra("orderId", 0);
        initView();
        initData();
    }

    private void initView() {
        setDefaultBar("");

        // The title stays empty until showStatus replaces it with the order's status text.
        setRightLayout("", R.drawable.ic_toolbar_share, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        tvType = (TextView) findViewById(R.id.tv_type);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvEnd = (TextView) findViewById(R.id.tv_end);
        tvPassager = (TextView) findViewById(R.id.tv_passager);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDriver = (TextView) findViewById(R.id.tv_driver);
        tvCarNum = (TextView) findViewById(R.id.tv_carnum);
        llDriverLocation = (LinearLayout) findViewById(R.id.ll_driver_location);
        llDriverCall = (LinearLayout) findViewById(R.id.ll_driver_call);
        llDriverCall.setOnClickListener(this);
        llDriverLocation.setOnClickListener(this);

        flBottom = (FrameLayout) findViewById(R.id.fl_bottom);

        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        // StateLayout calls refreshClick and loginClick on this activity, so the retry control
        // there reruns getData.
        mStateLayout.setRefreshListener(this);
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
    }

    private void initData() {
        if (orderId != 0) {
            getData();
        } else {
            mStateLayout.showErrorView();
        }
    }

    private void getData() {
        // When offline, the method returns without a request, so only a later refresh can load the
        // data.
        if (!AndyUtils.isNetworkAvailable(this)) {
            mStateLayout.showNoNetworkView();
            return;
        }

        mStateLayout.showLoadingView();
        // The callback methods run on the response and each ends by moving the StateLayout out of
        // the loading view.
        getApi().pincheLineDetails(getDBHelper().getUser().getPhone(), orderId, new CallbackHandler(){
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                // A successful call with no payload is shown as an error rather than as empty
                // content.
                if (data != null) {
                    getParseHelper();
                    // pincheLine must be assigned before showData, because bulidPrice reads
                    // totalCost and userNum from this field rather than from the model it is
                    // given.
                    pincheLine = ParseHelper.parsePincheDetails(data);
                    showData(pincheLine);
                    mStateLayout.showContentView();
                } else {
                    mStateLayout.showErrorView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                mStateLayout.showErrorView(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                mStateLayout.showErrorView();
            }
        });
    }

    private void showData(PincheLine model) {
        tvType.setText(String.format(getString(R.string.pinche_type), model.getBussName(), model.getSeatNum()));
        // The start time is epoch milliseconds, formatted in the device's default time zone as
        // month, day and time, for example "03月05 14:30".
        tvTime.setText(new SimpleDateFormat("MM月dd HH:mm").format(new Date(model.getStartTime())));
        tvStart.setText(buildAddress(model.getStartCity(), model.getStartAddress()));
        tvEnd.setText(buildAddress(model.getDestCity(), model.getDestAddress()));
        tvPassager.setText(String.format(getString(R.string.pinche_passager), model.getUserNum()));
        // The price text comes from bulidPrice, which may add a second line for the discount.
        tvPrice.setText(String.format(getString(R.string.pinche_price1), bulidPrice(model.getDiscount())));
        tvDriver.setText(model.getDriverName());
        tvCarNum.setText(model.getPlateNum());
        //状态
        showStatus(model.getStatus());

        //司机及电话
        if (TextUtils.isEmpty(model.getDriverName()) || TextUtils.isEmpty(model.getPlateNum())) {
            llDriverCall.setVisibility(View.GONE);
        }
    }

    //发布中 10、20   待出发 25   行程中 30   已完成 40
    private void showStatus(int status) {
        // Any status other than 10, 20, 25, 30 or 40 falls through with no branch. The title and
        // bottom bar are then left as they were. The location row is hidden only for 25 and 40, so
        // it stays visible for 30.
        switch (status){
            case 10:
            case 20:
                setDefaultBar("发布中");
                flBottom.setVisibility(View.INVISIBLE);
                break;
            case 25:
                setDefaultBar("待出发");
                flBottom.setVisibility(View.VISIBLE);
                llDriverLocation.setVisibility(View.GONE);
                break;
            case 30:
                setDefaultBar("行程中");
                flBottom.setVisibility(View.VISIBLE);
                break;
            case 40:
                setDefaultBar("已完成");
                flBottom.setVisibility(View.VISIBLE);
                llDriverLocation.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The total is totalCost times userNum through BigDecimalUtil. The discount is only shown and
     * is not subtracted. For example, a cost of 25 with 2 riders and a discount of 5 gives the RMB
     * symbol, the product, then a new line "(优惠5.0元)", because a double concatenates with a
     * decimal point.
     */
    private String bulidPrice(double discount) {
        String price = "";
        if (discount > 0) {
            price = getString(R.string.text_RMB) +
                    BigDecimalUtil.multiply(pincheLine.getTotalCost(), pincheLine.getUserNum()) + "\n(优惠"+discount+"元)";
        } else {
            price = getString(R.string.text_RMB) +
                    BigDecimalUtil.multiply(pincheLine.getTotalCost(), pincheLine.getUserNum());
        }
        return price;
    }

    /**
     * City and address are joined with " · ", for example "北京" and "西站" give "北京 · 西站". An empty
     * or null city leaves only the address.
     */
    private String buildAddress(String city, String address) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(city)) {
            sb.append(city + " · ");
        }
        sb.append(address);
        return sb.toString();
    }

    private void share() {
        if (pincheLine != null) {
            // The order id is appended as an "&id=" query parameter, the same form
            // PincheSuccessActivity uses for its share link.
            String url = ServerApiUrl.getBusPinCheSucShareUrl() + String.format("&id=%s", pincheLine.getId());
            ShareUtils.share(getResources().getString(R.string.text_pinche_share_title),
                    getResources().getString(R.string.text_pinche_share_content), url, "", this);
        }
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {
        // The login dialog cannot be dismissed by back or outside taps. It is added without a
        // container, and commitAllowingStateLoss avoids an exception if the activity state has
        // already been saved.
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent, but a view has one id, so at most one branch runs per
        // click.
        int viewID = view.getId();

        if (viewID == R.id.ll_driver_location) {
            //司机位置
            Intent intent = new Intent(this, CarLocationActivity.class);
            // The order id is passed to the map screen under the extra name "busPoolId".
            intent.putExtra("busPoolId", pincheLine.getId());
            startActivity(intent);
        }
        if (viewID == R.id.ll_driver_call) {
            //拨打司机电话
            String number = pincheLine.getDriverPhone();
            // An empty or null driver phone shows an error toast instead of dialing.
            if (!TextUtils.isEmpty(number)) {
                AndyUtils.call(number, this);
            } else {
                ToastUtils.error("司机号码有误，请联系客服");
            }
        }
    }
}
