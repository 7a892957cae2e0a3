package cn.cytevex.menusetting;

import static cn.cytevex.app.service.ServiceTestApp.login;
import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.menusetting.activity.MyBalanceActivity;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class MyBalanceTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
    }

    @Test
    public void showsTheBalanceTheServerKeepsAndOffersRecharge() throws Exception {
        login(server, "13800000011");
        MyBalanceActivity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        TextView recharge = (TextView) activity.findViewById(R.id.tv_recharge);
        waitFor(() -> recharge.getVisibility() == View.VISIBLE);
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_my_balance)).getText().toString());
    }
}
