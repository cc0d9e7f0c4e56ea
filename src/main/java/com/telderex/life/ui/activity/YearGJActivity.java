/*
 * Displays a notice screen and sends MessageTask.deleHongBao for the "ID" extra as soon as the
 * view is built, toasting the message only if the request fails. Tapping the button hands result
 * code REG_SUCCESS back to the caller and finishes.
 */
package com.telderex.life.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;

public class YearGJActivity extends BaseNoTitleActivity {

    private ImageButton mKnow;
    private String id;
    /**
     * Value 101 is what the caller receives through its activity result when the button is
     * pressed.
     */
    private static final int REG_SUCCESS = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_gj);
    }


    @Override
    public void initView() {
        super.initView();
        mKnow = (ImageButton) findViewById(R.id.btn_year);
        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YearGJActivity.this.setResult(REG_SUCCESS);
                YearGJActivity.this.finish();
            }
        });
        id = getIntent().getStringExtra("ID");
        // Fires during initView, independent of the button, so leaving through back still leaves
        // the request sent.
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

    public void regSuccess(String ID){
        MessageTask.deleHongBao(ID,new ApiCallBack2<Msg>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);

            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                // The failure text from the server is shown as is; a success reply is ignored.
                Toast.makeText(YearGJActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
