/*
 * Shows a centered, fixed-size update prompt whose text comes from setContent, with an update view
 * and a close icon. Any tap is passed by view id to the optional listener and then dismisses the
 * dialog. The listener can tell update from close by comparing the id with R.id.tv_update.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.telderex.life.R;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class VersionUpdateDialog extends Dialog implements
        android.view.View.OnClickListener {

	/**
	 * Window size in pixels, from UIHelper.dp2px. The public constructor assigns these values and
	 * onCreate reads them.
	 */
	private int base_new292dp, base_new164dp;

	private OnQuickOptionformClick mListener;

	private MyTextView tv_content, tv_update;

	private VersionUpdateDialog(Context context,
			int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
		initView(view);
		setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		super.setContentView(view);
	}

	/**
	 * The private constructor binds the views first. The size is stored afterwards, which is still
	 * before onCreate reads it on show.
	 */
	public VersionUpdateDialog(Context context) {
		this(context, R.style.video_detail_dialog);
		base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
		base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
	}

	private VersionUpdateDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/** 初始化View空间 */
	private void initView(View view) {
		tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		tv_update = (MyTextView) view.findViewById(R.id.tv_update);
		tv_update.setOnClickListener(this);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		// Consumes every touch that reaches the root view, so taps on blank areas go no further.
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
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

		p.width = base_new292dp;
		p.height = base_new164dp;
		p.alpha = 1.0f;
		getWindow().setAttributes(p);
	}

	public void setOnQuickOptionformClickListener(
			OnQuickOptionformClick mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Close is dismissed at once and update is not. Both ids still reach mListener and then
		// the unconditional dismiss below.
		switch (id) {
		case R.id.iv_close:
			dismiss();
			break;
		}

		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}
		dismiss();
	}
	
	/**
	 * tv_content is bound during construction, so this works before or after show.
	 */
	public void setContent(String content){
		tv_content.setText(StringUtils.getString(content));
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int v);
	}
}
