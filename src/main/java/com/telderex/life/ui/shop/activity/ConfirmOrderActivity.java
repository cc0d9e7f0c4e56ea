/*
 * Shows the order confirmation screen for either a cart checkout or a direct single-item purchase,
 * then submits the order and starts payment. onCreate reads a ShopSureOrderBean and an optional
 * cart id list from the launching intent, and initData fills the address header, the merchant list
 * and the price footer from that bean. The confirm button validates the address and each
 * merchant's invoice fields. It then builds a ShopCarSubmitJsonBean through the cart path or the
 * single-item path, depending on whether cart ids were passed. Submit callbacks store orderId and
 * open a PayUtils popup for Alipay or WeChat, or offer a credit exchange dialog. Any success ends
 * in MyOrderActivity. EventBus is registered in onCreate and unregistered in onDestroy, and
 * PayUtils listeners are attached in onResume and removed in onStop.
 */
package com.telderex.life.ui.shop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ActivityPayBean;
import com.telderex.life.bean.AddressEntity;
import com.telderex.life.bean.GoodsListBean;
import com.telderex.life.bean.MerchantOrderListBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShopSureOrderBean;
import com.telderex.life.eventbus.MySelfPayEvent;
import com.telderex.life.eventbus.RecordAddressIdEvent;
import com.telderex.life.eventbus.RefreshGoodCar;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.shopbean.GoodsBean;
import com.telderex.life.bean.InvoiceBean;
import com.telderex.life.shopbean.MerchantListBean;
import com.telderex.life.shopbean.OrderInfoBean;
import com.telderex.life.shopbean.ShopCarSubmitJsonBean;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.dialog.InvoiceExplainDialog;
import com.telderex.life.ui.shop.adapter.ConfirmOrderAdapter;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PayUtils;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseTitleActivity {
    private Activity act;
    private LRecyclerView recyclerView;
    private AlertDialog.Builder builder;
    private MyFzlthTextView tv_price;
    private MyFzlthTextView tv_confirm;
    private View header;
    private View footer;
    private RelativeLayout rl_empty_address;
    private RelativeLayout rl_address;
    private MyTextView tv_num_total;
    private MyFzlthTextView tv_price_total;
    private MyFzlthTextView tv_price_postage;
    private ConfirmOrderAdapter confirmOrderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Intent intent;
    private PayUtils payUtils;
    private ClickPayInterface clickPayInterface;
    /**
     * Null until a submit callback stores the server's order id; the pay buttons, the exchange
     * dialog and the credit payment all read it afterwards.
     */
    private String orderId;
    private MyFzlthTextView tv_name;
    private MyFzlthTextView tv_mobile;
    private MyFzlthTextView tv_address;
    /**
     * Request code for the address picker; onActivityResult applies a returned address only when
     * the request code equals this value.
     */
    public final int CHOICE_ADDR = 250;
    private InvoiceExplainDialog invoiceExplainDialog;
    /**
     * Copied in initData from the first merchant entry and left at 0 when that list is empty;
     * isInteger tests it for 1, and both online payment requests send it.
     */
    private int orderType = 0;
    /**
     * Records the label of the payment method chosen: Alipay, WeChat or credits.
     */
    private String payMentType;
    /**
     * Id of the shown receipt address; setAddr sets it and clears it to null, and a blank value
     * stops the confirm button with a toast.
     */
    private String addressId;
    private ShopSureOrderBean shopSureOrderBean;
    private String total;
    private String product;
    private String money_fuhao;
    /**
     * Non-null selects the cart submit path in onClick; null means a direct purchase of one item.
     */
    private List<String> cartIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Registration here is paired with unregister in onDestroy; the two onEventMainThread
        // methods receive the address and pay events.
        EventBus.getDefault().register(this);
        initIntent();
        // Built before setContentView so it exists before the listener setup and the onResume
        // callback that use it.
        payUtils = new PayUtils(act);
        payUtils.initPayMySelf();
        setContentView(R.layout.activity_confirm_order);

    }

    private void initIntent() {
        // Both extras may be absent, leaving the fields null; a null bean makes initData, the
        // confirm button and showPayWindow return early.
        shopSureOrderBean = (ShopSureOrderBean) getIntent().getSerializableExtra("GoodSureOrderbean");
        // Unchecked cast of the serialized extra; its presence alone decides which submit path
        // runs.
        cartIds = (List<String>) getIntent().getSerializableExtra("cartIds");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from delivering events to, or holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (confirmOrderAdapter != null) {
            confirmOrderAdapter.clear();
            confirmOrderAdapter = null;
        }
        if(recyclerView!=null){
            recyclerView.removeAllViews();
            recyclerView=null;
        }

        tv_price_total = null;
        tv_confirm = null;
        header = null;
        footer = null;
        rl_empty_address = null;
        rl_address = null;
        tv_num_total = null;
        tv_price = null;
        shopSureOrderBean = null;
        if (cartIds != null) {
            cartIds.clear();
            cartIds = null;
        }
        tv_price_postage = null;
        rl_address = null;
        rl_address = null;
        rl_address = null;
        rl_address = null;
    }

    private boolean isInteger() {
        // True only when orderType is 1; shopcarSubmitSingle then parses the response as an
        // OrderInfoBean instead of a plain id string.
        return orderType == 1;
    }

    //选择后,修改地址
    public void onEventMainThread(RecordAddressIdEvent bean) {
        String addressId = bean.getAddressId();
        Logger.e("收到刷新:" + addressId);
        // Refreshes only when the event names the address currently shown. For example, if "A" is
        // shown, an event for "A" refetches it with flag 1 and redraws the header, while "B", an
        // empty id or no selected address is ignored.
        if (TextUtils.isEmpty(addressId) || TextUtils.isEmpty(this.addressId)) return;
        if(addressId.equals(this.addressId)){
            getSingleAddr(this.addressId, 1);
        }
    }


    @Override
    public void initView() {
        super.initView();
        // Header and footer are inflated first because initRecycler attaches the header and
        // initRecyclerViewRefresh attaches the footer.
        initHeader();
        initFooter();
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        tv_price = (MyFzlthTextView) findViewById(R.id.tv_price);
        tv_confirm = (MyFzlthTextView) findViewById(R.id.tv_confirm);
        // Must run before initRecyclerViewRefresh, which adds the footer to the
        // lRecyclerViewAdapter created here.
        initRecycler();
        initRecyclerViewRefresh();
        invoiceExplainDialog = new InvoiceExplainDialog(act);
    }

    private void initFooter() {
        // Inflated with no parent, so the recycler adapter alone places the view.
        footer = LayoutInflater.from(act).inflate(R.layout.footer_confirm_order, null);
        tv_num_total = (MyTextView) footer.findViewById(R.id.tv_num_total);
        tv_price_total = (MyFzlthTextView) footer.findViewById(R.id.tv_price_total);
        tv_price_postage = (MyFzlthTextView) footer.findViewById(R.id.tv_price_postage);
    }

    private void initHeader() {
        header = LayoutInflater.from(act).inflate(R.layout.header_confirm_order, null);
        rl_empty_address = (RelativeLayout) header.findViewById(R.id.rl_empty_address);
        rl_address = (RelativeLayout) header.findViewById(R.id.rl_address);
        tv_name = (MyFzlthTextView) header.findViewById(R.id.tv_name);
        tv_mobile = (MyFzlthTextView) header.findViewById(R.id.tv_mobile);
        tv_address = (MyFzlthTextView) header.findViewById(R.id.tv_address);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        confirmOrderAdapter = new ConfirmOrderAdapter(act);
        // Wrapping the adapter lets the address header and totals footer scroll with the merchant
        // rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(confirmOrderAdapter);
        lRecyclerViewAdapter.addHeaderView(header);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initRecyclerViewRefresh() {

        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        // Refresh and load-more are both off because the list is filled once from the intent bean.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        lRecyclerViewAdapter.addFooterView(footer);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Both address rows and the confirm button route to this activity's onClick.
        rl_empty_address.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        setPayButtonListener();


        confirmOrderAdapter.setOnIntroduceListener(new ConfirmOrderAdapter.OnIntroduceListener() {
            @Override
            public void OnIntroduceListener() {
                // The invoice explanation text comes from the order bean, so nothing is shown if
                // it is missing.
                if (shopSureOrderBean == null) return;
                String content = shopSureOrderBean.invoiceIntro;
                invoiceExplainDialog.setContent(content);
                invoiceExplainDialog.show();
            }
        });

    }

    private void setPayButtonListener() {
        clickPayInterface = new ClickPayInterface() {
            @Override
            public void onClickSuccess() {
                // Guards against a second tap starting a second payment request.
                if (NetUtil.isFastDoubleClick()) return;
                // Index 0 starts Alipay and 1 starts WeChat; any other index does nothing. Both
                // use orderId from the latest submit.
                int position = payUtils.getAdapter().getPayType();
                switch (position) {
                    case 0:
                        payMentType = getString(R.string.pay_zhifuhao);
                        payZhifubao(orderId);
                        break;
                    case 1:
                        payMentType = getString(R.string.pay_weixin);
                        payWx(orderId);
                        break;
                }
            }
        };
        // Stored in a field as well because onStop removes the listener and onResume attaches this
        // same instance again.
        payUtils.setClickPayListener(clickPayInterface);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_confirm:
                // Checks run in order: fast double tap, missing order bean, then a blank address,
                // which toasts "please choose an address".
                if (NetUtil.isFastDoubleClick()) return;
                if (shopSureOrderBean == null) {
                    return;
                }
                if (!StringUtils.isNotBlank(addressId)) {
                    PopupUtil.toast("请选择地址");
                    return;
                }
                // A non-null cart list sends every merchant through the cart endpoint; otherwise
                // only the first merchant and first item are submitted.
                if (cartIds != null) {
                    combineFromCarJson();
                } else {
                    combineItemJson();
                }
                break;
            case R.id.rl_empty_address:
                // Both address rows open the same picker; the choice comes back through
                // onActivityResult with CHOICE_ADDR.
                intent = new Intent(this, GoodsReceptAddrActivity.class);
                startActivityForResult(intent, CHOICE_ADDR);
                break;
            case R.id.rl_address:
                intent = new Intent(this, GoodsReceptAddrActivity.class);
                startActivityForResult(intent, CHOICE_ADDR);
                break;
        }
    }

    //直接提交订单
    private void combineItemJson() {
        List<MerchantOrderListBean> dataBeans = shopSureOrderBean.merchantOrderList;
        ShopCarSubmitJsonBean jsonBean = new ShopCarSubmitJsonBean();
        // This path runs only when cartIds is null, so the payload carries a null cart list and
        // the goods field instead.
        jsonBean.cartIdList = cartIds;
        //这里切换为收件地址Id
        jsonBean.receiptAddressId = addressId;
        List<MerchantListBean> merchantList = new ArrayList<>();
        // An empty or missing merchant list returns without a toast or any request.
        if (dataBeans == null || dataBeans.size() == 0) {
            return;
        }
        //由于只有一件商品，所以只有一个item
        MerchantOrderListBean itemBean = dataBeans.get(0);
        boolean requiredInvoice = itemBean.isNeedInvoice();
        int invoiceType = itemBean.getTypeInvoice();
        String invoiceTitle = itemBean.getNameInvoice();
        int invoiceContent = itemBean.getTypeContentInvoice();
        String invoiceDutyNo = itemBean.getNumInvoice();
        String receiveEmail = itemBean.getEmailInvoice();
        String merchantId = itemBean.merchantId;//商户Id
        String remark = itemBean.getMessage();
        //第一，需要发票
        if (requiredInvoice) {
            // Invoice type 1 needs only an email. Any other type needs a title, a duty number and
            // an email, checked in that order, and only the first missing one is toasted. For
            // example, type 2 with a title but no duty number toasts the duty-number message and
            // nothing is sent.
            if (invoiceType == 1) {
                //email 不能为空
                if (!StringUtils.isNotBlank(receiveEmail)) {
                    MyToast.show(act, "电子发票邮箱不能为空");
                    return;
                }
            } else {
                if (!StringUtils.isNotBlank(invoiceTitle)) {
                    MyToast.show(act, "发票抬头不能为空");
                    return;
                } else if (!StringUtils.isNotBlank(invoiceDutyNo)) {
                    MyToast.show(act, "纳税人识别号不能为空");
                    return;
                } else if (!StringUtils.isNotBlank(receiveEmail)) {
                    MyToast.show(act, "电子发票邮箱不能为空");
                    return;
                }
            }
        }
        MerchantListBean listBean = new MerchantListBean();
        listBean.merchantId = merchantId;//商户Id
        listBean.requiredInvoice = requiredInvoice;//是否需要发票
        listBean.remark = remark;//买家给卖家的留言

        //发票
        InvoiceBean invoice = new InvoiceBean();
        invoice.invoiceType = invoiceType;
        invoice.invoiceTitle = invoiceTitle;//发票抬头
        invoice.invoiceContent = invoiceContent;
        invoice.invoiceDutyNo = invoiceDutyNo;//纳税人识别号
        invoice.receiveEmail = receiveEmail;//领取邮箱
        listBean.invoice = invoice;//发票

        merchantList.add(listBean);

        List<GoodsListBean> goodsList = itemBean.goodsList;

        // Without goods the method returns silently, and the merchant entry built above is
        // dropped.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        GoodsListBean goodsListBean = goodsList.get(0);
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.goodsId = goodsListBean.goodsId;
        goodsBean.specOneId = goodsListBean.specOneId;
        goodsBean.specTwoId = goodsListBean.specTwoId;
        // Only the first goods entry is copied, with its two spec ids and quantity.
        goodsBean.quantity = goodsListBean.quantity;
        jsonBean.goods = goodsBean;

        jsonBean.merchantList = merchantList;
        // Passes the first merchant's own orderType, the same source initData copies into the
        // field that isInteger tests.
        shopcarSubmitSingle(itemBean.orderType, jsonBean);
    }

    //购物车提交订单
    private void combineFromCarJson() {
        // Builds one MerchantListBean per merchant. The first invoice validation failure on any
        // merchant aborts the whole submit, so no partial order is sent.
        List<MerchantOrderListBean> dataBeans = shopSureOrderBean.merchantOrderList;
        // A null list returns; an empty list still submits with an empty merchant list.
        if (dataBeans == null) {
            return;
        }
        ShopCarSubmitJsonBean jsonBean = new ShopCarSubmitJsonBean();
        jsonBean.cartIdList = cartIds;
        //这里切换为收件地址Id
        jsonBean.receiptAddressId = addressId;
        // Items are not listed here; on this path they are carried only by cartIdList.
        List<MerchantListBean> merchantList = new ArrayList<>();
        int dateSize = dataBeans.size();
        for (int i = 0; i < dateSize; i++) {
            MerchantOrderListBean itemBean = dataBeans.get(i);
            boolean requiredInvoice = itemBean.isNeedInvoice();
            int invoiceType = itemBean.getTypeInvoice();
            String invoiceTitle = itemBean.getNameInvoice();
            int invoiceContent = itemBean.getTypeContentInvoice();
            String invoiceDutyNo = itemBean.getNumInvoice();
            String receiveEmail = itemBean.getEmailInvoice();
            String merchantId = itemBean.merchantId;//商户Id
            String remark = itemBean.getMessage();
            //第一，需要发票
            if (requiredInvoice) {
                if (invoiceType == 1) {
                    //email 不能为空
                    if (!StringUtils.isNotBlank(receiveEmail)) {
                        MyToast.show(act, "电子发票邮箱不能为空");
                        return;
                    }
                } else {
                    if (!StringUtils.isNotBlank(invoiceTitle)) {
                        MyToast.show(act, "发票抬头不能为空");
                        return;
                    } else if (!StringUtils.isNotBlank(invoiceDutyNo)) {
                        MyToast.show(act, "纳税人识别号不能为空");
                        return;
                    } else if (!StringUtils.isNotBlank(receiveEmail)) {
                        MyToast.show(act, "电子发票邮箱不能为空");
                        return;
                    }
                }
            }
            MerchantListBean listBean = new MerchantListBean();
            listBean.merchantId = merchantId;//商户Id
            listBean.requiredInvoice = requiredInvoice;//是否需要发票
            listBean.remark = remark;//买家给卖家的留言

            //发票
            InvoiceBean invoice = new InvoiceBean();
            invoice.invoiceType = invoiceType;
            invoice.invoiceTitle = invoiceTitle;//发票抬头
            invoice.invoiceContent = invoiceContent;
            invoice.invoiceDutyNo = invoiceDutyNo;//纳税人识别号
            invoice.receiveEmail = receiveEmail;//领取邮箱
            listBean.invoice = invoice;//发票

            merchantList.add(listBean);
        }
        jsonBean.merchantList = merchantList;
        shopcarSubmit(jsonBean);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the click listener that onStop removed, so the pay buttons work again after
        // returning from another screen.
        payUtils.setClickPayListener(clickPayInterface);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the click listener is restored in onResume; the pay-success listener stays removed.
        payUtils.removePaySuccessListener();
        payUtils.removeClickPayListener();
    }

    @Override
    public void initData() {
        super.initData();
        // The label strings are loaded before the null check, so they are always set once initData
        // runs.
        money_fuhao = getResources().getString(R.string.money_fuhao);
        total = getResources().getString(R.string.total);
        product = getResources().getString(R.string.product);
        setTopTxt("确认订单");
        // With no bean, only the title is set, and the header keeps whichever address row the
        // layout shows first.
        if (shopSureOrderBean == null) return;
        AddressEntity addressEntity = shopSureOrderBean.address;
        List<MerchantOrderListBean> merchantOrderList = shopSureOrderBean.merchantOrderList;
        if (merchantOrderList != null && merchantOrderList.size() > 0) {
            //订单类型
            orderType = merchantOrderList.get(0).orderType;
        }
        //商品总数量
        int totalQuantity = shopSureOrderBean.totalQuantity;
        //商品总价
        double orderPrice = shopSureOrderBean.orderPrice;
        //商品总积分
        double orderIntegral = shopSureOrderBean.orderIntegral;
        //快递费用
        double expressPrice = shopSureOrderBean.expressPrice;
        //合计
        double totalPrice = shopSureOrderBean.totalPrice;


        setAddr(addressEntity);
        confirmOrderAdapter.setData(merchantOrderList);
        // Built by concatenation with the total label, the quantity and the product label around
        // it. For example, a quantity of 3 places "3" between the two resource strings.
        String num_total = total + totalQuantity + product;
        tv_num_total.setText(String.valueOf(num_total));
        // The footer shows the goods price with credits as plain text, while the bottom bar shows
        // the grand total with coloured spans.
        setPriceText(orderPrice, orderIntegral, tv_price_total, false);
        // The double is printed as is, so an express price of 8 appears as the currency symbol
        // followed by "8.0".
        tv_price_postage.setText(String.valueOf(money_fuhao + expressPrice));
        setPriceText(totalPrice, orderIntegral, tv_price, true);


    }

    //设置文本
    public void setPriceText(double money, double point, TextView textView, boolean isWithMoney) {
        // A zero or negative money value prints only credits, such as 200.0 to "200学分" or 12.5 to
        // "12.5学分". This branch sets no colour and ignores isWithMoney.
        if (money <= 0) {
            if ((point % 1) == 0) {
                int pointInt = (int) point;
                String totalString = pointInt + "学分";
                textView.setText(totalString);
            } else {
                String totalString = point + "学分";
                textView.setText(totalString);
            }
        } else {
            String totalString = "";
            // Whole numbers are cast to int to drop ".0". For example, 100 credits and 9.9 money
            // give "100学分+9.9元", and 100 and 20.0 give "100学分+20元".
            if ((point % 1) == 0) {
                int pointInt = (int) point;
                totalString = pointInt + "学分+";
            } else {
                totalString = point + "学分+";
            }
            if ((money % 1) == 0) {
                int moneyInt = (int) money;
                totalString = totalString + moneyInt + "元";
            } else {
                totalString = totalString + money + "元";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(totalString);
            if (isWithMoney) {
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.renzheng_color));
                ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colord5656));
                // The first "+" is the separator, because the credits text before it holds only
                // digits, a dot and "学分". The plus sign gets one colour, and everything after it,
                // the money part, gets the second.
                builder.setSpan(blueSpan1, totalString.indexOf("+"), totalString.indexOf("+") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(blueSpan2, totalString.indexOf("+") + 1, totalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            } else {
                // The plain form also resets the text colour, since a TextView keeps its colour
                // between calls.
                textView.setTextColor(getResources().getColor(R.color.text_default_color));
                textView.setText(totalString);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing; the "ENTITY" extra is read only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            AddressEntity bean = (AddressEntity) data.getSerializableExtra("ENTITY");
            if (requestCode == CHOICE_ADDR) {
                // A null entity from the picker goes through setAddr's clearing branch.
                setAddr(bean);
            }
        }

    }

    //设置给地址显示
    public void setAddr(AddressEntity addr) {
        // A non-null address stores its id both here and in UserDao and shows the filled header. A
        // null address clears both.
        if (addr != null) {
            //第一步，需要保存一下其addressId
            addressId = addr.addressId;
            String consigneeName = addr.consigneeName;
            String mobile = addr.mobile;
            String consigneeArea = addr.consigneeArea;
            String consigneeAddress = addr.consigneeAddress;
            Logger.e("收货地址:" + addressId);
            UserDao.setAddr(addressId);
            rl_address.setVisibility(View.VISIBLE);
            rl_empty_address.setVisibility(View.GONE);
            // The receiver and address labels come from resources; area and street are joined by a
            // comma, such as label + "District,Street 5".
            tv_name.setText(getResources().getString(R.string.receiver) + consigneeName);
            tv_mobile.setText(StringUtils.getString(mobile));
            tv_address.setText(getResources().getString(R.string.address) + consigneeArea + "," + consigneeAddress);
        } else {
            addressId = null;
            UserDao.setAddr("");
            rl_address.setVisibility(View.GONE);
            rl_empty_address.setVisibility(View.VISIBLE);
        }

    }

    //按Id重新获取单个地址
    public void getSingleAddr(String addrId, int flag) {

        // With flag 1, a result applies its first address through setAddr, and a null or empty
        // result clears the address through setAddr(null), so confirming is blocked until another
        // is picked. Any other flag does nothing, and exceptions inside the callbacks are only
        // logged.
        ApiCallBack2<List<AddressEntity>> callBack = new ApiCallBack2<List<AddressEntity>>() {
            @Override
            public void onMsgSuccess(List<AddressEntity> data) {
                super.onMsgSuccess(data);
                try {

                    if (flag == 1) {
                        setAddr(data.get(0));
                    } else {

                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<AddressEntity>> result) {
                super.onResultNullOrEmptyList(result);
                try {
                    if (flag == 1) {
                        setAddr(null);
                    } else {
                    }

                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        };
        MessageTask.getSingleAddr(addrId, callBack);
    }

    //提交购物车订单
    public void shopcarSubmit(ShopCarSubmitJsonBean jsonBean) {
        // On success, the callback posts RefreshGoodCar so cart screens can reload, takes the
        // response data as the order id string and opens the pay popup. A cast failure is logged
        // and the popup is not shown.
        MessageTask.submitCartOrder(jsonBean, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg data) {
                super.onMsgSuccess(data);
                try {
                    EventBus.getDefault().post(new RefreshGoodCar());
                    PopupUtil.toast("订单已提交");
                    orderId = (String) data.getData();
                    showPayWindow();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });

    }

    //提交订单
    public void shopcarSubmitSingle(int orderType, ShopCarSubmitJsonBean jsonBean) {
        // The order type travels with the request. For credit orders, isInteger routes the
        // response to OrderInfoBean parsing, and any other type reads the data directly as the
        // order id.
        MessageTask.submitCarOrderSingle(orderType, jsonBean, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg data) {
                super.onMsgSuccess(data);
                try {
                    PopupUtil.toast("订单已提交");
                    if (isInteger()) {
                        // The data is turned back into text and re-parsed with Gson, because its
                        // runtime type is not the bean itself.
                        OrderInfoBean orderInfoBean = GsonUtil.fromJson(data.getData().toString(), new TypeToken<OrderInfoBean>() {
                        });
                        orderId = orderInfoBean.orderId;
                        //这里需要求要不要付款
                        if (orderInfoBean.requiredPayment) {
                            showPayWindow();
                        } else {
                            exchangeConfirm(orderId);
                        }
                    } else {
                        orderId = (String) data.getData();
                        showPayWindow();
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });

    }

    private void exchangeConfirm(final String orderId) {
        // The positive button pays with credits; the negative one opens the order detail, so
        // either way the submitted order stays reachable.
        builder = new AlertDialog.Builder(act);
        builder.setMessage(getString(R.string.isduihuan_jifen));
        builder.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                payIntegral(orderId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showOrderDetail(orderId);

            }
        });
        builder.show();
    }

    private void showOrderDetail(String orderId) {
        intent = new Intent(act, GoodsOrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        // Finishing keeps the back button from returning to a confirmation screen whose order was
        // already submitted.
        finish();
    }

    private void showPayWindow() {
        if (shopSureOrderBean == null) return;
        // The popup amount is the bean's totalPrice as text, so 59 shows as "59.0"; a missing bean
        // shows nothing.
        double totalPrice = shopSureOrderBean.totalPrice;
        payUtils.showPopup(String.valueOf(totalPrice));
    }

    /**
     * 发起支付宝
     */
    public void payZhifubao(String orderId) {
        // The server returns a payment string for this order type and id, which PayUtils uses to
        // open Alipay; failures in that step are logged.
        MessageTask.shopAliPay(orderType, orderId, new ApiCallBack2<String>() {

            @Override
            public void onMsgSuccess(String data) {
                super.onMsgSuccess(data);
                try {
                    payUtils.openZfb(data, act);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 发起微信
     */
    public void payWx(String orderId) {

        // Seven keys are read from the response; a missing key throws on toString, which is caught
        // and logged, and WeChat is not opened.
        MessageTask.shopweChatPay(orderType, orderId, new ApiCallBack2<Map<String, String>>() {
            @Override
            public void onMsgSuccess(Map<String, String> stringStringMap) {
                super.onMsgSuccess(stringStringMap);
                try {
                    payUtils.openWx(stringStringMap.get("appid").toString(), stringStringMap.get("partnerid").toString(), stringStringMap.get("prepayid").toString(), stringStringMap.get("package").toString(),
                            stringStringMap.get("noncestr").toString(), stringStringMap.get("timestamp").toString(), stringStringMap.get("sign").toString());
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    //用学分兑换支付
    public void payIntegral(String orderId) {
        // Credit payment needs no popup: success toasts, records the credits label and goes
        // straight to the success navigation.
        MessageTask.shopIntegralPay(orderId, new ApiCallBack2<ActivityPayBean>() {

            @Override
            public void onMsgSuccess(ActivityPayBean data) {
                super.onMsgSuccess(data);
                try {
                    PopupUtil.toast(getString(R.string.pay_integrel_sucess));
                    payMentType = getString(R.string.pay_integrel);
                    paySucessIntent();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    public void onEventMainThread(MySelfPayEvent event) {
        // A self-pay event takes the same success path as a credit payment.
        paySucessIntent();
    }

    private void paySucessIntent() {
        // A logged-out user only gets the login screen; the popup stays open and this activity is
        // not finished.
        boolean check = UserDao.checkUserIsLogin();
        if (!check) {
            showLoginDialog();
        } else {
            // Logged in, the popup is closed and MyOrderActivity opens with type 0 before this
            // screen finishes.
            payUtils.closePop();
            intent = new Intent(act, MyOrderActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
            finish();
        }
    }

    private void showLoginDialog() {
        // Starts the login screen without finishing this one, so it remains on the back stack
        // behind it.
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }

}
