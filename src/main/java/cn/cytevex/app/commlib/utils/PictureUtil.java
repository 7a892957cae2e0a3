/*
 * Photo helpers: starting gallery, camera and crop activities whose output files go in a bmkp
 * folder under the public Pictures directory, turning a returned uri back into a file path,
 * decoding a file downscaled, reading its EXIF rotation and turning the bitmap upright, drawing
 * views and circular images into bitmaps, and uploading a file under a random key. These can be
 * chained: pick or take a photo, crop it, resolve its path, then getSmallBitmap, getBitmapDegree
 * and rotateBitmapByDegree before the upload.
 */
package cn.cytevex.app.commlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Photo picking, cropping, scaling and upload helpers. Gallery results come back with request
 * code 10, camera results with 20, crops with Crop.REQUEST_CROP.
 */
public class PictureUtil {

    public static final int REQUEST_GALLERY = 10;
    public static final int REQUEST_CAMERA = 20;

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** Draws the view, measured to its content size when it has not been laid out. */
    public static Bitmap getViewBitmap(View view) {
        // A view with no size yet is measured without constraints and laid out at its wanted size;
        // a view that is already laid out keeps its own size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max(1, ...) keeps createBitmap away from a zero side, which it rejects; an empty
        // view gives a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The frame is drawn at width x height and the source, cut to a circle of the inner radius,
     * in its centre.
     */
    public static Bitmap getCircularImage(Bitmap source, Bitmap frame, int width, int height,
                                          int innerRadius, int outerRadius) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), null);
        }
        // The source is stretched to a 2r square, not cropped, so a source that is not square
        // comes out distorted.
        Bitmap scaled = Bitmap.createScaledBitmap(source, innerRadius * 2, innerRadius * 2, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Moving by half the size minus r centres that square: width 100, height 80 and r 30 put
        // its corner at (20, 10).
        canvas.translate(width / 2f - innerRadius, height / 2f - innerRadius);
        // The circle is filled by the bitmap shader, so its pixels come from the scaled source;
        // outerRadius only caps the radius, so r 30 with outerRadius 25 cuts a circle of 25.
        canvas.drawCircle(innerRadius, innerRadius, Math.min(innerRadius, outerRadius), paint);
        return out;
    }

    public static File getAlbumDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bmkp");
        // The mkdirs result is ignored; a folder that already exists is simply returned.
        dir.mkdirs();
        return dir;
    }

    public static void choosePhotoFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Returns the uri the camera writes the photo to. */
    public static Uri takePhotoFromCamera(Activity activity) {
        // The file name carries the current time in milliseconds, so each call gets a new file;
        // the returned uri is how the caller finds the photo afterwards.
        Uri uri = Uri.fromFile(new File(getAlbumDir(), "IMG_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return uri;
    }

    public static void beginCrop(Activity activity, Uri source) {
        // Square crop written to a fresh file in the album folder.
        Crop.of(source, cropDestination()).asSquare().start(activity);
    }

    public static void beginCropWithAspect(Activity activity, Uri source, int x, int y) {
        Crop crop = Crop.of(source, cropDestination());
        // A side of zero or less leaves the aspect free.
        if (x > 0 && y > 0) {
            crop.withAspect(x, y);
        }
        crop.start(activity);
    }

    private static Uri cropDestination() {
        return Uri.fromFile(new File(getAlbumDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file uris map straight to their path. Other uris are queried for the media DATA column,
        // and when that gives no row the uri's own path is returned.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return uri.getPath();
    }

    /** Decodes the file scaled down to about 480 x 800. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both sides would still reach 480 x 800 after halving: 4000 x
        // 3000 gives 2 (2000 x 1500), because 3000 / 4 = 750 is under 800, while a 4000 x 1000
        // image stays at 1.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; mirrored orientations and read
            // failures give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Null or 0 returns the same bitmap instead of a copy.
        if (bm == null || degree == 0) {
            return bm;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The rotation matrix swaps width and height for 90 and 270; the source bitmap is left as
        // it is.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    public static void deleteTempFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Uploads under a new key and returns it. */
    public static String upload2QiNiu(String filePath, UpCompletionHandler handler) {
        // A random UUID becomes the key and is returned right away while the upload runs; the
        // handler receives the outcome.
        String key = java.util.UUID.randomUUID().toString();
        // Uploads with the shared Const.QINIUTOKEN and no extra upload options.
        new UploadManager().put(filePath, key, Const.QINIUTOKEN, handler, null);
        return key;
    }
}
