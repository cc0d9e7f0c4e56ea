/*
 * Checks the SMS code for registering a phone number, then stores the new user's session. On
 * creation the resend button is disabled and a one-second countdown runs through runnable and
 * handler; at zero the button reads resend and is enabled again. When the password input view
 * reports the code complete, the number, cc, mcc and code go to the register call. Success saves
 * the user model, id, number and token, then finishes this screen and the login screen. Resend
 * asks for a new code and restarts the countdown when that succeeds.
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
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.login.view.PasswordInputView;
import com.telderex.life.util.ActivityUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.view.MyTextView;

import java.util.Timer;
import java.util.TimerTask;

public class RegeditCheckCodeAcitvity extends BaseNoTitleActivity {

    private ImageView ivClose;
    private Button btnCheckCode;
    private ImageView ivBack;
    private MyTextView etPhone;

    /**
     * Number, mcc and cc arrive as intent extras and are reused by both the resend and the
     * register requests.
     */
    private String mobile;
    private String mcc;
    private String cc;
    private String vc;

    private PasswordInputView passEdit;

    /**
     * Seconds left before resending is allowed; reset to 60 whenever a countdown starts.
     */
    private int timecount = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regedit_check_code);
        btnCheckCode.setEnabled( false );
        timecount = 60;
        // The first tick comes after one second; runnable then reschedules itself.
        handler.postDelayed( runnable, 1000 );
        openInputMethod(passEdit);
    }

    @Override
    public void initView() {
        super.initView();
        passEdit = (PasswordInputView)findViewById(R.id.pass_edit);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPhone = (MyTextView) findViewById(R.id.et_phone);
        btnCheckCode = (Button) findViewById(R.id.btn_check_code);
        final Intent intent = getIntent();
        mobile = intent.getStringExtra("phoneNum");
        mcc = intent.getStringExtra("mcc");
        cc = intent.getStringExtra("cc");

        etPhone.setText( mobile );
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
        // Fires once the input view reports the code complete, so registration starts without any
        // button press.
        passEdit.setOnTextFinishListener(new PasswordInputView.OnTextFinishListener(){
            @Override
            public void onTextFinish(String content) {
                vc = content;
                getUserRegedit( mobile, cc, vc );
            }
        });
    }

    // 重新发送验证码的倒计时
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before the check, so starting from 60 the button shows 59 first; at 0
            // message 5 is sent and the runnable is not posted again.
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
     * Created on the main thread, so messages 4 and 5 update the button there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage( Message message ) {
            switch (message.what) {
                case 4:
                    btnCheckCode.setText(timecount + "秒");
                    break;
                case 5:
                    btnCheckCode.setText("重新发送");
                    btnCheckCode.setEnabled( true );
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                   finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_check_code:
                getLoginCode( mobile, cc, mcc );
                break;
        }
    }

    /**
     * 获取注册验证码接口
     * @param mobile
     * @param cc
     * @param mcc
     */
    private void getLoginCode(String mobile, String cc,String mcc) {
        // An empty string goes as the fourth argument. On failure the button is enabled for an
        // immediate retry; on success it is disabled and a new 60-second countdown begins.
        UserTask.getRegeditChackCode(mobile, cc,mcc,"",new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure( String message ) {
                super.onMsgFailure( message );
                btnCheckCode.setEnabled( true );
            }

            @Override
            public void onMsgSuccess(Msg msg){
                super.onMsgSuccess(msg);
                PopupUtil.toast(getString(R.string.receiver_code_success));
                btnCheckCode.setEnabled( false );
                timecount = 60;
                handler.postDelayed( runnable, 1000 );
            }
        });
    }

    /**
     * 用户注册
     * @param mobile
     * @param cc
     * @param vc
     */
    private void getUserRegedit(String mobile, String cc,String vc) {
        UserTask.getUserRegedit(mobile, cc, mcc, vc, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgFailure( String message ) {
                super.onMsgFailure( message );
                // Clearing the input lets the user type the code again, and the next complete
                // entry retries registration.
                passEdit.setText("");
            }

            @Override
            public void onMsgSuccess(UserModel userModel) {
                super.onMsgSuccess(userModel);

                UserDao.setLoginUserInfo( userModel );
                UserDao.setUserId(userModel.getId());
                UserDao.setUserNo(userModel.no);

                UserDao.setUserToken(userModel.getToken());
                // With the "setting" extra MainActivity is started first; either way the login
                // screen and this one are then finished.
                if (getIntent().getBooleanExtra("setting", false)) {
                    ActivityUtil.start(RegeditCheckCodeAcitvity.this, MainActivity.class);
                }
                LoginActivity.instance.finish();
                RegeditCheckCodeAcitvity.this.finish();

            }
        });
    }

    public void openInputMethod(final EditText et) {

        // Asks for the soft keyboard on the given field 200 ms after the call, from a Timer
        // background thread.
        new Timer().schedule(new TimerTask() {
            public void run() {

                InputMethodManager inputManager = (InputMethodManager)et
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 200);
    }

}
