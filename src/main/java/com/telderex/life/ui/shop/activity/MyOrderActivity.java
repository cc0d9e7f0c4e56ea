/*
 * Shows shop orders in a pull-to-refresh list split into four tabs (all, awaiting payment,
 * awaiting shipment, awaiting receipt), shows a banner image, and starts payment for an order. The
 * selected tab is kept in flags. refresh() maps it to one of four fetch methods, and each of those
 * replaces the adapter's contents and then ends the refresh spinner. A pay tap in the adapter
 * stores the order id and points flag in fields. It then either confirms a points exchange or
 * opens the PayUtils popup, whose pay button later reads those fields to request an Alipay or
 * WeChat order. EventBus order events, payment-success events and every resume after the first all
 * lead back to refresh().
 */
package com.telderex.life.ui.shop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.MyOrder;
import com.telderex.life.bean.ShopImgDetail;
import com.telderex.life.bean.ZhifubaiBean;
import com.telderex.life.eventbus.MyOrderEvent;
import com.telderex.life.eventbus.MySelfPayEvent;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.home.activity.CreateBureauActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.shop.adapter.MyOrderAdapter1;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PayUtils;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseTitleActivity {
    private static final String TAG = "MyOrderActivity";
    /**
     * Tab codes stored in flags. refresh() switches on the literal values 1 to 4, so these numbers
     * and its cases have to stay equal. The codes do not follow the on-screen order: 2 is awaiting
     * receipt and 3 is awaiting payment.
     */
    public static int ORDER_ALL = 1;
    public static int ORDER_DAISHOU = 2;
    public static int ORDER_DAIFU = 3;
    public static int ORDER_DAIFA = 4;
    /**
     * Currently selected tab. It is set by initData from the launch intent and by onCheckLisener,
     * and refresh() reads it to pick which list to reload.
     */
    private int flags = ORDER_ALL;
    private Activity act;
    private RadioGroup rgCourse;// RadioGroup
    private RadioButton rbCourseAll, rbCourseWait, rbCourseWaitfh, rbCourseWaitsh;
    private View view1, view2, view3, view4;
    private RelativeLayout rlMyorderGuide;
    private ImageView ivAdvertising;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Jump target of the banner image. getOrderLed fills these on success, and onClick passes them
     * to itemClick when the banner is tapped: typeImg is the numeric type as text and urlImg is
     * the id or URI that type needs.
     */
    private String typeImg;
    private String urlImg;
    private String title;
    /**
     * True until the first onResume finishes, so that pass does not call refresh(). initData also
     * reads it to decide whether to schedule the delayed setRefreshing.
     */
    private boolean isFirst = true;
    private PullToRefreshListView plv_dd;
    private Intent intent;
    private MyOrderAdapter1 myAdapter1;
    private AlertDialog.Builder builder;
    //支付工具条
    private PayUtils payUtils;
    //支付界面按钮的点击监听
    private ClickPayInterface clickPayInterface;
    private String payMentType;//支付方式
    /**
     * oId and isIntergral are written by the adapter's pay callback and read later by the popup's
     * pay button, so the popup pays for the order whose pay button was tapped last.
     */
    private String oId;//订单id
    private boolean isIntergral;//是否积分订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Created ahead of setContentView, so it is already set if the base class's layout setup
        // reaches setPayButtonListener or the pay callbacks.
        payUtils = new PayUtils(act);
        setContentView(R.layout.fragment_order);
        payUtils.initPayMySelf();
        // This registration is paired with the unregister in onDestroy. While registered, the two
        // onEventMainThread methods receive posted events on the main thread.
        EventBus.getDefault().register(this);
    }



    /**
     * Any MyOrderEvent reloads the currently selected tab.
     */
    public void onEventMainThread(MyOrderEvent event) {
        refresh();
    }

    /**
     * 监听支付成功
     *
     * @param event
     */
    public void onEventMainThread(final MySelfPayEvent event) {
        // Closes the pay popup and reloads the current tab, which is the same step payIntegral
        // takes after a points exchange.
        paySucessIntent();
    }

    private void refresh() {
        // Reloads whichever tab flags names, and a value outside 1 to 4 matches no case and loads
        // nothing. Example: flags 3 (ORDER_DAIFU) calls getCourseWait, the awaiting-payment list.
        switch (flags) {
            case 1:
                getOrder();
                break;
            case 2:
                getCourseWaitsh();
                break;
            case 3:
                getCourseWait();
                break;
            case 4:
                getCourseWaitfh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. Later ones reload only when UserDao reports a login, so
        // coming back to this screen refreshes the list for a logged-in user.
        if (isFirst == false) {
            if (UserDao.checkUserIsLogin()) {
                refresh();
            }
        }
        isFirst = false;
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("我的订单");
        rlMyorderGuide = (RelativeLayout) findViewById(R.id.rl_myorder_guide);
        // Raises a zero or negative counter to 1; higher values are left as they are.
        if (UserDao.getFirstInto() <= 0) {
            UserDao.setFirstInto(1);
        }

        rgCourse = (RadioGroup) findViewById(R.id.rg_course);// RadioGroup
        rbCourseAll = (RadioButton) findViewById(R.id.rb_course_all);
        view1 = findViewById(R.id.view1);
        rbCourseWait = (RadioButton) findViewById(R.id.rb_course_wait);
        view2 = findViewById(R.id.view2);
        rbCourseWaitfh = (RadioButton) findViewById(R.id.rb_course_waitfh);
        view3 = findViewById(R.id.view3);
        rbCourseWaitsh = (RadioButton) findViewById(R.id.rb_course_waitsh);
        view4 = findViewById(R.id.view4);

        ivAdvertising = (ImageView) findViewById(R.id.iv_advertising);
        plv_dd = (PullToRefreshListView) findViewById(R.id.plv_dd);

        imageLoader = ImageLoader.getInstance();

        // Every placeholder state shows a transparent drawable. Images are cached in memory and on
        // disk, and RGB_565 decodes at 2 bytes per pixel instead of the 4 used by ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent_bg)
                .showImageForEmptyUri(R.drawable.transparent_bg)
                .showImageOnFail(R.drawable.transparent_bg)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // The adapter starts with no data. It reports each pay tap here with the order id, the
        // amount, whether it is a points order and whether that order has already been exchanged.
        myAdapter1 = new MyOrderAdapter1(this, null, new MyOrderAdapter1.OnLijiPayClickListener() {
            @Override
            public void onPayClick(final String oid, final String money, final boolean isEntergral, boolean isExchangea) {
                String moneyFuHao = getString(R.string.money_fuhao);
                oId = oid;
                isIntergral = isEntergral;
                // A points order that is not yet exchanged gets a confirmation dialog whose
                // positive button calls payIntegral. An exchanged points order or an ordinary
                // order opens the pay popup with the amount after the currency string; e.g. money
                // "25" shows the money_fuhao string followed by 25.
                if (isEntergral) {
                    //积分订单
                    if (!isExchangea) {
                        builder = new AlertDialog.Builder(MyOrderActivity.this);
                        builder.setMessage(getString(R.string.isduihuan_jifen));
                        builder.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                payIntegral(oid);
                            }
                        });
                        // A null listener on the negative button just dismisses the dialog.
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    } else {
                        payUtils.showPopup(moneyFuHao + money);
                    }

                } else {
                    payUtils.showPopup(moneyFuHao + money);
                }

            }
        });
        plv_dd.setAdapter(myAdapter1);
        // Loads the banner image during view setup, while the order list itself is loaded through
        // refresh().
        getOrderLed();
    }

    /**
     * 兑换积分
     *
     * @param orderId
     */
    public void payIntegral(String orderId) {
        // Only a success response is handled here: it shows a toast, records points as the payment
        // method and runs the same close-and-reload path as a payment-success event. Other
        // outcomes get ApiCallBack2's default handling.
        MessageTask.shopPayIntegral(orderId, new ApiCallBack2<ZhifubaiBean>() {
            @Override
            public void onMsgSuccess(ZhifubaiBean result) {
                super.onMsgSuccess(result);
                PopupUtil.toast(getString(R.string.pay_integrel_sucess));
                payMentType = getString(R.string.pay_integrel);//积分支付
                paySucessIntent();
            }
        });
    }

    /**
     * 设置支付的监听
     */
    private void setPayButtonListener() {
        // The popup's pay button calls onClickSuccess. It acts on the payment type selected in the
        // popup's adapter and on the order stored in oId and isIntergral.
        clickPayInterface = new ClickPayInterface() {
            @Override
            public void onClickSuccess() {
                //快速连点
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Type 0 requests an Alipay order and 1 a WeChat order; any other value matches no
                // case and nothing is sent.
                switch (payUtils.getAdapter().getPayType()) {
                    case 0:
                        //调起支付宝
                        payMentType = getString(R.string.pay_zhifuhao);
                        payZhifubao(oId, isIntergral);
                        break;
                    case 1:
                        //调起微信
                        payMentType = getString(R.string.pay_weixin);
                        payWx(oId, isIntergral);
                        break;
                }
            }
        };
        payUtils.setClickPayListener(clickPayInterface);
    }

    private void paySucessIntent() {
        // The popup is closed before the reload starts; this path is shared by the payment-success
        // event and payIntegral.
        payUtils.closePop();
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        // The launch extra uses its own numbering, 0 to 3, which is mapped to tab codes: 0 all, 1
        // awaiting payment (ORDER_DAIFU), 2 awaiting shipment (ORDER_DAIFA), 3 awaiting receipt
        // (ORDER_DAISHOU). A missing extra gives -1, which keeps the default ORDER_ALL and checks
        // no button.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            flags = ORDER_ALL;
            // If the check listeners are already attached, checking the button here also clears
            // the list and fetches that tab.
            rbCourseAll.setChecked(true);
        } else if (type == 1) {
            flags = ORDER_DAIFU;
            rbCourseWait.setChecked(true);
        } else if (type == 2) {
            flags = ORDER_DAIFA;
            rbCourseWaitfh.setChecked(true);
        } else if (type == 3) {
            flags = ORDER_DAISHOU;
            rbCourseWaitsh.setChecked(true);
        }

        if (isFirst) {
            plv_dd.getLoadingLayoutProxy().setLastUpdatedLabel(
                    "更新时间：" + DateUtil.getCurrentTime());

            // Half a second later the list enters its pull-down refreshing state. With the
            // listener from initListeners set, this runs onPullDownToRefresh and so refresh() for
            // the tab chosen above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    plv_dd.setRefreshing();
                }
            }, 500L);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the guide overlay hides it. Tapping the banner opens its target for a logged-in
        // user and the login screen for anyone else.
        switch (v.getId()) {
            case R.id.rl_myorder_guide:
                rlMyorderGuide.setVisibility(View.GONE);
                break;
            case R.id.iv_advertising:
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                } else {
                    itemClick(typeImg, urlImg, title);
                }
                break;
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Installs the popup's pay handler, which needs payUtils, created at the start of
        // onCreate.
        setPayButtonListener();

        rlMyorderGuide.setOnClickListener(this);
        ivAdvertising.setOnClickListener(this);

        // The constructor argument is the listener's own case number, not a tab code: 1 all, 2
        // awaiting payment, 3 awaiting shipment, 4 awaiting receipt.
        rbCourseAll.setOnCheckedChangeListener(new onCheckLisener(1));
        rbCourseWait.setOnCheckedChangeListener(new onCheckLisener(2));
        rbCourseWaitfh.setOnCheckedChangeListener(new onCheckLisener(3));
        rbCourseWaitsh.setOnCheckedChangeListener(new onCheckLisener(4));
        // 下拉刷新监听
        plv_dd.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            // Pulling up does nothing, because this screen has no paging.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });
    }

    /**
     * Keeps the four radio buttons mutually exclusive and the underline views in step with them,
     * and reacts only to the button that became checked.
     */
    public class onCheckLisener implements RadioButton.OnCheckedChangeListener {
        private int flag;

        public onCheckLisener(int flag) {
            this.flag = flag;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the other three below fires their listeners with isChecked false, which
            // this test ignores, so each tap produces a single fetch.
            if (isChecked) {
                if (myAdapter1 != null) {
                    // The list is emptied at once so rows of the previous tab are not shown while
                    // the new request runs.
                    myAdapter1.clear();
                }
                switch (flag) {
                    case 1:
                        rbCourseAll.setChecked(true);
                        rbCourseWait.setChecked(false);
                        rbCourseWaitfh.setChecked(false);
                        rbCourseWaitsh.setChecked(false);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.INVISIBLE);
                        // The fetch is sent before flags changes; no fetch method reads flags, so
                        // this order does not affect which list loads.
                        getOrder();
                        flags = ORDER_ALL;
                        break;
                    case 2:
                        rbCourseAll.setChecked(false);
                        rbCourseWait.setChecked(true);
                        rbCourseWaitfh.setChecked(false);
                        rbCourseWaitsh.setChecked(false);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.INVISIBLE);
                        getCourseWait();
                        flags = ORDER_DAIFU;
                        break;
                    case 3:
                        rbCourseAll.setChecked(false);
                        rbCourseWait.setChecked(false);
                        rbCourseWaitfh.setChecked(true);
                        rbCourseWaitsh.setChecked(false);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.INVISIBLE);
                        getCourseWaitfh();
                        flags = ORDER_DAIFA;
                        break;
                    case 4:
                        rbCourseAll.setChecked(false);
                        rbCourseWait.setChecked(false);
                        rbCourseWaitfh.setChecked(false);
                        rbCourseWaitsh.setChecked(true);
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.VISIBLE);
                        getCourseWaitsh();
                        flags = ORDER_DAISHOU;
                        break;
                    default:
                        break;
                }

            }
        }

    }

    /**
     * Called from each list fetch's onFinish. It stamps the pull header with the current time and
     * ends the refreshing state.
     */
    private void onFinishLoad() {
        plv_dd.getLoadingLayoutProxy().setLastUpdatedLabel(
                "更新时间:" + DateUtil.getCurrentTime());
        plv_dd.onRefreshComplete();
    }

    //获取广告图标
    public void getOrderLed() {
        // On success the banner is shown and its jump target is stored for onClick, with a blank
        // title kept as an empty string rather than null. A failure or an empty result hides the
        // banner.
        UserTask.getOrderLed(new ApiCallBack2<ShopImgDetail>() {
            @Override
            public void onMsgSuccess(ShopImgDetail result) {
                super.onMsgSuccess(result);
                ivAdvertising.setVisibility(View.VISIBLE);
                imageLoader.displayImage(result.imageUrl, ivAdvertising, options);
                typeImg = result.type;
                urlImg = result.jumpId;
                String title1 = result.title;
                if (StringUtils.isNotBlank(title1)) {
                    title = title1;
                } else {
                    title = "";
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                ivAdvertising.setVisibility(View.GONE);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<ShopImgDetail> result) {
                super.onResultNullOrEmptyList(result);
                ivAdvertising.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    // 全部订单
    public void getOrder() {
        // On success the adapter is cleared before adding, so the list is replaced, not appended.
        // An empty or null result empties it.
        UserTask.getOrder(new ApiCallBack2<List<MyOrder>>() {
            @Override
            public void onMsgSuccess(List<MyOrder> result) {
                super.onMsgSuccess(result);
                if (myAdapter1 != null) {
                    myAdapter1.clear();
                }
                myAdapter1.addList(result);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgFailure(String errorCode, String msg) {
                super.onMsgFailure(errorCode, msg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MyOrder>> result) {
                super.onResultNullOrEmptyList(result);
                myAdapter1.clear();
            }

            @Override
            public void onFinish() {
                // Ending the refresh here instead of in onMsgSuccess lets the spinner stop for
                // every outcome that reaches onFinish.
                super.onFinish();
                onFinishLoad();
            }
        });
    }

    // 待付款订单
    public void getCourseWait() {
        // Follows the same replace-then-stop-spinner pattern as getOrder against the
        // awaiting-payment request. Both failure overloads only defer to ApiCallBack2.
        UserTask.getCourseWait(new ApiCallBack2<List<MyOrder>>() {
            @Override
            public void onMsgSuccess(List<MyOrder> result) {
                super.onMsgSuccess(result);
                if (myAdapter1 != null) {
                    myAdapter1.clear();
                }
                myAdapter1.addList(result);
            }

            @Override
            public void onMsgFailure(String errorCode, String msg) {
                super.onMsgFailure(errorCode, msg);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MyOrder>> result) {
                super.onResultNullOrEmptyList(result);
                myAdapter1.clear();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishLoad();
            }
        });
    }

    // 待发货订单
    public void getCourseWaitfh() {
        // Same pattern as getOrder, for the awaiting-shipment list.
        UserTask.getCourseWaitfh(new ApiCallBack2<List<MyOrder>>() {
            @Override
            public void onMsgSuccess(List<MyOrder> result) {
                super.onMsgSuccess(result);
                if (myAdapter1 != null) {
                    myAdapter1.clear();
                }
                myAdapter1.addList(result);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgFailure(String errorCode, String msg) {
                super.onMsgFailure(errorCode, msg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MyOrder>> result) {
                super.onResultNullOrEmptyList(result);
                myAdapter1.clear();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishLoad();
            }
        });
    }

    // 待收货订单
    public void getCourseWaitsh() {
        // Same pattern as getOrder, for the awaiting-receipt list.
        UserTask.getCourseWaitsh(new ApiCallBack2<List<MyOrder>>() {
            @Override
            public void onMsgSuccess(List<MyOrder> result) {
                super.onMsgSuccess(result);
                if (myAdapter1 != null) {
                    myAdapter1.clear();
                }
                myAdapter1.addList(result);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgFailure(String errorCode, String msg) {
                super.onMsgFailure(errorCode, msg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<MyOrder>> result) {
                super.onResultNullOrEmptyList(result);
                myAdapter1.clear();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishLoad();
            }
        });
    }

    public void itemClick(String type, String value, String title) {
        // A null or non-numeric type is logged and left as -1, which matches no case, so nothing
        // opens; values 1 to 3, 10 and 11 also open nothing. Example: type "7" with value "42"
        // opens ActivityDetailActivity with extra actId "42".
        int typeInt = -1;
        try {
            typeInt = Integer.parseInt(type);
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
        switch (typeInt) {
            case 0:
                intent = new Intent(this, ShopProductActivity.class);
                intent.putExtra("GOODID", value);
                startActivity(intent);
                break;
            case 4:
                // Type 4 hands value to the system as a VIEW intent, so value must be a URI that
                // some installed app can open, otherwise startActivity throws
                // ActivityNotFoundException.
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(value);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(this, PreferentialActivity.class);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(this, IntergralActivity.class);
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(this, ActivityDetailActivity.class);
                intent.putExtra("actId", value);
                startActivity(intent);
                break;
            case 8:
                intent = new Intent(this, StudyCardPurchase.class);
                startActivity(intent);
                break;
            case 9:
                intent = new Intent(act, VedioDetailActivity.class);
                intent.putExtra("id", value);
                startActivity(intent);
                break;

            case 12:
                // Types 12, 13 and 14 all open MainActivity and differ only in the JF extra: 0, 1
                // and 3.
                intent = new Intent(act, MainActivity.class);
                intent.putExtra("JF", 0);
                startActivity(intent);
                break;
            case 13:
                intent = new Intent(act, MainActivity.class);
                intent.putExtra("JF", 1);
                startActivity(intent);
                break;
            case 14:
                intent = new Intent(act, MainActivity.class);
                intent.putExtra("JF", 3);
                startActivity(intent);
                break;
            case 15:
                intent = new Intent(act, CreateBureauActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * 支付宝
     *
     * @param oid    订单编号
     * @param isScro 是否是积分
     */
    public void payZhifubao(String oid, boolean isScro) {
        // The first argument is 1 for a points order and 2 otherwise. The returned string is
        // handed to PayUtils to open Alipay, and any exception there is logged rather than passed
        // on.
        MessageTask.shopAliPay(isScro ? 1 : 2, oid, new ApiCallBack2<String>() {
            @Override
            public void onMsgSuccess(String result) {
                super.onMsgSuccess(result);
                try {
                    payUtils.openZfb(result, act);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 调起微信支付
     *
     * @param oid    订单编号
     * @param isScro 是否是积分
     */
    public void payWx(String oid, boolean isScro) {
        // Uses the same 1-for-points, 2-otherwise code as payZhifubao.
        MessageTask.shopweChatPay(isScro ? 1 : 2, oid,
                new ApiCallBack2<Map<String, String>>() {
                    @Override
                    public void onMsgSuccess(Map<String, String> result) {
                        super.onMsgSuccess(result);
                        try {
                            // All seven keys must be present in the response. A missing one makes
                            // toString throw; the catch logs it and WeChat is not opened.
                            payUtils.openWx(result.get("appid").toString(),
                                    result.get("partnerid").toString(),
                                    result.get("prepayid").toString(),
                                    result.get("package").toString(),
                                    result.get("noncestr").toString(),
                                    result.get("timestamp").toString(),
                                    result.get("sign").toString());
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (myAdapter1 != null) {
            // Stops the adapter's timers each time the screen is no longer visible.
            myAdapter1.cancelAllTimers();
        }
    }

    private void showLoginDialog() {
        // Starts the login-and-register screen directly; no dialog is shown.
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }
}
