/*
 * Tests the city index list. PinyinComparator orders SortModel rows by sort key, putting the "★
 * 热门城市" row first and the "#" row last. SortAdapter maps a section letter to the first row that
 * has it. SideBar turns a touch's y position into one of the letters given to initLetter and
 * reports it to its listener and to a dialog text view. The second test checks that after
 * initLetter gets a shorter list, a touch maps onto the letters of the new list.
 */
package cn.cytevex.ui.widget.listview.sort;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SortListTest {

    /**
     * The sort key decides the section. Within key C, the expected order puts 成都 (cd) before 重庆
     * (cq), which is checked later through getItem(1).
     */
    private static SortModel city(String name, String pinyin, String key) {
        SortModel model = new SortModel();
        model.setName(name);
        model.setShortPinyin(pinyin);
        model.setSortKeyWord(key);
        return model;
    }

    @Test
    public void touchedLetterLeadsToTheFirstRowOfItsSection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SortModel> list = new ArrayList<>(Arrays.asList(city("重庆", "cq", "C"), city("上海", "sh", "S"),
                city("北京", "bj", "★ 热门城市"), city("成都", "cd", "C"), city("澳门", "am", "#")));
        // Expected order after sorting: 北京 (★) at 0, the two C rows at 1 and 2, 上海 (S) at 3 and 澳门
        // (#) at 4.
        Collections.sort(list, new PinyinComparator());
        final SortAdapter adapter = new SortAdapter(activity, list);
        assertEquals("北京", ((SortModel) adapter.getItem(0)).getName());
        assertEquals("澳门", ((SortModel) adapter.getItem(4)).getName());

        final List<Integer> positions = new ArrayList<>();
        SideBar sideBar = new SideBar(activity);
        sideBar.initLetter(Arrays.asList("★", "C", "S", "#"));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The listener gets the letter as a String, but getPositionForSection takes a
                // char, hence charAt(0).
                positions.add(adapter.getPositionForSection(s.charAt(0)));
            }
        });
        // The bar is 400 px tall with four letters. The test expects y 150 to land on C and y 250
        // on S.
        activity.setContentView(sideBar, new ViewGroup.LayoutParams(40, 400));
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 150, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 250, 0));
        // C first appears at row 1 and S at row 3, so the DOWN and the MOVE give 1 and then 3.
        assertEquals("[1, 3]", positions.toString());
        assertEquals("成都", ((SortModel) adapter.getItem(1)).getName());
    }

    /** A bar given a shorter list after its last letter was touched shows the letter now touched. */
    @Test
    public void aShorterListAfterALateLetterStillShowsTheLetterTouched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        SideBar sideBar = new SideBar(activity);
        RelativeLayout rlDialog = new RelativeLayout(activity);
        TextView dialog = new TextView(activity);
        rlDialog.addView(dialog);
        screen.addView(sideBar, new FrameLayout.LayoutParams(40, 400));
        screen.addView(rlDialog);
        activity.setContentView(screen);
        // setTextView gives the bar the popup container and the text view it writes the touched
        // letter into.
        sideBar.setTextView(rlDialog, dialog);
        sideBar.initLetter(Arrays.asList("★", "C", "S", "#"));
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // y 350 is near the bottom of the 400 px bar, in the band of the last of the four letters,
        // "#".
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 350, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 350, 0));
        assertEquals("#", dialog.getText().toString());

        // With only two letters over the same 400 px, y 300 lies in the lower half and is expected
        // to show C, the second letter of the new list.
        sideBar.initLetter(Arrays.asList("★", "C"));
        ShadowLooper.idleMainLooper();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        assertEquals("C", dialog.getText().toString());
    }
}
