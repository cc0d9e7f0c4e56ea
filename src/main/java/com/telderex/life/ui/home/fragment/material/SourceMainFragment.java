/*
 * Shows one material category as a square swipeable header of top items above a three-column grid
 * of titled sections. Pull-to-refresh, which runs once when the view is built, reloads both parts:
 * the header list page by page through getSourceHeadList and the grid sections in one call through
 * getListReq. Tapping a header page or a grid item checks for a double click, then login, then VIP
 * status, and opens SourceDetailActivity with the matching item list. A ShowGuidViewEvent shows a
 * one-time guide overlay, or waits until the first header data has arrived.
 */
package com.telderex.life.ui.home.fragment.material;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import com.telderex.life.bean.MainCategory;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.bean.SourceMainBean;
import com.telderex.life.bean.SourceTopBean;
import com.telderex.life.eventbus.ShowGuidViewEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.SourceDetailActivity;
import com.telderex.life.ui.home.adapter.SourceHeadViewAdapter;
import com.telderex.life.ui.home.adapter.SourceMainAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.view.GuideView;
import com.telderex.life.view.HackyViewPager;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 素材
 */

public class SourceMainFragment extends BaseFragment{
    private FragmentActivity act;
    private String TAG = "SourceBaseFragment";
    /**
     * Argument key under which newInstance stores the MainCategory; onCreate reads it back from
     * the arguments.
     */
    public static final String MAINID = "MAINID";
    private LRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private SourceMainAdapter adapter;

    /**
     * Latest grid response; the grid click handler picks a section from it using the item's
     * postion value.
     */
    private List<SourceMainBean>sourceMainBeans;

    private LinearLayout guide_view;
    private MainCategory mainCategory;
    /**
     * Flat grid content: each section's title row followed by that section's items, so adapter
     * positions index straight into it.
     */
    private List<SourceBean> contentList;
    /**
     * Header items gathered across every loaded page; the whole list goes to the detail screen
     * when a header page is tapped.
     */
    private List<SourceBean> headList;
    private View footerView;
    /**
     * Set to 0 on each pull refresh and read when the grid response is empty.
     */
    private int index = 0;
    /**
     * True on pull refresh, so the next grid response replaces contentList; false on load more, so
     * it appends.
     */
    private boolean refresh;
    private View headerView;
    private ViewPager mViewPager;
    private TextView count_tv;
    /**
     * Zero-based selected header page; the counter label shows it one-based.
     */
    private int currentIndex = 0;

    private SourceHeadViewAdapter sourceHeadViewAdapter;
    /**
     * Page number for the next header request: a refreshing request sends 0, the first success
     * sets 1, and each later success adds one.
     */
    private int head_index = 0;
    /**
     * Total count reported by the server, which can exceed headList.size() while pages are still
     * unloaded.
     */
    private int headCount = 0;

    /**
     * Storing the category in the arguments bundle lets Android restore it when the fragment is
     * re-created.
     */
    public static SourceMainFragment newInstance(MainCategory mainCategory) {
        Bundle args = new Bundle();
        args.putSerializable(MAINID, mainCategory);
        SourceMainFragment fragment = new SourceMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView; onEventMainThread only receives guide
        // events while registered.
        EventBus.getDefault().register(this);
        mainCategory = (MainCategory) getArguments().getSerializable(MAINID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        mInflater=inflater;
        // initView must run before initLisenter, because initLisenter sets the click listener on
        // the adapter that initView creates.
        if (getLayoutId() != 0) {
            View contentView = inflater.inflate(getLayoutId(), null, false);
            initView(contentView);
            initLisenter();
            initData();
            return contentView;
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to view-bound objects and empties the grid data; headList and the pager
        // adapter are kept.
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
        if(contentList!=null) {
            contentList.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        recyclerView = (LRecyclerView) v.findViewById(R.id.recyclerView);
        // The order matters: the header view must exist before initRecycler adds it, and
        // initRecycler must create lRecyclerViewAdapter before the refresh setup adds the footer
        // to it.
        initHeader();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        recyclerView.forceToRefresh();
        // Adds 9dp of left and right margin, but only if the list's layout params support margins.
        setMargins(recyclerView,SScreen.getInstance().dpToPx(9),0,SScreen.getInstance().dpToPx(9),0);
    }

    private void setHeadCount() {
        // Integer addition runs before string concatenation, so currentIndex 0 with headCount 25
        // gives "1/25".
        String c = currentIndex+1 + "/" + headCount;
        count_tv.setText(c);
    }

    private void initHeader() {
        headerView = LayoutInflater.from(act).inflate(R.layout.source_main_headview, null);
        guide_view = (LinearLayout) headerView.findViewById(R.id.guide_view);
        mViewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        count_tv = (TextView) headerView.findViewById(R.id.count);
        // Makes the pager square, with a side equal to the screen width minus two base_30px
        // insets; a 1080px screen with a 30px inset gives 1020 x 1020.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        int width = SScreen.getInstance().widthPx - act.getResources().getDimensionPixelSize(R.dimen.base_30px) * 2;
        params.width = width;
        params.height = width;
        mViewPager.setLayoutParams(params);
        // Starts with no list; getSourceHeadList supplies it.
        sourceHeadViewAdapter=new SourceHeadViewAdapter(null,act);
        mViewPager.setAdapter(sourceHeadViewAdapter);
        HackyViewPager mHackyViewPager = (HackyViewPager)mViewPager;
        mHackyViewPager.setLocked(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // reaching the last page loads the next page of header items
                if (position == headList.size()-1) {
                    Logger.e("当前位置:"+position+"长度:"+headList.size());
                    getSourceHeadList(false);
                }
                // Runs after the load check, so selecting the last page both starts the next
                // request and updates the counter.
                currentIndex = position;
                setHeadCount();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        sourceHeadViewAdapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gate order: ignore a rapid second tap, send guests to login, then allow only VIP
                // users to open the detail screen with the selected page, the next page number and
                // the full header list.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if(!UserDao.checkUserIsLogin()){
                    showLoginDialog();
                    return;
                }
                if (UserDao.getVip()) {
                    Intent intent = new Intent(act, SourceDetailActivity.class);
                    intent.putExtra("category",mainCategory.getId());
                    intent.putExtra("currentindex",currentIndex);
                    intent.putExtra("index", head_index);
                    intent.putExtra("Serializable", (Serializable) headList);
                    act.startActivity(intent);
                }else {
                    MyToast.show(act,"您还不是社员，无法查看");
                }
            }
        });
        getSourceHeadList(true);

    }

