/*
 * Fills a grid of products, each cell showing a picture, a name, a struck-through market price,
 * the current price and a sold-out badge. Cell and picture sizes are scaled from the screen width
 * whenever both screen dimensions are positive. Prices with no fractional part are shown without
 * decimals. Images load through the shared Universal Image Loader with one placeholder for
 * loading, empty and failed cases. addList and clear change the backing list and refresh the grid.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.bean.TowClassifyOrder;
import com.telderex.life.view.MyTextViewBlack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TowClassifyGridAdapter extends BaseAdapter {


	private List<TowClassifyOrder> orderList ;

	private int screenWidth;
	private int screenHeight;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * A non-empty list is kept by reference, so addList and clear then change the caller's list. A
	 * null or empty list is replaced by a new ArrayList.
	 */
	public TowClassifyGridAdapter(Context context, int screenWidth, int screenHeight, List<TowClassifyOrder> orderList) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight=screenHeight;


		if (orderList != null && orderList.size() > 0) {
			this.orderList = orderList ;
		} else {
			this.orderList = new ArrayList<TowClassifyOrder>() ;
		}

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_theme_fenlei)
				.showImageForEmptyUri(R.drawable.shop_theme_fenlei)
				.showImageOnFail(R.drawable.shop_theme_fenlei)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	public void addList(List<TowClassifyOrder> list) {
		if (list != null && list.size() > 0) {
			this.orderList.addAll(list);
			notifyDataSetChanged();
		}
	}
	public void clear() {
		this.orderList.clear();
		notifyDataSetChanged();
	}

	private Context context;
	/**
	 * A recycled cell keeps its ViewHoder in the tag. Every field is therefore rebound on each
	 * call, so no value from an earlier product stays on screen.
	 */
	public View getView(int position, View mconvertView, ViewGroup parent) {

		ViewHoder holder = null;
			if (mconvertView == null) {
				mconvertView = View.inflate(context, R.layout.item_tow_classify_gv, null);
				holder = new ViewHoder();
				holder.ivOrderPicture = (ImageView) mconvertView.findViewById(R.id.iv_order_picture);
				holder.tvOrderName = (MyTextViewBlack) mconvertView.findViewById(R.id.tv_order_name);
				holder.tvOrderPrice = (MyTextViewBlack) mconvertView.findViewById(R.id.tv_order_price);
				holder.tvOrderNewprice = (MyTextViewBlack) mconvertView.findViewById(R.id.tv_order_newprice);
				holder.rlHeight = (RelativeLayout) mconvertView.findViewById(R.id.rl_height);
                holder.imgSellOver0 = (ImageView) mconvertView.findViewById(R.id.img_sell_over0);

				mconvertView.setTag(holder);
			} else {
				holder = (ViewHoder) mconvertView.getTag();
			}
		// setFlags replaces every paint flag with strike-through plus anti-aliasing, so the market
		// price always appears crossed out.
		holder.tvOrderPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		// With a width of 640, lw is 218 and lh is 292. With a width of 1080, lw is 1080 * 218 /
		// 640 = 367 and lh is 367 * 292 / 218 = 491, after integer truncation. The picture is as
		// tall as lw and the cell as tall as lh.
		if (screenWidth > 0 && screenHeight > 0) {
			int  lw =screenWidth* 218/640;
			int lh = lw* 292/218;
			LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lh);
			holder.rlHeight.setLayoutParams(rl1);
			RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lw);
			holder.ivOrderPicture.setLayoutParams(rl2);
		}

		TowClassifyOrder order = orderList.get(position);
		String orderName = order.goodsName;

		String orderPicture = order.url;
		double orderOldPrice = order.marketPrice;
		double orderNewPrice = order.price;
        boolean sellOver0 = order.outOfSku;  //true表示售罄

        // Both branches set visibility, so a recycled cell does not keep the badge from a sold-out
        // product.
        if (sellOver0){
            holder.imgSellOver0.setVisibility(View.VISIBLE);
        }else{
            holder.imgSellOver0.setVisibility(View.GONE);
        }

		holder.tvOrderName.setText(orderName);

		 imageLoader.displayImage(orderPicture , holder.ivOrderPicture, options);

		// A market price of zero or less hides the crossed-out price entirely.
		if(orderOldPrice <= 0){
			holder.tvOrderPrice.setVisibility(View.GONE);
		}else{
			holder.tvOrderPrice.setVisibility(View.VISIBLE);

			// A remainder of 0 under % 1 means there are no decimals, so 59.0 shows as "¥59" while
			// 59.5 shows as "¥59.5".
			if(orderOldPrice % 1 == 0){
				int priceInt = (int)orderOldPrice;
				holder.tvOrderPrice.setText("¥" + priceInt);
			}else{
				holder.tvOrderPrice.setText("¥" + orderOldPrice);
			}

		}

		// The current price is always shown, even when it is 0.0, which shows as "¥0".
		if(orderNewPrice % 1 == 0){
			int priceInt1 = (int) orderNewPrice;
			holder.tvOrderNewprice.setText("¥" + priceInt1);
		}else{
			holder.tvOrderNewprice.setText("¥" + orderNewPrice);
		}
		

		return mconvertView;
	}

	public int getCount() {
		return orderList==null ? 0 : orderList.size();
	}

	public Object getItem(int position) {
		return orderList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the child views of one grid cell, which getView looks up once and stores as the cell's
	 * tag.
	 */
	public class ViewHoder {
		RelativeLayout rlHeight;
		ImageView ivOrderPicture;
		MyTextViewBlack tvOrderName;
		MyTextViewBlack tvOrderPrice;
		MyTextViewBlack tvOrderNewprice;
        ImageView imgSellOver0;
	}
}
