/*
 * Supplies one fragment per MainCategory to a ViewPager. The first category gets a
 * SourceMainFragment and every later one gets a SourceFragment, each built from its category
 * through newInstance. The category list is kept by reference rather than copied, so its current
 * size sets the page count.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telderex.life.bean.MainCategory;
import com.telderex.life.ui.home.fragment.material.SourceFragment;
import com.telderex.life.ui.home.fragment.material.SourceMainFragment;

import java.util.List;

/**
 * 图片素材适配器
 * 
 */
public class SourceViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference; getCount reads its size, so a null list throws NullPointerException.
     */
    private List<MainCategory> mainCategories;

    private Context context;

    public SourceViewPagerAdapter(FragmentManager fm, Context context, List<MainCategory> mainCategories) {
        super(fm);
        this.mainCategories = mainCategories;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 always uses the main layout fragment; every other position uses the plain
        // SourceFragment.
        if (position == 0) {
            return SourceMainFragment.newInstance(mainCategories.get(position));
        }
        return SourceFragment.newInstance(mainCategories.get(position));
    }

    @Override
    public int getCount() {
        return mainCategories.size();
    }
}
