package com.zhy.view.flowlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagFlowLayoutTest {

    private Set<Integer> selected;

    @Test
    public void tagsWrapIntoRowsAndClicksToggleTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            public void onSelected(Set<Integer> selectPosSet) { selected = selectPosSet; }
        });
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("a", "b", "c")) {
            public View getView(FlowLayout parent, int position, String s) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
                return v;
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());

        layout.getChildAt(2).performClick();
        layout.getChildAt(0).performClick();
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), selected);
        layout.getChildAt(2).performClick();
        assertEquals(Collections.singleton(0), selected);
        assertEquals(false, ((Checkable) layout.getChildAt(2)).isChecked());
    }
}
