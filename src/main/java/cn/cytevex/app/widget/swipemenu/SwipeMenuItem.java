/*
 * Holds the settings of one swipe menu button. SwipeMenuLayout turns each item into a TextView of
 * this width that fills the row's height.
 */
package cn.cytevex.app.widget.swipemenu;

import android.content.Context;

/**
 * One button of a swipe menu: background, width in pixels and a title.
 */
public class SwipeMenuItem {
    private final Context mContext;
    /**
     * A drawable resource id. 0 leaves the button without a background.
     */
    private int background;
    /**
     * Used as the button's layout width in pixels.
     */
    private int width;
    private String title;
    /**
     * A value of 0 or less keeps the TextView's default text size.
     */
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setBackground(int resId) {
        background = resId;
    }

    public int getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
