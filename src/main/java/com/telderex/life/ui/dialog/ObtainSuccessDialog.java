/*
 * Shows a medal the user has obtained: caption, date, details and icon, plus tv_left and tv_right
 * action views. The label of tv_right depends on whether the medal is currently in use.
 * Construction inflates and wires the views, and the public constructor then reads the width that
 * onCreate applies on the first show. setContent stores the bean so a listener, which is given
 * only the clicked view id, can fetch it through getContent. Clicks on any of the three wired
 * views end with the dialog dismissed.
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

public class ObtainSuccessDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close, imageView;
    private TextView tv_title;
    private MyTextView tv_date, tv_desc, tv_left, tv_right;
    private OnQuickOptionformClick mListener;
    private int base_new235dp, base_new182dp;
    private SuccessBean.MedalListBean bean;

    /**
     * The width is read after the chained constructor has built the views, and it is used only
     * once onCreate runs.
     */
    public ObtainSuccessDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new235dp = UIHelper.dp2px(context, R.dimen.base_new235dp);
        base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
    }

    private ObtainSuccessDialog(Context context, int style) {
        super(context, style);
        View mView = getLayoutInflater().inflate(R.layout.dialog_obtain_success, null);
        initView(mView);
        setCanceledOnTouchOutside(false);
        // The layout is set here rather than in onCreate, so setContent works before show.
        super.setContentView(mView);
    }

    private ObtainSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (MyTextView) view.findViewById(R.id.tv_date);
        tv_desc = (MyTextView) view.findViewById(R.id.tv_desc);
        tv_left = (MyTextView) view.findViewById(R.id.tv_left);
        tv_right = (MyTextView) view.findViewById(R.id.tv_right);

        tv_title.setTypeface(AppConfig.FACE_FZLTH);

        iv_close.setOnClickListener(this);
        // Both action views route to onClick, so the listener tells them apart only by view id.
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        // Touches that the close icon or the action views do not take are swallowed at the root.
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
        // The fixed pixel width comes from the dimension resource, and the height wraps the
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
        // Close dismisses here and again below, and its id still goes to the listener; for tv_left
        // and tv_right the listener runs first, then the dialog is dismissed.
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
        boolean usable = contentBean.usable;
        tv_title.setText(StringUtils.getString(medalCaption));
        tv_date.setText(StringUtils.getString(obtainDate));
        tv_desc.setText(StringUtils.getString(medalDetails));
        LoadImageViewUtils.LoadImageView(mActivity,medalIconUrl,0,imageView);
        // A medal in use gets a label offering to stop using it; otherwise the label offers to use
        // it, so the same tv_right id serves both actions.
        if(usable){
            tv_right.setText("取消使用");
        }else{
            tv_right.setText("使用微章");
        }
    }

    /**
     * Returns the last bean passed to setContent, or null before the first call.
     */
    public SuccessBean.MedalListBean getContent(){
        return bean;
    }

    /**
     * 设置dialog的接口
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }
}
