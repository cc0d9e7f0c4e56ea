/*
 * Only the outline changes: buildBoundPath is overridden, while the border still uses the
 * superclass's inset rectangle. type and radius are read on every draw, so both setters just
 * invalidate. Only the one- and two-argument constructors exist.
 */
package com.telderex.life.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Image clipped to a circle (type 0) or to a rectangle with rounded corners (type 1, the
 * default); setBorderRadius takes the corner radius in dp.
 */
public class RoundImgView extends HoverImageView {
    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;

    /**
     * Any value other than TYPE_CIRCLE (0) produces the rounded rectangle.
     */
    private int type = TYPE_ROUND;
    private float radius;

    public RoundImgView(Context context) {
        this(context, null);
    }

    public RoundImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default corner radius is 10 dp.
        radius = dp(10);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setBorderRadius(int borderRadius) {
        radius = dp(borderRadius);
        invalidate();
    }

    /**
     * Converts dp to pixels with the current display density. For example, 10 at density 3 gives
     * 30 px.
     */
    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void buildBoundPath(Path path) {
        path.reset();
        if (type == TYPE_CIRCLE) {
            // The circle is centred, and its diameter is the shorter side. For example, a 200×100
            // view gives centre (100, 50) and radius 50, so the excess width is clipped away.
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        }
    }
}
