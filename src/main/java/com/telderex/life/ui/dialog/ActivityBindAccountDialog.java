/*
 * Centered account-binding prompt whose close, bind and invite controls each report their view id
 * to one OnQuickOptionformClick listener. What each control does, including dismissing, is left to
 * that listener. The message is set through setContent. onCreate sizes the window to four fifths
 * of the Activity's screen width, with height following the content. Because onCreate reads the
 * Activity captured by the public constructor, that constructor is the only way in, and it needs
 * an Activity rather than any Context.
 */
package com.telderex.life.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class ActivityBindAccountDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;
    private Activity context;
    private ImageView iv_close;
    private TextView tv_content;
    private MyTextView tv_bind;
    private MyTextView tv_invite;
    private int base_new292dp;
    private int base_new182dp;
    /**
     * The delegated constructor inflates and wires the layout first, and the Activity and pixel
     * sizes are stored afterwards. This still happens before onCreate, which runs only when the
     * dialog is created for showing.
     */
    public ActivityBindAccountDialog(Activity context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
        this.context = context;
    }
    private ActivityBindAccountDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_acitivty_bind_account, null);
        initView(view);
        // Taps outside the window do not close the dialog.
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private ActivityBindAccountDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_bind = (MyTextView) view.findViewById(R.id.tv_bind);
        tv_invite = (MyTextView) view.findViewById(R.id.tv_invite);
        iv_close.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        // Touches on the content root that no child consumes are swallowed here.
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
        p.width = getScreenWidth(context) * 4 / 5;
        p.height =WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

    /**
     * Fills a DisplayMetrics from the Activity's default display and returns its width in pixels.
     */
    public static int getScreenWidth(Activity context) {
        WindowManager wm = context.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * The dialog never dismisses itself here. The clicked view id goes to the listener, and with
     * no listener set a click has no effect.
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

}
