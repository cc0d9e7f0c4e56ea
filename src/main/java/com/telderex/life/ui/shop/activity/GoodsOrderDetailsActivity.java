/*
 * Shows one shop order, fetched by the "orderId" intent extra, and lets the user act on it
 * according to its status. getOrderDetils drives the screen: its success callback stores parts of
 * the response in fields that the click handlers read later (express codes, hotline, order type,
 * share texts). It also fills the price, address and invoice views and calls showStatus to choose
 * the action buttons and start a countdown for unpaid orders. Cancel, confirm receipt and payment
 * call UserTask or MessageTask and then fetch the details again on success, while delete closes
 * the screen instead.
 */
package com.telderex.life.ui.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telderex.life.R;
import com.telderex.life.app.AppContext;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.AddressEntity;
import com.telderex.life.bean.ShopSureOrderBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyOrderDetails;
import com.telderex.life.bean.ZhifubaiBean;
import com.telderex.life.eventbus.MyOrderEvent;
import com.telderex.life.eventbus.MySelfPayEvent;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.shop.adapter.GoodsOrderDetailsAdapter;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PayUtils;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.telderex.life.view.NoScollListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pickerview.lib.DensityUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城订单详情
 */
public class GoodsOrderDetailsActivity extends BaseTitleActivity {
    /**
     * Holds the remaining payment time for an unpaid order; showStatus writes the first value and
     * each CountDownUtil tick overwrites it.
     */
    private TextView tvOrderTime;
    /**
     * Divider views that are hidden and shown together with the row each one separates, so the
     * list never shows a stray line.
     */
    private View dividerRela2, dividerLinear3, dividerLinear4;
    private TextView tvAnonymous;
    private NoScollListView lv_goods_itme;
    /**
     * Built with no data in initView; every successful getOrderDetils clears it and adds the new
     * goods list.
     */
    private GoodsOrderDetailsAdapter myAdapter;
    /* 标题部分 */
    private ImageView ivTimeLogo;
    /* 操作部分 */
    private MyTextViewBlack tvOrderCancel, tvOrderPayment, tvOrderLook, tvOrderYes, tvOrderRemind, tvOrderDelete,
            tvOrderAgain, tvDdOK, tvDdCancel, tvDdGuanbi;
    /**
     * Copied from each details response and passed to LogisticsInfoActivity as the "ORDERNUM" and
     * "GS" extras when the logistics button is tapped.
     */
    private String expressCode, companyCode;
    /* 商品部分 */
    private MyTextViewBlack youhuiquan;
    /**
     * The linear5/linear6 rows and their dividers are hidden for unpaid, cancelled and closed
     * orders and shown again at the start of every showStatus call.
     */
    private LinearLayout dividerLinear5;
    private RelativeLayout linear5;
    private LinearLayout dividerLinear6;
    private RelativeLayout linear6;
    /* 收货说明部分 */
    private MyTextViewBlack tvOrderNo, tvArrivalDate, tvRemarks, tv_shop_shren, tv_shouhuo_phone;
    /* 额外配置item */
    private RelativeLayout rela2, linear3, linear4;
    private MyTextView tvInvoiceTitle;
    private MyTextView tvShouhuorenName, tvShouhuorenPhone;
    private MyTextViewBlack tvExpressCompany, tvExpressStatus, tvPayType;
    private MyTextViewBlack tvShouhuoAddr;
    private MyTextView tvFpdzXq;
    /* 价格部分 */
    private MyTextViewBlack tvOrderPrice, tvExpressPrice, tvTotalPrice, tvTotalQuantity;
    /* 弹出框 */
    private ImageView ivCloseShop;
    private RelativeLayout rlBackPopu;
    private ImageView ivBackPopu;
    private MyTextViewBlack mtvContent, mtvLignqu;
    /**
     * Reused by every navigation click and by getTagainOrder, so it only ever holds the most
     * recently built intent.
     */
    private Intent intent;
    private ImageLoader imageLoader;
    /**
     * These share and popup fields stay null until the first details response arrives; each later
     * response overwrites them with the server's latest values.
     */
    private String shareIconImg;
    private String shareTitle;
    private String shareUrl;
    private String shareDescription;
    private String popupContent;
    private String popupBackgroundImg;
    // 分享一些
    private PopupWindow mPopWindow;
    /**
     * Screen metrics filled once in onCreate; showPopUpWindow takes the full width and one third
     * of the height from them.
     */
    private DisplayMetrics mDm;
    private int width;
    private int height;
    private MyTextViewBlack tvWx, tvPyq, tvFenxiang;
    // 支付按钮
    private ClickPayInterface clickPayInterface;
    // 联系客服
    private LinearLayout ll_lxkf;
    // 拨打电话
    private LinearLayout llBddh;
    /**
     * Taken from the details response and turned into a "tel:" URI for the dial screen when
     * ll_bddh is tapped.
     */
    private String customerHotline;
    private String payMentType;
    // 1：积分订单
    private int orderType;
    // 0：未支付 -1：已取消 10：待发货 20：待收货 30：已完成 -3：已关闭
    public static final int SHOP_ORDER_STATUS_NO = 0;
    public static final int SHOP_ORDER_STATUS_CANCLE = -1;
    public static final int SHOP_ORDER_STATUS_WAITFH = 10;
    public static final int SHOP_ORDER_STATUS_WAITSH = 20;
    public static final int SHOP_ORDER_STATUS_OVER = 30;
    public static final int SHOP_ORDER_STATUS_CLOSE = -3;
    /**
     * A single builder field is reused by every confirmation dialog here; each use creates a new
     * Builder before showing it.
     */
    private AlertDialog.Builder builder;
    /**
     * Prefix placed before prices. It starts as the money_fuhao string and switches to the jifen
     * string for an integral order, and only onCreate sets it back.
     */
    private String showFuhao;
    /**
     * Remaining payment time in seconds, as sent by the server; showStatus multiplies it by 1000
     * for the timer.
     */
    private long timelefts;
    private AlertDialog alertDialog;
    /**
     * At most one timer is tracked here; showStatus and onDestroy cancel it before it can be
     * replaced or leak callbacks.
     */
    private CountDownUtil countDownUtil;
    private Map leftTimeMap = new HashMap();
    /**
     * Stays null until the first details response; the handlers for ll_lxkf and tv_order_again
     * return early while it is null.
     */
    private MyOrderDetails myOrderDetails;
    /**
     * Read from the launching intent in initView and passed to every order request and timer
     * reload.
     */
    private String orderId;
    private Button btnCheckCode;
    private PayUtils payUtils;
    /**
     * One of the SHOP_ORDER_STATUS_* values copied from the latest response and passed to
     * showStatus.
     */
    private int orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first; payUtils is then created before anything that may set its pay
        // listener.
        super.onCreate(savedInstanceState);
        payUtils = new PayUtils(this);
        setContentView(R.layout.activity_goods_order_details);
        // Registration lets onEventMainThread receive MySelfPayEvent; onDestroy unregisters it, so
        // each register is paired with one unregister.
        EventBus.getDefault().register(this);
        payUtils.initPayMySelf();
        imageLoader = ImageLoader.getInstance();
        // ShareSDK is initialised here so that shareToWechat and shareToWechatfriend can get their
        // Platform objects later.
        ShareSDK.initSDK(this);
        mDm = new DisplayMetrics();
        // Fills mDm with the default display's size in pixels for the share popup.
        getWindowManager().getDefaultDisplay().getMetrics(mDm);
        // Default price prefix, used until a response marks the order as an integral order.
        showFuhao = getString(R.string.money_fuhao);
    }

    /**
     * Looks up every view, attaches an empty adapter and starts the first details request. No
     * field taken from the response is filled until that request succeeds.
     */
    @Override
    public void initView() {
        super.initView();
        setTopTxt("订单详情");
        ivTimeLogo = (ImageView) findViewById(R.id.iv_time_logo);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        // 取消订单
        tvOrderCancel = (MyTextViewBlack) findViewById(R.id.tv_order_cancel);
        // 待付款
        tvOrderPayment = (MyTextViewBlack) findViewById(R.id.tv_order_payment);
        tvShouhuoAddr = (MyTextViewBlack) findViewById(R.id.tv_shouhuo_addr);
        // 提醒发货
        tvOrderRemind = (MyTextViewBlack) findViewById(R.id.tv_order_remind);
        // 查看物流
        tvOrderLook = (MyTextViewBlack) findViewById(R.id.tv_order_look);
        // 确认收货
        tvOrderYes = (MyTextViewBlack) findViewById(R.id.tv_order_yes);
        // 删除订单
        tvOrderDelete = (MyTextViewBlack) findViewById(R.id.tv_order_delete);
        // 再来一单
        tvOrderAgain = (MyTextViewBlack) findViewById(R.id.tv_order_again);
        // 确定
        tvDdOK = (MyTextViewBlack) findViewById(R.id.tv_dd_OK);
        // 取消
        tvDdCancel = (MyTextViewBlack) findViewById(R.id.tv_dd_cancel);
        // 关闭
        tvDdGuanbi = (MyTextViewBlack) findViewById(R.id.tv_dd_guanbi);
        // Shows the coupon title from the response, or "无" when the title is blank.
        youhuiquan = (MyTextViewBlack) findViewById(R.id.youhuiquan);
        dividerRela2 = findViewById(R.id.v);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        dividerLinear3 = findViewById(R.id.v3);
        linear3 = (RelativeLayout) findViewById(R.id.linear3);
        dividerLinear6 = (LinearLayout) findViewById(R.id.v7);
        linear4 = (RelativeLayout) findViewById(R.id.linear4);
        dividerLinear4 = findViewById(R.id.v5);
        linear5 = (RelativeLayout) findViewById(R.id.linear5);
        dividerLinear5 = (LinearLayout) findViewById(R.id.v6);
        linear6 = (RelativeLayout) findViewById(R.id.linear6);
        btnCheckCode = (Button) findViewById(R.id.btn_check_code);
        lv_goods_itme = (NoScollListView) findViewById(R.id.lv_goods_itme);
        tvOrderNo = (MyTextViewBlack) findViewById(R.id.tv_orderNo);
        tvArrivalDate = (MyTextViewBlack) findViewById(R.id.tv_arrivalDate);
        tvRemarks = (MyTextViewBlack) findViewById(R.id.tv_remarks);
        tvAnonymous = (TextView) findViewById(R.id.tv_anonymous);
        tvInvoiceTitle = (MyTextView) findViewById(R.id.tv_invoiceTitle);
        tvExpressCompany = (MyTextViewBlack) findViewById(R.id.tv_expressCompany);
        tvExpressStatus = (MyTextViewBlack) findViewById(R.id.tv_expressStatus);
        tvPayType = (MyTextViewBlack) findViewById(R.id.tv_payType);
        tvOrderPrice = (MyTextViewBlack) findViewById(R.id.tv_orderPrice);
        tvExpressPrice = (MyTextViewBlack) findViewById(R.id.tv_expressPrice);
        tvTotalPrice = (MyTextViewBlack) findViewById(R.id.tv_totalPrice);
        tvTotalQuantity = (MyTextViewBlack) findViewById(R.id.tv_totalQuantity);
        tv_shop_shren = (MyTextViewBlack) findViewById(R.id.tv_shop_shren);
        tv_shouhuo_phone = (MyTextViewBlack) findViewById(R.id.tv_shouhuo_phone);
        tvFpdzXq = (MyTextView) findViewById(R.id.tv_fpdz_xq);
        tvShouhuorenName = (MyTextView) findViewById(R.id.tv_shouhuoren_name);
        tvShouhuorenPhone = (MyTextView) findViewById(R.id.tv_shouhuoren_phone);
        ll_lxkf = (LinearLayout) findViewById(R.id.ll_lxkf);
        llBddh = (LinearLayout) findViewById(R.id.ll_bddh);
        // The adapter starts empty because the goods list only arrives with the details response.
        myAdapter = new GoodsOrderDetailsAdapter(this, null);
        lv_goods_itme.setAdapter(myAdapter);
        // If the extra is missing, orderId is null and is passed on to the request unchanged.
        orderId = getIntent().getStringExtra("orderId");
        // Starts the network fetch; its success callback calls showStatus and fills every data
        // view.
        getOrderDetils(orderId);
    }

    // 0：未支付 -1：已取消 10：待发货 20：待收货 30：已完成 -3：已关闭
    private void showStatus(int orderState) {
        // A reload after payment, cancel or timer end calls showStatus again, so the old timer is
        // stopped first; otherwise two timers would write to tvOrderTime.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        // The rows come back before each state hides its own, so a paid order shows them again.
        linear4.setVisibility(View.VISIBLE);
        dividerLinear4.setVisibility(View.VISIBLE);
        linear5.setVisibility(View.VISIBLE);
        dividerLinear5.setVisibility(View.VISIBLE);
        linear6.setVisibility(View.VISIBLE);
        dividerLinear6.setVisibility(View.VISIBLE);
        // A status outside the six constants matches no case. The buttons then keep their previous
        // visibility, and the rows made visible above stay visible.
        switch (orderState) {
            // Unpaid: only cancel and pay are offered, and the countdown icon and text are shown.
            case SHOP_ORDER_STATUS_NO:
                tvOrderCancel.setVisibility(View.VISIBLE);
                tvOrderPayment.setVisibility(View.VISIBLE);
                ivTimeLogo.setVisibility(View.VISIBLE);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderRemind.setVisibility(View.GONE);
                tvOrderLook.setVisibility(View.GONE);
                tvOrderYes.setVisibility(View.GONE);
                tvOrderDelete.setVisibility(View.GONE);
                tvOrderAgain.setVisibility(View.GONE);
                tvDdOK.setVisibility(View.GONE);
                tvDdCancel.setVisibility(View.GONE);
                tvDdGuanbi.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                dividerLinear4.setVisibility(View.GONE);
                linear5.setVisibility(View.GONE);
                dividerLinear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                dividerLinear6.setVisibility(View.GONE);
                // Worked example: timelefts 900 gives 900000 ms, which getTime formats as "15:00"
                // for the first frame before the timer starts ticking.
                long times = timelefts * 1000;
                String showTime = getTime(times);
                tvOrderTime.setText(showTime);
                // A timer is only started for a positive time; a zero or negative value leaves the
                // static text from getTime in place.
                if (timelefts > 0) {
                    countDownUtil = new CountDownUtil(times, 1000, tvOrderTime);
                    countDownUtil.start();
                    // Each timer is also stored in leftTimeMap under the TextView it updates.
                    leftTimeMap.put(tvOrderTime, countDownUtil);
                }
                break;
            // Cancelled: only delete and the tvDdCancel label stay visible, and the countdown area
            // becomes INVISIBLE so it keeps its space in the layout.
            case SHOP_ORDER_STATUS_CANCLE:
                // 已取消
                tvOrderCancel.setVisibility(View.GONE);
                tvOrderPayment.setVisibility(View.GONE);
                tvOrderRemind.setVisibility(View.GONE);
                tvOrderLook.setVisibility(View.GONE);
                tvOrderYes.setVisibility(View.GONE);
                tvOrderDelete.setVisibility(View.VISIBLE);
                tvOrderAgain.setVisibility(View.GONE);
                tvDdOK.setVisibility(View.GONE);
                tvDdCancel.setVisibility(View.VISIBLE);
                tvDdGuanbi.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                dividerLinear4.setVisibility(View.GONE);
                linear5.setVisibility(View.GONE);
                dividerLinear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                dividerLinear6.setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.INVISIBLE);
                ivTimeLogo.setVisibility(View.INVISIBLE);
                break;
            // The pending shipment state hides only linear4.
            case SHOP_ORDER_STATUS_WAITFH:
                // 待发货
                tvOrderCancel.setVisibility(View.GONE);
                tvOrderPayment.setVisibility(View.GONE);
                tvOrderRemind.setVisibility(View.VISIBLE);
                tvOrderLook.setVisibility(View.GONE);
                tvOrderYes.setVisibility(View.GONE);
                tvOrderDelete.setVisibility(View.GONE);
                tvOrderAgain.setVisibility(View.GONE);
                tvDdOK.setVisibility(View.GONE);
                tvDdCancel.setVisibility(View.GONE);
                tvDdGuanbi.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                dividerLinear4.setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.INVISIBLE);
                ivTimeLogo.setVisibility(View.INVISIBLE);
                break;
            // The awaiting receipt and completed states show linear4 to linear6.
            case SHOP_ORDER_STATUS_WAITSH:
                // 待收货
                tvOrderCancel.setVisibility(View.GONE);
                tvOrderPayment.setVisibility(View.GONE);
                tvOrderRemind.setVisibility(View.GONE);
                tvOrderLook.setVisibility(View.VISIBLE);
                tvOrderYes.setVisibility(View.VISIBLE);
                tvOrderDelete.setVisibility(View.GONE);
                tvOrderAgain.setVisibility(View.GONE);
                tvDdOK.setVisibility(View.GONE);
                tvDdCancel.setVisibility(View.GONE);
                tvDdGuanbi.setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.INVISIBLE);
                ivTimeLogo.setVisibility(View.INVISIBLE);
                break;
            // Completed: logistics, delete and buy-again are offered, with the tvDdOK label shown.
            case SHOP_ORDER_STATUS_OVER:
                // 已完成
                tvOrderCancel.setVisibility(View.GONE);
                tvOrderPayment.setVisibility(View.GONE);
                tvOrderRemind.setVisibility(View.GONE);
                tvOrderLook.setVisibility(View.VISIBLE);
                tvOrderYes.setVisibility(View.GONE);
                tvOrderDelete.setVisibility(View.VISIBLE);
                tvOrderAgain.setVisibility(View.VISIBLE);
                tvDdOK.setVisibility(View.VISIBLE);
                tvDdCancel.setVisibility(View.GONE);
                tvDdGuanbi.setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.INVISIBLE);
                ivTimeLogo.setVisibility(View.INVISIBLE);
                break;
            // Closed: only delete and the tvDdGuanbi label remain.
            case SHOP_ORDER_STATUS_CLOSE:
                // 已关闭
                tvOrderCancel.setVisibility(View.GONE);
                tvOrderPayment.setVisibility(View.GONE);
                tvOrderRemind.setVisibility(View.GONE);
                tvOrderLook.setVisibility(View.GONE);
                tvOrderYes.setVisibility(View.GONE);
                tvOrderDelete.setVisibility(View.VISIBLE);
                tvOrderAgain.setVisibility(View.GONE);
                tvDdOK.setVisibility(View.GONE);
                tvDdCancel.setVisibility(View.GONE);
                tvDdGuanbi.setVisibility(View.VISIBLE);
                linear4.setVisibility(View.GONE);
                dividerLinear4.setVisibility(View.GONE);
                linear5.setVisibility(View.GONE);
                dividerLinear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                dividerLinear6.setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.INVISIBLE);
                ivTimeLogo.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Formats milliseconds as minutes and seconds of a Date built from them, so only the mm:ss
     * fields appear and whole hours are dropped: 3725000 ms (1 h 2 min 5 s) gives "02:05" in a
     * time zone offset by whole hours.
     */
    public String getTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        long hms = millis;
        // A negative value returns "00:00" without formatting.
        if (hms < 0) {
            return "00:00";
        }
        // Builds a new SimpleDateFormat on each call, so no formatter is shared between calls.
        String time = formatter.format(new Date(hms));
        return time;
    }

    /**
     * Adds nothing to the base class; the data load starts from initView instead.
     */
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Connects the order action views to onClick. The popup and dialog views register themselves
     * later, when shouPop and showPopUpWindow inflate them.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        // Registers the pay-confirm callback with payUtils before any pay popup can be opened from
        // tv_order_payment.
        setPayButtonListener();
        ll_lxkf.setOnClickListener(this);
        llBddh.setOnClickListener(this);
        tvOrderCancel.setOnClickListener(this);
        tvOrderPayment.setOnClickListener(this);
        tvOrderRemind.setOnClickListener(this);
        tvOrderLook.setOnClickListener(this);
        tvOrderYes.setOnClickListener(this);
        tvOrderDelete.setOnClickListener(this);
        tvOrderAgain.setOnClickListener(this);
        // Copies the order number's current text to the clipboard with the android.text
        // ClipboardManager and confirms with a toast.
        btnCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(tvOrderNo.getText());
                Toast.makeText(GoodsOrderDetailsActivity.this, "订单号已复制", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles clicks for the order actions and for the views in the share dialog and bottom popup.
     * Those views reach this method only because shouPop and showPopUpWindow pass this activity as
     * their listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The cancel button in the bottom share popup only closes it.
            case R.id.tv_fenxiang:
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                break;
            // Both share targets first check the package passed to isAppInstalled and show a toast
            // instead of sharing when that package is not installed.
            case R.id.tv_wx:// 分享给微信好友
                if (isAppInstalled(this, "com.tencent.mm")) {
                    shareToWechat();
                } else {
                    PopupUtil.toast("请安装手机微信后分享");
                }
                break;
            case R.id.tv_pyq:
                if (isAppInstalled(this, "com.tencent.mm")) {
                    shareToWechatfriend();
                } else {
                    PopupUtil.toast("请安装手机微信后分享");
                }
                break;
            // Closing the share dialog is only possible through this button or mtv_lignqu, because
            // shouPop makes the dialog not cancelable.
            case R.id.iv_close_shop:
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                break;
            // The dialog is dismissed first, then the bottom share popup with the two share
            // targets opens.
            case R.id.mtv_lignqu:
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                showPopUpWindow();
                break;
            case R.id.ll_lxkf:
                if (myOrderDetails == null) {
                    return;
                }
                // Sends both the id and the order number to LxkfActivity, so it needs the loaded
                // details.
                intent = new Intent(this, LxkfActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderNo", myOrderDetails.orderNo);
                startActivity(intent);
                break;
            case R.id.ll_bddh:
                // Opens the dialer with the hotline filled in; this only prefills the number and
                // does not place the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerHotline));
                startActivity(intent);
                break;
            case R.id.tv_order_cancel:
                // Sends the cancel request straight away without a confirmation dialog.
                getCancelOrder(orderId);
                break;
            // An integral order that needs no money payment is paid with a confirmation and
            // payIntegral. Every other case opens the payUtils popup, which shows the money symbol
            // and totalPrice, and the payment itself then goes through the callback from
            // setPayButtonListener.
            case R.id.tv_order_payment:
                if (isInteger()) {
                    if (!myOrderDetails.requiredPayment) {
                        builder = new AlertDialog.Builder(GoodsOrderDetailsActivity.this);
                        builder.setMessage(getString(R.string.isduihuan_jifen));
                        builder.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                payIntegral(orderId);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    } else {
                        payUtils.showPopup(getString(R.string.money_fuhao) + myOrderDetails.totalPrice);
                    }
                } else {
                    payUtils.showPopup(getString(R.string.money_fuhao) + myOrderDetails.totalPrice);
                }
                break;
            case R.id.tv_order_remind:
                /* 提醒发货tvOrderRemind */
                getRemindOrder(orderId);
                break;
            case R.id.tv_order_look:
                /* 查看物流tvOrderLook */
                PopupUtil.toast("查看物流");
                // The logistics screen receives the express and company codes saved from the last
                // details response.
                intent = new Intent(this, LogisticsInfoActivity.class);
                intent.putExtra("ORDERNUM", expressCode);
                intent.putExtra("GS", companyCode);
                startActivity(intent);
                break;
            case R.id.tv_order_yes:
                /* 确认收货tvOrderYes */
                final String orderIdOk = orderId;
                builder = new AlertDialog.Builder(this);
                builder.setMessage("确认收货?\n您确认已经收到物品了么？");
                // The negative button has no action and only lets the dialog close.
                builder.setNegativeButton("还没有", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("已收到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getOkOrder(orderIdOk);
                    }
                });
                builder.show();
                break;
            case R.id.tv_order_delete:
                /* 删除订单tvOrderDelete */
                final String orderIdDelete = orderId;
                builder = new AlertDialog.Builder(GoodsOrderDetailsActivity.this);
                builder.setMessage("确认删除订单?\n删除之后订单不可恢复");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getDeletelOrder(orderIdDelete);
                    }
                });
                builder.show();
                break;
            case R.id.tv_order_again:
                /* 再来一单tvOrderAgain */
                if (myOrderDetails == null) {
                    return;
                }
                // Only orders with orderVer 2 can be ordered again; for any other value the
                // server's verErrorMsg is shown through StringUtils.getString.
                int orderVer = myOrderDetails.orderVer;
                String verErrorMsg = myOrderDetails.verErrorMsg;
                if (orderVer == 2) {
                    getTagainOrder(orderId);
                } else {
                    MyToast.show(this, StringUtils.getString(verErrorMsg));
                }
                break;
            default:
                break;
        }

    }

    /**
     * 检查某一应用是否安装
     *
     * @param context     上下文
     * @param packageName 清单文件中package节点对应的值。也可以是你要检测是否安装的应用的包名。
     * @return true 安装，false 未安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates the callback that payUtils runs when the user confirms in its pay popup; this
     * callback then starts the payment request.
     */
    private void setPayButtonListener() {
        clickPayInterface = new ClickPayInterface() {

            @Override
            public void onClickSuccess() {
                // A fast second tap is dropped, so one confirm starts at most one payment request.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Pay type 0 calls payZhifubao and 1 calls payWx; any other type does nothing.
                // Both save a label in payMentType and pass isInteger so the request can mark
                // integral orders.
                switch (payUtils.getAdapter().getPayType()) {
                    // 支付宝
                    case 0:
                        payMentType = getString(R.string.pay_zhifuhao);
                        payZhifubao(orderId, isInteger());
                        break;
                    // 微信
                    case 1:
                        payMentType = getString(R.string.pay_weixin);
                        payWx(orderId, isInteger());
                        break;
                    default:
                        break;
                }
            }
        };
        payUtils.setClickPayListener(clickPayInterface);
    }

    /**
     * Shares the order's share link to a WeChat friend as a web page. A blank title or description
     * becomes an empty string, and a built-in image URL is used when no icon is set.
     */
    private void shareToWechat() {

        final Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "");
        sp.setUrl(shareUrl);
        // Sets the same URL as the title link on the share parameters.
        sp.setTitleUrl(shareUrl);
        sp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "");
        sp.setImageUrl(
                StringUtils.isNotBlank(shareIconImg) ? shareIconImg : "http://static.shop.example/UploadFiles/2016/07/19/1111app_icon.png");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // On completion only a log entry is written; errors and cancellation show a toast.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.e("分享完成");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                PopupUtil.toast("分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                PopupUtil.toast("分享取消");
            }
        });
        wechat.share(sp); // 执行分享
    }

    /**
     * 朋友圈
     */
    private void shareToWechatfriend() {
        final WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "");
        sp.setUrl(shareUrl);
        sp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "");
        sp.setImageUrl(
                StringUtils.isNotBlank(shareIconImg) ? shareIconImg : "http://static.shop.example/UploadFiles/2016/07/19/1111app_icon.png");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
                for (Map.Entry m : stringObjectHashMap.entrySet()) {
                    // 结果集
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                PopupUtil.toast("分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                PopupUtil.toast("分享取消");
            }
        });
        wechat.share(sp); // 执行分享
    }

    /**
     * Shows a fixed-size dialog of 256 by 341 dp built from popup_shop_prefer_frame, with the
     * server's popup text and optional background image. Its buttons are handled in onClick.
     */
    private void shouPop() {
        builder = new AlertDialog.Builder(this);
        // The dialog cannot be closed with the back key, so iv_close_shop or mtv_lignqu are the
        // only ways out.
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.popup_shop_prefer_frame, null);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
        // The width and height are written to the window after show(), on the same window that the
        // dialog displays.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(AppContext.getInstance(), 256);
        params.height = DensityUtil.dp2px(AppContext.getInstance(), 341);
        alertDialog.getWindow().setAttributes(params);
        rlBackPopu = (RelativeLayout) view.findViewById(R.id.rl_back_popu);
        ivBackPopu = (ImageView) view.findViewById(R.id.iv_back_popu);
        mtvContent = (MyTextViewBlack) view.findViewById(R.id.mtv_content);
        mtvLignqu = (MyTextViewBlack) view.findViewById(R.id.mtv_lignqu);
        ivCloseShop = (ImageView) view.findViewById(R.id.iv_close_shop);
        // 数据处理部分
        mtvLignqu.setText("分享给朋友");
        mtvContent.setText(popupContent);
        // When there is no background image, the ImageView is hidden so the dialog does not leave
        // an empty image area.
        if (StringUtils.isNotBlank(popupBackgroundImg)) {
            ivBackPopu.setVisibility(View.VISIBLE);
            imageLoader.displayImage(popupBackgroundImg, ivBackPopu);
        } else {
            ivBackPopu.setVisibility(View.GONE);
        }

        mtvLignqu.setOnClickListener(this);
        ivCloseShop.setOnClickListener(this);
    }

    // 支付宝支付
    public void payZhifubao(final String orderId, boolean isInteger) {
        int isInte = isInteger ? 1 : 2;
        MessageTask.shopAliPay(isInte, orderId, new ApiCallBack2<String>() {

            @Override
            public void onMsgSuccess(String resultList) {
                super.onMsgSuccess(resultList);
                try {
                    payUtils.openZfb(resultList, GoodsOrderDetailsActivity.this);
                } catch (Exception e) {
                    // A failure to open the payment is only logged; the user sees no message from
                    // here.
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    // 微信支付
    public void payWx(final String orderId, boolean isInteger) {
        // Same flag as payZhifubao: 1 for an integral order, 2 otherwise.
        int isInte = isInteger ? 1 : 2;
        MessageTask.shopweChatPay(isInte, orderId, new ApiCallBack2<Map<String, String>>() {
            @Override
            public void onMsgSuccess(Map<String, String> resultList) {
                super.onMsgSuccess(resultList);
                try {
                    // Each of the seven keys must be present; a missing key makes get return null,
                    // toString throws, and the catch below only logs it.
                    payUtils.openWx(resultList.get("appid").toString(), resultList.get("partnerid").toString(),
                            resultList.get("prepayid").toString(), resultList.get("package").toString(),
                            resultList.get("noncestr").toString(), resultList.get("timestamp").toString(),
                            resultList.get("sign").toString());
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * greenrobot EventBus calls this on the main thread when a MySelfPayEvent is posted. The
     * screen then closes the pay popup and reloads, just as after an integral payment.
     */
    public void onEventMainThread(MySelfPayEvent event) {
        paySucessIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its onFinish from calling getOrderDetils after the screen is
        // gone.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    // 积分支付
    public void payIntegral(String orderId) {
        // Pays an integral order on the server. On success it shows a toast, stores the integral
        // label in payMentType and reloads the order through paySucessIntent.
        MessageTask.shopPayIntegral(orderId, new ApiCallBack2<ZhifubaiBean>() {
            @Override
            public void onMsgSuccess(ZhifubaiBean resultList) {
                super.onMsgSuccess(resultList);
                PopupUtil.toast(getString(R.string.pay_integrel_sucess));
                payMentType = getString(R.string.pay_integrel);
                paySucessIntent();
            }
        });
    }

    /**
     * Shared by the EventBus path and payIntegral: it closes the pay popup, then fetches the order
     * again so showStatus shows the new state.
     */
    private void paySucessIntent() {
        payUtils.closePop();
        getOrderDetils(orderId);
    }

    /**
     * Opens a focusable bottom popup, full width and one third of the screen tall, holding the
     * share choices, and dims the activity window to 0.6 alpha while it is open.
     */
    public void showPopUpWindow() {
        width = mDm.widthPixels;
        height = mDm.heightPixels / 3;
        View view = View.inflate(this, R.layout.pop_up_window, null);
        mPopWindow = new PopupWindow(view, width, height, true);
        mPopWindow.setContentView(view);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        mPopWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        tvWx = (MyTextViewBlack) view.findViewById(R.id.tv_wx);
        tvPyq = (MyTextViewBlack) view.findViewById(R.id.tv_pyq);
        tvFenxiang = (MyTextViewBlack) view.findViewById(R.id.tv_fenxiang);

        tvWx.setOnClickListener(this);
        tvPyq.setOnClickListener(this);
        tvFenxiang.setOnClickListener(this);

        // The dismiss listener sets alpha back to 1, so the screen is no longer dimmed however the
        // popup is closed.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 取消订单
     */
    public void getCancelOrder(final String orderId) {
        // Sends the cancel request. On success it shows a toast, posts MyOrderEvent for other
        // subscribers and reloads so the cancelled layout is shown.
        UserTask.getCancelOrder(orderId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("取消订单成功");
                EventBus.getDefault().post(new MyOrderEvent());
                getOrderDetils(orderId);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void getDeletelOrder(String orderId) {
        // Sends the delete request; on success it posts MyOrderEvent and finishes the activity,
        // because there is no order left to show.
        UserTask.getDeletelOrder(orderId, new ApiCallBack2<Msg>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<Msg> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("删除订单成功");
                EventBus.getDefault().post(new MyOrderEvent());
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void getOkOrder(final String orderId) {
        // Confirms receipt. On success it posts MyOrderEvent and reloads this order so the action
        // buttons follow the new status.
        UserTask.getOkOrder(orderId, new ApiCallBack2<Msg>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<Msg> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("确认收货成功");
                EventBus.getDefault().post(new MyOrderEvent());
                getOrderDetils(orderId);
            }
        });
    }

    public void getRemindOrder(String orderId) {
        // Sends the shipping reminder. Success shows a dialog whose only button closes it, and
        // failure shows a toast after the base handling.
        UserTask.getRemindOrder(orderId, new ApiCallBack2<Msg>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<Msg> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                PopupUtil.toast("提醒发货失败");
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                builder = new AlertDialog.Builder(GoodsOrderDetailsActivity.this);
                builder.setMessage("已提醒卖家发货，请耐心等待");
                builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void getTagainOrder(String orderId) {
        // Requests a new order built from this one and opens ConfirmOrderActivity with the
        // returned bean under the "GoodSureOrderbean" extra.
        UserTask.getTagainOrder(orderId, new ApiCallBack2<ShopSureOrderBean>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<ShopSureOrderBean> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(ShopSureOrderBean orderGood) {
                super.onMsgSuccess(orderGood);
                intent = new Intent(GoodsOrderDetailsActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("GoodSureOrderbean", orderGood);
                startActivity(intent);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /* 1是积分 */
    private boolean isInteger() {
        // orderType is 0 until the first details response, so every order counts as a money order
        // until then.
        if (1 == orderType) {
            return true;
        } else {
            return false;
        }
    }

    // 0：未支付 -1：已取消 10：待发货 20：待收货 30：已完成 -3：已关闭
    public void getOrderDetils(String orderId) {
        // Fetches the order and redraws the whole screen from it. It runs on first load and again
        // after each successful action, after payment, and when the countdown ends.
        UserTask.getOrderDetils(orderId, new ApiCallBack2<MyOrderDetails>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<MyOrderDetails> apiResult) {
                super.onResultNullOrEmptyList(apiResult);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(MyOrderDetails details) {
                super.onMsgSuccess(details);
                if (myAdapter != null) {
                    // Clearing first keeps a reload from adding the goods list a second time.
                    myAdapter.clear();
                }
                myOrderDetails = details;
                int orderVer = myOrderDetails.orderVer;
                String verErrorMsg = myOrderDetails.verErrorMsg;
                orderStatus = myOrderDetails.orderStatus;
                expressCode = myOrderDetails.expressCode;
                companyCode = myOrderDetails.companyCode;
                customerHotline = myOrderDetails.customerHotline;
                // timelefts and orderType must be set before isInteger and showStatus run below,
                // because both read them.
                timelefts = myOrderDetails.timeleft;
                orderType = myOrderDetails.orderType;
                // An integral order switches the prefix to the integral text and uses
                // setPriceText; only the total price gets the coloured text. A money order
                // prefixes the raw numbers with showFuhao.
                if (isInteger()) {
                    showFuhao = getString(R.string.jifen);
                    setPriceText(details.orderPrice, details.orderIntegral, tvOrderPrice, false);
                    setPriceText(details.totalPrice, details.orderIntegral, tvTotalPrice, true);
                } else {
                    tvOrderPrice.setText(showFuhao + details.orderPrice);
                    tvTotalPrice.setText(showFuhao + details.totalPrice);
                }
                // 显示商品列表
                List<MyOrderDetails.GoodsListEntity> goodsList = details.goodsList;
                // The adapter gets the same prefix and integral flag, so item prices match the
                // totals.
                myAdapter.addList(goodsList, showFuhao, isInteger(), orderVer, verErrorMsg);
                // Runs after the response fields are stored, because the unpaid case reads
                // timelefts to start the countdown.
                showStatus(orderStatus);
                tvOrderNo.setText(details.orderNo);
                // The arrival-date row is hidden when no date was chosen; no branch here makes it
                // visible again.
                if (details.selectArrivalData) {
                    tvArrivalDate.setText(details.arrivalDate);
                } else {
                    rela2.setVisibility(View.GONE);
                    dividerRela2.setVisibility(View.GONE);
                }
                tvRemarks.setText(details.remarks);
                if (details.anonymous) {
                    tvAnonymous.setText("是");
                } else {
                    tvAnonymous.setText("否");
                }
                tvInvoiceTitle.setText(details.invoiceTitle);
                tvExpressCompany.setText(details.expressCompany);
                tvExpressStatus.setText(details.expressStatus);
                tvPayType.setText(details.payType);
                AddressEntity data = details.receiptAddress;
                // When the receipt address is missing, the receiver views keep whatever text they
                // already had.
                if (data != null) {
                    String consigneeName = data.consigneeName;
                    tv_shop_shren.setText("收货人：" + (StringUtils.isNotBlank(consigneeName) ? consigneeName : ""));
                    tv_shouhuo_phone.setText(data.mobile);
                    tvShouhuoAddr.setText("收货地址:" + data.consigneeAddress);
                }
                // The delivery fee always uses the money_fuhao prefix, even for an integral order.
                tvExpressPrice.setText(getString(R.string.money_fuhao) + details.expressPrice);
                tvTotalQuantity.setText("共" + details.totalQuantity + "件商品");
                // The invoice row and its divider are shown or hidden on each load, and the
                // invoice address is filled only when the server sends one.
                if (details.selectNeedInvoice) {
                    linear3.setVisibility(View.VISIBLE);
                    dividerLinear3.setVisibility(View.VISIBLE);
                    AddressEntity invoiceAddress = details.invoiceAddress;
                    if (invoiceAddress != null) {
                        tvFpdzXq.setText(invoiceAddress.consigneeAddress);
                        tvShouhuorenName.setText(invoiceAddress.consigneeName);
                        tvShouhuorenPhone.setText(invoiceAddress.mobile);
                    }
                } else {
                    linear3.setVisibility(View.GONE);
                    dividerLinear3.setVisibility(View.GONE);
                }

                /* 额外配置item数据 */
                // 分享部分
                boolean selectShareable = details.shareable;
                shareTitle = details.shareTitle;
                shareUrl = details.shareUrl;
                shareDescription = details.shareDescription;
                shareIconImg = details.shareIconImg;
                popupContent = details.popupContent;
                popupBackgroundImg = details.popupBackgroundImg;
                String couponTitle = details.couponTitle;
                youhuiquan.setText(StringUtils.isNotBlank(couponTitle) ? couponTitle : "无");
                // shareable 是否显示分享弹框
                if (selectShareable) {
                    shouPop();
                }

            }
        });
    }

    /**
     * 积分和金额显示
     *
     * @param totalPrice    金额
     * @param orderIntegral 积分
     * @param view          显示价格的控件
     * @param isblackColor  积分是否要显示颜色
     */
    public void setPriceText(double totalPrice, double orderIntegral, TextView view, boolean isblackColor) {
        // Chooses the text by which parts are positive: integral only, money only, or both joined
        // by "+". A whole number is shown without decimals by casting to int, so 200.0 gives "200"
        // and 12.5 stays "12.5".
        if (totalPrice <= 0) {
            // x % 1 is 0 exactly when the double has no fractional part.
            if (orderIntegral % 1 == 0) {
                view.setText((int) orderIntegral + "学分");
            } else {
                view.setText(orderIntegral + "学分");
            }
        } else if (orderIntegral <= 0) {
            if (totalPrice % 1 == 0) {
                // This branch writes a literal "¥" rather than showFuhao.
                view.setText("¥" + ((int) totalPrice));
            } else {
                view.setText("¥" + totalPrice);
            }
        } else {
            // Example with integral 200.0 and price 15.0: the text is "200学分+15元", nine characters
            // long, with the "+" at index 5.
            String result = "";
            if (orderIntegral % 1 == 0) {
                result = (int) orderIntegral + "学分+";
            } else {
                result = orderIntegral + "学分+";
            }
            if (totalPrice % 1 == 0) {
                result += (int) totalPrice + "元";
            } else {
                result += totalPrice + "元";
            }

            SpannableStringBuilder style = new SpannableStringBuilder(result);
            // With colouring, the "+" (5 to 6 in the example) gets renzheng_color and the price
            // part (6 to 9) gets colord5656; the integral part keeps the view's own colour.
            if (isblackColor) {
                // 设置文字的前景色
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.renzheng_color)), result.indexOf("+"),
                        result.indexOf("+") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置文字的前景色
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colord5656)), result.indexOf("+") + 1,
                        result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(style);
            } else {
                // Without colouring, the whole view is set to text_default_color before the plain
                // text is applied.
                view.setTextColor(getResources().getColor(R.color.text_default_color));
                view.setText(result);
            }

        }
    }

    /**
     * Inner timer for the unpaid countdown: it updates the given TextView every second and reloads
     * the order at the end. It is an inner class so it can call getOrderDetils with this screen's
     * orderId.
     */
    public class CountDownUtil extends CountDownTimer {
        private TextView tv;

        public CountDownUtil(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows DateUtil.getHours of the remaining milliseconds, replacing the mm:ss
            // text from getTime.
            tv.setText(DateUtil.getHours(millisUntilFinished));
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            Logger.e("倒计时完成");
            // When the time runs out, the order is fetched again; showStatus then shows whatever
            // status the server reports, and cancels this timer first.
            getOrderDetils(orderId);
        }
    }


}
