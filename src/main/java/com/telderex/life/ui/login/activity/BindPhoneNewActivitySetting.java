/*
 * Runs the same captcha-gated bind-code request as the login variant, but from the personal
 * settings screen, under the title "绑定手机号" and with no close button. The confirm button shows the
 * captcha for a fresh uuid. The dialog's submit sends phone, calling code, the fixed "460" and the
 * mobileInfo built from phone, uuid and answer. On success it opens
 * BindReceiverCodeAcitvitySetting. The "setting" extra is read only at that moment and forwarded,
 * and the static instance lets a later screen finish this one.
 */
package com.telderex.life.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.country.CountryActivity;
import com.telderex.life.ui.dialog.PictureVirefyDialog;
import com.telderex.life.util.Logger;
import com.telderex.life.util.LoginVirefyUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;

import java.util.UUID;

/**
 * 绑定手机号--个人设置
 */
public class BindPhoneNewActivitySetting extends BaseTitleActivity {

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
	 * Calling code without "+", kept at "86" until a country is picked; used as cc in the request.
	 */
	private String countryNum = "86";
	/**
	 * Assigned in onCreate so a later screen can close this one once binding is done.
	 */
	public static BindPhoneNewActivitySetting instance; //在子界面中销毁此界面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		setContentView(R.layout.activity_bind_phone_new_setting);
		// Publish this screen for the later screen to finish.
		instance = this;
	}

	@Override
	public void initView() {
		super.initView();
		setTopTxt("绑定手机号");
		etPhone = (EditText) findViewById(R.id.et_phone);
		llGuojiama = (LinearLayout) findViewById(R.id.ll_guojiama);
		tvCountry = (TextView) findViewById(R.id.tv_country);
		tvCityCode = (TextView) findViewById(R.id.tv_city_code);
		btnLoginConfirm = (TextView) findViewById(R.id.btn_login_confirm);

		// The single dialog that initListeners wires up, so it must exist before that runs.
		pictureVirefyDialog = new PictureVirefyDialog(act);
	}

	@Override
	public void onClick(android.view.View v) {

		super.onClick(v);

		switch (v.getId()) {

		case R.id.ll_guojiama:// 选择国籍的弹窗
			intent = new Intent();
			intent.setClass(this, CountryActivity.class);
			// Request code 12 is what onActivityResult checks for.
			startActivityForResult(intent, 12);

			break;

		case R.id.btn_login_confirm:
			String phone = etPhone.getText().toString().trim();

			// After trim the text cannot be null, so an empty string is the case that matters
			// here.
			if (phone == null || "".equals(phone)) {
				MyToast.show(act, "请输入手机号码");
				return;
			}
			// The new uuid is kept in the field and tied to the captcha image, so the later submit
			// can send the same value.
			uuid = UUID.randomUUID().toString().replace("-", "");
			String bindCodeUrl = "http://api.bloom.example/cactus/captchas/apply_v1" + "/" + uuid;
			pictureVirefyDialog.setContent(act, bindCodeUrl);
			pictureVirefyDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();

		llGuojiama.setOnClickListener(this);
		btnLoginConfirm.setOnClickListener(this);

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The empty state only greys the button; the empty check itself is in onClick.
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
					case R.id.imageView:
						// A tap on the image reloads it under a new uuid, so the answer matches
						// the latest image.
						uuid = UUID.randomUUID().toString().replace("-", "");

						String bindCodeUrl = "http://api.bloom.example/cactus/captchas/apply_v1" +"/" + uuid;
						pictureVirefyDialog.setContent(act, bindCodeUrl);
						break;
					case R.id.tv_know:
						// cc is the last picked code, or "86" when nothing was picked.
						String cc = countryNum;
						String phone = etPhone.getText().toString().trim();
						if (phone == null || "".equals(phone)) {
							MyToast.show(act, "请输入手机号码");
							return;
						}
                        String virefyContent = pictureVirefyDialog.getVirefyContent();
                        // A blank answer stops here, with no request made.
                        if(!StringUtils.isNotBlank(virefyContent)){
                            MyToast.show(act, getString(R.string.no_virefy));

                            return;
                        }
                        // mobileInfo joins phone, current uuid and answer; "460" is passed as mcc
                        // and forwarded to the next screen.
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

		// Only resultCode is ignored, so any result with data for request 12 is applied; both
		// country keys must be present in its extras.
		if (requestCode == 12 && data != null) {
			Bundle extras = data.getExtras();
			countryName = extras.getString("countryName");
			String countryNumber = extras.getString("countryNumber");
			// "+44" would be stored as "44" for requests and shown as "/+44".
			countryNum = countryNumber.replace("+", "");
			tvCountry.setText(countryName);
			tvCityCode.setText("/" + countryNumber);
		}
	}
	/*获取验证码*/
	private void getBindcode(String mobile, String cc, final String mcc,String mobileInfo) {
		UserTask.getBindChackCode(mobile, cc, mcc,mobileInfo, new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg result) {
				super.onMsgSuccess(result);
				PopupUtil.toast(getString(R.string.receiver_code_success));
				if (pictureVirefyDialog != null) {
					pictureVirefyDialog.dismiss();
				}
				// The flag is read from this screen's own intent here, not held in a field, and is
				// forwarded only when true.
				boolean settingLogin = getIntent().getBooleanExtra("setting", false);
				intent = new Intent(BindPhoneNewActivitySetting.this,BindReceiverCodeAcitvitySetting.class);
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
                    // Only error "100002" closes the dialog; other failures keep it open so the
                    // user can enter a new answer.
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
