/*
 * A RecyclerView adapter that keeps viewers in one list and binds each viewer's avatar and a click
 * target that reports the row position. addUser moves or inserts a user at index 0, up to 30
 * entries. removeUser deletes entries matching by user id. addUsers appends users whose ids are
 * not yet present. addUser and removeUser first report +1 or -1 to the StateListener before any
 * check, so that count follows events rather than list size. Both run inside synchronized(this).
 */
package com.aliyun.alivclive.room.roominfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.alivclive.listener.StateListener;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.alivclive.utils.AvatarLoader;
import com.aliyun.pusher.core.listener.ItemClickListener;
import com.telderex.life.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 观众列表的adapter
 */
public class ViewerListAdapter extends RecyclerView.Adapter {

    /**
     * Newest first for addUser; addUsers appends at the end.
     */
    private List<AlivcLiveUserInfo> users = new ArrayList<>();
    /**
     * Only addUser checks this cap.
     */
    private final int maxUsers = 30;
    /**
     * addUser and removeUser call this without a null check, so it must be set first.
     */
    private StateListener viewCountListener;
    private Context context;
    private ItemClickListener itemClickListener;

    public ViewerListAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public  void addUsers(List<AlivcLiveUserInfo> viewers){

        // Merges by user id and skips entries with a null or empty id. The merge also runs when
        // the list is still empty.
        boolean isContain = false;
        if (viewers != null) {
            for (AlivcLiveUserInfo userInfo : viewers) {
                // Example: with ids {a} already present, the input [a, b, null, b] adds only the
                // first b. The second b then matches that entry and is skipped.
                if (users != null && userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    isContain = false;
                    for (AlivcLiveUserInfo user : users) {
                        if (userInfo.getUserId().equals(user.getUserId())) {
                            isContain = true;
                        }
                    }
                    if (!isContain) {
                        users.add(userInfo);
                    }

                }

            }
                }
        // The whole list is refreshed even when nothing was added.
        notifyDataSetChanged();
    }

    public void setViewCountListener(StateListener viewCountListener) {
        this.viewCountListener = viewCountListener;
    }

    public void addUser(final AlivcLiveUserInfo user) {
        synchronized (this) {
            // 观众数量变化
            viewCountListener.onStateChanged(1);
            // With 30 users already listed, a 31st viewer still raises the count but gets no row.
            if (getUserList().size() >= maxUsers) {
                return;
            }

            // The user and its id must be non-null, because equals is called on the id.
            final String userId = user.getUserId();
            boolean isExisted = false;


            // Every entry with the same id is removed, so a returning user moves to the front
            // instead of appearing twice.
            for (Iterator<AlivcLiveUserInfo> it = users.iterator(); it.hasNext(); ) {
                AlivcLiveUserInfo u = it.next();
                if (userId.equals(u.getUserId())) {
                    it.remove();
                    isExisted = true;
                }
            }

            users.add(0, user);
            notifyItemRangeInserted(0, 1);
            // A new user shifts every position, so all rows are rebound. If an old entry was
            // dropped elsewhere, a full refresh is used instead.
            if (!isExisted) {
                notifyItemRangeChanged(0, users.size());
            } else {
                notifyDataSetChanged();
            }

        }
    }

    public void removeUser(final AlivcLiveUserInfo user) {
        synchronized (this) {
            // 观众数量变化
            viewCountListener.onStateChanged(-1);
            // The -1 above was already reported, even when the list is empty or the user is
            // absent.
            if (getUserList().size() == 0) {
                return;
            }

            if (user != null) {
                // The id must be non-null, because equals is called on it.
                String userId = user.getUserId();
                for (int i = 0; i < users.size(); i ++ ) {
                    if (userId.equals(users.get(i).getUserId())) {

                        if (i < users.size()) {
                            users.remove(users.get(i));
                            notifyItemRangeRemoved(i, 1);
                            notifyItemRangeChanged(i, users.size() -1);
                        }

                    }

                }
            }


        }
    }

    public AlivcLiveUserInfo getUser(int position) {
        // Positions at or past the end give null.
        if (position < users.size()) {
            return users.get(position);
        }
        return null;
    }

    public List<AlivcLiveUserInfo> getUserList() {
        return users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewer_list, parent, false);
        RecyclerView.ViewHolder holder = new ViewerHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (users == null) {
            return;
        }

        if (users.size() > 0) {
            AlivcLiveUserInfo alivcLiveUser = users.get(position);

            if (holder instanceof ViewerHolder) {
                ViewerHolder viewerHolder = (ViewerHolder) holder;
                if (alivcLiveUser != null) {
                    // The avatar is loaded again on every bind.
                    AvatarLoader.load(context, alivcLiveUser.getAvatarUrl(), viewerHolder.avatarView);
                    // The listener captures the position at bind time and reports that index to
                    // itemClickListener.
                    viewerHolder.clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onClick(position);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }


    /**
     * Holds the avatar image and a separate image view that takes the clicks.
     */
    class ViewerHolder extends RecyclerView.ViewHolder {
        ImageView avatarView, clickView;

        public ViewerHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.viewer_avatar);
            clickView = (ImageView) itemView.findViewById(R.id.click_view);

        }
    }
}
