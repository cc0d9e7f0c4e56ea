/*
 * Binds a list of ordered goods to rows of more_order_list_item. The constructor fixes the data
 * list, fonts, price prefix and image options, and getView fills one reused row per position from
 * that state. clear, addList and remove change the shared list and then call notifyDataSetChanged,
 * so the container binds its rows again through getView. Each row shows a name, a quantity, an
 * image, a spec line, a current price and, when it is positive, a struck-through market price.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.GoodSureOrderbean;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MoreHeaderAdapter extends BaseAdapter {
    /**
     * Holds the caller's list object itself when it has items, so clear, addList and remove also
     * change the caller's list. A null or empty argument gets a private ArrayList instead, and
     * later edits to the caller's list are then not seen here.
     */
    private List<GoodSureOrderbean.GoodsListBean> goodsList = null;
    private Typeface face;
    private Typeface face_black;
    private Context context;
    private String showFuHao = "";
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public MoreHeaderAdapter(List<GoodSureOrderbean.GoodsListBean> list, Context context, String fuhao) {
        if (list != null && list.size() > 0) {
            goodsList = list;
        } else {
            goodsList = new ArrayList<GoodSureOrderbean.GoodsListBean>();
        }
        face = AppConfig.FACE_FANGZHENG;
        face_black = AppConfig.FACE_FANG_BLACK;
        this.context = context;
        showFuHao = fuhao;
        imageLoader = ImageLoader.getInstance();
        // Shared by every row: left_zhanwei is shown while loading, for an empty URI and on
        // failure. RGB_565 decoding uses half the bitmap memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.left_zhanwei)
                .showImageForEmptyUri(R.drawable.left_zhanwei)
                .showImageOnFail(R.drawable.left_zhanwei).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void clear() {
        goodsList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, and no refresh is sent.
     */
    public void addList(List<GoodSureOrderbean.GoodsListBean> list) {
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
            notifyDataSetChanged();

        }
    }

    /**
     * List.remove throws IndexOutOfBoundsException for a position outside 0 to size minus one, and
     * then no refresh runs.
     */
    public void remove(int position) {
        goodsList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("null")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and kept in a ViewHolder tag, so a
        // recycled convertView skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.more_order_list_item, null);
            holder = new ViewHolder();
            holder.img_shop_sp = (ImageView) convertView.findViewById(R.id.img_shop_sp);
            holder.tv_shop_jq = (TextView) convertView.findViewById(R.id.tv_shop_jq);
            holder.tv_shop_title = (TextView) convertView.findViewById(R.id.tv_shop_title);
            holder.tv_shop_num = (TextView) convertView.findViewById(R.id.tv_shop_num);
            holder.tv_miaoshi = (TextView) convertView.findViewById(R.id.tv_miaoshi);
            holder.tv_shop_yj = (TextView) convertView.findViewById(R.id.tv_shop_yj);
            holder.lineViewShort = convertView.findViewById(R.id.line_view_short);
            holder.lineViewLong = convertView.findViewById(R.id.line_view_long);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fonts and flags are applied on every bind, not only on inflate. setFlags replaces all
        // paint flags of the market price with strike-through plus anti-alias.
        holder.tv_shop_jq.setTypeface(face_black);
        holder.tv_shop_title.setTypeface(face);
        holder.tv_shop_num.setTypeface(face_black);
        holder.tv_shop_yj.setTypeface(face_black);
        holder.tv_shop_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_miaoshi.setTypeface(face);
        holder.tv_shop_num.setTag(position);
        int size = goodsList.size();
        // Only the last row gets the long divider. With 3 items, positions 0 and 1 show the short
        // line and position 2 shows the long one. Both branches set both views because a recycled
        // row may still carry the other state.
        if (position == size - 1) {
            holder.lineViewLong.setVisibility(View.VISIBLE);
            holder.lineViewShort.setVisibility(View.GONE);

        } else {
            holder.lineViewLong.setVisibility(View.GONE);
            holder.lineViewShort.setVisibility(View.VISIBLE);

        }
        GoodSureOrderbean.GoodsListBean goodBean = goodsList.get(position);
        String goodsName = goodBean.goodsName;
        holder.tv_shop_title.setText(goodsName);
        int quantity = goodBean.quantity;
        holder.tv_shop_num.setText("X" + String.valueOf(quantity));
        String goodsImageSnap = goodBean.goodsImageSnap;
        imageLoader.displayImage(goodsImageSnap, holder.img_shop_sp, options);
        String sepcOneText = goodBean.sepcOneText;
        String specTwoText = goodBean.specTwoText;

        // Joins the two spec texts with a semicolon. "Red" and "XL" give "Red;XL", only "XL" gives
        // ";XL" with a leading semicolon, and neither gives an empty line.
        String goodMiaoShu="";
        if (StringUtils.isNotBlank(sepcOneText)) {
            goodMiaoShu=sepcOneText;
        }
        if (StringUtils.isNotBlank(specTwoText)) {
            goodMiaoShu = goodMiaoShu+";"+specTwoText;
        }

        holder.tv_miaoshi.setText(goodMiaoShu);
        double goodsMarketPrice = goodBean.goodsMarketPrice;
        // A market price of zero or less hides the struck-through text with GONE, so it takes no
        // space.
        if (goodsMarketPrice <= 0) {
            holder.tv_shop_yj.setVisibility(View.GONE);
        } else {
            holder.tv_shop_yj.setVisibility(View.VISIBLE);
            // A whole value such as 25.0 prints as 25 after intValue, while 25.5 prints unchanged
            // as 25.5.
            boolean isYes = goodsMarketPrice % 1.0 == 0; //true表示能整除  要让其显示整数   false不能整除  显示原数
            if (isYes) {
                int i = new Double(goodsMarketPrice).intValue();
                holder.tv_shop_yj.setText(showFuHao + i);
            } else {
                holder.tv_shop_yj.setText(showFuHao + goodsMarketPrice);
            }
        }
        double goodsPrice = goodBean.goodsPrice;
        // The current price is always shown, even at zero, using the same whole-number rule, so
        // 0.0 shows as the prefix followed by 0.
        boolean isYes = goodsPrice % 1.0 == 0; //true表示能整除  要让其显示整数   false不能整除  显示原数
        if (isYes) {
            int i = new Double(goodsPrice).intValue();
            holder.tv_shop_jq.setText(showFuHao + i);
        } else {
            holder.tv_shop_jq.setText(showFuHao + goodsPrice);
        }


        return convertView;
    }

    public class ViewHolder {
        TextView tv_shop_jq;
        TextView tv_shop_title;
        TextView tv_shop_num;
        TextView tv_shop_yj;
        TextView tv_miaoshi;
        ImageView img_shop_sp;
        View lineViewShort;
        View lineViewLong;
    }
}
