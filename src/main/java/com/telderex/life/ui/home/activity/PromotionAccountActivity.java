/*
 * Shows the user's promotion earnings: a header with avatar, name, three profit totals and an
 * explanation, above a list that switches between two tabs through a radio group. The field choose
 * records the selected tab (0 for the profit table, 1 for invite details), and pull-to-refresh,
 * load-more and the details callback all branch on it. Each tab's server result is cached in
 * promotionList or detailsList, so switching back redraws from the cache instead of making a
 * request. The shared list holds the rows the adapter shows, and index pages through the details
 * only.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.AccountBean;
import com.telderex.life.bean.ResearchInviteBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.PromotionAccountAdapter;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.CircularImage;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广账户-我的收益
 */
public class PromotionAccountActivity extends BaseTitleActivity {
    /**
     * Used as the Context for inflating, the layout manager, the adapter and the intent in
     * initData.
     */
    private Activity act;

    //推广账户
    private List<List<ResearchInviteBean>> promotionList;
    //推广详情
    private List<ResearchInviteBean> detailsList;
    /**
     * Page cursor sent as the "index" query parameter for the details list. It is reset to 0
     * before each refresh, advanced once per successful details response, and set to 1 when the
     * cached first page is redrawn.
     */
    private int index;
    /**
     * Selected tab: 0 is the profit table, 1 is the details; it must be set before a request for
     * that tab is made, since the details callback checks it.
     */
    private int choose = 0;

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headerView;
    private PromotionAccountAdapter adapter;
    /**
     * Rows handed to the adapter; element type is Object because the table tab adds whole
     * List<ResearchInviteBean> rows while the details tab adds single ResearchInviteBean items.
     */
    private ArrayList<Object> list;

    private CircularImage iv_header;
    private MyTextView tv_name;
    private MyTextView tv_total_num;//历史收益
    private MyTextView tv_already_num;//已到账收益
    private MyTextView tv_ing_num;//未到账收益
    private MyTextView tv_promotion_explain;//收益说明
    private RadioGroup radioGroup;

