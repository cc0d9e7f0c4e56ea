/*
 * Shows a centered, fixed-size window with a close icon, a checkbox image and a purchase text, and
 * forwards each of their click ids to the listener without closing itself. The dialog does not
 * toggle the checkbox on click. Instead the caller calls set, which updates both the stored flag
 * and the checkbox image, and reads the flag back with getChoose. The pixel sizes from the public
 * constructor are applied to the window in onCreate, and touching outside the window does not
 * close it.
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
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class PurchaseMemberDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private int base_new292dp;
    private int base_new182dp;
    private ImageView iv_close;
    private ImageView checkbox;
    private MyTextView tv_purchase_member;
    /**
     * This starts false, but the checkbox image is not changed to match until set is first called;
     * until then it shows whatever the layout gives it.
     */
    private boolean isChoose = false;

    public PurchaseMemberDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
    }

    private PurchaseMemberDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private PurchaseMemberDialog(Context context, int theme) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dialog_purchase_member, null);
        initView(view);
        // Outside touches are ignored, and onClick never dismisses, so closing depends on the
        // listener handling iv_close or on the back key.
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        checkbox = view.findViewById(R.id.checkbox);
        tv_purchase_member = view.findViewById(R.id.tv_purchase_member);
        iv_close.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        tv_purchase_member.setOnClickListener(this);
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
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = base_new292dp;
        lp.height = base_new182dp;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    @Override
    public void onClick(View v) {
        // No click closes the dialog here, not even iv_close. The listener receives iv_close,
        // checkbox or tv_purchase_member and must dismiss or toggle itself.
        int id = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }

    /**
     * Keeps isChoose and the checkbox image in step: true shows choose_notify_video and false
     * shows shape_video_unchoose. Calling set(!getChoose()) from the listener toggles the box.
     */
    public void set(boolean isChoose) {
        if (isChoose) {
            this.isChoose = true;
            this.checkbox.setBackgroundResource(R.mipmap.choose_notify_video);
        } else {
            this.isChoose = false;
            this.checkbox.setBackgroundResource(R.drawable.shape_video_unchoose);
        }
    }

    /**
     * Returns the value from the last set call, or false if set was never called.
     */
    public boolean getChoose() {
        return isChoose;
    }
}
