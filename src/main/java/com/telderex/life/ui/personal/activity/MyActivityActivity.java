/*
 * Shows the user's activities as a paged list with pull-to-refresh and load-more. Both gestures
 * run getReq after 200 ms. Refresh resets index to 0 and sets refresh, so the next success
 * replaces the list; load-more keeps index and appends. Each row and three per-row buttons in the
 * adapter open the detail, verification-card, group-share and appraisal screens. The list reloads
 * on an EventBus MyActivityBean event, or on resume after the card page was opened.
 */
package com.telderex.life.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.MyActivityBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.BuySucceedActivity;
import com.telderex.life.ui.activity.WebViewJumpActivity;
import com.telderex.life.ui.home.activity.ActivityAppraiseActivity;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.personal.adapter.MyActivityAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyActivityActivity extends BaseTitleActivity {
    private Activity act;
    private LRecyclerView recyclerView;
    private MyActivityAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page number sent to getMyActivity. It is reset to 0 on refresh and raised only after a
     * successful response. Example: refresh asks for 0 and leaves index at 1; load-more then asks
     * for 1 and leaves it at 2. A failed request leaves index unchanged, so the same page is asked
     * for again.
     */
    private int index;
    /**
     * Records which gesture started the current request; onMsgSuccess reads it to clear the list
     * or append to it.
     */
    private boolean refresh;
    private List<MyActivityBean> list;
    private Intent intent;

    /**
     * Set when the card page is launched and cleared in onResume, so returning from it reloads the
     * list once.
     */
    private boolean isBackRef = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_my);
        // Paired with unregister in onDestroy; EventBus finds onEventMainThread by its name.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MyActivityAdapter(act);

        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        // Listeners are attached before refresh() so that the first load goes through the same
        // onRefresh path as a pull.
        initLRecyclerViewRefresh(recyclerView);

        recyclerView.refresh();
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        //设置底部加载样式
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white); //底部文字颜色

        //下拉刷新回调
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index and refresh are set inside the delayed runnable, right before the
                        // request, so they match that request.
                        index = 0;
                        refresh = true;
                        getReq();//网络请求数据
                    }
                }, 200);
            }
        });

        //上拉加载更多回调
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index is left as is, so the next page after the last successful one is
                        // requested.
                        refresh = false;
                        getReq();
                    }
                }, 200);
            }
        });
    }

    private void getReq() {
        // The list is created on first use; after that it is reused and only cleared on refresh.
        if (list == null) {
            list = new ArrayList<>();
        }
        UserTask.getMyActivity(index, new ApiCallBack2<List<MyActivityBean>>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MyActivityBean>> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Called from onFinish rather than onMsgSuccess to end the refresh or
                    // load-more indicator; an exception from it is only logged.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<MyActivityBean> result) {
                super.onMsgSuccess(result);
                try {
                    // Example: on refresh with index 0, a result of 10 items sets index to 1 and
                    // the list to just those 10. A following load-more with 5 items sets index to
                    // 2 and the list to 15.
                    index++;
                    if (refresh) {
                        list.clear();
                    }
                    list.addAll(result);
                    // The whole accumulated list is handed to the adapter each time, not just the
                    // new page.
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
        //item点击回调
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position is checked against the list size, but the bean itself comes from
                // the adapter, and a null bean is ignored.
                if (list != null && list.size() > position) {
                    MyActivityBean bean = adapter.getItemBean(position);
                    if (bean == null) return;
                    String trainClassId = bean.getTrainClassId();
                    intent = new Intent();
                    intent.setClass(act, ActivityDetailActivity.class);
                    // The detail screen receives the class id under the key "actId"; the other
                    // targets use different keys and spellings.
                    intent.putExtra("actId", trainClassId);
                    startActivity(intent);
                }
            }
        });
        //我的活动按钮回调
        adapter.setOnImageViewListener(new MyActivityAdapter.OnImageViewListener() {
            @Override
            public void OnImageViewListener(MyActivityBean bean) {
                if (bean == null) return;
                // The card page URL carries the user id, token, class id and apply id as query
                // parameters, with an empty title.
                WebViewJumpActivity.start(MyActivityActivity.this, "",
                        "http://api.gardenapp.example/h5/app-institute/html/verification_card.html" +
                                "?isSCard=true&" +
                                "customerId=" + UserDao.getUserId() +
                                "&token=" + UserDao.getUserToken() +
                                "&trainClassId=" + bean.getTrainClassId() +
                                "&trainApplyId=" + bean.getTrainApplyId()
                );
                // Set after launching the card page so onResume forces a reload when the user
                // comes back.
                isBackRef = true;
            }
        });
        //集体打卡按钮回调
        adapter.setOnGroupShareListener(new MyActivityAdapter.OnGroupShareListener() {
            @Override
            public void OnGroupShareListener(MyActivityBean bean) {
                if (bean == null) return;
                // BuySucceedActivity reads these four extras; the class id here uses the key
                // "TrainClassId" with a capital T.
                intent = new Intent();
                intent.putExtra("TrainClassId", bean.getTrainClassId());
                intent.putExtra("ShareType", "2");
                intent.putExtra("dialog", true);
                intent.putExtra("from", "2");
                intent.setClass(act, BuySucceedActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnEvaListener(new MyActivityAdapter.OnEvaListener() {
            @Override
            public void OnEvaListener(MyActivityBean bean) {
                if (bean == null) return;
                intent = new Intent();
                // The appraisal screen reads the class id under the lower-case key "trainClassId".
                intent.putExtra("trainClassId", StringUtils.getString(bean.getTrainClassId()));//班课id
                intent.setClass(act, ActivityAppraiseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("我的活动");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBackRef) {//有可能需要从我的活动，生成名片返回来
            // isBackRef is reset right after, so only the first resume after the card page reloads
            // the list.
            recyclerView.forceToRefresh();
            isBackRef = false;
        }
    }

    @Override
    public void requestDataFromNet() {//网络去数据
        // Only delegates to the base class; loading is driven by the recycler view's refresh
        // instead.
        super.requestDataFromNet();
    }

    /*
     * 通知刷新
     */
    public void onEventMainThread(MyActivityBean refresh) {
        // Any posted MyActivityBean forces a full reload on the main thread; the event's contents
        // are not used.
        recyclerView.forceToRefresh();
    }

}
