/*
 * Shows FlowerMayerials entries as cells, each with a rounded, bordered image, a name and three
 * text fields for smell, humidity and maintenance. setData replaces the whole list. Each bind
 * sizes the image from the screen width, so that the cell width is a third of the screen width
 * after four 13dp gaps are taken off, and the cell height is taller than its width by a third.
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
import com.telderex.life.bean.FlowerMayerials;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowerMayerialsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<FlowerMayerials> list;


    public FlowerMayerialsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the list and then adds every item from data, so data must be non-null; the list
     * object stays the same for clear().
     */
    public void setData(List<FlowerMayerials> data) {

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
    public FlowerMayerials getItemBean(int position) {
        if (null != list && list.size() > position) {
            return list.get(position);
        }
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.flower_mayerials_layout, parent, false);
        FlowerMayerialsAdapter.Holder holder = new FlowerMayerialsAdapter.Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (null != list && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            final FlowerMayerials bean = list.get(position);
            String flowerImage = bean.getFlowerImage();//图标
            String flowerName = bean.getFlowerName();//花名
            String flowerSmell = bean.getFlowerSmell();//香味
            String flowerHumidity = bean.getFlowerHumidity();//湿度
            String flowerMaintain = bean.getFlowerMaintain();

            LoadImageViewUtils.LoadRoundImageViewWithBolder(context, flowerImage, 0, holder.flower_img, 2);
            // The dimension is read in pixels on every bind and multiplied by four, which gives
            // the total gap space taken off the screen width.
            int base_new13dp = context.getResources().getDimensionPixelOffset(R.dimen.base13dp);
            base_new13dp = base_new13dp * 4;

            int totalWidth = SScreen.getInstance().widthPx - base_new13dp;//减去间距

            // Integer division throughout; for example a 1080px screen with 39px gaps gives 1080 -
            // 156 = 924, a width of 308, and a height of 102 + 308 = 410.
            int imgWidth = totalWidth / 3;
            int imgHeight = imgWidth / 3 + imgWidth;//高比宽按比例
            Logger.d("图片宽高", "width::;" + imgWidth + ",,height::" + imgHeight);
            // The LinearLayout params type matches a LinearLayout as the image's parent in
            // flower_mayerials_layout.
            LinearLayout.LayoutParams iv_layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            holder.flower_img.setLayoutParams(iv_layoutParams);


            // f1_tv, f2_tv and f3_tv show smell, humidity and maintenance in that order.
            holder.fname_tv.setText(StringUtils.getString(flowerName));
            holder.f1_tv.setText(StringUtils.getString( flowerSmell));
            holder.f2_tv.setText(StringUtils.getString(flowerHumidity));
            holder.f3_tv.setText(StringUtils.getString(flowerMaintain));

        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the view lookups once per inflated cell, so later binds only set values.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView flower_img;
        TextView fname_tv,f1_tv,f2_tv,f3_tv;

        Holder(View view) {
            super(view);

          flower_img = (ImageView) view.findViewById(R.id.flower_img);
          fname_tv = (TextView) view.findViewById(R.id.fname_tv);
          f1_tv = (TextView) view.findViewById(R.id.f1_tv);
          f2_tv = (TextView) view.findViewById(R.id.f2_tv);
          f3_tv = (TextView) view.findViewById(R.id.f3_tv);


        }
    }
}
