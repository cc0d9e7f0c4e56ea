/*
 * Holds the local file paths of pictures chosen for a review and shows each one as a rounded
 * thumbnail with a delete icon. While fewer than maxCount are held, an add-picture slot follows
 * the thumbnails. The counter TextView, when given, is rewritten as the size followed by "/3"
 * after construction, setData and remove. Taps on any cell pass its current adapter position and
 * image view to the OnItemListener, whose owner decides between adding and previewing; the delete
 * icon removes its entry directly.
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
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AppraisePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<String> list;
    private OnItemListener mOnitemListener;
    private int maxCount;
    private TextView textView;


    public AppraisePicAdapter(Context context, boolean is, TextView tv, int maxCount) {
        this.context = context;
        list = new ArrayList<String>();
        this.maxCount = maxCount;
        this.textView = tv;
        // The list is still empty here, so the counter starts at 0/3.
        if (textView!=null)
        textView.setText(list.size()+"/3");
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: holding one path and adding two leaves three, and the counter
     * follows.
     */
    public void setData(List<String> list) {
        if (this.list == null)
            this.list = new ArrayList<>();

        this.list.addAll(list);
        notifyDataSetChanged();
        if (textView!=null)
            textView.setText(this.list.size()+"/3");
    }

    public String getItemBean(int position) {
        if (list != null && list.size() > position)
            return list.get(position);

        return null;
    }
    public int getItemsize(){
        return list!=null?list.size():0;
    }
    /**
     * Returns the adapter's own list, so changes made through it alter the rows without any notify
     * call.
     */
    public ArrayList<String> getAllItem() {
            return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_appraise_pic, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final Holder holder = (Holder) viewHolder;
        // Every cell after the first gets a dp_15 left margin to space the thumbnails apart.
        if (position!=0){
            UIHelper.setMargins(holder.relativeLayout, context.getResources().getDimensionPixelOffset(R.dimen.dp_15),0,0,0);
        }
        // Positions below the list size are pictures; the position equal to the size is the add
        // slot.
        if (position<list.size()){
            final String url = "file://" + list.get(position);
            if (holder.imageView.getWidth() > 0&&holder.imageView.getHeight() > 0) {
                LoadImageViewUtils.LoadRoundImageView(context, url, R.drawable.default_img, holder.imageView,2);
            } else {
                Logger.e("///////////////////////////我被执行了");
                // view not measured yet, load once it has been laid out
                holder.imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadImageViewUtils.LoadRoundImageView(context, url, R.drawable.default_img, holder.imageView,2);
                    }
                });
            }
            holder.iv_delete.setVisibility(View.VISIBLE);
            // The listener captures the bind-time position; remove redraws the whole list, so
            // every remaining cell is rebound with its new position.
            holder.iv_delete.setOnClickListener(new DeleteItemListener(position));
        }else {
            // trailing "add picture" item
            holder.imageView.setImageResource(R.drawable.addpic);
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnitemListener!=null){
                    // getAdapterPosition is read at tap time, so the listener sees the cell's
                    // current position, e.g. 2 for the add slot after two pictures.
                    mOnitemListener.OnItemListener(holder.getAdapterPosition(),holder.imageView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add slot until the limit is reached. With maxCount 3, two pictures
        // give 3 cells with the last being the slot, and three pictures give 3 cells with no slot.
        return list != null ? list.size()<maxCount?list.size()+1:maxCount : 1;
    }

    public void remove(int position){
        list.remove(position);
        notifyDataSetChanged();
        if (textView!=null)
            textView.setText(list.size()+"/3");
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView iv_delete;
        RelativeLayout relativeLayout;

        Holder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rela);
        }
    }

    public void setOnItemListener(OnItemListener mOnitemListener){
        this.mOnitemListener = mOnitemListener;
    }


    public interface OnItemListener{
        void OnItemListener(int postion,View view);
    }

    class DeleteItemListener implements View.OnClickListener{
        private int position;

        public DeleteItemListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Negative positions are ignored; any other index goes straight to remove, which
            // throws if it is past the end.
            if (position>=0){
                remove(this.position);
            }
        }
    }
}
