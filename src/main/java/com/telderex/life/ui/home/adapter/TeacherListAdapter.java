/*
 * Lists course entries in a RecyclerView as a cover image sized from the screen width, with a
 * title and teacher name. The adapter keeps its own copy of the items: setData swaps in a new set
 * and redraws all rows, clear empties it, and getItemBean returns the item at a position. Rows are
 * inflated from item_study, and onBindViewHolder fills each one from the entry at the bound
 * position.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SomeTimesFreeSubjectsBean> list;
    private String name;

    public TeacherListAdapter(Context context, String name) {
        this.context = context;
        list = new ArrayList<>();
        this.name = name;
    }

    public void setData(List<SomeTimesFreeSubjectsBean> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        // The argument must be non-null, because addAll throws NullPointerException on null after
        // the old items were cleared.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public SomeTimesFreeSubjectsBean getItemBean(int position) {
        // Returns null at or past the end of the list. Negative positions throw from
        // ArrayList.get.
        if (list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Out-of-range positions leave the holder untouched.
        if (list != null && list.size() > position) {
            Holder holder = (Holder) viewHolder;
            SomeTimesFreeSubjectsBean someTimesFreeSubjectsBean = list.get(position);
            String imgUrl = someTimesFreeSubjectsBean.imgUrl;
            String title = someTimesFreeSubjectsBean.title;
            String teacher = someTimesFreeSubjectsBean.teacher;

            // This uses the same three-across, 3:4 sizing as the teacher cards. On a 720px screen,
            // width = (720 - 12) / 3 = 236 and height = (236 / 3) * 4 = 78 * 4 = 312.
            int width = (SScreen.getInstance().widthPx - 12) / 3;
            int height = (width / 3) * 4;

            Logger.d("图片宽高", "width::;" + width + ",,height::" + height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                    height);
            holder.imageView.setLayoutParams(layoutParams);
            // default_img is given to the loader as the fallback for this cover.
            LoadImageViewUtils.LoadImageView(context, imgUrl, R.drawable.default_img, holder.imageView);
            holder.tv_title.setText(StringUtils.getString(title));
            holder.tv_teacher.setText(StringUtils.getString(teacher));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    /**
     * The ViewHolder looks up the cover, title and teacher views of item_study once when the row
     * is inflated.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_teacher;
        ImageView imageView;

        Holder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_teacher = (TextView) v.findViewById(R.id.tv_teacher);

        }
    }
}
