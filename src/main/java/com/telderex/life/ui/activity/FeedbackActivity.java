/*
 * A feedback form that shows a contact line with its middle part highlighted and sends the typed
 * text through UserTask.feedback. Before sending, the text must be non-empty and at most 200
 * characters. A wait dialog is shown from the start of the request to its finish. The screen
 * closes only on success. Page-view tracking is started in onResume and ended in onPause.
 */
package com.telderex.life.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.PVTJUtil;
import com.telderex.life.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends BaseTitleActivity {
	TextView title_tv;
    EditText et_content;
    ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savesInstanceState) {
		super.onCreate(savesInstanceState);
		this.setContentView(R.layout.activity_feedback);
		setTopTxt("问题反馈");
		LinearLayout ll_submit = (LinearLayout) findViewById(R.id.btn_tijiao);
		title_tv = (TextView) findViewById(R.id.title_tv);
        String sourceStr="您可以添加管理员微信：##sample_admin##得到火速解决！";
        // getNewStr returns at least three parts, which are appended in order. Only the middle
        // part gets the colour.
        String[] s = DialogUtil.getNewStr(sourceStr);
        SpannableStringBuilder spanB = new SpannableStringBuilder();
        spanB.append(s[0]);
        spanB.append(s[1]);
        spanB.append(s[2]);
        // The span covers exactly the middle part. For example, if s[0] has 12 chars and s[1] has
        // 6, chars 12 to 17 are coloured.
        spanB.setSpan(new ForegroundColorSpan(Color.parseColor("#c19d49")), s[0].length(), s[0].length() + s[1].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        title_tv.setText(spanB);
        et_content = (EditText) findViewById(R.id.et_content);
		
		ll_submit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				sendFeedBack();
			}
			
		});
		
	}

	@Override
	public void onResume() {
		super.onResume();
		PVTJUtil.pv("意见反馈",UserDao.getLoginUserInfo().getUserName(),"Android");
		// The same page name is used in onPageStart and in onPageEnd in onPause, so the two calls
		// stay paired.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(FeedbackActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(FeedbackActivity.this);
	}

   
	public void sendFeedBack() {
        if (StringUtils.isEmpty(et_content.getText().toString())) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // length() counts UTF-16 chars, so exactly 200 chars are accepted and 201 are rejected.
        if (et_content.getText().toString().length() > 200) {
            Toast.makeText(this, "内容不能超过200个字！", Toast.LENGTH_SHORT).show();
            return;
        }
        UserTask.feedback(et_content.getText().toString(),new ApiCallBack2<Msg>() {
        @Override
        public void onStart() {
            super.onStart();
            // The dialog is shown when the request starts and hidden in onFinish.
            showWaitDialog();
        }
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                Toast.makeText(FeedbackActivity.this, "发送成功，感谢您的意见，谢谢", Toast.LENGTH_SHORT).show();
                // The screen closes only on success. On failure it stays open and the typed text
                // is kept.
                finish();
            }

            @Override
            public void onMsgFailure(final String msg) {
                super.onMsgFailure(msg);
            }
        });
    }
}
