/*
 * Shows the user's medals in a three-column grid with two sections, obtained first and not
 * obtained second. Each section starts with a full-width caption row. getReq fills myList and list
 * from the server and passes both to MySuccessAdapter. The span lookup and the click handler both
 * use myList.size() as the boundary between the sections. Tapping a medal opens one of three
 * dialogs. From these the user can share a medal, use or cancel an obtained one, or go to
 * ClassDetailActivity for an unobtained one. A use or cancel posts MySuccessEvent and reloads the
 * list. A LoginSuccessEvent schedules a reload for the next onResume.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.bean.SuccessBean;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.MySuccessEvent;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.dialog.NotObtainAnotherSuccessDialog;
import com.telderex.life.ui.dialog.NotObtainSuccessDialog;
import com.telderex.life.ui.dialog.ObtainSuccessDialog;
import com.telderex.life.ui.home.adapter.MySuccessAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.ShareUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MySuccessActivity extends BaseTitleActivity {
    private LRecyclerView recyclerView;
    private Activity act;
    private View footer;
    private MySuccessAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ObtainSuccessDialog obtainSuccessDialog;
    private NotObtainAnotherSuccessDialog notObtainAnotherSuccessDialog;
    private NotObtainSuccessDialog notObtainSuccessDialog;
    /**
     * Read from the launching Intent (default false) and passed unchanged to ClassDetailActivity.
     */
    private boolean vip;
    private String title;
    /**
     * Obtained section: a caption-only bean followed by the obtained medals, or empty when there
     * are none.
     */
    private List<SuccessBean.MedalListBean> myList;
    private List<SuccessBean.MedalListBean> list;
    /**
     * True while a share request is outstanding, so repeated taps on share do not start more
     * requests.
     */
    private boolean completeReq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act=this;
        // title becomes the top bar text in initData; a missing extra leaves it null.
        vip=getIntent().getBooleanExtra("vip",false);
        title=getIntent().getStringExtra("title");
        EventBus.getDefault().register(act);
        setContentView(R.layout.activity_my_success);
    }
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(LoginSuccessEvent info) {
        // Only records the result; the reload waits for onResume, so it runs once the activity is
        // back in the foreground.
        login_again=info.loginSuccess();
    }
    private boolean login_again;
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so each login event causes exactly one reload.
        if(login_again){
            login_again=false;
            getReq();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(act);
        // Drops view, adapter, dialog and activity references after unregistering, so nothing here
        // keeps the destroyed screen alive.
        gridLayoutManager = null;
        if(recyclerView!=null){
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        if(adapter!=null){
            adapter.clear();
            adapter=null;
        }
        obtainSuccessDialog=null;
        act=null;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        inifFooter();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        obtainSuccessDialog=new ObtainSuccessDialog(act);
        notObtainAnotherSuccessDialog=new NotObtainAnotherSuccessDialog(act);
        notObtainSuccessDialog=new NotObtainSuccessDialog(act);
    }
    private void inifFooter(){
        footer = LayoutInflater.from(act).inflate(R.layout.footer_my_success,null);
    }
    private void initRecycler() {
        // Three columns; the span lookup below widens caption rows to all three.
        gridLayoutManager = new GridLayoutManager(act, 3,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter=new MySuccessAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (position < myList.size()) {
                    if (position == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                } else {
                  if (position == myList.size()) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            }
        });
    }
    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        lRecyclerViewAdapter.addFooterView(footer);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(title);
        // Both lists must exist before getReq and before the span lookup reads myList.size().
        myList=new ArrayList<>();
        list=new ArrayList<>();
        getReq();
    }
    private void getReq() {
        MainPageTask.getSuccessList(new ApiCallBack2<SuccessBean>() {
            @Override
            public void onMsgSuccess(SuccessBean msg) {
                super.onMsgSuccess(msg);
                try {
                    // Cleared first, so a reload after login, use or cancel replaces the sections
                    // instead of appending to them.
                    myList.clear();
                    list.clear();
                    List<SuccessBean.MedalListBean> myMedalList=msg.myMedalList;
                    List<SuccessBean.MedalListBean> medalList=msg.medalList;
                    // The caption bean is added only for a non-empty section, so an empty section
                    // shows no header.
                    if (myMedalList != null&&myMedalList.size()>0) {
                        SuccessBean.MedalListBean bean = new SuccessBean.MedalListBean();
                        bean.setMedalCaption("已获得徽章");
                        myList.add(bean);
                        myList.addAll(myMedalList);
                    }
                    if (medalList != null&&medalList.size()>0) {
                        SuccessBean.MedalListBean bean = new SuccessBean.MedalListBean();
                        bean.setMedalCaption("未获得徽章");
                        list.add(bean);
                        list.addAll(medalList);
                    }
                    adapter.setData(myList,list);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        obtainSuccessDialog.setOnQuickOptionformClickListener(new ObtainSuccessDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int option) {
                switch (option) {
                    case R.id.tv_left:
                        // The guard is reset only inside getShareReq's success callback, after the
                        // share sheet is built.
                        int id=obtainSuccessDialog.getContent().medalId;
                        if(!completeReq){
                            completeReq=true;
                            getShareReq(id);
                        }
                        break;
                    case R.id.tv_right:
                        SuccessBean.MedalListBean bean=obtainSuccessDialog.getContent();
                        // A medal already marked usable gets the cancel request; otherwise it gets
                        // the use request.
                        if(bean.usable){
                            getCancelReq(bean);
                        }else{
                            getUseReq(bean);
                        }
                        break;
                }
            }
        });
        notObtainSuccessDialog.setOnQuickOptionformClickListener(new NotObtainSuccessDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int option) {
                switch (option) {
                    case R.id.tv_right:
                        SuccessBean.MedalListBean bean=notObtainSuccessDialog.getContent();
                        // The dialog may have no content set, in which case the tap does nothing.
                        if(bean==null)return;
                        Intent intent=new Intent(act, ClassDetailActivity.class);
                        intent.putExtra("vip", vip);
                        // attachIntId and attachCaption from the medal become the target class's
                        // id and title.
                        intent.putExtra("id", bean.attachIntId);
                        intent.putExtra("title", bean.attachCaption);
                        startActivity(intent);
                        break;
                }
            }
        });
        notObtainAnotherSuccessDialog.setOnQuickOptionformClickListener(new NotObtainAnotherSuccessDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int option) {
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SuccessBean.MedalListBean bean=adapter.getItemBean(position);
                if(bean==null)return;
                int viewType=adapter.getItemViewType(position);
                // only medal items (not section headers) open a dialog
                if (viewType != 300) {
                    return;
                }
                // Adapter positions match list indexes because no header view is added to
                // lRecyclerViewAdapter, so any index below myList.size() is an obtained medal.
                if(position<myList.size()){
                    obtainSuccessDialog.setContent(act,bean);
                    obtainSuccessDialog.show();
                }else{
                    // Unobtained medals with medalType 5 get the dialog that links to
                    // ClassDetailActivity; all others get the dialog whose click handler does
                    // nothing.
                    if(bean.medalType==5){
                        notObtainSuccessDialog.setContent(act,bean);
                        notObtainSuccessDialog.show();
                    }else{
                        notObtainAnotherSuccessDialog.setContent(act,bean);
                        notObtainAnotherSuccessDialog.show();
                    }
                }
            }
        });
    }
    /**
     * Builds a share sheet from the returned caption, icon, description and link, then clears
     * completeReq.
     */
    private void getShareReq(int medalId) {
        MainPageTask.getSuccessShare(medalId, new ApiCallBack2<ShareBean>() {
            @Override
            public void onMsgSuccess(ShareBean msg) {
                super.onMsgSuccess(msg);
                try {
                    new ShareUtil(act, msg.caption,msg.icon,msg.desc,msg.link,2).showQuickOption();
                    completeReq=false;
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
    /**
     * On success, shows the server's message and posts MySuccessEvent(true), so other subscribers
     * can react. It then reloads, so the usable state shown in the dialog and grid matches the
     * server.
     */
    private void getUseReq(final SuccessBean.MedalListBean bean) {
        MainPageTask.getUseSuccess(bean.medalId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    String text=msg.getText();
                    MyToast.show(act,text);
                    EventBus.getDefault().post(new MySuccessEvent(true));
                    getReq();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
    /**
     * Mirrors getUseReq with the cancel endpoint: toast, MySuccessEvent(true), then a full reload.
     */
    private void getCancelReq(final SuccessBean.MedalListBean bean) {
        MainPageTask.getCancelSuccess(bean.medalId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    String text=msg.getText();
                    MyToast.show(act,text);
                    EventBus.getDefault().post(new MySuccessEvent(true));
                    getReq();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
