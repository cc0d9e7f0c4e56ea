/*
 * Every constructor sets AppConfig.FACE_FZLTH after super returns, so this face wins over a
 * typeface given in the layout. Code can still change it afterwards with setTypeface.
 */
package com.telderex.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telderex.life.app.AppConfig;

/**
 * TextView in the app's FZLTH face (AppConfig.FACE_FZLTH).
 */
public class MyFzlthTextView extends TextView {

    public MyFzlthTextView(Context context) {
        super(context);
        setTypeface(AppConfig.FACE_FZLTH);
    }

    public MyFzlthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConfig.FACE_FZLTH);
    }

    public MyFzlthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConfig.FACE_FZLTH);
    }
}
