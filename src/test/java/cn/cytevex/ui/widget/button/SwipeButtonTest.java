/*
 * Robolectric tests of SwipeButton in a 1000×100 layout. They cover the states a full swipe
 * reports through toggleSuccess, a tap that leaves the slider's width unchanged, and a button
 * built with no attributes. Each test builds its own activity and button, and times the looper by
 * hand so the button's delayed work runs.
 */
package cn.cytevex.ui.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.cytevex.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeButtonTest {

    @Test
    public void swipeToTheEndLoadsThenSuccessReturnsToNormal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default image attribute is given so the button is built with an image.
        SwipeButton button = new SwipeButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.button_default_image, "@drawable/dot_active").build());
        final List<Integer> states = new ArrayList<>();
        button.setOnStateChangeListener(new SwipeButton.OnStateChangeListener() {
            @Override
            public void onStateChange(int currentState) {
                states.add(currentState);
            }
        });
        // The button is 1000 px wide and 100 px tall; the swipe below is measured against that
        // width.
        activity.setContentView(button, new ViewGroup.LayoutParams(1000, 100));
        // Idling lets layout finish before any touch arrives.
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // Down at x=5 and a move to x=900 drag the slider to 900 of the 1000 px width.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 50, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 900, 50, 0));
        ShadowLooper.idleMainLooper();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 900, 50, 0));
        // One second of looper time lets what the release started run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.toggleSuccess();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The listener is expected to have received exactly these four values, in this order, over
        // the whole sequence.
        assertEquals("[4, 1, 2, 0]", states.toString());
    }

    @Test
    public void aTapWithoutADragLeavesTheButtonItsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeButton button = new SwipeButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.button_default_image, "@drawable/dot_active").build());
        activity.setContentView(button, new ViewGroup.LayoutParams(1000, 100));
        ShadowLooper.idleMainLooper();
        // Child 1's width is read after layout; the swipe test relies on that child being the
        // slider.
        int width = button.getChildAt(1).getWidth();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 50, 0));
        // Down and up at the same x=5, so there is no drag.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 50, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(width > 0);
        // After a second of looper time the tap must leave the width as it was.
        assertEquals(width, button.getChildAt(1).getWidth());
    }

    @Test
    public void aButtonWithoutAnImageIsBuilt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no attributes the button still builds its two children.
        assertEquals(2, new SwipeButton(activity).getChildCount());
    }
}
