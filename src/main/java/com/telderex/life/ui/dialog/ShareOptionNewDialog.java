/*
 * Shows a full-width share sheet pinned to the bottom of the screen, at 90% window opacity, with
 * four share buttons. It uses its own layout, animation and style. Each button click reports its
 * id to the listener and then dismisses, and a touch on the root outside the buttons dismisses
 * too.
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
public class ShareOptionNewDialog extends Dialog implements View.OnClickListener {

	private OnQuickOptionformClick mListener;

	private ShareOptionNewDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
	}

	@SuppressLint("InflateParams")
	private ShareOptionNewDialog(Context context, int defStyle) {
		super(context, defStyle);
		View view = getLayoutInflater().inflate(R.layout.dialog_share_option_new, null);
		view.findViewById(R.id.imgbtn_share_weixin).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_share_weibo).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_share_qq).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_share_friends).setOnClickListener(this);

		LinearLayout pop_layout = (LinearLayout) view.findViewById(R.id.pop_layout);
		// The push_up_out_new animation runs on the panel at constant speed, starting during
		// construction.
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out_new);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		pop_layout.startAnimation(animation);
		// The feature request comes before super.setContentView, because Android does not accept
		// feature requests after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch on the root rather than a button closes the sheet, acting as
		// tap-outside-to-dismiss.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		super.setContentView(view);
	}

	public ShareOptionNewDialog(Context context) {
		this(context, R.style.quick_option_dialog_new);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bottom gravity with the full display width below makes the sheet span the screen's lower
		// edge.
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = display.getWidth();
		// An alpha of 0.9 makes the whole window slightly see-through, the content included.
		params.alpha = 0.9f;
		getWindow().setAttributes(params);
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
		mListener = listener;
	}

	/**
	 * Every path ends in dismiss, so the sheet closes as soon as the listener returns.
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
