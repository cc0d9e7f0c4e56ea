/*
 * Lists recommended videos for one id and opens the tapped one as a new detail page. newInstance
 * packs the page number and id, and onCreate reads them and casts the host to VedioDetailActivity.
 * onViewCreated builds a vertical list with a wrapping adapter, adds a footer with load-more off,
 * wires the click handler and starts the first request. Requests are paged by index, which resets
 * on a clearing load and advances after each success. The click handler reads beanList by
 * position, so beanList must mirror what the adapter shows.
 */
package com.telderex.life.ui.home.fragment;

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
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.home.adapter.ReCommendAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendListFragment extends Fragment {
    private static final String TAG = "RecommendListFragment";
    VedioDetailActivity act;
    LuRecyclerView recyclerView;
    private ReCommendAdapter adapter;
    private List<SomeTimesFreeSubjectsBean> beanList;
    private LinearLayoutManager linearLayoutManager;

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String MAINID = "MAINID";
    private int mPage;
    private String id;
    private View footerView;
    private LuRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page number sent with each request: reset to 0 for a clearing load and incremented once per
     * successful response.
     */
    private int index;

    public static RecommendListFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(MAINID, id);
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(MAINID);
        // Also used as the Context for the click Intent; the cast fails with ClassCastException
        // under any other activity.
        act = (VedioDetailActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_list, null);
        recyclerView = (LuRecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecycler must come first because the next two calls use lRecyclerViewAdapter;
        // initData goes last so beanList and the adapter exist before a response can arrive.
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        initListeners();
        initData();
    }
    private void initListeners() {
        //点击打开对应的视频详情并关闭当前页
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(act, VedioDetailActivity.class);
                // The click position is used directly as an index into beanList, which is the same
                // list the adapter was given.
                intent.putExtra("id",beanList.get(position).id);
                startActivity(intent);
                // Finishing the host after starting the new detail activity makes the new page
                // replace the current one instead of stacking on it.
                getActivity().finish();
            }
        });
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ReCommendAdapter(getActivity());
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

    }

    private void initLRecyclerViewRefresh(LuRecyclerView recyclerView) {
        // With load-more disabled, the only request is the clearing one from initData, so index is
        // 0 on every request from this fragment.
        recyclerView.setLoadMoreEnabled(false);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_vedio_null, null);
        lRecyclerViewAdapter.addFooterView(footerView);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.transparent, R.color.transparent, R.color.transparent);

    }
    private void initData() {
        beanList = new ArrayList<>();
        // Example: the clearing load sets index to 0 and requests page 0; on success index becomes
        // 1 and the list holds just that page.
        getDetailVedioListReq(true);
    }

    /**
     *完全刷新后 重新加载
     */

    private void getDetailVedioListReq(boolean isClear) {
        // Only a clearing load resets the page counter; a non-clearing call would request the next
        // page after the last successful one.
        if(isClear){
            index = 0;
        }
        MainPageTask.getDetailVedioList(id, index, new ApiCallBack2<List<SomeTimesFreeSubjectsBean>>() {
            @Override
            public void onMsgSuccess(List<SomeTimesFreeSubjectsBean> result) {
                super.onMsgSuccess(result);
                try {
                    // The counter advances before the list update, so a later exception inside
                    // this try still leaves index moved on.
                    index++;
                    // Old items are dropped only once new data has arrived, so a failed refresh
                    // keeps the current list on screen.
                    if(isClear==true){
                        beanList.clear();
                    }
                    beanList.addAll(result);
                    adapter.setData(beanList);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<SomeTimesFreeSubjectsBean>> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the list's loading state once the request has finished with any
                    // outcome; an exception here is logged rather than thrown.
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
