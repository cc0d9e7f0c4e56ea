/*
 * Runs the change-bound-phone flow. The user types a new number, passes an image captcha in a
 * dialog to request an SMS code, enters that code in a PasswordInputView, then confirms. The send
 * click and the dialog's refresh option each draw a new random uuid. That uuid is embedded in the
 * captcha image request and later combined with the number and the typed captcha by
 * LoginVirefyUtils before getBindcode is called. After the SMS request succeeds, a 60-second
 * countdown driven by runnable and handler keeps the send label disabled. Confirm passes the
 * stored old number and the new one to alterBindPhone, which saves the returned user and finishes
 * this screen and the earlier account screens.
 */
package com.telderex.life.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.country.CountryActivity;
import com.telderex.life.ui.dialog.PictureVirefyDialog;
import com.telderex.life.ui.login.view.PasswordInputView;
import com.telderex.life.util.Logger;
import com.telderex.life.util.LoginVirefyUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;

import java.util.UUID;

public class AlterBindPhoneNewActivity extends BaseTitleActivity {

	private Activity act;
	private MyTextView tvSendPhone;
	private EditText etPhone;
	private PasswordInputView passEdit;
	private MyTextViewBlack btnLoginConfirm;
	private LinearLayout llGuojiama;
	private TextView tvCountry, tvCityCode;
	private Intent intent;
	/**
	 * countryNum holds the dialing code without its '+' (default 86) and is copied into cc before
	 * each request. mcc keeps its initial value in this class.
	 */
	private String countryNum = "86", countryName, cc, mcc = "460";
	private String mobile;
	/**
	 * Decremented by runnable once per second and reset to 60 each time a code is sent.
	 */
	private int timecount = 60;// 系统60S后重新获取短信
	private String phoneCode;
	private PictureVirefyDialog pictureVirefyDialog;// 验证码

