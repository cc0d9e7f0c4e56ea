/*
 * Drives a bottom payment sheet and the BeeCloud payment flow for one Activity. The constructor
 * builds a PopupWindow holding a list of payment options and a pay button; the button only
 * forwards the tap to the registered ClickPayInterface. showPopup dims the Activity and shows the
 * sheet with a price. zfb and payToWeiXin turn a PayBean into BeeCloud pay parameters and start an
 * asynchronous Alipay or WeChat request. The result returns through bcCallback onto the UI thread,
 * where dealCallBack notifies the PaySuccessInterface and closes the sheet on success, toasts
 * other outcomes, and queries the bill by id for logging.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import com.telderex.life.R;
import com.telderex.life.adapter.PayAdapter;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.interf.PaySuccessInterface;
import com.telderex.life.mainbean.PayBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

public class PayNewUtils {

    /**
     * Static, so it is shared by all instances and by the static getBillInfoByID. It holds
     * "PayUtils" once any instance has been constructed.
     */
    private static String TAG;
    /**
     * Must be an Activity, because the constructor, showPopup and the payment callback all cast
     * it.
     */
    private Context act;
    private View view;
    private TextView tv_zjshow;
    private PayAdapter payAdapter;
    private PopupWindow popupWindow;
    private ImageView btn_pay;
    private String payMentType;
    private ClickPayInterface clickPayInterface;
    private PaySuccessInterface paySuccessInterface;

    public PayNewUtils(Context act) {
        this.act = act;
        TAG = "PayUtils";
        initPopWindow();
    }

    private void initPopWindow() {
        Activity act = (Activity) this.act;
        DisplayMetrics outMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        view = View.inflate(this.act, R.layout.show_pw_zhifu, null);
        View header = View.inflate(this.act, R.layout.zhifu_lv_header, null);

        // Full screen width and two thirds of the height, with the integer division done first. A
        // 1920-pixel screen gives 1920 / 3 * 2 = 1280, and 1921 also gives 1280. The final true
        // makes the popup focusable.
        popupWindow = new PopupWindow(view, width, height / 3 * 2, true);
        popupWindow.setContentView(view);

        ListView lv_zhifu = (ListView) view.findViewById(R.id.lv_zhifu);

        btn_pay = (ImageView) view.findViewById(R.id.btn_pay);
        // The button starts no payment itself; with no ClickPayInterface set, a tap does nothing.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPayInterface != null) {
                    clickPayInterface.onClickSuccess();
                }
            }
        });
        // Added before setAdapter, which older ListView versions require for header views.
        lv_zhifu.addHeaderView(header);

        tv_zjshow = (TextView) header.findViewById(R.id.tv_zjshow);

        payAdapter = new PayAdapter(this.act, 1, lv_zhifu);

        lv_zhifu.setAdapter(payAdapter);
    }

    /*
    * 初始化
    * */
    public void initPay(){
        // Uses the live environment rather than the sandbox. A WeChat setup error is shown as a
        // long toast and does not stop the method.
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret(
                "YOUR_BEECLOUD_APP_ID",
                "YOUR_BEECLOUD_APP_SECRET");
        String errMsg = BCPay.initWechatPay(act, "YOUR_WECHAT_APP_ID");
        if (errMsg != null) {
            PopupUtil.toastLong("微信初始化失败：" + errMsg);
        }
    }

    public void showPopup(String price) {
        final Activity mContext = (Activity) act;
        payAdapter.setData(1);
        final WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
        // The same LayoutParams object is captured by the dismiss listener below, which sets alpha
        // back to 1 when the sheet closes.
        layoutParams.alpha = 0.6f;
        //设置Activity的透明度
        mContext.getWindow().setAttributes(layoutParams);
        popupWindow.setFocusable(true);// 使其聚集
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置空的背景
        // Each showPopup call replaces the previous dismiss listener, so repeated calls do not
        // stack listeners.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                mContext.getWindow().setAttributes(layoutParams);
                Logger.e("pw消失");
            }
        });
        tv_zjshow.setText(price);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public PayAdapter getAdapter() {
        return payAdapter;
    }

    public void zfb(PayBean bean){
        Object optional = bean.optional;
        // bean.optional is turned into a string and parsed as a JSON object of string values. A
        // null optional throws NullPointerException before any request is made.
        Map<String, String> map = new Gson().fromJson(optional.toString(), new TypeToken<HashMap<String, String>>() {
        }.getType());

        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
        payParams.billTitle = bean.title;
        payParams.billTotalFee = bean.total_fee;
        payParams.billNum = bean.bill_no;
        payParams.billTimeout = bean.bill_timeout;
        payParams.optional = map;
        // Returns at once; the outcome arrives later in bcCallback.
        BCPay.getInstance(act).reqPaymentAsync(payParams, bcCallback);
    }

    //微信支付
    public void payToWeiXin(PayBean bean) {
        Object optional = bean.optional;
        Map<String, String> map = new Gson().fromJson(optional.toString(), new TypeToken<HashMap<String, String>>() {
        }.getType());

        // If WeChat is missing or cannot pay, only a toast appears and no request is sent,
        // although the map has already been parsed.
        if (BCPay.isWXAppInstalledAndSupported() &&
                BCPay.isWXPaySupported()) {
            BCPay.PayParams payParams = new BCPay.PayParams();
            payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
            payParams.billTitle = bean.title;
            payParams.billTotalFee = bean.total_fee;
            payParams.billNum = bean.bill_no;
            payParams.billTimeout = bean.bill_timeout;
            payParams.optional = map;
            BCPay.getInstance(act).reqPaymentAsync(payParams, bcCallback);
        } else {
            PopupUtil.toastLong("您尚未安装微信或者安装的微信版本不支持");
        }
    }

    //支付回调
    private void dealCallBack(BCPayResult bcPayResult) {
        String result = bcPayResult.getResult();
        // Each of the four known result strings picks one branch; any other value shows a generic
        // toast.
        if (result.equals("SUCCESS")) {
            // The popup is dismissed on success whether or not a success listener is set.
            if (paySuccessInterface != null) {
                Logger.d("PayUtils", "用户支付成功");
                paySuccessInterface.onPaySuccess();
            }
            //支付成功后结束对话框
            popupWindow.dismiss();
        } else if (result.equals("CANCEL")) {
            PopupUtil.toastLong("用户取消支付");
        } else if (result.equals("FAIL")) {
            String msg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                    " # " + bcPayResult.getErrMsg() +
                    " # " + bcPayResult.getDetailInfo();
            Logger.e(msg);
            // When the error is PAY_FACTOR_NOT_SET and the detail starts with the
            // Alipay-parameters prefix, the built message is replaced by a fixed explanation
            // before the toast.
            if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                msg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
            }
            Toast.makeText(act, msg, Toast.LENGTH_LONG).show();

            if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")) {

            } else if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {


            }

        } else if (result.equals("UNKNOWN")) {
            Toast.makeText(act, "订单状态未知", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(act, "invalid return", Toast.LENGTH_LONG).show();
        }

        // Runs after every branch, so any result that carries a bill id, even a cancel or a
        // failure, triggers a bill query whose output is only logged.
        if (bcPayResult.getId() != null) {
            Log.w(TAG, "bill id retrieved : " + bcPayResult.getId());
            getBillInfoByID(bcPayResult.getId());
        }

    }

    /**
     * 支付结果回调
     */
    private BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            // The result is cast to BCPayResult. dealCallBack is then posted to the UI thread
            // because it shows toasts and dismisses the popup.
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
     * 根据订单ID查询订单
     *
     * @param id beecloud平台上订单的唯一id
     */
    public static void getBillInfoByID(String id) {

        // Static and independent of any instance; the query result is only written to the log.
        BCQuery.getInstance().queryBillByIDAsync(id, new BCCallback() {
            @Override
            public void done(BCResult bcResult) {

                BCQueryBillResult bcqueryResult = (BCQueryBillResult) bcResult;
                Log.d(TAG, "------ response info ------");
                Log.d(TAG, "------getResultCode------" + bcqueryResult.getResultCode());
                Log.d(TAG, "------getResultMsg------" + bcqueryResult.getResultMsg());
                Log.d(TAG, "------getErrDetail------" + bcqueryResult.getErrDetail());

                // Any nonzero result code stops here, before getBill is read.
                if (bcqueryResult.getResultCode() != 0) {
                    return;
                }

                Log.d(TAG, "------- bill info ------");
                BCBillOrder billOrder = bcqueryResult.getBill();

                Log.d(TAG, "订单唯一标识符：" + billOrder.getId());
                Log.d(TAG, "订单号:" + billOrder.getBillNum());
                Log.d(TAG, "订单金额, 单位为分:" + billOrder.getTotalFee());

                Log.d(TAG, "渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(billOrder.getChannel()));
                Log.d(TAG, "子渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(billOrder.getSubChannel()));

                Log.d(TAG, "订单是否成功:" + billOrder.getPayResult());
                // The trade number is logged only for a paid bill; the revert flag is logged only
                // otherwise.
                if (billOrder.getPayResult()) {
                    Log.d(TAG, "渠道返回的交易号，未支付成功时，是不含该参数的:" + billOrder.getTradeNum());
                } else {
                    Log.d(TAG, "订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:" + billOrder.getRevertResult());
                }
                // java.sql.Date reads getCreatedTime as milliseconds since the epoch.
                Log.d(TAG, "订单创建时间:" + new Date(billOrder.getCreatedTime()));
                Log.d(TAG, "扩展参数:" + billOrder.getOptional());

                Log.w(TAG, "订单是否已经退款成功(用于后期查询): " + billOrder.getRefundResult());

                Log.w(TAG, "渠道返回的详细信息，按需处理: " + billOrder.getMessageDetail());

            }
        });
    }

    /**
     *  设置支付成功监听
     *
     */

    public void setPaySuccessListener(PaySuccessInterface paySuccessListener) {
        // Only one success listener is held; setting another replaces it.
        this.paySuccessInterface = paySuccessListener;
    }

    /**
     * 删除支付成功时的监听
     */
    public void removePaySuccessListener() {
        if (paySuccessInterface != null) {
            // After removal, a successful payment still dismisses the popup.
            paySuccessInterface = null;
        }
    }

    /**
     *  设置点击支付监听
     *
     */

    public void setClickPayListener(ClickPayInterface clickPayListener) {
        // Replaces any earlier click listener.
        this.clickPayInterface = clickPayListener;
    }

    /**
     * 删除点击支付监听
     */
    public void removeClickPayListener() {
        if (clickPayInterface != null) {
            // After removal, the pay button does nothing.
            clickPayInterface = null;
        }
    }
}
