/*
 * Asks the user to retype the phone number that is currently bound and opens
 * AlterBindPhoneNewActivity only on an exact match. initData reads the stored number from UserDao
 * and shows it masked, and onClick compares the trimmed input against that same stored value. Once
 * created, the screen keeps a reference to itself in the static instance field.
 */
package com.telderex.life.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;

public class ChangeBindPhoneNewActivity extends BaseTitleActivity {
    public static ChangeBindPhoneNewActivity instance;
    private MyTextView tvPhone;
    private EditText etPhoneNumber;
    private MyTextViewBlack btnLoginConfirm;
    private UserModel model;
    private String mobile;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_change_phone_new);
        instance=this;
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("手机绑定");
        tvPhone = (MyTextView) findViewById(R.id.tv_phone);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        btnLoginConfirm = (MyTextViewBlack) findViewById(R.id.btn_login_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        // mobile is kept in a field because onClick compares the typed number against it.
        model = UserDao.getLoginUserInfo();
        mobile = model.getMobile();
        if(StringUtils.isNotBlank(mobile)) {
            // Masks the middle digits: 12345678901 becomes 123****8901, keeping the first three
            // characters and everything from index 7 on.
            tvPhone.setText(mobile.substring(0, 3)+"****"+mobile.substring(7));
        }else{
            tvPhone.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_login_confirm :
                String phone=etPhoneNumber.getText().toString().trim();
                // Empty input and a number that differs from the stored one show the same toast,
                // so the user is not told which check failed.
                if(TextUtils.isEmpty(phone)){
                    PopupUtil.toast("请输入正确的手机号");
                }else if (!phone.equals(mobile)){
                    PopupUtil.toast("请输入正确的手机号");
                }else{
                    intent=new Intent(this,AlterBindPhoneNewActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnLoginConfirm.setOnClickListener(this);
    }
}
