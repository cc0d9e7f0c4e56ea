/*
 * Wraps one SDK interactive room in a FrameLayout and drives its lifecycle. initLiveRoom stores
 * user, role and config and calls createRoom, which initialises the room, attaches the stored
 * listeners, logs in with STS credentials and binds a full-size surface. joinRoom then enters the
 * room, and release destroys it. Listeners, mute state and resolution live in fields so they can
 * be reapplied to any newly created room, as happens when publishStream puts an audience member on
 * the mic. SDK argument and state exceptions are caught and reported through showMessage, which
 * always runs on the UI thread.
 */
package com.aliyun.alivclive.room;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.interactive.IAlivcInteractiveNotifyListener;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.player.IAlivcPlayerNotifyListener;
import com.alivc.live.pusher.AlivcResolutionMode;
import com.alivc.live.pusher.IAlivcPusherNotifyListener;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.interactive.config.AlivcInteractiveLiveRoomConfig;
import com.alivc.live.room.interactive.impl.AlivcInteractiveLiveRoom;
import com.alivc.live.room.listener.IAlivcAuthListener;
import com.alivc.live.room.listener.IAlivcLiveRoomNotifyListener;
import com.alivc.live.room.listener.IAlivcNetworkListener;
import com.alivc.live.room.model.AlivcRoomInfo;
import com.alivc.message.constant.AlivcMsgType;
import com.aliyun.alivclive.listener.RoomEventListener;
import com.aliyun.alivclive.room.roominfo.AlivcLiveRoomInfo;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.alivclive.room.userlist.AlivcUserInfo;
import com.aliyun.alivclive.setting.account.UserInfoManager;
import com.aliyun.alivclive.utils.UiHandler;
import com.aliyun.alivclive.utils.RoomExecutor;
import com.aliyun.alivclive.utils.http.StsManager;
import com.aliyun.pusher.core.config.BeautyParams;

/**
 * Owns the SDK room (AlivcInteractiveLiveRoom) behind the live room view: creates and logs it in,
 * puts the video surface at the bottom of the view (host: camera preview, audience: the played
 * stream), enters and leaves the room, and forwards chat, likes, mute, flash and beauty. The
 * subclass builds the controls on top and reacts to the room's events.
 */
public class AlivcLiveBaseRoomView extends FrameLayout {

    private static final String TAG = "AlivcLiveBaseRoomView";

    /**
     * The SDK room; null before initLiveRoom and after release. The chat page sends through it.
     */
    // Exists from the start: screens (QuizFragment) take this instance before initLiveRoom sets it up.
    public AlivcInteractiveLiveRoom liveRoom = new AlivcInteractiveLiveRoom();
    /**
     * Built once in initLiveRoom and reused by every later createRoom, so publishStream keeps the
     * same push settings.
     */
    protected AlivcInteractiveLiveRoomConfig pushConfig;
    /**
     * Applied to the config at init and sent again on each enter as host.
     */
    protected AlivcResolutionMode resolutionMode = AlivcResolutionMode.RESOLUTION_360P;
    protected BeautyParams currentBeautyParams;
    protected AlivcUserInfo currentUser;
    // the cached local live user (id, nick name, room)
    protected AlivcLiveUserInfo liveInfo;
    protected RoomEventListener roomCallback;
    protected Context roomContext;
    protected String roomId;

    private String appId;
    private AlivcLiveRole role;
    private AlivcSurfaceView surfaceView;
    /**
     * Kept apart from the room, so a mute set before joining, or before the room is recreated, is
     * reapplied once the host has entered.
     */
    private boolean muted;

    /**
     * Held so applyListeners can attach them to whichever room instance exists; setting them
     * before initLiveRoom is enough.
     */
    private IAlivcAuthListener authListener;
    private IAlivcPusherNotifyListener pusherListener;
    private IAlivcPlayerNotifyListener playerListener;
    private IAlivcNetworkListener networkListener;
    private IAlivcInteractiveNotifyListener interactiveListener;
    private IAlivcLiveRoomNotifyListener liveRoomListener;
    private IAlivcErrorListener errorListener;

    public AlivcLiveBaseRoomView(Context context) {
        super(context);
    }

    public AlivcLiveBaseRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlivcLiveBaseRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets up the room for the given role. appId is the live show id. The STS credentials must
     * already be fetched (StsManager). A host's camera preview starts here; joinRoom enters later.
     * roomType, hasLeftMargin, teacherId, welcomeMessage and liveId are for the subclass.
     */
    public void initLiveRoom(Context context, AlivcLiveRoomInfo alivcLiveRoomInfo, AlivcUserInfo alivcUserInfo,
                             AlivcLiveRole role, String appId, int roomType, boolean hasLeftMargin,
                             String teacherId, String welcomeMessage, String liveId) {
        this.roomContext = context;
        this.appId = appId;
        this.role = role;
        this.currentUser = alivcUserInfo;
        // May be null when no user is cached, in which case enter sends a null nick name.
        this.liveInfo = UserInfoManager.getInstance().getUserInfo(context);
        // A null room info throws here, before anything is created.
        this.roomId = alivcLiveRoomInfo.getRoomId();
        pushConfig = new AlivcInteractiveLiveRoomConfig();
        pushConfig.setPushResolutionMode(resolutionMode);
        createRoom();
    }

