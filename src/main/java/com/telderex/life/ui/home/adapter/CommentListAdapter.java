/*
 * Feeds a RecyclerView with comment rows. setData and clear replace the adapter's own list and
 * refresh the view, onCreateViewHolder inflates item_comment_list into a Holder that caches its
 * child views, and onBindViewHolder fills those views from the CommentBean at the row's position.
 * Taps are not handled here: they are passed on through two optional callbacks, one for the header
 * area and one for the praise label. Each callback does nothing until it is registered through its
 * setter.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.mainbean.CommentBean;
import com.telderex.life.util.DataUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CommentBean> list;
    /**
     * These four texts are read from resources once, in the constructor, so they follow the
     * configuration in effect when the adapter is built.
     */
    private final String anonymous_user;
    private final String no_character_signature;
    private final String subscribed;
    private final String add_subscribe;

    public CommentListAdapter(Context context) {
        this.context = context;
        anonymous_user = context.getResources().getString(R.string.anonymous_user);
        no_character_signature = context.getResources().getString(R.string.no_character_signature);
        subscribed = context.getResources().getString(R.string.subscribed);
        add_subscribe = context.getResources().getString(R.string.add_subscribe);
        // Starting with an empty list makes getItemCount report 0 before the first setData.
        list = new ArrayList<>();
    }

    /**
     * 清集合
     */
    public void clear(){
        // The null check lets clear run without error on an adapter with no list; the whole view
        // is redrawn because every row is removed.
        if (list != null){
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given rows into the adapter's own list in order and redraws every row. The
     * argument must not be null, and an empty list leaves the view empty.
     */
    public void setData(List<CommentBean> list) {
        int size = this.list.size();
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only an index below the current size is read. An index at or past the end returns null
     * instead of throwing.
     */
    public CommentBean getItemBean(int i){
        if (list != null && list.size() > i){
            return list.get(i);
        }
        return null;
    }

    /**
     * 生成Holder方法
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false);
        return new Holder(view);

    }

    /**
     * 赋值和设置事件方法
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Binds only when the position lies inside the list; otherwise the holder keeps whatever
        // it showed before.
        if (list != null && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            final CommentBean commentBean = list.get(position);
            final String authorName = commentBean.authorName;
            final String authorHeadImg = commentBean.authorHeadImg;
            final String authorAuth = commentBean.authorAuth;
            final String authorDesc = commentBean.authorDesc;
            final int appointCount = commentBean.appointCount;
            final Boolean appoint = commentBean.appoint;
            final String content = commentBean.content;
            final String createDate = commentBean.createDate;
            // authorHeadImg	用户头像地址
            // appointCount	赞数
            // authorAuth	认证： 0没有，1普通，2权威
            // authorDesc	个性签名
            // appoint	true已赞，false没赞

            // 头像
            LoadImageViewUtils.LoadCircleImageView(context, authorHeadImg, 0, holder.ivheader);

            // authorAuth is compared as a string: "2" shows the yellow badge, "1" shows the blue
            // one, and anything else, null included, hides the badge entirely.
            if ("2".equals(authorAuth)) {
                holder.ivv.setVisibility(View.VISIBLE);
                holder.ivv.setImageResource(R.drawable.menu_v_yellow);
            } else if ("1".equals(authorAuth)) {
                holder.ivv.setVisibility(View.VISIBLE);
                holder.ivv.setImageResource(R.drawable.menu_v_blue);
            } else {
                holder.ivv.setVisibility(View.GONE);
            }

            holder.tvname.setText(StringUtils.getString(authorName));
            holder.tvsignature.setText(StringUtils.getString(authorDesc));

            // 赞
            if (appoint != null && appoint){
                Drawable drawable= context.getResources().getDrawable(R.mipmap.praised_homework);
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // bounds are set to its intrinsic size first; without this step the icon would not
                // appear at its natural size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable= context.getResources().getDrawable(R.mipmap.praise_homework);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
            }
            holder.tv_praise.setText(DataUtils.getCount(appointCount));

            holder.tvdesc.setText(StringUtils.getString(content));
            holder.tvdata.setText(StringUtils.getString(createDate));

            // Holders are recycled, so both listeners are attached again on every bind; this keeps
            // each tap tied to the bean now shown rather than to an earlier one.
            holder.rlheader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnImageViewListener != null){
                        mOnImageViewListener.OnImageViewListener(commentBean);
                    }
                }
            });

            holder.tv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPraiseListener != null){
                        // The praise label itself is passed along so the callback can update its
                        // icon or count in place without a rebind.
                        mOnPraiseListener.OnPraiseListener(commentBean, holder.tv_praise);
                    }
                }
            });
        }
    }

    /**
     * getItemCount方法
     */
    @Override
    public int getItemCount() {
        // Reports 0 while the list is null, so no bind is attempted.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the child views of one item_comment_list row so that binding does not look them up
     * again.
     */
    class Holder extends RecyclerView.ViewHolder {

        private MyTextView tvdata;
        private MyTextView tvdesc;
        private MyTextView tvsignature;
        private MyFzlthTextView tvname;
        private RelativeLayout rlheader;
        private ImageView ivv;
        private ImageView ivheader;
        private MyTextView tv_praise;

        Holder(View view) {
            super(view);

            tvdata = (MyTextView)view.findViewById(R.id.tv_data);
            tvdesc = (MyTextView)view.findViewById(R.id.tv_desc);
            tv_praise = (MyTextView)view.findViewById(R.id.tv_praise);
            tvsignature = (MyTextView)view.findViewById(R.id.tv_signature);
            tvname = (MyFzlthTextView)view.findViewById(R.id.tv_name);
            rlheader = (RelativeLayout)view.findViewById(R.id.rl_header);
            ivv = (ImageView)view.findViewById(R.id.iv_v);
            ivheader = (ImageView)view.findViewById(R.id.iv_header);
        }
    }

    /**
     * Stays null until setOnImageViewListener is called; header taps are ignored while it is null.
     */
    private OnImageViewListener mOnImageViewListener;
    public interface OnImageViewListener{
        void OnImageViewListener(CommentBean commentBean);
    }

    public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
        mOnImageViewListener = onImageViewListener;
    }

    /**
     * Stays null until setOnPraiseListener is called; praise taps are ignored while it is null.
     */
    private OnPraiseListener mOnPraiseListener;
    public interface OnPraiseListener{
        void OnPraiseListener(CommentBean commentBean, MyTextView tv_praise);
    }

    public void setOnPraiseListener(OnPraiseListener onPraiseListener) {
        mOnPraiseListener = onPraiseListener;
    }

    /**
     * 返回 position - 1
     *
     * @param position
     */
    public long getItemId(int position) {
        // The id comes only from the position, not from the bean, so it moves whenever rows shift;
        // for example, position 3 gives 2.
        return position - 1;
    }
}
