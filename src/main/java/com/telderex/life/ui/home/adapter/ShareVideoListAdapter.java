/*
 * Shows study video models as a two-column grid of square tiles, with an odd last item switched to
 * a full-width banner, and no section wrapper. getItemViewType makes that choice;
 * onCreateViewHolder uses it to pick the layout, and onBindViewHolder calls it again to size the
 * cover and pick the cover image and icon. setData replaces the backing list and refreshes the
 * whole view. The same Holder type serves both layouts, and no click handling is attached here.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.StudyVideoModel;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<StudyVideoModel> list;
    private int starsImgHeight;

    public ShareVideoListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<StudyVideoModel>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * temp must be non-null. The existing list object is reused after being cleared.
     */
    public void setData(List<StudyVideoModel> temp) {
        if (list != null)
            list.clear();
        else
            list = new ArrayList<StudyVideoModel>();
        list.addAll(temp);
        notifyDataSetChanged();
    }

    public StudyVideoModel getItemBean(int postion) {
        if (list != null && list.size() > postion)
            return list.get(postion);
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 inflates the wide item_share2 layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share, parent,
                    false);
            return new Holder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share2, parent,
                    false);
            return new Holder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
            // b is the 1-based index. With 7 items, position 6 gives b = 7, which is odd and equal
            // to the count, so only that last item is type 2. With an even count every item is
            // type 1. A two-column layout manager using this adapter has to give that item both
            // spans.
            int b = position + 1;
            if (b % 2 != 0 && b == getItemCount()) {
                return 2;
            } else
                return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (list != null && list.size() > position) {

            Holder holder = (Holder) holder1;
            int size = list.size();
            StudyVideoModel bean = list.get(position);
            int type = bean.getType();
            String imgUrl = "";
            if (getItemViewType(position) == 1) {
                // Each tile side is half of the screen width less 40dp, for example (1080 - 120) /
                // 2 = 480px at 3x density. Tiles use the first cover image and show the score.
                int i = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(40);
                int length = i / 2;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(length, length);
                holder.imageView.setLayoutParams(param);
                imgUrl = bean.getCoverImage1();
                if (type == 1) {
                    holder.type_icon.setImageResource(R.drawable.share_video);
                } else {
                    holder.type_icon.setImageResource(R.drawable.audio_icon);
                }
                holder.tv_score.setVisibility(View.VISIBLE);
            } else {
                // The banner width is the screen less 30dp at a 2:1 ratio. It uses the second
                // cover image and hides the score.
                int length = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(30);
                int item_height = length / 2;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(length, item_height);
                holder.imageView.setLayoutParams(param);
                imgUrl = bean.getCoverImage2();
                if (type == 1) {
                    holder.type_icon.setImageResource(R.drawable.share_video_big);
                } else {
                    holder.type_icon.setImageResource(R.drawable.audio_icon_big);
                }
                holder.tv_score.setVisibility(View.GONE);
            }
            String title = bean.getTitle();
            String teacherName = bean.getTeacherName();
            // The image loads only when the tagged URL differs, which avoids flicker on rebinding.
            // A null cover URL is always passed to the loader.
            if (imgUrl == null || !imgUrl.equals(holder.imageView.getTag(R.id.imageView))) {
                LoadImageViewUtils.LoadRoundImageView(context, imgUrl, R.drawable.default_img, holder.imageView, 3);
                holder.imageView.setTag(R.id.imageView, imgUrl);
                holder.imageView.setColorFilter(context.getResources().getColor(R.color.black25));
            }
            holder.tv_title.setText(StringUtils.getString(title));
            holder.tv_teacher.setText(StringUtils.getString(teacherName));
            // state_tv is hidden for every item, so both layouts must declare it.
            holder.state_tv.setVisibility(View.GONE);
            // The score text is written for both layouts, but only tiles leave tv_score visible.
            String price = bean.getScore();
            holder.tv_score.setText(StringUtils.getString(price));
        } else
            return;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * One holder serves both layouts, so item_share and item_share2 must both declare these ids.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView type_icon;
        TextView tv_score, state_tv,tv_title, tv_teacher;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            type_icon = (ImageView) itemView.findViewById(R.id.type_icon);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            state_tv = (TextView) itemView.findViewById(R.id.state_tv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
        }
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }
}
