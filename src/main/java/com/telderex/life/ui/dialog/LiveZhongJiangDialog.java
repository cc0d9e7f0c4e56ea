/*
 * Announces a won prize from a LotteryInfo, showing the prize title and a circular prize image,
 * and offers two follow-ups. Confirm opens LiveWriteTakeInfoDialog on top and passes this dialog
 * as its parent, so a successful address submit closes both. Share opens a share panel for the
 * winner image. The close icon dismisses, and every click is also reported to the
 * OnQuickOptionformClick listener.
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
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;

public class LiveZhongJiangDialog extends Dialog implements
		View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private ImageView image_prize;
    private ImageView iv_close;
	private TextView prize_name_tv;
	private TextView confirm_text;
	private TextView share_text;
    private LotteryInfo lotteryInfo;
    /**
     * Window width in pixels, screen width minus 100dp, assigned after construction and applied in
     * onCreate.
     */
    private int width;


    public LiveZhongJiangDialog(Context context, LotteryInfo lotteryInfo) {
        this(context, R.style.video_detail_dialog, lotteryInfo);
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(100);
    }

    private LiveZhongJiangDialog(Context context, int theme, LotteryInfo lotteryInfo) {
        super(context, theme);
        this.lotteryInfo = lotteryInfo;
        View view = getLayoutInflater().inflate(R.layout.live_zhongjiang_dialog, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }



    private void initView(View view) {
        image_prize = (ImageView) view.findViewById(R.id.image_prize);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        prize_name_tv = (TextView) view.findViewById(R.id.prize_name_tv);
        confirm_text = (TextView) view.findViewById(R.id.confirm_text);
        share_text = (TextView) view.findViewById(R.id.share_text);

        // The prize title is placed on its own line after the fixed prefix.
        prize_name_tv.setText("获得\n"+StringUtils.getString(lotteryInfo.getPrizeTitle()));
        LoadImageViewUtils.LoadCircleImageView(getContext(), StringUtils.getString(lotteryInfo.getPrizeImage()),R.drawable.transparent_bg,image_prize);
        iv_close.setOnClickListener(this);
        confirm_text.setOnClickListener(this);
        share_text.setOnClickListener(this);
        // consume touches so they don't reach the window behind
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
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f; // 设置本身透明度
        getWindow().setAttributes(lp);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Needs a non-blank serial because the address form submits against it; without one,
            // confirm opens nothing and this dialog stays open.
            case R.id.confirm_text:
                if(StringUtils.isNotBlank(lotteryInfo.getSerial())){
                    // This dialog stays showing underneath; the form dismisses it only after its
                    // submit succeeds.
                    LiveWriteTakeInfoDialog prizeStandardDialog = new LiveWriteTakeInfoDialog(getContext(),lotteryInfo,this);
                    prizeStandardDialog.show();
                }
                break;
            case R.id.share_text:
                goToShare();
                break;
            default:
                break;
        }
        // Called after the switch for every click, so confirm and share reach the listener as well
        // as close.
        if (mListener != null) {
            mListener.onQuickOptionClick(v.getId());
        }
    }

    private void goToShare() {
    	// Sharing is skipped without notice when there is no winner image; the empty strings and 2
    	// are passed to ShareUtil as given.
    	if(StringUtils.isNotBlank(lotteryInfo.getWinnerImage())){
            ShareUtil shareUtil = new ShareUtil(getContext(),"","","",lotteryInfo.getWinnerImage(), 2);
            shareUtil.showQuickOption();
		}
    }


    public interface OnQuickOptionformClick {
        public void onQuickOptionClick(int view);
    }

}
