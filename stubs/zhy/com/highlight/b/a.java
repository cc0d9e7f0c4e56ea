// Stand-in for the zhy HighLight guide library (not served): base of the guide view placements.
// A guide view goes next to the highlighted area, offset pixels away from it.
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class a {
    protected final int offset;

    protected a(int offset) {
        this.offset = offset;
    }

    /** Sets lp (gravity and margins) for the guide view; area and parentWidth are in overlay pixels. */
    public abstract void place(RectF area, int parentWidth, FrameLayout.LayoutParams lp);
}
