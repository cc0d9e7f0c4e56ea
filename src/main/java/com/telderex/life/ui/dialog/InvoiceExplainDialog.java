/*
 * Shows a centered dialog of fixed size whose text comes from setContent, with a close icon as its
 * only registered click target. The public constructor chains to the themed one, which inflates
 * dialog_invoice_explain and binds the views. The public constructor then converts the pixel
 * sizes, and onCreate applies them when the dialog is first shown. A click forwards the view id to
 * the optional listener and then dismisses the dialog.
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
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

/***
 *
 * 发票说明弹窗
 */
public class InvoiceExplainDialog extends Dialog implements View.OnClickListener {


    private MyTextView tv_content;
    private MyTextView tv_Login;
    private int base_new292dp;
    private int base_new164dp;


    public InvoiceExplainDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }

    private OnQuickOptionformClick mListener;

    private InvoiceExplainDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_invoice_explain, null);
        initView(view);
        // Outside taps do not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private InvoiceExplainDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // 点击空白不消失的头一道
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
        // 设置显示的大小
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // These are the pixel values converted in the public constructor, and they are not wrapped
        // to the content.
        lp.width = base_new292dp;
        lp.height = base_new164dp;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    public void setOnQuickOptionformClickListener(OnQuickOptionformClick onQuickOptionformClick) {
        mListener = onQuickOptionformClick;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            default:
        }
        // The listener is called before the closing dismiss, after the close case has already
        // dismissed.
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
        dismiss();
    }


    // 接口
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int vid);
    }

    /**
     * Can be called any time after construction, because tv_content is bound in the constructor.
     * The text goes through StringUtils.getString before it is shown.
     */
    public void setContent(String content) {
        tv_content.setText(StringUtils.getString(content));
    }
}
