/*
 * Lists course cards on the home screen. setData and clear replace the adapter's list and redraw
 * it. onBindViewHolder copies the title, teacher, start time, city and price of a MainActivityBean
 * into text views, shows the full-seat badge when the course is full, and sizes the cover image to
 * the screen width at a 2:1 ratio before loading it with rounded corners. The overlay view mengc
 * is given the same size, so it covers the image exactly.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.MainActivityBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表 主页
 */
public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<MainActivityBean> list;

    public CourseAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * 清集合
     */
    public void clear(){
        // The list is never null after construction, so it is cleared directly.
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the adapter's list in order and redraws every row; the argument
     * must not be null.
     */
    public void setData(List<MainActivityBean> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public MainActivityBean getItemBean(int i){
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_activity, parent, false);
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
            final MainActivityBean mainActivityBean = list.get(position);
            // title	标题
            // teacher	老师
            // guidePrice	价格
            // beginTimestamp	开始时间
            // city	城市
            // isOverfull	是否满座

            String title = mainActivityBean.getTitle();
            String teacher = mainActivityBean.getTeacher();
            String beginTimestamp = mainActivityBean.getBeginTimestamp();
            String city = mainActivityBean.getCity();
            String guidePrice = mainActivityBean.getGuidePrice();
            String coverImage = mainActivityBean.getCoverImage();
            // 是否满座
            boolean isOverfull = mainActivityBean.isIsOverfull();

            holder.tv_title.setText(StringUtils.getString(title));
            // The lecturer label is prefixed to the teacher's name; StringUtils.getString is used
            // on every field before it is displayed.
            holder.tv_name.setText("讲师：" + StringUtils.getString(teacher));
            holder.tv_time.setText(StringUtils.getString(beginTimestamp));
            holder.tv_address.setText(StringUtils.getString(city));
            holder.tv_price.setText(StringUtils.getString(guidePrice));

            // The badge is set to a visibility in both branches, so a recycled holder never keeps
            // the badge from an earlier course.
            if (isOverfull){
                holder.seat_full_iv.setVisibility(View.VISIBLE);
            }else {
                holder.seat_full_iv.setVisibility(View.GONE);
            }

            int dimen = context.getResources().getDimensionPixelOffset(R.dimen.base15dp);
            // The card width is the screen width minus the base15dp margin on each side, and the
            // height is half of that; for example, 1080 px with a 45 px margin gives w 990 and h
            // 495.
            int w = SScreen.getInstance().widthPx - dimen - dimen;
            int h = w / 2;
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(w, h);
            // CENTER_CROP fills the fixed 2:1 box, so covers with other proportions are cropped
            // rather than stretched.
            holder.background_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.background_image.setLayoutParams(para);
            //图
            LoadImageViewUtils.LoadRoundImageView(context, coverImage, R.mipmap.default_study, holder.background_image, 3);
            // The overlay gets the same width and height as the image so the two stay aligned.
            holder.mengc.setLayoutParams(para);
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
     * Caches the text, image and overlay views of one item_main_activity card.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_name;
        TextView tv_address;
        TextView tv_time;
        TextView tv_price;

        ImageView background_image;
        ImageView seat_full_iv;
        View mengc;

        Holder(View view) {
            super(view);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_address = (TextView)view.findViewById(R.id.address);
            tv_time = (TextView)view.findViewById(R.id.time);
            tv_price = (TextView)view.findViewById(R.id.price);
            background_image = (ImageView)view.findViewById(R.id.background_image);
            seat_full_iv = (ImageView)view.findViewById(R.id.seat_full_iv);
            mengc = view.findViewById(R.id.mengc);
        }
    }

    /**
     * 返回 position - 1
     *
     * @param position
     */
    public long getItemId(int position) {
        // The id comes only from the position, so it changes when rows move; for example, position
        // 0 gives -1.
        return position - 1;
    }
}
