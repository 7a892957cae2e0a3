/*
 * Shows a list of bus lines in a RecyclerView, one row per BusLine in the list given to the
 * constructor. onCreateViewHolder inflates a row, builds a holder whose views ButterKnife binds,
 * and wires a row click to the listener if one is set; onBindViewHolder then fills the row through
 * setItemData. Row taps go to the registered OnItemClickListener, while taps on the favorite area
 * are posted on the default EventBus as an EventCollectBusLine for a subscriber to act on.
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
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.event.EventCollectBusLine;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FavoriteBusLineAdapter extends RecyclerView.Adapter<FavoriteBusLineAdapter.SimpleViewHolder> {

    private Context context;
    /**
     * Held by reference, so getItemCount and binding reflect whatever the caller later does to
     * this list.
     */
    private List<BusLine> mItems;
    private OnItemClickListener mClickListener;
    private String type;

    public FavoriteBusLineAdapter(Context context, List<BusLine> items, DbHelper dbHelper) {
        this.context = context;
        this.mItems = items;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_bus_line, viewGroup, false);
        final SimpleViewHolder holder = new SimpleViewHolder(view);
        // The listener is read once, when the holder is built, so setOnItemClickListener must be
        // called before the RecyclerView creates its rows; holders made earlier never get the
        // click handler.
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // the row even after items move.
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, int position) {
        final BusLine item = mItems.get(position);
        setItemData(position, item, simpleViewHolder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void setItemData(final int position, final BusLine busLine, SimpleViewHolder holder) {

        holder.tvBusLineStartAddress.setText(busLine.getStart_addr());
        holder.tvBusLineEndAddress.setText(busLine.getEnd_addr());
        holder.tvLineName.setText(busLine.getName());

        // A favorite value of 0 shows the not-favorited icon; any other value shows the filled
        // one.
        if (busLine.getFavorite() == 0) {
            holder.ivFavorite.setImageResource(R.drawable.list_icon_nofav);
        } else {
            holder.ivFavorite.setImageResource(R.drawable.list_icon_fav);
        }

        // The listener is replaced on every bind so a recycled row does not report the line it
        // showed before; it captures the bind-time position and line.
        holder.rlFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isCollect = true;

                // isCollect asks for the opposite of the current state: a line with favorite 0
                // posts true, any other value posts false.
                if (busLine.getFavorite() == 0) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
                EventCollectBusLine eventCollectBusLine = new EventCollectBusLine(position, isCollect);
                EventBus.getDefault().post(eventCollectBusLine);

            }
        });

        // Only icon strings containing http are loaded through the Universal Image Loader; a null
        // or other value shows the default bus-line drawable, which also replaces any image left
        // on a recycled row.
        if (busLine.getIcon() != null && busLine.getIcon().contains("http")) {
            ImageLoader.getInstance().displayImage(busLine.getIcon(), holder.ivBusImg);
        } else {
            holder.ivBusImg.setImageResource(R.drawable.list_icon_busline);
        }

    }

    public final void setOnItemClickListener(final OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_bus_img)
        ImageView ivBusImg;
        @Bind(R.id.tv_line_name)
        TextView tvLineName;
        @Bind(R.id.tv_busline_start_address)
        TextView tvBusLineStartAddress;
        @Bind(R.id.tv_busline_end_address)
        TextView tvBusLineEndAddress;
        @Bind(R.id.ib_favorite)
        ImageView ivFavorite;

        @Bind(R.id.ll_favorite)
        RelativeLayout rlFavorite;


        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
