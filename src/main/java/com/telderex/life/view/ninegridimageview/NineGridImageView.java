/*
 * Lays out the images of up to nine items as equal squares in a grid, and hands each cell to an
 * adapter to fill and to handle taps. setImagesData rebuilds the children and fixes the column
 * count, reusing ImageViews cached by position so each keeps the click listener made for its slot.
 * onMeasure derives the cell size and the height from the width, and onLayout places the children
 * row by row at that size. The adapter must be set before the data, or no cells are added.
 */
package com.telderex.life.view.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine square images: one image shows at two thirds of the width, four as 2x2, any
 * other count in rows of three. Images are made and shown through the adapter.
 */
public class NineGridImageView<T> extends ViewGroup {
    /**
     * Items beyond this count are dropped by setImagesData.
     */
    private static final int MAX_SIZE = 9;

    /**
     * Spacing between cells, 4 dp in pixels, used both across and down.
     */
    private final int gap;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList;
    /**
     * Passed unchanged to every click callback and not trimmed to nine.
     */
    private List<T> mTrueList;
    /**
     * One view for each position ever shown, kept across calls so views are reused instead of
     * created again.
     */
    private final List<ImageView> mImageViewList = new ArrayList<ImageView>();
    /**
     * Set by setImagesData and read by both measure and layout.
     */
    private int columns;
    /**
     * Computed in onMeasure and reused by onLayout, so layout depends on an earlier measure.
     */
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> lists, List<T> trueList) {
        mTrueList = trueList;
        removeAllViews();
        if (lists == null || lists.isEmpty()) {
            mImgDataList = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: 12 items keep the first 9; subList is a view backed by the caller's list.
        mImgDataList = lists.size() > MAX_SIZE ? lists.subList(0, MAX_SIZE) : lists;
        int count = mImgDataList.size();
        // Example: 1 item gives 1 column and 4 give 2 (a 2x2 grid); 2, 3 and 5 to 9 give 3.
        columns = count == 1 ? 1 : (count == 4 ? 2 : 3);
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            // Without an adapter no view can be made, so the loop stops with nothing added for
            // this position.
            if (imageView == null) {
                return;
            }
            addView(imageView, generateDefaultLayoutParams());
            // Runs on every setImagesData call, for reused views too, so each cell is redrawn by
            // the adapter.
            mAdapter.onDisplayImage(getContext(), imageView, mImgDataList.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (mAdapter == null) {
            return null;
        }
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        final ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mImgDataList at tap time, so a reused view reports the current data for
                // its position.
                mAdapter.onItemImageClick(getContext(), imageView, position, mImgDataList, mTrueList);
            }
        });
        mImageViewList.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (mImgDataList != null && !mImgDataList.isEmpty()) {
            // One image takes two thirds of the inner width. Otherwise three cells and two gaps
            // fill it, also when there are two columns. Example: inner width 300 and gap 12 give
            // 200 for one image, else (300 - 24) / 3 = 92.
            cellSize = columns == 1 ? inner * 2 / 3 : (inner - gap * 2) / 3;
            // Ceiling division: 5 items in 3 columns make 2 rows, and 4 items in 2 columns make 2
            // rows.
            int rows = (mImgDataList.size() + columns - 1) / columns;
            // Continuing the example, 2 rows of 92 with a gap of 12 give 196 plus vertical
            // padding. With no data the height stays 0.
            height = cellSize * rows + gap * (rows - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Position i goes to column i % columns and row i / columns; with 3 columns, i = 4
            // sits in column 1, row 1.
            int left = getPaddingLeft() + (cellSize + gap) * (i % columns);
            int top = getPaddingTop() + (cellSize + gap) * (i / columns);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
