/*
 * Shows a full-width window anchored to the bottom of the screen with comment, report and cancel
 * options, and plays an animation on its content during construction. A click on any of the three
 * options reports the view id to the optional listener and then always dismisses. A touch on the
 * root view that no child consumed also dismisses. Callers can reach the comment and report text
 * views through the two getters, for example to change them before showing.
 */
package com.telderex.life.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.view.MyTextView;

/**
 * 显示在底部的快捷选项
 *
 */

public class PublishDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;

    private MyTextView tv_report;
    private MyTextView tv_comment;

    private PublishDialog(Context context, boolean cancelable,
                          OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressLint("InflateParams")
    private PublishDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_publish, null);

        tv_comment = view.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        tv_report = view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        Animation translateAnimation = AnimationUtils.loadAnimation(PublishDialog.this.getContext(), R.anim.push_up_out_new);
        // This linear interpolator replaces whatever interpolator the animation resource defines.
        translateAnimation.setInterpolator(new LinearInterpolator());
        ll_content.startAnimation(translateAnimation);
        // Window features must be requested before content is added, which is why this comes
        // before the super.setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that no child consumed closes the dialog, so tapping empty space in the
                // full-width window acts like tapping outside.
                dismiss();
                return true;
            }
        });
        super.setContentView(view);
    }

    public PublishDialog(Context context) {
        this(context, R.style.quick_option_dialog_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity combined with the display width makes the window span the screen's full
        // width. Alpha 0.9 makes the whole window slightly see-through.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    @Override
    public void onClick(View v) {
        // Whatever was clicked, the listener receives the id first and the dialog is dismissed
        // afterwards by the final call.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        dismiss();
    }

    /**
     * The view is found in the constructor, so the getter can be used right after construction to
     * adjust the report option.
     */
    public MyTextView getTv_report() {
        return tv_report;
    }

    public MyTextView getTv_comment() {
        return tv_comment;
    }
}
