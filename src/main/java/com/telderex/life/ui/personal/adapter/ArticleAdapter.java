/*
 * Feeds a RecyclerView with favourite-article cards from a private copy of the caller's
 * MyFavotiteBean list. The constructor computes one cover width. onBindViewHolder combines that
 * width with each bean's height and width to size the cover to its aspect ratio, then fills the
 * title, category, read count and video badge. setData swaps in a copy of the given list and then
 * either redraws everything or announces only the rows past the old size. When appending a page,
 * pass the full list each time.
 */
package com.telderex.life.ui.personal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.MyFavotiteBean;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {
    /**
     * Holds a copy, not the caller's list: both the constructor and setData copy with addAll, so
     * later edits to the caller's list are not seen until setData runs again.
     */
    private List<MyFavotiteBean> list;
    private final Context context;
    /**
     * Pixel width of one cover, shared by every row and computed once in the constructor. For
     * example, with a 1080 px screen and a spacing that resolves to 15 px, (1080 - 15 * 4) / 2 =
     * 510.
     */
    private int mageViewWidth;

    public ArticleAdapter(Context context, List<MyFavotiteBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list.clear();
        }
        if (list != null) {
            this.list.addAll(list);
        }
        this.context = context;
                //宽 = （屏幕宽度 - （看上去那个间距 * （ 2 * 2 = 4 ））） / 2
        mageViewWidth = (SScreen.getInstance().widthPx - UIHelper.dp2px(context, R.dimen.base_new5dp) * 4) / 2;
    }

    /**
     * 刷新数据
     *
     * @param data       数据
     * @param refreshAll true：全部刷新 false：只加载
     */
    public void setData(List<MyFavotiteBean> data, boolean refreshAll) {
        // The old size is read before the list is replaced; in append mode it marks where the new
        // rows begin.
        int start = list.size();
        // A null data argument leaves both the list and the view untouched.
        if (data != null) {
            list.clear();
            list.addAll(data);
            // Append mode assumes data begins with the rows already on screen, because only the
            // tail from start onward is announced as new.
            if (refreshAll) {
                notifyDataSetChanged();
            } else {
                // The rows already shown stay; the ones past them are inserted. For example, going
                // from 10 to 20 items inserts items 10 through 19.
                notifyItemRangeInserted(start, list.size() - start);
            }
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_personal, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A bind for a position past the end returns early, and the holder keeps whatever it
        // showed last.
        if (list == null || position > list.size() - 1) {
            return;
        }

        MyFavotiteBean bean = list.get(position);


        int coverImgHeight = bean.height;
        int coverImgWidth = bean.getWidth();
        String coverImg = bean.articleCover;
        String name = bean.articleTitle;
        Long readCount = bean.readCount;
        String cateName = bean.articleCategory;
        Boolean isVideo = bean.isVideo;


        // A positive stored height picks the ratio branch. A cover 600 wide and 800 tall at width
        // 510 gets 510 * 800 / 600 = 680 px; multiplying before dividing keeps integer precision.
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
        // The height is set before the load starts, so a recycled holder never keeps the previous
        // row's cover size.
        LoadImageViewUtils.LoadImageView(context, coverImg, R.drawable.transparent_bg, holder.iv_pubu_img);
        holder.mtv_title.setText(StringUtils.getString(name));
        // A blank category gives empty text rather than a lone "#"; the text is always set so
        // recycled rows drop old values.
        holder.mtv_class.setText(StringUtils.isNotBlank(cateName) ? "#" + cateName : "");
        // Read counts are capped in the text: 1000000 shows as "999999+", while 999999 shows as
        // itself.
        if (999999L < readCount) {
            holder.mtv_eye_count.setText("999999+");
        } else {
            holder.mtv_eye_count.setText(StringUtils.getString("" + readCount));
        }
        // isVideo is a nullable Boolean; null is treated like false and hides the play badge.
        if (isVideo != null && isVideo) {
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Unlike onBindViewHolder, this does no bounds check, so an out-of-range position throws from
     * List.get.
     */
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
         * Looks up the five card views once per inflated row so that binds reuse them; the title
         * is made bold here, once per holder rather than on every bind.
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
