/*
 * Shows a centered dialog of fixed size with text set through setContent, a join button and a
 * close icon. The public constructor chains to the themed one, which inflates dialog_join_search
 * and binds both clickable views. The public constructor then converts the pixel sizes that
 * onCreate applies. Either click forwards its view id to the optional listener and then dismisses
 * the dialog, so the caller decides what a join tap does by checking the id.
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

public class JoinSearchDialog extends Dialog implements View.OnClickListener {


    private MyTextView tv_content;
    private MyTextView tv_join;
    private int base_new292dp;
    private int base_new164dp;


    public JoinSearchDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }

    private OnQuickOptionformClick mListener;

    private JoinSearchDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_join_search, null);
        initView(view);
        // Outside taps do not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private JoinSearchDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        tv_join = (MyTextView) view.findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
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
        // These are the pixel sizes converted in the public constructor.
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
        // Both ids end in a listener call and then dismiss. For iv_close the dismiss has already
        // run before the listener, while for tv_join the listener runs while the dialog is still
        // showing.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_join:

                break;
            default:
        }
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
     * tv_content is bound in the constructor, so this can be called before show(). The text goes
     * through StringUtils.getString first.
     */
    public void setContent(String content) {
        tv_content.setText(StringUtils.getString(content));
    }
}
