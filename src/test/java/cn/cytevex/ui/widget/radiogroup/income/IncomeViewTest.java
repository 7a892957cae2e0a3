/*
 * Checks that IncomeView.initData adds one row per BaseAccountDetail in list order and writes the
 * fee into tv_fee with two decimals: negated when the change type is "charge", as given when it is
 * "income".
 */
package cn.cytevex.ui.widget.radiogroup.income;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import cn.cytevex.ui.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IncomeViewTest {

    /**
     * A stub with fee 3 in which only the change type varies, so any difference between the two
     * rows comes from that field.
     */
    private static BaseAccountDetail detail(final String changeType) {
        return new BaseAccountDetail() {
            public long getTime() { return 0; }
            public String getTradeDesc() { return "顺风车收入"; }
            public double getFee() { return 3; }
            public String getChangeType() { return changeType; }
            public String getTradeType() { return ""; }
        };
    }

    @Test
    public void chargeRowsShowTheFeeNegated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IncomeView view = new IncomeView(activity);
        view.initData(Arrays.asList(detail("charge"), detail("income")));
        // Fee 3 is expected as "-3.00" in the charge row (child 0) and as "3.00" in the income row
        // (child 1).
        assertEquals("-3.00", ((TextView) view.getChildAt(0).findViewById(R.id.tv_fee)).getText().toString());
        assertEquals("3.00", ((TextView) view.getChildAt(1).findViewById(R.id.tv_fee)).getText().toString());
    }
}
