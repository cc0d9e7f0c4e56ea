/*
 * Lists welfare entries page by page under a fixed header, with pull-to-refresh, load-more, a
 * search row that can be opened and closed, and an EventBus hook. initView registers with
 * EventBus, inflates the header, wraps WelfareAdapter in an LRecyclerViewAdapter and installs the
 * gesture listeners. Both gesture listeners call getListReq through the shared index and refresh
 * fields. right_img opens the search row, the keyboard's search action sends the query to
 * WelfareSearchActivity, and searchShowClose closes the row again. shoeSearch records whether the
 * row is open so that onKeyDown can close it. Posting a WelfareBean on the default EventBus forces
 * the list to reload, and onDestroy unregisters before releasing the list objects.
 */
package com.telderex.life.ui.home.activity;

import android.annotation.SuppressLint;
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
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.WelfareBean;
import com.telderex.life.bean.WelfareListBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.WelfareAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.ClearEditText;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WelfareActivity extends BaseNoTitleActivity {

    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Activity act;
    /**
     * Page number for the next request: 0 after a refresh, and incremented only when a response
     * contains at least one entry.
     */
    private int index;
    private String TAG;
    /**
     * Chosen by the gesture runnable and read when the response arrives: true replaces the rows,
     * false appends to them.
     */
    private boolean refresh;
    private List<WelfareListBean> contentList;
    private WelfareAdapter adapter;
    private View headerView;
    private RelativeLayout top_rl;
    private ImageView img_back;
    private ImageView right_img;
    private LinearLayout ll_search, ll_cancel;
    ClearEditText clearEditText;
    InputMethodManager imm;
    /**
     * True while the search row is open; onKeyDown relies on it to close the row instead of
     * handling the key normally.
     */
    private boolean shoeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = WelfareActivity.class.getSimpleName();
        act = this;
        setContentView(R.layout.layout_welfare);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration lets onEventMainThread receive posted WelfareBean events, and it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        top_rl = findViewById(R.id.top_rl);
        mImmersionBar.titleBar(top_rl).init();
        img_back = findViewById(R.id.img_back);
        right_img = findViewById(R.id.right_img);
        ll_search = findViewById(R.id.ll_search);
        ll_cancel = findViewById(R.id.ll_cancel);
        clearEditText = findViewById(R.id.clearEditText);
        clearEditText.setTypeface(AppConfig.FACE_FANGZHENG);
        recyclerView = findViewById(R.id.recyclerView);
        // The header must exist before initRecycler adds it to the adapter wrapper.
        initHeaderView();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        //是否第一次进入福利社
        UserDao.getFirstFuLi();
    }

    private void initHeaderView() {
        // With a null parent the inflater returns the header layout's root view unattached, ready
        // to be added as a list header.
        headerView = LayoutInflater.from(act).inflate(R.layout.layout_head_welfare, null, true);
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WelfareAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The header is added to the wrapper, not to WelfareAdapter, so it sits above the data
        // rows and is not part of contentList.
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }


    private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
        //设置是否可以下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        //设置是否可以上拉刷新
        recyclerView.setLoadMoreEnabled(true);
        //设置底部加载的样式
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.window_background);
        //下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs 200 ms after the pull on the view's queue; index 0 and refresh true make
                // the next non-empty response replace all rows.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getListReq();
                    }
                }, 200L);
            }
        });
        //上拉加载
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps index as it is, so the request asks for the page after the last
                        // non-empty one.
                        refresh = false;
                        getListReq();
                    }
                }, 200L);
            }
        });
    }

    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        MainPageTask.WelfareReq(index, "", new ApiCallBack2<WelfareBean>() {
            @Override
            public void onMsgSuccess(WelfareBean result) {
                super.onMsgSuccess(result);
                try {
                    List<WelfareListBean> welfareListBeans = result.getWelfareListBeans();
                    // Only a list with one or more entries changes paging. On a refresh the old
                    // rows are cleared and load-more is re-enabled, then index advances and the
                    // adapter receives the full list with the contact info from the same response.
                    // For example, after a refresh returns entries for page 0, index becomes 1,
                    // and a load-more for page 1 that comes back empty leaves index at 1.
                    if (welfareListBeans != null && welfareListBeans.size() >= 1) {
                        if (refresh) {
                            contentList.clear();
                            recyclerView.setLoadMoreEnabled(true);
                        }
                        index++;
                        contentList.addAll(result.getWelfareListBeans());
                        adapter.setData(contentList, result.getContactUs());
                    } else {
                        // An empty or missing list on a refresh empties the adapter and redraws,
                        // so stale rows disappear; on load-more it changes nothing.
                        if (refresh) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }


                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Stops the refresh or load-more indicator, and any error raised while doing
                    // so is only logged.
                    reqFinish();
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<WelfareBean> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }
        });

    }

    private void reqFinish() {
        if (recyclerView != null) {
            recyclerView.refreshComplete(10);
        }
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
            public void onItemClick(View view, int position) {

            }
        });
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware search key triggers the
                // search, and both paths return true so the event is consumed; any other action
                // returns false.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
                ) {
                    // Empty input shows a prompt and keeps the row open. Otherwise the trimmed
                    // text is sent as "searchcode", and the row is then closed and reset.
                    if (StringUtils.isEmpty(clearEditText.getText().toString())) {
                        PopupUtil.toast("请输入搜索关键字");
                    } else {
                        Intent intent = new Intent(act, WelfareSearchActivity.class);
                        intent.putExtra("searchcode", clearEditText.getText().toString().trim());
                        startActivity(intent);
                        searchShowClose();
                    }
                    return true;
                }
                return false;
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 打开软件盘
     */
    private void openKeyBoard() {
        //EditText等待焦点
        clearEditText.requestFocus();
        //调用系统输入法
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软件盘
     */
    private void hidenKeyBoard() {
        // The keyboard can only be hidden through a window token, so nothing happens when no view
        // has focus or the focused view has no token.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            IBinder binder = focusView.getWindowToken();
            if (binder != null) {
                imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showSearch() {
        ll_search.setVisibility(View.VISIBLE);
        // Marking the row as open lets onKeyDown close it on the next key press.
        shoeSearch = true;
        openKeyBoard();
    }

    private void searchShowClose() {
        // Closes the row, clears shoeSearch, hides the keyboard and empties the field, so the next
        // opening starts blank.
        ll_search.setVisibility(View.GONE);
        shoeSearch = false;
        hidenKeyBoard();
        clearEditText.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search row is open, any key press, Back included, closes it and is consumed;
        // otherwise the base class handles the key.
        if (shoeSearch) {
            searchShowClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // The first load goes through the list's refresh, which reaches the refresh listener and
        // requests page 0.
        recyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus before dropping references, so a later event does not reach
        // the released list.
        EventBus.getDefault().unregister(this);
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
    }

    /**
     * Called by EventBus on the main thread whenever a WelfareBean is posted. The bean itself is
     * not read; the call only forces a pull-to-refresh reload, and it is skipped once onDestroy
     * has cleared recyclerView.
     */
    public void onEventMainThread(WelfareBean notifyBean) {
        if (recyclerView != null) {
            recyclerView.forceToRefresh();
        }
    }

}
