package cn.cytevex.app.widget.swipemenu;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.cytevex.app.adapter.SwipeDriverAdapter;
import cn.cytevex.app.models.OrderDriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeMenuListViewTest {

    @Test
    public void opensARowMenuAndReportsTheDriverChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SwipeMenuListView list = new SwipeMenuListView(activity, null);
        activity.setContentView(list);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(menu.getContext());
                item.setWidth(100);
                item.setTitle("选TA");
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        });
        final int[] reported = {-1, -1};
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                reported[0] = position;
                reported[1] = index;
                return false;
            }
        });
        List<OrderDriver> drivers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            OrderDriver driver = new OrderDriver();
            driver.setCarDescribe("car " + i);
            drivers.add(driver);
        }
        View header = new View(activity);
        list.addHeaderView(header);
        list.setAdapter(new SwipeDriverAdapter(activity, drivers));
        shadowOf(Looper.getMainLooper()).idle();

        // List position 2 is the second driver, after the header.
        list.smoothOpenMenu(2);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        assertEquals(-100, row.getChildAt(0).getLeft());

        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reported[0]);
        assertEquals(0, reported[1]);
        assertEquals(0, row.getChildAt(0).getLeft());
    }
}
