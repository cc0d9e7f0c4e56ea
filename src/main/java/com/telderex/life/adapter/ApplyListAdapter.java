/*
 * Shows join applications as RecyclerView rows, each with a circular avatar, a name, and accept
 * and reject buttons. setData copies a list into the adapter's own list, and clear and removeItem
 * change that list with matching notify calls so the RecyclerView redraws or animates.
 * onBindViewHolder connects both buttons to the optional OnButtonOkListener and
 * OnButtonNoListener. It passes each listener the row's JoinApplyInfo and the position the row was
 * bound at.
 */
package com.telderex.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.JoinApplyInfo;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表的适配器
 */
public class ApplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private final String TAG;

    /**
     * The adapter owns this list. setData copies items into it rather than keeping the caller's
     * list, so later changes to the caller's list appear only after another setData call.
     */
    private List<JoinApplyInfo> list;

    private OnButtonOkListener mOnButtonOkListener;
    private OnButtonNoListener mOnButtonNoListener;


    public ApplyListAdapter(Context context) {
        this.context = context;
        this.TAG = ApplyListAdapter.class.getSimpleName();

        if (list == null) {
            list = new ArrayList<>();
        }else {
            list.clear();
        }
    }

    /**
     * 获取item代表的实体类
     *
     * @param position
     * @return 有-返回指定位置的实体类，无-返回null
     */
    public JoinApplyInfo getItemBean(int position) {
        // Returns null for any position at or past the end, so callers can test a stale position
        // without catching an exception.
        if (list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    /**
     * 清空列表
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除一行
     */
    public void removeItem(int item) {
        list.remove(item);
        notifyItemRemoved(item);
        // The click listeners capture the position at bind time, so after a removal every later
        // row holds a position one too high. This range change rebinds those rows. For example,
        // with 5 rows, removing row 2 leaves 4 rows and rebinds rows 2 and 3 (count 4 - 2). When
        // the removed row was the last one, item equals the new size, there is nothing after it,
        // and the rebind is skipped.
        if(item != list.size()) {
            notifyItemRangeChanged(item, list.size() - item);
        }

    }
    public void setData(List<JoinApplyInfo> list) {
        if (this.list != null) {

            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        // addAll copies the element references into the adapter's list, so the list passed in is
        // not kept. Passing null is not guarded.
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_activity, parent, false);
        return new ActivityFragemntHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ActivityFragemntHolder holder = (ActivityFragemntHolder) viewHolder;

        // This guards a bind past the end of the list. In that case the holder keeps whatever it
        // showed before.
        if (this.list.size() <= position) {
            return;
        }else {
            final JoinApplyInfo bean = this.list.get(position);
            // The position is copied to a final local so the anonymous listeners below can capture
            // it. It stays correct because removeItem rebinds the rows that shift.
            final int finalposition = position;


            // The default head drawable is passed as the image to use for this avatar.
            LoadImageViewUtils.LoadCircleImageView(
                    context, StringUtils.getString(bean.getCustomerHead()), R.drawable.personal_default_head, holder.userhead);
            holder.username.setText(StringUtils.getString(bean.getCustomerName()));

            holder.btnOk.setOnClickListener(new View.OnClickListener() { //同意申请
                @Override
                public void onClick(View view) {
                    // The listener field is read when the click happens, not when the row is
                    // bound, so a listener set after binding still receives clicks. With no
                    // listener set, the click does nothing.
                    if(mOnButtonOkListener !=null ) {
                        mOnButtonOkListener.OnButtonOkListener(bean, finalposition);
                    }
                }
            });
            holder.btnNo.setOnClickListener(new View.OnClickListener() {   //拒绝申请
                @Override
                public void onClick(View view) {
                    if(mOnButtonNoListener !=null ) {
                        mOnButtonNoListener.OnButtonNoListener(bean, finalposition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return list !=null ? list.size() : 0;
    }

    // 自定义ViewHolder
    class ActivityFragemntHolder extends RecyclerView.ViewHolder {

        ImageView userhead;
        TextView username;
        TextView btnNo;
        TextView btnOk;



        ActivityFragemntHolder(View view) {

            super(view);

            userhead = (ImageView) view.findViewById(R.id.iv_userhead);
            username = (TextView) view.findViewById(R.id.tv_username);
            btnNo = (TextView) view.findViewById(R.id.btn_no);
            btnOk = (TextView) view.findViewById(R.id.btn_ok);

        }
    }


    public void setOnButtonOkListener(OnButtonOkListener mOnButtonOkListener) {
        this.mOnButtonOkListener = mOnButtonOkListener;
    }

    public interface OnButtonOkListener {
        void OnButtonOkListener(JoinApplyInfo bean, int position);
    }

    public void setOnButtonNoListener(OnButtonNoListener mOnButtonNoListener) {
        this.mOnButtonNoListener = mOnButtonNoListener;
    }

    public interface OnButtonNoListener {
        void OnButtonNoListener(JoinApplyInfo bean, int position);
    }

    public long getItemId(int position) {
        return position - 1;
    }


}
