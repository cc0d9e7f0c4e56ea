// Stand-in for the LRecyclerView library (com.github.jdsjlzx, not served): item click, position in the wrapped adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
