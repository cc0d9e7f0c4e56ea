/*
 * Shows one shop product. It reads the product id and a points flag from the launching intent,
 * then requests the product detail from the server. The reply fills a square image carousel, the
 * title, price, shipping note and description, and three web tabs. The bottom bar switches between
 * cart mode and points-exchange mode according to goodsType in the reply. Buy and add-to-cart taps
 * pass login and phone checks, then open SpeciShowSelectActivity with the product and the last
 * spec selection. EventBus events for login, payment and cart changes refetch the detail or the
 * cart count.
 */
package com.telderex.life.ui.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.DtailRemerBean;
import com.telderex.life.bean.GoodDtailBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.MySelfPayEvent;
import com.telderex.life.eventbus.RefreshShopCartCount;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.login.activity.BindPhoneNewActivitySetting;
import com.telderex.life.ui.shop.adapter.ShopDetailsPagerAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：商品详情页
 **/
public class ShopProductActivity extends BaseTitleActivity {

    /**
     * Carousel whose current item is taken modulo the image count, so the page indicator wraps
     * around.
     */
    private ViewPager viewPager_banner;//banner轮播
    private Intent intent;
    /**
     * tv_number shows the carousel position as "current/total", updated by the page-change
     * listener.
     */
    private TextView tv_number, tv_title, tv_shop_intergral, tv_arrive;
    private MyTextView tv_desc;
    private RadioGroup radioGroup;//切换tab
    private View view1, view2, view3;//底部横线
    private WebView webView;//内容详情
    private TextView tv_join_car, tv_buy;
    /**
     * Tab URLs in a fixed order: 0 details, 1 maintenance tips, 2 merchant info. The radio
     * listener relies on these indexes.
     */
    private List<String> dataList;//商品详情、保养提示、商家资讯的链接
    private RelativeLayout rl_car;//购物车父布局
    private TextView tv_num_car;//购物车数量
    private ShopDetailsPagerAdapter shopDetailsPagerAdapter;//轮播适配器
    /**
     * Image URLs of the current product. They also supply the modulo for the carousel indicator.
     */
    private List<String> stringList;//轮播数据集合
    private String price_member;
    /**
     * Set from each detail reply; isInteger compares it with 1 to choose points-exchange mode over
     * cart mode.
     */
    private int goodsType;//1为积分商品

    /**
     * Read from the "GOODID" extra and sent with every detail request.
     */
    private String goodId;//商品的id
    /**
     * Last detail reply. It stays null until the first success, and share and buy do nothing while
     * it is null.
     */
    private GoodDtailBean goodDtailBean;//商品详情参数数据
    /**
     * Spec selection passed to SpeciShowSelectActivity and replaced by its result, so the next
     * open starts from the previous choice.
     */
    private DtailRemerBean dtailRemerBean;//返回参数数据
    private Activity act;
    /**
     * Value of the "JF" extra; "1" shows a disabled exchange button before the detail arrives.
     */
    private String isJF;
    private TextView tv_integral;
    /**
     * Copied from each reply; zero or less marks the product sold out and blocks buying.
     */
    private int totalStock;//该商品总的库存
/*-----------------------------------------------------------------功能方法-------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so inner callbacks and listeners can start activities with this screen as context.
        act = this;
        // Registered before any request is sent, so login, payment and cart events are received
        // for the whole life of the screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Runs before the layout is set so that isJF and goodId are ready when initData and getReq
        // read them.
        initIntent();
        setContentView(R.layout.activity_shop_product);
    }

    @Override
    protected void onDestroy() {
        // After unregistering, the WebView is torn down and the view and data references are
        // dropped, so a callback that arrives late finds nulls, which the try blocks around the UI
        // updates catch.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyWebView();
        if (stringList != null) {
            stringList = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        radioGroup = null;
        view1 = null;
        view2 = null;
        view3 = null;
        tv_join_car = null;
        tv_buy = null;
        rl_car = null;
        tv_num_car = null;
        viewPager_banner = null;
        tv_number = null;
        tv_integral = null;
        goodDtailBean = null;
        dtailRemerBean = null;
        tv_title = null;
        tv_shop_intergral = null;
        tv_arrive = null;
        tv_desc = null;
        price_member = null;
        shopDetailsPagerAdapter = null;
    }

    /**
     * Pauses timers, detaches child views and destroys the WebView once. Nulling the field makes a
     * second call a no-op.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.pauseTimers();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 读取传入的参数
     */
    private void initIntent() {
        // Logs the screen width in pixels and dp, the same width initHeader uses for the banner
        // height.
        Logger.e("widthPx::" + SScreen.getInstance().widthPx + ",,,widthDp::" + SScreen.getInstance().widthDp);
        // The extra is optional; without it isJF stays null and initData skips the early points
        // layout.
        if (getIntent().hasExtra("JF")) {
            isJF = getIntent().getStringExtra("JF");
        }
        goodId = getIntent().getStringExtra("GOODID");
    }


