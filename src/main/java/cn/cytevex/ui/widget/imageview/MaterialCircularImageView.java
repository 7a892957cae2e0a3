/*
 * Gives the circular image an oval outline that matches its clip circle, plus a 2dp elevation, so
 * the shadow the platform casts is round rather than rectangular.
 */
package cn.cytevex.ui.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Circular image that casts a round material shadow.
 */
public class MaterialCircularImageView extends CircularImageView {

    public MaterialCircularImageView(Context context) {
        this(context, null);
    }

    public MaterialCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int size = Math.min(view.getWidth(), view.getHeight());
                // Centres a size-by-size square, so a 200x100 view gets the oval (50, 0, 150,
                // 100), the same circle the parent class clips to.
                outline.setOval((view.getWidth() - size) / 2, (view.getHeight() - size) / 2,
                        (view.getWidth() + size) / 2, (view.getHeight() + size) / 2);
            }
        });
        // Elevation is in pixels, so 2dp is 6px on a density-3 screen.
        setElevation(2 * getResources().getDisplayMetrics().density);
    }
}
