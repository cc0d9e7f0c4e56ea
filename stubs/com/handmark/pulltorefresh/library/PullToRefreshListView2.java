// Stand-in for handmark PullToRefresh (not served): pull-to-refresh around a SwipeMenuListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class PullToRefreshListView2 extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshListView2(Context context) {
        super(context);
    }

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context) {
        // Gets no AttributeSet, unlike the library's createRefreshableView(Context, AttributeSet),
        // so XML attributes never reach the list.
        return new SwipeMenuListView(context);
    }
}
