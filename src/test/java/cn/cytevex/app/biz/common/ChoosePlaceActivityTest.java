package cn.cytevex.app.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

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
}