    private void createRoom() {
        try {
            // After release the field is null and a fresh room is built; otherwise the existing
            // instance is initialised again.
            if (liveRoom == null) {
                liveRoom = new AlivcInteractiveLiveRoom();
            }
            liveRoom.init(getContext().getApplicationContext(), appId, pushConfig);
            // Attached before login and preview start, so events raised by those calls reach the
            // listeners already stored.
            applyListeners();
            liveRoom.login(StsManager.getInstance().getAlivcSts());

            // Created once and kept across room recreations. Index 0 places it beneath every view
            // added later through addChildView.
            if (surfaceView == null) {
                surfaceView = new AlivcSurfaceView(getContext());
                addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (role == AlivcLiveRole.ROLE_HOST) {
                liveRoom.setLocalView(surfaceView);
                liveRoom.startPreview(logCallback("startPreview"));
            } else {
                // no mic id: the room plays its first stream on this view
                liveRoom.setRemoteView(null, surfaceView);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Only argument and state errors are caught; any other exception from the SDK
            // propagates to the caller.
            Log.e(TAG, "create room failed", e);
            showMessage(getContext(), e.getMessage(), false);
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Enters the room (a host starts pushing, an audience member starts playing); onRoomJoined
     * follows on success.
     */
    public void joinRoom(String roomId, AlivcLiveRole role) {
        this.roomId = roomId;
        this.role = role;
        enter();
    }

    private void enter() {
        // Does nothing before initLiveRoom (no user) or after release (no room), and onRoomJoined
        // is then never called.
        if (liveRoom == null || currentUser == null) {
            return;
        }
        try {
            if (role == AlivcLiveRole.ROLE_HOST) {
                // Sent again on each enter, so a host arriving through publishStream pushes at the
                // current resolution.
                liveRoom.changePushResolutionMode(resolutionMode);
            }
            String userName = liveInfo != null ? liveInfo.getNickName() : null;
            liveRoom.enter(roomId, currentUser.userId, userName, role, new IAlivcCallback<AlivcRoomInfo, AlivcCommonError>() {
                @Override
                public void onSuccess(AlivcRoomInfo info) {
                    onRoomJoined();
                }

                @Override
                public void onFailure(AlivcCommonError error) {
                    // A failure only shows the error code; the room is not closed.
                    showMessage(getContext(), "进入直播间失败 : " + error.getErrorCode(), false);
                }
            });
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "enter room failed", e);
            showMessage(getContext(), e.getMessage(), false);
        }
    }

    protected void onRoomJoined() {
        // Reapplies a mute chosen earlier so it holds on the push that enter started. A subclass
        // overriding this hook must call super to keep this behaviour.
        if (role == AlivcLiveRole.ROLE_HOST && muted) {
            applyMute();
        }
    }

    /**
     * Puts the local user on the mic: the room is set up again as host (camera preview) and
     * entered.
     */
    public void publishStream() {
        // Destroys the current room first. createRoom then sees a null field and builds a new room
        // from the stored appId and pushConfig, so initLiveRoom must have run before.
        release();
        role = AlivcLiveRole.ROLE_HOST;
        createRoom();
        // Enters the same roomId as before, now as host.
        enter();
    }

    /**
     * Leaves the room; the SDK room stays until release.
     */
    public void exitRoom() {
        if (liveRoom != null) {
            try {
                // The outcome is only logged; the caller gets no success or failure signal.
                liveRoom.quit(logCallback("quit"));
            } catch (IllegalArgumentException | IllegalStateException e) {
                Log.e(TAG, "quit failed", e);
            }
        }
    }

    public void release() {
        if (liveRoom != null) {
            liveRoom.release();
            // Clearing the field turns every later call except createRoom into a no-op.
            liveRoom = null;
        }
    }

    public void pause() {
        if (liveRoom != null) {
            liveRoom.pause();
        }
    }

    public void setListeners(IAlivcAuthListener authListener, IAlivcPusherNotifyListener pusherListener,
                             IAlivcPlayerNotifyListener playerListener, IAlivcNetworkListener networkListener,
                             IAlivcInteractiveNotifyListener interactiveListener,
                             IAlivcLiveRoomNotifyListener liveRoomListener) {
        this.authListener = authListener;
        this.pusherListener = pusherListener;
        this.playerListener = playerListener;
        this.networkListener = networkListener;
        this.interactiveListener = interactiveListener;
        this.liveRoomListener = liveRoomListener;
        // Takes effect at once if a room exists; otherwise createRoom attaches these listeners
        // later.
        applyListeners();
    }

    public void setAlivcLiveRoomErrorListener(IAlivcErrorListener listener) {
        this.errorListener = listener;
        applyListeners();
    }

    private void applyListeners() {
        if (liveRoom == null) {
            return;
        }
        liveRoom.setAuthListener(authListener);
        liveRoom.setPusherNotifyListener(pusherListener);
        liveRoom.setPlayerNotifyListener(playerListener);
        liveRoom.setNetworkListener(networkListener);
        liveRoom.setInteractiveNotifyListener(interactiveListener);
        liveRoom.setLiveRoomNotifyListener(liveRoomListener);
        liveRoom.setErrorListener(errorListener);
    }

    public void setOnCloseRoomClickListener(RoomEventListener listener) {
        this.roomCallback = listener;
    }

    public void addChildView(View child) {
        // Stacked on top of the surface, which stays at index 0.
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void getChatHistory(IAlivcCallback callback) {
        if (liveRoom != null) {
            // With no room, the callback is never invoked.
            liveRoom.getHistoryChatMessage(callback);
        }
    }

    /**
     * Chat text goes out Base64 (NO_WRAP) with the user's data; a like counts one. Sent on the
     * shared executor, so the callback may come on another thread.
     */
    public void sendMessage(final AlivcMsgType type, final String message, final IAlivcCallback callback) {
        if (liveRoom == null) {
            return;
        }
        // Captures the room now, so the task keeps a usable reference even if release clears the
        // field before the task runs.
        final AlivcInteractiveLiveRoom room = liveRoom;
        RoomExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (type == AlivcMsgType.MSG_CHAT) {
                        // Null or empty text is sent unchanged. Other text is turned into bytes
                        // with the platform default charset and then Base64-encoded.
                        String msg = TextUtils.isEmpty(message) ? message
                                : Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
                        room.sendChatMessage(msg, currentUser != null ? currentUser.userData : null, callback);
                    } else if (type == AlivcMsgType.MSG_LIKE) {
                        room.sendLike(1, callback);
                    }
                } catch (IllegalArgumentException | IllegalStateException e) {
                    showMessage(getContext(), "Send failed : " + e.getMessage(), false);
                }
            }
        });
    }

