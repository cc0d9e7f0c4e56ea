/*
 * Shows a registration success screen with a titled bar. On setup it reads the "ID" extra and
 * passes it to MessageTask.deleHongBao. Only a failure of that request is surfaced, as a toast
 * with the error text; a success gives no visible feedback.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.PopupUtil;

public class RegSucessActivity extends BaseTitleActivity {
    private static final int REG_SUCCESS = 101;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_suc);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("注册成功");
        // The same value 101 is the result code that SJSRZActivity sets when its button is
        // pressed.
        setBackCode(REG_SUCCESS);

        Intent intent = getIntent();
        // If the caller put no "ID" extra, id is null and is still passed to the request
        // unchanged.
        id = intent.getStringExtra("ID");

        regSuccess(id);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Only the failure callback is overridden, so every other outcome falls through to the
     * ApiCallBack2 defaults.
     */
    public void regSuccess(String id) {
        MessageTask.deleHongBao(id,new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                PopupUtil.toast(errMsg);
            }
        });
    }
}
