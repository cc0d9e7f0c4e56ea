// Stand-in for the zhy HighLight guide library (not served; obfuscated name kept): guide view right of the area.
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

public class d extends a {
    public d(int offset) {
        super(offset);
    }

    @Override
    public void place(RectF area, int parentWidth, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.leftMargin = (int) area.right + offset;
        lp.topMargin = (int) area.top;
    }
}