    //货币符号
    private String money_fuhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_promotion_account);
    }

    /**
     * Releases the adapter, lists and header views; a callback that arrives later and touches them
     * hits a null, which the try/catch in each callback logs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (list != null) {
            list.clear();
            list = null;
        }
        if (promotionList != null) {
            promotionList.clear();
            promotionList = null;
        }
        if (detailsList != null) {
            detailsList.clear();
            detailsList = null;
        }
        iv_header = null;
        tv_name = null;
        tv_total_num = null;
        tv_already_num = null;
        tv_ing_num = null;
        tv_promotion_explain = null;
        radioGroup = null;
    }

    /**
     * The header must be inflated before initRecycler, which attaches headerView to the wrapping
     * adapter; money_fuhao is loaded first so the header amounts can use it.
     */
    @Override
    public void initView() {
        super.initView();
        money_fuhao = getResources().getString(R.string.money_fuhao);
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        initHeader();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    private void initHeader() {
        // Inflated with no parent because LRecyclerViewAdapter hosts it as a header row above the
        // items.
        headerView = LayoutInflater.from(act).inflate(R.layout.header_promotion_account, null);
        iv_header = (CircularImage) headerView.findViewById(R.id.iv_header);
        tv_name = (MyTextView) headerView.findViewById(R.id.tv_name);
        tv_total_num = (MyTextView) headerView.findViewById(R.id.tv_total_num);
        tv_already_num = (MyTextView) headerView.findViewById(R.id.tv_already_num);
        tv_ing_num = (MyTextView) headerView.findViewById(R.id.tv_ing_num);
        tv_promotion_explain = (MyTextView) headerView.findViewById(R.id.tv_promotion_explain);
        radioGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
        RadioButton rb_promotion = (RadioButton) headerView.findViewById(R.id.rb_promotion);
        RadioButton rb_details = (RadioButton) headerView.findViewById(R.id.rb_details);

        tv_total_num.setTypeface(Typeface.DEFAULT_BOLD);
        tv_already_num.setTypeface(Typeface.DEFAULT_BOLD);
        tv_ing_num.setTypeface(Typeface.DEFAULT_BOLD);
        rb_promotion.setTypeface(AppConfig.FACE_FZLTH);
        rb_details.setTypeface(AppConfig.FACE_FZLTH);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PromotionAccountAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        //设置是否可以下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        //设置是否可以上拉加载
        recyclerView.setLoadMoreEnabled(true);
        //设置底部加载样式
        recyclerView.setLoadingMoreProgressStyle(22);
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        // A pull reloads the header totals and restarts the selected tab; index is zeroed before
        // the details request reads it into its URL.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHeaderReq();
                index = 0;
                if (choose == 0)
                    getActivityListReq(true);
                else if (choose == 1)
                    getDetailsPromotionList(true);
            }
        });

        // For details this requests the page at index and appends it; the table request carries no
        // page parameter, and fillPromotion redraws the whole response.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (choose == 0) {
                    getActivityListReq(false);
                } else if (choose == 1)
                    getDetailsPromotionList(false);
            }
        });
    }

    /**
     * 获取头部数据
     */
    private void getHeaderReq() {
        // The header views are updated only in the success path.
        MainPageTask.getPromotionAccount(new ApiCallBack2<AccountBean>() {
            @Override
            public void onMsgSuccess(AccountBean item) {
                super.onMsgSuccess(item);
                try {
                    dealHeaderData(item);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Each amount is the currency symbol followed by the server string, e.g. symbol S with
     * historicalProfit "12.50" shows S12.50 in the total.
     */
    private void dealHeaderData(AccountBean bean) {
        String userHeadIcon = bean.userHeadIcon;
        String userCaption = bean.userCaption;
        String historicalProfit = bean.historicalProfit;
        String toAccountProfit = bean.toAccountProfit;
        String notToAccountProfit = bean.notToAccountProfit;
        String profitInfomation = bean.profitInfomation;

        LoadImageViewUtils.LoadCircleImageView(userHeadIcon, R.drawable.personal_default_head, iv_header);
        tv_name.setText(StringUtils.getString(userCaption));
        tv_total_num.setText(money_fuhao + StringUtils.getString(historicalProfit));
        tv_already_num.setText(money_fuhao + StringUtils.getString(toAccountProfit));
        tv_ing_num.setText(money_fuhao + StringUtils.getString(notToAccountProfit));
        // The five leading spaces indent the first line of the explanation paragraph.
        tv_promotion_explain.setText("     " + StringUtils.getString(profitInfomation));
    }

    /**
     * 推广详情
     *
     * @param refresh
     */
    private void getDetailsPromotionList(final boolean refresh) {
        // Created lazily because either tab may send the first request.
        if (list == null) {
            list = new ArrayList<>();
        }
        // index is read when the URL is built; after two successful pages it is 2, so the third
        // page is requested.
        String url = "/ucenter/queryMyInviteProfitList?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&index=" + index;
        // Dropping the cache at request time means a failed refresh leaves detailsList null, so
        // the next switch to this tab fetches again.
        if (refresh)
            detailsList = null;

        MainPageTask.getMyPromotionDetails(url, new ApiCallBack2<List<ResearchInviteBean>>() {
            @Override
            public void onMsgSuccess(List<ResearchInviteBean> list) {
                super.onMsgSuccess(list);
                try {
                    // A reply arriving after the user moved to the table tab is dropped, without
                    // advancing index, so it cannot overwrite that tab's rows.
                    if (choose != 1) {
                        return;
                    }
                    if (refresh) {
                        PromotionAccountActivity.this.list.clear();
                        // Only the first page is cached, which is why redrawing from the cache
                        // sets index to 1.
                        PromotionAccountActivity.this.detailsList = list;
                    }
                    index++;
                    PromotionAccountActivity.this.list.addAll(list);
                    // The second argument is the tab number, matching choose for details.
                    adapter.setData(PromotionAccountActivity.this.list, 1);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ResearchInviteBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    if (refresh) {
                        // On a refresh with no rows the old rows disappear; during load-more the
                        // shown rows stay.
                        adapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the pull or load-more indicator that the list started.
                    recyclerView.refreshComplete(10);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 刷新推广详情
     */
    private void fillDetails() {
        // Needs detailsList non-null; it is called only from the tab switch when that cache
        // exists, and shows just the cached first page.
        list.clear();
        adapter.clear();
        list.addAll(detailsList);
        adapter.setData(list, 1);
    }

    /**
     * 获取推广账户
     *
     * @param refresh
     */
    private void getActivityListReq(final boolean refresh) {
        if (list == null) {
            list = new ArrayList<>();
        }

        // The whole table is fetched with no page parameter, for refresh and load-more alike.
        MainPageTask.getPromotionAccountList("/ucenter/queryMyInviteProfitTable?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken(), new ApiCallBack2<List<List<ResearchInviteBean>>>() {
            @Override
            public void onMsgSuccess(List<List<ResearchInviteBean>> lists) {
                super.onMsgSuccess(lists);
                try {
                    if (refresh) {
                        list.clear();
                    }
                    // The reply replaces the cache on every success, and fillPromotion then
                    // redraws the full table from it.
                    promotionList = lists;
                    fillPromotion();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<List<ResearchInviteBean>>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    if (refresh) {
                        adapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    recyclerView.refreshComplete(10);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 刷新推广账户列表
     */
    private void fillPromotion() {
        // Each element of promotionList becomes one adapter row holding a list of beans; 0 selects
        // the table layout.
        list.clear();
        adapter.clear();
        list.addAll(promotionList);
        adapter.setData(list, 0);
    }

    @Override
    public void initData() {
        super.initData();
        // Selects the profit tab, then refresh() starts the list's refresh, which the listener
        // above answers with the header and table requests.
        radioGroup.check(R.id.rb_promotion);
        recyclerView.refresh();
        setTopTxt("我的收益");
        // The right title icon opens BindRevenueAccountActivity with the extra "bind" set to true.
        setRightImg(R.mipmap.change_account, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, BindRevenueAccountActivity.class);
                intent.putExtra("bind", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Switching tabs redraws from the tab's cache when present, otherwise fetches that tab
        // with refresh set.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_promotion:
                        choose = 0;
                        // The table cache is kept across switches, so only the first visit or a
                        // failed load triggers a request here.
                        if (promotionList == null)
                            getActivityListReq(true);
                        else {
                            fillPromotion();
                        }
                        break;
                    case R.id.rb_details:
                        choose = 1;
                        if (detailsList == null) {
                            // index restarts at 0 when fetching fresh. Redrawing from the cache
                            // shows page 0 only, so the cursor moves to the page after it.
                            index = 0;
                            getDetailsPromotionList(true);
                        } else {
                            fillDetails();
                            index = 1;
                        }
                        break;
                }
            }
        });
    }
}
