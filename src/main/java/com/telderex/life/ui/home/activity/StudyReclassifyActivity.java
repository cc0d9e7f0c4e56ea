/*
 * Loads a paged, pull-to-refresh list of course items for the typeId from the launching intent,
 * with isTeacher passed along to the request. onCreate reads the extras before setContentView.
 * requestDataFromNet calls recyclerView.refresh(), which runs the same onRefresh path as a user
 * pull, so it relies on initView having already built the list and its listeners. Refresh and
 * load-more both go through getListReq. getListReq shares index and refresh with its callback:
 * index is the next page to ask for, and refresh decides whether the response replaces contentList
 * or extends it. Tapping a row opens VedioDetailActivity with that item's id.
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
import com.telderex.life.ui.home.adapter.StudyReclassifyAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses of one category or, with "isTeacher", of one teacher. Extras: "typeId" (category or
 * teacher id), "typeName" (title), "isTeacher".
 */
public class StudyReclassifyActivity extends BaseTitleActivity {

    private static final String TAG = StudyReclassifyActivity.class.getSimpleName();
    private Activity act;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private StudyReclassifyAdapter adapter;
    private List<SomeTimesFreeSubjectsBean> contentList = new ArrayList<>();
    private String typeId;
    private boolean isTeacher;
    /**
     * Next page number sent with the request. It is reset to 0 by a pull and incremented after
     * each successful response, so the first page asked for is always 0.
     */
    private int index;
    /**
     * Set by whichever listener started the request and read later in the success callback. True
     * makes the response replace the list instead of being appended to it.
     */
    private boolean refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners and the request callback can use the activity as their
        // Context.
        act = this;
        // If the extra is missing, typeId stays null and is passed to the request as it is.
        typeId = getIntent().getStringExtra("typeId");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        setContentView(R.layout.activity_study_reclassify);
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt(StringUtils.getString(getIntent().getStringExtra("typeName")));
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item clicks are registered on the LRecyclerViewAdapter wrapper in initListeners, but the
        // bean is looked up through this inner adapter.
        adapter = new StudyReclassifyAdapter(act, 1);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a pull resets the page. Load-more leaves index alone, so it asks for the
                // page after the last one received.
                index = 0;
                refresh = true;
                getListReq();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the rows already shown and appends the new page to them.
                refresh = false;
                getListReq();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SomeTimesFreeSubjectsBean itemBean = adapter.getItemBean(position);
                // A null bean ends the click without opening anything.
                if (itemBean == null) {
                    return;
                }
                Intent intent = new Intent(act, VedioDetailActivity.class);
                intent.putExtra("id", itemBean.id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // The first load takes the refresh path, so it starts with index 0 and refresh true.
        recyclerView.refresh();
    }

    private void getListReq() {
        MainPageTask.getTypeVedioList(index, typeId, isTeacher, new ApiCallBack2<List<SomeTimesFreeSubjectsBean>>() {
            @Override
            public void onMsgSuccess(List<SomeTimesFreeSubjectsBean> result) {
                super.onMsgSuccess(result);
                try {
                    if (refresh) {
                        // On refresh the old rows are dropped and load-more is switched back on
                        // before the new page is added.
                        contentList.clear();
                        recyclerView.setLoadMoreEnabled(true);
                    }
                    // index advances only on success, so after a failed request the next load-more
                    // asks for the same page again. Example: refresh loads page 0, index becomes
                    // 1, and the next load-more requests page 1.
                    index++;
                    contentList.addAll(result);
                    // The whole accumulated list is handed to the adapter each time, not just the
                    // new page.
                    adapter.setData(contentList);
                } catch (Exception e) {
                    // Any exception while merging is only logged. The list keeps whatever it held
                    // when the exception was thrown.
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish can arrive after onDestroy has cleared recyclerView. The null check
                // skips the completion call in that case.
                if (recyclerView != null) {
                    // Runs whether the request succeeded or failed, so the refresh or load-more
                    // indicator is always ended.
                    recyclerView.refreshComplete(10);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field here is what lets a late onFinish detect that the screen is gone.
        recyclerView = null;
    }
}
