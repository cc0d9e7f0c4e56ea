package com.telderex.life.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.view.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPagerActivity1 extends FragmentActivity  {

	private ViewPager mViewPager;
	ArrayList<String> imageList;
	int currentIndex = 0;
	boolean isLocked = false;
	private MenuItem menuLockItem;
	ImageView iv_back;
	TextView tv_top;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	Bitmap bm = null;
	
	private AlertDialog.Builder builder;


	/**
	 * The three extra keys are shared by start and onCreate. Callers building their own intent
	 * must use these names.
	 */
	public static final String IMAGELIST = "imagelist";
	public static final String ISLOCKED_ARG = "isLocked";
	public static final String CURRENTINDEX = "currentindex";
	/**
	 * The transition name handed to makeSceneTransitionAnimation for the shared element.
	 */
	public static final String EXTRA_IMAGE = "PhotoViewPagerActivity:mViewPager";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		tv_top = (TextView) findViewById(R.id.tv_top);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		imageList = getIntent().getStringArrayListExtra(IMAGELIST);
		currentIndex = getIntent().getIntExtra(CURRENTINDEX, 0);
		// Without the extra, swiping stays unlocked.
		isLocked = getIntent().getBooleanExtra(ISLOCKED_ARG, false);
		
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_zhanwei)
				.showImageForEmptyUri(R.drawable.banner_zhanwei)
				.showImageOnFail(R.drawable.banner_zhanwei).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setCurrentItem(currentIndex);
		// Written directly because the listener below is attached only after the initial page is
		// set. Index 1 of 3 shows "2/3".
		setTopTxt((currentIndex+1) + "/" + imageList.size());
		

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setTopTxt((position+1) + "/" + imageList.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		((HackyViewPager)mViewPager).setLocked(isLocked);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		

	}

	public void setTopTxt(String text){
		tv_top.setText(text);
	}
	
	
	
	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}
		
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
					ViewPager.LayoutParams.MATCH_PARENT);
			imageLoader.displayImage("file://" + imageList.get(position),
					photoView, options);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}
	}
	
	/**
	 * Writes the list, index and lock flag under the class constants, then animates from
	 * shareElement into the pager.
	 */
	public static void start(FragmentActivity activity,View shareElement, int index,
							ArrayList<String> imageList, boolean isLocked){

		Intent intent = new Intent(activity, PhotoViewPagerActivity1.class);
		intent.putStringArrayListExtra(PhotoViewPagerActivity1.IMAGELIST,imageList);
		intent.putExtra(PhotoViewPagerActivity1.CURRENTINDEX,index);
		intent.putExtra(PhotoViewPagerActivity1.ISLOCKED_ARG, isLocked);

		android.support.v4.app.ActivityCompat.startActivity(activity,
				intent, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shareElement, EXTRA_IMAGE).toBundle());
	}
}
