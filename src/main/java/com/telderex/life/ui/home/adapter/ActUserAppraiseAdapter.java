/*
 * Feeds a RecyclerView with ActApply reviews, inflating item_homework for every row to show the
 * reviewer's round avatar, name, review text, date and a grid of review pictures. Callers replace
 * the rows with setData or empty them with clear, and both redraw the whole list. Binding fills
 * one Holder from the item at its position and hides the count and praise views. A tap on the
 * avatar hands that row's ActApply to the listener set through setOnHeaderImageViewListener. Each
 * Holder carries its own grid adapter, which loads the pictures once the cells have a size and
 * opens PhotoViewActivity when one is tapped.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.ActApply;
import com.telderex.life.bean.HomeworkBean;
import com.telderex.life.ui.activity.PhotoViewActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.ninegridimageview.NineGridImageView;
import com.telderex.life.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActUserAppraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Created in the constructor and refilled in place by setData, so the adapter keeps its own
     * copy of the caller's elements rather than holding the caller's list.
     */
    private ArrayList<ActApply> list;
    private OnPraiseListener mOnPraiseListener;
    public ActUserAppraiseAdapter(Context context) {
        this.context = context;
        list = new ArrayList<ActApply>();
    }

    public void  clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so the call replaces rather than appends; a null argument makes addAll
     * throw after the old rows are already gone.
     */
    public void setData(List<ActApply> list) {
        if (this.list != null)
            this.list.clear();
        else
            this.list = new ArrayList<>();

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end, e.g. position 3 of three items; a negative
     * position still reaches list.get and throws.
     */
    public ActApply getItemBean(int position){
        if (list!=null&&list.size()>position)
        return list.get(position);

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homework, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Out-of-range positions are skipped, which leaves the holder showing whatever it was
        // bound to before.
        if (list!=null&&list.size()>position) {
            // The cast holds because onCreateViewHolder only ever returns a Holder.
            final Holder holder = (Holder) viewHolder;
            // Final so the click listener below can capture it; a new listener is installed on
            // every bind, so a recycled holder reports the item it was last bound to.
            final ActApply bean = list.get(position);
            String customerName = bean.getCustomerName();
            String customerHead = bean.getCustomerHead();
            String evaluateContent = bean.getEvaluateContent();
            List<String> imageUrlList = bean.getImageUrlList();
            String evaluateDate = bean.getEvaluateDate();

            // A blank or null name writes an empty string, so a recycled row never keeps the
            // previous reviewer's name.
            holder.tv_name.setText(StringUtils.isNotBlank(customerName) ? customerName : "");
            LoadImageViewUtils.LoadCircleImageView(context, customerHead, R.drawable.personal_default_head, holder.iv_header);
            holder.tv_content.setText(StringUtils.getString(evaluateContent));
            holder.nine_grid_imageView.setImagesData(imageUrlList, null);
            holder.tv_date.setText(StringUtils.getString(evaluateDate));
            // The count and praise views in the shared layout are hidden on every bind, so review
            // rows never show them.
            holder.tv_number.setVisibility(View.GONE);
            holder.iv_praise.setVisibility(View.GONE);
            holder.iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at tap time, so one registered after binding
                    // still receives taps; with none set the tap does nothing.
                    if (mOnHeaderImageViewListener!=null){
                        mOnHeaderImageViewListener.onHeaderImageViewListener(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_header;
        MyTextView tv_name;
        MyTextView tv_content;
        NineGridImageView nine_grid_imageView;
        MyTextView tv_date;
        MyTextView tv_number;
        ImageView iv_praise;
        /**
         * One grid adapter per Holder, attached in the constructor and reused whenever the row is
         * rebound with new URLs.
         */
        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(final Context context, final ImageView imageView, final String url) {
                // Width and height read 0 until the cell has been laid out; only a measured cell
                // loads right away.
                if (imageView.getWidth() > 0&&imageView.getHeight() > 0) {
                    LoadImageViewUtils.LoadImageView(context, url, R.drawable.personal_default_head, imageView);
                } else {
                    Logger.e("///////////////////////////我被执行了");

                    // view not measured yet, load once it has been laid out
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadImageViewUtils.LoadImageView(context, url, R.drawable.personal_default_head, imageView);
                        }
                    });
                }
            }

            @Override
            protected ImageView generateImageView(Context context) {
                // Keeps the default cell view unchanged.
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list, List<String> tureList) {
                // Prefers tureList when present, otherwise the displayed list. Either list must
                // really be an ArrayList, or the cast throws ClassCastException. The grid's
                // context must be a FragmentActivity for the start call.
                if (tureList!=null) {
                    ArrayList<String> list2 = (ArrayList<String>) tureList;
                    PhotoViewActivity.start((FragmentActivity) context, imageView, index, list2,false);
                }else {
                    ArrayList<String> list2 = (ArrayList<String>) list;
                    PhotoViewActivity.start((FragmentActivity) context, imageView, index, list2,false);
                }
            }
        };

        Holder(View view) {
            super(view);
            iv_header = (ImageView) view.findViewById(R.id.iv_header);
            tv_name = (MyTextView) view.findViewById(R.id.tv_name);
            tv_content = (MyTextView) view.findViewById(R.id.tv_content);
            nine_grid_imageView = (NineGridImageView) view.findViewById(R.id.nine_grid_imageView);
            nine_grid_imageView.setAdapter(mAdapter);
            tv_date = (MyTextView) view.findViewById(R.id.tv_date);
            tv_number = (MyTextView) view.findViewById(R.id.tv_number);
            iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
        }
    }

    public void setOnPraiseListener(OnPraiseListener mOnPraiseListener){
        this.mOnPraiseListener = mOnPraiseListener;
    }

    private OnHeaderImageViewListener mOnHeaderImageViewListener;
    public void setOnHeaderImageViewListener(OnHeaderImageViewListener mOnHeaderImageViewListener) {
        this.mOnHeaderImageViewListener = mOnHeaderImageViewListener;
    }
    public interface OnPraiseListener{
        public void onPraiseListener(HomeworkBean bean, ImageView imageView, TextView textView);
    }

    public interface OnHeaderImageViewListener{
        void onHeaderImageViewListener(ActApply bean);
    }
}
