/*
 * A menu panel shown over a gray overlay. setMainMenuData feeds MainMenu items to a grid through
 * MenuPopAdapter. showMainMenuPopup animates the top panel in and reveals the overlay, and
 * hideMainMenuPopup reverses both. The overlay's visibility serves as the open/closed state, so
 * each of these does nothing when the popup is already in that state. Tapping the overlay or a
 * close control hides the panel; a grid tap hides it and reports the position.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.MenuPopAdapter;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.ui.widget.gridview.GridViewForScrollView;

import java.util.List;

public class MainMenuPopup extends RelativeLayout {

    @Bind(R.id.view_gray)
    ImageView viewGray;
    @Bind(R.id.ll_menu_top)
    LinearLayout llMenuTop;
    @Bind(R.id.gv_menu)
    GridViewForScrollView gridView;
    Context context;
    MenuPopAdapter adapter;

    private OnItemOnClickListener mItemOnClickListener;

    @OnTouch(R.id.rl_menu_top)
    public boolean nothing(View view) {
        return true;
    }

    @OnClick({R.id.view_gray, R.id.rl_close_menu, R.id.ic_close_menu})
    public void grayOnclick(View view) {
        hideMainMenuPopup();
    }

    @OnItemClick(R.id.gv_menu)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a grid tap neither hides the popup nor reports anything. With one,
        // the popup is hidden before the position is passed on.
        if (mItemOnClickListener != null) {
            hideMainMenuPopup();
            mItemOnClickListener.onItemClick(position);
        }
    }

    public MainMenuPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.view_main_menu_popup, this);
        ButterKnife.bind(this);
    }

    /**
     * Until this runs, the adapter is null and notifyDataSetChanged does nothing. Each call builds
     * a new adapter.
     */
    public void setMainMenuData(List<MainMenu> menuGMList) {
        adapter = new MenuPopAdapter(context, R.layout.list_item_menu_pop, menuGMList);
        gridView.setAdapter(adapter);
    }

    public void showMainMenuPopup() {
        // For example, calling show twice: the first call makes the overlay VISIBLE, so the second
        // skips the animation.
        if (viewGray.getVisibility() == View.GONE) {
            AnimationUtils.showViewVertical(llMenuTop, true);
            viewGray.setVisibility(View.VISIBLE);
        }
    }

    public void hideMainMenuPopup() {
        if (viewGray.getVisibility() == View.VISIBLE) {
            AnimationUtils.hiddenViewVertical(llMenuTop, true);
            viewGray.setVisibility(View.GONE);
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 嵌入监听器
     *
     * @param itemOnClickListener OnItemOnClickListener
     */
    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(int position);
    }
}
