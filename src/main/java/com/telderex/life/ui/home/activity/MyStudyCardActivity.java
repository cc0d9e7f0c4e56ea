/*
 * Shows the user's study card. Views are inflated and wired in initView, with a header holding the
 * avatar, name and card status, a footer holding the purchase date, and a list in between.
 * initData then sets the title and calls getReq. getReq fetches a MyStudyCardBean, and dealData
 * writes it into the header, footer and MyStudyCardAdapter. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy. In between, a VideoDetailEvent reporting a member
 * purchase triggers the same fetch again, so the screen refreshes without being reopened.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.eventbus.VideoDetailEvent;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.home.adapter.MyStudyCardAdapter;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.CircularImage;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyStudyCardActivity extends BaseTitleActivity {
    private LRecyclerView recyclerView;
    private Activity act;
    private View footerView;
    private View headerView;
    private MyStudyCardAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private CircularImage iv_header;
    private MyTextView tv_name;
    private ImageView iv_purchase;
    private MyTextView tv_no_purchase;
    private MyTextView tv_study_number;
    private MyTextView tv_useful_life;
    private TextView tv_study_title;
    private MyTextView tv_content;

    private MyTextView tv_date;
    private TextView tv_renew;
    /**
     * Most recent response from getReq, replaced on every successful fetch before dealData renders
     * it.
     */
    private MyStudyCardBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onEventMainThread receive VideoDetailEvent on the main thread;
        // it is undone in onDestroy so a destroyed activity is not called back.
        EventBus.getDefault().register(this);
        this.act = this;
        setContentView(R.layout.activity_my_study_card);
    }

    @Override
    public void initView() {
        // Header and footer must be inflated before initRecycler and initLRecyclerViewRefresh
        // attach them, and initRecycler must run before initLRecyclerViewRefresh because it
        // creates lRecyclerViewAdapter.
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        initHeader();
        initFooter();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }
    private void initFooter(){
        // Inflated without a parent because LRecyclerViewAdapter places it as a footer later;
        // tv_date is filled from buyTimeDesc in dealData.
        footerView = LayoutInflater.from(act).inflate(R.layout.footer_my_study_card,null,false);
        tv_renew=(TextView)footerView.findViewById(R.id.tv_renew);
        tv_date=(MyTextView)footerView.findViewById(R.id.tv_date);
        tv_renew.setTypeface(AppConfig.FACE_FZLTH);
    }
    private void initHeader(){
        headerView = LayoutInflater.from(act).inflate(R.layout.header_my_study_card,null,false);
        iv_header=(CircularImage)headerView.findViewById(R.id.iv_header);
        tv_name=(MyTextView)headerView.findViewById(R.id.tv_name);
        iv_purchase=(ImageView)headerView.findViewById(R.id.iv_purchase);
        tv_no_purchase=(MyTextView)headerView.findViewById(R.id.tv_no_purchase);
        tv_study_number=(MyTextView)headerView.findViewById(R.id.tv_study_number);
        tv_useful_life=(MyTextView)headerView.findViewById(R.id.tv_useful_life);
        tv_content=(MyTextView)headerView.findViewById(R.id.tv_content);
        tv_study_title=(TextView)headerView.findViewById(R.id.tv_study_title);
        tv_study_title.setTypeface(AppConfig.FACE_FZLTH);
        iv_purchase.setOnClickListener(this);
    }
    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new MyStudyCardAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The header goes in before setAdapter, so it sits at the top above the rows that
        // MyStudyCardAdapter draws from studyCardDesc.
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);

    }

    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        // Pull refresh and load more are both switched off: the list shows one fetched set, and
        // new data arrives only through getReq. The empty refresh listener below therefore has no
        // gesture to serve.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Added here, after the header, so the purchase date footer follows the description rows.
        lRecyclerViewAdapter.addFooterView(footerView);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

    }
    /**
     * On success the response is stored in bean and rendered; any exception while rendering is
     * logged instead of escaping the network callback.
     */
    private void getReq() {
        MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
            @Override
            public void onMsgSuccess(MyStudyCardBean msg) {
                super.onMsgSuccess(msg);
                try {
                    bean=msg;
                    dealData(msg);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
    /**
     * Picks one of three header states. Not bought: the purchase image and the no_purchase text
     * are shown. Bought and vip: the card number and validity are shown. Bought but not vip: the
     * renew image and the desc_renew text are shown.
     */
    private void dealData(MyStudyCardBean msg){
        String headImg=msg.headImg;
        String userName=msg.userName;
        Boolean vipBuy=msg.vipBuy;
        Boolean vip=msg.vip;
        String vipTime=msg.vipTime;
        String vipCardNum=msg.vipCardNum;
        String studyCardTitle=msg.studyCardTitle;
        List<String> studyCardDesc=msg.studyCardDesc;
        String buyTimeDesc=msg.buyTimeDesc;
        LoadImageViewUtils.LoadCircleImageView(headImg, R.drawable.personal_default_head, iv_header);
        tv_name.setText(StringUtils.getString(userName));
        tv_content.setText(StringUtils.getString(studyCardTitle));
        // Comparing with null before unboxing keeps a missing vipBuy from throwing; null is
        // treated the same as false.
        if(vipBuy!=null&&vipBuy){
            iv_purchase.setImageResource(R.mipmap.renew_my_study);
            // For example, vipBuy=true with vip=null takes the else branch and shows desc_renew,
            // because null is not counted as an active card.
            if(vip!=null&&vip){
                tv_study_number.setVisibility(View.VISIBLE);
                tv_useful_life.setVisibility(View.VISIBLE);
                tv_no_purchase.setVisibility(View.GONE);
                tv_study_number.setText(StringUtils.getString(vipCardNum));
                tv_useful_life.setText(StringUtils.getString(vipTime));
            }else{
                tv_study_number.setVisibility(View.GONE);
                tv_useful_life.setVisibility(View.GONE);
                tv_no_purchase.setVisibility(View.VISIBLE);
                tv_no_purchase.setText(getResources().getString(R.string.desc_renew));
            }
        }else{
            iv_purchase.setImageResource(R.mipmap.purchase_study_card);
            tv_study_number.setVisibility(View.GONE);
            tv_useful_life.setVisibility(View.GONE);
            tv_no_purchase.setVisibility(View.VISIBLE);
            tv_no_purchase.setText(getResources().getString(R.string.no_purchase));
        }
        // Description lines become the list rows; tv_date is set last, after the header has been
        // filled.
        adapter.setData(studyCardDesc);
        tv_date.setText(StringUtils.getString(buyTimeDesc));
    }
    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.study_card_my));
        getReq();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(VideoDetailEvent info) {
        // Only events whose purchaseMember() is true cause a refetch; other VideoDetailEvents are
        // ignored here.
        if(info.purchaseMember()){
            getReq();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        iv_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase screen from the header image, the same image whose resource
                // dealData switches between purchase and renew.
                startActivity(new Intent(act, StudyCardPurchase.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
