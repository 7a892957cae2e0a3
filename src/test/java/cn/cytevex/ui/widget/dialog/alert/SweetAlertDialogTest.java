/*
 * Robolectric tests of SweetAlertDialog on a set-up activity. They check that a confirm listener
 * gets the dialog and leaves it showing, that a button without a listener dismisses the dialog
 * after its animation time, and that a dialog shown again after closing is fully opaque.
 */
package cn.cytevex.ui.widget.dialog.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.cytevex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SweetAlertDialogTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmCallsItsListenerWithTheDialog() {
        final SweetAlertDialog[] clicked = new SweetAlertDialog[1];
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("提示");
        dialog.setContentText("确定取消订单吗？");
        dialog.setConfirmText("确定");
        // The cancel button is hidden, and this must leave it GONE once shown.
        dialog.showCancelButton(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                clicked[0] = sweetAlertDialog;
            }
        });
        dialog.show();
        assertEquals("确定取消订单吗？", ((TextView) dialog.findViewById(R.id.sweet_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.sweet_cancel).getVisibility());
        dialog.findViewById(R.id.sweet_confirm).performClick();
        assertEquals(dialog, clicked[0]);
        // A confirm listener replaces the default close, so the dialog stays showing.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void buttonWithoutListenerClosesTheDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.showCancelButton(true);
        dialog.show();
        // NORMAL_TYPE shows no icon.
        assertEquals(View.GONE, dialog.findViewById(R.id.sweet_icon).getVisibility());
        dialog.findViewById(R.id.sweet_cancel).performClick();
        // The dialog closes only after one second of looper time, not at once.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDialogShownAgainAfterItsButtonClosedItIsSeen() {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.setContentText("确定取消订单吗？");
        dialog.show();
        // With no listener set, confirm closes the dialog as cancel does.
        dialog.findViewById(R.id.sweet_confirm).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // Alpha must be back at 1, so the reshown dialog is not left faded by its close.
        assertEquals(1f, dialog.findViewById(R.id.sweet_root).getAlpha(), 0f);
    }
}
