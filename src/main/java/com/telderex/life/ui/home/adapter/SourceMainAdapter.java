/*
 * Shows a mixed RecyclerView list of SourceBean rows, where isTitle marks title rows and the other
 * rows are square image cells. getItemViewType maps title rows to 0 and other rows to 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder again
 * from isTitle, so the bean must not change type between those calls. Image cells are sized to
 * three across the screen, and a tag on the image view skips reloading the same URL on rebind.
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
import com.telderex.life.bean.SourceBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;

import java.util.ArrayList;
import java.util.List;

public class SourceMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;

	private ArrayList<SourceBean> list;

	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public SourceMainAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SourceBean>();
	}

	public void setData(List<SourceBean> list) {
		if (this.list != null) {
			this.list.clear();
		} else {
			this.list = new ArrayList<SourceBean>();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public SourceBean getItemBean(int position) {
		if (list != null && list.size() > position) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// getItemViewType only returns 0 or 1, so the null branch is reached only for other view
		// types.
		if (viewType == 0) { // 标题
			View view = LayoutInflater.from(context).inflate(R.layout.fragment_source_title_item, parent, false);
			return new TitleHolder(view);
		}else if (viewType ==1) {//正方形
			View view = LayoutInflater.from(context).inflate(R.layout.item_source2, parent, false);
			return new Holder(view);
		}else {
			return null;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (list != null && list.size() > position) {
			SourceBean bean = list.get(position);
			if (bean.isTitle()){ //标题
				TitleHolder h = (TitleHolder) holder;
				// Prefixing "" makes the count a string, so setText takes it as text instead of a
				// string resource id.
				h.count.setText(""+bean.getCount());
				h.title.setText(bean.getTitle());
			}else {
				Holder p = (Holder) holder;
				// Width minus 54dp, divided by three. For example, 1080 minus 162 is 918, so each
				// side is 306 px.
				int itemHeight = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(54);
				itemHeight = itemHeight / 3;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
				p.imageView.setLayoutParams(layoutParams);

				String event = bean.getEntryUrl();
				// The view tag caches the loaded URL to avoid reloading on rebind; a null entry
				// URL is always passed to the loader.
				if (event == null || !event.equals(p.imageView.getTag(R.id.imageView))) {
					LoadImageViewUtils.LoadRoundImageView(context, event, R.drawable.default_img_round, p.imageView, 5);
					p.imageView.setTag(R.id.imageView, event);
				}
			}
		}
	}
	/**
	 * Returns the backing list itself as a raw List. Changes made through it change the adapter's
	 * data without a refresh.
	 */
	public List getList() {
		return list;
	}

	@Override
	public int getItemViewType(int position) {
		// There is no bounds check here; RecyclerView only asks for positions below getItemCount.
		if (list.get(position).isTitle()) return 0;
		else return 1;
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters, the id here is the position itself.
		return position;
	}

	class Holder extends RecyclerView.ViewHolder {
		ImageView imageView;

		Holder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.imageView);
		}
	}
	class TitleHolder extends RecyclerView.ViewHolder {
		TextView title, count;

		TitleHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title_tv);
			count = (TextView) view.findViewById(R.id.count_tv);
		}
	}
}
