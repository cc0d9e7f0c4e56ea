/*
 * Lets the user pick a product's first and second specification and a quantity, with the matching
 * price, freight, stock and image, then add the item to the cart, buy it now or change an existing
 * cart line. onCreate reads a GoodDtailBean and a DtailRemerBean from the launching Intent and
 * binds the views in initView. initDate then builds both tag lists and fills in the price area,
 * and initListener wires the clicks and the count watcher. The shared fields position1/position2,
 * price1/price2, quantity and totalCount are read and written by the tag listeners, the plus/minus
 * buttons and the confirm handler. The "falgs" extra decides what confirm does (3 order preview, 2
 * add to cart, 1 update cart), and back() hands the current choice back to the caller as an
 * activity result.
 */
package com.telderex.life.ui.shop.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.DtailRemerBean;
import com.telderex.life.bean.GoodDtailBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShopSureOrderBean;
import com.telderex.life.eventbus.RefreshGoodCar;
import com.telderex.life.eventbus.RefreshShopCartCount;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.telderex.life.view.widget.Tag;
import com.telderex.life.view.widget.TagListView;
import com.telderex.life.view.widget.TagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情规格选择
 */

public class SpeciShowSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the launching intent, is replaced by the ConfirmOrderActivity intent in goodSureorder,
     * and is re-read with getIntent() before each result is set.
     */
    private Intent intent;
    private ImageLoader imageLoader ;
    private RelativeLayout rl_back;
    private TagListView mTagListView1, mTagListView2;
    private ImageButton ibClose, ibMinus, ibAdd;
    private MyTextViewBlack tvOk, tvSaleOver;
    private List<GoodDtailBean.SpecTwoListBean> specTwoList;
    /**
     * Spec positions the cart line had when this screen opened in update mode; confirm compares
     * them with the current choice to skip the network call when nothing changed.
     */
    private int initPositionSpec1, initPositionSpec2;
    private String specName1, specName2;
    private LinearLayout llSpec1, llSpec2, llDetailOk;
    private RelativeLayout rl_bg;

    private TextView tagTitle1, tagTitle2, tvSalePrice, tvQuantity, tvLineCount;
    private MyTextView tvYunfei;
    private EditText etCount;
    private RelativeLayout rlSelectCount;

    DisplayImageOptions options;

    /**
     * Each Tag id equals its list index, so tagView.getId() in the click listeners indexes
     * straight back into specOneList or specTwoList.
     */
    private final List<Tag> mTags1 = new ArrayList<Tag>();
    private final List<Tag> mTags2 = new ArrayList<Tag>();

    /**
     * price1 is the chosen spec-one sku salePrice and price2 the chosen spec-two specPrice;
     * totalPrice is their sum, which showTotalPrice displays.
     */
    private double price1 = 0, price2 = 0, totalPrice = 0;
    private int totalCount;

    /**
     * Mode read from the "falgs" extra, or -1 when it is missing, in which case none of the
     * confirm branches runs.
     */
    private int flags;
    /**
     * -1 means nothing is selected; setUpDataOne and setUpDataTwo overwrite these with the
     * positions the caller passed in.
     */
    private int position1 = -1, position2 = -1;

    private List<GoodDtailBean.SpecListOneBean> specOneList;
    private GoodDtailBean.GoodsBean goods;
    private DtailRemerBean dtailRemer;
    private int position;
    private ImageView imageView;
    private GoodDtailBean goodDtailBean;
    /**
     * Upper bound for the count; it starts as totalStock in initNoselect and is replaced by the
     * selected sku's quantity in tagList1OnItem.
     */
    private int quantity;//库存总数
    /**
     * Only filled in update mode (flags == 1) and sent with updateCart.
     */
    private String cartIds;
    private int goodsType; // 1需要积分购买
    private String isJF;
    private String showFuhao;  // 货币符号或积分
    /**
     * 0 for an ordinary purchase, 1 when isInteger() is true; sent with goodSureorder.
     */
    private int orderType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speci);
        // initView must run first because initDate dereferences goodDtailBean, dtailRemer and the
        // bound views; listeners come last so setup edits to etCount don't reach the TextWatcher.
        initView();
        mImmersionBar.transparentStatusBar().init();
        initDate();
        initListener();
    }

    public void initView() {
        intent = getIntent();
        flags = intent.getIntExtra("falgs", -1);
        goodDtailBean = (GoodDtailBean) intent.getSerializableExtra("GoodDtailBean");
        dtailRemer = (DtailRemerBean) intent.getSerializableExtra("GoodDtailRemer");

        // goodDtailBean and dtailRemer are used without null checks, so both extras must be
        // present.
        goodsType = goodDtailBean.goodsType;
        if (getIntent().hasExtra("JF")) {
            isJF = intent.getStringExtra("JF");
        }
        imageLoader = ImageLoader.getInstance() ;
        // Transparent placeholders cover loading, empty-URI and failed loads; RGB_565 stores two
        // bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent_bg)
                .showImageForEmptyUri(R.drawable.transparent_bg)
                .showImageOnFail(R.drawable.transparent_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        mTagListView1 = (TagListView) findViewById(R.id.tagview1);
        mTagListView2 = (TagListView) findViewById(R.id.tagview2);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        llSpec1 = (LinearLayout) findViewById(R.id.ll_spec1);
        llSpec2 = (LinearLayout) findViewById(R.id.ll_spec2);
        tagTitle1 = (TextView) findViewById(R.id.tag_title1);
        tagTitle2 = (TextView) findViewById(R.id.tag_title2);
        tvSalePrice = (TextView) findViewById(R.id.tv_sale_price);
        tvQuantity = (TextView) findViewById(R.id.tv_quantity);
        ibClose = (ImageButton) findViewById(R.id.ib_close);
        tvYunfei = (MyTextView) findViewById(R.id.tv_yunfei);
        llDetailOk = (LinearLayout) findViewById(R.id.ll_detail_ok);
        tvOk = (MyTextViewBlack) findViewById(R.id.tv_ok);
        tvSaleOver = (MyTextViewBlack) findViewById(R.id.tv_sale_over);
        imageView = (ImageView)findViewById(R.id.imageView) ;
        ibMinus = (ImageButton) findViewById(R.id.ib_minus);
        etCount = (EditText) findViewById(R.id.et_count);
        ibAdd = (ImageButton) findViewById(R.id.ib_add);
        rlSelectCount = (RelativeLayout) findViewById(R.id.rl_select_count);
        tvLineCount = (TextView) findViewById(R.id.tv_line_count);
        // Price prefix for showTotalPrice: the currency symbol resource, or the points string for
        // goodsType 1.
        showFuhao = getString(R.string.money_fuhao);
        if (isInteger()) {
            showFuhao = getResources().getString(R.string.jifen);
        }

        // count
        totalCount = dtailRemer.getCount();
        // Set before initListener attaches the TextWatcher, so this starting value skips the
        // watcher's reset and stock clamping.
        etCount.setText(totalCount + "");
        // The minus icon is black when the count can still drop and grey at 1 or below.
        if (totalCount > 1) {
            ibMinus.setImageResource(R.drawable.shop_count_delete_black);
        } else {
            ibMinus.setImageResource(R.drawable.shop_count_delete_gray);
        }

        // Update mode keeps the cart line's count and hides the quantity row; it stores the cart
        // id, the row position and the starting spec positions for later use.
        if (1 == flags) {
            /*修改规格时隐藏数量选择*/
            rlSelectCount.setVisibility(View.GONE);
            tvLineCount.setVisibility(View.GONE);

            cartIds = dtailRemer.getCartIds();
            position = dtailRemer.getPosition();
            initPositionSpec1 = dtailRemer.getPosition1();
            initPositionSpec2 = dtailRemer.getPosition2();
        } else {
            // 限购时隐藏数量选择
            if(goodDtailBean.limitPurchase){
                rlSelectCount.setVisibility(View.GONE);
                tvLineCount.setVisibility(View.GONE);
            }else{
                rlSelectCount.setVisibility(View.VISIBLE);
                tvLineCount.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * True only when goodsType is 1, the points-purchase type according to its field comment.
     */
    private boolean isInteger(){
        if(goodsType == 1){
            return true;
        }
        return false;
    }

    private void initDate() {
        // The sold-out label shows when totalStock is 0 or less.
        tvSaleOver.setVisibility(goodDtailBean.totalStock > 0 ? View.GONE : View.VISIBLE);

        goods = goodDtailBean.goods;
        specOneList = goodDtailBean.specOneList;
        specTwoList = goodDtailBean.specTwoList;

        // With no spec-one list both sections are hidden, because the spec-two listener refuses
        // any choice until a spec one is picked.
        if (specOneList != null && specOneList.size() > 0) {
            String sepcOneListTitle = goods.sepcOneListTitle;
            // Blank titles fall back to generic "spec 1" / "spec 2" labels, which also appear in
            // the "please choose" toasts.
            specName1 = StringUtils.isNotBlank(sepcOneListTitle) ? sepcOneListTitle : "规格1";
            tagTitle1.setText(specName1);
            setUpDataOne(specOneList);
        } else {
            llSpec1.setVisibility(View.GONE);
            llSpec2.setVisibility(View.GONE);
        }
        if (specTwoList != null && specTwoList.size() > 0) {
            String specTwoListTitle = goods.specTwoListTitle;
            specName2 = StringUtils.isNotBlank(specTwoListTitle) ? specTwoListTitle : "规格2";
            tagTitle2.setText(specName2);
            setUpDataTwo(specTwoList);
        } else {
            llSpec2.setVisibility(View.GONE);
        }
        // setUpDataTwo has already seeded price2 by this point, so a restored spec-one choice
        // shows the combined price. With no restored choice, the product-level price, freight and
        // stock are shown instead.
        if (position1 == -1) {
            initNoselect();
        } else {
            tagList1OnItem(position1);
        }

    }
    /**
     * Shows product-level values when no spec one is chosen. Freight reads "free" when
     * expressPrice is blank or equals the zero literal, and the image comes from the first
     * spec-one sku.
     */
    private void initNoselect() {
        String minMarketPrice = goodDtailBean.minMarketPrice;
        String expressPrice = goodDtailBean.expressPrice;
        if (StringUtils.isNotBlank(expressPrice) && !"¥0.0".equals(expressPrice)) {
            tvYunfei.setText("运费:" + expressPrice);
        } else {
            tvYunfei.setText("运费:免运费");
        }
        setPriceText(goodDtailBean.salePrice,goodDtailBean.saleIntegral,tvSalePrice);
        quantity = goodDtailBean.totalStock;
        tvQuantity.setText("库存"+quantity+"件");
        if (specOneList != null && specOneList.size() > 0) {
            imageLoader.displayImage(specOneList.get(0).sku.imageSnap, imageView, options);
        }
    }

    /**
     * Formats a points price, plus a cash part when salePrice is above 0. Whole values are cast to
     * int to drop ".0": points 100.0 with cash 0 gives "100学分", and points 100, cash 9.9 gives
     * "100学分 + 9.9元". In that case the "+" gets renzheng_color and everything from two characters
     * after it, skipping the space, gets colord5656.
     */
    public void setPriceText(double salePrice,double saleIntegral,TextView textView){

        if(salePrice<=0){
            if(saleIntegral%1==0){
                String specOneSalePrice = (int) saleIntegral + "学分";
                textView.setText(specOneSalePrice);
            }else{
                String specOneSalePrice = saleIntegral+ "学分";
                textView.setText(specOneSalePrice);
            }
        }else{
            String specOneSalePrice;
            if(saleIntegral%1==0){
                specOneSalePrice = (int) saleIntegral + "学分 + ";
            }else{
                specOneSalePrice = saleIntegral+ "学分 + ";
            }
            if(salePrice%1==0){
                specOneSalePrice = specOneSalePrice + (int) salePrice + "元";
            }else{
                specOneSalePrice = specOneSalePrice + salePrice + "元";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(specOneSalePrice);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.renzheng_color)), specOneSalePrice.indexOf("+"), specOneSalePrice.indexOf("+") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colord5656)), specOneSalePrice.indexOf("+") + 2, specOneSalePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        ibClose.setOnClickListener(this);
        ibMinus.setOnClickListener(this);
        ibAdd.setOnClickListener(this);
        llDetailOk.setOnClickListener(this);
        // Selecting a spec one refreshes image, freight, price and stock from its sku, then resets
        // the count to "1", which runs the TextWatcher.
        mTagListView1.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                position1 = tagView.getId();
                Logger.e("控件位置1:"+position1);
                tagList1OnItem(position1);
                Logger.e("check:"+tagView.isChecked());


                etCount.setText("1");
            }
        });
        mTagListView2.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // Spec two can only be picked after spec one; the tag is unchecked and turned
                // black again by hand because the click has already checked it.
                if (position1 == -1) {
                    PopupUtil.toast("请先选择"+specName1);
                    tagView.setChecked(false);
                    tagView.setTextColor(getResources().getColor(R.color.black));
                    return;
                }
                position2 = tagView.getId();
                Logger.e("控件位置2:" + position2);
                // Only the price changes here; stock still comes from the spec-one sku.
                GoodDtailBean.SpecTwoListBean specTwoListBean = specTwoList.get(position2);
                price2 = specTwoListBean.specPrice;
                totalPrice = price1 + price2;
                showTotalPrice();

            }
        });
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or text starting with "0" is replaced with "1"; that setText runs
                // this watcher again with "1", which passes. For example, "05" becomes "1".
                String trim = s.toString().trim();
                if (trim.equals("0") || trim.startsWith("0") || trim.equals("") || trim.length() == 0) {
                    etCount.setText("1");
                    return;
                }
                if (!TextUtils.isEmpty(trim)) {
                    // Counts above quantity show a toast and the text is set to quantity, which
                    // runs the watcher again and stores that value in totalCount. For example,
                    // quantity 8 and typed "12" end as 8.
                    totalCount = Integer.parseInt(trim);
                    if (totalCount <= 1) {
                        ibMinus.setImageResource(R.drawable.shop_count_delete_gray);
                    } else {
                        if(totalCount > quantity){
                            PopupUtil.toast("数量超出范围");
                            etCount.setText(quantity+"");
                        }
                        ibMinus.setImageResource(R.drawable.shop_count_delete_black);
                    }
                }
                // Puts the cursor at the end after the text was replaced in code.
                etCount.setSelection(etCount.getText().toString().trim().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                back();
                break;
            case R.id.ib_minus://-
                // Decreases only while above 1; setting the text runs the watcher, which parses
                // the same value back into totalCount.
                if (totalCount > 1) {
                    --totalCount;
                    if (totalCount==1) {
                        ibMinus.setImageResource(R.drawable.shop_count_delete_gray);
                    }
                    etCount.setText(totalCount + "");
                }
                break;
            // A toast appears when the count is already above stock; the new text then runs the
            // watcher, which clamps it to quantity.
            case R.id.ib_add://+
                if(totalCount>quantity){
                    PopupUtil.toast("数量超出范围");
                }
                ++totalCount;
                etCount.setText(totalCount + "");
                // Going from 1 to 2 is the moment the minus button becomes usable again.
                if (totalCount == 2) {
                    ibMinus.setImageResource(R.drawable.shop_count_delete_black);
                }
                break;
            case R.id.ib_close:
                back();
                break;
            case R.id.ll_detail_ok://完成
                // The checks run in order: spec one is required, spec two only when its list is
                // non-empty, the count is checked against stock except in update mode, and a
                // double-click guard stops a repeated request.
                if (position1 < 0) {
                    PopupUtil.toast("请选择"+specName1);
                    return;
                }
                if (specTwoList!=null && specTwoList.size()>0  && position2 < 0) {
                    PopupUtil.toast("请选择"+specName2);
                    return;
                }
                if (1 != flags) {
                    // 修改规格不用验证数量
                   if (totalCount <= 0) {
                        PopupUtil.toast("请添加商品数量");
                        return;
                   }
                    if(totalCount > quantity){
                        PopupUtil.toast("数量超出范围");
                        return;
                    }
                }
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Tag positions are turned into the server-side spec ids; specTwoId stays "" when
                // the product has no second spec.
                String specOneId = specOneList.get(position1).specId;
                String specTwoId = "";
                if (specTwoList != null && specTwoList.size()>0) {
                    specTwoId = specTwoList.get(position2).specId;
                }
                String goodsId = goodDtailBean.goods.goodsId;
                // Buy now sends orderType 1 for points goods and 0 otherwise.
                if (3 == flags) {
                    // 立即购买
                    orderType = 0;
                    if(isInteger()){
                        orderType = 1;
                    }
                    Logger.e("ordertype:"+orderType);
                    goodSureorder(orderType,goodsId,totalCount, specOneId,specTwoId);
                } else if (2 == flags) {
                    // 添加购物车
                    addShopCar(goodsId, totalCount, specOneId,specTwoId);
                } else if (1 == flags) {
                    // 更新购物车
                    if (initPositionSpec1 == position1 && initPositionSpec2 == position2) {
                        Logger.e("不请求接口");
                        back();
                        return;
                    }
                    updateCart(goodsId,cartIds, specOneId,specTwoId);
                }
                break;
        }
    }

    /**
     * Applies a spec-one choice: image, freight ("free" or the sku expressPrice), price1 from the
     * sku salePrice, and quantity from the sku stock. For example, salePrice 59 with price2 10
     * shows a total of 69.
     */
    private void tagList1OnItem(int position) {
        GoodDtailBean.SpecListOneBean specOne = specOneList.get(position);
        GoodDtailBean.SpecListOneBean.SkuBean sku = specOne.sku;
        imageLoader.displayImage(specOne.sku.imageSnap, imageView, options);
        if (sku.expressFree) {
            tvYunfei.setText("运费:免运费");
        } else {
            tvYunfei.setText("运费:¥" + sku.expressPrice);
        }
        double marketPrice = sku.markPrice; // 市场价


        price1 = sku.salePrice;
        totalPrice = price1 + price2;
        showTotalPrice();

        quantity = sku.quantity;
        tvQuantity.setText("库存"+quantity+"件");
    }

    /**
     * Whole totals lose the decimal part: 69.0 shows as the prefix plus "69", and 69.5 as the
     * prefix plus "69.5".
     */
    private void showTotalPrice() {
        if(totalPrice%1==0){
            tvSalePrice.setText(showFuhao + new Double(totalPrice).intValue());
        }else{
            tvSalePrice.setText(showFuhao + totalPrice);
        }
    }

    /**
     * Restores the caller's position1 and marks that tag checked with white text. When the product
     * has stock, other skus with quantity 0 or less are greyed, given the no-click background and
     * made uncheckable; when the whole product is out of stock, every tag stays checkable.
     */
    private void setUpDataOne(List<GoodDtailBean.SpecListOneBean> list) {
        position1 = dtailRemer.getPosition1();
        Logger.i("上页获得position1:" + position1);
        for (int i = 0; i < list.size(); i++) {
            GoodDtailBean.SpecListOneBean specListOneBean = list.get(i);
            Tag tag = new Tag();
            tag.setId(i);//一定不要重复
            tag.setTitle(specListOneBean.specName);
            if (goodDtailBean.totalStock <= 0) {
                if (i == position1) {
                    tag.setChecked(true);
                    tag.setTextColor(R.color.white);
                    tag.setCheckedEnable(true);
                } else {
                    tag.setChecked(false);
                    tag.setTextColor(R.color.black);
                    tag.setCheckedEnable(true);
                }
            } else {
                if (i == position1) {
                    tag.setChecked(true);
                    tag.setTextColor(R.color.white);
                    tag.setCheckedEnable(true);
                } else {
                    if (specListOneBean.sku.quantity <= 0) {//总数量根据sku中quantity判断
                        tag.setChecked(false);
                        tag.setTextColor(R.color.text_line_strke);
                        tag.setCheckedEnable(false);//不可点击
                        tag.setBackgroundResId(R.drawable.gg_shape_select_noclick);
                    } else {
                        tag.setChecked(false);
                        tag.setTextColor(R.color.black);
                        tag.setCheckedEnable(true);
                    }
                }
            }
            mTags1.add(tag);
            mTagListView1.setTags(mTags1);
        }
    }

    /**
     * Restores position2 and seeds price2 from it so the first total already includes it. Every
     * spec-two tag stays checkable whatever the stock.
     */
    private void setUpDataTwo(List<GoodDtailBean.SpecTwoListBean> specTwoList) {
        position2 = dtailRemer.getPosition2();
        Logger.i("上页获得position2:"+position2);
        for (int i = 0; i < specTwoList.size(); i++) {
            GoodDtailBean.SpecTwoListBean specTwo = specTwoList.get(i);
            Tag tag = new Tag();
            tag.setId(i);//一定不要重复
            tag.setTitle(specTwo.specName);
            if (i == position2) {
                tag.setChecked(true);
                tag.setTextColor(R.color.white);
                tag.setCheckedEnable(true);
                price2 =specTwo.specPrice;
            } else {
                tag.setChecked(false);
                tag.setTextColor(R.color.black);
                tag.setCheckedEnable(true);
            }
            mTags2.add(tag);
            mTagListView2.setTags(mTags2);
        }

    }
    /**
     * back() has already finished the activity before the default handling runs.
     */
    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    /**
     * Fades the backdrop in only after the enter transition ends.
     */
    @Override
    public void onEnterAnimationComplete() {
        isCloseAct(false);
        super.onEnterAnimationComplete();
    }

    /**
     * Update mode just closes. Other modes return count and positions as "GoodDtailRemer" with
     * RESULT_OK, so the caller can reopen this screen with the same choice. Either way the
     * backdrop is cleared before finishing with the bottom slide animations.
     */
    private void back() {
        if (1 == flags) {
            isCloseAct(true);
            finish();
            overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
        } else {
            DtailRemerBean detailRemerBean = new DtailRemerBean();
            detailRemerBean.setCount(totalCount);
            detailRemerBean.setPosition1(position1);
            detailRemerBean.setPosition2(position2);
            intent = getIntent();
            intent.putExtra("GoodDtailRemer", detailRemerBean);
            setResult(RESULT_OK, intent);
            isCloseAct(true);
            finish();
            overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
        }
    }
    /**
     * rl_bg=活动主布局背景为透明 控制布局逐渐显现，逐渐消失
     */
    private void isCloseAct(boolean c) {
        if (c) {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // Animates the backdrop from transparent to black35 over 150 ms through ArgbEvaluator;
            // the closing case sets it transparent at once.
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(
                    R.color.transparent), getResources().getColor(R.color.black35));
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int animatedValue = (Integer) animator.getAnimatedValue();
                    rl_bg.setBackgroundColor(animatedValue);
                }
            });
            colorAnim.setDuration(150);
            colorAnim.start();
        }
    }
    // 添加购物车
    public void addShopCar(String goodsId, int count, String specOneId,String specTwoId) {
        // On success it shows a toast, posts RefreshShopCartCount(1) and RefreshGoodCar, then
        // calls back(), which also returns the current choice to the caller.
        MessageTask.addToShopCar(goodsId, count, specOneId,specTwoId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    PopupUtil.toast("已加入购物车");
                    EventBus.getDefault().post(new RefreshShopCartCount(1));
                    EventBus.getDefault().post(new RefreshGoodCar()); // 刷新购物车

                    back();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    // 更新购物车
    public void updateCart(String goodsId,String cartId,String specOneId, String specTwoId) {
        // Success returns the new spec details through backSpeci; failure closes through back(),
        // which in update mode returns no result.
        MessageTask.updateCart(goodsId,cartId, specOneId,specTwoId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                try {
                    backSpeci(specOneId,specTwoId);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
                try {
                    back();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
    /**
     * Builds the result for the edited cart row: its position, the spec ids and names, the market
     * price and salePrice as the sku salePrice plus the spec-two price. For example, 59 + 10 gives
     * 69.
     */
    private void backSpeci(String specOneId,String specTwoId) {
        DtailRemerBean detailRemerBean = new DtailRemerBean();
        detailRemerBean.setPosition(position);
        detailRemerBean.setSpeciOneId(specOneId);
        GoodDtailBean.SpecListOneBean specListOneBean = specOneList.get(position1);

        GoodDtailBean.SpecListOneBean.SkuBean sku = specListOneBean.sku;

        detailRemerBean.setSpeciOneName(specListOneBean.specName);

        detailRemerBean.setMarkPrice(sku.markPrice);
        // A local that shadows the field; it stays 0 when no spec two is chosen, so the sku price
        // is returned alone.
        double price2 = 0.00;
        if (position2 >= 0) {
            GoodDtailBean.SpecTwoListBean specTwoListBean = specTwoList.get(position2);
            detailRemerBean.setSpeciTwoId(specTwoId);
            detailRemerBean.setSpeciTwoName(specTwoListBean.specName);
            price2 = specTwoListBean.specPrice;
         }
        detailRemerBean.setSalePrice(sku.salePrice+price2);

        intent = getIntent();
        intent.putExtra("GoodDtailRemer", detailRemerBean);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
    }

    // 立即购买 确认订单
    public void  goodSureorder(int orderType,String goodsId,int count,String specOneId,String specTwoId){
        // When the order preview is not null, ConfirmOrderActivity opens with it, and "JF" = "1"
        // is added for points goods. This screen then finishes and RefreshShopCartCount(2) is
        // posted.
        MessageTask.goodSureOrder(orderType,goodsId, count, specOneId,specTwoId, new ApiCallBack2<ShopSureOrderBean>() {
            @Override
            public void onMsgSuccess(ShopSureOrderBean shopSureOrderBean) {
                super.onMsgSuccess(shopSureOrderBean);
                if (shopSureOrderBean != null) {
                    try {
                        intent = new Intent(SpeciShowSelectActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("GoodSureOrderbean", shopSureOrderBean);

                        if(isInteger()){
                            intent.putExtra("JF","1");
                        }
                        startActivity(intent);
                        finish();
                        EventBus.getDefault().post(new RefreshShopCartCount(2));

                    } catch (Exception e) {
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
