/*
 * Collects a phone number and dialing code, then puts a picture captcha dialog in front of the SMS
 * login-code request. Tapping confirm with a non-empty number makes a fresh random token, loads
 * the captcha image for it and shows the dialog. The dialog's refresh and submit buttons both
 * report back through one click callback. On submit, the typed captcha, the number and the token
 * are combined into one value and sent; success opens the code-entry screen with the request
 * values. The country picker replies through onActivityResult and updates countryNum, which later
 * requests read.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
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

public class LoginActivityNew extends BaseNoTitleActivity {

private ImageView ivClose;
private EditText etPhone;
private LinearLayout llGuojiama;
private TextView tvCountry,tvCityCode;
private TextView btnLoginConfirm;
private LinearLayout qita;

/**
 * Kept as a Context for the dialog and the toasts inside the anonymous listeners.
 */
private Activity act;
private Intent intent;

/**
 * countryNum holds the dialing code without its plus sign and stays 86 until the country picker
 * returns another one.
 */
private String countryName,countryNumber,countryNum="86";
/**
 * Random hex token shared by the captcha image URL and the verification value; it is regenerated
 * on each confirm tap and each refresh, so the typed answer must match the image loaded last.
 */
private String uuid;

/**
 * Static handle to the latest created instance, so other login screens can finish it, as the close
 * button of the third-party login screen does.
 */
public static LoginActivityNew instance;

private PictureVirefyDialog pictureVirefyDialog;

/**
 * True when opened with the "setting" extra; it is forwarded to whichever screen comes next.
 */
private boolean settingLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_login_1);
        instance = this;
    }


   /**
    * 初始化Views
    */
    @Override
    public void initView() {
        super.initView();
        settingLogin = getIntent().getBooleanExtra("setting", false);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        etPhone = (EditText) findViewById(R.id.et_phone);
        llGuojiama = (LinearLayout) findViewById(R.id.ll_guojiama);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        tvCityCode = (TextView) findViewById(R.id.tv_city_code);
        btnLoginConfirm = (TextView) findViewById(R.id.btn_login_confirm);
        qita = (LinearLayout) findViewById(R.id.qita);

        //图片验证码
        pictureVirefyDialog = new PictureVirefyDialog(act);

    }


    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initListeners() {
        super.initListeners();
        ivClose.setOnClickListener(this);
        llGuojiama.setOnClickListener(this);
        btnLoginConfirm.setOnClickListener(this);
        qita.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                editStart = etPhone.getSelectionStart();
                editEnd = etPhone.getSelectionEnd();
                // When both the cursor and the selection sit at 0, as in an empty field, the
                // button gets the dimmed background; any other position gives the active one.
                if( editStart == 0 && editEnd ==0 ) {
                    btnLoginConfirm.setBackgroundResource(R.drawable.gg_shape_select_dc);
                } else {
                    btnLoginConfirm.setBackgroundResource(R.drawable.gg_shape_select);
                }
            }
        });

        pictureVirefyDialog.setOnQuickOptionformClickListener(new PictureVirefyDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int viewId) {
                switch (viewId) {
                    // Refresh: a new token makes the URL point at a new image, so an answer typed
                    // for the old one no longer matches.
                    case R.id.imageView:
                        uuid = UUID.randomUUID().toString().replace("-", "");
                        String url = "http://api.captcha-host.example/cactus/captchas/apply_v1/" + uuid;
                        pictureVirefyDialog.setContent(act, url);
                        break;
                    case R.id.tv_know:
                        String cc = countryNum;
                        // Submit re-reads the field and stops with a toast if the number is empty
                        // or the captcha is blank, leaving the dialog open.
                        String mobile = etPhone.getText().toString().trim();

                        if (mobile == null || "".equals(mobile)) {
                            MyToast.show(act, "请输入手机号码");
                            return;
                        }
                        String vc = pictureVirefyDialog.getVirefyContent(); //图片验证码

                        if (!StringUtils.isNotBlank(vc)) {
                            MyToast.show(act, getString(R.string.no_virefy));
                            return;
                        }
                        // Combines the number, the current token and the typed captcha into one
                        // value. It is passed as the fourth argument, which getLoginCode receives
                        // as info, while the literal 460 lands in its mcc parameter.
                        String mcc = LoginVirefyUtils.getVirefyParame(mobile, uuid,vc);
                        getLoginCode(mobile, cc, "460", mcc);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                   finish();
                break;

            case R.id.ll_guojiama:
                intent = new Intent();
                intent.setClass(this,CountryActivity.class);
                // Request code 12 is what onActivityResult matches to recognise the picker's
                // reply.
                startActivityForResult(intent, 12);
                break;
            case R.id.btn_login_confirm:
                String mobile = etPhone.getText().toString().trim();

                if (mobile == null || "".equals(mobile)) {
                    MyToast.show(act, "请输入手机号码");
                    return;
                }

                // Every tap issues a new token, so reopening the dialog always loads a fresh
                // image.
                uuid = UUID.randomUUID().toString().replace("-", "");

                String url = "http://api.captcha-host.example/cactus/captchas/apply_v1/" + uuid;
                pictureVirefyDialog.setContent(act, url);
                pictureVirefyDialog.show();
                break;
            case R.id.qita:
                intent = new Intent();
                intent.setClass(this, OtherActivityLogin.class);
                if(settingLogin) {
                    intent.putExtra("setting", true);
                }
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Any reply carrying data is applied; e.g. a countryNumber of "+852" gives countryNum
        // "852" and shows "/+852".
        if( requestCode == 12 && data != null ) {
            Bundle bundle = data.getExtras();
            countryName = bundle.getString( "countryName" );
            countryNumber = bundle.getString("countryNumber");
            countryNum = countryNumber.replace("+","");
            tvCountry.setText( countryName );
            tvCityCode.setText("/"+countryNumber);
        }
    }

    /**
     * 获取登录验证码接口
     * @param mobile
     * @param cc
     * @param mcc
     * @param info 图形验证码
     */
    private void getLoginCode(final String mobile, final String cc, final String mcc, final String info) {
        // On success the dialog closes and the next screen gets phoneNum, mcc, cc and info exactly
        // as passed here, so it can repeat the request with the same values.
        UserTask.getLoginChackCode(mobile, cc, mcc, info, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg){
                super.onMsgSuccess(msg);
                PopupUtil.toast( getString(R.string.receiver_code_success) );
                if (pictureVirefyDialog != null) {
                    pictureVirefyDialog.dismiss();
                }
                intent = new Intent( LoginActivityNew.this, CheckCodeAcitvityLogin.class);
                if(settingLogin) {
                    intent.putExtra("setting", true);
                }
                intent.putExtra( "phoneNum", mobile);
                intent.putExtra( "mcc", mcc );
                intent.putExtra( "cc", cc );
                intent.putExtra( "info", info );
                startActivity(intent);
            }
            @Override
            public void onMsgFailure(String message, String code) {
                super.onMsgFailure(message, code);
                try {
                    // Only failure code 100002 closes the captcha dialog; any other failure leaves
                    // it open for another attempt.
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

}
