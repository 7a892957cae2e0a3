package cn.cytevex.menusetting;

import static cn.cytevex.app.service.ServiceTestApp.login;
import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.menusetting.activity.MyCardActivity;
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
public class MyCardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
    }

    @Test
    public void emptyCardPackStillOffersTheFuelCardToBuy() throws Exception {
        login(server, "13800000012");
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(activity.getString(R.string.buy),
                ((android.widget.Button) row.itemView.findViewById(R.id.btn_operate)).getText().toString());
    }
}
