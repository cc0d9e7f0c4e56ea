/*
 * Shows a banner gallery as a header above a vertical list, and fills both from two separate
 * requests that run on every pull-to-refresh. The first load goes through the same refresh path:
 * initView calls recyclerView.refresh() once the views are built. Tapping a banner sends a
 * logged-out user to the login screen. A logged-in user's banner id is checked with liveSafety,
 * and ShareLiveActivity opens only when the reply says isPass. The fragment listens on EventBus
 * from view creation until the view is destroyed, and a LiveEndEvent reloads both parts.
 */
package com.telderex.life.ui.home.fragment.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.bean.StudyMainTop;
import com.telderex.life.eventbus.LiveEndEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.adapter.ShareChoiceAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.SharePagerGalleryView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoicFragment extends BaseFragment {
    private String TAG = "ChoicFragment";
    private FragmentActivity act;
    /**
     * Banner items behind the gallery; the click handler uses the gallery position as an index
     * into this list.
     */
    private ArrayList<ShufflingImgBean> mLBT;
    private List<StudyMainTop.StudyVedioListBean> contentList;
    /**
     * Reused for each navigation from the banner click handler.
     */
    private Intent intent;

    private ShareChoiceAdapter adapter;

    private View headerView;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private SharePagerGalleryView adgallery;


    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is stored first because initHeaderView and initRecycler inflate and build
        // views with it.
        act = getActivity();
        this.mInflater = mInflater;
        View view = null;
        if (getLayoutId() != 0) {
            view = mInflater.inflate(getLayoutId(), null, false);
            // initView must run before initLisenter: the listener is attached to adgallery, which
            // initHeaderView creates.
            initView(view);
            initLisenter();
            initData();
            // Registered only after the views exist, because onEventMainThread calls
            // recyclerView.refresh().
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar is white with dark icons, and the content is not padded for the system bars.
        mImmersionBar
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again the same status bar settings are set on
        // mImmersionBar, since another screen may have changed them.
        if (!hidden) {
            mImmersionBar
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);

        initHeaderView();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);

        // Fires the OnRefreshListener set up just above, which makes the initial load of banners
        // and list.
        recyclerView.refresh();
    }

    private void initHeaderView() {
        // The header is inflated on its own so initRecycler can add it to the wrapping adapter;
        // this step must come before initRecycler.
        headerView = LayoutInflater.from(act).inflate(R.layout.share_banner, null, true);

        adgallery = (SharePagerGalleryView) headerView.findViewById(R.id.adgallery);

    }

    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(act);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new ShareChoiceAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        // The header sits ahead of the ShareChoiceAdapter rows inside LRecyclerViewAdapter.
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    //初始化下拉刷新的框架
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        // Paging is off: getTypeList receives the whole list in one reply.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 200 ms delay both requests start together; only getTypeList's onFinish
                // stops the refresh indicator.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBannerList();
                        getTypeList();
                    }
                }, 200);
            }
        });

    }

    private void getBannerList() {

        MainPageTask.getShareBannerList(new ApiCallBack2<List<ShufflingImgBean>>() {
            @Override
            public void onMsgSuccess(List<ShufflingImgBean> s) {
                super.onMsgSuccess(s);

                try {
                    // Exceptions from filling the gallery are logged and not passed on, so a bad
                    // banner list leaves the rest of the screen working.
                    showGallery(s);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ShufflingImgBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                try {
                    // An empty or null banner reply hides the gallery, and so does a failed
                    // request; the header view itself stays in the list.
                    hideGallery();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    hideGallery();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }

    private void getTypeList() {

        // Created lazily so the field is non-null before the first reply; a successful reply
        // replaces it.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        MainPageTask.getProtalList(new ApiCallBack2<List<StudyMainTop.StudyVedioListBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation after the list request, whatever the banner
                // request is doing.
                recyclerView.refreshComplete(0);

            }

            @Override
            public void onMsgSuccess(List<StudyMainTop.StudyVedioListBean> s) {
                super.onMsgSuccess(s);

                // The reply replaces the previous contents rather than being appended, which fits
                // a refresh-only list.
                contentList = s;

                adapter.setData(contentList);

            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StudyMainTop.StudyVedioListBean>> apiResult) {
                // An empty reply clears old rows so stale items are not shown after a refresh.
                adapter.clear();
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String msg) {

                super.onMsgFailure(msg);
            }
        });

    }


    private void hideGallery() {
        adgallery.setVisibility(View.GONE);
    }

    private void showGallery(List<ShufflingImgBean> list) {
        // The same list object is reused: it is cleared and refilled in the reply's order, so
        // gallery position i matches mLBT.get(i).
        if (mLBT == null) {
            mLBT = new ArrayList<>();
        } else {
            mLBT.clear();
        }
        mLBT.addAll(list);

        adgallery.setVisibility(View.VISIBLE);
        // The gallery is made visible again because an earlier empty or failed reply may have
        // hidden it.
        adgallery.start(act, mLBT, 5000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_recommend;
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

        adgallery.setMyOnItemClickListener(new SharePagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int i) {


                // Read before the login check, so the id is taken from the banner that was tapped.
                String id = mLBT.get(i).id;

                if (!UserDao.checkUserIsLogin()) {
                    // Logged-out users get a toast and the login screen; no safety request is
                    // sent.
                    PopupUtil.toast("您尚未登录，请先登录");

                    intent = new Intent(act, LoginAndRegisterActivity.class);
                    startActivity(intent);

                } else {

                    // The server decides whether this user may join the live session for this
                    // banner id.
                    MainPageTask.liveSafety(StringUtils.getString(id), new ApiCallBack2<Map<String, Object>>() {
                        @Override
                        public void onMsgSuccess(Map<String, Object> stringObjectMap) {
                            super.onMsgSuccess(stringObjectMap);
                            // A null map does nothing: no toast and no navigation.
                            if (stringObjectMap != null) {
                                // The isPass value is unboxed from the map; true opens the live
                                // screen with the banner id as liveId, false shows a members-only
                                // toast.
                                boolean isPass = (boolean) stringObjectMap.get("isPass");
                                if (isPass) {
                                    intent = new Intent(act, ShareLiveActivity.class);
                                    intent.putExtra("liveId", StringUtils.getString(id));
                                    startActivity(intent);
                                } else {
                                    PopupUtil.toast("本功能仅限社员");
                                }
                            }


                        }
                    });

                }


            }
        });

    }

    private void showLoginDialog() {
        // Opens the same login screen as the logged-out branch of the banner click.
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }


    // 接收数据的方法
    public void onEventMainThread(LiveEndEvent event) {
        // Reloads banners and list through the refresh listener when a live session ends.
        recyclerView.refresh();
    }

}
