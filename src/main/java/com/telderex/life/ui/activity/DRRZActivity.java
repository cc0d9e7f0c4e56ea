/*
 * Reads an id from the "ID" extra as soon as the view is set up and sends it to
 * MessageTask.deleHongBao. If the request fails, the server's message is shown in a toast. The
 * button sets result code 101 and closes the screen.
 */
package com.telderex.life.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;

public class DRRZActivity extends BaseNoTitleActivity {
    private TextView mKnow;
    /**
     * The result code returned to the caller when the button is tapped.
     */
    private static final int REG_SUCCESS = 101;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_rz);
    }
    @Override
    public void initView() {
        super.initView();
        mKnow = (TextView) findViewById(R.id.btn_gr);
        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set whether or not the request has succeeded or even finished.
                DRRZActivity.this.setResult(REG_SUCCESS);
                finish();
            }
        });
        id = getIntent().getStringExtra("ID");
        // The request starts immediately and nothing on screen waits for it. Only a failure is
        // visible, as a toast.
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
    public void regSuccess(String cId){
        MessageTask.deleHongBao(cId,new ApiCallBack2<Msg>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);

            }

            @Override
            public void onMsgFailure(final String msg) {
                super.onMsgFailure(msg);
                Toast.makeText(DRRZActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
