/*
 * Lists bus lines in a ListView, showing each line's name, first and last stop, and the stop after
 * a given station. The adapter is built with a station id, a type string and a station name that
 * apply to every row. Type "station" adds a header with the station name, and a station id of -1
 * hides the next-stop row. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag and bound by ButterKnife.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.NewStation;

import java.util.List;

public class BusLineAdapter extends ArrayAdapter<BusLine> {

    private Context mContext;
    private int stationId;
    private String type;
    private String stationName;

    static class ViewHolder {
        @Bind(R.id.tv_line_name)
        TextView tvLineName;
        @Bind(R.id.tv_arrive_name)
        TextView tvArriveName;
        @Bind(R.id.iv_right)
        ImageView ivRight;
        @Bind(R.id.tv_busline_start_address)
        TextView tvBuslineStartAddress;
        @Bind(R.id.tv_busline_end_address)
        TextView tvBuslineEndAddress;
        @Bind(R.id.tv_busline_next_address)
        TextView tvBuslineNextAddress;
        @Bind(R.id.ll_next_station)
        LinearLayout llNextStation;
        @Bind(R.id.ll_search_head)
        RelativeLayout rlSearchHead;
        @Bind(R.id.search_line)
        View searchLine;
        @Bind(R.id.tv_station_name)
        TextView tvStationName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public BusLineAdapter(Context context, int textViewResourceId, int stationId, List<BusLine> objects, String type, String name) {
        super(context, textViewResourceId, objects);
        mContext = context;
        this.stationId = stationId;
        this.type = type;
        stationName = name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusLine busLine = getItem(position);
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag. Only a new row is inflated, and it
        // gets its holder stored in the tag before it is returned.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_result, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        //设置头部站点信息
        if ("station".equals(type)) {
            viewHolder.rlSearchHead.setVisibility(View.VISIBLE);
            viewHolder.searchLine.setVisibility(View.VISIBLE);
            viewHolder.tvStationName.setText(stationName);
        } else {
            viewHolder.rlSearchHead.setVisibility(View.GONE);
            viewHolder.searchLine.setVisibility(View.GONE);
        }

        //设置线路名称，以及第一站，以及最后一站信息
        viewHolder.tvLineName.setText(busLine.getName());
        viewHolder.tvBuslineStartAddress.setText(busLine.getStart_addr());
        viewHolder.tvBuslineEndAddress.setText(busLine.getEnd_addr());
        if (this.stationId == -1) {
            viewHolder.llNextStation.setVisibility(View.GONE);
        } else {
            // Cleared first because a recycled row may still show the previous line's next stop.
            // If the station is not on this line, the text stays empty.
            viewHolder.tvBuslineNextAddress.setText("");
            // Scans the line's stations for the id and shows the station after it, or the
            // end-of-line text when the match is the last stop. The loop does not stop at a match,
            // so if the id occurs twice the later one wins. For stations with ids 3, 5 and 8, id 5
            // shows the third station's name and id 8 shows the end text.
            for (int i = 0; i < busLine.getStations().size(); i++) {
                NewStation station = busLine.getStations().get(i);
                if (this.stationId == station.getId()) {
                    if (i == busLine.getStations().size() - 1) {
                        viewHolder.tvBuslineNextAddress.setText(R.string.text_this_is_end);
                    } else {
                        viewHolder.tvBuslineNextAddress.setText(busLine.getStations().get(i + 1).getName());
                    }
                }
            }
        }
        return convertView;
    }
}
