/*
 * Callback contract reporting a click on an item view and its position.
 */
package cn.cytevex.app.commlib.adapter;

import android.view.View;

public interface CommonItemClickListener {
    void onItemClick(View view, int position);
}
