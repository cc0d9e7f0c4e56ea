/*
 * Sets its background to the current page's colour when attached to the pager, then blends between
 * neighbouring colours from onPageScrolled with ArgbEvaluator. Page positions map onto a fixed
 * four-colour table, capped by the page count.
 */
package com.telderex.life.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background that blends from one page colour to the next while the guide pager is swiped. It
 * listens to the pager itself and passes every event on to the listener set here.
 */
public class ColorAnimationView extends View implements ViewPager.OnPageChangeListener {
    /**
     * Colours for pages 0 to 3; pages past the table, or past count, reuse the last usable entry.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFF6F1E7, 0xFFEFE6D3, 0xFFE8DCC0};

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private ViewPager.OnPageChangeListener mListener;
    private int count;

    public ColorAnimationView(Context context) {
        super(context);
    }

    public ColorAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmViewPager(ViewPager viewPager, int count) {
        // count is stored before the listener is added, so colorAt sees it on the first callback.
        this.count = count;
        viewPager.addOnPageChangeListener(this);
        setBackgroundColor(colorAt(viewPager.getCurrentItem()));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int colorAt(int position) {
        // The last usable index is the smaller of count and the table size, minus one: with count
        // 3, positions 3 and up use COLORS[2]; with count 0 the result clamps to COLORS[0].
        int last = Math.min(count, COLORS.length) - 1;
        return COLORS[Math.max(0, Math.min(position, last))];
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (count > 0) {
            // positionOffset is the fraction of the way to the next page: position 1 at 0.5 gives
            // the midpoint of COLORS[1] and COLORS[2]; on the last page position + 1 clamps to the
            // same colour, so nothing changes.
            setBackgroundColor((Integer) evaluator.evaluate(positionOffset, colorAt(position), colorAt(position + 1)));
        }
        // Events are forwarded whether or not the colour changed, so the outer listener sees every
        // callback.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
