/*
 * Lists SfcOrder items in a RecyclerView, each shown as a list_item_sf_customer_of_activity row
 * with the customer's portrait, name, sex icon, price, departure time, addresses and distance.
 * Each order supplies two parts, a CustomerVO for the person and an SfcCustomerLine for the trip,
 * and onBindViewHolder reads both. The row's catch button posts an EventCatchCustomer through
 * EventUtil that carries the row's order. A tap on the whole row goes to the OnItemClickListener.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.CustomerVO;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.event.EventCatchCustomer;
import cn.cytevex.ui.widget.imageview.MaterialCircularImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SfDriverGetCustomerAdapter extends
        RecyclerView.Adapter<SfDriverGetCustomerAdapter.SimpleViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so getItemCount and onBindViewHolder read the caller's list as it is at
     * each call; it must not be null.
     */
    private List<SfcOrder> mItems;
    private OnItemClickListener mClickListener;

    public SfDriverGetCustomerAdapter(Context context,
                                      List<SfcOrder> objects) {
        mContext = context;
        mItems = objects;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(
                R.layout.list_item_sf_customer_of_activity, parent, false);
        final SimpleViewHolder holder = new SimpleViewHolder(view);
        // Checked once per new holder: a listener registered after holders exist is not attached
        // to them, so setOnItemClickListener has to be called before rows are created.
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is taken at click time, so the reported index follows the
                    // row's current place in the layout.
                    mClickListener.onItemClick(holder.itemView,
                            holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Each order must carry a non-null CustomerVO and SfcCustomerLine, since both are
        // dereferenced below without checks.
        final SfcOrder sfcOrder = mItems.get(position);
        CustomerVO customerVO = sfcOrder.getCustomerVO();
        SfcCustomerLine customerLine = sfcOrder.getSfcCustomerLine();
        // Every branch here and below writes the view, because otherwise a recycled holder would
        // still show the previous order's image and text. An empty or null portrait falls back to
        // header_me.
        if (!TextUtils.isEmpty(customerVO.getPortrait())) {
            ImageLoader.getInstance().displayImage(customerVO.getPortrait(), holder.ivWalkerPortrait);
        } else {
            holder.ivWalkerPortrait.setImageResource(R.drawable.header_me);
        }
        // An empty nickname falls back to the real name, which is shown as is even when it is
        // empty.
        if (!TextUtils.isEmpty(customerVO.getNickName())) {
            holder.tvSfName.setText(customerVO.getNickName());
        } else {
            holder.tvSfName.setText(customerVO.getRealName());
        }
        // Sex 1 picks ic_man and 2 picks ic_woman; any other value, such as 0, shows sex_unknown.
        if (customerVO.getSex() == 1) {
            holder.ivDriverSex.setImageResource(R.drawable.ic_man);
        } else if (customerVO.getSex() == 2){
            holder.ivDriverSex.setImageResource(R.drawable.ic_woman);
        } else {
            holder.ivDriverSex.setImageResource(R.drawable.sex_unknown);
        }
        // Price and unit are concatenated, so a fixed price of 30 becomes "30" followed by the
        // text_yuan string.
        holder.tvSfRating.setText(customerLine.getFixedPrice() +  mContext.getString(R.string.text_yuan));
        String date =  TimeUtil.getDate(customerLine.getTime());
        String time = TimeUtil.getTime(customerLine.getTime());
        holder.tvSfDate.setText(date + "  " + time);
        holder.tvAddressStart.setText(customerLine.getStartAddress());
        holder.tvAddressEnd.setText(customerLine.getEndAddress());
        // The distance text is set when a value exists and cleared otherwise. A diff of 12 shows
        // sfc_distance_you followed by "12km".
        if (sfcOrder.getDistanceDiff() != null) {
            holder.tvDistance.setText(mContext.getString(R.string.sfc_distance_you) + sfcOrder.getDistanceDiff() + "km");
        } else {
            holder.tvDistance.setText("");
        }

        // A fresh listener is set on every bind and captures this position's sfcOrder, so a
        // recycled button posts the order now shown rather than the one it was first bound to.
        holder.tvCatchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.sendEvent(new EventCatchCustomer(sfcOrder)); // 发出抢单事件
            }
        });
         ViewGuard.guard(holder.tvCatchOrder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_walker_portrait)
        MaterialCircularImageView ivWalkerPortrait;
        @Bind(R.id.rl_portrait)
        RelativeLayout rlPortrait;
        @Bind(R.id.tv_sf_name)
        TextView tvSfName;
        @Bind(R.id.iv_driver_sex)
        ImageView ivDriverSex;
        @Bind(R.id.tv_sf_rating)
        TextView tvSfRating;
        @Bind(R.id.view1)
        View view1;
        @Bind(R.id.tv_sf_date)
        TextView tvSfDate;
        @Bind(R.id.iv_search1)
        ImageView ivSearch1;
        @Bind(R.id.tv_city_start)
        TextView tvCityStart;
        @Bind(R.id.tv_city_start_dot)
        ImageView tvCityStartDot;
        @Bind(R.id.rl_address_start)
        RelativeLayout rlAddressStart;
        @Bind(R.id.iv_search2)
        ImageView ivSearch2;
        @Bind(R.id.tv_city_end)
        TextView tvCityEnd;
        @Bind(R.id.tv_city_end_dot)
        TextView tvCityEndDot;
        @Bind(R.id.rl_address_end)
        RelativeLayout rlAddressEnd;
        @Bind(R.id.tv_catch_order)
        TextView tvCatchOrder;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_address_start)
        TextView tvAddressStart;
        @Bind(R.id.tv_address_end)
        TextView tvAddressEnd;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

}
