/*
 * Shows the current user's village page: a list header with the village profile and notice, a
 * member ranking with a monthly and an all-time tab, and a bottom row with the user's own rank. A
 * pull-to-refresh fetches the village info into bureauBean. On success, dealData fills the header
 * and bottom row, and getListReq loads the first ranking page. Load-more and tab switches also go
 * through getListReq. Three shared fields drive it: index (next page), choose (active tab) and
 * refresh (replace or append). The first page of each tab is cached in monthList and totalList,
 * and the rows on screen are kept in contentList. Commanders can edit the notice and upgrade the
 * village; other members get an exit button.
 */
package com.telderex.life.ui.home.fragment.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.MySuccessEvent;
import com.telderex.life.eventbus.PaySuccessEvent;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.mainbean.BureauRankBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.ApplyListActivity;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.dialog.ExitBureauDialog;
import com.telderex.life.ui.dialog.PayArticleBindDialog;
import com.telderex.life.ui.dialog.PaySuccessWaitDialog;
import com.telderex.life.ui.home.activity.BindRevenueAccountActivity;
import com.telderex.life.ui.home.adapter.MyBureauListAdapter;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.KeyboardUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SharePersonalCenterUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.GuideView;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives view clicks through the onClick it overrides from BaseFragment, which must itself be a
 * View.OnClickListener for the setOnClickListener(this) calls to compile. It also serves as the
 * touch listener for the notice EditText.
 */
public class MyBureauFragment extends BaseFragment implements View.OnTouchListener {
    private Activity act;
    /**
     * First page of each ranking tab, kept so a tab switch can redraw without a request. Only
     * replies to fresh (refresh) requests fill these lists, so pages added by load-more are not
     * cached here.
     */
    private List<BureauRankBean> monthList;
    private List<BureauRankBean> totalList;
    /**
     * When 1, a pull-refresh shows the payment wait dialog and header failures are retried up to a
     * limit. A successful header reply sets it back to 0.
     */
    private int type;
    private View headerView;
    private LRecyclerView recyclerView;
    /**
     * When 1, the next dealData shows bureauBean.firstCue as a toast and resets this to 0, so the
     * cue appears once.
     */
    private int write;
    private boolean vip;
    private MyFzlthTextView tv_edit;
    private EditText et_notify;
    /**
     * True while the notice is shown read-only, false while it is being edited. The tv_edit click
     * uses it to choose between entering edit mode and saving.
     */
    private boolean editChange = true;
    private MyFzlthTextView tv_wait_cun;
    private ImageView iv_header;
    private ImageView iv_num;
    private TextView tv_num;
    private ImageView identity_iv;
    private ImageView iv_v;
    private MyFzlthTextView tv_name_buttom;
    private MyFzlthTextView tv_score;
    private PaySuccessWaitDialog paySuccessWaitDialog;
    private ImageView imageView;
    private MyFzlthTextView tv_name;
    private MyFzlthTextView tv_director;
    private MyFzlthTextView tv_count;
    private MyFzlthTextView tv_date;
    private MyFzlthTextView tv_level;
    private TextView tv_renew;
    /**
     * True while the full notice (tv_notify_all) is expanded, false while the clipped tv_notify is
     * shown.
     */
    private boolean foldState;
    private MyFzlthTextView tv_fold;
    private MyTextView tv_notify_all;
    private MyTextView tv_notify;
    private RadioGroup radioGroup;
    private PayArticleBindDialog payArticleBindDialog;
    /**
     * Page number sent with the next list request. A fresh load resets it to 0, and each reply
     * applied to the current tab adds 1. Showing a cached first page sets it to 1, so the next
     * load-more asks for page 1.
     */
    private int index;
    private LinearLayout ll_header;
    private LinearLayout ll_error;
    private BureauBean bureauBean;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows currently handed to the adapter. It is cleared when a fresh load for the current tab
     * returns and appended to on load-more; fillMonth and fillTotal replace it with a cached first
     * page.
     */
    private List<BureauRankBean> contentList;
    private MyBureauListAdapter adapter;
    private ShareBean shareBean;
    private LinearLayout ll_error_main;
    private RelativeLayout rl_main;
    private ExitBureauDialog exitBureauDialog;
    private GuideView guideView;
    private Dialog confirmDialog;
    private GuideView rankGuideView;
    private LinearLayout rl_top;
    private Intent intent;
    private boolean loginSuccess;
    /**
     * Read by getListReq when it sends a request. True makes the reply replace the tab's cache and
     * the shown rows; false makes it append.
     */
    private boolean refresh;
    /**
     * When true, loading starts with the identity check in getIdentityReq instead of a direct
     * refresh.
     */
    private boolean isUri;
    /**
     * Counts header failures while type is 1, so the retries in getHeaderReq stop after a fixed
     * number.
     */
    private int count = 0;
    /**
     * Active ranking tab: 0 for monthly, 1 for all-time. It selects the list endpoint and which of
     * the user's own ranks the bottom row shows.
     */
    private int choose = 0;
    /**
     * Set when the apply list is opened, so the next onResume reloads once when the user comes
     * back.
     */
    private boolean isRefresh = false;
    /**
     * Role of tv_renew, set in dealData: 0 for max level, 1 for upgrade, 2 for exit. It stays -1
     * until the header has loaded, and the click handler ignores both -1 and 0.
     */
    private int btnState = -1;
    /**
     * Countdown value for the handler below, decremented once per second while it stays above
     * zero.
     */
    private int recLen = 1;

