/*
 * Checks that StepLayout.initData adds one row per BaseStep. A status of -120 shows the
 * withdraw-failed text in the failed-state colour, and the last row has its rl_line_remark part
 * hidden.
 */
package cn.cytevex.ui.widget.radiogroup.stepview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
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
public class StepLayoutTest {

    /**
     * A stub step in which only the status varies; the remark and the time are fixed.
     */
    private static BaseStep step(final int status) {
        return new BaseStep() {
            public String getRemark() { return "备注"; }
            public int getStatus() { return status; }
            public long getTime() { return 0; }
        };
    }

    @Test
    public void stepsShowTheirStateAndTheLatestIsHighlighted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepLayout layout = new StepLayout(activity);
        layout.initData(Arrays.asList(step(-120), step(100)));
        TextView first = layout.getChildAt(0).findViewById(R.id.tv_step_state);
        // The first row has status -120, which is expected to map to text_withdraw_fail and to the
        // text_sf_withdraw_state_failed colour.
        assertEquals(activity.getString(R.string.text_withdraw_fail), first.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.text_sf_withdraw_state_failed), first.getCurrentTextColor());
        // The second row is the last one, and its rl_line_remark is expected to be GONE.
        assertEquals(View.GONE, layout.getChildAt(1).findViewById(R.id.rl_line_remark).getVisibility());
    }
}
