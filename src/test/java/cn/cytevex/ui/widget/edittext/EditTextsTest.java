/*
 * Robolectric tests for three edit-text widgets, each built in code. A tap on the right edge of a
 * ClearEditText empties the field and drops its right drawable. A PhoneEditText shows digits in
 * 3-4-4 groups, while getPhone returns them bare. A CodeEditText with TextLength 4 calls its
 * listener only once four characters are in, and it cuts longer input to that length.
 */
package cn.cytevex.ui.widget.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.cytevex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditTextsTest {

    /**
     * JUnit makes a new instance for each test, so each test attaches its views to a fresh
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void clearIconTapEmptiesTheField() {
        ClearEditText editText = new ClearEditText(activity, null);
        // The view gets a 400 x 100 size and focus before text is set, and the looper is idled so
        // layout runs before the tap.
        activity.setContentView(editText, new ViewGroup.LayoutParams(400, 100));
        editText.requestFocus();
        editText.setText("北京");
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, straight to onTouchEvent, at x 395, which is 5 px from the
        // right edge of the 400 px view. Afterwards the right drawable, index 2 of
        // getCompoundDrawables, is expected to be null.
        editText.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 395, 50, 0));
        assertEquals("", editText.getText().toString());
        assertNull(editText.getCompoundDrawables()[2]);
    }

    @Test
    public void phoneIsShownInGroupsAndReadAsDigits() {
        PhoneEditText editText = new PhoneEditText(activity, null);
        editText.setText("13800138000");
        assertEquals("138 0013 8000", editText.getText().toString());
        assertEquals("13800138000", editText.getPhone());
    }

    @Test
    public void codeIsReportedOnceAllBoxesAreFilled() {
        final String[] done = new String[1];
        CodeEditText code = new CodeEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.TextLength, "4").build());
        code.setOnInputCompletedListener(new CodeEditText.OnInputCompletedListener() {
            @Override
            public void onInputCompleted(CodeEditText codeEditText, String verifyCode) {
                done[0] = verifyCode;
            }
        });
        // "123" fills three of the four boxes, so the listener must not have fired yet.
        code.setText("123");
        assertNull(done[0]);
        // "123456" is longer than TextLength 4. The listener is expected to get "1234", and
        // getText to return the same four characters.
        code.setText("123456");
        assertEquals("1234", done[0]);
        assertEquals("1234", code.getText());
    }
}
