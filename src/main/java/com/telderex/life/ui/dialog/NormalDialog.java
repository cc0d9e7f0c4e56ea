/*
 * Shows a plain notice dialog that is inflated in onCreate and sized to 80% of the screen width.
 * setContent fills a line saying the given purchased item is no longer valid, and tapping
 * tv_choose closes the dialog.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telderex.life.R;

public class NormalDialog extends Dialog{

	private Context context;
	private TextView tv_content;

	public NormalDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public NormalDialog(Context context){
		super(context);
		this.context = context;
	}

	public void setContent(String str) {
		// Call this only after onCreate has run, that is, after the dialog is shown, because
		// tv_content is looked up there and is null before that.
		tv_content.setText("您购买的"+str+"已失效");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_list_dialog);
		Window d = getWindow();
		WindowManager.LayoutParams p = d.getAttributes();
		// For example, a screen 1080 pixels wide gives a width of 864 pixels; the height is left
		// as the theme sets it.
		p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
		d.setAttributes(p);
		setCanceledOnTouchOutside(false);

		TextView tv_choose = (TextView) findViewById(R.id.tv_choose);
		tv_content = (TextView) findViewById(R.id.tv_content);

		tv_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
