/*
 * Shows a two-column grid of share videos for one type, loaded page by page from
 * MainPageTask.getShareMoreList with pull-to-refresh and load-more. The type id, type name and
 * holder id come from the launching intent. A pull refresh resets the page index and replaces the
 * list, while load-more appends the next page. The refresh flag and index field connect the
 * listeners to the shared network callback. initView must run before initListeners and
 * requestDataFromNet, because both use the recycler view and adapters it creates. Tapping an item
 * opens either the live screen or the play screen, with a login and membership check when typeId
 * is 1.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.StudyVideoModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.SYZXPlayActivity;
import com.telderex.life.ui.home.adapter.ShareVideoListAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.SpaceItemDecoration2;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享看点更多
 */

public class ShareLookMoreActivity extends BaseTitleActivity  {

    private Activity act;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Page number sent with each list request. It is reset to 0 by a pull refresh and incremented
     * once per successful response, so load-more asks for index 1, 2, and so on.
     */
    private int index = 0;

    /**
     * Accumulates every loaded page. It is created lazily on the first request and handed to the
     * adapter after each response.
     */
    private List<StudyVideoModel> contentList;

    private Intent intent;

    private LRecyclerView recyclerView;

    private ShareVideoListAdapter adapter;

    View top_view;

    /**
     * typeId selects both the list requested and the click behaviour; 1 enables the login and
     * membership check path.
     */
    private int typeId;
    private String typeName;
    private String holderId;

    private GridLayoutManager gridLayoutManager;

    /**
     * Set by whichever listener started the request: true for a pull refresh, false for load-more.
     * The response callback reads it to decide whether to clear the list first.
     */
    private boolean refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // typeId defaults to 0 when the extra is absent; typeName and holderId stay null in that
        // case.
        typeId = getIntent().getIntExtra("typeId", 0);
        typeName = getIntent().getStringExtra("typeName");
        holderId = getIntent().getStringExtra("holderId");
        setContentView(R.layout.fragment_share_video);ButterKnife.bind(this);
    }

    /**
     * Drops view and adapter references and empties the loaded list after the base class has
     * handled destruction.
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
        if(contentList != null){
            contentList.clear();
        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        top_view = (View) findViewById(R.id.top_view);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    /**
     * A reused instance takes the new typeId and typeName and reloads from page 0. holderId is not
     * re-read, so it keeps the value from onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        typeId = getIntent().getIntExtra("typeId", 0);
        typeName = getIntent().getStringExtra("typeName");
        setTopTxt(typeName);
        recyclerView.refresh();

    }

    /**
     * Two spans per row; the span lookup installed in getListReq decides which items take the full
     * width.
     */
    private void initRecycler(){
        gridLayoutManager = new GridLayoutManager(act, 2);
        recyclerView.addItemDecoration(new SpaceItemDecoration2());
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ShareVideoListAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // The integer picks one of LRecyclerView's loading indicator styles for the footer.
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners delay the request by 200 ms through the view's message queue, so
                // the network call starts on the UI thread after the current event finishes.
                recyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Restarting at page 0 and flagging a refresh makes the response replace
                        // the list instead of appending to it.
                        index = 0;
                        refresh = true;
                        getListReq();
                    }
                }, 200L);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // index is left unchanged, so the request asks for the page after the last
                        // successful one.
                        refresh = false;
                        getListReq();
                    }
                }, 200L);
            }
        });
    }

    private void getListReq(){
        if (null == contentList) {
            contentList = new ArrayList<>();
        }

        // Requests page index for this type and holder. The callback runs the success handler only
        // with data, and then onFinish to stop the loading indicators.
        MainPageTask.getShareMoreList(typeId,index,holderId, new ApiCallBack2<List<StudyVideoModel>>() {

            @Override
            public void onMsgSuccess(List<StudyVideoModel> data) {
                super.onMsgSuccess(data);
                try {
                    // On refresh the old items are dropped and load-more is enabled again for the
                    // fresh list.
                    if (refresh) {
                        contentList.clear();
                        recyclerView.setLoadMoreEnabled(true);
                    }

                    index++;
                    contentList.addAll(data);
                    // The lookup is replaced on every response and reads contentList.size() at
                    // layout time. Position 0 spans both columns. For 5 items, positions 1-4 pair
                    // up and position 5 is odd and equals the size, so it fills the whole row. For
                    // 4 items, position 4 is even and takes one column.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int size = contentList.size();
                            if (position == 0) {
                                return 2;
                            }else{
                                if (position % 2 != 0 && position == size) {
                                    return 2;
                                }else{
                                    return 1;
                                }
                            }
                        }
                    });
                    if(typeId == 1){
                        adapter.setData(contentList);
                    }else {
                        adapter.setData(contentList);
                    }

                } catch (Exception e) {
                    Logger.e("", Log
                            .getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    reqFinish();
                } catch(Exception e) {
                    Logger.e("", Log
                            .getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StudyVideoModel>> result) {
                super.onResultNullOrEmptyList(result);
            }

        });
    }

    private void reqFinish(){
        if(recyclerView != null) {
            // Ends both the pull-refresh and load-more loading state on the list; the guard covers
            // a response that arrives after onDestroy has nulled the view.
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

        // The listener is set on the wrapping LRecyclerViewAdapter, and the position it reports is
        // resolved through the inner adapter's getItemBean.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final  int position) {
                // Rapid repeated taps are dropped so only one screen or request is started.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                } else {

                    final StudyVideoModel itemBean = adapter.getItemBean(position);
                    if(itemBean == null)
                        return;

                    if(typeId == 1){

                        // A user who is not logged in is sent to the login screen, and the
                        // membership check is skipped.
                        if(!UserDao.checkUserIsLogin()){
                            PopupUtil.toast("您尚未登录，请先登录");
                            intent = new Intent(act, LoginAndRegisterActivity.class);
                            startActivity(intent);
                            return;
                        }

                        // The server decides access: an isPass of true opens the live screen with
                        // this item's id; otherwise a members-only toast is shown. A null result
                        // does nothing.
                        MainPageTask.liveSafety(StringUtils.getString(itemBean.getId()),
                                new ApiCallBack2<Map<String,Object>>() {

                                    @Override
                                    public void onMsgSuccess(Map<String, Object> result) {
                                        super.onMsgSuccess(result);
                                        if(result != null) {
                                            if ((Boolean) result.get("isPass")) {
                                                intent = new Intent(act,ShareLiveActivity.class);
                                                intent.putExtra("liveId", StringUtils.getString(itemBean.getId()));
                                                startActivity(intent);
                                            }else {
                                                PopupUtil.toast("本功能仅限社员");
                                            }
                                        }
                                    }
                                });
                    }else {
                        // For other types, an item of type 1 opens the live screen and also passes
                        // the list's typeId. Every other item opens the play screen with only its
                        // id.
                        if(itemBean.getType() == 1){
                            intent = new Intent(act,ShareLiveActivity.class);
                            intent.putExtra("liveId", StringUtils.getString(itemBean.getId()));
                            intent.putExtra("type", typeId);
                            startActivity(intent);
                        }else {
                            intent = new Intent(act,SYZXPlayActivity.class);
                            intent.putExtra("liveId", StringUtils.getString(itemBean.getId()));
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        recyclerView.refresh();
    }


}
