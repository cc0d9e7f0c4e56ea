/*
 * Applies the same column spacing as SpaceItemDecoration and adds a top offset to the first row of
 * grid items only. Positions are counted after the header items.
 */
package com.telderex.life.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemSourceDecoration extends RecyclerView.ItemDecoration {
	private int space;
	private int spanCount;
	private int headerCount;
	private int top;
	public SpaceItemSourceDecoration(int space, int spanCount, int headerCount, int top) {
		this.space = space;
		this.spanCount = spanCount;
		this.headerCount = headerCount;
		this.top = top;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int parentCount = parent.getChildAdapterPosition(view) - headerCount;
		int column = parentCount % spanCount;
		// The item just before the grid gets zero side offsets, and its top is left unchanged.
		if (parentCount == -1) {
			outRect.left = 0;
			outRect.right = 0;
		} else {
			// Example with 2 columns and top 16: grid items 0 and 1 get 16, and item 2 onward gets
			// 0.
			if (parentCount < spanCount) {
				outRect.top = top;
			} else {
				outRect.top = 0;
			}

			outRect.left = space * column / spanCount;
			outRect.right = space - (column + 1) * space / spanCount;
		}
	}


}
