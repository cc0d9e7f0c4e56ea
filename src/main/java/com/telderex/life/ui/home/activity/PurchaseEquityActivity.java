/*
 * Shows the purchase-benefits screen: a fixed title header, a list of study card description lines
 * from MyStudyCardAdapter, and a footer with a renew label and purchase time text. Pull-to-refresh
 * and load-more are turned off, so the content comes from the single request that initData sends
 * through getReq. On success dealData passes the description lines to the adapter and puts the
 * time text into the footer. Header and footer views are inflated before the recycler setup that
 * attaches them.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.home.adapter.MyStudyCardAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

/**
 * 购买权益
 */
public class PurchaseEquityActivity extends BaseTitleActivity {
    private Activity act;

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headerView;
    /**
     * Holds tv_renew and tv_date; attached as a footer in initLRecyclerViewRefresh, not in
     * initRecycler.
     */
    private View footerView;

    private MyStudyCardAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private TextView tv_renew;
    private MyTextView tv_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_purchase_equity);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        // Header and footer are inflated first because initRecycler and initLRecyclerViewRefresh
        // attach them to the wrapping adapter.
        initHeader();
        initFooter();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    private void initFooter() {
        footerView = LayoutInflater.from(act).inflate(R.layout.footer_my_study_card, null, false);
        tv_renew = (TextView) footerView.findViewById(R.id.tv_renew);
        tv_date = (MyTextView) footerView.findViewById(R.id.tv_date);
        tv_renew.setTypeface(AppConfig.FACE_FZLTH);
    }

    private void initHeader() {
        headerView = LayoutInflater.from(act).inflate(R.layout.header_purchase_equity, null, false);
        TextView tabTitle = (TextView) headerView.findViewById(R.id.tv_study_title);
        tabTitle.setTypeface(AppConfig.FACE_FZLTH);
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyStudyCardAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    /**
     * With pull and load-more disabled the refresh listener has nothing to do; data arrives only
     * through getReq.
     */
    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        //设置是否可以下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        //设置是否可以上拉加载
        recyclerView.setLoadMoreEnabled(false);
        // The footer is added here, so it appears below the description rows with the header above
        // them.
        lRecyclerViewAdapter.addFooterView(footerView);
        //设置底部加载样式
        recyclerView.setLoadingMoreProgressStyle(22);
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
    }

    private void getReq() {
        // Only the success path is handled here; the list and footer change only when a bean
        // arrives.
        MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
            @Override
            public void onMsgSuccess(MyStudyCardBean mybean) {
                super.onMsgSuccess(mybean);
                try {
                    dealData(mybean);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * The studyCardDesc strings become the list rows, and buyTimeDesc becomes the footer date
     * text.
     */
    private void dealData(MyStudyCardBean bean) {
        String headImg = bean.headImg;
        String userName = bean.userName;
        Boolean vipBuy = bean.vipBuy;
        Boolean vip = bean.vip;
        String vipTime = bean.vipTime;
        String vipCardNum = bean.vipCardNum;
        String studyCardTitle = bean.studyCardTitle;
        List<String> studyCardDesc = bean.studyCardDesc;
        String buyTimeDesc = bean.buyTimeDesc;
        adapter.setData(studyCardDesc);
        tv_date.setText(StringUtils.getString(buyTimeDesc));
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.purchase_equity));
        // One request per activity creation; no retry or refresh path exists on this screen.
        getReq();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
