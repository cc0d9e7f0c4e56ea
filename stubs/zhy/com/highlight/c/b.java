// Stand-in for the zhy HighLight guide library (not served; obfuscated name kept): highlight shape.
// The clear rectangle cut into the mask around a view, grown by -dx/-dy (negative values widen it), with
// rounded corners of the given radius.
package zhy.com.highlight.c;

import android.graphics.RectF;

public class b {
    private final int dx;
    private final int dy;
    public final int radius;

    public b(int dx, int dy, int radius) {
        this.dx = dx;
        this.dy = dy;
        this.radius = radius;
    }

    public void apply(RectF area) {
        area.inset(dx, dy);
    }
}
