/*
 * Shows a centered dialog for the LotteryInfo given at construction: a prize image in 16:9, the
 * prize title, and a confirm button that depends on isCanJoin. The themed constructor stores the
 * LotteryInfo before initView reads it. The public constructor then computes the window width that
 * onCreate applies, with the height wrapping the content. Confirm taps go to the OnChouJiangClick
 * listener, every registered click also goes to the OnQuickOptionformClick listener, and only the
 * close icon dismisses.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

public class LiveChouJiangDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close;

    private TextView tv_confirm;
    private ImageView image_prize;
    private TextView prize_name_tv;

    private LotteryInfo lotteryInfo;

    private int width;

    public LiveChouJiangDialog(Context context, LotteryInfo lotteryInfo) {
        this(context, R.style.video_detail_dialog, lotteryInfo);
        // The window width is the screen width less dpToPx(100), and it is read later in onCreate.
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(100);
    }

    private OnQuickOptionformClick mListener;
    private OnChouJiangClick chouListenter;

    private LiveChouJiangDialog(Context context, int theme, LotteryInfo lotteryInfo) {
        super(context, theme);
        // Must be set before initView, which reads the prize title, the image and isCanJoin from
        // it.
        this.lotteryInfo = lotteryInfo;
        View view = getLayoutInflater().inflate(R.layout.dialog_live_choujiang, null);
        initView(view);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        image_prize = (ImageView) view.findViewById(R.id.image_prize);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        prize_name_tv = (TextView) view.findViewById(R.id.prize_name_tv);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        // The image width is the window width less two base_30px margins, and its height is
        // width/16*9 with the division done first. For example, a 1080 px screen with dpToPx(100)
        // at 300 and base_30px at 30 gives 720 wide and 45*9 = 405 high.
        int globalpich = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(100) - getContext().getResources().getDimensionPixelSize(R.dimen.base_30px) * 2;
        LinearLayout.LayoutParams paramsglobalpic = new LinearLayout.LayoutParams(
                globalpich, globalpich / 16 * 9);
        image_prize.setLayoutParams(paramsglobalpic);

        prize_name_tv.setText(StringUtils.getString(lotteryInfo.getPrizeTitle()));
        LoadImageViewUtils.LoadRoundImageView(getContext(), StringUtils.getString(lotteryInfo.getPrizeImage()), R.drawable.transparent_bg, image_prize, 3);


        iv_close.setOnClickListener(this);
        // When joining is not allowed, the button gets no click listener, so taps on it do
        // nothing. It shows a fixed label on the huise_btn background instead.
        if (lotteryInfo.isCanJoin()) {
            tv_confirm.setOnClickListener(this);
        } else {
            tv_confirm.setText("未开始抽奖");
            tv_confirm.setBackgroundResource(R.drawable.huise_btn);
        }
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
        lp.width = width;
        // -2 is WRAP_CONTENT, so the height follows the content.
        lp.height = -2;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    public void setOnQuickOptionformClickListener(OnQuickOptionformClick onQuickOptionformClick) {
        mListener = onQuickOptionformClick;
    }

    public void setOnChouJiangClick(OnChouJiangClick onChouJiangClick) {
        chouListenter = onChouJiangClick;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Confirm passes the id to chouListenter but leaves the dialog open, while close dismisses
        // it. In both cases mListener is then called with the same id.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_confirm:
                if (chouListenter != null) {
                    chouListenter.onBtnClick(i);
                }
                break;
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
    }

    // 接口
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int vid);
    }

    public interface OnChouJiangClick {
        void onBtnClick(int vid);
    }
}
