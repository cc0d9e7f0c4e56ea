/*
 * Shows SourceBean entry images in a RecyclerView as square cells, three across the screen.
 * setData, clear and getItemBean keep and expose the adapter's own copy of the beans. Binding
 * sizes each square from the screen width, then loads the entry URL through LoadRoundImageView
 * unless the view's tag shows the same URL was already requested for that holder.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;

import java.util.ArrayList;
import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;

	private ArrayList<SourceBean> list;

	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public SourceAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SourceBean>();
	}

	/**
	 * Copies the elements into the adapter's own list and refreshes it. A null argument throws
	 * NullPointerException from addAll.
	 */
	public void setData(List<SourceBean> list) {
		if (this.list != null) {
			this.list.clear();
		} else {
			this.list = new ArrayList<SourceBean>();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns null when position is at or past the end of the list.
	 */
	public SourceBean getItemBean(int position) {
		if (list != null && list.size() > position) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_source, parent, false);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (list != null && list.size() > position) {
			Holder p = (Holder) holder;
			// The screen width minus 54dp is split into three equal sides. For example, 1080 px
			// minus 162 px is 918, so each side is 306 px.
			int itemHeight = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(54);
			itemHeight = itemHeight / 3;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
			p.imageView.setLayoutParams(layoutParams);

			SourceBean bean = list.get(position);
			String event = bean.getEntryUrl();
			// The URL stored in the view tag skips reloading the same image when a holder is
			// rebound; a null entry URL is always passed to the loader.
			if (event == null || !event.equals(p.imageView.getTag(R.id.imageView))) {
				LoadImageViewUtils.LoadRoundImageView(context, event, R.drawable.default_img_round, p.imageView, 5);
				// The tag is set right after the load request, so the next bind of this holder
				// with the same URL skips loading.
				p.imageView.setTag(R.id.imageView, event);
			}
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

		Holder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.imageView);
		}
	}
}
