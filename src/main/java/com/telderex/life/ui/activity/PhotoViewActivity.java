/*
 * Shows a list of image URLs as a swipeable, zoomable full-screen gallery with an "n/total"
 * counter in the title bar. Callers use start or startDetail to put the list, start index and lock
 * flag into the intent, and onCreate reads them back under the same keys. Each page is a PhotoView
 * filled asynchronously by Universal Image Loader. A long press offers a one-item dialog that
 * loads the image again and writes it to the gallery. imageList is shared by the adapter, the
 * counter and the save action, and onDestroy clears it.
 */
package com.telderex.life.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.view.HackyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Must be non-null when onCreate runs, because its size is read for the counter. An empty list
     * yields the text "1/0" and no pages.
     */
    ArrayList<String> imageList;
    /**
     * Zero-based. The counter shows it one-based: index 2 of 5 images displays "3/5".
     */
    int currentIndex = 0;
    boolean isLocked = false;
    private MenuItem menuLockItem;
    ImageView iv_back;
    TextView tv_top;
    RelativeLayout top_rl;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    Bitmap bm = null;
    private AlertDialog.Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        tv_top = (TextView) findViewById(R.id.tv_top);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        top_rl = (RelativeLayout) findViewById(R.id.top_rl);

        // Styles the status bar as transparent, with top_rl registered as the title bar so it sits
        // below the status bar.
        ImmersionBar.with(PhotoViewActivity.this).titleBar(top_rl).transparentBar().statusBarDarkFont(false, 0.2f).init();
        imageList = getIntent().getStringArrayListExtra("imagelist");
        currentIndex = getIntent().getIntExtra("currentindex", 0);
        isLocked = getIntent().getBooleanExtra("isLocked", false);
        imageLoader = ImageLoader.getInstance();
        // A missing URI, loading and failure all show the same placeholder drawable. Images are
        // cached in memory and on disk and rotated by EXIF data. RGB_565 uses 2 bytes per pixel
        // instead of 4, halving bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_zhanwei)
                .showImageForEmptyUri(R.drawable.banner_zhanwei)
                .showImageOnFail(R.drawable.banner_zhanwei).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The adapter is set first so that setCurrentItem has pages to select.
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setCurrentItem(currentIndex);
        // Set by hand because the page listener is registered after setCurrentItem and does not
        // report the initial page.
        setTopTxt((currentIndex + 1) + "/" + imageList.size());

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTopTxt((position + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ((HackyViewPager) mViewPager).setLocked(isLocked);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list and pager reference are dropped only after the framework has finished its own
        // teardown.
        if (imageList != null) {
            imageList.clear();
            imageList = null;
        }
        mViewPager = null;
    }

    public void setTopTxt(String text) {
        tv_top.setText(text);
    }

    /**
     * The image is fetched without a target view only to get the bitmap. It is saved to the
     * gallery only when loading completes, so nothing happens on failure or cancel.
     */
    private void saveImg(String str) {
        // loadImage with only a listener uses the loader's default options, not the options field
        // built in onCreate.
        ImageLoader.getInstance().loadImage(str, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ImageUtils.saveImageToGallery(PhotoViewActivity.this, bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Pages are created on demand. Each page object is its own PhotoView, which is why
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // position is captured per page, so the save action uses the URL of the page that was
            // long-pressed. The dialog has one item, so the clicked index is not checked.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean onLongClick(View arg0) {
                    builder = new AlertDialog.Builder(PhotoViewActivity.this);
                    String imgs[] = {"保存到手机"};
                    builder.setItems(imgs, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            String att = imageList.get(position);
                            saveImg(att);
                            builder.create().dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return false;
                }
            });
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);
            // The load is asynchronous; the placeholder shows until the bitmap arrives.
            imageLoader.displayImage(imageList.get(position), photoView, options);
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
     * Opens the viewer with a shared-element scene transition from shareElement, using a fixed
     * transition name string.
     */
    public static void start(FragmentActivity activity, View shareElement, int index,
                             ArrayList<String> imageList, boolean isLocked) {

        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imagelist", imageList);
        intent.putExtra("currentindex", index);
        intent.putExtra("isLocked", isLocked);
        android.support.v4.app.ActivityCompat.startActivity(activity,
                intent, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shareElement, "PhotoViewPagerActivity:mViewPager").toBundle());
    }

    /**
     * Uses the same three extras as start but a plain startActivity with no transition.
     */
    public static void startDetail(FragmentActivity activity, int index, ArrayList<String> imageList, boolean isLocked) {

        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imagelist", imageList);
        intent.putExtra("currentindex", index);
        intent.putExtra("isLocked", isLocked);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back finishes the activity and returns false; every
        // other key goes to the superclass.
        if (paramInt == 4) {
            finish();
            return false;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
