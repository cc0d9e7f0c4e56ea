/*
 * Shows one category's material items in a three-column grid with pull-to-refresh and paging. The
 * category arrives serialized in the fragment arguments from newInstance. onCreateView builds the
 * list, attaches listeners and forces a first refresh. Refresh resets the page counter and
 * replaces the shown items, load-more appends the next page, and both go through getListReq, which
 * advances the counter after each successful response. Tapping an item opens the login screen for
 * guests, shows a toast for non-members, or hands members the loaded list, tapped position and
 * page counter in a detail activity.
 */
package com.telderex.life.ui.home.fragment.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.MainCategory;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.bean.SourceTopBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.SourceDetailActivity;
import com.telderex.life.ui.home.adapter.SourceAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.view.SpaceItemSourceDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//素材主页的其它分类-素材列表
public class SourceFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    MainCategory mainCategory;
    public static final String MAINID="MAINID";
    /**
     * Set by the refresh or load-more listener just before each request; when true, the response
     * replaces contentList instead of being appended to it.
     */
    private  boolean refresh;
    /**
     * Page number sent with the next request: 0 after a refresh, then one higher after each
     * successful page, so after the first page loads it is 1.
     */
    private  int index;  //只是简单的负责分页的加载
    private List<SourceBean> contentList;
    private GridLayoutManager gridLayoutManager;
    private SourceAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private FragmentActivity act;
    private  String TAG="SourceBaseFragment";

    /**
     * onCreate reads the category back under MAINID, so the fragment has to be created through
     * this method to have its arguments.
     */
    public static SourceFragment newInstance(  MainCategory categoryIndex) {
        Bundle args = new Bundle();
        args.putSerializable(MAINID, categoryIndex);
        SourceFragment fragment = new SourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainCategory= (MainCategory) getArguments().getSerializable(MAINID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_source_other;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        this.mInflater = inflater;
        View view = null;
        int layoutID = getLayoutId();
        if (layoutID != 0) {
            // initView must run before initLisenter because it creates lRecyclerViewAdapter, on
            // which the item click listener is registered.
            view = inflater.inflate(getLayoutId(), null, false);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references makes late network callbacks find recyclerView null and
        // return without touching the destroyed view.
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
        // The list object is emptied but kept, so the next getListReq reuses it instead of
        // creating a new one.
        if (contentList != null) {
            contentList.clear();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        // Starts the first load through the refresh listener set on the line above, so the user
        // does not need to pull.
        recyclerView.forceToRefresh();
    }

    private void initRecycler(){
        gridLayoutManager = new GridLayoutManager(act, 3);
        recyclerView.addItemDecoration(new SpaceItemSourceDecoration(SScreen.getInstance().dpToPx(12),3, 1, SScreen.getInstance().dpToPx(6)));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SourceAdapter(act);
        // The wrapper lets LRecyclerView add its refresh header and load-more footer around
        // SourceAdapter's items.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //下拉刷新
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);  //样式
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
             // Waits 200 ms, then resets paging and marks the request as a refresh.
             recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index=0;
                        refresh=true;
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
                        // index is left as it is, so the request asks for the page after the last
                        // one loaded.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    private void getListReq(){
        // Created lazily on the first request and reused afterwards, including across view
        // recreation.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        // index is the page and the category id selects which items are listed.
        MainPageTask.getSourceList(index, mainCategory.getId(), new ApiCallBack2<SourceTopBean>() {

            @Override
            public void onMsgSuccess(SourceTopBean sourceTopBean) {
                super.onMsgSuccess(sourceTopBean);
                // The view may have been destroyed while the request was running.
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                try {
                     List<SourceBean> newsList = sourceTopBean.getList();
                    if (refresh) {
                        contentList.clear();
                        // A refresh turns load-more back on before the new first page is shown.
                        recyclerView.setLoadMoreEnabled(true);
                    }
                    // Example: a refresh sends page 0, this makes index 1, and the next load-more
                    // asks for page 1.
                    index++;
                    contentList.addAll(newsList);
                    // The adapter always gets the same list instance, now holding every page
                    // loaded so far.
                    adapter.setData(contentList);
                } catch (Exception e1) {
                    // Any error while merging the page is only logged, and the shown items stay as
                    // they were.
                    Logger.e("", Log.getStackTraceString(e1));
                }
                }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs reqFinish from every request's onFinish so the refresh or load-more
                // indicator is ended.
                try {
                    reqFinish();
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<SourceTopBean> result) {
                super.onResultNullOrEmptyList(result);
                // Only an empty first page clears and hides the grid; an empty later page leaves
                // the loaded items on screen.
                if(index==0){
                    if(adapter!=null)
                    adapter.clear();
                    if (recyclerView != null)
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }


    private void reqFinish() {
        if (recyclerView != null) {
            // Ends the pull-to-refresh or load-more state on the list, passing 10 to the library's
            // completion call.
            recyclerView.refreshComplete(10);
        }
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Margins change only when the view's layout params support them; for other layouts the
        // call does nothing.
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
                // Rapid repeated taps are ignored.
                if (NetUtil.isFastDoubleClick()) return;
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                    return;
                }

                // Only members reach the detail screen; others get a toast.
                if (UserDao.getVip()) {
                    Intent intent = new Intent(act, SourceDetailActivity.class);
                    intent.putExtra("category", mainCategory.getId());
                    intent.putExtra("currentindex", position);
                    // The detail screen gets the next page number and the category so that it can
                    // continue loading from where this list stopped.
                    intent.putExtra("index", index);
                    // The list is passed as Serializable; it is the ArrayList that getListReq
                    // created.
                    intent.putExtra("Serializable", (Serializable) contentList);
                    act.startActivity(intent);
                }else{
                    MyToast.show(act, "您还不是社员，无法查看");
                }
            }
        });
    }

    private void showLoginDialog() {
        // Opens the login and register activity instead of showing a dialog.
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }
}
