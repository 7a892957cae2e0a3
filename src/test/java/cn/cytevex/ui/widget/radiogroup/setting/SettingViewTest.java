/*
 * Tests SettingView rows. addItem adds one child per SettingItem, showing its title, its tip text
 * and its top margin. setRedFlag shows a row's badge by tag id, and a click on a row reaches the
 * SettingViewOnClickListener with that row's tag id.
 */
package cn.cytevex.ui.widget.radiogroup.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.cytevex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingViewTest {

    @Test
    public void rowShowsItsItemAndReportsItsTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array, so the anonymous listener can store the tag it receives.
        final int[] tag = {0};
        Margin margin = new Margin();
        margin.topMargin = 12;
        SettingView view = new SettingView(activity);
        // The tag is 7, and the Margin's topMargin of 12 is expected on the row's
        // SettingView.LayoutParams.
        view.addItem(new SettingItem(R.drawable.dot_active, "我的钱包", -1, 7, margin));
        view.setOnClickListener(new SettingView.SettingViewOnClickListener() {
            @Override
            public void OnClick(View v, int tagId) {
                tag[0] = tagId;
            }
        });
        View row = view.getChildAt(0);
        assertEquals("我的钱包", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(12, ((SettingView.LayoutParams) row.getLayoutParams()).topMargin);
        // setRedFlag looks the row up by its tag 7, not by its position.
        view.setRedFlag(7, true);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_badge).getVisibility());
        // performClick on the row itself is expected to pass 7 to OnClick.
        row.performClick();
        assertEquals(7, tag[0]);
    }

    @Test
    public void rowShowsItsTextTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingView view = new SettingView(activity);
        // This constructor takes a text tip in place of the int and Margin of the first test, and
        // the tip is expected in tv_tip.
        view.addItem(new SettingItem(R.drawable.dot_active, "我的钱包", "余额 12 元", 7));
        View row = view.getChildAt(0);
        assertEquals("余额 12 元", ((TextView) row.findViewById(R.id.tv_tip)).getText().toString());
    }
}
