/*
 * Sets the activity_rich_scan layout and otherwise forwards each setup hook to
 * BaseNoTitleActivity, adding no views, listeners or state of its own.
 */
package com.telderex.life.ui.home.activity;

import android.os.Bundle;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;

public class RichScanActivity extends BaseNoTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_scan);

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }
}
