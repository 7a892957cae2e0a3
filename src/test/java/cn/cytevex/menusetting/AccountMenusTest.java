package cn.cytevex.menusetting;

import static cn.cytevex.app.service.ServiceTestApp.login;
import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account menus a logged-in user opens from the home's side menu and Settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenusTest {
    private static StubServer server;

    /** Before the application is made: it reads the server's address and loads the image pipeline. */
    @BeforeClass
    public static void prepare() throws Exception {
        server = AppHost.prepare();
    }

    /** The user agreed to the privacy policy on the first start, as ServiceRuleActivity records it. */
    @Before
    public void setUp() {
        AppHost.application().getPreferenceHelper().setPrivacyHasShow();
        AppHost.application().initAllSdk();
    }

    /** The home screen after the user logged (out and) in. */
    static HomeNewActivity home(StubServer server, String phone) {
        AppHost.application().getDBHelper().deleteUser();
        login(server, phone);
        return Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    /** Taps a view and opens the screen it starts, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int view) throws Exception {
        from.findViewById(view).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nicknameIsSavedOnTheServerAndShownInTheSideMenu() throws Exception {
        Activity profile = open(home(server, "13916000001"), R.id.ll_user);
        TextView edit = profile.findViewById(R.id.tv_right);
        edit.performClick();
        EditText name = profile.findViewById(R.id.et_name);
        name.setText("");
        edit.performClick();
        assertEquals(profile.getString(R.string.text_profile_name_empty), ShadowToast.getTextOfLatestToast());
        name.setText("李明");
        edit.performClick();
        waitForToast(profile.getString(R.string.text_update_success));
        assertEquals(profile.getString(R.string.text_edit_profiles), edit.getText().toString());
        // a later login gets the saved nickname from the server, and the side menu shows it
        HomeNewActivity home = home(server, "13916000001");
        assertEquals("李明", ((TextView) home.findViewById(R.id.user_nick)).getText().toString());
    }
}
