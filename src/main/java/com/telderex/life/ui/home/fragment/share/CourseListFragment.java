/*
 * Shows a paged list of activities inside ShareLiveActivity, fetched with a fixed city and
 * keyword, with pull-to-refresh and load-more. The fields index and refresh carry paging state
 * between the two gestures. A pull resets index to 0 and sets refresh, so the next reply replaces
 * the list; a load-more keeps index and appends. Each successful reply advances index by one.
 * Tapping a row opens ActivityDetailActivity with that item's id.
 */
package com.telderex.life.ui.home.fragment.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;
import com.telderex.life.bean.MainActivityBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.adapter.CourseAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends Fragment {
    private static final String TAG = "CourseListFragment";

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String MAINID = "MAINID";

    private int mPage;
    private String id;
    LRecyclerView recyclerView;
    private CourseAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View footerView;
    ShareLiveActivity act;
    /**
     * Holds every loaded page; the same list is handed to the adapter after each reply.
     */
    private List<MainActivityBean> beanList;
    /**
     * Page number for the next request: 0 after a pull, and one higher after each successful
     * reply.
     */
    private int index;
    /**
     * True for a pull, false for load-more; it decides whether a reply clears beanList or appends
     * to it.
     */
    private boolean refresh;

    public static CourseListFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        // The page number and id travel in the arguments Bundle, so they survive the fragment
        // being re-created.
        args.putInt(ARG_PAGE, page);
        args.putString(MAINID, id);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(MAINID);

        // This cast requires the host to be a ShareLiveActivity; any other host throws a
        // ClassCastException here.
        act = (ShareLiveActivity) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_class_detail, null);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecycler must run first, because initListeners sets the click listener on the
        // lRecyclerViewAdapter it creates.
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        initListeners();
        initData();
    }

    private void initListeners() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItemBean may return null for the position LRecyclerViewAdapter passes in, and
                // the click is then ignored.
                MainActivityBean bean = adapter.getItemBean(position);
                if (bean == null) {
                    return;
                }
                String id = bean.getId();
                Intent intent = new Intent(act, ActivityDetailActivity.class);
                intent.putExtra("actId", id);
                startActivity(intent);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(act);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new CourseAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    //初始化下拉刷新的框架
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        // Load-more is on here, unlike the other lists in this package, because the request takes
        // a page index.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index is zeroed here and again in getMainActSearchList, so a pull always
                        // asks for page 0.
                        index = 0;
                        refresh = true;
                        getMainActSearchList();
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
                        // Keeps the current index, so the next page is requested and appended.
                        refresh = false;
                        getMainActSearchList();
                    }
                }, 200);
            }
        });

    }

    private void initData() {
        // If the view is rebuilt while the fragment keeps its list, the loaded rows are shown
        // again without a request.
        if (beanList != null && beanList.size() != 0) {
            adapter.setData(beanList);
        } else {
            getMainActSearchList();
        }
    }


    private void getMainActSearchList() {
        if (beanList == null) {
            beanList = new ArrayList<>();
        }

        // Example: a pull requests page 0, and its reply clears the list, adds the items and sets
        // index to 1; the next load-more requests page 1, appends, and sets index to 2.
        if (refresh) {
            index = 0;
        }

        MainPageTask.getMainActSearchList("北京", "课", index, new ApiCallBack2<List<MainActivityBean>>() {
            @Override
            public void onMsgSuccess(List<MainActivityBean> s) {
                super.onMsgSuccess(s);
                try {
                    // index moves only on success, so a failed page is requested again with the
                    // same index. The first load has refresh false and index 0, so it appends to
                    // the empty list.
                    index++;
                    if (refresh) {
                        beanList.clear();
                    }

                    beanList.addAll(s);
                    adapter.setData(beanList);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MainActivityBean>> r) {
                super.onResultNullOrEmptyList(r);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // One call stops both the pull and the load-more indicators; any exception is
                    // logged instead of thrown.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
