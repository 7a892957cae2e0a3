package cn.cytevex.app.commlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;
import cn.cytevex.ui.widget.edittext.CodeEditText;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class LoginDialogTest {
    private static final String PHONE = "13800000003";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
        BaseApplication.getInstance().initRest();
        UserLocation.getInstance().setLatitude(39.915);
        UserLocation.getInstance().setCityName("北京市");
    }

    @Test
    public void asksForCodeRefusesWrongCodeAndLogsInWithTheSentOne() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginDialog login = new LoginDialog();
        login.show(activity.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = login.getDialog();

        ((TextView) dialog.findViewById(R.id.et_login_phone)).setText(PHONE);
        dialog.findViewById(R.id.btn_login).performClick();
        waitFor(() -> dialog.findViewById(R.id.tv_send_tip).isShown());
        assertNotNull(server.smsCode(PHONE));

        CodeEditText code = (CodeEditText) dialog.findViewById(R.id.et_verify_code);
        code.setText(server.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseApplication.getInstance().getDBHelper().getUser());
        assertEquals("", code.getText());

        code.setText(server.smsCode(PHONE));
        waitFor(() -> BaseApplication.getInstance().getDBHelper().getUser() != null);
        assertEquals(PHONE, BaseApplication.getInstance().getDBHelper().getUser().getPhone());
    }

    private static void waitFor(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out, toast: " + ShadowToast.getTextOfLatestToast(), SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
