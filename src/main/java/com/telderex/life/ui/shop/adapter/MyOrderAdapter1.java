/*
 * Binds a list of shop orders to list rows, choosing which action buttons each row shows from the
 * order's status and running the action the user taps. getView reuses one ViewHolder per inflated
 * row and fills in the order number, time, status, totals, merchant name and a nested goods list.
 * For an order awaiting payment it also starts a CountDownUtil, stored in leftTimeMap under that
 * row's time TextView. Each button gets an OrderOnClickListener that checks for fast double clicks
 * and login, then opens a screen, shows a confirm dialog or sends a UserTask request. Successful
 * cancel, delete and confirm-receipt requests, and every finished countdown, post a MyOrderEvent
 * on the default EventBus.
 */
package com.telderex.life.ui.shop.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.ShopSureOrderBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyOrder;
import com.telderex.life.eventbus.MyOrderEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.shop.activity.ConfirmOrderActivity;
import com.telderex.life.ui.shop.activity.GoodsOrderDetailsActivity;
import com.telderex.life.ui.shop.activity.LogisticsInfoActivity;
import com.telderex.life.ui.shop.activity.LxkfActivity;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.telderex.life.view.NoScollListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单列表
 */
public class MyOrderAdapter1 extends BaseAdapter {
    /**
     * 已取消
     */
    public static final int SHOP_ORDER_STATUS_CANCLE = -1;
    /**
     * 已完成
     */
    public static final int SHOP_ORDER_STATUS_OVER = 30;
    /**
     * 等待收货
     */
    public static final int SHOP_ORDER_STATUS_WAITSH = 20;
    /**
     * 等待发货
     */
    public static final int SHOP_ORDER_STATUS_WAITFH = 10;
    /**
     * 等待用户支付
     */
    public static final int SHOP_ORDER_STATUS_NO = 0;
    /**
     * 没有支付自动作废
     */
    public static final int SHOP_ORDER_STATUS_CLOSE = -3;
    /**
     * Used to inflate rows, build child adapters, read strings and colors, start activities and
     * build dialogs.
     */
    private Context context;
    /**
     * Never null once the constructor has run. CountDownUtil also writes each order's remaining
     * seconds back into these entries.
     */
    private List<MyOrder> orderList;
    /**
     * Shared by every navigation path; each click or success callback overwrites it with a fresh
     * Intent before starting an activity.
     */
    private Intent intent;
    /**
     * Set again for each row in getView just before that row's child adapter is built, so it only
     * holds the symbol of the most recently bound row.
     */
    private String showFuhao;
    /**
     * Replaced with a new builder each time a confirm or reminder dialog is shown.
     */
    private AlertDialog.Builder builder;
    /**
     * 去支付
     */
    private OnLijiPayClickListener onLijiPayListener;
    //倒计时记录
    private Map leftTimeMap = new HashMap();

    /**
     * A non-empty list is kept by reference, so addList and clear change the caller's own list. A
     * null or empty list is replaced by a new ArrayList owned by the adapter.
     */
    public MyOrderAdapter1(Context context, List<MyOrder> orderList, OnLijiPayClickListener onLijiPayListener) {
        if (orderList != null && orderList.size() > 0) {
            this.orderList = orderList;
        } else {
            this.orderList = new ArrayList<>();
        }
        this.context = context;
        this.onLijiPayListener = onLijiPayListener;
    }

