/*
 * Shows paged search results for a keyword in a three-column grid with pull-to-refresh and
 * load-more, and lets the user change the keyword and search again. The keyword arrives in the
 * launching intent under "searchcode". onCreate builds the views, then initData starts a refresh
 * whose listener resets the counter and calls getSearchReq. getSearchReq sends index and
 * searchValue to MainPageTask.searchSourceList, and its callback replaces or appends to the shared
 * list depending on the refresh flag. A tapped result opens SourceDetailActivity with the whole
 * list, but only when UserDao reports a logged-in VIP user.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.adapter.SourceAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.ClearEditText;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.SpaceItemSourceDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SourceSearchActivity extends BaseActivity implements View.OnClickListener {
    private LRecyclerView recyclerView;
    private SourceAdapter studyAdapter;
    /**
     * Results gathered across all loaded pages. It is created on the first request, cleared by a
     * refresh, handed to the adapter and passed whole to the detail screen.
     */
    private List<SourceBean> list;
    private Intent intent;
    private Activity act;
    /**
     * True while the current request comes from pull-to-refresh and false for load-more. The
     * callbacks read it to decide whether earlier results are dropped.
     */
    private boolean refresh;
    private TextView tv_search, tv_no_content;
    private ClearEditText clearEditText;
    private LinearLayout ll_cancel, ll_search, ll_search_finish;
    private MyTextView tv_search_finish;
    private ImageView img_back;
    /**
     * Keyword sent with every request. It starts as the intent extra and is replaced by the typed
     * text when the search key is pressed.
     */
    private String searchValue;
    private RelativeLayout rl_header;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headerView;
    /**
     * Counter sent as the first argument to searchSourceList. It is reset to 0 on refresh and
     * incremented only after a successful response, so a failed or empty load-more asks for the
     * same value again.
     */
    private int index;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Read before the views are built so that the first refresh from initData already uses it.
        // It is null if the extra is absent.
        searchValue = getIntent().getStringExtra("searchcode");
        setContentView(R.layout.activity_club_search);
        // Order matters: initView creates recyclerView and lRecyclerViewAdapter, which initData
        // and initListeners dereference.
        initView();
        initData();
        initListeners();
    }


    public void initView() {
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        mImmersionBar.titleBar(rl_header).statusBarColor(R.color.white).init();
        // Both of these run before initRecycler, because initRecycler attaches headerView and
        // needs it to exist.
        initSearch();
        initHeader();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        setMargins(recyclerView, SScreen.getInstance().dpToPx(15), 0, SScreen.getInstance().dpToPx(15), 0);
    }

    /**
     * Sets the four margins in pixels, but only when the view's layout params support margins;
     * otherwise it does nothing. requestLayout makes the new margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 搜索板块
     */
    private void initSearch() {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        clearEditText = (ClearEditText) findViewById(R.id.clearEditText);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        img_back = (ImageView) findViewById(R.id.img_back);
        ll_search_finish = (LinearLayout) findViewById(R.id.ll_search_finish);
        tv_search_finish = (MyTextView) findViewById(R.id.tv_search_finish);
        Typeface typeface = AppConfig.FACE_FANGZHENG;
        tv_search.setTypeface(typeface);
        clearEditText.setTypeface(typeface);
        // Starts collapsed: the label with the current keyword is visible, and the edit box and
        // cancel button are hidden.
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
        ll_search_finish.setVisibility(View.VISIBLE);
        ll_cancel.setOnClickListener(this);
        ll_search_finish.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * 头部
     */
    private void initHeader() {
        // Inflated with a null parent. It becomes the list header in initRecycler.
        headerView = LayoutInflater.from(act).inflate(R.layout.header_club_search, null, false);
        tv_no_content = (TextView) headerView.findViewById(R.id.tv_no_content);
        // Hidden until a refresh returns an empty result.
        tv_no_content.setVisibility(View.GONE);
        tv_no_content.setTypeface(AppConfig.FACE_FANGZHENG);
    }

    private void initRecycler() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(act, 3);
        recyclerView.addItemDecoration(new SpaceItemSourceDecoration(SScreen.getInstance().dpToPx(12), 3, 2, SScreen.getInstance().dpToPx(3)));
        recyclerView.setLayoutManager(linearLayoutManager);
        studyAdapter = new SourceAdapter(act);
        // Wraps SourceAdapter so the header and the refresh and load-more views surround the
        // items. Item clicks are registered on this wrapper.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(studyAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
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
                // Both listeners delay the request by 200 ms through the view's queue, so the
                // request and its state changes start on the UI thread.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh restarts from counter 0 and flags the callbacks to discard the
                        // old list.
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
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps index, so it asks for the value reached after the last
                        // successful response.
                        refresh = false;
                        getSearchReq();
                    }
                }, 200);

            }

        });
    }


    public void initData() {
        // Triggers the OnRefreshListener set in initLRecyclerViewRefresh, which sends the first
        // request.
        recyclerView.refresh();
    }


    public void initListeners() {

        //搜索
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and the hardware search key. event is null
                // for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    searchValue = clearEditText.getText().toString();
                    // An empty keyword shows a prompt and sends no request.
                    if (StringUtils.isEmpty(searchValue)) {
                        PopupUtil.toast("请输入搜索关键字");
                    } else {
                        // Clears the current child views, then refreshes, which resets the counter
                        // and sends the new keyword.
                        recyclerView.removeAllViews();
                        recyclerView.refresh();
                    }
                    // Search actions are consumed. Any other action returns false so the default
                    // handling runs.
                    return true;
                }
                return false;
            }

        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores rapid repeated taps.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                    return;
                }
                if (UserDao.getVip()) {
                    Intent intent = new Intent(act, SourceDetailActivity.class);
                    intent.putExtra("category", "");
                    intent.putExtra("currentindex", position);
                    intent.putExtra("index", index);
                    // The cast holds because list is the ArrayList created in getSearchReq. The
                    // detail screen also gets the tapped position and the current counter.
                    intent.putExtra("Serializable", (Serializable) list);
                    act.startActivity(intent);
                } else {
                    MyToast.show(act, "您还不是社员，无法查看");
                }
            }


        });
    }

    private void showLoginDialog() {
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and tv_search both close the screen.
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                finish();
                break;
            // Tapping the collapsed keyword label expands the edit box.
            case R.id.ll_search_finish:
                showSearch();
                break;
            case R.id.ll_cancel:
                hideSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 显示搜索
     */
    private void showSearch() {
        ll_search_finish.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        ll_cancel.setVisibility(View.VISIBLE);
        // Focuses the edit box before asking for the keyboard.
        openKeyBoard();
    }

    /**
     * 搜索
     */
    private void getSearchReq() {
        // Every request first collapses the search bar and hides the keyboard.
        hideSearch();
        // Created lazily and then kept, so load-more appends to the same object.
        if (list == null) {
            list = new ArrayList<>();
        }
        MainPageTask.searchSourceList(index, searchValue, new ApiCallBack2<List<SourceBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs after any outcome: it ends the refresh or load-more indicator and shows
                    // the searched keyword in the collapsed label. Exceptions are logged, not
                    // thrown.
                    recyclerView.refreshComplete(0);
                    tv_search_finish.setText(searchValue);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<SourceBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // Only a refresh clears results and shows the no-content message. An empty
                    // load-more keeps what is already listed.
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
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    // A failed refresh empties the list but does not show the no-content message.
                    // A failed load-more keeps existing results.
                    if (refresh) {
                        list.clear();
                        studyAdapter.clear();

                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(List<SourceBean> studyBeans) {
                super.onMsgSuccess(studyBeans);
                try {
                    // A refresh replaces the list and a load-more appends to it. For example, a
                    // refresh returning 10 items gives a list of 10 and index 1; a following
                    // load-more returning 8 gives 18 and index 2.
                    if (refresh) {
                        list.clear();
                    }
                    tv_no_content.setVisibility(View.GONE);
                    index++;
                    list.addAll(studyBeans);
                    // The adapter receives the same shared list object each time.
                    studyAdapter.setData(list);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }


        });
    }

    /**
     * 隐藏搜索
     */
    private void hideSearch() {
        // Returns the bar to its collapsed state after hiding the keyboard.
        hidenKeyBoard();
        ll_search_finish.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
    }

    /**
     * 收起软键盘
     */
    private void hidenKeyBoard() {
        // Needs a focused view's window token. With no focused view or no token, the keyboard is
        // left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            /*隐藏软键盘*/
            IBinder tokenWindow = view.getWindowToken();
            if (tokenWindow != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tokenWindow, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /***
     * 开启软键盘
     */
    private void openKeyBoard() {
        clearEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        // No cleanup beyond the base class.
        super.onDestroy();

    }
}