    /**
     * 支付后重新获取商品详情
     */
    public void onEventMainThread(MySelfPayEvent event) {
        // Refetches the detail after a payment so that stock and the purchased state of the
        // exchange button are current.
        getReq();
    }

    public void onEventMainThread(RefreshShopCartCount shopCart) {
        Logger.e("收到加入购物车刷新");
        // Flag 1 means the cart changed and the badge count is refetched. Any other flag only
        // undoes the state set by setRleVisble before the spec screen opened.
        if (1 == shopCart.getFlags()) {
            getCartCount();
        } else {
            //刷新规格选择页面显示状态
            setRleInvisble();
        }


    }

    /**
     * 登录成功之后刷新购物车数量和商品详情
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // A failed login event is ignored; a successful one refreshes the cart badge and the
        // product, whose purchased state may depend on the user.
        if (event.loginSuccess()) {
            //获取购物车数量
            getCartCount();
            //重新获取商品详情
            this.getReq();
        }
    }

    /**
     * 获取购物车数量
     */
    private void getCartCount() {
        // Shows the cart badge only for a positive count. The count arrives as a Double and is cut
        // to an int, so 3.0 shows "3". Zero or a failed request hides the badge.
        UserTask.getCart(new ApiCallBack2<Msg<Double>>() {

            @Override
            public void onMsgSuccess(Msg<Double> msg) {
                super.onMsgSuccess(msg);
                try {
                    if (msg.getData().intValue() > 0) {
                        tv_num_car.setVisibility(View.VISIBLE);
                        tv_num_car.setText(String.valueOf(msg.getData().intValue()));
                    } else {
                        tv_num_car.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Catches errors such as a null data field or a badge view already cleared by
                    // onDestroy.
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    // A failed count request hides the badge instead of keeping a count that may
                    // be stale.
                    tv_num_car.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }


    /*-----------------------------------------------------------------初始化方法-------------------------------------------------------------------*/

    @Override
    public void initView() {
        super.initView();
        initHeader();
        // The WebView loads the tab pages. JavaScript is enabled so a page can call resize through
        // the "App" bridge.
        webView = (WebView) this.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Registers this activity as window.App; only methods marked @JavascriptInterface, here
        // resize, can be called from the page.
        webView.addJavascriptInterface(this, "App");//添加js对象，可调用的方法需加注解
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content mode exists only from Lollipop. It lets an https tab page load http
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        initButtom();//初始化底部按钮

    }

    /**
     * 实现底部的效果
     */
    private void initButtom() {
        rl_car = (RelativeLayout) this.findViewById(R.id.rl_car);
        tv_num_car = (TextView) this.findViewById(R.id.tv_num_car);
        tv_join_car = (TextView) this.findViewById(R.id.tv_join_car);
        tv_buy = (TextView) this.findViewById(R.id.tv_buy);
        tv_integral = (TextView) this.findViewById(R.id.tv_integral);
        // The badge starts hidden until getCartCount finds a positive count.
        tv_num_car.setVisibility(View.GONE);
        tv_num_car.setTypeface(AppConfig.FACE_FZLTH);
        tv_join_car.setTypeface(AppConfig.FACE_FZLTH);
        tv_join_car.setTypeface(AppConfig.FACE_FZLTH);
    }

    /**
     * 初始化头部布局
     */
    private void initHeader() {
        RelativeLayout rl_viewpager = (RelativeLayout) this.findViewById(R.id.rl_viewpager);
        // Screen width in pixels, used as the banner height to make a square banner; a 1080 px
        // wide screen gives a 1080 by 1080 area.
        int s = SScreen.getInstance().widthPx;
        // The cast assumes the banner container sits in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_viewpager.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = s;
        rl_viewpager.setLayoutParams(params);
        viewPager_banner = (ViewPager) this.findViewById(R.id.viewPager_banner);
        tv_number = (TextView) this.findViewById(R.id.tv_number);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_shop_intergral = (TextView) this.findViewById(R.id.tv_shop_intergral);
        tv_arrive = (TextView) this.findViewById(R.id.tv_arrive);
        tv_desc = (MyTextView) this.findViewById(R.id.tv_desc);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        view1 = this.findViewById(R.id.view1);
        view2 = this.findViewById(R.id.view2);
        view3 = this.findViewById(R.id.view3);
        // The adapter is created empty here and gets its images and the indicator view in
        // fillData.
        shopDetailsPagerAdapter = new ShopDetailsPagerAdapter();
        tv_title.setTypeface(AppConfig.FACE_FZLTH);
        tv_shop_intergral.setTypeface(AppConfig.FACE_FZLTH);
        tv_arrive.setTypeface(AppConfig.FACE_FZLTH);

    }

    @Override
    public void initData() {
        super.initData();
        price_member = getResources().getString(R.string.price_member);
        // Sets the title bar text and installs the share button before the detail request goes
        // out.
        setTopTxt(getResources().getString(R.string.product_details));
        dataList = new ArrayList<String>();
        initShare();
        // Before the reply arrives goodsType is still 0, so for a points product the intent flag
        // is used to show a disabled exchange button at once.
        if (isJF != null && isJF.equals("1")) {//积分商品
            initIntegralView(null);
        }
        // The cart badge depends on login. onResume repeats this check so the badge also updates
        // after returning from login or the cart.
        getReq();
        if (UserDao.checkUserIsLogin()) {
            //获取购物车数量
            getCartCount();
        } else {
            tv_num_car.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserDao.checkUserIsLogin()) {
            //获取购物车数量
            getCartCount();
        } else {
            tv_num_car.setVisibility(View.GONE);
        }
    }

    private void initShare() {
        // The share button only works once the detail and its goods object have loaded; before
        // that a tap returns at once.
        setRightImg(R.drawable.community_item_share, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (goodDtailBean == null) {
                    return;
                }
                GoodDtailBean.GoodsBean mGoodDtailBean = goodDtailBean.goods;
                if (mGoodDtailBean == null) {
                    return;
                }
                String title = mGoodDtailBean.shareCaption;//分享标题
                String text = mGoodDtailBean.goodsName;//商品名称
                String clickUrl = mGoodDtailBean.shareLink;//商品链接
                String picUrl = goodDtailBean.minMarketPrice;
                String desc = mGoodDtailBean.shareDesc;//分享内容
                String pic = mGoodDtailBean.shareImage;//分享图的网址
                // ShareUtil gets the share caption, link, description and image URL; the last
                // argument 4 is passed through as given.
                ShareUtil shareUtil = new ShareUtil(act, title, clickUrl, desc, pic, 4);
                shareUtil.showQuickOption();
            }
        });
    }


    /**
     * 获取数据
     */
    private void getReq() {
        // Only success is overridden here. Any exception while filling the views is logged, and
        // the fields set before the failure stay set.
        MessageTask.getGoodDetailNew(goodId, new ApiCallBack2<GoodDtailBean>() {
            @Override
            public void onMsgSuccess(GoodDtailBean msg) {
                try {
                    // The reply is stored before fillData so that share and buy can use it even if
                    // filling the views later throws.
                    goodDtailBean = msg;
                    fillData(msg);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }


        });
    }

    /**
     * 填充数据
     */
    private void fillData(GoodDtailBean goodDtailBean) {
        // Type and stock are copied to fields because the click handlers and isInteger read them
        // after this method returns.
        int goodsType = goodDtailBean.goodsType;//商品类型
        this.goodsType = goodsType;
        int totalStock=goodDtailBean.totalStock;
        this.totalStock=totalStock;
        GoodDtailBean.GoodsBean goods = goodDtailBean.goods;
        String goodsName = goods.goodsName;
        String[] goodImages = goods.goodsImage;
        double salePrice = goodDtailBean.salePrice;
        double saleIntegral = goodDtailBean.saleIntegral;
        String goodsDesc = goodDtailBean.goodsDesc;
        String shipDesc = goodDtailBean.shipDesc;
        String detailLink = goodDtailBean.detailLink;
        String maintainLink = goodDtailBean.maintainLink;
        String merchantLink = goodDtailBean.merchantLink;
        // A null image array makes Arrays.asList throw, which ends the fill and is logged by the
        // caller.
        stringList = Arrays.asList(goodImages);
        shopDetailsPagerAdapter.setData(act, stringList, tv_number);
        viewPager_banner.setAdapter(shopDetailsPagerAdapter);
        tv_number.setText("1/" + stringList.size());
        // Starts the carousel far into its range so it can be swiped both ways. With 3 images it
        // starts at 3000, and 3000 % 3 = 0 matches the "1/3" set just above.
        viewPager_banner.setCurrentItem(stringList.size() * 1000); //无限轮播
        tv_title.setText(StringUtils.getString(goodsName));
        // salePrice is the cash part and saleIntegral the points part; see setPriceText for the
        // format.
        setPriceText(salePrice, saleIntegral, tv_shop_intergral);
        if (StringUtils.isNotBlank(shipDesc)) {
            tv_arrive.setText(StringUtils.getString(shipDesc));
            tv_arrive.setVisibility(View.VISIBLE);
        } else {
            tv_arrive.setVisibility(View.GONE);
        }

        tv_desc.setText(StringUtils.getString(goodsDesc));
        // The list is rebuilt in the order the tab listener expects, so index 0 is the details
        // link.
        dataList.clear();
        dataList.add(detailLink);
        dataList.add(maintainLink);
        dataList.add(merchantLink);
        // Clearing first makes check fire the change listener even when details was already
        // checked, so the details page reloads for the new product.
        radioGroup.clearCheck();
        radioGroup.check(R.id.rb_details);

        //初始化积分和购物车按钮
        initIntegral(goodDtailBean);
//购买
        if (totalStock<=0){
            tv_buy.setText("已售罄");
        }
    }

    /**
     * 处理价格
     */
    public void setPriceText(double recoveryPrice, double futurePrice, TextView shopPrice) {
        // A cash price of zero or less shows points only. A whole value drops its ".0", so 50.0
        // shows as "50学分".
        if (recoveryPrice <= 0) {//单独积分
            if (futurePrice % 1 == 0) {
                shopPrice.setText((int) futurePrice + "学分");
            } else {
                shopPrice.setText(futurePrice + "学分");
            }

        } else {//价格 + 积分

            // With both parts, points come first, then " + ", then the cash amount.
            String text1 = "";
            if (futurePrice % 1 == 0) {
                text1 = (int) futurePrice + "学分 + ";
            } else {
                text1 = futurePrice + "学分 + ";
            }
            String text2 = "";
            if (recoveryPrice % 1 == 0) {
                text2 = text1 + (int) recoveryPrice + "元";
            } else {
                text2 = text1 + recoveryPrice + "元";
            }

            // Example: cash 12.5 and points 100 give "100学分 + 12.5元". "+" is at index 6 and gets
            // renzheng_color. From index 8 to the end, "12.5元" gets colord5656.
            SpannableStringBuilder builder = new SpannableStringBuilder(text2);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.renzheng_color)),
                    text2.indexOf("+"), text2.indexOf("+") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colord5656)),
                    text2.indexOf("+") + 2, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopPrice.setText(builder);
        }
    }

