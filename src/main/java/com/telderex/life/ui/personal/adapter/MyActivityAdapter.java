/*
 * Shows the user's activity sign-ups as RecyclerView cards with a cover, title, start time, city
 * and status badge. Each bind picks the badge from the numeric status and the group flag, and
 * shows or hides the sign-up, group-invite and evaluate controls from the bean's display flags.
 * Those three controls hand the bean to optional listeners set by the host. The phone area opens
 * the dialer, and the consult area requests chat info and then opens ChatActivity. setData
 * replaces the list with a copy and redraws. Listeners may be set before or after data, because
 * clicks read the listener fields when they fire.
 */
package com.telderex.life.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.MyActivityBean;
import com.telderex.life.mainbean.IMInfoBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.im.ChatActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的活动列表
 */
public class MyActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MyActivityBean> list;
    private Context context;
    private final String TAG;
    /**
     * The pixel size of base1dp; getDimensionPixelOffset truncates the exact value to an int.
     */
    private final int viewHeight;
    private final String money;
    private final String everyone;
    private final String free;//免费

    //我的报名的回调
    private OnImageViewListener mOnImageViewListener;
    //拼团的回调
    private OnGroupShareListener mOnGroupShareListener;
    //邀请评价
    private OnEvaListener mOnEvaListener;

    /**
     * The same context is used later to inflate rows and to start the dialer and chat screens.
     */
    public MyActivityAdapter(Context context) {
        this.context = context;
        TAG = MyActivityAdapter.class.getSimpleName();
        viewHeight = context.getResources().getDimensionPixelOffset(R.dimen.base1dp);
        money = context.getResources().getString(R.string.money_fuhao);
        everyone = context.getResources().getString(R.string.everyone);
        free = context.getResources().getString(R.string.free);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
    }

    /**
     * Returns null instead of throwing for a position at or past the end; a negative position
     * still reaches List.get.
     */
    public MyActivityBean getItemBean(int position) {
        return list != null && list.size() > position ? list.get(position) : null;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given list after clearing the old rows, so a null argument throws from addAll
     * with the adapter already emptied.
     */
    public void setData(List<MyActivityBean> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Each of the three callbacks below receives the bean of the row that was tapped; a null
     * listener makes that tap do nothing.
     */
    public interface OnImageViewListener {
        void OnImageViewListener(MyActivityBean activityBean);
    }

    public interface OnGroupShareListener {
        void OnGroupShareListener(MyActivityBean activityBean);
    }

    public interface OnEvaListener {
        void OnEvaListener(MyActivityBean activityBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout and holder type, which is what lets onBindViewHolder cast
        // without checking.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_activity, parent, false);
        RecyclerView.ViewHolder baseViewHolder = new ActivityFragemntHolder(view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ActivityFragemntHolder holder = (ActivityFragemntHolder) holder1;
        //当前数据集为空或者要获取的视图位置超过现有数据集的内容
        if (list.size() <= position) {
            return;
        }

        final MyActivityBean bean = list.get(position);
        String id = bean.getTrainClassId();
        // These are final so the click handlers below can read them when a tap happens.
        final String trainorCustomerId = bean.getSponsorCustomerId();
        String coverImg = bean.getCoverImage();
        String name = bean.getTitle();
        String publishTime = bean.getBeginTimestamp();
        String city = bean.getCity();
        final int activityStatus = bean.getStatusVal();
        String statusTxt = bean.getStatusTxt();
        boolean inGroup = bean.isInGroup();
        boolean displayApply = bean.isDisplayApply();
        boolean displayGroup = bean.isDisplayGroup();
        boolean displayEvaluate = bean.isDisplayEvaluate();
        final String linkTel = bean.getLinkTel();


        String tv_date = "";
        // Each "-" becomes "- ", so "x-y" shows as "x- y"; a blank time leaves the text empty.
        if (StringUtils.isNotBlank(publishTime)) {
            tv_date = publishTime.replace("-", "- ");
        }

        /**
         * status 审核(未开始)(1)，进行中(2)，已结束(3)，已失效(4)
         */
        if (activityStatus == 1) {
            // Status 1 shows a badge only when the user is in a group; the image is set in both
            // branches even while hidden.
            if (inGroup) {
                holder.iv_activity_status.setVisibility(View.VISIBLE);
                holder.iv_activity_status.setImageResource(R.drawable.grouping);
            } else {
                holder.iv_activity_status.setVisibility(View.GONE);
                holder.iv_activity_status.setImageResource(R.drawable.activity_img);
            }
        } else if (activityStatus == 2) {
            // Statuses 2 and 3 set an image but keep the badge hidden; only status 1 in a group
            // and status 4 make it visible.
            holder.iv_activity_status.setVisibility(View.GONE);
            holder.iv_activity_status.setImageResource(R.drawable.activity_start);
        } else if (activityStatus == 3) {
            holder.iv_activity_status.setVisibility(View.GONE);
            holder.iv_activity_status.setImageResource(R.drawable.activity_end);
        } else if (activityStatus == 4) {
            holder.iv_activity_status.setVisibility(View.VISIBLE);
            holder.iv_activity_status.setImageResource(R.drawable.yishixiao);
        } else {
            // Any other status value hides the badge and keeps whatever image the holder had.
            holder.iv_activity_status.setVisibility(View.GONE);
        }

        LoadImageViewUtils.LoadImageView(context, coverImg, R.drawable.default_img, holder.imageView);
        // A blank title, date or city becomes empty text so recycled rows don't show another row's
        // values.
        holder.tv_desc.setText(!StringUtils.isNotBlank(name) ? "" : name);
        holder.tv_date.setText(!StringUtils.isNotBlank(tv_date) ? "" : tv_date);
        holder.tv_address.setText(!StringUtils.isNotBlank(city) ? "" : city);


        //评价
        if (displayEvaluate) {
            holder.btn_eva.setVisibility(View.VISIBLE);
        } else {
            holder.btn_eva.setVisibility(View.GONE);
        }
        //我的报名
        if (displayApply) {
            // The sign-up area and its divider line1 are shown or hidden together, and yqpt_ll
            // pairs with line2 the same way.
            holder.bmk_ll.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.VISIBLE);
        } else {
            holder.bmk_ll.setVisibility(View.GONE);
            holder.line1.setVisibility(View.GONE);
        }
        //邀请拼团
        if (displayGroup) {
            holder.yqpt_ll.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
        } else {
            holder.yqpt_ll.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
        }
        // Handlers are replaced on every bind and capture this row's bean, so a recycled holder
        // reports its current row.
        holder.bmk_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the click.
                if (mOnImageViewListener != null) {
                    mOnImageViewListener.OnImageViewListener(bean);
                }
            }
        });
        holder.yqpt_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnGroupShareListener != null) {
                    mOnGroupShareListener.OnGroupShareListener(bean);
                }
            }
        });

        holder.btn_eva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEvaListener != null) {
                    mOnEvaListener.OnEvaListener(bean);
                }
            }
        });


        holder.bddh_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + linkTel));
                context.startActivity(phoneIntent);
            }
        });

        holder.zxzx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a request for chat info about the sponsor; the chat screen opens only if
                // that request succeeds.
                getIMInfoReq(trainorCustomerId);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Passing null turns off the sign-up tap callback; the other two setters work the same way.
     */
    public void setOnImageViewListener(OnImageViewListener mOnImageViewListener) {
        this.mOnImageViewListener = mOnImageViewListener;
    }

    public void setOnGroupShareListener(OnGroupShareListener mOnGroupShareListener) {
        this.mOnGroupShareListener = mOnGroupShareListener;
    }

    public void setOnEvaListener(OnEvaListener mOnEvaListener) {
        this.mOnEvaListener = mOnEvaListener;
    }

    class ActivityFragemntHolder extends RecyclerView.ViewHolder {
        LinearLayout bddh_ll;
        ImageView imageView;
        ImageView iv_activity_status;
        TextView tv_desc;
        TextView tv_date;
        TextView tv_address;

        LinearLayout bmk_ll;
        LinearLayout yqpt_ll;
        LinearLayout zxzx_ll;

        TextView btn_eva;

        View line1;
        View line2;
        View line3;


        /**
         * Finds the card's views once per inflated row; the title view tv_desc is made bold here.
         */
        ActivityFragemntHolder(View view) {
            super(view);
            bddh_ll = (LinearLayout) view.findViewById(R.id.bddh_ll);

            imageView = (ImageView) view.findViewById(R.id.imageView);
            iv_activity_status = (ImageView) view.findViewById(R.id.iv_activity_status);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            bmk_ll = (LinearLayout) view.findViewById(R.id.bmk_ll);
            yqpt_ll = (LinearLayout) view.findViewById(R.id.yqpt_ll);
            zxzx_ll = (LinearLayout) view.findViewById(R.id.zxzx_ll);

            btn_eva = (TextView) view.findViewById(R.id.btn_eva);
            line1 = view.findViewById(R.id.line1);
            line2 = view.findViewById(R.id.line2);
            line3 = view.findViewById(R.id.line3);
            Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            tv_desc.setTypeface(typeface);
        }
    }

    /**
     * On success, opens ChatActivity with the second returned entry's name as userId and the
     * sponsor id as authorId. A list with fewer than two entries throws inside the try, so the
     * error is only logged and no screen opens.
     */
    private void getIMInfoReq(final String trainorIds) {
        MainPageTask.getIMInfoReq(trainorIds, new ApiCallBack2<List<IMInfoBean>>() {
            @Override
            public void onMsgSuccess(List<IMInfoBean> getDatas) {
                try {
                    //取集合中第二条信息
                    IMInfoBean interpreterBean = getDatas.get(1);
                    String userId = interpreterBean.easemobName;
                    //打开聊天页
                    Intent intent2 = new Intent(context, ChatActivity.class);
                    intent2.putExtra("userId", userId);
                    intent2.putExtra("authorId", trainorIds);
                    context.startActivity(intent2);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }
}
