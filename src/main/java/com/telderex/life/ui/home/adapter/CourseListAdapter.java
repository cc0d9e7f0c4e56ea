/*
 * Shows CourseBean rows as a title plus a counter badge. setData and clear replace the adapter's
 * list and redraw it. onBindViewHolder writes the title and formats the bean's count into tv_new,
 * hiding the badge when the count is zero.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.CourseBean;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CourseBean> list;

    public CourseListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Copies the given rows into the adapter's list in order and redraws every row; the argument
     * must not be null.
     */
    public void setData(List<CourseBean> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清集合
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public CourseBean getItemBean(int i){
        if (list != null && list.size() > i){
            return list.get(i);
        }
        return null;
    }
    /**
     * 生成Holder方法
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        return new Holder(view);

    }

    /**
     * 赋值和设置事件方法
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Binds only when the position lies inside the list.
        if (list != null && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            final CourseBean courseBean = list.get(position);

            courseBean.getId();
            String title = courseBean.getTitle();
            int count = courseBean.getCount();

            // The counter badge has four cases. A count of 0 hides it. A count of 10 to 99 is
            // padded with a space on each side, for example " 42 ". A count above 99 is capped as
            // " 99+ ". Every other value, such as 1 to 9 or a negative number, is shown plainly,
            // for example "7".
            if (count == 0){
                holder.tv_new.setVisibility(View.GONE);
            }else if (count > 9 && count <= 99){
                holder.tv_new.setText(" " + count + " ");
                holder.tv_new.setVisibility(View.VISIBLE);
            }else if (count > 99){
                holder.tv_new.setText(StringUtils.getString(" 99+ "));
                holder.tv_new.setVisibility(View.VISIBLE);
            }else {
                holder.tv_new.setText(count + "");
                holder.tv_new.setVisibility(View.VISIBLE);
            }

            holder.title.setText(StringUtils.getString(title));
        }
    }

    /**
     * getItemCount方法
     */
    @Override
    public int getItemCount() {
        // Returns 0 while the list is null.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the title, badge and button views of one item_course row.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView title;
        TextView tv_new;
        TextView btn_tv;

        Holder(View view) {
            super(view);
            title = (TextView)view.findViewById(R.id.title);
            tv_new = (TextView)view.findViewById(R.id.tv_new);
            btn_tv = (TextView)view.findViewById(R.id.btn_tv);
        }
    }

    /**
     * 返回 position - 1
     *
     * @param position
     */
    public long getItemId(int position) {
        // The id comes only from the position, so it changes when rows move; for example, position
        // 5 gives 4.
        return position - 1;
    }
}
