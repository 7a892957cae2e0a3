/*
 * Children present after inflation are kept as the content. Each state view is inflated on first
 * use, cached by its type constant and reused. Every show hides the content, the cached state
 * views, the loading view and any refresh layout. It then attaches the chosen view at full size if
 * it is not already a direct child and makes it visible. The type constants also index the default
 * tip texts and images, which callers can replace.
 */
package com.cytevex.statelayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevex.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either its content (the children from XML) or one state view: loading, empty, error, no
 * network or login. Tapping the error, empty or no-network view asks the listener to retry; tapping
 * the login view asks it to log in.
 */
public class StateLayout extends FrameLayout {

    /**
     * Values 1 to 5 index tipTexts and tipImgs and key stateViews; index 0 of the arrays is
     * unused.
     */
    public static final int ERROR = 1;
    public static final int EMPTY = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOGIN = 4;
    public static final int LOADING = 5;

    private final List<View> contentViews = new ArrayList<>();
    private final SparseArray<View> stateViews = new SparseArray<>();
    private final int[] tipTexts = {0, R.string.state_tip_error, R.string.state_tip_empty,
            R.string.state_tip_no_network, R.string.state_tip_login, R.string.state_tip_loading};
    /**
     * Loading has no default image, and showLoadingView never sets one.
     */
    private final int[] tipImgs = {0, R.drawable.state_pic_error, R.drawable.state_pic_empty,
            R.drawable.state_pic_no_network, R.drawable.state_pic_login, 0};
    private View loadingView;
    private RefreshLayout refreshLayout;
    private OnViewRefreshListener refreshListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void setRefreshListener(OnViewRefreshListener listener) {
        refreshListener = listener;
    }

    /** The empty view is shown inside this layout, so it can be pulled to refresh. */
    public void setRefreshLayout(RefreshLayout layout) {
        refreshLayout = layout;
    }

    public void setLoadingView(View view) {
        // The old view is removed at once; the new one is attached only on the next
        // showLoadingView.
        if (loadingView != null) removeView(loadingView);
        loadingView = view;
    }

    public void setTipText(int type, int resId) {
        // type must be one of the constants 1 to 5, or the array index is out of range; the change
        // applies from the next show.
        tipTexts[type] = resId;
    }

    public void setTipImg(int type, int resId) {
        tipImgs[type] = resId;
    }

    public void showContentView() {
        hideAll();
        for (View view : contentViews) view.setVisibility(VISIBLE);
    }

    public void showLoadingView() {
        if (loadingView == null) {
            // Inflated without attaching, so show adds it with full-size params.
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_state_loading, this, false);
        }
        TextView tv = loadingView.findViewById(R.id.state_tip_text);
        // A custom loading view without the tip text id is shown as it is.
        if (tv != null) tv.setText(tipTexts[LOADING]);
        show(loadingView);
    }

    public void showErrorView() {
        showTip(ERROR, null, 0);
    }

    public void showErrorView(String msg) {
        showTip(ERROR, msg, 0);
    }

    public void showErrorView(int msgId) {
        showTip(ERROR, getContext().getString(msgId), 0);
    }

    public void showEmptyView() {
        showTip(EMPTY, null, 0);
    }

    public void showEmptyView(String msg) {
        showTip(EMPTY, msg, 0);
    }

    public void showEmptyView(String msg, int imgId) {
        showTip(EMPTY, msg, imgId);
    }

    public void showEmptyView(int msgId, int imgId) {
        showTip(EMPTY, getContext().getString(msgId), imgId);
    }

    public void showNoNetworkView() {
        showTip(NO_NETWORK, null, 0);
    }

    public void showLoginView() {
        showTip(LOGIN, null, 0);
    }

    /**
     * A null or empty msg falls back to the type's tip text, and an imgId of 0 to its tip image;
     * e.g. showErrorView() shows both defaults.
     */
    private void showTip(final int type, String msg, int imgId) {
        // One view per type: the click listener is set once and keeps the type it was created for.
        View view = stateViews.get(type);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_state_tip, this, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener == null) return;
                    if (type == LOGIN) refreshListener.loginClick();
                    else refreshListener.refreshClick();
                }
            });
            stateViews.put(type, view);
        }
        ((TextView) view.findViewById(R.id.state_tip_text)).setText(TextUtils.isEmpty(msg) ? getContext().getString(tipTexts[type]) : msg);
        ((ImageView) view.findViewById(R.id.state_tip_img)).setImageResource(imgId != 0 ? imgId : tipImgs[type]);
        // With a refresh layout set, the empty view is moved into it, and the refresh layout is
        // what this layout shows.
        if (type == EMPTY && refreshLayout != null) {
            if (view.getParent() != refreshLayout) {
                detach(view);
                refreshLayout.addView(view);
            }
            view.setVisibility(VISIBLE);
            show(refreshLayout);
        } else {
            show(view);
        }
    }

    private void show(View view) {
        hideAll();
        for (View content : contentViews) content.setVisibility(GONE);
        // Re-adding is skipped when the view is already a direct child, so repeated shows do not
        // stack copies.
        if (view.getParent() != this) {
            detach(view);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(VISIBLE);
    }

    private void hideAll() {
        for (int i = 0; i < stateViews.size(); i++) stateViews.valueAt(i).setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (refreshLayout != null) refreshLayout.setVisibility(GONE);
    }

    private static void detach(View view) {
        // addView throws when the child already has a parent, so the view is removed from it
        // first.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * loginClick comes from the login view, and refreshClick from the other views shown by
     * showTip.
     */
    public interface OnViewRefreshListener {
        void refreshClick();

        void loginClick();
    }
}
