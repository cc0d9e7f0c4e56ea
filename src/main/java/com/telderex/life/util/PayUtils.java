/*
 * Drives a bottom payment sheet and the payment requests behind it. The constructor casts the
 * given Context to an Activity and builds a PopupWindow with a price header and a PayAdapter list.
 * showPopup dims the host window and opens the sheet, and the pay button only forwards to the
 * ClickPayInterface the caller set. Payments take one of three routes: BeeCloud requests from zfb
 * or payToWeiXin after initPay, whose results come back through bcCallback to dealCallBack on the
 * UI thread; a direct Alipay PayTask on a worker thread, whose result map returns through
 * mHandler; and a direct WeChat PayReq from openWx, which needs initPayMySelf first.
 */
package com.telderex.life.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BCQuery;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCQueryBillResult;
import cn.beecloud.entity.BCReqParams;

import com.alipay.sdk.app.PayTask;
import com.telderex.life.R;
import com.telderex.life.adapter.PayAdapter;
import com.telderex.life.bean.ActivityPayBean;
import com.telderex.life.bean.PayResult;
import com.telderex.life.eventbus.MySelfPayEvent;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.interf.PaySuccessInterface;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

public class PayUtils {
    /**
     * Message what value that tags the Alipay result posted from the worker thread in openZfb, so
     * the switch in mHandler can pick it out.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private PopupWindow popupWindow;
    private TextView tv_zjshow;
    private View view;
    private PayAdapter payAdapter;
    /**
     * Optional listener; every use null-checks it first, and removePaySuccessListener clears it.
     */
    private PaySuccessInterface paySuccessInterface;
    private ClickPayInterface clickPayInterface;
    /**
     * Must be an Activity, because initPopWindow, showPopup and bcCallback all cast it to one.
     */
    private Context act;

    private ImageView btn_pay;
    private String payMentType;//支付方式 zhifubao=支付宝，weixin=微信
    /**
     * Set only by initPayMySelf, and openWx dereferences it, so initPayMySelf has to run before
     * any openWx call.
     */
    IWXAPI msgApi;

