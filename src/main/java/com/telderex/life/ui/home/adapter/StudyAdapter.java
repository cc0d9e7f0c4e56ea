/*
 * Shows course items from SomeTimesFreeSubjectsBean in a RecyclerView, each with a cover image,
 * caption and teacher name. setData and clear replace or empty the adapter's own list and refresh
 * it, and getItemBean returns null past the end. Binding sizes the cover to three per screen width
 * with a 3:4 aspect ratio, loads it with transparent_bg as the fallback, and passes caption and
 * teacher through StringUtils.getString before showing them.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程Adapter
 * 
 */
public class StudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;

	private ArrayList<SomeTimesFreeSubjectsBean> list;
	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}


	private final String money_fuhao;

	private final int base_new15dp;
	private final int base_new12dp;

	public StudyAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SomeTimesFreeSubjectsBean>();

		money_fuhao = context.getResources().getString(R.string.money_fuhao);

		// Both sizes are read once from dimen resources through UIHelper.dp2px when the adapter is
		// built.
		base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
		base_new12dp = UIHelper.dp2px(context, R.dimen.base_new12dp);
	}

	public void setData(List<SomeTimesFreeSubjectsBean> list) {
		this.list.size();

		if (this.list != null) {
			this.list.clear();
		} else {
			this.list = new ArrayList<SomeTimesFreeSubjectsBean>();
		}
		
		// Copies the elements into the adapter's own list. A null argument throws
		// NullPointerException from addAll.
		this.list.addAll(list);

		notifyDataSetChanged();
	}
	

	/**
	 * Returns null when position is at or past the end of the list.
	 */
	public SomeTimesFreeSubjectsBean getItemBean(int position) {
		if (list != null && list.size() > position) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_study, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (list != null && list.size() > position) {
			Holder p = (Holder) holder;

			// The screen width minus 12 px is split into thirds, and the height is that width
			// divided by 3, then multiplied by 4, using integer division first. For example, 1080
			// px gives a width of 356 and a height of 118 * 4 = 472, not 474.
			int itemWidth = (SScreen.getInstance().widthPx-12) / 3;
			int itemHeight = itemWidth / 3 * 4;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			p.imageView.setLayoutParams(layoutParams);

			SomeTimesFreeSubjectsBean bean = list.get(position);
			String event = bean.coverImage;
			String caption = bean.caption;
			String name = bean.teacher;

			LoadImageViewUtils.LoadImageView(context, event, R.drawable.transparent_bg, p.imageView);
			p.tv_title.setText(StringUtils.getString(caption));
			p.tv_teacher.setText(StringUtils.getString(name));
		}
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		// The id comes only from the position, offset by one.
		return (position - 1);
	}

	class Holder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView tv_title, tv_teacher;

		Holder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.imageView);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
		}
	}
}
