/*
 * Builds a personal study page as one scrolling list: a header with the user's profile and
 * membership card, a seven-point study-duration line chart, a four-entry shortcut grid, medal
 * images and the user's own study plans, followed by a two-column grid of recommended classes.
 * initData and every pull-to-refresh fire the same six independent network requests, and each
 * callback fills its own part of the page, so they may finish in any order. EventBus events
 * received while other screens are in front only set flags; onResume checks them, clears them and
 * triggers a refresh. Medals from the notice request are shown one per close tap in a dialog, and
 * the custom-plan guide overlay is shown once, tracked by a UserDao flag.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.DurationTable;
import com.telderex.life.bean.ImageList;
import com.telderex.life.bean.MedalBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.bean.StudyPlanBean;
import com.telderex.life.bean.UserInfoBean;
import com.telderex.life.eventbus.CustomStudyPlanEvent;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.MySuccessEvent;
import com.telderex.life.eventbus.PaySuccessEvent;
import com.telderex.life.eventbus.VideoDetailEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.dialog.ShowSuccessDialog;
import com.telderex.life.ui.home.adapter.RecommendClassAdapter;
import com.telderex.life.ui.home.adapter.SearchMyHorizontalAdapter;
import com.telderex.life.ui.recycleview.RecyclerItemClickListener;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.CircularImage;
import com.telderex.life.view.GuideView;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.SpaceItemDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class SearchMyActivity extends BaseTitleActivity {

	private RecommendClassAdapter adapter;

	private MyStudyCardBean bean;
	private ImageView iv_purchase;
	private MyTextView tv_study_number, tv_useful_life, tv_no_purchase, tv_purchase_equity;
	private RelativeLayout ll_empty;

	private GridLayoutManager gridLayoutManager;
	private LRecyclerView recyclerView;
	private LRecyclerViewAdapter lRecyclerViewAdapter;
	/**
	 * Set by the EventBus handlers or by opening the download page; any one being true makes
	 * onResume clear all of them and refresh the page.
	 */
	private boolean purchaseMember, groupCustom, singleCustom, loginSuccess, successState, paySuccess, isGotoDownLoad;
	private GuideView purchaseMemberGuideView, inviteGuideView, customGuideView;
	private RecyclerView recyclerView_h;
	private SearchMyHorizontalAdapter searchMyHorizontalAdapter;
	/**
	 * Shortcut grid entries, rebuilt by updateMenuList; stays null until the study-time request
	 * succeeds or fails, and notifyMyHorizontalAdapter does nothing while it is null.
	 */
	private List<ImageList> lists;
	private TextView tv_recommend, tv_empty;
	// 自定義學習計劃相關。
	private TextView tv_study_plan;
	private MyTextView tv_custom_plan;
	private LinearLayout ll_content;
	private UserInfoBean userInfoBean;
	private Dialog bugDialog;
	private int bureauIdentity = -1;
	private boolean isLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// act is the Context for every inflation, dialog and Intent in this class, so it must be
		// set before any of those methods run.
		act = this;
		// Starts with the full study-plan list rather than the collapsed view.
		lookMore = false;
		// Pairs with unregister in onDestroy; the onEventMainThread methods below receive events
		// only while registered.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_search_my);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Views, adapters and lists are cleared and dropped so this activity holds no references
		// to them after it is destroyed.
		if (recyclerView != null) {
			recyclerView.removeAllViews();
			recyclerView = null;
		}
		// lineChart is used without a null check, so initHeader must have created it.
		lineChart.destroyDrawingCache();
		lineChart = null;
		headerView = null;
		iv_header = null;
		tv_name = null;
		iv_purchase = null;
		tv_no_purchase = null;
		tv_study_number = null;
		tv_useful_life = null;
		gridLayoutManager = null;
		lRecyclerViewAdapter = null;
		tv_purchase_equity = null;
		if (recyclerView_h != null) {
			recyclerView_h.removeAllViews();
			recyclerView_h = null;
		}
		if (lists != null) {
			lists.clear();
			lists = null;
		}

		if (searchMyHorizontalAdapter != null)
			searchMyHorizontalAdapter.clear();
		searchMyHorizontalAdapter = null;

		TV_TITLE = null;
		if (purchaseMemberGuideView != null) {
			purchaseMemberGuideView.removeAllViews();
			purchaseMemberGuideView = null;
		}
		tv_custom_plan = null;
		if (ll_content != null) {
			ll_content.removeAllViews();
			ll_content = null;
		}
		if (adapter != null)
			adapter.clear();
		adapter = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any flag set while another screen was in front causes one refresh; all flags are cleared
		// first so the next resume does not refresh again unless a new event arrives.
		if (loginSuccess || purchaseMember || groupCustom || singleCustom || successState || paySuccess
				|| isGotoDownLoad) {
			loginSuccess = false;
			purchaseMember = false;
			groupCustom = false;
			singleCustom = false;
			successState = false;
			paySuccess = false;
			isGotoDownLoad = false;
			// Starts the list's pull-to-refresh, whose listener from initLRecyclerViewRefresh
			// repeats the data requests.
			recyclerView.refresh();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 獲取成就 監聽。
	private int medalIndex;
	/**
	 * medalList holds the medals from the last notice request and medalIndex the position of the
	 * next one to show; after the first is shown medalIndex is 1, and the close handler advances
	 * it until it equals the list size.
	 */
	private List<MedalBean> medalList;
	private Activity act;
	/**
	 * True while a share request is pending, so extra taps on the share button don't start another
	 * request.
	 */
	private boolean completeReq;
	private ShowSuccessDialog showSuccessDialog;

	/**
	 * Replaces medalList with the notice response and shows its first medal; the rest are shown
	 * one per close tap by the dialog listener in initListeners. An empty list makes
	 * rspData.get(0) throw, which the catch logs, so no dialog opens.
	 */
	private void getSuccessNotifyReq() {
		MainPageTask.getSuccessListNotice(new ApiCallBack2<List<MedalBean>>() {
			@Override
			public void onMsgSuccess(List<MedalBean> rspData) {
				super.onMsgSuccess(rspData);
				try {
					medalIndex = 0;
					medalList.clear();
					medalList.addAll(rspData);
					MedalBean medalBean = rspData.get(medalIndex);
					showSuccessDialog.setContent(act, medalBean);
					showSuccessDialog.show();
					medalIndex++;
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}

			}
		});
	}

	/**
	 * headerView is created in initHeader before initRecycler attaches it as the list header, so
	 * this order must be kept.
	 */
	@Override
	public void initView() {
		super.initView();
		recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
		initHeader();
		initRecycler();
		initLRecyclerViewRefresh(recyclerView);

		// showSuccessDialog is used by getSuccessNotifyReq and by the dialog listener set in
		// initListeners.
		showSuccessDialog = new ShowSuccessDialog(act);
	}

	private TextView study_time_tv, xuefen_tv;

	private View headerView;
	private CircularImage iv_header;
	private MyTextView tv_name;
	/**
	 * Three fixed image slots for the medals in dealData, indexed in the order they are added at
	 * the end of initHeader.
	 */
	private List<ImageView> medalsViewList;
	private ImageView imageView_f, imageView_s, imageView_t;

	/**
	 * Inflates the header once and looks up every header view; the chart is set up here with the
	 * placeholder data before any request returns.
	 */
	private void initHeader() {
		medalsViewList = new ArrayList<>();
		headerView = LayoutInflater.from(act).inflate(R.layout.header_research_my, null, false);
		lineChart = (LineChartView) headerView.findViewById(R.id.chart);
		initZxt();
		iv_header = (CircularImage) headerView.findViewById(R.id.iv_header);
		tv_name = (MyTextView) headerView.findViewById(R.id.tv_name);
		study_time_tv = (TextView) headerView.findViewById(R.id.study_time_tv);
		xuefen_tv = (TextView) headerView.findViewById(R.id.xuefen_tv);
		imageView_f = (ImageView) headerView.findViewById(R.id.imageView_f);
		imageView_s = (ImageView) headerView.findViewById(R.id.imageView_s);
		imageView_t = (ImageView) headerView.findViewById(R.id.imageView_t);
		iv_purchase = (ImageView) headerView.findViewById(R.id.iv_purchase);
		tv_purchase_equity = (MyTextView) headerView.findViewById(R.id.tv_purchase_equity);
		tv_no_purchase = (MyTextView) headerView.findViewById(R.id.tv_no_purchase);
		tv_study_number = (MyTextView) headerView.findViewById(R.id.tv_study_number);
		tv_useful_life = (MyTextView) headerView.findViewById(R.id.tv_useful_life);
		recyclerView_h = (RecyclerView) headerView.findViewById(R.id.recyclerView_h);
		// Four columns, one per TV_TITLE name, so the four shortcut entries sit in a single row.
		recyclerView_h.setLayoutManager(new GridLayoutManager(act, 4));
		recyclerView_h
				.addItemDecoration(new SpaceItemDecoration(SScreen.getInstance().dpToPx(10), 4, 0));
		searchMyHorizontalAdapter = new SearchMyHorizontalAdapter(act);
		recyclerView_h.setAdapter(searchMyHorizontalAdapter);
		tv_study_plan = (TextView) headerView.findViewById(R.id.tv_study_plan);
		tv_custom_plan = (MyTextView) headerView.findViewById(R.id.tv_custom_plan);
		ll_empty = (RelativeLayout) headerView.findViewById(R.id.ll_empty);
		tv_empty = (TextView) headerView.findViewById(R.id.tv_empty);
		ll_content = (LinearLayout) headerView.findViewById(R.id.ll_content);
		tv_recommend = (TextView) headerView.findViewById(R.id.tv_recommend);
		tv_empty.setTypeface(AppConfig.FACE_FZLTH);
		// The study-plan section stays hidden until getMyStudyPlanReq reports plans or an empty
		// list.
		hintMyStudyPlanView();
		// Shown only once recommendations arrive.
		tv_recommend.setVisibility(View.GONE);

		medalsViewList.add(imageView_f);
		medalsViewList.add(imageView_s);
		medalsViewList.add(imageView_t);

	}

	/**
	 * Builds axis labels and points from the initial dateX and score arrays first, because
	 * initLineChart reads both lists.
	 */
	private void initZxt() {
		getAxisXLables();
		getAxisPoints();
		initLineChart();

	}

	/**
	 * Hides the whole study-plan section; used at start and when the plan request fails.
	 */
	private void hintMyStudyPlanView() {
		tv_study_plan.setVisibility(View.GONE);
		tv_custom_plan.setVisibility(View.GONE);
		ll_empty.setVisibility(View.GONE);
		ll_content.setVisibility(View.GONE);

	}

	private boolean lookMore;
	private List<StudyPlanBean> studyPlanList;
	/**
	 * Color for the current-progress part of a progress text, loaded in initData.
	 */
	private int jinse2;

	/**
	 * Rebuilds ll_content with one inflated row per plan in studyPlanList. With lookMore set and
	 * more than three plans, jie is 3: rows before it show a plan and every later row shows only
	 * the look-more toggle; otherwise jie equals the size and every row shows a plan. Example:
	 * five plans with lookMore true give plan rows 0 to 2 and toggle rows 3 and 4.
	 */
	private void fillStudyPlanContent() {
		String captionChs;
		String currentProgress = "", totalProgress = "";
		Boolean completed = false;
		int jie = 0;
		int size = studyPlanList.size();
		if (lookMore && size > 3) {
			jie = 3;
		} else {
			jie = size;
		}
		// Old rows are removed first so a refresh or toggle does not stack a second copy of the
		// rows.
		ll_content.removeAllViews();
		View view;
		LinearLayout ll_normal;
		MyTextView tv_title;
		MyTextView tv_progress;
		ImageView iv_complete;
		LinearLayout ll_last;
		TextView tv_look_more;
		View divider_liner;
		for (int i = 0; i < size; i++) {
			view = LayoutInflater.from(act).inflate(R.layout.item_study_plan, null);
			ll_normal = (LinearLayout) view.findViewById(R.id.ll_normal);
			tv_title = (MyTextView) view.findViewById(R.id.tv_title);
			tv_progress = (MyTextView) view.findViewById(R.id.tv_progress);
			iv_complete = (ImageView) view.findViewById(R.id.iv_complete);
			ll_last = (LinearLayout) view.findViewById(R.id.ll_last);
			tv_look_more = (TextView) view.findViewById(R.id.tv_look_more);
			divider_liner = (View) view.findViewById(R.id.divider_liner);
			tv_look_more.setTypeface(AppConfig.FACE_FZLTH);
			ll_content.addView(view);
			if (i < jie) {
				StudyPlanBean studyPlanBean = studyPlanList.get(i);
				captionChs = studyPlanBean.captionChs;
				currentProgress = studyPlanBean.currentProgress;
				totalProgress = studyPlanBean.totalProgress;
				completed = studyPlanBean.completed;
				ll_normal.setVisibility(View.VISIBLE);
				ll_last.setVisibility(View.GONE);
				divider_liner.setVisibility(View.VISIBLE);
				tv_title.setText(StringUtils.getString(captionChs));
				// A null completed counts as not completed, so the progress text is shown.
				if (completed != null && completed) {
					iv_complete.setVisibility(View.VISIBLE);
					tv_progress.setVisibility(View.GONE);
				} else {
					iv_complete.setVisibility(View.GONE);
					// Colors only the current part: currentProgress 3 and totalProgress 10 give
					// the text 3/10, split[0] is 3, and the span covers characters 0 to 1.
					String aString = currentProgress + "/" + totalProgress;
					SpannableStringBuilder sp = new SpannableStringBuilder(aString);
					String[] split = aString.split("/");
					sp.setSpan(new ForegroundColorSpan(jinse2), 0, split[0].length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_progress.setText(sp);
					tv_progress.setVisibility(View.VISIBLE);
				}
				// Each plan row opens its class detail through classItemClickListener.
				ll_normal.setOnClickListener(classItemClickListener(studyPlanBean));
			} else {
				ll_normal.setVisibility(View.GONE);
				ll_last.setVisibility(View.VISIBLE);
				divider_liner.setVisibility(View.GONE);
				if (lookMore) {
					tv_look_more.setText(getString(R.string.look_more_plan));
					Drawable drawable = getResources().getDrawable(R.mipmap.look_more_plan);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_look_more.setCompoundDrawables(null, null, drawable, null);
				} else {
					Drawable drawable = getResources().getDrawable(R.mipmap.pick_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_look_more.setCompoundDrawables(null, null, drawable, null);
					tv_look_more.setText(getString(R.string.pack_up));
				}
				// The toggle flips lookMore and rebuilds every row.
				ll_last.setOnClickListener(lookMoreClickListener(tv_look_more));
			}
		}
		// Shows the custom-plan guide only while the stored first-guide flag is 0, then sets it to
		// 1; posting to tv_custom_plan runs this after the current UI work finishes.
		if(UserDao.getCustomStudyPlanFirstGuide() == 0){
			tv_custom_plan.post(new Runnable() {
				@Override
				public void run() {
					showCustomGuideView();
					UserDao.setCustomStudyPlanFirstGuide(1);
				}
			});
		}
	}

	/**
	 * These rows come from the user's own plans, so this listener sends isCustomized as true
	 * without asking the server, unlike getCustomize.
	 */
	private View.OnClickListener classItemClickListener(final StudyPlanBean studyPlanBean) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = studyPlanBean.id;
				String captionChs = studyPlanBean.captionChs;
				// A null completed value counts as not completed, as in the row rendering.
				boolean booleanValue = studyPlanBean.completed != null && studyPlanBean.completed;
				Intent intent = new Intent(act, ClassDetailActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", captionChs);
				if (bean != null) {
					// vip is added only once the study-card data has arrived.
					intent.putExtra("vip", bean.vip);
				}
				 intent.putExtra("isCustomized", true);
				intent.putExtra("completed", booleanValue);
				startActivity(intent);
			}
		};
	}

	private View.OnClickListener lookMoreClickListener(final TextView tv_look_more) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lookMore) {
					lookMore = false;
				} else {
					lookMore = true;
				}
				fillStudyPlanContent();
			}
		};
	}

	// 课程列表，main部分view，开始于此
	private void initRecycler() {
		// Two-column grid for recommended classes, with headerView added as the list header so
		// header and classes scroll as one list.
		gridLayoutManager = new GridLayoutManager(act, 2);
		recyclerView.setLayoutManager(gridLayoutManager);
		adapter = new RecommendClassAdapter(act);
		lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		lRecyclerViewAdapter.addHeaderView(headerView);
		recyclerView.setAdapter(lRecyclerViewAdapter);
	}

	/**
	 * Pull-to-refresh is on and load-more is off, so recommendations come from a single request.
	 * Each refresh resets bureauIdentity and repeats the six requests made in initData.
	 */
	private void initLRecyclerViewRefresh(LRecyclerView lRecyclerView) {
		lRecyclerView.setPullRefreshEnabled(true);
		lRecyclerView.setLoadMoreEnabled(false);
		lRecyclerView.setLoadingMoreProgressStyle(22);
		lRecyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
		lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				bureauIdentity = -1;
				getStudyTime();
				getReq();
				getCertificate();
				getMyStudyPlanReq();
				getRecommendClassReq();
				getSuccessNotifyReq();
			}
		});
	}

	/**
	 * Stores the study-card response in bean, which the click handlers read for the vip extra, and
	 * fills the profile and membership views through dealData.
	 */
	private void getReq() {
		MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
			@Override
			public void onMsgSuccess(MyStudyCardBean rspData) {
				super.onMsgSuccess(rspData);
				try {
					bean = rspData;
					dealData(bean);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}

			}
		});

	}

	/**
	 * On success, stores the chart and count data, updates the chart and menu, then chains
	 * getUserInfoReq, so the credit text depends on this request succeeding; on error, the
	 * shortcut menu is built with zero counts.
	 */
	private void getStudyTime() {
		MainPageTask.getStudyPlanList(new ApiCallBack2<DurationTable>() {
			@Override
			public void onMsgSuccess(DurationTable name) {
				super.onMsgSuccess(name);
				try {
					durationTable = name;
					updateZx();
					// Skipped when updateZx throws, for example on a non-numeric score.
					getUserInfoReq();
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onError2(ReturnStatus errorStatus) {
				super.onError2(errorStatus);
				try {
					// Type 1 uses zero counts and does not read durationTable, which holds no data
					// if no earlier request succeeded.
					updateMenuList(1);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	private void getUserInfoReq() {
		UserTask.getCustomerInfo(new ApiCallBack2<UserInfoBean>() {
			@Override
			public void onMsgSuccess(UserInfoBean rspData) {
				super.onMsgSuccess(rspData);
				try {
					userInfoBean = rspData;
					if (userInfoBean != null) {
						// Credits are written only for a non-null response; on failure the
						// previous text stays.
						xuefen_tv.setText("学分：" + userInfoBean.userIntegral);
					}
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onMsgFailure(String requestCode, String errorMsg) {
				super.onMsgFailure(requestCode, errorMsg);

			}
		});
	}

	/**
	 * vipBuy picks the renew or the purchase image; inside the vipBuy branch, vip chooses between
	 * card number with expiry and the renew description. Null Booleans count as false.
	 */
	private void dealData(MyStudyCardBean bean) {

		String headImg = bean.headImg;
		String userName = bean.userName;
		Boolean vipBuy = bean.vipBuy;
		Boolean vip = bean.vip;
		String vipTime = bean.vipTime;
		String vipCardNum = bean.vipCardNum;
		List<String> medals = bean.medals;
		LoadImageViewUtils.LoadCircleImageView(headImg, R.drawable.personal_default_head, iv_header);
		tv_name.setText(StringUtils.getString(userName));
		if (vipBuy != null && vipBuy) {
			iv_purchase.setImageResource(R.mipmap.renew_my_study);
			if (vip != null && vip) {
				tv_study_number.setVisibility(View.VISIBLE);
				tv_useful_life.setVisibility(View.VISIBLE);
				tv_no_purchase.setVisibility(View.GONE);
				tv_study_number.setText(StringUtils.getString(vipCardNum));
				tv_useful_life.setText(StringUtils.getString(vipTime));
			} else {
				tv_study_number.setVisibility(View.GONE);
				tv_useful_life.setVisibility(View.GONE);
				tv_no_purchase.setVisibility(View.VISIBLE);
				tv_no_purchase.setText(getResources().getString(R.string.desc_renew));
			}
		} else {
			iv_purchase.setImageResource(R.mipmap.purchase_study_card);
			tv_study_number.setVisibility(View.GONE);
			tv_useful_life.setVisibility(View.GONE);
			tv_no_purchase.setVisibility(View.VISIBLE);
			tv_no_purchase.setText(getResources().getString(R.string.no_purchase));
		}
		// All slots are hidden first so slots from an earlier, longer medal list don't stay
		// visible.
		for (int i = 0; i < medalsViewList.size(); i++) {
			medalsViewList.get(i).setVisibility(View.GONE);
		}
		if (medals != null && medals.size() > 0) {
			int size = medals.size();
			for (int i = 0; i < size; i++) {
				// Medal i goes into slot i, so the first three medals fill imageView_f,
				// imageView_s and imageView_t in order.
				ImageView imageView = medalsViewList.get(i);
				imageView.setVisibility(View.VISIBLE);
				LoadImageViewUtils.LoadImageView(act, medals.get(i), 0, imageView);
			}
		}
	}

	/**
	 * medalList, studyPlanList and jinse2 are set up before the requests, because their callbacks
	 * write to those lists and read that color.
	 */
	@Override
	public void initData() {
		super.initData();
		medalList = new ArrayList<>();
		studyPlanList = new ArrayList<>();
		jinse2 = getResources().getColor(R.color.jinse2);
		setTopTxt(getString(R.string.stydy_myjh));
		getStudyTime();
		getReq();
		getCertificate();
		getMyStudyPlanReq();
		getRecommendClassReq();
		getSuccessNotifyReq();// 獲取成就。
	}

	// 獲取推薦課程請求。
	private void getRecommendClassReq() {
		// The refresh indicator is stopped only in this request's onFinish, so a pull-to-refresh
		// ends when the recommendation request finishes, whatever the state of the other five.
		MainPageTask.getRecommendClassList(new ApiCallBack2<List<StudyPlanBean>>() {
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
			public void onMsgFailure(String requestCode) {
				super.onMsgFailure(requestCode);
				try {
					tv_recommend.setVisibility(View.GONE);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}

			}

			@Override
			public void onMsgSuccess(List<StudyPlanBean> rspData) {
				super.onMsgSuccess(rspData);
				try {
					// The section title shows only when recommendations exist; failure or an empty
					// result hides it, and an empty result also clears the adapter.
					tv_recommend.setVisibility(View.VISIBLE);
					adapter.setData(rspData);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onResultNullOrEmptyList(ApiResult<List<StudyPlanBean>> rspData) {
				super.onResultNullOrEmptyList(rspData);
				try {
					tv_recommend.setVisibility(View.GONE);
					adapter.clear();
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	// our onxxxEvent.
	public void onEventMainThread(VideoDetailEvent event) {
		// The event handlers only record flags; the refresh itself waits until onResume, when this
		// page is in front again.
		purchaseMember = event.purchaseMember();
	}

	public void onEventMainThread(CustomStudyPlanEvent event) {
		groupCustom = event.groupCustom();
		singleCustom = event.singleCustom();
	}

	public void onEventMainThread(LoginSuccessEvent event) {
		loginSuccess = event.loginSuccess();
	}

	public void onEventMainThread(PaySuccessEvent event) {
		paySuccess = event.paySuccess();
	}

	public void onEventMainThread(MySuccessEvent event) {
		successState = event.getSuccessState();
	}

	/**
	 * Wires the three header views to onClick, the shortcut grid to its screens, the
	 * recommendation list to getCustomize, and the medal dialog's close and share buttons.
	 */
	@Override
	public void initListeners() {
		super.initListeners();
		iv_purchase.setOnClickListener(this);
		tv_purchase_equity.setOnClickListener(this);
		tv_custom_plan.setOnClickListener(this);
		recyclerView_h.addOnItemTouchListener(new RecyclerItemClickListener(act, recyclerView_h, new RecyclerItemClickListener.OnItemClickListener() {
					public void onItemClick(View view, int position) {
						// Positions follow the order of TV_TITLE: watch history, homework, badges,
						// cached videos.
						switch (position) {
						case 0:
							startActivity(new Intent(act, VideoRecordActivity.class));
							break;
						case 1:
							startActivity(new Intent(act, MyHomeworkActivity.class));
							break;
						case 2: {
							intent = new Intent(act, MySuccessActivity.class);
							if (bean != null) {
								intent.putExtra("vip", bean.vip);
							}
							intent.putExtra("title", "我的成就");
							startActivity(intent);
							break;
						}
						case 3: {
							// With no network or before the study-card data arrives, the download
							// page opens without a membership check, so cached videos can still be
							// reached offline.
							if (!NetUtil.checkNetworkAvailable(act) || bean == null) {
								startActivity(new Intent(act, VideoDownLoadActivity.class));
								// Makes onResume refresh the page after returning from the
								// download screen.
								isGotoDownLoad = true;
								break;
							}
							if (bean.vip) {
								startActivity(new Intent(act, VideoDownLoadActivity.class));
								isGotoDownLoad = true;
							} else {
								// Non-members get a two-button dialog instead; the buy button
								// opens StudyCardPurchase, and both buttons dismiss bugDialog.
								bugDialog = DialogUtil.showTowBtnDialog(act,
										"只有社员才能开启本功能，是否购买？", "立即购买",
										"取消", 1, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												startActivity(new Intent(act,
														StudyCardPurchase.class));
												bugDialog.dismiss();

											}
										}, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												bugDialog.dismiss();
											}
										});
							}
							break;
						}
						case 4: {
							// Position 4 asks the server for a net-disk URL and opens it through
							// getWangPanAdderss.
							getWangPanAdderss();
							break;
						}
                        default:
                            break;
                    }
					}

					public void onItemLongClick(View view, int position) {

					}
				}));
		searchMyHorizontalAdapter.setGuideListener(new SearchMyHorizontalAdapter.OnGuideListener() {
			@Override
			public void OnGuideListener() {
				// Same one-time custom-plan guide check as in fillStudyPlanContent.
				if (UserDao.getCustomStudyPlanFirstGuide() == 0) {
					tv_custom_plan.post(new Runnable() {
						@Override
						public void run() {
							showCustomGuideView();
							UserDao.setCustomStudyPlanFirstGuide(1);
						}
					});
				}
			}
		});

		lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Fast repeated taps are ignored; a logged-out user gets a toast and the login
				// screen instead of the class detail.
				if (NetUtil.isFastDoubleClick()) {
					return;
				} else {
					if (UserDao.checkUserIsLogin()) {
						getCustomize(position);
						return;
					} else {
						PopupUtil.toast("您尚未登录，请先登录");
						showLoginDialog();
					}
				}
			}

		});
		// The close button steps through medalList: with three medals, the first close shows medal
		// 1, the second shows medal 2, and the third finds medalIndex equal to 3 and dismisses.
		showSuccessDialog.setOnQuickOptionformClickListener(new ShowSuccessDialog.OnQuickOptionformClick() {
			@Override
			public void onQuickOptionClick(int StudyModelId) {

				switch (StudyModelId) {
				case R.id.iv_close:
					if (medalList.size() == medalIndex) {
						showSuccessDialog.dismiss();
					} else {
						MedalBean medalBean = medalList.get(medalIndex);
						showSuccessDialog.setContent(act, medalBean);
						medalIndex++;
					}
					break;
				case R.id.tv_right: // 点击分享
					int medalId = showSuccessDialog.getContent().medalId;
					// completeReq blocks repeated share requests until getShareReq's success
					// clears it.
					if (!completeReq) {
						completeReq = true;
						getShareReq(medalId);
					}
					break;

				default:
					break;
				}

			}
		});

	}

	private void showLoginDialog() {
		startActivity(new Intent(act, LoginAndRegisterActivity.class));
	}

	/**
	 * Asks the server whether the tapped recommendation is already in the user's plan and
	 * completed before opening its class detail. A null item returns early. A missing or
	 * non-Boolean isCustomize or isComplate value makes the cast throw, which the catch logs, so
	 * no screen opens.
	 */
	private void getCustomize(final int aClickAdapterPosition) {
		StudyPlanBean itemBean = adapter.getItemBean(aClickAdapterPosition);
		if (itemBean == null) {
			return;
		}
		final String id = itemBean.id;
		final String captionChs = itemBean.captionChs;
		MainPageTask.queryCustomize(id, new ApiCallBack2<Map<String, Object>>() {
			@Override
			public void onMsgSuccess(Map<String, Object> rspData) {
				if (rspData != null) {
					try {
						boolean isCustomized = (boolean) rspData.get("isCustomize");
						boolean completed = (boolean) rspData.get("isComplate");
						Intent intent = new Intent(act, ClassDetailActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("title", captionChs);
						// 添加到自定義學習計劃時，是否需要將“精品推薦中的該項選中與否”
						intent.putExtra("isCustomized", isCustomized);
						intent.putExtra("completed", completed);
						if (bean != null) {
							intent.putExtra("vip", bean.vip);
						}
						startActivity(intent);
					} catch (Exception e) {
						Logger.e(Log.getStackTraceString(e));
					}

				}
			}
		});
	}

	private void getWangPanAdderss() {
		MainPageTask.getNetDiskUrl(new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg rspData) {
				try {
					String data = (String) rspData.getData();
					if (data != null) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(data);
						if (content_url.toString().startsWith("http://") || content_url.toString().startsWith("https://")) {
							intent.setData(content_url);
							startActivity(intent);
						}
					} else {
						MyToast.show(act, rspData.getText());
					}
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}

			}
		});
	}

	/**
	 * Sets the new flag on the third entry (badges) and redraws the grid. Does nothing until
	 * updateMenuList has built lists, and a later updateMenuList resets the flag to false.
	 */
	private void notifyMyHorizontalAdapter(boolean isInit) {
		if (lists != null) {
			ImageList imageList = lists.get(2);
			if (imageList != null) {
				imageList.setNew(isInit);
			}
			searchMyHorizontalAdapter.setData(lists, false);
		}
	}

	// 我的成就， 獎章部分，添加分享功能。
	private void getShareReq(int id) {
		// Fetches share content for the medal shown in the dialog and opens the share panel;
		// completeReq is cleared only after the panel is opened.
		MainPageTask.getSuccessShare(id, new ApiCallBack2<ShareBean>() {
			@Override
			public void onMsgSuccess(ShareBean rspData) {
				super.onMsgSuccess(rspData);
				try {
					new ShareUtil(act, rspData.caption, rspData.icon, rspData.desc, rspData.link, 2).showQuickOption();
					completeReq = false;
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	/**
	 * Reused by the badges entry in the shortcut grid listener.
	 */
	private Intent intent;

	/**
	 * Handles the three header views registered in initListeners; only the custom-plan button
	 * passes vip, and only once bean is loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_purchase:// 購買學習卡按鈕。
			startActivity(new Intent(act, StudyCardPurchase.class));
			break;
		case R.id.tv_purchase_equity:
			startActivity(new Intent(act, PurchaseEquityActivity.class));
			break;
		case R.id.tv_custom_plan:
			Intent intentCustomStudyPlan = new Intent(act, CustomStudyPlanActivity.class);
			if (bean != null) {
				intentCustomStudyPlan.putExtra("vip", bean.vip);
			}
			startActivity(intentCustomStudyPlan);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示新手指导
	 */
	public void showGuideView() {
		// Overlays a guide image below iv_purchase; tapping the overlay re-sets the grid adapter's
		// data with the second argument true and hides the guide.
		int radius = act.getResources().getDimensionPixelOffset(R.dimen.base2dp);
		int padding = UIHelper.dp2px(act, R.dimen.base_new20dp);
		ImageView myImageView = new ImageView(act);
		myImageView.setImageResource(R.mipmap.guide_purchase_member);
		myImageView.setPadding(0, padding, 0, padding);
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ps.setMargins(0, padding, 0, padding);
		myImageView.setLayoutParams(ps);

		purchaseMemberGuideView = GuideView.Builder.newInstance(act).setTargetView(iv_purchase).setCustomGuideView(myImageView).setDirction(GuideView.Direction.BOTTOM)
				.setShape(GuideView.MyShape.RECTANGULAR) // 设置矩形显示区域，
				.setRadius(radius).setBgColor(getResources().getColor(R.color.shadow)).setOnclickListener(new GuideView.OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						searchMyHorizontalAdapter.setData(lists, true);
						purchaseMemberGuideView.hide();

					}
				}).build();

		purchaseMemberGuideView.show();
	}

	/**
	 * 显示新手指导
	 */
	public void showCustomGuideView() {
		// Overlays a guide image below tv_custom_plan; each caller sets the UserDao first-guide
		// flag to 1 after showing it.
		int radius = act.getResources().getDimensionPixelOffset(R.dimen.base2dp);
		int padding = UIHelper.dp2px(act, R.dimen.base_new20dp);
		ImageView myImageView = new ImageView(act);
		myImageView.setImageResource(R.mipmap.guide_custom_study_plan);
		myImageView.setPadding(0, padding, 0, padding);
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ps.setMargins(0, padding, 0, padding);
		myImageView.setLayoutParams(ps);

		customGuideView = GuideView.Builder.newInstance(act).setTargetView(tv_custom_plan).setCustomGuideView(myImageView).setDirction(GuideView.Direction.BOTTOM)
				.setShape(GuideView.MyShape.RECTANGULAR) // 设置矩形显示区域，
				.setRadius(radius).setBgColor(getResources().getColor(R.color.shadow)).setOnclickListener(new GuideView.OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						customGuideView.hide();
					}
				}).build();

		customGuideView.show();
	}

	/**
	 * Three outcomes: plans show the section title, custom-plan button and rows; an empty result
	 * shows the title, button and empty message; a failure hides the whole section.
	 */
	public void getMyStudyPlanReq() {
		MainPageTask.getMyStudyPlanList(new ApiCallBack2<List<StudyPlanBean>>() {
			@Override
			public void onMsgSuccess(List<StudyPlanBean> rspData) {
				super.onMsgSuccess(rspData);
				try {
					tv_study_plan.setVisibility(View.VISIBLE);
					tv_custom_plan.setVisibility(View.VISIBLE);
					ll_empty.setVisibility(View.GONE);
					ll_content.setVisibility(View.VISIBLE);
					studyPlanList.clear();
					// The list is replaced, not appended, so repeated refreshes don't duplicate
					// plans.
					studyPlanList.addAll(rspData);
					fillStudyPlanContent();
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onMsgFailure(String errorMsg) {
				super.onMsgFailure(errorMsg);
				try {
					hintMyStudyPlanView();
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onResultNullOrEmptyList(ApiResult<List<StudyPlanBean>> rspData) {
				super.onResultNullOrEmptyList(rspData);
				try {
					tv_study_plan.setVisibility(View.VISIBLE);
					tv_custom_plan.setVisibility(View.VISIBLE);
					ll_empty.setVisibility(View.VISIBLE);
					ll_content.setVisibility(View.GONE);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	/**
	 * 显示新手指导
	 */
	public void showInviteGuideView() {
		// Guide anchored to the title bar's right image; closing it chains to the custom-plan
		// guide while that has not been shown.
		int radius = getResources().getDimensionPixelOffset(R.dimen.base2dp);
		int padding = UIHelper.dp2px(act, R.dimen.base_new40dp);
		ImageView myImageView = new ImageView(act);
		myImageView.setImageResource(R.mipmap.guide_invite_club);
		myImageView.setPadding(0, padding, 0, padding);
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ps.setMargins(0, padding, 0, padding);
		myImageView.setLayoutParams(ps);

		inviteGuideView = GuideView.Builder.newInstance(act).setTargetView(getRightImg()).setCustomGuideView(myImageView).setDirction(GuideView.Direction.BOTTOM)
				.setShape(GuideView.MyShape.RECTANGULAR) // 设置矩形显示区域，
				.setRadius(radius).setBgColor(getResources().getColor(R.color.shadow)).setOnclickListener(new GuideView.OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						inviteGuideView.hide();
						if(UserDao.getCustomStudyPlanFirstGuide() == 0){
							tv_custom_plan.post(new Runnable() {
								@Override
								public void run() {
									showCustomGuideView();
									UserDao.setCustomStudyPlanFirstGuide(1);
								}
							});
						}
					}
				}).build();

		inviteGuideView.show();
	}

	/**
	 * Merges the received certificate URLs into the ';'-separated string stored under
	 * CertificateList and, when any URL was new, saves it and marks the badges entry as new. A URL
	 * counts as known if it appears anywhere in the stored string. Example: nothing stored and
	 * URLs x and y received give x;y with isRefresh true.
	 */
	private void getCertificate() {
		MainPageTask.getCertificateList(new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg msg) {
				try {
					boolean isRefresh = false;
					String certificateList = SharePreUtil.getString("CertificateList");
					String temp = "";
					if (StringUtils.isNotBlank(certificateList)) {
						temp = certificateList;
					}

					ArrayList<String> imageUrlList = (ArrayList<String>) msg.getData();
					for (int i = 0; i < imageUrlList.size(); i++) {
						String string = "" + imageUrlList.get(i);
						if (!temp.contains(string)) {
							isRefresh = true;
							if (i < imageUrlList.size() - 1) { // 最后一个元素后不加分隔符“;”。
								temp += string + ";";
							} else {
								temp += string;
							}
						}
					}

					if (isRefresh) {
						SharePreUtil.put("CertificateList", temp);
						notifyMyHorizontalAdapter(true);
					}
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	/**
	 * Seven x-axis labels, blank except the last; updateZx replaces them with the server's labels.
	 */
	String[] dateX = { "", "", "", "", "", "", "今天" };

	LineChartView lineChart;
	LineChartData data;
	List<Line> lines;

	// 分数。
	String[] score = { "0", "0", "0", "0", "0", "0", "0" };
	/**
	 * Points and labels built from score and dateX; updateZx clears both lists before refilling so
	 * each holds one item per array entry.
	 */
	private List<PointValue> mPointValues = new ArrayList<>();
	private List<AxisValue> mAxisXValues = new ArrayList<>();

	/**
	 * 设置x 轴的显示
	 */
	private void getAxisXLables() {
		for (int i = 0; i < dateX.length; i++) {
			mAxisXValues.add(new AxisValue(i).setLabel(dateX[i]));
		}
	}

	/**
	 * 图表的每个点的显示，根据自己的需求 转化数据格式
	 */
	private void getAxisPoints() {
		for (int i = 0; i < score.length; i++) {
			PointValue value = new PointValue();
			// Each score must parse as an integer: score 12 at index 3 gives the point (3, 12)
			// labelled 12分, while a non-numeric score throws NumberFormatException.
			value.set(i, Integer.parseInt(score[i]));
			value.setLabel(Integer.parseInt(score[i]) + "分");
			mPointValues.add(value);
		}
	}

	private DurationTable durationTable;
	/**
	 * Names of the four shortcut entries; its length decides how many entries updateMenuList
	 * builds and how many record counts it reads.
	 */
	private String[] TV_TITLE = { "观看记录", "作业", "徽章", "缓存视频" };

	/** 在此加载 数据并显示 折线图 */
	private void initLineChart() {
		// Configures a single filled line with labels and circle points over mPointValues, then
		// attaches it with the x axis to the chart.
		Line line = new Line(mPointValues).setColor(Color.parseColor("#C7A282"));
		lines = new ArrayList<>();
		line.setShape(ValueShape.CIRCLE);
		line.setCubic(false);
		line.setPointRadius(5);
		line.setAreaTransparency(30);
		line.setStrokeWidth(1);

		line.setFilled(true);

		line.setHasLabels(true);
		line.setHasLines(true);
		line.setHasPoints(true);
		lines.add(line);
		data = new LineChartData();
		data.setLines(lines);
		Axis axisX = new Axis();
		// 设置X坐标轴的文字颜色。
		axisX.setTextColor(getResources().getColor(R.color.otherline));
		axisX.setTextSize(10);
		// x轴标签最大字符数
		axisX.setMaxLabelChars(0);
		axisX.setValues(mAxisXValues);
		data.setAxisXBottom(axisX);
		// 设置是否显示参考虚线。
		axisX.setHasLines(false);
		// 是否显示X坐标轴的分隔线
		axisX.setHasSeparationLine(false);

		data.setValueLabelBackgroundEnabled(true);
		data.setValueLabelBackgroundAuto(false);
		data.setValueLabelTextSize(10);
		data.setValueLabelTypeface(Typeface.SANS_SERIF);
		data.setValueLabelsTextColor(getResources().getColor(R.color.text_default_color2));
		data.setValueLabelBackgroundColor(Color.TRANSPARENT);

		// The viewport spans x from 0 to 7, covering seven points placed at 0 to 6.
		Viewport v = new Viewport(lineChart.getMaximumViewport());
		v.left = 0;
		v.right = 7;
		lineChart.setCurrentViewportWithAnimation(v);

		lineChart.setInteractive(false);
		lineChart.setZoomType(ZoomType.HORIZONTAL);
		// 设置最大缩放倍数。
		lineChart.setMaxZoom((float) 2);
		lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		lineChart.setLineChartData(data);
		lineChart.setVisibility(View.VISIBLE);
		lineChart.startDataAnimation(1000);
	}

	public void updateZx() {
		// Index 0 of the duration list holds the scores and index 1 the axis labels; both are cast
		// to String[].
		score = (String[]) durationTable.getDurationList().get(0);
		mPointValues.clear();
		getAxisPoints();
		dateX = (String[]) durationTable.getDurationList().get(1);
		mAxisXValues.clear();
		getAxisXLables();
		// The same data object is handed to the chart again after its point and label lists were
		// refilled.
		lineChart.setLineChartData(data);

		study_time_tv.setText("" + durationTable.getTotalMinute());

		// Menu counts are built only after the chart update succeeds.
		updateMenuList(0);
	}

	/**
	 * Builds a fresh entry list with one entry per TV_TITLE name. Type 0 takes count i from
	 * durationTable's record counts; any other type uses 0. Every entry starts with its new flag
	 * false.
	 */
	public void updateMenuList(int type) {
		lists = new ArrayList<>();
		for (int i = 0; i < TV_TITLE.length; i++) {
			ImageList iconBean = new ImageList();
			iconBean.name = TV_TITLE[i];
			if (type == 0) {
				iconBean.countDesc = durationTable.getRecordCountList()[i];
			} else {
				iconBean.countDesc = 0;
			}
			iconBean.setNew(false);
			lists.add(iconBean);
		}
		searchMyHorizontalAdapter.setData(lists, false);
	}
}
