/*
 * Shows full-width rows above a caller's grid items by wrapping the caller's adapter. For each
 * header the wrapper reports one cell per column: the first cell returns the header's holder view
 * and the rest return invisible fillers. onMeasure feeds the column count into the wrapper once
 * the grid knows it. The wrapper relays the inner adapter's change notices to the grid. Positions
 * given to click listeners count these header cells, so callers subtract headers × columns from
 * them.
 */
package com.ns.mutiphotochoser.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the items. Each header takes a whole row: its first
 * cell holds the header stretched to the grid's width, the other cells are empty. Item ids are the
 * wrapped adapter's, so an item's id (not its position) indexes the caller's adapter. Add headers
 * before setAdapter.
 */
public class HeaderGridView extends GridView {

    /**
     * One header: its holder view, the object getItem returns for the header's first cell, and
     * whether that cell can be clicked.
     */
    private static class FixedViewInfo {
        View view;
        Object data;
        boolean isSelectable;
    }

    private final List<FixedViewInfo> mHeaderViewInfos = new ArrayList<FixedViewInfo>();
    /**
     * Null when no header existed at setAdapter time; the grid then uses the caller's adapter
     * directly.
     */
    private HeaderViewGridAdapter mWrapper;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        // The holder makes the header span the whole row instead of one column's width.
        FrameLayout holder = new FullWidthLayout(getContext());
        holder.addView(v);
        info.view = holder;
        info.data = data;
        info.isSelectable = isSelectable;
        mHeaderViewInfos.add(info);
        // Headers added after setAdapter only show if a wrapper already exists.
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers there is no shift, and grid positions equal the caller's positions.
        if (mHeaderViewInfos.isEmpty()) {
            mWrapper = null;
            super.setAdapter(adapter);
            return;
        }
        mWrapper = new HeaderViewGridAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column count is final only after measuring, for example with auto-fit columns, so it
        // is pushed into the wrapper on each measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWrapper != null) {
            mWrapper.setNumColumns(getNumColumns());
        }
    }

    /** Header holder measured at the grid's inner width, not the cell's. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: a grid 1080 px wide with 16 px padding on each side gives 1048 px, forced
            // as an exact width. The height is left to the parent's spec.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderViewGridAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;
        /**
         * The count stays 1 until the first measure, so before that each header takes a single
         * cell.
         */
        private int mNumColumns = 1;

        HeaderViewGridAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            if (adapter != null) {
                // Relays the inner adapter's notices, so a caller refreshing its own adapter also
                // refreshes the grid.
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }
        }

        void setNumColumns(int numColumns) {
            // Values of 0 or below are ignored, so the divisions and remainders below never use
            // them.
            if (numColumns > 0 && numColumns != mNumColumns) {
                mNumColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        private int headerCells() {
            // Example: 2 headers in 3 columns reserve 6 cells before the first item.
            return mHeaderViewInfos.size() * mNumColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + (mAdapter != null ? mAdapter.getCount() : 0);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCells()) {
                // Only a header's first cell can be enabled; filler cells never are. With 3
                // columns, position 3 is header 1's first cell.
                return position % mNumColumns == 0 && mHeaderViewInfos.get(position / mNumColumns).isSelectable;
            }
            // Items are shifted by headerCells: with 6 header cells, position 8 asks the inner
            // adapter about its item 2.
            return mAdapter == null || mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public Object getItem(int position) {
            if (position < headerCells()) {
                // Filler cells have no data and return null.
                return position % mNumColumns == 0 ? mHeaderViewInfos.get(position / mNumColumns).data : null;
            }
            return mAdapter != null ? mAdapter.getItem(position - headerCells()) : null;
        }

        @Override
        public long getItemId(int position) {
            if (position < headerCells() || mAdapter == null) {
                // Header and filler cells report -1 instead of an inner adapter id.
                return -1;
            }
            return mAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter != null && mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Headers and their empty cells are not recycled.
            return mAdapter != null ? mAdapter.getViewTypeCount() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCells() || mAdapter == null) {
                // IGNORE_ITEM_VIEW_TYPE keeps the grid from recycling these views, so a header is
                // never passed to the inner adapter as convertView.
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                // A header's index is position divided by the column count, so all cells of one
                // row share the same header.
                View header = mHeaderViewInfos.get(position / mNumColumns).view;
                if (position % mNumColumns == 0) {
                    return header;
                }
                // An empty cell as tall as the header, so the row keeps the header's height.
                View filler = new View(parent.getContext());
                filler.setVisibility(View.INVISIBLE);
                // getHeight() is 0 until the header has been laid out once; the row still takes
                // its height from the header's own cell.
                filler.setMinimumHeight(header.getHeight());
                return filler;
            }
            // When mAdapter is null getCount counts only header cells, so this line is reached
            // only when an inner adapter exists.
            return mAdapter.getView(position - headerCells(), convertView, parent);
        }
    }
}
