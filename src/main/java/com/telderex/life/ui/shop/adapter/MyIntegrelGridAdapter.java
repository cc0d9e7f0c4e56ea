/*
 * Lays out points goods as cells of a two-column grid built from fragment_shop_item. Each cell
 * gets an inset on its outer side, an image whose height scales with screen width, a sold-out
 * overlay, a name, a sale price and, when it is positive, a struck-through market price. Every
 * price carries the jifen string resource as its prefix, read once in the constructor. clear,
 * addList and remove edit the backing list and call notifyDataSetChanged, so the grid binds its
 * cells again through getView.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pickerview.lib.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyIntegrelGridAdapter extends BaseAdapter {
    private Context context;
    private int screenWidth;
    private int screenHeight;
    /**
     * Keeps the caller's list object when it is non-empty, so edits made here show in that list. A
     * null or empty argument gets a new ArrayList instead.
     */
    private List<ThemeGoodsViewsBean> strs = null;
    private String fuhao = "";
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public MyIntegrelGridAdapter(Context context, int screenWidth, int screenHeight, List<ThemeGoodsViewsBean> list) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        if (list != null && list.size() > 0) {
            strs = list;
        } else {
            strs = new ArrayList<ThemeGoodsViewsBean>();
        }
        imageLoader = ImageLoader.getInstance();
        // shop_more covers loading, an empty URI and failure for every cell. Memory and disk
        // caching avoid fetching an image again when a cell is rebound.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_more)
                .showImageForEmptyUri(R.drawable.shop_more)
                .showImageOnFail(R.drawable.shop_more).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        fuhao = this.context.getString(R.string.jifen);
    }

    public void clear() {
        strs.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, and no refresh is sent.
     */
    public void addList(List<ThemeGoodsViewsBean> list) {
        if (list != null && list.size() > 0) {
            strs.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        strs.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strs == null ? 0 : strs.size();
    }

    @Override
    public ThemeGoodsViewsBean getItem(int position) {
        // Returns the bean type directly, so callers need no cast. List.get throws for a position
        // out of range.
        return strs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated cell and kept in the ViewHolder tag, so
        // recycled cells skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_shop_item,
                    null);
            holder = new ViewHolder();
            holder.relaImg0 = (RelativeLayout) convertView
                    .findViewById(R.id.rela_img0);
            holder.imgFragShow0 = (ImageView) convertView
                    .findViewById(R.id.img_frag_show0);
            holder.imgSellOver0 = (ImageView) convertView
                    .findViewById(R.id.img_sell_over0);
            holder.tvShopGvTitle0 = (TextView) convertView
                    .findViewById(R.id.tv_shop_gv_title0);
            holder.tvShopOrder0 = (TextView) convertView
                    .findViewById(R.id.tv_shop_order0);
            holder.tvShopSale0 = (TextView) convertView
                    .findViewById(R.id.tv_shop_sale0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind and replaces all paint flags of the market price with strike-through
        // plus anti-alias.
        holder.tvShopOrder0.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Even positions (the left column) get a left margin and odd positions get a right margin,
        // so both columns keep the same inset from the screen edges. The value comes from
        // DensityUtil.dp2px(context, 13).
        int real = position % 2;
        int _30 = DensityUtil.dp2px(context, 13);
        if (real == 0) {// 如果是偶数
            layoutParams.setMargins(_30, 0, 0, 0);
        } else { // 如果是基数
            layoutParams.setMargins(0, 0, _30, 0);
        }
        holder.relaImg0.setLayoutParams(layoutParams);
        // The image is resized only when both screen sizes are known. With zero or negative
        // values, the layout's own image height stays.
        if (screenWidth>0 && screenHeight>0) {
            // Keeps a 287:640 height-to-width ratio. Multiplying before dividing keeps integer
            // precision: a width of 1080 gives 309960 / 640 = 484 px, while 287 / 640 alone would
            // give 0.
            int real_solidHeight = 287 * screenWidth / 640;
            RelativeLayout.LayoutParams relaprams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    real_solidHeight);
            holder.imgFragShow0.setLayoutParams(relaprams);
        }
        ThemeGoodsViewsBean goodLimitbean = strs.get(position);
        boolean outOfSku = goodLimitbean.outOfSku; // false代表还有库存  true代表已抢完
        String goodsImg = goodLimitbean.goodsImg;
        String goodsName = goodLimitbean.goodsName;
        double price = goodLimitbean.price;
        double marketPrice = goodLimitbean.marketPrice;
        imageLoader.displayImage(goodsImg, holder.imgFragShow0, options);
        // Both states set visibility explicitly, since a recycled cell may still show the overlay
        // from another item.
        if (!outOfSku) {
            holder.imgSellOver0.setVisibility(View.GONE);
        } else {
            holder.imgSellOver0.setVisibility(View.VISIBLE);
        }
        holder.tvShopGvTitle0.setText(goodsName);
        // A whole price such as 300.0 shows as 300 through the int cast, while 300.5 shows
        // unchanged.
        boolean isYes = price % 1.0 == 0; // true表示能整除  要让其显示整数   false不能整除  显示原数
        if (isYes) {
            holder.tvShopSale0.setText(fuhao + (int) price);
        } else {
            holder.tvShopSale0.setText(fuhao + price);
        }
        // A market price of zero or less removes the struck-through text with GONE.
        if (marketPrice <= 0) {
            holder.tvShopOrder0.setVisibility(View.GONE);
        } else {
            holder.tvShopOrder0.setVisibility(View.VISIBLE);
            boolean isYes2 = marketPrice % 1.0 == 0; // true表示能整除  要让其显示整数   false不能整除  显示原数
            if (isYes2) {
                holder.tvShopOrder0.setText(fuhao + (int) marketPrice);
            } else {
                holder.tvShopOrder0.setText(fuhao + marketPrice);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView tvShopGvTitle0;
        TextView tvShopOrder0;
        TextView tvShopSale0;
        RelativeLayout relaImg0;
        ImageView imgFragShow0;
        ImageView imgSellOver0;

    }
}
