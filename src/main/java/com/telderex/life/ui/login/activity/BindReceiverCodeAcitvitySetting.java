/*
 * Shows the phone number handed over by the previous screen, runs a resend countdown on the code
 * button, and submits the typed code to bind that number. initView reads the Intent extras
 * phoneNum, cc and mcc once, and both the code request and the bind request reuse them. A Runnable
 * and a Handler share the timecount field: the Runnable ticks once a second, and the Handler
 * relabels the button and enables it again when the count runs out. On a successful bind the
 * returned user is stored through UserDao, and this screen and BindPhoneNewActivitySetting, if
 * still open, are both finished.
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
 *
 * 绑定手机设置中设置验证码的页面
 */
public class BindReceiverCodeAcitvitySetting extends BaseNoTitleActivity {
    private PasswordInputView passEdit;
    private ImageView ivClose;
    private ImageView ivBack;
    private MyTextView etPhone;
    private Button btnCheckCode;
    private String mobile;
    private String mcc;
    private String cc;
    private String vc;
    /**
     * Seconds left before another code can be requested; it is reset to 60 whenever a countdown
     * starts and is shared by runnable and handler.
     */
    private int timecount=60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_setting_check_code);
        // Starts the first countdown on entry, so the resend button stays disabled for about 60
        // seconds; btnCheckCode and passEdit must already have been assigned by initView at this
        // point.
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
        // The extras are kept in fields because getBindcode and getBindPhone both reuse them for
        // the whole life of the screen; a missing extra leaves its field null.
        Intent intent=getIntent();
        mobile=intent.getStringExtra("phoneNum");
        mcc=intent.getStringExtra("mcc");
        cc=intent.getStringExtra("cc");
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
                getBindPhone(mobile,cc,vc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_close:
                // Close also finishes the phone-entry screen through its static instance, when one
                // is set, so the whole bind flow closes; back only leaves this screen.
                if(BindPhoneNewActivitySetting.instance!=null){
                    BindPhoneNewActivitySetting.instance.finish();
                }
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_check_code:
                // Only reachable after a countdown has ended, because the button is disabled while
                // one runs.
                getBindcode(mobile, cc, mcc);
            break;
            default:
                break;
        }
    }

    /**
     * Requests a new code; the button is disabled and the countdown restarts only on success, so
     * after a failure the button stays enabled for another try.
     */
    private void getBindcode(String mobile, String countryCode, String mcc) {
        UserTask.getBindChackCode(mobile, countryCode, mcc, "", new ApiCallBack2<Msg>() {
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
     * 绑定手机
     * @param mobile
     * @param cc
     * @param vc
     */
    private void getBindPhone(String mobile,String cc,String vc){
        MainPageTask.bindPhoneNew(mobile, vc, cc, mcc, new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                passEdit.setText("");
            }
            @Override
            public void onMsgSuccess(UserModel model) {
                super.onMsgSuccess(model);
                // Saves the returned user, id, number and token as the logged-in account before
                // any screen is closed.
                UserDao.setLoginUserInfo(model);
                UserDao.setUserId(model.getId());
                UserDao.setUserNo(model.no);
                UserDao.setUserToken(model.getToken());
                // Only when this screen was opened with the setting flag is MainActivity started
                // before the flow is finished.
                boolean setting = getIntent().getBooleanExtra("setting",
                        false);
                if (setting) {
                    ActivityUtil.start(BindReceiverCodeAcitvitySetting.this, MainActivity.class);
                }
                if(BindPhoneNewActivitySetting.instance!=null){
                    BindPhoneNewActivitySetting.instance.finish();
                }
                finish();
            }
        });
    }
    /**
     * Runs one second after being posted: with timecount at 60 the first run leaves 59 and sends
     * message 4, each later run lowers it by one and reposts itself, and the run that reaches 0
     * sends message 5 and stops reposting, about 60 seconds in total.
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
     * Message 4 writes the remaining seconds on the button; message 5 sets the resend label and
     * enables the button again.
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
     * Asks for the soft keyboard for the given field once, 200 ms later, from a Timer thread
     * rather than directly inside onCreate.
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
