/*
 * Lists shared audio items page by page, filtered by category tabs loaded from the server.
 * initView fixes the type to "audio", wraps an SYZSAdapter in an LRecyclerViewAdapter and wires
 * pull-to-refresh and load-more, both of which end in getListReq. When the category request
 * returns, an "all" tab with an empty id is put first. Selecting any tab sets the category and
 * forces a refresh, which loads page zero. getListReq pages with index and uses a request counter
 * to drop responses that are no longer current. Tapping an item opens SYZXPlayActivity with that
 * item's id.
 */
package com.telderex.life.ui.home.fragment.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.telderex.life.ui.activity.SYZXPlayActivity;
import com.telderex.life.ui.home.adapter.SYZSAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareAudioFragment extends BaseFragment {

    private FragmentActivity act;
    private int index;
    private List<StudyVideoModel> contentList;
    private LinearLayoutManager linearLayoutManager;
    private SYZSAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerView recyclerView;
    /**
     * Set by the refresh or load-more listener just before getListReq, which captures it per
     * request.
     */
    private boolean refresh;
    /**
     * Incremented on each list request; a response is applied only if its captured number still
     * equals this value.
     */
    private int reqSeq;
    private Intent intent;
    Dialog dialog;
    private String TAG = "ShareAudioFragment";
    private TabLayout tab;
    /**
     * The empty id matches the "all" tab that getCategory prepends.
     */
    private String category = "";
    List<MainCategory> categories;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        act = getActivity();
        mInflater = inflater;
        // initView must run before initLisenter, because the listeners use lRecyclerViewAdapter
        // and tab, which initView creates.
        View view = null;
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), null, false);
            getArguments();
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_video;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views and the adapter and empties contentList, but keeps index and reqSeq.
        // A list callback that arrives afterwards hits a null adapter inside its try block and is
        // only logged.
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
    public void initView(View view) {
        super.initView(view);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        tab = (TabLayout) view.findViewById(R.id.toolbar_tab);
        tab.setVisibility(View.VISIBLE);
        // The same type string is passed to both the category and the list requests.
        type = "audio";
        initRecycler();

        initLRecyclerViewRefresh(recyclerView);

        //获取分类
        getCategory();
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SYZSAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /*初始化recyclerview  下拉刷新上拉加载*/
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
//        刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh runs 200 ms later, resets index to page 0 and marks the request as a
                // refresh so old rows are replaced.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getListReq();
                    }
                }, 200L);

            }
        });
//       加载
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps the current index, so it asks for the page after the
                        // last one that succeeded.
                        refresh = false;
                        getListReq();
                    }
                }, 200L);
            }
        });
    }

    /*获取数据*/
    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        // Example: a refresh sends request 3, then a tab switch sends request 4 before 3 returns.
        // When 3 arrives, 3 != 4, so its rows are dropped and cannot mix with the new category's
        // list.
        final int seq = ++reqSeq;
        final boolean isRefresh = refresh;
        MainPageTask.getShareVideoAndAudioList(type, index, category, new ApiCallBack2<List<StudyVideoModel>>() {
            @Override
            public void onMsgSuccess(List<StudyVideoModel> list) {
                super.onMsgSuccess(list);
                try {
                    if (seq != reqSeq) {
                        return;
                    }
                    // The list is replaced on a refresh or on page 0. index only advances on
                    // success: page 0 loads and index becomes 1, the next load-more asks for 1,
                    // and a failed load-more retries the same page.
                    if (isRefresh || index == 0) {
                        contentList.clear();
                    }
                    index++;
                    contentList.addAll(list);
                    // The adapter gets the same list object that item clicks index into, so
                    // positions line up.
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Every request, stale or not, ends the refresh or load indicator.
                    reqFinish();
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StudyVideoModel>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                try {
                    // An empty response clears the adapter only for the current refresh; an empty
                    // load-more leaves the rows already shown.
                    if (seq == reqSeq && isRefresh) {
                        adapter.clear();
                    }

                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }
        });
    }

    /*请求关闭刷新、加载*/
    private void reqFinish() {
        // The null check covers callbacks that arrive after onDestroyView.
        if (recyclerView != null)
            recyclerView.refreshComplete(0);
    }

    /**
     * Only views whose layout params are MarginLayoutParams are changed; any other view is left
     * untouched.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that come too quickly after the last one are ignored, so the player is not
                // opened twice.
                if (NetUtil.isFastDoubleClick()) return;
                StudyVideoModel model = contentList.get(position);
                intent = new Intent(act, SYZXPlayActivity.class);
                intent.putExtra("liveId", StringUtils.getString(model.getId()));
                startActivity(intent);
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position indexes categories directly, because tabs are added in list
                // order with "all" at position 0. Before categories load, the category stays
                // unchanged.
                if (categories != null && categories.size() > 0) {
                    category = categories.get(tab.getPosition()).getId();
                }
                // Forcing a refresh runs the refresh listener, which resets index and loads page 0
                // of the chosen category.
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
            public void onMsgSuccess(List<MainCategory> list) {
                super.onMsgSuccess(list);
                try {
                    categories = list;
                    // The returned list itself is changed so that tab positions and list indices
                    // agree. TabLayout selects the first tab added, which fires onTabSelected and
                    // starts the first list load.
                    categories.add(0, new MainCategory("", "全部"));
                    for (int i = 0; i < categories.size(); i++) {
                        tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
                    }
                    // Five or more tabs, counting "all", become a centred scrollable strip with
                    // fixed tab widths; fewer tabs fill the width.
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
                reqFinish();
            }
        });
    }

    private void setTabWeigth() {
        // Posted so the tab strip's children exist when resized. Each tab becomes screen width /
        // 4.5 wide; for example, a 1080 px wide screen gives 240 px tabs, so about four and a half
        // fit at once.
        tab.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tab.getChildAt(0);
                SScreen.getInstance().dpToPx(10);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = (int) (SScreen.getInstance().widthPx / 4.5);
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }
}
