/*
 * Shows shipping addresses as list rows with the consignee name, the phone, and the area and
 * street joined by a comma; the default address gets a colored prefix. The list comes from the
 * constructor and grows through addList, while clear and remove shrink it, and each of these
 * refreshes the list. Each row switches between two divider views, so the last row looks different
 * from the others.
 */
package com.telderex.life.ui.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：商品的地址
 */
public class GoodsReceptAdapter extends BaseAdapter {
	private Context context;
	private List<AddressEntity> strs;
	/**
	 * Typeface read once from AppConfig and applied to the text views of every row.
	 */
	private Typeface face;

	public GoodsReceptAdapter(Context context, List<AddressEntity> list) {
		this.context = context;
		face = AppConfig.FACE_FANG_BLACK;
		// A non-empty list is kept by reference, so later changes also reach the caller's list.
		if (null != list && list.size() > 0) {
			strs = list;
		} else {
			strs = new ArrayList<AddressEntity>();
		}
	}
	
	/**
	 * 添加数据
	 */
	public void addList(List<AddressEntity> list) {
		// A null or empty batch leaves the list as it is and triggers no refresh.
		if (list != null && list.size() > 0) {
			strs.addAll(list);
			notifyDataSetChanged();
		}
	}
	/**
	 * 清空数据
	 */
	public void clear(){
		strs.clear();
		notifyDataSetChanged();
	}
	/**
	 * 删除地址
	 */
	public void remove(int position){
		// The position must be from 0 to size - 1, otherwise List.remove throws
		// IndexOutOfBoundsException.
		strs.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (null != strs && strs.size() > 0) {
			return strs.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			convertView = View.inflate(context, R.layout.goods_address_item_new, null);
			holder = new ViewHolder();
			holder.linear_item = (LinearLayout) convertView
					.findViewById(R.id.linear_item);
			holder.tv = (TextView) convertView
					.findViewById(R.id.tv_class_address);
			holder.tv_line1 = (TextView) convertView
					.findViewById(R.id.tv_line1);
			holder.tv_line2 = (TextView) convertView
					.findViewById(R.id.tv_line2);
			holder.tv_shouhuo_phone = (TextView) convertView
					.findViewById(R.id.tv_shouhuo_phone);
			holder.tv_shouhuo_user = (TextView) convertView
					.findViewById(R.id.tv_shouhuo_user);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv.setTypeface(face);
		holder.tv_shouhuo_phone.setTypeface(face);
		holder.tv_shouhuo_user.setTypeface(face);
		AddressEntity addressEntity=strs.get(position);
		holder.tv_shouhuo_user.setText(addressEntity.consigneeName);
		holder.tv_shouhuo_phone.setText(addressEntity.mobile);
		String alladdress=addressEntity.consigneeArea+","+addressEntity.consigneeAddress;
		int isDefault=addressEntity.isDefault;//是否是默认地址，1：是，0：否
		if(1==isDefault){
			// Html.fromHtml renders only the bracketed prefix in the given color, followed by the
			// address text.
			Spanned  textSpan  =Html.fromHtml("<font color=\"#d3b265\">"+"[默认地址]"+"</font>"+alladdress);
			holder.tv.setText(textSpan);
		}else{
			holder.tv.setText(alladdress);
		}

		// With 3 addresses, only position 2 shows tv_line2. Both visibilities are set in each
		// branch because a recycled row may have been the last one before.
		if (position + 1 == strs.size()) {
			holder.tv_line1.setVisibility(View.GONE);
			holder.tv_line2.setVisibility(View.VISIBLE);
		} else {
			holder.tv_line1.setVisibility(View.VISIBLE);
			holder.tv_line2.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		LinearLayout linear_item;
		TextView tv;
		TextView tv_line1, tv_line2, tv_shouhuo_phone, tv_shouhuo_user;
	}
}
