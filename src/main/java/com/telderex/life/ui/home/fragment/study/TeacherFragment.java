/*
 * Shows a paged three-column grid of teachers, filtered by one of two tab categories.
 * Pull-to-refresh and tab selection both restart from page 0 and replace the list, while load-more
 * appends the next page with the same category. The index, refresh flag and category fields are
 * shared between the tab listener, the refresh listeners and the network callback. contentList is
 * the one list handed to the adapter. Tapping a teacher opens StudyReclassifyActivity with that
 * teacher's id and name and isTeacher set.
 */
package com.telderex.life.ui.home.fragment.study;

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
import com.telderex.life.bean.StudyTeacherBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.StudyReclassifyActivity;
import com.telderex.life.ui.home.adapter.StudyTeacherAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.SpaceItemDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherFragment extends BaseFragment {

    private String TAG = "TeacherFragment";

    private FragmentActivity act;
    private LRecyclerView recyclerView;
    private StudyTeacherAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * True for pull-refresh and false for load-more; together with index it decides whether a
     * response replaces or extends contentList.
     */
    private boolean refresh;
    /**
     * Next page to request; reset on refresh and advanced only on a successful response.
     */
    private int index;

    private List<StudyTeacherBean> contentList;
    private TabLayout tab;
    /**
     * Starts as the id of the first tab built in getCategory, so the first load matches the
     * initially selected tab.
     */
    private String category = "1";
    /**
     * Empty-state view, shown in place of the grid when the first page has no data.
     */
    LinearLayout empty_ll;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_teacher;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        this.mInflater = mInflater;
        View root = null;
        if (this.getLayoutId() != 0) {
            root = mInflater.inflate(this.getLayoutId(), null, false);
            this.initView(root);
            this.initLisenter();
            this.initData();
        }
        return root;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            mImmersionBar.fitsSystemWindows(false)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true,0.2f);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // References are dropped and the list emptied when the view goes away. reqFinish checks
        // recyclerView for null because a request can still complete after this.
        if (recyclerView != null) recyclerView = null;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (lRecyclerViewAdapter != null) lRecyclerViewAdapter = null;
        if (contentList!=null)contentList.clear();

    }

    @Override
    public void initView(View root) {
        super.initView(root);
        recyclerView = (LRecyclerView) root.findViewById(R.id.recyclerView);
        tab = (TabLayout) root.findViewById(R.id.toolbar_tab);
        empty_ll = (LinearLayout) root.findViewById(R.id.empty_ll);


        // Tabs are added here, before initLisenter registers the selection listener, so the
        // automatic selection of the first added tab does not start a second refresh.
        getCategory();

        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        // 开始动画
        recyclerView.forceToRefresh();
    }

    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.addItemDecoration(new SpaceItemDecoration(6, 3, 1));
        recyclerView.setLayoutManager(manager);
        adapter = new StudyTeacherAdapter(act);
//Adapter packaging, support refresh and loading function
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

    }

    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
//Loading progress style
        recyclerView.setLoadingMoreProgressStyle(22);
//Set the footer color
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
//Refresh
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after a refresh starts, including the forced refresh from a
                        // tab switch, so a new category takes effect from page 0.
                        index=0;
                        refresh = true;
                        getListReq();
                    }
                }, 200);
            }
        });
//Load more
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps index and category and appends the next page.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    private void getListReq(){
        if (contentList==null){
            contentList=new ArrayList<>();
        }
        MainPageTask.getTeacherList(index, category, new ApiCallBack2<List<StudyTeacherBean>>() {
            @Override
            public void onMsgSuccess(List<StudyTeacherBean> result) {
                super.onMsgSuccess(result);
                try {
                    recyclerView.setVisibility(View.VISIBLE);
                    empty_ll.setVisibility(View.GONE);
                    // index == 0 also clears, which covers a first page that arrives without the
                    // refresh flag set. Load-more is re-enabled whenever the list restarts.
                    // Example: a tab switch sets index to 0, page 0 with 9 teachers replaces the
                    // list and index becomes 1, then a load-more fetches page 1 and the list grows
                    // past 9.
                    if (refresh || index == 0) {
                        contentList.clear();
                        recyclerView.setLoadMoreEnabled(true);
                    }
                    index++;

                    contentList.addAll(result);

                    adapter.setData(contentList);
                    Logger.e("contentList" + contentList.size());
                }catch (Exception e){
                    Logger.e("",Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                try {
                    // Always ends the refresh or load-more indicator, whatever the response.
                    reqFinish();
                }catch (Exception e){
                    Logger.e("",Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StudyTeacherBean>> response) {
                super.onResultNullOrEmptyList(response);

                try {
                    // Only an empty first page swaps in the empty view; an empty later page leaves
                    // the loaded teachers on screen.
                    if (index==0) {
                        recyclerView.setVisibility(View.GONE);
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Logger.e("",Log.getStackTraceString(e));
                }
            }
        });
    }

    List<MainCategory> categories;
    private void getCategory(){
        categories=new ArrayList<>();
        // Tab order matches list order, so tab position i selects categories.get(i) in
        // onTabSelected.
        categories.add(new MainCategory("1","国际讲师     "));
        categories.add(new MainCategory("2","     明星设计师"));
        for (int i = 0; i <categories.size() ; i++) {
            tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
        }
        UIHelper.changeTabsFont(tab);
    }

    private void reqFinish(){
        if (recyclerView!=null) {
            recyclerView.refreshComplete(10);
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

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {
                StudyTeacherBean itemBean=adapter.getItemBean(position);
                // Nothing opens when the adapter returns no bean for the tapped position.
                if (itemBean==null){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(act, StudyReclassifyActivity.class);
                // The teacher's id and name are passed under the typeId and typeName keys, with
                // isTeacher set to true.
                intent.putExtra("typeId",itemBean.teacherId);
                intent.putExtra("typeName",itemBean.teacherName);
                intent.putExtra("isTeacher",true);
                startActivity(intent);
            }
        });


        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab position to its category id and forces a refresh, which resets
                // index and replaces the grid with that category's first page.
                if (categories!=null && categories.size()>0) {
                    category = categories.get(tab.getPosition()).getId();
                    recyclerView.forceToRefresh();
                }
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
        Intent intent_extension = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent_extension);
    }
}
