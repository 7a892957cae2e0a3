/*
 * Shows quick-message strings, one text row each, inflating a row only when none is recycled and
 * setting its text on every bind. setData only swaps the list reference; the rows change after the
 * caller calls notifyDataSetChanged.
 */
package cn.cytevex.imlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytevex.imlibrary.R;

import java.util.List;

/**
 * Quick messages of the chat input, one text per row.
 */
public class WordsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mWords;

    public WordsAdapter(Context context, List<String> words) {
        mContext = context;
        mWords = words;
    }

    /**
     * No refresh happens here. A null list makes getCount throw at the next layout.
     */
    public void setData(List<String> words) {
        mWords = words;
    }

    @Override
    public int getCount() {
        return mWords.size();
    }

    @Override
    public String getItem(int position) {
        return mWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_quick_words, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_words)).setText(getItem(position));
        return convertView;
    }
}
