package cn.cytevex.app.biz.citycarpool;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.mode.ExpressDeliveryMode;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.activity.ExpressContactAddActivity;

import static cn.cytevex.app.biz.HomeTab.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ExpressDeliveryTest {

    @Test
    public void sendsADeliveryFromTheExpressTab() throws Exception {
        HomeNewActivity[] home = new HomeNewActivity[1];
        ExpressDeliveryMode mode = HomeTab.open(home, "13914000004", 0, "武汉市", "快递", ExpressDeliveryMode.class);

        // the recipient before the sender is warned
        HomeTab.tap(mode.findViewById(R.id.rl_address_end));
        assertEquals("请完善发件信息", ShadowToast.getTextOfLatestToast());

        contact(home[0], mode.findViewById(R.id.rl_address_start), "张三", "13914000014", "武汉站", 30.6073, 114.4244);
        until(() -> "张三 13914000014".contentEquals(((TextView) mode.findViewById(R.id.tv_address_tip)).getText()));
        contact(home[0], mode.findViewById(R.id.rl_address_end), "李四", "13914000024", "黄石北站", 30.2196, 115.0065);
        until(() -> "黄石北站 3号".contentEquals(((TextView) mode.findViewById(R.id.tv_address_end)).getText()));

        // what is sent: a document of 3 kilograms
        HomeTab.tap(mode.findViewById(R.id.ll_express_info));
        ChooseExpressTypeActivity item = HomeTab.next(home[0], ChooseExpressTypeActivity.class);
        HomeTab.tap(((ViewGroup) item.findViewById(R.id.flowlayout)).getChildAt(1));
        HomeTab.tap(item.findViewById(R.id.rb_v2));
        HomeTab.tap(((ViewGroup) item.findViewById(R.id.flowlayout3)).getChildAt(2));
        HomeTab.tap(item.findViewById(R.id.tv_confirm));
        until(item::isFinishing);

        // the pickup time completes the order, which the server prices and the pay screen shows
        HomeTab.tap(mode.findViewById(R.id.ll_express_time));
        Fragment picker = home[0].getSupportFragmentManager().findFragmentByTag(OrderTimePickerDialog.class.getSimpleName());
        HomeTab.tap(picker.getView().findViewById(R.id.btn_confirm));
        InterCityPayActivity pay = HomeTab.next(home[0], InterCityPayActivity.class);
        TextView what = pay.findViewById(R.id.tv_seat);
        until(() -> what.getText().toString().endsWith("3公斤"));
        assertEquals(pay.getString(R.string.text_RMB) + "16.0", ((TextView) pay.findViewById(R.id.tv_cost)).getText().toString());
        assertEquals("张三 13914000014", ((TextView) mode.findViewById(R.id.tv_address_tip)).getText().toString());
    }

    /** Adds a contact on the contact screen the row opens, with an address from the place chooser. */
    private static void contact(HomeNewActivity home, android.view.View row, String name, String phone, String place, double lat, double lng) {
        HomeTab.tap(row);
        ExpressContactAddActivity add = HomeTab.next(home, ExpressContactAddActivity.class);
        ((EditText) add.findViewById(R.id.et_passenger_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_passenger_phone)).setText(phone);
        HomeTab.choosePlace(add, add.findViewById(R.id.tv_passenger_address), place, lat, lng, "武汉市", "420111");
        ((EditText) add.findViewById(R.id.et_house_umber)).setText("3号");
        HomeTab.tap(add.findViewById(R.id.btn_save));
        until(((Activity) add)::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
