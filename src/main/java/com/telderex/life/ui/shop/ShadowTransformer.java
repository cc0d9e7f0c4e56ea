/*
 * Listens to a ViewPager's page changes and shows the one-based number of the selected page in the
 * text view given to the constructor. The constructor registers the instance as a page-change
 * listener, so callbacks start as soon as it is built. Scroll callbacks compare each
 * positionOffset with the previous one, kept in mLastOffset.
 */
package com.telderex.life.ui.shop;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telderex.life.ui.shop.adapter.ShopCardAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.view.MyTextView;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
	private final String TAG = ShadowTransformer.class.getSimpleName();
	private TextView textView;
	private int selectPosition;
	private float mLastOffset;
	private ViewPager mViewPager;
	private ShopCardAdapter mAdapter;

	public ShadowTransformer(ViewPager viewPager, ShopCardAdapter adapter, MyTextView myTextView) {
		textView = myTextView;
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		mAdapter = adapter;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		Log.d("hhh", "mLastOffset::" + mLastOffset + ",,positionOffset::" + paramFloat);
		int left;
		int right;
		// A smaller offset than last time counts as a rightward swipe; e.g. last 0.6 and now 0.4
		// at position 2 gives left 2 and right 3.
		if (mLastOffset > paramFloat) {//向右滑动
			right = paramInt1 + 1;
			left = paramInt1;
		} else {//向左滑动
			right = paramInt1;
			left = paramInt1 + 1;
		}
		
		// If either neighbour index passes the adapter's last index, the method returns before
		// storing the offset, so mLastOffset keeps its older value.
		if (left > mAdapter.getCount() - 1 || right > mAdapter.getCount() - 1) {//最后一个卡片不用处理
			return;
		}

		mLastOffset = paramFloat;
	}
	
	@Override
	public void onPageSelected(int position) {
		Logger.i(TAG, "position:::" + position);
		// Adds one so that the first page shows as 1.
		textView.setText(String.valueOf(position + 1));
	}

	@Override
	public void transformPage(View page, float position) {
	}

	public int getCurrentPosition() {
		return selectPosition;
	}
}
