/*
 * Shows a fixed-size, centered membership prompt with a message and join, cancel and close
 * controls. Close and cancel dismiss the dialog, while join leaves it open. Each of the three
 * clicks is then reported to the OnQuickOptionformClick listener, so the caller handles join and
 * decides whether to dismiss afterwards.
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
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class MemberDialog extends Dialog implements View.OnClickListener {
	
	private OnQuickOptionformClick mListener;
	private ImageView iv_close;
	private MyTextView tv_content, tv_join, tv_cancel;
	/**
	 * Window width and height in pixels, taken from dimension resources after the layout is built
	 * and applied in onCreate.
	 */
	private int base_new292dp, base_new182dp;

	public MemberDialog(Context context) {
		this(context, R.style.video_detail_dialog);
		base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
		base_new182dp = UIHelper.dp2px(context, R.dimen.base_new182dp);
	}

	private MemberDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_member, null);
		initView(view);
		setCanceledOnTouchOutside(false);
		super.setContentView(view);
	}

	/**
	 * Builds only the base Dialog without inflating the layout, so the view fields stay null on
	 * this path.
	 */
	private MemberDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initView(View view) {
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		tv_join = (MyTextView) view.findViewById(R.id.tv_join);
		tv_cancel = (MyTextView) view.findViewById(R.id.tv_cancel);

		iv_close.setOnClickListener(this);
		tv_join.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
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

		// Both sides come from dimension resources rather than the screen width, and the height is
		// not WRAP_CONTENT.
		lp.width = base_new292dp;
		lp.height = base_new182dp;
		lp.alpha = 1f; // 设置本身透明度
		getWindow().setAttributes(lp);
	}



	public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Join has no case of its own and falls to default, so only the listener sees it.
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		default:
			break;
		}
		// Runs after the switch for every click; for close and cancel, the dialog has already been
		// dismissed by then.
		if (mListener != null) {
			mListener.onQuickOptionClick(v.getId());
		}
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int view);
	}

	/**
	 * Works once the dialog is constructed, since tv_content is bound during construction; the
	 * text goes through StringUtils.getString.
	 */
	public void setContent(String content) {
		tv_content.setText(StringUtils.getString(content));
	}

}
