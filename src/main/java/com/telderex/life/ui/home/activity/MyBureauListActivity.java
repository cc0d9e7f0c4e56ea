/*
 * Shows the member's own bureau: a header with its picture, level, commander, member count and
 * notice, a paged member ranking by month or in total, and a bottom bar with the member's own
 * rank. A pull to refresh (or recyclerView.refresh()) calls getHeaderReq; when it succeeds it
 * stores bureauBean and then calls getListReq and dealData, so the list and every header action
 * depend on that bean. The fields choose, index and refresh are shared by the radio group,
 * load-more and list callbacks to decide which ranking is requested and whether a response
 * replaces or extends the list. A commander can edit the notice and upgrade; other members can
 * only exit. After a payment launch (type 1) a failed header load is retried before an error is
 * shown.
 */
package com.telderex.life.ui.home.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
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
 * 我的村落
 */
public class MyBureauListActivity extends BaseTitleActivity implements View.OnTouchListener {
    private Activity act;
    private GuideView guideView;
    private GuideView rankGuideView;

    /**
     * Cached first page of each ranking, so switching tabs can redraw without a request;
     * contentList is what the adapter shows and may hold more pages than these caches.
     */
    private List<BureauRankBean> totalList;
    private List<BureauRankBean> monthList;
    private List<BureauRankBean> contentList; // 榜单

    /**
     * Page index sent with the next list request; a refresh resets it to 0 and each successful
     * response adds one.
     */
    private int index;
    /**
     * When true, the next list response replaces contentList and the cache of the current tab;
     * when false it is appended as a further page.
     */
    private boolean refresh;
    /**
     * Selected ranking tab: 0 for month, 1 for total; it picks both the request path and which
     * user rank the bottom bar shows.
     */
    private int choose = 0;
    private BureauBean bureauBean;
    private ShareBean shareBean;
    /**
     * From the "type" extra; 1 shows the wait dialog on refresh and turns on header retries, and
     * the first header response that arrives resets it to 0.
     */
    private int type; // 要不要赞助
    /**
     * Failed header loads seen while type is 1; retrying stops once it reaches 5.
     */
    private int count = 0; // 轮询
    private PaySuccessWaitDialog paySuccessWaitDialog;

    private PayArticleBindDialog payArticleBindDialog;
    /**
     * From the "write" extra; when 1 the first header fill shows firstCue once, then it is set to
     * 0.
     */
    private int write;

    // ---- 头部
    private EditText et_notify;
    private MyTextView tv_notify;
    private MyFzlthTextView tv_edit;
    private MyFzlthTextView tv_wait_cun;
    private LinearLayout ll_header;
    private ImageView imageView;
    private MyFzlthTextView tv_name;
    private MyFzlthTextView tv_director;
    private MyFzlthTextView tv_count;
    private MyFzlthTextView tv_date;
    private MyFzlthTextView tv_level;
    private TextView tv_renew;
    /**
     * True while the full notice (tv_notify_all) is shown; tvFoldState sets it back to false and
     * collapses.
     */
    private boolean foldState;
    private MyFzlthTextView tv_fold;
    private MyTextView tv_notify_all;
    private ExitBureauDialog exitBureauDialog;
    private RadioGroup radioGroup;
    private View headerView;
    private LRecyclerView recyclerView;
    private MyBureauListAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * From the "isUri" extra; when true the screen first checks through getIdentityReq whether the
     * user has a bureau, and back navigation opens the main page.
     */
    private boolean isUri;

