/*
 * Lays out circle posts as a two-column grid of square covers, each with a read count and a date.
 * setData replaces the contents and refreshes the list, and onBindViewHolder binds one
 * CircleListBean per position. The square side is computed once in the constructor from the screen
 * width. Left or right margins are picked by the parity of the absolute position, so position 0
 * always starts the left column.
 */
package com.telderex.life.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.bean.PersonalCenterBen;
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

public class PersonalCenterAdapter_benfen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /******************** 数据 ********************/
    private ArrayList<PersonalCenterBen.CircleListBean> list;
    private String money_fuhao;
    private String free_limited;
    private final int base_new15dp;
    private final int base_new5dp;
    private final int base_new163dp;
    private final int width;
    private Context context;

    public PersonalCenterAdapter_benfen(Context context) {
        this.context = context;
        list = new ArrayList<>();
        base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
        base_new5dp = UIHelper.dp2px(context, R.dimen.base_new5dp);
        base_new163dp = UIHelper.dp2px(context, R.dimen.base_new163dp);
        // Computes the square side: screen width, minus two 15dp outer margins and two 5dp inner
        // gaps, halved. For example, (1080 - 30 - 90) / 2 = 480 with 45px and 15px margins.
        width = (SScreen.getInstance().widthPx - base_new5dp * 2 - base_new15dp * 2) / 2;
    }

    /** 给adapter设置数据 */
    public void setData(List<PersonalCenterBen.CircleListBean> l) {
        // l must be non-null, since addAll throws on null. Its elements are copied into the
        // adapter's own list before a full refresh.
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(l);
        notifyDataSetChanged();
    }

    /** 清除数据 */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public PersonalCenterBen.CircleListBean getItemBean(int position) {
        // Positions at or past the end return null instead of throwing.
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_personal_center, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips a bind for a position that is no longer inside the list.
        if (list == null || list.size() <= position) {
            return;
        }

        Holder viewHolder = (Holder) holder;
        PersonalCenterBen.CircleListBean bean = list.get(position);

        String circleCover = bean.circleCover;//封面
        String circleId = bean.circleId;//圈子id
        String postDate = bean.postDate;//时间
        int readCount = bean.readCount;//阅读数

        LoadImageViewUtils.LoadImageView(context, circleCover, 0, viewHolder.imageView);
        viewHolder.tv_num_view.setText(DataUtils.getCount(readCount));
        viewHolder.tv_date.setText(StringUtils.getString(postDate));


        // Every bind sets a width-by-width square on the cover, regardless of its column.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        viewHolder.imageView.setLayoutParams(lp);
        // Even positions get 15dp on the left and 5dp on the right; odd positions get the reverse.
        // Every item gets 10dp (two 5dp) below it. For example, position 3 goes to the right
        // column. Params are rebuilt on each bind because recycled views move between columns.
        if (position % 2 == 0) {
            RelativeLayout.LayoutParams lp_item = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_item.setMargins(base_new15dp, 0, base_new5dp, base_new5dp * 2);
            viewHolder.itemView.setLayoutParams(lp_item);
        } else {
            RelativeLayout.LayoutParams lp_item = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_item.setMargins(base_new5dp, 0, base_new15dp, base_new5dp * 2);
            viewHolder.itemView.setLayoutParams(lp_item);
        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //圈子
    class Holder extends RecyclerView.ViewHolder {

        ImageView imageView;
        MyTextView tv_num_view;
        MyTextView tv_date;

        /**
         * Child views are looked up once per created row and reused on every bind.
         */
        Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_num_view = itemView.findViewById(R.id.tv_num_view);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

}
