/*
 * Shows UserUnReadMessageBean entries in a RecyclerView, one item_system_message row per entry.
 * Callers fill the adapter with setData, which copies the entries into the adapter's own list.
 * They can empty it with clear or drop a single row with removeItem. onBindViewHolder fills each
 * row's title, date and content. It also attaches click handlers that hand the row's bean to
 * whichever of the two listeners has been registered through setOnDelListener and
 * setOnItemContentListener.
 */
package com.telderex.life.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.UserUnReadMessageBean;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private onSwipeListener mOnSwipeListener;
    private OnItemContentListener mOnItemContentListener;

    private final String TAG;
    private final String anonymous_user;//匿名用户
    private final String no_character_signature;//暂无签名
    private final int viewHeight;
    /**
     * Owned by the adapter: setData copies entries into this list instead of keeping the caller's
     * list, so later edits to the caller's list only appear after another setData call.
     */
    private List<UserUnReadMessageBean> list;

    public SystemMessageAdapter(Context context) {
        this.context = context;
        TAG = SystemMessageAdapter.class.getSimpleName();
        anonymous_user = context.getResources().getString(R.string.anonymous_user);
        no_character_signature = context.getResources().getString(R.string.no_character_signature);
        viewHeight = context.getResources().getDimensionPixelOffset(R.dimen.base1dp);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
    }


    /**
     * 清空listtiem
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 根据条目下标得到对应item的javabean
     *
     * @param position 下标值
     */
    public UserUnReadMessageBean getItemBean(int position) {
        // Returns null instead of throwing when position is at or past the end, e.g. position 3
        // with 3 items; a negative position is passed straight to list.get.
        if (list == null || list.size() <= position) {
            return null;
        }
        return list.get(position);
    }

    /**
     * 设置数据源
     */
    public void setData(List<UserUnReadMessageBean> list) {
        // The existing list is cleared and refilled rather than replaced; a null argument throws
        // from addAll after the old entries are already gone.
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);

        // A full refresh, since any number of rows may differ from the previous data.
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        v = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        Holder holder = new Holder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder viewHolder = (Holder) holder;
        // Skips a position the list no longer covers, so the recycled row keeps whatever it showed
        // before.
        if (list == null || list.size() <= position) {
            return;
        }

        final UserUnReadMessageBean bean = list.get(position);

        String date = bean.createDate;
        int type = bean.type;
        String content = bean.content;

        // Type 11 rows get a fixed title and show get_tv, and every other type gets the app name
        // and hides get_tv. Both branches set the visibility because recycled rows would otherwise
        // keep the state of an earlier bean.
        if (type == 11) {
            viewHolder.tv_name.setText("中奖消息");
            viewHolder.get_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_name.setText(context.getString(R.string.app_name));
            viewHolder.get_tv.setVisibility(View.GONE);
        }

        // Adds a space after every hyphen, e.g. "a-b-c" becomes "a- b- c"; a date that fails
        // isNotBlank is shown as empty text.
        date = StringUtils.isNotBlank(date) ? date.replace("-", "- ") : date;
        viewHolder.tv_date.setText(StringUtils.isNotBlank(date) ? date : "");

        viewHolder.tv_content.setText(StringUtils.isNotBlank(content) ? content : "");

        // The handler captures this bind's bean and position. After removeItem, later rows are
        // rebound through notifyItemRangeChanged, so their captured positions stay current.
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(bean, position);
                }
            }

        });


        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemContentListener != null) {
                    mOnItemContentListener.OnItemContentListener(viewHolder.ll_item, bean);
                }
            }
        });

    }


    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        // After removal, list.size() equals the old last index, so equality means the last row
        // went and nothing after it needs rebinding. Example: 5 items, remove position 1, 4
        // remain, so notifyItemRangeChanged(1, 3) rebinds positions 1 to 3.
        if (position != list.size()) { // 如果移除的是最后一个，忽略
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        LinearLayout btnDelete;

        TextView tv_name;
        TextView tv_date;
        TextView tv_content;
        TextView get_tv;

        Holder(View view) {
            super(view);
            get_tv = (TextView) view.findViewById(R.id.get_tv);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            btnDelete = (LinearLayout) view.findViewById(R.id.btnDelete);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    @Override
    public long getItemId(int i) {
        return i - 1;
    }


    @Override
    public int getItemCount() {
        // Gives 0 for a null or empty list, otherwise the list's size.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return list.size();

    }

    /**
     * 滑动删除监听
     */
    public interface onSwipeListener {
        public void onDel(UserUnReadMessageBean bean, int position);
    }

    public interface OnItemContentListener {
        public void OnItemContentListener(View v, UserUnReadMessageBean bean);
    }
    /**
     * Click handlers read the listener fields when the click happens, so a listener set after rows
     * were bound still receives their clicks.
     */
    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;

    }
    public void setOnItemContentListener(OnItemContentListener mOnItemContentListener) {
        this.mOnItemContentListener = mOnItemContentListener;

    }
}
