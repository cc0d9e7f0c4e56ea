/*
 * Shows SourceBean detail images as center-cropped pages in a ViewPager, loaded through
 * LoadImageViewUtils with wallpaper_base_map as the fallback. The constructor copies the beans,
 * and addList replaces them. When notified of a data change, it makes the pager rebuild every
 * page. notifyDataSetChanged records the page count in mChildCount, and getItemPosition then
 * reports POSITION_NONE for that many calls. This makes the ViewPager destroy and recreate those
 * pages with the new images.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.util.LoadImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SourceHeadViewAdapter extends PagerAdapter {
	View.OnClickListener itemListener;
	private List<SourceBean> sourceBeans;
	private Context context;

	public SourceHeadViewAdapter(List<SourceBean> sourceBeans,Context context) {
		if (this.sourceBeans == null) {
			this.sourceBeans = new ArrayList<>();
			if (sourceBeans != null)
				this.sourceBeans.addAll(sourceBeans);
		} else {

			this.sourceBeans.clear();
			if (sourceBeans !=null)
				this.sourceBeans.addAll(sourceBeans);
		}
		this.context = context;

	}
	/**
	 * Does nothing when given null. Otherwise it replaces the list and calls the overridden
	 * notifyDataSetChanged, so all current pages are rebuilt.
	 */
	public void addList(List<SourceBean> sourceBeans) {
		if (this.sourceBeans == null || sourceBeans == null)
			return;
		this.sourceBeans.clear();
		this.sourceBeans.addAll(sourceBeans);
		notifyDataSetChanged();
	}
	public void setItemListener(View.OnClickListener l) {
		itemListener = l;
	}

	@Override
	public int getCount() {
		int itemCount = 0;
		if (sourceBeans == null) {
			return itemCount;
		}
		itemCount = sourceBeans.size();
		return itemCount;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A position beyond the list gets an empty center-cropped page.
		if (position < sourceBeans.size()) {
			String imageUrl  = sourceBeans.get(position).getDetailUrl();
			LoadImageViewUtils.LoadImageView(context, imageUrl, R.drawable.wallpaper_base_map, imageView);
		}
		imageView.setOnClickListener(itemListener);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Number of getItemPosition calls that are still forced to return POSITION_NONE after the last
	 * data change.
	 */
	private int mChildCount = 0;


	@Override
	public void notifyDataSetChanged() {
		// The count must be set before calling super, because the pager calls getItemPosition
		// during the super call. For example, with 3 beans, the first three calls return -2 and
		// the fourth falls back to the default.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object)   {
		if ( mChildCount > 0) {
			mChildCount --;
			// POSITION_NONE: forces the pager to recreate the page
			return -2;
		}
		// Once the forced calls are used up, it falls back to the default result, which means the
		// page is unchanged.
		return super.getItemPosition(object);
	}
}
