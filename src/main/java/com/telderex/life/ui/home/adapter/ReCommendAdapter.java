/*
 * Turns SomeTimesFreeSubjectsBean entries into RecyclerView rows that share the item_free_limited
 * layout with the purchase list, showing image, title, description and read count. setData copies
 * a new list in and clear empties it, each followed by a full redraw, and getItemBean maps a
 * position back to its bean. Unlike the purchase list, the top spacer is hidden on every row, and
 * the count view stays visible and is filled from readCount.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.app.AppContext;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.util.DataUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ReCommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private ArrayList<SomeTimesFreeSubjectsBean> list ;

	public ReCommendAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SomeTimesFreeSubjectsBean>();
	}

	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole content with a copy of data and redraws; data must be non-null because
	 * ArrayList.addAll throws on null.
	 */
	public void setData(List<SomeTimesFreeSubjectsBean> data){
		if(list!=null){
			list.clear();
		}else{
			list = new ArrayList<SomeTimesFreeSubjectsBean>();
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Gives null instead of throwing when position is at or past the end, e.g. position 3 on a
	 * 3-item list.
	 */
	public SomeTimesFreeSubjectsBean getItemBean(int position){
		if(list!=null&&list.size()>position){
			return list.get(position);
		}
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_free_limited, parent, false);
		Holder mHolder = new Holder(view);
		return mHolder;
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		// Skips binding when the position is outside the current list, leaving the holder as it
		// was.
		if(list!=null&&list.size()>position){
			Holder mHolder = (Holder)holder;
            SomeTimesFreeSubjectsBean bean = list.get(position);
			// The top spacer is always hidden here, whatever the position.
			mHolder.view_first.setVisibility(View.GONE);
			// Only the final row shows the bottom spacer, e.g. position 2 of a 3-item list.
			mHolder.view_last.setVisibility(position==list.size()-1?View.VISIBLE:View.GONE);

            String id = bean.id;
            String imgUrl = bean.imgUrl;
            String title = bean.title;
            String desc = bean.content;
            Boolean someTimesFree = bean.someTimesFree;
            double price = bean.price;
            Long readCount = bean.readCount;

			// Loads through the application context from AppContext rather than the context passed
			// to the constructor.
			LoadImageViewUtils.LoadImageView(AppContext.context(), imgUrl, R.mipmap.default_limited_free, mHolder.imageView);
			mHolder.tv_title.setText(StringUtils.getString(title));
			mHolder.tv_desc.setText(StringUtils.getString(desc));
			// The read count is formatted by DataUtils.get before display.
			mHolder.tv_count.setText(DataUtils.get(readCount));
		}
	}

	@Override
	public int getItemCount() {
		return list!=null?list.size():0;
	}

	/**
	 * Holds the shared layout's views; the title gets the AppConfig typeface once at creation, so
	 * rebinding does not repeat it.
	 */
	class Holder extends RecyclerView.ViewHolder {
		View view_first,view_last;
		ImageView imageView;
		MyTextView tv_title,tv_desc,tv_type,tv_count;
		Holder(View itemView) {
			super(itemView);
			view_first = (View)itemView.findViewById(R.id.view_first);
			imageView = (ImageView)itemView.findViewById(R.id.imageView);
			tv_title = (MyTextView)itemView.findViewById(R.id.tv_title);
			tv_title.setTypeface(AppConfig.FACE_FZLTH);
			tv_desc = (MyTextView)itemView.findViewById(R.id.tv_desc);
			tv_type = (MyTextView)itemView.findViewById(R.id.tv_type);
			tv_count = (MyTextView)itemView.findViewById(R.id.tv_count);
			view_last = (View)itemView.findViewById(R.id.view_last);
		}
	}

}
