/*
 * Pages through courseware images in a ViewPager, one zoomable PhotoView per page, loaded by
 * Universal Image Loader with a shared placeholder and memory and disk caching. The constructor
 * copies the given list, addList swaps in new content, and getItemPosition returning POSITION_NONE
 * forces every page to be rebuilt after notifyDataSetChanged. The click listener is attached to
 * each page as it is created.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.life.R;
import com.telderex.life.bean.LiveAttach;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class CourseWareImageAdapter extends PagerAdapter {
    /**
     * It is read only when a page is instantiated, so a listener set later reaches only pages
     * created after that call.
     */
    View.OnClickListener itemListener;

    private List<LiveAttach> sourceBeans;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Context context;

    public CourseWareImageAdapter(List<LiveAttach> sourceBeans, Context context){
        // The field is always null while the constructor runs, so the first branch is taken; a
        // null argument yields an empty pager.
        if (this.sourceBeans == null){
            this.sourceBeans = new ArrayList<LiveAttach>();
            if (sourceBeans != null){
                this.sourceBeans.addAll(sourceBeans);
            }
        }else {
            this.sourceBeans.clear();
            if (sourceBeans != null){
                this.sourceBeans.addAll(sourceBeans);
            }
        }
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        // The same wallpaper_base_map drawable stands in while loading, for an empty URL and after
        // a failed load. RGB_565 uses two bytes per pixel instead of four.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.wallpaper_base_map)
                .showImageForEmptyUri(R.drawable.wallpaper_base_map)
                .showImageOnFail(R.drawable.wallpaper_base_map)
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片以何种编码方式显示
                .build();
    }

    public void addList(List<LiveAttach> sourceBeans){
        // Content is replaced only when a non-null list is given; passing null leaves the current
        // pages unchanged.
        if (this.sourceBeans != null && sourceBeans != null){
            this.sourceBeans.clear();
            this.sourceBeans.addAll(sourceBeans);
            notifyDataSetChanged();
        }
    }

    public void setItemListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        // Returns 0 while the list is null.
        return sourceBeans == null ? 0 : sourceBeans.size() ;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Each page gets a new PhotoView filling the container. Its bounds check skips loading for
        // a position past the list, leaving an empty page.
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setZoomable(true);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (position < sourceBeans.size()) {
            String photoUrl = sourceBeans.get(position).getDetailUrl();
            imageLoader.displayImage(photoUrl, photoView, options);
        }
        photoView.setOnClickListener(itemListener);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so removing it as a View undoes
        // the addView made there.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-create all pages after
        // notifyDataSetChanged, so addList's new images are shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }
}