    /**
     * The popup is built at once, so the Context passed in must already be an Activity. TAG is
     * static and is also read by the static getBillInfoByID.
     */
    public PayUtils(Context act) {
        this.act = act;
        TAG = "PayUtils";
        initPopWindow();
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates this PayUtils. That
     * lets the Alipay result from the worker thread reach the toast, the listener and the popup on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in openZfb, and PayResult reads
                    // the status and result text out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户以服务器异步通知 为准。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息支付状态
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        Logger.d("PayUtils", "用户支付成功");
                        MyToast.showLong(act, "支付成功");
                        if (paySuccessInterface != null) {
                            paySuccessInterface.onPaySuccess();
                        }
                        // Posted on the EventBus as well as the direct listener, so subscribers
                        // with no reference to this PayUtils also learn of the payment. The
                        // BeeCloud path in dealCallBack posts no such event.
                        EventBus.getDefault().post(new MySelfPayEvent());
                        // Only success dismisses the sheet; after a failure it stays open.
                        popupWindow.dismiss();
                    } else {
                        // 支付失败
                        MyToast.show(act, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PopupWindow
     */
    private void initPopWindow() {
        // Throws ClassCastException if the Context is not an Activity.
        Activity a = (Activity) act;

        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int pWidth = dm.widthPixels;
        // The width is the full screen width, and the popup height is twice pHeight, which is a
        // third of the screen. For example, a 1920 px tall screen gives pHeight 640 and a 1280 px
        // popup.
        int pHeight = dm.heightPixels / 3;

        view = View.inflate(act, R.layout.show_pw_zhifu, null);
        View headView = View.inflate(act, R.layout.zhifu_lv_header, null);
        // The last argument makes the popup focusable, so it takes focus while it is shown.
        popupWindow = new PopupWindow(view, pWidth, pHeight * 2, true);
        popupWindow.setContentView(view);

        ListView lv = (ListView) view.findViewById(R.id.lv_zhifu);
        btn_pay = (ImageView) view.findViewById(R.id.btn_pay);
        // The button starts no payment itself: it only notifies the ClickPayInterface, and a tap
        // with no listener set does nothing.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPayInterface != null) {
                    clickPayInterface.onClickSuccess();
                }
            }
        });
        // Adding the header before setAdapter keeps it working on platform versions before 4.4,
        // which reject headers added after an adapter is set.
        lv.addHeaderView(headView);
        tv_zjshow = (TextView) headView.findViewById(R.id.tv_zjshow);
        // PayAdapter gets the ListView and an initial 0, the same value that showPopup passes to
        // setData on each opening.
        payAdapter = new PayAdapter(act, 0, lv);
        lv.setAdapter(payAdapter);
    }

    /**
     * Static, but assigned in the constructor, so it stays null until the first PayUtils is built.
     */
    private static String TAG;
    /**
     * runOnUiThread hands the result to the Activity's UI thread before dealCallBack shows toasts
     * and dismisses the popup, whatever thread BeeCloud calls done on.
     */
    private BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            // This callback is used only for payment requests; bill queries use their own
            // BCCallback in getBillInfoByID.
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            ((Activity) act).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dealCallBack(bcPayResult);
                }
            });
        }
    };

    /**
     * Must run before zfb or payToWeiXin so BeeCloud has its app credentials and WeChat is set up.
     * A non-null wxError only raises a toast, and the method still returns normally.
     */
    public void initPay() {
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        String wxError = BCPay.initWechatPay(act, "YOUR_WX_APP_ID");
        if (wxError != null) PopupUtil.toastLong("微信初始化失败：" + wxError);
    }

    /**
     * 注册微信
     */
    public void initPayMySelf() {
        // The app id is given to registerApp below rather than here.
        msgApi = WXAPIFactory.createWXAPI(act, null);
        // 将应用的appId注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    //支付宝支付
    public void openZfb(final String info, final Activity act) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map
        // is posted to mHandler. The Activity parameter shadows the field act, and PayTask is
        // built on it.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(act);
                // The second argument asks the SDK to show its own loading indicator while paying.
                Map<String, String> result = alipay.payV2(info, true);
                Logger.e("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    //微信支付
    public void openWx(String appid, String partnerid, String prepayid, String packageValues, String noncestr, String timestamp, String sign) {
        // Copies the server-supplied fields one to one into a PayReq; nothing is signed or checked
        // here, and no result comes back into this class.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValues;
        req.nonceStr = noncestr;
        req.timeStamp = "" + timestamp;
        req.sign = sign;
        Logger.e(appid + "," + partnerid + "," + prepayid + "," + packageValues + "," + noncestr + "," + timestamp + sign);
        // Throws if initPayMySelf has not set msgApi.
        msgApi.sendReq(req);
    }

    /**
     * 显示PopUpWindow
     */
    public void showPopup(String pailprice) {
        // This local Activity shadows the field and is captured by the dismiss listener below.
        Activity act = (Activity) this.act;
        // The adapter is reset to 0 on every opening.
        payAdapter.setData(0);
        // The same LayoutParams object is dimmed now and restored to full alpha in the dismiss
        // listener. Any dismissal, including closePop and the success paths, therefore undims the
        // window.
        final WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.6f;
        act.getWindow().setAttributes(lp);
        popupWindow.setFocusable(true);
        // A background drawable is set so that outside touches and the back key dismiss the popup
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                act.getWindow().setAttributes(lp);
                Logger.e("pw消失");
            }
        });

        // Adds the currency sign only when it is missing: "12.50" becomes "¥12.50", while "¥12.50"
        // is left as it is. A null price throws here.
        if (!pailprice.contains("¥")) {
            pailprice = "¥" + pailprice;
        }
        tv_zjshow.setText(pailprice);
        // Anchored through the popup's own content view, at the bottom of the screen with no
        // offset.
        popupWindow.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 得到PayAdapter，可获得从哪个页面调取的支付
     *
     * @return
     */
    public PayAdapter getAdapter() {
        return payAdapter;
    }

    /**
     * 支付宝支付
     *
     * @param ap ActivityPayBean
     */
    public void zfb(ActivityPayBean ap) {
        // The bean's optional block becomes BeeCloud's optional map; a null field is stored as a
        // null value.
        Map<String, String> optional = new HashMap<>();
        ActivityPayBean.OptionalBean oba = ap.optional;
        optional.put("customerId", oba.customerId);
        optional.put("paymentNo", oba.paymentNo);
        optional.put("business", oba.business);
        optional.put("customerNo", oba.customerNo);
        optional.put("orderId", oba.orderId);
        optional.put("orderVersion", oba.orderVersion);
        BCPay.PayParams aliAppPayPP = new BCPay.PayParams();
        aliAppPayPP.channelType = BCReqParams.BCChannelTypes.ALI_APP;
        aliAppPayPP.billTitle = ap.title;
        aliAppPayPP.billTotalFee = ap.total_fee;
        aliAppPayPP.billNum = ap.bill_no;
        aliAppPayPP.billTimeout = ap.bill_timeout;
        aliAppPayPP.optional = optional;
        // Asynchronous: the outcome arrives in bcCallback, which hands it to dealCallBack.
        BCPay.getInstance(act).reqPaymentAsync(aliAppPayPP, bcCallback);
    }

    /**
     * 微信支付
     *
     * @param ap ActivityPayBean
     */
    public void payToWeiXin(ActivityPayBean ap) {
        // Builds the same optional map as zfb.
        Map<String, String> optional = new HashMap<>();
        ActivityPayBean.OptionalBean oba = ap.optional;
        optional.put("customerId", oba.customerId);
        optional.put("paymentNo", oba.paymentNo);
        optional.put("business", oba.business);
        optional.put("customerNo", oba.customerNo);
        optional.put("orderId", oba.orderId);
        optional.put("orderVersion", oba.orderVersion);
        // If WeChat is missing or too old, only a toast is shown; no request is sent and no
        // callback fires.
        if (!BCPay.isWXAppInstalledAndSupported() ||
                !BCPay.isWXPaySupported()) {
            PopupUtil.toastLong(
                    "您尚未安装微信" +
                            "或者安装的微信版本不支持");
        } else {
            BCPay.PayParams wxPP = new BCPay.PayParams();
            wxPP.channelType = BCReqParams.BCChannelTypes.WX_APP;
            wxPP.billTitle = ap.title;
            wxPP.billTotalFee = ap.total_fee;
            wxPP.billNum = ap.bill_no;
            wxPP.billTimeout = ap.bill_timeout;
            wxPP.optional = optional;
            BCPay.getInstance(act).reqPaymentAsync(wxPP, bcCallback);
        }
    }

    /**
     * 处理BeeCloud支付结果
     *
     * @param bcResult BCPayResult
     */
    private void dealCallBack(BCPayResult bcResult) {
        // Each branch informs the user, and only SUCCESS dismisses the popup.
        String result = bcResult.getResult();

        if (result.equals("SUCCESS")) {
            // The success log and toast run only when a listener is set, but the popup is
            // dismissed either way.
            if (paySuccessInterface != null) {
                Logger.d("PayUtils", "用户支付成功");
                PopupUtil.toastLong("用户支付成功");
                paySuccessInterface.onPaySuccess(); //支付成功回调
            }
            popupWindow.dismiss();
        } else if (result.equals("CANCEL")) {
            PopupUtil.toastLong("用户取消支付");
        } else if (result.equals("FAIL")) {
            // Joins code, message and detail with " # ". For example, code 7, message FAIL and
            // detail x give "支付失败, 原因: 7 # FAIL # x".
            String errMsg = "支付失败, 原因: " + bcResult.getErrCode() +
                    " # " + bcResult.getErrMsg() +
                    " # " + bcResult.getDetailInfo();
            Logger.e(errMsg);
            // The joined text is replaced by a fixed notice only when the message is
            // PAY_FACTOR_NOT_SET and the detail starts with the Alipay-parameter prefix.
            if (bcResult.getErrMsg()
                    .equals("PAY_FACTOR_NOT_SET") &&
                    bcResult.getDetailInfo().startsWith("支付宝参数")) {
                errMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来" +
                        "的不便，敬请谅解";
            }
            Toast.makeText(act, errMsg, Toast.LENGTH_LONG).show();
            if (bcResult.getErrMsg()
                    .equals("FAIL_PLUGIN_NOT_INSTALLED")) {
            } else if (bcResult.getErrMsg()
                    .equals("FAIL_PLUGIN_NEED_UPGRADE")) {
            }

        } else if (result.equals("UNKNOWN")) {
            Toast.makeText(act, "订单状态未知", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(act, "invalid return", Toast.LENGTH_LONG).show();
        }

        // Runs after every branch, failures and cancels included, whenever BeeCloud returned a
        // bill id.
        if (null != bcResult.getId()) { //若请求成功，会返回账单ID
            Log.w(TAG, "bill id retrieved : " + bcResult.getId());
            getBillInfoByID(bcResult.getId());
        }
    }

    /**
     * 根据账单ID查询账单, 查询完毕并且成功之后, 建议服务器端也调用查询逻辑进行查询校验.
     *
     * @param billID
     */
    public static void getBillInfoByID(String billID) {
        // Only logs the bill. Nothing is returned or passed on, and no UI is touched, so the
        // callback is not moved to the UI thread.
        BCQuery.getInstance().queryBillByIDAsync(billID, new BCCallback() {
            @Override
            public void done(final BCResult bcResult) {
                final BCQueryBillResult bcQueryBillResult = (BCQueryBillResult) bcResult;

                Log.d(TAG, "------ response info ------");
                Log.d(TAG, "------getResultCode------" +
                        bcQueryBillResult.getResultCode());
                Log.d(TAG, "------getResultMsg------" +
                        bcQueryBillResult.getResultMsg());
                Log.d(TAG, "------getErrDetail------" +
                        bcQueryBillResult.getErrDetail());

                // Only result code 0 has its bill read; other codes are logged above and then
                // dropped.
                if (bcQueryBillResult.getResultCode() == 0) {
                    Log.d(TAG, "------- bill info ------");
                    //根据情况自行处理逻辑
                    final BCBillOrder billOrder = bcQueryBillResult.getBill();
                    Log.d(TAG, "订单唯一标识符：" + billOrder.getId());
                    Log.d(TAG, "订单号:" + billOrder.getBillNum());
                    Log.d(TAG, "订单金额, 单位为分:" + billOrder.getTotalFee());
                    Log.d(TAG, "渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName
                            (billOrder.getChannel()));
                    Log.d(TAG, "子渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName
                            (billOrder.getSubChannel()));
                    Log.d(TAG, "订单是否成功:" + billOrder.getPayResult());
                    // The trade number is logged only for paid bills; otherwise the revert flag is
                    // logged instead.
                    if (billOrder.getPayResult()) //仅在成功时会返回的参数
                    {
                        Log.d(TAG, "渠道返回的交易号，未支付成功时，是不含该参数的:" +
                                billOrder.getTradeNum());
                    } else {
                        Log.d(TAG, "订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:" +
                                billOrder.getRevertResult());
                    }
                    // createdTime is passed to java.sql.Date, whose constructor takes milliseconds
                    // since the epoch.
                    Log.d(TAG, "订单创建时间:" + new Date(billOrder.getCreatedTime()));
                    Log.d(TAG, "扩展参数:" + billOrder.getOptional());
                    Log.w(TAG, "订单是否已经退款成功(用于后期查询): " + billOrder.getRefundResult());
                    Log.w(TAG, "渠道返回的详细信息，按需处理: " + billOrder.getMessageDetail());
                }
            }
        });
    }

    /**
     * 支付成功监听回调
     *
     * @param paySuccessInterface
     */
    public void setPaySuccessListener(PaySuccessInterface paySuccessInterface) {
        // Only one listener is kept, so a second call replaces the first.
        this.paySuccessInterface = paySuccessInterface;
    }

    /**
     * 移除支付成功监听回调
     */
    public void removePaySuccessListener() {
        // After removal, a successful payment still dismisses the popup but calls no listener.
        if (this.paySuccessInterface != null) {
            this.paySuccessInterface = null;
        }
    }

    /**
     * 点击立即支付监听回调
     *
     * @param clickPayInterface
     */
    public void setClickPayListener(ClickPayInterface clickPayInterface) {
        // A single slot that replaces any earlier listener.
        this.clickPayInterface = clickPayInterface;
    }

    /**
     * 移除点击立即支付监听回调
     */
    public void removeClickPayListener() {
        // Once this is cleared, tapping the pay button does nothing.
        if (this.clickPayInterface != null) {
            this.clickPayInterface = null;
        }
    }

    /**
     * Dismisses only while showing, so calling it when the sheet is closed does nothing. Dismissal
     * fires the listener that restores the window alpha.
     */
    public void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
