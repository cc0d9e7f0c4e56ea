/*
 * Announces a newly earned medal in a centered dialog of fixed width whose height wraps its
 * content. Callers fill it through setContent, which keeps the MedalBean for later retrieval by
 * getContent and shows its caption, date, details and icon. Clicks on the close icon and the
 * right-hand text are passed by id to the listener. The dialog never dismisses itself, so the
 * listener has to close it.
 */
package com.telderex.life.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.MedalBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

/**
 * 恭喜领取徽章弹框
 */
public class ShowSuccessDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;

    private ImageView imageView;
    private ImageView iv_close;
    private TextView tv_title;
    private MyTextView tv_date;
    private MyTextView tv_desc;
    private MyTextView tv_right;
    private int base_new235dp;
    private int base_new182dp;

    public ShowSuccessDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        // These pixel sizes are set after the delegated constructor returns. onCreate reads the
        // width when the dialog is first shown.
        base_new235dp = UIHelper.dp2px(context, R.dimen.base_new235dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
    }

    @SuppressLint("InflateParams")
    private ShowSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(R.layout.dialog_show_success, null);
        initView(view);
        // Outside taps do not cancel the dialog, so closing is left to the listener or to a cancel
        // such as the back key.
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private ShowSuccessDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (MyTextView) view.findViewById(R.id.tv_date);
        tv_desc = (MyTextView) view.findViewById(R.id.tv_desc);
        tv_right = (MyTextView) view.findViewById(R.id.tv_right);

        // The title text view alone gets the AppConfig.FACE_FZLTH typeface; the other text views
        // keep their own.
        tv_title.setTypeface(AppConfig.FACE_FZLTH);
        iv_close.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // The root consumes touches on its empty areas, so they go no further.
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
        // Only the width is fixed. The height wraps, so a longer description makes the dialog
        // taller.
        params.width = base_new235dp;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * Only notifies; without a listener, clicks on close or the right-hand text change nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }

    private MedalBean bean;

    /**
     * mBean must be non-null, because its fields are read directly. The three text fields go
     * through StringUtils.getString, while the icon URL is passed to the image loader unchanged,
     * with the activity as its context.
     */
    public void setContent(Activity activity, MedalBean mBean) {
        bean = mBean;
        String medalCaption = mBean.medalCaption;
        String medalIconUrl = mBean.medalIconUrl;
        String medalDetails = mBean.medalDetails;
        String obtainDate = mBean.obtainDate;

        //标题
        tv_title.setText(StringUtils.getString(medalCaption));
        //时间
        tv_date.setText(StringUtils.getString(obtainDate));
        //描述
        tv_desc.setText(StringUtils.getString(medalDetails));
        //图片
        LoadImageViewUtils.LoadImageView(activity, medalIconUrl, 0, imageView);
    }

    /**
     * Returns the bean from the most recent setContent call, or null if setContent has not been
     * called.
     */
    public MedalBean getContent() {
        return bean;
    }

    public interface OnQuickOptionformClick {

        void onQuickOptionClick(int which);

    }

}
