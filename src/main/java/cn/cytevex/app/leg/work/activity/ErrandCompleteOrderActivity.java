/*
 * Shows a finished errand order: start and end addresses with their contacts, the rider name, the
 * amount paid, a five-star rating and start and end markers on a map. The order id and way come
 * from intent extras and are used to fetch the order detail. Gson turns that detail into an
 * OrderInfo, which putData spreads over the views. A StateLayout shows loading while the request
 * runs, content on success and an error view on failure, and its refresh callback simply repeats
 * the request.
 */
package cn.cytevex.app.leg.work.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.map.DrawMapFragment;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.leg.work.R;
import cn.cytevex.app.leg.work.models.OrderInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.cytevex.statelayout.StateLayout;

import org.json.JSONObject;

@Route(path = "/LegWork/ErrandCompleteOrderActivity")
public class ErrandCompleteOrderActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener{
    private TextView tv_cf_address;
    private TextView tv_cf_contact;
    private TextView tv_md_address;
    private TextView tv_md_contact;
    private TextView tv_driver_name;
    private TextView tv_price;
    private LinearLayout ll_score;
    /**
     * Map fragment declared in the layout and found by id rather than created here.
     */
    private DrawMapFragment mapFragment;
    private long orderId;
    private int orderWay;
    private StateLayout mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errand_complete_order);
        setDefaultBar(getString(R.string.order_complete_title));
        // Bundle getters return 0 for a missing key.
        orderId = getIntent().getExtras().getLong("orderId");
        orderWay = getIntent().getExtras().getInt("orderWay");
        // initView must run before initData, which uses mStateLayout.
        initView();
        initData();
    }

    private void initData(){
        mStateLayout.showLoadingView();
        getApi().getLegworkOrderDetail(getDBHelper().getUser().getSessionToken(), orderId, orderWay, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                mStateLayout.showContentView();
                Gson gson = new Gson();
                // The whole data object is mapped onto OrderInfo by field name.
                OrderInfo orderInfo = gson.fromJson(data.toString(),OrderInfo.class);
                putData(orderInfo);
            }

            @Override
            public void onError(int resultCode, String msg) {
                super.onError(resultCode, msg);
                mStateLayout.showErrorView(msg);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                mStateLayout.showErrorView();
            }
        });
    }

    private void putData(OrderInfo orderInfo){
        tv_cf_address.setText(getAddress(orderInfo,"cf"));
        // Each contact is shown as name and phone separated by two spaces.
        tv_cf_contact.setText(orderInfo.getCustomerName()+"  "+orderInfo.getCustomerPhone());
        tv_md_address.setText(getAddress(orderInfo,"md"));
        tv_md_contact.setText(orderInfo.getReceiverName()+"  "+orderInfo.getReceiverPhone());
        tv_driver_name.setText(orderInfo.getRider().getRiderName());
        // The amount paid is turned into text as is, without formatting.
        tv_price.setText(orderInfo.getPayActualFee()+"");
        setMark(orderInfo.getOrderScore());

        // Latitude and longitude arrive as strings and are parsed to doubles; the camera is moved
        // to the start point before both markers are added.
        mapFragment.animateCameraToLatLng(
                Double.parseDouble(orderInfo.getStartAddressLat()),
                Double.parseDouble(orderInfo.getStartAddressLng()),
                false);

        mapFragment.addMarker(new LatLng(Double.parseDouble(orderInfo.getStartAddressLat()), Double.parseDouble(orderInfo.getStartAddressLng())), R.drawable.icon_start_map, "");

        mapFragment.addMarker(new LatLng(Double.parseDouble(orderInfo.getEndAddressLat()), Double.parseDouble(orderInfo.getEndAddressLng())), R.drawable.icon_end_map, "");
    }

    /**
     * Builds city + district + "·" + street for the start ("cf") or end ("md") address, leaving
     * out empty parts. City A, district B and street C give "AB·C", and without a street the
     * result is just "AB". Any other type gives an empty string.
     */
    private String getAddress(OrderInfo orderInfo, String type) {
        StringBuffer stringBuffer = new StringBuffer();
        String city = "";
        String district = "";
        String address = "";
        switch (type) {
            case "cf":
                if (TextUtils.isEmpty(orderInfo.getStartCity())) {
                    city = "";
                } else {
                    city = orderInfo.getStartCity();
                }
                if (TextUtils.isEmpty(orderInfo.getStartDistrict())) {
                    district = "";
                } else {
                    district = orderInfo.getStartDistrict();
                }
                if (TextUtils.isEmpty(orderInfo.getStartAddress())) {
                    address = "";
                } else {
                    address = "·" + orderInfo.getStartAddress();
                }
                break;
            case "md":
                if (TextUtils.isEmpty(orderInfo.getEndCity())) {
                    city = "";
                } else {
                    city = orderInfo.getEndCity();
                }
                if (TextUtils.isEmpty(orderInfo.getEndDistrict())) {
                    district = "";
                } else {
                    district = orderInfo.getEndDistrict();
                }
                if (TextUtils.isEmpty(orderInfo.getEndAddress())) {
                    address = "";
                } else {
                    address = "·" + orderInfo.getEndAddress();
                }
                break;
            default:
                break;
        }
        stringBuffer.append(city).append(district).append(address);
        return stringBuffer.toString();
    }

    private void initView(){
        FragmentManager fm = getSupportFragmentManager();
        mapFragment = (DrawMapFragment) fm.findFragmentById(R.id.mapView_content);

        tv_cf_address = (TextView)findViewById(R.id.tv_cf_address);
        tv_cf_contact = (TextView)findViewById(R.id.tv_cf_contact);
        tv_md_address = (TextView)findViewById(R.id.tv_md_address);
        tv_md_contact = (TextView)findViewById(R.id.tv_md_contact);
        tv_driver_name = (TextView)findViewById(R.id.tv_driver_name);
        tv_price = (TextView)findViewById(R.id.tv_price);
        ll_score = (LinearLayout)findViewById(R.id.ll_score);
        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.setRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setMark(float score){
        // Cleared first so that a repeated call does not stack extra stars.
        ll_score.removeAllViews();
        // The integer part gives the number of full stars, and a fractional remainder puts one
        // half star right after them. For 3.5, stars 0–2 are full, star 3 is half and star 4 is
        // gray; 3.0 gives three full and two gray; 5 or more fills all five.
        int fullNum = (int)score;
        for(int i = 0;i<5;i++){
            ImageView imageView = new ImageView(this);
            // Each star is 25×25 pixels with a 5-pixel right margin.
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(25, 25);
            imgParams.setMargins(0, 0, 5, 0);
            imageView.setLayoutParams(imgParams);
            if(i<fullNum){
                imageView.setBackgroundResource(R.drawable.icon_star);
            }else if(score>fullNum&&i==fullNum){
                imageView.setBackgroundResource(R.drawable.icon_star_half);
            }else{
                imageView.setBackgroundResource(R.drawable.icon_star_gray);
            }
            ll_score.addView(imageView);
        }
    }

    @Override
    public void refreshClick() {
        initData();
    }

    @Override
    public void loginClick() {

    }
}
