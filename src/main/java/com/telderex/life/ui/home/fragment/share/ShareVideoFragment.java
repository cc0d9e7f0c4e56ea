/*
 * Shows shared videos in a paged two-column grid, filtered by category tabs. initView sets up the
 * grid, pull-to-refresh and load-more, then requests the categories. When they arrive they become
 * tabs, and selecting a tab stores its category id and forces a refresh. A refresh resets the page
 * index and calls getListReq, while load-more keeps the index. getListReq sends the type, index
 * and category; it ignores any response that is not the newest request, and otherwise replaces or
 * extends contentList. Tapping an item opens ShareLiveActivity with that item's id.
 */
package com.telderex.life.ui.home.fragment.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.MainCategory;
import com.telderex.life.bean.StudyVideoModel;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.adapter.ShareVideoListAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.SpaceItemDecoration2;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareVideoFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    private FragmentActivity act;
    private TabLayout tab;

    /**
     * Page number sent to the server; a refresh resets it to 0, and each accepted list response
     * advances it by one.
     */
    private int index;
    /**
     * Set by the refresh and load-more listeners just before getListReq, which copies it into each
     * request.
     */
    private boolean refresh;
    /**
     * Request counter; each getListReq takes the next value, and only a response whose number
     * still equals it may change the list.
     */
    private int reqSeq;
    private String TAG = "ShareVideoFragment";
    private String type;
    private ShareVideoListAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private List<StudyVideoModel> contentList;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Intent intent;
    List<MainCategory> categories;
    /**
     * Category id sent with list requests; the empty id belongs to the "all" tab that getCategory
     * inserts at position 0.
     */
    private String category = "";
    Dialog dialog;

    /**
     * The order matters: initLisenter uses lRecyclerViewAdapter and tab, which initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        this.mInflater = mInflater;
        View view = null;
        // With a zero layout id the method returns null and no initialisation runs.
        if (getLayoutId() != 0) {
            view = mInflater.inflate(getLayoutId(), null, false);
            Bundle arguments = getArguments();
            initView(view);
            initLisenter();
            initData();
        }
        return view;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Drops the view and adapter references. contentList is kept but emptied.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null)
            recyclerView = null;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (lRecyclerViewAdapter != null)
            lRecyclerViewAdapter = null;
        if (contentList != null)
            contentList.clear();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        tab = (TabLayout) view.findViewById(R.id.toolbar_tab);
        tab.setVisibility(View.VISIBLE);
        // The same type is sent with both the category request and the list request.
        type = "video";

        // The adapters must exist before the listeners and before getCategory, whose response is
        // what starts the first list load.
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        getCategory();


    }

    private void initRecycler() {
        // Two spans per row; the span lookup set in getListReq decides which positions fill a
        // whole row.
        gridLayoutManager = new GridLayoutManager(act, 2);
        recyclerView.addItemDecoration(new SpaceItemDecoration2());
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ShareVideoListAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // Stable ids are set on both the inner adapter and the LRecyclerViewAdapter wrapper.
        adapter.setHasStableIds(true);
        lRecyclerViewAdapter.setHasStableIds(true);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化RecyclerView控件
     *
     * @param recyclerView
     */
    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reset happens inside the delayed runnable, so the refresh request
                        // always asks for page 0.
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
                        // accepted one.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }


    /*
       * 获取列表
       * */
    private void getListReq() {
        // Created lazily so the callbacks below always have a list to clear or extend.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        // Example: switching tabs sends request 5 while request 4 is still pending; when 4
        // returns, its seq of 4 no longer equals reqSeq of 5, so it is ignored.
        final int seq = ++reqSeq;
        // Copied because the refresh field may change before this response arrives.
        final boolean isRefresh = refresh;
        MainPageTask.getShareVideoAndAudioList(type, index, category, new ApiCallBack2<List<StudyVideoModel>>() {

            @Override
            public void onMsgSuccess(List<StudyVideoModel> returnList) {
                super.onMsgSuccess(returnList);
                try {
                    if (seq != reqSeq) {
                        return;
                    }
                    // A refresh, or the first page, replaces the list; any other page is appended.
                    if (isRefresh || index == 0)
                        contentList.clear();
                    // After page 0 is accepted, index becomes 1, so the next load-more requests
                    // page 1.
                    index++;
                    contentList.addAll(returnList);
                    // Position 0 takes the whole row, even positions take one span, and odd
                    // positions take one span unless they equal the list size. Example with 3
                    // items: positions 1 and 2 share a row, and position 3 fills a row.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {

                            int size = contentList.size();
                            if (position == 0) {
                                return 2;
                            }

                            if (position % 2 == 0) {
                                return 1;
                            } else {

                                if (position == size)
                                    return 2;
                                return 1;
                            }
                        }
                    });
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh or load-more indicator once the request ends.
                super.onFinish();
                try {
                    reqFinish();
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StudyVideoModel>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // Only the newest refresh clears the adapter on an empty result; on load-more
                    // the items stay, and index does not advance here.
                    if (seq == reqSeq && isRefresh)
                        adapter.clear();
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }
        });
    }

    private void reqFinish() {
        // The null check covers a response that arrives after onDestroyView has cleared
        // recyclerView.
        if (recyclerView != null)
            recyclerView.refreshComplete(0);
    }

    /**
     * Changes margins only when the view's layout params support margins; otherwise it does
     * nothing.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_video;
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int vposition) {

                // Ignores a tap that comes too quickly after the previous one, so the detail
                // screen is not opened twice.
                if (NetUtil.isFastDoubleClick())
                    return;

                // vposition is used directly as an index into contentList.
                StudyVideoModel model = (StudyVideoModel) contentList.get(vposition);
                intent = new Intent(act, ShareLiveActivity.class);
                intent.putExtra("liveId", StringUtils.getString(model.getId()));
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs were added in the same order as categories, with "all" at 0, so the tab
                // position indexes the list. Before the categories load, category stays unchanged.
                if (categories != null && categories.size() > 0)
                    category = categories.get(tab.getPosition()).getId();
                // Forces a pull refresh, so the list reloads from page 0 with the newly chosen
                // category.
                recyclerView.forceToRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    private void showLoginDialog() {
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }

    private void getCategory() {
        MainPageTask.getSharingCategory(type, new ApiCallBack2<List<MainCategory>>() {
            @Override
            public void onMsgSuccess(List<MainCategory> returnList) {
                super.onMsgSuccess(returnList);
                try {
                    // The response list itself is stored and then modified.
                    categories = returnList;
                    // Inserts the "all" entry with an empty id, so it becomes tab 0 and sends no
                    // category filter.
                    categories.add(0, new MainCategory("", "全部"));
                    for (int i = 0; i < categories.size(); i++) {
                        // TabLayout selects the first tab added, which triggers onTabSelected and
                        // so the first list load with the "all" category.
                        tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
                    }
                    // Five or more tabs scroll, with fixed widths set by setTabWeigth; fewer tabs
                    // share the full width.
                    if (categories.size() >= 5) {
                        tab.setTabGravity(TabLayout.GRAVITY_CENTER);
                        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                        setTabWeigth();
                    } else {
                        tab.setTabGravity(TabLayout.GRAVITY_FILL);
                        tab.setTabMode(TabLayout.MODE_FIXED);
                    }
                    UIHelper.changeTabsFont(tab);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Also ends the refresh indicator after the category request.
                reqFinish();
            }
        });
    }

    private void setTabWeigth() {
        // Posted so the tab strip and its children exist before their widths are changed.
        tab.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout mTabStrip = null;
                // The first child of TabLayout is the strip that holds one view per tab.
                mTabStrip = (LinearLayout) tab.getChildAt(0);
                int dp10 = SScreen.getInstance().dpToPx(10);


                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    //每个标签宽度为屏幕宽度的 1/4.5
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                    // Example: on a screen 1080 px wide each tab gets 240 px, so four and a half
                    // tabs are visible at once.
                    params.width = (int) (SScreen.getInstance().widthPx / 4.5);
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }

            }
        });
    }


}
