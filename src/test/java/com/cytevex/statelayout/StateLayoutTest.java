/*
 * Tests StateLayout switching. Each show method makes one state view visible and hides the
 * content. The tip text comes from the message given, or else from the text set through setTipText
 * for that state type. Clicks on the error view and the login view call refreshClick and
 * loginClick. After setRefreshLayout, the empty view is placed inside that RefreshLayout.
 */
package com.cytevex.statelayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cytevex.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StateLayoutTest {

    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private StateLayout stateLayout;
    private View content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        stateLayout = new StateLayout(activity);
        content = new TextView(activity);
        stateLayout.addView(content);
        // Called by hand: Android calls onFinishInflate only after inflating from XML, and this
        // layout is built in code.
        stateLayout.onFinishInflate();
        activity.setContentView(stateLayout);
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                calls.add("refresh");
            }

            @Override
            public void loginClick() {
                calls.add("login");
            }
        });
    }

    /**
     * Returns the first visible direct child, or null. The tests rely on exactly one child being
     * visible after each switch.
     */
    private View shown() {
        for (int i = 0; i < stateLayout.getChildCount(); i++) {
            if (stateLayout.getChildAt(i).getVisibility() == View.VISIBLE) return stateLayout.getChildAt(i);
        }
        return null;
    }

    private String shownText() {
        return ((TextView) shown().findViewById(R.id.state_tip_text)).getText().toString();
    }

    @Test
    public void errorViewShowsMessageAndRetries() {
        stateLayout.showErrorView("出错了");
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("出错了", shownText());
        // The error view's click gives "refresh"; the login view's click then gives "login", in
        // that order.
        shown().performClick();
        stateLayout.showLoginView();
        shown().performClick();
        assertEquals("[refresh, login]", calls.toString());
        stateLayout.showContentView();
        assertEquals(content, shown());
    }

    @Test
    public void tipTextSetForATypeIsUsedWhenNoMessageIsGiven() {
        // The test expects type 2 to be the one showEmptyView uses, and type 5 the one
        // showLoadingView uses.
        stateLayout.setTipText(2, R.string.state_tip_no_network);
        stateLayout.showEmptyView();
        assertEquals(activity.getString(R.string.state_tip_no_network), shownText());
        stateLayout.setTipText(5, R.string.state_tip_error);
        stateLayout.showLoadingView();
        assertEquals(activity.getString(R.string.state_tip_error), shownText());
    }

    @Test
    public void emptyViewGoesIntoTheGivenRefreshLayout() {
        RefreshLayout refreshLayout = new RefreshLayout(activity);
        stateLayout.setRefreshLayout(refreshLayout);
        // With a refresh layout set, the visible child is expected to be the RefreshLayout itself,
        // holding the state tip text.
        stateLayout.showEmptyView("暂无", 0);
        assertEquals(refreshLayout, shown());
        assertEquals("暂无", ((TextView) refreshLayout.findViewById(R.id.state_tip_text)).getText().toString());
    }
}
