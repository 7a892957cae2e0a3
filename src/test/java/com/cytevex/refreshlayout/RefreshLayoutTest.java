/*
 * Tests RefreshLayout with synthetic drags. A long pull down calls onBeginRefreshing and shows the
 * refreshing tip until endRefreshing. A short pull does nothing. A pull up calls
 * onBeginLoadingMore until setLoadMoreFinished(true). autoRefresh is ignored while refreshing is
 * disabled. The last test checks that BallLoadingView stops invalidating after stop, even when
 * start was called twice.
 */
package com.cytevex.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.footer.ballpulse.BallLoadingView;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshLayoutTest {

    /**
     * Records listener calls in order. JUnit makes a new instance for each test, so the list
     * starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    private RefreshLayout layout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLayout layout = new RefreshLayout(activity);
        // A plain child as content. The layout is attached and idled so it is measured before any
        // drag.
        layout.addView(new View(activity));
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
                calls.add("more");
            }
        });
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        return layout;
    }

    /**
     * Sends DOWN, a MOVE a tenth of the way, a MOVE to the end, then UP, all at x 10 with one
     * timestamp. For example, a drag from 100 to 800 moves to 170 and then to 800.
     */
    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, from + (to - from) / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static String tip(RefreshLayout layout) {
        return ((TextView) layout.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void pullRefreshesUntilTheCallerEndsIt() {
        RefreshLayout layout = layout();
        // A 700 px pull down is expected to start one refresh and switch the tip to 正在刷新.
        drag(layout, 100, 800);
        assertEquals("[refresh]", calls.toString());
        assertEquals("正在刷新", tip(layout));
        layout.endRefreshing();
        // One second of looper time lets the end of the refresh play out before the tip is read
        // back as the pull text.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("下拉开始刷新", tip(layout));
    }

    @Test
    public void shortPullDoesNotRefresh() {
        RefreshLayout layout = layout();
        // A 40 px pull is expected to be too short to refresh.
        drag(layout, 100, 140);
        assertEquals("[]", calls.toString());
    }

    @Test
    public void pullUpLoadsMoreOnlyUntilFinished() {
        RefreshLayout layout = layout();
        // The first pull up starts loading more. After endLoadingMore and
        // setLoadMoreFinished(true), the same drag must add nothing, so calls holds a single
        // "more".
        drag(layout, 800, 100);
        layout.endLoadingMore();
        layout.setLoadMoreFinished(true);
        drag(layout, 800, 100);
        assertEquals("[more]", calls.toString());
    }

    @Test
    public void autoRefreshIsOffWhileRefreshingDisabled() {
        RefreshLayout layout = layout();
        layout.setRefreshingEnable(false);
        // With refreshing disabled this call must do nothing; only the second autoRefresh adds
        // "refresh".
        layout.autoRefresh();
        layout.setRefreshingEnable(true);
        layout.autoRefresh();
        assertEquals("[refresh]", calls.toString());
    }

    @Test
    public void aLoaderStartedTwiceStopsDrawingOnStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BallLoadingView ball = new BallLoadingView(activity);
        activity.setContentView(ball);
        // Start twice, then stop. After pending work is idled and the invalidation flag cleared, a
        // second of looper time must bring no redraw, so nothing left over from the first start
        // keeps animating.
        ball.start();
        ball.start();
        ball.stop();
        ShadowLooper.idleMainLooper();
        shadowOf(ball).clearWasInvalidated();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(shadowOf(ball).wasInvalidated());
    }
}