    /**
     * Builds the view in a fixed order. initView creates the views and dialogs first, because
     * initLisenter attaches listeners to them. initData runs last because its tab check relies on
     * the checked-change listener. If getLayoutId returns 0, nothing is set up and null is
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        mInflater = inflater;
        View view = null;
        if (getLayoutId() != 0) {
            // The layout is inflated with no parent, so the root's XML layout params are not
            // resolved against the container.
            view = inflater.inflate(getLayoutId(), null, false);
            initView(view);
            initLisenter();
            initData();
        }
        return view;
    }

    /**
     * Called by EventBus on the main thread. It only records the flag; the reload waits for
     * onResume, so it runs when the fragment is visible again.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        this.loginSuccess = event.loginSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a login, reloads once through the same path initData takes, then clears the flag
        // so later resumes do not reload again.
        if (loginSuccess) {
            if (isUri) {
                getIdentityReq();
            } else {
                recyclerView.refresh();
            }
            loginSuccess = false;
        }
        // isRefresh is set when the apply list is opened. Reloading on return picks up changes
        // such as the waiting-to-join count.
        if (isRefresh) {
            recyclerView.refresh();
            isRefresh = false;
        }
    }

    /**
     * ll_error_main must be found before initHeader, which hides it. initHeader must run before
     * initRecycler, which adds the header view to the adapter. The dialogs are created here
     * because initLisenter attaches listeners to them.
     */
    @Override
    public void initView(View view) {
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        ll_error_main = (LinearLayout) view.findViewById(R.id.ll_error);
        rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        // Kept invisible until the first header reply, whether success, failure or empty, makes it
        // visible.
        rl_main.setVisibility(View.INVISIBLE);
        initButtom(view);
        initHeader();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        payArticleBindDialog = new PayArticleBindDialog(act);
        paySuccessWaitDialog = new PaySuccessWaitDialog(act);
        exitBureauDialog = new ExitBureauDialog(act);
    }

    /**
     * Bottom row for the user's own rank. Its tv_name is the fragment layout's view, separate from
     * the header's tv_name found in initHeader.
     */
    private void initButtom(View view) {
        rl_top = (LinearLayout) view.findViewById(R.id.rl_top);
        iv_num = (ImageView) view.findViewById(R.id.iv_num);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        identity_iv = (ImageView) view.findViewById(R.id.identity_iv);
        iv_v = (ImageView) view.findViewById(R.id.iv_v);
        tv_name_buttom = (MyFzlthTextView) view.findViewById(R.id.tv_name);
        tv_score = (MyFzlthTextView) view.findViewById(R.id.tv_score);
        rl_top.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    }