    /**
     * @param onCheckedChangeListener 选择支付回调
     */
    public void setChecklistener(OnLijiPayClickListener onCheckedChangeListener, String orderId, String arrivalPrice, boolean orderType, boolean xijie) {
        // Calls the given listener with the arguments in the order they arrived. A null listener
        // makes the call do nothing, so a pay tap then has no effect.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onPayClick(orderId, arrivalPrice, orderType, xijie);
        }
    }

    /**
     * Appends and refreshes only when the new list has entries. Null or empty input leaves the
     * list alone and does not call notifyDataSetChanged.
     */
    public void addList(List<MyOrder> eCardObjectList) {
        if (eCardObjectList != null && eCardObjectList.size() > 0) {
            orderList.addAll(eCardObjectList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list and refreshes the view. The timers stored in leftTimeMap are stopped
     * separately by cancelAllTimers.
     */
    public void clear() {
        orderList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor always sets orderList, so this null check only covers a field that is
        // cleared some other way.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever orders are added or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row layout is inflated only when no recycled view is offered. Every child view is
        // looked up once and kept in the holder stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.order_list_item, null);
            viewHolder.tv_title = (MyFzlthTextView) convertView.findViewById(R.id.tv_title);
            viewHolder.lv_my_order = (NoScollListView) convertView.findViewById(R.id.lv_my_order);
            viewHolder.tvOrderHao = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_hao);
            viewHolder.tvTime = (MyTextViewBlack) convertView.findViewById(R.id.tv_time);
            viewHolder.tvOrderType = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_type);
            viewHolder.tvAll = (MyTextViewBlack) convertView.findViewById(R.id.tv_All);
            viewHolder.tvTotalAll = (MyTextViewBlack) convertView.findViewById(R.id.tv_totalAll);
            viewHolder.tvOrderSumprice = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_sumprice);
            viewHolder.tvOrderHyf = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_hyf);

            viewHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);

            viewHolder.tvOrderNotescontact = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_notescontact);
            viewHolder.tvOrderCancel = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_cancel);
            viewHolder.tvOrderPayment = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_payment);
            viewHolder.tvOrderRemind = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_remind);

            viewHolder.tvOrderLook = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_look);
            viewHolder.tvOrderYes = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_yes);

            viewHolder.tvOrderDelete = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_delete);
            viewHolder.tvOrderAgain = (MyTextViewBlack) convertView.findViewById(R.id.tv_order_again);
            viewHolder.v4 = convertView.findViewById(R.id.v4);

            viewHolder.ivTimeLogo = (ImageView) convertView.findViewById(R.id.iv_time_logo);

            viewHolder.llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back the holder cached at inflate time, and with it the views
            // left in whatever state the previous order set.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyOrder shopOrder = orderList.get(position);
        // The divider v4 is hidden only under the last order, so no separator trails the list.
        if (position == orderList.size() - 1) {
            viewHolder.v4.setVisibility(View.GONE);
        } else {
            viewHolder.v4.setVisibility(View.VISIBLE);
        }
        // A null entry skips all binding below, so the row keeps whatever the recycled view showed
        // before.
        if (null != shopOrder) {


            // Every case sets all eight action buttons plus the countdown icon and text, because
            // recycled rows would otherwise keep the previous order's buttons.
            switch (shopOrder.orderStatus) {
                // An order awaiting payment shows contact, cancel and pay, along with the
                // countdown icon and text.
                case SHOP_ORDER_STATUS_NO:
                    // 等待用户付款
                    viewHolder.tvOrderNotescontact.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderPayment.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderRemind.setVisibility(View.GONE);
                    viewHolder.tvOrderLook.setVisibility(View.GONE);
                    viewHolder.tvOrderYes.setVisibility(View.GONE);
                    viewHolder.tvOrderDelete.setVisibility(View.GONE);
                    viewHolder.tvOrderAgain.setVisibility(View.GONE);

                    viewHolder.ivTimeLogo.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderTime.setVisibility(View.VISIBLE);

                    //付款
                    CountDownUtil timer = (CountDownUtil) leftTimeMap.get(viewHolder.tvOrderTime);
                    // The same TextView may have had a timer started by the order it showed before
                    // recycling; cancelling it stops two timers from writing to one view.
                    if (null != timer) {
                        timer.cancel();
                    }
                    // timeleft is in seconds and the timer needs milliseconds. For example, 90
                    // seconds left gives 90000 ms.
                    long l = shopOrder.timeleft * 1000;
                    getTime(l);
                    // A timer starts only when more than 5 ms remain. Ticks come every 1000 ms,
                    // and the put replaces the earlier map entry for the same TextView key.
                    if (l > 5) {
                        timer = new CountDownUtil(l, 1000, viewHolder.tvOrderTime, position);
                        timer.start();
                        leftTimeMap.put(viewHolder.tvOrderTime, timer);
                    }

                    Logger.e("执行了");
                    break;

                // A cancelled order offers only delete and hides the countdown.
                case SHOP_ORDER_STATUS_CANCLE:
                    // 订单已取消
                    viewHolder.tvOrderNotescontact.setVisibility(View.GONE);
                    viewHolder.tvOrderCancel.setVisibility(View.GONE);
                    viewHolder.tvOrderPayment.setVisibility(View.GONE);
                    viewHolder.tvOrderRemind.setVisibility(View.GONE);
                    viewHolder.tvOrderLook.setVisibility(View.GONE);
                    viewHolder.tvOrderYes.setVisibility(View.GONE);
                    viewHolder.tvOrderDelete.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderAgain.setVisibility(View.GONE);

                    viewHolder.ivTimeLogo.setVisibility(View.GONE);
                    viewHolder.tvOrderTime.setVisibility(View.GONE);

                    break;
                // An order awaiting shipment shows contact and the remind-shipment button.
                case SHOP_ORDER_STATUS_WAITFH:
                    // 等待发货
                    viewHolder.tvOrderNotescontact.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderCancel.setVisibility(View.GONE);
                    viewHolder.tvOrderPayment.setVisibility(View.GONE);
                    viewHolder.tvOrderRemind.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderLook.setVisibility(View.GONE);
                    viewHolder.tvOrderYes.setVisibility(View.GONE);
                    viewHolder.tvOrderDelete.setVisibility(View.GONE);
                    viewHolder.tvOrderAgain.setVisibility(View.GONE);

                    viewHolder.ivTimeLogo.setVisibility(View.GONE);
                    viewHolder.tvOrderTime.setVisibility(View.GONE);

                    break;

                // An order awaiting receipt shows contact, view logistics and confirm receipt.
                case SHOP_ORDER_STATUS_WAITSH:
                    // 等待收货
                    viewHolder.tvOrderNotescontact.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderCancel.setVisibility(View.GONE);
                    viewHolder.tvOrderPayment.setVisibility(View.GONE);
                    viewHolder.tvOrderRemind.setVisibility(View.GONE);
                    viewHolder.tvOrderLook.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderYes.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderDelete.setVisibility(View.GONE);
                    viewHolder.tvOrderAgain.setVisibility(View.GONE);

                    viewHolder.ivTimeLogo.setVisibility(View.GONE);
                    viewHolder.tvOrderTime.setVisibility(View.GONE);

                    break;

                // A completed order offers delete and buy again.
                case SHOP_ORDER_STATUS_OVER:
                    // 订单完成
                    viewHolder.tvOrderNotescontact.setVisibility(View.GONE);
                    viewHolder.tvOrderCancel.setVisibility(View.GONE);
                    viewHolder.tvOrderPayment.setVisibility(View.GONE);
                    viewHolder.tvOrderRemind.setVisibility(View.GONE);
                    viewHolder.tvOrderLook.setVisibility(View.GONE);
                    viewHolder.tvOrderYes.setVisibility(View.GONE);
                    viewHolder.tvOrderDelete.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderAgain.setVisibility(View.VISIBLE);

                    viewHolder.ivTimeLogo.setVisibility(View.GONE);
                    viewHolder.tvOrderTime.setVisibility(View.GONE);

                    break;

                // A closed order offers only delete, the same buttons as a cancelled one.
                case SHOP_ORDER_STATUS_CLOSE:
                    // 订单取消 or 系统超时取消
                    viewHolder.tvOrderNotescontact.setVisibility(View.GONE);
                    viewHolder.tvOrderCancel.setVisibility(View.GONE);
                    viewHolder.tvOrderPayment.setVisibility(View.GONE);
                    viewHolder.tvOrderRemind.setVisibility(View.GONE);
                    viewHolder.tvOrderLook.setVisibility(View.GONE);
                    viewHolder.tvOrderYes.setVisibility(View.GONE);
                    viewHolder.tvOrderDelete.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderAgain.setVisibility(View.GONE);

                    viewHolder.ivTimeLogo.setVisibility(View.GONE);
                    viewHolder.tvOrderTime.setVisibility(View.GONE);

                    break;
            }


            List<MyOrder.GoodsListEntity> goodsList = shopOrder.goodsList;
            // isInteger is true only for orderType 1. Those orders show credits, plus money when
            // there is any, through setPriceText; every other order shows the money symbol
            // followed by totalPrice.
            if (isInteger(shopOrder.orderType)) {
                showFuhao = context.getString(R.string.jifen);
                setPriceText(shopOrder.totalPrice, shopOrder.orderIntegral, viewHolder.tvOrderSumprice);
            } else {
                showFuhao = context.getString(R.string.money_fuhao);
                viewHolder.tvOrderSumprice.setText(showFuhao + shopOrder.totalPrice);
            }
            // A new child adapter is built on every bind, using this row's goods and the symbol
            // chosen just above.
            MyOrderAdapter2 childAdapter = new MyOrderAdapter2(context, goodsList, showFuhao);
            viewHolder.lv_my_order.setAdapter(childAdapter);

            viewHolder.tvOrderHao.setText("订单号:" + shopOrder.orderNo);
            viewHolder.tvTime.setText(shopOrder.createTimeText);
            viewHolder.tvOrderType.setText(shopOrder.statusName);
            viewHolder.tvAll.setText("共" + shopOrder.quantity + "件商品");
            // The shipping fee is always printed with the yuan sign, whatever the order type.
            viewHolder.tvOrderHyf.setText("（含运费¥" + shopOrder.expressPrice + "）");

            String merchantName = shopOrder.merchantName;
            // The merchant name is shown only when StringUtils.isNotBlank accepts it; otherwise
            // the title view is hidden.
            if (StringUtils.isNotBlank(merchantName)) {
                viewHolder.tv_title.setVisibility(View.VISIBLE);
                viewHolder.tv_title.setText(merchantName);
            } else {
                viewHolder.tv_title.setVisibility(View.GONE);
            }

            // New listeners are made on each bind with the current position, so a recycled view
            // always acts on the order it is showing now. One listener class handles every button
            // by checking the view id.
            viewHolder.tvOrderNotescontact.setOnClickListener(new OrderOnClickListener(position));//联系客服
            viewHolder.tvOrderCancel.setOnClickListener(new OrderOnClickListener(position));//取消订单
            viewHolder.tvOrderPayment.setOnClickListener(new OrderOnClickListener(position));//立即支付
            viewHolder.tvOrderRemind.setOnClickListener(new OrderOnClickListener(position));//提醒发货
            viewHolder.tvOrderLook.setOnClickListener(new OrderOnClickListener(position));//查看物流
            viewHolder.tvOrderYes.setOnClickListener(new OrderOnClickListener(position));//确认收货
            viewHolder.tvOrderDelete.setOnClickListener(new OrderOnClickListener(position));//删除订单
            viewHolder.tvOrderAgain.setOnClickListener(new OrderOnClickListener(position));//再次求购
            viewHolder.llOrder.setOnClickListener(new OrderOnClickListener(position));//订单详情
        }

        return convertView;
    }

    /**
     * 取消订单
     *
     * @param orderID
     */
    public void getCancelOrder(String orderID) {
        // Asks the server to cancel the order. Success shows a toast and posts MyOrderEvent for
        // listeners to react to; failure and finish go only to the ApiCallBack2 base handling.
        UserTask.getCancelOrder(orderID, new ApiCallBack2<Msg>() {

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("取消订单成功");
                EventBus.getDefault().post(new MyOrderEvent());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderID
     */
    public void getDeletelOrder(String orderID) {
        // Runs only after the delete confirmation dialog. Success toasts and posts MyOrderEvent.
        UserTask.getDeletelOrder(orderID, new ApiCallBack2<Msg>() {

            public void onResultNullOrEmptyList(ApiResult<Msg> result) {
                super.onResultNullOrEmptyList(result);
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
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 确认收货
     *
     * @param orderID
     */
    public void getOkOrder(String orderID) {
        // Runs only after the user picks the received option in the dialog. Just the null-result
        // and success callbacks are overridden, so failures take the base class behaviour.
        UserTask.getOkOrder(orderID, new ApiCallBack2<Msg>() {

            public void onResultNullOrEmptyList(ApiResult<Msg> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("确认收货成功");
                EventBus.getDefault().post(new MyOrderEvent());


            }
        });
    }

    /**
     * 提醒发货
     *
     * @param orderID
     */
    public void getRemindOrder(String orderID) {
        // Unlike the other requests, success shows a dialog instead of posting an event, and
        // failure shows its own toast.
        UserTask.getRemindOrder(orderID, new ApiCallBack2<Msg>() {

            public void onResultNullOrEmptyList(ApiResult<Msg> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                PopupUtil.toast("提醒发货失败");
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                builder = new AlertDialog.Builder(context);

                builder.setMessage("已提醒卖家发货，请耐心等待");
                // The only button has an empty handler, so tapping it just closes the dialog.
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


    /**
     * Caches one row's child views after the first inflate; getView rewrites every field it shows
     * on each bind.
     */
    public class ViewHolder {
        /**
         * 自定义的listview
         */
        NoScollListView lv_my_order;
        MyTextViewBlack tvOrderHao;
        MyTextViewBlack tvTime;
        MyTextViewBlack tvOrderType;
        MyTextViewBlack tvAll;
        MyTextViewBlack tvTotalAll;
        MyTextViewBlack tvOrderSumprice;
        MyTextViewBlack tvOrderHyf;

        /**
         * A plain TextView that shows the payment countdown and also serves as this row's key in
         * leftTimeMap.
         */
        TextView tvOrderTime;
        MyTextViewBlack tvOrderNotescontact;
        MyTextViewBlack tvOrderCancel;
        MyTextViewBlack tvOrderPayment;

        MyTextViewBlack tvOrderRemind;

        MyTextViewBlack tvOrderLook;
        MyTextViewBlack tvOrderYes;
        MyTextViewBlack tvOrderDelete;
        MyTextViewBlack tvOrderAgain;
        /**
         * Divider below the row, hidden only for the last order.
         */
        View v4;
        /**
         * 倒计时
         */
        ImageView ivTimeLogo;

        LinearLayout llOrder;

        /**
         * 商家名称
         */
        MyFzlthTextView tv_title;
    }


    /**
     * Holds the list position captured at bind time and dispatches on the tapped view's id.
     */
    public class OrderOnClickListener implements View.OnClickListener {
        private int position;

        public OrderOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Fast repeat taps are dropped first. A user who is not logged in is sent to the login
            // screen and no order action runs.
            if (NetUtil.isFastDoubleClick()) {
                return;
            }
            // 判断用户是否已经登陆
            if (!UserDao.checkUserIsLogin()) {
                showLoginDialog();
                return;
            }

            // The order is read by position when the tap happens, so it reflects the list as it is
            // at that moment, not as it was when the row was bound.
            MyOrder eCardObject = orderList.get(position);
            final String orderId = eCardObject.orderId;
            switch (view.getId()) {
                case R.id.tv_order_notescontact:
                    // Opens the customer service screen with the orderId and orderNo extras.
                    intent = new Intent(context, LxkfActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderNo", eCardObject.orderNo);
                    context.startActivity(intent);
                    break;
                case R.id.tv_order_cancel:
                    // Cancel is sent straight away; delete and confirm receipt ask for
                    // confirmation first.
                    getCancelOrder(orderId);
                    break;
                case R.id.tv_order_payment:
                    // Passes totalPrice as a string, whether the order is the orderType 1 kind,
                    // and requiredPayment to the pay listener. The listener does the actual
                    // payment.
                    boolean isInteger = isInteger(eCardObject.orderType);
                    String arrivalPrice = String.valueOf(eCardObject.totalPrice);
                    boolean requiredPayment = eCardObject.requiredPayment;
                    setChecklistener(onLijiPayListener, orderId, arrivalPrice, isInteger, requiredPayment);
                    break;
                case R.id.tv_order_remind:
                    getRemindOrder(orderId);
                    break;
                case R.id.tv_order_look:
                    PopupUtil.toast("查看物流");
                    // Shows a toast, then opens logistics with the tracking code under ORDERNUM
                    // and the carrier code under GS.
                    intent = new Intent(context, LogisticsInfoActivity.class);
                    intent.putExtra("ORDERNUM", eCardObject.expressCode);
                    intent.putExtra("GS", eCardObject.companyCode);
                    context.startActivity(intent);
                    break;
                case R.id.tv_order_yes:
                    // Only the positive button calls getOkOrder; the negative one just closes the
                    // dialog.
                    builder = new AlertDialog.Builder(context);
                    builder.setMessage("确认收货?\n您确认已经收到物品了么？");
                    builder.setNegativeButton("还没有", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("已收到", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getOkOrder(orderId);
                        }
                    });
                    builder.show();
                    break;
                case R.id.tv_order_delete:
                    final String orderId11 = orderId;
                    // The dialog warns that a deleted order cannot be restored, and only the
                    // confirm button sends the delete request.
                    builder = new AlertDialog.Builder(context);
                    builder.setMessage("确认删除订单?\n删除之后订单不可恢复");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getDeletelOrder(orderId11);
                        }
                    });
                    builder.show();
                    break;
                case R.id.tv_order_again://再次求购
                    // The order is re-requested only when orderVer equals 2. Any other value shows
                    // the order's verErrorMsg through StringUtils.getString.
                    int verStatus = eCardObject.orderVer;
                    String verErrorMsg = eCardObject.verErrorMsg;
                    if (verStatus == 2) {
                        final String orderId12 = orderId;
                        getTagainOrder(orderId12);
                    } else {
                        MyToast.show(context, StringUtils.getString(verErrorMsg));
                    }
                    break;
                case R.id.ll_order://订单详情
                    // Tapping anywhere on the row's order area opens the detail screen for this
                    // orderId.
                    intent = new Intent(context, GoodsOrderDetailsActivity.class);
                    intent.putExtra("orderId", orderId);
                    context.startActivity(intent);
                    break;
            }

        }
    }

    /**
     * 再次购买
     *
     * @param orderID
     */
    public void getTagainOrder(String orderID) {
        // On success the returned bean is put in an Intent extra, which requires it to be
        // Serializable or Parcelable. It is sent to the confirm order screen under the key
        // GoodSureOrderbean.
        UserTask.getTagainOrder(orderID, new ApiCallBack2<ShopSureOrderBean>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<ShopSureOrderBean> result) {
                super.onResultNullOrEmptyList(result);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(ShopSureOrderBean orderbean) {
                super.onMsgSuccess(orderbean);
                intent = new Intent(context, ConfirmOrderActivity.class);
                intent.putExtra("GoodSureOrderbean", orderbean);
                context.startActivity(intent);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Despite its name, this opens the login and register activity directly and shows no dialog.
     */
    private void showLoginDialog() {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 是否积分兑换
     *
     * @param orderType
     * @return
     */
    private boolean isInteger(int orderType) {
        // True only when orderType is exactly 1; every other value is treated as a money order.
        return 1 == orderType;
    }


    /**
     * The host supplies this in the constructor to handle a pay tap. The third argument is the
     * isInteger result, and the fourth is the order's requiredPayment flag.
     */
    public interface OnLijiPayClickListener {
        void onPayClick(String orderId, String arrivalPrice, boolean orderType, boolean xijie);
    }

    /**
     * 定义倒计时的类
     */
    public class CountDownUtil extends CountDownTimer {

        private TextView tv;
        private int position;

        /**
         * Remembers the view it writes to and the list position whose timeleft it keeps up to
         * date.
         */
        public CountDownUtil(long millisInFuture, long countDownInterval, TextView tv, int position) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
            this.position = position;
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining time through DateUtil.getHours. It also saves the whole seconds
            // left back into the order, so a later bind restarts from there; 89500 ms left stores
            // 89. The size check skips the write if the list has shrunk below this position.
            tv.setText(DateUtil.getHours(millisUntilFinished));
            if (orderList.size() > position) {
                orderList.get(position).timeleft = millisUntilFinished / 1000;
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            // Posts MyOrderEvent when the countdown reaches zero and does not change the row
            // itself.
            Logger.e("倒计时完成");
            EventBus.getDefault().post(new MyOrderEvent());
        }
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        // Cancels each stored timer and ignores any exception from a single entry so the loop
        // reaches the rest, then empties the map.
        Set set = leftTimeMap.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            try {
                Map.Entry record = (Map.Entry) i.next();
                CountDownUtil timer = (CountDownUtil) record.getValue();
                timer.cancel();
            } catch (Exception e) {

            }
        }
        leftTimeMap.clear();
    }

    /**
     * Formats milliseconds as minutes and seconds of a Date. Negative input returns 00:00, and
     * 90000 gives 01:30. Minutes wrap each hour, so 3690000 also gives 01:30.
     */
    public String getTime(long time) {

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        if (time < 0) {
            return "00:00";
        } else {
            return formatter.format(new Date(time));
        }

    }

    /**
     * m is the money part and a the credits part. When m is 0 or below only credits are shown,
     * with no color spans: 200.0 shows 200学分 and 12.5 shows 12.5学分.
     */
    public void setPriceText(double m, double a, TextView tvOrderItemprice) {
        String totalP = "";
        if (m <= 0) {
            // a % 1 == 0 detects a whole number so it prints without a trailing .0.
            if (a % 1 == 0) {
                totalP = (int) a + "学分";
            } else {
                totalP = a + "学分";
            }
            tvOrderItemprice.setText(totalP);
            return;
        }
        // With money present the text reads credits, a plus sign, then yuan; a=200, m=9.9 gives
        // 200学分+9.9元.
        if (a % 1 == 0) {
            totalP += (int) a + "学分+";
        } else {
            totalP += a + "学分+";
        }
        if (m % 1 == 0) {
            totalP += (int) m + "元";
        } else {
            totalP += m + "元";
        }

        // Three color spans are keyed on the first plus sign: the credits before it, the plus sign
        // itself, and the money after it. The m <= 0 branch returns early, so a plus sign is
        // always present here.
        SpannableStringBuilder ssbP = new SpannableStringBuilder(totalP);
        //学分在前面颜色一样
        ssbP.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jinse)), 0, totalP.indexOf("+"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssbP.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.renzheng_color)), totalP.indexOf("+"), totalP.indexOf("+") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //价钱在后面颜色一样
        ssbP.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colord5656)), totalP.indexOf("+") + 1, totalP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOrderItemprice.setText(ssbP);
    }

}
