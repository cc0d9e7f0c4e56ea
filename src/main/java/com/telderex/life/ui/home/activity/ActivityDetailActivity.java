/*
 * Shows the detail page for one activity, identified by the actId and optional welfareId intent
 * extras, and runs sign-up and payment for it. getReq stores the response in mainActivityInfoBean,
 * and fillData draws the gallery, the WebView body, the info rows and a one-button or two-button
 * footer chosen from the status, sign-up and group flags. A sign-up tap opens
 * ActSpecificationActivity for a result. onActivityResult turns the returned BackSpec into payMap,
 * getConfirmApply opens the PayUtils popup, and the popup's pay listener calls applyByAlipay or
 * applyByWeChat with that same payMap. A MySelfPayEvent sets isPaySuccess, and the next onResume
 * fetches the details again so the footer shows the new state.
 */
package com.telderex.life.ui.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.app.AppContext;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.ActivityShare;
import com.telderex.life.bean.BackSpec;
import com.telderex.life.bean.MainActivityInfoBean;
import com.telderex.life.bean.WelfareBean;
import com.telderex.life.eventbus.MySelfPayEvent;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.mainbean.IMInfoBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.RealNameActivity;
import com.telderex.life.ui.activity.WebViewJumpActivity;
import com.telderex.life.ui.dialog.ActivityBindAccountDialog;
import com.telderex.life.ui.dialog.CreditDialog;
import com.telderex.life.ui.im.ChatActivity;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PayUtils;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyPagerGalleryView;
import com.telderex.life.widget.MyScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EventBus delivers events to this screen from the register call in initView until the unregister
 * call in onDestroy; the base class hooks initView, initListeners and initData are overridden to
 * wire the views, listeners and first request.
 */
public class ActivityDetailActivity extends BaseNoTitleActivity {

