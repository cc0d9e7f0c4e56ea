/*
 * Shows the user's homework as a paged LRecyclerView, with a header that holds the empty-state
 * view. A pull-to-refresh requests page 0 and replaces the list; load-more requests the page held
 * in index and appends it. index advances only when a page arrives. A LoginSuccessEvent sets a
 * flag that onResume consumes once, clearing the list and refreshing it. Tapping an item opens its
 * detail page. Tapping praise requires login, skips homework already liked, and on success updates
 * the bean and the row views locally without reloading.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.HomeworkBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.home.adapter.MyHomeworkAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作业
 */
public class MyHomeworkActivity extends BaseTitleActivity {
	private Activity act;
	private String TAG;
	private ArrayList<HomeworkBean> contentList;
	private View headerView;
	private LinearLayout ll_empty; // 没有作业
	private LinearLayoutManager linearLayoutManager;
	private LRecyclerView recyclerView; // 作业列表
	private LRecyclerViewAdapter lRecyclerViewAdapter; // adapter
	private MyHomeworkAdapter adapter; // adapter
	/**
	 * Page index sent to the server. A pull-to-refresh requests page 0 and sets it to 1 once that
	 * page arrives; load-more advances it only after a successful page.
	 */
	private int index = 0; // 加载页的索引号
	/**
	 * This is set just before getListReq and read again inside its callbacks, so it decides both
	 * the requested page and how the response is merged.
	 */
	private boolean refresh; // true刷新，false加载
	/**
	 * The event handler sets this, and onResume resets it after one reload.
	 */
	private boolean login_again; // 登录后再一次加载我的作业

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = MyHomeworkActivity.class.getSimpleName();
		act = this;
		EventBus.getDefault().register(act);
		setContentView(R.layout.activity_my_homework);
	}

	@Override
	public void initView() {
		super.initView();
		recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
		initHeader();
		initRecycler();
		initLRecyclerViewRefresh(recyclerView);
	}

	private void initHeader() {
		// The empty-state view lives in this header, which is added to the adapter in
		// initRecycler, so the "no homework" message appears above the list area.
		headerView = LayoutInflater.from(act).inflate(R.layout.header_my_homework, null);
		ll_empty = (LinearLayout) headerView.findViewById(R.id.ll_empty);
		ll_empty.setVisibility(View.GONE);
	}

	// 登录成功事件
	public void onEventMainThread(LoginSuccessEvent event) {
		login_again = event.loginSuccess();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录成功后再次加载我的作业列表
		if (login_again) {
			login_again = false;
			adapter.clear();
			recyclerView.refresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(act);
		ll_empty = null;
		if (recyclerView != null) {
			recyclerView.removeAllViews();
		}
		linearLayoutManager = null;
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
		act = null;
		if (contentList != null) {
			contentList.clear();
			contentList = null;
		}
	}

	/**
	 * 初始化RecyclerView(设置布局类型)
	 */
	private void initRecycler() {
		linearLayoutManager = new LinearLayoutManager(act);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager); // 设置列表显示类型
		adapter = new MyHomeworkAdapter(act); // Adapter
		lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		lRecyclerViewAdapter.addHeaderView(headerView);
		recyclerView.setAdapter(lRecyclerViewAdapter);
	}

	/**
	 * 对LRecyclerView进行一些初始化
	 */
	private void initLRecyclerViewRefresh(LRecyclerView recyclerView) {
		// 设置是否可以下拉刷新
		recyclerView.setPullRefreshEnabled(true);
		// 设置是否可以上拉加载
		recyclerView.setLoadMoreEnabled(true);
		// 设置加载中样式
		recyclerView.setLoadingMoreProgressStyle(22);
		// 设置底部加载颜色
		recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
		// Both listeners wait 200 ms and then set refresh right before the request, so the flag
		// matches the gesture that triggered it.
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				recyclerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						refresh = true;
						getListReq();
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
						getListReq();
					}
				}, 200);
			}
		});
	}

	/**
	 * 作业列表
	 */
	private void getListReq() {
		if (contentList == null) {
			contentList = new ArrayList<HomeworkBean>();
		}
		// For example, a refresh sends 0 and sets index to 1, and the next load-more sends 1 and
		// sets index to 2. A failed load-more leaves index unchanged, so the retry asks for the
		// same page.
		MainPageTask.getMyHomeworkList(refresh ? 0 : index, new ApiCallBack2<List<HomeworkBean>>() {
			@Override
			public void onMsgSuccess(List<HomeworkBean> list) {
				super.onMsgSuccess(list);
				try {
					if (refresh) {
						ll_empty.setVisibility(View.GONE);
						// Old rows are cleared only after a successful refresh response, so they
						// stay visible while the request is pending.
						contentList.clear();
					}
					index = refresh ? 1 : index + 1;
					contentList.addAll(list);
					// The same growing list instance is passed every time, holding all pages
					// loaded since the last refresh.
					adapter.setData(contentList);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				try {
					reqFinish();
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onResultNullOrEmptyList(ApiResult<List<HomeworkBean>> apiResult) {
				super.onResultNullOrEmptyList(apiResult);
				try {
					// An empty result on refresh shows the empty-state view. On load-more it marks
					// the list as having no more pages, which stops further load-more requests.
					if (refresh) {
						ll_empty.setVisibility(View.VISIBLE);
					} else {
						recyclerView.setNoMore(true);
					}
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	// 请求完成
	private void reqFinish() {
		if (recyclerView != null) {
			recyclerView.refreshComplete(10);
		}
	}

	@Override
	public void initData() {
		super.initData();
		// 请求列表数据
		recyclerView.refresh();
		setTopTxt("我的作业");
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// 设置item单击事件
		lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				HomeworkBean bean = adapter.getItemBean(position);
				if (bean == null) {
					return;
				}
				int id = bean.assignmentId;
				Intent intent = new Intent(act, HomeworkDetailActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});

		// 点赞作业
		adapter.setOnPraiseListener(new MyHomeworkAdapter.OnPraiseListener() {
			@Override
			public void onPraiseListener(HomeworkBean bean, ImageView imageView,TextView textView) {
				// Login is checked before the bean. A null likeStatus counts as not liked, so only
				// true skips the request.
				if(!UserDao.checkUserIsLogin()) {
					startLoginActivity();
					return;
				}
				if (bean == null) {
					return;
				}
				Boolean status=bean.likeStatus;
				//true 点过赞
				if(status==null||!status){
					getHomeWorkPraiseReq(bean,imageView,textView);
				}
			}
		});
	}

	/**
	 * 前往登录页前的提醒
	 */
	private void startLoginActivity() {
		PopupUtil.toast( "您尚未登录，请先登录");
		showLoginDialog();
	}

	// 作业点赞
	private void getHomeWorkPraiseReq(HomeworkBean bean,ImageView imageView, TextView textView) {
		MainPageTask.getHomeworkPraise(bean.assignmentId, new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg msg) {
				super.onMsgSuccess(msg);
				try {
					// The count is updated locally after the server accepts the praise: for
					// example, like 4 becomes 5, the icon switches to the praised image and the
					// text shows "5".
					int like=bean.like;
					bean.setLikeStatus(true);
					bean.setLike(++like);
					imageView.setImageResource(R.mipmap.praised_homework);
					textView.setText(like>0?String.valueOf(like):"");
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	// 登录
	private void showLoginDialog() {
		Intent intent = new Intent(act, LoginAndRegisterActivity.class);
		startActivity(intent);
	}
}
