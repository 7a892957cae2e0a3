package cn.cytevex.app.commlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.text_new_version), ShadowToast.getTextOfLatestToast());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof UpdateDialog || f instanceof ProgressDialog);
        }
    }
}
