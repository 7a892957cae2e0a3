package cn.cytevex.app.dialog;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import cn.cytevex.app.R;
import cn.cytevex.app.home.CommonOrderParams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTimePickerDialogTest {

    private Calendar pick(Calendar selected) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Calendar[] picked = new Calendar[1];
        OrderTimePickerDialog dialog = OrderTimePickerDialog.newInstance(selected,
                new OrderTimePickerDialog.OnOrderTimePickListener() {
                    @Override
                    public void onOrderTimePick(Calendar calendar) {
                        picked[0] = (Calendar) calendar.clone();
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "time");
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = dialog.getView().findViewById(R.id.btn_confirm);
        confirm.performClick();
        // Lets the click debouncing enable clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        return picked[0];
    }

    @Test
    public void handsBackTheChosenTime() {
        Calendar selected = Calendar.getInstance();
        selected.add(Calendar.DATE, 2);
        selected.set(Calendar.HOUR_OF_DAY, 15);
        selected.set(Calendar.MINUTE, 20);
        selected.set(Calendar.SECOND, 42);
        Calendar picked = pick(selected);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        assertEquals(selected.getTimeInMillis(), picked.getTimeInMillis());
    }

    @Test
    public void aTimeBeforeTheSoonestSnapsToTheSoonest() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar picked = pick(yesterday);
        assertEquals(CommonOrderParams.getSoonestOrderTime().getTimeInMillis(), picked.getTimeInMillis());
    }
}
