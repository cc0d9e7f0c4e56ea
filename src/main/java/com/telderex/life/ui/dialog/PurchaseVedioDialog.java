/*
 * Shows a centered window with two option rows, each with a radio-style check image, plus
 * tv_purchase and tv_look_baonian texts and a close icon. Click ids go to the listener, and only
 * the close icon dismisses the dialog. The selection changes only when the caller calls set with 1
 * or 2, which stores the choice and swaps the two check images so that one looks chosen and the
 * other does not. setSigleContent and setContent fill two labels and colour part of each text with
 * the discount_price colour, which the constructor reads once. onCreate sets only alpha, so the
 * window size comes from the theme and layout.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class PurchaseVedioDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private int base_new292dp;
    private int base_new195dp;
    private ImageView iv_close;
    private ImageView cb_member, cb_single_video;
    private MyTextView tv_single_video;
    private LinearLayout ll_single_video;
    private LinearLayout ll_member;
    private MyTextView tv_member;
    /**
     * This holds 1 right after construction because initView ends with set(1). Later values passed
     * to set are stored as given, but only 1 and 2 change the images.
     */
    private int choose;
    private MyTextView tv_purchase;
    private MyTextView tv_look_baonian;
    /**
     * This is a resolved colour value, not a resource id. The constructor assigns it before any
     * caller can reach the two text setters.
     */
    private int discount_price;
    private MyTextView tv_content;


    public PurchaseVedioDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new195dp = UIHelper.dp2px(context, R.dimen.base_new195dp);
    }

    private PurchaseVedioDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private PurchaseVedioDialog(Context context, int theme) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dialog_purchase_vedio, null);
        initView(view);
        discount_price = context.getResources().getColor(R.color.discount_price);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        ll_single_video = view.findViewById(R.id.ll_single_video);
        cb_single_video = view.findViewById(R.id.cb_single_video);
        tv_single_video = view.findViewById(R.id.tv_single_video);
        tv_content = view.findViewById(R.id.tv_content);
        ll_member = view.findViewById(R.id.ll_member);
        cb_member = view.findViewById(R.id.cb_member);
        tv_member = view.findViewById(R.id.tv_member);
        tv_purchase = view.findViewById(R.id.tv_purchase);
        tv_look_baonian = view.findViewById(R.id.tv_look_baonian);
        iv_close.setOnClickListener(this);
        // The whole rows take the clicks, not the check images. The listener gets ll_single_video
        // or ll_member and must call set itself to move the selection.
        ll_single_video.setOnClickListener(this);
        ll_member.setOnClickListener(this);
        tv_purchase.setOnClickListener(this);
        tv_look_baonian.setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        set(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height are not assigned here, so they stay as the theme and the layout decide.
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
        int id = v.getId();
        // Only iv_close dismisses. The two rows, tv_purchase and tv_look_baonian report their id
        // and leave the dialog open.
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }

    public void set(int choose) {
        this.choose = choose;

        // Each branch sets both images, so after set(1) or set(2) exactly one looks chosen; any
        // other value leaves the images as they were.
        if (choose == 1) {
            this.cb_single_video.setBackgroundResource(R.mipmap.choose_notify_video);
            this.cb_member.setBackgroundResource(R.drawable.shape_video_unchoose);
        } else if (choose == 2) {
            this.cb_member.setBackgroundResource(R.mipmap.choose_notify_video);
            this.cb_single_video.setBackgroundResource(R.drawable.shape_video_unchoose);
        }
    }

    /**
     * Returns 1 unless the caller has since called set with another value.
     */
    public int get() {
        return choose;
    }

    public void setSigleContent(String content) {
        // content must not be null. Everything after the first 堂 is coloured: for "ab堂cd", temp[0]
        // is "ab", so the span runs from 3 to 5 and covers "cd".
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        if (content.contains("堂")) {
            String[] temp = content.split("堂");
            style.setSpan(new ForegroundColorSpan(discount_price), temp[0].length() + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_single_video.setText(style);

    }


    public void setContent(String content) {
        // The text between the first two ## markers is coloured and both markers are removed. For
        // "ab##cd##ef", offset is 2 and lenth is 2, and the span covers "cd" in "abcdef". At least
        // one character must follow the first ##.
        if (content.contains("##")) {
            String[] temp = content.split("##");
            int offset = temp[0].length();
            int lenth = temp[1].length();
            SpannableString style = new SpannableString(content.replace("##", ""));
            style.setSpan(new ForegroundColorSpan(discount_price), offset, offset + lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(style);
        } else {
            tv_content.setText(content);
        }

    }

}
