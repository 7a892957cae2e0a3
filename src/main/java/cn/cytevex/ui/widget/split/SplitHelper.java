/*
 * Supplies SplitImageView's bitmaps: getSaveBitmap is drawn as the base, and getMapBitmap fills
 * the widening middle band.
 */
package cn.cytevex.ui.widget.split;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * <p>自定义截屏工具</p>
 */
public abstract class SplitHelper {

    public abstract Bitmap getMapBitmap(Context context);

    public abstract Bitmap getSaveBitmap(Context context);
}
