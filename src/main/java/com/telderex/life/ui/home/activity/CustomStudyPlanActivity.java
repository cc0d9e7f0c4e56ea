/*
 * Shows the user's study plan list and lets a VIP user switch into an edit mode where plans are
 * ticked or unticked, then sends only the changes to the server. A pull-to-refresh runs
 * getListReq, which rebuilds contentList and fills customList with the ids of customized plans
 * that are not completed. tv_custom switches the adapter between view and edit mode, and the
 * adapter's choose callback keeps chooseList (newly added ids) and unChooseList (removed
 * originally customized ids) in step. getCustomClassReq submits both lists and closes the screen
 * on success. EventBus events from other screens set vip, singleCustom or loginSuccess, and
 * onResume reloads the list when either flag is set.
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
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.StudyPlanBean;
import com.telderex.life.eventbus.CustomStudyPlanEvent;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.VideoDetailEvent;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.dialog.CustomClassDialog;
import com.telderex.life.ui.dialog.JoinSearchDialog;
import com.telderex.life.ui.home.adapter.CustomStudyPlanAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 自定义学习
 */
public class CustomStudyPlanActivity extends BaseTitleActivity {
    private String TAG;
    private Activity act;
    private LRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headerView;
    /**
     * Page index sent with each list request; it is only ever set to 0 here, since load-more is
     * disabled.
     */
    private int index;
    private ArrayList<StudyPlanBean> contentList;
    private CustomStudyPlanAdapter adapter;
    private TextView tv_custom;
    private List<String> chooseList;//被选中的课程id集合
    private List<String> unChooseList;//取消的课程id集合
    private List<String> customList;//定制计划列表（包含原来的定制和添加的）
    private CustomClassDialog customClassDialog;
    private JoinSearchDialog joinSearchDialog;
    /**
     * Starts from the "vip" intent extra and becomes true after a purchase event. It gates edit
     * mode and is forwarded to ClassDetailActivity.
     */
    private boolean vip;
    /**
     * Compared against customList's size, which counts still-active original plans plus new ticks,
     * so once it holds 99 ids any further tick is refused.
     */
    private final int chooseMax = 99;//定制计划最大值
    /**
     * Set by events while another screen is on top, and consumed once by onResume.
     */
    private boolean singleCustom;
    private boolean loginSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = CustomStudyPlanActivity.class.getSimpleName();
        act = this;
        // Registered here and unregistered in onDestroy; EventBus delivers the onEventMainThread
        // handlers on the UI thread.
        EventBus.getDefault().register(this);
        vip = getIntent().getBooleanExtra("vip", false);
        // The id lists are created before any request can run, because getListReq and the
        // listeners clear and fill them without null checks.
        customList = new ArrayList<>();
        chooseList = new ArrayList<>();
        unChooseList = new ArrayList<>();
        setContentView(R.layout.activity_custom_study_plan);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are cleared after refreshing so that a later resume does not reload again.
        // Pending selections are dropped because the new data replaces them.
        if (singleCustom || loginSuccess){
            recyclerView.refresh();
            singleCustom = false;
            loginSuccess = false;
            chooseList.clear();
            unChooseList.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // reqFinish checks recyclerView for null because a request can finish after this teardown.
        if (recyclerView != null) recyclerView.removeAllViews();
        recyclerView = null;
        act = null;
        linearLayoutManager = null;
        lRecyclerViewAdapter = null;
        if (adapter != null) adapter.clear();
        adapter = null;
        if (contentList != null) {
            contentList.clear();
            contentList = null;
        }
        tv_custom = null;
        if (chooseList != null) {
            chooseList.clear();
            chooseList = null;
        }
        if (unChooseList != null) {
            unChooseList.clear();
            unChooseList = null;
        }
        if (customList != null) {
            customList.clear();
            customList = null;
        }
        customClassDialog = null;
        joinSearchDialog = null;
        headerView = null;
    }

    /**
     * 购买vip
     */
    public void onEventMainThread(VideoDetailEvent event) {
        // A false purchase flag never resets vip; only an upgrade is applied.
        if (event.purchaseMember()) vip = true;
    }

    /**
     * 单个课程定制成功
     */
    public void onEventMainThread(CustomStudyPlanEvent event) {
        // Assigned rather than OR-ed, so the latest event decides whether onResume reloads.
        singleCustom = event.singleCustom();
    }

