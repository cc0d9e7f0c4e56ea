/*
 * Shows a one-button page and, as soon as the view is built, asks the server to delete the message
 * whose id came in the intent. The button returns result code 101 to the activity that opened this
 * page, then closes it.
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

/**
 * Congratulation page for the "官方个人" system message in the "ID" extra; like DRRZActivity it
 * deletes that message when opened and returns REG_SUCCESS from its button.
 */
public class MXRZActivity extends BaseNoTitleActivity {
    private static final int REG_SUCCESS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mx_rz);
    }

    @Override
    public void initView() {
        super.initView();
        TextView mKnow = (TextView) findViewById(R.id.btn_gr);
        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(REG_SUCCESS);
                finish();
            }
        });
        // Runs on every open, before the user taps anything. Only a failure is handled here, shown
        // as a toast with the server's message.
        MessageTask.deleHongBao(getIntent().getStringExtra("ID"), new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                Toast.makeText(MXRZActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
