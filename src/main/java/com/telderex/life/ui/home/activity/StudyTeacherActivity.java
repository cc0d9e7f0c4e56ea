/*
 * Shows a paged, pull-to-refresh list of teachers and opens StudyReclassifyActivity for the tapped
 * teacher. initView builds the list, wires the refresh and load-more listeners, then calls
 * refresh(), so the first load takes the same path as a pull. Each listener waits 200 ms, sets the
 * shared refresh flag (and, for refresh, resets index to 0), then calls getListReq. The success
 * callback replaces or extends contentList, advances index and hands the whole list to the
 * adapter. onFinish stops the loading indicator.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.StudyTeacherBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.StudyTeacherAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

//选中一类后：按教师
public class StudyTeacherActivity extends BaseTitleActivity {
    private Activity act;
    private String typeName;//分类
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Set by each listener just before a request and read later in that request's success callback
     * to decide between replacing and appending.
     */
    private boolean refresh;//是否清空重新添加数据
    private StudyTeacherAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<StudyTeacherBean> contentList;
    /**
     * Page number sent with each request; reset to 0 by a pull-to-refresh and advanced by one
     * after every successful response.
     */
    private int index;//分页页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // The title comes from a fixed string resource, not from an intent extra, so this screen
        // always shows the same heading.
        typeName = getString(R.string.my_mstj);
        setContentView(R.layout.activity_study_reclassify);
    }

    /**
     * Drops the view and adapter references and empties the shared list; a response arriving later
     * finds recyclerView null, which reqFinish checks for.
     */
    @Override
    protected void onDestroy() {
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
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        setTopTxt(typeName);
        // Fires the OnRefreshListener registered just above, so it must come after
        // initLRecyclerViewRefresh or the first page would never be requested.
        recyclerView.refresh();
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StudyTeacherAdapter(act);
        // The recycler sees only this wrapper around StudyTeacherAdapter; item clicks are
        // registered on the wrapper in initListeners.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    /**
     * 设置下拉刷新和加载更多
     */
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);//设置底部加载颜色
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to page 0 makes the next request fetch the first page, and
                        // the refresh flag makes its result replace the list instead of extending
                        // it.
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
                        // index is left as is, so the request asks for the page after the last one
                        // that loaded.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    /**
     * Sends the current page number to the teacher list request and merges the result into
     * contentList, which is created lazily on the first call and kept across pages.
     */
    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        MainPageTask.getTeacherList(index, "1", new ApiCallBack2<List<StudyTeacherBean>>() {
            @Override
            public void onMsgSuccess(List<StudyTeacherBean> beans) {
                super.onMsgSuccess(beans);
                try {
                    if (refresh) {
                        contentList.clear();
                        // Load more is switched back on whenever a fresh first page arrives.
                        recyclerView.setLoadMoreEnabled(true);
                    }
                    // index moves only on success, so a failed page is asked for again on the next
                    // load more; after pages 0 and 1 it is 2, and a refresh resets it to 0, then
                    // success makes it 1.
                    index++;
                    contentList.addAll(beans);
                    // The adapter gets the whole accumulated list each time, not only the new
                    // page.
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
            public void onResultNullOrEmptyList(ApiResult<List<StudyTeacherBean>> result) {
                super.onResultNullOrEmptyList(result);
            }
        });
    }

    private void reqFinish() {
        // Guards against a response that finishes after onDestroy has nulled the view.
        if (recyclerView != null) {
            recyclerView.refreshComplete(10);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position with no bean behind it is ignored instead of opening an empty screen.
                StudyTeacherBean bean = adapter.getItemBean(position);
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(act, StudyReclassifyActivity.class);
                // The teacher's id and name travel in the same extras a category would use;
                // isTeacher marks them as a teacher.
                intent.putExtra("typeId", bean.teacherId);//类型id
                intent.putExtra("typeName", bean.teacherName);
                intent.putExtra("isTeacher", true);//按老师
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Reloading from the network reuses the pull-to-refresh path, which starts again from page
        // 0.
        recyclerView.refresh();
    }
}
