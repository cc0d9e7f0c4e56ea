/*
 * Shows BureauBean entries as image cells with a check mark that reflects each bean's choose flag.
 * setData replaces the adapter's list, and onBindViewHolder loads the bean's icon and picks the
 * chosen or unchosen check image. Each Holder sizes its cell to a third of the screen width when
 * it is created. getList exposes the adapter's own list, so callers that change it must notify the
 * adapter themselves.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.bean.RelateUserBean;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 3列
 */
public class ConfirmCreateBureauAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<BureauBean> list;

    public ConfirmCreateBureauAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * 清集合
     */
    public void clear(){
        // Unlike setData, this uses list without a null check, because the constructor always
        // creates it.
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the adapter's list in order and redraws every row; the argument
     * must not be null.
     */
    public void setData(List<BureauBean> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public BureauBean getItemBean(int i){
        if (list != null && list.size() > i){
            return list.get(i);
        }
        return null;
    }
    public List<BureauBean> getList(){
        // This is the live list, not a copy: changes made through it are shown only after a notify
        // call on the adapter.
        return list;
    }

    /**
     * 生成Holder方法
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_confirm_create_bureau, parent, false);
        return new Holder(view);

    }

    /**
     * 赋值和设置事件方法
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Binds only when the position lies inside the list.
        if (list != null && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            final BureauBean entry = list.get(position);
            String icon = entry.icon;
            boolean choose = entry.choose;
            LoadImageViewUtils.LoadImageView(context, icon, 0, holder.imageView);
            // The check image follows the bean's choose flag, so a rebind after the flag changes
            // updates the mark.
            if (choose){
                holder.iv_check.setImageResource(R.mipmap.choose_bureau);
            }else {
                holder.iv_check.setImageResource(R.mipmap.unchoose_bureau);
            }

            holder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
    /**
     * getItemCount方法
     */
    @Override
    public int getItemCount() {
        // Returns 0 while the list is null.
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {

        private ImageView iv_check;
        private ImageView imageView;
        private RelativeLayout rela;

        Holder(View view) {
            super(view);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            rela = (RelativeLayout) view.findViewById(R.id.rela);

            // Each cell is one third of the screen width, using integer division; for example,
            // 1080 px gives 360 px per cell. The height is the fixed base_new152dp dimension.
            int widthPx = SScreen.getInstance().widthPx / 3;
            int dimen = view.getContext().getResources().getDimensionPixelSize(R.dimen.base_new152dp);
            rela.setLayoutParams(new LinearLayout.LayoutParams(widthPx, dimen));
        }
    }

    /**
     * Can be set through setOnImageViewListener but is not read anywhere in this adapter.
     */
    private OnImageViewListener mOnImageViewListener;
    public interface OnImageViewListener{
        void OnImageViewListener(RelateUserBean relateUserBean);
    }

    public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
        mOnImageViewListener = onImageViewListener;
    }

}
