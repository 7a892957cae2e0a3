package cn.cytevex.app.biz.citycarpool;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.mode.CityCarpoolMode;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.service.order.city.PollingCityOrderTask;

import static cn.cytevex.app.biz.HomeTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class IntercityCarpoolTest {

    @Test
    public void searchesOrdersForTwoPaysCancelsAndRatesFromTheIntercityTab() throws Exception {
        HomeNewActivity[] home = new HomeNewActivity[1];
        CityCarpoolMode mode = HomeTab.open(home, "13914000003", 500, "武汉市", "城际拼车", CityCarpoolMode.class);
        HomeTab.choosePlace(home[0], mode.findViewById(R.id.rl_address_start), "武汉站", 30.6073, 114.4244, "武汉市", "420111");
        HomeTab.choosePlace(home[0], mode.findViewById(R.id.rl_address_end), "黄石北站", 30.2196, 115.0065, "黄石市", "420202");
        CarpoolSearchActivity search = HomeTab.next(home[0], CarpoolSearchActivity.class);
        RecyclerView lines = search.findViewById(R.id.lv_carpool_lines);
        until(() -> lines.getAdapter().getItemCount() > 0);
        HomeTab.tap(search.findViewById(R.id.tv_seat));
        HomeTab.pick(1);

        // a fixed run needs its passengers named: warned (by the app once the city's rule is in, else by the server)
        CarpoolCreateActivity fixed = create(search, lines);
        HomeTab.tap(fixed.findViewById(R.id.tv_create_order));
        until(() -> "请添加乘车人".equals(ShadowToast.getTextOfLatestToast()));
        fixed.finish();

        // a flexible ride for two, paid from the balance, then cancelled with a reason
        ViewGroup tabs = search.findViewById(R.id.mi_business_menu);
        HomeTab.tap(titles(tabs)[1]);
        until(() -> lines.getAdapter().getItemCount() > 0 && search.findViewById(R.id.state_layout).isShown());
        CarpoolOrderDetailActivity first = pay(create(search, lines), "2人");
        HomeTab.tap(HomeTab.find(first.getWindow().getDecorView(), "取消行程"));
        HomeTab.confirm();
        InterCityCancelOrderActivity cancel = HomeTab.next(first, InterCityCancelOrderActivity.class);
        ((EditText) cancel.findViewById(R.id.tv_other_reason)).setText("行程有变");
        HomeTab.tap(cancel.findViewById(R.id.tv_cancel_order));
        until(cancel::isFinishing);
        first.getOrderDetailById(true);
        until(() -> HomeTab.find(first.getWindow().getDecorView(), "已取消") != null);

        // another ride: the driver's side takes it to the end at each poll, then the driver is rated
        CarpoolOrderDetailActivity second = pay(create(search, lines), "2人");
        String code = second.getIntent().getStringExtra("orderId");
        for (int i = 0; i < 3; i++) {
            new PollingCityOrderTask(null, 0, -1, 10000L, TimeUnit.MILLISECONDS, CytevexApplication.getInstance().getServerApi(),
                    CytevexApplication.getInstance().getDBHelper().getUser().getSessionToken(), code).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        EvaluateDriverActivity rate = Robolectric.buildActivity(EvaluateDriverActivity.class,
                new Intent().putExtra("orderId", code)).setup().get();
        until(() -> "王师傅".contentEquals(((TextView) rate.findViewById(R.id.tv_walker_name)).getText()));
        ((RatingBar) rate.findViewById(R.id.rb_feedback_walker_rating)).setRating(5);
        HomeTab.tap(rate.findViewById(R.id.tv_feedback_walker_submit));
        until(() -> rate.getString(R.string.text_thanks_for_use).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the first line of the search and answers the order screen it opens once priced. */
    private static CarpoolCreateActivity create(CarpoolSearchActivity search, RecyclerView lines) {
        lines.measure(0, 0);
        lines.layout(0, 0, 1080, 1920);
        HomeTab.tap(lines.getChildAt(0));
        CarpoolCreateActivity create = HomeTab.next(search, CarpoolCreateActivity.class);
        TextView price = create.findViewById(R.id.tv_price);
        until(() -> price.getText().toString().matches("¥\\d+\\.\\d\\d"));
        return create;
    }

    /** Places the order, pays it from the balance and answers the details screen it leads to. */
    private static CarpoolOrderDetailActivity pay(CarpoolCreateActivity create, String seats) {
        assertEquals(seats, ((TextView) create.findViewById(R.id.tv_seat)).getText().toString());
        HomeTab.tap(create.findViewById(R.id.tv_create_order));
        InterCityPayActivity pay = HomeTab.next(create, InterCityPayActivity.class);
        until(() -> ((TextView) pay.findViewById(R.id.tv_cost)).getText().length() > 1);
        HomeTab.tap(pay.findViewById(R.id.tv_pay_confirm));
        HomeTab.tap(pay.findViewById(R.id.dialog_tv_pay));
        CarpoolOrderDetailActivity details = HomeTab.next(pay, CarpoolOrderDetailActivity.class);
        until(() -> HomeTab.find(details.getWindow().getDecorView(), "待检票") != null);
        assertNotNull(HomeTab.find(details.getWindow().getDecorView(), seats));
        return details;
    }

    private static View[] titles(ViewGroup tabs) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(tabs, found);
        return found.toArray(new View[0]);
    }

    private static void collect(View v, java.util.List<View> found) {
        if (v instanceof ClipPagerTitleView) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), found);
        }
    }
}
