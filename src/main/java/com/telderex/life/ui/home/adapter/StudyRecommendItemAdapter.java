/*
 * Renders one group's videos as image cards with title and teacher, sizing every card from the
 * screen width and the number of items in the group. Tapping a card opens VedioDetailActivity with
 * that video's id. Covers load through LoadImageViewUtils, and a tag on the image view remembers
 * the last cover URL loaded into it so rebinds can skip the load. StudyRecommendAdapter creates
 * one of these per group row and feeds it through setData.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.StudyVideoModel;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class StudyRecommendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<StudyVideoModel> list;
    private ImageLoader imageLoad;
    private DisplayImageOptions options;

    public StudyRecommendItemAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.transparent_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        imageLoad = ImageLoader.getInstance();
    }

    public void clear() {
        this.list.clear();
        StudyRecommendItemAdapter.this.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list and redraws; card sizes depend on the new list size, so every row is
     * bound again.
     */
    public void setData(List<StudyVideoModel> data) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(data);
        StudyRecommendItemAdapter.this.notifyDataSetChanged();
    }

    /**
     * Gives null instead of throwing when position is at or past the end.
     */
    public StudyVideoModel getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_study, parent, false);
        return new Holder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder type_holder, final int position) {
        if (list != null && list.size() > position) {
            final Holder holder = (Holder) type_holder;
            // Size depends on how many items the list holds, not on the position: one item is the
            // screen width less 32dp at 2:1, two items share the width less 40dp, and three or
            // more share the width less 50dp.
            int width = 0;
            int height = 0;
            int size = list.size();
            if (size == 1) {
                width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(32);
                height = width / 2;
            } else if (size == 2) {
                width = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(40)) / 2;
                // Integer division runs before the multiply, e.g. width 330 gives 330 / 4 = 82,
                // then 82 * 3 = 246 rather than 247.
                height = width / 4 * 3;
            } else {
                width = (SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(50)) / 3;
                // Same truncation here, e.g. width 320 gives 320 / 3 = 106, then 106 * 4 = 424.
                height = width / 3 * 4;
            }
            // New params are set on every bind, since the same holder can be rebound after the
            // list changes size.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
            holder.imageView.setLayoutParams(param);
            final StudyVideoModel bean = list.get(position);
            final String coverImage = bean.getCoverImage();
            final String name = bean.getCaption();
            final String teacher = bean.getTeacher();
            // The image is reloaded only when the cover URL differs from the one tagged on the
            // view, so rebinding the same item skips the load. A null cover URL always reloads.
            if (coverImage == null || !coverImage.equals(holder.imageView.getTag(R.id.imageView))) {
                LoadImageViewUtils.LoadRoundImageView(context, coverImage, R.drawable.default_img, holder.imageView, 3);
                // The tag is stored under the R.id.imageView key, so it stays apart from the
                // view's plain tag, and it holds the same URL compared above.
                holder.imageView.setTag(R.id.imageView, list.get(position).getCoverImage());
            }
            holder.tv_title.setText(StringUtils.getString(name));
            holder.tv_teacher.setText(StringUtils.getString(teacher));
            // Rebuilt on every bind so a recycled card opens the video it now shows.
            type_holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, VedioDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_title, tv_teacher;

        Holder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_teacher = (TextView) v.findViewById(R.id.tv_teacher);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the position alone, e.g. position 4 gives 3.
        return position - 1;
    }
}
