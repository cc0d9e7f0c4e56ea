/*
 * Shows teacher cards in a RecyclerView, each a photo sized from the screen width plus the
 * teacher's name and country. setData replaces the whole backing list and refreshes every row,
 * clear empties it, and getItemBean returns the item behind a position. onCreateViewHolder
 * inflates item_list_teacher into a Holder, and onBindViewHolder fills that Holder from the list
 * entry at the same position.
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
import com.telderex.life.bean.StudyTeacherBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class StudyTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing data, created in the constructor. The shown code never sets it to null, so the null
     * checks below always pass.
     */
    private ArrayList<StudyTeacherBean> list;

    public StudyTeacherAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setData(List<StudyTeacherBean> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        // The argument must be non-null: addAll throws NullPointerException on null, and by then
        // the old items have already been cleared.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public StudyTeacherBean getItemBean(int position) {
        // Returns null for positions at or past the end. A negative position still reaches
        // ArrayList.get and throws IndexOutOfBoundsException.
        if (list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_teacher, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A position outside the list leaves the holder as it was instead of throwing.
        if (list != null && list.size() > position) {
            Holder holder = (Holder) viewHolder;
            StudyTeacherBean studyTeacherBean = list.get(position);
            String teacherPhoto = studyTeacherBean.teacherPhoto;
            String teacherHonor = studyTeacherBean.teacherHonor;//老师荣誉
            String teacherIntroduce = studyTeacherBean.teacherIntroduce;//老师介绍
            String teacherName = studyTeacherBean.teacherName;//老师姓名
            String teacherCountry = studyTeacherBean.teacherCountry;//老师国家

            // Three cards share the screen width less 12px, at a 3:4 width-to-height ratio. On a
            // 1080px screen, width = (1080 - 12) / 3 = 356 and height = (356 / 3) * 4 = 118 * 4 =
            // 472, because integer division drops the fraction before the multiply.
            int width = (SScreen.getInstance().widthPx - 12) / 3;
            int height = (width / 3) * 4;

            Logger.d("图片宽高", "width::;" + width + ",,height::" + height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                    height);
            // The size is applied on every bind, before the photo is loaded, so a recycled holder
            // always gets the current computed size.
            holder.imageView.setLayoutParams(layoutParams);
            // default_limited_free is passed to the loader as the fallback image for this photo.
            LoadImageViewUtils.LoadImageView(context, teacherPhoto, R.mipmap.default_limited_free, holder.imageView);
            holder.tv_tname.setText(StringUtils.getString(teacherName));
            holder.tv_tfrom.setText(StringUtils.getString(teacherCountry));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    /**
     * Finds the photo, name and country views of item_list_teacher once per row. tv_tfrom is cast
     * to MyTextView, so that id must be a MyTextView in the layout or the cast fails.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_tname;
        MyTextView tv_tfrom;
        ImageView imageView;//老师头像

        Holder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            tv_tname = (TextView) v.findViewById(R.id.tv_tname);
            tv_tfrom = (MyTextView) v.findViewById(R.id.tv_tfrom);
        }
    }
}
