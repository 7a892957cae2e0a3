/*
 * Binds two OrderDriver rows through SwipeDriverAdapter.getView inside a Robolectric activity. The
 * first driver has a rating, car, tags and arrival time. The second, left empty, is bound into the
 * first row's recycled view, which checks that the rating and tag views are hidden rather than
 * left showing the first driver.
 */
package cn.cytevex.app.adapter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.cytevex.app.R;
import cn.cytevex.app.models.OrderDriver;
import cn.cytevex.app.widget.swipemenu.TagDriverFlowLayout;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeDriverAdapterTest {

    @Test
    public void bindsTheDriverIntoItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDriver driver = new OrderDriver();
        // The rating 4.56 is expected as "4.6分", one decimal place.
        driver.setRating(4.56);
        driver.setCarDescribe("白色轿车");
        // The comma-separated tags are expected as two child views, the second holding "干净".
        driver.setDriverTag("准时,干净");
        driver.setTime(3);
        OrderDriver unrated = new OrderDriver();
        List<OrderDriver> drivers = new ArrayList<>();
        drivers.add(driver);
        drivers.add(unrated);
        SwipeDriverAdapter adapter = new SwipeDriverAdapter(activity, drivers);
        FrameLayout parent = new FrameLayout(activity);

        // Passing null as convertView makes the adapter build a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("4.6分", ((TextView) row.findViewById(R.id.tv_rating)).getText().toString());
        assertEquals("白色轿车", ((TextView) row.findViewById(R.id.tv_car_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_time_arr)).getText().toString());
        TagDriverFlowLayout tags = row.findViewById(R.id.tfl_driver_type);
        assertEquals(2, tags.getChildCount());
        assertEquals("干净", ((TextView) tags.getChildAt(1)).getText().toString());

        // The recycled row shows the unrated driver without the old rating or tags.
        row = adapter.getView(1, row, parent);
        // Asserted as INVISIBLE, so hiding the rating with GONE would fail here.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_rating).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tfl_driver_type).getVisibility());
    }
}
