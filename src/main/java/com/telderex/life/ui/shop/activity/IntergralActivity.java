/*
 * Credit mall screen: a two-column grid of goods, filtered by category tabs loaded from the
 * server. getCategory builds the tabs with an extra "全部" tab of id "0" in front, then loads goods.
 * Selecting a tab stores its id in category and forces a refresh. Pull-to-refresh and load-more
 * both call getShopTheme after a 200 ms delay, and its onFinish ends the indicator through
 * reqFinish. Every onResume re-reads the user's credit balance into the right-hand title text.
 * initRecycler must run before initListeners, which registers the item click on the wrapping
 * adapter it creates.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.MainCategory;
import com.telderex.life.bean.OrderModel;
import com.telderex.life.bean.ThemeGoodsViewsBean;
import com.telderex.life.bean.UserInfoBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.adapter.ShopListAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.SpaceItemDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

public class IntergralActivity extends BaseTitleActivity {

    List<List<OrderModel>> newList;
    /**
     * 网络 请求回来  存放数据的  集合
     */
    List<MainCategory> categories;
    private LRecyclerView recyclerView;
    private int countDesc;
    private TabLayout tab;
    /**
     * The initial value "0" matches the id of the prepended "全部" tab, so the first load and that
     * tab request the same list.
     */
    private String category = "0";
    private Intent intent;
    private int screenWidth;
    private int screenHeight;
    private boolean refresh;
    private ShopListAdapter adapter;
    private int index;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDesc = getIntent().getIntExtra("countDesc", 0);
        setContentView(R.layout.activity_integer);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setTopTxt("学分商城");
    }

    @Override
    public void initView() {
        super.initView();
        tab = (TabLayout) findViewById(R.id.toolbar_tab);
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        setRightTxtColor(R.color.jinse);
        setRightTxtSize(13.0F);
        // The category request is asynchronous; its callbacks use adapter and recyclerView, which
        // the next two calls set up.
        getCategory();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }

    private void initRecycler() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        // Adds 5 dp spacing, converted to pixels, between cells of the two-column grid.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SScreen.getInstance().dpToPx(5), 2, 1));
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShopListAdapter(this);
        // The click listener goes on this wrapper, not on ShopListAdapter, so positions reaching
        // onItemClick come from the wrapper.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }


    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both start getShopTheme after 200 ms on the view's message
                // queue.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getShopTheme();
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
                        getShopTheme();
                    }
                }, 200);
            }
        });
    }

    private void getCategory() {
        MainPageTask.getShopCategory(new ApiCallBack2<List<MainCategory>>() {
            @Override
            public void onMsgSuccess(List<MainCategory> mainCategories) {
                super.onMsgSuccess(mainCategories);
                try {
                    categories = mainCategories;
                    // Example: a server reply of [A, B] becomes [全部, A, B], so selecting tab 2
                    // picks B's id; without the insert every tab would be off by one.
                    categories.add(0, new MainCategory("0", "全部"));
                    for (int i = 0; i < categories.size(); i++) {
                        tab.addTab(tab.newTab().setText(categories.get(i).getTitle()));
                    }
                    UIHelper.changeTabsFont(tab);
                    tab.setVisibility(View.VISIBLE);
                    // Goods are loaded once the tabs exist, for whatever category is currently
                    // set.
                    getShopTheme();
                } catch (Exception e) {
                    // Any failure here, such as a null list from the server, is only logged; the
                    // tabs then stay incomplete and no goods request is made from this path.
                    Logger.e(Log.getStackTraceString(e));
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MainCategory>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                // With no categories the tabs are hidden and a refresh still loads goods, using
                // the default category "0".
                tab.setVisibility(View.GONE);
                recyclerView.forceToRefresh();
            }
        });
    }

    private void getReq() {

        UserTask.getCustomerInfo(new ApiCallBack2<UserInfoBean>() {
            @Override
            public void onMsgSuccess(UserInfoBean bean) {
                super.onMsgSuccess(bean);
                if (bean != null) {
                    try {
                        // Shows the balance as "现有学分:" followed by userIntegral; a null bean
                        // leaves the previous text.
                        setRightTxt("现有学分:" + bean.userIntegral);
                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }


            @Override
            public void onMsgFailure(String code, String message) {
                super.onMsgFailure(code, message);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ThemeGoodsViewsBean item = adapter.getItemBean(position);
                if (item != null) {
                    intent = new Intent(IntergralActivity.this, ShopProductActivity.class);
                    String goodsId = item.goodsId;
                    intent.putExtra("GOODID", goodsId);
                    // The extra "JF" = "1" marks the product as opened from the credit mall; the
                    // normal shop grid opens ShopProductActivity without it.
                    intent.putExtra("JF", "1");
                    startActivity(intent);
                }
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections made before categories arrive are ignored, because there is no id to
                // map the tab position to.
                if (categories != null && categories.size() > 0) {
                    category = categories.get(tab.getPosition()).getId();
                    // Reloading through forced refresh shows the pull indicator, which
                    // getShopTheme's onFinish then closes.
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

    /**
     * 按当前分类获取学分商品列表
     */
    public void getShopTheme() {
        // Only category is sent, and success replaces the adapter data, so a load-more reloads the
        // whole list for the current tab.
        MessageTask.getShopIntegrelList(category, new ApiCallBack2<List<ThemeGoodsViewsBean>>() {
            @Override
            public void onMsgSuccess(List<ThemeGoodsViewsBean> goodsList) {
                super.onMsgSuccess(goodsList);
                if (adapter != null) {
                    // Clearing first means an empty or failed reload cannot leave the previous
                    // category's goods visible together with the new ones.
                    adapter.clear();
                }
                adapter.setData(goodsList);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ThemeGoodsViewsBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                if (adapter != null) {
                    adapter.clear();
                }
            }

            @Override
            public void onMsgFailure(String message) {
                super.onMsgFailure(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs after success, empty results and failure alike, so the refresh or
                    // load-more indicator is always closed; exceptions here are only logged.
                    reqFinish();
                } catch (Exception e) {
                    Logger.e("", Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the balance updates after returning from a redemption in
        // ShopProductActivity.
        getReq();
    }

    private void reqFinish() {
        if (recyclerView != null) {
            recyclerView.refreshComplete(10);
        }
    }

    @Override
    public void onBackPressed() {
        // When launched with "isUri" true, back first opens MainActivity and then closes this
        // screen, so the user lands on the main page.
        if (getIntent().getBooleanExtra("isUri", false)) {
            intent = new Intent(IntergralActivity.this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

}
