/*
 * Writes values through one PreferenceHelper and reads them through a second one on the same
 * context. This shows the values live in shared storage rather than in the instance. Clearing
 * through either one then resets what both of them read back.
 */
package cn.cytevex.app.commlib.retrofit;

import cn.cytevex.app.commlib.CommlibTestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class PreferenceHelperTest {

    @Test
    public void keepsWhatItIsGivenUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(context);
        assertNull(prefs.getUserLat());
        prefs.putChooseCityName("City");
        prefs.putUserLat("30.5");
        prefs.setAirplaneExist("42", true);
        prefs.putFirstStart(false);

        PreferenceHelper again = new PreferenceHelper(context);
        assertEquals("City", again.getChooseCityName());
        assertEquals("30.5", again.getUserLat());
        assertTrue(again.getAirplaneExist("42"));
        // A key that was never set, here "43", reads as false.
        assertFalse(again.getAirplaneExist("43"));
        assertFalse(again.getFirstStart());

        again.clear();
        // After clear, reads fall back to their defaults: true for first start and "" for the city
        // name.
        assertTrue(prefs.getFirstStart());
        assertEquals("", prefs.getChooseCityName());
    }
}
