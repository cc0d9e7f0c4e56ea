/*
 * setText stores the full text, clears the view and posts printer. Each run of printer reveals one
 * more character, then reposts itself until all are shown. Until typing ends, getText returns only
 * the part shown so far.
 */
package com.telderex.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that types its text out one character at a time after each setText.
 */
public class PrintTextView extends TextView {
    /**
     * The delay per character in milliseconds. For example, a 10-character text takes 800 ms to
     * finish.
     */
    private static final long CHAR_DELAY = 80;

    private CharSequence fullText;
    private int shown;
    private final Runnable printer = new Runnable() {
        @Override
        public void run() {
            // shown is advanced before slicing, so the first run shows one character and the last
            // run shows the whole text.
            shown++;
            PrintTextView.super.setText(fullText.subSequence(0, shown), BufferType.NORMAL);
            if (shown < fullText.length()) {
                postDelayed(this, CHAR_DELAY);
            }
        }
    };

    public PrintTextView(Context context) {
        super(context);
    }

    public PrintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor sets text before the printer exists: show that text as it is.
        if (printer != null) {
            // Cancels any typing still in progress, so an earlier text never interleaves with the
            // new one.
            removeCallbacks(printer);
        }
        if (printer == null || text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        fullText = text;
        shown = 0;
        // The view is cleared at once, and the first character appears after one CHAR_DELAY.
        super.setText("", type);
        postDelayed(printer, CHAR_DELAY);
    }
}
