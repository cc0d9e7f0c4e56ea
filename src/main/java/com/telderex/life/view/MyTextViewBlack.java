/*
 * Once the TextView superclass is fully built, each constructor swaps in
 * AppConfig.FACE_FANG_BLACK, overriding any typeface from layout attributes. A later setTypeface
 * call can still change it.
 */
package com.telderex.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telderex.life.app.AppConfig;

/**
 * TextView in the app's FangZheng black face (AppConfig.FACE_FANG_BLACK).
 */
public class MyTextViewBlack extends TextView {

    public MyTextViewBlack(Context context) {
        super(context);
        setTypeface(AppConfig.FACE_FANG_BLACK);
    }

    public MyTextViewBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConfig.FACE_FANG_BLACK);
    }

    public MyTextViewBlack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConfig.FACE_FANG_BLACK);
    }
}
