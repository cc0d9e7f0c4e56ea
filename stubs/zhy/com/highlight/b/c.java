// Stand-in for the zhy HighLight guide library (not served; obfuscated name kept): guide view left of the area.
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

public class c extends a {
    public c(int offset) {
        super(offset);
    }

    @Override
    public void place(RectF area, int parentWidth, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.rightMargin = parentWidth - (int) area.left + offset;
        lp.topMargin = (int) area.top;
    }
}
