/*
 * Shows the logged-in user's phone binding and sends the single action label to one of two
 * screens. If the stored user has a phone, the label opens the change-number screen; otherwise it
 * opens the bind-number screen. initData fills tv_phone and tv_change_phone, so initView must have
 * found them first. onCreate publishes a static instance so a later screen can finish this one.
 */
package com.telderex.life.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.PVTJUtil;
import com.umeng.analytics.MobclickAgent;

/** 
 * 账号管理
 */
public class AccountManagerActivity extends BaseTitleActivity {

	/**
	 * Holds the most recently created screen and is never cleared here. AlterBindPhoneNewActivity
	 * finishes it after a successful number change.
	 */
	public static AccountManagerActivity instance;

	private TextView tv_phone;
	private TextView tv_change_phone;
	private Intent intent;
	private UserModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		instance = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("帐号管理");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		setTopTxt("帐号管理");

		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setTypeface(AppConfig.FACE_FANGZHENG);

		tv_change_phone = (TextView) findViewById(R.id.tv_change_phone);
		tv_change_phone.setTypeface(AppConfig.FACE_FANGZHENG);

		tv_phone.getPaint().setAntiAlias(true);
		tv_change_phone.getPaint().setAntiAlias(true);
	}

	@Override
	public void initData() {
		super.initData();
		model = UserDao.getLoginUserInfo();
		if (UserDao.checkUserHasPhone()) {
			// Masks the middle digits. For 13812345678 it keeps the first three characters, adds
			// four asterisks, then keeps everything from index 7 on, giving 138****5678. The
			// number needs at least seven characters.
			tv_phone.setText(model.getMobile().substring(0, 3) + "****" + model.getMobile().substring(7));
			tv_change_phone.setText("更换手机号");
		} else {
			tv_phone.setText("未绑定");
			tv_change_phone.setText("绑定手机号");
		}
	}

	@Override
	public void initListeners() {
		tv_change_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_change_phone) {
            // Re-checks the stored user at click time, so the destination follows the current
            // binding and not what initData showed.
            if (UserDao.checkUserHasPhone()){//更换手机号
            	intent = new Intent(AccountManagerActivity.this, ChangeBindPhoneNewActivity.class);
            	startActivity(intent);
            }
            else {//绑定手机号
            	intent = new Intent(AccountManagerActivity.this, BindPhoneNewActivitySetting.class);
            	startActivity(intent);
            }
				
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page-view report uses the stored user's name. onPageStart and onResume here pair
		// with onPageEnd and onPause in onPause.
		PVTJUtil.pv("账号管理", UserDao.getLoginUserInfo().getUserName(), "Android");
		MobclickAgent.onPageStart("帐号管理");
		MobclickAgent.onResume(this);
	}

}
