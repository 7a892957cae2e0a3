/*
 * A Robolectric test of MultiDirectionSlidingDrawer built in code. Handle and content ids come
 * from attributes, matching views are added, and onFinishInflate is called by hand. The test
 * checks that the content starts hidden and that two taps on the handle report open and then
 * close.
 */
package cn.cytevex.ui.widget.drawer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.cytevex.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiDirectionSlidingDrawerTest {

    @Test
    public void handleTapOpensAndClosesTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The drawer finds its handle and content by these ids, so the views added below must use
        // the same ones.
        MultiDirectionSlidingDrawer drawer = new MultiDirectionSlidingDrawer(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.handle, "@id/tv_left")
                .addAttribute(android.R.attr.content, "@id/tv_right").build());
        View handle = new View(activity);
        handle.setId(R.id.tv_left);
        View content = new View(activity);
        content.setId(R.id.tv_right);
        drawer.addView(handle);
        drawer.addView(content);
        // The children are added in code, not inflated, so onFinishInflate is called here to let
        // the drawer resolve its handle and content.
        drawer.onFinishInflate();
        final List<String> events = new ArrayList<>();
        drawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                events.add("open");
            }
        });
        drawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                events.add("close");
            }
        });
        // A closed drawer keeps its content GONE.
        assertEquals(View.GONE, content.getVisibility());
        handle.performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        // A second tap closes it again; the listeners record the open and then the close.
        handle.performClick();
        assertEquals("[open, close]", events.toString());
    }
}
