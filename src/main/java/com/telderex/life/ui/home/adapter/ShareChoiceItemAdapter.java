/*
 * Binds study video models into one of three item layouts, chosen from the pos value given to
 * setData and from each item's position. When pos is 1, items are square grid tiles and an odd
 * last item becomes a wide banner. Any other pos gives a row with a round image, teacher details,
 * score and star rating. getItemViewType drives both the layout inflated in onCreateViewHolder and
 * the bind branch, so Holder covers view types 1 and 2 and Holder2 covers type 3. A tap starts
 * ShareLiveActivity when pos is 1 and SYZXPlayActivity otherwise, passing the model id.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.StudyVideoModel;
import com.telderex.life.ui.activity.SYZXPlayActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class ShareChoiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<StudyVideoModel> list;
    /**
     * Holds the Intent built by the latest click; every click replaces it.
     */
    private Intent intent;
    /**
     * Set by setData, and read by getItemViewType and the click handler. ShareChoiceAdapter fills
     * it with the parent section's type, not an item position.
     */
    private int pos;
    /**
     * Pixel height of the star drawable, decoded while binding Holder2 rows and used to size the
     * rating bar. It stays 0 until a decode succeeds.
     */
    private int starsImgHeight;

    public ShareChoiceItemAdapter(Context context) {
        this.context = context;
        list = new ArrayList<StudyVideoModel>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * pos is assigned before notifyDataSetChanged so that the view types computed during the
     * refresh use the new value. temp must be non-null.
     */
    public void setData(List<StudyVideoModel> temp, int pos) {
        if (list != null)
            list.clear();
        else
            list = new ArrayList<StudyVideoModel>();
        this.pos = pos;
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
        // getItemViewType only returns 1, 2 or 3, and each of those values has a branch here.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share, parent,
                    false);
            return new Holder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share2, parent,
                    false);
            return new Holder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_syzs_share, parent,
                    false);
            return new Holder2(view);
        }
        return null;

    }

    @Override
    public int getItemViewType(int position) {
        // When pos is 1, b is the 1-based index, and the last item of an odd count becomes type 2.
        // For 3 items, position 2 gives b = 3, which is odd and equal to the count, so it gets the
        // wide layout; positions 0 and 1 get type 1. This matches the span lookup in
        // ShareChoiceAdapter, which gives that item both columns.
        if (pos == 1) {
                int b = position + 1;
                if (b % 2 != 0 && b == getItemCount()) {
                    return 2;
                } else
                    return 1;
        } else
            return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (list != null && list.size() > position) {

            final StudyVideoModel bean = list.get(position);
            if (holder1 instanceof Holder) {
                Holder holder = (Holder) holder1;
                int size = list.size();
                int type = bean.getType();
                String img = "";
                String title = StringUtils.getString(bean.getTitle());
                String teacherName = StringUtils.getString(bean.getTeacherName());
                String listenCount = StringUtils.getString(bean.getListenCount());
                int newWidth;
                int newHeight;
                if (getItemViewType(position) == 1) {
                    // Tiles are square, each side half of the screen width less 40dp. For example,
                    // a 1080px screen at 3x density gives (1080 - 120) / 2 = 480px. Tiles use the
                    // first cover image and show the listen count.
                    int i = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(40);
                    newWidth = i / 2;
                    newHeight = i / 2;
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(newWidth, newHeight);
                    holder.imageView.setLayoutParams(param);
                    img = bean.getCoverImage1();
                    if (type == 1) {
                        holder.type_icon.setImageResource(R.drawable.share_video);
                    } else {
                        holder.type_icon.setImageResource(R.drawable.audio_icon);
                    }
                    holder.tv_score.setTextColor(context.getResources().getColor(R.color.renzheng_color));
                    holder.tv_score.setText(listenCount);
                } else {
                    // The banner spans the screen width less 30dp at a 2:1 ratio, for example 990
                    // by 495px on a 1080px screen at 3x density, and it uses the second cover
                    // image.
                    newWidth = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(30);
                    newHeight = newWidth / 2;
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(newWidth, newHeight);
                    holder.imageView.setLayoutParams(param);
                    img = bean.getCoverImage2();
                    if (type == 1) {
                        holder.type_icon.setImageResource(R.drawable.share_video_big);
                    } else {
                        holder.type_icon.setImageResource(R.drawable.audio_icon_big);
                    }
                    // Banners cut titles longer than 14 characters to 14 characters plus "...";
                    // tiles keep the full title.
                    if (title.length() > 14) {
                        title = title.substring(0, 14) + "...";
                    }
                }

                // The URL stored as a tag skips the reload when a recycled view already shows this
                // image. A null URL never matches the tag, so it is always loaded. The dark color
                // filter is applied together with each load.
                if (img == null || !img.equals(holder.imageView.getTag(R.id.imageView))) {
                    LoadImageViewUtils.LoadRoundImageView(context, img, R.drawable.default_img, holder.imageView, 3);
                    holder.imageView.setTag(R.id.imageView, img);
                    holder.imageView.setColorFilter(context.getResources().getColor(R.color.black25));
                }
                holder.tv_teacher.setText(StringUtils.getString(teacherName));
                holder.tv_title.setText(StringUtils.getString(title));

            } else {
                Holder2 holder = (Holder2) holder1;
                String title = bean.getTitle();
                String label = bean.getLabel();
                String teacherName = bean.getTeacherName();
                String teacherHonor = bean.getTeacherHonor();
                String score = bean.getScore();
                String listenCount = bean.getListenCount();
                int star = bean.getStar();
                String img = bean.getCoverImage1();
                LoadImageViewUtils.LoadImageView(context, img, R.mipmap.default_limited_free, holder.img);
                holder.title_text.setText(StringUtils.getString(title));
                holder.content_text.setText(StringUtils.getString(label));
                holder.name_text.setText(StringUtils.getString(teacherName));
                holder.desc_text.setText(StringUtils.getString(teacherHonor));
                holder.num_text.setText(listenCount);
                holder.xf_tv.setText(score);
                // The star drawable is decoded on every row bind just to read its height. If the
                // decode throws, including on a null bitmap, the previous starsImgHeight is kept,
                // which starts at 0.
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_share);
                    starsImgHeight = bitmap.getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bar's height is pinned to the star image height so it is one star tall. The
                // cast requires the bar's parent in item_syzs_share to be a RelativeLayout.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.ratingBar.getLayoutParams();
                param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                param.height = starsImgHeight;
                holder.ratingBar.setLayoutParams(param);
                // A star value of zero or less hides the bar. Otherwise the bar shows exactly that
                // many stars, all filled, for example 4 gives four full stars.
                if (star <= 0) {
                    holder.ratingBar.setVisibility(View.GONE);
                } else {
                    holder.ratingBar.setNumStars(star);
                    holder.ratingBar.setRating(star);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                }
            }

            // The listener is replaced on each bind so it captures the current bean. Taps for
            // which NetUtil.isFastDoubleClick returns true start nothing.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isFastDoubleClick())
                        return;
                    // Both targets receive the model id under the key liveId; only the
                    // ShareLiveActivity branch also adds type 2.
                    if (pos == 1) {
                        intent = new Intent(context, ShareLiveActivity.class);
                        intent.putExtra("liveId", StringUtils.getString(bean.getId()));
                        intent.putExtra("type", 2);
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, SYZXPlayActivity.class);
                        intent.putExtra("liveId", StringUtils.getString(bean.getId()));
                        context.startActivity(intent);
                    }
                }
            });
        } else
            return;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holder serves both grid layouts, so item_share and item_share2 must both contain these view
     * ids.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView type_icon;
        TextView tv_title;
        TextView tv_score;
        TextView tv_teacher;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            type_icon = (ImageView) itemView.findViewById(R.id.type_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
        }
    }

    /**
     * Holder2 matches item_syzs_share, which is used whenever pos is not 1.
     */
    class Holder2 extends RecyclerView.ViewHolder {
        CircularImage img;
        TextView title_text, content_text, name_text, desc_text,
                 num_text, xf_tv;
        RatingBar ratingBar;

        Holder2(View itemView) {
            super(itemView);
            img = (CircularImage) itemView.findViewById(R.id.img);
            content_text = (TextView) itemView.findViewById(R.id.content_text);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            num_text = (TextView) itemView.findViewById(R.id.num_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            xf_tv = (TextView) itemView.findViewById(R.id.xf_tv);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }
}
