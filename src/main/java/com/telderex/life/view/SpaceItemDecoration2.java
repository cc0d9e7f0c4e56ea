/*
 * Gives every RecyclerView item a 5dp offset on its left and its right, so neighbouring items sit
 * 10dp apart.
 */
package com.telderex.life.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.life.util.SScreen;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = SScreen.getInstance().dpToPx(5);
        outRect.right = SScreen.getInstance().dpToPx(5);
    }
}
