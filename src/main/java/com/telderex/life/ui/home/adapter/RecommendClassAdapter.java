/*
 * Lays out StudyPlanBean entries as tiles from item_recomment_class, each showing a Chinese
 * caption, an English caption and a rounded image. Margins alternate by position parity, so a grid
 * with two columns gets a wide outer margin and half the inner gap on each side of the middle.
 * setData and clear replace or empty the list and redraw everything, and getItemBean maps a
 * position back to its bean.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.StudyPlanBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.RoundImgView;

import java.util.ArrayList;
import java.util.List;

public class RecommendClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private String TAG = RecommendClassAdapter.class.getSimpleName();
	private Context context;
	private ArrayList<StudyPlanBean> list ;
	/**
	 * Both margin sizes are converted to pixels once in the constructor and reused on every bind.
	 */
	private final int base_new8dp;
	/**
	 * Its value comes from R.dimen.base14dp, not from a 15dp resource, despite the field name.
	 */
	private final int base_new15dp;
	public RecommendClassAdapter(Context context) {
		this.context = context;
		base_new8dp = UIHelper.dp2px(context, R.dimen.base_new8dp);
		base_new15dp = UIHelper.dp2px(context, R.dimen.base14dp);
		list = new ArrayList<StudyPlanBean>();
	}
	
	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Copies the entries into the adapter's own list and redraws; a null data throws from addAll.
	 */
	public void setData(List<StudyPlanBean> data){
		if(list!=null){
			list.clear();
		}else{
			list = new ArrayList<StudyPlanBean>();
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Returns null for any position at or past the end of the list.
	 */
	public StudyPlanBean getItemBean(int position){
		if(list!=null&&list.size()>position){
			return list.get(position);
		}
		return null;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recomment_class, parent,false);
        Holder mHolder = new Holder(view);
		return mHolder;
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		if(list!=null&&list.size()>position){
			Holder mHolder = (Holder)holder;
            StudyPlanBean bean = list.get(position);
            String captionChs = bean.captionChs;
            String captionEng = bean.captionEng;
            String imageUrl = bean.imageUrl;
			mHolder.tv_name.setText(StringUtils.getString(captionChs));
			mHolder.tv_english.setText(StringUtils.getString(captionEng));
			// The shape settings are reapplied before each image load, because the holder may be
			// recycled from another row.
			mHolder.imageView.setType(1);
			mHolder.imageView.setBorderRadius(2);

			LoadImageViewUtils.LoadCircleImageView(imageUrl,0, mHolder.imageView);

			// New params built from the current ones keep the tile's size, and only the margins
			// are replaced, so a recycled holder never keeps the other column's margins.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHolder.relativeLayout.getLayoutParams());
			//偶数
			if(position%2==0){
				// For example, if base_new8dp were 16 px, each tile gives 8 px on its inner side,
				// so two neighbours leave a 16 px gap, while the outer sides get base_new15dp.
				layoutParams.setMargins(base_new15dp,0,base_new8dp/2,base_new8dp);
			}else{
				// Odd positions mirror the even case: half the gap on the left, the full outer
				// margin on the right.
				layoutParams.setMargins(base_new8dp/2,0,base_new15dp,base_new8dp);
			}
			mHolder.relativeLayout.setLayoutParams(layoutParams);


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
	 * The holder caches the tile's views; only tv_name gets the AppConfig typeface.
	 */
	class Holder extends RecyclerView.ViewHolder {
		RelativeLayout relativeLayout;
		RoundImgView imageView;
		TextView tv_name;
		MyTextView tv_english;
		Holder(View itemView) {
			super(itemView);
			relativeLayout = (RelativeLayout)itemView.findViewById(R.id.relativeLayout);
			imageView = (RoundImgView)itemView.findViewById(R.id.imageView);
			tv_name = (TextView)itemView.findViewById(R.id.tv_name);
			tv_english = (MyTextView)itemView.findViewById(R.id.tv_english);
			tv_name.setTypeface(AppConfig.FACE_FZLTH);
		}
	}
}
