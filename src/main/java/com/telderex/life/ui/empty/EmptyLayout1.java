/*
 * Frame holding one centred TextView. Its text is empty until setNoDataContent supplies it.
 */
package com.telderex.life.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Empty view for a list: a centred message.
 */
public class EmptyLayout1 extends FrameLayout {
    private final TextView textView;

    public EmptyLayout1(Context context) {
        this(context, null);
    }

    public EmptyLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Replaces any earlier text; null shows an empty view.
     */
    public void setNoDataContent(String content) {
        textView.setText(content);
    }
}
