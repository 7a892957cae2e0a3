package cn.cytevex.ui.widget.listview.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.cytevex.ui.R;

/**
 * Rows of a letter-sorted list. A section is the first character of the sort key; the first row
 * of each section shows the key above its name.
 */
public class SortAdapter extends BaseAdapter {

    private final Context context;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_list_ui, parent, false);
        }
        TextView tvLetter = view.findViewById(R.id.tv_sort_letter);
        if (position == getPositionForSection(getNeedSectionForPosition(position))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(getLetterForPosition(position));
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_sort_name)).setText(list.get(position).getName());
        return view;
    }

    /** The section (first character of the sort key) of the row. */
    public int getNeedSectionForPosition(int position) {
        return Character.toUpperCase(list.get(position).getSortKeyWord().charAt(0));
    }

    public String getLetterForPosition(int position) {
        return list.get(position).getSortKeyWord();
    }

    /** The first row of the section, or -1 when no row has it. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (Character.toUpperCase(list.get(i).getSortKeyWord().charAt(0)) == section) return i;
        }
        return -1;
    }
}
