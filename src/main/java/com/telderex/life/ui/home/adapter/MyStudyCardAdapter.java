/*
 * Backs a RecyclerView with one plain text row per string, building each row in code instead of
 * inflating a layout. setData copies the strings into the adapter's own list and redraws
 * everything. Each row is a full-width TextView with a custom typeface, and binding only sets its
 * text.
 */
package com.telderex.life.ui.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.app.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of text per study card description line.
 */
public class MyStudyCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity act;
    private final List<String> list = new ArrayList<>();

    public MyStudyCardAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setData(List<String> data) {
        // The caller's list is copied, so later changes to it are not shown until setData is
        // called again.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(act);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 10dp to pixels. With density 2.0 that is 20 px at the sides and 10 px at the
        // top and bottom.
        int padding = (int) (10 * act.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTypeface(AppConfig.FACE_FANGZHENG);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
