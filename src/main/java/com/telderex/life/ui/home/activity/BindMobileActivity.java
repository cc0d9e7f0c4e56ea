/*
 * Binds a phone number to the logged-in user. The user optionally picks a country through
 * CountryActivity, passes a picture captcha to request an SMS code, enters that code, and taps
 * next to submit. The listeners share state through fields: mobileNumber, countryNumber, uuid and
 * vc are each set by a different listener and read later by the network calls. A successful SMS
 * request starts a 60-second countdown on the send button, driven by runnable and handler. A
 * successful bind stores the returned user and closes the screen.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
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
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.UUID;

/**
 * 绑定手机界面
 */
public class BindMobileActivity extends BaseTitleActivity {

    private EditText et_import_number;//手机号
    private PasswordInputView pass_edit;//验证码输入框
    private MyTextView tv_next;//下一步
    private Activity act;
    private MyTextView tv_send_verification;
    private PictureVirefyDialog pictureVirefyDialog;//图片验证码
    /**
     * SMS code from the code input, filled only when that input reports completion.
     */
    private String vc;
    /**
     * Random id that ties the captcha image shown to the answer later sent with the SMS request.
     */
    private String uuid;

    private LinearLayout ll_city_code;
    private MyTextView tv_country, tv_city_code;
    private String countryName;
    private String TAG;
    /**
     * Message codes handled by handler: MSG_END restores the send-button text, and MSG_CONTINUE
     * shows the remaining seconds.
     */
    private final int MSG_END = 1001;
    private final int MSG_CONTINUE = 1002;
    /**
     * Seconds left before another code can be requested; reset to 60 on each successful send.
     */
    private int timecount = 60;
    /**
     * Country calling code without a leading "+"; it stays "86" until a country is picked.
     */
    private String countryNumber = "86";//国家编码
    private String mobileNumber;//手机号
    private boolean bindPhone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = BindMobileActivity.class.getSimpleName();
        act = this;
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    public void initView() {
        super.initView();
        ll_city_code = (LinearLayout) findViewById(R.id.ll_city_code);
        tv_country = (MyTextView) findViewById(R.id.tv_country);
        tv_city_code = (MyTextView) findViewById(R.id.tv_city_code);
        et_import_number = (EditText) findViewById(R.id.et_import_number);
        et_import_number.setTypeface(AppConfig.FACE_FANGZHENG);
        tv_send_verification = (MyTextView) findViewById(R.id.tv_send_verification);
        pass_edit = (PasswordInputView) findViewById(R.id.pass_edit);
        tv_next = (MyTextView) findViewById(R.id.tv_next);
        // initListeners registers a click listener on this dialog, so it must exist before
        // initListeners runs.
        pictureVirefyDialog = new PictureVirefyDialog(act);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.bind_phone));
        setRightImg(R.mipmap.close_bind_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        /**
         * 绑定手机号
         * */
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the values last stored by the send-code tap, the country picker and the
                // code input. mobileNumber and vc stay null until those have run.
                getBindPhone(mobileNumber, countryNumber, vc);
            }
        });
        pass_edit.setOnTextFinishListener(new PasswordInputView.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                vc = str;
            }
        });
        tv_send_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNumber = et_import_number.getText().toString().trim();
                // Double negative: a blank number shows a toast and opens no captcha.
                if (!StringUtils.isNotBlank(mobileNumber)) {
                    MyToast.show(act, "请输入手机号码");
                    return;
                }
                // The random UUID with its dashes removed gives 32 hex characters. They are
                // appended to the captcha image address, and the same uuid is later passed with
                // the typed answer to LoginVirefyUtils.getVirefyParame.
                uuid = UUID.randomUUID().toString().replace("-", "");
                final String dialogUrl = "http://api.captcha-host.example/cactus/captchas/apply_v1/" + uuid;
                pictureVirefyDialog.setContent(act, dialogUrl);
                pictureVirefyDialog.show();
            }
        });
        ll_city_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(act, CountryActivity.class);

                // The request code 12 is matched in onActivityResult to read the chosen country.
                startActivityForResult(intent, 12);
            }
        });
        pictureVirefyDialog.setOnQuickOptionformClickListener(new PictureVirefyDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int viewId) {
                switch (viewId) {
                    // Tapping the image loads a new captcha under a fresh uuid, so the answer must
                    // match the latest image.
                    case R.id.imageView:
                        uuid = UUID.randomUUID().toString().replace("-", "");
                        final String dialogUrl = "http://api.captcha-host.example/cactus/captchas/apply_v1/" + uuid;
                        pictureVirefyDialog.setContent(act, dialogUrl);
                        break;
                    case R.id.tv_know:
                        // The number is read again because the user may have edited it after
                        // opening the dialog; it and the captcha answer must both be non-blank
                        // before the SMS request goes out.
                        mobileNumber = et_import_number.getText().toString().trim();
                        if (!StringUtils.isNotBlank(mobileNumber)) {
                            MyToast.show(act, "请输入手机号码");
                            return;
                        }
                        String content = pictureVirefyDialog.getVirefyContent();
                        if (!StringUtils.isNotBlank(content)) {
                            MyToast.show(act, getString(R.string.no_virefy));
                            return;
                        }
                        final String virefyParame = LoginVirefyUtils.getVirefyParame(mobileNumber, uuid, content);
                        getVerification(mobileNumber, virefyParame);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 获取短信验证码
     */
    private void getVerification(String mobileNumber, String virefyParame) {
        UserTask.getBindChackCode(mobileNumber, countryNumber, "460", virefyParame, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    MyToast.show(act, getString(R.string.receiver_code_success));
                    if (pictureVirefyDialog != null) {
                        pictureVirefyDialog.dismiss();
                    }
                    // Any pending tick is removed before a new one is posted. Without that, a
                    // second successful send would leave two chains running, and the counter would
                    // drop by 2 each second.
                    timecount = 60;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msgFailure, String msgCode) {
                super.onMsgFailure(msgFailure, msgCode);
                try {
                    // The dialog closes only for failure code "100002"; other failures leave it
                    // open for another attempt.
                    if ("100002".equals(msgCode)) {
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
     * 绑定手机
     */
    private void getBindPhone(String mobileNumber, String countryNumber, String captcha) {
        MainPageTask.bindPhoneNew(mobileNumber, captcha, countryNumber, "460", new ApiCallBack2<UserModel>() {

            @Override
            public void onMsgFailure(String msgFailure) {
                super.onMsgFailure(msgFailure);
                try {
                    // A failed bind clears the code input so the user can enter the code again.
                    pass_edit.setText("");
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }

            }

            @Override
            public void onMsgSuccess(UserModel userModel) {
                super.onMsgSuccess(userModel);
                try {
                    MyToast.show(act, "绑定成功");
                    // The returned user and its scan flag are saved before the screen closes.
                    UserDao.setLoginUserInfo(userModel);
                    UserDao.setScanQrCode(userModel.isScanQrCode());
                    bindPhone = true;
                    finish();
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }

            }
        });
    }


    /**
     * Created during field initialisation on the main thread, so it handles messages there and can
     * update the send button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_END:
                    tv_send_verification.setText(getString(R.string.send_again));
                    break;
                case MSG_CONTINUE:
                    tv_send_verification.setText(String.valueOf(timecount) + "秒");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Each run lowers timecount and reposts itself one second later until it reaches 0. Starting
     * from 60, the first run shows "59秒", and the 60th run, about a minute later, shows the resend
     * text and stops reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timecount--;
            if (timecount <= 0) {
                handler.sendEmptyMessage(MSG_END);
            } else {
                handler.sendEmptyMessage(MSG_CONTINUE);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without a result, and then the current country is
        // kept. The "+" is stripped from the stored code and added back only in the label.
        if (requestCode == 12 && data != null) {
            Bundle bdl = data.getExtras();
            countryName = bdl.getString("countryName");
            countryNumber = bdl.getString("countryNumber");
            countryNumber = countryNumber.replace("+", "");
            tv_country.setText(countryName);
            tv_city_code.setText(("/+" + countryNumber));
        }

    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears pending ticks and messages so the countdown cannot update views after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (et_import_number != null) {
            et_import_number = null;
        }
        if (tv_send_verification != null) {
            tv_send_verification = null;
        }
        if (pass_edit != null) {
            pass_edit = null;
        }

    }
}
