/*
 * Shows Aliyun download items, one row per AliyunDownloadMediaInfo, with cover, title, size, a
 * progress bar and a colored status label chosen by download status. Callers fill the adapter
 * through setData, which replaces the whole list and redraws it, and getItemBean lets them look an
 * item up by position. Row taps and delete-button taps are passed out through two listener
 * interfaces registered with setOnItemContentListener and setOnDelListener. The delete callback is
 * skipped when no listener is set. The which value given at construction only decides whether the
 * first row shows its top spacer.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.telderex.life.R;
import com.telderex.life.util.FileUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;

public class StudyDownLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list owned by the adapter; setData copies the caller's entries into it, so later
     * changes to the caller's list are not seen until setData is called again.
     */
    private ArrayList<AliyunDownloadMediaInfo> list;
    private String free_limited, money_fuhao;
    /**
     * Compared with 0 in onBindViewHolder; only 0 lets row 0 show view_first.
     */
    private int which;
    private onSwipeListener mOnSwipeListener;
    private OnItemContentListener mOnItemContentListener;

    public StudyDownLoadAdapter(Context context, int which) {
        this.context = context;
        this.which = which;
        this.list = new ArrayList<>();
        free_limited = context.getResources().getString(R.string.free_limited);
        money_fuhao = context.getResources().getString(R.string.money_fuhao);
    }

    /**
     * Clears and refills the same list, then asks for a full redraw; an empty argument leaves the
     * list empty, and a null argument makes addAll throw NullPointerException.
     */
    public void setData(List<AliyunDownloadMediaInfo> data) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(data);
        StudyDownLoadAdapter.this.notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        StudyDownLoadAdapter.this.notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end instead of throwing; a negative position
     * still reaches list.get and throws.
     */
    public AliyunDownloadMediaInfo getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_download_limited, parent, false);
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder type_holder, final int position) {
        // Skips the bind when the position is past the end of the list.
        if (list != null && list.size() > position) {
            final Holder holder = (Holder) type_holder;
            // The top spacer shows only on row 0 and only when which is 0; the bottom spacer shows
            // only on the last row, e.g. with 3 items only row 2 shows view_last.
            holder.view_first.setVisibility(position == 0 &&
                    which == 0 ? View.VISIBLE : View.GONE);
            holder.view_last.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);

            final AliyunDownloadMediaInfo bean = list.get(position);
            String url = bean.getCoverUrl();
            String title = bean.getTitle();

            // Keeps only the text before the first "###", e.g. "Lesson###123" becomes "Lesson",
            // and a title without the marker stays whole; the title must not be null here.
            title = title.split("###")[0];
            long size = bean.getSize();
            int progress = bean.getProgress();
            AliyunDownloadMediaInfo.Status status = bean.getStatus();
            LoadImageViewUtils.LoadImageView(context, url, R.mipmap.default_limited_free, holder.imageView);
            // Holders are recycled, so the bar and play icon are reset on every bind; only the
            // Complete case swaps them, and without this reset a reused row would keep a previous
            // item's play icon.
            holder.download_pb.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            //获取下载的状态
            switch (status) {
                case Idle:
                    holder.tv_staus.setTextColor(context.getResources().getColor(R.color.text_hint_color));
                    holder.tv_staus.setText("已被闲置");
                    break;
                case Prepare:
                    holder.tv_staus.setTextColor(context.getResources().getColor(R.color.text_hint_color));
                    holder.tv_staus.setText("准备下载");
                    break;
                case Wait:
                    holder.tv_staus.setTextColor(context.getResources().getColor(R.color.jinse));
                    holder.tv_staus.setText("等待中...");
                    break;
                case Start:
                    holder.tv_staus.setTextColor(context.getResources().getColor(R.color.text_hint_color));
                    // Only the Start status puts the percentage in the label, e.g. progress 42
                    // ends the label with "42%".
                    holder.tv_staus.setText("下载中" + progress + "%");
                    break;
                case Stop:
                    holder.tv_staus.setTextColor(context.getResources().getColor(R.color.jinse));
                    holder.tv_staus.setText("已暂停");
                    break;
                case Complete:
                    holder.tv_staus.setTextColor(context.getResources().getColor(R.color.text_hint_color));
                    holder.tv_staus.setText("下载完成");
                    // INVISIBLE rather than GONE keeps the bar's space in the row layout while the
                    // play icon is shown.
                    holder.download_pb.setVisibility(View.INVISIBLE);
                    holder.iv_play.setVisibility(View.VISIBLE);
                    break;
                case Error:
                    holder.tv_staus.setTextColor(context.getResources().getColor(R.color.F16666));
                    holder.tv_staus.setText("下载出错");
                    break;
                default:
                    // Clears the label for any other status so a recycled row does not keep an old
                    // text.
                    holder.tv_staus.setText("");
                    break;
            }
            // The animated setProgress(int, boolean) overload exists only from API 24 (N), so
            // older devices use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.download_pb.setProgress(progress, true);
            } else {
                holder.download_pb.setProgress(progress);
            }
            holder.tv_title.setText(StringUtils.getString(title));
            holder.tv_size.setText(FileUtil.formatFileSize(size));
            // Both listeners are rebuilt on every bind, so a recycled row reports its current bean
            // and the position it had at this bind.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onDel(bean, position);
                    }
                }
            });

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item-content listener must be registered before any row is tapped,
                    // because it is called without a null check.
                    mOnItemContentListener.OnItemContentListener(holder.ll_item, bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Caches each row's views once per inflated layout so binds avoid repeated findViewById calls.
     */
    class Holder extends RecyclerView.ViewHolder {
        SwipeMenuView swipemv;
        View view_first, view_last;
        ImageView imageView, iv_play;
        TextView tv_title, tv_size, tv_staus;
        ProgressBar download_pb;
        LinearLayout btnDelete, ll_item;

        Holder(View v) {
            super(v);
            swipemv = (SwipeMenuView) v.findViewById(R.id.swipemv);
            view_first = v.findViewById(R.id.view_first);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            iv_play = (ImageView) v.findViewById(R.id.iv_play);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_size = (TextView) v.findViewById(R.id.tv_size);
            tv_staus = (TextView) v.findViewById(R.id.tv_staus);
            download_pb = (ProgressBar) v.findViewById(R.id.download_pb);
            view_last = v.findViewById(R.id.view_last);
            btnDelete = (LinearLayout) v.findViewById(R.id.btnDelete);
            ll_item = (LinearLayout) v.findViewById(R.id.ll_item);
        }
    }

    //  列表删除按钮事件接口
    public interface onSwipeListener {

        /**
         * The adapter does not remove the item itself; its list changes only through setData or
         * clear.
         */
        void onDel(AliyunDownloadMediaInfo info, int position);
    }

    @Override
    public long getItemId(int position) {
        // Derives the id from the position alone, e.g. position 3 gives 2 and position 0 gives -1.
        return position - 1;
    }

    public void setOnDelListener(onSwipeListener mListener) {
        mOnSwipeListener = mListener;
    }

    public void setOnItemContentListener(OnItemContentListener mOnItemContentListener) {
        this.mOnItemContentListener = mOnItemContentListener;
    }

    public interface OnItemContentListener {

        /**
         * Receives the tapped row's ll_item view together with that row's media info.
         */
        void OnItemContentListener(View view, AliyunDownloadMediaInfo info);
    }

}
