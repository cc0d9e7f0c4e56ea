/*
 * Bottom sheet of collect, comment, report and cancel actions. The constructor inflates the sheet,
 * starts the push_up_out_new animation on its content and removes the window title before setting
 * the content view. onCreate pins the window to the bottom at full display width. Each click
 * passes its view id to the optional listener and then dismisses the sheet. A touch on the sheet
 * that no control consumes also dismisses it. Getters expose the three action views to callers.
 */
package com.telderex.life.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CircleDetailDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private MyTextView tv_report;
    private MyTextView tv_comment;
    private MyTextView tv_collect;


    @SuppressLint("InflateParams")
    private CircleDetailDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_cricle_detail, null);
        initView(view);
        super.setContentView(view);
    }

    private void initView(View view) {
        tv_collect = (MyTextView) view.findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(this);
        tv_comment = (MyTextView) view.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        tv_report = (MyTextView) view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        Animation animation =
                AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out_new);

        // The linear interpolator makes the animation run at constant speed.
        animation.setInterpolator(new LinearInterpolator());
        ll_content.startAnimation(animation);

        // requestWindowFeature must be called before content is set, which is why initView runs
        // before super.setContentView in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Unlike the other dialogs, an unconsumed touch on the root dismisses the sheet instead of
        // only being swallowed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private CircleDetailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public CircleDetailDialog(Context context) {
        this(context, R.style.circle_detail_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 设置宽度，未设置fill_parent
        p.width = d.getWidth();
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }


    /**
     * Every click reports its id to the listener and then dismisses the sheet, so the tv_cancel id
     * is delivered too.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i ==  R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
        dismiss();
    }

    public interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }

    public MyTextView getTv_report() {
        return tv_report;
    }

    public MyTextView getTv_comment() {
        return tv_comment;
    }

    public MyTextView getTv_collect() {
        return tv_collect;
    }
}