    /**
     * 如果是积分商品，隐藏购物车相关，显示积分
     */
    private void initIntegralView(GoodDtailBean bean) {
        // Points products hide the cart entry and the add-to-cart button, leaving only the
        // exchange button.
        rl_car.setVisibility(View.GONE);
        tv_join_car.setVisibility(View.GONE);
        tv_buy.setTextColor(getResources().getColor(R.color.white));
        // With a reply, an item already bought shows the grey, disabled isexchange label, and one
        // not yet bought shows the enabled exchange button.
        if (bean != null) {
            if (bean.isPurchased) {
                tv_buy.setText(getResources().getString(R.string.isexchange));
                tv_buy.setBackgroundColor(getResources().getColor(R.color.color_979797));
                tv_buy.setEnabled(false);

            } else {
                tv_buy.setText(getResources().getString(R.string.exchange));
                tv_buy.setBackgroundColor(getResources().getColor(R.color.text_default_color));
                tv_buy.setEnabled(true);
            }
        } else {
            // With no reply yet, called from initData, a grey disabled exchange button is shown
            // until the detail loads.
            tv_buy.setText(getResources().getString(R.string.exchange));
            tv_buy.setBackgroundColor(getResources().getColor(R.color.color_979797));
            tv_buy.setEnabled(false);
        }
        tv_integral.setVisibility(View.VISIBLE);

        // The points price is shown only once a reply is present, using the same format as the
        // main price.
        if (bean != null) {
            //设置积分
            setPriceText(bean.salePrice, bean.saleIntegral, tv_integral);
        }

    }

