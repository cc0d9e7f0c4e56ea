/*
 * A dialog with retain, cancel and close controls that reports the tapped id to an optional
 * listener and then dismisses. The transparent background, centering and 292dp width are applied
 * directly in the constructor. The window height is left as the theme sets it.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class CustomClassDialog extends Dialog implements View.OnClickListener {
    private MyTextView tv_retain;
    private ImageView iv_close;
    private int base_new292dp;

    /**
     * The theme resource goes straight to Dialog; no default theme is supplied.
     */
    public CustomClassDialog(Context context, int theme) {
        super(context, theme);
        View mView = getLayoutInflater().inflate(R.layout.dialog_custom_class, null);
        initView(mView);
        setCanceledOnTouchOutside(false);
        setContentView(mView);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);    //设置背景
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = base_new292dp;
        dialogWindow.setAttributes(params);
    }

    private void initView(View root) {
        iv_close = (ImageView) root.findViewById(R.id.iv_close);
        tv_retain = (MyTextView) root.findViewById(R.id.tv_retain);
        tv_retain.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The cancel button is looked up only to attach the listener, so no field holds it.
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private OnQuickOptionformClick mListener;

    public static interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }

    /**
     * The listener is called while the dialog is still showing. The dialog is then dismissed,
     * whichever of the three views was tapped.
     */
    @Override
    public void onClick(View v) {
        int rootId = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(rootId);
        }
        dismiss();
    }
}