    /**
     * Sent by both getReq and getShare; it is read only once in onCreate, and since onNewIntent is
     * not overridden, a later intent does not change it.
     */
    String actId;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.adgallery)
    MyPagerGalleryView adgallery;
    @BindView(R.id.adgallerytxt)
    TextView adgallerytxt;
    @BindView(R.id.ovalLayout1)
    LinearLayout ovalLayout1;
    @BindView(R.id.ll_banner)
    RelativeLayout llBanner;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.price_txt)
    MyFzlthTextView priceTxt;
    @BindView(R.id.yh_price_txt)
    MyFzlthTextView yhPriceTxt;
    @BindView(R.id.buy_btn_tv)
    MyFzlthTextView buyBtnTv;
    @BindView(R.id.groupbuy_btn_tv)
    MyFzlthTextView groupbuyBtnTv;
    @BindView(R.id.guarantee_iv)
    ImageView guaranteeIv;
    @BindView(R.id.tv_signcount)
    MyFzlthTextView tvSigncount;
    @BindView(R.id.tv_time)
    MyFzlthTextView tvTime;
    @BindView(R.id.tv_sponsor)
    MyFzlthTextView tvSponsor;
    @BindView(R.id.tv_address)
    MyFzlthTextView tvAddress;
    @BindView(R.id.zixun_ll)
    LinearLayout zixunLl;
    @BindView(R.id.user_pj_rl)
    RelativeLayout userPjRl;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.two_btn_ll)
    LinearLayout twoBtnLl;
    @BindView(R.id.one_btn_tv)
    MyFzlthTextView oneBtnTv;
    @BindView(R.id.one_btn_ll)
    LinearLayout oneBtnLl;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.top_rlayout)
    RelativeLayout topRlayout;

    @BindView(R.id.tilte_txt)
    TextView tilteTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.top_txt)
    TextView topTxt;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.name_txt)
    MyFzlthTextView nameTxt;


    /**
     * Assigned only in getReq's success callback; fillData, the click handlers and the payment
     * event handler all read it.
     */
    private MainActivityInfoBean mainActivityInfoBean;
    private ActivityShare activityShare;
    private List<String> carouselImage;
    /**
     * One Intent field that several handlers and callbacks reuse; each path assigns a new Intent
     * before it puts extras or starts an activity.
     */
    private Intent intent;
    /**
     * Held as a field because the confirm listener is created before showConfirmDialog returns the
     * dialog, and the listener reads this field only when it is clicked.
     */
    private AlertDialog dialog;
    /**
     * Request code that pairs the startActivityForResult calls to ActSpecificationActivity with
     * the CHOOSE_SPEC case in onActivityResult.
     */
    private static final int CHOOSE_SPEC = 108;
    private ClickPayInterface clickPayInterface;
    /**
     * Set to true when the payment event arrives; onResume clears it before it calls getReq, so
     * each payment triggers exactly one refetch.
     */
    private boolean isPaySuccess;


    private CreditDialog creditDialog; //信用分不足弹窗
    private ActivityBindAccountDialog activityBindAccountDialog;  //提现弹窗
    private PayUtils payUtils;
    /**
     * Built in onActivityResult and read by both pay calls, so a pay tap uses the spec that
     * ActSpecificationActivity returned most recently.
     */
    private Map<String, String> payMap;   //支付所需参数
    private int buyType = 0;  //0 直接报名，1 拼团
    /**
     * Passed through StringUtils.getString to the detail, confirm and pay requests; when it is not
     * blank, a successful payment also posts a WelfareBean.
     */
    String welfareId;
    /**
     * Gates the one_btn_tv click; only the grouped branch and the single-price branch of fillData
     * set it to true.
     */
    private boolean isCanClick = false;
    /**
     * Records which of the three title-bar styles is applied (0, 1 or 2); the initial value -1
     * matches none of them, so the first scroll callback always applies a style.
     */
    int colortype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actId = getIntent().getStringExtra("actId");
        welfareId = getIntent().getStringExtra("welfareId");
        Logger.e("actId========" + actId);
        setContentView(R.layout.layout_activity_detail_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Without this registration onEventMainThread would never receive MySelfPayEvent; it is
        // matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        creditDialog = new CreditDialog(this);
        activityBindAccountDialog = new ActivityBindAccountDialog(this);
        payUtils = new PayUtils(this);
        payUtils.initPayMySelf();
        mImmersionBar.titleBar(topRlayout).statusBarDarkFont(false, 0.2f).transparentStatusBar()
                .init();
        // The content stays hidden until fillData makes it visible, so the layout is not seen
        // half-filled before the first response arrives.
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Copies the carousel URLs into an array for the gallery; a null or empty list shows a toast
     * and leaves the gallery unstarted.
     */
    private void showGallery() {
        carouselImage = mainActivityInfoBean.getCarouselImage();
        if (carouselImage != null && carouselImage.size() > 0) {
            ArrayList<String> tempImgList = new ArrayList<String>();
            for (String image : carouselImage) {
                tempImgList.add(image);
            }
            String[] tempImgs = tempImgList.toArray(new String[tempImgList.size()]);
            adgallery.start(this, tempImgs, null, 5000, ovalLayout1, R.drawable.actinfo_dot_orange, R.drawable.actinfo_dot_gray, adgallerytxt, null, 1, R.drawable.shop_lunbo);
        } else {
            MyToast.show(this, "图片获取失败");
        }
    }

    /**
     * Runs on every successful getReq, including the refetch after payment, so every branch below
     * sets the footer's text, colour and visibility again instead of relying on the earlier state.
     */
    public void fillData() {
        scrollView.setVisibility(View.VISIBLE);
        showGallery();
        String title = mainActivityInfoBean.getTitle();
        String teacher = mainActivityInfoBean.getTeacher();
        String price = mainActivityInfoBean.getGuidePrice();
        String groupPrice = mainActivityInfoBean.getGroupPrice();
        String discountPrice = mainActivityInfoBean.getDiscountPrice();
        tilteTxt.setText(StringUtils.getString(title));
        nameTxt.setText("讲师：" + StringUtils.getString(teacher));
        if (mainActivityInfoBean.isSubjectTeacher()) {
            Drawable drawable = getResources().getDrawable(R.drawable.shipin);
            // setCompoundDrawables draws a drawable using the bounds it already has, so the bounds
            // are set to the drawable's minimum size first; without this step the icon could
            // render with zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameTxt.setCompoundDrawables(null, null, drawable, null);
        }
        priceTxt.setText(StringUtils.getString(price));
        yhPriceTxt.setText(StringUtils.getString(discountPrice));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        String contentLink = mainActivityInfoBean.getContentLink();
        if (StringUtils.isNotBlank(contentLink)) {
            webView.loadUrl(contentLink);
        }
        // Returning true after view.loadUrl keeps every link tapped inside the page in this
        // WebView rather than handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        String evaluateScore = mainActivityInfoBean.getEvaluateScore();
        String totalSignCount = mainActivityInfoBean.getTotalSignCount();
        String beginTimestamp = mainActivityInfoBean.getBeginTimestamp();
        String sponsor = mainActivityInfoBean.getSponsor();
        String address = mainActivityInfoBean.getAddress();
        boolean isAssure = mainActivityInfoBean.isAssure();
        tvScore.setText(StringUtils.getString(evaluateScore));
        tvSigncount.setText(StringUtils.getString(totalSignCount));
        tvTime.setText("活动时间：" + StringUtils.getString(beginTimestamp));
        tvSponsor.setText("主办方：" + StringUtils.getString(sponsor));
        tvAddress.setText("地址：" + StringUtils.getString(address));
        if (isAssure) {
            guaranteeIv.setVisibility(View.VISIBLE);
        } else {
            guaranteeIv.setVisibility(View.GONE);
        }

        int statusVal = mainActivityInfoBean.getStatusVal();
        boolean isGroup = mainActivityInfoBean.isIsGroup();
        boolean isGrouped = mainActivityInfoBean.isGrouped();
        boolean isSigned = mainActivityInfoBean.isSigned();
        boolean isOverfull = mainActivityInfoBean.isIsOverfull();
        mainActivityInfoBean.getSaleBtnTxt();
        mainActivityInfoBean.getGroupBtnTxt();
        // Reset before the branches run because the click listener set by an earlier fillData
        // stays on oneBtnTv; a state without an active button must not let a stale listener start
        // sign-up.
        isCanClick = false;
        // statusVal 3 and 4 each show a single button regardless of the other flags: 3 with the
        // dark style and 4 with the grey style, and isCanClick stays false in both cases.
        if (statusVal == 3) {
            oneBtnTv.setText("活动已开始");
            setViewColor(true);
            oneBtnLl.setVisibility(View.VISIBLE);
            twoBtnLl.setVisibility(View.GONE);
        } else if (statusVal == 4) {
            oneBtnTv.setText("活动已结束");
            setViewColor(false);
            oneBtnLl.setVisibility(View.VISIBLE);
            twoBtnLl.setVisibility(View.GONE);
        } else {
            // For any other status, a user who has already signed up gets a fixed dark button that
            // cannot be clicked, before the status is checked further.
            if (isSigned) {
                oneBtnTv.setText("已报名");
                setViewColor(true);
                oneBtnLl.setVisibility(View.VISIBLE);
                twoBtnLl.setVisibility(View.GONE);
            } else {
                // Example: statusVal 1, not signed, not overfull, not grouped and isGroup true
                // leads to the two-button footer, showing groupPrice and price, with listeners on
                // both buttons.
                if (statusVal == 1) {
                    if (isOverfull) {
                        oneBtnTv.setText("本期席位已满");
                        setViewColor(false);
                        oneBtnLl.setVisibility(View.VISIBLE);
                        twoBtnLl.setVisibility(View.GONE);
                    } else {
                        if (isGrouped) {
                            oneBtnTv.setText("开团成功，点击邀请好友");
                            setViewColor(true);
                            oneBtnLl.setVisibility(View.VISIBLE);
                            twoBtnLl.setVisibility(View.GONE);
                            isCanClick = true;
                            oneBtnTv.setOnClickListener(this);
                        } else {
                            // The two-button branch leaves isCanClick false because the buy_btn_tv
                            // and groupbuy_btn_tv cases in onClick do not check it.
                            if (isGroup) {
                                groupbuyBtnTv.setText(StringUtils.getString(groupPrice + "\n拼团"));
                                buyBtnTv.setText(StringUtils.getString(price) + "\n直接报名");
                                twoBtnLl.setVisibility(View.VISIBLE);
                                oneBtnLl.setVisibility(View.GONE);
                                groupbuyBtnTv.setOnClickListener(this);
                                buyBtnTv.setOnClickListener(this);
                            } else {
                                oneBtnTv.setText(StringUtils.getString(price) + " 报名参与");
                                setViewColor(true);
                                oneBtnLl.setVisibility(View.VISIBLE);
                                twoBtnLl.setVisibility(View.GONE);
                                isCanClick = true;
                                oneBtnTv.setOnClickListener(this);
                            }

                        }

                    }
                } else if (statusVal == 2) {
                    // If the user has not signed up and statusVal is not 1 to 4, no branch runs,
                    // so the footer keeps whatever text and visibility it already had.
                    oneBtnTv.setText("报名已截止");
                    setViewColor(false);
                    oneBtnLl.setVisibility(View.VISIBLE);
                    twoBtnLl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Changes only the background of oneBtnTv; whether a click does anything depends on
     * isCanClick, not on this style.
     */
    public void setViewColor(boolean enable) {
        if (enable) {
            oneBtnTv.setBackgroundResource(R.drawable.black_btn);
        } else {
            oneBtnTv.setBackgroundResource(R.drawable.huise_btn);
        }
    }


    @Override
    public void initData() {
        super.initData();
        getReq();
    }


    /**
     * 活动数据
     */
    private void getReq() {
        // welfareId goes through StringUtils.getString before it is sent, while actId is sent as
        // it was read from the intent.
        MainPageTask.getMainActInfo(actId, StringUtils.getString(welfareId), new ApiCallBack2<MainActivityInfoBean>() {
            @Override
            public void onMsgSuccess(MainActivityInfoBean mainActivityInfoBean) {
                super.onMsgSuccess(mainActivityInfoBean);
                try {
                    // Exceptions thrown while filling the views are logged and swallowed, so a bad
                    // field leaves the page partly drawn instead of crashing it.
                    ActivityDetailActivity.this.mainActivityInfoBean = mainActivityInfoBean;
                    if (ActivityDetailActivity.this.mainActivityInfoBean != null) {
                        fillData();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<MainActivityInfoBean> result) {
                super.onResultNullOrEmptyList(result);
                MyToast.show(ActivityDetailActivity.this, "无数据");
                // A null or empty result closes the whole screen after the toast.
                ActivityDetailActivity.this.finish();
            }
        });
    }

    /**
     * 分享数据
     */
    private void getShare() {
        // Fetches the share data again on every tap, with no caching, and overwrites activityShare
        // each time; a null or empty result also closes the screen.
        MainPageTask.getMainShare(actId, new ApiCallBack2<ActivityShare>() {
            @Override
            public void onMsgSuccess(ActivityShare activityShare) {
                super.onMsgSuccess(activityShare);
                try {
                    ActivityDetailActivity.this.activityShare = activityShare;
                    if (ActivityDetailActivity.this.activityShare != null) {
                        // A user without a bound phone number is sent to BindMobileActivity, and
                        // no share options are shown in that case.
                        if (!UserDao.checkUserHasPhone()) {
                            Intent intent = new Intent();
                            intent.setClass(ActivityDetailActivity.this, BindMobileActivity.class);
                            startActivity(intent);
                        } else {
                            goToShare();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<ActivityShare> result) {
                super.onResultNullOrEmptyList(result);
                MyToast.show(ActivityDetailActivity.this, "无数据");
                ActivityDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case first checks for a fast double click and returns early, which prevents two
        // spec screens or two requests from starting at once.
        switch (v.getId()) {
            case R.id.one_btn_tv:
                if (isCanClick) {
                    if (NetUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (!UserDao.checkUserIsLogin()) {
                        showLoginDialog();
                    } else {
                        // isCanClick is true only after fillData has run, so the bean is loaded
                        // here; a grouped user is sent to sharing instead of choosing a spec
                        // again.
                        if (mainActivityInfoBean.isGrouped()) {
                            getShare();
                        } else {
                            // The direct sign-up passes buyType 0 with isDiscountShow false; the
                            // extra keys must stay spelled exactly as they are here.
                            intent = new Intent(this, ActSpecificationActivity.class);
                            buyType = 0;
                            intent.putExtra("buyType", buyType);
                            intent.putExtra("isDiscountShow", false);
                            intent.putExtra("ActivityDetial", mainActivityInfoBean);
                            startActivityForResult(intent, CHOOSE_SPEC);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                        }
                    }
                }
                break;
            case R.id.buy_btn_tv:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                } else {
                    intent = new Intent(this, ActSpecificationActivity.class);
                    buyType = 0;
                    intent.putExtra("buyType", buyType);
                    intent.putExtra("isDiscountShow", false);
                    intent.putExtra("ActivityDetial", mainActivityInfoBean);
                    startActivityForResult(intent, CHOOSE_SPEC);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                }
                break;
            case R.id.groupbuy_btn_tv:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                } else {
                    // Group buying first shows a confirmation dialog; only its button opens the
                    // spec screen, with buyType 1 and isDiscountShow true.
                    dialog = DialogUtil.showConfirmDialog(this, "拼团需要邀请好友一起，成团后才算报名成功！不成功24小时钱款自动退回哦！", "好的", new View.OnClickListener
                            () {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            intent = new Intent(ActivityDetailActivity.this, ActSpecificationActivity.class);
                            buyType = 1;
                            intent.putExtra("buyType", buyType);
                            intent.putExtra("isDiscountShow", true);
                            intent.putExtra("ActivityDetial", mainActivityInfoBean);
                            startActivityForResult(intent, CHOOSE_SPEC);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reads activityShare, so it depends on getShare having stored a response; type 2 and every
     * other type both build a ShareUtil and show its options, and differ only in the mode value
     * passed.
     */
    private void goToShare() {
        ActivityShare.ShareModelBean shareModel = activityShare.getShareModel();
        if (shareModel == null) {
            return;
        }
        ShareUtil share = null;
        if (shareModel != null) {
            if (shareModel.getType() == 2) {  //分享到app内部
                share = new ShareUtil(this, shareModel.getCaption(), shareModel.getLink(), shareModel.getDetails(), shareModel.getImage(), 2);
            } else {  //弹出分享框
                share = new ShareUtil(this, shareModel.getCaption(), shareModel.getLink(), shareModel.getDetails(), shareModel.getImage(), 4);
            }
            share.showQuickOption();
        }
    }


    /**
     * ButterKnife routes clicks on these five ids here; the one_btn_tv and buy buttons use onClick
     * instead, because fillData attaches those listeners itself.
     */
    @OnClick({R.id.img_back, R.id.right_img, R.id.zixun_ll, R.id.user_pj_rl, R.id.name_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.name_txt:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // The teacher name opens the teacher's course list only when the bean marks a
                // subject teacher, the same flag that adds the video icon in fillData.
                if (mainActivityInfoBean != null && mainActivityInfoBean.isSubjectTeacher()) {
                    String teacherId = mainActivityInfoBean.getTeacherId();
                    String teacher = mainActivityInfoBean.getTeacher();
                    Intent intent = new Intent();
                    intent.setClass(this, StudyReclassifyActivity.class);
                    intent.putExtra("typeId", StringUtils.getString(teacherId));
                    intent.putExtra("typeName", StringUtils.getString(teacher));
                    intent.putExtra("isTeacher", true);
                    startActivity(intent);
                }
                break;
            case R.id.right_img:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                getShare();
                break;
            case R.id.zixun_ll:  //咨询
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                } else {
                    // The sponsor's customer id becomes the chat target; getIMInfoReq calls equals
                    // on it, so it expects the id to be non-null.
                    getIMInfoReq(mainActivityInfoBean.getSponsorCustomerId());
                }
                break;
            case R.id.user_pj_rl: //用户点评
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // The reviews screen receives the activity's id as trainClassId; this tap does not
                // require the user to be logged in.
                intent = new Intent(this, UserGradeActivity.class);
                intent.putExtra("trainClassId", mainActivityInfoBean.getId());
                startActivity(intent);
                break;


        }
    }

    /**
     * Opens the login and registration screen directly; no dialog is involved.
     */
    private void showLoginDialog() {
        intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
    }


    /**
     * Chatting with your own account is blocked before any request is sent, by comparing the id
     * with the current user's id.
     */
    private void getIMInfoReq(final String customerId) {
        if (customerId.equals(UserDao.getUserId())) {
            MyToast.show(this, "不能和自己聊天");
            return;
        }
        MainPageTask.getIMInfoReq(customerId, new ApiCallBack2<List<IMInfoBean>>() {
            @Override
            public void onMsgSuccess(List<IMInfoBean> list) {
                try {
                    // Uses the easemobName of the list element at index 1; any exception, such as
                    // a list with fewer than two elements, is logged and no chat is opened.
                    String easemobName = list.get(1).easemobName;
                    intent = new Intent(ActivityDetailActivity.this, ChatActivity.class);
                    intent.putExtra("userId", easemobName);
                    intent.putExtra("authorId", customerId);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setPayButtonListener();
        // Example: a scrollY of 500 falls in the middle band, so the bar turns semi-transparent
        // white with black icons and a title; a scrollY of 900 turns it fully white.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY <= 300) {//小于顶部广告栏
                    // Each band applies its resources only when colortype changes, so ordinary
                    // scroll events within the same band do no work.
                    if (colortype != 0) {
                        imgBack.setImageResource(R.drawable.newback);
                        rightImg.setImageResource(R.drawable.forward);
                        topRlayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mImmersionBar.titleBar(topRlayout).statusBarDarkFont(false, 0.2f).transparentStatusBar().init();
                        topTxt.setText("");
                        colortype = 0;
                    }
                } else if (scrollY < 800) {//小于中部布局
                    if (colortype != 1) {
                        topRlayout.setBackgroundColor(getResources().getColor(R.color.white80));
                        imgBack.setImageResource(R.drawable.return_black);
                        rightImg.setImageResource(R.drawable.forward_black);
                        mImmersionBar.titleBar(topRlayout).statusBarDarkFont(true, 0.2f).init();
                        topTxt.setText("活动详情");
                        colortype = 1;
                    }
                } else {
                    if (colortype != 2) {
                        topRlayout.setBackgroundColor(getResources().getColor(R.color.white));
                        imgBack.setImageResource(R.drawable.return_black);
                        rightImg.setImageResource(R.drawable.forward_black);
                        mImmersionBar.titleBar(topRlayout).statusBarDarkFont(true, 0.2f).init();
                        topTxt.setText("活动详情");
                        colortype = 2;
                    }
                }

            }
        });

        // The close id only dismisses; the bind id opens BindRevenueAccountActivity, and the
        // invite id calls goToShare before the dialog is dismissed.
        activityBindAccountDialog.setOnQuickOptionformClickListener(new ActivityBindAccountDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int id) {
                switch (id) {
                    case R.id.iv_close:
                        activityBindAccountDialog.dismiss();
                        break;
                    case R.id.tv_bind:
                        startNextActivity();
                        activityBindAccountDialog.dismiss();
                        break;
                    case R.id.tv_invite:
                        goToShare();
                        activityBindAccountDialog.dismiss();
                        break;
                }
            }
        });

        // The bind id opens the credit page in WebViewJumpActivity, with the user id and token in
        // the query string; the invite id only dismisses the dialog.
        creditDialog.setOnQuickOptionformClickListener(new CreditDialog.OnQuickOptionformClick() {  //信用分不足弹窗
            @Override
            public void onQuickOptionClick(int id) {
                switch (id) {
                    case R.id.tv_bind:
                        WebViewJumpActivity.start(ActivityDetailActivity.this, "信用分", "https://api.service.example/h5/app/Credit/index.html?customerId=" + UserDao.getUserId() + "&"
                                + "token=" + UserDao.getUserToken());
                        creditDialog.dismiss();
                        break;
                    case R.id.tv_invite:
                        creditDialog.dismiss();
                        break;
                }
            }
        });

    }

    /**
     * Passes bind=false to the revenue account screen.
     */
    private void startNextActivity() {
        Intent intent = new Intent(ActivityDetailActivity.this, BindRevenueAccountActivity.class);
        intent.putExtra("bind", false);
        startActivity(intent);
    }


    /**
     * Results that are not RESULT_OK, such as a cancelled spec screen, are ignored, so payMap and
     * the pay popup stay unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CHOOSE_SPEC:
                BackSpec backSpec = (BackSpec) data.getSerializableExtra("guige");
                if (backSpec != null) {
                    // A new map is built for each returned spec, so values from an earlier choice
                    // do not carry over; isGroup is stored as the raw string that BackSpec holds.
                    payMap = new HashMap<String, String>();
                    payMap.put("trainClassId", backSpec.getTrainClassId());
                    payMap.put("specOneId", backSpec.getSpecOneId());
                    payMap.put("specTwoId", backSpec.getSpecTwoId());
                    payMap.put("isGroup", backSpec.getIsGroup());
                    payMap.put("welfareId", StringUtils.getString(welfareId));
                    getConfirmApply(backSpec);
                }
                break;
        }
    }

    /**
     * Confirms the chosen spec with the server before payment; on success the pay popup shows the
     * returned finalPrice, or an empty string if the map is null.
     */
    public void getConfirmApply(BackSpec backSpec) {
        String specOneId = backSpec.getSpecOneId();
        String specTwoId = backSpec.getSpecTwoId();
        String trainClassId = backSpec.getTrainClassId();
        // Any value other than "0" counts as a group purchase: "0" gives false, and "1" or any
        // other string gives true.
        boolean mIsGroup = !backSpec.getIsGroup().equals("0");

        MainPageTask.confirmApply(trainClassId, specOneId, specTwoId, mIsGroup, StringUtils.getString(welfareId), new ApiCallBack2<Map<String,
                String>>() {
            @Override
            public void onMsgSuccess(Map<String, String> infoBean) {
                super.onMsgSuccess(infoBean);
                if (infoBean != null) {
                    payUtils.showPopup(infoBean.get("finalPrice"));
                } else {
                    payUtils.showPopup("");
                }
            }

            @Override
            public void onMsgFailure(String responseString, String code) {
                super.onMsgFailure(responseString, code);
                // Error code 100005 closes the pay popup and opens the credit dialog with the
                // server message; 100004 closes the popup, opens RealNameActivity and shows the
                // message as a toast; other codes get only the base handling.
                if ("100005".equals(code)) {
                    showCreditDialog(StringUtils.getString(responseString));
                } else if ("100004".equals(code)) {
                    payUtils.closePop();
                    Intent intent = new Intent(AppContext.context(), RealNameActivity.class);
                    startActivity(intent);
                    PopupUtil.toast(StringUtils.getString(responseString));
                }

            }
        });
    }


    /**
     * 支付宝报名接口
     */
    public void applyByAlipay() {
        // Sends the payMap from the last spec choice; a non-blank response string is handed to
        // PayUtils to open Alipay, and a blank one does nothing.
        MainPageTask.applyByAlipay(payMap, new ApiCallBack2<String>() {
            @Override
            public void onMsgSuccess(String bean) {
                super.onMsgSuccess(bean);
                if (StringUtils.isNotBlank(bean)) {
                    payUtils.openZfb(bean, ActivityDetailActivity.this);
                }
            }

            @Override
            public void onMsgFailure(String responseString, String code) {
                // Handles the same two codes as getConfirmApply, but before the base failure
                // handling runs rather than after it.
                if ("100005".equals(code)) {
                    showCreditDialog(StringUtils.getString(responseString));
                } else if ("100004".equals(code)) {
                    payUtils.closePop();
                    Intent intent = new Intent(AppContext.context(), RealNameActivity.class);
                    startActivity(intent);
                    PopupUtil.toast(StringUtils.getString(responseString));
                }
                super.onMsgFailure(responseString, code);
            }
        });
    }

    /**
     * 微信报名接口
     */
    public void applyByWeChat() {
        // Reads seven WeChat pay keys from the response map and passes them to openWx in this
        // fixed order, so the order of the arguments must stay as it is.
        MainPageTask.applyByWxpay(payMap, new ApiCallBack2<Map<String, String>>() {
            @Override
            public void onMsgSuccess(Map<String, String> bean) {
                super.onMsgSuccess(bean);
                payUtils.openWx(bean.get("appid"), bean.get("partnerid"), bean.get("prepayid"), bean.get("package"),
                        bean.get("noncestr"), bean.get("timestamp"), bean.get("sign"));
            }

            @Override
            public void onMsgFailure(String responseString, String code) {
                if ("100005".equals(code)) {
                    showCreditDialog(StringUtils.getString(responseString));
                } else if ("100004".equals(code)) {
                    payUtils.closePop();
                    Intent intent = new Intent(AppContext.context(), RealNameActivity.class);
                    startActivity(intent);
                    PopupUtil.toast(StringUtils.getString(responseString));
                }
                super.onMsgFailure(responseString, code);
            }
        });
    }


    /**
     * 显示dialog信用分不足
     */
    public void showCreditDialog(String title) {
        // The pay popup is closed before the credit dialog is shown, and the title is set after
        // show.
        payUtils.closePop();
        creditDialog.show();
        creditDialog.setTitle(title);
    }

    /**
     * pop支付接口
     */
    private void setPayButtonListener() {
        // This one listener serves every pay popup that payUtils shows, and it is registered once
        // from initListeners.
        clickPayInterface = new ClickPayInterface() {
            @Override
            public void onClickSuccess() {
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // A pay type outside 0 and 1 falls through to the default case and does nothing.
                switch (payUtils.getAdapter().getPayType()) {  //支付方式(0:支付宝支付，1:微信支付)
                    case 0:
                        applyByAlipay();
                        break;
                    case 1:
                        applyByWeChat();
                        break;
                    default:
                        break;
                }
            }
        };
        payUtils.setClickPayListener(clickPayInterface);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Named according to the greenrobot EventBus convention, so it runs on the main thread for
     * each MySelfPayEvent; it opens the verification page with the user id, token and this
     * activity's id, and then marks the page for a refetch when it resumes.
     */
    public void onEventMainThread(MySelfPayEvent event) {
        payUtils.closePop();
        isPaySuccess = true;
        WebViewJumpActivity.start(this, "", "https://api.service.example/h5/app-institute/html/verification_card.html" + "?isPaySuccess=true&customerId=" + UserDao.getUserId() + "&"
                + "token=" + UserDao.getUserToken() + "&trainClassId=" + mainActivityInfoBean.getId());
        // A WelfareBean is posted only for sign-ups that were opened with a non-blank welfareId.
        if (StringUtils.isNotBlank(welfareId)) {
            EventBus.getDefault().post(new WelfareBean());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request is sent, so later resumes do not fetch again
        // until another payment event arrives.
        if (isPaySuccess) {
            isPaySuccess = false;
            getReq();
        }

    }


}
