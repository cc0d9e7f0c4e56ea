// Stand-in for the LRecyclerView library (com.github.jdsjlzx, not served): LRecyclerView with load-more only.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class LuRecyclerView extends LRecyclerView {

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullRefreshEnabled = false;
    }
}
