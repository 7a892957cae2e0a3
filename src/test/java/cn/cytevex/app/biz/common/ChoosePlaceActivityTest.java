package cn.cytevex.app.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ChoosePlaceActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
        ServiceTestApp.getInstance().initRest();
    }

    @Test
    public void searchesAndReturnsThePickedPlace() {
        // as BaseMode.chooseEndAddress opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePlaceActivity.class)
                .putExtra("title", "您要去哪儿").putExtra("city", "北京市");
        ChoosePlaceActivity activity = Robolectric.buildActivity(ChoosePlaceActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_place)).setText("天安门");
        ViewGroup results = (ViewGroup) activity.findViewById(R.id.rg_search_place);
        ServiceTestApp.waitFor(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        ServiceTestApp.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("天安门", result.getStringExtra("place_name"));
        assertEquals("北京市", result.getStringExtra("city"));
        assertNotNull(result.getStringExtra("city_code"));
    }

    @Test
    public void twoPlacesGiveTwoPositionsAndTheUsersHistoryKeepsThem() {
        ServiceTestApp.login(server, "13911000002");
        Intent west = pick("北京西站");
        Intent airport = pick("首都机场T3");
        assertEquals("北京西站", west.getStringExtra("place_name"));
        assertEquals("首都机场T3", airport.getStringExtra("place_name"));
        assertNotEquals(west.getDoubleExtra("latitude", 0), airport.getDoubleExtra("latitude", 0), 0.01);
        assertNotEquals(west.getDoubleExtra("longitude", 0), airport.getDoubleExtra("longitude", 0), 0.01);

        // the next time, the user's last places are offered under their header, the latest first
        ChoosePlaceActivity again = open();
        ViewGroup history = (ViewGroup) again.findViewById(R.id.rg_history_place);
        ServiceTestApp.waitFor(() -> history.getChildCount() > 2);
        assertNotNull(find(history.getChildAt(1), "首都机场T3"));
        assertNotNull(find(history.getChildAt(2), "北京西站"));
    }

    private static ChoosePlaceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePlaceActivity.class)
                .putExtra("title", "您要去哪儿").putExtra("city", "北京市");
        return Robolectric.buildActivity(ChoosePlaceActivity.class, intent).setup().get();
    }

    /** Searches the place by its name and picks the first result, as a user does. */
    private static Intent pick(String name) {
        ChoosePlaceActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_place)).setText(name);
        ViewGroup results = (ViewGroup) activity.findViewById(R.id.rg_search_place);
        ServiceTestApp.waitFor(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        ServiceTestApp.waitFor(activity::isFinishing);
        return shadowOf(activity).getResultIntent();
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
