/*
 * A Robolectric test that shows a BottomListDialog with two items and checks that tapping the
 * second item reports index 1 to the listener.
 */
package cn.cytevex.ui.widget.dialog.bottomlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import cn.cytevex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomListDialogTest {

    @Test
    public void tappedItemReportsItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts at -1 so a listener that never runs leaves a value no item has.
        final int[] picked = {-1};
        BottomListDialog dialog = new BottomListDialog(activity);
        dialog.setItems(new String[]{"拍照", "从相册选择"});
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                picked[0] = position;
            }
        });
        dialog.show();
        ((ViewGroup) dialog.findViewById(R.id.bottom_list_items)).getChildAt(1).performClick();
        assertEquals(1, picked[0]);
    }
}
