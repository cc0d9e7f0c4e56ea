/*
 * Turns a list of SomeTimesFreeSubjectsBean into RecyclerView rows inflated from
 * item_free_limited, each showing an image, a title, a description and an optional expiry line.
 * Callers replace the rows with setData or empty them with clear, and both redraw the whole list.
 * onBindViewHolder reads the bean at the bound position and toggles two spacer views, so the top
 * spacer appears only on the first row and the bottom spacer only on the last. getItemBean lets
 * callers map a position back to its bean.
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
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * Set once by the constructor; only the value 0 lets the first row show view_first, and any
	 * other value hides it on every row.
	 */
	private int which;
	private Context context;
	private ArrayList<SomeTimesFreeSubjectsBean> list ;
	
	public PurchaseVideoAdapter(Context context,int which) {
		this.context = context;
		this.which = which;
		list = new ArrayList<SomeTimesFreeSubjectsBean>();
	}
	
	/**
	 * Copies the entries into the adapter's own list instead of keeping the caller's reference, so
	 * later changes to data are not seen until setData runs again; data must be non-null, since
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
	
	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns null for a position at or past the end, e.g. position 5 on a 5-item list.
	 */
	public SomeTimesFreeSubjectsBean getItemBean(int position){
		if(list!=null&&list.size()>position){
			return list.get(position);
		}
		return null;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_free_limited, parent,false);
        Holder mHolder = new Holder(view);
		return mHolder;
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		if(list!=null&&list.size()>position){
			Holder mHolder = (Holder)holder;
			// With which 0, position 0 gets VISIBLE and position 1 gets GONE; with which 1, even
			// position 0 is GONE.
			mHolder.view_first.setVisibility(position==0&&which==0?View.VISIBLE:View.GONE);
			// On a 4-item list only position 3 shows the bottom spacer; recycled holders are reset
			// each bind, so an old last row loses it.
			mHolder.view_last.setVisibility(position==list.size()-1?View.VISIBLE:View.GONE);
			SomeTimesFreeSubjectsBean bean = list.get(position);
			String imgUrl = bean.imgUrl;
			String title = bean.title;
			String desc = bean.content;
			String validityDate = bean.expireTime;
			
			String validityDate2 = "";
			if(StringUtils.isNotBlank(validityDate)){
				// Adds a space after every dash, so "a-b-c" becomes "a- b- c".
				validityDate2 = validityDate.replace("-", "- ");
			}
			LoadImageViewUtils.LoadImageView(context, imgUrl, R.mipmap.default_limited_free, mHolder.imageView);
			mHolder.tv_title.setText(StringUtils.getString(title));
			mHolder.tv_desc.setText(StringUtils.getString(desc));
			// A blank or missing expiry leaves tv_type empty rather than showing the fixed label
			// on its own.
			mHolder.tv_type.setText(StringUtils.isNotBlank(validityDate2)?"有效期至"+validityDate2:"");
		}
	}
	
	@Override
	public int getItemCount() {
		return list!=null?list.size():0;
	}

    @Override
    public long getItemId(int position) {
        return position - 1;
    }
    

	/**
	 * Holds the row's views for reuse; tv_count is hidden when the holder is created, so these
	 * rows never show a count.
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
			tv_count.setVisibility(View.GONE);
			view_last = (View)itemView.findViewById(R.id.view_last);
		}
	}

}
