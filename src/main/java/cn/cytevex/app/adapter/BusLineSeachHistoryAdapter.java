/*
 * Fills one list row per saved line search, showing its start address and its destination address.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.BusLineSearchHistory;

import java.util.List;

/**
 * Earlier line searches, each as its start and destination.
 */
public class BusLineSeachHistoryAdapter extends ArrayAdapter<BusLineSearchHistory> {

    /**
     * The row layout passed to the constructor, which is inflated for each new row.
     */
    private int resource;

    public BusLineSeachHistoryAdapter(Context context, int resource, List<BusLineSearchHistory> objs) {
        super(context, resource, objs);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a new one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Both text views are set on every call, so a reused row never keeps the previous item's
        // addresses.
        BusLineSearchHistory history = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_history_start)).setText(history.getStartPointAddress());
        ((TextView) convertView.findViewById(R.id.tv_history_end)).setText(history.getDestPointAddress());
        return convertView;
    }
}
