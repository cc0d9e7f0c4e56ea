// Stand-in for the LRecyclerView library (com.github.jdsjlzx, not served): loading indicator, a plain spinner.
package com.github.jdsjlzx.progressindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ProgressBar showing the system spinner, where the library's indicator is a custom-drawn View
 * with selectable animated styles.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
