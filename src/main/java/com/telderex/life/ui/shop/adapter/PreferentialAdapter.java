/*
 * Shows a list of entries in two row layouts, chosen by each entry's status: status 2 uses the
 * over-date layout and every other status uses the normal layout, which adds a state icon. The
 * adapter keeps its own copy of the entries. Callers change rows through clear, removeItem,
 * addList and updateItemOrdernary, and each of these refreshes the view after a change. getView
 * inflates a layout once per recycled row and caches its view lookups in a ViewHolder stored as
 * the row's tag. It then fills the row's title from kind, the amount from minusAmount, the
 * description from title and the date from expiredDate.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.PreferentialBean;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PreferentialAdapter extends BaseAdapter {
    private Context context;
    private List<PreferentialBean> list;
    private final Typeface faceSim;
    private Intent intent;

    /**
     * Copies the given entries into a new ArrayList, so later add or remove calls never change the
     * caller's list. A null or empty list leaves the adapter empty. The shared typeface from
     * AppConfig is applied to the text views as rows are inflated.
     */
    public PreferentialAdapter(Context context, List<PreferentialBean> list) {
        this.context = context;
        this.list = new ArrayList<>();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.main_base_map).showImageForEmptyUri(R.drawable.main_base_map)
                .showImageOnFail(R.drawable.main_base_map).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        faceSim = AppConfig.FACE_SIM;
    }

    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The position must lie between 0 and getCount() - 1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (list != null) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addList(List<PreferentialBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the entry as received and sets labelVal to 0, which makes getView hide the state icon
     * on a normal row. Positions at or beyond getCount() are ignored.
     */
    public void updateItemOrdernary(int position) {
        if (position < this.getCount()) {
            PreferentialBean orderEntity = list.get(position);
            if (orderEntity != null) {
                orderEntity.labelVal = 0;
                orderEntity.isReceived = true;
                notifyDataSetChanged();
            }
        }
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Status 2 maps to type 1 (the over-date layout) and every other status maps to type 0. The
     * result must stay below getViewTypeCount(), because the ListView recycles a convertView only
     * into rows of the same type, and that keeps the getTag casts matched to the right layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).status == 2) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Both branches share one ViewHolder class, but only type 0 rows look up ivState, so the icon
     * field stays null on over-date rows.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh1 = null;
        ViewHolder vh0 = null;
        int type = this.getItemViewType(position);
        PreferentialBean orderEntity = list.get(position);
        if (type == 1) {
            if (convertView == null) {
                vh1 = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.preferential_item_over_date, null);
                vh1.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                vh1.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                vh1.tvTitle.setTypeface(faceSim);
                vh1.tvContent.setTypeface(faceSim);

                vh1.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);

                vh1.tvFuhaoEn = (ImageView) convertView.findViewById(R.id.tv_fuhao_en);
                vh1.tvFuhaoCh = (TextView) convertView.findViewById(R.id.tv_fuhao_ch);
                vh1.tvMoney.setTypeface(faceSim);
                vh1.tvFuhaoCh.setTypeface(faceSim);
                vh1.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                vh1.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                vh1.tvDesc.setTypeface(faceSim);
                vh1.tvDate.setTypeface(faceSim);
                convertView.setTag(vh1);
            } else {
                vh1 = (ViewHolder) convertView.getTag();
            }
            if (orderEntity != null) {
                String periodDate = orderEntity.expiredDate;
                String title = orderEntity.title;
                int money = orderEntity.minusAmount;
                String content = orderEntity.kind;

                // The title view shows kind and the description view shows title. Blank or null
                // strings become "", so a recycled row never keeps the previous entry's text.
                vh1.tvTitle.setText(StringUtils.isNotBlank(content) ? content : "");
                // The integer amount is shown as plain digits, so 5 becomes "5". Any currency sign
                // comes from the separate symbol views in the layout.
                vh1.tvMoney.setText(String.valueOf(money));
                vh1.tvDesc.setText(StringUtils.isNotBlank(title) ? title : "");
                vh1.tvDate.setText(StringUtils.isNotBlank(periodDate) ? periodDate : "");
            }
        } else {
            if (convertView == null) {
                vh0 = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.preferential_item, null);
                vh0.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                vh0.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                vh0.tvTitle.setTypeface(faceSim);
                vh0.tvContent.setTypeface(faceSim);
                vh0.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                vh0.tvFuhaoEn = (ImageView) convertView.findViewById(R.id.tv_fuhao_en);
                vh0.tvFuhaoCh = (TextView) convertView.findViewById(R.id.tv_fuhao_ch);
                vh0.tvMoney.setTypeface(faceSim);
                vh0.tvFuhaoCh.setTypeface(faceSim);
                vh0.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                vh0.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                vh0.tvDesc.setTypeface(faceSim);
                vh0.tvDate.setTypeface(faceSim);
                vh0.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
                convertView.setTag(vh0);
            } else {
                vh0 = (ViewHolder) convertView.getTag();
            }
            if (orderEntity != null) {
                String periodDate = orderEntity.expiredDate;
                String title = orderEntity.title;
                int money = orderEntity.minusAmount;
                String kind = orderEntity.kind;

                vh0.tvTitle.setText(StringUtils.isNotBlank(kind) ? kind : "");
                vh0.tvMoney.setText(String.valueOf(money));
                vh0.tvDesc.setText(StringUtils.isNotBlank(title) ? title : "");
                vh0.tvDate.setText(StringUtils.isNotBlank(periodDate) ? periodDate : "");
                int labelVal = orderEntity.labelVal;
                boolean isReceived = orderEntity.isReceived;
                // The icon is made visible first because a recycled row may still have it hidden
                // from an earlier entry with labelVal 0.
                vh0.ivState.setVisibility(View.VISIBLE);
                // An entry that is not received shows the unused image whatever its labelVal. A
                // received entry with labelVal 1 shows the over-date image, and one with labelVal
                // 0 hides the icon. Any other labelVal leaves the icon visible with whatever image
                // the view already had.
                if (!isReceived) {
                    vh0.ivState.setImageResource(R.drawable.shop_weishiyong);
                } else if (1 == labelVal) {
                    vh0.ivState.setImageResource(R.drawable.shop_preover_date);
                } else if (0 == labelVal) {
                    vh0.ivState.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of either row layout so each bind skips findViewById. ivState is set
     * only for the normal layout.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvMoney;
        ImageView tvFuhaoEn;
        TextView tvFuhaoCh;
        TextView tvDesc;
        TextView tvDate;

        ImageView ivState;
    }

    public PreferentialBean getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so ids shift when removeItem drops an earlier entry.
     */
    public long getItemId(int position) {
        return position;
    }

    ImageLoader imageLoader;
    DisplayImageOptions options;
}
