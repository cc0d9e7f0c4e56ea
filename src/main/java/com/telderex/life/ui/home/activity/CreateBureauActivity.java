/*
 * Fetches the village basic data once and keeps the bean for the create button. It fills the
 * header image and one combined explanation text from that data. The bean field is the only shared
 * state. It stays null until the request succeeds with a body, and until then the button does
 * nothing.
 */
package com.telderex.life.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;

import java.util.List;

/**
 * Explains village creation with the server's basic text and image; the button passes that same
 * data on to ConfirmCreateBureauActivity, which reads its price and badges.
 */
public class CreateBureauActivity extends BaseTitleActivity {

    private ImageView iv_header;
    private TextView tv_explain;
    private BureauBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bureau);
    }

    @Override
    public void initView() {
        setTopTxt(getString(R.string.create_bureau));
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing to confirm until the basic data has arrived.
        if (v.getId() == R.id.tv_create && bean != null) {
            Intent intent = new Intent(this, ConfirmCreateBureauActivity.class);
            // The whole bean travels as an extra, so BureauBean has to be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    @Override
    public void requestDataFromNet() {
        MainPageTask.getBureauBasicData(new ApiCallBack2<BureauBean>() {
            @Override
            public void onMsgSuccess(BureauBean result) {
                super.onMsgSuccess(result);
                // A success with no body leaves the screen empty and the create button inert.
                if (result == null) {
                    return;
                }
                bean = result;
                LoadImageViewUtils.LoadImageView(CreateBureauActivity.this, result.pageHeaderImgUrl, 0, iv_header);
                StringBuilder sb = new StringBuilder();
                appendExplain(sb, result.explainFirstTitle, result.firstExplains);
                appendExplain(sb, result.explainSecondTitle, result.secondExplains);
                // trim removes the blank-line separator that appendExplain always adds at the end.
                // It also removes the leading newlines when both sections are empty.
                tv_explain.setText(sb.toString().trim());
            }
        });
    }

    /**
     * For example, title "A" with lines "x" and "y" appends "A", "x", "y", each followed by a
     * newline, and then one more newline. Sections are therefore separated by a blank line. A
     * blank title is skipped, but its lines and the separator still appear.
     */
    private void appendExplain(StringBuilder sb, String title, List<String> lines) {
        if (StringUtils.isNotBlank(title)) {
            sb.append(title).append('\n');
        }
        if (lines != null) {
            for (String line : lines) {
                sb.append(line).append('\n');
            }
        }
        sb.append('\n');
    }
}
