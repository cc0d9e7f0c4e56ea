/*
 * Shows a paged, pull-to-refresh ranking of groups, with a banner carousel as the list header and,
 * when the user belongs to a group, a bottom bar with that group's rank. A refresh first asks the
 * server for the user's own group. Success switches to mode 1 with that group's id and failure
 * switches to mode 0; either path then requests the banners, the bottom-bar rank data and page 0
 * of the list. Load-more requests the next page through the shared index counter, and the refresh
 * flag tells the list callback whether to replace rows or append them. The study-card request made
 * on each resume supplies the bean and VIP flag that row clicks need before they open the join
 * screen.
 */
package com.telderex.life.ui.home.fragment.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.eventbus.PaySuccessEvent;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.mainbean.BureauRankBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.JoinBureauActivity;
import com.telderex.life.ui.home.adapter.BureauListAdapter;
import com.telderex.life.util.GalleryViewpagerItemUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyPagerGalleryView;
import com.telderex.life.view.SharePagerGalleryView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 局列表
 */
public class BureauListFragment extends BaseFragment {
    /**
     * Inflated in initHeader and handed to the adapter in initRecycler, so it must exist before
     * initRecycler runs.
     */
    private View headerView;
    //Recyclerview
    private LinearLayout ll_recycler;
    private LRecyclerView recyclerView;
    private BureauListAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page number sent as the index query parameter. It is reset to 0 on refresh, raised by one
     * after each successful list response, and set to 1 by fillTotal because page 0 is already
     * cached.
     */
    private int index;
    /**
     * True when the next list response should replace the shown rows, false when it should be
     * appended by load-more.
     */
    private boolean refresh;
    /**
     * Rows handed to the adapter; it grows by one page per successful load-more and is cleared
     * when a refresh response succeeds.
     */
    private List<BureauRankBean> contentList;
    /**
     * Filled only from a response that arrives while refresh is true, so initData can show it
     * again through fillTotal without a request.
     */
    private List<BureauRankBean> totalList;//缓存第一页数据
    //底部 - 主
    private LinearLayout rl_top;
    private ImageView iv_num;
    private ImageView iv_header;
    private MyFzlthTextView tv_name_buttom;
    private MyFzlthTextView tv_score;
    private TextView tv_num;
    private BureauBean bureauBean;//轮播图和月排或者总排
    //头部轮播图
    private RelativeLayout rl_banner;
    private MyPagerGalleryView adgallery;
    private TextView adgallerytxt;
    private LinearLayout ovalLayout;
    private ArrayList<ShufflingImgBean> mLBT;//轮播图
    private Intent intent;

    private Activity act;
    /**
     * Set by the study-card request in onResume; while it is null, clicks on list rows do nothing.
     */
    private MyStudyCardBean bean;
    private BureauBean bureauBeanInfo;//判断是否加入局的bean

    /**
     * Copied from the study card and passed to JoinBureauActivity as the vip extra.
     */
    private boolean vip;//是否vip
    private boolean isCommander;
    /**
     * 区分数据模式
     * 当用户已加入局时为1，传入其rcbId
     * 当用户未加入局时为0，直接请求
     */
    private int type;
    /**
     * 0 makes the bottom bar show monthRank; any other value shows totalRank.
     */
    private int choose = 0;
    /**
     * Group id taken from getBureauInfo and added to the rank request only while type is 1.
     */
    private String rcbId = "";

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored first because view setup, listeners and requests all use the activity as their
        // context.
        act = getActivity();
        this.mInflater = mInflater;
        View view = null;
        // With a zero layout id nothing is inflated or initialised, and null is returned.
        if (getLayoutId() != 0) {
            view = mInflater.inflate(getLayoutId(), null, false);
            // Order matters: initLisenter uses lRecyclerViewAdapter and adgallery, which exist
            // only after initView has run.
            initView(view);
            initLisenter();
            initData();
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bureau_list;
    }

