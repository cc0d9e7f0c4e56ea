// Stand-in for the LRecyclerView library (com.github.jdsjlzx, not served): RecyclerView with refresh and load-more.
// Pull-to-refresh is a spinner row at the top, load-more a footer row at the end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View emptyView;
    private LRecyclerViewAdapter wrapper;

    private final FrameLayout refreshHeader;
    private final LinearLayout loadFooter;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private final int refreshHeight;
    private final int footerHeight;
    private float downY = -1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (56 * density);
        refreshHeader = new FrameLayout(context);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The pull row holds only a spinner; the library's refresh header also shows an arrow and
        // pull-state text.
        refreshHeader.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadFooter = new LinearLayout(context);
        loadFooter.setGravity(Gravity.CENTER);
        footerHeight = (int) (48 * density);
        loadFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerProgress = new ProgressBar(context);
        loadFooter.addView(footerProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        footerText = new TextView(context);
        footerText.setPadding((int) (8 * density), 0, 0, 0);
        loadFooter.addView(footerText);
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(emptyObserver);
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapper != null) {
            wrapper.setRefreshHeader(pullRefreshEnabled ? refreshHeader : null);
            wrapper.setLoadFooter(loadMoreEnabled ? loadFooter : null);
        }
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        updateEmptyView();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (wrapper != null) wrapper.setRefreshHeader(enabled ? refreshHeader : null);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapper != null) wrapper.setLoadFooter(enabled ? loadFooter : null);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /** Only one spinner style is drawn; the style number is accepted and ignored. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Colours are resource ids: spinner, hint text, footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerProgress.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(indicatorColor)));
        footerText.setTextColor(getResources().getColor(hintColor));
        loadFooter.setBackgroundColor(getResources().getColor(backgroundColor));
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    /** Starts a refresh: shows the spinner row and calls the refresh listener. */
    public void refresh() {
        if (refreshing) return;
        refreshing = true;
        noMore = false;
        updateFooter();
        scrollToPosition(0);
        setHeaderHeight(refreshHeight);
        if (refreshListener != null) refreshListener.onRefresh();
    }

    /** Like refresh(), but also when a load-more is running. */
    public void forceToRefresh() {
        loadingMore = false;
        refreshing = false;
        refresh();
    }

    /** Ends a refresh or load-more. pageSize (rows per page) is not needed here. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        setHeaderHeight(0);
        updateFooter();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
    }

    private void updateFooter() {
        footerProgress.setVisibility(noMore ? View.GONE : View.VISIBLE);
        footerText.setText(noMore ? "没有更多了" : "正在加载...");
        // The footer row takes no room while idle.
        ViewGroup.LayoutParams lp = loadFooter.getLayoutParams();
        lp.height = loadingMore || noMore ? footerHeight : 0;
        loadFooter.setLayoutParams(lp);
    }

    private void updateEmptyView() {
        if (emptyView == null || getAdapter() == null) return;
        int count = wrapper != null ? wrapper.getInnerAdapter().getItemCount() : getAdapter().getItemCount();
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A DOWN on a clickable row never reaches onTouchEvent; the pull is measured from here.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getRawY();
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || wrapper == null || refreshing) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = e.getRawY();
                float dy = e.getRawY() - downY;
                if (dy > 0 && atTop()) {
                    setHeaderHeight((int) (dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (refreshHeader.getLayoutParams().height >= refreshHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    refresh();
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean atTop() {
        return getChildCount() > 0 && getChildAdapterPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The cast below requires a LinearLayoutManager (a GridLayoutManager also passes), so
        // under a StaggeredGridLayoutManager load-more never starts here; the library also handles
        // staggered grids.
        if (state != SCROLL_STATE_IDLE || !loadMoreEnabled || loadMoreListener == null || wrapper == null
                || refreshing || loadingMore || noMore || wrapper.getInnerAdapter().getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The idle footer has no height, so it never counts as visible: the last row is the end.
        if (last >= wrapper.getItemCount() - 2) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }
}
