/*
 * Drives the logged-in home's side menu and the Settings screens with simulated taps. The tests
 * check what each screen shows and, by logging in again or reopening a screen, what the server
 * kept. The static helpers chain together: fromSideMenu opens a logged-in home and opens its
 * drawer through sideMenu. It then taps a row and returns the next activity from HomeTab.next, and
 * tapTo carries on from any screen in the same way. Being public and static, these helpers can be
 * called from other test classes. The server is prepared once per class, and open screens are
 * closed after every test.
 */
package cn.cytevex.menusetting;

import static cn.cytevex.app.biz.HomeTab.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account menus a logged-in user opens from the home's side menu and Settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenusTest {
    @BeforeClass
    public static void server() throws Exception {
        // Once for the class; only the profile test calls prepare again, to log in afresh.
        AppHost.prepare();
    }

    @After
    public void closeHome() {
        // Runs after every test, so the next loggedInHome does not start among this test's
        // screens.
        OpenScreens.close();
    }

    /** The logged-in home with its side menu opened by the menu icon; answers the menu. */
    public static View sideMenu(HomeNewActivity home) throws Exception {
        Finger.tap(home.getWindow().getDecorView(), cn.cytevex.app.R.id.show_menu);
        DrawerLayout drawer = home.findViewById(cn.cytevex.app.R.id.drawer);
        // Waits up to 5 s for the start drawer to be open and the end drawer hidden, so taps on
        // the returned menu land.
        assertTrue(AppHost.idleUntil(() -> drawer.isDrawerOpen(Gravity.START) && !drawer.isDrawerVisible(Gravity.END), 5000));
        // The drawer's left content, where callers look up rows by text or id.
        return home.findViewById(cn.cytevex.app.R.id.left);
    }

    /** Taps the row of the side menu that shows word and answers the screen it opens. */
    public static <T extends Activity> T fromSideMenu(String phone, String word) throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome(phone);
        Finger.tap(sideMenu(home), word);
        // T is inferred from the caller's assignment, so the cast to the opened screen's type
        // happens there.
        return next(home);
    }

    /** Taps the word on the screen and answers the screen that opens. */
    public static <T extends Activity> T tapTo(Activity screen, String word) throws Exception {
        Finger.tap(screen.getWindow().getDecorView(), word);
        return next(screen);
    }

    public static void waitForToast(String text) throws Exception {
        // Polls the latest toast for up to 10 s, because success toasts follow a server reply; on
        // failure the message shows the toast that was seen instead.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast() + ", not " + text,
                AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Drags a finger down from the top of list, as a person pulls it to refresh. */
    public static void pull(View list) throws Exception {
        // The contacts test uses this to reload the list after adding contacts.
        Finger.drag(list, 5, 300);
    }

    @Test
    public void profileNameAndGenderFromTheSideMenuAreSavedOnTheServer() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13916000001");
        Finger.tap(sideMenu(home), R.id.ll_user);
        Activity profile = next(home);
        View page = profile.getWindow().getDecorView();
        Finger.tap(page, profile.getString(R.string.text_edit_profiles));
        EditText name = profile.findViewById(R.id.et_name);
        name.setText("");
        Finger.tap(page, profile.getString(R.string.text_save));
        // Read at once with no wait, so an empty name is rejected before any reply is awaited.
        assertEquals(profile.getString(R.string.text_profile_name_empty), ShadowToast.getTextOfLatestToast());
        name.setText("李明");
        Finger.tap(page, R.id.et_sex);
        // Choice 2 in the sex chooser, which the screen then shows as 女 and the server returns as
        // gender 2.
        HomeTab.pick(2);
        Finger.tap(page, profile.getString(R.string.text_save));
        waitForToast(profile.getString(R.string.text_update_success));
        assertEquals("女", ((TextView) profile.findViewById(R.id.et_sex)).getText().toString());
        // back on the home, its side menu shows the new nickname
        profile.onBackPressed();
        TextView nick = home.findViewById(cn.cytevex.app.R.id.user_nick);
        // The home's nickname is polled, since it updates after the profile screen is closed.
        assertTrue(AppHost.idleUntil(() -> "李明".contentEquals(nick.getText()), 5000));
        // a later login gets the saved nickname and gender from the server
        AppHost.application().getDBHelper().deleteUser();
        cn.cytevex.app.commlib.db.User user = ServiceTestApp.login(AppHost.prepare(), "13916000001");
        assertEquals("李明", user.getName());
        assertEquals(2, (int) user.getGender());
    }

    @Test
    public void contactsAddedFromSettingsAreListedAndOneIsDeleted() throws Exception {
        Activity list = tapTo(fromSideMenu("13916000002", "设置"), "常用联系人");
        RecyclerView rows = list.findViewById(R.id.lv_contacts);
        addContact(list, "张伟", "", "13916000003", false);
        // With an empty card number, addContact does not wait for the form to close, so this toast
        // is read from the open form.
        assertEquals("证件号码不能为空", ShadowToast.getTextOfLatestToast());
        addContact(list, "张伟", "110101199003077777", "13916000003", false);
        // The second contact is saved as a child, so the two rows differ in type.
        addContact(list, "Li Na", "11010119920512002X", "13916000004", true);
        pull(rows);
        // The list shows both only after the pull, polled for up to 10 s.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() == 2, 10000));
        // 成人 and 儿童 both read on the white row, each in its own colour
        TextView adult = rows.getChildAt(0).findViewById(R.id.tv_type), child = rows.getChildAt(1).findViewById(R.id.tv_type);
        assertEquals("儿童", child.getText().toString());
        for (TextView type : new TextView[] {adult, child}) {
            // 4.5:1 against white is the WCAG AA contrast threshold for normal text.
            assertTrue(ColorUtils.calculateContrast(type.getCurrentTextColor(), Color.WHITE) >= 4.5);
        }
        assertTrue(adult.getCurrentTextColor() != child.getCurrentTextColor());
        // A long press on the first row, the adult 张伟, opens the delete dialog that the next tap
        // confirms.
        Finger.reach(rows.getChildAt(0)).performLongClick();
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // the server kept the one left
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() == 1
                && "Li Na".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText()), 10000));
    }

    /** 添加联系人 on the contact list, then fills the form (as a child's where child) and saves. */
    private static void addContact(Activity list, String name, String card, String phone, boolean child) throws Exception {
        Activity add = tapTo(list, list.getString(R.string.text_add_contact));
        if (child) {
            Finger.tap(add.getWindow().getDecorView(), R.id.tv_passenger_type);
            // Choice 1 in the passenger-type chooser marks the contact as a child.
            HomeTab.pick(1);
        }
        ((EditText) add.findViewById(R.id.et_passenger_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_passenger_card)).setText(card);
        ((EditText) add.findViewById(R.id.et_passenger_phone)).setText(phone);
        Finger.tap(add.getWindow().getDecorView(), add.getString(R.string.text_save));
        // Only a filled card is expected to close the form once it is saved.
        if (!card.isEmpty()) {
            assertTrue(AppHost.idleUntil(add::isFinishing, 10000));
        }
    }

    @Test
    public void homeAddressChosenInSettingsIsKeptOnTheServer() throws Exception {
        Activity settings = fromSideMenu("13916000007", "设置");
        Activity addresses = tapTo(settings, "常用地址");
        View row = addresses.findViewById(R.id.ll_home_address);
        // The home-address row is awaited up to 10 s before it is tapped.
        assertTrue(AppHost.idleUntil(row::isShown, 10000));
        Finger.tap(row);
        Activity chooser = next(addresses);
        ((EditText) chooser.findViewById(R.id.et_place)).setText("国贸");
        android.view.ViewGroup results = chooser.findViewById(R.id.rg_search_place);
        // The search results fill in after typing, so the test waits for a 国贸 row before tapping
        // it.
        assertTrue(AppHost.idleUntil(() -> Finger.find(results, "国贸") != null, 10000));
        Finger.tap(results, "国贸");
        assertTrue(AppHost.idleUntil(chooser::isFinishing, 10000));
        // The chooser finishing is not enough; the stored home trip points must also be set before
        // the screen is reopened.
        assertTrue(AppHost.idleUntil(() -> AppHost.application().getDBHelper().getHomeTripPoints() != null, 10000));
        // opened again, the screen shows the address the server kept
        TextView home = tapTo(settings, "常用地址").findViewById(R.id.tv_home_address);
        assertTrue(AppHost.idleUntil(() -> "国贸".contentEquals(home.getText()), 10000));
    }

    @Test
    public void feedbackFromSettingsIsSubmitted() throws Exception {
        Activity opinion = tapTo(fromSideMenu("13916000005", "设置"), "意见反馈");
        View page = opinion.getWindow().getDecorView();
        Finger.tap(page, opinion.getString(R.string.text_submit));
        // Submitting without a tag gives the choose-tag toast right away, and the screen stays
        // open.
        assertEquals(opinion.getString(R.string.text_choose_opinion_tag), ShadowToast.getTextOfLatestToast());
        GridView tags = opinion.findViewById(R.id.gridView);
        Finger.tap(tags, "费用问题");
        ((EditText) opinion.findViewById(R.id.et_opinion)).setText("司机绕路了");
        Finger.tap(page, opinion.getString(R.string.text_submit));
        waitForToast(opinion.getString(R.string.text_submit_success));
        // Checked after the success toast, so the screen closes as the submission succeeds.
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void logOutAtTheFootOfSettings() throws Exception {
        Activity settings = fromSideMenu("13916000006", "设置");
        Finger.tap(settings.getWindow().getDecorView(), "退出登录");
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.idleUntil(settings::isFinishing, 5000));
        // Logging out removes the stored user, not only the settings screen.
        assertNull(AppHost.application().getDBHelper().getUser());
    }

    @Test
    public void anAlipayBoundEarlierShowsCheckedAndIsUnbound() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13916000007");
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // poll, since captured locals must be effectively final.
        boolean[] bound = {false};
        // Binds through the server API before Settings opens, so the security screen finds an
        // existing binding.
        AppHost.application().getServerApi().bindAliUser(AppHost.application().getDBHelper().getUser().getSessionToken(), "A7",
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        bound[0] = true;
                    }
                });
        assertTrue(AppHost.idleUntil(() -> bound[0], 5000));
        Finger.tap(sideMenu(home), "设置");
        Activity security = tapTo(next(home), "账号与安全");
        ToggleButton toggle = security.findViewById(R.id.tg_alipay);
        // The toggle turns checked only after the screen loads the binding, polled for up to 10 s.
        assertTrue(AppHost.idleUntil(toggle::isChecked, 10000));
        // Tapping 绑定支付宝 while bound unbinds, as the toast and the unchecked toggle confirm.
        Finger.tap(security.getWindow().getDecorView(), "绑定支付宝");
        waitForToast("支付宝解绑成功");
        assertFalse(toggle.isChecked());
    }
}
