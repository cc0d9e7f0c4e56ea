/*
 * Shows the frequently-asked-questions screen: onCreate sets the layout, and initView sets the
 * title, finds the views and binds a new FAQAdapter to the list. The other overrides only defer to
 * the base class.
 */
package com.telderex.life.ui.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.ui.shop.adapter.FAQAdapter;
import com.telderex.life.view.MyTextViewBlack;

/**
 * 常见问题（FAQ）
 */
public class FAQActivity extends BaseTitleActivity{

    private ListView lvList;
    private MyTextViewBlack tvYjsdrq;
    private FAQAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views by id, so it relies on this layout already being set.
        setContentView(R.layout.activity_faq);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("常见问题");
        lvList = (ListView) findViewById(R.id.lv_list);
        tvYjsdrq = (MyTextViewBlack) findViewById(R.id.tv_yjsdrq);


        // The adapter gets only this activity; no list data is passed in here.
        adapter = new FAQAdapter(this);
        lvList.setAdapter(adapter);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
