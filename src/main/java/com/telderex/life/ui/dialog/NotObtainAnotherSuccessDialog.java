/*
 * Shows a medal the user has not obtained: its caption, details and icon, with a fixed
 * not-obtained text where a date would go. The private two-argument constructor inflates the
 * layout and wires the views. The public constructor then reads the width and the text resource,
 * and onCreate applies the width when the dialog is first shown. Because the views exist from
 * construction, setContent may be called before show. Every click on the close icon ends with the
 * dialog dismissed, and the click id is also passed to any registered listener.
 */
package com.telderex.life.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.SuccessBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class NotObtainAnotherSuccessDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close, imageView;
    private TextView tv_title;
    private MyTextView tv_date, tv_desc;
    private OnQuickOptionformClick mListener;
    private int base_new235dp, base_new182dp;
    private String no_obtain;

    /**
     * The chained constructor runs first, so the views already exist when these fields are set;
     * the fields are read later, in onCreate and setContent.
     */
    public NotObtainAnotherSuccessDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new235dp = UIHelper.dp2px(context, R.dimen.base_new235dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
        no_obtain = context.getResources().getString(R.string.no_obtain);
    }

    private NotObtainAnotherSuccessDialog(Context context, int style) {
        super(context, style);
        View mView = getLayoutInflater().inflate(R.layout.dialog_not_obtain_another, null);
        initView(mView);
        // Taps outside the window leave it open, but the back key can still cancel it because
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false);
        super.setContentView(mView);
    }

    private NotObtainAnotherSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (MyTextView) view.findViewById(R.id.tv_date);
        tv_desc = (MyTextView) view.findViewById(R.id.tv_desc);

        tv_title.setTypeface(AppConfig.FACE_FZLTH);

        iv_close.setOnClickListener(this);

        // Children with click listeners receive their taps first; only touches that no child
        // consumes reach this listener, which swallows them.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                //拦截子对象
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawableResource(R.color.transparent);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The fixed pixel width comes from the dimension resource read in the public constructor.
        // The height follows the content, and the transparent background lets the layout draw its
        // own shape.
        lp.width = base_new235dp;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon is dismissed here and again below, yet the listener still receives
        // iv_close's id, so a listener must expect that id too.
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        dismiss();
    }

    public void setContent(Activity mActivity, SuccessBean.MedalListBean contentBean) {
        String medalCaption = contentBean.medalCaption;
        String obtainDate = contentBean.obtainDate;
        String medalDetails = contentBean.medalDetails;
        String medalIconUrl = contentBean.medalIconUrl;
        tv_title.setText(StringUtils.getString(medalCaption));
        // The date slot always shows the not-obtained text, whatever obtainDate holds.
        tv_date.setText(no_obtain);
        tv_desc.setText(StringUtils.getString(medalDetails));
        LoadImageViewUtils.LoadImageView(mActivity,medalIconUrl,0,imageView);
    }

    /**
     * 设置dialog的接口
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }
}
