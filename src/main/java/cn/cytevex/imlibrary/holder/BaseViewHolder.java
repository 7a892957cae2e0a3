/*
 * Keeps the inflated row view so subclasses can look up children.
 */
package cn.cytevex.imlibrary.holder;

import android.view.View;

public class BaseViewHolder
{
    public View mItemView;

    public BaseViewHolder(View itemView)
    {
        mItemView = itemView;
    }
}
