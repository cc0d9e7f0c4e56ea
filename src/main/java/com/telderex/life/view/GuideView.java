/*
 * Configured through Builder, which writes straight into the view's fields; show then adds the
 * view to the activity's decor view and, after the next layout, works out the target's position as
 * hole and places the guide beside it. onDraw fills the shade and erases the hole with a CLEAR
 * xfermode. show waits until the target has been laid out, and hide removes the view, so it can be
 * shown again.
 */
package com.telderex.life.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * First-use hint laid over the whole window: a shade of bgColor with a clear hole over the target
 * view, and the custom guide view placed beside the target. A tap anywhere calls the callback,
 * or hides the guide when there is none.
 */
public class GuideView extends RelativeLayout implements View.OnClickListener {

    public enum Direction {
        LEFT, TOP, BOTTOM, BOTTOM_DOWN
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    /**
     * CLEAR paints transparent pixels, erasing the shade where the hole is drawn.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.RECTANGULAR;
    private int radius;
    private int bgColor = 0xCC000000;
    private int offsetX;
    private int offsetY;
    private OnClickCallback onClickCallback;

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; this turns drawing back on so the shade appears.
        setWillNotDraw(false);
        // Drawing into an offscreen software layer lets the CLEAR xfermode erase only this view's
        // own shade, leaving those pixels transparent over the window below.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(this);
    }

    public void show() {
        // If the view is already attached, or its context is not an Activity with a decor view to
        // add to, show does nothing.
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        // The target must be laid out to know where the hole goes.
        if (targetView != null && targetView.getWidth() == 0) {
            // If the target still has no width when this runs, the retry stops and the guide stays
            // hidden; a later show call starts over.
            targetView.post(new Runnable() {
                @Override
                public void run() {
                    if (targetView.getWidth() > 0) {
                        show();
                    }
                }
            });
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Positions are read after this view has been laid out, because getLocationInWindow and
        // getWidth give nothing useful before then.
        post(new Runnable() {
            @Override
            public void run() {
                placeGuide();
            }
        });
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void placeGuide() {
        if (targetView != null) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            // Subtracting the two window positions gives the target's place in this overlay's
            // coordinates, even when the overlay is offset within the window.
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        }
        if (customGuideView != null) {
            // The caller's margins serve only as gaps from the target: rightMargin for LEFT,
            // bottomMargin for TOP, topMargin for BOTTOM and BOTTOM_DOWN.
            LayoutParams given = customGuideView.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) customGuideView.getLayoutParams()
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // AT_MOST with the overlay's size caps the guide at the overlay, so w and h fit inside
            // it.
            customGuideView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            int w = customGuideView.getMeasuredWidth();
            int h = customGuideView.getMeasuredHeight();
            float x;
            float y;
            switch (direction) {
                case LEFT:
                    x = hole.left - w - given.rightMargin;
                    y = hole.centerY() - h / 2f;
                    break;
                case TOP:
                    x = hole.centerX() - w / 2f;
                    y = hole.top - h - given.bottomMargin;
                    break;
                case BOTTOM_DOWN:
                    // Below the target, lined up with its right edge.
                    x = hole.right - w;
                    y = hole.bottom + given.topMargin;
                    break;
                default:
                    x = hole.centerX() - w / 2f;
                    y = hole.bottom + given.topMargin;
                    break;
            }
            LayoutParams lp = new LayoutParams(w, h);
            // x is clamped into 0 to width - w: a 300-px guide centred under a hole centred at
            // 1000 on a 1080-px overlay would start at 850 and is moved to 780; y is only kept
            // non-negative.
            lp.leftMargin = (int) Math.max(0, Math.min(x + offsetX, getWidth() - w));
            lp.topMargin = (int) Math.max(0, y + offsetY);
            // The first placement adds the guide; when shown again it is still a child, so only
            // its params are updated and it is never added twice.
            if (customGuideView.getParent() != this) {
                addView(customGuideView, lp);
            } else {
                customGuideView.setLayoutParams(lp);
            }
        }
        // Redraws so that onDraw uses the new hole.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (targetView == null) {
            // Without a target, the whole overlay is shaded.
            return;
        }
        if (shape == MyShape.CIRCULAR) {
            // With no radius, the circle is sized by the larger side: a 120 x 80 target gets
            // radius 60, which covers its width and reaches past its top and bottom.
            float r = radius > 0 ? radius : Math.max(hole.width(), hole.height()) / 2f;
            canvas.drawCircle(hole.centerX(), hole.centerY(), r, clearPaint);
        } else {
            // For rectangles, radius is the corner radius, and 0 gives sharp corners.
            canvas.drawRoundRect(hole, radius, radius, clearPaint);
        }
    }

    @Override
    public void onClick(View v) {
        // A callback replaces the default hide, so it must call hide itself to dismiss the guide.
        if (onClickCallback != null) {
            onClickCallback.onClickedGuideView();
        } else {
            hide();
        }
    }

    /**
     * Each setter writes into the single GuideView created in the constructor, and build returns
     * that same instance, so building twice hands out the same view.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
