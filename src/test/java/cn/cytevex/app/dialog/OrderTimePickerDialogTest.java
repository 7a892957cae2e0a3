package cn.cytevex.app.dialog;

import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.cytevex.app.R;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderTimePickerDialogTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    /**
     * 快车, 预约: the departure row opens the picker, whose date wheel a tap below its middle turns to the
     * next day (it scrolls while drawn); 确定 sets a whole minute not before now, shown in the row.
     */
    @Test
    public void anAppointedRideTakesTheTimeConfirmed() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13916000061");
        CarKuaiCheMode mode = OpenScreens.tab(home, "快车", CarKuaiCheMode.class);
        Finger.tap(mode, "预约");
        View row = mode.findViewById(R.id.ll_departure_time);
        assertTrue(AppHost.idleUntil(() -> row.getHeight() > 0, 3000));
        Finger.tap(row);
        OrderTimePickerDialog[] picker = new OrderTimePickerDialog[1];
        assertTrue(AppHost.idleUntil(() -> (picker[0] = (OrderTimePickerDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderTimePickerDialog).findFirst().orElse(null)) != null && picker[0].getView() != null, 3000));
        int day = picker[0].npDate.getValue();
        Finger.touch(picker[0].npDate, 0.9f);
        assertTrue(AppHost.idleUntil(() -> picker[0].npDate.getValue() == day + 1, 3000));
        Finger.tap(picker[0].getView(), R.id.btn_confirm);
        Calendar picked = IHomeMap.commonOrderParams.getOrderTime();
        assertEquals(0, picked.get(Calendar.SECOND) + picked.get(Calendar.MILLISECOND));
        assertTrue(OrderTimePickerDialog.differentDays(Calendar.getInstance(), picked) > 0);
        assertEquals(IHomeMap.commonOrderParams.getTimeString(), ((TextView) mode.findViewById(R.id.tv_depart_time)).getText().toString());
        OpenScreens.close();
    }

    /** A selection on the last day of a year, the first slot already in the next: a day before it, so the picker resets it. */
    @Test
    public void aDayInTheYearBeforeIsADayEarlier() {
        Calendar first = Calendar.getInstance();
        first.set(2025, Calendar.JANUARY, 1, 0, 20);
        Calendar selected = Calendar.getInstance();
        selected.set(2024, Calendar.DECEMBER, 31, 23, 50);
        assertEquals(-1, OrderTimePickerDialog.differentDays(first, selected));
    }
}
