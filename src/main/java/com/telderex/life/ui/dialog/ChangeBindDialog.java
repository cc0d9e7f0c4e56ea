/*
 * Centered, fixed-size confirmation for changing an account binding, with close, cancel and
 * continue controls. Close and cancel dismiss the dialog before notifying the listener, while
 * continue only notifies it, leaving the dialog open for the caller. setContent shows the message.
 * When the message contains "##" markers, setContent colors the marked part with the highlight
 * color loaded in the public constructor.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class ChangeBindDialog extends Dialog implements View.OnClickListener {
    private OnQuickOptionformClick mListener;
    private int highlightColor;
    private ImageView iv_close;
    private MyTextView tv_bind_continue;
    private MyTextView tv_cancel;
    private MyTextView tv_content;
    private int base_new292dp;
    private int base_new182dp;

    public ChangeBindDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        // The highlight color is resolved once here and reused by every setContent call.
        highlightColor = context.getResources().getColor(R.color.d9b765);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
    }
    private ChangeBindDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_change_bind, null);
        initView(view);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private ChangeBindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_content = (MyTextView) view.findViewById(R.id.tv_content);
        tv_bind_continue = (MyTextView) view.findViewById(R.id.tv_bind_continue);
        tv_cancel = (MyTextView) view.findViewById(R.id.tv_cancel);
        iv_close.setOnClickListener(this);
        tv_bind_continue.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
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
        p.width = base_new292dp;
        p.height = base_new182dp;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Close and cancel share this branch; any other id skips dismissal and goes straight to
        // the listener.
        switch (i) {
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
    }

    /**
     * Example: "Bind ##abc## now" splits into "Bind ", "abc" and " now", so start is 5 and end is
     * 3. Removing the markers gives "Bind abc now", and characters 5 to 8 ("abc") are colored.
     * Only the text between the first two markers is colored, and every marker is removed. Text
     * without markers goes through StringUtils.getString instead.
     */
    public void setContent(String text) {
        if (text.contains("##")) {
            String strData[] = text.split("##");
            int start = strData[0].length();
            int end = strData[1].length();
            SpannableString msp = new SpannableString(text.replace("##", ""));
            // end holds a length, so the span covers that many characters from start.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
            msp.setSpan(new ForegroundColorSpan(highlightColor), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(msp);
        }else {
            tv_content.setText(StringUtils.getString(text));
        }
    }

    public interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }
}
