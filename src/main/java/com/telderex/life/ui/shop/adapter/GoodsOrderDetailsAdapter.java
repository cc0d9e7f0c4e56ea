/*
 * Binds the goods of one order to list rows, each showing the image loaded through the shared
 * ImageLoader, the name, the joined spec text, a struck-through market price, a sale price built
 * by setPriceText and the quantity. Rows start from the constructor's list. addList appends goods
 * and also stores a currency prefix, a points flag, an order version and an error text that every
 * row then reads. Tapping a row opens ShopProductActivity for that goods id when the stored order
 * version is 2, and otherwise shows the stored error text as a toast.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.MyOrderDetails;
import com.telderex.life.ui.shop.activity.ShopProductActivity;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderDetails.GoodsListEntity> list;
    /**
     * Prefix placed before the market price. Only addList sets it, and all rows share it.
     */
    private String showFuhao;
    /**
     * Order version from the last non-empty addList call. Rows open the product page only when it
     * equals 2.
     */
    private int orderVer;
    private boolean isIntegrel;
    private String verErrorMsg;

    public GoodsOrderDetailsAdapter(Context context, List<MyOrderDetails.GoodsListEntity> list) {
        this.context = context;
        // A non-empty list is kept by reference, so addList and clear also change the caller's
        // list. A null or empty list is replaced with a fresh one.
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list = new ArrayList<MyOrderDetails.GoodsListEntity>();
        }
        imageLoader = ImageLoader.getInstance();
        // Loading, empty-url and failed loads all show the transparent drawable. RGB_565 uses two
        // bytes per pixel instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent_bg)
                .showImageForEmptyUri(R.drawable.transparent_bg) //url爲空會返回默認
                .showImageOnFail(R.drawable.transparent_bg) //加載失敗會返回默認
                .cacheInMemory(true) //加載所有圖片設置爲true
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void addList(List<MyOrderDetails.GoodsListEntity> lists, String showFuhao, boolean isIntegrel, int orderVer, String verErrorMsg) {
        // A null or empty batch changes nothing, not even the stored prefix, flags and message. A
        // non-empty batch overwrites them for every row, older rows included.
        if (lists != null && lists.size() > 0) {
            list.addAll(lists);
            this.showFuhao = showFuhao;
            this.isIntegrel = isIntegrel;
            this.orderVer = orderVer;
            this.verErrorMsg = verErrorMsg;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyOrderDetails.GoodsListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ImageLoader imageLoader;
    private DisplayImageOptions options;//显示图片的设置

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.goodes_order_details_item, null);
            holder = new ViewHoder();
            holder.ivImgthumb = (ImageView) convertView.findViewById(R.id.iv_imgthumb);
            holder.tvDescribe = (MyTextView) convertView.findViewById(R.id.tv_describe);
            holder.tvNorms = (MyTextView) convertView.findViewById(R.id.tv_norms);
            holder.tvPrice = (MyTextView) convertView.findViewById(R.id.tv_price);
            holder.tvDisPrice = (MyTextViewBlack) convertView.findViewById(R.id.tv_dis_price);
            holder.tvNum = (MyTextViewBlack) convertView.findViewById(R.id.tv_num);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        // 设置数据
        final MyOrderDetails.GoodsListEntity listEntity = list.get(position);
        holder.tvDescribe.setText(listEntity.goodsName);
        // The paint flags are set on every bind and replace any others, because the row may be a
        // recycled view.
        holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
        imageLoader.displayImage(listEntity.goodsImageSnap,holder.ivImgthumb,options);
        String specOneText=listEntity.specOneText;
        String specTwoText=listEntity.specTwoText;
        // Joins the two specs with a semicolon. For example, Red and XL give Red;XL, Red alone
        // gives Red, and XL alone gives ;XL because the blank first spec becomes an empty string.
        if(!StringUtils.isNotBlank(specOneText)){
            specOneText="";
        }
        if(StringUtils.isNotBlank(specTwoText)){
            specOneText=specOneText+";"+specTwoText;
        }
        holder.tvNorms.setText(specOneText);
        final double goodsMarketPrice = listEntity.goodsMarketPrice;//原价
        // A zero or negative market price hides the struck-through price. The other branch sets
        // VISIBLE again in case a recycled row was hidden. A whole value drops its decimals, so
        // 25.0 shows as the prefix plus 25, while 25.5 stays 25.5.
        if(goodsMarketPrice<=0){
            holder.tvPrice.setVisibility(View.GONE);
        }else{
            holder.tvPrice.setVisibility(View.VISIBLE);
            if(goodsMarketPrice%1==0){
                int market=new Double(goodsMarketPrice).intValue();
                holder.tvPrice.setText(showFuhao + market);
            }else{
                holder.tvPrice.setText(showFuhao +goodsMarketPrice);
            }
        }
        setPriceText(listEntity.goodsPrice, listEntity.goodsIntegral,holder.tvDisPrice);
        String proNums=String.valueOf(listEntity.quantity);
        holder.tvNum.setText("X" + proNums);
        // A new listener is attached on every bind. orderVer, isIntegrel and verErrorMsg are read
        // at tap time, so a later addList changes what earlier rows do.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderVer == 2) {
                    Intent intent = new Intent(context, ShopProductActivity.class);
                    String goodId = listEntity.goodsId;
                    if (isIntegrel) {
                        // JF is put only for points goods. Otherwise the extra is absent.
                        intent.putExtra("JF", "1");
                    }

                    intent.putExtra("GOODID", goodId);
                    context.startActivity(intent);
                } else {
                    MyToast.show(context, StringUtils.getString(verErrorMsg));
                }

            }
        });
        return convertView;
    }


    /**
     * 设置价格
     * @param goodsPrice
     * @param goodsIntegrel
     * @param textView
     */
    public void setPriceText(double goodsPrice,double goodsIntegrel,TextView textView) {
        // A zero or negative cash price shows only the points with the 学分 suffix: 50.0 gives 50学分
        // and 12.5 gives 12.5学分. This branch also runs when the points are zero.
        if (goodsPrice <= 0) {
            if(goodsIntegrel%1==0){
                int jifen=(int)goodsIntegrel;
                textView.setText(jifen+"学分");
            }else{
                textView.setText(goodsIntegrel+"学分");
            }
        } else {
            // Cash only: 9.0 gives ¥9 and 9.9 gives ¥9.9.
            if (goodsIntegrel <= 0) {
                if(goodsPrice%1==0){
                    int pris=(int)goodsPrice;
                    textView.setText("¥" + pris);
                }else{
                    textView.setText("¥"+ goodsPrice);
                }

            } else {
                // With both amounts, points 30.0 and price 9.9 give 30学分+9.9元. The points come
                // first, so the first plus sign found by indexOf marks the split.
                String nums = "";
                if(goodsIntegrel%1==0){
                    int jifen=(int)goodsIntegrel;
                    nums=jifen+"学分+";
                }else{
                    nums=goodsIntegrel+"学分+";
                }
                if(goodsPrice%1==0){
                    int pris=(int)goodsPrice;
                    nums=nums+pris+"元";
                }else{
                    nums=nums+goodsPrice+"元";
                }
                SpannableStringBuilder style = new SpannableStringBuilder(nums);
                // In that example the plus sign at index 4 gets one color and the text after it,
                // 9.9元, gets the other. The points part keeps the view's own color.
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.renzheng_color)), nums.indexOf("+"), nums.indexOf("+") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colord5656)), nums.indexOf("+") + 1, nums.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(style);
            }
        }
    }


    /**
     * Holds the views found once per inflated row, so later binds skip the findViewById lookups.
     */
    public class ViewHoder {
        ImageView ivImgthumb;
        MyTextView tvDescribe, tvNorms, tvPrice;
        MyTextViewBlack tvDisPrice, tvNum;
        RelativeLayout rlItem;
    }
}
