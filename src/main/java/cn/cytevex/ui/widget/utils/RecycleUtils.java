/*
 * Frees the images held by the given views.
 */
package cn.cytevex.ui.widget.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RecycleUtils {

    /** Detaches each view's image and frees its bitmap. */
    public static void recycleImageList(ImageView... views) {
        for (ImageView view : views) {
            // Null entries in the varargs are skipped.
            if (view == null) continue;
            Drawable drawable = view.getDrawable();
            // The drawable is detached before its bitmap is recycled, so the view is not left
            // drawing a recycled bitmap.
            view.setImageDrawable(null);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The isRecycled check avoids recycling twice; anything else holding the same
                // bitmap can no longer draw it.
                if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            }
        }
    }
}
