package mock.bmkp.app.mockorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MockOrderTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void releaseBuild() {
        AppConfig.getInstance().setBuildType(AppConfig.RELEASE_APP_TYPE_BUILD);
        OpenScreens.close();
    }

    @Test
    public void developmentBuildMocksTheStateOfTheUsersOrder() throws Exception {
        AppConfig.getInstance().setBuildType(AppConfig.DEV_APP_TYPE_BUILD);
        HomeNewActivity home = OpenScreens.loggedInHome("13912000010");
        WalkOrder order = ServiceTestApp.createOrder(home.getDBHelper().getUser());

        home.getWindow().getDecorView().findViewWithTag(UIDelegate.MOCK_TAG).performClick();
        AlertDialog modes = shown(home, Mock_MainDialog.class);
        modes.getListView().performItemClick(null, 0, 0);
        AlertDialog state = shown(home, ChangeOrderStateDialog.class);
        ((EditText) shadowOf(state).getView()).setText("2");
        state.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> true, 0);

        WalkOrder taken = home.getDBHelper().getWalkOrder(order.getId());
        assertEquals(2, (int) taken.getStatus());
        assertEquals("司机Mock", taken.getWalkerName());
    }

    private static AlertDialog shown(HomeNewActivity home, Class<? extends DialogFragment> type) throws Exception {
        AppHost.idleUntil(() -> true, 0);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (AlertDialog) ((DialogFragment) f).getDialog();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
