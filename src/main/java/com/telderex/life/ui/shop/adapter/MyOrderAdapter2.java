/*
 * Shows the goods of one order as rows of item_my_order. getView reads each entity's name, image,
 * specs, quantity and prices into a reused row, and hands the current price to setPriceText.
 * setPriceText chooses one of three formats: money alone, points alone, or points plus money with
 * the two parts coloured differently. The list is fixed at construction, since no method here adds
 * or removes items.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.MyOrder;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list object when it has items; a null or empty argument gets a new empty
     * ArrayList.
     */
    private List<MyOrder.GoodsListEntity> goodList = null;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Prefix used only for the market price. setPriceText writes its own currency and points text
     * instead.
     */
    private String showFuhao;

    public MyOrderAdapter2(Context context, List<MyOrder.GoodsListEntity> list, String fuhao) {
        this.context = context;
        showFuhao = fuhao;
        if (list != null && list.size() > 0) {
            goodList = list;
        } else {
            goodList = new ArrayList<MyOrder.GoodsListEntity>();
        }
        imageLoader = ImageLoader.getInstance();
        // transparent_bg stands in while loading, for an empty URI and on failure, so a row shows
        // no placeholder picture.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent_bg)
                .showImageForEmptyUri(R.drawable.transparent_bg)
                .showImageOnFail(R.drawable.transparent_bg).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return goodList == null ? 0 : goodList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        // Child views are looked up once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_order, null);
            hoder = new ViewHoder();
            hoder.img_order = (ImageView) convertView.findViewById(R.id.img_order);
            hoder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
            hoder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            hoder.tv_order_ysprice = (TextView) convertView.findViewById(R.id.tv_order_ysprice);
            hoder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            hoder.tv_order_guige = (TextView) convertView.findViewById(R.id.tv_order_guige);
            hoder.view = convertView.findViewById(R.id.view);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Replaces all paint flags of the market price with strike-through plus anti-alias on
        // every bind.
        hoder.tv_order_ysprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        MyOrder.GoodsListEntity entity = goodList.get(position);
        // A null entry skips all binding and returns the row as it is.
        if (entity != null) {
            int size = goodList.size();
            // The last row hides its divider view, and every other row shows it.
            if (position == size - 1) {
                hoder.view.setVisibility(View.GONE);
            } else {
                hoder.view.setVisibility(View.VISIBLE);
            }

            String goodsImageSnap = entity.goodsImageSnap;
            String goodsName = entity.goodsName;
            String quantity = String.valueOf(entity.quantity);

            double goodsMarketPrice = entity.goodsMarketPrice;
            String sepcOneText = entity.specOneText;
            String specTwoText = entity.specTwoText;
            hoder.tv_order_name.setText(goodsName);
            imageLoader.displayImage(goodsImageSnap, hoder.img_order, options);
            // Joins the spec texts with a semicolon. "Red" and "XL" give "Red;XL", and only the
            // second gives ";XL".
            String goodMiaoShu = "";
            if (StringUtils.isNotBlank(sepcOneText)) {
                goodMiaoShu = sepcOneText;
            }
            if (StringUtils.isNotBlank(specTwoText)) {
                goodMiaoShu = goodMiaoShu + ";" + specTwoText;
            }
            hoder.tv_order_guige.setText(goodMiaoShu);
            // INVISIBLE rather than GONE keeps the market price's space in the layout when it is
            // zero or less.
            if (goodsMarketPrice <= 0) {
                hoder.tv_order_ysprice.setVisibility(View.INVISIBLE);
            } else {
                hoder.tv_order_ysprice.setVisibility(View.VISIBLE);
                boolean isYes = goodsMarketPrice % 1.0 == 0; //true表示能整除  要让其显示整数   false不能整除  显示原数
                if (isYes) {
                    int i = new Double(goodsMarketPrice).intValue();
                    hoder.tv_order_ysprice.setText(showFuhao + i);

                } else {
                    hoder.tv_order_ysprice.setText(showFuhao + goodsMarketPrice);
                }
            }
            double goodsPrice = entity.goodsPrice;
            double goodsIntegral = entity.goodsIntegral;

            // Both the money price and the points value go to setPriceText, which decides which of
            // them appear.
            setPriceText(goodsPrice,goodsIntegral,hoder.tv_order_price);
            hoder.tv_order_number.setText("X" + quantity);
        }
        return convertView;
    }

    public class ViewHoder {
        TextView tv_order_price;
        TextView tv_order_name;
        TextView tv_order_ysprice;
        TextView tv_order_number;
        TextView tv_order_guige;
        ImageView img_order;
        View view;
    }

    /**
     * 设置显示价格
     *
     * @param goodsPrice      现价
     * @param goodsIntegral   积分
     */
    public void setPriceText(double goodsPrice, double goodsIntegral, TextView tv_price) {

        // Any money price of zero or less takes this branch whatever the points are, so with both
        // at zero the row reads 0学分.
        if (goodsPrice <= 0) {
            boolean isYes = goodsIntegral % 1.0 == 0; //true表示能整除  要让其显示整数   false不能整除  显示原数
            if (isYes) {
                int i = (int) goodsIntegral;
                tv_price.setText(i + "学分");
            } else {
                tv_price.setText(goodsIntegral + "学分");
            }

        } else if (goodsIntegral <= 0) {
            boolean isYeS = goodsPrice % 1.0 == 0;
            if (isYeS) {
                int i = (int) goodsPrice;
                tv_price.setText("¥" + i);
            } else {
                tv_price.setText("¥" + goodsPrice);
            }

        } else {
            // Both values are positive here, so points come first and then money. For example,
            // 100.0 points and 9.5 give "100学分+9.5元", which is 10 chars with '+' at index 5. The
            // spans colour index 5 to 6 with renzheng_color and index 6 to the end with
            // colord5656. Number text of a positive value holds no '+', so indexOf finds the
            // appended one.
            String pr = "";
            boolean isYeS1 = goodsIntegral % 1.0 == 0;
            if (isYeS1) {
                int i = (int) goodsIntegral;
                pr = i + "学分+";
            } else {
                pr = goodsIntegral + "学分+";
            }
            boolean isYeS2 = goodsPrice % 1.0 == 0;
            if (isYeS2) {
                int i = (int) goodsPrice;
                pr = pr + i + "元";
            } else {
                pr = pr + goodsPrice + "元";
            }

            // 创建一个 SpannableString对象
            SpannableStringBuilder sb = new SpannableStringBuilder(pr);

            //设置颜色
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.renzheng_color)),
                    pr.indexOf("+"), pr.indexOf("+") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            //设置颜色
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colord5656)),
                    pr.indexOf("+") + 1, pr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置TextView文本
            tv_price.setText(sb);
        }
    }


}
