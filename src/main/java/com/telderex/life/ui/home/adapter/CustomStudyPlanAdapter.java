/*
 * Shows a list of StudyPlanBean lessons as full-width cards, each with Chinese and English names,
 * a rounded cover image, a status badge and, in custom mode, a check icon. The host fills the
 * adapter through setData, which replaces every item and sets one custom flag for all rows. Taps
 * on the check icon go to the host through OnItemChooseListener. The adapter only reports the tap;
 * the check image it draws comes from bean.getChoose() the next time the row is bound.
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
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.StudyPlanBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomStudyPlanAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<StudyPlanBean> list;
    /**
     * Horizontal margin in pixels, computed once in the constructor and used by every row for both
     * its width and its margins.
     */
    private final int base_new15dp;
    /**
     * Selection mode for the whole list, set only by setData; when true, rows that are not
     * completed show the check icon.
     */
    private boolean custom = false;

    private OnItemChooseListener mOnItemChooseListener;

    public CustomStudyPlanAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public boolean getCustomState() {
        return custom;
    }

    /**
     * Replaces the contents rather than appending to them, and keeps the same list object so
     * clear() still works; data must be non-null because addAll reads it.
     */
    public void setData(List<StudyPlanBean> data, boolean custom) {

        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        this.custom = custom;
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end, but a negative position still reaches
     * list.get and throws.
     */
    public StudyPlanBean getItemBean(int position) {
        if (null != list && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_study_plan, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (null != list && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            final StudyPlanBean bean = list.get(position);
            String captionChs = (bean.captionChs);//课程名称
            String captionEng = (bean.captionEng);//课程英文名称
            String imageUrl = (bean.imageUrl);

            Boolean completed = bean.completed;//是否完成该课时
            Boolean customized = bean.customized;//是否自定义过

            // Card width is the screen width minus a margin on each side, and the height is a
            // third of it; for example 1080 - 2 * 45 = 990 wide and 330 high.
            int totalWidth = SScreen.getInstance().widthPx - 2 * base_new15dp;
            int imgWidth = totalWidth;
            int imgHeight = imgWidth / 3;
            RelativeLayout.LayoutParams iv_layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            iv_layoutParams.setMargins(base_new15dp, 0, base_new15dp, base_new15dp);
            holder.rl_item.setLayoutParams(iv_layoutParams);

            holder.tv_name.setText(StringUtils.getString(captionChs));
            holder.tv_english.setText(StringUtils.getString(captionEng));
            LoadImageViewUtils.LoadRoundImageView(context, imageUrl, 0, holder.imageView, 2);

            // Both icons are hidden first because holders are recycled; without this reset a badge
            // or check from an earlier bean could stay on this row.
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_check.setVisibility(View.GONE);


            // Completed takes priority over customized, so an item that is both shows only the
            // completed badge; a null Boolean counts as false.
            if (null != completed && completed) {
                holder.iv_left.setVisibility(View.VISIBLE);
                holder.iv_left.setImageResource(R.mipmap.already_complete);
            } else if (null != customized && customized) {
                holder.iv_left.setVisibility(View.VISIBLE);
                holder.iv_left.setImageResource(R.mipmap.already_custom);
            }

            // A null completed counts as not completed here, so such an item still gets a check
            // icon in custom mode.
            if (custom && (completed == null || !completed)) {
                holder.iv_check.setVisibility(View.VISIBLE);
                if (bean.getChoose()) {
                    holder.iv_check.setImageResource(R.mipmap.already_choose);
                } else {
                    holder.iv_check.setImageResource(R.mipmap.no_choose);
                }
            }

            // The listener is set again on every bind so that it captures this row's bean rather
            // than the bean of a recycled holder; the icon is passed so the host can change its
            // image directly.
            holder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnItemChooseListener)
                        mOnItemChooseListener.onItemChooseListener(bean, holder.iv_check);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    class Holder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        ImageView imageView, iv_left, iv_check;
        TextView tv_name;
        MyTextView tv_english;

        Holder(View view) {
            super(view);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            iv_left = (ImageView) view.findViewById(R.id.iv_left);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_english = (MyTextView) view.findViewById(R.id.tv_english);

            tv_name.setTypeface(AppConfig.FACE_FZLTH);
        }
    }

    public interface OnItemChooseListener {
        void onItemChooseListener(StudyPlanBean bean, ImageView iv_secondpic);
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        this.mOnItemChooseListener = listener;
    }
}
