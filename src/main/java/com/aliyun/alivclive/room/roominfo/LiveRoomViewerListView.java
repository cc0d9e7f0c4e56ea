/*
 * A horizontal strip of viewer avatars that wraps a RecyclerView driven by a ViewerListAdapter.
 * setData merges a list into the adapter at once. removeUser queues removals as main-looper
 * handler messages with at least 150 ms between them. When each message is handled, postUserUpdate
 * spaces the work again by 150 ms and posts a Runnable that changes the adapter and, for
 * additions, scrolls back to the first item. Every constructor runs initView, so the adapter
 * exists before any setter forwards a listener to it.
 */
package com.aliyun.alivclive.room.roominfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.aliyun.alivclive.listener.StateListener;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.pusher.core.listener.ItemClickListener;
import com.telderex.life.R;

import java.util.List;

/**
 * 房间内观众列表展示view
 */
public class LiveRoomViewerListView extends FrameLayout{

    private RecyclerView recyclerView;
    private ViewerListAdapter adapter;
    private ItemClickListener itemClickListener;

    /**
     * The user travels in msg.obj. What 1 becomes an addition, what 2 becomes a removal, and any
     * other code is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

            AlivcLiveUserInfo viewer = (AlivcLiveUserInfo)msg.obj;

            switch (msg.what) {
                case 1:
                    postUserUpdate(viewer, true);
                    break;
                case 2:
                    postUserUpdate(viewer, false);
                    break;
            }
        }
    };

    private Context context;

    /**
     * The context is stored before initView because inflation uses it.
     */
    public LiveRoomViewerListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveRoomViewerListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveRoomViewerListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    /** 上次更新用户的时间 */
    private long lastAddTime = 0;

    private long lastTick = 0;

    /**
     * Uptime slot of the last queued removal message, which keeps successive removal slots 150 ms
     * apart.
     */
    private long lastRemoveTime = 0;

    /**
     * 按至少150毫秒的间隔依次更新用户
     * @param user 用户
     * @param add 是否新加
     */
    private void postUserUpdate(final AlivcLiveUserInfo user, final boolean add){
        // Null users are dropped without touching the list.
        if (user == null) {
            return;
        }

        if (adapter != null) {

            // 生成所在的时间轴
            long time = SystemClock.uptimeMillis();
            // Example: if the last slot was 1000 and now is 1050, the slot becomes 1150. If now is
            // 1300, it stays 1300.
            if (time - lastAddTime < 150) {
                time = lastAddTime + 150;
            }
            lastAddTime = time;

            // The Runnable runs 150 ms after its slot. A slot of 1150 therefore changes the list
            // at 1300. Additions scroll to position 0 because the adapter inserts new users at
            // index 0.
            handler.postAtTime(new Runnable() {

                @Override
                public void run() {
                    if (add) {
                        adapter.addUser(user);
                        recyclerView.smoothScrollToPosition(0);
                    } else {
                        adapter.removeUser(user);
                    }
                }
            }, time + 150);
        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The listener is also kept on this view. The adapter was built in initView while this
        // field was still null, so it only learns the listener here.
        adapter.setItemClickListener(itemClickListener);
    }

    /**
     * 观众数变化
     * @param viewCountUpdateListener
     */
    public void setViewCountUpdateListener(StateListener viewCountUpdateListener) {
        // The adapter reports +1 on every addUser and -1 on every removeUser, even when the user
        // is not shown or not found.
        adapter.setViewCountListener(viewCountUpdateListener);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_viewer_list, this);

        recyclerView = (RecyclerView) findViewById(R.id.viewer_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // itemClickListener is still null here, so clicks do nothing until setItemClickListener is
        // called.
        adapter = new ViewerListAdapter(context, itemClickListener);
        recyclerView.setAdapter(adapter);
        // A zero change duration keeps the adapter's range-change notifications from animating
        // each rebound row.
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    public void setData(List<AlivcLiveUserInfo> viewers) {
        // Unlike removals, this runs at once without spacing and merges by user id.
        adapter.addUsers(viewers);
    }

    /**
     * 删除观众
     * @param viewer
     */
    public void removeUser(final AlivcLiveUserInfo viewer) {
        // 列表为空
        if (adapter.getUserList().size() == 0) return;

        // 生成所在的时间轴
        long time = SystemClock.uptimeMillis();
        // Example: calls at uptime 1000 and 1050 get slots 1000 and 1150. postUserUpdate then
        // applies another 150 ms, so the list changes no earlier than 1150 and 1300.
        if (time - lastRemoveTime < 150) {
            time = lastRemoveTime + 150;
        }
        lastRemoveTime = time;

        // The empty check above only looks at the list when this message is queued. The adapter
        // checks again when the removal actually runs.
        Message obtain = handler.obtainMessage();
        obtain.what = 2;
        obtain.obj = viewer;
        handler.sendMessageAtTime(obtain, time);
    }

    public AlivcLiveUserInfo getOnlineUser(int position) {
        // Returns null when position is at or past the end. A negative position reaches List.get
        // and throws.
        return adapter.getUser(position);
    }

    public List<AlivcLiveUserInfo> getOnlineUserList() {
        // This is the adapter's own list, not a copy.
        return adapter.getUserList();
    }

}
