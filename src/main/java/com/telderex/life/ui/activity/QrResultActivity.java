/*
 * Shows one result screen, an icon plus a line of text, chosen from the launching Intent's extras.
 * With no "type" extra, the caller supplies both the text and the outcome. Types 10 and 20 use
 * fixed texts and also post a WelfareBean on the default EventBus. Any other type closes the
 * screen at once.
 */
package com.telderex.life.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.WelfareBean;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;

import de.greenrobot.event.EventBus;

public class QrResultActivity extends BaseTitleActivity {

    @BindView(R.id.result_iv)
    ImageView resultIv;
    @BindView(R.id.result_tv)
    MyFzlthTextView resultTv;

    private String message;
    private String result;
    /**
     * A value of -1 means no "type" extra was passed, because -1 is also the getIntExtra default
     * in initView.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_result);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("");
        type = getIntent().getIntExtra("type",-1);
        message = getIntent().getStringExtra("message");
        result = getIntent().getStringExtra("result");

        if(type == -1){
            // Both extras must be non-blank; otherwise the text and icon stay as the layout
            // defines them.
            if(StringUtils.isNotBlank(message) && StringUtils.isNotBlank(result)){
                resultTv.setText(message);
                // Only the exact string "success" picks the success icon; any other value shows
                // the failure icon.
                if(result.equals("success")){
                    resultIv.setImageResource(R.drawable.rzcg2);
                }else{
                    resultIv.setImageResource(R.drawable.shibai);
                }
            }
        }else if(type == 10){
            resultTv.setText("核销成功");
            resultIv.setImageResource(R.drawable.rzcg2);
            EventBus.getDefault().post(new WelfareBean());
        }else if(type == 20){
            resultTv.setText("核销失败");
            resultIv.setImageResource(R.drawable.shibai);
            EventBus.getDefault().post(new WelfareBean());
        }else {
           finish();
        }

    }
}
