/*
 * Captures the given views with InstaCapture and writes each capture as a JPEG, alternating
 * between two files in the app's files directory. The first time, it also writes blackMap.jpg, a
 * map drawable scaled to the capture's size. The static currentName records the file written last,
 * so getSaveBitmap reads the newest capture and falls back to the map image when that file is
 * absent. Before any capture has completed, neither file exists yet.
 */
package cn.cytevex.app.commlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import cn.cytevex.ui.widget.split.SplitHelper;

import com.tarek360.instacapture.InstaCapture;
import com.tarek360.instacapture.listener.ScreenCaptureListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotHelper extends SplitHelper {

    private static String screenShortName = "screenShot.jpg";
    private static String screenShort1Name = "screenShot1.jpg";
    private static String currentName = "";

    /**
     * Capture completes asynchronously through the listener; the start and failure callbacks are
     * empty, so a failed capture changes neither currentName nor any file.
     */
    public static void saveScreenShot(final Activity activity, final int mapResId, View... views) {
        InstaCapture.getInstance(activity)
                .capture(views)
                .setScreenCapturingListener(new ScreenCaptureListener() {
                    @Override
                    public void onCaptureStarted() {

                    }

                    @Override
                    public void onCaptureFailed(Throwable e) {

                    }

                    @Override
                    public void onCaptureComplete(Bitmap bitmap) {
                        //保存图片到文件
                        //保存两张，交替切换

                        File file;
                        File blackMap;
                        Bitmap bm = null;
                        String temp = "";
                        try {
                            // If the last write went to screenShot.jpg, this one goes to
                            // screenShot1.jpg; otherwise, including the first capture, it goes to
                            // screenShot.jpg. Readers keep using the previous file until
                            // currentName is updated after the write.
                            if (TextUtils.equals(currentName, screenShortName)) {
                                temp = screenShort1Name;
                            } else {
                                temp = screenShortName;
                            }
                            file = new File(activity.getFilesDir(), temp);
                            // 需要个输出流
                            FileOutputStream outputStream = new FileOutputStream(file);
                            //进行压缩
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
                            outputStream.close();

                            //存储黑色map
                            blackMap = new File(activity.getFilesDir(), "blackMap.jpg");
                            // The map image is produced only once, at the size of the first
                            // capture; later captures of a different size reuse that file
                            // unchanged.
                            if (!blackMap.exists()) {
                                bm = BitmapFactory.decodeResource(activity.getResources(), mapResId);
                                bm = zoomImg(bm, bitmap.getWidth(), bitmap.getHeight());
                                FileOutputStream blackMapStream = new FileOutputStream(blackMap);
                                bm.compress(Bitmap.CompressFormat.JPEG, 40, blackMapStream);
                                blackMapStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            // Runs even after an IOException, so the next capture still switches
                            // to the other file name.
                            currentName = temp;
                        }
                    }
                });
    }


    @Override
    public Bitmap getSaveBitmap(Context context) {
        // Reads the file named by the last completed capture; decodeFile returns null if the file
        // cannot be decoded.
        File file = new File(context.getFilesDir(), currentName);
        if (!file.exists()) {
            return getMapBitmap(context);
        } else {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
    }

    @Override
    public Bitmap getMapBitmap(Context context) {
        File blackMap = new File(context.getFilesDir(), "blackMap.jpg");
        return BitmapFactory.decodeFile(blackMap.getAbsolutePath());
    }

    /**
     * Scales each axis independently, so aspect ratio is not kept: a 100x200 drawable resized to
     * 400x300 uses factors 4.0 and 1.5. A zero source width or height makes a factor infinite.
     */
    private static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }
}
