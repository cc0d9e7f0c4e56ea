/*
 * Pages through SourceBean detail images in a ViewPager, one non-zoomable PhotoView per page,
 * loaded by Universal Image Loader with display options shared by every page. The constructor
 * copies the given beans, and addList replaces them and refreshes the pager. Each page is created
 * in instantiateItem, gets the current click listener, and is removed in destroyItem. The page
 * view itself is the key object that isViewFromObject compares.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.util.SScreen;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class SourceDetailAdapter extends PagerAdapter {
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	View.OnClickListener itemListener;
	private List<SourceBean> sourceBeans;
	private Context context;

	public SourceDetailAdapter(List<SourceBean> sourceBeans, Context context) {
		if (this.sourceBeans == null) {
			this.sourceBeans = new ArrayList<>();
			// A null list leaves the adapter empty, with a count of 0.
			if (sourceBeans != null)
				this.sourceBeans.addAll(sourceBeans);
		} else {
			this.sourceBeans.clear();
			if (sourceBeans != null)
				this.sourceBeans.addAll(sourceBeans);
		}
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		// wallpaper_base_map is shown while loading, for an empty URI and on failure. Images are
		// cached in memory and on disc, EXIF orientation is applied, and RGB_565 decodes at 2
		// bytes per pixel.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.wallpaper_base_map)
				.showImageForEmptyUri(R.drawable.wallpaper_base_map).showImageOnFail(R.drawable.wallpaper_base_map)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Does nothing when given null; otherwise it replaces the whole list rather than appending to
	 * it.
	 */
	public void addList(List<SourceBean> sourceBeans) {
		if (this.sourceBeans == null || sourceBeans == null)
			return;
		this.sourceBeans.clear();
		this.sourceBeans.addAll(sourceBeans);
		notifyDataSetChanged();
	}

	/**
	 * The listener is attached in instantiateItem, so pages that already exist keep the listener
	 * they were created with.
	 */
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
		PhotoView imageView = new PhotoView(container.getContext());
		// Adds 25dp of padding on the left and right; with zoom off, the PhotoView only displays
		// the image.
		imageView.setPadding(SScreen.getInstance().dpToPx(25), 0, SScreen.getInstance().dpToPx(25), 0);
		imageView.setZoomable(false);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// A position beyond the list gets an empty page and no image request.
		if (position < sourceBeans.size()) {
			String imageUrl  = sourceBeans.get(position).getDetailUrl();
			imageLoader.displayImage(imageUrl, imageView, options);
		}
		imageView.setOnClickListener(itemListener);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned as this page's key.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
