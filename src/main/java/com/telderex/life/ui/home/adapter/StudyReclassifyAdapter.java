/*
 * Lists SomeTimesFreeSubjectsBean subjects with cover, title, description, a price or limited-free
 * label and a read count. Data enters only through setData, which replaces the list and redraws
 * it, and rows get no click handling here. The which value from the constructor only controls
 * whether row 0 shows its top spacer.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.util.DataUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class StudyReclassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SomeTimesFreeSubjectsBean> list;
    /**
     * Both labels are read from resources once in the constructor, so every bind reuses the same
     * strings.
     */
    private String free_limited, money_fuhao;
    /**
     * Only the value 0 lets the first row show its top spacer.
     */
    private int which;

    public StudyReclassifyAdapter(Context context, int which) {
        this.context = context;
        this.which = which;
        this.list = new ArrayList<>();
        free_limited = context.getResources().getString(R.string.free_limited);
        money_fuhao = context.getResources().getString(R.string.money_fuhao);
    }

    /**
     * Replaces the whole list and redraws; a null argument makes addAll throw, an empty one
     * empties the list.
     */
    public void setData(List<SomeTimesFreeSubjectsBean> data) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(data);
        StudyReclassifyAdapter.this.notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        StudyReclassifyAdapter.this.notifyDataSetChanged();
    }

    /**
     * Gives null instead of throwing when position is at or past the end.
     */
    public SomeTimesFreeSubjectsBean getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_free_limited, parent, false);
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder type_holder, final int position) {
        if (list != null && list.size() > position) {
            Holder holder = (Holder) type_holder;
            // Row 0 shows the top spacer only when which is 0; only the last row shows the bottom
            // spacer, e.g. with 5 items that is row 4.
            holder.view_first.setVisibility(position == 0 &&
                    which == 0 ? View.VISIBLE : View.GONE);
            holder.view_last.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);

            SomeTimesFreeSubjectsBean bean = list.get(position);
            String url = bean.imgUrl;
            String title = bean.title;
            String desc = bean.content;
            // someTimesFree is a boxed Boolean, so it may be null; the check below treats null the
            // same as false.
            Boolean someTimesFree = bean.someTimesFree;
            double price = bean.price;
            Long readCount = bean.readCount;
            Boolean isComplete = bean.isComplete;
            LoadImageViewUtils.LoadImageView(context, url, R.mipmap.default_limited_free, holder.imageView);
            holder.tv_title.setText(StringUtils.getString(title));
            holder.tv_desc.setText(StringUtils.getString(desc));
            // A limited-free subject shows the free label; otherwise the currency label is put in
            // front of the text that bean.getPrice builds from price.
            if (someTimesFree != null && someTimesFree) {
                holder.tv_type.setText(free_limited);
            } else {
                holder.tv_type.setText(money_fuhao + bean.getPrice(price));
            }
            holder.tv_count.setText(DataUtils.get(readCount));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view_first, view_last;
        ImageView imageView;
        MyTextView tv_title, tv_desc, tv_type, tv_count;

        Holder(View v) {
            super(v);
            view_first = v.findViewById(R.id.view_first);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            tv_title = (MyTextView) v.findViewById(R.id.tv_title);
            // The typeface is set once when the holder is created, so every recycled row keeps it
            // without setting it again on bind.
            tv_title.setTypeface(AppConfig.FACE_FZLTH);
            tv_desc = (MyTextView) v.findViewById(R.id.tv_desc);
            tv_type = (MyTextView) v.findViewById(R.id.tv_type);
            tv_count = (MyTextView) v.findViewById(R.id.tv_count);
            view_last = v.findViewById(R.id.view_last);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the position alone, e.g. position 2 gives 1.
        return position - 1;
    }
}
