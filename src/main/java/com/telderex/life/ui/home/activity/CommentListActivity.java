/*
 * Shows a paged, pull-to-refresh list of comments for the item whose id comes in the id intent
 * extra, requested with createDate as the sort field, and lets the user like a comment. The
 * refresh and load-more listeners wait 200 ms and call getListReq. They share the page counter
 * index and the refresh flag, which chooses between replacing and appending to contentList. A like
 * is sent through getPraiseReq only for a comment not yet marked as liked. On success it updates
 * the comment bean, the tapped text view's icon and count, and posts a WriteHomeworkEvent on the
 * default EventBus. initData and initListeners use recyclerView, adapter and lRecyclerViewAdapter,
 * so initView must already have created them.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.WriteHomeworkEvent;
import com.telderex.life.mainbean.CommentBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.CommentListAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseTitleActivity {
    private Activity act;
    private Intent intent;
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CommentListAdapter adapter;
    private ArrayList<CommentBean> contentList;
    /**
     * Page number for the next request. It is reset to 0 by a refresh and incremented only in
     * onMsgSuccess.
     */
    private int index;
    /**
     * True when the current request came from pull-to-refresh, so a success clears contentList
     * before adding. Load-more sets it false so new pages are appended.
     */
    private boolean refresh;
    /**
     * Id whose comments are listed, taken from the id extra. It is null if the caller did not
     * supply it.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = this;

        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_hot_list);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        initHeader();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
        linearLayoutManager = null;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        act = null;
        if (contentList != null) {
            contentList.clear();
            // Also set to null, so a later getListReq would create a fresh list.
            contentList = null;
        }
    }

    private void initRecycler() {

        //纵向
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new CommentListAdapter(act);
        // Item clicks are registered on this wrapper in initListeners, while the item for a
        // position is looked up in the inner CommentListAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(lRecyclerViewAdapter);
    }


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
                        // index is left unchanged, so load-more requests the page after the last
                        // successful one.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });

    }


    /**
     * 获取评价列表
     */
    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<CommentBean>();
        }
        // Sends the comment target id, the page number and createDate as the sort field.
        MainPageTask.getPayArticleCommentList(id, index, "createDate", new ApiCallBack2<List<CommentBean>>() {
            @Override
            public void onMsgSuccess(List<CommentBean> data) {
                super.onMsgSuccess(data);
                try {
                    if (refresh) {
                        contentList.clear();
                    }
                    // index grows only here. A failed or empty page is therefore requested again
                    // on the next load-more.
                    index++;
                    contentList.addAll(data);
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<CommentBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    if (refresh) {
                        // On a refresh, an empty result clears the adapter directly, but
                        // contentList keeps its old entries. The next successful refresh clears
                        // contentList before adding, so those old entries do not reappear.
                        adapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Called from onFinish rather than from each result handler, so the loading
                    // header or footer is ended in one place.
                    reqFinish();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    private void reqFinish() {
        if (recyclerView != null) {
            recyclerView.refreshComplete(10);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the title, then starts the first load through the refresh listener.
        setTopTxt("用户评价");
        recyclerView.refresh();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        adapter.setOnPraiseListener(new CommentListAdapter.OnPraiseListener() {

            @Override
            public void OnPraiseListener(CommentBean contentBean, MyTextView myTextView) {
                if (contentBean == null) {
                    return;
                }
                // appoint is a Boolean object, so null is checked first and counts as not yet
                // liked. Only an explicit true blocks another like request.
                if (contentBean.appoint != null && contentBean.appoint) {
                    return;
                }
                getPraiseReq(contentBean, myTextView);
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentBean bean_position = adapter.getItemBean(position);
                if (bean_position == null) {
                    return;
                }

            }
        });
    }

    //点赞
    private void getPraiseReq(final CommentBean contentBean, final MyTextView myTextView) {
        MainPageTask.getPraise(contentBean.commentId, new ApiCallBack2<Msg>() {

            @Override
            public void onMsgSuccess(Msg data) {
                try {
                    // Expects the payload to be a Double holding the new like total, which is
                    // truncated to int below, e.g. 12.0 becomes 12. Any other payload type throws,
                    // the catch logs it, and the view is left unchanged.
                    double responseData = ((Double) data.getData());
                    Drawable touxiangDrawable = getResources().getDrawable(R.mipmap.praised_homework);
                    // setCompoundDrawables draws the drawable using its bounds, so they are set to
                    // its intrinsic size first or the icon would not appear.
                    touxiangDrawable.setBounds(0, 0, touxiangDrawable.getIntrinsicWidth(), touxiangDrawable.getIntrinsicHeight());
                    myTextView.setCompoundDrawables(touxiangDrawable, null, null, null);
                    int applausecount = (int) responseData;
                    contentBean.setAppointCount(applausecount);
                    // Marking the bean as liked makes the praise listener ignore further taps on
                    // this comment.
                    contentBean.setAppoint(true);

                    myTextView.setText(String.valueOf(contentBean.appointCount));
                    // Tells EventBus subscribers that a like succeeded. Nothing in this class
                    // listens for it.
                    EventBus.getDefault().post(new WriteHomeworkEvent(true));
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

    private void initHeader() {
    }

}
