/*
 * Supplies a three-tab ViewPager whose pages are a work list, a materials page and a
 * recommendation list. Each page is built with its tab position and the shared id given to the
 * constructor. PAGE_COUNT, the cases in getItem and the tabTitles array all cover positions 0 to
 * 2, so they must change together.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telderex.life.ui.home.fragment.FlowerMayerialsFragment;
import com.telderex.life.ui.home.fragment.RecommendListFragment;
import com.telderex.life.ui.home.fragment.WorkListFragment;

public class VideoViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * getPageTitle indexes tabTitles directly, so raising this count without adding a title throws
     * ArrayIndexOutOfBoundsException.
     */
    final int                  PAGE_COUNT = 3; // 适配器设置存在多少个tab页
    private   String           id;
    private   Context          context;
    //顶部工具栏文字
    private   String[]   tabTitles  = new String[]{"作业交流", "本期花材", "相关内容"};

    public VideoViewPagerAdapter(FragmentManager fm, Context context,String id) {
        super(fm);
        this.id=id;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        //viewpager每个位置所对应的fragemnt
        switch (position) {
            case 0:
                //作业交流
                return WorkListFragment.newInstance(position,id);
            case 1:
                //本期花材
                return  FlowerMayerialsFragment.newInstance(position,id);
            case 2:
                //相关内容
                return  RecommendListFragment.newInstance(position,id);
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 生成每个Tab页标题
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // 适配器返回需要显示多少个tab页
        return PAGE_COUNT;
    }
}
