/*
 * On any broadcast it receives, shows a ReLoginDialog over the activity AppManager reports as
 * current; the intent's action and extras are not read.
 */
package com.telderex.life.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telderex.life.app.AppManager;
import com.telderex.life.ui.dialog.ReLoginDialog;

/**
 * Description: 接受在其他地方登录的异常，弹出重新登录提示框.
 *
 */
public class ExitReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Activity curActivity = AppManager.getAppManager().currentActivity();
		ReLoginDialog reLoginDialog = new ReLoginDialog(curActivity);
		// The callback body is empty, so picking an option in the dialog triggers nothing in this
		// receiver.
		reLoginDialog.setOnQuickOptionformClickListener(new ReLoginDialog.OnQuickOptionformClick() {
			@Override
			public void onQuickOptionClick(int type) {
			}
		});
		reLoginDialog.show();
	}

}
