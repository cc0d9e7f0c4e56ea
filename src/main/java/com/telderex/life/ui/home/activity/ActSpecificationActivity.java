/*
 * Lets the user pick product specifications in a sheet that slides over the caller. onCreate reads
 * buyType, isDiscountShow and a MainActivityInfoBean from the intent, then fills in the price,
 * stock, discount text, image and up to two groups of spec tags. Tapping a tag sets the shown
 * price to the first group's price plus the second group's price, and a first-group tag also sets
 * the stock. A text watcher and the plus and minus buttons keep the purchase count between 1 and
 * the stock. Confirming checks the selections and returns a BackSpec with RESULT_OK before the
 * sheet closes with a slide animation.
 */
package com.telderex.life.ui.home.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.BackSpec;
import com.telderex.life.bean.MainActivityInfoBean;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextViewBlack;
import com.telderex.life.view.widget.Tag;
import com.telderex.life.view.widget.TagListView;
import com.telderex.life.view.widget.TagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表件头图弹出view
 *
 */
public class ActSpecificationActivity extends BaseActivity {


    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_sale_price)
    MyTextViewBlack tvSalePrice;
    @BindView(R.id.tv_old_price)
    MyTextViewBlack tvOldPrice;
    @BindView(R.id.tv_quantity)
    MyTextViewBlack tvQuantity;
    @BindView(R.id.tag_title1)
    MyTextViewBlack tagTitle1;
    @BindView(R.id.tagview1)
    TagListView tagview1;
    @BindView(R.id.tag_title2)
    MyTextViewBlack tagTitle2;
    @BindView(R.id.tagview2)
    TagListView tagview2;
    @BindView(R.id.tv_line)
    RelativeLayout tvLine;
    @BindView(R.id.ib_minus)
    ImageButton ibMinus;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    @BindView(R.id.tv_line_count)
    TextView tvLineCount;
    @BindView(R.id.tv_line_top)
    TextView tvLineTop;
    @BindView(R.id.rl_select_count)
    RelativeLayout rlSelectCount;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rll_layout)
    RelativeLayout rllLayout;
    @BindView(R.id.tv_ok)
    MyTextViewBlack tvOk;
    @BindView(R.id.ll_src)
    LinearLayout llSrc;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.ll_spec1)
    LinearLayout llSpec1;
    @BindView(R.id.ll_spec2)
    LinearLayout llSpec2;
    @BindView(R.id.ll_detail_ok)
    LinearLayout llDetailOk;
    /**
     * Set up in initView before initDate uses them to load the spec image.
     */
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    private List<MainActivityInfoBean.SpecOneListBean> specOneList;
    private List<MainActivityInfoBean.SpecTwoListBean> specTwoList;
    /**
     * Zero means normal purchase and any other value means group purchase; it selects which price
     * fields are shown and is returned as a string in BackSpec.
     */
    private int buyType;
    /**
     * Read from the "ActivityDetial" extra and used without a null check, so callers must supply
     * it.
     */
    private  MainActivityInfoBean mainActivityInfoBean;
    /**
     * Selects discountTxt when true and welfareDiscountTxt otherwise.
     */
    private boolean isShowYh =false;
    /*第一组规格*/
    private final List<Tag> mTags1 = new ArrayList<>();
    /*第二组规格*/
    private final List<Tag> mTags2 = new ArrayList<>();
    /**
     * Starts as the item's total quantity and is replaced by the selected first-group spec's
     * quantity; it is the upper bound for the count.
     */
    private int  quantity;//库存
    /*价格*/
    private  double price1=0;
    /**
     * Stays 0 until a second-group tag is tapped.
     */
    private  double price2=0;
    /**
     * Always recomputed as price1 + price2.
     */
    private double totalPrice =0;
    /**
     * Starts at 0 and is then kept in step with the count field by the text watcher and the plus
     * and minus buttons.
     */
    private int totalCount;// 购买数量
    /*规格1的名称*/
    private   String specName1;
    /*规格2的名称*/
    private   String   specName2;
    /*规格名的位置*/
    private int position1 =-1;
    /**
     * Positions are tag ids, which equal list indexes; -1 means nothing is selected yet.
     */
    private int position2=-1;
    /**
     * Currency symbol from resources, put in front of every computed price.
     */
    private String showFuhao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  0为普通购买 ：展示guidePrice1为团购：groupPrice 展示groupPrice
        //统一传入MainActivityInfoBean
        buyType=getIntent().getIntExtra("buyType",0);
        isShowYh = getIntent().getBooleanExtra("isDiscountShow",false);
        mainActivityInfoBean = (MainActivityInfoBean) getIntent().getSerializableExtra("ActivityDetial");
        setContentView(R.layout.activity_act_speci);
        // Binding has to come before initView and initDate, since both touch bound views.
        ButterKnife.bind(this);
        initView();
        mImmersionBar.transparentBar().init();
        // Runs after initView because it uses imageLoader, options and the currency symbol set
        // there.
        initDate();
        initListener();

    }


    public void initView() {
        showFuhao=getString(R.string.money_fuhao);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent_bg)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.transparent_bg)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.transparent_bg)//设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();//构建完成
    }

    /*
    * 是否展示优惠
    * */
    private void initDate() {
        if(isShowYh){
            String discountTxt = mainActivityInfoBean.getDiscountTxt();
            tvYunfei.setText(StringUtils.getString(discountTxt));
        }else {
            tvYunfei.setText(StringUtils.getString(mainActivityInfoBean.getWelfareDiscountTxt()));
        }

        //判断团购还是普通购买
        if (buyType == 0) {//展示guidePrice1为团购：groupPrice
            tvSalePrice.setText(mainActivityInfoBean.getGuidePrice());
        } else {
            tvSalePrice.setText(mainActivityInfoBean.getGroupPrice());
        }

        //库存
        quantity = mainActivityInfoBean.getTotalQuantity();
        // Stock is shown only as yes or no, never as a number.
        if (quantity > 0) {
            tvQuantity.setText("库存：有");
        } else {
            tvQuantity.setText("库存：无");
        }

        imageLoader.displayImage(mainActivityInfoBean.getSpecSmallImage(), imageView, options);
        specOneList = mainActivityInfoBean.getSpecOneList();
        specTwoList = mainActivityInfoBean.getSpecTwoList();


        // Without any first-group specs, both groups are hidden.
        if (specOneList != null && specOneList.size() > 0) {
            String specOneTitle = mainActivityInfoBean.getSpecOneTitle();
            // Blank titles fall back to the generic "spec 1" label, which also appears in
            // selection prompts.
            specName1= StringUtils.isNotBlank(specOneTitle)?specOneTitle:"规格1";
            tagTitle1.setText(specName1);
            setUpDataOne(specOneList);
        } else {
            llSpec1.setVisibility(View.GONE);
            llSpec2.setVisibility(View.GONE);
        }

        if (specTwoList != null && specTwoList.size() > 0) {
            String specTwoTitle = mainActivityInfoBean.getSpecTwoTitle();
            specName2= StringUtils.isNotBlank(specTwoTitle)?specTwoTitle:"规格2";
            tagTitle2.setText(specName2);
            setUpDataTwo(specTwoList);
        } else {
            llSpec2.setVisibility(View.GONE);
        }


    }

    private void initListener() {
        //规格监听1
        tagview1.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {

                // The tag view id is the index assigned in setUpDataOne, so it indexes specOneList
                // directly.
                position1 = tagView.getId();
                Logger.e("控件位置1:" + position1);

                tagList1OnItem(position1);
                boolean checked = tagView.isChecked();
                Logger.e("check:"+checked);
                //重置购买数量
                etCount.setText("1");
            }
        });
        //规格监听2
        tagview2.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                //规格1未选择时先提示
                if(position1 == -1){
                    MyToast.show(ActSpecificationActivity.this,"请先选择"+ specName1);
                    // Reverts the tag's checked state and colour so that no second-group choice
                    // appears selected before the first.
                    tagView.setChecked(false);
                    tagView.setTextColor(getResources().getColor(R.color.black));
                    return;
                }

                position2 = tagView.getId();
                Logger.e("控件位置2:" + position2);
                // position2 is the index assigned in setUpDataTwo.
                MainActivityInfoBean.SpecTwoListBean specTwoListBean = specTwoList.get(position2);

                // The second-group price is taken as is, whatever the buyType.
                price2 = specTwoListBean.getPrice();

                totalPrice = price1+price2;

                // Whole totals drop the decimals: 25.0 shows as "25" while 25.5 stays "25.5".
                if ((totalPrice % 1) == 0) {
                    tvSalePrice.setText(showFuhao + new Double(totalPrice).intValue());
                } else {
                    tvSalePrice.setText(showFuhao + totalPrice);
                }
            }
        });

        //输入数量监听
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String countString = s.toString().trim();
                // Empty or leading-zero input is rewritten to "1"; for example "05" becomes "1".
                // setText re-enters this watcher with the new text.
                if (countString.equals("0") || countString.startsWith("0") || countString.equals("") || countString.length() == 0) {
                    etCount.setText("1");
                }
                if (!TextUtils.isEmpty(countString)) {
                    totalCount = Integer.parseInt(countString);
                    // The minus icon turns grey at a count of 1 or less and black above that.
                    if (totalCount <= 1) {
                        ibMinus.setImageResource(R.drawable.shop_count_delete_gray);
                    } else {
                        // Counts above stock are clamped: with a stock of 5, typing 8 shows a
                        // toast and rewrites the text to "5". With a stock of 0 the rewrite gives
                        // "0", which the check above then turns into "1".
                        if (totalCount > quantity) {
                            MyToast.show(ActSpecificationActivity.this, "数量超出范围");
                            etCount.setText(quantity + "");
                        }
                        ibMinus.setImageResource(R.drawable.shop_count_delete_black);
                    }
                }
                // Puts the cursor at the end after any rewrite.
                etCount.setSelection(etCount.getText().toString().trim().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }




    //设置数据-组1规格
    private void setUpDataOne(List<MainActivityInfoBean.SpecOneListBean> specOneList) {

        // Each tag's id is its list index, which the click listeners use as a position.
        for (int i = 0; i < specOneList.size(); i++) {
            MainActivityInfoBean.SpecOneListBean bean = specOneList.get(i);
            Tag tag1 = new Tag();
            tag1.setId(i);
            tag1.setTitle(bean.getTitle());
            // Specs with no stock are greyed out, can't be checked and get the no-click
            // background.
            if (bean.getQuantity() <= 0) {
                tag1.setChecked(false);
                tag1.setTextColor(R.color.text_line_strke);
                tag1.setCheckedEnable(false);
                tag1.setBackgroundResId(R.drawable.gg_shape_select_noclick);

            } else {
                tag1.setChecked(false);
                tag1.setTextColor(R.color.black);
                tag1.setCheckedEnable(true);

            }
            mTags1.add(tag1);
            // setTags is called on every pass with the growing list, so the last call shows every
            // tag.
            tagview1.setTags(mTags1);
        }
    }
    //设置数据-组2规格
    private void setUpDataTwo(List<MainActivityInfoBean.SpecTwoListBean> specTwoList) {
        // Second-group tags are always enabled and have no stock check.
        for (int i = 0; i < specTwoList.size(); i++) {
            MainActivityInfoBean.SpecTwoListBean bean = specTwoList.get(i);
            Tag tag1 = new Tag();
            tag1.setId(i);
            tag1.setTitle(bean.getTitle());
            tag1.setChecked(false);
            tag1.setTextColor(R.color.black);
            tag1.setCheckedEnable(true);

            mTags2.add(tag1);
            tagview2.setTags(mTags2);
        }
    }

    @Override
    public void onBackPressed() {
        // back() finishes the activity and clears the dim before the default back handling.
        back();
        super.onBackPressed();
    }

    /**
     * The dim is removed before finishing, and overridePendingTransition then applies the
     * slide-out animation.
     */
    private void back() {
        isCloseAct(true);
        ActSpecificationActivity.this.finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }


    /**
     * The backdrop dims only once the enter animation has finished.
     */
    @Override
    public void onEnterAnimationComplete() {
        isCloseAct(false);
        super.onEnterAnimationComplete();
    }

    //true是收回，false是展开
    private void isCloseAct(boolean b) {
        // Collapsing sets the background to transparent at once, while expanding fades it from
        // transparent to black35 over 150 ms using ArgbEvaluator.
        if (b) {
            rlBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            ValueAnimator color = ValueAnimator.ofObject(new ArgbEvaluator(),
                    getResources().getColor(R.color.transparent), getResources().getColor(R.color.black35));
            color.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int color = (Integer) animator.getAnimatedValue();
                    rlBg.setBackgroundColor(color);

                }
            });
            color.setDuration(150);
            color.start();
        }
    }

    /**
     * Uses salePrice for a normal purchase and groupPrice otherwise, then adds the current price2.
     * For example, a first-group price of 20 plus an earlier second-group price of 5 shows 25. The
     * spec's own quantity then becomes the stock limit.
     */
    private void tagList1OnItem(int postion1) {
        MainActivityInfoBean.SpecOneListBean bean = specOneList.get(postion1);
        if(buyType==0){
            price1 = bean.getSalePrice();
        }else {
            price1 = bean.getGroupPrice();
        }

        totalPrice = price1+price2;

        if((totalPrice%1)==0){
            tvSalePrice.setText(showFuhao+(int)totalPrice);

        }else {
            tvSalePrice.setText(showFuhao+totalPrice);
        }

        quantity = bean.getQuantity();
        if (quantity > 0) {
            tvQuantity.setText("库存：有");
        } else {
            tvQuantity.setText("库存：无");
        }
    }

    private void initNoselect() {
    }


    @OnClick({R.id.ib_close, R.id.ib_minus, R.id.ib_add, R.id.tv_ok,R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
            case R.id.rl_back:
                back();
                break;
            // Decrements only above 1 and greys the minus icon on reaching 1.
            case R.id.ib_minus:
                if(totalCount>1){
                    totalCount = totalCount - 1;
                    if (totalCount == 1) {
                        ibMinus.setImageResource(R.drawable.shop_count_delete_gray);
                    }
                    etCount.setText("" + totalCount);
                }
                break;
            // The count is incremented and written back even after the toast; the text watcher
            // then clamps a value above the stock.
            case R.id.ib_add:
                if(totalCount>quantity){
                    MyToast.show(this,"数量超出范围");
                }
                totalCount = totalCount + 1;
                etCount.setText("" +totalCount);
                if (totalCount == 2) {
                    ibMinus.setImageResource(R.drawable.shop_count_delete_black);
                }
                break;
            case R.id.tv_ok:
                // 检测规格是否选中
                if(specOneList!=null && specOneList.size()>0 && position1 < 0){
                    MyToast.show(this,"请选择"+ specName1);
                    return;
                }
                //specTwoList两个都存在的情况下+选中
                if(specTwoList!=null && specTwoList.size()>0){
                    if(position2 <0){
                        MyToast.show(this,"请选择"+ specName2);
                        return;
                    }
                }

                // A rapid second tap is dropped so that only one result is produced.
                if(NetUtil.isFastDoubleClick()){
                    return;
                }
                // When a group has no specs, its id stays an empty string.
                String specOneId = "";
                if(specOneList!=null && specOneList.size()>0){
                    specOneId = specOneList.get(position1).getId();
                }
                String specTwoId = "";
                if(specTwoList!=null && specTwoList.size()>0){
                    specTwoId = specTwoList.get(position2).getId();
                }
                String id = mainActivityInfoBean.getId();
                String spec = ""+buyType;
                // The result travels under the "guige" key.
                BackSpec backSpec = new BackSpec(id,specOneId,specTwoId,spec);
                Intent intent = new Intent();
                intent.putExtra("guige",backSpec);
                setResult(Activity.RESULT_OK,intent);
                // setResult comes before back() so the caller receives RESULT_OK when the activity
                // finishes.
                back();
                break;
        }
    }
}
