/*
 * All three constructors finish by applying AppConfig.FACE_FANGZHENG, which overrides whatever
 * typeface the XML layout specified. The face can still be replaced later through setTypeface.
 */
package com.telderex.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telderex.life.app.AppConfig;

/**
 * TextView in the app's FangZheng face (AppConfig.FACE_FANGZHENG).
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        setTypeface(AppConfig.FACE_FANGZHENG);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConfig.FACE_FANGZHENG);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConfig.FACE_FANGZHENG);
    }
}
