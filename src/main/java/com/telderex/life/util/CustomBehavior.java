/*
 * Makes a touch during a fling stop the app bar at once and ignore the rest of that nested scroll.
 * A non-touch pre-scroll sets isFlinging. The next ACTION_DOWN copies that flag into
 * shouldBlockNestedScroll and aborts the inherited scroller, which it finds by reflection. While
 * the block is on, both nested-scroll callbacks skip the superclass, and onStopNestedScroll clears
 * both flags.
 */
package com.telderex.life.util;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * AppBarLayout.Behavior 重写
 * 按下时停止滚动；shouldBlockNestedScroll 为 true 时，屏蔽 onNestedPreScroll、onNestedScroll
 */
public class CustomBehavior extends AppBarLayout.Behavior {

    /**
     * Matches the value the support library uses for non-touch (fling) nested scrolls; touch
     * scrolls use 0.
     */
    private static final int TYPE_FLING = 1;
    private boolean shouldBlockNestedScroll;
    private boolean isFlinging;

    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /// 在down事件时停止滚动
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Blocks only if a fling was reported since the last stop; a plain touch-drag leaves
            // nested scrolling active.
            shouldBlockNestedScroll = isFlinging; // turn on while the content still flings
            // Reads mScroller declared two classes above the runtime class; if the field is absent
            // or inaccessible, the helper returns null and nothing is aborted.
            Object scroller = getSuperSuperField(this, "mScroller");
            if (scroller != null && scroller instanceof OverScroller) {
                OverScroller oScroller = (OverScroller) scroller;
                oScroller.abortAnimation();
            }
        }
        // Still delegates, so the superclass's own touch handling runs after the abort.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        Log.i("TestBehavior",  "onNestedPreScroll:" + child.getTotalScrollRange() + "" + dx + "" + dy + " ,type:" + type);
        // Set before the block check, so a fling is recorded even while its events are being
        // ignored.
        if (type == TYPE_FLING) isFlinging = true; // turn on
        if (!shouldBlockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        Log.i("TestBehavior", "onNestedScroll: target:" + target.getClass() + " ," + child.getTotalScrollRange() + " ,dxConsumed:" + dxConsumed + " ,dyConsumed:" + dyConsumed + " ,type:" + type);
        if (!shouldBlockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Any stop, of either type, clears both flags and ends the block.
        isFlinging = false;
        shouldBlockNestedScroll = false; // turn off
    }

    // 通过反射读取祖父类中声明的字段，失败时返回 null
    private Object getSuperSuperField(Object obj, String fieldName) {

        Object value = null;

        try {
            Field field;
            // Any reflection failure here is caught, its stack trace printed, and null returned.
            field = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
