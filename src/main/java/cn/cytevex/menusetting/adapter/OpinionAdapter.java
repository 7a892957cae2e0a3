/*
 * Adapter for the feedback tag grid: each cell shows one string and is marked selected when its
 * index equals the stored position. setPosition stores the index and refreshes, so the old cell
 * deselects and the new one selects. For example, after setPosition(2), only cell 2 is selected.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytevex.menusetting.R;

/**
 * Grid of feedback tags; one tag at a time is selected (-1 = none yet).
 */
public class OpinionAdapter extends BaseAdapter {

    private String[] mVals;
    private Context context;
    private int position = -1;

    public OpinionAdapter(String[] vals, Context context) {
        this.mVals = vals;
        this.context = context;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as zero cells.
        return mVals == null ? 0 : mVals.length;
    }

    @Override
    public Object getItem(int i) {
        return mVals[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_opinion_tag, parent, false);
        }
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_opinion_tag);
        tvTag.setText(mVals[i]);
        // The selected state is reset on every bind, so a recycled cell never keeps an old
        // selection. Any index outside the array, such as -1, selects nothing.
        tvTag.setSelected(i == position);
        return convertView;
    }
}
