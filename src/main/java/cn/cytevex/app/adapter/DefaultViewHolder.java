/*
 * Wraps a RecyclerView item view and keeps the Activity it is constructed with in a private field.
 */
package cn.cytevex.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultViewHolder extends RecyclerView.ViewHolder {
    private Activity activity;
    public DefaultViewHolder(Activity activity, View v) {
        super(v);
        this.activity = activity;
    }
}
