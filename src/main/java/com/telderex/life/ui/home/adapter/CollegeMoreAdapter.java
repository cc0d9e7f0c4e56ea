/*
 * Lists every item of one section in the single item_college_more layout, which adds a score text
 * and a star rating to the fields the other adapters show. setData replaces the contents and
 * refreshes the list. onBindViewHolder loads the cover image and fills the texts. It then sizes
 * the RatingBar to the height of the full_star drawable before setting the rating. Unlike the
 * other two adapters, it registers no click listener on its items.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.CollegeBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CollegeBean.CollegeItem> list;
    private Context context;
    /**
     * Pixel height of the decoded full_star drawable; it stays 0 until a decode succeeds, and a
     * failed decode keeps the last value.
     */
    private int starsImgHeight;
    public CollegeMoreAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Clears the current items and adds every element of ds, then refreshes; a null ds makes
     * addAll throw before the refresh.
     */
    public void setData(List<CollegeBean.CollegeItem> ds) {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(ds);
        notifyDataSetChanged();
    }
    public void clear() {
        list.clear();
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_college_more, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips a bind for a position the list no longer holds.
        if (list == null || list.size() <= position) return;
        Holder holder1 = (Holder) holder;
        CollegeBean.CollegeItem bean = list.get(position);
        String pic = bean.getCoverImage();
        String title = bean.getTitle();
        String name = bean.getTeacher();
        String time = bean.getBeginTimestamp();
        String address = bean.getCity();
        String price = bean.getGuidePrice();
        // Half of getStar() becomes the rating shown by the RatingBar.
        float mstars = bean.getStar()/2;
        String score = bean.getScore();
        boolean isOverfull = bean.isIsOverfull();
        // No URL tag check here, so each bind starts a new load, and the placeholder is the
        // default_study mipmap.
        LoadImageViewUtils.LoadRoundImageView(context, pic, R.mipmap.default_study, holder1.imageView, 3);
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
        holder1.tv_score.setText(StringUtils.getString(score));
        try {
            // decodeResource returns null when it cannot decode, so getHeight would throw, and the
            // catch keeps the previous starsImgHeight.
            Bitmap recommend_star_img = BitmapFactory.decodeResource(context.getResources(), R.drawable.full_star);
            starsImgHeight = recommend_star_img.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the ratingBar's parent in item_college_more to be a LinearLayout.
        android.widget.LinearLayout.LayoutParams starsllParams = (android.widget.LinearLayout.LayoutParams) holder1.ratingBar
                .getLayoutParams();// 取控件ratingBar当前的布局参数
        starsllParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Width wraps the stars and height follows one star image, so a 0 height is used if no
        // decode has succeeded yet.
        starsllParams.height = starsImgHeight;// 高度设为星星图片的高度
        holder1.ratingBar.setLayoutParams(starsllParams);
        holder1.ratingBar.setRating(mstars);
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
     * Holds the item_college_more views, including tv_score and the ratingBar that only this
     * adapter fills.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView seat_full_iv;
        TextView tv_title;
        TextView tv_teacher;
        TextView tv_time;
        TextView tv_address;
        TextView tv_price;
        TextView tv_score;
        RatingBar ratingBar;
        LinearLayout score_ll;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            seat_full_iv = (ImageView) itemView.findViewById(R.id.seat_full_iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            score_ll = (LinearLayout) itemView.findViewById(R.id.score_ll);
        }
    }
}
