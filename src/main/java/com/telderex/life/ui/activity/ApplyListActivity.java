/*
 * Lists join applications for the branch given by the "branchId" extra, in pages loaded through
 * LRecyclerView's pull-to-refresh and load-more. The fields index and refresh are shared by both
 * listeners and the request callback: a refresh sets index to 0 and marks the next result to
 * replace the list, while load-more keeps index and appends. Each success increments index, so the
 * next load-more asks for the following page. Accept and deny buttons on each row call
 * UserTask.joinAllow or joinDeny. On success they remove that row from both the backing list and
 * the adapter, and show the empty text when no rows are left.
 */
package com.telderex.life.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.adapter.ApplyListAdapter;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.JoinApplyInfo;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 外来村民申请列表界面
 */

public class ApplyListActivity extends BaseTitleActivity {
    /**
     * The activity itself, kept for building the adapter and showing toasts from inside listeners.
     */
    private Activity act;
    private String branchId;
    /**
     * Holds every loaded row and is passed whole to the adapter; it is created on the first
     * getReq.
     */
    private List<JoinApplyInfo> list;
    private LRecyclerView recyclerView;
    /**
     * Page number for the next request; set to 0 by refresh and incremented after each successful
     * page.
     */
    private int index;
    private ApplyListAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * True when the request in flight came from pull-to-refresh, so its result replaces the list
     * instead of being appended.
     */
    private boolean refresh;
    private TextView tvEmpty;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        branchId = getIntent().getStringExtra("branchId");
        setContentView(R.layout.activity_applylist);
    }

    @Override
    public void initView() {
        super.initView();
        tvEmpty = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(act);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ApplyListAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        initLRecyclerViewRefresh(recyclerView);
        // Starts the first load through the refresh path, so index starts at 0 and the list is
        // cleared before the first rows are added.
        recyclerView.refresh();
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request waits 200 ms and then runs on the view's UI thread, so index,
                // refresh and the list are only changed on that thread.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: refresh asks for page 0 and a success makes index 1; a
                        // load-more then asks for page 1 and makes index 2, appending its rows.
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
                        refresh = false;
                        getReq();
                    }
                }, 200);
            }
        });
    }

    private void getReq() {
        // Created here so the first success can clear and fill it without a null check.
        if (list == null) list = new ArrayList<>();
        UserTask.getJoinApplyList(index, branchId, new ApiCallBack2<List<JoinApplyInfo>>() {
            @Override
            public void onMsgFailure(String replyMsg) {
                super.onMsgFailure(replyMsg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<JoinApplyInfo>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                // The empty-state text replaces the list only when the first page is empty; an
                // empty later page leaves the rows already shown.
                if (index <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the refresh or load-more indicator when the request finishes; an
                    // exception from the widget is logged rather than thrown.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<JoinApplyInfo> joinApplyInfo) {
                super.onMsgSuccess(joinApplyInfo);
                try {
                    index++;
                    // A refreshed result drops the old rows first; otherwise the page is appended
                    // to what has been loaded so far.
                    if (refresh) {
                        list.clear();
                    }
                    list.addAll(joinApplyInfo);
                    // The adapter gets the whole accumulated list, not just the new page.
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
        // Row clicks are accepted but do nothing.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        //同意事件
        adapter.setOnButtonOkListener(new ApplyListAdapter.OnButtonOkListener() {
            @Override
            public void OnButtonOkListener(final JoinApplyInfo info, final int position) {
                // The request is sent with the application's joinId; position is the row index
                // from the moment the button was pressed.
                UserTask.joinAllow(info.getJoinId(), new ApiCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ApiResult<String> data, String s) {
                        // The row is removed from both list and adapter, so the list stays in step
                        // with the rows shown; a later page is appended to list and then passed to
                        // the adapter.
                        list.remove(position);
                        adapter.removeItem(position);
                        // After the last row is removed, the empty text replaces the list.
                        if (adapter.getItemCount() <= 0) {
                            recyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        MyToast.show(act, "加入成功");
                    }

                    // onError and onFinish are empty, so a failed request leaves the row in place
                    // and shows nothing.
                    @Override
                    public void onError(ReturnStatus status) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
        //拒绝事件
        adapter.setOnButtonNoListener(new ApplyListAdapter.OnButtonNoListener() {
            @Override
            public void OnButtonNoListener(final JoinApplyInfo info, final int position) {
                // Works like the accept flow, calling joinDeny and showing a different toast.
                UserTask.joinDeny(info.getJoinId(), new ApiCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ApiResult<String> data, String s) {
                        list.remove(position);
                        adapter.removeItem(position);
                        if (adapter.getItemCount() <= 0) {
                            recyclerView.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        MyToast.show(act, "已拒绝");
                    }

                    @Override
                    public void onError(ReturnStatus status) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The title is set through the title bar the base class provides.
        setTopTxt("外来村民申请列表");
    }

    @Override
    public void requestDataFromNet() {
        // No extra loading happens here; rows arrive only through the refresh and load-more
        // listeners.
        super.requestDataFromNet();
    }
}
