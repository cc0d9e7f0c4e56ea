/*
 * Binds a list of ThemeGoodsViewsBean goods into a RecyclerView, one fragment_shop_item card per
 * item. setData and clear replace or empty the adapter's own list and refresh it, and getItemBean
 * lets callers read an item by position. Binding sets the image height from the screen width,
 * loads the goods image, shows the sold-out marker when outOfSku is true, and writes the integral
 * and cash prices, dropping the fraction when a price is a whole number.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.ThemeGoodsViewsBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the shop goods list
 * 
 */
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;

	private List<ThemeGoodsViewsBean> list;
	/**
	 * Suffix appended to the integral price; it is read once from R.string.jifen in the
	 * constructor.
	 */
	private String fuhao = "";

	public ShopListAdapter(Context context) {
		this.context = context;
		list = new ArrayList<ThemeGoodsViewsBean>();
		fuhao = context.getString(R.string.jifen);
	}

	/**
	 * Elements are copied into the adapter's own list, so later changes to the caller's list do
	 * not show until setData is called again. A null argument throws NullPointerException from
	 * addAll.
	 */
	public void setData(List<ThemeGoodsViewsBean> list) {

		if (this.list != null) {
			this.list.clear();
		} else {
			this.list = new ArrayList<ThemeGoodsViewsBean>();
		}
		
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns null when position is at or past the end of the list, so callers must check the
	 * result.
	 */
	public ThemeGoodsViewsBean getItemBean(int position) {
		if (list != null && list.size() > position) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_shop_item, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Positions outside the list leave the recycled holder's old content in place.
		if (list != null && list.size() > position) {
			Holder p = (Holder) holder;
			// The image height is half the screen width minus 35dp. For example, with widthPx 1080
			// and dpToPx(35) returning 105, the height is 540 - 105 = 435 px, and the width fills
			// the parent.
			int itemHeight = SScreen.getInstance().widthPx / 2 - SScreen.getInstance().dpToPx(35);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
			p.imgFragShow0.setLayoutParams(layoutParams);

			ThemeGoodsViewsBean bean = list.get(position);
			boolean outOfSku = bean.outOfSku;
			String goodsImg = bean.goodsImg;
			String goodsName = bean.goodsName;
			double salePrice = bean.salePrice;
			double saleIntegral = bean.saleIntegral;
			LoadImageViewUtils.LoadImageView(context, goodsImg, R.drawable.default_img, p.imgFragShow0);
			if (!outOfSku) {
				p.imgSellOver0.setVisibility(View.GONE);
			}else {
				p.imgSellOver0.setVisibility(View.VISIBLE);
			}
			p.tvShopGvTitle0.setText(goodsName);
			// A value with no fractional part has remainder 0. For example, 100.0 shows as "100"
			// plus fuhao, while 99.5 shows as "99.5" plus fuhao.
			if (saleIntegral%1 == 0) {
				p.tvShopSale0.setText((int)saleIntegral +fuhao);
			}else {
				p.tvShopSale0.setText(saleIntegral +fuhao);
			}
			// The cash row only appears for a positive salePrice; zero or negative hides it. A
			// whole price such as 20.0 shows as "20元".
			if(salePrice > 0) {
				p.ll_cash.setVisibility(View.VISIBLE);
				if (salePrice%1 == 0) {
					p.tv_cash.setText((int)salePrice +"元");
				}else {
					p.tv_cash.setText(salePrice +"元");
				}
			}else {
				p.ll_cash.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		// The id comes only from the position, offset by one, so position 0 gives -1.
		return (position - 1);
	}

	/**
	 * Looks up the card's child views once by id, so binding does not search the view tree again.
	 */
	class Holder extends RecyclerView.ViewHolder {
		ImageView imgFragShow0, imgSellOver0;
		TextView tvShopGvTitle0, tvShopSale0, tv_cash;
		LinearLayout ll_cash;
		RelativeLayout relaImg0;

		Holder(View view) {
			super(view);
			relaImg0 = (RelativeLayout) view.findViewById(R.id.rela_img0);
			imgFragShow0 = (ImageView) view.findViewById(R.id.img_frag_show0);
			imgSellOver0 = (ImageView) view.findViewById(R.id.img_sell_over0);
			tvShopGvTitle0 = (TextView) view.findViewById(R.id.tv_shop_gv_title0);
			tvShopSale0 = (TextView) view.findViewById(R.id.tv_shop_sale0);
			ll_cash = (LinearLayout) view.findViewById(R.id.ll_cash);
			tv_cash = (TextView) view.findViewById(R.id.tv_cash);
		}
	}
}
