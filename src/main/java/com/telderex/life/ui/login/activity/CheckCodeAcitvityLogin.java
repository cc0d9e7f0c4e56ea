/*
 * Logs a user in with a phone number and a one-time code typed into PasswordInputView, with a
 * 60-second resend countdown on the code button. initView takes phoneNum, mcc, cc and info from
 * the Intent, and both the code request and the login request reuse them. runnable and handler
 * share timecount: the runnable counts down once a second, and the handler relabels the button and
 * enables it again at zero. A successful login stores the user through UserDao, closes both login
 * screens through their static instances, posts a LoginSuccessEvent and finishes.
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
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.login.view.PasswordInputView;
import com.telderex.life.util.ActivityUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.view.MyTextView;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class CheckCodeAcitvityLogin extends BaseNoTitleActivity {
    private PasswordInputView passEdit;
    private ImageView ivClose;
    private ImageView ivBack;
    private MyTextView etPhone;
    private Button btnCheckCode;
    private String mobile;
    private String mcc;
    private String cc;
    private String vc;
    private int timecount=60;
    /**
     * Passed unchanged to the code request and used nowhere else in this screen.
     */
    private String info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code);
        // Starts a countdown as soon as the screen opens; btnCheckCode and passEdit must already
        // have been set by initView at this point.
        btnCheckCode.setEnabled(false);
        timecount=60;
        handler.postDelayed(runnable, 1000);
        openInputMethod(passEdit);
    }

    @Override
    public void initView() {
        super.initView();
        passEdit = (PasswordInputView) findViewById(R.id.pass_edit);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPhone= (MyTextView) findViewById(R.id.et_phone);
        btnCheckCode = (Button) findViewById(R.id.btn_check_code);
        Intent intent=getIntent();
        mobile=intent.getStringExtra("phoneNum");
        mcc=intent.getStringExtra("mcc");
        cc=intent.getStringExtra("cc");
        info=intent.getStringExtra("info");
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
            public void onTextFinish(String valueCode) {
                vc=valueCode;
                getUserLogin(mobile,cc,vc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_close :
                // Close also finishes LoginActivityNew when its static instance is set, leaving
                // the whole login flow, whereas back only leaves this screen.
                if(LoginActivityNew.instance!=null){
                    LoginActivityNew.instance.finish();
                }
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_check_code:
                getLoginCode(mobile,cc,mcc);
                break;
            default:
                break;
        }
    }

    /**
     * On failure the button is enabled again so the user can retry at once; on success it is
     * disabled and a new 60-second countdown is posted. An empty result gets only the base
     * handling.
     */
    private void getLoginCode(final String mobile, String countryCode, String mcc){
        UserTask.getLoginChackCode(mobile, countryCode, mcc, info, new ApiCallBack2<Msg>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<Msg> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                btnCheckCode.setEnabled(true);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast(getString(R.string.receiver_code_success));
                btnCheckCode.setEnabled(false);
                timecount=60;
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    /**
     * Wraps the request in a wait dialog that is shown in onStart and hidden in onFinish; a
     * rejected code clears the input so it can be typed again.
     */
    private void getUserLogin(String mobile,String cc,String vc){
        UserTask.getUserLogin(mobile,cc,mcc,vc,new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                passEdit.setText("");
            }
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onMsgSuccess(UserModel model) {
                super.onMsgSuccess(model);
                // All session data is written before any screen is closed, including the scan flag
                // and the integral value, which is kept in SharePreUtil under the key integral.
                UserDao.setLoginUserInfo(model);
                UserDao.setUserId(model.getId());
                UserDao.setUserNo(model.no);
                UserDao.setScanQrCode(model.isScanQrCode());
                UserDao.setUserToken(model.getToken());
                SharePreUtil.put("integral",model.getIntegral());
                boolean setting = getIntent().getBooleanExtra("setting",
                        false);
                // Only a login opened with the setting flag goes on to MainActivity; otherwise no
                // new screen is started here.
                if (setting) {
                    ActivityUtil.start(CheckCodeAcitvityLogin.this, MainActivity.class);
                }
                // Both login screens are finished through their static instance fields, which must
                // be set by now; the event is then posted to notify subscribers of the login.
                LoginActivity.instance.finish();
                LoginActivityNew.instance.finish();
                EventBus.getDefault().post(new LoginSuccessEvent(true));
                finish();
            }
        });
    }
    /**
     * 验证码
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
         timecount--;
            if (timecount<=0){
                handler.sendEmptyMessage(5);
            }else {
                handler.sendEmptyMessage(4);
                handler.postDelayed(this,1000);
            }
        }
    };
    /**
     * Message 4 shows the seconds left on the button; message 5 sets the resend label and enables
     * the button.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch ((msg.what)){
                case 4:
                    btnCheckCode.setText(String.valueOf(timecount)+"秒");
                    break;
                case 5:
                    btnCheckCode.setText("重新发送");
                    btnCheckCode.setEnabled(true);
                    break;
            }
        }
    };
    /**
     * Requests the soft keyboard for the field once, 200 ms later, from a Timer thread rather than
     * directly inside onCreate.
     */
    public void openInputMethod(final EditText editText){
        Timer timer  = new Timer();
        timer.schedule(new TimerTask() {

            @Override

            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 200);
    }
}
