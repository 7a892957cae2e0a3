/*
 * Shows a list of SfcCustomerLine records in a RecyclerView, one list_item_sf_order row each.
 * onCreateViewHolder inflates the row and builds a SimpleViewHolder whose views ButterKnife fills
 * in. onBindViewHolder passes the item at that position to setItemData, which writes the time,
 * cities, addresses and a status label.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.utils.TimeUtil;

import java.util.List;

public class SfCustomerPublishAdapter extends
		RecyclerView.Adapter<SfCustomerPublishAdapter.SimpleViewHolder> {

	private Context mContext;
	/**
	 * Kept by reference, not copied: getItemCount and binding read the caller's list directly, so
	 * it must not be null.
	 */
	private List<SfcCustomerLine> mItems;
	private OnItemClickListener mClickListener;

	public SfCustomerPublishAdapter(Context context,
									List<SfcCustomerLine> objects) {
		mContext = context;
		mItems = objects;
	}

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.list_item_sf_order, parent, false);
		final SimpleViewHolder holder = new SimpleViewHolder(view);
		// The listener is checked when the holder is made, not on click, so holders built before
		// setOnItemClickListener never report clicks.
		if (mClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getLayoutPosition is read at click time, so the reported position follows
					// the row's current place rather than where it was first bound.
					mClickListener.onItemClick(holder.itemView,
							holder.getLayoutPosition());
				}
			});
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(SimpleViewHolder holder, int position) {
		setItemData(mItems.get(position), holder);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	/**
	 * 给item赋值
	 * 
	 */
	private void setItemData(SfcCustomerLine customerLine, SimpleViewHolder holder) {
        // The cancel view is hidden on every bind, so it never shows in this list.
        holder.tvCancelOrder.setVisibility(View.GONE);
        String date =  TimeUtil.getDate(customerLine.getTime());
        String time = TimeUtil.getTime(customerLine.getTime());
        // Date and time are joined with no separator, unlike the two spaces used by
        // SfDriverGetCustomerAdapter.
        holder.tvSfTime.setText(date + time);
        holder.tvCityStart.setText(customerLine.getStartCityName());
        holder.tvAddressStart.setText(customerLine.getStartAddress());
        holder.tvCityEnd.setText(customerLine.getEndCityName());
        holder.tvAddressEnd.setText(customerLine.getEndAddress());
        // Status 10 gets gray text and sfc_wait_catch; any other value, such as 20, gets the theme
        // color and sfc_status_on. Both branches set the color and the text, so a recycled row
        // never keeps the previous item's label.
        if (customerLine.getStatus() == 10) {
            holder.tvSfStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.tvSfStatus.setText(R.string.sfc_wait_catch);
        } else {
            holder.tvSfStatus.setTextColor(mContext.getResources().getColor(R.color.theme));
            holder.tvSfStatus.setText(mContext.getString(R.string.sfc_status_on));
        }

	}

	public final void setOnItemClickListener(OnItemClickListener listener) {
		this.mClickListener = listener;
	}

	public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_sf_time)
        TextView tvSfTime;
        @Bind(R.id.iv_search1)
        ImageView ivSearch1;
        @Bind(R.id.tv_city_start)
        TextView tvCityStart;
        @Bind(R.id.tv_address_start)
        TextView tvAddressStart;
        @Bind(R.id.rl_address_start)
        RelativeLayout rlAddressStart;
        @Bind(R.id.iv_search2)
        ImageView ivSearch2;
        @Bind(R.id.tv_city_end)
        TextView tvCityEnd;
        @Bind(R.id.tv_address_end)
        TextView tvAddressEnd;
        @Bind(R.id.tv_sf_status)
        TextView tvSfStatus;
        @Bind(R.id.rl_address_end)
        RelativeLayout rlAddressEnd;
        @Bind(R.id.tv_cancel_order)
        TextView tvCancelOrder;

		SimpleViewHolder(View itemView) {
			super(itemView);
            ButterKnife.bind(this, itemView);
		}
	}

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

}
