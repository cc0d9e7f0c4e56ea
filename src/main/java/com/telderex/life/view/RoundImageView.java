/*
 * Clips and outlines the image to a rounded rectangle whose corner radius comes from a styled XML
 * attribute and defaults to 10 pixels. The two overridden path builders each reset the path they
 * are given and add one rounded rectangle. The border path is inset by half the border width on
 * every side.
 */
package com.telderex.life.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.telderex.life.R;

public class RoundImageView extends HoverImageView {
    /**
     * Corner radius in pixels; building a path lowers it for good to half the view's smaller side,
     * so it does not grow back if the view later gets bigger.
     */
    private float radius = 10.0f;

    /**
     * This constructor skips setup, so the radius stays at its default of 10.
     */
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    protected void setup(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Reads the styleable entry at index 1 as a dimension, keeping the current radius when the
        // attribute is absent.
        radius = ta.getDimension(1, radius);
        ta.recycle();
    }

    @Override
    public void buildBoundPath(Path path) {
        path.reset();
        int width = this.getWidth();
        int height = this.getHeight();
        // Example: a 100x60 view with radius 40 gives min(40, 30) = 30, so the two short sides
        // become full semicircles.
        radius = Math.min(radius, 0.5f*Math.min(width, height));
        path.addRoundRect(new RectF(0, 0, width, height),  radius, radius, Path.Direction.CW);
    }

    @Override
    public void buildBorderPath(Path path) {
        path.reset();
        // Example: a border width of 4 gives an inset of 2, so the rectangle spans from 2 to
        // width-2 and from 2 to height-2.
        float halfBorderWidth = 0.5f*getBorderWidth();
        int width = this.getWidth();
        int height = this.getHeight();
        radius = Math.min(radius, 0.5f*Math.min(width, height));
        path.addRoundRect(new RectF(halfBorderWidth, halfBorderWidth, width-halfBorderWidth, height-halfBorderWidth),  radius, radius, Path.Direction.CW);
    }
}
