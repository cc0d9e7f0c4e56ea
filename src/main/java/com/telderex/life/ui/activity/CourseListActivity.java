/*
 * Shows a paged list of courses in a pull-to-refresh list that can also load more pages. Both
 * gestures wait 200 ms and then call getListReq, which fetches the page at index. Refresh first
 * sets index to 0 and raises the refresh flag; load-more clears the flag and keeps the current
 * index. A successful response either replaces or extends contentList, advances index and hands
 * the whole list to the adapter. Tapping a course requires login and then opens a web page that
 * receives the user id, token and course id.
 */
package com.telderex.life.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.CourseBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.CourseListAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseTitleActivity {

    private Activity act;
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CourseListAdapter adapter;
    View top_view;
    private List<CourseBean> contentList;
    /**
     * The next page to request. It is reset to 0 by pull-to-refresh and advanced by one only after
     * a successful response.
     */
    private int index;
    /**
     * Set by the refresh and load-more listeners just before the request. The shared success
     * callback reads it to decide whether to replace or append.
     */
    private boolean refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_course_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(recyclerView!=null)
            recyclerView = null;
        if(adapter!=null) {
            adapter.clear();
            adapter = null;
        }
        if(lRecyclerViewAdapter!=null)
            lRecyclerViewAdapter = null;
        if(contentList!=null)
            contentList.clear();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        top_view = findViewById(R.id.top_view);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent reloads from the first page, because refresh() fires the refresh listener
        // that resets index.
        recyclerView.refresh();
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CourseListAdapter(act);
        // Item clicks are registered on this wrapper in initListeners, so it must exist before
        // initListeners runs.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.window_background);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from page 0 with refresh set makes the success callback clear
                        // the old items before adding the new page.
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
                        // index is left unchanged, so the request asks for the page after the last
                        // successful one. For example, after pages 0 and 1 have loaded, index is
                        // 2.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    private void getListReq() {
        // Created lazily on the first request and reused afterwards, so pages accumulate in one
        // list.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        MainPageTask.getCouList(index, new ApiCallBack2<List<CourseBean>>() {
            @Override
            public void onMsgSuccess(List<CourseBean> msg) {
                super.onMsgSuccess(msg);
                try {
                    if (refresh) {
                        contentList.clear();
                        recyclerView.setLoadMoreEnabled(true);
                    }
                    // index advances only here, so a failed request leaves it as it was and the
                    // next load-more asks for the same page again.
                    index++;
                    contentList.addAll(msg);
                    // The adapter always receives the full accumulated list, not just the new
                    // page.
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e("",Log.getStackTraceString(e));
                }

            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<CourseBean>> msg) {
                super.onResultNullOrEmptyList(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs from onFinish so the pull or load indicator is released once the
                    // request has ended.
                    reqFinish();
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }
        });

    }

    private void reqFinish() {
        // onDestroy sets recyclerView to null, and a response can still arrive after that point.
        if(recyclerView!=null) {
            recyclerView.refreshComplete(10);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("课程列表");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //item点击监听
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Ignores a second tap that comes too quickly after the first, so the target
                // screen does not open twice.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // A user who is not logged in is sent to the login screen and no course page is
                // opened.
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    Intent intent=new Intent(act, LoginAndRegisterActivity.class);
                    startActivity(intent);
                    return;
                }
                CourseBean bean = adapter.getItemBean(position);
                if(bean==null){
                    return;
                }
                String customerId = StringUtils.getString(UserDao.getUserId());
                String token = StringUtils.getString(UserDao.getUserToken());
                // The user id and token come from UserDao and the course id from the tapped bean.
                // All three are appended to the page address as query parameters.
                String uri = "https://api.courses.example/h5/for_app/html/subject_list.html?customerId=" + customerId + "&token=" + token +
                        "&trainClassId=" + bean.getId();
                WebViewJumpActivity.start(act, "报名订单", uri);
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Loads the first page by starting a refresh, which runs the same path as a pull gesture.
        recyclerView.refresh();
    }
}
