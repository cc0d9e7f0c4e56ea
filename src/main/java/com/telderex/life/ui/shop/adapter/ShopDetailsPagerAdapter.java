/*
 * Feeds a ViewPager with image URLs as an endless carousel. getCount reports Integer.MAX_VALUE
 * whenever there are images, and instantiateItem wraps each page position onto the list. Each page
 * inflates its own layout and sets the image to full width, with a height equal to the screen
 * width in pixels. The image is then loaded through LoadImageViewUtils. setData must run before
 * pages are built, because it supplies the Context used for inflating.
 */
package com.telderex.life.ui.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsPagerAdapter extends PagerAdapter {
    private List<String> mData = new ArrayList<>();
    private Context context;
    private TextView textView;

    /**
     * Replaces the images with the given list, which must not be null because addAll throws on
     * null. The caller's list is copied, not kept.
     */
    public void setData(Activity context, List<String> list, TextView mLableNum) {

        this.context=context;
        this.textView=mLableNum;
        if(mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        mData.addAll(list);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount is 0 while mData is empty, so this runs only with images. For example,
        // position 7 with 3 images gives index 1.
        int index = position % mData.size();
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_shop, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // The height is taken from the screen width, so on a 1080-pixel-wide screen each image
        // area is 1080 pixels tall.
        int  endPicSize = SScreen.getInstance().widthPx;
        LinearLayout.LayoutParams rl2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        rl2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rl2.height = endPicSize;
        imageView.setLayoutParams(rl2);
        container.addView(view);
        LoadImageViewUtils.LoadImageView(imageView.getContext(), mData.get(index), 0, imageView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned, which isViewFromObject
        // matches by identity.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mData == null || mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
