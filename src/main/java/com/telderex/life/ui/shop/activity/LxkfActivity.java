/*
 * Lets the user send a text message to customer service about one order, identified by the orderId
 * and orderNo intent extras. The submit button runs sendFeedBack, which checks the text and sends
 * it through MainPageTask. A wait dialog stays up for the duration of the call, and the screen
 * closes on success. onResume and onPause report page views and analytics sessions.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.PVTJUtil;
import com.telderex.life.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class LxkfActivity extends BaseTitleActivity {
    EditText et_content;
    private String orderId;
    private String orderNo;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxkf);
        setTopTxt("联系客服");
        LinearLayout btn_tijiao = (LinearLayout) findViewById(R.id.btn_tijiao);
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderNo = intent.getStringExtra("orderNo");


        et_content = (EditText) findViewById(R.id.et_content);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedBack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view tagged with the logged-in user's name each time the screen resumes.
        PVTJUtil.pv("联系客服", UserDao.getLoginUserInfo().getUserName(), "Android");
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    public void sendFeedBack() {
        String s = et_content.getText().toString();
        if (StringUtils.isEmpty(s)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text longer than 140 characters is rejected before any request is made; for example, 141
        // characters shows the toast and returns.
        if (s.length() > 140) {
            Toast.makeText(this, "内容不能超过200个字！", Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the activity finishes; on failure it stays open and the typed text is kept.
        MainPageTask.sendMsgToKefu(orderId, orderNo, s, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg result) {
                super.onMsgSuccess(result);
                Toast.makeText(LxkfActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in onFinish, whatever the outcome of the call.
                showWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });

    }
}
