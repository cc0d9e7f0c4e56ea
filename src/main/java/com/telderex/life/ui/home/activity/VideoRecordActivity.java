/*
 * Shows the user's video watch history as a paged vertical list with pull-to-refresh and
 * load-more, and opens a detail screen when a row is tapped. initView builds the list, wraps the
 * row adapter and installs the two gesture listeners. Both listeners call getListReq, which asks
 * MainPageTask for page index and then replaces or extends contentList. The fields index, refresh
 * and contentList are shared between those listeners and the network callback. initListeners and
 * requestDataFromNet use lRecyclerViewAdapter and recyclerView, so initView must have run before
 * them.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.StudyReclassifyAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:视频观看记录
 */
public class VideoRecordActivity extends BaseTitleActivity {

    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Activity act;
    /**
     * Zero-based page number sent with the next request. A refresh resets it to 0, and each
     * successful response adds one, so after pages 0 and 1 have loaded it holds 2.
     */
    private int index;
    private String TAG;
    /**
     * Set by the refresh or load-more runnable and read later in the response callback: true
     * replaces the existing rows, false appends to them.
     */
    private boolean refresh;
    /**
     * Created on the first request and kept afterwards; the same list object is handed to the
     * adapter after every successful page.
     */
    private List<SomeTimesFreeSubjectsBean> contentList;
    private StudyReclassifyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = VideoRecordActivity.class.getSimpleName();
        act = VideoRecordActivity.this;
        setContentView(R.layout.activity_study_reclassify);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view and adapter references after the base teardown; the adapter is cleared
        // first so its rows are released with it.
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (lRecyclerViewAdapter != null) {
            lRecyclerViewAdapter = null;
        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The plain adapter holds the rows, but the list is given the LRecyclerViewAdapter
        // wrapper, and item clicks are registered on that wrapper in initListeners.
        adapter = new StudyReclassifyAdapter(act, 0);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        //设置是否可以下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        //设置是否可以上拉刷新
        recyclerView.setLoadMoreEnabled(true);
        //设置底部加载的样式
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        //下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request runs 200 ms later on the view's message queue; setting index to 0
                // and refresh to true makes the next success replace the list with page 0.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getListReq();
                    }
                }, 200L);
            }
        });
        //上拉加载
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index is left unchanged, so the request asks for the page after the last
                        // one that loaded.
                        refresh = false;
                        getListReq();
                    }
                }, 200L);
            }
        });
    }


    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        MainPageTask.VideoRecordReq(index, new ApiCallBack2<List<SomeTimesFreeSubjectsBean>>() {
            @Override
            public void onMsgSuccess(List<SomeTimesFreeSubjectsBean> result) {
                super.onMsgSuccess(result);
                try {
                    // On a refresh the old rows are cleared and load-more is switched back on
                    // before the new page is added; then index advances so the next load-more asks
                    // for the following page. Any exception here, such as a null result list, is
                    // logged instead of propagating.
                    if (refresh) {
                        contentList.clear();
                        recyclerView.setLoadMoreEnabled(true);
                    }
                    index++;
                    contentList.addAll(result);
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh or load-more indicator through reqFinish; an exception there
                // is only logged.
                super.onFinish();
                try {
                    reqFinish();
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<SomeTimesFreeSubjectsBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }
        });

    }

    private void reqFinish() {
        if (recyclerView != null) {
            // Ends the list's refresh or loading state, passing 10 to the list's completion call.
            recyclerView.refreshComplete(10);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("观看记录");
    }


    @Override
    public void initListeners() {
        super.initListeners();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the tapped row in the plain adapter at the position the wrapper
                // reports. A null bean ends the click without navigating; otherwise the row's id
                // is passed as the "id" extra to VedioDetailActivity.
                SomeTimesFreeSubjectsBean itemBean = adapter.getItemBean(position);
                if (itemBean == null) {
                    return;
                }
                String id = itemBean.id;
                Intent intent = new Intent();
                intent.setClass(act, VedioDetailActivity.class);
                intent.putExtra("id", id);
                act.startActivity(intent);
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Starts the first load through the list's own refresh, which reaches the refresh listener
        // and so requests page 0.
        recyclerView.refresh();
    }
}
