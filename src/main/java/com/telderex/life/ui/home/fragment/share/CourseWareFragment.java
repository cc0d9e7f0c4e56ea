/*
 * Lists the attachments of the live session open in the host ShareLiveActivity. The session id
 * comes from the host's liveId field, not from the fragment arguments. A pull-to-refresh reloads
 * the whole list, and there is no paging. Tapping a row opens CourseWareImageActivity with the
 * full list and the position that was tapped, so that screen can start at that item.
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
import com.telderex.life.bean.LiveAttach;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.activity.CourseWareImageActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.adapter.CourseWareAdapter;
import com.telderex.life.util.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseWareFragment extends Fragment {
    private static final String TAG = "CourseListFragment";

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String MAINID = "MAINID";

    private int mPage;
    private String id;
    LRecyclerView recyclerView;
    private CourseWareAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View footerView;
    ShareLiveActivity act;
    /**
     * Replaced wholesale by each successful reply and also sent to the image screen on click.
     */
    private List<LiveAttach> beanList;
    /**
     * Never assigned in this class, so the value sent as the "index" extra is always 0.
     */
    private int index;
    private boolean refresh;

    public static CourseWareFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(MAINID, id);
        CourseWareFragment fragment = new CourseWareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(MAINID);

        // Requires a ShareLiveActivity host, whose liveId field getLiveAttach reads.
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
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        initListeners();
        initData();
    }

    private void initListeners() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item at this position means the click is ignored.
                LiveAttach bean = adapter.getItemBean(position);
                if (bean == null) {
                    return;
                }

                Intent intent=new Intent(act, CourseWareImageActivity.class);
                intent.putExtra("category","1");
                // currentindex is the position of the tapped row; the whole list goes along so the
                // image screen can move between attachments.
                intent.putExtra("currentindex",position);
                intent.putExtra("index",index);
                // The cast succeeds only if the list object at run time implements Serializable;
                // an ArrayList does.
                intent.putExtra("Serializable",(Serializable)beanList);
                act.startActivity(intent);

            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(act);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new CourseWareAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    //初始化下拉刷新的框架
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        // Paging is off: getLiveAttach loads every attachment in one reply.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLiveAttach();
                    }
                }, 200);
            }
        });

    }

    private void initData() {
        // A rebuilt view shows the attachments already loaded, without a new request.
        if (beanList != null && beanList.size() != 0) {
            adapter.setData(beanList);
        } else {
            getLiveAttach();
        }
    }


    private void getLiveAttach() {
        // Ensures beanList is non-null before the first reply, so a click that arrives early has a
        // list to send.
        if (beanList == null) {
            beanList = new ArrayList<>();
        }

        MainPageTask.getLiveAttach(act.liveId, new ApiCallBack2<List<LiveAttach>>() {
            @Override
            public void onMsgSuccess(List<LiveAttach> s) {
                super.onMsgSuccess(s);
                try {
                    // The reply replaces the list rather than being appended, matching the
                    // refresh-only setup.
                    beanList = s;
                    adapter.setData(beanList);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<LiveAttach>> r) {
                super.onResultNullOrEmptyList(r);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Stops the pull-to-refresh animation once the request ends; any exception is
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
