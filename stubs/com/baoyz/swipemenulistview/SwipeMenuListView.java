// Stand-in for SwipeMenuListView (com.baoyz, not served): ListView with swipe-out row menus.
// Rows slide left to show the buttons the menu creator made; a button tap calls the menu item click listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private Row touchRow;
    private Row openRow;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchRow = child instanceof Row ? (Row) child : null;
            if (openRow != null && openRow != touchRow) {
                openRow.setOffset(0);
                openRow = null;
            }
            startOffset = touchRow == null ? 0 : touchRow.content.getTranslationX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping || startsSwipe(ev)) {
                    touchRow.setOffset(startOffset + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    boolean open = touchRow.content.getTranslationX() < -touchRow.menuView.getWidth() / 2f;
                    // The row jumps straight to fully open or fully closed, unlike
                    // SwipeMenuListView, whose menu layout scrolls smoothly into place; every
                    // setOffset call in this stub snaps the same way.
                    touchRow.setOffset(open ? -touchRow.menuView.getWidth() : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A mostly sideways drag on a row with a menu becomes a swipe; the list's own press is cancelled. */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (swiping || touchRow == null || touchRow.menuView.getChildCount() == 0
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return swiping;
        }
        swiping = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /** A list row: the adapter's view on top of the menu buttons, which sit past the right edge. */
    private class Row extends FrameLayout {
        View content;
        final LinearLayout menuView;
        SwipeMenu menu;
        int position;

        Row(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void setContent(View view) {
            if (content == view) return;
            if (content != null) removeView(content);
            content = view;
            addView(view);
        }

        void setOffset(float x) {
            x = Math.max(-menuView.getWidth(), Math.min(0, x));
            content.setTranslationX(x);
            menuView.setTranslationX(menuView.getWidth() + x);
        }

        void buildMenu(int viewType) {
            menuView.removeAllViews();
            menu = new SwipeMenu(viewType);
            if (menuCreator != null) menuCreator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                if (item.titleSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setBackground(item.background);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            setOffset(0);
                            if (openRow == Row.this) openRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width > 0 ? item.width
                        : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            setOffset(content.getTranslationX());
        }
    }

    /** Wraps the caller's adapter so each row view is a Row. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.setContent(inner.getView(position, row.content, parent));
            row.position = position;
            row.buildMenu(inner.getItemViewType(position));
            row.setOffset(0);
            if (openRow == row) openRow = null;
            return row;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }
    }
}
