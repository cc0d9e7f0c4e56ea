/*
 * Shows a paged, pull-to-refresh list of college items for the category whose typeId and typeName
 * arrive as intent extras, and opens a detail screen when an item is tapped. The refresh and
 * load-more listeners both wait 200 ms and then call getListReq. They share the page counter index
 * and the refresh flag, which tells the response handlers whether to replace or append to
 * contentList. index goes back to 0 on refresh and advances by one only in onMsgSuccess, so a page
 * that ends in another callback is asked for again on the next load-more. onNewIntent reuses the
 * screen for a new category by swapping the extras and refreshing.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.CollegeBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.CollegeMoreAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollegeMoreActivity extends BaseTitleActivity {

    private Activity act;
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CollegeMoreAdapter adapter;
    private List<CollegeBean.CollegeItem> contentList;
    /**
     * Page number sent with each request. After a refresh and two load-mores that all reach
     * onMsgSuccess, pages 0, 1 and 2 have been requested and index is 3.
     */
    private int index;
    /**
     * True when the current request came from pull-to-refresh, so the callbacks clear contentList
     * before adding. Load-more sets it false so new items are appended.
     */
    private boolean refresh;
    private String typeId;
    private String typeName;
    private Boolean isTeacher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;
        // Both extras are null if the caller did not supply them. typeId is passed straight into
        // every list request.
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        setContentView(R.layout.activity_study_reclassify);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the view and adapter references and empties contentList but keeps the list object,
        // so a later getListReq would reuse it.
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

        if (contentList != null) {
            contentList.clear();
        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        top_view = findViewById(R.id.top_view);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    View top_view;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, so the extras below come from it
        // rather than from the intent that first started the activity.
        setIntent(intent);
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        setTopTxt(typeName);
        // Goes through the refresh listener, so paging restarts at 0 for the new typeId.
        recyclerView.refresh();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        adapter = new CollegeMoreAdapter(act);
        // Item clicks are registered on this wrapper in initListeners, while the item for a
        // position is looked up in the inner CollegeMoreAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    /**
     * The parameter shadows the field. The listeners below capture this parameter, which is the
     * view passed from initView.
     */
    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // postDelayed runs the reload on the UI thread after 200 ms, so index and refresh
                // are only changed there.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getListReq();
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
                        // index is left unchanged, so load-more asks for the page after the last
                        // one that succeeded.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });

    }

    private void getListReq() {
        // Created on the first request so the callbacks always have a list to clear or fill.
        if (contentList == null) {
            contentList = new ArrayList<CollegeBean.CollegeItem>();
        }
        MainPageTask.getCollegeMoreList(index, typeId, new ApiCallBack2<List<CollegeBean.CollegeItem>>() {
            @Override
            public void onMsgSuccess(List<CollegeBean.CollegeItem> data) {
                super.onMsgSuccess(data);
                try {
                    if (refresh) {
                        contentList.clear();
                        // Turns load-more back on after a refresh, in case earlier paging had
                        // switched it off.
                        recyclerView.setLoadMoreEnabled(true);//重置回可加载更多状态
                    }
                    index++;
                    contentList.addAll(data);
                    // The adapter gets the same list instance each time, holding every page loaded
                    // since the last refresh.
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    reqFinish();
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<CollegeBean.CollegeItem>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // On a refresh, an empty result empties the shown list. On load-more nothing
                    // changes and index stays, so the same page is requested next time.
                    if (refresh) {
                        contentList.clear();
                        adapter.setData(contentList);
                    }
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }
        });

    }


    /**
     * Called from onFinish rather than from each result handler, so the loading header or footer
     * is ended in one place.
     */
    private void reqFinish() {
        if (recyclerView != null) {
            recyclerView.refreshComplete(10);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(typeName);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null bean for this position ends the click without opening anything.
                CollegeBean.CollegeItem bean = adapter.getItemBean(position);
                if (bean == null)
                    return;
                String id = bean.getId();
                Intent intent = new Intent();
                intent.setClass(act, ActivityDetailActivity.class);
                // The detail screen receives the item's id under the extra key actId.
                intent.putExtra("actId", id);
                act.startActivity(intent);
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Starts the first load through the refresh listener, which sets index to 0 and refresh to
        // true.
        recyclerView.refresh();
    }

}
