package org.hl.libary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class BitmapImgUtils {

    private BitmapImgUtils() {
    }

    /**
     * Decodes an image file scaled down by a power of two so that it is still at least
     * reqWidth x reqHeight; a missing or unreadable file gives null.
     */
    public static Bitmap getBitmapFromFile(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG (quality 100) to a file path or a content:// uri; returns whether
     * it was written.
     */
    public static boolean saveFile(Bitmap bitmap, String target, Context context) {
        if (bitmap == null || target == null || target.isEmpty()) {
            return false;
        }
        try {
            OutputStream out;
            if (target.startsWith("content://") || target.startsWith("file://")) {
                out = context.getContentResolver().openOutputStream(Uri.parse(target));
            } else {
                File file = new File(target);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new FileOutputStream(file);
            }
            if (out == null) {
                return false;
            }
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
