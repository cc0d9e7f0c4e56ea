// Stand-in for the zhy HighLight guide library (not served; obfuscated name kept): guide overlay.
// A mask over the activity with clear areas around chosen views and a guide layout placed next to each.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static class Item {
        View target;
        int layoutId;
        zhy.com.highlight.b.a position;
        zhy.com.highlight.c.b shape;
    }

    private final Activity activity;
    private final ViewGroup content;
    private final List<Item> items = new ArrayList<>();
    private int maskColor = 0xCC000000;
    private boolean intercept = true;
    private zhy.com.highlight.a.a.a_2 clickCallback;
    private Overlay overlay;

    public a_2(Context context) {
        activity = (Activity) context;
        content = activity.findViewById(android.R.id.content);
    }

    public a_2 a(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    /** True: the mask takes all touches (a tap calls the click callback). */
    public a_2 a(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** Calls back once after the next layout pass of the activity's content. */
    public a_2 a(final zhy.com.highlight.a.a.b layoutCallback) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutCallback.onLayouted();
            }
        });
        content.requestLayout();
        return this;
    }

    public a_2 a(zhy.com.highlight.a.a.a_2 clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public a_2 a(View target, int layoutId, zhy.com.highlight.b.a position, zhy.com.highlight.c.b shape) {
        Item item = new Item();
        item.target = target;
        item.layoutId = layoutId;
        item.position = position;
        item.shape = shape;
        items.add(item);
        return this;
    }

    public a_2 a(int targetId, int layoutId, zhy.com.highlight.b.a position, zhy.com.highlight.c.b shape) {
        return a(activity.findViewById(targetId), layoutId, position, shape);
    }

    /** Shows the mask with all highlights. */
    public void d() {
        if (overlay != null) return;
        overlay = new Overlay(activity);
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Item item : items) {
            if (item.target == null) continue;
            int[] at = new int[2];
            item.target.getLocationInWindow(at);
            RectF area = new RectF(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + item.target.getWidth(), at[1] - origin[1] + item.target.getHeight());
            item.shape.apply(area);
            overlay.areas.add(area);
            overlay.radii.add(item.shape.radius);
            View guide = inflater.inflate(item.layoutId, overlay, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guide.getLayoutParams();
            item.position.place(area, content.getWidth(), lp);
            overlay.addView(guide, lp);
        }
        if (intercept) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) clickCallback.onClick();
                }
            });
        }
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the mask. */
    public void e() {
        if (overlay == null) return;
        content.removeView(overlay);
        overlay = null;
    }

    private class Overlay extends FrameLayout {
        final List<RectF> areas = new ArrayList<>();
        final List<Integer> radii = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Even-odd fill leaves the highlighted areas unmasked.
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (int i = 0; i < areas.size(); i++) {
                path.addRoundRect(areas.get(i), radii.get(i), radii.get(i), Path.Direction.CW);
            }
            paint.setColor(maskColor);
            canvas.drawPath(path, paint);
        }
    }
}
