/*
 * A fixed-size centered dialog showing one line of text with a close icon and left and right
 * buttons. Every tap on them dismisses it and then reports the tapped id to an optional listener.
 * The text is set through setData. The public constructor delegates to the private one that
 * inflates and wires the layout, then computes the pixel sizes onCreate applies on first show.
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

public class ExitBureauDialog extends Dialog implements View.OnClickListener {
    private int base_new292dp;
    private int base_new164dp;
    private ImageView iv_close;
    private MyTextView tv_content;
    private MyTextView tv_left;
    private MyTextView tv_right;

    /**
     * The sizes are assigned after this(...) returns and before any show, which is when onCreate
     * reads them.
     */
    public ExitBureauDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }

    private ExitBureauDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private ExitBureauDialog(Context context, int resId) {
        super(context, resId);
        View mView = getLayoutInflater().inflate(R.layout.dialog_exit_bureau, null);
        initView(mView);
        setCanceledOnTouchOutside(false);
        super.setContentView(mView);
    }


    private void initView(View rootView) {
        iv_close = rootView.findViewById(R.id.iv_close);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_left = rootView.findViewById(R.id.tv_left);
        tv_right = rootView.findViewById(R.id.tv_right);
        iv_close.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Returning true consumes touches on the content background. Outside taps do not cancel
        // because of setCanceledOnTouchOutside(false).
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
        lp.width = base_new292dp;
        lp.height = base_new164dp;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * This is this dialog's own nested interface, a distinct type from the same-named ones in the
     * other dialogs.
     */
    private ExitBureauDialog.OnQuickOptionformClick mListener;

    public static interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }

    public void setOnQuickOptionformClickListener(ExitBureauDialog.OnQuickOptionformClick listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The close icon and left button fall into the dismiss case, and the dismiss below runs
        // for every id. So the right button also closes the dialog before the listener is told.
        int rootId = v.getId();
        switch (rootId) {
            case R.id.iv_close:
            case R.id.tv_left:
                dismiss();
                break;
        }
        dismiss();
        if (mListener != null) {
            mListener.onQuickOptionClick(rootId);
        }
    }

    /**
     * The name passes through StringUtils.getString before display. This works any time after
     * construction, since tv_content is bound there.
     */
    public void setData(String name) {
        tv_content.setText(StringUtils.getString(name));
    }
}
