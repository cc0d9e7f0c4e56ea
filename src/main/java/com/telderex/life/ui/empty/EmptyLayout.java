/*
 * Overlay controlled by setErrorType. Every type except 4 makes it visible, and only type 2 also
 * shows the centred spinner. Values such as 1 or 3 therefore give a visible cover with no spinner.
 */
package com.telderex.life.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Cover over a page's content. setErrorType(2) shows it with a loading spinner, 4 hides it;
 * it starts hidden.
 */
public class EmptyLayout extends FrameLayout {
    private static final int NETWORK_LOADING = 2;
    private static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Swallows taps so the page below cannot be used while covered.
        setClickable(true);
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        // For example, type 2 shows both the layout and the spinner. Type 4 hides the whole
        // layout, so the spinner's own state no longer shows.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progressBar.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
    }
}
