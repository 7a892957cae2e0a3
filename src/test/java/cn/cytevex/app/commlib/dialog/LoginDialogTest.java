package cn.cytevex.app.commlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.home.HomeNewActivity;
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
        View root = home.getWindow().getDecorView();
        Finger.tap(root, R.id.show_menu);
        assertTrue(AppHost.idleUntil(() -> home.mDrawerLayout.isDrawerOpen(Gravity.START), 5000));
        Finger.tap(root, home.getString(R.string.text_trip_title));
        LoginDialog[] login = new LoginDialog[1];
        assertTrue(AppHost.idleUntil(() -> (login[0] = (LoginDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginDialog).findFirst().orElse(null)) != null, 5000));
        View dialog = login[0].getDialog().getWindow().getDecorView();
        ((TextView) Finger.reach(dialog.findViewById(R.id.et_login_phone))).setText(PHONE);
        Finger.tap(dialog, home.getString(R.string.text_press_login));
        View field = dialog.findViewById(R.id.et_verify_code);
        assertTrue(AppHost.idleUntil(field::isShown, 10000));
        CodeEditText code = (CodeEditText) Finger.reach(field);
        code.setText(server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        assertTrue(AppHost.idleUntil(() -> "验证码登录失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(BaseApplication.getInstance().getDBHelper().getUser());
        assertEquals("", code.getText());

        code.setText(server.smsCode(PHONE));
        assertTrue(AppHost.idleUntil(() -> BaseApplication.getInstance().getDBHelper().getUser() != null, 10000));
        assertEquals(PHONE, BaseApplication.getInstance().getDBHelper().getUser().getPhone());
    }
}
