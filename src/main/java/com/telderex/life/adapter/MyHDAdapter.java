/*
 * Fills a ListView with interaction comments, each row showing the writer's avatar, name, a
 * friendly time, the text and a like count. When the list is empty, getCount still reports one row
 * and getItemViewType returns type 0 for every position, so a single placeholder layout appears
 * instead of comment rows. Comment rows use type 1 with a ViewHolder stored in the view's tag.
 * Taps on "more", reply and like go to optional listeners, each given the row's model; the like
 * listener also receives the row's icon and count views. addList replaces the contents with one
 * page and sets isLoadOver once a page shorter than pageSize arrives.
 */
package com.telderex.life.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.SysActivityCommentModel;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动列表
 */
public class MyHDAdapter extends BaseAdapter {
    private Context context;
    private List<SysActivityCommentModel> list;
    private int pageSize = 5;//页面大小
    private OnMoreListener mOnMoreListener;
    private OnReplayHDListener mOnReplayHDListener;
    /**
     * Only clear() resets this to false; addList never does. For example, once a 3-item page sets
     * it, a later full page of 5 leaves it true.
     */
    boolean isLoadOver;// 判断是否加载完毕
    private Intent intent;
    //加载评论人头像
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public MyHDAdapter(Context context, List<SysActivityCommentModel> list) {
        this.context = context;
        isLoadOver = false;
        // The adapter keeps its own copy, so the caller's list is not changed by clear or
        // removeItem. setList, in contrast, keeps the caller's list itself.
        this.list = new ArrayList<>();
        if(list != null && list.size()>0){
            this.list.addAll(list);
        }
        //设置图片
        imageLoader = ImageLoader.getInstance();
        // The default head image is shown while loading, for an empty URI and on failure. RGB_565
        // uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory used by the
        // avatars cached in memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.personal_default_head)
                .showImageForEmptyUri(R.drawable.personal_default_head)
                .showImageOnFail(R.drawable.personal_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public List<SysActivityCommentModel> getList() {
        return list;
    }


    public void setList(List<SysActivityCommentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getPage() {
        return list.size() % pageSize == 0 ? list.size() : list.size() + 1;
    }

    public void clear() {
        list.clear();
        isLoadOver = false;
        notifyDataSetChanged();
    }

    /**
     * 删除一行
     */
    public void removeItem(int item) {
        if (list != null) {
            list.remove(item);
            notifyDataSetChanged();
        }
    }

    public boolean getIsLoadOver() {
        return isLoadOver;
    }

    public void addList(List<SysActivityCommentModel> list) {
        if (list != null) {
            // This replaces the contents rather than appending: the old items are dropped before
            // the new page is added.
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
            // A page shorter than pageSize (5) means no more pages remain. For example, 5 items
            // leave the flag unchanged and 3 items set it.
            if (list.size() < pageSize) {
                isLoadOver = true;
            }
        }
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on whether the whole list is empty, not on the position, so all rows
        // share one type at any time.
        if(list.size() == 0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, which shows the placeholder layout.
        return getList().size() == 0 ? 1 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final SysActivityCommentModel model;
        ViewHolder holder = null;
        // A recycled view only reaches getView with the same type it was created with. Because of
        // that, the tag cast below is done only for type 1, and type-0 views carry no holder.
        if (view == null) {
            // 先判断Type
            switch (getItemViewType(position)) {
                case 1: // 有内容的时候绑定Layout
                    view = View.inflate(context, R.layout.adapter_hd_item, null);
                    holder = new ViewHolder();
                    holder.linear_adapter = (LinearLayout) view.findViewById(R.id.linear_adapter);
                    holder.img_hd_replay = (ImageView) view.findViewById(R.id.img_hd_replay);
                    holder.img_hd_zan = (ImageView) view.findViewById(R.id.img_hd_zan);
                    holder.mLogo = (CircularImage) view.findViewById(R.id.iv_logo); // 头像
                    holder.tv_title = (TextView) view.findViewById(R.id.tv_title);  // 标题
                    holder.tv_time = (TextView) view.findViewById(R.id.tv_time); // 时间
                    holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail); // 详述；内容
                    holder.txt_hd_replay = (TextView) view.findViewById(R.id.txt_hd_replay);
                    holder.txt_hd_zan = (TextView) view.findViewById(R.id.txt_hd_zan);
                    holder.iv_more = (ImageView) view.findViewById(R.id.iv_more);
                    holder.ll_hd_reply = (LinearLayout) view.findViewById(R.id.ll_hd_reply);
                    holder.ll_hd_zan = (LinearLayout) view.findViewById(R.id.ll_hd_zan);
                    view.setTag(holder);
                    break;

                case 0: // 无内容的时候绑定Layout
                    view = View.inflate(context, R.layout.item1, null);
                    // 不需要ViewHolder 和 View.setTag()
                    break;
            }
        } else {
            switch (getItemViewType(position)) {
                case 1:
                    holder = (ViewHolder) view.getTag();
                    break;
                case 0:
                    break;
            }
        }

        switch (getItemViewType(position)) {
            case 1:
                // Under type 1 the list is non-empty, since getItemViewType returns 1 only then.
                if(list!=null && list.size()>0) {

                    model = list.get(position);  //当前实体
                    UserModel fromUser = model.writer;   //评论人
                    final UserModel toUser = model.toUser;   //被回复的人
                    //设置评论图片
                    if (StringUtils.isNotBlank(fromUser.getHeadImg())) {
                        imageLoader.displayImage(fromUser.getHeadImg(), holder.mLogo, options);
                    } else {
                        holder.mLogo.setImageResource(R.drawable.personal_default_head);
                    }

                    // Each bind sets a new listener that captures this row's model. A recycled
                    // view therefore reports its current item and not the one it showed before.
                    holder.iv_more.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if(mOnMoreListener != null){
                                mOnMoreListener.OnMoreListener(model);
                            }
                        }
                    });

                    // hasAppoint == 1 marks a comment the viewer has already liked, which shows
                    // the selected icon. Any other value shows the normal one.
                    if (model.hasAppoint == 1) {
                        holder.img_hd_zan.setImageResource(R.drawable.zan_select);
                    } else {
                        holder.img_hd_zan.setImageResource(R.drawable.zan_normal);
                    }
                    holder.ll_hd_reply.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            if(mOnReplayHDListener !=null){
                                mOnReplayHDListener.OnReplayHDListener(model);
                            }
                        }
                    });

