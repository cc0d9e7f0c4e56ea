/*
 * Shows a medal not yet obtained, with caption, details, icon and a fixed not-obtained text in the
 * date slot, plus a tv_right action view. The private constructor inflates the layout and wires
 * the views before the public constructor reads the width and the text. onCreate sizes the window
 * when the dialog is first shown. setContent keeps the bean, so a listener that is told only the
 * clicked view id can call getContent to learn which medal the click concerns. Clicks on the close
 * icon or on tv_right always end with the dialog dismissed.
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

public class NotObtainSuccessDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close, imageView;
    private TextView tv_title;
    private MyTextView tv_date, tv_desc, tv_right;
    private OnQuickOptionformClick mListener;
    private int base_new235dp, base_new182dp;
    private SuccessBean.MedalListBean bean;
    private String no_obtain;

    /**
     * The chained constructor has already inflated and wired the views, so only the sizes and the
     * not-obtained text are set here.
     */
    public NotObtainSuccessDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new235dp = UIHelper.dp2px(context, R.dimen.base_new235dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
        no_obtain = context.getResources().getString(R.string.no_obtain);
    }

    private NotObtainSuccessDialog(Context context, int style) {
        super(context, style);
        View mView = getLayoutInflater().inflate(R.layout.dialog_not_obtain, null);
        initView(mView);
        // Touching outside does not close the dialog; the back key still cancels it because
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false);
        super.setContentView(mView);
    }

    private NotObtainSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (MyTextView) view.findViewById(R.id.tv_date);
        tv_desc = (MyTextView) view.findViewById(R.id.tv_desc);
        tv_right = (MyTextView) view.findViewById(R.id.tv_right);

        tv_title.setTypeface(AppConfig.FACE_FZLTH);

        iv_close.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        // Taps on the close icon and tv_right are handled by those children first; any other touch
        // that reaches the root is consumed here.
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
        // The width is the pixel value taken from the dimension resource, and the height wraps the
        // content.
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
        // Close dismisses at once, but the listener is still told its id; for tv_right the
        // listener runs before the dismiss below.
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        dismiss();
    }

    public void setContent(Activity mActivity, SuccessBean.MedalListBean contentBean) {
        this.bean = contentBean;
        String medalCaption = contentBean.medalCaption;
        String obtainDate = contentBean.obtainDate;
        String medalDetails = contentBean.medalDetails;
        String medalIconUrl = contentBean.medalIconUrl;
        tv_title.setText(StringUtils.getString(medalCaption));
        // The not-obtained text replaces any obtainDate value.
        tv_date.setText(no_obtain);
        tv_desc.setText(StringUtils.getString(medalDetails));
        LoadImageViewUtils.LoadImageView(mActivity,medalIconUrl,0,imageView);
    }

    public SuccessBean.MedalListBean getContent() {
        // Returns the bean from the last setContent call, or null if setContent has not been
        // called.
        return bean;
    }

    /**
     * 设置dialog的接口
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }
}
