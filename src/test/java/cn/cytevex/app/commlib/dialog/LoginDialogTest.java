/*
 * Starts the app logged out against the stub server, opens the login dialog for one phone number
 * and types codes into its code field. A code other than the sent one must bring a failure toast,
 * leave the database without a user and empty the field; the sent code then stores a user with
 * that phone.
 */
package cn.cytevex.app.commlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.stub.server.StubServer;
import cn.cytevex.ui.widget.edittext.CodeEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private static final String PHONE = "13800000003";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    /** From the home's menu, a user not logged in gets the dialog; a wrong code is refused, the sent one logs in. */
    @Test
    public void aWrongCodeIsRefusedAndTheSentOneLogsIn() throws Exception {
        StubServer server = AppHost.prepare();
        HomeNewActivity home = (HomeNewActivity) AppHost.start(screen -> { });
        View dialog = OpenScreens.logIn(home, PHONE);
        CodeEditText code = (CodeEditText) Finger.reach(dialog.findViewById(R.id.et_verify_code));
        // Picks whichever of two fixed codes differs from the sent one, so the code is wrong even
        // when the server happened to send 000000.
        code.setText(server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        assertTrue(AppHost.idleUntil(() -> "验证码登录失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(BaseApplication.getInstance().getDBHelper().getUser());
        assertEquals("", code.getText());

        code.setText(server.smsCode(PHONE));
        // Login completes asynchronously, so the test polls the database for up to 10000 ms.
        assertTrue(AppHost.idleUntil(() -> BaseApplication.getInstance().getDBHelper().getUser() != null, 10000));
        assertEquals(PHONE, BaseApplication.getInstance().getDBHelper().getUser().getPhone());
    }
}
