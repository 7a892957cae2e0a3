/*
 * Tests the radar view. refreshData takes a map from SSID to Info and adds a DriverMarkView for
 * each found driver as a child of the radar, reachable through getCurrentWifi. refreshTips writes
 * each Info's tip into its mark's tv_tip. The image factory set through setImageFactory receives
 * the icon URL. The second test checks that a cleared tip fades out and that a tip given again
 * fades back in.
 */
package cn.cytevex.ui.widget.radarview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WhorlRadarViewTest {

    @Test
    public void foundDriversAppearAsMarksWithTheirTipAndPortrait() {
        WhorlRadarView radar = startedRadar();
        final List<String> loaded = new ArrayList<>();
        // The factory only records URLs, so the test can check which URL the mark asked for.
        radar.setImageFactory(new BaseLoadImageFactory() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                loaded.add(url);
            }
        });
        findDriver(radar, "d1.png");
        // refreshTips runs after refreshData, so the mark for d1 already exists when the tip is
        // written.
        radar.refreshTips();

        // getCurrentWifi is keyed by SSID, and its "d1" entry holds the mark view.
        DriverMarkView mark = (DriverMarkView) radar.getCurrentWifi().get("d1").getView();
        assertEquals(radar, mark.getParent());
        assertEquals("2分钟", ((TextView) mark.findViewById(R.id.tv_tip)).getText().toString());
        // Exactly one load is expected, for the icon given to findDriver.
        assertEquals("[d1.png]", loaded.toString());
    }

    /** A driver's tip cleared and then given again shows again. */
    @Test
    public void aTipClearedAndGivenAgainShowsAgain() {
        WhorlRadarView radar = startedRadar();
        // The icon is null here, because only the tip is checked in this test.
        Info info = findDriver(radar, null);
        // One second of looper time lets any tip animation run out before the alpha is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView tip = radar.getCurrentWifi().get("d1").getView().findViewById(R.id.tv_tip);
        assertEquals(1f, tip.getAlpha(), 0.01f);

        // An empty tip, once refreshed, is expected to end at alpha 0. A tip given again must
        // bring back both the text and alpha 1.
        info.setTip("");
        radar.refreshTips();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, tip.getAlpha(), 0.01f);
        info.setTip("2分钟");
        radar.refreshTips();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2分钟", tip.getText().toString());
        assertEquals(1f, tip.getAlpha(), 0.01f);
    }

    /** A radar on a 600 px screen, started and run for a second. */
    private static WhorlRadarView startedRadar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WhorlRadarView radar = new WhorlRadarView(activity);
        activity.setContentView(radar, new ViewGroup.LayoutParams(600, 600));
        ShadowLooper.idleMainLooper();
        radar.start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return radar;
    }

    /** The radar finds driver d1 at -50 dBm with the tip 2分钟 and the icon. */
    private static Info findDriver(WhorlRadarView radar, String icon) {
        Info info = new Info();
        info.setSSID("d1");
        info.setdBm(-50);
        info.setTip("2分钟");
        info.setIcon(icon);
        Map<String, Info> found = new HashMap<>();
        found.put("d1", info);
        // refreshData gets a fresh map holding only d1. The Info is returned so the caller can
        // change its tip later and refresh again.
        radar.refreshData(found);
        return info;
    }
}