    /**
     * 判断是否为积分商品，如果是积分商品，隐藏购物车相关，显示积分数
     */
    private void initIntegral(GoodDtailBean bean) {
        // Chooses the layout from the server's goodsType, not from the intent flag, so the reply
        // decides the final mode.
        if (isInteger()) {//兑换积分
            initIntegralView(bean);
        } else {
            // Cart mode shows the cart entry and add-to-cart, hides the points line and restores
            // the purchase label and colors.
            rl_car.setVisibility(View.VISIBLE);
            tv_join_car.setVisibility(View.VISIBLE);
            tv_integral.setVisibility(View.GONE);
            tv_buy.setText(getResources().getString(R.string.now_purchase));
            tv_buy.setTextColor(getResources().getColor(R.color.color_564929));
            tv_buy.setBackgroundColor(getResources().getColor(R.color.discount_price));
        }
    }

    /*-----------------------------------------------------------------点击方法-------------------------------------------------------------------*/

    @Override
    public void initListeners() {
        super.initListeners();
        rl_car.setOnClickListener(this);//跳转至购物车
        tv_join_car.setOnClickListener(this);//加入购物车
        tv_buy.setOnClickListener(this);//购买
        //切换
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_details://商品详情
                        // Each case checks the list is long enough for its index. Before any reply
                        // the list is empty, so selecting a tab loads nothing.
                        if (dataList == null || dataList.size() < 1) {
                            return;
                        }
                        fillWeb(dataList.get(0));
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_info://商家资讯
                        if (dataList == null || dataList.size() < 3) {
                            return;
                        }
                        fillWeb(dataList.get(2));
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_tips://保养提示
                        if (dataList == null || dataList.size() < 2) {
                            return;
                        }
                        fillWeb(dataList.get(1));
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }

        });


        /**
         * banner轮播监听
         */
        viewPager_banner
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Last indicator index, computed as the page position modulo the image count.
                    int index = 0;

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(final int position) {
                        if (stringList != null && stringList.size() > 0) {
                            // Position 3001 with 3 images gives index 1, shown as "2/3".
                            index = position % stringList.size();
                            tv_number.setText(String.valueOf(index
                                    + 1
                                    + "/"
                                    + stringList
                                    .size()));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_car://跳转至购物车
                // The cart screen needs a logged-in user; otherwise a toast is shown and the login
                // screen opens.
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    showLoginDialog();
                    return;
                }
                intent = new Intent(this, GoodsCarListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_join_car://加入购物车
                //防止连续多次点击
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                //判断是否登录
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    showLoginDialog();
                    return;
                }
                // 2 opens the spec screen for adding to the cart, 3 for buying.
                addShopCarAndCheckPhone(2);
                break;
            case R.id.tv_buy://购买
                //防止连续多次点击
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                //判断是否登录
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    showLoginDialog();
                    return;
                }
                // Buying is also blocked until the detail has loaded and while stock is zero or
                // less.
                if (goodDtailBean == null) {
                    return;
                }
              if (totalStock<=0){
                  PopupUtil.toast("商品售罄");
                  return;
              }
                addShopCarAndCheckPhone(3);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否绑定手机
     */
    private void addShopCarAndCheckPhone(int op) {
        //没有绑定手机进入手机界面
        if (UserDao.checkUserHasPhone()) {
            // Without a bound phone the bind screen opens and the chosen action is dropped, so the
            // user must tap again after binding.
            addShopCarshow(op);
        } else {
            boundPhoneIntent();
        }

    }


    /**
     * 显示加入购物车或者购买的弹框
     */
    private void addShopCarshow(int op) {
        // Does nothing before the first detail reply.
        if (goodDtailBean != null) {
            // Paired with setRleInvisble in onActivityResult or on a RefreshShopCartCount event
            // whose flag is not 1.
            setRleVisble();
            intent = new Intent(act, SpeciShowSelectActivity.class);
            intent.putExtra("GoodDtailBean", goodDtailBean);//商品基本数据
            // The first open uses positions -1 and count 1 as the starting selection. Later opens
            // send back what the spec screen last returned.
            if (dtailRemerBean == null) {
                dtailRemerBean = new DtailRemerBean();
                dtailRemerBean.setPosition1(-1);
                dtailRemerBean.setPosition2(-1);
                dtailRemerBean.setCount(1);//数量
            }
            intent.putExtra("GoodDtailRemer", dtailRemerBean);//商品规格数据
            intent.putExtra("falgs", op);//2加入购物车，3购买
            // The points flag is added only for buying a points product, since add-to-cart is
            // hidden in that mode.
            if (op == 3 && isInteger()) {
                intent.putExtra("JF", "1");//积分商品标识
            }
            // Request code 4 is the one onActivityResult matches.
            startActivityForResult(intent, 4);
            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        }
    }

    /**
     * 判断他是积分商品还是其他的
     */
    private boolean isInteger() {
        // Product type 1 means points product, as set in fillData. Before the first reply
        // goodsType is 0 and this is false.
        return goodsType == 1;
    }

    /**
     * 跳转至绑定手机界面
     */
    private void boundPhoneIntent() {
        intent = new Intent(act, BindPhoneNewActivitySetting.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 4 restores the layout and replaces the saved spec
        // selection with the returned one.
        if (resultCode == RESULT_OK && requestCode == 4) {
            Logger.e("界面返回");
            setRleInvisble();
            dtailRemerBean = (DtailRemerBean) data
                    .getSerializableExtra("GoodDtailRemer");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 通过链接打开时，点击返回，直接回到首页
     */
    @Override
    public void onBackPressed() {
        // A screen opened from a link with isUri true starts MainActivity before finishing, so
        // back leads to the home screen.
        boolean isUri = getIntent().getBooleanExtra("isUri", false);
        if (isUri) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }


    /**
     * 填充Webview
     */
    private void fillWeb(String url) {
        // The page loads first and a new client is set after, so links followed later in this page
        // go through the client.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("call")) {
                    String[] str = url.split("\\?");
                    int length = str.length;
                    if (length >= 2) {
                        String goodId = str[1];
                        Intent intent = new Intent(act, ShopProductActivity.class);
                        if (length >= 3) {
                            if ("1".equals(str[2])) {
                                intent.putExtra("JF", "1");
                            }
                        }
                        intent.putExtra("GOODID", goodId);
                        startActivity(intent);
                    }
                } else {
                    // Other links load in the same WebView. Returning true means the WebView never
                    // handles a navigation itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                super.onPageFinished(arg0, arg1);
            }

        });

    }

    /**
     * 跳转至登录界面
     */
    private void showLoginDialog() {
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }

    /**
     * 实现高度自适应
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Called from the tab page through the App bridge, off the main thread, so the layout
        // change is posted to the UI thread.
        Logger.e("height:" + height);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The height comes in CSS pixels and is scaled by screen density, so 500 at
                // density 3.0 gives 1500 px. The width is the full screen width.
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

}