    @Override
    public void initView(View view) {
        ll_recycler = (LinearLayout) view.findViewById(R.id.ll_recycler);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        // The bottom bar and header views are bound before initRecycler, which attaches headerView
        // to the adapter.
        initButtom(view);
        initHeader();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }


    /**
     * EventBus delivers PaySuccessEvent here on the main thread; a successful payment finishes the
     * whole host activity, not only this fragment.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        if (event.paySuccess()) {
            act.finish();
        }
    }

    private void initButtom(View view) {
        rl_top = (LinearLayout) view.findViewById(R.id.rl_top);
        iv_num = (ImageView) view.findViewById(R.id.iv_num);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        tv_name_buttom = (MyFzlthTextView) view.findViewById(R.id.tv_name);
        tv_score = (MyFzlthTextView) view.findViewById(R.id.tv_score);

        rl_top.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    }

    //头布局
    private void initHeader() {
        // Inflated with the activity context and not attached to a parent, because
        // LRecyclerViewAdapter places it above the rows.
        headerView = LayoutInflater.from(act).inflate(R.layout.shop_banner_new, null, true);

        rl_banner = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        adgallery = (MyPagerGalleryView) headerView.findViewById(R.id.adgallery);
        adgallerytxt = (TextView) headerView.findViewById(R.id.adgallerytxt);
        ovalLayout = (LinearLayout) headerView.findViewById(R.id.ovalLayout1);
    }

    private void initRecycler() {
        //Recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BureauListAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    //LRecyclerview下拉刷新
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both handlers wait 200 ms before requesting. A pull refresh goes through
                // getBureauInfo, so membership is checked again on every pull, while load-more
                // goes straight to getListReq with the current index.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getBureauInfo();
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
                        refresh = false;
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the list's refresh state. The cached first page is then shown if there is one,
        // otherwise page 0 is requested directly.
        recyclerView.refresh();
        if (totalList != null && totalList.size() != 0) {
            fillTotal();
        } else {
            initReq();
        }
    }

    @Override
    public void onResume() {//每次回到页面重新请求加载
        super.onResume();
        // Only a logged-in user fetches the study card, so for a guest bean stays null and rows
        // cannot be opened.
        if (UserDao.checkUserIsLogin())
            getReq();
    }

    private void getReq() {
        MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
            @Override
            public void onMsgSuccess(MyStudyCardBean bean) {
                super.onMsgSuccess(bean);
                try {
                    // Keeping the whole card matters: the click handler checks it for null and
                    // forwards vip from it.
                    BureauListFragment.this.bean = bean;
                    vip = BureauListFragment.this.bean.vip;
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BureauRankBean bean = adapter.getItemBean(position);
                // A position without a row bean, such as one outside the data, is ignored.
                if (bean == null) return;
                String groupId = bean.groupId;//局id
                Boolean enterprise = bean.isEnterprise;//是否企业
                // Opening the join screen needs the study card from onResume; until it arrives, a
                // tap is dropped without feedback.
                if (BureauListFragment.this.bean != null) {
                    intent = new Intent(act, JoinBureauActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("vip", vip);
                    intent.putExtra("enterprise", enterprise);
                    startActivity(intent);
                }
            }
        });
        adgallery.setMyOnItemClickListener(new SharePagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A new helper is built for each tap over mLBT, the list that showGallery filled,
                // so position refers to the banner that was shown.
                new GalleryViewpagerItemUtil(act, mLBT).galleryViewpagerItem(position);//头部轮播点击事件
            }
        });
    }

    private void initReq() {
        // Unlike a pull refresh, this path skips getBureauInfo, so no banner or bottom-bar data is
        // requested here.
        index = 0;
        refresh = true;
        getListReq();
    }

    /**
     * 顶部轮播图
     */
    private void getHeaderReq() {
        // A non-empty banner list fills the carousel; an empty result or a failure hides the
        // banner area instead.
        MainPageTask.getBranchBannerList(new ApiCallBack2<List<ShufflingImgBean>>() {
            @Override
            public void onMsgSuccess(List<ShufflingImgBean> shufflingImgBeen) {
                super.onMsgSuccess(shufflingImgBeen);
                try {
                    showGallery(shufflingImgBeen);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ShufflingImgBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    hideGallery();//返回为空时隐藏轮播图区域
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
        //月排和总排
        String url = "/researchCommunityBranch/getPlatformBranchRankAdBanner";
        // For example, with type 1 and rcbId "42", the request becomes
        // /researchCommunityBranch/getPlatformBranchRankAdBanner?rcbId=42; in mode 0 no query is
        // added.
        if (type == 1) {//已经绑定了局，采用局id来获取此局的排行榜信息
            url += "?" + "rcbId=" + rcbId;
        }
        MainPageTask.getBureauRank(url, new ApiCallBack2<BureauBean>() {
            @Override
            public void onMsgSuccess(BureauBean bureauBean) {
                try {
                    // Stored so fillButtomData, here and in later calls, can pick monthRank or
                    // totalRank from it.
                    BureauListFragment.this.bureauBean = bureauBean;
                    String info = BureauListFragment.this.bureauBean.bannerUrl;
                    fillButtomData();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getListReq() {
        // Both lists are created lazily together, so once totalList exists contentList exists too,
        // as fillTotal relies on.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        // For example, with index 2 the request is
        // /researchCommunityBranch/branchGroupTotalRank?index=2.
        String url = "/researchCommunityBranch/branchGroupTotalRank?index=" + index;
        MainPageTask.getBureauRankList(url, new ApiCallBack2<List<BureauRankBean>>() {
            @Override
            public void onMsgSuccess(List<BureauRankBean> bureauRankBeen) {
                super.onMsgSuccess(bureauRankBeen);
                try {
                    // A refresh replaces everything and keeps this page as the cached first page;
                    // load-more leaves both lists and only appends.
                    if (refresh) {
                        contentList.clear();
                        totalList.clear();
                        totalList.addAll(bureauRankBeen);
                    }
                    // Trace: refresh sets index 0, success raises it to 1, load-more then asks for
                    // page 1 and success raises it to 2. A failed request leaves index unchanged,
                    // so the same page is asked for again.
                    index++;
                    contentList.addAll(bureauRankBeen);
                    // The same contentList object is passed each time, now holding every loaded
                    // page in order.
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs after the request ends, so the pull or load-more indicator stops
                    // whether or not rows arrived.
                    recyclerView.refreshComplete(10);//一页显示10条
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<BureauRankBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // An empty page during load-more keeps the current rows. During refresh the
                    // adapter is cleared, but contentList and totalList are left as they were.
                    if (refresh)
                        adapter.clear();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 判断是否已经加入了局
     */
    private void getBureauInfo() {
        MainPageTask.getBureauInfo(new ApiCallBack2<BureauBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgSuccess(BureauBean bureauBean) {
                super.onMsgSuccess(bureauBean);
                try {
                    bureauBeanInfo = bureauBean;
                    if (bureauBeanInfo != null) {
                        // The bar and its padding are shown only for a member; the bottom padding
                        // keeps the last rows from sitting under the bar.
                        rl_top.setVisibility(View.VISIBLE);//显示底部局排行信息
                        ll_recycler.setPadding(0, 0, 0, UIHelper.dp2px(act, R.dimen.base_new62dp));
                        type = 1;
                        rcbId = bureauBeanInfo.rcbId;
                        // This redraws from the previously stored bureauBean, which may still be
                        // null and then returns at once; fresh rank data comes from the
                        // getHeaderReq call that follows.
                        fillButtomData();//排行榜底部
                        getHeaderReq();//局头排行榜
                        getListReq();//排行榜列表
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            // A null or empty result makes no header or list request, so the previous mode and
            // data stay; only the refresh indicator is stopped.
            @Override
            public void onResultNullOrEmptyList(ApiResult<BureauBean> result) {
                try {
                    recyclerView.refreshComplete(10);//一页显示10条
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg, String reason) {
                super.onMsgFailure(msg, reason);
                // Failure is treated as not belonging to a group: the bar is hidden, padding is
                // removed and the rank request is sent without rcbId.
                rl_top.setVisibility(View.GONE);//隐藏底部局排行信息
                ll_recycler.setPadding(0, 0, 0, 0);
                type = 0;
                getHeaderReq();//局头排行榜
                getListReq();//排行榜列表
            }
        });
    }

    private void fillTotal() {
        // Index becomes 1 because page 0 is the cached data, so the next load-more asks for the
        // page after it.
        index = 1;
        contentList.clear();
        contentList.addAll(totalList);
        adapter.setData(contentList);
    }

    private void fillButtomData() {
        // Without rank data, or with a missing rank entry below, the bar keeps whatever it showed
        // before.
        if (bureauBean == null) return;
        BureauRankBean rankBean;
        if (choose == 0) {
            rankBean = bureauBean.monthRank;
        } else {
            rankBean = bureauBean.totalRank;
        }
        if (rankBean == null) return;
        int rank = rankBean.rank;//排名
        String info = rankBean.groupIcon;//图标
        String name = rankBean.groupName;
        String score = rankBean.groupScore;//积分
        // For example, rank 2 shows the second-place image and hides the number, while rank 7
        // hides the image and shows the text "7".
        if (rank < 4) {
            iv_num.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.GONE);
            if (rank == 1) {
                iv_num.setImageResource(R.mipmap.rank_first);//第一名
            } else if (rank == 2) {
                iv_num.setImageResource(R.mipmap.rank_second);//第二名
            } else if (rank == 3) {
                iv_num.setImageResource(R.mipmap.rank_thrid);//第三名
            }
        } else {
            iv_num.setVisibility(View.GONE);
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(rank));
        }
        // The group icon URL is loaded as a circle, using the default head drawable as its
        // placeholder.
        LoadImageViewUtils.LoadCircleImageView(act, info, R.drawable.personal_default_head, iv_header);
        // StringUtils.getString is applied to both name and score before they are set.
        tv_name_buttom.setText(StringUtils.getString(name));
        tv_score.setText(StringUtils.getString(score));
    }

    /**
     * 显示登陆对话框
     */
    private void showLoginDialog() {
        // Opens the login and register screen as a new activity.
        intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this fragment from EventBus when its view goes, so no PaySuccessEvent reaches a
        // fragment without a view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 填充轮播图数据
     */
    private void showGallery(List<ShufflingImgBean> list) {
        // mLBT is reused rather than replaced, so the click helper always reads the banners now on
        // screen.
        if (mLBT == null) {
            mLBT = new ArrayList<>();
        } else {
            mLBT.clear();
        }
        mLBT.addAll(list);
        rl_banner.setVisibility(View.VISIBLE);
        adgallery.setVisibility(View.VISIBLE);
        ArrayList<String> netList = new ArrayList<>();
        ArrayList<String> textList = new ArrayList<>();
        // Builds parallel URL and title arrays in the same order as mLBT, so the carousel's
        // position n pairs image n with title n.
        for (ShufflingImgBean imgBean : mLBT) {
            netList.add(imgBean.imageUrl);
            textList.add(imgBean.title);
        }
        // The first banner's title is shown before the carousel starts; a blank or null title is
        // shown as empty text.
        ShufflingImgBean listBean = mLBT.get(0);
        if (listBean != null) {
            String text = listBean.title;
            adgallerytxt.setText(!StringUtils.isNotBlank(text) ? "" : text);
        }
        adgallery.start(act, netList.toArray(new String[netList.size()]), null, 5000, ovalLayout, R.drawable.shop_dot_black, R.drawable.shop_dot_gray,
                adgallerytxt, textList.toArray(new String[textList.size()]), 2, R.drawable.shop_lunbo);
    }

    /**
     * 隐藏轮播图区域
     */
    private void hideGallery() {
        // Only the container is hidden; adgallery's own visibility and mLBT keep their last
        // values.
        rl_banner.setVisibility(View.GONE);
    }

}
