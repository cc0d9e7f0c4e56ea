/*
 * Renders a vertical list of titled sections, each holding its own grid of study videos drawn by a
 * nested ShareChoiceItemAdapter. setData replaces the whole section list and refreshes it. Each
 * bind sets the section title, shows a "view more" link carrying the total count, and hands the
 * section's model list and type to the nested adapter. For type 1 sections, the grid's span lookup
 * and the nested adapter's view types follow the same rule, so an odd trailing item fills both
 * columns with a wide layout. Tapping the link opens ShareLookMoreActivity with the section's
 * type, title and holder id.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.StudyMainTop;
import com.telderex.life.ui.home.activity.ShareLookMoreActivity;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.List;

public class ShareChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final int base_new15dp;
    private final int base_new12dp;
    private final String money_fuhao;
    private ArrayList<StudyMainTop.StudyVedioListBean> list;

    public ShareChoiceAdapter(Context context) {
        this.context = context;
        list = new ArrayList<StudyMainTop.StudyVedioListBean>();
        Resources resources = context.getResources();
        money_fuhao = resources.getString(R.string.money_fuhao);
        base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
        base_new12dp = UIHelper.dp2px(context, R.dimen.base_new12dp);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents but keeps the same list object, so the adapter holds one backing list.
     * temp must be non-null because addAll is applied to it. An empty temp simply clears all
     * sections.
     */
    public void setData(List<StudyMainTop.StudyVedioListBean> temp) {
        if (list != null)
            list.clear();
        else
            list = new ArrayList<StudyMainTop.StudyVedioListBean>();
        list.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * Only the upper bound is checked: an index at or beyond the size yields null instead of an
     * exception.
     */
    public StudyMainTop.StudyVedioListBean getItemBean(int postion) {
        if (list != null && list.size() > postion)
            return list.get(postion);
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_js, parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // Positions past the current list size are skipped, and the holder is left as it was.
        if (list != null && list.size() > position) {
            Holder holder = (Holder) holder1;
            final StudyMainTop.StudyVedioListBean bean = list.get(position);
            final int type = bean.getType();
            String title = bean.getTitle();
            final boolean more = bean.isMore();
            holder.tv_limited.setText(StringUtils.getString(title));
            // The link text shows the total, for example a total of 12 gives 查看更多（12）, meaning
            // "view more (12)".
            if (more) {
                holder.more.setText("查看更多（" + bean.getTotal() + "）");
                holder.more.setVisibility(View.VISIBLE);
            } else
                holder.more.setVisibility(View.GONE);
            final int total = bean.getTotal();
            // A new listener is set on every bind, so a recycled holder opens the section it now
            // shows and not the one it first displayed.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, ShareLookMoreActivity.class);
                    intent.putExtra("typeId", bean.getType());
                    intent.putExtra("typeName", bean.getTitle());
                    intent.putExtra("holderId", bean.getHolderId());
                    context.startActivity(intent);
                }
            });

            // For type 1 sections each item takes one of the two columns, except the last item of
            // an odd count, which takes both. With 5 models, positions 0 to 3 get span 1. Position
            // 4 gives (4+1)%2 = 1 and 5 == size, so it gets span 2. Other types give every item
            // span 2, one per row. The lookup reads the outer list at position on each call, not
            // the bean captured at bind time.
            holder.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position0) {
                    if (type == 1) {
                        int size = list.get(position).getModel().size();
                        if (((position0 + 1) % 2) == 0 || (position0 + 1) != size)
                            return 1;
                        else
                            return 2;
                    }
                    return 2;
                }
            });

            // The section type becomes the nested adapter's pos, which selects its layouts: type 1
            // gives grid tiles, and anything else gives item_syzs_share rows.
            holder.adapter.setData(bean.getModel(), type);
        } else
            return;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Each holder builds its grid manager, spacing decoration and nested adapter once, at
     * creation, so a rebind only swaps data. addItemDecoration appends another decoration on each
     * call, so calling it at bind time would stack the spacing.
     */
    class Holder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_limited, more;
        /**
         * 适配器
         */
        ShareChoiceItemAdapter adapter;
        GridLayoutManager gridLayoutManager;

        Holder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            tv_limited = (TextView) itemView.findViewById(R.id.tv_limited);
            more = (TextView) itemView.findViewById(R.id.more);
            adapter = new ShareChoiceItemAdapter(context);
            gridLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration2());
            recyclerView.setAdapter(adapter);
            Logger.e("allalalalalalalala");
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
