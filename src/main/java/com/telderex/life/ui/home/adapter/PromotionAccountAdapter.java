/*
 * Displays promotion data in one of two modes, chosen on each setData call. In mode 0 each list
 * element is a List of ResearchInviteBean, and up to three caption and amount pairs fill a summary
 * block. In mode 1 each element is a single ResearchInviteBean, which fills a detail block with
 * avatar, description, amount, date and a coloured status. Every row inflates the same layout
 * holding both blocks, and onBindViewHolder shows one and hides the other according to type.
 * Elements are held as Object, so the caller must pass elements that match the mode, or the casts
 * in the bind helpers throw ClassCastException.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.bean.ResearchInviteBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class PromotionAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Object> list;
    private int type = 0;//0上面推广1下面详情
    /**
     * Read once at construction and reused as the caption colour in every detail row.
     */
    private final int text_default_color;

    public PromotionAccountAdapter(Context context) {
        this.context = context;
        text_default_color = context.getResources().getColor(R.color.text_default_color);
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * typenum applies to all rows at once, so one list cannot mix summary and detail elements.
     * newlist must not be null.
     */
    public void setData(List<Object> newlist, int typenum) {
        if (null != list) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        type = typenum;
        list.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_promotion, parent, false);
        return new PromotionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position outside the list leaves the recycled row untouched.
        if (null != list && list.size() > position) {
            PromotionHolder mHolder = (PromotionHolder) holder;
            // Both blocks' visibilities are set on every bind, because a recycled holder may last
            // have shown the other mode.
            if (type == 0) {
                mHolder.ll_promotion.setVisibility(View.VISIBLE);
                mHolder.ll_details.setVisibility(View.GONE);
                bingPromotion(holder, position);
            } else {
                mHolder.ll_promotion.setVisibility(View.GONE);
                mHolder.ll_details.setVisibility(View.VISIBLE);
                bindDetails(holder, position);
            }
        }
    }

    private void bingPromotion(RecyclerView.ViewHolder holder, int position) {

        PromotionHolder mHolder = (PromotionHolder) holder;

        // In mode 0 the element must be a List of ResearchInviteBean. A null element returns early
        // and leaves the row's texts as they were.
        List<ResearchInviteBean> beanList = (List<ResearchInviteBean>) list.get(position);

        if (null == beanList) {
            return ;
        }

        // The three size checks fill the pairs in order: one bean fills only the first pair, two
        // beans fill the first two, and any beans after the third are ignored. A pair with no
        // bean, or with a null bean, keeps whatever text the recycled row last held.
        if (beanList.size() > 0) {
            ResearchInviteBean bean1 = beanList.get(0);
            if (null != bean1) {

                String bonusCaption = bean1.bonusCaption;
                String bonusAmount = bean1.bonusAmount;

                mHolder.tvtitle.setText(StringUtils.getString(bonusCaption));
                mHolder.tvcount.setText(StringUtils.getString(bonusAmount));

            }
        }

        if (beanList.size() > 1) {
            ResearchInviteBean bean2 = beanList.get(1);
            if (null != bean2) {

                String bonusCaption = bean2.bonusCaption;
                String bonusAmount = bean2.bonusAmount;

                mHolder.tvinvite.setText(StringUtils.getString(bonusCaption));
                mHolder.tvcountinvite.setText(StringUtils.getString(bonusAmount));

            }
        }

        if (beanList.size() > 2) {
            ResearchInviteBean bean3 = beanList.get(2);
            if (null != bean3) {
                String bonusCaption = bean3.bonusCaption;
                String bonusAmount = bean3.bonusAmount;
                mHolder.tvshare.setText(StringUtils.getString(bonusCaption));
                mHolder.tvcountshare.setText(StringUtils.getString(bonusAmount));
            }
        }

    }

    private void bindDetails(RecyclerView.ViewHolder holder, int position) {

            PromotionHolder mHolder = (PromotionHolder) holder;
            // In mode 1 the element must be a single ResearchInviteBean.
            ResearchInviteBean bean = (ResearchInviteBean) list.get(position);

            String userHeadIcon = bean.userHeadIcon;
            String bonusCaption = bean.bonusCaption;
            String bonusUserName = bean.bonusUserName;
            String bonusAmount = bean.bonusAmount;
            String bonusDate = bean.bonusDate;//对应时间
            String bonusStatus = bean.bonusStatus;//对应状态
            int colorStatus = bean.colorStatus;

            LoadImageViewUtils.LoadCircleImageView(context, userHeadIcon, R.drawable.personal_default_head, mHolder.iv_header);

            // When a caption exists, the text is the caption, a space and the user name, with only
            // the caption coloured. Caption "ABC" and name "xy" give "ABC xy", with the span
            // covering characters 0 to 3. The span is exclusive at both ends, so text inserted at
            // its edges is not coloured. A blank caption shows the name alone.
            if (StringUtils.isNotBlank(bonusCaption)) {
                String content = bonusCaption + " " + bonusUserName;
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
                stringBuilder.setSpan(new ForegroundColorSpan(text_default_color), 0, bonusCaption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.tv_desc.setText(stringBuilder);
            } else {
                mHolder.tv_desc.setText(StringUtils.getString(bonusUserName));
            }

            mHolder.tv_money.setText(StringUtils.getString(bonusAmount));
            mHolder.tv_date.setText(StringUtils.getString(bonusDate));
            mHolder.tv_status.setText(StringUtils.getString(bonusStatus));

            // colorStatus 0 to 3 each select a fixed colour. Any other value sets none, so the
            // label keeps the colour from its last bind or the layout default.
            if (colorStatus == 0) {
                mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_7d9d5d));
            } else if (colorStatus == 1) {
                mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.c09e4d));
            } else if (colorStatus == 2) {
                mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.e35050));
            } else if (colorStatus == 3) {
                mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.text_line_strke));
            }

    }

    class PromotionHolder extends RecyclerView.ViewHolder {

        private MyTextView tvcountshare;
        private MyTextView tvshare;
        private MyTextView tvcountinvite;
        private MyTextView tvinvite;
        private MyTextView tvcount;
        private MyTextView tvtitle;
        private LinearLayout ll_promotion;

        LinearLayout ll_details;
        ImageView iv_header;
        MyTextView tv_desc;
        MyTextView tv_money;
        MyTextView tv_date;
        MyTextView tv_status;

        PromotionHolder(View v) {
            super(v);
            ll_promotion = (LinearLayout) v.findViewById(R.id.ll_promotion);
            tvcountshare = (MyTextView) v.findViewById(R.id.tv_count_share);
            tvshare = (MyTextView) v.findViewById(R.id.tv_share);
            tvcountinvite = (MyTextView) v.findViewById(R.id.tv_count_invite);
            tvinvite = (MyTextView) v.findViewById(R.id.tv_invite);
            tvcount = (MyTextView) v.findViewById(R.id.tv_count);
            tvtitle = (MyTextView) v.findViewById(R.id.tv_title);
            // Only the first summary caption is made bold, once per holder, because the bind code
            // never resets typefaces.
            tvtitle.setTypeface(Typeface.DEFAULT_BOLD);

            ll_details = (LinearLayout) itemView.findViewById(R.id.ll_details);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_desc = (MyTextView) itemView.findViewById(R.id.tv_desc);
            tv_money = (MyTextView) itemView.findViewById(R.id.tv_money);
            tv_date = (MyTextView) itemView.findViewById(R.id.tv_date);
            tv_status = (MyTextView) itemView.findViewById(R.id.tv_status);
        }
    }

}
