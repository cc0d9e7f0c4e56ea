/*
 * Builds and drives a live-streaming room screen on top of AlivcLiveBaseRoomView. initLiveRoom
 * stores the room parameters, registers the SDK listeners and then lays out views by role:
 * audience overlays for ROLE_AUDIENCE, or a host preview plus a beauty panel for ROLE_HOST. A host
 * leaves the preview through the server startLive call, or at once when roomType is 2; joinRoom
 * then swaps the preview for the overlay views before the base class joins. onRoomJoined loads the
 * like count, enters the room on the server and pulls the chat history. SDK callbacks for chat,
 * likes, kick-outs, mic changes and custom JSON events become chat list entries, UI updates and
 * EventBus events for other screens.
 */
package com.aliyun.alivclive.room;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.IAlivcError;
import com.alivc.auth.AlivcSts;
import com.alivc.conan.log.AlivcLogLevel;
import com.alivc.interactive.AlivcInteractiveForbidChatType;
import com.alivc.interactive.IAlivcInteractiveNotifyListener;
import com.alivc.interactive.model.AlivcChatHistoryMsg;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.player.AlivcLiveScalingMode;
import com.alivc.live.player.IAlivcPlayerNotifyListener;
import com.alivc.live.pusher.AlivcBeautyParams;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcResolutionMode;
import com.alivc.live.pusher.IAlivcPusherNotifyListener;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.interactive.impl.AlivcInteractiveLiveBase;
import com.alivc.live.room.listener.IAlivcAuthListener;
import com.alivc.live.room.listener.IAlivcLiveRoomNotifyListener;
import com.alivc.live.room.listener.IAlivcNetworkListener;
import com.alivc.live.room.model.AlivcPlayInfo;
import com.alivc.message.constant.AlivcMsgType;
import com.aliyun.alivclive.listener.PlaybackListener;
import com.aliyun.alivclive.listener.TokenRefreshListener;
import com.aliyun.alivclive.room.chatlist.ailp.AlivcChatListView;
import com.aliyun.alivclive.room.chatlist.ailp.ChatListItem;
import com.aliyun.alivclive.room.comment.AlivcLiveMessageInfo;
import com.aliyun.alivclive.room.comment.CommentInputDialog;
import com.aliyun.alivclive.room.controlview.AlivcControlView;
import com.aliyun.alivclive.room.controlview.AlivcLiveActionView;
import com.aliyun.alivclive.room.controlview.AlivcPreView;
import com.aliyun.alivclive.room.like.AlivcLikeView;
import com.aliyun.alivclive.room.roominfo.AlivcLiveRoomInfo;
import com.aliyun.alivclive.room.roominfo.AlivcRoomInfoView;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.alivclive.room.userlist.AlivcUserInfo;
import com.aliyun.alivclive.room.userlist.ForbidChatManager;
import com.aliyun.alivclive.setting.account.UserInfoManager;
import com.aliyun.alivclive.setting.fragment.UserCardDialogFragment;
import com.aliyun.alivclive.utils.LogUtils;
import com.aliyun.alivclive.utils.UiHandler;
import com.aliyun.alivclive.utils.http.StsManager;
import com.aliyun.pusher.core.listener.ParamsListener;
import com.aliyun.pusher.core.listener.ClickListener;
import com.aliyun.pusher.core.listener.ItemClickListener;
import com.aliyun.pusher.core.config.BeautyParams;
import com.aliyun.pusher.core.utils.AnimUtils;
import com.aliyun.pusher.core.util.ResourceCopier;
import com.aliyun.pusher.core.util.PushPrefs;
import com.aliyun.pusher.core.util.ToastUtils;
import com.aliyun.pusher.core.utils.beauty.BeautyPresets;
import com.aliyun.pusher.core.view.AlivcBeautySettingView;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.LiveLotteryEvent;
import com.telderex.life.eventbus.LiveStateEvent;
import com.telderex.life.eventbus.UpdateLiveInfoEvent;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播控制View
 */
public class AlivcLiveRoomView extends AlivcLiveBaseRoomView {

    /**
     * Folder name shared by the asset copy in PrepareResourceTask and the watermark path, so
     * renaming it moves both.
     */
    private static String resourceDirName = "htxqlive_resource";
    /**
     * Holds only the most recently started copy task; each prepareResourceDir call replaces it
     * without cancelling the previous one.
     */
    private static AsyncTask<Void, Void, Void> resourceTask;
    /**
     * Evaluated once at class load and ends with a separator, so relative paths can be appended
     * directly.
     */
    private static String storageRootPath = Environment.getExternalStorageDirectory().getPath() + File.separator;
    private static String watermarkRelativePath = resourceDirName + File.separator + "watermark.png";
    /**
     * Resolves to "<external storage root>/htxqlive_resource/watermark.png" by plain string
     * concatenation; no check is made that the file exists.
     */
    public static final String watermarkPath = storageRootPath + watermarkRelativePath;
    /**
     * Mirrors the last value passed to setBeautyOn; it goes true through setBeautyViewVisible or
     * non-null beauty params, and back to false only when params arrive as null.
     */
    private boolean beautyOn = false;
    private boolean paused = false;
    /**
     * Tag used by Log and LogUtils calls in the listeners below.
     */
    private static final String logTag = AlivcLiveRoomView.class.getName().toString();
    // 直播流的角色
    private AlivcLiveRole role;


    /**
     * Host-only pre-live screen; removePreViews sets it to null, and release uses that null to
     * tell whether the room was entered.
     */
    private AlivcPreView prePreView;
    private AlivcBeautySettingView beautySettingView;
    private AlivcControlView controlView;
    private AlivcLiveActionView actionView;
    private AlivcPauseView pauseView;
    /**
     * Created for every role in setupChatListView, but only attached for a host with roomType 1 or
     * through setChatListVisible; message handlers write to it either way.
     */
    private AlivcChatListView chatListView;
    private AlivcRoomInfoView roomInfoView;

    private AlivcLikeView likeView;
    // 聊天输入对话框
    private CommentInputDialog chatInputDialog;
    /**
     * Last mute choice made on the preview; updateMuteState reads it, so it must be assigned
     * first.
     */
    private boolean streamMuted;
    private String liveId;
    /**
     * Value 1 attaches the chat list for a host; value 2 makes a host join straight away, with no
     * start button.
     */
    private int roomType;
    /**
     * Sender id whose chat names get the "[teacher] " prefix, both in history and in live
     * messages.
     */
    private String teacherId;
    /**
     * Text appended as the up-mic chat entry when the local user is put on the mic.
     */
    private String welcomeMessage;
    private AlivcLiveRoomInfo roomInfo;
    private AlivcUserInfo localUserInfo;
    /**
     * When true, addViewWithMargin offsets its child 45dp from the left edge.
     */
    private boolean hasLeftMargin;
    // 主播的用户信息
    private AlivcLiveUserInfo hostUserInfo;
    /**
     * The three constructors only delegate to the base view; no child views or listeners exist
     * until initLiveRoom runs.
     */
    public AlivcLiveRoomView(Context context) {
        super(context);
    }

