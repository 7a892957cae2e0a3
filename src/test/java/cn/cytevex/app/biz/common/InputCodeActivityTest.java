/*
 * Tests InputCodeActivity: a code shorter than nine characters keeps confirm disabled, and longer
 * input is cut to nine characters. Confirming finishes the screen with RESULT_OK and the code in
 * the scanResult extra.
 */
package cn.cytevex.app.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cytevex.app.R;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.ui.widget.edittext.CodeEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The code typed on the scan screen's 输入编号 page (CaptureCodeActivity opens it with no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class InputCodeActivityTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void takesNineCharactersAndReturnsThem() {
        InputCodeActivity activity = OpenScreens.open(InputCodeActivity.class, new Intent());
        CodeEditText code = activity.findViewById(R.id.et_bike_no);
        code.getSelectionEditText().setText("A1234");
        // "A1234" has five characters, too few to enable confirm.
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
        // typing on past the field's length keeps the 9 that validInputCode checks
        code.getSelectionEditText().setText("A123456789");
        // "A123456789" has ten characters; the field keeps the first nine, "A12345678".
        assertEquals("A12345678", code.getText());
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        // Confirm is found by its string resource text, not by its id.
        Finger.tap(activity.getWindow().getDecorView(), activity.getString(R.string.text_confirm));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("A12345678", shadowOf(activity).getResultIntent().getStringExtra("scanResult"));
    }
}
