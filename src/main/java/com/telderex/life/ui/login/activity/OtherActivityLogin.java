/*
 * Offers WeChat, Weibo and QQ login, and each starts only if that app's package is installed;
 * otherwise a toast asks the user to install it. A tap sets flag, hands off to LoginDao with a
 * handler built from this activity and the setting flag, and schedules the wait dialog a little
 * later. On the return to this screen, onResume sees the flag, shows the wait dialog, schedules
 * its hiding and clears the flag; any other resume just hides it. Messages 0 and 1 on the shared
 * handler show and hide the dialog.
 */
package com.telderex.life.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.model.LoginDao;

public class OtherActivityLogin extends BaseNoTitleActivity {

    private ImageView ivClose;
    private ImageView ivBack;
    private TextView btnLoginWeixin;
    private TextView btnLoginWeibo;
    private TextView btnLoginQq;
    private Intent intent;


    /**
     * Copied from the "setting" extra and passed into each LoginDao handler.
     */
    private boolean settingLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
    }

    /**
    * 初始化Views
    */
    @Override
    public void initView() {
        super.initView();
        settingLogin = getIntent().getBooleanExtra("setting", false);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        btnLoginWeixin = (TextView) findViewById(R.id.btn_login_weixin);
        btnLoginWeibo = (TextView) findViewById(R.id.btn_login_weibo);
        btnLoginQq = (TextView) findViewById(R.id.btn_login_qq);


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
        btnLoginWeixin.setOnClickListener(this);
        btnLoginWeibo.setOnClickListener(this);
        btnLoginQq.setOnClickListener(this);

    }


    /**
     * Set when a third-party login is launched, so the next onResume can tell that the user is
     * coming back from that app.
     */
    private boolean flag;

    @Override
    public void onResume() {
        super.onResume();
        if (flag) {
            showWaitDialog();
            // Message 1 hides the dialog 5000 ms after the return.
            handler.sendEmptyMessageDelayed(1, 5000);
            flag = false;
        } else {
            hideWaitDialog();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showWaitDialog();
                    break;
                case 1:
                    hideWaitDialog();
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                // Close also finishes the phone login screen through its static instance, so both
                // screens go away; back finishes only this one.
                if (LoginActivityNew.instance != null) {
                    LoginActivityNew.instance.finish();
                }
                finish();
                break;
            case R.id.iv_back:
                    finish();
                break;
            case R.id.btn_login_weixin:
                if (isAppInstalled(OtherActivityLogin.this, "com.tencent.mm")) {
                    flag = true;
                    // Message 0 shows the wait dialog 2500 ms later here (2000 ms for Weibo and
                    // QQ), after the login call below has already been issued.
                    handler.sendEmptyMessageDelayed(0, 2500);
                    LoginDao.loginByWeixin(new LoginDao.MyHandler(OtherActivityLogin.this, settingLogin));
                } else {
                    Toast.makeText(OtherActivityLogin.this, "请安装手机微信后登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login_weibo:
                if (isAppInstalled(OtherActivityLogin.this, "com.sina.weibo")) {
                    flag = true;
                    handler.sendEmptyMessageDelayed(0, 2000);
                    LoginDao.loginByWeibo(new LoginDao.MyHandler(OtherActivityLogin.this, settingLogin));
                } else {
                    Toast.makeText(OtherActivityLogin.this, "请安装新浪微博后登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login_qq:
                if (isAppInstalled(OtherActivityLogin.this, "com.tencent.mobileqq")) {
                    flag = true;
                    handler.sendEmptyMessageDelayed(0, 2000);
                    LoginDao.loginByQQ(new LoginDao.MyHandler(OtherActivityLogin.this, settingLogin));
                } else {
                    Toast.makeText(OtherActivityLogin.this, "请安装手机QQ后登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the catch
     * turns that into false.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


}