    /**
     * Inflates the list header without a parent and looks up its views. Both error views start
     * hidden, and tv_renew stays hidden until dealData decides which action it offers.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(act).inflate(R.layout.header_my_bureau_list, null);
        et_notify = (EditText) headerView.findViewById(R.id.et_notify);
        tv_edit = (MyFzlthTextView) headerView.findViewById(R.id.tv_edit);
        tv_wait_cun = (MyFzlthTextView) headerView.findViewById(R.id.tv_wait_cun);
        ll_header = (LinearLayout) headerView.findViewById(R.id.ll_header);
        imageView = (ImageView) headerView.findViewById(R.id.imageView);
        tv_name = (MyFzlthTextView) headerView.findViewById(R.id.tv_name);
        tv_director = (MyFzlthTextView) headerView.findViewById(R.id.tv_director);
        tv_count = (MyFzlthTextView) headerView.findViewById(R.id.tv_count);
        tv_date = (MyFzlthTextView) headerView.findViewById(R.id.tv_date);
        tv_level = (MyFzlthTextView) headerView.findViewById(R.id.tv_level);
        tv_renew = (TextView) headerView.findViewById(R.id.tv_renew);
        tv_fold = (MyFzlthTextView) headerView.findViewById(R.id.tv_fold);
        tv_notify_all = (MyTextView) headerView.findViewById(R.id.tv_notify_all);
        tv_notify = (MyTextView) headerView.findViewById(R.id.tv_notify);
        radioGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
        RadioButton rb_month = (RadioButton) headerView.findViewById(R.id.rb_month);
        RadioButton rb_total = (RadioButton) headerView.findViewById(R.id.rb_total);
        ll_error = (LinearLayout) headerView.findViewById(R.id.ll_error);
        ll_header.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        ll_error_main.setVisibility(View.GONE);
        tv_renew.setVisibility(View.GONE);
        rb_month.setTypeface(AppConfig.FACE_FZLTH);
        rb_total.setTypeface(AppConfig.FACE_FZLTH);
        et_notify.setTypeface(AppConfig.FACE_FANGZHENG);
    }

    /**
     * LRecyclerViewAdapter wraps MyBureauListAdapter and adds the header as an extra row, so the
     * village profile scrolls together with the ranking.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyBureauListAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    /**
     * Pull-to-refresh and load-more both defer their work by 200 ms through postDelayed on the
     * list.
     */
    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh load resets the page and marks the next list reply to replace
                        // rows. getHeaderReq reloads the header and, on success, requests page 0.
                        index = 0;
                        refresh = true;
                        getHeaderReq();
                        // While waiting after payment (type 1), shows the wait dialog; a
                        // successful header reply dismisses it.
                        if (type == 1) {
                            paySuccessWaitDialog.show();
                        }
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
                        // Load-more appends: with refresh false, getListReq adds the reply to the
                        // shown rows. Without a loaded bureauBean, nothing is requested.
                        refresh = false;
                        if (bureauBean == null) {
                            return;
                        }
                        getListReq();
                    }
                }, 200);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Checking the month tab here also fires the checked-change listener. With monthList still
        // empty, that listener calls initReq, which leaves the first page to the header reply.
        if (isUri) {
            getIdentityReq();
        } else {
            recyclerView.refresh();
        }
        radioGroup.check(R.id.rb_month);
        // When type is 1, posts PaySuccessEvent(true), the same event onDestroyView posts on the
        // way out.
        if (type == 1) {
            EventBus.getDefault().post(new PaySuccessEvent(true));
        }
    }

    @Override
    public void initLisenter() {
        tv_director.setOnClickListener(this);
        tv_fold.setOnClickListener(this);
        tv_renew.setOnClickListener(this);
        rl_top.setOnClickListener(this);
        et_notify.setOnTouchListener(this);
        tv_edit.setOnClickListener(this);
        // Opens the join applications for this village by its rcbId, and marks isRefresh so
        // onResume reloads when the user returns. Before the header has loaded, the tap does
        // nothing.
        tv_wait_cun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bureauBean != null) {
                    String rcbId = bureauBean.rcbId;
                    intent = new Intent(act, ApplyListActivity.class);
                    intent.putExtra("branchId", rcbId);
                    startActivity(intent);
                    isRefresh = true;
                }
            }
        });
        // tv_bind opens the revenue-account binding screen with bind=false and type=0; tv_invite
        // opens the share sheet through showShare.
        payArticleBindDialog.setOnQuickOptionformClickListener(new PayArticleBindDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int viewId) {
                switch (viewId) {
                    case R.id.tv_bind:
                        Intent intent = new Intent(act, BindRevenueAccountActivity.class);
                        intent.putExtra("bind", false);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case R.id.tv_invite:
                        showShare();
                        break;
                }
            }
        });
        // A tab switch redraws from the cached first page when one exists, and otherwise requests
        // a fresh first page. Either way the bottom row is refilled with the user's own rank for
        // that tab.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_month:
                        choose = 0;
                        if (monthList == null || monthList.size() == 0) {
                            initReq();
                        } else {
                            fillMonth();
                        }
                        fillButtomData();
                        break;
                    case R.id.rb_total:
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
            }
        });
        // Only the right button acts: it sends the exit request and closes the dialog; other ids
        // are ignored.
        exitBureauDialog.setOnQuickOptionformClickListener(new ExitBureauDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int btnViewId) {
                switch (btnViewId) {
                    case R.id.tv_right:
                        exitBureauReq();
                        exitBureauDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Starts a fresh first-page load for the active tab. It does nothing until a header reply has
     * stored bureauBean.
     */
    private void initReq() {
        if (bureauBean == null) {
            return;
        }
        index = 0;
        refresh = true;
        getListReq();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_edit:
                if (bureauBean == null) {
                    return;
                }
                // A null canModifyNotice is treated as not allowed; the toast shows the server's
                // secondCue text instead.
                Boolean canModifyNotice = bureauBean.canModifyNotice;
                if (canModifyNotice == null || !canModifyNotice) {
                    MyToast.show(act, bureauBean.secondCue);
                    return;
                }
                String notice = bureauBean.notice;
                // First tap switches to edit mode: the button reads "保存", the notice views and
                // fold toggle are hidden, and the EditText gets the current notice with the cursor
                // at its end and the keyboard open. A second tap publishes.
                if (editChange) {
                    tv_edit.setText("保存");
                    editChange = false;
                    tv_edit.setCompoundDrawables(null, null, null, null);
                    tv_notify.setVisibility(View.GONE);
                    tv_notify_all.setVisibility(View.GONE);
                    tv_fold.setVisibility(View.GONE);
                    et_notify.setVisibility(View.VISIBLE);
                    et_notify.setText(notice);
                    et_notify.requestFocus();
                    et_notify.setSelection(et_notify.getText().length());
                    KeyboardUtils.openKeyBoard(act);
                } else {
                    getPublishNotify();
                }
                break;
            case R.id.tv_fold:
                // Toggles between the expanded notice (tv_notify_all) and the clipped one
                // (tv_notify), with the fold icon following the state.
                if (foldState) {
                    tvFoldState();
                } else {
                    foldState = true;
                    tv_fold.setText(getResources().getString(R.string.notice_unfold));
                    tv_notify.setVisibility(View.GONE);
                    tv_notify_all.setVisibility(View.VISIBLE);
                    tvFoldDrawable(R.mipmap.notify_fold);
                }
                break;
            case R.id.tv_renew:
                // Ignores rapid repeat taps, then sends logged-out users to the login screen
                // before any village action.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                    return;
                }
                switch (btnState) {
                    case 1:
                        if (bureauBean == null) {
                            return;
                        }
                        // Puts bureauBean.upgradeLevelScore into the confirm message. Confirming
                        // runs getUpgrade and closes the dialog.
                        confirmDialog = DialogUtil.showConfirmDialog(act, "升级村落需要支付##" + bureauBean.upgradeLevelScore + "##学分。", "确认升级", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getUpgrade();
                                confirmDialog.dismiss();
                            }
                        });
                        break;
                    case 2:
                        exitBureauDialog.show();
                        break;
                }
                break;
        }
    }

    /**
     * Returns tv_edit to its read-only label with the edit icon. setBounds is required because
     * setCompoundDrawables draws each drawable at its own bounds, unlike
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    private void editState() {
        tv_edit.setText("编辑");
        editChange = true;
        et_notify.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.mipmap.edit_bureau);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_edit.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * The trimmed text is URL-encoded as UTF-8 before it is sent; for example, "a b" becomes
     * "a+b". If encoding throws, the empty string is sent instead.
     */
    private void getPublishNotify() {
        String trim = et_notify.getText().toString().trim();
        if (bureauBean == null) {
            return;
        }
        String rcbId = bureauBean.rcbId;
        String encode = "";
        try {
            encode = URLEncoder.encode(trim, "utf-8");
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
        MainPageTask.getCreateBureau(encode, rcbId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg data) {
                super.onMsgSuccess(data);
                try {
                    editState();
                    tvNotifyInit();
                    KeyboardUtils.hidenKeyBoard(act);
                    MyToast.showLong(act, (String) data.getData());
                    bureauBean.setCanModifyNotice(false);
                    SharePreUtil.put("bureau_notice_no_pass", true);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * On success, waits one second and then calls recyclerView.refresh(), the same entry point
     * initData and onResume use to reload, so the new level appears. On failure, the server
     * message is logged and toasted.
     */
    private void getUpgrade() {
        MainPageTask.getUpgrade(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refresh();
                    }
                }, 1000);
            }

            @Override
            public void onMsgFailure(String msg) {
                Logger.e(msg);
                MyToast.show(act, msg);
            }
        });
    }

    /**
     * The only caller is the pull-refresh runnable, which has already set index to 0 and refresh
     * to true. So the list request made on success loads page 0 as a fresh load.
     */
    private void getHeaderReq() {
        MainPageTask.getBureauInfo(new ApiCallBack2<BureauBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(BureauBean data) {
                super.onMsgSuccess(data);
                ll_error_main.setVisibility(View.GONE);
                rl_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // Clears the payment-wait mode, so later failures no longer retry and later
                    // refreshes no longer show the wait dialog.
                    type = 0;
                    if (paySuccessWaitDialog.isShowing()) {
                        paySuccessWaitDialog.dismiss();
                    }
                    ll_header.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.GONE);
                    // bureauBean is stored before getListReq and dealData because both read it.
                    bureauBean = data;
                    getListReq();
                    dealData();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg, String data) {
                super.onMsgFailure(msg, data);
                ll_error_main.setVisibility(View.VISIBLE);
                rl_main.setVisibility(View.VISIBLE);
                try {
                    // Retries only while waiting after payment. With count starting at 0, failures
                    // 1 to 5 call refresh again, and the sixth (count 5) gives up: it hides the
                    // header, shows the inline error and toasts the message.
                    if (type == 1) {
                        if (count >= 5) {
                            type = 0;
                            paySuccessWaitDialog.dismiss();
                            ll_header.setVisibility(View.GONE);
                            ll_error.setVisibility(View.VISIBLE);
                            MyToast.show(act, msg);
                        } else {
                            recyclerView.refresh();
                        }
                        count++;
                    }

                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            // An empty or null result shows the main error view instead of the header.
            @Override
            public void onResultNullOrEmptyList(ApiResult<BureauBean> data) {
                ll_error_main.setVisibility(View.VISIBLE);
                rl_main.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the header fields from bureauBean into the views. The commander flag decides the edit
     * button, the waiting-to-join count and the action on tv_renew.
     */
    private void dealData() {
        if (bureauBean == null) {
            return;
        }
        String signImgUrl = bureauBean.signImgUrl;
        String name = bureauBean.name;
        int level = bureauBean.level;
        int waitJoin = bureauBean.waitJoin;
        String commander = bureauBean.commander;
        String termOfValidity = bureauBean.termOfValidity;
        String notice = bureauBean.notice;
        int totalMemberCount = bureauBean.totalMemberCount;
        int totalMemberLimit = bureauBean.totalMemberLimit;
        Boolean isCommander = bureauBean.isCommander;
        String noticeNoPassReason = bureauBean.noticeNoPassReason;
        String firstCue = bureauBean.firstCue;
        int upgradeLevelScore = bureauBean.upgradeLevelScore;
        boolean isMaxLevel = bureauBean.isMaxLevel;
        LoadImageViewUtils.LoadCircleImageView(act, signImgUrl, 0, imageView);
        tv_name.setText(StringUtils.getString(name));
        tv_level.setText(String.valueOf("LV" + level));
        tv_director.setText("村长：" + StringUtils.getString(commander));
        tv_wait_cun.setText("待入村 " + waitJoin + "人");
        // A null isCommander counts as not commander. Commanders get the edit button, set back to
        // its read-only state.
        if ((isCommander != null && isCommander)) {
            tv_edit.setVisibility(View.VISIBLE);
            editState();
        } else {
            tv_edit.setVisibility(View.GONE);
        }
        // The max-level label sets btnState 0, so tapping it does nothing. Upgrade (1) and exit
        // (2) are handled in onClick.
        if (isCommander != null && isCommander) {
            tv_wait_cun.setVisibility(View.VISIBLE);
            if (isMaxLevel) {
                tv_renew.setVisibility(View.VISIBLE);
                tv_renew.setText("已满级");
                btnState = 0;
            } else {
                tv_renew.setVisibility(View.VISIBLE);
                tv_renew.setText("村落升级");
                btnState = 1;
            }
        } else {
            tv_renew.setVisibility(View.VISIBLE);
            tv_renew.setText("退出村落");
            btnState = 2;
        }
        tv_count.setText(String.valueOf("村民人数：" + totalMemberCount + "人/" + totalMemberLimit + "人"));
        tv_notify_all.setVisibility(View.GONE);
        tvNotifyState(notice);
        // write is 1 only for the next dealData, which shows firstCue once.
        if (write == 1) {
            MyToast.showLong(act, firstCue);
            write = 0;
        }
        // The flag is set after a notice is published. It is checked only for commanders: a
        // non-blank noticeNoPassReason is shown once and the flag is cleared. A blank reason
        // leaves the flag set, so later loads check again.
        boolean bureau_notice = SharePreUtil.getBoolean("bureau_notice_no_pass");
        if ((isCommander != null && isCommander) && bureau_notice) {
            if (StringUtils.isNotBlank(noticeNoPassReason)) {
                MyToast.showLong(act, noticeNoPassReason);
                SharePreUtil.put("bureau_notice_no_pass", false);
            }
        }
        fillButtomData();
        rl_top.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the user's own rank for the active tab from bureauBean. If either bureauBean or that
     * rank is null, it returns and the row keeps its previous content.
     */
    private void fillButtomData() {
        if (bureauBean == null) {
            return;
        }
        BureauRankBean rankBean = null;
        if (choose == 0) {
            rankBean = bureauBean.userMonthRank;
        } else {
            rankBean = bureauBean.userTotalRank;
        }
        if (rankBean == null) {
            return;
        }
        int rank = rankBean.rank;
        String customerHead = rankBean.customerHead;
        String customerNick = rankBean.customerNick;
        String customerAuth = rankBean.customerAuth;
        String customerScore = rankBean.customerScore;
        String customerIdentity = StringUtils.getString(rankBean.customerIdentity);
        // Ranks below 4 use the medal image; only 1, 2 and 3 set one, so any other value in this
        // range keeps the image set before. Larger ranks show the number, for example "12".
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
        LoadImageViewUtils.LoadCircleImageView(act, customerHead, R.drawable.personal_default_head, iv_header);
        // Auth value "2" shows the yellow badge and "1" the blue one; any other value hides the
        // badge.
        if ("2".equals(customerAuth)) {
            iv_v.setVisibility(View.VISIBLE);
            iv_v.setImageResource(R.drawable.menu_v_yellow);
        } else if ("1".equals(customerAuth)) {
            iv_v.setVisibility(View.VISIBLE);
            iv_v.setImageResource(R.drawable.menu_v_blue);
        } else {
            iv_v.setVisibility(View.GONE);
        }
        // Identity codes "0", "2", "3" and "4" each map to their own icon; every other value,
        // including "1", gets the default icon.
        if (customerIdentity.equals("0")) {
            identity_iv.setImageResource(R.mipmap.cunzhang);
        } else if (customerIdentity.equals("2")) {
            identity_iv.setImageResource(R.mipmap.ptcm);
        } else if (customerIdentity.equals("3")) {
            identity_iv.setImageResource(R.mipmap.qcdxw);
        } else if (customerIdentity.equals("4")) {
            identity_iv.setImageResource(R.mipmap.cljcr);
        } else {
            identity_iv.setImageResource(R.mipmap.wyym);
        }
        tv_name_buttom.setText(StringUtils.getString(customerNick));
        tv_score.setText(StringUtils.getString(customerScore));
        // Each fill schedules one message one second later for the countdown handler.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Message 1 decrements recLen and reposts itself while recLen stays above zero. From the
     * initial 1, the first message takes it to 0 and no repost follows.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                recLen--;
                if (recLen > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both views get the same text; tv_notify_all is the expanded copy that the fold toggle
     * reveals.
     */
    private void tvNotifyState(String notice) {
        tv_notify.setText(StringUtils.getString(notice));
        tv_notify_all.setText(StringUtils.getString(notice));
        tvNotifyInit();
    }

    /**
     * Collapsed state: the clipped notice and the fold toggle are visible, and the toggle offers
     * to unfold.
     */
    private void tvFoldState() {
        foldState = false;
        tv_notify_all.setVisibility(View.GONE);
        tv_notify.setVisibility(View.VISIBLE);
        tv_fold.setText(R.string.notice_fold);
        tv_fold.setVisibility(View.VISIBLE);
        tvFoldDrawable(R.mipmap.notify_unfold);
    }

    /**
     * Bounds are set from the intrinsic size because setCompoundDrawables draws at the drawable's
     * own bounds.
     */
    private void tvFoldDrawable(int drawableId) {
        Drawable drawable1 = getResources().getDrawable(drawableId);
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            tv_fold.setCompoundDrawables(drawable1, null, null, null);
        }
    }

    /**
     * Creates the three lists on first use. The URL path depends on the tab, and customerId, index
     * and token are appended as they are, with no encoding.
     */
    private void getListReq() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        String userId = UserDao.getUserId();
        String token = UserDao.getUserToken();
        StringBuilder stringBuilder = new StringBuilder();
        if (choose == 0) {
            stringBuilder.append("/researchCommunityBranch/currentBranchMonthRank");
        } else {
            stringBuilder.append("/researchCommunityBranch/currentBranchTotalRank");
        }
        stringBuilder.append("?customerId=" + userId);
        stringBuilder.append("&index=" + index);
        stringBuilder.append("&token=" + token);
        String url = stringBuilder.toString();
        // Captures the tab and mode at request time, because the user can switch tabs or start
        // another load before the reply. The reply is then applied to the tab it was asked for.
        final int reqChoose = choose;
        final boolean reqRefresh = refresh;
        MainPageTask.getBureauMemberList(url, new ApiCallBack2<List<BureauRankBean>>() {
            @Override
            public void onMsgSuccess(List<BureauRankBean> data) {
                super.onMsgSuccess(data);
                try {
                    // Example: a fresh request on the monthly tab, with the user switching to
                    // all-time before the reply. The reply still refills monthList, but
                    // contentList is not cleared and the return below skips the rest.
                    if (reqRefresh) {
                        if (reqChoose == choose) {
                            contentList.clear();
                        }
                        if (reqChoose == 0) {
                            monthList.clear();
                            monthList.addAll(data);
                        } else {
                            totalList.clear();
                            totalList.addAll(data);
                        }
                    }
                    // Replies for a tab that is no longer active only update that tab's cache;
                    // index and the shown rows stay as they are.
                    if (reqChoose != choose) {
                        return;
                    }
                    // index advances only after a reply is applied, so a failed load-more asks for
                    // the same page next time.
                    index++;
                    contentList.addAll(data);
                    adapter.setData(contentList);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the refresh or load-more indicator once the list request finishes.
                    recyclerView.refreshComplete(10);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<BureauRankBean>> data) {
                super.onResultNullOrEmptyList(data);
                try {
                    // An empty fresh reply for the active tab clears the list. An empty load-more
                    // reply leaves the rows and index unchanged.
                    if (reqRefresh && reqChoose == choose) {
                        adapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Shows the cached monthly first page. index becomes 1 because the cache holds page 0.
     */
    private void fillMonth() {
        index = 1;
        contentList.clear();
        contentList.addAll(monthList);
        adapter.setData(contentList);
    }

    /**
     * Same as fillMonth, for the cached all-time first page.
     */
    private void fillTotal() {
        index = 1;
        contentList.clear();
        contentList.addAll(totalList);
        adapter.setData(contentList);
    }

    /**
     * Shows the clipped notice with the fold toggle hidden. Line counts are valid only after
     * layout, so the check is posted to the view's queue. A notice longer than six lines (say 8)
     * shows the toggle in its collapsed state; one of 6 lines leaves it hidden.
     */
    private void tvNotifyInit() {
        tv_notify_all.setVisibility(View.GONE);
        tv_notify.setVisibility(View.VISIBLE);
        tv_fold.setVisibility(View.GONE);
        tv_notify_all.post(new Runnable() {
            @Override
            public void run() {
                int lines = tv_notify.getLineCount();
                int height = tv_notify_all.getHeight();
                int linesAll = tv_notify_all.getLineCount();
                tv_notify_all.setVisibility(View.GONE);
                tv_notify.setVisibility(View.VISIBLE);

                if (lines > 6) {
                    tvFoldState();
                }
            }
        });
    }

    /**
     * Loads share data for this village. If bindStatus is true, the share sheet opens directly. A
     * false or null bindStatus shows the bind dialog, whose buttons lead to account binding or to
     * sharing.
     */
    private void getShareReq() {
        if (bureauBean == null) {
            return;
        }
        MainPageTask.getBureauShare(bureauBean.rcbId, new ApiCallBack2<ShareBean>() {
            @Override
            public void onMsgSuccess(ShareBean data) {
                try {
                    shareBean = data;
                    Boolean bindStatus = data.bindStatus;
                    if (bindStatus != null && bindStatus) {
                        showShare();
                    } else {
                        payArticleBindDialog.setData(getString(R.string.bureau_bind));
                        payArticleBindDialog.show();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Needs shareBean from getShareReq; without it, nothing happens. Only the image URL is passed
     * to the share sheet.
     */
    private void showShare() {
        if (shareBean == null) {
            return;
        }
        String imgUrl = shareBean.imgUrl;
        new SharePersonalCenterUtil(act, "", "", "", imgUrl, "", 2).showQuickOption();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bureau_list;
    }

    /**
     * Unregisters from EventBus before posting PaySuccessEvent(true), so this fragment stops
     * receiving events before the post.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new PaySuccessEvent(true));
    }

    /**
     * Opens the login screen as an activity. After login, LoginSuccessEvent and onResume handle
     * the reload.
     */
    private void showLoginDialog() {
        intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    private void startMainActivity() {
        Intent intent = new Intent(act, MainActivity.class);
        startActivity(intent);
    }

    /**
     * The payload is cast to Double, so a value of any other type throws ClassCastException, which
     * the catch logs. A value of 0 sends the user to the main screen and closes the host activity;
     * any other value refreshes the page. A failed request also goes to the main screen.
     */
    private void getIdentityReq() {
        MainPageTask.getBureauIdentity(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                try {
                    int data = ((Double) msg.getData()).intValue();
                    if (data == 0) {
                        startMainActivity();
                        act.finish();
                    } else {
                        recyclerView.refresh();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    startMainActivity();
                    act.finish();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });

    }

    //退出村落
    private void exitBureauReq() {
        // On success, posts MySuccessEvent(true) and closes the host activity.
        MainPageTask.exitBureau(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                try {
                    EventBus.getDefault().post(new MySuccessEvent(true));
                    act.finish();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * While the notice EditText is touched, the parent is asked not to intercept, so drags scroll
     * the text instead of the list. The request is lifted on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_notify:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking removes the pointer-index bits, so the switch compares the bare action.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        // 如果我们触摸的是EditText控件，我们必须返回false，否则EditText的文字不能滑动
        return false;
    }
}
