/*
 * Shows a paged list of homework entries for one id inside a VedioDetailActivity, with a footer
 * that offers "more" and "write" actions. onViewCreated builds the footer, the LuRecyclerView
 * wrapper adapter and the listeners, then requests page 0. Each successful list response appends
 * to homeworkBeanList, advances index and hands the whole list to HomeworkAdapter. The footer's
 * more button and the load-more listener share one paging rule driven by index and moreTwo. Item
 * clicks open a detail screen, praise taps send a like request and update the row in place, and
 * the write action fetches a bean before opening the writing screen.
 */
package com.telderex.life.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;
import butterknife.Unbinder;

import com.telderex.life.R;
import com.telderex.life.bean.HomeworkBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.WriteHomeworkEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.activity.HomeworkDetailActivity;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.home.adapter.HomeworkAdapter;
import com.telderex.life.ui.publish.WriteHomeworkActivity;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkListFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String MAINID = "MAINID";

    private static final String TAG = "WorkListFragment";

    private int mPage;
    private String id;
    private HomeworkAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private View footerView;
    private TextView tv_more;
    private View view_devide;
    private LuRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayout ll_write;
    /**
     * Next page number to request: a refresh resets it to 0 and each successful list response
     * increments it, so after the first page it is 1.
     */
    private int index;
    /**
     * Every item received since the last refresh, in arrival order; the whole list is passed to
     * the adapter after each page.
     */
    private List<HomeworkBean> homeworkBeanList;
    /**
     * Guard for the write action: it is cleared when a getGoHomework request starts and set back
     * in that request's empty, success and failure callbacks, so repeated taps while one is
     * pending send nothing.
     */
    private boolean goHomeworkSuccess = true;
    /**
     * Set when the refresh page held more than two items; the first later "more" action then
     * re-sends the held list to the adapter instead of requesting a page, and clears the flag.
     */
    private boolean moreTwo;

    Unbinder unbinder;
    VedioDetailActivity act;

    @OnClick(R.id.tv_more)
    public void onViewClicked() {
    }

    /**
     * Stores the page number and main id as fragment arguments, so they are restored together with
     * the fragment.
     */
    public static WorkListFragment newInstance(int page, String mainId) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(MAINID, mainId);
        WorkListFragment fragment = new WorkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so it stays registered while its view
        // is destroyed and recreated.
        EventBus.getDefault().register(this);
        mPage = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(MAINID);
        // The host must be a VedioDetailActivity or this cast throws; getMemberReq uses its two
        // dialogs.
        act = (VedioDetailActivity) getActivity();
    }

    LuRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_list, null);
        recyclerView = (LuRecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the footer views must exist before the wrapper adapter adds the footer
        // and before listeners are attached to them, and the adapter must exist before initData's
        // response reaches it.
        initFooter();
        initRecycler();
        initLRecyclerViewRefresh(recyclerView);
        initListeners();
        initData();
    }

    private void initListeners() {
        tv_more.setOnClickListener(this);
        view_devide.setOnClickListener(this);
        ll_write.setOnClickListener(this);
        // A null bean from getItemBean makes the click a no-op; otherwise the bean's assignmentId
        // goes to the detail screen under the "id" extra.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomeworkBean extractionBean = adapter.getItemBean(position);
                if (extractionBean == null) {
                    return;
                }
                int id = extractionBean.assignmentId;
                Intent i = new Intent();
                i.setClass(getActivity(), HomeworkDetailActivity.class);
                i.putExtra("id", id);
                startActivity(i);
            }
        });
        adapter.setOnPraiseListener(new HomeworkAdapter.OnPraiseListener() {
            @Override
            public void onPraiseListener(HomeworkBean bean, ImageView imageView, TextView tvPraiseCount) {
                // Login is checked before the null check, so a logged-out user is sent to login
                // even when the bean is null.
                if (!UserDao.checkUserIsLogin()) {
                    startLoginActivity();
                    return;
                }
                if (bean == null) {
                    return;
                }
                Boolean likeStatus = bean.likeStatus;
                // Only a bean not yet liked (null or false) triggers a request; tapping an item
                // already liked does nothing.
                if (likeStatus == null || !likeStatus) {
                    getHomeWorkPraiseReq(bean, imageView, tvPraiseCount);
                }
            }
        });
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeworkAdapter(getActivity());
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initLRecyclerViewRefresh(LuRecyclerView recyclerView) {
        // Automatic load-more is switched off, and the footer's more button drives paging; the
        // listener below applies the same rule as onClick.
        recyclerView.setLoadMoreEnabled(false);
        lRecyclerViewAdapter.addFooterView(footerView);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: a refresh returning 5 items leaves index at 1 and moreTwo true, so the
                // first load-more re-sends the 5 held items with refresh false and clears moreTwo;
                // the next one requests page 1.
                if (index == 1 && moreTwo) {
                    adapter.setData(homeworkBeanList, false);
                    moreTwo = false;
                } else {
                    getHomeworkListReq(false);
                }
            }
        });
    }

    private void initData() {
        // Starts a fresh list and requests page 0; it is also used to reload after a
        // WriteHomeworkEvent.
        homeworkBeanList = new ArrayList<>();
        getHomeworkListReq(true);
    }

    //点赞点击事件
    private void getHomeWorkPraiseReq(final HomeworkBean bean, final ImageView imageView, final TextView tvPraiseCount) {
        // On success the bean and the row's views are updated locally instead of reloading the
        // list.
        MainPageTask.getHomeworkPraise(bean.assignmentId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    int likeCount = bean.like;
                    bean.setLikeStatus(true);
                    // The pre-increment both raises the local count and stores it: like 4 becomes
                    // 5 and shows "5", while a result of 0 or less shows empty text.
                    bean.setLike(++likeCount);
                    imageView.setImageResource(R.mipmap.praised_homework);
                    tvPraiseCount.setText(String.valueOf((likeCount > 0 ? likeCount : "")));
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    private void getHomeworkListReq(final boolean refresh) {
        // A refresh restarts at page 0; a non-refresh call requests the page held in index, which
        // only advances on success.
        if (refresh) {
            index = 0;
        }
        MainPageTask.getHomeworkList(id, index, new ApiCallBack2<List<HomeworkBean>>() {
            @Override
            public void onMsgSuccess(List<HomeworkBean> list) {
                super.onMsgSuccess(list);
                try {
                    tv_more.setVisibility(View.VISIBLE);
                    // Advanced before merging, so the next non-refresh request asks for the
                    // following page.
                    index++;
                    if (refresh) {
                        // A refresh drops earlier pages and recomputes moreTwo from this page's
                        // size: 3 items set it, while 2 or fewer leave it false.
                        homeworkBeanList.clear();
                        moreTwo = false;
                        if (list.size() > 2) {
                            moreTwo = true;
                        }
                    }
                    homeworkBeanList.addAll(list);
                    // The full accumulated list is passed each time, not just the new page.
                    adapter.setData(homeworkBeanList, refresh);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Ends the LuRecyclerView's loading state for this request.
                    recyclerView.refreshComplete(0);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<HomeworkBean>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    // An empty refresh hides the more button and empties the adapter; an empty
                    // later page only shows a toast, and index is not advanced, so the next
                    // request repeats the same page.
                    if (refresh) {
                        tv_more.setVisibility(View.GONE);
                        adapter.clear();
                    } else {
                        MyToast.show(getActivity(), "已无最新内容");
                    }

                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    private void getMemberReq() {
        // Fetches the bean for the write screen; each override below resets goHomeworkSuccess so
        // the write action can be used again.
        MainPageTask.getGoHomework(id, new ApiCallBack2<HomeworkBean>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<HomeworkBean> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    goHomeworkSuccess = true;
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(HomeworkBean bean) {
                super.onMsgSuccess(bean);
                try {
                    goHomeworkSuccess = true;
                    Intent intent = new Intent(getActivity(), WriteHomeworkActivity.class);
                    // The fetched bean and this fragment's id are passed to WriteHomeworkActivity
                    // under "bean" and "id".
                    intent.putExtra("bean", bean);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String message, String errorCode) {
                super.onMsgFailure(message, errorCode);
                try {
                    goHomeworkSuccess = true;
                    // Two error codes each select one of the host activity's dialogs, shown with
                    // the server message; any other code only resets the guard.
                    if ("110000".equals(errorCode)) {
                        act.memberDialog.setContent(message);
                        act.memberDialog.show();
                    } else if ("110001".equals(errorCode)) {
                        act.moreHomeworkDialog.setContent(message);
                        act.moreHomeworkDialog.show();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

        });
    }


    private void initFooter() {
        // The footer is inflated without a parent and later attached by the wrapper adapter;
        // tv_more stays hidden until a list page arrives.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_vedio_detail, null);
        tv_more = (TextView) footerView.findViewById(R.id.tv_more);
        view_devide = (View) footerView.findViewById(R.id.view_devide);
        ll_write = (LinearLayout) footerView.findViewById(R.id.ll_write);
        tv_more.setVisibility(View.GONE);
    }

    //启动登录
    private void startLoginActivity() {
        // Shows a toast, then opens the login/register screen; the praise and write actions both
        // use it.
        PopupUtil.toast("您尚未登录，请先登录");
        showLoginDialog();
    }

    //打开登录页面
    private void showLoginDialog() {
        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more: //加载更多
                // Same paging rule as the load-more listener.
                if (index == 1 && moreTwo) {
                    adapter.setData(homeworkBeanList, false);
                    moreTwo = false;
                } else {
                    getHomeworkListReq(false);
                }
                break;
            case R.id.ll_write: //写作业
                if (!UserDao.checkUserIsLogin()) {
                    startLoginActivity();
                    return;
                }
                // Skips the request while one is still pending.
                if (goHomeworkSuccess) {
                    goHomeworkSuccess = false;
                    getMemberReq();
                }
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread by method name; a true writeHomewroke() reloads
     * the list from page 0.
     */
    public void onEventMainThread(WriteHomeworkEvent event) {
        if (event.writeHomewroke()) {
            initData();
        }
    }
}
