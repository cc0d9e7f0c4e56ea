/*
 * Shows the lesson list of one study plan, chosen by the "id" extra, and lets a member customise
 * or cancel that plan. onCreate reads the extras and registers with EventBus; the base class hooks
 * initView, initData and initListeners then wire the views, and initView has to run before the
 * other two because they use the views, adapter and dialog it creates. A pull-to-refresh calls
 * getListReq, whose result replaces the adapter data. Login and membership events change the flags
 * read by onResume and by the customise button.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.eventbus.CustomStudyPlanEvent;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.VideoDetailEvent;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.dialog.JoinSearchDialog;
import com.telderex.life.ui.home.adapter.ClassDetailAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.StringUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ClassDetailActivity extends BaseTitleActivity {
    private Activity act;
    private LRecyclerView recyclerView;
    private TextView tv_custom;
    private ClassDetailAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private boolean refresh;
    /**
     * Set from LoginSuccessEvent and consumed by onResume, which reloads the list once.
     */
    private boolean loginSuccess;//登录成功
    /**
     * Starts from the "vip" extra and only ever becomes true again, through VideoDetailEvent; it
     * decides whether the customise button shows the join dialog.
     */
    private boolean vip;
    private String id;
    private String title;
    /**
     * Drives both the button label in updateBtn and which request the button sends; it is flipped
     * only after the server reports success.
     */
    private boolean isCustomized;//是否定制
    private JoinSearchDialog joinSearchDialog;
    /**
     * When true the plan is finished and the customise button is hidden for good.
     */
    private boolean completed;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        id = getIntent().getStringExtra("id");
        vip = getIntent().getBooleanExtra("vip",false);
        title = getIntent().getStringExtra("title");
        isCustomized = getIntent().getBooleanExtra("isCustomized",false);
        completed = getIntent().getBooleanExtra("completed",false);
        // Registered here and unregistered in onDestroy, so the two onEventMainThread handlers
        // only run while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_class_detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are cleared after unregistering; request callbacks that arrive later can meet
        // nulls, which reqFinish checks for and the other callbacks catch and log.
        EventBus.getDefault().unregister(this);
        id = null;
        act = null;
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        recyclerView = null;
        tv_custom = null;
        linearLayoutManager = null;

        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
        lRecyclerViewAdapter = null;

        joinSearchDialog = null;
        title = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so that one login triggers only one reload.
        if(loginSuccess){//登录成功刷新页面
            loginSuccess = false;
            recyclerView.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initView(){
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        tv_custom = (TextView) findViewById(R.id.tv_custom);
        // Must run after tv_custom is found, since it styles that view.
        updateBtn();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        joinSearchDialog = new JoinSearchDialog(act);
    }

    private void updateBtn(){
        // Finished plans show no button at all, whatever isCustomized says.
        if(completed){//上完
            tv_custom.setVisibility(View.GONE);
        }else{
            tv_custom.setVisibility(View.VISIBLE);
            if(isCustomized){//已定制
                tv_custom.setText("已定制（点击取消）");
                tv_custom.setTextColor(getResources().getColor(R.color.white));
                tv_custom.setBackgroundColor(getResources().getColor(R.color.text_default_color));
            }else{//未定制
                tv_custom.setText("定制该计划");
                tv_custom.setTextColor(getResources().getColor(R.color.white));
                tv_custom.setBackgroundColor(getResources().getColor(R.color.jinse2));
            }
        }
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ClassDetailAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView){
        recyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled; the whole list comes back in one request, so paging is
        // not used.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(22);
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey ,R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request starts 200 ms after the pull, which lets the refresh header show
                // before loading begins.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh = true;
                        getListReq();
                    }
                },200);
            }
        });
    }

    private void getListReq(){
        // Loads every lesson of plan id; on success the list replaces the adapter's data, and
        // onFinish stops the refresh header whether the call succeeded or not.
        MainPageTask.getClassList(id,new ApiCallBack2<List<SomeTimesFreeSubjectsBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                try{
                    reqFinish();
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<SomeTimesFreeSubjectsBean> list) {
                super.onMsgSuccess(list);
                try{
                    adapter.setData(list);
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Ends the pull-to-refresh animation after a 10 ms delay; it does nothing once onDestroy has
     * cleared recyclerView.
     */
    private void reqFinish(){
        if(recyclerView != null){
            int delay = 10;
            recyclerView.refreshComplete(delay);
        }
    }

    @Override
    public void initData(){
        super.initData();
        setTopTxt(StringUtils.getString(title));
        // The first load is started through the refresh header, so it runs the same path as a user
        // pull.
        recyclerView.refresh();
    }

    @Override
    public void initListeners(){
        super.initListeners();
        joinSearchDialog.setOnQuickOptionformClickListener(new JoinSearchDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int id) {
                // Only the join option is handled; it opens the study card purchase page.
                if(id == R.id.tv_join){
                    startActivity(new Intent(act, StudyCardPurchase.class));
                }
            }
        });
        tv_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored so that a second toggle request is not sent
                // before the first returns.
                if(NetUtil.isFastDoubleClick())return;
                // Non-members get the join dialog; members toggle the plan, cancelling when it is
                // already customised and customising when it is not.
                if(!vip){
                    joinSearchDialog.show();
                }else{
                    if(isCustomized){
                        getCustomClassReq(true);
                    }else{
                        getCustomClassReq(false);
                    }
                }
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bean is looked up by the position the wrapper adapter reports; a null bean
                // means no lesson is at that position, so the tap is ignored.
                SomeTimesFreeSubjectsBean bean = adapter.getItemBean(position);
                if (bean == null)return;
                String id = bean.id;
                Intent intent = new Intent(act, VedioDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    /**
     * EventBus delivers onEventMainThread on the main thread; a member purchase unlocks
     * customisation without reopening the page.
     */
    public void onEventMainThread(VideoDetailEvent event){
        if (event.purchaseMember()) {
            vip = true;
        }
    }

    public void onEventMainThread(LoginSuccessEvent event){
        // Only stores the result; the reload waits for onResume so it runs when the page is
        // visible again.
        loginSuccess = event.loginSuccess();
    }

    /**
     * The plan id goes in the second argument to cancel and in the first to customise, with an
     * empty string in the other slot. On success the flag is flipped, the button is restyled and
     * CustomStudyPlanEvent(false, true) is posted; failures leave the state unchanged.
     */
    private void getCustomClassReq(boolean isCustom){
        if(isCustom){//取消定制
            MainPageTask.getCustomClass("",id,new ApiCallBack2<Msg>() {
                @Override
                public void onMsgSuccess(Msg data) {
                    super.onMsgSuccess(data);
                    try{
                        MyToast.show(act,"您取消了本计划");
                        isCustomized = false;
                        updateBtn();
                        EventBus.getDefault().post(new CustomStudyPlanEvent(false,true));
                    }catch (Exception e){
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            });
        }else{
            MainPageTask.getCustomClass(id,"",new ApiCallBack2<Msg>() {
                @Override
                public void onMsgSuccess(Msg data) {
                    super.onMsgSuccess(data);
                    try{
                        MyToast.show(act,"恭喜您定制了该计划，赶快去学习吧~");
                        isCustomized = true;
                        updateBtn();
                        EventBus.getDefault().post(new CustomStudyPlanEvent(false,true));
                    }catch (Exception e){
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            });
        }
    }
}
