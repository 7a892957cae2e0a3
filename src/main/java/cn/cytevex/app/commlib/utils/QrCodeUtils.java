package cn.cytevex.app.commlib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * QR code with a logo, a fifth of the code's width, drawn in its centre.
 */
public class QrCodeUtils {

    public static Bitmap makeQRImage(Bitmap logo, String text, int width, int height, int margin) {
        Bitmap qr = QrCodeUtil.makeQRImage(text, width, height, margin);
        if (qr == null || logo == null) {
            return qr;
        }
        int side = width / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return qr;
    }
}
