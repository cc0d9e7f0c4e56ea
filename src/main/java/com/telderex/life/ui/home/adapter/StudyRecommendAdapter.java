/*
 * Builds a list where each row is a titled group of videos drawn by its own nested grid. Each
 * row's holder creates a StudyRecommendItemAdapter, wraps it in an LRecyclerViewAdapter and puts
 * it into an LRecyclerView with pull-refresh and load-more turned off. onBindViewHolder then
 * passes the group's model list to that nested adapter and sets the grid's column count from the
 * group's total. A "more" link, shown only when the group reports more items, opens
 * StudyReclassifyActivity with the group's id and title.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.StudyMainTop;
import com.telderex.life.ui.home.activity.StudyReclassifyActivity;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.SpaceItemDecoration2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<StudyMainTop.StudyVedioListBean> list;
    private final String money_fuhao;
    /**
     * Pixel sizes are computed once in the constructor and kept for the adapter's lifetime.
     */
    private final int base_new15dp, base_new12dp;

    public StudyRecommendAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        money_fuhao = context.getResources().getString(R.string.money_fuhao);
        this.base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
        this.base_new12dp = UIHelper.dp2px(context, R.dimen.base_new12dp);
    }

    public void clear() {
        this.list.clear();
        StudyRecommendAdapter.this.notifyDataSetChanged();
    }

    /**
     * Replaces all groups and redraws every row; a null argument makes addAll throw.
     */
    public void setData(List<StudyMainTop.StudyVedioListBean> data) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(data);
        StudyRecommendAdapter.this.notifyDataSetChanged();
    }

    /**
     * Gives null for a position at or past the end rather than throwing.
     */
    public StudyMainTop.StudyVedioListBean getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_study_recommend, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder type_holder, final int position) {
        if (list != null && list.size() > position) {
            Holder holder = (Holder) type_holder;
            final StudyMainTop.StudyVedioListBean bean = list.get(position);
            String title = bean.getTitle();
            final boolean isMore = bean.isMore();
            holder.tv_limited.setText(StringUtils.getString(title));
            if (isMore) {
                // The link text embeds the group total, e.g. a total of 12 shows 12 inside the
                // brackets.
                holder.more.setText("查看更多（" + bean.getTotal() + "）");
                holder.more.setVisibility(View.VISIBLE);
            } else {
                holder.more.setVisibility(View.GONE);
            }


            // Column count follows the total: 1 or 2 gives that many columns, and anything else,
            // including 0 or a negative value, gives 3.
            int total = bean.getTotal();
            int spanCount = 3;
            if (total == 1 || total == 2) {
                spanCount = total;
            } else {
                spanCount = 3;
            }

            // Rebuilt on every bind so a recycled row opens the group it currently shows; the
            // extras carry the group id, its title and isTeacher set to false.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, StudyReclassifyActivity.class);
                    intent.putExtra("typeId", bean.getHolderId());
                    intent.putExtra("typeName", bean.getTitle());
                    intent.putExtra("isTeacher", false);
                    context.startActivity(intent);
                }
            });

            // Both the column count and the data are reset on every bind, because a recycled
            // holder still carries the previous group's grid.
            holder.gridLayoutManager.setSpanCount(spanCount);
            holder.adapter.setData(bean.getModel());
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        LRecyclerView recyclerView;
        TextView tv_limited, more;
        /**
         * Each holder owns one nested adapter, wrapper and layout manager, created once and reused
         * across binds.
         */
        StudyRecommendItemAdapter adapter;
        LRecyclerViewAdapter lRecyclerViewAdapter;
        GridLayoutManager gridLayoutManager;

        Holder(View v) {
            super(v);
            recyclerView = (LRecyclerView) v.findViewById(R.id.recyclerView);
            tv_limited = (TextView) v.findViewById(R.id.tv_limited);
            more = (TextView) v.findViewById(R.id.more);
            adapter = new StudyRecommendItemAdapter(context);
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            // The initial count of 1 is replaced on every bind by the count derived from the group
            // total.
            gridLayoutManager = new GridLayoutManager(context, 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The decoration is added once per holder here; adding it in onBindViewHolder would
            // stack another one on each rebind.
            recyclerView.addItemDecoration(new SpaceItemDecoration2());
            recyclerView.setAdapter(lRecyclerViewAdapter);
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            Logger.e("allalalalalalalala");
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the position alone, e.g. position 1 gives 0.
        return position - 1;
    }
}
