/*
 * Runs a start-up guide. A ViewPager shows one MyFragment per entry of pics, a row of dot views
 * marks the current page, and an ImageSwitcher behind them fades to the matching background image.
 * initView finds the views, and initData wires up the adapter, dots and switcher. A page listener
 * registered through ColorAnimationView keeps the dots, the dot row's visibility and the
 * background in step with the selected page. currentPosition is the shared index that both the
 * dots and the background read. Page visits are reported to MobclickAgent on resume and pause.
 */
package com.telderex.life.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.ui.fragment.MyFragment;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.ReadBitmapOom;
import com.telderex.life.view.ColorAnimationView;
import com.umeng.analytics.MobclickAgent;

//启动app引导页
public class YinDao3Activity extends BaseNoTitleActivity implements ViewSwitcher.ViewFactory {

    /**
     * The array length sets the page count, the dot count and the background range; with four
     * entries, pages run from 0 to 3.
     */
    private int[] pics = {R.drawable.yindao_bg_01, R.drawable.yindao_bg_02,
            R.drawable.yindao_bg_03, R.drawable.yindao_bg_04};
    /**
     * Filled from the children of the ll layout, so that layout must hold at least pics.length
     * ImageView children.
     */
    private ImageView[] dots; // 记录小圆点
    /**
     * Index of the disabled, highlighted dot and of the background being shown; only initDots and
     * setCurDot change it.
     */
    private int currentPosition; // 记录当前位置
    LinearLayout ll;
    private ViewPager vp;
    private ImageSwitcher mImageSwitcher;
    ColorAnimationView colorAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yindao3);


        // Makes the status bar transparent so the guide backgrounds show beneath it.
        mImmersionBar
                .transparentStatusBar()
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        // 用于app通知
        DialogUtil.isOpenPushDialog(this);
        ll = (LinearLayout) findViewById(R.id.ll);

        vp = (ViewPager) findViewById(R.id.viewpager);
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
        colorAnimationView = (ColorAnimationView) findViewById(R.id.ColorAnimationView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pics = null;
        dots = null;
        vp = null;
        mImageSwitcher = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same name in onPause, so each visit to the guide is
        // recorded as one page view.
        MobclickAgent.onPageStart("引导页"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("引导页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initData() {
        super.initData();
        MyFragmentStatePager mFragmentStatePager = new MyFragmentStatePager(
                getSupportFragmentManager());
        vp.setAdapter(mFragmentStatePager);
        // Passes the page count along with the pager; it matches getCount because both come from
        // pics.length.
        colorAnimationView.setmViewPager(vp, pics.length);
        // initDots has to run before setCurrentBackground, because it resets currentPosition to 0
        // and the background is loaded from that index.
        initDots();

        // The factory must be set before the first setImageDrawable, since the switcher builds its
        // child views through makeView.
        mImageSwitcher.setFactory(this);
        setCurrentBackground();


        // The listener is registered on colorAnimationView, which was bound to vp above, rather
        // than directly on the pager.
        colorAnimationView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 改变当前页面位置
                if (pics.length == position + 1) {
                    ll.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.VISIBLE);
                }
                // setCurDot must come first, because setCurrentBackground loads the image at
                // currentPosition, which setCurDot updates.
                setCurDot(position);
                setCurrentBackground();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("TAG", "onPageScrollStateChanged");
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    public class MyFragmentStatePager extends FragmentStatePagerAdapter {

        public MyFragmentStatePager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its position and the total count. FragmentStatePagerAdapter
            // may destroy and rebuild pages as the user swipes, so this can run more than once for
            // the same position.
            return MyFragment.getInstance(position, pics.length);
        }

        @Override
        public int getCount() {
            return pics.length;
        }

    }

    @Override
    public View makeView() {
        // The ImageSwitcher calls this for each of its child views. The black background shows
        // while a fade is running, and CENTER_CROP fills the screen without stretching the image.
        final ImageView i = new ImageView(this);
        i.setBackgroundColor(0xff000000);
        i.setScaleType(ImageView.ScaleType.CENTER_CROP);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }


    private void initDots() {
        // This local variable looks up the same layout id as the field ll and hides it within the
        // method.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        dots = new ImageView[pics.length];

        // 循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            // All dots start enabled and tagged with their index, and then the current one is
            // disabled, so a disabled dot marks the selected page.
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }

        currentPosition = 0;
        dots[currentPosition].setEnabled(false);
    }


    private void setCurDot(int position) {
        // Ignores positions outside the pics range and repeated selections. For example, with
        // currentPosition 1, selecting 2 disables dot 2, re-enables dot 1 and stores 2.
        if (position < 0 || position > pics.length - 1
                || currentPosition == position) {

            return;
        }

        dots[position].setEnabled(false);
        dots[currentPosition].setEnabled(true);

        currentPosition = position;

    }

    /**
     * 设置切换动画
     */
    private void setCurrentBackground() {
        // The animations are reloaded on every call before the image is swapped, so each change
        // fades out the old background and fades in the new one.
        mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                getApplication(), R.anim.start_fade_in));
        mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
                getApplication(), R.anim.start_fade_out));

        // The background always follows currentPosition rather than the position the listener
        // received, so a position that setCurDot rejected leaves the image unchanged.
        Bitmap image = ReadBitmapOom.readBitMap(YinDao3Activity.this, pics[currentPosition]);
        //防止oom
        BitmapDrawable bd = new BitmapDrawable(image);
        mImageSwitcher.setImageDrawable(bd);

    }
}
