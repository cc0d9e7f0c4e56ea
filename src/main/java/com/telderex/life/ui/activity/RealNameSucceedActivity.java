/*
 * Shows the real-name verification success screen. Only the return text closes it, because the
 * back image's click handler is empty.
 */
package com.telderex.life.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;

/**
 * Description :实名认证成功界面
 */

public class RealNameSucceedActivity extends BaseTitleActivity {
    TextView return_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_succeed);
        return_tv = (TextView) findViewById(R.id.return_tv);
        super.setTopTxt("认证成功");
        // The empty listener makes a tap on the transparent back image do nothing, so the return
        // text is the only on-screen way out.
        super.setBackImg(R.drawable.transparent_bg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
