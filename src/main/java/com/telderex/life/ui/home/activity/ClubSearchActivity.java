/*
 * Searches club content by keyword and shows the results in a three-column grid with paging. The
 * keyword comes from the "searchcode" extra or from the search box. Refresh and load-more both
 * call getSearchReq; the shared index and refresh fields tell it which page to ask for and whether
 * to replace or extend the accumulated list. The header swaps between a summary bar showing the
 * keyword and an input bar with the keyboard open, and every request switches back to the summary
 * bar.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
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
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.StudyAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.ClearEditText;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.SpaceItemDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClubSearchActivity extends BaseActivity implements View.OnClickListener {
    private Activity act;
    private ImageView img_back;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds every page loaded so far; it is created lazily in getSearchReq, and the whole list is
     * handed to the adapter after each page.
     */
    private List<SomeTimesFreeSubjectsBean> list;
    /**
     * True for pull-to-refresh and false for load-more; the callbacks use it to decide whether old
     * results are dropped.
     */
    private boolean refresh;
    private View headerView;
    private StudyAdapter studyAdapter;
    /**
     * Next page number to request: reset to 0 on refresh and raised by one after each successful
     * page.
     */
    private int index;
    private Intent intent;
    private TextView tv_no_content;//暂无内容
    //搜索
    private RelativeLayout rl_header;
    private LinearLayout ll_search;
    private TextView tv_search;
    private ClearEditText clearEditText;
    private LinearLayout ll_cancel;
    private LinearLayout ll_search_finish;
    private MyTextView tv_search_finish;
    /**
     * May be null when the extra is missing; it is replaced each time the user submits a search
     * from the keyboard.
     */
    private String searchValue;//搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        searchValue = getIntent().getStringExtra("searchcode");//搜索关键字
        setContentView(R.layout.activity_club_search);
        // These run in this order because initListeners uses the adapter and views created by
        // initView, and initData starts the first refresh.
        initView();
        initData();
        initListeners();
    }

    public void initView() {
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        // mImmersionBar comes from BaseActivity; the header is used as the title bar with a white
        // status bar.
        mImmersionBar.titleBar(rl_header)
                .statusBarColor(R.color.white)
                .init();
        initSearch();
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

        // The page opens in summary mode: the input bar and cancel are hidden and the keyword bar
        // is shown.
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
        ll_search_finish.setVisibility(View.VISIBLE);

        ll_cancel.setOnClickListener(this);
        ll_search_finish.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void initHeader() {
        // Inflated without a parent so LRecyclerViewAdapter can attach it as a list header; the
        // no-content text inside it stays hidden until a refresh returns nothing.
        headerView = LayoutInflater.from(act).inflate(R.layout.header_club_search, null, false);
        tv_no_content = (TextView) headerView.findViewById(R.id.tv_no_content);
        tv_no_content.setVisibility(View.GONE);
        tv_no_content.setTypeface(AppConfig.FACE_FANGZHENG);
    }

    private void initRecycler() {
        // Each row holds three items; the header view is added through the wrapper adapter rather
        // than as a grid cell.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(act, 3);//3等份
        recyclerView.addItemDecoration(new SpaceItemDecoration(6, 3, 2));
        recyclerView.setLayoutManager(linearLayoutManager);
        studyAdapter = new StudyAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(studyAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 0 and marks the request as a replacement. For example,
                // after two successful pages index is 2, and a pull resets it so the server is
                // asked for page 0 again.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getSearchReq();
                    }
                }, 200);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current index, so it asks for the page after the last
                // successful one; an empty or failed page leaves index unchanged.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh = false;
                        getSearchReq();
                    }
                }, 200);
            }
        });
    }

    public void initData() {
        recyclerView.refresh();
    }

    public void initListeners() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME search action or to a hardware search key; returning true
                // consumes the event, and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    searchValue = clearEditText.getText().toString();
                    // An empty keyword only shows a toast and keeps the current results.
                    if(StringUtils.isEmpty(searchValue)){
                        PopupUtil.toast("请输入搜索关键字");
                    }else{
                        // Existing item views are removed before the refresh that reloads page 0
                        // with the new keyword.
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
                // A null bean means no search result is at that position, so the tap is ignored.
                SomeTimesFreeSubjectsBean bean = studyAdapter.getItemBean(position);
                if (bean == null) return;
                String id = bean.id;
                Intent intent = new Intent();
                intent.setClass(act, VedioDetailActivity.class);
                intent.putExtra("id", id);
                act.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_cancel) {
            hideSearch();
        } else if (id == R.id.ll_search_finish) {
            showSearch();
        } else if (id == R.id.tv_search) {//取消
            finish();
        }
    }

    //显示搜索
    private void showSearch() {
        ll_search_finish.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        ll_cancel.setVisibility(View.VISIBLE);
        // Moves focus to the input so the keyboard that opens types into it.
        openKeyBoard();
    }

    private void getSearchReq() {
        // Each request first returns the header to summary mode and closes the keyboard.
        hideSearch();
        if(list == null){
            list = new ArrayList<>();
        }
        // Requests page index for searchValue; which callbacks run depends on the result, and
        // onFinish is where the refresh header is stopped.
        MainPageTask.getClubSearchList(searchValue, index, new ApiCallBack2<List<SomeTimesFreeSubjectsBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    recyclerView.refreshComplete(0);
                    // The summary bar is updated with the keyword that was just searched, whatever
                    // the outcome.
                    tv_search_finish.setText(searchValue);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
            @Override
            public void onResultNullOrEmptyList(ApiResult<List<SomeTimesFreeSubjectsBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // An empty first page clears the old results and shows the no-content text; an
                    // empty later page changes nothing, so loading more just stops adding.
                    if (refresh) {
                        list.clear();
                        studyAdapter.clear();
                        tv_no_content.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                try {
                    // A failed refresh drops the old results but does not show the no-content
                    // text; a failed load-more keeps what is already shown.
                    if (refresh) {
                        list.clear();
                        studyAdapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<SomeTimesFreeSubjectsBean> data) {
                super.onMsgSuccess(data);
                try {
                    if (refresh) {
                        list.clear();
                    }
                    tv_no_content.setVisibility(View.GONE);
                    // The index only advances after data arrives, so the next load-more asks for
                    // the following page. Example: the first refresh asks for page 0 and leaves
                    // index at 1, and the next load-more asks for page 1.
                    index++;
                    list.addAll(data);
                    studyAdapter.setData(list);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    //隐藏搜索输入框
    private void hideSearch() {
        hidenKeyBoard();
        ll_search_finish.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
    }

    //隐藏键盘
    private void hidenKeyBoard() {
        // Uses the focused view's window token; with nothing focused there is no token, so the
        // keyboard is left alone.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //显示键盘
    private void openKeyBoard() {
        clearEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state instead of forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
