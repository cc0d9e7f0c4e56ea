/*
 * A fixed-size centered dialog with a close icon and left and right buttons. A tap on any of the
 * three closes it and reports the tapped view's id to an optional listener. The public constructor
 * delegates to the private one, which inflates the layout and wires the clicks. It then computes
 * the pixel sizes that onCreate applies to the window on first show.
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

public class CreateBureauDialog extends Dialog implements View.OnClickListener {
    private int base_new292dp;
    private int base_new164dp;
    private ImageView iv_close;
    private MyTextView tv_left;
    private MyTextView tv_right;

    /**
     * The pixel sizes are assigned after this(...) returns, which is still before onCreate reads
     * them on first show.
     */
    public CreateBureauDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }

    private CreateBureauDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private CreateBureauDialog(Context context, int resId) {
        super(context, resId);
        View mView = getLayoutInflater().inflate(R.layout.dialog_create_bureau, null);
        initView(mView);
        setCanceledOnTouchOutside(false);
        super.setContentView(mView);
    }


    private void initView(View rootView) {
        iv_close = rootView.findViewById(R.id.iv_close);
        tv_left = rootView.findViewById(R.id.tv_left);
        tv_right = rootView.findViewById(R.id.tv_right);
        iv_close.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Returning true consumes touches on the content background. Outside taps are already
        // ignored because of setCanceledOnTouchOutside(false).
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口位于屏幕中央
        getWindow().setGravity(Gravity.CENTER);
        // 设置背景颜色
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager wmManager = getWindow().getWindowManager();
        wmManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Both window dimensions come from fixed dimension resources rather than wrapping the
        // content.
        lp.width = base_new292dp;
        lp.height = base_new164dp;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    private OnQuickOptionformClick mListener;

    /**
     * Each dialog declares its own nested interface of this name, so a listener for one dialog
     * class is a different type from another's.
     */
    public static interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }

    /**
     * Every tap dismisses first, the close icon included, and only then passes the id on. The
     * listener therefore runs after closing has begun and tells the close icon from the buttons by
     * id.
     */
    @Override
    public void onClick(View v) {
        int rootId = v.getId();
        switch (rootId) {
            case R.id.iv_close:
                dismiss();
                break;
        }
        dismiss();
        if (mListener != null) {
            mListener.onQuickOptionClick(rootId);
        }
    }
}
