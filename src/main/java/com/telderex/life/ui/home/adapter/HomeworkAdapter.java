/*
 * Shows HomeworkBean posts, each with the author's name and round avatar, the text, an image grid,
 * the publish time, a like icon and count, and a marker shown only when the post is marked
 * correct. One shared NineGridImageViewAdapter, attached to every holder's grid, loads the grid
 * images and opens PhotoViewActivity when an image is tapped. Taps on the like icon or the avatar
 * go to two optional listeners that the host sets. The refresh flag given to setData limits how
 * many rows getItemCount reports.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.HomeworkBean;
import com.telderex.life.ui.activity.PhotoViewActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.ninegridimageview.NineGridImageView;
import com.telderex.life.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HomeworkBean> list;
    /**
     * When true, getItemCount reports at most two rows even if the list holds more.
     */
    private boolean refresh;//是否是刷新数据

    public HomeworkAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the refresh flag before replacing the contents, so notifyDataSetChanged already sees
     * the new row limit; data must be non-null.
     */
    public void setData(List<HomeworkBean> data, boolean isRefresh) {
        refresh = isRefresh;
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public HomeworkBean getItemBean(int position) {
        if (null != list && list.size() > position) {
            return list.get(position);
        }
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homework, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (null != list && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            final HomeworkBean bean = list.get(position);
            String customerName = bean.customerName;//姓名
            String headImgUrl = bean.headImgUrl;//头像
            String content = bean.content;
            int like =   bean.like;
            boolean likeStatus = bean.likeStatus;
            boolean correct = bean.correct;
            List<String> imageUrl = bean.imageUrl;
            String pubTimestamp = bean.pubTimestamp;
            // Both branches set the visibility because a recycled holder may still show the marker
            // from an earlier post.
            if (correct) {
                holder.ping.setVisibility(View.VISIBLE);
            } else {
                holder.ping.setVisibility(View.GONE);
            }
            holder.tv_name.setText(StringUtils.isNotBlank(customerName) ? customerName : "");
            LoadImageViewUtils.LoadCircleImageView(context, headImgUrl, R.drawable.personal_default_head, holder.iv_header);
            holder.tv_content.setText(StringUtils.getString(content));
            // The grid gets this post's list of image URLs; images are then drawn through
            // mAdapter.
            holder.nine_grid_imageView.setImagesData(imageUrl, null);
            holder.tv_date.setText(StringUtils.getString(pubTimestamp));

            // The like count stays blank unless it is positive; for example 0 shows "" and 5 shows
            // "5".
            holder.iv_praise.setImageResource(likeStatus ? R.mipmap.praised_homework : R.mipmap.praise_homework);
            holder.tv_number.setText(like > 0 ? like + "" : "");

            // The adapter does not change the like state itself; it hands over the bean, the icon
            // and the count view so the host can update them.
            holder.iv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnPraiseListener)
                        mOnPraiseListener.onPraiseListener(bean, holder.iv_praise, holder.tv_number);
                }
            });

            holder.iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnHeaderImageViewListener)
                        mOnHeaderImageViewListener.onHeaderImageViewListener(bean);
                }
            });


        }
    }

    /**
     * A single instance is shared by the grid of every holder; it is a field initializer, so it
     * already exists when the Holder constructors attach it.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(final Context context, final ImageView imageView, final String s) {
            // Loads right away only when the view already has a nonzero size.
            if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                LoadImageViewUtils.LoadImageView(context, s, R.drawable.default_img, imageView);
            } else {
                Logger.e("///////////////////////////我被执行了");
                // not laid out yet: load once the view has been measured
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadImageViewUtils.LoadImageView(context, s, R.drawable.default_img, imageView);
                    }
                });
            }
        }


        // Only delegates to the base class, so every grid cell uses its default ImageView.
        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        // Uses mImagesData when present and falls back to list otherwise; both casts need an
        // ArrayList, and the context must be a FragmentActivity, or a ClassCastException is
        // thrown.
        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list, List<String> mImagesData) {
            if (mImagesData != null) {
                ArrayList<String> photos = (ArrayList<String>) mImagesData;
                PhotoViewActivity.start((FragmentActivity) context, imageView, index, photos, false);
            } else {
                ArrayList<String> photos = (ArrayList<String>) list;
                PhotoViewActivity.start((FragmentActivity) context, imageView, index, photos, false);
            }

        }
    };

    @Override
    public int getItemCount() {
        // A null list gives 0; otherwise, in refresh mode with more than two items the count is 2,
        // for example 5 becomes 2 while 1 stays 1, and outside refresh mode it is the full size.
        return list != null ? (refresh && list.size() > 2) ? 2 : list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_header, iv_praise;
        MyTextView tv_name, tv_content, tv_date, tv_number;
        NineGridImageView nine_grid_imageView;
        RelativeLayout ping;

        Holder(View view) {
            super(view);
            iv_header = (ImageView) view.findViewById(R.id.iv_header);
            tv_name = (MyTextView) view.findViewById(R.id.tv_name);
            tv_content = (MyTextView) view.findViewById(R.id.tv_content);
            nine_grid_imageView = (NineGridImageView) view.findViewById(R.id.nine_grid_imageView);
            nine_grid_imageView.setAdapter(mAdapter);
            tv_date = (MyTextView) view.findViewById(R.id.tv_date);
            tv_number = (MyTextView) view.findViewById(R.id.tv_number);
            iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
            ping = (RelativeLayout) view.findViewById(R.id.ping);

        }
    }


    /**
     * Optional; the click handler checks for null before calling it, so taps do nothing until the
     * host sets it.
     */
    private OnPraiseListener mOnPraiseListener;

    public interface OnPraiseListener {
        void onPraiseListener(HomeworkBean bean, ImageView imageView, TextView practiceNumber);
    }

    public void setOnPraiseListener(OnPraiseListener onPraiseListener) {
        mOnPraiseListener = onPraiseListener;
    }

    /**
     * Optional, like mOnPraiseListener; tapping the avatar does nothing until it is set.
     */
    private OnHeaderImageViewListener mOnHeaderImageViewListener;

    public interface OnHeaderImageViewListener {
        void onHeaderImageViewListener(HomeworkBean bean);
    }

    public void setOnHeaderImageViewListener(OnHeaderImageViewListener onHeaderImageViewListener) {
        mOnHeaderImageViewListener = onHeaderImageViewListener;
    }
}
