/*
 * Shows a paged, pull-to-refresh list of user evaluations for the evaluateId passed in the
 * launching intent. initView sets up the list on a reused layout, wires the listeners and calls
 * refresh(), which starts the first request. Both listeners wait 200 ms and call getReq; refresh
 * first resets index to 0 and sets the refresh flag. The success callback advances index and
 * either replaces or extends the shared list before handing it to the adapter. onFinish always
 * stops the indicator.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ActApply;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.ActUserAppraiseAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserAppraiseActivity extends BaseTitleActivity {
    private Activity act;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View view;
    private List<ActApply> list;
    private ActUserAppraiseAdapter adapter;
    /**
     * Page number for getEvaluateList; 0 after a refresh, plus one per successful page.
     */
    private int index;
    private boolean refresh;
    private String evaluateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Read once here; if the extra is absent this stays null and is still passed to every
        // request.
        evaluateId = getIntent().getStringExtra("evaluateId");
        setContentView(R.layout.activity_my);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        view = findViewById(R.id.view);
        // The shared layout has an extra view under R.id.view that this screen hides.
        view.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ActUserAppraiseAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        initLRecyclerViewRefresh(recyclerView);
        // Triggers the refresh listener set by initLRecyclerViewRefresh on the line above, so
        // those two calls must keep this order.
        recyclerView.refresh();
    }

    /**
     * 设置下拉刷新和加载更多
     */
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        // Pull refresh and load more are not switched on here, so they keep the LRecyclerView's
        // own settings.
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);//设置底部加载颜色
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starting again at page 0 with the refresh flag makes the reply replace
                        // the list instead of being appended.
                        index = 0;
                        refresh = true;
                        getReq();
                    }
                }, 200);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index is left unchanged, so the next page after the last loaded one is
                        // requested and appended.
                        refresh = false;
                        getReq();
                    }
                }, 200);
            }
        });
    }

    /**
     * Requests the page at index for evaluateId; the list is created on the first call and shared
     * across pages.
     */
    private void getReq() {
        if (list == null) {
            list = new ArrayList<>();
        }
        MainPageTask.getEvaluateList(evaluateId, index, new ApiCallBack2<List<ActApply>>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ActApply>> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs in onFinish so the indicator stops whether the request succeeded or
                    // not; any exception is logged instead of thrown.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<ActApply> beans) {
                super.onMsgSuccess(beans);
                try {
                    // Advanced only here, on success, so a failed page is retried on the next load
                    // more.
                    index++;
                    if (refresh) {
                        list.clear();
                    }
                    list.addAll(beans);
                    // The adapter is given the full accumulated list, not only the newly loaded
                    // page.
                    adapter.setData(list);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        adapter.setOnHeaderImageViewListener(new ActUserAppraiseAdapter.OnHeaderImageViewListener() {
            @Override
            public void onHeaderImageViewListener(ActApply student) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("用户评价");
    }


    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
    }
}
