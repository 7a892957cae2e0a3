package cn.cytevex.app.launch;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taps as a person does: a view found by the word it shows (or its id) must be shown, inside its
 * window (scrolled to, as a finger scrolls), wider and higher than 0 and show a word or an image.
 */
public final class Finger {

    private Finger() {
    }

    /** The shown view under root whose text (or hint) is word, or null. */
    public static View find(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && v instanceof TextView && (word.contentEquals(((TextView) v).getText())
                    || ((TextView) v).getText().length() == 0 && word.contentEquals(((TextView) v).getHint()))) {
                return v;
            }
        }
        return null;
    }

    /** Taps the view under root that shows word. */
    public static View tap(View root, String word) {
        View v = find(root, word);
        assertNotNull("no shown view says " + word, v);
        return tap(v);
    }

    /** Taps the view with the id under root. */
    public static View tap(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + name(root, id), v);
        return tap(v);
    }

    /**
     * Requires v usable by a finger, then clicks it, or the view around it that takes the touch when v
     * doesn't (a row's label); ButterKnife takes the next tap once the looper ran.
     */
    public static View tap(View v) {
        reach(v);
        View touched = v, row = v;
        while (!touched.isClickable() && touched.getParent() instanceof View) {
            row = touched;
            touched = (View) touched.getParent();
        }
        if (touched instanceof AdapterView) {
            // a list takes the touch of its rows: the row tapped is its item clicked
            AdapterView<?> list = (AdapterView<?>) touched;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            touched.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** Touches v at its middle across and the fraction down of its height (a wheel's next value below its middle). */
    public static View touch(View v, float down) {
        return touch(v, 0.5f, down);
    }

    /**
     * Requires v usable by a finger, then touches it down and up at once at the fractions across and down of
     * its size: a tap where it tells apart where it is touched (a wheel's next value, a rating's star).
     */
    public static View touch(View v, float across, float down) {
        return press(v, across, down, 0, false);
    }

    /** Requires v usable by a finger, then holds it at its middle for ms while the app runs (按住 说话). */
    public static View hold(View v, long ms) {
        return press(v, 0.5f, 0.5f, ms, false);
    }

    /** Holds v at its middle for ms, then slides the finger up to the window's top and lifts it there (a cancelled 按住 说话). */
    public static View slideOff(View v, long ms) {
        return press(v, 0.5f, 0.5f, ms, true);
    }

    /** Drags a finger straight across v from y px below its top, by dy px (down when positive) in ten moves: a list's pull or push. */
    public static void drag(View v, float y, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, from = at[1] + y;
        long t = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + i * dy / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, from + dy, 0));
    }

    private static View press(View v, float across, float down, long ms, boolean slideOff) {
        reach(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * across, y = at[1] + v.getHeight() * down;
        long now = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        try {
            if (ms > 0) {
                AppHost.idleUntil(() -> false, ms);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (slideOff) {
            y = 0;
            window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /**
     * Requires v shown, of a finger's reach and showing a word or an image; scrolls it into the window by its
     * rectangle in its own scrolled coordinates (a single-line centred title scrolls its text far).
     */
    public static View reach(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(v, v.getId());
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name + " shows no word and no image", shows(v));
        if (!inside(v)) {
            v.requestRectangleOnScreen(new Rect(v.getScrollX(), v.getScrollY(), v.getScrollX() + v.getWidth(), v.getScrollY() + v.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(name + " lies outside its window", inside(v));
        return v;
    }

    private static boolean inside(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        return at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= window.getWidth()
                && at[1] + v.getHeight() <= window.getHeight();
    }

    private static boolean shows(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0 || t.getHint() != null && t.getHint().length() > 0) {
                return true;
            }
            for (Object d : t.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            if (v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null) {
                return true;
            }
        }
        // a picker draws its values and a rating bar its stars
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null || v instanceof NumberPicker || v instanceof RatingBar) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v, int id) {
        try {
            return id == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(id);
        } catch (RuntimeException unnamed) {
            return String.valueOf(id);
        }
    }
}
