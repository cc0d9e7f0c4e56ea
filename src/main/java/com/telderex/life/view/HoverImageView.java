/*
 * Each draw rebuilds the outline, clips the image and the pressed veil to it, then strokes the
 * border outside the clip. Subclasses change the shape only by overriding buildBoundPath, and
 * buildBorderPath if needed. Press changes trigger a redraw so the veil follows the finger.
 */
package com.telderex.life.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telderex.life.R;

/**
 * ImageView clipped to the outline from buildBoundPath, with an optional border (attribute
 * "border") along buildBorderPath and a dark veil while pressed. Subclasses give the shape.
 */
public class HoverImageView extends ImageView {
    /**
     * Both paths are reused on every draw, and each build method resets its path first.
     */
    private final Path boundPath = new Path();
    private final Path borderPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read from the RoundImageView_border attribute. It stays 0 when the view is built without
     * attributes, and then no border is drawn.
     */
    private float borderWidth;

    public HoverImageView(Context context) {
        super(context);
        init(null);
    }

    public HoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            borderWidth = ta.getDimension(R.styleable.RoundImageView_border, 0);
            ta.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // The border and the veil share the same translucent black.
        borderPaint.setColor(0x33000000);
        hoverPaint.setColor(0x33000000);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * The default outline is the full view rectangle. RoundImgView replaces it with a circle or a
     * rounded rectangle.
     */
    public void buildBoundPath(Path path) {
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
    }

    public void buildBorderPath(Path path) {
        path.reset();
        // A stroke is centred on its path, so the rectangle is inset by half the width to keep the
        // whole stroke inside the view. For example, a 4 px border on a 100×60 view gives the
        // rectangle 2..98 × 2..58, and the stroke covers 0..100 × 0..60.
        float half = 0.5f * borderWidth;
        path.addRect(half, half, getWidth() - half, getHeight() - half, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildBoundPath(boundPath);
        // The canvas is restored before the border is drawn, so the clip applies only to the image
        // and the veil, never to the border.
        int save = canvas.save();
        canvas.clipPath(boundPath);
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawPath(boundPath, hoverPaint);
        }
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            buildBorderPath(borderPath);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The pressed state is read only in onDraw, so without this invalidate the veil would lag
        // behind presses and releases.
        invalidate();
    }
}
