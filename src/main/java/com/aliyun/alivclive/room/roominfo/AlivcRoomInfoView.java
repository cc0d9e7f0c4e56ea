/*
 * Horizontal bar built in code: a host avatar image that forwards taps to archorViewClickListener,
 * a like-count label, and a LiveRoomViewerListView taking the remaining width. The viewer methods
 * only forward to that list view, so item clicks and online users come from it. The like count
 * starts at 0 and changes only through updateLikeCount.
 */
package com.aliyun.alivclive.room.roominfo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.pusher.core.listener.ClickListener;
import com.aliyun.pusher.core.listener.ItemClickListener;
import com.telderex.life.R;

import java.util.List;

/**
 * Top bar of the live room: the host's avatar, the like count and the online viewer list.
 */
public class AlivcRoomInfoView extends LinearLayout {

    private final LiveRoomViewerListView viewerListView;
    private final TextView likeCountView;
    private ClickListener archorViewClickListener;

    public AlivcRoomInfoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);
        // One 36dp size, converted to pixels, is used for the avatar, the label height and the
        // list height, so the three items line up.
        int size = (int) (36 * getResources().getDisplayMetrics().density);

        ImageView archorView = new ImageView(context);
        archorView.setImageResource(R.drawable.default_img);
        archorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before a listener is set is ignored.
                if (archorViewClickListener != null) {
                    archorViewClickListener.onClick();
                }
            }
        });
        addView(archorView, new LayoutParams(size, size));

        likeCountView = new TextView(context);
        likeCountView.setTextColor(Color.WHITE);
        likeCountView.setGravity(Gravity.CENTER_VERTICAL);
        addView(likeCountView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        updateLikeCount(0);

        viewerListView = new LiveRoomViewerListView(context);
        // Width 0 with weight 1 lets the list fill whatever width the avatar and the label leave.
        addView(viewerListView, new LayoutParams(0, size, 1));
    }

    public void updateLikeCount(int count) {
        // Replaces the whole label text; for example, 12 gives " ♥ 12 ". The spaces pad the text
        // from its neighbours.
        likeCountView.setText(" ♥ " + count + " ");
    }

    public void setArchorViewClickListener(ClickListener listener) {
        this.archorViewClickListener = listener;
    }

    public void setViewerItemClickListener(ItemClickListener listener) {
        viewerListView.setItemClickListener(listener);
    }

    public AlivcLiveUserInfo getOnlineUser(int position) {
        return viewerListView.getOnlineUser(position);
    }

    public List<AlivcLiveUserInfo> getOnlineUserList() {
        return viewerListView.getOnlineUserList();
    }

    public void removeUser(AlivcLiveUserInfo user) {
        viewerListView.removeUser(user);
    }
}
