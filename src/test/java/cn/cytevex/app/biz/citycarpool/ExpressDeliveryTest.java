/*
 * Sends a delivery from the 快递 tab of a logged-in user. Choosing the recipient first is warned. A
 * sender and a recipient are then added through the contact screen with places from the chooser,
 * and the item type, value and weight are picked. The pickup time completes the order, which opens
 * the pay screen with the server's price. After backing out, picking the time again must start no
 * screen, which shows no second order is placed. HomeTab.until waits on each asynchronous step.
 */
package cn.cytevex.app.biz.citycarpool;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.ExpressDeliveryMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.activity.ExpressContactAddActivity;

import static cn.cytevex.app.biz.HomeTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ExpressDeliveryTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void sendsADeliveryFromTheExpressTab() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13914000004");
        ExpressDeliveryMode mode = OpenScreens.tab(home, "快递", ExpressDeliveryMode.class);

        // the recipient before the sender is warned
        Finger.tap(mode, R.id.rl_address_end);
        // The warning is read at once: the tap toasts without opening the contact screen.
        assertEquals("请完善发件信息", ShadowToast.getTextOfLatestToast());

        contact(home, mode, R.id.rl_address_start, "张三", "13914000014", "武汉站", 30.6073, 114.4244);
        // The sender tip updates only after the contact screen returns, so it is awaited.
        until(() -> "张三 13914000014".contentEquals(((TextView) mode.findViewById(R.id.tv_address_tip)).getText()));
        contact(home, mode, R.id.rl_address_end, "李四", "13914000024", "黄石北站", 30.2196, 115.0065);
        // The recipient row shows the place followed by the house number "3号" that contact types.
        until(() -> "黄石北站 3号".contentEquals(((TextView) mode.findViewById(R.id.tv_address_end)).getText()));

        // what is sent: a document of 3 kilograms, worth 500-1000 元
        Finger.tap(mode, R.id.ll_express_info);
        ChooseExpressTypeActivity item = HomeTab.next(home, ChooseExpressTypeActivity.class);
        View page = item.getWindow().getDecorView();
        // The weight options load asynchronously; "3公斤" showing means the choices can be tapped.
        until(() -> Finger.find(page, "3公斤") != null);
        Finger.tap(page, "文件");
        Finger.tap(page, "500-1000元");
        Finger.tap(page, "3公斤");
        Finger.tap(page, item.getString(R.string.confirm));
        until(item::isFinishing);

        // the pickup time completes the order, which the server prices and the pay screen shows
        Finger.tap(mode, R.id.ll_express_time);
        // The time picker fragment is found by its tag, the class's simple name, and its confirm
        // button submits the earliest time it offers.
        View picker = home.getSupportFragmentManager().findFragmentByTag(OrderTimePickerDialog.class.getSimpleName()).getView();
        Finger.tap(picker, R.id.btn_confirm);
        InterCityPayActivity pay = HomeTab.next(home, InterCityPayActivity.class);
        TextView what = pay.findViewById(R.id.tv_seat);
        until(() -> what.getText().toString().endsWith("3公斤"));
        // The price, 16.0 after the currency sign, comes from the server for these choices.
        assertEquals(pay.getString(R.string.text_RMB) + "16.0", ((TextView) pay.findViewById(R.id.tv_cost)).getText().toString());
        // The sender tip is unchanged after the order is placed.
        assertEquals("张三 13914000014", ((TextView) mode.findViewById(R.id.tv_address_tip)).getText().toString());

        // back on the home, picking the time again places no second order
        pay.onBackPressed();
        until(pay::isFinishing);
        Finger.tap(mode, R.id.ll_express_time);
        Finger.tap(home.getSupportFragmentManager().findFragmentByTag(OrderTimePickerDialog.class.getSimpleName()).getView(), R.id.btn_confirm);
        // A fixed three-second wait gives a second order time to open a screen; none must be
        // started.
        AppHost.idleUntil(() -> false, 3000);
        assertNull(shadowOf(home).getNextStartedActivity());
    }


    /** Adds a contact on the contact screen the row opens, with an address from the place chooser. */
    private static void contact(HomeNewActivity home, View mode, int row, String name, String phone, String place, double lat, double lng) throws Exception {
        Finger.tap(mode, row);
        ExpressContactAddActivity add = HomeTab.next(home, ExpressContactAddActivity.class);
        ((EditText) Finger.reach(add.findViewById(R.id.et_passenger_name))).setText(name);
        ((EditText) Finger.reach(add.findViewById(R.id.et_passenger_phone))).setText(phone);
        // The city and city code are the same for every contact, whatever the place; only the name
        // and coordinates differ.
        HomeTab.choosePlace(add, Finger.reach(add.findViewById(R.id.tv_passenger_address)), place, lat, lng, "武汉市", "420111");
        ((EditText) Finger.reach(add.findViewById(R.id.et_house_umber))).setText("3号");
        Finger.tap(add.getWindow().getDecorView(), add.getString(R.string.text_save));
        // Waiting for the contact screen to finish makes the next contact's screen the next one
        // started.
        until(add::isFinishing);
    }
}
