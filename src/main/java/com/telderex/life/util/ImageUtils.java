/*
 * Image helpers: converting dp to pixels, shrinking a photo file to a size-capped JPEG, and
 * inserting a bitmap into the gallery with a toast reporting the outcome.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px rather than truncating to 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decodes srcPath scaled down to about MAX_SIDE px, then writes it to dest as JPEG, lowering the
     * quality until it is at most maxKb kilobytes (or quality reaches 10). False if it can't.
     */
    public static boolean compressImageAndSaveToFile(String srcPath, File dest, int maxKb) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        // With inJustDecodeBounds only the dimensions are read; if the file can't be decoded,
        // outWidth and outHeight stay at -1, the loop never runs and the second decode returns
        // null.
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inSampleSize = 1;
        // The sample size doubles because the decoder works in powers of two: a 4000-px side gives
        // 4000, 2000, then 1000, so inSampleSize ends at 4 and the bitmap is 1000 px.
        while (side / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80 and so on down to 10 at most; if 10 is still over maxKb, that
        // oversized result is written anyway.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The encoded bytes are already in out, so the bitmap can be freed before the file write.
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(dest)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            Logger.e("ImageUtils", "compress failed", e);
            return false;
        }
    }

    /** Adds the bitmap to the system gallery and tells the user how it went. */
    public static void saveImageToGallery(Activity activity, Bitmap bitmap) {
        String uri = null;
        if (bitmap != null) {
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), null);
        }
        PopupUtil.toast(uri != null ? "图片已保存到相册" : "图片保存失败");
    }
}
