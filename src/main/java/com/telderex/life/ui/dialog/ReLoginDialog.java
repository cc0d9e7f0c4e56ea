/*
 * Shows a fixed-size, centered prompt asking the user to log in again, with a message, a re-login
 * button and a close icon. The public constructor first delegates to the private one, which
 * inflates the layout, wires the clicks and may raise the window to an overlay type. It then
 * stores the pixel sizes that onCreate applies when the dialog is first shown. A click on either
 * wired view is reported by id to the listener and then closes the dialog.
 */
package com.telderex.life.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telderex.life.R;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

/**
 * 再次登录弹框
 */
public class ReLoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional receiver of click ids; while it is null, a click only closes the dialog.
     */
    private OnQuickOptionformClick mListener;


    private MyTextView tv_content;
    private MyTextView tv_reLogin;
    private int base_new292dp;
    private int base_new164dp;

    public ReLoginDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        // These sizes are set after the delegated constructor returns. That is early enough
        // because onCreate, their only reader, runs when the dialog is first shown.
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }

    @SuppressLint("InflateParams")
    private ReLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        // With a null parent, the root's own layout attributes are not applied, so the window size
        // comes only from onCreate.
        View view = getLayoutInflater().inflate(R.layout.dialog_relogin, null);
        initView(view);
        // Taps outside the window do not cancel it, so it closes through onClick or through a
        // cancel such as the back key.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // When overlays are allowed, the window is typed as an overlay so it can appear above
        // whatever screen is current, not just the owning activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        super.setContentView(view);
    }

    private ReLoginDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private void initView(View view) {
        tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        tv_reLogin = (MyTextView) view.findViewById(R.id.tv_reLogin);
        tv_reLogin.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // The root consumes every touch that reaches it, so touches on its empty areas go no
        // further.
        view.setOnTouchListener(new View.OnTouchListener() {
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
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Both dimensions are fixed from the values captured in the public constructor, so the
        // window does not wrap its content.
        params.width = base_new292dp;
        params.height = base_new164dp;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * The close icon dismisses first and then the listener gets the id. Every path ends in
     * dismiss, so after a re-login click the dialog closes right after the listener returns.
     */
    public void onClick(View v) {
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
     * 设置内容
     */
    public void setContent(String content) {
        tv_content.setText(StringUtils.getString(content));
    }

    public interface OnQuickOptionformClick {

        void onQuickOptionClick(int which);

    }

}
