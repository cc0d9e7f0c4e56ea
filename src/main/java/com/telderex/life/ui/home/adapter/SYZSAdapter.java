/*
 * Binds StudyVideoModel entries to item_syzs_share rows showing a cover image, title, label,
 * teacher name and honor, listen count, score and a star rating. setData and clear replace or
 * empty the list and redraw everything, and getItemBean maps a position back to its entry. Each
 * bind measures the star_share drawable and stores its height in the starsImgHeight field, which
 * every later bind shares to size the RatingBar. If stars is zero or below, the bar is hidden;
 * otherwise it shows exactly that many full stars.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.StudyVideoModel;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class SYZSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SYZSAdapter";
    private ArrayList<StudyVideoModel> list;
    /**
     * Set during binding and read right after it; it keeps its last good value, starting at 0,
     * when a decode fails.
     */
    private int starsImgHeight;

    public Context context;

    public SYZSAdapter(Context context) {
        this.context = context;
        list = new ArrayList<StudyVideoModel>();
    }


    /**
     * Replaces the content with a copy of data and redraws; data must be non-null, since
     * ArrayList.addAll throws on null.
     */
    public void setData(List<StudyVideoModel> data) {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<StudyVideoModel>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end of the list.
     */
    public StudyVideoModel getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_syzs_share, parent, false);
        Holder mHolder = new Holder(view);
        return mHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder mHolder = (Holder) holder;
        StudyVideoModel bean = list.get(position);
        String title = bean.getTitle();
        String content = bean.getLabel();
        String teacherName = bean.getTeacherName();
        String teacherHonor = bean.getTeacherHonor();
        String xf = bean.getScore();
        String views = bean.getListenCount();
        int stars = bean.getStar();


        String imgUrl = bean.getCoverImage1();

        LoadImageViewUtils.LoadImageView(context, imgUrl, R.mipmap.default_limited_free, mHolder.img);



        mHolder.title_text.setText(StringUtils.getString(title));
        mHolder.content_text.setText(StringUtils.getString(content));
        mHolder.name_text.setText(StringUtils.getString(teacherName));
        mHolder.desc_text.setText(StringUtils.getString(teacherHonor));
        // The listen count and score go straight to setText, without passing through
        // StringUtils.getString as the other texts do.
        mHolder.num_text.setText(views);
        mHolder.xf_tv.setText(xf);

        try{
            // BitmapFactory.decodeResource gives null when decoding fails, and the
            // NullPointerException that follows is caught below, so starsImgHeight keeps its
            // earlier value.
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_share);  //获得图片资源
            starsImgHeight = bm.getHeight(); //获得图片高度
        }catch (Exception e){
            e.printStackTrace();
        }
        // The cast needs the RatingBar's parent to be a RelativeLayout; the height is forced to
        // one star image so the bar is exactly one star tall.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mHolder.ratingBar.getLayoutParams();
        rl.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rl.height = starsImgHeight;
        mHolder.ratingBar.setLayoutParams(rl);
        // A star count of 0 or less hides the bar; for 3, the bar gets 3 stars with rating 3, so
        // all of them show as filled.
        if(stars<= 0){
            mHolder.ratingBar.setVisibility(View.GONE);
        }else{
            mHolder.ratingBar.setNumStars(stars);
            mHolder.ratingBar.setRating(stars);
            mHolder.ratingBar.setVisibility(View.VISIBLE);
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
     * Caches the row's views once per holder; img is a CircularImage, so the cover is drawn by
     * that view.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView title_text, content_text,
                name_text, desc_text, num_text , xf_tv;
        CircularImage img;
        RatingBar ratingBar;
        Holder(View itemView) {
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

}
