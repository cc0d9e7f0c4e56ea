/*
 * Shows short, long and custom-layout toasts through three static Toast objects. Each is created
 * on first use and reused afterwards, so a new call replaces what is on screen instead of queuing
 * another toast. mToast carries plain text, vToast a centered custom view, and jToast a custom
 * view placed at the bottom-left.
 */
package com.telderex.life.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.life.R;

public class MyToast {

	private static Toast mToast;
	private static Toast vToast;
	private static Toast jToast;

	public static void show(Context context, String message) {
		if (null == mToast)
		{
			// Only the first call's context builds the Toast. Later calls change just the duration
			// and text.
			mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setText(message);
		mToast.show();
	}

	public static void showLong(Context context, String message)
	{
		if (null == mToast)
		{
			mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		}

		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setText(message);
		mToast.show();
	}

	public static void show(Context context, int resId)
	{
		show(context, context.getString(resId));
	}

	public static void showLong(Context context, int resId)
	{
		showLong(context, context.getString(resId));
	}

	public static void showMyToast(Context context, String message) {
		if (null == vToast)
		{
			vToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		}
		// A fresh view is inflated on every call and swapped into the reused Toast. A null or
		// empty message shows as blank text.
		View v = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
		TextView toastTv = (TextView) v.findViewById(R.id.toast_custom_tv);
		toastTv.setText(TextUtils.isEmpty(message) ? "" : message);
		vToast.setView(v);
		vToast.setGravity(Gravity.CENTER, 0, 0);
		vToast.show();
	}

	/**
	 * 自定义跳转Toast
	 * @param context
	 * @param message
	 */
	public static void showJumpToast(Context context, String message) {
		if (null == jToast)
		{
			jToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		}
		// Same reuse pattern as showMyToast, but with the jump layout.
		View v = LayoutInflater.from(context).inflate(R.layout.toast_jump, null);
		TextView toastTv = (TextView) v.findViewById(R.id.toast_custom_tv);
		toastTv.setText(TextUtils.isEmpty(message) ? "" : message);
		jToast.setView(v);
		//左下角
		jToast.setGravity(Gravity.BOTTOM | Gravity.LEFT, context.getResources().getDimensionPixelOffset(R.dimen.base18dp), context.getResources().getDimensionPixelOffset(R.dimen.base54dp));
		// The x and y offsets come from the base18dp and base54dp dimension resources, converted
		// to pixels.
		jToast.show();
	}
}
