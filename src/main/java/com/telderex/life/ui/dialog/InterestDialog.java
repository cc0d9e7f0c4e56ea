/*
 * Shows a centered dialog of fixed size that lists the beans passed to setData. The first bean
 * fills a header with its image and title, and each later bean is inflated as a row with an image,
 * a title and a subtitle. The public constructor chains to the themed one, which inflates
 * dialog_interest and binds the views. Only after that does the public constructor store the
 * context and convert the two pixel sizes that onCreate applies to the window. Tapping the header
 * or a row passes that bean to GalleryViewpagerItemUtil.itemClick and sends a report request with
 * its id.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.GalleryViewpagerItemUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

import java.util.List;

public class InterestDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView iv_close;
    private RelativeLayout rl_header;
    private LinearLayout ll_content;

    private int base_new285dp;
    private int base_new375dp;

    /**
     * The context field is assigned only after the chained constructor returns, so initView must
     * not read it. setData does read it, so it can only run once construction has finished.
     */
    public InterestDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        this.context = context;
        base_new285dp = UIHelper.dp2px(context, R.dimen.base_new285dp);
        base_new375dp = UIHelper.dp2px(context, R.dimen.base_new388dp);
    }

    private OnQuickOptionformClick mListener;
    private ImageView imageView_header;
    private MyFzlthTextView tv_title_header;

    private InterestDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_interest, null);
        initView(view);
        // Outside taps do not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private InterestDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);
        imageView_header = (ImageView) view.findViewById(R.id.imageView_header);
        tv_title_header = (MyFzlthTextView) view.findViewById(R.id.tv_title_header);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);


        iv_close.setOnClickListener(this);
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
        // Runs when the dialog is first shown, so the sizes read in the public constructor are
        // already set.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // 设置显示的大小
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Uses fixed pixel width and height from the constructor's conversions instead of wrapping
        // the content.
        lp.width = base_new285dp;
        lp.height = base_new375dp;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    public void setOnQuickOptionformClickListener(OnQuickOptionformClick onQuickOptionformClick) {
        mListener = onQuickOptionformClick;
    }


    @Override
    public void onClick(View v) {
        // Only iv_close is registered with this listener, because the header and rows use their
        // own listeners. The dialog therefore dismisses first, and the listener then receives the
        // close icon's id.
        int i = v.getId();
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;

        }
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
    }

    /**
     * A null or empty list returns early and leaves whatever an earlier call displayed.
     */
    public void setData(List<ShufflingImgBean> shufflingImgBeanList) {
        if (shufflingImgBeanList == null || shufflingImgBeanList.size() == 0) {
            return;
        }
        ShufflingImgBean shufflingImgBean = shufflingImgBeanList.get(0);
        fillFirstData(shufflingImgBean);

        // Clears earlier rows so a repeated call replaces them instead of appending. The loop
        // starts at 1 because index 0 went to the header, so a list of 4 beans gives a header plus
        // 3 rows.
        ll_content.removeAllViews();
        for (int i = 1; i < shufflingImgBeanList.size(); i++) {
            View itemDialogInterest = LayoutInflater.from(context).inflate(R.layout.item_dialog_interest, null);
            LinearLayout relativeLayout = (LinearLayout) itemDialogInterest.findViewById(R.id.relativeLayout);
            ImageView imageView = (ImageView) itemDialogInterest.findViewById(R.id.imageView);
            MyFzlthTextView tv_title = (MyFzlthTextView) itemDialogInterest.findViewById(R.id.tv_title);
            MyTextView tv_desc = (MyTextView) itemDialogInterest.findViewById(R.id.tv_desc);
            ll_content.addView(itemDialogInterest);
            ShufflingImgBean shufflingImgBean1 = shufflingImgBeanList.get(i);
            String title = shufflingImgBean1.title;
            String imageUrl = shufflingImgBean1.imageUrl;
            String tag = shufflingImgBean1.secondTitle;
            LoadImageViewUtils.LoadImageView(context, imageUrl, 0, imageView);
            tv_title.setText(StringUtils.getString(title));
            tv_desc.setText(StringUtils.getString(tag));
            // Each row gets its own listener that captures its own bean, so a tap acts on that
            // row's data.
            relativeLayout.setOnClickListener(onItemClick(shufflingImgBean1));
        }

    }

    @NonNull
    private View.OnClickListener onItemClick(ShufflingImgBean shufflingImgBean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = shufflingImgBean.type;
                String jumpParam = shufflingImgBean.jumpParam;
                String title = shufflingImgBean.title;
                String id = shufflingImgBean.id;
                // A new GalleryViewpagerItemUtil with a null second argument is made on each tap
                // and gets the bean's type, jumpParam and title. The report for the bean's id
                // follows in every case.
                new GalleryViewpagerItemUtil(context,null).itemClick(type, jumpParam, title);
                getReportReq(id);
                //兴趣点上报
            }
        };
    }

    /**
     * Sends the report for the id with the fixed second argument 1. The success callback ignores
     * the returned Msg, so the dialog does not react to the outcome.
     */
    private void getReportReq(String id) {
        MainPageTask.getArticleReport(id, 1, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {

            }
        });
    }

    private void fillFirstData(ShufflingImgBean shufflingImgBean) {
        String title = shufflingImgBean.title;
        String imageUrl = shufflingImgBean.imageUrl;
        String tag = shufflingImgBean.secondTitle;
        LoadImageViewUtils.LoadImageView(context, imageUrl, 0, imageView_header);
        tv_title_header.setText(StringUtils.getString(title));
        rl_header.setOnClickListener(onItemClick(shufflingImgBean));
    }

    // 接口
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int vid);
    }
}
