/*
 * Shows a ranking of groups with a month tab and a total tab, a banner header, and a bottom bar
 * with the current user's own rank. Pull-to-refresh (started from initData) loads the banner data
 * into bureauBean and page 0 of the selected tab; load-more appends the next page using index and
 * refresh. The first page of each tab is kept in monthList or totalList, so switching tabs reuses
 * it instead of asking the server again. The study card fetched in onResume sets bean and vip, and
 * item clicks do nothing until it has loaded.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.eventbus.PaySuccessEvent;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.mainbean.BureauRankBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.adapter.BureauListAdapter;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyFzlthTextView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 总局排行
 */
public class BureauListActivity extends BaseTitleActivity {

    /**
     * Kept so anonymous callbacks can pass this activity as a Context.
     */
    private Activity act;
    /**
     * Rows currently handed to the adapter, either page 0 of one tab or page 0 plus the pages
     * appended by load-more.
     */
    private List<BureauRankBean> contentList;//列表数据
    /**
     * True when the next list response must replace the rows and the tab cache rather than append
     * to them.
     */
    private boolean refresh;
    /**
     * Page number the next list request sends; it is reset to 0 on refresh and goes up by one
     * after each successful page.
     */
    private int index;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerView recyclerView;
    private BureauListAdapter adapter;
    private View headerView;
    private RadioGroup radioGroup;
    private ImageView imageView;

    private ImageView iv_num, iv_header;
    private TextView tv_num;
    private MyFzlthTextView tv_name_buttom, tv_score;//底部条数据

    /**
     * Banner response: holds the banner URL and the user's monthRank and totalRank. It stays null
     * until the header request succeeds, and until then the bottom bar and the create button do
     * nothing.
     */
    private BureauBean bureauBean;
    private LinearLayout ll_recycler, rl_top;

    private int choose = 0;//0月排行，1总排行

    private Intent intent;
    /**
     * Starts from the intent extra and is replaced by the server value once the study card
     * arrives; it is forwarded to JoinBureauActivity.
     */
    private boolean vip;
    /**
     * Study card from onResume; item clicks are ignored while it is null.
     */
    private MyStudyCardBean bean;

    /**
     * type=0 则 是分局底下的排行
     * type=1 内部首页使用
     */
    private int type;
    private boolean isCommander;

