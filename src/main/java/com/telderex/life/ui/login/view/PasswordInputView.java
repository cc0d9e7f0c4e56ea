/*
 * Shows a numeric entry field as six drawn boxes instead of the normal EditText text. The EditText
 * still holds and edits the text. The constructor caps input at six digits and hides the cursor
 * and background. onDraw paints each box and the digit typed into it. onTextChanged redraws on
 * every edit and calls the listener whenever the length reaches six.
 */
package com.telderex.life.ui.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code entry drawn as six boxes, one digit each; the listener gets the code once all six are in.
 */
public class PasswordInputView extends EditText {
    private static final int LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnTextFinishListener mListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The LengthFilter keeps the text at six characters or fewer, so onDraw's six boxes always
        // cover it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // Removing the background leaves only the drawn boxes visible.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(0xFFCCCCCC);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change that leaves exactly six characters. For example, deleting the
        // sixth digit and typing it again calls the listener a second time.
        if (mListener != null && text.length() == LENGTH) {
            mListener.onTextFinish(text.toString());
        }
        // Redraws on each edit so the boxes follow the text.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own text rendering never appears. The
        // gap between boxes is 8dp.
        float gap = 8 * getResources().getDisplayMetrics().density;
        // Each box side is the smaller of an equal share of the width and the height minus the
        // stroke. Example: width 600, height 100 and density 2 give a gap of 16. The width share
        // is (600 - 80) / 6 ≈ 86.7 and the height limit is 96, so each side is about 86.7.
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight() - boxPaint.getStrokeWidth());
        // Centres the row of boxes horizontally. In the example above, (600 - 520 - 80) / 2 = 0.
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        CharSequence text = getText();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            canvas.drawRect(box, boxPaint);
            if (i < text.length()) {
                // Centres the glyph vertically. Ascent is negative, so subtracting half of ascent
                // plus descent puts the baseline just below the box centre.
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }

    public interface OnTextFinishListener {
        void onTextFinish(String str);
    }
}
