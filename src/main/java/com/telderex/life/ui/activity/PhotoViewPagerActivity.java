/*
 * Shows image URLs in a swipeable, zoomable pager with an "n/total" counter. It extends
 * FragmentActivity directly, so the layout's tv_top is set through its own setTopTxt. start and
 * startDetail write the list, start index and lock flag, and onCreate reads them back under the
 * same string keys. Each page is a PhotoView filled asynchronously by Universal Image Loader. A
 * long press on a page opens a one-item dialog whose choice reloads that page's URL and saves the
 * bitmap to the gallery.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.view.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewPagerActivity extends FragmentActivity {

    private ViewPager mViewPager;
    /**
     * Read by the adapter, the counter and the save action. It must be non-null when onCreate
     * reaches the counter line.
     */
    ArrayList<String> imageList;
    /**
     * Zero-based, taken from "currentindex" with a default of 0 when the extra is absent.
     */
    int currentIndex = 0;
    boolean isLocked = false;
    private MenuItem menuLockItem;
    ImageView iv_back;
    TextView tv_top;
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
        imageList = getIntent().getStringArrayListExtra("imagelist");
        currentIndex = getIntent().getIntExtra("currentindex", 0);
        isLocked = getIntent().getBooleanExtra("isLocked",false);
        imageLoader = ImageLoader.getInstance();
        // The same placeholder drawable covers the loading, empty-URI and failed states. Decoding
        // to RGB_565 halves memory per pixel compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_zhanwei)
                .showImageForEmptyUri(R.drawable.banner_zhanwei)
                .showImageOnFail(R.drawable.banner_zhanwei).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mViewPager.setAdapter(new SamplePagerAdapter());
        // Requires the adapter set on the line above; without pages there is nothing to select.
        mViewPager.setCurrentItem(currentIndex);
        // onPageSelected is registered only afterwards, so the first counter text is written here.
        // For example, index 0 of 4 images shows "1/4".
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
        ((HackyViewPager)mViewPager).setLocked(isLocked);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setTopTxt(String text)
    {
        tv_top.setText(text);
    }

    /**
     * The image is fetched without a target view to obtain its bitmap. Only a successful
     * load saves it to the gallery.
     */
    private void saveImg(String str)
    {
        // Goes through the shared loader with its default options. Only onLoadingComplete acts, so
        // a failed or cancelled load saves nothing.
        ImageLoader.getInstance().loadImage(str, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ImageUtils.saveImageToGallery(PhotoViewPagerActivity.this,bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Page count follows imageList. Each page is a new PhotoView that is added to the container
     * and returned as the page key, and destroyItem removes it again.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    builder = new AlertDialog.Builder(PhotoViewPagerActivity.this);
                    String imgs[] = { "保存到手机"};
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
            // The view is returned before the image loads; the loader fills it in later.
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
     * Starts the viewer with a shared-element transition from shareElement, under a transition
     * name string fixed in this method.
     */
    public static void start(FragmentActivity activity,View shareElement, int index,
                             ArrayList<String> imageList, boolean isLocked){

        Intent intent = new Intent(activity, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra("imagelist",imageList);
        intent.putExtra("currentindex",index);
        intent.putExtra("isLocked", isLocked);
        android.support.v4.app.ActivityCompat.startActivity(activity,
                intent, android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shareElement, "PhotoViewPagerActivity:mViewPager").toBundle());
    }

    /**
     * Writes the same extras as start and launches without any transition.
     */
    public static void startDetail(FragmentActivity activity, int index,
                             ArrayList<String> imageList, boolean isLocked){

        Intent intent = new Intent(activity, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra("imagelist",imageList);
        intent.putExtra("currentindex",index);
        intent.putExtra("isLocked", isLocked);
        activity.startActivity(intent);
    }

}
