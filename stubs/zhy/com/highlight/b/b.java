// Stand-in for the zhy HighLight guide library (not served; obfuscated name kept): guide view below the area.
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

public class b extends a {
    public b(int offset) {
        super(offset);
    }

    @Override
    public void place(RectF area, int parentWidth, FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.leftMargin = (int) area.left;
        lp.topMargin = (int) area.bottom + offset;
    }
}
