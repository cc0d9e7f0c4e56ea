/*
 * Shows a version-update dialog built from a VersionUpdateBean: a caption, a banner image and one
 * inflated row per update-content string. When requiredForce is true, the close icon is hidden and
 * the dialog cannot be cancelled by touch or by back. In that mode a close tap exits the app
 * through AppManager; otherwise close just dismisses the dialog. The update view is not handled
 * here, only forwarded by view id to the optional listener, so the caller decides what happens and
 * when the dialog closes.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppManager;
import com.telderex.life.bean.VersionUpdateBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;

import java.util.List;

public class VersionForceUpdateDialog extends Dialog implements
        android.view.View.OnClickListener {

	/**
	 * Pixel sizes from UIHelper.dp2px. onCreate applies base_new292dp as the window width.
	 */
	private int base_new292dp, base_new164dp;

	private OnQuickOptionformClick mListener;

	private TextView tv_content,tv_title;
	private ImageView banner_iv;
	private ImageView iv_close;
	private TextView tv_update;
	VersionUpdateBean versionUpdateBean;
	Context context;
	LinearLayout ll_item_all;
	/**
	 * context and versionUpdateBean are stored before initView runs, because initView reads the
	 * bean and uses context to inflate the rows.
	 */
	private VersionForceUpdateDialog(Context context,
			int theme,VersionUpdateBean versionUpdateBean) {
		super(context, theme);
		this.context = context;
		this.versionUpdateBean = versionUpdateBean;
		View view = getLayoutInflater().inflate(R.layout.dialog_version_force_update, null);
		initView(view);
		setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		super.setContentView(view);
	}

	public VersionForceUpdateDialog(Context context,VersionUpdateBean versionUpdateBean) {
		this(context, R.style.video_detail_dialog,versionUpdateBean);
		base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
		base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
	}

	private VersionForceUpdateDialog(Context context, boolean cancelable,
									 DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/** 初始化View空间 */
	private void initView(View view) {
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		banner_iv = (ImageView)view.findViewById(R.id.banner_iv);
		tv_update = (TextView)view.findViewById(R.id.tv_update);
		ll_item_all = (LinearLayout)view.findViewById(R.id.ll_item_all);
		tv_update.setOnClickListener(this);
		tv_title.setText(versionUpdateBean.updateCaption);
		// A null or empty list adds no rows. Otherwise the rows are appended to ll_item_all in
		// list order, so three strings give three rows.
		List<String> data = versionUpdateBean.updateContent;
		if(data!=null&&data.size()>0){
			for(int i=0;i<data.size();i++){
				View itemView = LayoutInflater.from(context).inflate(R.layout.update_item,null);
				// This local shadows the field of the same name. The field still holds the
				// dialog's own content view, which setContent uses.
				TextView tv_content = (TextView)itemView.findViewById(R.id.tv_content);
				tv_content.setText(data.get(i));
				ll_item_all.addView(itemView);
			}
		}
		LoadImageViewUtils.LoadRoundImageViewTop(context, versionUpdateBean.updateBanner, banner_iv,8,0);

		iv_close = (ImageView)view.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		// Visibility follows the flag each time the dialog is built, so a forced update never
		// shows the close icon.
		if(versionUpdateBean.requiredForce ==true)
			iv_close.setVisibility(View.GONE);
		else
			iv_close.setVisibility(View.VISIBLE);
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
		// Forced updates also block cancelling with the back key. setCanceledOnTouchOutside is
		// already false from the constructor.
		if(versionUpdateBean.requiredForce ==true){
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		}
		getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

		// Only the width is set; the height stays as the window attributes already had it.
		p.width = base_new292dp;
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
		switch (id) {
		case R.id.iv_close:
			// In forced mode a close tap calls AppExit instead of dismissing. In both modes the
			// listener below still gets the id.
			if(versionUpdateBean.requiredForce ==true)
				AppManager.getAppManager().AppExit(context);
			else
				dismiss();
			break;
		}

		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}
	}
	
	/**
	 * Writes into the dialog's own tv_content, not into the rows added from updateContent.
	 */
	public void setContent(String content){
		tv_content.setText(StringUtils.getString(content));
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int v);
	}
}
