/*
 * Shows a study recommendation feed: a banner carousel as a list header, above a vertical list of
 * content sections. A pull-to-refresh resets paging and reloads the banner and the free and latest
 * sections. When that section request finishes it always fetches the first page of type sections,
 * while load-more fetches only the next type page. The refresh flag and index are shared between
 * the listeners and the network callbacks, and contentList is the single list handed to the
 * adapter after every change. mLBT keeps the current banners so that a tapped banner position can
 * be resolved.
 */
package com.telderex.life.ui.home.fragment.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.bean.StudyMainTop;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.adapter.StudyRecommendAdapter;
import com.telderex.life.util.GalleryViewpagerItemUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyPagerGalleryView;
import com.telderex.life.view.SharePagerGalleryView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {

    private String TAG = "RecommendFragment";

    private FragmentActivity act;
    private View headerView;
    private LRecyclerView recyclerView;
    private StudyRecommendAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * True during a refresh cycle and false for load-more; the free-list callbacks read it to
     * decide whether to clear contentList before adding.
     */
    private boolean refresh;
    /**
     * Page number sent by getTypeList; reset to 0 on refresh and incremented only after a
     * successful page, so a failed or empty page is requested again on the next load-more.
     */
    private int index;

    /**
     * Shared feed list with the top sections first, then the appended type pages. It is created in
     * getFreeLimitedList, so getTypeList relies on that having run once.
     */
    private List<StudyMainTop.StudyVedioListBean> contentList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_recommend;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is captured before initView runs, because initHeaderView and initRecycler
        // inflate and build views with it.
        act = getActivity();
        this.mInflater = mInflater;
        View root = null;
        if (this.getLayoutId() != 0) {
            root = mInflater.inflate(this.getLayoutId(), null, false);
            // Order matters: initLisenter registers the banner click listener on adgallery, which
            // exists only after initView has built the header.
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
            // Reapplies the white status bar with dark icons whenever the fragment is shown again
            // after being hidden.
            mImmersionBar.fitsSystemWindows(false)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true,0.2f);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView(View root) {
        super.initView(root);

        recyclerView = (LRecyclerView) root.findViewById(R.id.recyclerView);

        // The header must exist before initRecycler, which adds it to the wrapping adapter.
        initHeaderView();

        initRecycler();

        initLRecyclerViewRefresh(recyclerView);
        // The listeners are registered just above, so this first refresh runs the full load chain:
        // banner, then top sections, then type page 0.
        recyclerView.refresh();
    }

    private RelativeLayout rl_banner;
    private MyPagerGalleryView adgallery;
    private TextView adgallerytxt;
    private LinearLayout ovalLayout;

    private void initHeaderView() {
        headerView= LayoutInflater.from(act).inflate(R.layout.shop_banner_new,null,true);
        rl_banner = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        //banner
        adgallery = (MyPagerGalleryView) headerView.findViewById(R.id.adgallery);
        adgallerytxt = (TextView) headerView.findViewById(R.id.adgallerytxt);
        ovalLayout = (LinearLayout) headerView.findViewById(R.id.ovalLayout1);
    }

    private void initRecycler() {
//Vertical or horizontal scrolling
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new StudyRecommendAdapter(act);
//Adapter packaging, support refresh and loading function
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The banner is added as a header of the wrapper, so it scrolls with the list and is not
        // one of the adapter's items.
        lRecyclerViewAdapter.addHeaderView(headerView);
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
                        // Runs 200 ms after the pull and resets paging before the calls.
                        // getTypeList is started from the free-list onFinish, so its page 0 lands
                        // after the top sections.
                        index=0;
                        refresh = true;
                        getBannerList();
                        getFreeLimitedList();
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
                        // Load-more appends the next type page using the current index and leaves
                        // the existing entries in place.
                        refresh = false;

                        getTypeList();
                    }
                }, 200);
            }
        });
    }

    /**
     * Banners last shown; the click listener hands this list and the tapped position to
     * GalleryViewpagerItemUtil.
     */
    private ArrayList<ShufflingImgBean> mLBT;

    private void getBannerList(){
        MainPageTask.getBannerList(new ApiCallBack2<List<ShufflingImgBean>>() {
            @Override
            public void onMsgSuccess(List<ShufflingImgBean> result) {
                super.onMsgSuccess(result);

                // Exceptions while building the carousel are logged here rather than thrown out of
                // the callback.
                try {
                    showGallery(result);
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ShufflingImgBean>> response) {
                super.onResultNullOrEmptyList(response);
                try {
                    // With no banners, or when the call fails, the whole banner container is
                    // hidden instead of keeping the old slides.
                    hideGallery();
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    hideGallery();
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getFreeLimitedList(){
        if (contentList==null){
            contentList=new ArrayList<>();
        }

        MainPageTask.getFreeAndNewLimitedList(new ApiCallBack2<StudyMainTop>() {
            @Override
            public void onMsgSuccess(StudyMainTop result) {
                super.onMsgSuccess(result);
                // On refresh the old entries are dropped here, so the type pages appended
                // afterwards start from a clean list.
                if (refresh)contentList.clear();

                // A section is shown only when it is present with a nonzero total. For example, a
                // response with 0 free items and 4 latest items leaves contentList with a single
                // entry.
                if (result.getLimitedTimeFreeList()!=null
                        && result.getLimitedTimeFreeList().getTotal()!=0){
                    contentList.add(result.getLimitedTimeFreeList());
                }

                if (result.getLatestRecommendList()!=null
                        && result.getLatestRecommendList().getTotal()!=0){
                    contentList.add(result.getLatestRecommendList());
                }
                adapter.setData(contentList);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<StudyMainTop> response) {
                super.onResultNullOrEmptyList(response);
                // During a refresh, an empty or failed response empties the list so stale sections
                // don't stay; during load-more nothing changes.
                if (refresh){
                    contentList.clear();
                    adapter.setData(contentList);
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                if (refresh){
                    contentList.clear();
                    adapter.setData(contentList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh indicator, then always requests a type page, whether or not the
                // top sections succeeded.
                recyclerView.refreshComplete(0);
                getTypeList();
            }
        });
    }

    private void getTypeList(){
        MainPageTask.getStudyTypeList(index, new ApiCallBack2<List<StudyMainTop.StudyVedioListBean>>() {
            @Override
            public void onMsgSuccess(List<StudyMainTop.StudyVedioListBean> result) {
                super.onMsgSuccess(result);
                // Example: after a refresh with both top sections present and 3 type items
                // returned, contentList holds 5 entries and index becomes 1, so the next load-more
                // asks for page 1.
                index++;

                contentList.addAll(result);

                adapter.setData(contentList);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StudyMainTop.StudyVedioListBean>> response) {
                super.onResultNullOrEmptyList(response);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on every outcome, so the refresh or load-more footer stops even when the
                // page fails.
                recyclerView.refreshComplete(0);
            }
        });
    }

    private void hideGallery() {
        this.rl_banner.setVisibility(View.GONE);
    }

    private void showGallery(List<ShufflingImgBean> result) {
        // Reused and refilled with the latest banners, so click positions map onto the slides
        // currently shown.
        if (mLBT==null){
            mLBT = new ArrayList<>();
        }else {
            mLBT.clear();
        }

        mLBT.addAll(result);
        rl_banner.setVisibility(View.VISIBLE);
        adgallery.setVisibility(View.VISIBLE);
        ArrayList<String> urlList = new ArrayList<String>();
        ArrayList<String> urlTitle=new ArrayList<>();
        // Builds parallel arrays with the same order and length, so slide i shows urlList entry i
        // with title urlTitle entry i.
        for (ShufflingImgBean bean : mLBT) {
            urlList.add(bean.imageUrl);
            urlTitle.add(bean.title);
        }
        // Reads the first banner, so result must hold at least one entry; any exception here is
        // caught and logged in getBannerList. A blank title sets empty text, so the previous
        // caption does not remain.
        ShufflingImgBean bean=mLBT.get(0);
        if (bean != null) {
            String txt = bean.title;
            if (StringUtils.isNotBlank(txt)) {
                adgallerytxt.setText(txt);
            } else{
                adgallerytxt.setText("");
            }
        }
        adgallery.start(
                act,
                urlList.toArray(new String[urlList.size()]),
                null,
                5000,
                ovalLayout,R.drawable.shop_dot_black, R.drawable.shop_dot_gray,
                adgallerytxt, urlTitle.toArray(new String[urlTitle.size()]),3,R.drawable.shop_lunbo);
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

        // pos is passed straight through together with mLBT, which showGallery keeps in the same
        // order the slides were built.
        adgallery.setMyOnItemClickListener(new SharePagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                GalleryViewpagerItemUtil itemUtil=new GalleryViewpagerItemUtil(act,mLBT);
                itemUtil.galleryViewpagerItem(pos);
            }
        });
    }

    private void showLoginDialog() {
        Intent intent_extension = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent_extension);
    }
}
