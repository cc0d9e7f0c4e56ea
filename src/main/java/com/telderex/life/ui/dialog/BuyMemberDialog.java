/*
 * Centered, fixed-size membership purchase prompt with a message and close, left and right
 * controls. Every click dismisses the dialog and then passes the clicked view id to the optional
 * OnQuickOptionformClick listener, so the listener always runs with the dialog already dismissed.
 * The message is set through setData, which passes the text through StringUtils.getString first.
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
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class BuyMemberDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;
    private ImageView iv_close;
    private MyTextView tv_left;
    private MyTextView tv_right;
    private MyTextView tv_content;
    private int base_new292dp;
    private int base_new164dp;

    /**
     * The two pixel sizes stored here are applied as the window's width and height in onCreate,
     * which runs only once the dialog is shown.
     */
    public BuyMemberDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }
    private BuyMemberDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_buy_member, null);
        initView(view);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private BuyMemberDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        tv_left = (MyTextView) view.findViewById(R.id.tv_left);
        tv_right = (MyTextView) view.findViewById(R.id.tv_right);
        iv_close.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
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
        p.height = base_new164dp;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }


    /**
     * The close and left cases dismiss inside the switch. Any id, including tv_right, also reaches
     * the dismiss after the switch before the listener is told.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_left:
                dismiss();
                break;
        }
        dismiss();
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
    }

    public void setData(String text) {
        tv_content.setText(StringUtils.getString(text));
    }

    public interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }
}
