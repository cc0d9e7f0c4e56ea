/*
 * Shows a centered dialog of fixed size with a text body set through setContent and two tappable
 * views, a re-login text and a close icon. Every tap is forwarded by view id to an optional
 * listener and always ends with the dialog dismissed.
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

public class UpdateDialog extends Dialog implements
        android.view.View.OnClickListener {

	/**
	 * Window width and height in pixels, taken from UIHelper.dp2px on the two dimen resources. The
	 * public constructor sets them and onCreate applies them.
	 */
	private int base_new292dp, base_new164dp;

	private OnQuickOptionformClick mListener;

	private MyTextView tv_content, tv_reLogin;

	private UpdateDialog(Context context,
			int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
		initView(view);
		setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		super.setContentView(view);
	}

	/**
	 * The size fields are filled after the private constructor has inflated the views, but before
	 * onCreate runs, which is where they are used.
	 */
	public UpdateDialog(Context context) {
		this(context, R.style.video_detail_dialog);
		base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
		base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
	}

	private UpdateDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/** 初始化View空间 */
	private void initView(View view) {
		tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		tv_reLogin = (MyTextView) view.findViewById(R.id.tv_reLogin);
		tv_reLogin.setOnClickListener(this);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		// Consumes every touch that reaches the root view, so taps on blank areas of the content
		// go no further.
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
		// The close icon is dismissed here and again below; the re-login text relies only on the
		// final dismiss. Both ids reach the listener before that last dismiss.
		int id = v.getId();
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
	 * Can be called right after construction, before or after show, because tv_content is bound in
	 * the constructor.
	 */
	public void setContent(String content){
		tv_content.setText(StringUtils.getString(content));
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int v);
	}
}
