/*
 * Bundles what a receiver needs to reset pager data after more wallpapers load: the position shown
 * before loading, the newly loaded list and a flag for returning from the detail page.
 */
package com.telderex.life.eventbus;

import com.telderex.life.bean.WallPaperBean;

import java.util.List;

/**
 * 壁纸加载更多后，需要根据返回的壁纸数据重新设置viewpager数据
 */

public class WallPaperRefreshViewPagerList {
    private int index;//加载更多之前显示到的position
    private List<WallPaperBean> newWallList;//加载更多的数据
    private boolean isBack;//是不是从详情页返回

    public WallPaperRefreshViewPagerList(int index, List<WallPaperBean> newWallList, boolean isBack){
        this.index = index;
        // The list reference is stored as passed, not copied, so later changes by the sender show
        // through getNewWallList.
        this.newWallList = newWallList;
        this.isBack = isBack;
    }

    public int getIndex() {
        return index;
    }

    public List<WallPaperBean> getNewWallList() {
        return newWallList;
    }

    public boolean isBack() {
        return isBack;
    }
}
