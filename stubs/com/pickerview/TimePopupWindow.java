// Stand-in for the pickerview library (com.pickerview, not served): year/month/day picker popup.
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

import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface a {
        void onTimeSelect(Date date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private a listener;

    /**
     * The type argument is ignored here, and year, month and day wheels are always built, whereas
     * the library chooses which wheels to lay out from the Type it is given.
     */
    public TimePopupWindow(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        year = wheel(row, 1900, 2100);
        month = wheel(row, 1, 12);
        day = wheel(row, 1, 31);
        root.addView(row);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onTimeSelect(picked().getTime());
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private NumberPicker wheel(LinearLayout row, int min, int max) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        });
        row.addView(picker);
        return picker;
    }

    private Calendar picked() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        return calendar;
    }

    /** Keeps the day wheel within the chosen month. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Year range of the year wheel. */
    public void a(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /** Shows the popup with the wheels set to date. */
    public void a(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date != null ? date : new Date());
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        showAtLocation(parent, gravity, x, y);
    }
}
