/*
 * Measuring sizes the content to the inner width and gives the menu children their own widths,
 * summed into menuWidth. Layout places all children in one row, so the menu is revealed by
 * scrolling the view left by up to menuWidth. The intercept and touch handlers track a horizontal
 * drag, and on release a Scroller animates to fully open or closed, driven through computeScroll.
 * Detaching from the window always resets the row to closed.
 */
package com.telderex.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row that slides left to show a menu: the first child fills the width, the other children (the
 * menu buttons) sit past its right edge. A drag beyond half the menu width opens it on release,
 * less closes it; a tap on the row while open closes it.
 */
public class SwipeMenuView extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX and downY mark where the gesture started. lastX is the previous move position, so each
     * move scrolls by its own small delta.
     */
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once horizontal travel passes the touch slop. A release without dragging always closes
     * the menu.
     */
    private boolean dragging;
    /**
     * The sum of the menu children's widths, which is the furthest the row can scroll.
     */
    private int menuWidth;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is measured exactly to the inner width, so it alone fills the visible
            // row.
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), content.getLayoutParams().height));
            height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View menu = getChildAt(i);
                // A MATCH_PARENT menu child is measured as WRAP_CONTENT so it cannot take the
                // whole row. Every menu child is forced to the content's height.
                menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width == LayoutParams.MATCH_PARENT
                                ? LayoutParams.WRAP_CONTENT : menu.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += menu.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side starting at the left padding. The first menu child therefore
        // starts at width minus right padding, just past the visible edge.
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any open or close animation, so the drag continues from the
                // current position.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // While open, a touch on the row part closes the menu instead of clicking it.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Takes over only a move past the slop that is more horizontal than vertical, so
                // vertical scrolls still reach the parent list.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent, such as a list, from taking the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down event. Returning true keeps the rest of
                // the gesture coming here.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. For example, with scrollX 0, lastX 300
                // and the finger now at 260, the target is 40, clamped to 0..menuWidth.
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(target, menuWidth)), 0);
                lastX = ev.getX();
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens only when past half the menu. For example, with menuWidth 200, a release
                // at scrollX 120 opens and one at 80 closes.
                if (dragging && getScrollX() > menuWidth / 2) {
                    smoothScrollTo(menuWidth);
                } else {
                    smoothScrollTo(0);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        // Animates over 250 ms from wherever the row is now.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing. It keeps requesting frames until the scroller reports the
        // animation finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Rows are recycled: a reused row starts closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
