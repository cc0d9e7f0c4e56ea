/*
 * Returns a single bitmap decoded from a raw resource stream in a lower-memory pixel format.
 */
package com.telderex.life.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes large drawables with less memory than Resources-based decoding (RGB_565, no scaling).
 */
public class ReadBitmapOom {

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Two bytes per pixel, half of ARGB_8888, but transparency is lost.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
    }
}