	/**
	 * Ticks once a second. Starting from 60, it posts message 4 for counts 59 down to 1. When the
	 * count reaches 0 it posts message 5 and stops rescheduling, so the label is re-enabled after
	 * about 60 seconds.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			timecount--;
			if (timecount <= 0) {
				handler.sendEmptyMessage(5);
			} else {
				handler.sendEmptyMessage(4);
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * The no-argument constructor binds this handler to the looper of the thread creating the
	 * activity, so the label updates in handleMessage run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:// 重新发送计数
				tvSendPhone.setText(timecount + "秒");
				break;
			case 5:// 重新发送计数完毕
				tvSendPhone.setText("获取验证码");
				tvSendPhone.setEnabled(true);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * A fresh 32-character id per captcha image: a random UUID with its four dashes removed. The
	 * same value must reach getVirefyParame, so refreshing the image replaces it.
	 */
	private String uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		setContentView(R.layout.activity_alter_phone);
	}

	@Override
	public void initView() {
		super.initView();
		setTopTxt("修改绑定");

		tvSendPhone = (MyTextView) findViewById(R.id.tv_send_phone);
		etPhone = (EditText) findViewById(R.id.et_phone);
		passEdit = (PasswordInputView) findViewById(R.id.pass_edit);
		llGuojiama = (LinearLayout) findViewById(R.id.ll_guojiama);
		tvCountry = (TextView) findViewById(R.id.tv_country);
		tvCityCode = (TextView) findViewById(R.id.tv_city_code);

		btnLoginConfirm = (MyTextViewBlack) findViewById(R.id.btn_login_confirm);

		pictureVirefyDialog = new PictureVirefyDialog(act);

	}

	@Override
	public void initData() {
		super.initData();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_send_phone:
			// mobile is captured only here and in the dialog's confirm option. The confirm button
			// later uses this captured value, not the current text of etPhone.
			mobile = etPhone.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				PopupUtil.toast("请输入手机号");
				return;
			}
			uuid = UUID.randomUUID().toString().replace("-", "");
			String url = "http://api.app.example/cactus/captchas/apply_v1/" + uuid;
			pictureVirefyDialog.setContent(act, url);
			pictureVirefyDialog.show();
			break;
		case R.id.btn_login_confirm:
			// mobile is still null until the send flow has run once, even if etPhone already has
			// text, so confirm is refused before that.
			if (TextUtils.isEmpty(mobile)) {
				PopupUtil.toast("请输入手机号");
				return;
			}
			if (TextUtils.isEmpty(phoneCode)) {
				PopupUtil.toast("请输入验证码");
				return;
			}
			// The check above already rejects empty codes, so this only catches codes shorter than
			// six characters, such as five typed digits.
			if (!TextUtils.isEmpty(phoneCode) && phoneCode.length() < 6) {
				PopupUtil.toast("请输入完整验证码");
				return;
			}

			cc = countryNum;
			// The old number comes from the stored login user and the new one from the captured
			// mobile. cc is refreshed from countryNum in case a country was picked after the code
			// was sent.
			alterBindPhone(UserDao.getLoginUserInfo().getMobile(), mobile, phoneCode, cc, mcc);
			break;
		case R.id.ll_guojiama:
			intent = new Intent();
			intent.setClass(this, CountryActivity.class);
			// Request code 12 is the one matched in onActivityResult.
			startActivityForResult(intent, 12);
			break;
		default:
			break;
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		tvSendPhone.setOnClickListener(this);
		llGuojiama.setOnClickListener(this);
		btnLoginConfirm.setOnClickListener(this);

		passEdit.setOnTextFinishListener(new PasswordInputView.OnTextFinishListener() {
			@Override
			public void onTextFinish(String result) {
				// phoneCode changes only when the input view reports a finished entry, so it stays
				// null or holds the last finished value.
				phoneCode = result;
			}
		});
		pictureVirefyDialog.setOnQuickOptionformClickListener(new PictureVirefyDialog.OnQuickOptionformClick() {

			@Override
			public void onQuickOptionClick(int optionId) {
				switch (optionId) {
				case R.id.imageView:
					// 切换验证码
					uuid = UUID.randomUUID().toString().replace("-", "");
					// Reloads the image under the new uuid, keeping the displayed captcha and the
					// id sent with it matched.
					String url = "http://api.app.example/cactus/captchas/apply_v1/" + uuid;
					pictureVirefyDialog.setContent(act, url);

					break;
				case R.id.tv_know:// 发送短信之前的验证
					mobile = etPhone.getText().toString().trim();
					if (TextUtils.isEmpty(mobile)) {
						PopupUtil.toast("请输入手机号");
						return;
					}
					cc = countryNum;
					// 获取验证码
					String picVerifyCode = pictureVirefyDialog.getVirefyContent();
					// A blank typed captcha stops here, so no SMS request is sent without one.
					if (!StringUtils.isNotBlank(picVerifyCode)) {
						MyToast.show(act, getString(R.string.no_virefy));
						return;
					}
					String mVirefy = LoginVirefyUtils.getVirefyParame(mobile, uuid, picVerifyCode);
					getBindcode(mobile, cc, mcc, mVirefy);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without returned data the previous country stays. countryNumber arrives with a leading
		// '+'; for example, '+44' is stored as 44 while the label shows '/+44'.
		if (requestCode == 12 && data != null) {
			Bundle bundle = data.getExtras();
			countryName = bundle.getString("countryName");
			String countryNumber = bundle.getString("countryNumber");
			countryNum = countryNumber.replace("+", "");
			tvCountry.setText(countryName);
			tvCityCode.setText("/" + countryNumber);
		}
	}

	private void getBindcode(String mobile, String cc, String mcc, String virefy) {
		UserTask.getBindChackCode(mobile, cc, mcc, virefy, new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg msg) {
				super.onMsgSuccess(msg);
				PopupUtil.toast(getString(R.string.receiver_code_success));
				if (pictureVirefyDialog != null) {
					pictureVirefyDialog.dismiss();
				}
				// Makes the code input focusable and focused so the SMS code can be typed right
				// away.
				passEdit.setFocusable(true);// 设置触摸聚焦
				passEdit.setFocusableInTouchMode(true);// 设置触摸聚焦
				passEdit.requestFocus();
				// Disables sending, restarts the count at 60 and schedules the first tick one
				// second later. Message 5 re-enables the label.
				tvSendPhone.setEnabled(false);
				timecount = 60;
				handler.postDelayed(runnable, 1000);
			}

			@Override
			public void onMsgFailure(String msg, String code) {
				super.onMsgFailure(msg, code);
				// 图形验证码错误的时候，关闭验证码弹窗
				try {
					// Failures with any other code leave the dialog showing so the captcha can be
					// retried.
					if ("100002".equals(code)) {
						if (pictureVirefyDialog != null) {
							pictureVirefyDialog.dismiss();
						}
					}
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	/**
	 * 修改绑定手机号
	 * 
	 * @param oldMobile
	 * @param newMobile
	 * @param code
	 * @param cc
	 * @param mcc
	 */
	private void alterBindPhone(String oldMobile, String newMobile, String code, String cc, String mcc) {
		MainPageTask.alterPhoneNumber(oldMobile, newMobile, code, cc, mcc, new ApiCallBack2<UserModel>() {
			@Override
			public void onMsgSuccess(UserModel data) {
				super.onMsgSuccess(data);
				PopupUtil.toast("更换手机号成功");

				// The returned user is stored before the screens close, so later reads from
				// UserDao see the new number.
				UserDao.setLoginUserInfo(data);
				// Closes the whole chain of screens through their static instances; either
				// ChangeBindPhoneNewActivity or AccountManagerActivity may be unset and is then
				// skipped.
				if (ChangeBindPhoneNewActivity.instance != null) {
					ChangeBindPhoneNewActivity.instance.finish();
				}
				if (AccountManagerActivity.instance != null) {
					AccountManagerActivity.instance.finish();
				}
				finish();
			}

		});
	}

}
