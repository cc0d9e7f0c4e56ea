/*
 * Shows the same dialog_wifi layout as a centered prompt about playing without WiFi, but never
 * binds hint_tv, so the hint shows whatever text the layout holds. The width comes from a dimen
 * stored by the public constructor and applied in onCreate. Both continue and cancel taps go to
 * the optional listener by view id and then dismiss the dialog.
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

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class WifilDialog2 extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Assigned after the private constructor returns; onCreate reads it on first show.
     */
    private int base_new292dp;

    private OnQuickOptionformClick mListener;

    private MyTextView tv_continue;

    private WifilDialog2(Context context,
                       int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_wifi, null);
        initView(view);
        setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        super.setContentView(view);
    }

    public WifilDialog2(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
    }

    private WifilDialog2(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /** 初始化View空间 */
    private void initView(View view) {
        tv_continue = (MyTextView) view.findViewById(R.id.tv_continue);
        tv_continue.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Consumes every touch that reaches the root view, so taps on blank areas go no further.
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
        // No transparent background is set here, so the window background comes from the
        // video_detail_dialog theme.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        // Only the width and alpha change; the height stays as the attributes already had it.
        p.width = base_new292dp;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // Every tap, continue or cancel, is forwarded first and then closes the dialog, with or
        // without a listener.
        int id = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        dismiss();
    }

    public interface OnQuickOptionformClick {
        public void onQuickOptionClick(int v);
    }
}