    private String rcbId = "";
    /**
     * Per-tab caches holding only the first page that was returned after a refresh.
     */
    private List<BureauRankBean> monthList, totalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so PaySuccessEvent can close this screen
        // while it exists.
        EventBus.getDefault().register(this);
        act = this;
        // -1 when the extra is absent, which initButtom and initData treat like any value other
        // than 0.
        type = getIntent().getIntExtra("type", -1);
        isCommander = getIntent().getBooleanExtra("commander", false);
        rcbId = getIntent().getStringExtra("rcbId");
        vip = getIntent().getBooleanExtra("vip", false);
        setContentView(R.layout.activity_bureau_list);
    }

    @Override
    public void initView() {
        super.initView();
        // Looked up before initButtom runs, because initButtom sets its padding.
        ll_recycler = (LinearLayout) findViewById(R.id.ll_recycler);
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        initButtom();
        // The header must be inflated before initRecycler, which adds it to the wrapping adapter.
        initHeader();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    public void onEventMainThread(PaySuccessEvent event) {
        // Leaves the ranking once a payment elsewhere has succeeded.
        if (event.paySuccess()) {
            finish();
        }
    }

    private void initButtom() {
        rl_top = (LinearLayout) findViewById(R.id.rl_top);
        iv_num = (ImageView) findViewById(R.id.iv_num);
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_name_buttom = (MyFzlthTextView) findViewById(R.id.tv_name);
        tv_score = (MyFzlthTextView) findViewById(R.id.tv_score);
        rl_top.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        // With type 0 the bottom bar is hidden. Any other type shows it and pads the list by the
        // bar's height so the last rows are not covered by it.
        if (type == 0) {
            rl_top.setVisibility(View.GONE);
            ll_recycler.setPadding(0, 0, 0, 0);
        } else {
            rl_top.setVisibility(View.VISIBLE);
            ll_recycler.setPadding(0, 0, 0, UIHelper.dp2px(act, R.dimen.base_new62dp));
        }
    }

    private void initHeader() {
        headerView = LayoutInflater.from(act).inflate(R.layout.header_bureau_list, null);
        imageView = (ImageView) headerView.findViewById(R.id.imageView);
        radioGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
        RadioButton rb_month = (RadioButton) headerView.findViewById(R.id.rb_month);//月排行
        RadioButton rb_total = (RadioButton) headerView.findViewById(R.id.rb_total);//总排行
        rb_month.setTypeface(AppConfig.FACE_FZLTH);
        rb_total.setTypeface(AppConfig.FACE_FZLTH);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BureauListAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The header goes through LRecyclerViewAdapter, so it scrolls with the rows and sits above
        // them.
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    /**
     * <p>初始化lRecyclerView</p>
     */
    private void initLRecyclerViewRefresh(final LRecyclerView lRecyclerView) {
        lRecyclerView.setPullRefreshEnabled(true);
        lRecyclerView.setLoadMoreEnabled(true);
        lRecyclerView.setLoadingMoreProgressStyle(22);
        lRecyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners wait 200 ms before loading.
                lRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts at page 0, and the response replaces the rows. The
                        // banner is reloaded too.
                        index = 0;
                        refresh = true;
                        getHeaderReq();
                        getListReq();
                    }
                }, 200);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                lRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the current index, so the response is appended as the next page.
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
        // Starts the pull-to-refresh programmatically, which runs the onRefresh path above for the
        // first load.
        recyclerView.refresh();
        setTopTxt(getString(R.string.bureau_list));
        radioGroup.check(R.id.rb_month);
        setRightImg(R.mipmap.create_bureau, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                    return;
                }
                // bureauBean is set only by the banner request, so the button waits until that has
                // succeeded.
                if (bureauBean == null) {
                    Logger.e("bureauBean 为 null");
                    return;
                }
                getCreateBureauState();
            }
        });
        // Only a commander opened with a type other than 0 loses the create icon.
        if (type == 0) {//分局底下集团排行
            setRightImgVisibility(View.VISIBLE);
        } else {//当是局长的时候，不显示创建集团icon
            if (isCommander) {
                setRightImgVisibility(View.GONE);
            } else {
                setRightImgVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so vip and bean are current after returning from login or
        // payment.
        if (UserDao.checkUserIsLogin()) {
            getReq();
        }
    }

    private void getReq() {
        MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
            @Override
            public void onMsgSuccess(MyStudyCardBean result) {
                super.onMsgSuccess(result);
                try {
                    bean = result;
                    // A null result throws here and is only logged, leaving bean and vip as they
                    // were.
                    vip = bean.vip;
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    private void getCreateBureauState() {
        MainPageTask.getCreateState(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg result) {
                try {
                    // The server answers with a Boolean in data; any other shape fails the cast
                    // and is only logged.
                    boolean isSuccess = (Boolean) result.getData();
                    if (isSuccess) {
                        Intent intent = new Intent(BureauListActivity.this,
                                CreateBureauActivity.class);
                        startActivity(intent);
                    } else {
                        // On refusal the server's text is shown as the reason.
                        MyToast.show(act, result.getText());
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_month://月排行
                        // choose is set first because getListReq picks the month or total URL from
                        // it.
                        choose = 0;
                        // An empty cache means page 0 of this tab is fetched; otherwise the cached
                        // page is shown without a request.
                        if (monthList == null || monthList.size() == 0) {
                            initReq();
                        } else {
                            fillMonth();
                        }
                        // The bottom bar switches to the user's rank for the selected tab, if the
                        // banner has loaded.
                        fillButtomData();
                        break;
                    case R.id.rb_total://总排行
                        choose = 1;
                        if (totalList == null || totalList.size() == 0) {
                            initReq();
                        } else {
                            fillTotal();
                        }
                        fillButtomData();
                        break;
                }
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BureauRankBean bean = adapter.getItemBean(position);
                if (bean == null) {
                    return;
                }
                String groupId = bean.groupId;
                Boolean enterprise = bean.isEnterprise;
                // Without the study card no page opens, so a guest or a failed card request makes
                // rows unclickable.
                if (BureauListActivity.this.bean != null) {
                    intent = new Intent(act, JoinBureauActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("vip", vip);
                    intent.putExtra("enterprise", enterprise);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * ,网络：分别请求初始化底部数据，和recyclerView内部数据，
     * recyclerView：月排行请求一次，总排行，请求一次
     * 底部：点击月排行，总排行，由数据
     */
    private void initReq() {
        // Same reset as a pull-to-refresh, but only the list is fetched and the banner is left as
        // it is.
        index = 0;
        refresh = true;
        getListReq();
    }

    //请求头部数据，集团数据介绍
    private void getHeaderReq() {
        String url;
        // Only type 1 sends rcbId; every other type requests the default banner.
        if (type == 1) {//在内部的
            url = "/researchCommunityBranch/getPlatformBranchRankAdBanner?rcbId=" + rcbId;
        } else {
            url = "/researchCommunityBranch/getPlatformBranchRankAdBanner";
        }
        MainPageTask.getBureauRank(url, new ApiCallBack2<BureauBean>() {
            @Override
            public void onMsgSuccess(BureauBean result) {
                try {
                    bureauBean = result;
                    String bannerUrl = bureauBean.bannerUrl;
                    int widthPx = SScreen.getInstance().widthPx;
                    // Height is two thirds of the screen width, with integer division first: width
                    // 1080 gives 1080/6 = 180, times 4 = 720.
                    int bigHeight = widthPx / 6 * 4;
                    Logger.d("图片宽高", "width::;" + widthPx + ",,height::" + bigHeight);
                    LinearLayout.LayoutParams headParams =
                            new LinearLayout.LayoutParams(widthPx, bigHeight);
                    imageView.setLayoutParams(headParams);
                    LoadImageViewUtils.LoadImageView(act, bannerUrl, 0, imageView);
                    // The bottom bar reads bureauBean, so it is filled again now that the banner
                    // has arrived.
                    fillButtomData();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

        });
    }

    /**
     * 请求recyclerView内部数据
     */
    private void getListReq() {
        // Each list is created lazily, so any request path can use them.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        String url;
        if (choose == 0) {
            //月
            url = "/researchCommunityBranch/branchGroupMonthRank?index=" + index;
        } else {
            //总排行
            url = "/researchCommunityBranch/branchGroupTotalRank?index=" + index;
        }
        MainPageTask.getBureauRankList(url, new ApiCallBack2<List<BureauRankBean>>() {
            @Override
            public void onMsgSuccess(List<BureauRankBean> result) {
                super.onMsgSuccess(result);
                try {
                    if (refresh) {
                        // On refresh the page also replaces the cache of the tab chosen now. Later
                        // pages go only into contentList.
                        contentList.clear();
                        if (choose == 0) {//月排行
                            monthList.clear();
                            monthList.addAll(result);
                        } else {//总排行
                            totalList.clear();
                            totalList.addAll(result);
                        }
                    }
                    // Moves to the next page only after success; a failed load-more asks for the
                    // same page again.
                    index++;
                    contentList.addAll(result);
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the refresh or load-more indicator once the request finishes.
                    recyclerView.refreshComplete(10);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<BureauRankBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // An empty refresh clears the rows, but an empty load-more keeps what is
                    // already shown.
                    if (refresh) {
                        adapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    //月排行
    private void fillMonth() {
        // The cache holds page 0 only, so the next load-more must ask for page 1.
        index = 1;
        contentList.clear();
        contentList.addAll(monthList);
        adapter.setData(contentList);
    }

    //总排行
    private void fillTotal() {
        index = 1;
        contentList.clear();
        contentList.addAll(totalList);
        adapter.setData(contentList);
    }

    /**
     * 填充底部数据==该用户的信息 monthRank(月排行)，totalRank(总排行)
     */
    private void fillButtomData() {
        if (bureauBean == null) {
            return;
        }
        BureauRankBean item;
        if (choose == 0) {
            item = bureauBean.monthRank;
        } else {
            item = bureauBean.totalRank;
        }
        // No rank entry for this tab leaves the bar showing its previous contents.
        if (item == null) {
            return;
        }
        int rank = item.rank;
        String iconUrl = item.groupIcon;
        String groupName = item.groupName;
        String score = item.groupScore;
        // Ranks 1 to 3 use medal images; any other rank is shown as a number, for example 15 as
        // the text "15".
        if (rank < 4) {
            iv_num.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.GONE);
            if (rank == 1) {
                iv_num.setImageResource(R.mipmap.rank_first);
            } else if (rank == 2) {
                iv_num.setImageResource(R.mipmap.rank_second);
            } else if (rank == 3) {
                iv_num.setImageResource(R.mipmap.rank_thrid);
            }
        } else {
            iv_num.setVisibility(View.GONE);
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(rank));
        }
        LoadImageViewUtils.LoadImageView(act, iconUrl, R.drawable.personal_default_head, iv_header);
        tv_name_buttom.setText(StringUtils.getString(groupName));
        tv_score.setText(StringUtils.getString(score));
    }

    private void showLoginDialog() {
        // Sends a guest to the login screen; onResume then reloads the study card after they
        // return.
        intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
