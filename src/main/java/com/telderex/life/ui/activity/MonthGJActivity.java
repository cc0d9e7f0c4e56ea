/*
 * Screen whose initView reads the "ID" intent extra and passes it to MessageTask.deleHongBao; of
 * that request's callbacks, only a failure does more than the base callbacks, showing the error
 * text in a toast. Its button returns result code 101 to the caller and closes the screen.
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

public class MonthGJActivity extends BaseNoTitleActivity {
	/**按钮*/
	private ImageButton mKnow;
	/**传的id*/
	private String id; 
	/**注册成功的*/
	private static final int REG_SUCCESS = 101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_gj);
		
	}

	@Override
	public void initView() {
		super.initView();
		
		mKnow = (ImageButton) findViewById(R.id.btn_month);
		mKnow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(REG_SUCCESS);
				finish();
			}
		});
		
		// getStringExtra yields null when the extra is absent, and that null is passed on
		// unchanged.
		id = getIntent().getStringExtra("ID");
		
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
	
	public void regSuccess(String id){
        MessageTask.deleHongBao(id, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgFailure(String errStr) {
                super.onMsgFailure(errStr);
                Toast.makeText(MonthGJActivity.this, errStr, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
