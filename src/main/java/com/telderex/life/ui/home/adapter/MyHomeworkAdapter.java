/*
 * Lists homework posts in a RecyclerView, each row with subject, text, publication time, a
 * nine-grid of images and a like button with its count. setData swaps in a new list and redraws.
 * onBindViewHolder fills the row and wires the like icon to the OnPraiseListener set from outside,
 * handing it the bean and the two views so the listener can update them itself. Each Holder
 * carries its own NineGridImageViewAdapter, which loads each thumbnail once its cell has a size
 * and opens PhotoViewActivity when a thumbnail is tapped.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MyHomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<HomeworkBean> list;
    private OnPraiseListener mOnPraiseListener;

    public MyHomeworkAdapter (Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with newlist and redraws everything. newlist must not be null, because
     * addAll throws on it.
     */
    public void setData(List<HomeworkBean> newlist) {
        int count = list.size();
        if (null != list) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end rather than throwing.
     */
    public HomeworkBean getItemBean(int position) {
        if (null != list && list.size() > position) {
            return list.get(position);
        }

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_homework, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position outside the list leaves the recycled row untouched.
        if (null != list && list.size() > position) {
            final Holder mHolder = (Holder) holder;

            final HomeworkBean bean = list.get(position);

            String title = bean.subjectName;
            String content = bean.content;
            int number = bean.like;
            Boolean islike = bean.likeStatus;
            List<String> imagelist = bean.imageUrl;
            String date = bean.pubTimestamp;

            mHolder.tv_title.setText(StringUtils.getString(title));
            mHolder.tv_content.setText(StringUtils.getString(content));
            mHolder.nine_grid_imageView.setImagesData(imagelist,null);
            mHolder.tv_date.setText(StringUtils.getString(date));

            // likeStatus is a boxed Boolean, so a missing value counts as not liked instead of
            // throwing on unboxing.
            boolean isLike = null != islike && islike.booleanValue();
            // 点赞图标
            mHolder.iv_praise.setImageResource(isLike ? R.mipmap.praised_homework : R.mipmap.praise_homework);
            // A count of zero or less leaves the label empty instead of showing "0".
            mHolder.tv_number.setText(number > 0 ? number + "" : "");

            // A fresh click listener replaces the old one on every bind, so a recycled icon always
            // refers to the current bean. mOnPraiseListener is read at click time, so a listener
            // set after binding still receives the click.
            mHolder.iv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击点赞
                    if (null != mOnPraiseListener) {
                        mOnPraiseListener.onPraiseListener(bean, mHolder.iv_praise, mHolder.tv_number);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    public void setOnPraiseListener(OnPraiseListener l) {
        mOnPraiseListener = l;
    }

    public interface OnPraiseListener {
        public void onPraiseListener(HomeworkBean bean, ImageView iv_praise, TextView tv_number);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        MyTextView tv_content;
        NineGridImageView nine_grid_imageView;
        MyTextView tv_date;
        MyTextView tv_number;
        ImageView iv_praise;


        Holder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content = (MyTextView) v.findViewById(R.id.tv_content);
            nine_grid_imageView = (NineGridImageView) v.findViewById(R.id.nine_grid_imageView);
            // mAdapter is a field initialiser, which Java runs before the constructor body, so it
            // is already built when it is handed to the grid here.
            nine_grid_imageView.setAdapter(mAdapter);
            tv_date = (MyTextView) v.findViewById(R.id.tv_date);
            tv_number = (MyTextView) v.findViewById(R.id.tv_number);
            iv_praise = (ImageView) v.findViewById(R.id.iv_praise);
        }

        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(final Context context, final ImageView imageView, final String s) {
                // A cell that has not been laid out yet has zero width or height. Loading is then
                // posted to the view's message queue so it runs after layout, when the size is
                // known.
                if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                    LoadImageViewUtils.LoadRoundImageView(context, s, R.drawable.personal_default_head, imageView, 2);


                } else {
                    Logger.e("///////////////////////////我被执行了");
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadImageViewUtils.LoadRoundImageView(context, s, R.drawable.personal_default_head, imageView, 2);
                        }
                    });

                }
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list, List<String> list1) {

                if (list1 != null) {
                    ArrayList<String> tempList = (ArrayList<String>) list1;
                    PhotoViewActivity.start((FragmentActivity) context, imageView, index, tempList, false);
                } else {
                    ArrayList<String> tempList = (ArrayList<String>) list;
                    PhotoViewActivity.start((FragmentActivity) context, imageView, index, tempList, false);
                }
            }
        };

    }

}