    public AlivcLiveRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlivcLiveRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在后台创建资源目录并拷贝资源
     * @param context
     */
    public static void prepareResourceDir(Context context) {
        // Runs on the thread-pool executor rather than the default serial one, so the copy does
        // not queue behind other AsyncTasks; the call returns at once and the copy may still be
        // running when views are built.
        resourceTask = new PrepareResourceTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The base class is initialised first, because roomId, pushConfig and liveRoom used below come
     * from it. Any role other than audience or host gets listeners but no views.
     */
    @Override
    public void initLiveRoom(Context context, AlivcLiveRoomInfo alivcLiveRoomInfo, AlivcUserInfo alivcUserInfo, AlivcLiveRole role, String livingLink, int roomType,boolean hasLeftMargin,
                  String teacherId, String welcomeMessage, String liveId) {
        super.initLiveRoom(context, alivcLiveRoomInfo, alivcUserInfo, role, livingLink, roomType, hasLeftMargin,teacherId, welcomeMessage, liveId);
        this.role = role;
        this.liveId = liveId;
        this.roomType = roomType;
        this.teacherId = teacherId;
        this.welcomeMessage = welcomeMessage;
        this.roomInfo = alivcLiveRoomInfo;
        this.localUserInfo = alivcUserInfo;
        this.hasLeftMargin = hasLeftMargin;

        // Listeners are set before any join, so callbacks triggered by joinRoom already find them
        // in place.
        registerListeners();

        // A new copy task starts on every initLiveRoom call.
        prepareResourceDir(context);

        // 区分各角色视图
        if (role == AlivcLiveRole.ROLE_AUDIENCE){
            // 观众
            setupAudienceViews();
        } else if (role == AlivcLiveRole.ROLE_HOST){
            // 主播视图
            // 创建预览界面
            setupPreView();
            // Built after the preview; setupBeautyView returns early for non-hosts, so
            // beautySettingView stays null for the audience.
            setupBeautyView();

            // With roomType 2 the preview built just above is removed again at once by joinRoom
            // and replaced by the overlay views.
            if (roomType == 2){
                joinRoom(roomId, role);
            }
        }
    }

    /**
     * Passes the six listener fields to the base class; they are field initialisers, so they
     * already exist when initLiveRoom calls this.
     */
    private void registerListeners() {
        setListeners(authListener, pusherListener, playerListener,
                networkListener, interactiveListener, liveRoomListener);

        // 设置错误回调
        this.setAlivcLiveRoomErrorListener(errorListener);
    }

    /**
     * Sets 360P as the default push resolution before the user picks one on the preview.
     */
    private void setupPreView() {
        prePreView = new AlivcPreView(getContext());
        pushConfig.setPushResolutionMode(AlivcResolutionMode.RESOLUTION_360P);
        prePreView.setListener(new AlivcPreView.PreViewListener() {
            @Override
            public void onStartLive() {
                // 开始直播
                MainPageTask.startLive(liveId, new ApiCallBack2<Msg>(){
                    // The room is joined only after the server reports success for startLive; on
                    // failure the host stays on the preview.
                    @Override
                    public void onMsgSuccess(Msg msg) {
                        super.onMsgSuccess(msg);
                        joinRoom(roomId, role);
                    }
                });
            }

            // Mode 1, 2 and 3 map to 360P, 540P and 720P. pushConfig and resolutionMode are
            // updated together so they agree; any other mode leaves both unchanged, for example
            // mode 0 keeps the previous resolution.
            @Override
            public void onResolutionChanged(int mode) {
                // 切换直播分辨率
                if (mode == 1){
                    pushConfig.setPushResolutionMode(AlivcResolutionMode.RESOLUTION_360P);
                    resolutionMode = AlivcResolutionMode.RESOLUTION_360P;
                } else if (mode == 2){
                    pushConfig.setPushResolutionMode(AlivcResolutionMode.RESOLUTION_540P);
                    resolutionMode = AlivcResolutionMode.RESOLUTION_540P;
                } else if (mode == 3){
                    pushConfig.setPushResolutionMode(AlivcResolutionMode.RESOLUTION_720P);
                    resolutionMode = AlivcResolutionMode.RESOLUTION_720P;
                }
            }

            @Override
            public void onBeautyClick() {
                // Opening the panel also switches beauty on, because setBeautyViewVisible turns it
                // on whenever beautyOn is false.
                setBeautyViewVisible(true);
                // 将美颜按钮隐藏
                prePreView.setBeautyButtonVisible(false);
                // Tag true records that the beauty button was hidden for the panel; the panel's
                // hide listener reads it to restore the button and then resets it.
                prePreView.setTag(true);
            }

            @Override
            public void onMuteChanged(boolean mute) {
                // 更新推流静音状态
                streamMuted = mute;
                // Applies streamMuted through the base class, so the field is written before the
                // call.
                updateMuteState();
            }

            @Override
            public void onFlashChanged(boolean cameraOn) {
                // 打开闪光灯
                setFlash(cameraOn);
            }

            // Closing from the preview never joins the room; prePreView stays non-null, so release
            // skips the server leave call.
            @Override
            public void onClose() {
                // 关闭直播
                if (roomCallback != null) {
                    roomCallback.onClose();
                }
            }
        });

        addChildView(prePreView);
    }

    /**
     * The preview is dropped for good, but beautySettingView is only detached and kept, so
     * setupAudienceViews can attach it again for the host.
     */
    private void removePreViews(){
        if (prePreView != null){
            removeView(prePreView);
            prePreView = null;
        }
        // 移除美颜界面
        if (beautySettingView != null){
            removeView(beautySettingView);
        }
    }

    /**
     * For a host, the preview is replaced by the overlay views and LiveRoomPushActivity gets its
     * close button before the base class joins. The audience goes straight to the base join.
     */
    @Override
    public void joinRoom(String roomId, AlivcLiveRole role) {
        if (role == AlivcLiveRole.ROLE_HOST){
            removePreViews();

            setupAudienceViews();
            if (roomContext instanceof LiveRoomPushActivity){
                ((LiveRoomPushActivity) roomContext).showCloseButton();
            }
        }

        super.joinRoom(roomId, role);
    }

    /**
     * Runs after the base class has handled the join; the like count and room info are both
     * requested asynchronously, with no order between their results.
     */
    @Override
    protected void onRoomJoined() {
        super.onRoomJoined();

        getLikeCount();
        getRoomInfo();
    }

    /**
     * Loads stored chat, decodes each content from Base64, reverses the list, then on the UI
     * handler builds chat entries from each message's Base64 JSON data. Each entry goes both to
     * the chat list and to EventBus.
     */
    private void fetchChatHistory(){
        getChatHistory(new IAlivcCallback() {
            @Override
            public void onFailure(IAlivcError error) {
                if (error != null){
                    AlivcCommonError err = (AlivcCommonError) error;

                    handleError(err);
                }
            }

            @Override
            public void onSuccess(Object success) {
                if (success != null){
                    // Unchecked cast; the success object is taken to be a list of
                    // AlivcChatHistoryMsg.
                    List<AlivcChatHistoryMsg> chatHistories = (List<AlivcChatHistoryMsg>) success;

                    handleHistory(chatHistories);
                }
            }

            private void handleError(AlivcCommonError error) {

            }

            private void handleHistory(List<AlivcChatHistoryMsg> chatHistories) {
                if (chatHistories != null){
                    for (AlivcChatHistoryMsg chatMsg : chatHistories) {
                        if (chatMsg != null && ! TextUtils.isEmpty(chatMsg.content) && ! TextUtils.isEmpty(chatMsg.content)){
                            // Content is replaced in place with its decoded text, so later steps
                            // read plain text; null entries and empty content are left as they
                            // are.
                            chatMsg.content = new String(Base64.decode(chatMsg.content, Base64.NO_WRAP));
                        }
                    }
                    /**
                     * 反序，时间晚的排在后面排到底部
                     */
                    Collections.reverse(chatHistories);

                    // Final alias so the Runnable can capture the reversed list.
                    final List<AlivcChatHistoryMsg> history = chatHistories;
                    // 更新UI
                    UiHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            for (AlivcChatHistoryMsg chatMsg : history) {
                                AlivcLiveMessageInfo chatListItem = null;
                                try {
                                    // A message with empty data, or data that fails to parse,
                                    // leaves chatListItem null and is skipped entirely, even if it
                                    // has content.
                                    if (! TextUtils.isEmpty(chatMsg.data)){
                                        // The decoded data is JSON carrying user_id, nick_name and
                                        // avatar; optString yields "" for a missing key.
                                        String dataStr = new String(Base64.decode(chatMsg.data, Base64.DEFAULT));
                                        JSONObject dataObj = new JSONObject(dataStr);
                                        String prefix = "";
                                        // Example: teacherId "t1" and a message from userId "t1"
                                        // with nick_name "Ann" is shown as "[teacher] Ann"; a
                                        // blank teacherId never adds the prefix.
                                        if (StringUtils.isNotBlank(teacherId) && teacherId.equals(chatMsg.userId)){
                                            prefix = "[teacher] ";
                                        }
                                        if (dataObj != null){
                                            chatListItem = new AlivcLiveMessageInfo();
                                            chatListItem.setUserId(dataObj.optString("user_id"));
                                            chatListItem.setUserName(prefix + dataObj.optString("nick_name"));
                                            chatListItem.setAvatar(dataObj.optString("avatar"));
                                            chatListItem.setContent(chatMsg.content);
                                            chatListItem.setMsgType(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.getValue());
                                            // History entries are marked read on arrival.
                                            chatListItem.setRead(true);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // 解析失败的消息直接跳过
                                }

                                if (chatListItem != null) {
                                    chatListView.addMessage(chatListItem);
                                    // 添加到直播间聊天室
                                    EventBus.getDefault().post(chatListItem);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The server enter call and the chat history fetch are started back to back; the history does
     * not wait for the enter call to finish.
     */
    private void getRoomInfo() {
        MainPageTask.enterLiveRoom(liveInfo.getRoomId(), new ApiCallBack2<Msg>(){
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
            }
        });
        fetchChatHistory();
    }

    // 获取点赞数量
    private void getLikeCount(){
        // Asks the SDK for the total like count; failures are swallowed and a null result changes
        // nothing.
        liveRoom.getLikeCount(new IAlivcCallback() {
            @Override
            public void onFailure(IAlivcError error) {
                if (error != null){
                    AlivcCommonError err = (AlivcCommonError) error;

                    handleError(err);

                }
            }

            @Override
            public void onSuccess(Object success) {
                if (success != null) {
                    Long count = (Long) success;
                    handleLikeCount(count);
                }
            }

            private void handleError(AlivcCommonError error) {

            }

            private void handleLikeCount(Long success) {
                if (success != null) {
                    // Negative or zero counts show as 0, and positive ones go through intValue;
                    // for example -3 becomes 0 and 120 stays 120.
                    final int likeCount = success > 0 ? success.intValue() : 0;
                    UiHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            roomInfoView.updateLikeCount(likeCount);
                        }
                    });
                }

            }
        });
    }

    /**
     * Shared by the audience in initLiveRoom and by the host after joinRoom, so the host's
     * overlays are built only once the preview is gone.
     */
    private void setupAudienceViews() {
        setupActionView();
        setupRoomInfoView();
        setupPauseView();
        setupChatListView();
        setupLikeView();

        // 添加美颜界面
        if (AlivcLiveRole.ROLE_HOST == role){
            if (beautySettingView != null){
                addChildView(beautySettingView);
            }
        }
    }

    /**
     * Starting values come from the JSON saved in PushPrefs; only when nothing is saved does it
     * fall back to the preset for the saved beauty level.
     */
    private void setupBeautyView() {
        if (role != AlivcLiveRole.ROLE_HOST){
            return;
        }

        beautySettingView = new AlivcBeautySettingView(getContext());
        // 获取美颜参数
        currentBeautyParams = getBeautyParams();
        if (currentBeautyParams == null) {
            currentBeautyParams = BeautyPresets.PRESETS.get(PushPrefs.getBeautyLevel(getContext()));
        }
        beautySettingView.setParams(currentBeautyParams);
        beautySettingView.setBeautyParamsChangeListener(new ParamsListener() {
            @Override
            public void onParamsChanged(BeautyParams beautyParams) {
                if (beautyParams == null) {
                    beautyOn = false;
                    setBeautyOn(beautyOn);
                } else {
                    if (!beautyOn) {
                        // 之前未开启美颜的，继续开启
                        beautyOn = true;
                        setBeautyOn(beautyOn);
                    }

                    // Copies the seven fields one by one between the UI type and the SDK type; a
                    // field added to one type has to be added here too.
                    AlivcBeautyParams params = new AlivcBeautyParams();
                    params.beautyWhite = beautyParams.white;
                    params.beautyShortenFace = beautyParams.shortenFace;
                    params.beautySlimFace = beautyParams.slimFace;
                    params.beautyBigEye = beautyParams.bigEye;
                    params.beautyCheekPink = beautyParams.cheekPink;
                    params.beautyRuddy = beautyParams.ruddy;
                    params.beautyBuffing = beautyParams.buffing;

                    // 设置美颜参数
                    liveRoom.setBeautyBeautyParams(params);
                }
            }
        });
        // On hide, the current params are saved, the panel is hidden, and views hidden for the
        // panel are brought back using their tags as flags.
        beautySettingView.setHideClickListener(new ClickListener() {
            @Override
            public void onClick() {

                // 保存美颜参数
                saveBeautyParams(currentBeautyParams);

                setBeautyViewVisible(false);
                // The control view comes back only when its tag holds true, and the tag is then
                // reset to false.
                if (controlView != null && (Boolean) controlView.getTag()) {
                    controlView.setVisibility(VISIBLE);
                    controlView.setTag(false);
                }
                if (prePreView != null) {
                    // The tag is true only after onBeautyClick hid the button; the button is
                    // restored and the flag cleared.
                    boolean show = (Boolean) prePreView.getTag();
                    if (show) {
                        prePreView.setBeautyButtonVisible(show);
                        prePreView.setTag(false);
                    }
                }

            }
        });
        // Starts hidden; it is shown only through setBeautyViewVisible(true).
        beautySettingView.setVisibility(GONE);
        addChildView(beautySettingView);
    }

    /**
     * The base class is released first; then the beauty params are saved, the server leave call is
     * made if the room was entered, the input dialog is dismissed and the like animation is
     * stopped.
     */
    @Override
    public void release() {
        super.release();

        // 保存美颜参数
        saveBeautyParams(currentBeautyParams);

        // prePreView is null for the audience and for a host after joinRoom, so only a host who
        // closed from the preview skips the leave call; a blank room id skips it too.
        if (liveInfo != null && StringUtils.isNotBlank(liveInfo.getRoomId()) && prePreView == null){
            MainPageTask.leaveLiveRoom(liveInfo.getRoomId(), new ApiCallBack2<Msg>(){
                @Override
                public void onMsgSuccess(Msg msg) {
                    super.onMsgSuccess(msg);
                }
            });
        }

        if (chatInputDialog != null){
            chatInputDialog.dismiss();
            chatInputDialog = null;
        }

        if (likeView != null){
            likeView.stop();
        }
    }

    /**
     * Writes the seven values as JSON under keys that getBeautyParams reads back, including
     * "checkpink" for cheekPink; for example white 50 is stored as "white":50. A null argument
     * leaves the stored value unchanged.
     */
    private void saveBeautyParams(BeautyParams beautyParams) {
        if (beautyParams != null) {
            JSONObject beautyObj = new JSONObject();
            try {
                beautyObj.put("white", beautyParams.white);
                beautyObj.put("buffing", beautyParams.buffing);
                beautyObj.put("ruddy", beautyParams.ruddy);
                beautyObj.put("checkpink", beautyParams.cheekPink);
                beautyObj.put("slimface", beautyParams.slimFace);
                beautyObj.put("shortenface", beautyParams.shortenFace);
                beautyObj.put("bigeye", beautyParams.bigEye);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String paramsStr = beautyObj.toString();
            if (!TextUtils.isEmpty(paramsStr)){
                PushPrefs.saveBeautyParams(getContext(), paramsStr);
            }
        }
    }
    /**
     * Returns null only when nothing is stored, which lets setupBeautyView fall back to a preset.
     * optInt gives 0 for a missing key.
     */
    private BeautyParams getBeautyParams(){
        BeautyParams beautyParam = null;
        String paramsStr = PushPrefs.getBeautyParams(getContext());
        if (TextUtils.isEmpty(paramsStr)){
            return null;
        }
        beautyParam = new BeautyParams();
        try {
            JSONObject beautyObj = new JSONObject(paramsStr);
            beautyParam.white = beautyObj.optInt("white");
            beautyParam.shortenFace = beautyObj.optInt("shortenface");
            beautyParam.slimFace = beautyObj.optInt("slimface");
            beautyParam.bigEye = beautyObj.optInt("bigeye");
            beautyParam.cheekPink = beautyObj.optInt("checkpink");
            beautyParam.ruddy = beautyObj.optInt("ruddy");
            beautyParam.buffing = beautyObj.optInt("buffing");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return beautyParam;
    }

    /**
     * Whether showing or hiding, beauty is switched on if it was off, so closing the panel never
     * turns it off; nothing happens while the panel does not exist.
     */
    private void setBeautyViewVisible(boolean visible) {
        if (beautySettingView == null) {
            return;
        }

        // 在有美颜界面显示和不显示的时候重新设置beautyOn的值
        if (!beautyOn) {
            beautyOn = true;
            setBeautyOn(beautyOn);
        }

        if (visible){
            AnimUtils.animateIn(beautySettingView);
            beautySettingView.setVisibility(VISIBLE);
        } else {
            AnimUtils.animateOut(beautySettingView);
            beautySettingView.setVisibility(GONE);
        }
    }

    /**
     * A tap on a viewer avatar opens that user's card with their forbid state from
     * ForbidChatManager; a tap on the anchor area opens the host's card, only when hostUserInfo is
     * set.
     */
    private void setupRoomInfoView() {
        roomInfoView = new AlivcRoomInfoView(getContext());
        roomInfoView.setViewerItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position) {
                // 点击头像弹出个人名片
                AlivcLiveUserInfo targetUser = roomInfoView.getOnlineUser(position);
                if (targetUser != null){
                    boolean hasBanned = ForbidChatManager.getInstance().isForbidden(getContext(), targetUser.getUserId());
                    showUserCard(targetUser, hasBanned ,false);
                }

            }
        });

        roomInfoView.setArchorViewClickListener(new ClickListener() {
            @Override
            public void onClick() {
                if (hostUserInfo !=null){
                    showUserCard(hostUserInfo,false,false);
                }
            }
        });

        addChildView(roomInfoView);
    }


    /**
     * Triggered by errorListener on SDK error 1016. A toast is shown on success, and failures are
     * ignored.
     */
    public void reconnectPlayer(){
        if (liveRoom != null){
            liveRoom.reconnect(new IAlivcCallback() {
                @Override
                public void onFailure(IAlivcError error) {
                    if (error != null){
                        AlivcCommonError err = (AlivcCommonError) error;
                        handleError(err);
                    }
                }

                @Override
                public void onSuccess(Object success) {
                    AlivcCommonSuccess ret = (AlivcCommonSuccess) success;
                    handleSuccess(ret);
                }

                private void handleError(AlivcCommonError error) {

                }

                private void handleSuccess(AlivcCommonSuccess success) {
                    MyToast.show(getContext(), "重连成功！");
                }
            });
        }
    }

    /**
     * The listener keeps scalingMode, zoom and logEnabled as its own fields, so they persist
     * across clicks but start over whenever setupActionView runs again.
     */
    private void setupActionView() {
        actionView = new AlivcLiveActionView(getContext().getApplicationContext());
        actionView.setAlivcLiveRole(role);
        actionView.setLiveActionClick(new AlivcLiveActionView.LiveActionClickListener() {
            private AlivcLiveScalingMode scalingMode = AlivcLiveScalingMode.AlivcLiveScalingModeAspectFitWithCropping;
            private int zoom = 0;
            private boolean logEnabled = false;

            @Override
            public void onReconnect() {
                // 重连
                if (liveRoom != null){
                    liveRoom.reconnect(new IAlivcCallback() {
                        @Override
                        public void onFailure(IAlivcError error) {
                            // The error is cast and used without a null check here, unlike the
                            // other callbacks.
                            AlivcCommonError err = (AlivcCommonError) error;
                            handleError(err);
                        }

                        @Override
                        public void onSuccess(Object success) {
                            handleSuccess((AlivcCommonSuccess) success);
                        }

                        private void handleError(AlivcCommonError error) {
                            // Error code 1010 leads to exitRoom, which closes the room only for
                            // the host role.
                            if (error.getErrorCode() == 1010) {
                                exitRoom();
                            }

                        }

                        private void handleSuccess(AlivcCommonSuccess success) {

                        }
                    });
                }

            }

            // Shows the string form of the AlivcPlayInfo result, or a fixed failure text.
            @Override
            public void onShowPlayUrl() {
                if (liveRoom != null){
                    liveRoom.getPlayUrlInfo(new IAlivcCallback() {
                        @Override
                        public void onFailure(IAlivcError error) {
                            AlivcCommonError err = (AlivcCommonError) error;

                            handleError(err);
                        }

                        @Override
                        public void onSuccess(Object success) {
                            handleInfo((AlivcPlayInfo) success);
                        }

                        private void handleInfo(AlivcPlayInfo success) {
                            showMessage(getContext().getApplicationContext(),
                                    "Play Url Info: " + success, false);
                        }

                        private void handleError(AlivcCommonError error) {
                            showMessage(getContext().getApplicationContext(),
                                    "Get Play Url Failed"  , false);

                        }


                    });
                }
            }

            // Toggles between two modes; since the field starts at AspectFitWithCropping, the
            // first click switches to AspectFit.
            @Override
            public void onSwitchScalingMode() {
                if (liveRoom != null){
                    if (AlivcLiveScalingMode.AlivcLiveScalingModeAspectFitWithCropping.equals(scalingMode)) {
                        scalingMode = AlivcLiveScalingMode.AlivcLiveScalingModeAspectFit;
                    } else {
                        scalingMode = AlivcLiveScalingMode.AlivcLiveScalingModeAspectFitWithCropping;
                    }
                    liveRoom.setScalingMode(scalingMode);
                }
            }

            // Jumps between the two ends of the supported exposure range using the integer
            // midpoint. With min -4 and max 4 the midpoint is 0: a current value of 2 goes to -4,
            // and 0 goes to 4.
            @Override
            public void onSwitchExposure() {
                if (liveRoom != null){
                    int currentExposure = liveRoom.getCurrentExposure();
                    int maxExposure = liveRoom.getSupportedMaxExposure();
                    int minExposure = liveRoom.getSupportedMinExposure();
                    if (currentExposure > (maxExposure + minExposure) / 2){
                        currentExposure = minExposure;
                    }else{
                        currentExposure = maxExposure;
                    }
                    liveRoom.setExposure(currentExposure);
                }
            }

            // Toggles between 0 and the camera's maximum zoom; a maximum of 0 means zoom is not
            // supported, and the click is ignored.
            @Override
            public void onSwitchZoom() {
                if (liveRoom != null){
                    int maxZoom = liveRoom.getMaxZoom();
                    if (maxZoom == 0) {
                        // 不支持缩放
                        return;
                    }
                    if (zoom == 0) {
                        zoom = maxZoom;
                        liveRoom.setZoom(maxZoom);
                    } else {
                        zoom = 0;
                        liveRoom.setZoom(0);
                    }
                }

            }

            // The debug level is set on every click, and the enable flag is applied before it is
            // flipped, so the first click passes false and the second passes true.
            @Override
            public void onSwitchLog() {
                AlivcInteractiveLiveBase.setLogLevel(AlivcLogLevel.AlivcLogLevelDebug);
                AlivcInteractiveLiveBase.setLogEnable(logEnabled);
                logEnabled = !logEnabled;
            }

            // Always focuses at the fixed adjusted point (50, 50), with the boolean argument true.
            @Override
            public void onFocus() {
                if (liveRoom != null){
                    liveRoom.focusCameraAtAdjustedPoint(50, 50, true);
                }
            }
        });
    }

    /**
     * Created for every role so setPauseViewVisible can reach it, but attached only for the host.
     */
    private void setupPauseView() {
        pauseView = new AlivcPauseView(getContext().getApplicationContext());

        if (role == AlivcLiveRole.ROLE_HOST){
            addChildView(pauseView);
        }
    }

    /**
     * Needs setupAudienceViews to have run first, because pauseView is created there.
     */
    public void setPauseViewVisible(boolean visible) {
        if (visible) {
            pauseView.show();
        } else {
            pauseView.hide();
        }

    }

    /**
     * The cell click listener adds no handlers of its own. The list is attached with the
     * left-margin layout only for a host in a roomType 1 room.
     */
    private void setupChatListView() {
        chatListView = new AlivcChatListView(getContext().getApplicationContext());
        chatListView.setOnCellClickListener(new ChatListItem<AlivcLiveMessageInfo>() {
        });

        // 主播端且roomType为1时显示聊天区
        if (role == AlivcLiveRole.ROLE_HOST && roomType == 1){
            addViewWithMargin(chatListView);
        }

    }

    /**
     * Removing before adding keeps the view from being added twice, since Android throws when a
     * view that already has a parent is added again. Views added here do not get the 45dp margin.
     */
    public void setChatListVisible(boolean visible) {
        if (visible) {
            if (chatListView != null) {
                removeView(chatListView);
            }
            addChildView(chatListView);
        } else {
            if (chatListView != null) {
                removeView(chatListView);
            }
        }
    }

    /**
     * Child fills the parent; with hasLeftMargin it starts 45dp from the left, converted to pixels
     * by SScreen.
     */
    public void addViewWithMargin(View child){
        FrameLayout.LayoutParams chatListParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        if(hasLeftMargin){
            chatListParam.setMargins(SScreen.getInstance().dpToPx(45),0,0,0);
        }

        addView(child,chatListParam);
    }
    /**
     * 显示用户名片
     * @param userInfo 点击的用户信息
     * @param isHasBanned 该用户是否已被禁言
     * @param isKickout 该用户是否已被踢出
     */
    private void showUserCard(final AlivcLiveUserInfo userInfo, final boolean isHasBanned, final boolean isKickout) {
        // A null user, or one without an id, opens nothing.
        if(userInfo == null || TextUtils.isEmpty(userInfo.getUserId())){
            return;
        }

        // 已被踢出的用户
        if (isKickout) {
            // 弹出toast
            Toast.makeText(getContext(), R.string.click_kicked_out_user_toast_content, Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示用户详情卡片
        // 判断是否为主播自身，若不是则显示踢出选项，若是不显示
        boolean isArchor = hostUserInfo != null && !userInfo.getUserId().equals(hostUserInfo.getUserId());

        // A user missing from a non-empty online list gets a toast instead of a card; an empty
        // list skips the check and the card opens.
        if (isArchor && roomInfoView != null && roomInfoView.getOnlineUserList() != null) {
            List<AlivcLiveUserInfo> onlineUserList = roomInfoView.getOnlineUserList();
            // 用户已不在在线列表中时不弹出名片
            if(onlineUserList != null && !onlineUserList.isEmpty()){

                boolean isExit = false;
                for (AlivcLiveUserInfo alivcLiveUserInfo : onlineUserList) {
                    if(alivcLiveUserInfo != null){
                        if(userInfo.getUserId().equals(alivcLiveUserInfo.getUserId())){
                            isExit = true;
                            break;
                        }
                    }
                }

                if(!isExit){
                    Toast.makeText(getContext(), R.string.click_quit_room_user_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // The card reads its display data and its forbid and kick-out flags from these arguments.
        UserCardDialogFragment cardDialog = new UserCardDialogFragment();

        // 弹出卡片所需要用到的数据
        Bundle args = new Bundle();
        args.putString("avatarUrl", userInfo.getAvatar());
        args.putString("username", userInfo.getNickName());
        args.putString("userId", userInfo.getUserId());
        args.putBoolean("isArchor", isArchor);
        args.putBoolean("isForbid", isHasBanned);
        args.putBoolean("isKickout", isKickout);
        cardDialog.setArguments(args);
        cardDialog.setPlaybackListener(new PlaybackListener() {
            @Override
            public void onPlay() {
                // 禁言该用户60秒，附带其用户信息
                JSONObject tokenJSON = new JSONObject();
                try {
                    tokenJSON.put("avatar", userInfo.getAvatar());
                    tokenJSON.put("user_id", userInfo.getUserId());
                    tokenJSON.put("nick_name", userInfo.getNickName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Base64.DEFAULT inserts line breaks in long output; the token is passed on as it
                // is.
                String token = Base64.encodeToString(tokenJSON.toString().getBytes(),Base64.DEFAULT);
                forbidChat(userInfo.getUserId(), token,60000L);

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }
        });
        // The card is shown only when the view's context is an Activity; otherwise the call does
        // nothing.
        if (getContext() instanceof Activity) {
            cardDialog.show(((Activity) getContext()).getFragmentManager() ,"");
        }
    }


    /**
     * Closes only when the role's living role equals ROLE_HOST, and only if a room callback is
     * set; for other roles this does nothing.
     */
    @Override
    public void exitRoom() {
        if (role != null){
            if (AlivcLiveRole.ROLE_HOST.equals(role.getLivingRole())){
                if (roomCallback != null){
                    roomCallback.onClose();
                }
            }
        }
    }

    /**
     * A null userNames leaves the name unset, and no avatar is set. The entry is appended at the
     * bottom and posted on EventBus so the chat screen gets it too.
     */
    public void appendChatMessage(final String userId,final String userNames, final AlivcLiveMessageInfo.AlivcMsgType msgType, final String content) {
        AlivcLiveMessageInfo chatItem = new AlivcLiveMessageInfo();
        chatItem.setUserId(userId);
        if(userNames != null){
            chatItem.setUserName(userNames);
        }
        chatItem.setMsgType(msgType.getValue());
        chatItem.setContent(content);
        chatListView.addMessage(chatItem);
        EventBus.getDefault().post(chatItem);
    }

    public void appendMessage(final String userId, final AlivcLiveMessageInfo.AlivcMsgType msgType, final String content) {
        appendChatMessage(userId,null, msgType, content);
    }

    /**
     * System entries carry only a type and text, with no user id or name.
     */
    public void appendSystemMessage(int msgType,final String content) {
        AlivcLiveMessageInfo chatItem = new AlivcLiveMessageInfo();
        chatItem.setMsgType(msgType);
        chatItem.setContent(content);
        chatListView.addMessage(chatItem);
        EventBus.getDefault().post(chatItem);
    }

    /**
     * Forbidden users, per ForbidChatManager, get a toast and no dialog. Each call builds a new
     * dialog and drops the reference to the old one.
     */
    public void showChatInput(boolean isLiveInput) {
        // 判断用户是否被封禁
        boolean hasBanned = ForbidChatManager.getInstance().isForbidden(getContext(), currentUser.userId);
        if(hasBanned){
            ToastUtils.showToast(getContext().getApplicationContext(),"您已被禁言");
            return;
        }

        chatInputDialog = new CommentInputDialog((Activity) getContext(),currentUser.userId,isLiveInput,roomId);
        chatInputDialog.setOnTextSendListener(new CommentInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(final String msg) {
                // The message is added to the local list only after a successful send.
                // onNotifyChatMsg skips the user's own messages, so this is the only copy shown.
                sendMessage(AlivcMsgType.MSG_CHAT, msg, new IAlivcCallback() {
                    @Override
                    public void onFailure(IAlivcError error) {
                        AlivcCommonError err = (AlivcCommonError) error;

                        handleError(err);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        handleSuccess((AlivcCommonSuccess) success);
                    }

                    private void handleSuccess(AlivcCommonSuccess success) {
                        AlivcLiveMessageInfo chatItem = new AlivcLiveMessageInfo();
                        try {
                            if (!TextUtils.isEmpty(currentUser.userData)){
                                String dataStr = new String(Base64.decode(currentUser.userData, Base64.DEFAULT));
                                JSONObject dataObj = new JSONObject(dataStr);
                                String prefix = "";
                                // The sender's own prefix depends on the host role, not on
                                // teacherId.
                                if (role == AlivcLiveRole.ROLE_HOST){
                                    prefix = "[teacher] ";
                                }
                                if (dataObj != null){
                                    chatItem.setUserName(prefix + dataObj.optString("nick_name"));
                                    chatItem.setAvatar(dataObj.optString("avatar"));
                                }else{
                                    chatItem.setUserName(prefix + currentUser.userId);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The id, content and type are set even when userData is empty or cannot
                        // be parsed; in that case the name stays unset.
                        chatItem.setUserId(currentUser.userId);
                        chatItem.setContent(msg);
                        chatItem.setMsgType(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.getValue());
                        chatItem.setRead(true);
                        chatListView.insertMessage(chatItem);
                        EventBus.getDefault().post(chatItem);

                    }

                    private void handleError(AlivcCommonError error) {
                        showMessage(getContext(),
                                "发送失败 : " + error.getErrorCode(), false);
                    }
                });
            }
        });

        // Any failure while showing the dialog is only printed, so the caller never sees it.
        try{
            chatInputDialog.show();
        }catch (Throwable e){
            e.printStackTrace();
        }



    }

    /**
     * isFirst chooses insertMessage over addMessage; nothing happens before the chat list exists.
     */
    public void addChatMessage(AlivcLiveMessageInfo messageInfo, boolean isFirst) {
        if (chatListView != null) {
            if (isFirst) {
                chatListView.insertMessage(messageInfo);
            } else {
                chatListView.addMessage(messageInfo);
            }
        }
    }

    /**
     * The like animation starts as soon as the view is attached and is stopped in release.
     */
    private void setupLikeView() {
        likeView = new AlivcLikeView(getContext().getApplicationContext());
        likeView.setOnLikeClickListener(new AlivcLikeView.OnLikeClickListener() {
        });

        addChildView(likeView);
        likeView.start();
    }


    /**
     * Both the expired and the about-to-expire callbacks simply request a new STS token.
     */
    IAlivcAuthListener authListener = new IAlivcAuthListener() {
        @Override
        public void onSTSTokenExpired(Object param, AlivcSts alivcSts) {
            refreshSts();
            int logLevel = AppConfig.LOG_LEVEL;

        }

        @Override
        public void onStsTokenCloseExpire(Object param, AlivcSts sts) {
            refreshSts();
            int logLevel = AppConfig.LOG_LEVEL;
        }
    };

    /**
     * Needs a current user with an id, and does nothing otherwise. The token is refreshed
     * asynchronously and handed to liveRoom when it arrives; a null token or a missing liveRoom
     * only shows a message.
     */
    public void refreshSts() {
        if (currentUser != null && ! TextUtils.isEmpty(currentUser.userId)) {
            StsManager.getInstance().setUserId(currentUser.userId);
            StsManager.getInstance().refreshToken(new TokenRefreshListener() {
                @Override
                public void onTokenRefresh(AlivcSts sts) {
                    LogUtils.log("AlivcStsManager", "mAlivcInteractiveLiveRoom.refreshSts(sts); alivc live room refresh sts");

                    if (liveRoom != null && sts != null) {
                        liveRoom.refreshSts(sts);
                    }else{
                        showMessage(getContext(),
                                "refresh sts failed" , false);
                    }
                }
            });
        }
    }

    /**
     * Room-level events: kick-outs, up-mic and down-mic changes, and stream bans, each compared
     * against the local user's id.
     */
    private IAlivcLiveRoomNotifyListener liveRoomListener = new IAlivcLiveRoomNotifyListener() {
        @Override
        public void onNotifyKickoutUser(Object param, String userId, String extraMsg) {
            Log.e(logTag, "onNotifyKickoutUser:");
            // The kicked id is compared with the locally stored user; a match hands control to
            // roomCallback.onKickOut, and anyone else becomes a chat entry and is removed from the
            // viewer list.
            if (userId.equals(UserInfoManager.getInstance().getUserInfo(AlivcLiveRoomView.this.roomContext).getUserId())){
                // 自己被踢出，通知退出
                if (roomCallback != null){
                    roomCallback.onKickOut();
                }
            }else{
                final AlivcLiveUserInfo userInfo = new AlivcLiveUserInfo();
                userInfo.setUserId(userId);
                AlivcLiveMessageInfo chatItem = new AlivcLiveMessageInfo();
                try {
                    if (!TextUtils.isEmpty(extraMsg)){
                        // The extra message is Base64 JSON with nick_name and avatar.
                        String dataStr = new String(Base64.decode(extraMsg, Base64.DEFAULT));
                        JSONObject dataObj = new JSONObject(dataStr);
                        if (dataObj != null){
                            userInfo.setNickName(dataObj.optString("nick_name"));
                            userInfo.setAvatar(dataObj.optString("avatar"));
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String userName = null;
                // Falls back to the user id when there is no nickname; for example, an empty
                // extraMsg for "u42" shows "u42".
                if (TextUtils.isEmpty(userInfo.getNickName())){
                    userName = userInfo.getUserId();
                }else{
                    userName = userInfo.getNickName();
                }

                chatItem.setUserName(userName);
                chatItem.setUserId(userId);
                chatItem.setAvatar(userInfo.getAvatar());

                chatItem.setMsgType(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_KICKOUT.getValue());
                // 更新UI
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // 需要在主线程调用
                        roomInfoView.removeUser(userInfo);
                    }
                });
                chatListView.addMessage(chatItem);
                EventBus.getDefault().post(chatItem);
            }

        }

        // 连麦事件
        @Override
        public void onNotifyUpMic(Object param, String userIds) {
            // Reacts only when the event names the local user; a non-host publishes its stream,
            // then the welcome entry is appended and LiveStateEvent(0) is posted.
            if (userIds != null && userIds.equals(liveInfo.getUserId())){
                if (role != AlivcLiveRole.ROLE_HOST){
                    // 学生则需要发布自己的流
                    publishStream();
                }
                appendMessage(userIds,AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_UP_MIC,welcomeMessage);
                EventBus.getDefault().post(new LiveStateEvent(0));

            }
        }

        @Override
        public void onNotifyDownMic(Object param, String userIds) {
            // Posts LiveStateEvent(2) only when the local user is taken off the mic.
            if (userIds != null && userIds.equals(liveInfo.getUserId())){
                EventBus.getDefault().post(new LiveStateEvent(2));
            }
        }

        @Override
        public void onForbidStream(Object param, String userId) {
            // 当前用户被禁止推流
            if (userId.equals(liveInfo.getUserId())){
                showMessage(getContext(), getContext().getString(R.string.streamoff), true);
            }
        }
    };

    /**
     * Only push start produces an effect, LiveStateEvent(3); the other pusher callbacks are empty.
     */
    private IAlivcPusherNotifyListener pusherListener= new IAlivcPusherNotifyListener() {
        @Override
        public void onFirstFramePreviewed(Object params) {
            Log.e(logTag, "onFirstFramePreviewed:");
        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            EventBus.getDefault().post(new LiveStateEvent(3));
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {

        }
    };
    /**
     * All network callbacks log; only a failed reconnect shows UI, through showReconnectFailed.
     */
    private IAlivcNetworkListener networkListener = new IAlivcNetworkListener() {
        @Override
        public void onNetworkPoor(Object param) {
            Log.e(logTag, "onNetworkPoor:");
        }

        @Override
        public void onNetworkRecovery(Object param) {
            Log.e(logTag, "onNetworkRecovery:");
        }

        @Override
        public void onReconnectStart() {
            Log.e(logTag, "onReconnectStart:");
        }

        @Override
        public void onReconnectFail() {
            Log.e(logTag, "onReconnectFail:");
            showReconnectFailed(getContext());
        }

        @Override
        public void onReconnectSucceed() {
            Log.e(logTag, "onReconnectSucceed:");
        }

        @Override
        public void onPacketsLost() {
            Log.e(logTag, "onPacketsLost");
        }
    };
    /**
     * Posts LiveStateEvent(0) when playback starts, only while liveRoom exists.
     */
    private IAlivcPlayerNotifyListener playerListener = new IAlivcPlayerNotifyListener() {

        @Override
        public void onPlayerStarted(Object params, String playUrl) {
            if(liveRoom != null){
                EventBus.getDefault().post(new LiveStateEvent(0));
            }

        }

        @Override
        public void onPlayerStopped(Object params, String playUrl) {

        }

        @Override
        public void onPlayerBufferingStarted(Object params, String playUrl) {

        }

        @Override
        public void onPlayerBufferingEnded(Object params, String playUrl) {

        }
    };

    private IAlivcInteractiveNotifyListener interactiveListener = new IAlivcInteractiveNotifyListener() {
        // Counts of zero or less are ignored; otherwise the counter and the like animation are
        // both updated on the UI handler.
        @Override
        public void onNotifyLike(Object param, final int count) {
            Log.e(logTag, "onNotifyLike:" + "count"+count);
            if (count > 0) {
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        roomInfoView.updateLikeCount(count);
                        if (likeView != null) {
                            likeView.addLikes(count);
                        }
                    }
                });
            }
        }

        @Override
        public void onNotifyChatMsg(Object param, String senderId,
                                    String sendContent, String senderExtraMessage) {

            // The user's own messages are skipped because showChatInput already inserted them
            // after a successful send.
            if (!UserInfoManager.getInstance().getUserInfo(roomContext).getUserId().equals(senderId)){
                AlivcLiveMessageInfo chatItem = new AlivcLiveMessageInfo();
                try {
                    if (!TextUtils.isEmpty(senderExtraMessage)){
                        String dataStr = new String(Base64.decode(senderExtraMessage, Base64.DEFAULT));
                        JSONObject dataObj = new JSONObject(dataStr);
                        String prefix = "";
                        if (StringUtils.isNotBlank(teacherId) && teacherId.equals(senderId)){
                            prefix = "[teacher] ";
                        }

                        if (dataObj != null){
                            chatItem.setUserName(prefix + dataObj.optString("nick_name"));
                            chatItem.setAvatar(dataObj.optString("avatar"));
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // When the extra message is missing or unparsable, the sender id is shown as the
                // name.
                if (TextUtils.isEmpty(chatItem.getUserName())){
                    chatItem.setUserName(senderId);
                }
                chatItem.setUserId(senderId);

                if (!TextUtils.isEmpty(sendContent)){
                    // Content is decoded the same way as in the history, with NO_WRAP; empty
                    // content is kept as it is.
                    sendContent = new String(Base64.decode(sendContent, Base64.NO_WRAP));
                }
                chatItem.setContent(sendContent);
                chatItem.setMsgType(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.getValue());

                chatListView.addMessage(chatItem);
                // 聊天消息添加到直播间聊天室
                EventBus.getDefault().post(chatItem);
            }

        }

        // The message is JSON with a string eventType, matched exactly against each branch;
        // unknown types and parse errors change nothing apart from a printed trace.
        @Override
        public void onNotifyCustomMsg(Object param, String message) {


            LogUtils.log(logTag, "notify custom message = " + message);
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String eventType = jsonObject.optString("eventType");
                    if ("1002".equals(eventType)){
                    }else if ("1001".equals(eventType)) {

                    }else if ("1003".equals(eventType)){
                        // Event 1003 asks the server about this room; only msgCode "100000" with a
                        // room callback set shows the toast and closes the room.
                        MainPageTask.reportPeopleRoom(liveInfo.getRoomId(), new ApiCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(ApiResult result, String msgCode) {
                                if (msgCode.equals("100000")){
                                    if (roomCallback != null){
                                        MyToast.showLong(getContext(), "该账号在其他设备登录！");
                                        roomCallback.onClose();
                                    }
                                }
                            }

                            @Override
                            public void onError(ReturnStatus returnStatus) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }else if ("1004".equals(eventType)){
                        // Event 1004 forwards roomInfo.people through UpdateLiveInfoEvent when it
                        // is not blank.
                        JSONObject roomInfoObj = jsonObject.optJSONObject("roomInfo");
                        if (roomInfoObj != null){

                            String people = roomInfoObj.optString("people");
                            if (StringUtils.isNotBlank(people)){
                                // 发送事件刷新直播间人数等
                                EventBus.getDefault().post(new UpdateLiveInfoEvent(people));
                            }

                        }
                    } else if ("1005".equals(eventType)) {
                        // 学生则需要发布自己的流
                        if (role != AlivcLiveRole.ROLE_HOST) {
                            // Event 1005 has effect only for non-hosts: publish the stream and
                            // post LiveStateEvent(0).
                            publishStream();
                            EventBus.getDefault().post(new LiveStateEvent(0));
                        }
                    }else if ("1006".equals(eventType)){
                    }else if ("1101".equals(eventType)){
                        // Events 1101 and 1102 map to LiveStateEvent 5 and 6.
                        EventBus.getDefault().post(new LiveStateEvent(5));
                    }else if ("1102".equals(eventType)){
                        EventBus.getDefault().post(new LiveStateEvent(6));
                    }else if ("1103".equals(eventType)){
                        // Event 1103 copies the drawResult fields into LotteryInfo; note that the
                        // key "WinnerImage" starts with a capital letter.
                        JSONObject drawObj = jsonObject.optJSONObject("drawResult");
                        boolean isWin = drawObj.optBoolean("isWin");
                        String serial = drawObj.optString("serial");
                        String prizeTitle = drawObj.optString("prizeTitle");
                        String prizeImage = drawObj.optString("prizeImage");
                        String title = drawObj.optString("title");
                        String winnerImage = drawObj.optString("WinnerImage");
                        LotteryInfo info = new LotteryInfo(prizeTitle,prizeImage,isWin,serial,title,winnerImage);
                        EventBus.getDefault().post(new LiveLotteryEvent(info));
                    }else if ("1000".equals(eventType)) {
                        // 系统消息
                        String msg = jsonObject.optString("message");
                        if (StringUtils.isNotBlank(msg)){
                            appendSystemMessage(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_SYSTEM_MESSAGE.getValue(),msg);
                        }
                    }  else if ("10001".equals(eventType)) {
                        if (role != AlivcLiveRole.ROLE_HOST) {
                            appendSystemMessage(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_COLLEGE_MESSAGE.getValue(), message);
                        }
                    } else if ("10002".equals(eventType)) {
                        if (role != AlivcLiveRole.ROLE_HOST){
                            appendSystemMessage(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_VIDEO_MESSAGE.getValue(), message);
                        }
                    } else if ("10003".equals(eventType)) {
                        if (role != AlivcLiveRole.ROLE_HOST) {
                            appendSystemMessage(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_SHOP_MESSAGE.getValue(), message);
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }

        @Override
        public void onNotifyForbidChat(Object param, String operatorId, final String forbidChatUserId,
                                       AlivcInteractiveForbidChatType forbidChatType, long expiredTime) {
            // 禁止聊天事件
            ForbidChatManager.getInstance().setForbidden(getContext(), forbidChatUserId, true);
            final AlivcLiveMessageInfo liveMessageInfo = new AlivcLiveMessageInfo();
            liveMessageInfo.setUserId(forbidChatUserId);
            liveMessageInfo.setMsgType(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_FORBIDSENDMSG.getValue());
            chatListView.addMessage(liveMessageInfo);
        }

        @Override
        public void onNotifyAllowChat(Object param, String operatorId, final String allowChatUserId) {
            // 允许聊天事件
            ForbidChatManager.getInstance().setForbidden(getContext(), allowChatUserId, false);
            final AlivcLiveMessageInfo liveMessageInfo = new AlivcLiveMessageInfo();
            liveMessageInfo.setUserId(allowChatUserId);
            liveMessageInfo.setMsgType(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_ALLOWALLSENDMSG.getValue());
            chatListView.addMessage(liveMessageInfo);
        }
    };

    /**
     * Every SDK error is logged; error code 1016 also triggers reconnectPlayer.
     */
    IAlivcErrorListener errorListener = new IAlivcErrorListener() {
        @Override
        public void onSDKError(Object params,AlivcCommonError error) {
            if (error != null) {
                Logger.e("onSDKError callback:\n "
                        + "message=" + error.getErrorMessage() + "\ncode="
                        + error.getErrorCode() + "\nmodule=" + error.getTag()
                        + "\n");
                if (error.getErrorCode() == 1016){
                    reconnectPlayer();
                }

            }
        }
    };


    /**
     * Static and holding only a WeakReference, so a pending copy does not keep the Context
     * reachable.
     */
    private static class PrepareResourceTask extends AsyncTask<Void, Void, Void>{
        private WeakReference<Context> contextRef;

        PrepareResourceTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If the Context has already been collected, the task does nothing.
            if (contextRef == null) {
                return null;
            }
            Context context = contextRef.get();
            if (context != null) {
                File rootDir = new File(storageRootPath);

                // Copies the "htxqlive_resource" assets through ResourceCopier, then makes sure
                // the storage root directory exists.
                ResourceCopier.copyAssets(context, "htxqlive_resource");
                rootDir.mkdirs();
            }

            return null;
        }
    }
}
