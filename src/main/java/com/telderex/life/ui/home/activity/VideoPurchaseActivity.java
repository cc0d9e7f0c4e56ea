/*
 * Shows the user's purchased videos as a paged list and opens a video's detail screen when a row
 * is tapped. index is the next page to fetch, and refresh decides whether a reply replaces or
 * extends contentList. Pull-to-refresh resets index to 0 and sets refresh; load-more clears
 * refresh. Both call getListReq after a 200 ms delay. getListReq asks MainPageTask for page index,
 * adds the rows on success, advances index, and ends the list's loading state in onFinish.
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
import com.telderex.life.ui.home.adapter.PurchaseVideoAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 -> 已购
 */

public class VideoPurchaseActivity extends BaseTitleActivity {
    private String TAG;
    private Activity act;
    /**
     * Next page number to request. It starts at 0 and rises by one with each successful reply.
     */
    private int index;
    /**
     * True when the next successful reply should replace the list rather than extend it.
     */
    private boolean refresh;
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private PurchaseVideoAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Created lazily by getListReq and handed to the adapter through setData.
     */
    private List<SomeTimesFreeSubjectsBean> contentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = VideoPurchaseActivity.class.getSimpleName();
        act = this;
        setContentView(R.layout.activity_study_reclassify);
    }


    @Override
    protected void onDestroy() {
        // Clears the view and adapter references. reqFinish checks recyclerView for null, and the
        // try blocks in the request callbacks catch and log failures from a null adapter.
        super.onDestroy();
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
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PurchaseVideoAdapter(act, 0);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView refreshRecyclerView) {
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts at page 0. The old rows are only cleared when a
                        // successful reply arrives, so they stay if the request fails.
                        index = 0;
                        refresh = true;
                        getListReq();
                    }
                }, 200);
            }
        });
        refreshRecyclerView.setLoadMoreEnabled(true);
        refreshRecyclerView.setLoadingMoreProgressStyle(22);
        refreshRecyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        refreshRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more leaves index as it is, so it asks for the page after the last
                        // one received.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        // For example, after a refresh succeeds index is 1, so the first load-more requests page 1
        // and moves index to 2.
        MainPageTask.getPurchaseVedioList(index, new ApiCallBack2<List<SomeTimesFreeSubjectsBean>>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<List<SomeTimesFreeSubjectsBean>> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // onFinish ends the refresh or load-more indicator, and any exception here is
                    // only logged.
                    reqFinish();
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<SomeTimesFreeSubjectsBean> result) {
                super.onMsgSuccess(result);

                try {
                    // Clearing happens here, on success, so a refresh replaces the list in a
                    // single step.
                    if (refresh) {
                        contentList.clear();
                    }
                    index++;
                    contentList.addAll(result);

                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }

            }
        });

    }

    private void reqFinish() {
            if (recyclerView != null) {
                // refreshComplete(10) ends the header or footer loading state. The null check
                // covers a request that finishes after onDestroy.
                recyclerView.refreshComplete(10);
            }

    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.already_purchase));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // lRecyclerViewAdapter is created in initRecycler, so initView must run before this point.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SomeTimesFreeSubjectsBean indexBean = adapter.getItemBean(position);
                // A null bean for the tapped position means the tap is ignored.
                if (indexBean == null)
                    return;

                String id = indexBean.id;
                Intent intent = new Intent();
                intent.setClass(act, VedioDetailActivity.class);
                // Only the video id is passed to the detail screen.
                intent.putExtra("id", id);
                act.startActivity(intent);
            }
        });

    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // recyclerView.refresh() starts the pull-refresh path, so the OnRefreshListener set in
        // initLRecyclerViewRefresh loads page 0.
        recyclerView.refresh();
    }
}
