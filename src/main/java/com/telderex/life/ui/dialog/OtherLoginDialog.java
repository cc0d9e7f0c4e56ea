/*
 * Shows three third-party login buttons in a full-width sheet pinned to the bottom of the screen.
 * The chosen login is started through LoginDao. Each tap builds a new LoginDao handler from the
 * host activity kept in mActivity, and the dialog then closes without waiting for the login to
 * finish.
 */
package com.telderex.life.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telderex.life.R;
import com.telderex.life.model.LoginDao;

/**
 * Bottom sheet to log in with another account: WeChat, QQ or Weibo through LoginDao.
 */
public class OtherLoginDialog extends Dialog implements View.OnClickListener {
    private final Activity mActivity;

    public OtherLoginDialog(Activity activity) {
        super(activity, R.style.quick_option_dialog);
        mActivity = activity;
        // Inflated with a null parent, so the layout's own root size is dropped; onCreate sets the
        // window width instead.
        View view = getLayoutInflater().inflate(R.layout.dialog_other_login, null);
        view.findViewById(R.id.btn_login_weixin).setOnClickListener(this);
        view.findViewById(R.id.btn_login_qq).setOnClickListener(this);
        view.findViewById(R.id.btn_login_weibo).setOnClickListener(this);
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window settings are applied in onCreate, which runs on the first show, so every show
        // uses a full-width window at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // A new handler is built for each tap, so the three login calls never share one.
        LoginDao.MyHandler handler = new LoginDao.MyHandler(mActivity, false);
        int id = v.getId();
        if (id == R.id.btn_login_weixin) {
            LoginDao.loginByWeixin(handler);
        } else if (id == R.id.btn_login_qq) {
            LoginDao.loginByQQ(handler);
        } else if (id == R.id.btn_login_weibo) {
            LoginDao.loginByWeibo(handler);
        }
        // Every tap closes the dialog, including a tap that matches none of the three ids.
        dismiss();
    }
}
