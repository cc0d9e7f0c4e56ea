/*
 * Shows a centered card describing an upcoming live session from a LiveInfo: time, title, teacher,
 * prize name, cover and prize images, and a video or audio badge. Touching outside the card does
 * not cancel it. The constructor inflates the layout and fills every view at once, so the LiveInfo
 * must be non-null when the dialog is built; the window size is applied later, in onCreate.
 * Clicking the close icon dismisses the card and clicking confirm goes to the ReserveClick
 * callback; after either, the click is also reported to the OnQuickOptionformClick listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.LiveInfo;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

public class LiveReserveDialog extends Dialog implements View.OnClickListener{
	
	private OnQuickOptionformClick mListener;
    private ImageView image_prize;
	private ImageView type_icon;
    private ImageView imageView;
	private ImageView iv_close;
	private TextView time_tv;
	private TextView tv_title;
	private TextView prize_name_tv;
	private TextView tv_teacher;
	private TextView hint_tv;
	private TextView tv_confirm;
	private RelativeLayout live_info_rl;
	/**
	 * Receives the confirm click and is optional; when it is null, a confirm tap only reaches the
	 * general listener.
	 */
	private ReserveClick reserveClick;
	private LiveInfo liveInfo;
	/**
	 * Window width in pixels. The public constructor sets it after the private one has already run
	 * initView, so only onCreate reads it.
	 */
	private int width;

	public LiveReserveDialog(Context context,LiveInfo liveInfo) {
		this(context, R.style.video_detail_dialog,liveInfo);
		// Screen width minus 100dp; for example, on a 1080px screen where dpToPx(100) gives 300,
		// the window is 780px wide.
		width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(100);
	}

	private LiveReserveDialog(Context context, int theme,LiveInfo liveInfo) {
		super(context, theme);
		this.liveInfo = liveInfo;
		// The layout is inflated with no parent, so its root layout params are not applied; the
		// window size comes from onCreate instead.
		View view = getLayoutInflater().inflate(R.layout.dialog_live_reserve, null);
		initView(view);
		setCanceledOnTouchOutside(false);
		super.setContentView(view);
	}


	
	private void initView(View view) {
	    image_prize = (ImageView) view.findViewById(R.id.image_prize);
		type_icon = (ImageView) view.findViewById(R.id.type_icon);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		time_tv = (TextView) view.findViewById(R.id.time_tv);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
		prize_name_tv = (TextView) view.findViewById(R.id.prize_name_tv);
		hint_tv = (TextView) view.findViewById(R.id.hint_tv);
		tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		live_info_rl = (RelativeLayout) view.findViewById(R.id.live_info_rl);

		// Recomputed locally because the width field is still zero while the constructor chain is
		// running initView.
		int width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(100);
		// Gives the info block a 2:1 shape: with width 780 it becomes 780 by 390 pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width/2);
		live_info_rl.setLayoutParams(lp);
		// Caps the title 80dp narrower than the block; with width 780 and dpToPx(80) of 240, the
		// title may be at most 540px wide.
		tv_title.setMaxWidth(width-SScreen.getInstance().dpToPx(80));

		// Each field is read once here, so later changes to liveInfo are not shown on the card.
		time_tv.setText(StringUtils.getString(liveInfo.getTimestamp()));
        tv_title.setText(StringUtils.getString(liveInfo.getTitle()));
        tv_teacher.setText(StringUtils.getString(liveInfo.getTeacherName()));
        prize_name_tv.setText(StringUtils.getString(liveInfo.getPrizeTitle()));

        LoadImageViewUtils.LoadImageView(getContext(), StringUtils.getString(liveInfo.getCoverImage()),R.drawable.transparent_bg,imageView);
        // Prize image corners are rounded by 2dp converted to pixels.
        LoadImageViewUtils.LoadRoundImageView(getContext(), StringUtils.getString(liveInfo.getPrizeImage()),R.drawable.transparent_bg,image_prize, SScreen.getInstance().dpToPx(2));


        // Tints the cover with the black25 color on top of whatever image loads.
        imageView.setColorFilter(getContext().getResources().getColor(R.color.black25));

		// A type value of 1 selects the video badge; any other value shows the audio badge.
		if(liveInfo.getTypeVal()==1){
			type_icon.setImageResource(R.drawable.reserve_video);
		}else{
			type_icon.setImageResource(R.drawable.reserve_audio);
		}
		iv_close.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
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
		// Runs on first show, after construction has finished, so the width field is set by now;
		// the height wraps the content.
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
	
	public void setReserveClick(ReserveClick reserveClick) {
		this.reserveClick = reserveClick;
	}

	@Override
	public void onClick(View v) {
		// Close dismisses but confirm does not, so after a reservation the caller decides whether
		// to dismiss.
		switch (v.getId()) {
		    case R.id.iv_close:
			    dismiss();
			    break;
            case R.id.tv_confirm:
            	if(reserveClick!=null){
            		reserveClick.onReserveClick(v.getId());
				}
			    break;
            default:
                break;
            }
		// Runs for every click after the switch, including close; for close it fires after dismiss
		// has been called.
		if (mListener != null) {
			mListener.onQuickOptionClick(v.getId());
		}
	}
	
	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int view);
	}
	
	public interface ReserveClick {
		public void onReserveClick(int view);
	}
}
