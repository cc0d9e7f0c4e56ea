/*
 * Builds a college screen: a pull-to-refresh vertical list whose header is a banner carousel,
 * filled by two network requests started together on each refresh. onCreateView runs initView,
 * initLisenter and initData in that order, and initLisenter depends on the views that initView has
 * already found. initView inflates the header before the recycler so it can be attached, registers
 * the refresh listener, then starts a refresh that resets paging and calls getBannerList and
 * getTypeList. Banner results show or hide the carousel and are kept in mLBT for routing taps;
 * list results collect in contentList for the adapter. The first successful list load shows a
 * one-time guide overlay, gated by a UserDao flag.
 */
package com.telderex.life.ui.home.fragment.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.CollegeBean;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.adapter.CollegeAdapter;
import com.telderex.life.util.GalleryViewpagerItemUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.GuideView;
import com.telderex.life.view.MyPagerGalleryView;
import com.telderex.life.view.SharePagerGalleryView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollegeFragment extends BaseFragment {

    private String TAG = "RecommendFragment";

    /**
     * Cached from getActivity() in onCreateView and used as the context for inflating, adapters,
     * banner clicks and the guide overlay.
     */
    private FragmentActivity act;

    private LRecyclerView recyclerView;
    private CollegeAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Set to true by every pull refresh, and nothing in this class sets it back to false, so each
     * successful list response replaces contentList instead of appending to it.
     */
    private boolean refresh;
    /**
     * Page number sent to getCollegeTypeList; reset to 0 on refresh and incremented only after a
     * successful response, e.g. 0 before the first load and 1 after it.
     */
    private int index;

    private TextView guide_tv;

    private View headerView;
    private RelativeLayout rl_banner;
    private TextView adgallerytxt;
    private LinearLayout ovalLayout;
    private MyPagerGalleryView adgallery;
    /**
     * Current banner items; the gallery click listener reads it, so a tapped position indexes the
     * same item that showGallery displayed.
     */
    private ArrayList<ShufflingImgBean> mLBT;

    private ImageView search;

    private GuideView guideView;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        this.mInflater = mInflater;
        View view = null;
        if (getLayoutId() != 0) {
            view = mInflater.inflate(getLayoutId(), null, false);
            initView(view);
            initLisenter();
            initData();
        }
        return view;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(false)
                .statusBarColor(R.color.white)//状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the status bar is set back to a white background with
        // dark icons, matching initImmersionBar.
        if (!hidden) {
            mImmersionBar.fitsSystemWindows(false)
                    .statusBarColor(R.color.white)//状态栏颜色，不写默认透明色
                    .statusBarDarkFont(true, 0.2f);
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_college;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        guide_tv = (TextView) view.findViewById(R.id.guide_tv);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        search = (ImageView) view.findViewById(R.id.iv_search);
        // Must run before initRecycler, which adds headerView to the wrapping adapter; reversing
        // the order would pass a null header.
        initHeaderView();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);

        // Runs after the listener has been registered in initLRecyclerViewRefresh, so this
        // programmatic refresh performs the first load of banner and list.
        recyclerView.refresh();
    }

    private void initHeaderView() {
        // With a null root, the attachToRoot flag has no effect and the inflated layout itself is
        // returned as the header.
        headerView = LayoutInflater.from(act).inflate(R.layout.shop_banner_new, null, true);
        rl_banner = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        adgallery = (MyPagerGalleryView) headerView.findViewById(R.id.adgallery);
        adgallerytxt = (TextView) headerView.findViewById(R.id.adgallerytxt);
        ovalLayout = (LinearLayout) headerView.findViewById(R.id.ovalLayout1);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollegeAdapter(act);
        // The LRecyclerViewAdapter wraps CollegeAdapter so the banner header sits in front of the
        // content rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    /**
     * Pull refresh is on and load more is off, so getTypeList is only reached from the refresh
     * path, where index has just been reset to 0.
     */
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        // 设置是否可以下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        // 设置是否可以上拉刷新
        recyclerView.setLoadMoreEnabled(false);
        // 设置加载更多时的进度样式
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset and both requests run on the UI thread 200 ms after the pull gesture
                // fires.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        // The two requests are independent; only the list request's onFinish stops
                        // the refresh indicator, so the banner may still be loading when the
                        // spinner ends.
                        getBannerList();
                        getTypeList();

                    }
                }, 200);
            }
        });
    }


    private void getBannerList() {
        // A success with data shows the carousel, while a null/empty result or a failure hides it;
        // each view update is wrapped so an exception is logged instead of leaving the callback.
        MainPageTask.getCollegeBannerList(new ApiCallBack2<List<ShufflingImgBean>>() {
            @Override
            public void onMsgSuccess(List<ShufflingImgBean> bean) {
                super.onMsgSuccess(bean);
                try {
                    showGallery(bean);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ShufflingImgBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                try {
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


    /**
     * Created lazily on the first getTypeList call and then reused; the same instance is handed to
     * the adapter after each load.
     */
    private List<CollegeBean> contentList;

    private void getTypeList() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        MainPageTask.getCollegeTypeList(index, new ApiCallBack2<List<CollegeBean>>() {
            @Override
            public void onMsgSuccess(List<CollegeBean> beanList) {
                super.onMsgSuccess(beanList);

                // On a refresh the old rows are dropped first, so a second pull does not duplicate
                // the first page.
                if (refresh) {
                    contentList.clear();
                }
                index++;
                contentList.addAll(beanList);
                adapter.setData(contentList);

                // A flag of 0 means the guide has not been shown yet; it is set to 1 right after,
                // so later loads skip it.
                if (UserDao.getXueYuanPagerFirstGuide() == 0) {
                    showGuideView();
                    UserDao.setXueYuanPagerFirstGuide(1);
                }

            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<CollegeBean>> apiResult) {
                // Empty results and failures leave contentList and the adapter untouched, so the
                // rows already shown stay visible.
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh indicator when the list request finishes.
                recyclerView.refreshComplete(0);
            }
        });
    }

    /**
     * Only the banner area collapses; the header view stays in the adapter and reappears when
     * showGallery makes it visible.
     */
    private void hideGallery() {
        rl_banner.setVisibility(View.GONE);
    }

    /**
     * Copies the items into mLBT and builds parallel arrays, so pictures[i] and text[i] come from
     * the same item, e.g. with two banners, index 1 holds the second item's imageUrl and title.
     */
    private void showGallery(List<ShufflingImgBean> list) {
        if (mLBT == null) {
            mLBT = new ArrayList<>();
        } else {
            mLBT.clear();
        }
        mLBT.addAll(list);
        rl_banner.setVisibility(View.VISIBLE);
        adgallery.setVisibility(View.VISIBLE);
        ArrayList<String> pics = new ArrayList<String>();
        ArrayList<String> titles = new ArrayList<String>();
        for (ShufflingImgBean shedu : mLBT) {
            pics.add(shedu.imageUrl);
            titles.add(shedu.title);
        }
        // An empty list makes get(0) throw; the caller's try block logs it. A blank first title is
        // shown as an empty caption.
        ShufflingImgBean lb = mLBT.get(0);
        if (lb != null) {
            String title = lb.title;
            title = StringUtils.isNotBlank(title) ? title : "";
            adgallerytxt.setText(title);
        }
        String[] text = titles.toArray(new String[titles.size()]);
        String pictures[] = pics.toArray(new String[pics.size()]);
        adgallery.start(act, pictures, null, 5000, ovalLayout,
                R.drawable.shop_dot_black, R.drawable.shop_dot_gray, adgallerytxt, text, 3,
                R.drawable.shop_lunbo);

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
            public void onItemClick(int position) {
                // A new helper is built for each tap using the current mLBT, so the position
                // refers to the banner list last passed to showGallery.
                GalleryViewpagerItemUtil galleryViewpagerItemUtil = new GalleryViewpagerItemUtil(act, mLBT);
                galleryViewpagerItemUtil.galleryViewpagerItem(position);
            }
        });

        // The search icon hands off to the hosting activity, cast to MainActivity, to open search
        // with these arguments.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showSearch(4,"全国");
            }
        });
    }

    private void showLoginDialog() {
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Overlays a padded guide image anchored on the fragment's root view, highlighted as a circle
     * of radius 1 with the image above it; the field keeps the instance so the overlay's own click
     * callback can hide it.
     */
    public void showGuideView() {
        int margin = act.getResources().getDimensionPixelOffset(R.dimen.base20dp);
        ImageView tagImage = new ImageView(act);
        tagImage.setImageResource(R.drawable.guide_xxhd);
        tagImage.setPadding(0, margin, 0, margin);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, margin);
        tagImage.setLayoutParams(params);

        guideView = GuideView.Builder.newInstance(act)
                .setTargetView(getView())
                .setCustomGuideView(tagImage)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(1)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                    }
                })
                .build();

        guideView.show();
    }

}
