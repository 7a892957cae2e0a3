package net.lucode.hackware.magicindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentContainerHelperTest {

    @Test
    public void selectingAPageColoursOnlyItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagicIndicator indicator = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() { return 3; }

            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(0xff000001);
                title.setSelectedColor(0xff000002);
                title.setText("t" + index);
                return title;
            }

            public IPagerIndicator getIndicator(Context context) { return null; }
        });
        indicator.setNavigator(navigator);
        FragmentContainerHelper helper = new FragmentContainerHelper(indicator);

        helper.handlePageSelected(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(0xff000001, find(indicator, "t0").getCurrentTextColor());
        assertEquals(0xff000002, find(indicator, "t2").getCurrentTextColor());
    }

    private static SimplePagerTitleView find(View v, String text) {
        if (v instanceof SimplePagerTitleView && text.contentEquals(((SimplePagerTitleView) v).getText())) {
            return (SimplePagerTitleView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SimplePagerTitleView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
