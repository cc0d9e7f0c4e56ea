/*
 * Loads the paths of all images in the device's external media store on a background thread and
 * caches the resulting list. Results go through setResult, which drops them after a reset,
 * delivers them while the loader is started and clears the list they replace. onStartLoading
 * redelivers a cached non-empty list and starts a new query only when content has changed or
 * nothing is cached.
 */
package com.ns.mutiphotochoser.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import com.ns.mutiphotochoser.model.ImageBean;

import java.util.ArrayList;
import java.util.Collections;

public class ImageListLoader extends AsyncTaskLoader<ArrayList<ImageBean>> {


	private ArrayList<ImageBean> images = null;

	@Override
	public void onCanceled(ArrayList<ImageBean> data) {

		// A list from a cancelled load is not delivered, so it is emptied here.
		clearList(data);

	}

	@Override
	public void deliverResult(ArrayList<ImageBean> data) {

		setResult(data);
	}

	@Override
	public ArrayList<ImageBean> loadInBackground() {

		return queryImages();
	}

	/**
	 *
	 * 构建函数
	 *
	 */
	public ImageListLoader(Context context) {
		super(context);

	}

	public ArrayList<ImageBean> queryImages() {


		//存放每个图片文件的路径
		ArrayList<ImageBean> imageList = new ArrayList<ImageBean>();

		ContentResolver cr = getContext().getContentResolver();
		// Asks for the file path and id of each image, ordered by id ascending.
		Cursor cursor = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media._ID }, null, null,
                MediaStore.Images.Media._ID);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Every bean starts unselected.
				ImageBean image = new ImageBean(cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA)), false);
				imageList.add(image);
			}

		}
		if (cursor != null) {

			cursor.close();
		}
		// Reversing the ascending id order puts the highest ids first.
		Collections.reverse(imageList);
		return imageList;
	}

	public void setResult(ArrayList<ImageBean> data) {
		if (isReset()) {
			if (data != null) {
				data.clear();
			}
			return;
		}

		// The replaced list is cleared only after the new one is delivered, and not at all when
		// the same list is set again, as onStartLoading does.
		ArrayList<ImageBean> oldBitmap = images;
		images = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
		if (oldBitmap != null) {
			if (oldBitmap != this.images) {
				oldBitmap.clear();
			}
		}
	}

	/** 开始载入数据 */
	@Override
	protected void onStartLoading() {
		if (null != images && images.size() > 0) {
			setResult(images);
		}
		if (takeContentChanged() || null == images) {
			// If the data has changed since the last time it was loaded
			// or is not currently available, start a load.
			forceLoad();
		}
	}

	/** 结束加载数据 */
	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	/**
	 * 当为被释放的数据被调用时,该函数被调用,该方法中需要清除持有的资源的引用
	 */
	public void clearList(ArrayList<ImageBean> images) {
		if (null != images) {
			images.clear();
		}
	}

	/** 重置或销毁Loader,在此函数中,我们要重置完成所有的清理工作 */
	@Override
	protected void onReset() {
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		// Drops the cached list so the next start triggers a fresh query.
		if (null != images) {
			images.clear();
			images = null;
		}

	}
}
