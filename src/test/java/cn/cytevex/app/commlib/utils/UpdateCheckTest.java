/*
 * Exercises the update check on a bare BaseActivity under CommlibTestApp. A check started from
 * settings must end with the no-new-version toast and leave neither an update dialog nor a
 * progress dialog behind. An update dialog added without arguments must take its offer from the
 * ACache entry "updateInfo" and show download progress once its update button is pressed.
 */
package cn.cytevex.app.commlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.dialog.ProgressDialog;
import cn.cytevex.app.commlib.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class UpdateCheckTest {

    @Test
    public void checkFromSettingsReportsNoUpdateAndClosesItsProgress() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        UpdateUtil.oneKeyCheckUpdate(activity, true, true);
        // The check answers on the main looper, so the toast and the closing of dialogs appear
        // only after idling it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.text_new_version), ShadowToast.getTextOfLatestToast());
        // Checks every attached fragment, so the progress dialog must be gone as well as no offer
        // shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof UpdateDialog || f instanceof ProgressDialog);
        }
    }

    /** The offer made without its data, as after the Xiaomi check, shows the cached update and downloads it on 立即更新. */
    @Test
    public void anOfferFromTheCacheDownloads() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ACache.get().put("updateInfo", "{versionName:'2.1.0',apkSize:'9M',description:'新版',apkURL:'http://127.0.0.1:9/a.apk'}");
        UpdateDialog offer = new UpdateDialog();
        // commitNow brings the dialog fragment up at once, so getDialog() returns a dialog before
        // the click.
        activity.getSupportFragmentManager().beginTransaction().add(offer, "").commitNow();
        offer.getDialog().findViewById(R.id.btn_update).performClick();
        assertTrue(offer.getDialog().findViewById(R.id.ll_download_progress).isShown());
    }
}
