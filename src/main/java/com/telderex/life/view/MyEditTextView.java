/*
 * The face is set after the superclass constructor has finished, so it replaces any typeface from
 * XML attributes. A later setTypeface call on the view still overrides it.
 */
package com.telderex.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telderex.life.app.AppConfig;

/**
 * EditText in the app's FangZheng face (AppConfig.FACE_FANGZHENG).
 */
public class MyEditTextView extends EditText {

    public MyEditTextView(Context context) {
        super(context);
        setTypeface(AppConfig.FACE_FANGZHENG);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConfig.FACE_FANGZHENG);
    }

    public MyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConfig.FACE_FANGZHENG);
    }
}
