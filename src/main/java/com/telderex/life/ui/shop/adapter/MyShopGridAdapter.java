/*
 * Fills the goods grid nested inside multi-goods shop rows. Each cell shows the goods image, a
 * sold-out overlay, the name, the English name, the price and a struck-through market price. Cells
 * are inflated once and reused through a ViewHolder kept as the view's tag.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.ThemeGoodsViewsBean;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyShopGridAdapter extends BaseAdapter {
    /**
     * Cell image options: shop_more shows while loading, for an empty URI and on failure, with
     * memory and disc caching and RGB_565 decoding.
     */
    DisplayImageOptions options;
    private String fuhao = "";
    private int screenWidth;
    private int screenHeight;
    private Context context;
    /**
     * A non-empty list passed in is this same object, shared with the theme bean in MyShopAdapter,
     * so clear, addList and remove here change that theme's goods.
     */
    private List<ThemeGoodsViewsBean> strs = null;
    ImageLoader imageLoader;
    public MyShopGridAdapter(Context context, int screenWidth,
                             int screenHeight, List<ThemeGoodsViewsBean> strs) {
        super();
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Null or empty input becomes a new list, so getCount returns 0 and the list methods never
        // meet null.
        if (strs != null && strs.size() > 0) {
            this.strs = strs;
        } else {
            this.strs = new ArrayList<ThemeGoodsViewsBean>();
        }
        this.imageLoader = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_more) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.shop_more) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.shop_more) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        fuhao = context.getString(R.string.money_fuhao);
    }

    public void clear() {
        this.strs.clear();
        this.notifyDataSetChanged();
    }
    public void addList(List<ThemeGoodsViewsBean> list) {
        if (list != null && list.size()>0) {
            this.strs.addAll(list);
            this.notifyDataSetChanged();
        }
    }
    public void remove(int position) {
        this.strs.remove(position);
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.strs == null ? 0 :  strs.size();
    }

    @Override
    public ThemeGoodsViewsBean getItem(int position) {
        return strs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Views are looked up only on first inflate and stored in the tag; recycled cells reuse
        // them.
        if (convertView == null) {
            view = View.inflate(context, R.layout.fragment_shop_item, null);
            holder = new ViewHolder();
            holder.relaImg0 = (RelativeLayout) view.findViewById(R.id.rela_img0);
            holder.imgFragShow0 = (ImageView) view.findViewById(R.id.img_frag_show0);
            holder.imgSellOver0 = (ImageView) view.findViewById(R.id.img_sell_over0);
            holder.tvShopGvTitle0 = (TextView) view.findViewById(R.id.tv_shop_gv_title0);
            holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            holder.tvShopOrder0 = (TextView) view.findViewById(R.id.tv_shop_order0);
            holder.tvShopSale0 = (TextView) view.findViewById(R.id.tv_shop_sale0);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // setFlags replaces every paint flag with strikethrough plus anti-alias, and runs on each
        // bind.
        holder.tvShopOrder0.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        if (screenWidth > 0 && screenHeight > 0) {
            // The cell picture height is 287/640 of the full screen width, truncated: width 1080
            // gives 484. It is only applied when both screen sizes are positive.
            int iHeight = 287 * screenWidth / 640;
            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iHeight);
            holder.imgFragShow0.setLayoutParams(params0);
        }
        ThemeGoodsViewsBean tgv = strs.get(position);
        boolean gvSellOver = tgv.outOfSku;
        // Grid cells use goodsImg, while the single-goods card in MyShopAdapter uses goodsBigImg.
        String img = tgv.goodsImg;
        String gvTitle = tgv.goodsName;
        String goodsId = tgv.goodsId;
        double gvSale = tgv.price;
        double gvOrder = tgv.marketPrice;
        String goodsEnglishName = tgv.goodsEnglishName;
        imageLoader.displayImage(img, holder.imgFragShow0, options);
        holder.tv_desc.setText(StringUtils.getString(goodsEnglishName));
        // Set both ways so a recycled cell does not keep an earlier sold-out overlay.
        if (gvSellOver) {
            holder.imgSellOver0.setVisibility(View.VISIBLE);
        }else{
            holder.imgSellOver0.setVisibility(View.GONE);
        }
        holder.tvShopGvTitle0.setText(gvTitle);
        // A whole price drops its decimal part: 99.0 shows as fuhao followed by 99, and 99.9 as
        // fuhao followed by 99.9.
        if (gvSale % 1 == 0) {// 没有小数点
            holder.tvShopSale0.setText(fuhao + (int) gvSale);
        } else {
            holder.tvShopSale0.setText(fuhao + gvSale);
        }
        // A market price of zero or less hides the struck-through price; otherwise it is formatted
        // like the sale price.
        if(gvOrder<=0){
            holder.tvShopOrder0.setVisibility(View.GONE);
        }else{
            holder.tvShopOrder0.setVisibility(View.VISIBLE);
            if (gvOrder % 1 == 0) {
                holder.tvShopOrder0.setText(fuhao + (int) gvOrder);
            } else {
                holder.tvShopOrder0.setText(fuhao  + gvOrder);
            }
        }

        return view;
    }

    public class ViewHolder {
        RelativeLayout relaImg0;
        ImageView imgFragShow0, imgSellOver0;
        TextView tvShopGvTitle0, tvShopSale0, tvShopOrder0, tv_desc;
    }
}
