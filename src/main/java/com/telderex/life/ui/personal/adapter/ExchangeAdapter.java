/*
 * Backs an AdapterView list of exchange entries, each showing an icon and a name from an
 * ImageList. The credit count appears only above the first row, and a short divider appears under
 * every row except the last. Rows are recycled through a ViewHolder kept in the view's tag, so
 * every bind sets both visibilities again.
 */
package com.telderex.life.ui.personal.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.app.AppContext;
import com.telderex.life.bean.ImageList;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    private List<ImageList> imageLists;
    /**
     * The credit count given to the constructor; it is shown on row 0 only and has no setter, so
     * it stays fixed for this adapter.
     */
    private int countDesc;
    /**
     * The typeface applied to every row's title on each bind.
     */
    private Typeface face = AppConfig.FACE_FANGZHENG;

    public ExchangeAdapter(List<ImageList> list, int count) {
        if (imageLists == null) {
            imageLists = new ArrayList<>();
        } else {
            imageLists.clear();
        }
        countDesc = count;
        // The entries are copied into the adapter's own list; a null list throws here from addAll.
        imageLists.addAll(list);
    }

    @Override
    public int getCount() {
        return imageLists == null ? 0 : imageLists.size();
    }

    @Override
    public ImageList getItem(int position) {
        return imageLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated; a recycled convertView comes back with the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = View.inflate(AppContext.getInstance(), R.layout.item_exchange_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider shows on every row but the last. With 3 entries, rows 0 and 1 show it and
        // row 2 hides it.
        if (position < imageLists.size() - 1) {
            holder.tv_line_short.setVisibility(View.VISIBLE);
        } else {
            holder.tv_line_short.setVisibility(View.GONE);
        }
        // Both branches set visibility because a row first bound at position 0 may be recycled to
        // another position.
        if (position == 0) {
            holder.tv_show_count.setVisibility(View.VISIBLE);
            holder.tv_show_count.setText("现有学分:" + countDesc);
        } else {
            holder.tv_show_count.setVisibility(View.GONE);
        }
        holder.tv_title_content.setTypeface(face);
        ImageList imageList = imageLists.get(position);
        holder.iv_pic.setImageResource(imageList.getIcon());
        holder.tv_title_content.setText(imageList.name);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView iv_pic;
        public TextView tv_title_content;
        public TextView tv_show_count;
        private View rootView;
        public ImageView tv_line_short;

        /**
         * Looks up the row's views once so that getView can reuse them through the tag.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_pic = (ImageView) rootView.findViewById(R.id.iv_pic);
            this.tv_title_content = (TextView) rootView.findViewById(R.id.tv_title_content);
            this.tv_show_count = (TextView) rootView.findViewById(R.id.tv_show_count);
            tv_line_short = (ImageView) rootView.findViewById(R.id.tv_line_short);
        }
    }
}
