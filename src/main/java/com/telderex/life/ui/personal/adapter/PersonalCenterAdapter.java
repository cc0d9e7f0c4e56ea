/*
 * Shows a mixed list of section titles, activities, courses, articles and circle posts in one
 * RecyclerView. getItemViewType maps each element's runtime class to one of five type codes, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then dispatches on
 * the holder class to a per-type bind method, which casts the element at that position. Pixel
 * sizes, strings and two derived sizes are computed once in the constructor and shared by the
 * binders. setData also records lastSize, which bindHolder uses to place circle items in the left
 * or right column.
 */
package com.telderex.life.ui.personal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.ActivityListBean;
import com.telderex.life.bean.PersonalCenterBen;
import com.telderex.life.mainbean.MajorBean;
import com.telderex.life.mainbean.PersonalTitleBean;
import com.telderex.life.util.DataUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * explain：个人中心testAdapter
 */

public class PersonalCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*****************固定项目标识**************************/
    public final int type_title = 0;
    /**
     * These type codes are returned by getItemViewType and matched in onCreateViewHolder, so they
     * must stay distinct. type_circle is also the fallback for an element of any other class.
     */
    public final int type_activity = 1;
    public final int type_major = 2;
    public final int type_article = 3;
    public final int type_circle = 4;
    /******************** 数据 ********************/
    private ArrayList<Object> list;
    /**
     * This is the size of the block at the end of the list that bindHolder lays out as two
     * columns. It is set only through setData.
     */
    private int lastSize;
    private String money_fuhao;
    private String free_limited;
    private final String everyone;
    private final String free;//免费
    private final String buy_already;//已购买
    private final int base_new12dp;
    private final int base_new15dp;
    private final int base_new16dp;
    private final int base_new163dp;
    private final int base_new10dp;
    private final int base_new6dp;
    private final int base_new5dp;
    private final int width;
    private final int height;
    private Context context;

    public PersonalCenterAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        money_fuhao = context.getResources().getString(R.string.money_fuhao);
        everyone = context.getResources().getString(R.string.everyone);
        free = context.getResources().getString(R.string.free);
        buy_already = context.getResources().getString(R.string.buy_already);
        base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
        base_new5dp = UIHelper.dp2px(context, R.dimen.base_new5dp);
        base_new163dp = UIHelper.dp2px(context, R.dimen.base_new163dp);
        // Sets the cell side for the two-column circle grid: screen width, minus two outer 15dp
        // margins and two inner 5dp gaps, halved. For example, with widthPx 1080, 15dp = 45px and
        // 5dp = 15px, this gives (1080 - 30 - 90) / 2 = 480.
        width = (SScreen.getInstance().widthPx - base_new5dp * 2 - base_new15dp * 2) / 2;
        base_new12dp = UIHelper.dp2px(context, R.dimen.base_new12dp);
        base_new16dp = UIHelper.dp2px(context, R.dimen.base_new16dp);
        base_new10dp = UIHelper.dp2px(context, R.dimen.base_new10dp);
        base_new6dp = UIHelper.dp2px(context, R.dimen.base_new6dp);
        // Sets the article cover height to half the screen width less both 15dp margins. With the
        // numbers above, this gives (1080 - 90) / 2 = 495.
        height = (SScreen.getInstance().widthPx - base_new15dp * 2) / 2;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it are not
     * followed by notifyDataSetChanged.
     */
    public List getList() {
        return list;
    }

    /** 给adapter设置数据 */
    public void setData(List<Object> l, int lastSize) {
        // l must be non-null, since addAll throws on null. The full refresh rebinds every row,
        // which also reapplies the circle margins when lastSize changes.
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        this.lastSize = lastSize;
        list.addAll(l);
        notifyDataSetChanged();
    }

    /** 清除数据 */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public Object getItemBean(int position) {
        // Positions at or past the end return null instead of throwing. A negative position still
        // reaches ArrayList.get and throws.
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not one of the first four classes becomes type_circle, and
        // bindHolder then casts it to CircleListBean. So only these five classes can be bound.
        Object obj = list.get(position);
        if (obj instanceof PersonalTitleBean) {
            return type_title;
        } else if (obj instanceof ActivityListBean) {
            return type_activity;
        } else if (obj instanceof MajorBean) {
            return type_major;
        } else if (obj instanceof PersonalCenterBen.ArticleListBean) {
            return type_article;
        } else {
            return type_circle;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Each type gets its own layout and holder class. onBindViewHolder chooses the binder from
        // the holder's class, not from the type code.
        if (viewType == type_title) {
            v = LayoutInflater.from(context).inflate(R.layout.item_title_personal_center, parent, false);
            return new TitleHolder(v);
        } else if (viewType == type_activity) {
            v = LayoutInflater.from(context).inflate(R.layout.item_activity_personal_center, parent, false);
            return new ActivityHolder(v);
        } else if (viewType == type_major) {
            v = LayoutInflater.from(context).inflate(R.layout.item_major, parent, false);
            return new MajorHolder(v);
        } else if (viewType == type_article) {
            v = LayoutInflater.from(context).inflate(R.layout.item_article_personal_center, parent, false);
            return new ArticleHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_personal_center, parent, false);
            return new Holder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips a bind for a position that is no longer inside the list.
        if (list == null || list.size() <= position) {
            return;
        }
        if (holder instanceof TitleHolder) {
            bindTitleHolder(holder, position);
        } else if (holder instanceof ActivityHolder) {
            bindActivityHolder(holder, position);
        } else if (holder instanceof MajorHolder) {
            bindMajorHolder(holder, position);
        } else if (holder instanceof ArticleHolder) {
            bindArticleHolder(holder, position);
        } else if (holder instanceof Holder) {
            bindHolder(holder, position);
        }
    }

    /**
     * 标题
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        MyTextView tv_more;

        TitleHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_more = itemView.findViewById(R.id.tv_more);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void bindTitleHolder(RecyclerView.ViewHolder holder, int position) {//标题
        TitleHolder titleHolder = (TitleHolder) holder;
        PersonalTitleBean bean = (PersonalTitleBean) list.get(position);

        String title = bean.title;//标题
        String more = bean.more;//更多
        String id = bean.id;

        // id selects the vertical padding. Ids "1" and "3" get 16dp on top and 6dp below, "2" gets
        // 16dp on top and none below, and any other id, null included, gets 16dp on both sides.
        // Padding is set on every bind so a recycled title row does not keep another section's
        // spacing.
        if ("1".equals(id)) {
            titleHolder.tv_more.setPadding(base_new15dp, base_new16dp, base_new15dp, base_new6dp);
            titleHolder.tv_title.setPadding(0, base_new16dp, base_new15dp, base_new6dp);
        } else if ("2".equals(id)) {
            titleHolder.tv_more.setPadding(base_new15dp, base_new16dp, base_new15dp, 0);
            titleHolder.tv_title.setPadding(0, base_new16dp, base_new15dp, 0);
        } else if ("3".equals(id)) {
            titleHolder.tv_more.setPadding(base_new15dp, base_new16dp, base_new15dp, base_new6dp);
            titleHolder.tv_title.setPadding(0, base_new16dp, base_new15dp, base_new6dp);
        } else {
            titleHolder.tv_more.setPadding(base_new15dp, base_new16dp, base_new15dp, base_new16dp);
            titleHolder.tv_title.setPadding(0, base_new16dp, base_new15dp, base_new16dp);
        }

        titleHolder.tv_title.setText(StringUtils.getString(title));
        titleHolder.tv_more.setText(StringUtils.getString(more));
    }

    /**
     * 活动
     */
    class ActivityHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private MyTextView tv_title;
        private MyTextView tv_desc;
        private TextView tv_date;
        private TextView tv_price;

        ActivityHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            tv_date.setTypeface(AppConfig.FACE_FZLTH);
            tv_price.setTypeface(AppConfig.FACE_FZLTH);
        }
    }

    private void bindActivityHolder(RecyclerView.ViewHolder holder, int position) {//活动
        ActivityHolder activityHolder = (ActivityHolder) holder;
        ActivityListBean bean = (ActivityListBean) list.get(position);

        String title = bean.title;//标题
        String squareImg = bean.squareImg;//图片
        String nextTitle = bean.nextTitle;//描述
        String startWeekstamp = bean.startWeekstamp;//周
        String startTimestamp = bean.startTimestamp;//时间
        String area = bean.area;//地址
        int discountPrice = bean.discountPrice;//价格

        LoadImageViewUtils.LoadImageView(context, squareImg, 0, activityHolder.imageView);
        activityHolder.tv_title.setText(StringUtils.getString(title));
        activityHolder.tv_desc.setText(StringUtils.getString(nextTitle));
        // Joins the timestamp, the weekday and the area with fixed runs of spaces.
        activityHolder.tv_date.setText(StringUtils.getString(startTimestamp) +
                "   " + StringUtils.getString(startWeekstamp) + "  " +
                StringUtils.getString(area));
        // A positive price is shown as the money_fuhao string, then the number, then the everyone
        // string; for example, 50 gives money_fuhao + "50" + everyone. Zero or a negative price
        // shows the free string.
        activityHolder.tv_price.setText(discountPrice > 0 ? money_fuhao + discountPrice + everyone : free);
    }

    /**
     * 精品课程
     */
    class MajorHolder extends RecyclerView.ViewHolder {
        MyTextView tv_title;
        RelativeLayout rl_imageView;
        ImageView imageView;
        ImageView iv_cover;
        ImageView iv_play;
        MyTextView tv_desc;
        MyTextView tv_count;
        MyTextView tv_price;
        RatingBar ratingBar;
        ImageView iv_no_score;

        MajorHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            rl_imageView = itemView.findViewById(R.id.rl_imageView);
            imageView = itemView.findViewById(R.id.imageView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_price = itemView.findViewById(R.id.tv_price);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            iv_no_score = itemView.findViewById(R.id.iv_no_score);
        }
    }

    private void bindMajorHolder(RecyclerView.ViewHolder holder, int position) {//精品课程
        MajorHolder majorHolder = (MajorHolder) holder;
        // The cover container is resized on each bind to the screen width minus two 15dp margins,
        // at a 2:1 ratio. For example, 1080 - 90 = 990 wide gives 495 high.
        int imageViewWidth = SScreen.getInstance().widthPx - base_new15dp - base_new15dp;
        ViewGroup.LayoutParams lp = majorHolder.rl_imageView.getLayoutParams();
        lp.width = imageViewWidth;
        lp.height = imageViewWidth / 2;
        majorHolder.rl_imageView.setLayoutParams(lp);

        MajorBean bean = (MajorBean) list.get(position);

        String title = bean.title;//标题
        String imgUrl = bean.imgUrl;//图片
        String desc = bean.desc;//描述
        int paidCount = bean.paidCount;//购买人数
        double price = bean.price;//价格
        float score = bean.score;//评分
        // isVideo is a boxed Boolean and may be null; null is treated the same as false, hiding
        // the play icon and cover.
        Boolean isVideo = bean.isVideo;

        majorHolder.tv_title.setText(StringUtils.getString(title));

        LoadImageViewUtils.LoadImageView(context, imgUrl, R.mipmap.default_study, majorHolder.imageView);

        majorHolder.tv_desc.setText(StringUtils.getString(desc));

        majorHolder.tv_count.setText(String.valueOf(DataUtils.getCount(paidCount) + buy_already));
        // Count text is DataUtils.getCount output followed by the buy_already string. Price text
        // is money_fuhao followed by DataUtils.doubleToString of the price.
        majorHolder.tv_price.setText(String.valueOf(money_fuhao + DataUtils.doubleToString(price)));

        //视频课程显示播放标识
        if (isVideo != null && isVideo) {
            majorHolder.iv_play.setVisibility(View.VISIBLE);
            majorHolder.iv_cover.setVisibility(View.VISIBLE);
        } else {
            majorHolder.iv_play.setVisibility(View.GONE);
            majorHolder.iv_cover.setVisibility(View.GONE);
        }

        // A score of exactly -1.0 hides the rating bar and shows the no-score image. Any other
        // score sets the star count to the score rounded up: for example, 3.5 gives 4 stars filled
        // to 3.5, and 0 gives zero stars.
        if (score == -1.0f) {
            majorHolder.ratingBar.setVisibility(View.GONE);
            majorHolder.iv_no_score.setVisibility(View.VISIBLE);
        } else {
            majorHolder.ratingBar.setVisibility(View.VISIBLE);
            majorHolder.iv_no_score.setVisibility(View.GONE);
            majorHolder.ratingBar.setNumStars((int) Math.ceil(score));
            majorHolder.ratingBar.setRating(score);
        }
    }


    /**
     * 心得
     */
    class ArticleHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relative;
        private ImageView imageView;
        private TextView tv_title;
        private MyTextView tv_num_view;
        private MyTextView tv_num_appoint;

        ArticleHolder(View itemView) {
            super(itemView);
            relative = itemView.findViewById(R.id.relative);
            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_num_view = itemView.findViewById(R.id.tv_num_view);
            tv_num_appoint = itemView.findViewById(R.id.tv_num_appoint);
        }
    }

    private void bindArticleHolder(RecyclerView.ViewHolder holder, int position) {//心得
        ArticleHolder articleHolder = (ArticleHolder) holder;
        // Builds new LinearLayout params from the current ones, then overrides them: full width,
        // the constructor's height, 15dp side margins and a 12dp top margin. These params take
        // effect only in a LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(articleHolder.relative.getLayoutParams());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.setMargins(base_new15dp, base_new12dp, base_new15dp, 0);
        articleHolder.relative.setLayoutParams(lp);

        PersonalCenterBen.ArticleListBean bean = (PersonalCenterBen.ArticleListBean) list.get(position);

        String articleId = bean.articleId;//文章id
        String articleTitle = bean.articleTitle;//内容标题
        int readCount = bean.readCount;//阅读数
        int likeCount = bean.likeCount;//点赞数
        String articleCover = bean.articleCover;

        LoadImageViewUtils.LoadImageView(context, articleCover, 0, articleHolder.imageView);
        articleHolder.tv_title.setText(StringUtils.getString(articleTitle));
        articleHolder.tv_num_view.setText(DataUtils.getCount(readCount));
        articleHolder.tv_num_appoint.setText(DataUtils.getCount(likeCount));
    }

    /**
     * 圈子
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        MyTextView tv_num_view;
        MyTextView tv_date;

        Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_num_view = itemView.findViewById(R.id.tv_num_view);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

    private void bindHolder(RecyclerView.ViewHolder holder, int position) {//圈子

        Holder viewHolder = (Holder) holder;
        PersonalCenterBen.CircleListBean bean = (PersonalCenterBen.CircleListBean) list.get(position);

        String circleCover = bean.circleCover;//封面
        String circleId = bean.circleId;//圈子id
        String postDate = bean.postDate;//时间
        int readCount = bean.readCount;//阅读数

        LoadImageViewUtils.LoadImageView(context, circleCover, 0, viewHolder.imageView);
        viewHolder.tv_num_view.setText(DataUtils.getCount(readCount));
        viewHolder.tv_date.setText(StringUtils.getString(postDate));


        // The cover is a square of side width, so two cells plus their margins span the screen
        // width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        viewHolder.imageView.setLayoutParams(lp);

        // 两列布局：按圈子项在列表中的相对位置区分左右列的边距
        int virtualPosition = list.size() - lastSize;
        // virtualPosition is the index of the first item in the trailing lastSize block. For
        // example, 10 items with lastSize 4 give 6: position 6 yields 0 and goes to the left
        // column (15dp left, 5dp right), and position 7 yields 1 and goes to the right. Parity is
        // taken from this relative index so the rows above the grid do not decide the columns.
        RelativeLayout.LayoutParams lp_item = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if ((position - virtualPosition) % 2 == 0) {
            lp_item.setMargins(base_new15dp, 0, base_new5dp, base_new5dp * 2);
        } else {
            lp_item.setMargins(base_new5dp, 0, base_new15dp, base_new5dp * 2);
        }

        // The params are rebuilt on every bind because a recycled view can move between columns.
        viewHolder.itemView.setLayoutParams(lp_item);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
