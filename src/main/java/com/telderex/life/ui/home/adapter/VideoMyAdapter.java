/*
 * Builds a menu-style list in a RecyclerView where each entry is a local icon resource and a name.
 * Besides the icon and text, onBindViewHolder switches separator views on by fixed positions: a
 * top block at entries 0 and 3, a thin line under every entry except 2 and 4, and a long line
 * under the last entry. This splits the list into groups. setData replaces the entries and redraws
 * everything, clear empties the list, and getItemBean returns the entry at a position or null past
 * the end.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.bean.ImageList;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ImageList> list;

    public VideoMyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setData(List<ImageList> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        // The argument must be non-null, or addAll throws NullPointerException.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public ImageList getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_my, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (list != null && list.size() > position) {
            Holder holder = (Holder) viewHolder;
            // The views are reset first because holders are recycled. view_window is only ever
            // switched on below, so without this reset a row reused from position 0 or 3 would
            // keep its top block.
            holder.view_divide.setVisibility(View.GONE);
            holder.view_window.setVisibility(View.GONE);

            ImageList imageLists = list.get(position);
            // icon is an int resource id set straight on the ImageView, not a URL, so no image
            // loader is involved.
            int upLoadImgUrl = imageLists.icon;
            String imgName = imageLists.name;
            holder.imageView.setImageResource(upLoadImgUrl);//图标
            holder.tv_name.setText(StringUtils.getString(imgName));//名称

            //设置顶部是否显示
            if (position == 0) {
                // With six entries, the top block shows only at positions 0 and 3.
                holder.view_window.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                holder.view_window.setVisibility(View.VISIBLE);
            }
            //设置item下面线、
            if (position == 2 || position == 4) {
                // With six entries, the thin line shows under 0, 1, 3 and 5 only. Position 2 sits
                // right above the block that opens position 3.
                holder.view_divide.setVisibility(View.GONE);
            } else {
                holder.view_divide.setVisibility(View.VISIBLE);
            }
            //设置最后尾部线
            if (position == list.size()-1) {
                // This is checked against the current size, so when setData grows the list, the
                // old last row loses its long line once it is rebound. With six entries, only
                // position 5 shows it.
                holder.view_divide_long.setVisibility(View.VISIBLE);
            } else {
                holder.view_divide_long.setVisibility(View.GONE);
            }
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
     * view_window is cast to LinearLayout and tv_name to MyTextView, so the ids in item_video_my
     * must have those types or the casts fail.
     */
    class Holder extends RecyclerView.ViewHolder {
        LinearLayout view_window;
        ImageView imageView;
        MyTextView tv_name;
        View          view_divide;
        View                  view_divide_long;
        Holder(View v) {
            super(v);
            view_window = (LinearLayout) v.findViewById(R.id.view_window);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            tv_name = (MyTextView) v.findViewById(R.id.tv_name);
            view_divide = v.findViewById(R.id.view_divide);
            view_divide_long = v.findViewById(R.id.view_divide_long);

        }
    }
}
