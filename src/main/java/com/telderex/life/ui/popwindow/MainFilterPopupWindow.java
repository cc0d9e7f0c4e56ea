/*
 * A wrap-content popup with two filter text entries drawn in AppConfig.FACE_FANGZHENG. Both
 * entries share one caller-supplied click listener. Nothing here dismisses the window on a click,
 * so the listener has to. The window uses the platform dialog animation and a background that is
 * fully transparent.
 */
package com.telderex.life.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;

public class MainFilterPopupWindow extends PopupWindow {

	View mMenuView;
	TextView tv_filter_02,tv_filter_03;
	public int width1;
	public MainFilterPopupWindow(Context mContext, View.OnClickListener itemsOnClick) {
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_main_filter, null);
		
		tv_filter_02=(TextView)mMenuView.findViewById(R.id.tv_filter_02);
		tv_filter_03=(TextView)mMenuView.findViewById(R.id.tv_filter_03);

		// Both entries report to the same listener, which must tell them apart by the clicked
		// view.
		tv_filter_02.setOnClickListener(itemsOnClick);
		tv_filter_03.setOnClickListener(itemsOnClick);

		tv_filter_02.setTypeface(AppConfig.FACE_FANGZHENG);
		tv_filter_03.setTypeface(AppConfig.FACE_FANGZHENG);

		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

		//设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		// The alpha byte is 0x00, so this color is fully transparent even though its color
		// channels are gray.
		ColorDrawable dw = new ColorDrawable(0x00DEDEDE);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		

	}

}
