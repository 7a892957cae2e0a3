/*
 * Shows a service provider's portrait, rating, name, business icon, plate number and a one-line
 * car description, all inside a FrameLayout inflated from view_driver_info. The constructor
 * inflates the layout and then caches the child views once. Each of the four setters takes a
 * different order or driver type and writes into the same cached views. Walk and airplane orders
 * build the car text by concatenation and strip the literal "null"; the two charter setters build
 * it piece by piece, skipping empty parts and joining them with " · ". Any field a setter skips
 * keeps whatever an earlier call put in its view.
 */
package cn.cytevex.app.commlib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 重构订单服务者信息模块
 */

public class DriverInfoView extends FrameLayout {
    private CircularImageView ivDriverPortrait;
    private TextView tvRating;
    private TextView tvWalkerName;
    private ImageView ivWalkerBusinessIcon;
    private TextView tvWalkerCarNum;
    private TextView tvCarInfo;

    /**
     * This is the only constructor, so the view is built from XML or with an explicit
     * AttributeSet. Inflation must come before initView, because the lookups search the inflated
     * children.
     */
    public DriverInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_driver_info, this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Each cast assumes view_driver_info declares that id with that view type. A wrong type
        // throws ClassCastException during construction.
        ivDriverPortrait = (CircularImageView) findViewById(R.id.iv_driver_portrait);
        tvRating = (TextView) findViewById(R.id.tv_rating);
        tvWalkerName = (TextView) findViewById(R.id.tv_walker_name);
        tvWalkerCarNum = (TextView) findViewById(R.id.tv_walker_car_num);
        tvCarInfo = (TextView) findViewById(R.id.tv_car_info);
        ivWalkerBusinessIcon = (ImageView) findViewById(R.id.iv_walker_business_icon);

    }

    /**
     * 显示代驾呼叫服务司机信息
     * @param order
     */
    public void setDriverInfo(WalkOrder order){
        // With no portrait URL the ic_driver drawable is set, so the view does not keep an earlier
        // portrait.
        if(!TextUtils.isEmpty(order.getWalkerPortrait())) {
            ImageLoader.getInstance().displayImage(order.getWalkerPortrait(), ivDriverPortrait);
        }else{
            ivDriverPortrait.setImageResource(R.drawable.ic_driver);
        }
        // A null rating leaves the rating text as it was. Otherwise DecimalFormat("0.0") gives one
        // decimal and 分 is appended, e.g. 5 becomes "5.0分".
        if(order.getWalkerRating() != null) {
            tvRating.setText(new DecimalFormat("0.0").format(order.getWalkerRating()) + "分");
        }
        tvWalkerName.setText(order.getWalkerName());
        // The icon view collapses with GONE when there is no icon URL, and is made visible again
        // before an icon loads.
        if(!TextUtils.isEmpty(order.getWalkerBusinessIcon())){
            ivWalkerBusinessIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(order.getWalkerBusinessIcon(),ivWalkerBusinessIcon);
        }else{
            ivWalkerBusinessIcon.setVisibility(View.GONE);
        }
        tvWalkerCarNum.setText(order.getWalkerCarNum());
        String carInfo;
        // When the type already contains the brand, the brand is left out so it is not shown
        // twice. Concatenating a null String yields "null", which replace removes, and trim drops
        // the leftover spaces. E.g. brand null, type "Camry", colour "White" takes the else
        // branch: "nullCamry White" becomes "Camry White".
        if(order.getWalkerCarType() != null && order.getWalkerCarBand() != null
                && order.getWalkerCarType().contains(order.getWalkerCarBand())) {
            carInfo = (order.getWalkerCarType() + " " + order.getWalkerCarColour()).replace("null","").trim();
        }else{
            carInfo = (order.getWalkerCarBand() + order.getWalkerCarType() + " " + order.getWalkerCarColour()).replace("null","").trim();
        }
        tvCarInfo.setText(carInfo);
    }

    /**
     * 显示机场接送司机信息
     * @param order
     */
    public void setDriverInfo(AirplaneOrder order){
        // Unlike the walk-order setter, an empty portrait URL sets no default image, so the view
        // keeps what it showed before.
        if(!TextUtils.isEmpty(order.getDriverportrait())) {
            ImageLoader.getInstance().displayImage(order.getDriverportrait(), ivDriverPortrait);
        }
        if(order.getDriverrating() != null) {
            tvRating.setText(new DecimalFormat("0.0").format(order.getDriverrating()) + "分");
        }
        tvWalkerName.setText(order.getDrivernickName());
        if(!TextUtils.isEmpty(order.getDriverwalkerBusinessIcon())){
            ivWalkerBusinessIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(order.getDriverwalkerBusinessIcon(),ivWalkerBusinessIcon);
        }else{
            ivWalkerBusinessIcon.setVisibility(View.GONE);
        }
        tvWalkerCarNum.setText(order.getDrivercarNumber());
        String carInfo;
        // Same brand-dedup and "null"-stripping rule as for walk orders, using the airplane
        // order's driver fields.
        if(order.getDrivercarType() != null && order.getDrivercarBrand() != null
                && order.getDrivercarType().contains(order.getDrivercarBrand())) {
            carInfo = (order.getDrivercarType() + " " + order.getDrivercarColor()).replace("null","").trim();
        }else{
            carInfo = (order.getDrivercarBrand() + order.getDrivercarType() + " " + order.getDrivercarColor()).replace("null","").trim();
        }
        tvCarInfo.setText(carInfo);
    }

    /**
     * 设置包车司机数据
     * @param order
     */
    public void setDriver(CharterOrderDetailModel.DriverBean order){
        // A null driver leaves every view unchanged.
        if(order != null) {
            if(!TextUtils.isEmpty(order.getPortrait())) {
                ImageLoader.getInstance().displayImage(order.getPortrait(), ivDriverPortrait);
            }
            // Unlike the other setters, this one rewrites the rating text on every non-null call.
            tvRating.setText(new DecimalFormat("0.0").format(order.getRating()) + "分");
            tvWalkerName.setText(order.getNickName());
            if(!TextUtils.isEmpty(order.getWalkerIcon())){
                ivWalkerBusinessIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(order.getWalkerIcon(),ivWalkerBusinessIcon);
            }else{
                ivWalkerBusinessIcon.setVisibility(View.GONE);
            }
            tvWalkerCarNum.setText(order.getCarNumber());
            String carType = order.getCarType();
            String carBrand = order.getCarBrand();
            String carColor = order.getCarColor();
            // The car text is built as colour, then brand and type, joined by " · ". E.g. colour
            // "White", brand "Toyota", type "Camry" gives "White · Toyota · Camry". With type
            // "Toyota Camry" the brand is contained in the type, so the result is "White · Toyota
            // Camry".
            StringBuffer buff = new StringBuffer();
            if(!TextUtils.isEmpty(carColor)){
                buff.append(carColor + " " + "·" + " ");
            }
            // An empty-string brand is contained in any type, so it also takes this branch and
            // only the type is shown.
            if(!TextUtils.isEmpty(carType) && carBrand != null && carType.contains(carBrand)) {
                buff.append(carType);
            }else{
                if(!TextUtils.isEmpty(carBrand)){
                    buff.append(carBrand);
                }
                if(!TextUtils.isEmpty(carType)){
                    buff.append(" " +  "·"+ " " + carType);
                }
            }
            tvCarInfo.setText(buff.toString());
        }
    }

    /**
     * 设置包车订单司机数据
     * @param order
     */
    public void setDriverInfo(CharterOrderDriver order){
        // Works like setDriver for the charter model, except that a null rating leaves the rating
        // text unchanged. The car text follows the same colour, brand and type rule.
        if(order != null) {
            if (!TextUtils.isEmpty(order.getPortrait())) {
                ImageLoader.getInstance().displayImage(order.getPortrait(), ivDriverPortrait);
            }
            if (order.getRating() != null) {
                tvRating.setText(new DecimalFormat("0.0").format(order.getRating()) + "分");
            }
            tvWalkerName.setText(order.getNickName());
            if (!TextUtils.isEmpty(order.getWalkerBusinessIcon())) {
                ivWalkerBusinessIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(order.getWalkerBusinessIcon(), ivWalkerBusinessIcon);
            } else {
                ivWalkerBusinessIcon.setVisibility(View.GONE);
            }
            tvWalkerCarNum.setText(order.getCarNumber());
            String carType = order.getCarType();
            String carBrand = order.getCarBrand();
            String carColor = order.getCarColor();
            StringBuffer buff = new StringBuffer();
            if (!TextUtils.isEmpty(carColor)) {
                buff.append(carColor + " " + "·" + " ");
            }
            if (!TextUtils.isEmpty(carType) && carBrand != null && carType.contains(carBrand)) {
                buff.append(carType);
            } else {
                if (!TextUtils.isEmpty(carBrand)) {
                    buff.append(carBrand);
                }
                if (!TextUtils.isEmpty(carType)) {
                    buff.append(" " + "·" + " " + carType);
                }
            }
            tvCarInfo.setText(buff.toString());
        }
    }
}
