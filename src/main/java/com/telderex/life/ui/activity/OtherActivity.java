/*
 * Shows a titled screen whose level label is filled from the "level" intent extra, written as "LV
 * " followed by the number. onCreate reads the extra before inflating the layout, then calls
 * initView itself so the label and grade views exist before requestDataFromNet runs. The label is
 * written only when a user id is stored; otherwise a not-logged-in toast appears and the label
 * keeps its layout text.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;

public class OtherActivity extends BaseTitleActivity {
    private Intent intent;
    /**
     * 等级
     */
    private TextView tv_level;
    private UserModel model;

    private LinearLayout llGrade;//等级

    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing; a value of 3 displays as "LV 3".
        level = getIntent().getIntExtra("level", 0);
        setContentView(R.layout.activite_other);
        initView();
        requestDataFromNet();
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("其它");
        llGrade = (LinearLayout) findViewById(R.id.ll_grade);
        tv_level = (TextView) findViewById(R.id.tv_level);
    }

    @Override
    public void initData() {
        super.initData();
        String userId = UserDao.getUserId();
        if (StringUtils.isEmpty(userId)) {
            PopupUtil.toast("您尚未登录");
            return;
        }
        tv_level.setText("LV " + level);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tv_level.setOnClickListener(this);
        llGrade.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void showUserInfo(UserModel model) {
    }

}
