package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.PaySuccessEvent;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.Logger;
import com.telderex.life.view.MyFzlthTextView;

import de.greenrobot.event.EventBus;

/**
 * 我的支部
 */
public class MyBureauActivity extends BaseTitleActivity {

	private Activity act;
	private MyFzlthTextView tv_create; // 立即创建

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		act = this;
		setContentView(R.layout.activity_my_bureau);
	}

	public void onEventMainThread(PaySuccessEvent event) {
		if (event.paySuccess()) {
			finish();
		}
	}

	@Override
	public void initView() {
		super.initView();
		tv_create = (MyFzlthTextView) findViewById(R.id.tv_create);
	}

	@Override
	public void initData() {
		super.initData();
		setTopTxt(getString(R.string.my_bureau));
	}

	@Override
	public void initListeners() {
		super.initListeners();

		tv_create.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getReq();
			}
		});
	}

	/**
	 * 创建支部
	 */
	private void getReq() {
		MainPageTask.researchCommunityBranch(new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg message) {
				try {
					// If the data is not a String, the cast throws ClassCastException; if it is
					// null, Uri.parse throws. Either way the catch below logs the error and
					// nothing opens.
					String url = (String) message.getData();
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(url);
					// Any other scheme, or a relative string, returns silently without starting an
					// activity.
					if (!uri.toString().startsWith("http://") && !uri.toString().startsWith("https://")) {
						return;
					}
					intent.setData(uri);
					startActivity(intent);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		tv_create = null;
	}
}
