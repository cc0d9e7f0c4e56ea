/*
 * Centred, fixed-width prompt whose message comes from setData and which has three tappable views.
 * The close icon only dismisses. Bind and invite first pass their view id to the listener, so the
 * listener tells them apart by comparing the id with R.id.tv_bind or R.id.tv_invite. Outside taps
 * do not close it, though back still does.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

/**
 * Asks the user to bind a revenue account (tv_bind) or invite friends (tv_invite). The tapped id
 * goes to the listener and the dialog closes.
 */
public class PayArticleBindDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;
    private MyTextView tv_content;
    private int base_new292dp;

    public PayArticleBindDialog(Context context) {
        super(context, R.style.video_detail_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_article_bind, null);
        tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_bind).setOnClickListener(this);
        view.findViewById(R.id.tv_invite).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
        // The width is computed here from base_new292dp but only applied to the window in
        // onCreate, which runs on the first show.
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // A transparent window background leaves only what the inflated layout draws itself.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = base_new292dp;
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * Can be called any time after construction, because tv_content is looked up in the
     * constructor.
     */
    public void setData(String content) {
        tv_content.setText(content);
    }

    @Override
    public void onClick(View v) {
        // The close icon is kept from the listener, and with no listener set, bind and invite only
        // close the dialog.
        if (v.getId() != R.id.iv_close && mListener != null) {
            mListener.onQuickOptionClick(v.getId());
        }
        dismiss();
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }
}
