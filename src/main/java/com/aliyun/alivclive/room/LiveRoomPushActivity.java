/*
 * Builds the host's live screen in code: a full-size room view with a hidden close button on top.
 * It then starts the room as host from the intent extras. The host's display data goes to the room
 * as Base64 JSON. The room view's close and kick-out events finish the activity, and the room is
 * released on destroy.
 */
package com.aliyun.alivclive.room;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alivc.live.room.constants.AlivcLiveRole;
import com.aliyun.alivclive.listener.RoomEventListener;
import com.aliyun.alivclive.room.roominfo.AlivcLiveRoomInfo;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.alivclive.room.userlist.AlivcUserInfo;
import com.aliyun.alivclive.setting.account.UserInfoManager;
import com.telderex.life.R;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.TDevice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's video live screen. Extras: appId (live show id), roomId, liveId, anchorId,
 * teacherName. The user cached in UserInfoManager is the host. Once live, a close button ends the
 * show on the server and leaves.
 */
public class LiveRoomPushActivity extends AppCompatActivity {

    private AlivcLiveRoomView roomView;
    private ImageView closeButton;
    private String liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while broadcasting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String appId = getIntent().getStringExtra("appId");
        String roomId = getIntent().getStringExtra("roomId");
        String anchorId = getIntent().getStringExtra("anchorId");
        String teacherName = getIntent().getStringExtra("teacherName");
        liveId = getIntent().getStringExtra("liveId");

        FrameLayout root = new FrameLayout(this);
        roomView = new AlivcLiveRoomView(this);
        root.addView(roomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new ImageView(this);
        closeButton.setImageResource(R.drawable.source_close);
        // Stays hidden until the room view calls showCloseButton.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the show on the server first. finish runs only from onMsgSuccess; no other
                // outcome is handled here.
                MainPageTask.overLive(liveId, new ApiCallBack2<Msg>() {
                    @Override
                    public void onMsgSuccess(Msg msg) {
                        super.onMsgSuccess(msg);
                        finish();
                    }
                });
            }
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setContentView(root);

        AlivcLiveUserInfo host = UserInfoManager.getInstance().getUserInfo(this);
        AlivcUserInfo userInfo = new AlivcUserInfo();
        // The host's id in the room is the anchorId extra, while the JSON below carries the cached
        // user's own id.
        userInfo.userId = anchorId;
        JSONObject extra = new JSONObject();
        try {
            // With no cached user, the data is an empty JSON object.
            if (host != null) {
                extra.put("avatar", host.getAvatar());
                extra.put("user_id", host.getUserId());
                extra.put("nick_name", host.getNickName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT may insert line breaks, unlike the NO_WRAP used for chat text. getBytes
        // uses the platform default charset.
        userInfo.userData = Base64.encodeToString(extra.toString().getBytes(), Base64.DEFAULT);

        AlivcLiveRoomInfo roomInfo = new AlivcLiveRoomInfo();
        roomInfo.setRoomId(roomId);
        roomInfo.setStreamerId(anchorId);

        // room type 1: the host sees the chat list
        roomView.initLiveRoom(this, roomInfo, userInfo, AlivcLiveRole.ROLE_HOST, appId, 1,
                TDevice.hasNotchScreen(this), anchorId, teacherName, liveId);
        // Kick-out and close both just finish the activity; the room is released in onDestroy.
        roomView.setOnCloseRoomClickListener(new RoomEventListener() {
            @Override
            public void onKickOut() {
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
    }

    /**
     * Called by the room view once the host is live.
     */
    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Frees the SDK room whichever path closed the screen.
        roomView.release();
        super.onDestroy();
    }
}
