/*
 * Shows medals in two sections of one RecyclerView: the user's own medals from myList, followed by
 * the rest from list. Flat positions are mapped onto the two lists by an offset of myList.size().
 * The first entry of each list is drawn as a section header showing only its caption. Every later
 * entry is a medal cell with icon, caption, date and an in-use marker. getItemViewType,
 * getItemBean and onBindViewHolder all depend on the same offset, so the two lists must only
 * change through setData or clear, followed by a notify.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.SuccessBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MySuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = MySuccessAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType; the two title codes share one title layout.
     */
    public final int TITLE_MY = 100;
    public final int TITLE = 200;
    public final int CONTENT = 300;

    private ArrayList<SuccessBean.MedalListBean> myList;
    private ArrayList<SuccessBean.MedalListBean> list;
    private Context context;
    private OnItemListener mOnItemListener;
    private final int base_new15dp;
    private final int base_new10dp;

    public MySuccessAdapter (Context context) {
        this.context = context;
        base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
        base_new10dp = UIHelper.dp2px(context, R.dimen.base_new10dp);
        myList = new ArrayList<>();
        list = new ArrayList<>();
    }

    /**
     * Empties only the second section; entries in myList stay and are still counted.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setData(List<SuccessBean.MedalListBean> _myList, List<SuccessBean.MedalListBean> _list) {

        if (null != myList) {
            myList.clear();
        } else {
            myList = new ArrayList<>();
        }

        if (null != list) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }

        myList.addAll(_myList);
        list.addAll(_list);
        notifyDataSetChanged();
    }

    /**
     * With myList of 3 and list of 4, position 0 is TITLE_MY, 1 and 2 are CONTENT, 3 equals
     * myList.size() and is TITLE, and 4 to 6 are CONTENT. If myList is empty, position 0 equals
     * its size and becomes TITLE, so no TITLE_MY row appears.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < myList.size()) {
            if (position == 0) {
                return TITLE_MY;
            }

            return CONTENT;
        } else if (position == myList.size()) {
            return TITLE;
        } else {
            return CONTENT;
        }
    }

    /**
     * Below myList.size() the position indexes myList; otherwise that size is subtracted, so with
     * myList of 3, position 5 returns list.get(2). Positions at or past the combined size return
     * null.
     */
    public SuccessBean.MedalListBean getItemBean(int position) {
        if (null != list && null != myList) {
            if ((list.size() + myList.size()) <= position) {
                return null;
            }

            if (position < myList.size()) {
                return myList.get(position);
            } else {
                return list.get(position - myList.size());
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE || viewType == TITLE_MY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_success_title, parent, false);
            return new SingleHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_success, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleHolder) {
            SingleHolder mHolder = (SingleHolder) holder;
            int viewType = holder.getItemViewType();
            if (TITLE_MY == viewType) {
                // A TITLE_MY row only ever sits at position 0, so this is the first bean of
                // myList.
                SuccessBean.MedalListBean bean = myList.get(position);
                String typeName = bean.medalCaption;
                mHolder.tv_type.setText(StringUtils.getString(typeName));
            } else if (TITLE == viewType) {
                // A TITLE row sits at position myList.size(), so this offset always resolves to
                // the first bean of list.
                SuccessBean.MedalListBean bean = list.get(position - myList.size());

                String typeName = bean.medalCaption;
                mHolder.tv_type.setText(StringUtils.getString(typeName));
            }

        } else if (holder instanceof Holder) {

            Holder mHolder = (Holder) holder;
            if (position < myList.size()) {
                SuccessBean.MedalListBean bean = myList.get(position);
                dealData(mHolder, bean, position);
            } else {
                SuccessBean.MedalListBean bean = list.get(position - myList.size());
                dealData(mHolder, bean, position);
            }
        }
    }

    private void dealData(Holder holder, SuccessBean.MedalListBean bean, int position) {
        String url = bean.medalIconUrl;
        String title = bean.medalCaption;
        String date = bean.obtainDate;
        boolean usable = bean.usable;
        // usable controls only the marker image: shown when true, hidden otherwise.
        holder.iv_user.setVisibility(usable ? View.VISIBLE : View.GONE);

        LoadImageViewUtils.LoadImageView(context, url, 0, holder.imageView);
        holder.tv_desc.setText(StringUtils.getString(title));
        // A blank or missing date shows a fixed placeholder text instead, so medals without an
        // obtain date still fill the label.
        holder.tv_date.setText(StringUtils.isNotBlank(date) ? date : "未获得");
    }


    @Override
    public int getItemCount() {
        // The total is the two sizes added together, with a null or empty list counting as zero.
        return (null != myList && myList.size() > 0 ? myList.size() : 0)
                + (null != list && list.size() > 0 ? list.size() : 0);
    }

    public void setOnItemListener(OnItemListener l) {
        mOnItemListener = l;
    }

    public interface OnItemListener {
        public void onItemListener(int postiion);
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_user;
        ImageView imageView;
        TextView tv_desc;
        MyTextView tv_date;

        Holder(View v) {
            super(v);
            iv_user = (ImageView) v.findViewById(R.id.iv_user);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            tv_desc = (TextView) v.findViewById(R.id.tv_desc);
            tv_date = (MyTextView) v.findViewById(R.id.tv_date);
            tv_desc.setTypeface(AppConfig.FACE_FZLTH);
        }
    }

    private class SingleHolder extends RecyclerView.ViewHolder {

        private TextView tv_type;

        public SingleHolder(View v) {
            super(v);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_type.setTypeface(AppConfig.FACE_FZLTH);
        }
    }

}
