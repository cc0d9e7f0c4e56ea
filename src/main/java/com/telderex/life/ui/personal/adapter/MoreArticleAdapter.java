/*
 * Feeds a RecyclerView with article cards built from MyFavotiteBean. Each cover is sized to a
 * fixed column width and the bean's height-to-width ratio, then the title, category, read count
 * and video badge are filled. The adapter starts empty. setData replaces the contents with a copy
 * of the given list and redraws every row; clear empties it. The column width is read from the
 * display once in the constructor, so later display changes do not resize the covers.
 */
package com.telderex.life.ui.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.MyFavotiteBean;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多文章
 */
public class MoreArticleAdapter extends RecyclerView.Adapter<MoreArticleAdapter.ViewHolder> {
    private List<MyFavotiteBean> list;
    private final Context context;
    /**
     * Cover width in pixels for one of two columns, computed in the constructor and used by every
     * bind.
     */
    private int mageViewWidth;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public MoreArticleAdapter(Context context) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        this.context = context;
        // The screen width comes from the default display through WindowManager and is read only
        // here.
        WindowManager wm = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The screen width less 20 dp, halved. On a 1080 px screen where 20 dp is 60 px, (1080 -
        // 60) / 2 = 510.
        mageViewWidth = (width - ImageUtils.dip2px(context, 20)) / 2;
        imageLoader = ImageLoader.getInstance();
        // These options tell the image loader to show the transparent drawable while loading, for
        // an empty URI and on failure. They also cache in memory and on disc, honour EXIF
        // orientation, and decode as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent_bg)
                .showImageForEmptyUri(R.drawable.transparent_bg)
                .showImageOnFail(R.drawable.transparent_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 刷新数据
     *
     * @param data 数据
     */
    public void setData(List<MyFavotiteBean> data) {
        int start = list.size();
        // A null list is ignored. Otherwise the whole list is replaced and every row is rebound,
        // even when the new data only adds rows at the end.
        if (data != null) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is used directly; RecyclerView binds only positions below getItemCount.
        MyFavotiteBean bean = list.get(position);

        int coverImgHeight = bean.height;
        int coverImgWidth = bean.getWidth();
        // Ratio branch example: a cover 400 wide and 300 tall at width 510 gets 510 * 300 / 400 =
        // 382 px, because integer division drops the .5.
        if (coverImgHeight > 0) {
            ViewGroup.LayoutParams layoutParams = holder.iv_pubu_img.getLayoutParams();
            //根据图片比例假设显示高度
            layoutParams.height = mageViewWidth * coverImgHeight / coverImgWidth;
            holder.iv_pubu_img.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.iv_pubu_img.getLayoutParams();
            //没有图片高度时使用默认高度
            layoutParams.height = ImageUtils.dip2px(context, 100);
            holder.iv_pubu_img.setLayoutParams(layoutParams);
        }
        // This adapter reads coverImg, name and cateName from the bean, not the article fields
        // that ArticleAdapter uses.
        String coverImg = bean.coverImg;
        LoadImageViewUtils.LoadImageView(context, coverImg, R.drawable.transparent_bg, holder.iv_pubu_img);
        holder.mtv_title.setText(StringUtils.isNotBlank(bean.name) ? bean.name : "");
        // A blank category gives empty text rather than a lone "#", so recycled rows lose the old
        // category.
        holder.mtv_class.setText(StringUtils.isNotBlank(bean.cateName) ? "#" + bean.cateName : "");
        // Counts above 999999 show as "999999+"; smaller counts show as plain digits.
        if (999999L < bean.readCount) {
            holder.mtv_eye_count.setText("999999+");
        } else {
            holder.mtv_eye_count.setText(StringUtils.isNotBlank("" + bean.readCount) ? "" + bean.readCount : "");
        }
        // A null isVideo counts as false and hides the play badge.
        if (bean.isVideo != null && bean.isVideo) {
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public MyFavotiteBean getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_pubu_img;  //封面
        public ImageView iv_play;
        public TextView mtv_title;
        public TextView mtv_class;
        public TextView mtv_eye_count;

        /**
         * Looks up the card views once per inflated row and makes the title bold here instead of
         * on every bind.
         */
        public ViewHolder(View view) {
            super(view);
            iv_pubu_img = (ImageView) view.findViewById(R.id.iv_pubu_img);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);
            mtv_title = (TextView) view.findViewById(R.id.mtv_title);
            mtv_class = (TextView) view.findViewById(R.id.mtv_class);
            mtv_eye_count = (TextView) view.findViewById(R.id.mtv_eye_count);
            mtv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }
}
