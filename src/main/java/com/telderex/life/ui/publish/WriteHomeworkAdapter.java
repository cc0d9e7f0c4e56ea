/*
 * Shows picked image paths as a horizontal row of thumbnails, with a trailing add tile while there
 * are fewer than three, and keeps an external counter TextView showing "（n/3）". The owning screen
 * appends paths with setData and reads the list with getAllItem; each thumbnail's delete icon
 * calls remove. Every tile click is passed to OnItemListener with the adapter position, and the
 * listener decides between adding and previewing by comparing it with getItemsize.
 */
package com.telderex.life.ui.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class WriteHomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<String> list;
    private TextView textView;
    /**
     * Empties the list in place, so any reference handed out by getAllItem sees the empty list
     * too.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, then refreshes the counter. The list is not capped, but
     * getItemCount shows at most three tiles.
     */
    public void setData(List<String> data){
        if(this.list == null){
            this.list = new ArrayList<String>();
        }
        list.addAll(data);
        notifyDataSetChanged();
        textView.setText("（"+list.size()+"/3）");
    }

    public String getItemBean(int position){
        if(list!=null && list.size()>position){return list.get(position);}
        return null;
    }
    public int getItemsize(){
        int count=0;
        if(list!=null){
            count=list.size();
        }
        return count;
    }
    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getAllItem(){
        return list;
    }

    public WriteHomeworkAdapter(Context context,boolean isVisibility,TextView textView){
        this.context=context;
        list=new ArrayList<>();
        this.textView = textView;
        // The counter starts at "（0/3）" because the list has just been created empty.
        textView.setText("（"+list.size()+"/3）");
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_write_homework, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Holder viewHolder = (Holder) holder;
        // Positions past the last path are the add tile, which has no delete icon.
        if (position < list.size()) {
            final String url ="file://" + list.get(position);
            // If the view has not been laid out yet its size is zero, so loading is posted until
            // after layout.
            if (viewHolder.imageView.getWidth() <= 0 || viewHolder.imageView.getHeight() <= 0) {
                Logger.e("///////////////////////////我被执行了");
                viewHolder.imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadImageViewUtils.LoadRoundImageView(context, url, R.drawable.personal_default_head, viewHolder.imageView, 2);
                    }
                });
            }else {
                LoadImageViewUtils.LoadRoundImageView(context, url, R.drawable.personal_default_head, viewHolder.imageView, 2);
            }
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            // The listener keeps the position it was bound at; each change calls
            // notifyDataSetChanged, which rebinds every row with current positions.
            viewHolder.iv_delete.setOnClickListener(new DeleteItemListener(position));
        } else {
            viewHolder.imageView.setImageResource(R.drawable.fragment_publish_add);
            viewHolder.iv_delete.setVisibility(View.GONE);
        }
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnitemListener!=null){
                    // The position is read at click time, so it reflects changes made after
                    // binding.
                    mOnitemListener.OnItemListener(viewHolder.getAdapterPosition(),viewHolder.imageView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tile count is the photo count plus one add tile, capped at 3. For example, 0 photos give
        // 1, 2 give 3, 3 give 3 with no add tile, and a null list gives 1.
        return list!=null ? (list.size() < 3 ? list.size() + 1 : 3) : 1;
    }

    class DeleteItemListener implements View.OnClickListener {

        private int position;

        public DeleteItemListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(position>=0){
                remove(position);
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView, iv_delete;
        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
    public void remove(int position){
        list.remove(position);
        // The counter TextView is refreshed here so it matches the remaining count.
        textView.setText("（"+list.size()+"/3）");
        // Rebinding all rows refreshes the positions held by the remaining delete listeners.
        notifyDataSetChanged();
    }

    private OnItemListener mOnitemListener;
    public interface OnItemListener{
        void OnItemListener(int position,View view);
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemListener(OnItemListener mOnitemListener){
        this.mOnitemListener=mOnitemListener;
    }
}
