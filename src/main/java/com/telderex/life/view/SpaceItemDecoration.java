/*
 * Splits a fixed horizontal gap across the columns of a grid RecyclerView so that every column
 * gives up the same total width. Item positions are counted after the header items.
 */
package com.telderex.life.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private int space;
	private int spanCount;
	private int headerCount;
	public SpaceItemDecoration(int space, int spanCount, int headerCount) {
		this.space = space;
		this.spanCount = spanCount;
		this.headerCount = headerCount;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int parentCount = parent.getChildAdapterPosition(view) - headerCount;
		int column = parentCount % spanCount;
		// Only the item just before the first grid item gets zero side offsets; top and bottom are
		// never set.
		if (parentCount == -1) {
			outRect.left = 0;
			outRect.right = 0;
		} else {
			// Example with space 30 and 3 columns: the columns get left/right of 0/20, 10/10 and
			// 20/0. Each item gives up 20, and each gap between neighbours is 30.
			outRect.left = space * column / spanCount;
			outRect.right = space - (column + 1) * space / spanCount;
		}
	}


}
