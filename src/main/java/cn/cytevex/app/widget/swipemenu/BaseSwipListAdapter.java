/*
 * Adapter base in which every row allows swiping unless a subclass overrides
 * getSwipEnableByPosition.
 */
package cn.cytevex.app.widget.swipemenu;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }

}