    // ----- 底部
    private LinearLayout rl_top;
    private ImageView iv_num;
    private TextView tv_num;
    private ImageView iv_header;
    private ImageView iv_v;
    private MyFzlthTextView tv_name_buttom;
    private MyFzlthTextView tv_score;
    private LinearLayout ll_error_main;
    private RelativeLayout rl_main;
    private LinearLayout ll_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        type = getIntent().getIntExtra("type", 0);
        write = getIntent().getIntExtra("write", 0);
        isUri = getIntent().getBooleanExtra("isUri", false);
        vip = getIntent().getBooleanExtra("vip", false);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_bureau_list);
    }

    /**
     * Set by the login event and handled in onResume, so the reload happens once this screen is
     * shown again.
     */
    private boolean loginSuccess;

    /**
     * EventBus delivers this on the main thread because the method name is onEventMainThread,
     * which makes it safe to touch fields used by onResume.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loginSuccess = event.loginSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a login, reload the same way initData does, then clear the flag so later resumes
        // do not reload again.
        if (loginSuccess) {
            if (isUri) {
                getIdentityReq();
            } else {
                recyclerView.refresh();
            }
            loginSuccess = false;
        }

        // Set when the apply list was opened, so the header's waiting count and list are fresh
        // after returning.
        if (isRefresh) {
            recyclerView.refresh();
            isRefresh = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        ll_error_main = (LinearLayout) findViewById(R.id.ll_error);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        // Kept invisible until the header request answers; both its success and its failure paths
        // make it visible.
        rl_main.setVisibility(View.INVISIBLE);
        initButtom();
        // The header view must be inflated before initRecycler adds it to the list adapter, so
        // this call has to come first.
        initHeader();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        // initListeners attaches click callbacks to these dialogs, so they have to exist before
        // then.
        payArticleBindDialog = new PayArticleBindDialog(act);
        paySuccessWaitDialog = new PaySuccessWaitDialog(act);
        exitBureauDialog = new ExitBureauDialog(act);
    }

    private void initButtom() {
        rl_top = (LinearLayout) findViewById(R.id.rl_top);
        iv_num = (ImageView) findViewById(R.id.iv_num);
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        iv_v = (ImageView) findViewById(R.id.iv_v);
        tv_name_buttom = (MyFzlthTextView) findViewById(R.id.tv_name);
        tv_score = (MyFzlthTextView) findViewById(R.id.tv_score);

        rl_top.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    }

    private void initHeader() {
        // Inflated with no parent because LRecyclerViewAdapter places it as a list header.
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

        // Same id as the activity's ll_error_main, but this one is looked up inside the header
        // view, so it is the error block in the list header and not the full-screen one.
        ll_error = (LinearLayout) headerView.findViewById(R.id.ll_error);

        ll_header.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        ll_error_main.setVisibility(View.GONE);

        tv_renew.setVisibility(View.GONE);

        rb_month.setTypeface(AppConfig.FACE_FZLTH);
        rb_total.setTypeface(AppConfig.FACE_FZLTH);
        et_notify.setTypeface(AppConfig.FACE_FANGZHENG);
    }

    private void initRecycler() {
        LinearLayoutManager recyclerLayout = new LinearLayoutManager(act);
        recyclerLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerLayout);// 管理器
        adapter = new MyBureauListAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter); // 布局管理
        lRecyclerViewAdapter.addHeaderView(headerView); // 添加头部
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true); // 刷新
        recyclerView.setLoadMoreEnabled(true); // 加载
        recyclerView.setLoadingMoreProgressStyle(22); // 样式

        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);// 设置底部加载颜色

        //setting pull to refresh listener
        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The 200 ms delay posts the work after the current gesture; a refresh starts at
                // page 0 in replace mode, and the list itself is requested only after the header
                // succeeds.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        refresh = true;
                        getHeaderReq();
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
                        refresh = false;
                        // Load-more needs a loaded bureau, because the header success path is what
                        // starts the first page.
                        if (bureauBean == null) {
                            return;
                        }
                        getListReq();
                    }
                }, 200);
            }
        });

    }

    /**
     * Action of tv_renew chosen in dealData: 0 full level (no action), 1 upgrade, 2 exit; -1 until
     * the header has loaded, which matches no case.
     */
    private int btnState = -1;

    @Override
    public void initData() {
        super.initData();
        // A URI launch first checks whether a bureau exists; getIdentityReq either leaves for the
        // main page or refreshes.
        if (isUri) {
            getIdentityReq();
        } else {
            recyclerView.refresh();
        }

        setTopTxt(getString(R.string.my_bureau));
        radioGroup.check(R.id.rb_month);

        // The same event is posted again from onDestroy.
        if (type == 1) {
            EventBus.getDefault().post(new PaySuccessEvent(true));
        }

        setRightImg(R.mipmap.invite_bureau, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                    return;
                }
                getShareReq();
            }
        });

        setSecondRightImg(R.mipmap.exit_bureau, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitBureauDialog.show();
            }
        });

        // The exit icon is hidden right after its listener is set; exiting is reached through
        // tv_renew when btnState is 2.
        setSecondRightImg(View.GONE);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tv_director.setOnClickListener(this);
        tv_fold.setOnClickListener(this);
        tv_renew.setOnClickListener(this);
        rl_top.setOnClickListener(this);
        et_notify.setOnTouchListener(this);
        tv_edit.setOnClickListener(this);
        tv_wait_cun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bureauBean == null) return;
                String rcbId = bureauBean.rcbId;

                // isRefresh makes onResume reload when the user returns from the applicant list,
                // since it may have changed the waiting count.
                intent = new Intent(act, ApplyListActivity.class);
                intent.putExtra("branchId", rcbId);
                startActivity(intent);
                isRefresh = true;
            }
        });

        // tv_bind opens account binding with bind false and type 0; tv_invite goes straight to the
        // share sheet with the share data already fetched.
        payArticleBindDialog.setOnQuickOptionformClickListener(new PayArticleBindDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int i) {
                switch (i) {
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

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_month:
                        choose = 0;
                        // Uses the cached first page when present, else initReq fetches page 0 in
                        // replace mode; the bottom bar is refilled in both cases because month and
                        // total have separate user ranks.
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
                BureauRankBean itemBean = adapter.getItemBean(position);
                if (itemBean == null) return;
            }
        });

        // Only the right button of the exit dialog acts: it sends the exit request and closes the
        // dialog, and the screen finishes once the request succeeds.
        exitBureauDialog.setOnQuickOptionformClickListener(new ExitBureauDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int i) {
                switch (i) {
                    case R.id.tv_right:
                        exitBureauReq();
                        exitBureauDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Starts a fresh first page for the current tab without reloading the header, used when a tab
     * has no cached data.
     */
    private void initReq() {
        index = 0;
        refresh = true;
        getListReq();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_renew:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                    return;
                }

                // btnState comes from the last dealData; case 0 is full level, so tapping does
                // nothing.
                switch (btnState) {
                    case 0:

                        break;
                    case 1:// 升级
                        if (bureauBean == null) return;
                        // The confirm text includes the upgrade cost from bureauBean; confirming
                        // runs getUpgrade, which reloads the screen a second after success.
                        confirmDialog = DialogUtil.showConfirmDialog(act,
                                "升级村落需要支付##" + bureauBean.upgradeLevelScore + "##学分。", "确认升级", new View.OnClickListener() {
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
            case R.id.tv_edit:
                if (bureauBean == null) return;
                // Boxed Boolean, so null is treated as not allowed; the toast then shows the
                // server's secondCue message.
                Boolean canModifyNotice = bureauBean.canModifyNotice;
                if (canModifyNotice == null || !canModifyNotice) {
                    MyToast.show(act, bureauBean.secondCue);
                    return;
                }

                String notice = bureauBean.notice;

                // editChange true means the button is in edit mode: the first tap opens the editor
                // with the current notice, and the next tap (now labelled save) publishes.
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
                    // Puts the cursor after the last character; a null notice gives position 0.
                    et_notify.setSelection(notice == null ? 0 : notice.length());
                    KeyboardUtils.openKeyBoard(act);

                } else {
                    getPublishNotify();
                }

                break;
            case R.id.tv_fold:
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
        }
    }

    /**
     * Back to view mode: the button reads edit and shows its icon, and the editor is hidden;
     * showing the notice text again is left to tvNotifyInit.
     */
    private void editState() {
        tv_edit.setText("编辑");
        editChange = true;
        et_notify.setVisibility(View.GONE);
        Drawable tv_headDrawable = getResources().getDrawable(R.mipmap.edit_bureau);
        if (tv_headDrawable != null) {
            // 此为必须写的
            tv_headDrawable.setBounds(0, 0, tv_headDrawable.getIntrinsicWidth(), tv_headDrawable.getIntrinsicHeight());
            // setCompoundDrawables uses the drawable's own bounds, so without the setBounds call
            // above the icon would not get its natural size.
            tv_edit.setCompoundDrawables(tv_headDrawable, null, null, null);
        }
    }

    /**
     * 发布公告
     */
    private void getPublishNotify() {
        // The trimmed text is URL-encoded as UTF-8 before it is sent; if encoding throws, notice
        // stays as the empty string.
        String trim = et_notify.getText().toString().trim();
        if (bureauBean == null) return;
        String rcbId = bureauBean.rcbId;
        String notice = "";
        try {
            notice = URLEncoder.encode(trim, "utf-8");
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
        // Sent with the bureau's rcbId; on success the editor is closed, the keyboard hidden and
        // the server message shown.
        MainPageTask.getCreateBureau(notice, rcbId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    editState();
                    tvNotifyInit();
                    KeyboardUtils.hidenKeyBoard(act);
                    MyToast.showLong(act, (String) msg.getData());
                    // Editing is blocked locally until the next header load, and the stored flag
                    // lets dealData show a rejection reason once if the server returns one.
                    bureauBean.setCanModifyNotice(false);
                    SharePreUtil.put("bureau_notice_no_pass", true);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 升级村落
     */
    private void getUpgrade() {
        MainPageTask.getUpgrade(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                // Waits one second before refreshing, so the header reload shows the new level and
                // the next tv_renew state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refresh();
                    }
                }, 1000);
            }

            @Override
            public void onMsgFailure(String failMsg) {
                Logger.e(failMsg);
                MyToast.show(act, failMsg);
            }
        });
    }

    /**
     * 获取村落信息，赞助后失败时重试
     */
    private void getHeaderReq() {
        // Loads the bureau header; on success the bean is stored before getListReq and dealData
        // read it, and an empty result shows the full-screen error.
        MainPageTask.getBureauInfo(new ApiCallBack2<BureauBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the pull-to-refresh spinner whatever the result, since onRefresh
                    // started it.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(BureauBean bureauBean) {
                super.onMsgSuccess(bureauBean);
                ll_error_main.setVisibility(View.GONE);
                rl_main.setVisibility(View.VISIBLE);
                try {
                    // Any success ends the post-payment wait: type is reset and the wait dialog
                    // closed.
                    type = 0;
                    if (paySuccessWaitDialog.isShowing()) {
                        paySuccessWaitDialog.dismiss();
                    }
                    ll_header.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.GONE);

                    MyBureauListActivity.this.bureauBean = bureauBean;
                    getListReq();
                    dealData();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String failMsg, String failDetailMsg) {
                super.onMsgFailure(failMsg, failDetailMsg);
                ll_error_main.setVisibility(View.VISIBLE);
                rl_main.setVisibility(View.VISIBLE);

                try {
                    // Post-payment retry: failures at count 0 to 4 each call refresh again, which
                    // is five retries; the sixth failure, with count 5, stops, hides the header
                    // and shows the message. Example: count 4 leads to a refresh and becomes 5;
                    // the next failure takes the stop branch.
                    if (type == 1) {
                        if (count >= 5) {
                            type = 0;
                            paySuccessWaitDialog.dismiss();
                            ll_header.setVisibility(View.GONE);
                            ll_error.setVisibility(View.VISIBLE);
                            MyToast.show(act, failMsg);
                        } else {
                            recyclerView.refresh();
                        }
                        count++;
                    } else {
                        MyToast.show(act, failMsg);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            // A null or empty result shows the full-screen error but leaves type and count
            // unchanged.
            @Override
            public void onResultNullOrEmptyList(ApiResult<BureauBean> apiResult) {
                ll_error_main.setVisibility(View.VISIBLE);
                rl_main.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 填充头部数据
     */
    private void dealData() {
        // Fills the header from bureauBean and picks btnState: commanders get the edit button, the
        // waiting count and either full level (0) or upgrade (1); everyone else gets exit (2).
        if (bureauBean == null) return;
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
        String noticeNoPassReason = bureauBean.noticeNoPassReason; // 不通过原因
        String firstCue = bureauBean.firstCue;
        int upgradeLevelScore = bureauBean.upgradeLevelScore;
        boolean isMaxLevel = bureauBean.isMaxLevel;

        LoadImageViewUtils.LoadImageView(act, signImgUrl, 0, imageView);
        tv_name.setText(StringUtils.getString(name));
        tv_level.setText(String.valueOf("LV" + level));
        tv_director.setText("村长：" + StringUtils.getString(commander));

        tv_wait_cun.setText("待入村 " + waitJoin + "人");

        // Boxed isCommander, so null is treated as not a commander.
        if (isCommander != null && isCommander) {
            tv_edit.setVisibility(View.VISIBLE);
            editState();
        } else {
            tv_edit.setVisibility(View.GONE);
        }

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

        // Shows firstCue once for a launch with write 1.
        if (write == 1) {
            MyToast.showLong(act, firstCue);
            write = 0;
        }
        // The flag is set when a notice is published; it is cleared only once a non-blank
        // rejection reason has been shown to a commander, so the reason appears once.
        boolean notify = SharePreUtil.getBoolean("bureau_notice_no_pass");
        if (isCommander != null && isCommander) {
            if (notify && StringUtils.isNotBlank(noticeNoPassReason)) {
                MyToast.showLong(act, noticeNoPassReason);
                SharePreUtil.put("bureau_notice_no_pass", false);
            }
        }

        fillButtomData();
    }

    /**
     * 填充底部数据
     */
    private void fillButtomData() {
        // Shows the user's own rank for the selected tab; it returns early if no header is loaded
        // or the server sent no rank.
        if (bureauBean == null) return;
        BureauRankBean userRank = null;
        if (choose == 0) {
            userRank = bureauBean.userMonthRank;
        } else {
            userRank = bureauBean.userTotalRank;
        }
        if (userRank == null) return;
        int rank = userRank.rank;
        String headImg = userRank.customerHead;// 头像
        String headName = userRank.customerNick;// 昵称
        String userAtuhStatus = userRank.customerAuth;// 加V   2黄色vip   1蓝色
        String accuScore = userRank.customerScore; // 积分

        // Ranks 1 to 3 get medal images instead of text; 4 and above show the number, for example
        // rank 7 shows "7".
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

        LoadImageViewUtils.LoadCircleImageView(act, headImg, R.drawable.personal_default_head, iv_header);
        // Auth status "2" shows the yellow V, "1" the blue V, and any other value or null hides
        // it.
        if ("2".equals(userAtuhStatus)) {// 实名认证
            iv_v.setVisibility(View.VISIBLE);
            iv_v.setImageResource(R.drawable.menu_v_yellow);
        } else if ("1".equals(userAtuhStatus)) {// 实名认证
            iv_v.setVisibility(View.VISIBLE);
            iv_v.setImageResource(R.drawable.menu_v_blue);
        } else {
            iv_v.setVisibility(View.GONE);
        }
        tv_name_buttom.setText(StringUtils.getString(headName));
        tv_score.setText(StringUtils.getString(accuScore));

        // Starts the one-second tick loop of handler.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Tick count for handler; it starts at 1, so the first tick brings it to 0 and no further
     * message is sent.
     */
    private int recLen = 1;

    /**
     * Counts recLen down once a second while it stays above 0, posting the next message each time.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获得宣告
     *
     * @param notice
     */
    private void tvNotifyState(String notice) {
        // Both views get the same text: tv_notify is the short form and tv_notify_all the full
        // one.
        tv_notify.setText(StringUtils.getString(notice));
        tv_notify_all.setText(StringUtils.getString(notice));
        tvNotifyInit();
    }

    /**
     * Collapsed state: the short notice is shown with the fold button, which offers to expand.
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
     * 设置折叠和展开的状态
     *
     * @param notify_unfold
     */
    private void tvFoldDrawable(int notify_unfold) {
        // Takes a drawable resource id and sets it as tv_fold's left icon at its natural size.
        Drawable tv_headDrawable = getResources().getDrawable(notify_unfold);
        if (tv_headDrawable != null) {
            // 此为必须写的
            tv_headDrawable.setBounds(0, 0, tv_headDrawable.getIntrinsicWidth(), tv_headDrawable.getIntrinsicHeight());
            tv_fold.setCompoundDrawables(tv_headDrawable, null, null, null);
        }
    }

    //------------------List部分

    /**
     * 列表获得
     */
    private void getListReq() {
        // The lists are made on first use, so any request path can append to them.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        if (totalList == null) {
            totalList = new ArrayList<>();
        }

        // The path and query are built by hand with user id, page index and token; choose selects
        // the month or total ranking.
        String sortUrl = "";
        String customerId = UserDao.getUserId();
        String token = UserDao.getUserToken();
        if (choose == 0) {
            sortUrl = "/researchCommunityBranch/currentBranchMonthRank?customerId=" + customerId + "&index=" + index + "&token=" + token;
        } else {
            sortUrl = "/researchCommunityBranch/currentBranchTotalRank?customerId=" + customerId + "&index=" + index + "&token=" + token;
        }
        MainPageTask.getBureauMemberList(sortUrl, new ApiCallBack2<List<BureauRankBean>>() {
            @Override
            public void onMsgSuccess(List<BureauRankBean> requestDatas) {
                super.onMsgSuccess(requestDatas);
                try {
                    // In replace mode the shown list and the current tab's cache both take this
                    // page, so each cache holds only the first page of the last refresh.
                    if (refresh) {
                        contentList.clear();
                        if (choose == 0) {
                            monthList.clear();
                            monthList.addAll(requestDatas);
                        } else {
                            totalList.clear();
                            totalList.addAll(requestDatas);
                        }
                    }
                    // Advances only on success, so a failed load-more asks for the same page next
                    // time.
                    index++;
                    contentList.addAll(requestDatas);
                    adapter.setData(contentList);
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

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<BureauRankBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // An empty first page empties the adapter; an empty later page leaves the
                    // current rows.
                    if (refresh) {
                        adapter.clear();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Shows the cached month page; index 1 makes the next load-more ask for the second page, since
     * the cache holds page 0.
     */
    private void fillMonth() {
        index = 1;
        contentList.clear();
        contentList.addAll(monthList);
        adapter.setData(contentList);
    }

    private void fillTotal() {
        index = 1;
        contentList.clear();
        contentList.addAll(totalList);
        adapter.setData(contentList);
    }

    /**
     * Resets the notice to its short form with no fold button, then measures after layout to
     * decide whether folding is needed.
     */
    private void tvNotifyInit() {
        tv_notify_all.setVisibility(View.GONE);
        tv_notify.setVisibility(View.VISIBLE);
        tv_fold.setVisibility(View.GONE);
        // Posted so that line counts are read after the views have been laid out; before layout
        // getLineCount can return 0.
        tv_notify_all.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tv_notify.getLineCount();
                int height = tv_notify_all.getHeight();
                int lineCount1 = tv_notify_all.getLineCount();

                tv_notify_all.setVisibility(View.GONE);
                tv_notify.setVisibility(View.VISIBLE);

                // 超过6行时折叠
                if (lineCount > 6) {
                    tvFoldState();
                }
            }
        });
    }

    /**
     * True while the edit button is in edit mode; false while the editor is open and the button
     * means save.
     */
    private boolean editChange = true;
    private Dialog confirmDialog;
    private Intent intent;
    private boolean vip;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {
            case R.id.et_notify:
                // The editor sits inside the scrolling list, so the parent is told not to
                // intercept touches and the editor can scroll its own text; this is released on
                // ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        // Returning false lets the EditText still handle the touch itself, so focus and the cursor
        // keep working.
        return false;
    }

    /**
     * Fetches share data for the bureau and keeps it in shareBean for showShare; a null or false
     * bindStatus shows the bind dialog instead of sharing.
     */
    private void getShareReq() {
        if (bureauBean == null) return;
        MainPageTask.getBureauShare(bureauBean.rcbId, new ApiCallBack2<ShareBean>() {
            @Override
            public void onMsgSuccess(ShareBean shareBean) {
                try {
                    MyBureauListActivity.this.shareBean = shareBean;
                    Boolean bindStatus = shareBean.bindStatus;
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
     * Set when the apply list is opened; onResume refreshes once and clears it.
     */
    private boolean isRefresh = false;

    /**
     * Opens the share sheet with the icon URL from the last fetched share data; without that data
     * it does nothing.
     */
    private void showShare() {
        if (shareBean == null) return;
        String iconUrl = shareBean.imgUrl;
        String title = "";
        String imagePath = "";
        String url = "";
        new SharePersonalCenterUtil(act, title, "", url, iconUrl, imagePath, 2).showQuickOption();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this screen does not receive its own event.
        EventBus.getDefault().post(new PaySuccessEvent(true));
    }

    private void showLoginDialog() {
        intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Reads the launch extra directly; for a URI launch the main page is opened before this
        // screen closes, so back leads there.
        if (getIntent().getBooleanExtra("isUri", false)) {
            startMainActivity();
        }
        super.onBackPressed();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the server whether the user has a bureau; 0 or a failure sends the user to the main
     * page and closes this screen, any other value refreshes.
     */
    private void getIdentityReq() {
        MainPageTask.getBureauIdentity(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                try {
                    // The payload is read as a Double and truncated to int, so 0.0 maps to 0; any
                    // other type throws and is only logged.
                    double getData = (Double) msg.getData();
                    int data = (int) getData;
                    if (data == 0) {
                        startMainActivity(); // 没有村落的话直接跳主页面
                        finish();
                    } else {
                        recyclerView.refresh();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String failMsg) {
                super.onMsgFailure(failMsg);
                try {
                    startMainActivity(); // 没有村落的话直接跳主页面
                    finish();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 显示引导界面
     */
    public void showGuideView() {
        // Builds a guide overlay on the invite image in the title bar, with a custom picture
        // padded and given margins of base30dp; tapping the overlay hides it.
        int d = act.getResources().getDimensionPixelOffset(R.dimen.base30dp);
        int roundCorner = act.getResources().getDimensionPixelOffset(R.dimen.base_new2dp);

        ImageView tempImageView = new ImageView(this);
        tempImageView.setImageResource(R.mipmap.guide_my_bureau);
        tempImageView.setPadding(0, d, 0, d);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, d, 0, d);
        tempImageView.setLayoutParams(params);

        guideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(getRightImg())
                .setCustomGuideView(tempImageView)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(roundCorner)// Image的圆角弧度
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                    }
                })
                .build();
        guideView.show();
    }

    /**
     * 退出
     */
    private void exitBureauReq() {
        // On success posts MySuccessEvent and closes the screen; failures go only to the base
        // callback.
        MainPageTask.exitBureau(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                try {
                    EventBus.getDefault().post(new MySuccessEvent(true));
                    finish();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
}
