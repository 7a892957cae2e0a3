/*
 * Supplies the rows of a swipe-menu list, one per OrderDriver, showing portrait, rating, business
 * type, tag chips, a car description with an optional badge image, and a time value. getView
 * inflates a row only when no recycled view is given, caches its child views in a ViewHolder kept
 * in the view tag, and then refills every field for the driver at that position. Each optional
 * field sets its visibility in both branches, so a recycled row never keeps the previous driver's
 * data. appendToList replaces the backing list and refreshes the list.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.models.OrderDriver;
import cn.cytevex.app.widget.swipemenu.BaseSwipListAdapter;
import cn.cytevex.app.widget.swipemenu.TagAdapter;
import cn.cytevex.app.widget.swipemenu.TagDriverFlowLayout;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.DecimalFormat;
import java.util.List;

public class SwipeDriverAdapter extends BaseSwipListAdapter {

    private List<OrderDriver> orderDrivers;
    private LayoutInflater inflater;
    private Context mContext;

    public SwipeDriverAdapter(Context context, List<OrderDriver> Driver) {
		this.mContext=context;
        this.orderDrivers = Driver;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored. Otherwise the current list, if it is a different object, is emptied
     * and then replaced by the given one, so the previous list object is left empty for anyone
     * still holding it.
     */
    public void appendToList(List<OrderDriver> drivers) {
        if (drivers == null) {
            return;

        }
        if (orderDrivers != drivers) {
            orderDrivers.clear();
        }
		this.orderDrivers = drivers;
        // Redraws the list from the new list object, since getCount and getItem read orderDrivers
        // directly.
        notifyDataSetChanged();

    }

    public List<OrderDriver> getOrderDrivers() {
        return orderDrivers;
    }

    @Override
    public int getCount() {
        return orderDrivers.size();
    }

    @Override
    public OrderDriver getItem(int position) {
        return orderDrivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a driver when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row costs one inflate and one round of findViewById calls; later calls with a
        // recycled view reuse the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //上面导入的布局
            convertView = inflater.inflate(R.layout.list_item_choose_driver, parent, false);

            viewHolder.civ_driver_head = (CircularImageView) convertView.findViewById(R.id.civ_driver_head);
            viewHolder.tv_rating = (TextView) convertView.findViewById(R.id.tv_rating);
            viewHolder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
            viewHolder.tfl_driver_type = (TagDriverFlowLayout) convertView.findViewById(R.id.tfl_driver_type);
            viewHolder.tv_time_arr = (TextView) convertView.findViewById(R.id.tv_time_arr);
            viewHolder.tv_car_type=(TextView)convertView.findViewById(R.id.tv_car_type);
            viewHolder.iv_find_bm=(ImageView)convertView.findViewById(R.id.iv_find_bm);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderDriver driver = getItem(position);
        LogHelper.eSuper("choose", "===========" + position);

        //设置司机头像
        if (!TextUtils.isEmpty(driver.getPortrait())) {
            ImageLoader.getInstance().displayImage(driver.getPortrait(), viewHolder.civ_driver_head);
        } else {
            viewHolder.civ_driver_head.setImageResource(R.drawable.ic_driver);
        }

        //设置司机分数
        if (driver.getRating() > 0) {
            viewHolder.tv_rating.setVisibility(View.VISIBLE);
            viewHolder.tv_rating.setText(new DecimalFormat("0.0").format(driver.getRating()) + "分");
        } else {
            viewHolder.tv_rating.setVisibility(View.INVISIBLE);
        }
            //设置业务类型
            if(!TextUtils.isEmpty(driver.getBussiness())){
                viewHolder.tv_car_type.setVisibility(View.VISIBLE);
                viewHolder.tv_car_type.setText(driver.getBussiness());
            }else {
                viewHolder.tv_car_type.setVisibility(View.INVISIBLE);
            }

        //设置司机标签
        if (TextUtils.isEmpty(driver.getDriverTag())) {
            viewHolder.tfl_driver_type.setVisibility(View.INVISIBLE);
        } else {
            // Tags are comma separated, e.g. "a,b" gives two chips; ",," splits to an empty array
            // because trailing empty strings are dropped, so the flow layout is hidden.
            String[] driverTag = driver.getDriverTag().split(",");
            if (driverTag == null || driverTag.length <= 0) {
                viewHolder.tfl_driver_type.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tfl_driver_type.setVisibility(View.VISIBLE);
                initDriverLabel(viewHolder.tfl_driver_type, driverTag, parent);
            }
        }
        //设置车辆描述
        viewHolder.tv_car_name.setText(driver.getCarDescribe());

        // The car tag is an image URL loaded into iv_find_bm, and its presence also turns on fake
        // bold for the car description.
        if (!TextUtils.isEmpty(driver.getCarTag())) {
            viewHolder.tv_car_name.getPaint().setFakeBoldText(true);
            viewHolder.iv_find_bm.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(driver.getCarTag(),viewHolder.iv_find_bm);
        } else {
            viewHolder.tv_car_name.getPaint().setFakeBoldText(false);
            viewHolder.iv_find_bm.setVisibility(View.INVISIBLE);
        }

        //设置到达时间
        int timeArr = (int) driver.getTime();
        viewHolder.tv_time_arr.setText(timeArr + "");
        return convertView;
    }

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    public static class ViewHolder {
        CircularImageView civ_driver_head;
        TextView tv_rating;
        TextView tv_car_name;
        TagDriverFlowLayout tfl_driver_type;
        TextView tv_time_arr;
        TextView tv_car_type;
        ImageView iv_find_bm;
    }

    /**
     * 标签按钮
     */
    private void initDriverLabel(TagDriverFlowLayout flowlayout, final String[] labelList, ViewGroup parent) {
        // A fresh TagAdapter is set on every bind, inflating one choose_driver_tag TextView per
        // label.
        flowlayout.setAdapter(new TagAdapter<String>(labelList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.choose_driver_tag, parent, false);
                tv.setText(s);
                return tv;
            }
        });

    }
}
