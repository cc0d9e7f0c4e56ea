/*
 * Pages through a list of attachment images, one zoomable PhotoView per page, and shows the
 * current page as a one-based counter. The list comes from the launching intent and is shared by
 * the adapter and the counter. A missing list becomes empty so both still work. The top back icon
 * closes the screen, as does the system back key.
 */
package com.telderex.life.ui.home.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.LiveAttach;
import com.telderex.life.util.LoadImageViewUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen pager over course-ware images. Extras: "Serializable" the LiveAttach list,
 * "currentindex" the page to open.
 */
public class CourseWareImageActivity extends BaseActivity {

    private List<LiveAttach> attaches;
    private TextView tv_top;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        attaches = (List<LiveAttach>) getIntent().getSerializableExtra("Serializable");
        if (attaches == null) {
            attaches = new ArrayList<>();
        }
        // Opens on the first page when the extra is absent.
        int currentIndex = getIntent().getIntExtra("currentindex", 0);
        tv_top = (TextView) findViewById(R.id.tv_top);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Swipes update the counter through onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(currentIndex);
        // Called directly because selecting page 0, which is already current, fires no page-change
        // event, so the counter would otherwise stay blank.
        showIndex(currentIndex);
    }

    private void showIndex(int position) {
        // For example, position 0 of 5 images shows 1/5.
        tv_top.setText((position + 1) + "/" + attaches.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return attaches.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a new PhotoView and adds it to the pager itself. destroyItem
            // removes it again, so only pages near the current one stay in the view tree.
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LoadImageViewUtils.LoadImageView(CourseWareImageActivity.this, attaches.get(position).getDetailUrl(), 0, photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
