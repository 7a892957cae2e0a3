/*
 * A Robolectric test of OnekeyShare. Two platforms are hidden from the share dialog, the remaining
 * cells are checked in order, and the activity is checked to lock its orientation while the dialog
 * shows. Picking QQ must call the customise callback before the action listener, then close the
 * dialog and unlock the orientation. Each callback appends to one events list, so the list records
 * their order.
 */
package cn.cytevex.share.onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnekeyShareTest {

    @Test
    public void pickedPlatformGetsCustomizedParamsAndReportsItsAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> events = new ArrayList<>();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // The customise callback sets the title and records the platform it was given.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setTitle("trip");
                events.add("customize " + platform.getName());
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                events.add("complete");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                events.add("error " + platform.getName());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                events.add("cancel");
            }
        });
        // QZone and WechatMoments are hidden, so they must be missing from the names listed below.
        oks.addHiddenPlatform("QZone");
        oks.addHiddenPlatform("WechatMoments");
        oks.show(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> cells = new ArrayList<>();
        // Every TextView in the dialog's content is gathered in on-screen order, one per platform
        // cell.
        collect((ViewGroup) dialog.findViewById(android.R.id.content), cells);
        List<String> names = new ArrayList<>();
        for (TextView cell : cells) {
            names.add(cell.getText().toString());
        }
        // Four cells remain after the two hidden platforms, in this order.
        assertEquals("[Wechat, WechatFavorite, QQ, ShortMessage]", names.toString());
        // While the dialog shows, the activity is held in sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        // Index 2 is the QQ cell in the list checked above.
        cells.get(2).performClick();
        // Idling the main looper runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // QQ is customised first and then reports an error. Neither complete nor cancel is
        // recorded.
        assertEquals("[customize QQ, error QQ]", events.toString());
        assertFalse(dialog.isShowing());
        // Once the dialog closes, the orientation returns to UNSPECIFIED.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /**
     * Depth-first walk that adds TextViews in child order. A TextView is added without looking
     * inside it; only other ViewGroups are searched.
     */
    private static void collect(ViewGroup group, List<TextView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                out.add((TextView) group.getChildAt(i));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collect((ViewGroup) group.getChildAt(i), out);
            }
        }
    }
}
