/*
 * Asks whether to keep playing a video without WiFi, with the video size inserted by setVideoSize.
 * Unlike the other dialogs here, it applies its window background, centering and width in its
 * public constructor, which also takes the theme. Both the continue and the cancel taps go to the
 * optional listener by view id, and then the dialog is dismissed.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telderex.life.R;
import com.telderex.life.util.FileUtil;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class WifilDialog extends Dialog implements
		android.view.View.OnClickListener {

	private int base_new292dp;

	private OnQuickOptionformClick mListener;
	private MyTextView hint_tv,tv_continue;

	/**
	 * Window attributes are set here, after setContentView, so no onCreate override is needed.
	 */
	public WifilDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_wifi, null);
		initView(view);
		setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		setContentView(view);

		base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
		Window mWindow = getWindow();
		mWindow.setBackgroundDrawableResource(R.color.transparent);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = base_new292dp; // 宽度
		mWindow.setAttributes(lp);
	}

	/** 初始化View空间 */
	private void initView(View view) {
		hint_tv = (MyTextView) view.findViewById(R.id.hint_tv);
		tv_continue = (MyTextView) view.findViewById(R.id.tv_continue);
		tv_continue.setOnClickListener(this);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
	}
	
	/**
	 * Replaces the whole hint text; if this is never called, the layout's own text stays.
	 * FileUtil.formatFileSizeOfInt formats the size.
	 */
	public void setVideoSize(long videoSize) {
		hint_tv.setText("您在非WiFi情况下,继续播放本视频约"+FileUtil.formatFileSizeOfInt(videoSize)+"。是否继续播放？");
	}

	public void setOnQuickOptionformClickListener(
			OnQuickOptionformClick mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onClick(View v) {
		// The listener tells continue from cancel by the id. The dismiss follows in both cases,
		// even when no listener is set.
		int id = v.getId();
		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}
		dismiss();
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int v);
	}
}
