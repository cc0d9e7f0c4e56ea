/*
 * Loads URLs or files into ImageViews with Glide, building each request from one RequestOptions
 * helper plus optional transformations: circle crop, rounded corners, or the private Shape
 * transformation for a bordered circle or top-only rounding. It also offers bitmap utilities that
 * work outside Glide: a two-pass box blur and a top-right watermark. Radii are converted from dp
 * to pixels before they reach a transformation, and Shape supplies its own cache key so Glide can
 * tell differently shaped results apart.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.telderex.life.app.AppContext;

import java.io.File;
import java.security.MessageDigest;

/**
 * Image loading through Glide. Placeholder ids are also shown on error; 0 means none.
 * Corner radii are in dp.
 */
public class LoadImageViewUtils {

    private static RequestOptions options(int placeholder) {
        // The same id is used for the error image, so a failed load leaves the placeholder
        // showing.
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    @SafeVarargs
    private static RequestOptions options(int placeholder, Transformation<Bitmap>... transformations) {
        // Transforms run in argument order, so CenterCrop crops first and the rounding then works
        // on the already cropped bitmap.
        return options(placeholder).transforms(transformations);
    }

    private static int dp(Context context, int dp) {
        return ImageUtils.dip2px(context, dp);
    }

    public static void LoadImageView(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).apply(options(placeholder)).into(imageView);
    }

    public static void LoadCircleImageView(String url, int placeholder, ImageView imageView) {
        LoadCircleImageView(imageView.getContext(), url, placeholder, imageView);
    }

    public static void LoadCircleImageView(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).apply(options(placeholder).circleCrop()).into(imageView);
    }

    /** Circle with a ring of the given dimension resource width and colour. */
    public static void LoadCircleImageViewWithBorder(Context context, String url, int placeholder, ImageView imageView,
                                                     int borderDimenId, int borderColor) {
        // The border width is already in pixels from a dimension resource, so no dp conversion
        // happens here.
        int width = context.getResources().getDimensionPixelSize(borderDimenId);
        Glide.with(context).load(url)
                .apply(options(placeholder, new Shape(Shape.CIRCLE_BORDER, width, borderColor)))
                .into(imageView);
    }

    public static void LoadRoundImageView(Context context, String url, int placeholder, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(options(placeholder, new CenterCrop(), new RoundedCorners(Math.max(1, dp(context, radius)))))
                .into(imageView);
    }

    /** Rounded corners; the caller gives no border colour or width, so only the radius is used. */
    public static void LoadRoundImageViewWithBolder(Context context, String url, int placeholder, ImageView imageView, int radius) {
        LoadRoundImageView(context, url, placeholder, imageView, radius);
    }

    /** Only the two top corners rounded. */
    public static void LoadRoundImageViewTop(Context context, String url, ImageView imageView, int radius, int placeholder) {
        Glide.with(context).load(url)
                .apply(options(placeholder, new CenterCrop(), new Shape(Shape.TOP_ROUND, dp(context, radius), 0)))
                .into(imageView);
    }

    public static void LoadImageViewAsLocal(Activity activity, File file, int placeholder, ImageView imageView, int radius) {
        Glide.with(activity).load(file)
                .apply(options(placeholder, new CenterCrop(), new RoundedCorners(Math.max(1, dp(activity, radius)))))
                .into(imageView);
    }

    /** Frees Glide's memory cache; main thread only. */
    public static void clearCache() {
        Glide.get(AppContext.getInstance()).clearMemory();
    }

    /** A blurred copy of the bitmap (box blur, radius 1-25 px). */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        // The radius is rounded, then clamped: 0.4 becomes 1 and 30.2 becomes 25.
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        // Copying to a mutable ARGB_8888 bitmap leaves the caller's bitmap untouched and lets
        // setPixels write the result.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass blurs rows from pixels into tmp, stored transposed as h x w; the second
        // blurs those rows, which are the original columns, and transposes back into pixels in the
        // original w x h layout.
        blurRows(pixels, tmp, w, h, r);
        blurRows(tmp, pixels, h, w, r);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each row of in (w x h) over +-r pixels and writes it transposed into out (h x w),
    // so two calls blur both directions.
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels actually summed,
                // so edge pixels average fewer neighbours: with r = 2, pixel 0 sums pixels 0 to 2
                // and divides by 3.
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++, n++) {
                    int c = in[y * w + k];
                    a += Color.alpha(c);
                    red += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                }
                // Transposed write: row y, column x of in goes to index x * h + y of out.
                out[x * h + y] = Color.argb(a / n, red / n, g / n, b / n);
            }
        }
    }

    /** A copy of src with mark drawn at the top right, inset by paddingRight and paddingTop. */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap mark, int paddingRight, int paddingTop) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        // The mark's left edge sits at the width minus the mark width minus paddingRight; a mark
        // wider than src gets a negative x and is clipped.
        new Canvas(out).drawBitmap(mark, out.getWidth() - mark.getWidth() - paddingRight, paddingTop, null);
        return out;
    }

    /**
     * A Glide BitmapTransformation with two modes: for CIRCLE_BORDER, size is the ring width and
     * color its colour; for TOP_ROUND, size is the corner radius and color is ignored.
     */
    private static class Shape extends BitmapTransformation {
        static final int CIRCLE_BORDER = 1;
        static final int TOP_ROUND = 2;

        private final int mode;
        private final int size;
        private final int color;

        Shape(int mode, int size, int color) {
            this.mode = mode;
            this.size = size;
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (mode == CIRCLE_BORDER) {
                // Glide's circleCrop yields an outWidth by outHeight bitmap with the circle
                // centred, and the ring is stroked onto it.
                Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(size);
                paint.setColor(color);
                float half = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
                // A stroke is centred on its path, so the radius is pulled in by half the width to
                // keep the ring inside the circle: a 100-px bitmap with a 4-px border strokes at
                // radius 48, covering 46 to 50.
                new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, half - size / 2f, paint);
                return circle;
            }
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(result);
            // The rounded rectangle rounds all four corners, then the plain rectangle from y =
            // size down repaints the lower part square, leaving only the top corners rounded; min
            // keeps that rectangle inside the bitmap when the radius exceeds the height.
            canvas.drawRoundRect(new RectF(0, 0, w, h), size, size, paint);
            canvas.drawRect(0, Math.min(size, h), w, h, paint);
            return result;
        }

        private String key() {
            // The key holds every field that changes the output, so equals, hashCode and the disk
            // cache key agree, and two Shapes with the same settings share cached results.
            return "LoadImageViewUtils.Shape" + mode + "/" + size + "/" + color;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(key().getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Shape && ((Shape) o).key().equals(key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }
}
