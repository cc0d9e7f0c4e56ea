/*
 * Tells the user their account was signed in on another device at the time given in the "date"
 * extra. The user can then either close the screen or go to LoginAndRegisterActivity.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.view.MyTextView;

/**
 * 用于再次登录
 */
public class ReLoginActivity extends BaseNoTitleActivity {
    private String date;

    private MyTextView tv_content;
    private MyTextView tv_reLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = getIntent().getStringExtra("date");
        setContentView(R.layout.activity_re_login);
        tv_content = (MyTextView) findViewById(R.id.tv_content);
        tv_reLogin = (MyTextView) findViewById(R.id.tv_reLogin);
        tv_reLogin.setOnClickListener(this);
        // The extra is joined into the text as it is, so a missing extra appears as the word null.
        tv_content.setText("您的账号于"+date+"分在其他设备上登录。您可以");
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views use this activity as their listener, so the view id decides the
        // action; both paths use the fade animations and finish this screen.
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
            case R.id.tv_reLogin:
                Intent intent = new Intent(this, LoginAndRegisterActivity.class);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(intent);
                finish();
                break;
        }

    }
}
