/*
 * Lists the attachments of the live session whose id arrives in the "liveId" intent extra. The
 * whole list is fetched in one request: pull-to-refresh is on and load-more is off. initView
 * builds the list, registers the refresh and item-click listeners and loads data when nothing is
 * cached yet. Each successful response replaces beanList. Tapping an item opens the image viewer
 * with the full list and the tapped position.
 */
package com.telderex.life.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.LiveAttach;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.activity.CourseWareImageActivity;
import com.telderex.life.ui.home.adapter.CourseWareAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseWareActivity extends BaseTitleActivity {
    private static final String TAG = "CourseListFragment";
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String MAINID = "MAINID";
    private int mPage;
    private String id;
    private int index;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CourseWareAdapter adapter;
    Activity act;
    LRecyclerView recyclerView;
    private List<LiveAttach> beanList;
    private View footerView;
    private boolean refresh;


    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is stored before any request is made, because getLiveAttach sends it on every
        // load and refresh.
        id = getIntent().getStringExtra("liveId");
        setContentView(R.layout.activity_class_detail);
        setTopTxt("附件");
    }

    @Override
    public void initView() {
        super.initView();
        // act must be set before initRecycler, which uses it to build the layout manager and the
        // adapter.
        act = this;
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        // Called here, after initRecycler, because it needs lRecyclerViewAdapter to exist.
        initListeners();
        initDatas();
    }

    @Override
    public void initListeners() {
        //item点击监听
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LiveAttach bean = adapter.getItemBean(position);
                if(bean==null){
                    return;
                }
                Intent intent = new Intent(act, CourseWareImageActivity.class);
                intent.putExtra("category","1");
                intent.putExtra("currentindex", position);
                intent.putExtra("index",index);
                // The whole attachment list is passed together with the tapped position, so the
                // image screen can move between all attachments.
                intent.putExtra("Serializable", (Serializable) beanList);
                act.startActivity(intent);
            }
        });
    }

    private void initRecycler() {
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CourseWareAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        // Load-more is off because a single request returns every attachment.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLiveAttach();
                    }
                }, 200);
            }
        });
    }

    public void initDatas() {
        // Fetches when nothing is cached; otherwise it shows the list already held.
        if (beanList == null || beanList.size() == 0) {
            getLiveAttach();
        } else {
            adapter.setData(beanList);
        }
    }

    private void getLiveAttach() {
        if (beanList == null) {
            beanList = new ArrayList<>();
        }

        MainPageTask.getLiveAttach(id, new ApiCallBack2<List<LiveAttach>>() {
            @Override
            public void onMsgSuccess(List<LiveAttach> msg) {
                super.onMsgSuccess(msg);
                try {
                    // The response replaces the list instead of extending it, so a refresh never
                    // duplicates items.
                    beanList = msg;
                    adapter.setData(beanList);
                    // The adapter is updated before this line. With an empty response, get(-1)
                    // throws and the catch below only logs it.
                    LiveAttach liveAttach = beanList.get(beanList.size()-1);
                    Logger.e(liveAttach.getEntryUrl()+"----"+liveAttach.getEntryWidth()+":"+liveAttach.getEntryHeight());

                } catch (Exception e) {
                    Logger.e(TAG,Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<LiveAttach>> msg) {
                super.onResultNullOrEmptyList(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Releases the pull indicator once the request has ended.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
}
