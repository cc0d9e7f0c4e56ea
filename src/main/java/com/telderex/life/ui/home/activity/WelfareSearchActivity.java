/*
 * Shows a paged, pull-to-refresh list of welfare items that match a keyword, starting from the
 * keyword passed in the launching intent under "searchcode". A collapsed bar shows the last
 * keyword, and tapping it expands the edit box and opens the keyboard. A keyboard search, a pull,
 * the first load in initData and any EventBus WelfareBean post all go through the list's refresh
 * path into getSearchReq, which requests page index for searchValue. The fields index and refresh
 * are shared between the list listeners and the request callback: a refresh resets index to 0 and
 * replaces the accumulated list, while a load-more appends the next page. When a request finishes,
 * the bar collapses again and shows the searched keyword.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.WelfareBean;
import com.telderex.life.bean.WelfareListBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.WelfareAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.ClearEditText;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WelfareSearchActivity extends BaseNoTitleActivity implements View.OnClickListener  {
    private RelativeLayout rl_header;
    private LinearLayout ll_search;
    private TextView tv_search;
    private ClearEditText clearEditText;
    private LinearLayout ll_cancel;
    private LinearLayout ll_search_finish;
    private ImageView img_back;
    private MyTextView tv_search_finish;

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private Activity act;
    private Intent intent;
    /**
     * Next page number sent with the request; it is reset to 0 only by a pull refresh and
     * incremented only after a non-empty page arrives, so a failed or empty load-more asks for the
     * same page again.
     */
    private int index;
    /**
     * True when the current request was started by a refresh; the callbacks read it to choose
     * between replacing the rows and keeping them.
     */
    private boolean refresh;
    /**
     * Keyword sent with every request; it starts as the intent extra, which is null if the extra
     * is absent, and is overwritten by each keyboard search.
     */
    private String searchValue;
    private View headerView;
    private TextView tv_no_content;
    private WelfareAdapter welfareAdapter;
    /**
     * Rows accumulated over all loaded pages, created lazily in getSearchReq and handed whole to
     * the adapter.
     */
    private List<WelfareListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);
    }

    @Override
    public void initView() {
        // Registration lets onEventMainThread receive WelfareBean posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        act = this;
        searchValue = getIntent().getStringExtra("searchcode");
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        mImmersionBar.titleBar(rl_header).statusBarColor(R.color.white).init();
        initSearch();
        // Must run before initRecycler, which adds headerView to the adapter; swapping the order
        // would pass a null header.
        initHeader();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
    }


    private void initSearch() {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        clearEditText = (ClearEditText) findViewById(R.id.clearEditText);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        img_back = (ImageView) findViewById(R.id.img_back);
        ll_search_finish = (LinearLayout) findViewById(R.id.ll_search_finish);
        tv_search_finish = (MyTextView) findViewById(R.id.tv_search_finish);
        Typeface face = AppConfig.FACE_FANGZHENG;
        tv_search.setTypeface(face);
        clearEditText.setTypeface(face);
        // Starts collapsed, with only the bar showing the keyword visible; showSearch and
        // hideSearch swap these three views.
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
        ll_search_finish.setVisibility(View.VISIBLE);
        ll_search_finish.setOnClickListener(this);
        // Both tv_search and the back arrow just close the screen.
        tv_search.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void initHeader() {
        // The header is inflated without a parent and only holds the empty-result message, which
        // stays hidden until a refresh returns nothing.
        headerView = LayoutInflater.from(act).inflate(R.layout.header_club_search, null, false);
        tv_no_content = (TextView) headerView.findViewById(R.id.tv_no_content);
        tv_no_content.setText("暂无搜索内容");
        tv_no_content.setVisibility(View.GONE);
        tv_no_content.setTypeface(AppConfig.FACE_FANGZHENG);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        welfareAdapter = new WelfareAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(welfareAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }


    /**
     * 下拉刷新上拉加载
     */
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        //设置可下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);//设置刷新尾部为灰色
        //下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting index fetches the first page, and refresh = true makes the
                        // callbacks replace the rows rather than append.
                        index = 0;
                        refresh = true;
                        getSearchReq();
                    }
                }, 200);
            }
        });
        //上拉加载
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // index is left as is, so this asks for the page after the last one that
                        // returned rows.
                        refresh = false;
                        getSearchReq();
                    }
                }, 200);
            }
        });
    }


    @Override
    public void initData() {
        // The first load uses the refresh path, so page 0 is fetched with the keyword from the
        // intent.
        recyclerView.refresh();
    }

    @Override
    public void initListeners() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and the hardware search key; event can be
                // null for editor actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    searchValue = clearEditText.getText().toString();
                    // An empty keyword only shows a toast; in both branches true is returned so
                    // the action is consumed.
                    if (StringUtils.isEmpty(searchValue)){
                        PopupUtil.toast("请输入搜索关键字");
                    }else{
                        recyclerView.removeAllViews();
                        recyclerView.refresh();
                    }
                    return true;
                }
                return false;
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_finish:
                showSearch();
                break;
            case R.id.tv_search:
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Expands the edit box in place of the keyword bar and focuses it with the keyboard up.
     */
    private void showSearch() {
        ll_search_finish.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        ll_cancel.setVisibility(View.VISIBLE);
        openKeyBoard();
    }


    private void getSearchReq() {
        if (list == null) {
            list = new ArrayList<WelfareListBean>();
        }
        // Each callback body is wrapped in try/catch because onDestroy nulls recyclerView and
        // welfareAdapter, so a response that arrives after the screen closes is only logged.
        MainPageTask.WelfareReq(index, searchValue, new ApiCallBack2<WelfareBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Stops the refresh or load-more indicator, then collapses the search bar to
                    // show the keyword that was just searched.
                    recyclerView.refreshComplete(0);
                    hideSearch();
                    tv_search_finish.setText(searchValue);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<WelfareBean> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // Only a refresh clears the rows and shows the empty message; an empty
                    // load-more leaves the loaded rows in place.
                    if (refresh) {
                        list.clear();
                        welfareAdapter.clear();
                        tv_no_content.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    // On failure a refresh wipes the rows but does not show the empty message; a
                    // load-more keeps what is shown.
                    if (refresh) {
                        list.clear();
                        welfareAdapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(WelfareBean welfareBean) {
                super.onMsgSuccess(welfareBean);
                try {
                    List<WelfareListBean> welfareListBeans = welfareBean.getWelfareListBeans();
                    // Example: a refresh with index 0 returns 10 rows, so list holds 10 and index
                    // becomes 1; the next load-more requests page 1, appends its rows to make 20,
                    // and index becomes 2.
                    if (welfareListBeans != null && welfareListBeans.size() >= 1) {
                        if (refresh){
                            list.clear();
                            // Load-more is re-enabled on each successful refresh.
                            recyclerView.setLoadMoreEnabled(true);
                        }
                        tv_no_content.setVisibility(View.GONE);
                        index++;
                        list.addAll(welfareListBeans);
                        // The adapter always gets the whole accumulated list, together with the
                        // contact-us value from this response.
                        welfareAdapter.setData(list,welfareBean.getContactUs());
                    }else {
                        // A successful reply with no rows is treated like an empty result: a
                        // refresh clears and shows the message, and a load-more changes nothing.
                        if (refresh){
                            list.clear();
                            welfareAdapter.clear();
                            tv_no_content.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    try {
                        Logger.e(Log.getStackTraceString(e));
                    } catch (Exception e2) {
                        Logger.e(Log.getStackTraceString(e2));
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard and collapses the edit box back to the bar that shows the keyword.
     */
    private void hideSearch() {
        hidenKeyBoard();
        ll_search_finish.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no view has focus or the focused view has no window token.
     */
    private void hidenKeyBoard() {
        View v = getCurrentFocus();
        if (v == null) return;
        IBinder iBinder = v.getWindowToken();
        if (iBinder == null) return;
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void openKeyBoard() {
        //获取焦点
        clearEditText.requestFocus();
        // 打开软键盘
        android.view.inputmethod.InputMethodManager inputManager = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles rather than forces the keyboard; the edit box is focused first
        // so typing goes there.
        inputManager.toggleSoftInput(0, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * EventBus calls this on the main thread for any posted WelfareBean and reloads from page 0.
     * The null check covers the gap before initView finds the list and the time after onDestroy.
     */
    public void onEventMainThread(WelfareBean bean) {
        if (recyclerView != null) {
            recyclerView.forceToRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (welfareAdapter != null) {
            // Drops the adapter's rows before releasing the references.
            welfareAdapter.clear();
            welfareAdapter = null;
        }
        if (lRecyclerViewAdapter != null) {
            lRecyclerViewAdapter = null;
        }
    }
}
