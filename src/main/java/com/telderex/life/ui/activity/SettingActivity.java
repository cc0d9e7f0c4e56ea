/*
 * Settings screen with two actions: account management opens AccountManagerActivity, and log out
 * asks the server to end the session. The activity itself is the click listener for both rows,
 * wired in initListeners. A successful log out ends the IM session, clears the stored login and
 * closes the screen.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.login.activity.AccountManagerActivity;
import com.telderex.life.util.NetUtil;
import com.tencent.android.tpush.XGPushConfig;

/**
 * Settings, opened from the "me" page for a logged-in user: account management and log out.
 */
public class SettingActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        setTopTxt(getString(R.string.setting_title));
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_account_manager).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_manager:
                startActivity(new Intent(this, AccountManagerActivity.class));
                break;
            case R.id.tv_logout:
                // A tap that NetUtil.isFastDoubleClick reports as a fast repeat is dropped, so
                // rapid taps do not send a second log out request.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                logout();
                break;
        }
    }

    /**
     * The server drops the device's push sign with the session; the local login is cleared only
     * once the server has accepted the log out.
     */
    private void logout() {
        // The push token from XGPushConfig is sent with the request. If the request fails, nothing
        // local changes and the screen stays open.
        UserTask.exitLogin(XGPushConfig.getToken(this), new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                logoutIM();
                UserDao.cleaAllLogininfo();
                finish();
            }
        });
    }
}
