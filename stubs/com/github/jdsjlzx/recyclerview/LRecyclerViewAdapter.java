// Stand-in for the LRecyclerView library (com.github.jdsjlzx, not served): adapter wrapper.
// Adds the refresh row, header views, footer views and the load-more row around an adapter, and item clicks.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Row view types of the wrapper's own rows; header i is TYPE_HEADER + i, footer i TYPE_FOOTER + i.
    private static final int TYPE_REFRESH = 10000000;
    private static final int TYPE_LOAD = 10000001;
    private static final int TYPE_HEADER = 20000000;
    private static final int TYPE_FOOTER = 30000000;

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View refreshHeader;
    private View loadFooter;
    private OnItemClickListener onItemClickListener;
    private SpanSizeLookup spanSizeLookup;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + innerOffset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + innerOffset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + innerOffset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + innerOffset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    void setRefreshHeader(View view) {
        refreshHeader = view;
        notifyDataSetChanged();
    }

    void setLoadFooter(View view) {
        loadFooter = view;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    private int innerOffset() {
        return (refreshHeader != null ? 1 : 0) + headers.size();
    }

    /** Position in the wrapped adapter, or -1 for the wrapper's own rows. */
    private int innerPosition(int position) {
        int p = position - innerOffset();
        return p >= 0 && p < inner.getItemCount() ? p : -1;
    }

    @Override
    public int getItemCount() {
        return innerOffset() + inner.getItemCount() + footers.size() + (loadFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (refreshHeader != null && position == 0) return TYPE_REFRESH;
        int p = position - (refreshHeader != null ? 1 : 0);
        if (p < headers.size()) return TYPE_HEADER + p;
        p -= headers.size();
        if (p < inner.getItemCount()) return inner.getItemViewType(p);
        p -= inner.getItemCount();
        if (p < footers.size()) return TYPE_FOOTER + p;
        return TYPE_LOAD;
    }

    @Override
    public long getItemId(int position) {
        int p = innerPosition(position);
        return p >= 0 ? inner.getItemId(p) : Long.MIN_VALUE + position;
    }

    private boolean isOwnType(int viewType) {
        return viewType >= TYPE_REFRESH && viewType < TYPE_FOOTER + footers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH) view = refreshHeader;
        else if (viewType == TYPE_LOAD) view = loadFooter;
        else if (viewType >= TYPE_FOOTER) view = footers.get(viewType - TYPE_FOOTER);
        else if (viewType >= TYPE_HEADER) view = headers.get(viewType - TYPE_HEADER);
        else return inner.onCreateViewHolder(parent, viewType);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int p = innerPosition(position);
        if (p < 0) return;
        inner.onBindViewHolder(holder, p, payloads);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = innerPosition(holder.getAdapterPosition());
                    if (at >= 0) onItemClickListener.onItemClick(v, at);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) inner.onViewRecycled(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Own rows get no full-span flag under a StaggeredGridLayoutManager here; the library
        // stretches its header and footer rows across every span.
        if (!isOwnType(holder.getItemViewType())) inner.onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) inner.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The wrapper's own rows take a whole row; inner rows ask the lookup, or take one cell.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int p = innerPosition(position);
                    if (p < 0) return grid.getSpanCount();
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(grid, p) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }
}
