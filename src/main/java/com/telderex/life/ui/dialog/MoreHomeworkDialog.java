/*
 * Shows a fixed-size, centered notice with a message, an acknowledge button and a close icon. Each
 * click is reported to the OnQuickOptionformClick listener, and the dialog is dismissed at the end
 * of onClick.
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

public class MoreHomeworkDialog extends Dialog implements View.OnClickListener {
	
	private OnQuickOptionformClick mListener;
	private MyTextView tv_content, tv_know;
	/**
	 * Width and height in pixels from dimension resources, set in the public constructor and
	 * applied in onCreate.
	 */
	private int base_new292dp, base_new164dp;

	public MoreHomeworkDialog(Context context) {
		this(context, R.style.video_detail_dialog);
		base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
		base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
	}

	private MoreHomeworkDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_more_homework, null);
		initView(view);
		setCanceledOnTouchOutside(false);
		super.setContentView(view);
	}

	/**
	 * Builds only the base Dialog without inflating the layout, so tv_content stays null and
	 * setContent would fail on this path.
	 */
	private MoreHomeworkDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void initView(View view) {
		tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		tv_know = (MyTextView) view.findViewById(R.id.tv_know);

		tv_know.setOnClickListener(this);
		// The close icon is wired up without a field; onClick matches it by id.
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

		// The size is fixed by resources and the height is not WRAP_CONTENT, so a long message has
		// only that fixed height to fit in.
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
		// Both known ids dismiss here, and the trailing dismiss covers any other id as well.
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.tv_know:
			dismiss();
			break;
		default:
			break;
		}
		// For both known ids, the listener runs after the dialog has already been dismissed.
		if (mListener != null) {
			mListener.onQuickOptionClick(v.getId());
		}
		dismiss();
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int view);
	}

	/**
	 * Can be set before or after show, as tv_content is bound during construction.
	 */
	public void setContent(String content) {
		tv_content.setText(StringUtils.getString(content));
	}

}
