/*
 * Shows a ranked list of BureauRankBean entries in a RecyclerView, one row per bean. setData
 * replaces the backing list and redraws every row. onBindViewHolder then reads the bean at each
 * position and fills the row with a medal image or a plain number for the rank, a round avatar, an
 * identity badge chosen from a string code, the nickname and the score. The list belongs to the
 * adapter and is reallocated only if it has become null.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.RelateUserBean;
import com.telderex.life.mainbean.BureauRankBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;

import java.util.ArrayList;
import java.util.List;

public class MyBureauListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<BureauRankBean> list;
    private OnImageViewListener mOnImageViewListener;

    public MyBureauListAdapter (Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the contents of newlist and redraws every row. newlist must not be
     * null, because addAll throws on null input. Only the element references are copied in, so
     * later adds or removes on newlist do not change the adapter.
     */
    public void setData(List<BureauRankBean> newlist) {
        if (null != list) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end instead of throwing. A negative position
     * still reaches list.get and throws.
     */
    public BureauRankBean getItemBean(int position) {
        if (null != list && list.size() > position) {
            return list.get(position);
        }

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_bureau_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position that is no longer in the list leaves the recycled row exactly as it was last
        // bound.
        if (null != list && list.size() > position) {
            final Holder mHolder = (Holder) holder;

            final BureauRankBean bean = list.get(position);

            int rank = bean.rank;
            String customerHead = bean.customerHead;
            String customerNick = bean.customerNick;
            String customerAuth = bean.customerAuth;
            String customerScore = bean.customerScore;
            String customerIdentity = StringUtils.getString(bean.customerIdentity);

            // Ranks 1 to 3 get a medal image and hide the number. From 4 up the image is hidden
            // and the number shown, so rank 5 displays the text "5". Both visibilities are set on
            // every bind because a holder is reused across rows of either kind.
            if (rank < 4) {
                mHolder.iv_num.setVisibility(View.VISIBLE);
                mHolder.tv_num.setVisibility(View.GONE);
                if (rank == 1) {
                    mHolder.iv_num.setImageResource(R.mipmap.rank_first);
                } else if (rank == 2) {
                    mHolder.iv_num.setImageResource(R.mipmap.rank_second);
                } else if (rank == 3) {
                    mHolder.iv_num.setImageResource(R.mipmap.rank_thrid);
                }
            } else {
                mHolder.iv_num.setVisibility(View.GONE);
                mHolder.tv_num.setVisibility(View.VISIBLE);
                mHolder.tv_num.setText(String.valueOf(rank));
            }


            LoadImageViewUtils.LoadCircleImageView(context, customerHead, R.drawable.personal_default_head, mHolder.iv_header);
            // The badge view is hidden for every row, whatever the bean holds.
            mHolder.iv_v.setVisibility(View.GONE);

            // The identity code picks one of four badges for "0", "2", "3" and "4". Any other
            // value, including "1", falls through to the last image, so every row gets some badge.
            if (customerIdentity.equals("0")) {
                mHolder.identity_iv.setImageResource(R.mipmap.cunzhang);
            } else if (customerIdentity.equals("2")) {
                mHolder.identity_iv.setImageResource(R.mipmap.ptcm);
            } else if (customerIdentity.equals("3")) {
                mHolder.identity_iv.setImageResource(R.mipmap.qcdxw);
            } else if (customerIdentity.equals("4")) {
                mHolder.identity_iv.setImageResource(R.mipmap.cljcr);
            } else {
                mHolder.identity_iv.setImageResource(R.mipmap.wyym);
            }
            mHolder.tv_name.setText(StringUtils.getString(customerNick));
            mHolder.tv_score.setText(StringUtils.getString(customerScore));

        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    public void setOnImageViewListener(OnImageViewListener l) {
        mOnImageViewListener = l;
    }

    public interface OnImageViewListener {
        public void OnImageViewListener(RelateUserBean bean);
    }

    class Holder extends RecyclerView.ViewHolder {
        LinearLayout rl_top;
        ImageView iv_num;
        private TextView tv_num;
        ImageView iv_header;
        ImageView iv_v;
        ImageView identity_iv;
        MyFzlthTextView tv_name;
        MyFzlthTextView tv_score;

        Holder(View v) {
            super(v);
            // The top container is made visible once, when the holder is created, because the bind
            // code never touches it.
            rl_top = (LinearLayout) v.findViewById(R.id.rl_top);
            rl_top.setVisibility(View.VISIBLE);

            iv_num = (ImageView) v.findViewById(R.id.iv_num);
            tv_num = (TextView) v.findViewById(R.id.tv_num);
            iv_header = (ImageView) v.findViewById(R.id.iv_header);
            iv_v = (ImageView) v.findViewById(R.id.iv_v);
            identity_iv = (ImageView) v.findViewById(R.id.identity_iv);
            tv_name = (MyFzlthTextView) v.findViewById(R.id.tv_name);
            tv_score = (MyFzlthTextView) v.findViewById(R.id.tv_score);
        }
    }

}
