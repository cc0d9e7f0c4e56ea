/*
 * Shows a full-width share sheet pinned to the top of the screen with four share buttons, and
 * animates its panel while it is built. A button click reports the button id to the listener and
 * then dismisses. A touch on the root view outside the buttons dismisses as well.
 */
package com.telderex.life.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.telderex.life.R;

/**
 * 分享到使用的Dialog
 */
public class ShareOptionDialog extends Dialog implements View.OnClickListener {

	private OnQuickOptionformClick mListener;

	private ShareOptionDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
	}

	@SuppressLint("InflateParams")
	private ShareOptionDialog(Context context, int defStyle) {
		super(context, defStyle);
		View view = getLayoutInflater().inflate(R.layout.dialog_share_option, null);
		view.findViewById(R.id.imgbtn_share_weixin).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_share_weibo).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_share_qq).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_share_friends).setOnClickListener(this);

		LinearLayout pop_layout = (LinearLayout) view.findViewById(R.id.pop_layout);
		// The push_up_out animation starts on the panel during construction; the linear
		// interpolator keeps its speed constant.
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		pop_layout.startAnimation(animation);
		// The no-title feature is requested before super.setContentView, because Android rejects
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch that reaches the root instead of a button closes the sheet, which gives
		// tap-outside-to-dismiss behaviour.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		super.setContentView(view);
	}

	public ShareOptionDialog(Context context) {
		this(context, R.style.quick_option_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.TOP);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is the full default display width; the height is left as the theme sets it.
		params.width = display.getWidth();
		getWindow().setAttributes(params);
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
		mListener = listener;
	}

	/**
	 * Every click ends in dismiss, so the sheet closes right after the listener returns.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_close) {
			dismiss();
		}
		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}
		dismiss();
	}

	public interface OnQuickOptionformClick {

		void onQuickOptionClick(int which);

	}


}
