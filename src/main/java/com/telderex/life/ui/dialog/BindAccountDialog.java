/*
 * Centered, fixed-size account-binding dialog with close, checkbox, bind and invite controls. Each
 * control forwards its view id to one OnQuickOptionformClick listener, and none of them dismisses
 * the dialog. The checkbox state lives in isChoose and changes only through set, which also swaps
 * the checkbox background. A checkbox click only notifies the listener, so the state toggles only
 * if the listener calls set. getChoose reads the state back.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class BindAccountDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;
    private ImageView iv_close;
    private ImageView checkbox;
    private MyTextView tv_bind;
    private MyTextView tv_invite;
    private int base_new292dp;
    private int base_new182dp;
    /**
     * Starts false, while the checkbox keeps its layout-defined background until set is first
     * called.
     */
    private boolean isChoose = false;
    public BindAccountDialog(Context context) {
        this(context, R.style.video_detail_dialog);

        // These pixel sizes become the window's width and height in onCreate, which runs after
        // this constructor has finished.
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
    }
    private BindAccountDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_bind_account, null);
        initView(view);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private BindAccountDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        checkbox = (ImageView) view.findViewById(R.id.checkbox);
        tv_bind = (MyTextView) view.findViewById(R.id.tv_bind);
        tv_invite = (MyTextView) view.findViewById(R.id.tv_invite);
        iv_close.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        // Touches on the content root that no child consumes are swallowed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 设置宽度，未设置fill_parent
        p.width = base_new292dp;
        p.height = base_new182dp;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }


    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }


    /**
     * No dismissal happens here, and with no listener set a click does nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
    }

    public interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }

    /**
     * Stores the flag and shows the chosen image for true or the unchosen shape for false, keeping
     * the field and the view in step.
     */
    public void set(boolean isChoose) {
        if (isChoose) {
            this.isChoose = true;
            checkbox.setBackgroundResource(R.mipmap.choose_notify_video);
        } else {
            this.isChoose = false;
            checkbox.setBackgroundResource(R.drawable.shape_video_unchoose);
        }
    }

    public boolean getChoose() {
        return isChoose;
    }
}
