/*
 * Shows a fixed-size, centered prompt with a message and a login button. Clicking the login button
 * reports the click to the OnQuickOptionformClick listener and then dismisses the dialog. Clicking
 * the close icon dismisses first and notifies the listener afterwards.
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

public class LoginDialog extends Dialog implements View.OnClickListener {
	
	private OnQuickOptionformClick mListener;
	private MyTextView tv_content, tv_Login;
	/**
	 * Window width and height in pixels, converted from dimension resources in the public
	 * constructor and applied in onCreate.
	 */
	private int base_new292dp, base_new164dp;

	public LoginDialog(Context context) {
		this(context, R.style.video_detail_dialog);
		base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
		base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
	}

	private LoginDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_login, null);
		initView(view);
		setCanceledOnTouchOutside(false);
		super.setContentView(view);
	}

	/**
	 * Builds only the base Dialog; no layout is inflated, so the view fields stay null on this
	 * path.
	 */
	private LoginDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initView(View view) {
		tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		tv_Login = (MyTextView) view.findViewById(R.id.tv_Login);

		tv_Login.setOnClickListener(this);
		// The close icon is not kept in a field; onClick still matches it by id.
		view.findViewById(R.id.iv_close).setOnClickListener(this);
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

		// Both sides are fixed sizes from resources rather than a share of the screen width.
		lp.width = base_new292dp;
		lp.height = base_new164dp;
		lp.alpha = 1f; // 设置本身透明度
		getWindow().setAttributes(lp);
	}



	public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Close is dismissed here and again at the end; calling dismiss on a dialog that is
		// already closed has no further effect.
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		default:
			break;
		}
		if (mListener != null) {
			mListener.onQuickOptionClick(v.getId());
		}
		// Every click ends here, so the login button always closes the dialog after the listener
		// has run.
		dismiss();
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int view);
	}

	/**
	 * Can be called any time after construction, because tv_content is bound in the constructor.
	 */
	public void setContent(String content) {
		tv_content.setText(StringUtils.getString(content));
	}

}
