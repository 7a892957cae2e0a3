/*
 * Callback reporting which list row view was tapped and its position.
 */
package cn.cytevex.menusetting.adapter.common;

import android.view.View;

/**
 * Item clickListener
 */

public interface CommonItemClickListener {
    void onItemClick(View view, int position);
}
