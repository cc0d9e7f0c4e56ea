/*
 * Shows a paged, pull-to-refresh list of activity search results for a keyword and a city taken
 * from the launching Intent, and lets the user type a new keyword. Opening the screen or
 * submitting a keyword calls recyclerView.refresh(), whose listener resets the page index and sets
 * refresh before calling getSearchReq; load-more keeps the index and clears refresh. getSearchReq
 * sends city, searchValue and index to MainPageTask. Its callbacks share list, index and refresh:
 * a non-empty page is appended and advances index, while an empty or failed first page clears the
 * results. After a request the search bar collapses into a label showing the searched keyword.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.MainActivityBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.MianActivityAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 活动搜索页面
 * */
public class ActivitySearchActivity extends BaseActivity implements View.OnClickListener{


    private ClearEditText clearEditText;
    private LinearLayout ll_search, ll_cancel;
    private TextView tv_search;
    private RelativeLayout rl_header;
    private LinearLayout ll_search_finish;
    private ImageView img_back;
    private MyTextView tv_search_finish;
    private Activity act;
    private LRecyclerView recyclerView;//列表
    private MianActivityAdapter mianActivityAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private List<MainActivityBean> list;
    /**
     * Zero-based page number sent with each request; it is reset to 0 on refresh and advanced only
     * after a non-empty successful page.
     */
    private int index;//下标
    /**
     * Keyword sent with every request; it starts as the Intent extra and is replaced each time the
     * user submits a search.
     */
    private String searchValue;
    private String city;
    private View headerView;

    private Intent intent;
    private TextView tv_no_content;
    /**
     * True while the current request is a refresh, so its callbacks know whether to replace the
     * accumulated results or append to them.
     */
    private boolean refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // getStringExtra returns null when the extra is absent, and that value is used as the
        // keyword for the first request.
        searchValue = getIntent().getStringExtra("searchcode");
        city = getIntent().getStringExtra("city");
        setContentView(R.layout.activity_club_search);
        initView();
        initData();
        initListeners();
    }

    public void initView() {
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        mImmersionBar.titleBar(rl_header).statusBarColor(R.color.white).init();
        initSearch();

        // Must run before initRecycler, which adds headerView to the list adapter.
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

        tv_search.setTypeface(AppConfig.FACE_FANGZHENG);
        clearEditText.setTypeface(AppConfig.FACE_FANGZHENG);
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
        ll_search_finish.setVisibility(View.VISIBLE);
        ll_search_finish.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void initHeader() {
        // The header is inflated without a parent because LRecyclerViewAdapter attaches it as the
        // first row of the list.
        headerView = LayoutInflater.from(act).inflate(R.layout.header_club_search, null, false);
        tv_no_content = (TextView) headerView.findViewById(R.id.tv_no_content);
        // The empty-result notice sits in the list header and is shown only when a refreshed
        // search returns nothing.
        tv_no_content.setText("暂无此活动");
        tv_no_content.setVisibility(View.GONE);
        tv_no_content.setTypeface(AppConfig.FACE_FANGZHENG);
    }



    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);//设置进度条
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is posted to run 200 ms later on the UI thread, through the list
                // view's message queue.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts from page 0. For example, after two loaded pages
                        // index is 2; a pull sets it back to 0, and a successful response then
                        // makes it 1.
                        index=0;
                        refresh=true;
                        getSearchReq();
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
                        // Load-more leaves index unchanged, so it requests the page after the last
                        // one that loaded successfully.
                        refresh=false;
                        getSearchReq();
                    }
                }, 200);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mianActivityAdapter = new MianActivityAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mianActivityAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    public void initData() {
        // Starts a pull-refresh programmatically, which runs the refresh listener and so sends the
        // first search.
        recyclerView.refresh();
    }

    public void initListeners() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action and the hardware search key. Both return
                // true to consume the event; any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    searchValue = clearEditText.getText().toString();
                    // An empty keyword only shows a toast, and the current results remain on
                    // screen.
                    if (StringUtils.isEmpty(searchValue)) {
                        PopupUtil.toast("请输入搜索关键字");
                    } else {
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
                // A null bean ends the tap without opening anything. Otherwise the bean's id is
                // passed as "actId" to the detail screen.
                MainActivityBean msgbean = mianActivityAdapter.getItemBean(position);
                if (msgbean == null) {
                    return;
                }
                String id = msgbean.getId();
                Intent intent = new Intent(act, ActivityDetailActivity.class);
                intent.putExtra("actId", id);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The back icon and tv_search both close the screen; tapping the collapsed keyword bar
        // reopens the search input.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                ActivitySearchActivity.this.finish();
                break;
            case R.id.ll_search_finish:
                showSearch();
                break;
            default:
                break;

        }

    }

    /**
     * 显示搜索布局
     */
    private void showSearch() {
        // Swaps the collapsed keyword label for the edit bar and cancel area; hideSearch reverses
        // all three visibility changes.
        ll_search_finish.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        ll_cancel.setVisibility(View.VISIBLE);
        openKeyBoard();
    }

    private void getSearchReq() {
        // Created on the first request and reused after that, so pages accumulate in one list
        // across load-more calls.
        if (list==null){
            list=new ArrayList<>();
        }
        MainPageTask.getMainActSearchList(StringUtils.getString(city), searchValue, index, new ApiCallBack2<List<MainActivityBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                try{
                    // Stops the pull or load-more indicator, collapses the search bar and labels
                    // it with the keyword just searched. Exceptions are logged so a callback
                    // arriving after the views have gone does not crash.
                    recyclerView.refreshComplete(0);
                    hideSearch();
                    tv_search_finish.setText(searchValue);
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MainActivityBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
                try{
                    // On load-more, an empty page keeps the existing rows and does not show the
                    // empty notice.
                    if(refresh){
                        list.clear();
                        mianActivityAdapter.clear();
                        tv_no_content.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }

            }

            @Override
            public void onMsgFailure(String msgFailure) {
                super.onMsgFailure(msgFailure);
                try{
                    // A failed refresh empties the list and adapter. A failed load-more keeps the
                    // rows already shown and leaves index unchanged, so the next load-more asks
                    // for the same page.
                    if(refresh){
                        list.clear();
                        mianActivityAdapter.clear();
                    }
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }

            }

            @Override
            public void onMsgSuccess(List<MainActivityBean> dataList) {
                super.onMsgSuccess(dataList);
                try{
                    // A refresh replaces the old results: for example, 10 old rows plus a
                    // refreshed page of 10 gives 10 rows, while a load-more of 10 gives 20.
                    if(refresh){
                        list.clear();
                    }
                    tv_no_content.setVisibility(View.GONE);
                    index ++;
                    list.addAll(dataList);
                    // The adapter is handed the whole accumulated list each time, not just the new
                    // page.
                    mianActivityAdapter.setData(list);
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 隐藏搜索布局
     */
    private void hideSearch() {
        hidenKeyBoard();
        ll_search_finish.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
    }

    /**
     * 隐藏键盘
     */
    private void hidenKeyBoard() {

        // The keyboard is hidden only when some view has focus and is attached to a window;
        // otherwise nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                InputMethodManager mInputMethodMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodMgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

    }

    /**
     * 打开键盘
     */
    private void openKeyBoard() {
        // The edit field takes focus before the forced toggle, so the shown keyboard types into
        // it.
        clearEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
