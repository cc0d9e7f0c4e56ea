/*
 * Shows courseware pages as a vertical list of images. setData and clear replace the adapter's
 * list and redraw it. onBindViewHolder picks the separator lines by position, sizes the image to
 * the screen width minus two base_40px margins, keeps each page's aspect ratio for the height, and
 * then loads the entry URL.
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
import com.telderex.life.bean.LiveAttach;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件列表
 */
public class CourseWareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<LiveAttach> list;

    public CourseWareAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * 清集合
     */
    public void clear(){
        // The list is never null after construction, so it is cleared directly.
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the adapter's list in order and redraws every row; the argument
     * must not be null.
     */
    public void setData(List<LiveAttach> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public LiveAttach getItemBean(int i){
        if (list != null && list.size() > i){
            return list.get(i);
        }
        return null;
    }
    /**
     * 生成Holder方法
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_courseware_fragment, parent, false);
        return new Holder(view);

    }

    /**
     * 赋值和设置事件方法
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Binds only when the position lies inside the list.
        if (list != null && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            // The first row shows line and every other row shows line2. Because both are set in
            // each branch, recycled holders never keep the wrong separator.
            if (position == 0){
                holder.line.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.GONE);
                holder.line2.setVisibility(View.VISIBLE);
            }
            // line3 appears only on the last row. With a single item, that row shows both line and
            // line3.
            if (position + 1 == getItemCount()){
                holder.line3.setVisibility(View.VISIBLE);
            }else {
                holder.line3.setVisibility(View.GONE);
            }

            final LiveAttach liveAttach = list.get(position);
            String entryUrl = liveAttach.getEntryUrl();

            // The params are built from the image's current layout params, and then only their
            // width and height are replaced.
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(holder.background_image.getLayoutParams());
            // The width is the screen width minus base_40px on each side; for example, 1080 px
            // with a 40 px margin gives 1000 px.
            int w = SScreen.getInstance().widthPx - context.getResources().getDimensionPixelSize(R.dimen.base_40px) - context.getResources().getDimensionPixelSize(R.dimen.base_40px);
            // Height keeps the aspect ratio, e.g. w 1000 with 800x600 gives 750; an entry width of
            // 0 falls back to wrap_content, and the product overflows int for very large values.
            int h = liveAttach.getEntryWidth() != 0 ? w * liveAttach.getEntryHeight() / liveAttach.getEntryWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = w;
            layoutParams.height = h;
            holder.background_image.setLayoutParams(layoutParams);

            // transparent_bg is passed as the placeholder image for this load.
            LoadImageViewUtils.LoadImageView(context, entryUrl, R.drawable.transparent_bg, holder.background_image);
        }
    }

    /**
     * getItemCount方法
     */
    @Override
    public int getItemCount() {
        // Returns 0 while the list is null.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the three separator lines and the page image of one item_courseware_fragment row.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView background_image;
        View line;
        View line2;
        View line3;

        Holder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            line2 = view.findViewById(R.id.line2);
            line3 = view.findViewById(R.id.line3);
            background_image = (ImageView)view.findViewById(R.id.background_image);
        }
    }

    /**
     * 返回 position - 1
     *
     * @param position
     */
    public long getItemId(int position) {
        // The id comes only from the position, so it changes when rows move; for example, position
        // 2 gives 1.
        return position - 1;
    }
}
