/*
 * Shows one branch's details and lets the user apply to join it. The branch is loaded from the
 * server by the "groupId" extra, and the result fills the header, level, member count and notice.
 * The notice gets a fold toggle once it lays out to more than six lines. The join button checks,
 * in order, that the data has loaded, that the user is logged in, that the tap is not a fast
 * double click, that the branch type is not 1 and that the user is a member; only then does it
 * send the join request. Non-members get the buy-member dialog instead, which opens the purchase
 * page, and a successful PaySuccessEvent closes this page.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.eventbus.PaySuccessEvent;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.dialog.BuyMemberDialog;
import com.telderex.life.ui.dialog.PayArticleBindDialog;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SharePersonalCenterUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

import de.greenrobot.event.EventBus;

/**
 * 申请加入支部
 */
public class JoinBureauActivity extends BaseTitleActivity {
	private Activity act;
	private String groupId; // 支部id
	private ImageView imageView;
	private LinearLayout ll_header; // 支部简介
	private MyFzlthTextView tv_name, tv_director, tv_count, tv_date, tv_level, tv_gang, tv_fold, tv_join;
	private Intent intent;
	private BureauBean bureauBean;
	private boolean vip; // 是否会员
	private boolean enterprise; // 是否企业
	private MyTextView tv_notify_all, tv_notify; // 支部简介：宝库公告
	private boolean foldState; // true 显示完整公告
	private PayArticleBindDialog payArticleBindDialog;
	private BuyMemberDialog buyMemberDialog ; //购买会员

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		act = this;
		// Extras are read before the layout is set. "vip" and "enterprise" default to false, so a
		// caller that omits them gets the non-member, non-enterprise path.
		groupId = getIntent().getStringExtra("groupId");
		vip = getIntent().getBooleanExtra("vip", false);
		enterprise = getIntent().getBooleanExtra("enterprise", false);
		setContentView(R.layout.activity_join_bureau);
	}

	@Override
	public void initView() {
		super.initView();
		tv_join = (MyFzlthTextView) findViewById(R.id.tv_join);
		initHeader();
		// Both dialogs are created here, and initListeners attaches listeners to them, so initView
		// must have run before initListeners.
		payArticleBindDialog=new PayArticleBindDialog(act);
		buyMemberDialog=new BuyMemberDialog(act);
	}

	/**
	 * EventBus calls this on the main thread because of the onEventMainThread name. Only a
	 * PaySuccessEvent whose paySuccess() is true closes the page; any other event leaves it open.
	 */
	public void onEventMainThread(PaySuccessEvent event) {
		if (event.paySuccess()) {
			finish();
		}
	}

	private void initHeader() {
		ll_header = (LinearLayout) findViewById(R.id.ll_header); 		// 支部简介
		imageView = (ImageView) findViewById(R.id.imageView); 			// 支部header
		tv_name = (MyFzlthTextView) findViewById(R.id.tv_name); 		// 名字
		tv_director = (MyFzlthTextView) findViewById(R.id.tv_director); // 村长
		tv_count = (MyFzlthTextView) findViewById(R.id.tv_count);		// 村民人数
		tv_date = (MyFzlthTextView) findViewById(R.id.tv_date); 		// 日期
		tv_level = (MyFzlthTextView) findViewById(R.id.tv_level); 		// 等级
		tv_gang = (MyFzlthTextView) findViewById(R.id.tv_gang); 		// 堂口
		tv_fold = (MyFzlthTextView) findViewById(R.id.tv_fold); 		// 支部简介：收起
		tv_notify_all = (MyTextView) findViewById(R.id.tv_notify_all); 	// 支部简介：宝库公告
		tv_notify = (MyTextView) findViewById(R.id.tv_notify); 			// 支部简介：宝库公告
	}

	@Override
	public void initData() {
		super.initData();
		getBureauInfoReq();
	}
	private ShareBean shareBean;

	private void getShareReq() {
		if (bureauBean == null) {
			return;
		}
		MainPageTask.getBureauShare(bureauBean.rcbId, new ApiCallBack2<ShareBean>() {
			@Override
			public void onMsgSuccess(ShareBean bean) {
				try {
					shareBean=bean;
					Boolean status=bean.bindStatus;
					if(status!=null&&status){
						showShare();
					}else {
						payArticleBindDialog.setData(getString(R.string.bureau_bind));
						payArticleBindDialog.show();
					}
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	private void showShare() {
		if(shareBean==null){
			return;
		}
		String url=shareBean.imgUrl;
		SharePersonalCenterUtil sharePersonalCenterUtil = new SharePersonalCenterUtil(
				act, "", "", "", url, "",2);
		sharePersonalCenterUtil.showQuickOption();
	}

	/**
	 * 获取支部信息
	 */
	private void getBureauInfoReq() {
		MainPageTask.getBureauInfoByRcbId(groupId, new ApiCallBack2<BureauBean>() {
			@Override
			public void onMsgSuccess(BureauBean bean) {
				try {
					// bureauBean stays null until this response arrives. The join click and the
					// buy-member handler both return early on null, so taps made before loading do
					// nothing.
					bureauBean = bean;
					dealData();
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}
	
	/**
	 * 处理数据
	 */
	private void dealData() {
		if (bureauBean == null) {
			return;
		}

		String signImgUrl = bureauBean.signImgUrl;
		String name = bureauBean.name;
		int level = bureauBean.level;
		String commander = bureauBean.commander;
		String termOfValidity = bureauBean.termOfValidity;
		String notice = bureauBean.notice;
		int totalMemberCount = bureauBean.totalMemberCount;
		int totalMemberLimit = bureauBean.totalMemberLimit;
		Boolean isCommander = bureauBean.isCommander;
		String noticeNoPassReason = bureauBean.noticeNoPassReason;
		String firstCue = bureauBean.firstCue;
		setTopTxt(StringUtils.getString(name));
		LoadImageViewUtils.LoadCircleImageView(act, signImgUrl, 0, imageView); // header
		tv_name.setText(StringUtils.getString(name)); // 名字

		tv_director.setText("村长：" + StringUtils.getString(commander)); // 村长

		// For enterprise branches the level shows a placeholder, the count label has no numbers,
		// and tv_gang is shown. Otherwise the real values are used: for example level 3, count 12
		// and limit 50 give "LV3" and "村民人数：12人/50人".
		if (enterprise) {
			tv_level.setText(String.valueOf("- -")); 					// 等级
			tv_count.setText(String.valueOf("村民人数：")); // 村民人数
			tv_gang.setVisibility(View.VISIBLE);
		} else {
			tv_level.setText(String.valueOf("LV" + level)); // 等级
			tv_count.setText(String.valueOf("村民人数：" + totalMemberCount + "人/" + totalMemberLimit + "人")); // 村民人数
			tv_gang.setVisibility(View.GONE);
		}

		tv_notify_all.setVisibility(View.GONE); 	// 支部简介：宝库公告
		tvNotifyState(notice);
	}
	/**
	 * 支部简介：宝库公告
	 */
	private void tvNotifyState(String notice) {
		// Both views get the same text: tv_notify is the one shown by default and tv_notify_all is
		// shown only when expanded.
		tv_notify.setText(StringUtils.getString(notice)); 		// 支部简介：宝库公告
		tv_notify_all.setText(StringUtils.getString(notice)); 	// 支部简介：宝库公告
		tvNotifyInit();
	}

	private void tvNotifyInit() {
		tv_notify_all.setVisibility(View.GONE);// 支部简介：宝库公告
		tv_notify.setVisibility(View.VISIBLE);
		tv_fold.setVisibility(View.GONE); 		// 支部简介：展开、收起
		// Posting defers the check until after layout. Before layout, getLineCount returns 0, so
		// the fold control would never appear.
		tv_notify_all.post(new Runnable() {
			@Override
			public void run() {
				int count = tv_notify.getLineCount();
				int height = tv_notify_all.getHeight();
				int line = tv_notify_all.getLineCount();
				tv_notify_all.setVisibility(View.GONE);// 支部简介：宝库公告
				tv_notify.setVisibility(View.VISIBLE);
				// 超过6行，展开、收起的显示，
				if (count > 6) {
					tvFoldState();
				}
			}
		});
	}
	/**
	 * 支部简介：展开
	 */
	private void tvFoldState() {
		// false means collapsed, so the next tv_fold click takes the expand branch in onClick.
		foldState = false;
		tv_notify_all.setVisibility(View.GONE); // 支部简介：宝库公告
		tv_notify.setVisibility(View.VISIBLE);
		tv_fold.setText(R.string.notice_fold);
		tv_fold.setVisibility(View.VISIBLE); 	// 支部简介：展开、收起
		tvFoldDrawable(R.mipmap.notify_unfold);
	}

	private void tvFoldDrawable(int drawable2) {
		Drawable drawable = getResources().getDrawable(drawable2);
		// 添加图片
		if (drawable != null) {
			// 对图片大小设置
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			tv_fold.setCompoundDrawables(drawable, null, null, null);
		}
	}
	@Override
	public void initListeners() {
		super.initListeners();

		tv_join.setOnClickListener(this); 					// 立即加入
		tv_fold.setOnClickListener(this); 					// 展开、收起

		payArticleBindDialog.setOnQuickOptionformClickListener(
				new PayArticleBindDialog.OnQuickOptionformClick() {
					@Override
					public void onQuickOptionClick(int resID) {
						switch (resID){
							case R.id.tv_bind:
								Intent intent = new Intent(act,BindRevenueAccountActivity.class);
								intent.putExtra("bind", false);
								intent.putExtra("type", 0);
								startActivity(intent);
								break;
							case R.id.tv_invite:
								showShare();
								break;
							default:
								break;
						}
					}
				});

		buyMemberDialog.setOnQuickOptionformClickListener(new BuyMemberDialog.OnQuickOptionformClick() {
			@Override
			public void onQuickOptionClick(int resID) {
				switch (resID) {
					case R.id.tv_right:
						//购买会员
						if (bureauBean == null) {
							return;
						}
						String commanderNo=bureauBean.commanderNo;
						// This reuses the intent field that showLoginDialog also assigns.
						intent = new Intent(act, StudyCardPurchase.class);
						intent.putExtra("commanderNo", commanderNo);
						intent.putExtra("origin", 2);
						startActivity(intent);
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_join:
				// The checks run in order, and each failure returns without a request. For
				// example, a logged-in non-member on a type-0 branch sees the buy-member dialog,
				// while a type-1 branch shows enterpriseVerTip even to members.
				if (bureauBean == null) {
					return;
				}
				if(!UserDao.checkUserIsLogin()) {
					PopupUtil.toast("您尚未登录，请先登录");
					showLoginDialog();
					return;
				}
				if (NetUtil.isFastDoubleClick()) {
					return;
				}
				if (bureauBean.type==1){
					MyToast.show(act,bureauBean.enterpriseVerTip );
					return;
				}
				if(!vip){
					buyMemberDialog.show();
					return;
				}
				joinBranchReq();
				break;
			case R.id.tv_fold:
				// This toggles between the collapsed state (short view, via tvFoldState) and the
				// expanded state (full view, foldState true), and swaps the label and icon each
				// time.
				if (foldState) {
					tvFoldState();
				} else {
					foldState = true;
					tv_notify.setVisibility(View.GONE); // 支部简介：宝库公告
					tv_notify_all.setVisibility(View.VISIBLE);
					tv_fold.setText(getResources().getString(R.string.notice_unfold));
					tvFoldDrawable(R.mipmap.notify_fold);
				}
				break;
		}
	}

	/**
	 * 申请入支部接口
	 */
	private void joinBranchReq() {
		// The request uses the groupId extra, not a field of bureauBean. On success only the
		// server's message text is shown, and the page stays open.
		MainPageTask.joinBranch(groupId, new ApiCallBack2<Msg>() {
			@Override
			public void onMsgSuccess(Msg message) {
				try {
					String text = message.getText();
					MyToast.show(act,text);
				} catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}
		});
	}

	// 登录
	private void showLoginDialog() {
		intent = new Intent(act, LoginAndRegisterActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the register call in onCreate; without it EventBus would keep a
		// reference to the destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
