/*
 * A centered dialog showing a message with bind and invite buttons, four fifths of the screen wide
 * and as tall as its content. Clicks are forwarded by id to an optional listener without
 * dismissing, so the caller decides when to close it. The Activity kept by the public constructor
 * supplies the screen width that onCreate uses.
 */
package com.telderex.life.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class CreditDialog extends Dialog implements View.OnClickListener {
    private int base_new292dp;
    private int base_new182dp;
    /**
     * Read by getScreenWidth in onCreate. Only the public constructor sets it, after delegating to
     * the private one.
     */
    private Activity context;
    private MyTextView tv_bind;
    private MyTextView tv_invite;
    private TextView tv_content;

    public CreditDialog(Activity context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
        this.context = context;
    }

    private CreditDialog(Context context, int resId) {
        super(context, resId);
        View mView = getLayoutInflater().inflate(R.layout.dialog_credit, null);
        initView(mView);
        setCanceledOnTouchOutside(false);
        super.setContentView(mView);
    }


    private void initView(View rootView) {
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_bind = rootView.findViewById(R.id.tv_bind);
        tv_invite = rootView.findViewById(R.id.tv_invite);
        tv_bind.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Reads the default display's metrics through the Activity's window manager and returns the
     * width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width;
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
        // The width is computed in integer math, multiplying before dividing: a 1080 px wide
        // screen gives 1080*4/5 = 864 px, and 1081 px gives 4324/5 = 864.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 宽度为屏幕的五分之四
        lp.width = getScreenWidth(context)*4/5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * This is an overload taking String, so a String argument resolves here instead of to
     * Dialog.setTitle(CharSequence). It fills the message text view rather than the window title.
     */
    public void setTitle(String content){
        tv_content.setText(content);
    }

    private OnQuickOptionformClick mListener;

    public static interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }

    /**
     * No tap on bind or invite dismisses the dialog; the listener must call dismiss itself.
     */
    @Override
    public void onClick(View v) {
        int rootId = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(rootId);
        }

    }
}