                    // Passing the holder lets the praise listener update this row's icon and count
                    // in place, without a full notifyDataSetChanged.
                    holder.ll_hd_zan.setOnClickListener(zanClickListener(holder, model));

                    holder.tv_title.setText(StringUtils.isNotBlank(fromUser.getUserName()) ? fromUser.getUserName() : "匿名用户");
                    holder.tv_time.setText(StringUtils.nullStrToEmpty(DateUtil.getNiceDate(model.createDate)));
                    if (model.toUser != null) {
                        // The HTML wraps "@name" in a colored font tag, followed by two spaces and
                        // the content. It is only rendered when the replied-to user has a
                        // non-blank id. Otherwise, only the plain content is shown, with no @name.
                        String hudong_text = String.format("<font color='#d9b766'>@%1$s</font>  %2$s", UserDao.getNackName(model.toUser), model.content);

                        if (StringUtils.isNotBlank(model.toUser.getId())) {
                            holder.tv_detail.setText(Html.fromHtml(hudong_text));
                        } else {
                            holder.tv_detail.setText(StringUtils.isNotBlank(model.content) ? model.content : "");
                        }
                    } else {
                        holder.tv_detail.setText(StringUtils.isNotBlank(model.content) ? model.content : "");
                    }

                    // The count is rendered as text, so an appoint of 0 shows "0" and 12 shows
                    // "12".
                    holder.txt_hd_zan.setText(model.appoint == 0 ? "0" : (model.appoint + ""));
                }else {
                    view.setVisibility(View.GONE);
                    holder.linear_adapter.setVisibility(View.GONE);

                }
                break;
            case 0:
                break;
        }
        return view;
    }

    @NonNull
    private View.OnClickListener zanClickListener(final ViewHolder holder, final SysActivityCommentModel model) {
        return new View.OnClickListener() {

            public void onClick(final View v) {
                if(mOnPraiseListener !=null){
                    mOnPraiseListener.OnPraiseListener(model, holder.img_hd_zan, holder.txt_hd_zan);
                }

            }
        };
    }

    public class ViewHolder {
        ImageView img_hd_replay, img_hd_zan, iv_more; // 图标
        CircularImage mLogo; // 头像
        TextView tv_title, tv_time, tv_detail,// 标题、时间、内容
                txt_hd_replay, txt_hd_zan; // 赞、评论

        LinearLayout linear_adapter,ll_hd_reply,ll_hd_zan;

    }


    private OnPraiseListener mOnPraiseListener;

    /**
     * Receives the model together with the row's like icon and count views, so the handler can
     * change them directly after acting on the like.
     */
    public interface OnPraiseListener{
        void OnPraiseListener(SysActivityCommentModel model, ImageView mzaniamge,TextView mzancount);
    }

    public void setOnPraiseListener(OnPraiseListener onPraiseListener) {
        this.mOnPraiseListener = onPraiseListener;
    }




    //监听更多
    public interface OnMoreListener{
        void OnMoreListener(SysActivityCommentModel model);
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.mOnMoreListener = onMoreListener;
    }


    //回复互动列表
    public interface OnReplayHDListener{
        void OnReplayHDListener(SysActivityCommentModel model);
    }

    public void setOnReplayHDListener(OnReplayHDListener onReplayHDListener) {
        this.mOnReplayHDListener = onReplayHDListener;
    }

}
