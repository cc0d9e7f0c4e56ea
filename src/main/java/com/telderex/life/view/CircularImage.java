/*
 * Supplies HoverImageView with circular clip and border paths sized to the view and centred on its
 * middle.
 */
package com.telderex.life.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Round avatar image: the picture is clipped to the largest centred circle.
 */
public class CircularImage extends HoverImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void buildBoundPath(Path path) {
        path.reset();
        // The largest centred circle: a 200 x 120 view gets radius 60 at (100, 60).
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
    }

    @Override
    public void buildBorderPath(Path path) {
        path.reset();
        // Pulled in by half the border width, so a stroke drawn on this path stays within the clip
        // circle: a 4-px border on a 120-px view gives radius 58.
        float r = Math.min(getWidth(), getHeight()) / 2f - 0.5f * getBorderWidth();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
    }
}
