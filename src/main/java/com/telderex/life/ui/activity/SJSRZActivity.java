/*
 * Shows a screen without a title bar whose single button returns result code 101 to the caller and
 * closes. While it sets up, the screen reads the "ID" extra and sends it to
 * MessageTask.deleHongBao. Only a failed request is reported, as a short toast with the error
 * text.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;

public class SJSRZActivity extends BaseNoTitleActivity {
    private ImageButton mKnow;
    /**
     * The same value RegSucessActivity passes to setBackCode; callers can tell this screen was
     * dismissed by its button.
     */
    private static final int REG_SUCCESS = 101;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjs_rz);
    }

    @Override
    public void initView() {
        super.initView();
        mKnow = (ImageButton) findViewById(R.id.btn_ts);
        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the result code without any result Intent data before finishing.
                setResult(REG_SUCCESS);
                finish();
            }
        });
        Intent intent = getIntent();
        // Null when the extra is absent; it is still passed to the request.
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

    public void regSuccess(String id) {
        MessageTask.deleHongBao(id,new ApiCallBack2<Msg>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // Success is only delegated to the base callback, so the user sees nothing on success.
            @Override
            public void onMsgSuccess(Msg result) {
                super.onMsgSuccess(result);

            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                Toast.makeText(SJSRZActivity.this,errMsg,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
