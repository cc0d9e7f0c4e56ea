/*
 * Shows a three-column grid of flower material items for one id, fetched in a single request while
 * hosted by a VedioDetailActivity. newInstance stores the page number and id in the arguments, and
 * onCreate reads them back. onCreateView inflates the layout and finds the list and empty views.
 * onViewCreated then builds the grid and the wrapping adapter, adds a fixed footer with load-more
 * turned off, and fires the request. The success callback replaces the contents of beanList and
 * hands it to the adapter, so initData must create beanList before the request starts.
 */
package com.telderex.life.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;
import com.telderex.life.bean.FlowerMayerials;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.home.adapter.FlowerMayerialsAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 花艺素材列表
 */
public class FlowerMayerialsFragment extends Fragment {
    private static final String TAG = "RecommendListFragment";
    VedioDetailActivity act;
    LuRecyclerView recyclerView;
    private FlowerMayerialsAdapter adapter;
    private List<FlowerMayerials> beanList;
    private View emptyview;

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String MAINID = "MAINID";
    private int mPage;
    private String id;
    private View footerView;
    private LuRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Puts the page number and id into the argument bundle for onCreate to read back; an instance
     * made with the plain constructor has no arguments, and getArguments() in onCreate would
     * return null.
     */
    public static FlowerMayerialsFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(MAINID, id);
        FlowerMayerialsFragment fragment = new FlowerMayerialsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(MAINID);
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type.
        act = (VedioDetailActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flower_list, null);
        recyclerView = (LuRecyclerView) view.findViewById(R.id.recyclerView);
        emptyview = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initRecycler creates lRecyclerViewAdapter, which initLRecyclerViewRefresh
        // then adds the footer to, and initData runs last so the adapter exists when results
        // arrive.
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        initListeners();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initListeners() {

    }


    private void initRecycler() {
        // Three spans per row, so items fill the grid three across and wrap downward.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //这里用线性宫格显示 类似于grid view
        int space = getResources().getDimensionPixelSize(R.dimen.base15dp);
        recyclerView.setLayoutManager(gridLayoutManager);
        //自带的 指定空view
        recyclerView.setEmptyView(emptyview);
        adapter = new FlowerMayerialsAdapter(getActivity());
        // The view gets the wrapper adapter so header and footer views can be attached, while item
        // data still goes to the inner FlowerMayerialsAdapter through setData.
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

    }

    private void initLRecyclerViewRefresh(LuRecyclerView recyclerView) {
        // With load-more off, the list only ever shows the one response from initData, and the
        // footer is a fixed view after the items.
        recyclerView.setLoadMoreEnabled(false);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_vedio_null, null);
        lRecyclerViewAdapter.addFooterView(footerView);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.transparent, R.color.transparent, R.color.transparent);

    }
    private void initData() {
        // A new list is made each time the view is created, so a rebuilt view starts empty before
        // the response arrives.
        beanList = new ArrayList<>();
        getDetailVedioListReq();
    }

    /**
     *完全刷新后 重新加载
     */

    private void getDetailVedioListReq() {
        MainPageTask.getFlowerList(id, new ApiCallBack2<List<FlowerMayerials>>() {
            @Override
            public void onMsgSuccess(List<FlowerMayerials> result) {
                super.onMsgSuccess(result);
                try {
                    // Clearing before adding makes a repeated response replace the items rather
                    // than append; a null result makes addAll throw, which the catch logs, leaving
                    // the list empty.
                    beanList.clear();
                    beanList.addAll(result);
                    adapter.setData(beanList);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<FlowerMayerials>> result) {
                super.onResultNullOrEmptyList(result);
            }
        });
    }
}
