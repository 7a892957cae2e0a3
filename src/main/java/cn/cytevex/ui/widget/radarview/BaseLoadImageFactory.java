package cn.cytevex.ui.widget.radarview;

import android.widget.ImageView;

/**
 * Lets callers supply their own image loader. DriverMarkView calls it only with a non-empty url.
 */
public interface BaseLoadImageFactory {

    /**
     * 加载图片
     * @param imageView 加载图片的View
     * @param url 图片地址
     */
    void loadImage(ImageView imageView, String url);
}
