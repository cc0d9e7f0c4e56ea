/*
 * Collects a phone number and calling code after login, and gates the SMS bind-code request behind
 * a picture captcha. The confirm button makes a fresh uuid and shows the captcha image fetched for
 * it. The dialog's submit then joins phone, uuid and answer into mobileInfo for getBindcode. On
 * success it opens BindReceiverCodeAcitvityLogin with the number, mcc, cc and the "setting" flag.
 * The uuid field is shared by the confirm click, the image refresh and the submit, so the answer
 * is always sent with the uuid of the image on screen. The static instance lets the code-entry
 * screen finish this one.
 */
package com.telderex.life.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.country.CountryActivity;
import com.telderex.life.ui.dialog.PictureVirefyDialog;
import com.telderex.life.util.ActivityUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.LoginVirefyUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextViewBlack;

import java.util.UUID;

/**
 *  登录后绑定手机号
 *
 */
public class BindPhoneNewActivityLogin extends BaseNoTitleActivity {

	private MyTextViewBlack ivClose;
	private EditText etPhone;
	private LinearLayout llGuojiama;
	private TextView tvCountry;
	private TextView tvCityCode;
	private TextView btnLoginConfirm;
	private Intent intent;
	private Activity act;
	private String uuid;
	private PictureVirefyDialog pictureVirefyDialog;
	private String countryName;
	/**
	 * Calling code without the leading "+"; it stays "86" until the country picker returns, and it
	 * is sent as cc.
	 */
	private String countryNum = "86";
	/**
	 * Taken from the "setting" extra; when true, closing or going back opens MainActivity first,
	 * and the flag is passed on to the next screen.
	 */
	private boolean settingLogin;
	/**
	 * Set in onCreate and read by BindReceiverCodeAcitvityLogin, which finishes this screen after
	 * a successful bind or on close.
	 */
	public static BindPhoneNewActivityLogin instance; //在子界面中销毁此界面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		setContentView(R.layout.activity_bind_phone_new_login);
		// Publish this screen so the code-entry screen can finish it.
		instance = this;
	}

	@Override
	public void initView() {
		super.initView();
		settingLogin = getIntent().getBooleanExtra("setting", false);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etPhone.setTypeface(AppConfig.FACE_FANG_BLACK);
		llGuojiama = (LinearLayout) findViewById(R.id.ll_guojiama);
		tvCountry = (MyTextViewBlack) findViewById(R.id.tv_country);
		tvCityCode = (MyTextViewBlack) findViewById(R.id.tv_city_code);
		btnLoginConfirm = (MyTextViewBlack) findViewById(R.id.btn_login_confirm);
		ivClose = (MyTextViewBlack) findViewById(R.id.iv_close);

		// One dialog is kept for the whole screen; initListeners registers its click listener on
		// this same object, so this must have run first.
		pictureVirefyDialog = new PictureVirefyDialog(act);
	}

	@Override
	public void onClick(android.view.View v) {

		super.onClick(v);

		switch (v.getId()) {

		case R.id.ll_guojiama:// 选择国籍的弹窗
			intent = new Intent();
			intent.setClass(this, CountryActivity.class);
			// 12 is the request code that onActivityResult matches before reading the picked
			// country.
			startActivityForResult(intent, 12);

			break;

		case R.id.btn_login_confirm:
			String phone = etPhone.getText().toString().trim();

			// The text is trimmed first, so input made only of spaces also counts as empty.
			if (TextUtils.isEmpty(phone)) {
				MyToast.show(act, "请输入手机号码");
				return;
			}
			// A random UUID with dashes removed gives 32 hex characters. It is kept in the field
			// because the submit step sends this same value with the typed answer.
			uuid = UUID.randomUUID().toString().replace("-", "");
			String bindCodeUrl = "http://api.bloom.example/cactus/captchas/apply_v1" + "/" + uuid;
			pictureVirefyDialog.setContent(act, bindCodeUrl);
			pictureVirefyDialog.show();
			break;
		case R.id.iv_close:
			// From the settings path, closing returns to MainActivity instead of just dropping
			// back.
			if (settingLogin) {
				ActivityUtil.start(this, MainActivity.class);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back behaves like the close button, so the settings path also reopens MainActivity here.
		if (settingLogin) {
			ActivityUtil.start(this, MainActivity.class);
		}
		finish();
	}
	@Override
	public void initListeners() {
		super.initListeners();

		llGuojiama.setOnClickListener(this);
		btnLoginConfirm.setOnClickListener(this);
		ivClose.setOnClickListener(this);

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The button is only recoloured, never disabled; an empty number is still caught
				// in onClick.
				if (s.toString().length() == 0) {
					btnLoginConfirm.setBackgroundResource(R.drawable.gg_shape_select_dc);
				} else {
					btnLoginConfirm.setBackgroundResource(R.drawable.gg_shape_select);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		pictureVirefyDialog.setOnQuickOptionformClickListener(new PictureVirefyDialog.OnQuickOptionformClick() {
			@Override
			public void onQuickOptionClick(int id) {
				switch (id) {
				// Tapping the image replaces the uuid and reloads, so a later answer is paired
				// with the newest image, not the first one.
				case R.id.imageView:
					uuid = UUID.randomUUID().toString().replace("-", "");

					String bindCodeUrl = "http://api.bloom.example/cactus/captchas/apply_v1" +"/" + uuid;
					pictureVirefyDialog.setContent(act, bindCodeUrl);
					break;
				case R.id.tv_know:
					// 获取验证码
					String phone = etPhone.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						MyToast.show(act, "请输入手机号码");
						return;
					}
					// Either the last picked code or the default "86".
					String cc = countryNum;
					String virefyContent = pictureVirefyDialog.getVirefyContent();
					// A blank captcha answer is rejected locally, with no request sent.
					if (!StringUtils.isNotBlank(virefyContent)) {
						MyToast.show(act, getString(R.string.no_virefy));

						return;
					}
					// mobileInfo is built from phone, uuid and answer. The fixed "460" goes out as
					// mcc and is forwarded to the next screen unchanged.
					String mobileInfo=LoginVirefyUtils.getVirefyParame(phone,uuid,virefyContent);
					getBindcode(phone, cc, "460",mobileInfo);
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

		// Only the resultCode is ignored, so any result returned with data for request 12 is
		// applied; its extras must hold both country keys.
		if (requestCode == 12 && data != null) {
			Bundle extras = data.getExtras();
			countryName = extras.getString("countryName");
			String countryNumber = extras.getString("countryNumber");
			// For example "+86" is stored as "86" for requests, while the label keeps the plus and
			// shows "/+86".
			countryNum = countryNumber.replace("+", "");
			tvCountry.setText(countryName);
			tvCityCode.setText("/" + countryNumber);
		}
	}
	/*获取验证码*/
	private void getBindcode(String mobile, String cc, String mcc,String mobileInfo) {
		// The captcha dialog stays open until the server answers.
		UserTask.getBindChackCode(mobile, cc, mcc,mobileInfo,new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg result) {
				super.onMsgSuccess(result);
				PopupUtil.toast(getString(R.string.receiver_code_success));
				// On success the toast is shown, the dialog is closed and the number, mcc, cc and
				// flag go to the code-entry screen; this screen stays on the back stack.
				if (pictureVirefyDialog != null) {
					pictureVirefyDialog.dismiss();
				}
				intent = new Intent(BindPhoneNewActivityLogin.this,BindReceiverCodeAcitvityLogin.class);
				if (settingLogin) {
					intent.putExtra("setting", true);
				}
				intent.putExtra("phoneNum", mobile);
				intent.putExtra("mcc", mcc);
				intent.putExtra("cc", cc);
				startActivity(intent);
			}

            @Override
            public void onMsgFailure(String msg, String errorCode) {
                super.onMsgFailure(msg, errorCode);
                try {
                    // Only error code "100002" closes the dialog; any other failure leaves it open
                    // for another try. An exception while dismissing is logged rather than thrown.
                    if("100002".equals(errorCode)){
                        if (pictureVirefyDialog != null) {
                            pictureVirefyDialog.dismiss();
                        }
                    }
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
	}
}
