package cn.cytevex.ui.widget.toast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import cn.cytevex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastyTest {

    @Test
    public void errorToastShowsTheMessageForTheGivenTime() {
        Toasty.error(RuntimeEnvironment.getApplication(), "网络错误", Toast.LENGTH_LONG).show();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals("网络错误", ((TextView) toast.getView().findViewById(R.id.toasty_text)).getText().toString());
    }
}
