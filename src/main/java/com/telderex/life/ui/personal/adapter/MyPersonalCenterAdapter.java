/*
 * Binds a list of MyPersonalCenterBean entries to rows inflated from item_my_personal_center, each
 * showing an icon, a title and optional badges. Callers replace or empty the rows through setData
 * and clear, and both refresh the whole list. For each visible row, RecyclerView calls
 * onCreateViewHolder and then onBindViewHolder. The bind picks divider and hint visibility by
 * comparing the title with fixed strings, and passes the count to changeRedPoint only for the
 * first row.
 */
package com.telderex.life.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telderex.life.R;
import com.telderex.life.bean.MyPersonalCenterBean;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * explain：个人中心testAdapter
 */

public class MyPersonalCenterAdapter extends RecyclerView.Adapter<MyPersonalCenterAdapter.ViewHolder> {
    /******************** 数据 ********************/
    private List<MyPersonalCenterBean> list;
    private int mageViewWidth;
    private final Context context;

    /**
     * The list is created here, so getItemCount returns 0 until setData supplies rows.
     */
    public MyPersonalCenterAdapter(Context context) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        this.context = context;
    }

    /** 给adapter设置数据 */
    public void setData(List<MyPersonalCenterBean> l) {
        // A null argument is ignored and the current rows stay. An empty list clears every row.
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // show only after another setData.
        if (l != null) {
            list.clear();
            list.addAll(l);
            notifyDataSetChanged();
        }
    }

    /** 清除数据 */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_personal_center, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // title must be non-null, because equals is called on it directly below.
        MyPersonalCenterBean item = list.get(position);
        final int icon = item.icon;
        final String title = item.title;
        final int num = item.num;

        holder.imageView.setImageResource(icon);
        holder.tv_title.setText(StringUtils.getString(title));

        // Only rows with one of these two exact titles show the divider. The else branch matters
        // because recycled holders keep the visibility set for an earlier row.
        if (title.equals("常见问题") || title.equals("邀请好友")) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        if (title.equals("我的活动")) {
            holder.hint_tv.setVisibility(View.VISIBLE);
        } else {
            holder.hint_tv.setVisibility(View.GONE);
        }

        // This resets the badge for every row, so a recycled holder does not carry a badge from
        // another position.
        holder.tv_new.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Only the first row goes through changeRedPoint, which writes the number into the badge.
        if (position == 0) {
            changeRedPoint(holder.tv_new, num);
        }
    }

    /**
     * Shows num as badge text when it is positive, and hides the badge for zero or less. For
     * counts above 9, for example 12, horizontal padding from base_new3dp is added and the text is
     * centred so the wider number fits. For 5, the padding is left unchanged.
     */
    public void changeRedPoint(MyTextView myTextView, int num) {
        if (num > 0) {
            myTextView.setVisibility(View.VISIBLE);
            if (num > 9) {
                int px8 = UIHelper.dp2px(context, R.dimen.base_new3dp);
                myTextView.setPadding(px8, 0, px8, 0);
                myTextView.setGravity(Gravity.CENTER);
            }
            myTextView.setText(String.valueOf(num));

        } else {
            myTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /** 获取对应位置的item */
    public MyPersonalCenterBean getItem(int position) {
        // position must lie in 0..getItemCount()-1, since ArrayList.get throws outside that range.
        return list != null ? list.get(position) : null;
    }

    /****************************** ViewHolder ********************************/
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views are looked up once when the row is created, so each bind reuses these
         * references.
         */
        public LinearLayout item_view;

        public ImageView imageView;
        public MyTextView tv_title;
        public MyTextView tv_new;
        public MyTextView hint_tv;
        public View line;

        public ViewHolder(View itemView) {
            super(itemView);
            item_view = itemView.findViewById(R.id.item_view);

            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_new = itemView.findViewById(R.id.tv_new);
            hint_tv = itemView.findViewById(R.id.hint_tv);
            line = itemView.findViewById(R.id.line);
        }
    }

}