    /**
     * Bans a user from the room for durationMs; userData (Base64 JSON of the user) comes back with
     * the kick-out notice.
     */
    public void forbidChat(String userId, String userData, long durationMs) {
        if (liveRoom != null) {
            try {
                // The SDK takes whole seconds and the division truncates: 90500 ms becomes 90, and
                // anything under 1000 ms becomes 0.
                liveRoom.kickout(userId, userData, durationMs / 1000, logCallback("kickout"));
            } catch (IllegalAccessError | IllegalArgumentException | IllegalStateException e) {
                showMessage(getContext(), e.getMessage(), false);
            }
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
        applyMute();
    }

    /**
     * Flips the push mute state; the preview's mute button reports each flip.
     */
    public void updateMuteState() {
        // The flag flips even if applying it fails, so it follows the button rather than the SDK's
        // state.
        muted = !muted;
        applyMute();
    }

    private void applyMute() {
        if (liveRoom != null) {
            try {
                // Only IllegalStateException is caught. With no room, the value stays stored in
                // muted until a room exists.
                liveRoom.setMute(muted);
            } catch (IllegalStateException e) {
                Log.e(TAG, "setMute failed", e);
            }
        }
    }

    public void setFlash(boolean on) {
        if (liveRoom != null) {
            // Unlike the mute and beauty calls, SDK exceptions are not caught here.
            liveRoom.setFlash(on);
        }
    }

    public void setBeautyOn(boolean on) {
        if (liveRoom != null) {
            try {
                liveRoom.setBeautyOn(on);
            } catch (IllegalStateException e) {
                Log.e(TAG, "setBeautyOn failed", e);
            }
        }
    }

    /**
     * Shows a message from any thread: a dialog on an Activity, a toast otherwise. With needFinish
     * the room is closed (room callback onClose) once it is acknowledged.
     */
    public void showMessage(final Context context, final String message, final boolean needFinish) {
        // A null message shows nothing and never triggers the close callback.
        if (message == null) {
            return;
        }
        UiHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A finishing Activity cannot host a dialog, so that case falls through to the
                // toast path.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    // With needFinish set the dialog cannot be cancelled, so only OK dismisses it,
                    // and the close callback fires exactly then.
                    new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setCancelable(!needFinish)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (needFinish && roomCallback != null) {
                                        roomCallback.onClose();
                                    }
                                }
                            }).show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // A toast has no acknowledgement, so the close callback fires right after the
                    // toast is shown.
                    if (needFinish && roomCallback != null) {
                        roomCallback.onClose();
                    }
                }
            }
        });
    }

    public void showReconnectFailed(Context context) {
        showMessage(context, "重连失败，请检查网络", false);
    }

    private IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> logCallback(final String action) {
        return new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
            @Override
            public void onSuccess(AlivcCommonSuccess success) {
                Log.d(TAG, action + " succeeded");
            }

            @Override
            public void onFailure(AlivcCommonError error) {
                // Failures are only logged; no caller sees them.
                Log.e(TAG, action + " failed: " + error.getErrorCode() + " " + error.getErrorMessage());
            }
        };
    }
}
