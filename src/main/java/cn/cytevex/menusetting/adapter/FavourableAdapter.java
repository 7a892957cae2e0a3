/*
 * Shows Favourable promotion entries in list_item_favourable rows with a title, an image, a remark
 * and a start time. onBindViewHolder hands each item to setItemData, which fills the views and
 * turns the start timestamp into a relative label through parseTime. A row click reports the row
 * view and its current layout position to the OnItemClickListener, which is attached only to
 * holders created after setOnItemClickListener.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.commlib.models.Favourable;
import cn.cytevex.menusetting.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FavourableAdapter extends RecyclerView.Adapter<FavourableAdapter.SimpleViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<Favourable> mItems;
    private String type;
    private Context context;
    private OnItemClickListener mClickListener;

    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        View view;

        SimpleDraweeView ivActivityPic;
        TextView tvTitle;
        TextView tvRemark;
        TextView tvTime;

        SimpleViewHolder(View view) {
            super(view);
            ivActivityPic = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvRemark = (TextView) view.findViewById(R.id.tv_remark);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public FavourableAdapter(Context context, List<Favourable> favourableList) {
        this.context = context;
        mItems = favourableList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_favourable, parent, false);
        final SimpleViewHolder holder = new SimpleViewHolder(view);
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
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

    public void setItemData(Favourable favourable, SimpleViewHolder holder) {
        holder.tvTitle.setText(favourable.getTitle());
        // The parsed URI is passed to Fresco's SimpleDraweeView, which fetches and shows the image
        // itself.
        holder.ivActivityPic.setImageURI(Uri.parse(favourable.getImg()));
        holder.tvTime.setText(parseTime(favourable.getStartAt()));
        holder.tvRemark.setText(favourable.getRemark());
    }

    /**
     * 将时间戳转换为:当天 HH:mm,昨天为"昨天 HH:mm",前天及一周内为星期几 HH:mm,其余为yyyy年MM月dd日 HH:mm
     */
    private String parseTime(long timeStamp) {
        Calendar createCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        createCalendar.setTime(new Date(timeStamp));
        currentCalendar.setTime(new Date());
        // Adding the zone and DST offsets before dividing by one day turns UTC milliseconds into a
        // local calendar day number; in UTC+8, a moment at 01:00 local time, which is 17:00 UTC
        // the day before, counts toward the local date.
        int createDay = (int) ((createCalendar.getTimeInMillis() + createCalendar.get(Calendar.ZONE_OFFSET)
                + createCalendar.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000));
        int currentDay = (int) ((currentCalendar.getTimeInMillis() + currentCalendar.get(Calendar.ZONE_OFFSET)
                + currentCalendar.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000));
        // dayDiff counts whole 24-hour periods elapsed and truncates, so 47 hours gives 1 and 48
        // hours gives 2.
        long between = (System.currentTimeMillis() - timeStamp);
        int dayDiff = new Long(between / (24 * 60 * 60 * 1000)).intValue();
        String timeV = "";
        // Inside this branch the local calendar day numbers since the epoch are compared.
        if (dayDiff <= 1) {
            //两天内
            if (createDay == currentDay) {
                //当天
                timeV = new SimpleDateFormat("HH:mm").format(new Date(timeStamp));
            } else if (createDay == (currentDay - 1)) {
                //昨天
                timeV = "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(timeStamp));
            } else if (createDay == (currentDay - 2)) {
                //前天
                timeV = new SimpleDateFormat("EEEE HH:mm").format(new Date(timeStamp));
            } else {
                // Reached when the local day is none of the last three days, such as a timestamp
                // dated after today.
                timeV = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(timeStamp));
            }
        } else if (dayDiff < 7) {
            // Two to six full days back shows the weekday name in the device's default locale,
            // e.g. a timestamp five days old gives the weekday plus HH:mm, while eight days old
            // falls to the full date below.
            timeV = new SimpleDateFormat("EEEE HH:mm").format(new Date(timeStamp));
        } else {
            timeV = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(timeStamp));
        }
        // Example: at 10:00 now, a timestamp at 23:30 two calendar days earlier is 34.5 hours old,
        // so dayDiff is 1 and createDay equals currentDay - 2, giving the weekday and 23:30.
        return timeV;

    }

    /**
     * Affects only holders created after this call, so it must come before the list first lays
     * out.
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
