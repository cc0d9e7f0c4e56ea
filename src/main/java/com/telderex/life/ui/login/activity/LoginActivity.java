/*
 * Entry login screen that opens LoginActivityNew from its login button and keeps a setting flag
 * that decides whether leaving it starts MainActivity. On creation it also stores the JPush
 * registration ID through UserDao when one is available. It keeps itself in a static instance
 * field, which CheckCodeAcitvityLogin uses to finish it after a successful login.
 */
package com.telderex.life.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.util.ActivityUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseNoTitleActivity {

    private ImageView ivBack, ivClose;
    private Button btLogin,btRegister;
    private boolean settingLogin;
    private Intent intent;
    public static LoginActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        instance=this;
        // True only when the screen is opened with the setting extra; it is forwarded to
        // LoginActivityNew and makes back start MainActivity.
        settingLogin = getIntent().getBooleanExtra("setting", false);
        String RegistrationIDlocal = UserDao.getRegistrationID();
        String RegistrationID=JPushInterface.getRegistrationID(this);
        Logger.d("registrationID：："+RegistrationIDlocal+"///"+RegistrationID);
        // An empty ID from JPush leaves the previously stored ID in place.
        if(!StringUtils.isEmpty(RegistrationID)) {
            UserDao.setRegistrationID(RegistrationID);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        settingLogin = getIntent().getBooleanExtra("setting", false);
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        btLogin= (Button) findViewById(R.id.bt_login);
        btRegister= (Button) findViewById(R.id.bt_register);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        btRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Close starts MainActivity before finishing whatever settingLogin is, while the
                // back icon only finishes.
                toDirectionActivity();
                finish();
                break;
            case R.id.bt_login:
                intent=new Intent(this,LoginActivityNew.class);
               // The extra is added only when this screen itself received it, so LoginActivityNew
               // sees setting as true only in that case.
               if (settingLogin){
                   intent.putExtra("setting",true);
               }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    private void toDirectionActivity() {
        ActivityUtil.start(LoginActivity.this, MainActivity.class);
    }

    @Override
    public void onBackPressed() {
        // With the setting flag, MainActivity is started first, and the default back handling then
        // finishes this screen.
        if(settingLogin){
            toDirectionActivity();
        }
        super.onBackPressed();
    }

}
