/*
 * A ListView that uses the normal interception logic only when its position is exactly 0. At any
 * other value it never intercepts touch events, so they reach the child views.
 */
package com.telderex.life;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
    /**
     * Starts at -1, so interception stays off until a caller sets 0.
     */
    private int position=-1;
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(getPosition()!=0){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
