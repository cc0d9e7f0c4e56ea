/*
 * Renders a vertical list of sections, where each section is a CollegeBean shown either as one
 * large card or as a nested grid of its items. getItemViewType picks type 1 when the section's
 * template and total are both 1, and type 2 otherwise. onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it according to the holder's class. A type-1 card shows only
 * the first item of the section's model and opens ActivityDetailActivity with that item's id when
 * tapped. A type-2 section passes its whole model and template to a CollegeItemAdapter owned by
 * its holder, which sits inside an LRecyclerView with refresh and load-more off.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.CollegeBean;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.home.activity.CollegeMoreActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.SpaceItemDecoration2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list of sections; setData and clear change it in place, so getItemCount,
     * getItemViewType and onBindViewHolder always read the same instance.
     */
    private ArrayList<CollegeBean> list;
    private Context context;
    private final String money_fuhao;
    private final int base_new15dp;
    private final int base_new12dp;

    /**
     * Reads a string resource and two dimension values through UIHelper.dp2px once and keeps them
     * in final fields.
     */
    public CollegeAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        money_fuhao = context.getResources().getString(R.string.money_fuhao);
        base_new15dp = UIHelper.dp2px(context, R.dimen.base_new15dp);
        base_new12dp = UIHelper.dp2px(context, R.dimen.base_new12dp);
    }

    /**
     * Empties the sections and forces a full rebind; the list object itself is kept.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the current sections and adds every element of ds, so later adds or removes on ds do
     * not reach the adapter; a null ds makes addAll throw before notifyDataSetChanged runs.
     */
    public void setData(List<CollegeBean> ds) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(ds);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when position is at or past the end, for example position 3
     * on a three-section list.
     */
    public CollegeBean getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 and 2.
        RecyclerView.ViewHolder tVar = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_one_college, parent, false);
            tVar = new OneHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_study_recommend, parent, false);
            tVar = new TwoHolder(view);
        }
        return tVar;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips a bind for a position the list no longer holds.
        if (list == null || list.size() <= position) return;
        final CollegeBean collegeBean = list.get(position);
        // Read once here and used only by the grid branch, for the span count and the nested
        // adapter's layout choice.
        final int template = collegeBean.getTemplate();
        // Branches on the holder's class rather than the view type, so binding matches whatever
        // onCreateViewHolder actually built.
        if (holder instanceof OneHolder) {
            OneHolder oneHolder = (OneHolder) holder;
            final List<CollegeBean.CollegeItem> collegeItems = collegeBean.getModel();
            String title = collegeBean.getTitle();
            // Only the first item of the model feeds the card; getItemViewType picks this layout
            // when template is 1 and total is 1, so the model is expected to hold at least one
            // item.
            String name = collegeItems.get(0).getTitle();
            String tv_name = collegeItems.get(0).getTeacher();
            String time = collegeItems.get(0).getBeginTimestamp();
            String address = collegeItems.get(0).getCity();
            String price = collegeItems.get(0).getGuidePrice();
            String activeDetailpic = collegeItems.get(0).getCoverImage();//拿到下标为0的活动的显示大图
            boolean isOverfull = collegeItems.get(0).isIsOverfull();
            oneHolder.tv_limited.setText(StringUtils.getString(title));
            oneHolder.tv_title.setText(StringUtils.getString(name));
            oneHolder.tv_name.setText("讲师：" + StringUtils.getString(tv_name));
            oneHolder.tv_time.setText(StringUtils.getString(time));
            oneHolder.tv_address.setText(StringUtils.getString(address));
            oneHolder.tv_price.setText(StringUtils.getString(price));
            // Both branches set visibility because a recycled holder may still show the badge from
            // a previous section.
            if (isOverfull) {
                oneHolder.seat_full_iv.setVisibility(View.VISIBLE);
            } else {
                oneHolder.seat_full_iv.setVisibility(View.GONE);
            }

            // 设置图片的显示大小
            int dimension15dp = context.getResources().getDimensionPixelOffset(R.dimen.base15dp);
            // The image fills the screen width less a base15dp margin on each side, at 2:1; a 1080
            // px width with a 45 px margin gives 990 by 495.
            int imgWidth = SScreen.getInstance().widthPx - dimension15dp - dimension15dp;
            int imgHeight = imgWidth / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            oneHolder.background_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            oneHolder.background_image.setLayoutParams(layoutParams);
            //加载图片
            if (activeDetailpic == null || !activeDetailpic.equals(oneHolder.background_image.getTag(R.id.imageView))) {
                LoadImageViewUtils.LoadRoundImageView(context, activeDetailpic, R.drawable.default_img, oneHolder.background_image, 3);
                oneHolder.background_image.setTag(R.id.imageView, activeDetailpic);
            }
            // Reuses the image's layout params so the mengc view covers exactly the same area as
            // the picture.
            oneHolder.mengc.setLayoutParams(layoutParams);
           //详情点击监听
            oneHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityDetailActivity.class);
                    intent.putExtra("actId", collegeItems.get(0).getId());
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof TwoHolder) {
            TwoHolder twoHolder = (TwoHolder) holder;
            String title = collegeBean.getTitle();
            boolean more = collegeBean.isMore();
            twoHolder.tv_limited.setText(StringUtils.getString(title));
           //打开更多页
            if (more) {
                // Shows the section total in the label, for example a total of 8 gives 查看更多（8）.
                twoHolder.more.setText("查看更多（" + collegeBean.getTotal() + "）");
                twoHolder.more.setVisibility(View.VISIBLE);
            } else {
                twoHolder.more.setVisibility(View.GONE);
            }
            // Template 1 lays items out two per row; any other template uses one per row.
            int i = 1;
            if (template == 1) {
                i = 2;
            } else {
                i = 1;
            }
            // Opens CollegeMoreActivity with this section's holder id as typeId and its title as
            // typeName; the listener is set even when the button is hidden.
            twoHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CollegeMoreActivity.class);//跳转更多activi程序界面
                    intent.putExtra("typeId", collegeBean.getHolderId());
                    intent.putExtra("typeName", collegeBean.getTitle());
                    context.startActivity(intent);
                }
            });
            // Set on every bind because a recycled holder may have shown a section with a
            // different template.
            twoHolder.gridLayoutManager.setSpanCount(i);
            // Template 1 makes CollegeItemAdapter use its item_college_two layout for every item,
            // and any other value its item_college_three layout.
            twoHolder.adapter.setData(collegeBean.getModel(), template);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Template 1 with total 3 gives type 2, and template 2 with total 1 also gives type 2;
        // only template 1 with total 1 gives type 1.
        CollegeBean collegeBean = list.get(position);
        if (collegeBean != null) {
           //模板为1且只有一个活动时用大图布局，其余用列表布局
            int template = collegeBean.getTemplate();
            int total = collegeBean.getTotal();
            if (template == 1) {
                if (total == 1) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }
        }

        // A null section falls back to RecyclerView's default view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    /**
     * Each holder owns its nested adapter, grid manager and LRecyclerView, so a bind only swaps
     * the data and span count instead of rebuilding the list.
     */
    class TwoHolder extends RecyclerView.ViewHolder {

        LRecyclerView recyclerView;
        TextView tv_limited;//标题
        TextView more;//弹出更多
        CollegeItemAdapter adapter;
        LRecyclerViewAdapter lRecyclerViewAdapter;
        GridLayoutManager gridLayoutManager;

        TwoHolder(View itemView) {
            super(itemView);
            recyclerView = (LRecyclerView) itemView.findViewById(R.id.recyclerView);
            tv_limited = (TextView) itemView.findViewById(R.id.tv_limited);
            more = (TextView) itemView.findViewById(R.id.more);
            adapter = new CollegeItemAdapter(context);
            // The LRecyclerView receives this LRecyclerViewAdapter wrapper rather than
            // CollegeItemAdapter directly.
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            // Starts at one column; onBindViewHolder sets the real span count for each section.
            gridLayoutManager = new GridLayoutManager(context, 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration2());
            recyclerView.setAdapter(lRecyclerViewAdapter);
            // Pull-to-refresh and load-more are switched off, so the nested list shows exactly the
            // items passed to setData.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            Logger.e("allalalalalalalala");
        }
    }

    class OneHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_limited;
        TextView tv_name;
        TextView tv_address;
        TextView tv_time;
        TextView tv_price;
        ImageView background_image;
        ImageView seat_full_iv;
        View mengc;

        /**
         * Looks up the item_one_college views once; the address, time and price views use ids
         * without the tv_ prefix.
         */
        OneHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_limited = (TextView) itemView.findViewById(R.id.tv_limited);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.address);
            tv_time = (TextView) itemView.findViewById(R.id.time);
            tv_price = (TextView) itemView.findViewById(R.id.price);
            background_image = (ImageView) itemView.findViewById(R.id.background_image);
            seat_full_iv = (ImageView) itemView.findViewById(R.id.seat_full_iv);
            mengc = itemView.findViewById(R.id.mengc);
        }
    }
}
