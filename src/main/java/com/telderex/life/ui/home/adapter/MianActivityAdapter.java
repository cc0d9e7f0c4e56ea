/*
 * Shows MainActivityBean events as cards, each with a title, teacher, start time, city, price, a
 * seat-full marker and a cover image. The image width is the screen width less two 15dp margins,
 * and its height is half that width. The mengc overlay gets the same size so that it covers the
 * image exactly. setData replaces the whole list, and getItemBean reads back one item by position.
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

public class MianActivityAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<MainActivityBean> list;

    public MianActivityAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the list and then adds all of data, so data must be non-null; the list object stays
     * the same for clear().
     */
    public void setData(List<MainActivityBean> data) {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns null for positions at or past the end of the list.
     */
    public MainActivityBean getItemBean(int position) {
        if (null != list && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_activity, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (null != list && list.size() > position) {
            final Holder holder = (MianActivityAdapter.Holder) viewHolder;
             MainActivityBean bean= list.get(position);
            String title = bean.getTitle();//课程名称
            String teacher = bean.getTeacher();
            String beginTimestamp = bean.getBeginTimestamp();
            String city = bean.getCity();
            String guidePrice = bean.getGuidePrice();
            String coverImage= bean.getCoverImage();
            // Drives the seat-full marker below; a true value shows seat_full_iv.
            boolean overfull =  bean.isIsOverfull();



            holder.tv_title.setText(StringUtils.getString(title));
            // The teacher's name gets a fixed label in front of it.
            holder.tv_name.setText("讲师："+StringUtils.getString(teacher));
            holder.tv_time.setText(StringUtils.getString(beginTimestamp));
            holder.tv_address.setText(StringUtils.getString(city));
            holder.tv_price.setText(StringUtils.getString(guidePrice));
            // Both branches are needed because recycled holders keep the visibility set by their
            // previous item.
            if(overfull){
                holder.seat_full_iv.setVisibility(View.VISIBLE);
            }else{
                holder.seat_full_iv.setVisibility(View.GONE);
            }

            // The margin is read in pixels on every bind.
            int base_new15dp = context.getResources().getDimensionPixelOffset(R.dimen.base15dp);

            // For example a 1080px screen with 45px margins gives 990 wide and 495 high, a 2:1
            // image.
            int totalWidth = SScreen.getInstance().widthPx - base_new15dp*2;//减去间距

            int imgWidth = totalWidth ;
            int imgHeight = imgWidth/2;
            // One params object serves both background_image and mengc, so the overlay always
            // matches the image size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);

            holder.background_image.setLayoutParams(layoutParams);

            // default_study is shown while the cover loads or when no cover is available.
            LoadImageViewUtils.LoadImageView(context, coverImage, R.mipmap.default_study, holder.background_image);

            holder.mengc.setLayoutParams(layoutParams);

        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * The ids address, time and price map to tv_address, tv_time and tv_price; the lookups run
     * once per inflated card.
     */
    class Holder extends RecyclerView.ViewHolder {


        TextView  tv_title,tv_name,tv_address,tv_time,tv_price;
        ImageView  background_image,seat_full_iv;
        View  mengc;

        Holder(View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address = (TextView) view.findViewById(R.id.address);
            tv_time = (TextView) view.findViewById(R.id.time);
            tv_price = (TextView) view.findViewById(R.id.price);
            background_image= (ImageView) view.findViewById(R.id.background_image);
            seat_full_iv= (ImageView) view.findViewById(R.id.seat_full_iv);
            mengc = view.findViewById(R.id.mengc);
        }
    }
}