    public void onEventMainThread(LoginSuccessEvent event){
        loginSuccess = event.loginSuccess();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        tv_custom = (TextView) findViewById(R.id.tv_custom);

        // The header must exist before initRecycler adds it to the wrapping adapter.
        initHeaderView();
        initRecycler();

        initLRecyclerViewRefresh(recyclerView);

        //自定义弹窗
        customClassDialog = new CustomClassDialog(act, R.style.video_detail_dialog);
        //去开通
        joinSearchDialog = new JoinSearchDialog(act);
    }

    private void initHeaderView() {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        headerView = LayoutInflater.from(act).inflate(R.layout.header_empty, null);
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CustomStudyPlanAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(final LRecyclerView recyclerView) {
        recyclerView.setPullRefreshEnabled(true);
        // With load-more off, index never advances and each refresh replaces the whole list.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(22);

        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 200 ms after the pull gesture before resetting the page and requesting.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;    //重新从零开始
                        getListReq();
                    }
                }, 200);
            }
        });
    }

    /**
     * 当前自定义学习计划列表
     */
    private void getListReq() {
        // Created lazily on the first request; onDestroy sets it back to null.
        if (contentList == null) contentList = new ArrayList<>();

        MainPageTask.getStudyPlanList(index, new ApiCallBack2<List<StudyPlanBean>>() {
            @Override
            public void onMsgSuccess(List<StudyPlanBean> data) {
                super.onMsgSuccess(data);
                try {
                    // Every successful load resets all four lists, so unsaved edits are discarded,
                    // and tvCustomState below returns the adapter to view mode.
                    contentList.clear();
                    customList.clear();
                    chooseList.clear();
                    unChooseList.clear();
                    // Customized items are shown ticked, but only those not completed go into
                    // customList, so completed plans do not count toward the cap. Example: items
                    // (customized true, completed false), (true, true), (null) become chosen true,
                    // true, false, and customList holds only the first id.
                    for (StudyPlanBean item : data) {
                        Boolean customized = item.customized;
                        if (customized == null || !customized) {
                            item.setChoose(false);
                        } else {
                            item.setChoose(true);
                            Boolean completed = item.completed;
                            if (completed != null && completed)
                                continue;
                            customList.add(item.id);
                        }
                    }
                    contentList.addAll(data);
                    //设置计划数据
                    tvCustomState();
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the pull-to-refresh animation once the request finishes.
                    reqFinish();
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<StudyPlanBean>> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }
        });
    }


    private void reqFinish() {
        if (recyclerView != null)
            recyclerView.refreshComplete(10);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.custom_study_plan));
        // The first load is started by triggering the refresh programmatically, which runs the
        // OnRefreshListener set above.
        recyclerView.refresh();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode, tapping a row opens nothing; ticking is handled by the adapter's
                // choose listener instead.
                if (adapter.getCustomState()) return;
                StudyPlanBean bean = adapter.getItemBean(position);
                String id = bean.id;
                String title = bean.captionChs;
                // A null Boolean from the server is treated as false for both flags.
                boolean isCustomized = bean.customized != null && bean.customized;//是否原始定制
                boolean completed = bean.completed != null && bean.completed;//学习计划是否完成
                Intent intent = new Intent(act, ClassDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("vip", vip);
                intent.putExtra("title", title);
                intent.putExtra("isCustomized", isCustomized);
                intent.putExtra("completed", completed);
                startActivity(intent);
            }
        });
        setBackImg(R.drawable.main_detail_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending changes exist when either diff list is non-empty. In that case the back
                // arrow asks whether to keep or discard them instead of leaving.
                if (unChooseList.size() + chooseList.size() > 0) {
                    customClassDialog.show();
                } else {
                    finish();
                }
            }
        });
        //自定义弹窗事件
        customClassDialog.setOnQuickOptionformClickListener(new CustomClassDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int viewId) {
                switch (viewId) {
                    case R.id.iv_close: //取消
                        customClassDialog.dismiss();
                        break;
                    case R.id.tv_retain: //直接返回，保留定制
                        // Submits the pending changes; a successful response closes the screen.
                        getCustomClassReq(true);
                        break;
                    case R.id.tv_cancel://放弃定制
                        // Rebuilds choice flags and customList from the server fields with the
                        // same rule as getListReq, then redraws the list in view mode.
                        chooseList.clear();
                        unChooseList.clear();
                        customList.clear();
                        tv_custom.setText(getString(R.string.custom_study_plan));
                        tv_custom.setTextColor(getResources().getColor(R.color.color_282213));
                        tv_custom.setBackgroundColor(getResources().getColor(R.color.discount_price));
                        for (StudyPlanBean item : contentList) {
                            Boolean customized = item.customized;
                            if (customized == null || !customized) {
                                item.setChoose(false);
                            } else {
                                item.setChoose(true);
                                Boolean completed = item.completed;
                                if (completed != null && completed)
                                    continue;
                                customList.add(item.id);
                            }
                        }
                        adapter.setData(contentList, false);
                        break;
                }
            }
        });
        joinSearchDialog.setOnQuickOptionformClickListener(new JoinSearchDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int viewId) {
                switch (viewId) {
                    // Only the join button is handled; any other id does nothing.
                    case R.id.tv_join:
                        startActivity(new Intent(act, StudyCardPurchase.class));
                        break;
                }
            }
        });
        tv_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users without VIP get the upgrade dialog and never enter edit mode.
                if (!vip) {
                    joinSearchDialog.show();
                    return;
                }
                // tv_custom works as a toggle: in edit mode it confirms, and otherwise it enters
                // edit mode.
                boolean customState = adapter.getCustomState();
                if (customState) {
                    Logger.d(TAG, "chooseList::" + chooseList.toString() + ",,unChooseList::" + unChooseList.toString());
                    // Only submits when something changed; with no changes it just leaves edit
                    // mode without a request.
                    if (unChooseList.size() + chooseList.size() > 0) {
                        getCustomClassReq(false);
                    } else {
                        tvCustomState();
                    }
                } else {
                    // Entering edit mode starts a fresh diff. customList keeps the current
                    // selection so the cap still counts existing plans.
                    chooseList.clear();
                    unChooseList.clear();
                    tv_custom.setText(getString(R.string.confirm_custom));
                    tv_custom.setTextColor(getResources().getColor(R.color.white));
                    tv_custom.setBackgroundColor(getResources().getColor(R.color.text_default_color));
                    adapter.setData(contentList, true);
                }
            }
        });
        adapter.setOnItemChooseListener(new CustomStudyPlanAdapter.OnItemChooseListener() {
            @Override
            public void onItemChooseListener(StudyPlanBean bean, ImageView ivChoose) {
                boolean choose = bean.getChoose();
                Boolean customized = bean.customized;
                String id = bean.id;
                // On untick, only originally customized ids are recorded in unChooseList, since
                // unticking a new id just cancels its chooseList entry. Example: original plan A
                // unticked adds A to unChooseList; ticking it again removes A there and, being
                // customized, does not add it to chooseList, so both lists end empty for A.
                if (choose) {
                    //选中==》没选中
                    ivChoose.setImageResource(R.mipmap.no_choose);
                    bean.setChoose(false);
                    if (customized != null && customized) {
                        unChooseList.add(id);
                    }
                    chooseList.remove(id);
                    customList.remove(id);
                } else {
                    //没选中==》选中
                    if (customList.size() >= chooseMax) {
                        MyToast.show(act, "您最多能定制99个学习计划");
                        return;
                    }
                    customList.add(id);
                    if (customized == null || !customized) {
                        chooseList.add(id);
                    }
                    ivChoose.setImageResource(R.mipmap.already_choose);
                    bean.setChoose(true);
                    unChooseList.remove(id);
                }
            }
        });
    }

    //恢复页面的初始状态
    private void tvCustomState() {
        // Restores the button's default label and colours and redraws the list in view mode. It is
        // used after each load and when confirm is pressed with no changes.
        tv_custom.setText(getString(R.string.custom_study_plan));
        tv_custom.setTextColor(getResources().getColor(R.color.color_282213));
        tv_custom.setBackgroundColor(getResources().getColor(R.color.discount_price));
        adapter.setData(contentList, false);
    }

    /**
     * 确定定制课程或者放弃定制
     */
    private void getCustomClassReq(final boolean retain) {
        // toString gives e.g. "[a, b]"; stripping brackets and spaces sends "a,b", and an empty
        // list becomes an empty string.
        String choose = chooseList.toString();
        String unChoose = unChooseList.toString();
        MainPageTask.getCustomClass(choose.replace("[", "").replace("]", "").replace(" ", ""),
                unChoose.replace("[", "").replace("]", "").replace(" ", ""), new ApiCallBack2<Msg>() {
                    @Override
                    public void onMsgSuccess(Msg msg) {
                        super.onMsgSuccess(msg);
                        try {
                            // Notifies other registered screens of the change, shows the server
                            // message, then closes.
                            EventBus.getDefault().post(new CustomStudyPlanEvent(true,false));
                            MyToast.show(act, msg.getText());
                            finish();
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }
                });
    }


    /**
     * Delegates to the base class; the buttons here use their own listeners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
