// Stand-in for handmark PullToRefresh (not served): a list under a refresh bar.
// Pulling down at the top calls onPullDownToRefresh, pulling up at the end onPullUpToRefresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends ListView> extends LinearLayout {

    public enum Mode {
        /** Pull down and pull up both refresh (the default here). */
        BOTH,
        PULL_FROM_START,
        MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener2<V extends ListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The refresh bar's texts. */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated.setText(label);
        }
    }

    private final LinearLayout bar;
    private final TextView lastUpdated;
    private final T refreshableView;
    private final int touchSlop;
    /**
     * Handmark's own default mode is PULL_FROM_START, so there pulling up does nothing unless BOTH
     * is set.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2 listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.addView(new ProgressBar(context));
        lastUpdated = new TextView(context);
        bar.addView(lastUpdated);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inner list gets no attributes, so it does not share this view's id.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        refreshableView.setOnItemClickListener(l);
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Shows the refresh bar and calls onPullDownToRefresh. */
    public void setRefreshing() {
        startRefresh(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
        bar.setVisibility(GONE);
    }

    @SuppressWarnings("unchecked")
    private void startRefresh(boolean fromStart) {
        if (refreshing) return;
        refreshing = true;
        // The same top bar shows for a pull-up refresh too; handmark shows a separate loading
        // layout at the list's end for that.
        bar.setVisibility(VISIBLE);
        if (listener == null) return;
        if (fromStart) listener.onPullDownToRefresh(this);
        else listener.onPullUpToRefresh(this);
    }

    private boolean atTop() {
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean atEnd() {
        return refreshableView.getCount() > 0 && !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.MANUAL_REFRESH_ONLY) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && atTop() || dy < -touchSlop && mode == Mode.BOTH && atEnd();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            // A pull of a quarter of the height starts the refresh.
            if (dy > getHeight() / 4f) startRefresh(true);
            else if (-dy > getHeight() / 4f) startRefresh(false);
        }
        return true;
    }
}
