package com.TorleRix.Mindfulness.utils.hardware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {

    private static final int MAX_SIZE = 1024;

    /**
     * Reads the picture at uri, turns it upright as its EXIF orientation says and returns it as
     * JPEG bytes. Unless keepFullSize, the longer side is scaled down to MAX_SIZE pixels. Returns
     * null when the picture can't be read.
     */
    public static byte[] getCorrectRotatedBitmap(Context context, Uri uri, boolean keepFullSize) {
        try {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scale = keepFullSize ? 1f : Math.min(1f, (float) MAX_SIZE / Math.max(width, height));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(getRotation(context, uri));
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Before Android 7 ExifInterface reads only files, so other pictures are taken as upright.
     */
    private static int getRotation(Context context, Uri uri) throws IOException {
        ExifInterface exif;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                exif = new ExifInterface(in);
            }
        } else if ("file".equals(uri.getScheme())) {
            exif = new ExifInterface(uri.getPath());
        } else {
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
