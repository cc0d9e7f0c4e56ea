/*
 * Shows ImageList entries as equal-width tiles from item_search_my_horizontal, sized so four tiles
 * and their gaps fill the screen width. Each tile shows a name, a count and a "new" marker; the
 * tile at position 3 takes its count from saved downloads in the video storage folder instead of
 * the bean. setData replaces the list and also arms a one-time guide flag, which the first bind of
 * position 0 uses, together with UserDao's stored guide state, to decide whether to run
 * showInviteGuideView. clear and getItemBean work as in the other list adapters here.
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
import com.telderex.life.aliutil.Storage;
import com.telderex.life.bean.ImageList;
import com.telderex.life.download.DownloadSaveInfoUtil;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.GuideView;

import java.util.ArrayList;
import java.util.List;

public class SearchMyHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ImageList> list;
    private OnGuideListener mOnGuideListener;
    private GuideView inviteGuideView;
    /**
     * Armed or disarmed by each setData call, and cleared the first time the guide runs, so later
     * rebinds of position 0 do not trigger it again.
     */
    private boolean guideView;

    public SearchMyHorizontalAdapter(Context context) {
        this.context = context;
        list = new ArrayList<ImageList>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the tiles with a copy of data and sets the guide flag from guide; data must be
     * non-null because ArrayList.addAll throws on null.
     */
    public void setData(List<ImageList> data,boolean guide) {
        guideView = guide;
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<ImageList>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end of the list.
     */
    public ImageList getItemBean(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_my_horizontal, parent, false);
        Holder mHolder = new Holder(view);
        return mHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.size() > position) {
            Holder mHolder = (Holder) holder;
            ImageList bean = list.get(position);
            String name = bean.name;
            int countDesc = bean.countDesc;
            boolean isNew = bean.isNew;
            if (position == 3) {
                // A new DownloadSaveInfoUtil is built on every bind of position 3, so the count
                // reflects the downloads saved at that moment.
                DownloadSaveInfoUtil saveInfoUtil = new DownloadSaveInfoUtil(Storage.getVideoDir(context).toString());
                mHolder.num_tv.setText(saveInfoUtil.getAlivcDownloadeds().size()+"");
            } else {
                mHolder.num_tv.setText(countDesc+"");
            }

            mHolder.tv_title.setText(name);
            if (isNew) {
                mHolder.iv_new.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_new.setVisibility(View.GONE);
            }
            // Subtracts two 15dp edge margins and three 10dp gaps, then splits the rest into four;
            // on a 1080 px screen at 3x density that is (1080 − 90 − 90) / 4 = 225 px.
            int width = (SScreen.getInstance().widthPx - (SScreen.getInstance().dpToPx(15) * 2) - (SScreen.getInstance().dpToPx(10) * 3)) / 4;
          // Integer division comes first, so 225 gives 225 / 4 = 56, and 56 × 3 = 168 px, slightly
          // under an exact 3:4 ratio.
          int height = width / 4 * 3;
            Logger.d("图片宽高", "width::;" + width + "," + ",height::" + height);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, height);
            mHolder.relativeLayout.setLayoutParams(linearParams);

            Logger.e(position+"---"+guideView+"---"+ UserDao.getSuccessFirstGuide());
            // The guide runs only on position 0, only after setData with guide true, and only
            // while UserDao reports 1 for the first-guide state.
            if (position == 0 && guideView && UserDao.getSuccessFirstGuide() == 1) {
                // Cleared before the guide runs, so a rebind of position 0 cannot start a second
                // one.
                guideView = false;
                UserDao.setSuccessFirstGuide(1);
                showInviteGuideView(mHolder.relativeLayout);
            }

        }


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
     * Builds an ImageView with the guide_myachievement image and the same 40dp value as top and
     * bottom padding and margin; the view passed in is not used by the shown body.
     */
    public void showInviteGuideView(View view) {
        final int base_2 = context.getResources().getDimensionPixelOffset(R.dimen.base2dp);
        final int base_40 = UIHelper.dp2px(context, R.dimen.base_new40dp);

        final ImageView guideView = new ImageView(context);
        guideView.setImageResource(R.mipmap.guide_myachievement);
        guideView.setPadding(0, base_40, 0, base_40);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.setMargins(0, base_40, 0, base_40);
        guideView.setLayoutParams(p);



    }

    /**
     * Stores the listener in mOnGuideListener, replacing any earlier one.
     */
    public void setGuideListener(OnGuideListener onGuideListener) {
        this.mOnGuideListener = onGuideListener;
    }

    public interface OnGuideListener {
        void OnGuideListener();
    }

    /**
     * Caches each tile's views once; view is looked up but not used by the binding code.
     */
    class Holder extends RecyclerView.ViewHolder {

        View view;
        ImageView iv_new;
        TextView num_tv, tv_title;
        RelativeLayout relativeLayout;

        Holder(View itemView) {
            super(itemView);

            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            view = (View) itemView.findViewById(R.id.view);
            iv_new = (ImageView) itemView.findViewById(R.id.iv_new);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);


        }
    }

}
