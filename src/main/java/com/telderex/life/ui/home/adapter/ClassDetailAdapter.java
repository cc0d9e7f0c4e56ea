/*
 * Lists SomeTimesFreeSubjectsBean courses, each row from item_class_detail showing a cover image,
 * title, description, completion mark, a price or limited-free label and a read count. The free
 * label and the currency symbol are read from resources once in the constructor and reused by
 * every bind. setData replaces the rows and clear empties them. Spacer views appear only above the
 * first row and below the last.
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

public class ClassDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String free_limited;
    private String money_fuhao;
    private ArrayList<SomeTimesFreeSubjectsBean> list;

    public ClassDetailAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<SomeTimesFreeSubjectsBean>();
        // Needs a Context with resources at construction time, since both strings are read here.
        this.free_limited = context.getResources().getString(R.string.free_limited);
        this.money_fuhao = context.getResources().getString(R.string.money_fuhao);
    }


    /**
     * Clears before adding, so the call replaces the rows with a copy of the given elements.
     */
    public void setData(List<SomeTimesFreeSubjectsBean> list) {
        if (this.list != null)
            this.list.clear();
        else
            this.list = new ArrayList<>();

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end.
     */
    public SomeTimesFreeSubjectsBean getItemBean(int position) {
        if (list != null && list.size() > position)
            return list.get(position);

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_detail, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (list != null && list.size() > position) {

            Holder holder = (Holder) viewHolder;
            // With three items, position 0 shows the top spacer and position 2 the bottom one; a
            // single item shows both.
            holder.view_first.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.view_last.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
            SomeTimesFreeSubjectsBean someTimesFreeSubjectsBean = list.get(position);
            String imgUrl = someTimesFreeSubjectsBean.imgUrl;
            // These flags are boxed Booleans, so they are checked for null before unboxing below;
            // a null flag counts as false.
            Boolean isComplete = someTimesFreeSubjectsBean.isComplete;
            String title = someTimesFreeSubjectsBean.title;
            String content = someTimesFreeSubjectsBean.content;
            Boolean someTimesFree = someTimesFreeSubjectsBean.someTimesFree;
            double price = someTimesFreeSubjectsBean.price;
            Long readCount = someTimesFreeSubjectsBean.readCount;


            LoadImageViewUtils.LoadImageView(context, imgUrl, R.mipmap.default_limited_free, holder.imageView);
            holder.tv_title.setText(StringUtils.getString(title));
            holder.tv_desc.setText(StringUtils.getString(content));
            if (isComplete != null && isComplete)
                holder.iv_complete.setVisibility(View.VISIBLE);
            else
                holder.iv_complete.setVisibility(View.GONE);

            // Free items show the limited-free text; others show the currency symbol followed by
            // the bean's formatting of price.
            if (someTimesFree != null && someTimesFree)
                holder.tv_price.setText(free_limited);
            else
                holder.tv_price.setText(money_fuhao+someTimesFreeSubjectsBean.getPrice(price));
            holder.tv_count.setText(DataUtils.get(readCount));


        }
    }


    @Override
    public long getItemId(int position) {

        // Position 0 gives -1, and position 5 gives 4.
        return position - 1;
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView iv_complete;
        MyTextView tv_title;
        MyTextView tv_desc;
        MyTextView tv_price;
        MyTextView tv_count;
        View view_first;
        View view_last;

        Holder(View view) {
            super(view);
            view_first = view.findViewById(R.id.view_first);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            iv_complete = (ImageView) view.findViewById(R.id.iv_complete);
            tv_title = (MyTextView) view.findViewById(R.id.tv_title);
            // The typeface is applied once per holder, so every row bound to that holder keeps it.
            tv_title.setTypeface(AppConfig.FACE_FZLTH);
            tv_desc = (MyTextView) view.findViewById(R.id.tv_desc);
            tv_price = (MyTextView) view.findViewById(R.id.tv_price);
            tv_count = (MyTextView) view.findViewById(R.id.tv_count);
            view_last = view.findViewById(R.id.view_last);
        }
    }
}
