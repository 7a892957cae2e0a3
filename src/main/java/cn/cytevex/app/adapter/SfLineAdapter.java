/*
 * Shows a list of SfcCustomerLine records in a RecyclerView, each row giving a name, an HH:mm time
 * and the start and end city and address. onCreateViewHolder inflates a row and, if a click
 * listener is already set, sends row taps to it. onBindViewHolder hands the item at the position
 * to setItemData, which fills the views. setItemData also wires the edit text and a long press on
 * the row to post edit and delete events on the default EventBus. The constructor stores the
 * caller's list reference, so later changes to that list show only once the caller notifies the
 * adapter.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.event.EventDeleteSFLine;
import cn.cytevex.app.event.EventEditSFLine;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SfLineAdapter extends RecyclerView.Adapter<SfLineAdapter.SimpleViewHolder> {
    private Context mContext;
    private List<SfcCustomerLine> mItems;
    private OnItemClickListener mClickListener;

    public SfLineAdapter(Context context, List<SfcCustomerLine> objects) {
        mContext = context;
        mItems = objects;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_sf_line, parent, false);
        final SimpleViewHolder holder = new SimpleViewHolder(view);
        // The listener is read when the holder is created, so a listener set after holders exist
        // never reaches those holders.
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because a recycled holder may now show a
                    // different item than when the listener was attached.
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        SfcCustomerLine item = mItems.get(position);
        setItemData(item, holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_sf_line_name)
        TextView tvSfLineName;
        @Bind(R.id.tv_sf_line_time)
        TextView tvSfLineTime;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_city_start)
        TextView tvCityStart;
        @Bind(R.id.tv_address_start)
        TextView tvAddressStart;
        @Bind(R.id.tv_city_end)
        TextView tvCityEnd;
        @Bind(R.id.tv_address_end)
        TextView tvAddressEnd;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void setItemData(final SfcCustomerLine sfcLine, SimpleViewHolder holder) {
        holder.tvSfLineName.setText(sfcLine.getName());
        // getTime is treated as epoch milliseconds and shown in 24-hour form in the device time
        // zone, so a quarter past one in the afternoon reads "13:15".
        holder.tvSfLineTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA)
                .format(new Date(sfcLine.getTime())));
        holder.tvAddressStart.setText(sfcLine.getStartAddress());
        holder.tvCityStart.setText(sfcLine.getStartCityName());
        holder.tvCityEnd.setText(sfcLine.getEndCityName());
        holder.tvAddressEnd.setText(sfcLine.getEndAddress());
        // Both listeners are replaced on every bind so they capture the current item; a recycled
        // row therefore never posts an event for the line it showed before.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventEditSFLine(sfcLine));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new EventDeleteSFLine(sfcLine));
                // Returning true consumes the long press, so the release does not also count as a
                // click.
                return true;
            }
        });
    }

    /**
     * Must be called before the RecyclerView creates its holders, since onCreateViewHolder checks
     * the listener only at creation.
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
