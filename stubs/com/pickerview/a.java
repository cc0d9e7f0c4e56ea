// Stand-in for the pickerview library (com.pickerview, not served; obfuscated name kept): options popup.
// Up to three linked option wheels and a confirm button.
package com.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a extends PopupWindow {

    public interface a_2 {
        void onOptionsSelect(int options1, int option2, int options3);

        void onOptionsSelect(String opt1tx, String opt2tx, String opt3tx);
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView[] labels = new TextView[3];
    private final boolean[] cyclic = new boolean[3];
    private final TextView title;
    private List<?> items = Collections.emptyList();
    private a_2 listener;

    public a(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        title = new TextView(context);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        confirm.setPadding(pad, pad, pad, pad);
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(level + 1);
                }
            });
            labels[i] = new TextView(context);
            row.addView(wheels[i]);
            row.addView(labels[i]);
        }
        root.addView(row);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener == null) return;
                int[] picked = new int[3];
                String[] texts = new String[3];
                for (int i = 0; i < 3; i++) {
                    List<?> options = options(i);
                    if (options.isEmpty()) continue;
                    picked[i] = Math.min(wheels[i].getValue(), options.size() - 1);
                    texts[i] = text(options.get(picked[i]));
                }
                listener.onOptionsSelect(picked[0], picked[1], picked[2]);
                listener.onOptionsSelect(texts[0], texts[1], texts[2]);
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        fill(0);
    }

    /** The first wheel's options (sub-options via PickerItem) and whether each wheel wraps around. */
    public void a(ArrayList options, boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        items = options != null ? options : Collections.emptyList();
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        fill(0);
    }

    /** Units shown after each wheel. */
    public void a(String label1, String label2, String label3) {
        labels[0].setText(label1);
        labels[1].setText(label2);
        labels[2].setText(label3);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    void setTitle(String text) {
        title.setText(text);
    }

    void select(int option) {
        if (option >= wheels[0].getMinValue() && option <= wheels[0].getMaxValue()) wheels[0].setValue(option);
        fill(1);
    }

    /** Options of a wheel, following the choices on the wheels before it. */
    private List<?> options(int level) {
        List<?> list = items;
        for (int i = 0; i < level && !list.isEmpty(); i++) {
            Object chosen = list.get(wheels[i].getValue());
            List<?> children = chosen instanceof PickerItem ? ((PickerItem) chosen).getChildren() : null;
            list = children != null ? children : Collections.emptyList();
        }
        return list;
    }

    private static String text(Object option) {
        return option instanceof PickerItem ? ((PickerItem) option).getPickerViewText() : String.valueOf(option);
    }

    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            List<?> list = options(i);
            int visibility = list.isEmpty() ? View.GONE : View.VISIBLE;
            wheels[i].setVisibility(visibility);
            labels[i].setVisibility(visibility);
            if (list.isEmpty()) continue;
            String[] names = new String[list.size()];
            for (int j = 0; j < names.length; j++) names[j] = text(list.get(j));
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(names.length - 1);
            wheels[i].setDisplayedValues(names);
            wheels[i].setWrapSelectorWheel(cyclic[i]);
        }
    }
}
