/*
 * Shows a centered, fixed-size window with a text view, a web view and a waiting image, and
 * touching outside the window does not close it. The public constructor first chains to the
 * private themed one, which inflates the layout, finds the views and starts the image load. Only
 * after that does it compute the two pixel sizes that onCreate applies to the window when the
 * dialog is first shown. Clicks routed to onClick dismiss the dialog and then report the view id
 * to the optional listener.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

/**
 * 支付成功之后的自定义弹框
 *
 */

public class PaySuccessWaitDialog extends Dialog implements View.OnClickListener {

    private MyFzlthTextView tv_content;
    private OnQuickOptionformClick mListener;
    private int base_new228dp;
    private int base_new64dp;
    private WebView webView;
    private ImageView imageView;
    private ImageView iv_close;
    private MyTextView tv_left;
    private MyTextView tv_right;

    /**
     * The chained constructor runs before the two sizes are assigned, but both are set before
     * show() can reach onCreate, which reads them.
     */
    public PaySuccessWaitDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new228dp = UIHelper.dp2px(context, R.dimen.base_new228dp);
        base_new64dp = UIHelper.dp2px(context, R.dimen.base_new64dp);
    }

    private PaySuccessWaitDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private PaySuccessWaitDialog(Context context, int theme) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dialog_pay_success_wait, null);
        initView(view);
        // Only outside touches are blocked; the cancelable flag keeps its Dialog default, so the
        // back key can still close the window.
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        tv_content = view.findViewById(R.id.tv_content);
        webView = view.findViewById(R.id.webView);
        imageView = view.findViewById(R.id.imageView);
        // Loads the waiting image resource into imageView through the library entry point
        // Glide.with(...).
        Glide.with(imageView.getContext()).load(R.mipmap.wait).into(imageView);
        // Returning true consumes touches that reach the root view itself, meaning none of its
        // children took them, so they do nothing.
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
        // A transparent window background leaves only the layout's own drawing visible, and the
        // centered window is then sized to the values from the public constructor.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = base_new228dp;
        lp.height = base_new64dp;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    /**
     * The listener receives the id of the clicked view. It may be left null, in which case a click
     * only dismisses.
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before the listener is told, so the callback runs with the
        // dialog already closing.
        dismiss();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }
}
