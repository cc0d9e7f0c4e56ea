/*
 * Shows one section's CollegeItem entries in one of two layouts, and the whole list uses the
 * layout chosen by the model value passed to setData. getItemViewType returns 1 for every position
 * when model is 1, and 2 otherwise. onCreateViewHolder inflates item_college_two for type 1 and
 * item_college_three for anything else. onBindViewHolder fills the same fields in both holders but
 * sizes the image only in the first layout. Tapping any item opens ActivityDetailActivity with
 * that item's id. CollegeAdapter keeps one instance per grid section and calls setData with the
 * section's model and template on every bind.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.CollegeBean;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CollegeBean.CollegeItem> list;
    private Context context;
    /**
     * Layout selector written by setData; it stays 0 until then, which selects type 2.
     */
    private int model;

    public CollegeItemAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores model before notifyDataSetChanged so the refresh already sees the new view type, and
     * replaces the list contents with every element of ds.
     */
    public void setData(List<CollegeBean.CollegeItem> ds, int model) {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        this.model = model;
        this.list.addAll(ds);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when position is at or past the list size.
     */
    public CollegeBean.CollegeItem getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 falls to the item_college_three layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_college_two, parent, false);
            return new Holder(view);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_college_three, parent, false);
            return new Holder2(view);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so a change of model only shows through setData's
        // full refresh.
        if (model == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips a bind for a position the list no longer holds.
        if (list == null || list.size() <= position) return;
        final CollegeBean.CollegeItem bean = list.get(position);
        String pic = bean.getCoverImage();
        String title = bean.getTitle();
        String name = bean.getTeacher();
        String time = bean.getBeginTimestamp();
        String address = bean.getCity();
        String price = bean.getGuidePrice();
        boolean isOverfull = bean.isIsOverfull();
        if (holder instanceof Holder) {
            Holder holder1 = (Holder) holder;
            /**
             * 设置图片
             */
            int imgWidth = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(40)) / 2;
            int imgHeight = imgWidth / 4 * 3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            // Tag holds the URL already loaded into this recycled view, so the image is reloaded
            // only when the URL changes; a null cover image is always reloaded.
            if (pic == null || !pic.equals(holder1.imageView.getTag(R.id.imageView))) {
                LoadImageViewUtils.LoadRoundImageView(context, pic, R.drawable.default_img, holder1.imageView, 3);
                holder1.imageView.setTag(R.id.imageView, pic);
            }
            // The size is applied on every bind, so a recycled view always gets the current
            // screen-based size.
            holder1.imageView.setLayoutParams(layoutParams);
            // Both branches set visibility because a recycled holder may still show the badge from
            // an earlier item.
            if (isOverfull) {
                holder1.seat_full_iv.setVisibility(View.VISIBLE);
            } else {
                holder1.seat_full_iv.setVisibility(View.GONE);
            }

            holder1.tv_title.setText(StringUtils.getString(title));
            holder1.tv_teacher.setText("讲师：" + StringUtils.getString(name));
            holder1.tv_time.setText(StringUtils.getString(time));
            holder1.tv_address.setText(StringUtils.getString(address));
            holder1.tv_price.setText(StringUtils.getString(price));

        } else {
            Holder2 holder2 = (Holder2) holder;
            // This layout keeps the image size from its XML, and only the load is repeated here,
            // with the same URL tag check as above.
            if (pic == null || !pic.equals(holder2.imageView.getTag(R.id.imageView))) {
                LoadImageViewUtils.LoadRoundImageView(context, pic, R.drawable.default_img, holder2.imageView, 3);
                holder2.imageView.setTag(R.id.imageView, pic);
            }
            if (isOverfull) {
                holder2.seat_full_iv.setVisibility(View.VISIBLE);
            } else {
                holder2.seat_full_iv.setVisibility(View.GONE);
            }

            holder2.tv_title.setText(StringUtils.getString(title));
            holder2.tv_teacher.setText("讲师：" + StringUtils.getString(name));
            holder2.tv_time.setText(StringUtils.getString(time));
            holder2.tv_address.setText(StringUtils.getString(address));
            holder2.tv_price.setText(StringUtils.getString(price));
        }

        // Registered on every bind, so the captured bean is always the item currently shown in
        // this recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityDetailActivity.class);
                intent.putExtra("actId", bean.getId());
                context.startActivity(intent);
            }
        });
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
     * Same view ids as Holder; the two classes differ only in which layout they were inflated
     * from.
     */
    class Holder2 extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView seat_full_iv;
        TextView tv_title;
        TextView tv_teacher;
        TextView tv_time;
        TextView tv_address;
        TextView tv_price;

        Holder2(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            seat_full_iv = (ImageView) itemView.findViewById(R.id.seat_full_iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView seat_full_iv;
        TextView tv_title;
        TextView tv_teacher;
        TextView tv_time;
        TextView tv_address;
        TextView tv_price;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            seat_full_iv = (ImageView) itemView.findViewById(R.id.seat_full_iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

        }
    }


}