    /**
     * Requests one page of header items, restarting from page 0 when isreflash is true and
     * appending otherwise.
     */
    private void getSourceHeadList(final boolean isreflash) {
        if(isreflash){
            head_index=0;
        }
        MainPageTask.getSourceTopList(head_index, new ApiCallBack2<SourceTopBean>() {
            @Override
            public void onMsgSuccess(SourceTopBean sourceTopBean) {
                super.onMsgSuccess(sourceTopBean);
                if (sourceTopBean == null)
                    return;
                try {
                    // head_index moves forward before the empty-list check, so even an empty page
                    // advances the page counter.
                    head_index = isreflash ? 1 : head_index + 1;
                    if(headList==null){
                        headList=new ArrayList<SourceBean>();
                    }
                    List<SourceBean> list = sourceTopBean.getList();
                    // An empty page leaves the pager, the counter label and the guide state
                    // unchanged.
                    if (list == null || list.size() <= 0)
                        return;
                    if (isreflash) {
                        headList.clear();
                        headList.addAll(list);
                        // The adapter is handed the same headList instance on both paths.
                        sourceHeadViewAdapter.addList(headList);
                        currentIndex = 0;
                        // A refresh jumps the pager back to the first page.
                        mViewPager.setCurrentItem(currentIndex);
                    } else {
                        headList.addAll(list);
                        sourceHeadViewAdapter.addList(headList);
                    }
                    count_tv.setVisibility(View.VISIBLE);
                    headCount=sourceTopBean.getTotal();
                    setHeadCount();
                    // Shows the guide that onEventMainThread deferred, on the first successful
                    // non-empty load, and saves that it has been shown.
                    if(headList.size()>0&&isGuide)
                    {
                        showGuideView();
                        UserDao.setSourceMainImageFirstGuide(1);
                        isGuide=false;
                    }
                } catch (Exception r) {
                    Logger.e(Log.getStackTraceString(r));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<SourceTopBean> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }
        });
    }

    private void initRecycler() {
        // Three cells per row; the span lookup below lets title rows fill a whole row.
        gridLayoutManager = new GridLayoutManager(act, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SourceMainAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        lRecyclerViewAdapter.setHasStableIds(true);

        // section titles span the full row, items take one cell
        lRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewtype) {
                Object object=adapter.getList().get(viewtype);
                if(object instanceof SourceBean){
                    if(((SourceBean)object).isTitle()) {
                        return gridLayoutManager.getSpanCount();
                    }else {
                        return 1;
                    }
                }
                // Objects that are not SourceBean take a whole row.
                return gridLayoutManager.getSpanCount();
            }
        });

        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        // With load more disabled, grid content is reloaded only through pull refresh.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        footerView = LayoutInflater.from(act).inflate(R.layout.footer_layout, null, false);
        lRecyclerViewAdapter.addFooterView(footerView);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 200ms delay, a refresh resets index, switches to replace mode and
                // reloads both the header from page 0 and the grid sections.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getSourceHeadList(true);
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
                        // Append mode: the next grid response is added after the current content.
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    /**
     * Loads every grid section in one request with no page argument and flattens the sections into
     * contentList.
     */
    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<SourceBean>();
        }
        MainPageTask.getSourceMainList(new ApiCallBack2<List<SourceMainBean>>() {
            @Override
            public void onMsgSuccess(List<SourceMainBean> sourceMainBeans) {
                super.onMsgSuccess(sourceMainBeans);
                // Ignores a response that arrives after onDestroyView has cleared the list view.
                if (recyclerView == null)
                    return;
                if (sourceMainBeans == null)
                    return;
                SourceMainFragment.this.sourceMainBeans=sourceMainBeans;
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    if(refresh){
                        contentList.clear();
                    }
                    int size=sourceMainBeans.size();
                    for(int i=0;i<size;i++) {
                        SourceMainBean bean=sourceMainBeans.get(i);
                        // A title row carries the section title and total. Two sections of 3 and 2
                        // items give 7 entries: title, 3 items, title, 2 items.
                        contentList.add(new SourceBean(true,bean.getTitle(),bean.getTotal()));
                        for(int j=0;j<bean.getModel().size();j++){
                            // Each item records its section (postion) and its place in that
                            // section (index). The second item of the first section gets postion 0
                            // and index 1, which the click handler uses to pick the list and the
                            // starting item.
                            bean.getModel().get(j).setPostion(i);
                            bean.getModel().get(j).setIndex(j);
                        }
                        contentList.addAll(bean.getModel());
                    }
                    // The adapter gets the shared contentList, the same list the click handler
                    // indexes.
                    adapter.setData(contentList);//刷新数据
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the refresh indicator once the request finishes; errors are only
                    // logged.
                    reqFinish();
                } catch (Exception r) {
                    Logger.e("", Log.getStackTraceString(r));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<SourceMainBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                // index is only ever set to 0 here, so an empty response clears the adapter
                // while the view exists.
                if (index == 0 && adapter != null) {
                    adapter.clear();
                }
            }
        });
    }


    private void reqFinish() {
        // The view may already be destroyed when the callback arrives.
        if (recyclerView != null) {
            recyclerView.refreshComplete(10);
        }
    }
    /**
     * 用于实现在运行过程中对Android资源布局中的默认属性进行编码修改
     * <p>
     * 1、设置指定控件[即view]的外边距
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Does nothing unless the view's layout params support margins; requestLayout makes the
        // new margins take effect.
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
                // The click position is used directly as an index into contentList; taps on title
                // rows are ignored.
                SourceBean sourceBean = contentList.get(position);
                if (sourceBean.isTitle() )
                    return;
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if(!UserDao.checkUserIsLogin()){
                    showLoginDialog();
                    return;
                }
                if (UserDao.getVip()) {
                    Intent intent = new Intent(act, SourceDetailActivity.class);
                    intent.putExtra("category",mainCategory.getId());
                    intent.putExtra("currentindex",sourceBean.getIndex());
                    // -1 takes the place of a header page number here, and only the tapped item's
                    // section list is sent.
                    intent.putExtra("index", -1);
                    intent.putExtra("Serializable", (Serializable) sourceMainBeans.get(sourceBean.getPostion()).getModel());
                    act.startActivity(intent);
                }else {
                    MyToast.show(act,"您还不是社员，无法查看");
                }
            }
        });
    }
    /**
     * Kept in a field so the overlay's own click callback can hide it.
     */
    GuideView guideView;

    /**
     * Builds an overlay above guide_view using the guide image. The offset raises it by half the
     * gap between the square pager's side and the image height: a 1020px side and a 200px image
     * give an offset of -410.
     */
    public void showGuideView() {
        int width = SScreen.getInstance().widthPx - act.getResources().getDimensionPixelSize(R.dimen.base_30px) * 2;
        Bitmap guide_grid2x = BitmapFactory.decodeResource(this.getResources(), R.mipmap.guide_next_img);
        int guide_grid2x_w = guide_grid2x.getHeight();
        int base20dp = act.getResources().getDimensionPixelOffset(R.dimen.base20dp);
        act.getResources().getDimensionPixelOffset(R.dimen.base360dp);
        ImageView com = new ImageView(getContext());
        com.setImageResource(R.mipmap.guide_next_img);
        com.setPadding(0, base20dp, 0, base20dp);
        //添加一个RelativeLayout.LayoutParams
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, base20dp, 0, base20dp);
        com.setLayoutParams(lp);
        guideView = GuideView.Builder
                .newInstance(getContext())
                .setTargetView(guide_view)//设置目标
                .setCustomGuideView(com)
                .setOffset(0, -(width - guide_grid2x_w) / 2)
                .setDirction(GuideView.Direction.TOP)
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


    /**
     * Opens the login and registration screen as a full activity.
     */
    private void showLoginDialog(){
        Intent intent=new Intent(act,LoginAndRegisterActivity.class);
        startActivity(intent);
    }



    /**
     * Set when the guide event arrives before any header items exist; the header success path
     * shows the guide and clears it.
     */
    boolean isGuide=false;
    /**
     * Reacts only to events whose target is "SourceMainFragment" and only while the stored
     * first-guide flag is 0, so the guide appears at most once per stored flag.
     */
    public void onEventMainThread(ShowGuidViewEvent event) {
        if (event != null&&event.getWhere().equals("SourceMainFragment")) {
            if(UserDao.getSourceMainImageFirstGuide()==0){
                if(headList!= null&&headList.size()>0){
                    showGuideView();
                    UserDao.setSourceMainImageFirstGuide(1);
                }else {
                    // show the guide once the header list has loaded
                    isGuide=true;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The grid is looked up in this layout by the id recyclerView.
        return R.layout.activity_search_my;
    }
}
