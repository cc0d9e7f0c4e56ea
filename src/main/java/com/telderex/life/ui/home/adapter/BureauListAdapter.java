/*
 * Shows a ranked list of groups from BureauRankBean items, inflating item_bureau_list for each
 * row. Each row holds a rank marker, a round group icon, the group's name, score and level.
 * setData replaces the contents and clear empties them, both redrawing the whole list. Binding
 * picks a medal image or a plain number for the rank and puts an icon after the name for
 * enterprise groups.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.RelateUserBean;
import com.telderex.life.mainbean.BureauRankBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;

import java.util.ArrayList;
import java.util.List;

public class BureauListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<BureauRankBean> list;
    private OnImageViewListener mOnImageViewListener;
    public BureauListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<BureauRankBean>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
    /**
     * Clears first, so the call replaces the rows with a copy of the given elements; a null
     * argument makes addAll throw after the old rows are cleared.
     */
    public void setData(List<BureauRankBean> list) {
        if (this.list != null)
            this.list.clear();
        else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end, e.g. position 4 of four items.
     */
    public BureauRankBean getItemBean(int position) {
        if (list != null && list.size() > position)
            return list.get(position);

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bureau_list, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Out-of-range positions leave the holder as it was.
        if (list != null && list.size() > position) {
            Holder holder = (Holder) viewHolder;
            BureauRankBean myMainSubject = list.get(position);
            int rank = myMainSubject.rank;
            String groupIcon = myMainSubject.groupIcon;
            String groupName = myMainSubject.groupName;
            String groupScore = myMainSubject.groupScore;
            String branchLevel = myMainSubject.branchLevel;
            boolean isEnterprise = myMainSubject.isEnterprise;
            // top three ranks show a medal image instead of the number
            if (rank < 4) {
                // Both views are toggled in each branch because a holder may be recycled between
                // medal rows and numbered rows.
                holder.iv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setVisibility(View.GONE);
                // Ranks 1, 2 and 3 each map to their own mipmap.
                if (rank == 1) {
                    holder.iv_num.setImageResource(R.mipmap.rank_first);
                } else if (rank == 2) {
                    holder.iv_num.setImageResource(R.mipmap.rank_second);
                } else if (rank == 3) {
                    holder.iv_num.setImageResource(R.mipmap.rank_thrid);
                }
            } else {
                holder.iv_num.setVisibility(View.GONE);
                holder.tv_num.setVisibility(View.VISIBLE);
                // A rank of 7 shows the text 7.
                holder.tv_num.setText(String.valueOf(rank));
            }
            // 0 is passed as the placeholder resource.
            LoadImageViewUtils.LoadCircleImageView(context, groupIcon, 0, holder.iv_header);
            holder.tv_name.setText(StringUtils.getString(groupName));
            holder.tv_score.setText(StringUtils.getString(groupScore));
            // A level of 3 is shown as LV3.
            holder.tv_level.setText("LV" + StringUtils.getString(branchLevel));
            if (isEnterprise) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.qi_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_name.setCompoundDrawables(null, null, drawable, null);
            }else {
                // Cleared explicitly so a holder recycled from an enterprise row drops the icon.
                holder.tv_name.setCompoundDrawables(null,null,null,null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size(): 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_num;
        private TextView tv_num;
        ImageView iv_header;
        MyFzlthTextView tv_name;
        MyFzlthTextView tv_score;
        MyFzlthTextView tv_level;

        Holder(View view) {
            super(view);
            iv_num = (ImageView) view.findViewById(R.id.iv_num);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            iv_header = (ImageView) view.findViewById(R.id.iv_header);
            tv_name = (MyFzlthTextView) view.findViewById(R.id.tv_name);
            tv_score = (MyFzlthTextView) view.findViewById(R.id.tv_score);
            tv_level = (MyFzlthTextView) view.findViewById(R.id.tv_level);
        }
    }

    public void setOnImageViewListener(OnImageViewListener mOnImageViewListener){
        this.mOnImageViewListener = mOnImageViewListener;
    }

    public interface OnImageViewListener{
        void OnImageViewListener(RelateUserBean relateUserBean);
    }
}
