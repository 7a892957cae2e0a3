package cn.cytevex.menusetting;

import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.activity.ContactListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account menus a logged-in user opens from the home's side menu and Settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenusTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void closeHome() {
        OpenScreens.close();
    }

    /** Taps a view and opens the screen it starts, with the intent it was given. */
    static <T extends Activity> T open(Activity from, int view) throws Exception {
        from.findViewById(view).performClick();
        return open(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return OpenScreens.open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("last toast: " + ShadowToast.getTextOfLatestToast() + ", not " + text, e);
        }
    }

    @Test
    public void nicknameFromTheSideMenuIsSavedOnTheServer() throws Exception {
        Activity profile = open(OpenScreens.loggedInHome("13916000001"), R.id.ll_user);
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
        // a later login gets the saved nickname from the server
        AppHost.application().getDBHelper().deleteUser();
        assertEquals("李明", ServiceTestApp.login(AppHost.prepare(), "13916000001").getName());
    }

    @Test
    public void contactsAddedFromSettingsAreListedAndOneIsDeleted() throws Exception {
        Activity settings = open(OpenScreens.loggedInHome("13916000002"), R.id.fl_setting);
        settings.findViewById(R.id.item_contact).performClick();
        ActivityController<ContactListActivity> screen = Robolectric.buildActivity(ContactListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        ContactListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.lv_contacts);
        addContact(list, "张伟", "", "13916000003");
        assertEquals("证件号码不能为空", ShadowToast.getTextOfLatestToast());
        addContact(list, "张伟", "110101199003077777", "13916000003");
        addContact(list, "Li Na", "11010119920512002X", "13916000004");
        screen.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // the server kept the one left
        screen.pause().resume();
        waitFor(() -> rows.getChildCount() == 1 && "Li Na".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText()));
    }

    /** Add on the contact list, then fills the form and saves. */
    private static void addContact(Activity list, String name, String card, String phone) throws Exception {
        Activity add = open(list, R.id.btn_add);
        ((EditText) add.findViewById(R.id.et_passenger_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_passenger_card)).setText(card);
        ((EditText) add.findViewById(R.id.et_passenger_phone)).setText(phone);
        add.findViewById(R.id.btn_save).performClick();
        if (!card.isEmpty()) {
            waitFor(add::isFinishing);
        }
    }

    @Test
    public void feedbackFromSettingsIsSubmitted() throws Exception {
        Activity opinion = open(open(OpenScreens.loggedInHome("13916000005"), R.id.fl_setting), R.id.item_opinion_feedback);
        opinion.findViewById(R.id.opinion_commit).performClick();
        assertEquals(opinion.getString(R.string.text_choose_opinion_tag), ShadowToast.getTextOfLatestToast());
        GridView tags = opinion.findViewById(R.id.gridView);
        tags.performItemClick(null, 1, 1);
        ((EditText) opinion.findViewById(R.id.et_opinion)).setText("司机绕路了");
        opinion.findViewById(R.id.opinion_commit).performClick();
        waitForToast(opinion.getString(R.string.text_submit_success));
        assertTrue(opinion.isFinishing());
    }
}
