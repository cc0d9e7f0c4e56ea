/*
 * Takes the SMS code to bind the phone number handed over by BindPhoneNewActivityLogin. The resend
 * button runs a 60-second countdown: the runnable ticks once a second and the handler updates the
 * label. When PasswordInputView reports the full code, the bind request fires at once. Success
 * saves the returned user and finishes both this screen and the number-entry screen. A resend asks
 * for a new code with empty mobileInfo, so no captcha is involved, and restarts the countdown.
 */
package com.telderex.life.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.login.view.PasswordInputView;
import com.telderex.life.util.ActivityUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.view.MyTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入验证码绑定手机号，倒计时
 */
public class BindReceiverCodeAcitvityLogin extends BaseNoTitleActivity {

	// 倒计时计数
	private int timecount = 60;

	private PasswordInputView passEdit;
	private ImageView ivClose;
	private ImageView ivBack;
	private MyTextView etPhone;
	private Button btnCheckCode;
	/**
	 * The number, mcc and cc come from the intent and are reused unchanged for both resend and
	 * bind.
	 */
	private String mobile;
	private String mcc;
    private String vc;
    private String cc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regedit_check_code);

		// The previous screen already sent a code, so the countdown starts here and resend stays
		// disabled until it ends.
		btnCheckCode.setEnabled(false);
		timecount = 60;
		// First tick after one second; the runnable then reposts itself.
		handler.postDelayed(runnable, 1000);

		// Asks for the keyboard on the code field after a short delay.
		openInputMethod(passEdit);
	}
	@Override
	public void initView() {
		super.initView();
		passEdit = (PasswordInputView) findViewById(R.id.pass_edit);
		ivClose = (ImageView) findViewById(R.id.iv_close);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		etPhone = (MyTextView) findViewById(R.id.et_phone);
		btnCheckCode = (Button) findViewById(R.id.btn_check_code);
		Intent intent = getIntent();
		mobile = intent.getStringExtra("phoneNum");
		mcc = intent.getStringExtra("mcc");
        cc = intent.getStringExtra("cc");
		 // Shows the number the code was sent to.
		 etPhone.setText(mobile);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		ivClose.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		btnCheckCode.setOnClickListener(this);
		passEdit.setOnTextFinishListener(new PasswordInputView.OnTextFinishListener() {

			@Override
			public void onTextFinish(String str) {
				// The bind request fires as soon as the input reports its text finished, with no
				// confirm button.
				vc = str;
				getBindPhone(mobile, cc,vc);
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_check_code:
			// Resend is only enabled once the countdown has reached zero.
			getBindcode(mobile,cc,mcc);
			break;

		case R.id.iv_close:
			// Closing also finishes the number-entry screen if it is still alive, so the user
			// lands behind both.
			if (BindPhoneNewActivityLogin.instance != null) {
				BindPhoneNewActivityLogin.instance.finish();
			}
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/*获取验证码*/
	private void getBindcode(String mobile, String cc, final String mcc) {
		// Empty mobileInfo: the resend carries no captcha data.
		UserTask.getBindChackCode(mobile, cc, mcc,"", new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg result) {
				super.onMsgSuccess(result);
				PopupUtil.toast(getString(R.string.receiver_code_success));
				//开始计时
				btnCheckCode.setEnabled(false);
				// Reset before posting; the runnable decrements first, so the first label shown is
				// "59秒".
				timecount = 60;
				handler.postDelayed(runnable, 1000);
			}

		});
	}
	// 绑定手机号
	private void getBindPhone(String phone, String cc, final String vc) {
        MainPageTask.bindPhoneNew(phone, vc,cc,mcc, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                // A failed bind clears the typed digits so a fresh full entry triggers another
                // try.
                passEdit.setText("");
            }

            @Override
            public void onMsgSuccess(UserModel result) {
                super.onMsgSuccess(result);
				// The returned user, id, no and token are all stored before any screen changes.
				UserDao.setLoginUserInfo(result);
				UserDao.setUserId(result.getId());
				UserDao.setUserNo(result.no);
				UserDao.setUserToken(result.getToken());
				// The flag forwarded from the previous screen decides whether MainActivity is
				// opened.
				boolean settingLogin = getIntent().getBooleanExtra("setting", false);
				if (settingLogin) {
					ActivityUtil.start(BindReceiverCodeAcitvityLogin.this, MainActivity.class);
				}
				if (BindPhoneNewActivityLogin.instance != null) {
					BindPhoneNewActivityLogin.instance.finish();
				}
				finish();
            }
        });
	}
	// 打开软键盘
	public void openInputMethod(final EditText editText) {
		// A Timer runs showSoftInput 200 ms later instead of at once.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 200);// 延迟200毫秒
	}
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Trace: from 60, ticks 1 to 59 send 4 and repost, showing 59秒 down to 1秒; the 60th
			// tick reaches 0, sends 5 and stops.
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
	 * what 4 shows the remaining seconds; what 5 switches to "重新发送" and enables the button again.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				btnCheckCode.setText(String.valueOf(timecount) + "秒");
				break;
			case 5:
				btnCheckCode.setText("重新发送");
				btnCheckCode.setEnabled(true);
			default:
				break;
			}
		}
	};
}
