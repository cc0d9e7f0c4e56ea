/*
 * Runs one live-room session on top of a supplied service: the room object sends login, enter,
 * mic, kickout and quit requests, a pusher built through the service carries a host's camera
 * stream, and players keyed by mic id play other users' streams. A host goes init, setLocalView
 * (which creates the pusher), startPreview, then enter, which pushes, goes up the mic and
 * subscribes to room messages; an audience goes init, optionally setRemoteView, then enter, which
 * plays the first mic in the room info and subscribes. Room messages then update shared mic state:
 * the play-info map inside mAlivcRoomInfo, the player map, the views bound to mic ids and the pool
 * of unbound views. mStatus records progress and gates startPreview, enter, stopPreview and the
 * room quit, while reconnect first refreshes push or play URLs that are within ten seconds of
 * expiry. Most steps also report to the event reporter and update the HeartBeatEvent singleton.
 */
package com.alivc.live.room.impl;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.auth.AlivcSts;
import com.alivc.auth.TimeUtils;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.log.AlivcLog;
import com.alivc.live.base.AlivcError;
import com.alivc.live.base.AlivcLiveEnvironment;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.HeartBeatEvent;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.player.AbstractPlayer;
import com.alivc.live.player.AlivcLiveScalingMode;
import com.alivc.live.player.AlivcPlayer;
import com.alivc.live.player.IAlivcPlayerNotifyListener;
import com.alivc.live.player.IPlayer;
import com.alivc.live.player.IPlayerNetworkListener;
import com.alivc.live.pusher.AbstractPusher;
import com.alivc.live.pusher.AlivcBeautyMode;
import com.alivc.live.pusher.AlivcBeautyParams;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcResolutionMode;
import com.alivc.live.pusher.IAlivcPusherNotifyListener;
import com.alivc.live.pusher.IPushNetworkListener;
import com.alivc.live.pusher.PusherConfig;
import com.alivc.live.room.AbstractLiveRoom;
import com.alivc.live.room.AbstractRoom;
import com.alivc.live.room.AlivcLiveRoomStatus;
import com.alivc.live.room.AlivcRoomControlStatus;
import com.alivc.live.room.AlivcRoomLiveStatus;
import com.alivc.live.room.config.AlivcLiveRoomConfig;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.event.RoomEvent;
import com.alivc.live.room.listener.IAlivcLiveRoomNotifyListener;
import com.alivc.live.room.listener.IAlivcNetworkListener;
import com.alivc.live.room.model.AlivcPlayInfo;
import com.alivc.live.room.model.AlivcRoomInfo;
import com.alivc.live.room.model.GetPlayInfoResult;
import com.alivc.live.room.model.GetPushInfoResult;
import com.alivc.live.service.AlivcLiveServiceType;
import com.alivc.live.service.IAlivcLiveService;
import com.alivc.live.service.config.LivePusherServiceConfig;
import com.alivc.message.AlivcBaseMessageDelegate;
import com.alivc.message.BaseMessage;
import com.alivc.message.IMessageCenter;
import com.alivc.message.constant.AlivcMsgEventName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AlivcLiveRoom implementation class, encapsulating multiple internal interfaces, and providing the live solution interface that the business party can use
 */

public class AlivcLiveRoom extends AbstractLiveRoom {
    /**
     * log save
     */
    private AlivcLog mAlivcLiveLog;
    /**
     * Fetched from the service in init. Before init, or when no service was given, it stays null,
     * and that null is what every RoomEvent call in this class receives.
     */
    private AlivcEventReporter mEventReporter;

    /**
     * Used as the tag for both the debug and the error log lines written by debugInfo and
     * errorInfo.
     */
    private static String TAG = "AlivcLiveRoom";

    // initial parameters

    /**
     * Live role, default ROLE_NONE
     */
    private AlivcLiveRole mAlivcLiveRole = AlivcLiveRole.ROLE_NONE;
    /**
     * Stored by init and used to init new players, to build the pusher service config, to
     * construct the face filter and to register and unregister the component callbacks.
     */
    private Context mContext;
    /**
     * mRoom interface implementation class
     */
    private AbstractRoom mRoom;
    /**
     * pusher interface implementation class
     */
    private AbstractPusher mAlivcPusher;
    /**
     * pusher listener
     */
    private IAlivcPusherNotifyListener mExternPusherListener;
    /**
     * Supplies the log, the event reporter, the pusher, the message center and the session id; it
     * may be null, and each use in this class checks it before calling it.
     */
    private IAlivcLiveService mAlivcLiveService;

    /**
     * Room information
     */
    private AlivcRoomInfo mAlivcRoomInfo;
    /**
     * Pull list
     */
    private Map<String, AbstractPlayer> mAlivcPlayerMap = null;
    /**
     * View on Pull
     */
    private Map<String, AlivcSurfaceView> mAlivcPlayerViewMap = null;
    /**
     * Reserve views
     */
    private Set<AlivcSurfaceView> mUnComsumedView = null;
    /**
     * Live room listener
     */
    private IAlivcLiveRoomNotifyListener mILiveRoomNotifyListener;
    /**
     * Pull stream status listener
     */
    private IAlivcPlayerNotifyListener mILivePlayerNotifyListener;
    /**
     * Error callback
     */
    private IAlivcErrorListener mIErrorListener;
    /**
     * Receives network events from both the pusher and the player listeners, and also gets
     * onReconnectFail directly from reconnect when a host has no pusher.
     */
    private IAlivcNetworkListener mILiveNetworkNotifyListener;
    /**
     * Business system appID
     */
    private String mAppid;
    /**
     * User UserId
     */
    private String mUserId;
    /**
     * Room RoomId
     */
    private String mRoomId;
    /**
     * Live broadcast room configuration
     */
    private AlivcLiveRoomConfig mAlivcLiveRoomConfig;
    /**
     * Player scaling mode
     */
    private AlivcLiveScalingMode mLiveScalingMode;

    /**
     * Live broadcast status
     */
    private AlivcLiveRoomStatus mStatus = AlivcLiveRoomStatus.ROOM_IDLE;

    /**
     * Resolution mode
     */
    private AlivcResolutionMode mResolutionMode = AlivcResolutionMode.RESOLUTION_540P;

    /**
     * Becomes true only after an up-mic succeeds, either in enteringUpMic or after a pusher
     * reconnect. realDownMic sends the down-mic request, and through it the room quit, only while
     * this is true; init and enteringUpMic reset it to false.
     */
    private boolean mHadUpMicDone = false;
    /**
     * Set by quit and cleared by init and enter; release calls quit only while it is false, so an
     * explicit quit followed by release does not quit twice.
     */
    private boolean mHadQuitRoom = false;
    /**
     * Created in customFilterCreate and set back to null in customFilterDestroy; the other filter
     * callbacks do nothing while it is null.
     */
    private TaoBeautyFilter mTaoBeautyFilter;
    /**
     * Created in customDetectCreate with mContext; the detect callbacks do nothing while it is
     * null.
     */
    private TaoFaceFilter mTaoFaceFilter;

    /**
     * message delegation
     */
    private AlivcBaseMessageDelegate mLiveRoomMessageDelegate = new AlivcBaseMessageDelegate() {
        // Returns the same list object that subscribeMessage clears and refills, not a copy.
        @Override
        public List<String> getMessageTypes() {
            return mEventList;
        }

        @Override
        public void dispatchMessage(BaseMessage message) {
            // Messages are routed by comparing their event name string; a null message and any
            // event name not listed below are dropped without a log line.
            if (message != null) {
                debugInfo("dispatchMessage - message=" + message.event);
                // A full mic list replaces the known mics, restarting, creating or stopping
                // players as needed.
                if (AlivcMsgEventName.MSG_MIC_LIST_CHANGE.getMsgEventName().equals(message.event)) {
                    //Microphone status change
                    micChangeList(message);
                } else if (AlivcMsgEventName.MSG_ROOM_USER_FORBID_LIVE.getMsgEventName().equals(message.event)) {
                    // Message for user banned status
                    forbidLiveProcess(message);
                } else if (AlivcMsgEventName.MSG_MIC_CHANGE.getMsgEventName().equals(message.event)) {
                    // Single microphone change is ignored
                } else if (AlivcMsgEventName.MSG_STREAM_STATE_CHANGE.getMsgEventName().equals(message.event)) {
                    // Updates stream status for one mic and stops or restarts its player.
                    streamStateChange(message);
                } else if (AlivcMsgEventName.MSG_ROOM_USER_KICKOUT.getMsgEventName().equals(message.event)) {
                    // Message kicking out of user
                    kickoutProcess(message);
                }
            }
        }
    };
    /**
     * Created in the constructor and filled with five event names by subscribeMessage.
     */
    private ArrayList<String> mEventList;

    /**
     * Process forbid live message
     *
     * @param message message
     */
    private void forbidLiveProcess(BaseMessage message) {
        // The whole body sits in one try, so a failure while parsing the message content is
        // swallowed after the pusher has already been stopped.
        try {
            debugInfo("Message MSG_ROOM_USER_FORBID_LIVE");
            // The heartbeat is set to disallow live and to live status 0 before the push stops.
            RoomEvent.sendforbidStreamEvent(mEventReporter);
            HeartBeatEvent.getInstance().setAllowLive(0);
            HeartBeatEvent.getInstance().setLiveStatus(0);
            if (mAlivcPusher != null) {
                // Stopped with a null callback, so the stop result is not reported anywhere from
                // here.
                mAlivcPusher.stopPush(null);
            }
            if (mILiveRoomNotifyListener != null) {
                // The content is parsed only when a listener is set; getString throws when
                // "userData" is missing, which the catch below absorbs, so the listener is then
                // not told.
                JSONObject object = new JSONObject(message.content);
                String userData = object.getString("userData");
                mILiveRoomNotifyListener.onForbidStream(this, userData);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * process kicked out message
     *
     * @param message kick out message
     */
    private void kickoutProcess(BaseMessage message) {
        // Every kickout is reported to the listener and the event reporter; only a kickout of this
        // user also stops the players and quits.
        debugInfo("Message MSG_ROOM_USER_KICKOUT, " + message.content);
        try {
            JSONObject object = new JSONObject(message.content);
            // getString throws when "appUid" is absent, and the catch then drops the whole
            // message, so nothing below runs.
            String appUid = object.getString("appUid");
            // optString yields an empty string when "userData" is absent, so that field is
            // optional.
            String userData = object.optString("userData");

            if (mILiveRoomNotifyListener != null) {
                // The listener is told for any kicked user, including users other than this one.
                mILiveRoomNotifyListener.onNotifyKickoutUser(this, appUid, userData);
            }

            RoomEvent.sendKickOutEvent(mEventReporter, appUid);

            // Compares against the user id stored by enter; before enter, mUserId is null and the
            // comparison is false.
            if (appUid.equals(mUserId)) {
                debugInfo("Message MSG_ROOM_USER_KICKOUT ,ME ME ME ! OMG , I AM KICKED OUT");
                debugInfo("Message MSG_ROOM_USER_KICKOUT ,player list " + mAlivcPlayerViewMap.size());

                RoomEvent.sendStopPlayEvent(mEventReporter);

                if (mAlivcPlayerMap != null) {
                    for (AbstractPlayer alivcPlayer : mAlivcPlayerMap.values()) {
                        // Each player is asked to stop and then released at once, without waiting
                        // for the stop callback.
                        alivcPlayer.stopPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                            @Override
                            public void onFailure(AlivcCommonError error) {
                                debugInfo("kickout to stop player failed " + error.getErrorMessage());
                                RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2015);
                            }

                            @Override
                            public void onSuccess(IPlayer state) {
                                debugInfo("kickout to stop player success " + state);
                            }
                        });
                        alivcPlayer.release();
                    }
                    // Clearing the map here means the quit below finds no players left to stop for
                    // an audience.
                    mAlivcPlayerMap.clear();
                }

                // Quit runs with empty callbacks: a host goes through down-mic then room quit, an
                // audience through room quit; no result reaches the app.
                quit(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                    @Override
                    public void onSuccess(AlivcCommonSuccess state) {

                    }

                    @Override
                    public void onFailure(AlivcCommonError error) {

                    }
                });
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Stream status change
     *
     * @param message message
     */
    private void streamStateChange(BaseMessage message) {
        // Messages before a successful enter are ignored, since there is no room info to update
        // yet.
        if (mAlivcRoomInfo == null) {
            return;
        }
        try {
            debugInfo("Message MSG_STREAM_STATE_CHANGE , content :" + message.content);
            JSONObject object = new JSONObject(message.content);
            // The message's appUid is the mic id, the same key used by playInfoMaps and
            // mAlivcPlayerMap.
            String micId = object.optString("appUid");
            String streamName = object.optString("streamName");
            // optInt returns 0 when "streamStatus" is missing, so such a message is treated as a
            // stopped stream.
            int streamStatus = object.optInt("streamStatus");
            debugInfo("Message MSG_STREAM_STATE_CHANGE ,micId " + micId + ", streamStatus " + streamStatus
                    + ", in playList " + mAlivcRoomInfo.playInfoMaps.containsKey(micId));
            // Only mics already in the play-info map are updated; a stream change for an unknown
            // mic is ignored.
            if (mAlivcRoomInfo.playInfoMaps.containsKey(micId)) {
                mAlivcRoomInfo.playInfoMaps.get(micId).micStreamStatus = streamStatus;
                mAlivcRoomInfo.playInfoMaps.get(micId).micStreamName = streamName;

                // Status 0 stops the player but keeps it in the map, so a later status 1 for the
                // same mic can start it again. Statuses other than 0 and 1 only update the stored
                // play info.
                if (streamStatus == 0 && mAlivcPlayerMap.containsKey(micId)) {

                    RoomEvent.sendStopPlayEvent(mEventReporter);
                    mAlivcPlayerMap.get(micId).stopPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                        @Override
                        public void onFailure(AlivcCommonError error) {
                            debugInfo("streamStateChanged to stop player failed " + error.getErrorMessage());
                            RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2015);
                        }

                        @Override
                        public void onSuccess(IPlayer state) {
                            debugInfo("streamStateChanged to stop player success " + state);
                        }
                    });
                } else if (streamStatus == 1) {
                    debugInfo("Message MSG_STREAM_STATE_CHANGE , not in playList and is open Stream");

                    if (mAlivcPlayerMap.containsKey(micId)) {
                        // The URL is built only for the start-play event; startPlay below runs
                        // with whatever URL the player already holds, as setPlayUrl is not called
                        // here.
                        String url = "";
                        if (mAlivcRoomInfo != null && mAlivcRoomInfo.playInfoMaps != null
                                && mAlivcRoomInfo.playInfoMaps.get(micId) != null) {
                            url = mAlivcRoomInfo.playInfoMaps.get(micId)
                                    .getSpecifiedUrl(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType());
                        }

                        RoomEvent.sendStartPlayEvent(mEventReporter, url);
                        // Taken just before startPlay so the success callback can report how long
                        // starting took.
                        final long startPlayerTime = System.currentTimeMillis();
                        try {
                            mAlivcPlayerMap.get(micId).startPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                                @Override
                                public void onSuccess(IPlayer state) {
                                    debugInfo("Message MSG_STREAM_STATE_CHANGE, streamStateChange to start player success " + state);

                                    long playDuration = System.currentTimeMillis() - startPlayerTime;
                                    RoomEvent.sendPlaySuccessEvent(mEventReporter, playDuration);
                                }

                                @Override
                                public void onFailure(AlivcCommonError error) {
                                    debugInfo("Message MSG_STREAM_STATE_CHANGE, streamStateChanged to start player failed "
                                            + error.getErrorMessage());
                                    RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2014);
                                }
                            });
                        } catch (IllegalStateException ignore) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            debugInfo("streamStateChanged - " + Log.getStackTraceString(e));
        }
    }

    /**
     * Process microphone list change
     *
     * @param message message
     */
    private void micChangeList(BaseMessage message) {
        // Microphone status change
        String content = message.content;
        // Each message carries the whole current mic list; it is compared with the existing
        // players to find mics that stayed, joined or left.
        debugInfo("Message MSG_MIC_LIST_CHANGE " + content);
        try {
            JSONObject object = new JSONObject(content);
            // getJSONArray throws when "playInfos" is missing; the catch at the end then logs it
            // and nothing is changed.
            JSONArray jsonArray = object.getJSONArray("playInfos");
            // Built fresh for this message and keyed by appUid; when two entries share an appUid,
            // the later one wins.
            Map<String, AlivcPlayInfo> map = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AlivcPlayInfo alivcPlayInfo = new AlivcPlayInfo();
                alivcPlayInfo.parseMsg(jsonArray.optJSONObject(i));
                map.put(alivcPlayInfo.appUid, alivcPlayInfo);
                // A mic that already has a player is treated as a URL update: stop, set the new
                // URL, start again.
                if (mAlivcPlayerMap.containsKey(alivcPlayInfo.appUid)) {
                    debugInfo("Message MSG_MIC_LIST_CHANGE , [old mic] , notify upMic " + mILiveRoomNotifyListener);
                    // Mics that stayed on also produce an up-mic event and an onNotifyUpMic call,
                    // so the listener hears about every listed mic on each message.
                    RoomEvent.sendMicChangeEvent(mEventReporter, 1);
                    HeartBeatEvent.getInstance().setLiveStatus(1);
                    if (mILiveRoomNotifyListener != null) {
                        mILiveRoomNotifyListener.onNotifyUpMic(this, alivcPlayInfo.appUid);
                    }
                    AbstractPlayer alivcPlayer = mAlivcPlayerMap.get(alivcPlayInfo.appUid);
                    // The stop is fire-and-forget with empty callbacks; setPlayUrl and startPlay
                    // follow immediately without waiting for it.
                    alivcPlayer.stopPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                        @Override
                        public void onFailure(AlivcCommonError error) {
                        }

                        @Override
                        public void onSuccess(IPlayer state) {
                        }
                    });
                    // The URL and its expiry time are picked from the play info using the
                    // resolution and URL type in the room config.
                    String url = alivcPlayInfo.getSpecifiedUrl(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType());

                    alivcPlayer.setPlayUrl(url, alivcPlayInfo.getSpecifiedUrlExpireTime(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType()));
                    debugInfo("Message MSG_MIC_LIST_CHANGE , [mic change] start play micId " + alivcPlayInfo.appUid + ", play Url " + url);
                    RoomEvent.sendStartPlayEvent(mEventReporter, url);
                    final long startPlayerTime = System.currentTimeMillis();
                    try {
                        alivcPlayer.startPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                            @Override
                            public void onSuccess(IPlayer state) {
                                debugInfo("Message MSG_MIC_LIST_CHANGE ,[mic change] , micId " + alivcPlayInfo.appUid
                                        + ", start play suc");

                                long playDuration = System.currentTimeMillis() - startPlayerTime;
                                RoomEvent.sendPlaySuccessEvent(mEventReporter, playDuration);
                            }

                            @Override
                            public void onFailure(AlivcCommonError error) {
                                debugInfo("Message MSG_MIC_LIST_CHANGE ,[mic change] , micId " + alivcPlayInfo.appUid
                                        + ", start play failed " + error.getErrorMessage());

                                RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2014);
                            }
                        });
                    } catch (IllegalStateException ignore) {

                    }
                } else {
                    debugInfo("Message MSG_MIC_LIST_CHANGE , [new mic] , notify upMic " + mILiveRoomNotifyListener);
                    RoomEvent.sendMicChangeEvent(mEventReporter, 1);
                    HeartBeatEvent.getInstance().setLiveStatus(1);
                    if (mILiveRoomNotifyListener != null) {
                        mILiveRoomNotifyListener.onNotifyUpMic(this, alivcPlayInfo.appUid);
                    }

                    // A view bound to this mic by setRemoteView is preferred; otherwise one view
                    // is taken from the pool of unbound views. The pool is a HashSet, so which
                    // pooled view is taken is not defined.
                    AlivcSurfaceView surfaceView = null;
                    if (mAlivcPlayerViewMap.containsKey(alivcPlayInfo.appUid)) {
                        surfaceView = mAlivcPlayerViewMap.get(alivcPlayInfo.appUid);
                    }

                    if (surfaceView == null && mUnComsumedView.size() > 0) {
                        Iterator<AlivcSurfaceView> iterator = mUnComsumedView.iterator();
                        surfaceView = iterator.next();
                        iterator.remove();
                    }

                    // Without a view only this mic is skipped. The remaining mics, the down-mic
                    // pass and the play-list update below still run.
                    if (surfaceView == null) {
                        debugInfo("Message MSG_MIC_LIST_CHANGE ,[new mic] , without view ");
                        continue;
                    }

                    // A new mic gets a new player that is initialised, stored in both maps and
                    // given the same internal listeners as players made in enter.
                    AbstractPlayer alivcPlayer = new AlivcPlayer();
                    alivcPlayer.init(mContext);
                    mAlivcPlayerMap.put(alivcPlayInfo.appUid, alivcPlayer);
                    mAlivcPlayerViewMap.put(alivcPlayInfo.appUid, surfaceView);
                    String url = alivcPlayInfo.getSpecifiedUrl(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType());
                    alivcPlayer.setPlayUrl(url, alivcPlayInfo.getSpecifiedUrlExpireTime(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType()));

                    alivcPlayer.setRemoteView(alivcPlayInfo.appUid, surfaceView);
                    alivcPlayer.setPlayerNotifyListener(mNotifyPlayListener);
                    alivcPlayer.setNetworkListener(mPlayerNetworkListener);
                    alivcPlayer.setErrorListener(mPlayErrorListener);

                    // Binds the view again, read back from the view map entry written just above,
                    // so it is the same view as the earlier call.
                    alivcPlayer.setRemoteView(alivcPlayInfo.appUid, mAlivcPlayerViewMap.get(alivcPlayInfo.appUid));
                    // The cast holds because the player was created as an AlivcPlayer a few lines
                    // above.
                    if (mAlivcLiveService != null) {
                        ((AlivcPlayer) alivcPlayer).setAlivcEventReporter(mAlivcLiveService.getSessionId(), mEventReporter);
                    }

                    debugInfo("Message MSG_MIC_LIST_CHANGE ,[new mic] , micId " + alivcPlayInfo.appUid + ", url " + url);
                    RoomEvent.sendStartPlayEvent(mEventReporter, url);
                    final long startPlayerTime = System.currentTimeMillis();
                    try {
                        alivcPlayer.startPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                            @Override
                            public void onSuccess(IPlayer state) {
                                debugInfo("Message MSG_MIC_LIST_CHANGE ,[new mic] , micId " + alivcPlayInfo.appUid
                                        + ", start play suc");

                                long playDuration = System.currentTimeMillis() - startPlayerTime;
                                RoomEvent.sendPlaySuccessEvent(mEventReporter, playDuration);
                            }

                            @Override
                            public void onFailure(AlivcCommonError error) {
                                debugInfo("Message MSG_MIC_LIST_CHANGE ,[new mic] , micId " + alivcPlayInfo.appUid
                                        + ", start play failed " + error.getErrorMessage());
                                RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2014);
                            }
                        });
                    } catch (IllegalStateException ignore) {

                    }
                }
            }
            // Down-mic pass: any player whose mic is not in the new list is stopped and reported
            // down but stays in the map. Example: players for A and B and a message listing A and
            // C restart A, create C if a view is free, and stop B.
            for (String micId : mAlivcPlayerMap.keySet()) {
                debugInfo("Message MSG_MIC_LIST_CHANGE ,[down mic] micId " + micId + ", notify :" + mILiveRoomNotifyListener);
                if (!map.containsKey(micId)) {
                    RoomEvent.sendMicChangeEvent(mEventReporter, 0);
                    // Each mic going down sets the heartbeat live status to 0, even if other mics
                    // remain up.
                    HeartBeatEvent.getInstance().setLiveStatus(0);
                    if (mILiveRoomNotifyListener != null) {
                        mILiveRoomNotifyListener.onNotifyDownMic(this, micId);
                    }
                    AbstractPlayer alivcPlayer = mAlivcPlayerMap.get(micId);
                    if (alivcPlayer != null) {
                        alivcPlayer.stopPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                            @Override
                            public void onFailure(AlivcCommonError error) {
                            }

                            @Override
                            public void onSuccess(IPlayer state) {
                            }
                        });
                    }
                }
            }
            // The stored play info is replaced wholesale, so stream status values written earlier
            // by streamStateChange are dropped for every mic.
            mAlivcRoomInfo.playInfoMaps = map;
        } catch (JSONException e) {
            // Only JSON errors are caught here; other runtime exceptions propagate to the message
            // dispatcher's caller.
            errorInfo("micChangeList - " + Log.getStackTraceString(e));
        }
    }

    /**
     * Pass in the service
     *
     * @param service The provider of pusher, player, and message capabilities
     */
    public AlivcLiveRoom(IAlivcLiveService service) {
        // The service may be null; the room object receives it as well.
        this.mAlivcLiveService = service;
        mRoom = new AlivcRoom(service);
        // The collections are created here, not in init, so message handlers and setRemoteView can
        // use them before init; release sets them to null and init does not recreate them.
        mAlivcPlayerMap = new HashMap<>();
        mAlivcPlayerViewMap = new HashMap<>();
        mUnComsumedView = new HashSet<>();
        mEventList = new ArrayList<>();
    }

    /**
     * Registered in init and removed in release; only onTrimMemory does anything.
     */
    private ComponentCallbacks2 mComponentCallbacks = new ComponentCallbacks2() {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

        }

        @Override
        public void onTrimMemory(int level) {
            // Return to desktop: TRIM_MEMORY_UI_HIDDEN
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                // Reported once per hidden event; nothing here clears the background flag again.
                RoomEvent.sendAppBackgroundEvent(mEventReporter);
                HeartBeatEvent.getInstance().setAppBackground(true);
            }
        }
    };

    //  initialize
    @Override
    public void init(Context context, String appid, AlivcLiveRoomConfig config) throws IllegalArgumentException {
        // Checks run in order config, then app id (null or empty), then context, and the first
        // failing one decides the exception message.
        if (config != null) {
            if (appid != null && !"".equals(appid)) {
                if (context != null) {
                    this.mAppid = appid;
                    this.mContext = context;
                    this.mAlivcLiveRoomConfig = config;
                    // Resetting both flags lets the same instance be initialised again after a
                    // quit.
                    this.mHadQuitRoom = false;
                    this.mHadUpMicDone = false;

                    if (mAlivcLiveService != null) {

                        // The log and event reporter are fetched before the first debugInfo call
                        // below, so that line is actually recorded.
                        mAlivcLiveLog = (AlivcLog) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_LOG);
                        mEventReporter = (AlivcEventReporter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_EVENT);
                    }
                    debugInfo("init - context=" + context + ", appId=" + appid + ", config=" + config);
                    // The room is initialised with the room part of the live room config.
                    mRoom.init(appid, mAlivcLiveRoomConfig.getAlivcRoomConfig());
                    // INITED is the state startPreview requires, and the state enter requires for
                    // non-host roles.
                    mStatus = AlivcLiveRoomStatus.ROOM_INITED;
                    // Registers with the given context, while unregistering later uses mContext,
                    // which holds the same context.
                    registerComponentsCallback(context);

                } else {
                    throw new IllegalArgumentException("illegal Application Context");
                }
            } else {
                throw new IllegalArgumentException("illegal AppId(Application ID)");
            }
        } else {
            throw new IllegalArgumentException("illegal AlivcLiveRoomConfig");
        }
    }

    //setErrorListener
    @Override
    public void setErrorListener(IAlivcErrorListener listener) {
        // The listener receives SDK errors from both the pusher and the players, with this room
        // passed as the source.
        debugInfo("setErrorListener - " + listener);
        mIErrorListener = listener;
    }

    //  setNetworkListener
    @Override
    public void setNetworkListener(IAlivcNetworkListener listener) {
        debugInfo("setNetworkListener - " + listener);
        mILiveNetworkNotifyListener = listener;
    }

    //  login
    @Override
    public void login(AlivcSts alivcSts) throws IllegalArgumentException {
        // The STS must be non-null and pass isAuthValid; otherwise nothing is sent and the call
        // throws.
        debugInfo("login - alivcSts=" + alivcSts);
        if (alivcSts != null && alivcSts.isAuthValid()) {
            mRoom.login(alivcSts);
            // The login event records the STS expiry time.
            RoomEvent.sendLoginEvent(mEventReporter, alivcSts.getStsExpireTime());
        } else {
            throw new IllegalArgumentException("illegal AlivcSts");
        }
    }

    //  refreshSts
    @Override
    public void refreshSts(AlivcSts ststoken) throws IllegalArgumentException {
        // Same validity check as login; a valid token is handed to the room unchanged.
        debugInfo("refreshSts - alivcSts=" + ststoken);
        if (ststoken != null && ststoken.isAuthValid()) {
            mRoom.refreshSts(ststoken);
        } else {
            throw new IllegalArgumentException("illegal AlivcSts");
        }
    }

    //  setPusherNotifyListener
    @Override
    public void setPusherNotifyListener(com.alivc.live.pusher.IAlivcPusherNotifyListener listener) {
        debugInfo("setPusherNotifyListener - " + listener);
        // Stored only; mPusherNotifyListener forwards each pusher event to it after reporting.
        this.mExternPusherListener = listener;
    }

    //  setLocalView
    @Override
    public void setLocalView(AlivcSurfaceView localView) throws IllegalArgumentException {

        // Exceptions are chosen in order: missing room config, missing pusher config, then null
        // view.
        if (mAlivcLiveRoomConfig != null && mAlivcLiveRoomConfig.getAlivcPusherConfig() != null) {
            if (localView != null) {
                debugInfo("setLocalView - localView=" + localView);


                // A new pusher is built only when none exists or the current one is idle; a pusher
                // that is already previewing or pushing is kept and just gets the new view.
                if ((mAlivcPusher == null || mAlivcPusher.getPushStatus() == AlivcLivePushStats.IDLE)) {

                    if (mAlivcLiveService != null) {
                        PusherConfig config = mAlivcLiveRoomConfig.getAlivcPusherConfig();

                        LivePusherServiceConfig serviceConfig = new LivePusherServiceConfig();
                        serviceConfig.setContext(mContext);
                        // Writes the session id into the caller's pusher config object as its
                        // trace id before the service uses it.
                        config.setTraceId(mAlivcLiveService.getSessionId());
                        serviceConfig.setPusherConfig(config);
                        // The internal listeners are installed, not the app's; they report events
                        // and then forward to the listeners the app set on this room.
                        serviceConfig.setAlivcErrorListener(mPushErrorListener);
                        serviceConfig.setPusherNotifyListener(mPusherNotifyListener);
                        serviceConfig.setPushNetworkListener(mPusherNetworkListener);

                        // The pusher is created by the service and then read back from it; with no
                        // service, mAlivcPusher stays as it was.
                        mAlivcLiveService.createService(serviceConfig);
                        mAlivcPusher = (AbstractPusher) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_PUSHER);
                    }
                }


                if (mAlivcPusher != null) {
                    mAlivcPusher.setLocalView(localView);
                    // The event records whether a pusher was available to take the view.
                    RoomEvent.sendSetLocalViewEvent(mEventReporter, true);
                } else {
                    RoomEvent.sendSetLocalViewEvent(mEventReporter, false);
                }

            } else {
                throw new IllegalArgumentException("illegal AlivcSurfaceView");
            }
        } else if (mAlivcLiveRoomConfig == null) {
            throw new IllegalArgumentException("illegal AlivcLiveRoomConfig");
        } else {
            throw new IllegalArgumentException("illegal AlivcPusherConfig");
        }
    }

    //  setPlayerNotifyListener
    @Override
    public void setPlayerNotifyListener(IAlivcPlayerNotifyListener listener) {
        debugInfo("setPlayerNotifyListener - " + listener);
        this.mILivePlayerNotifyListener = listener;
    }

    //  setRemoteView
    @Override
    public void setRemoteView(String userId, AlivcSurfaceView remoteView) throws IllegalArgumentException {

        // A null view throws; any other view is recorded somewhere, either under a mic id or in
        // the pool.
        if (remoteView != null) {
            debugInfo("setRemoteView - micId=" + userId + ", view=" + remoteView);
            // The event is reported as successful before any matching against mics happens.
            RoomEvent.sendSetRemoteViewEvent(mEventReporter, userId, true);

            /*
             setRemoteView When there is no microphone userId, from mAlivcRoomInfo.playInfoMaps Find the next mic that is not associated with the view
             */
            if (userId == null && mAlivcRoomInfo != null && mAlivcRoomInfo.playInfoMaps.size() > 0) {
                // HashMap key order decides which unbound mic is chosen when several have no view.
                for (String micId : mAlivcRoomInfo.playInfoMaps.keySet()) {
                    if (!mAlivcPlayerViewMap.containsKey(micId)) {
                        userId = micId;
                        break;
                    }
                }
            }

            // Update mic
            if (userId != null && mAlivcRoomInfo != null && mAlivcRoomInfo.playInfoMaps.keySet().contains(userId)) {
                if (mAlivcPlayerMap.get(userId) == null) {
                    // Need to create
                    AbstractPlayer alivcPlayer = new AlivcPlayer();
                    mAlivcPlayerMap.put(userId, alivcPlayer);

                    alivcPlayer.setPlayerNotifyListener(mNotifyPlayListener);
                    alivcPlayer.setNetworkListener(mPlayerNetworkListener);
                    alivcPlayer.setErrorListener(mPlayErrorListener);

                }

                // Always true at this point, because a missing player was just created above.
                if (mAlivcPlayerMap.containsKey(userId)) {
                    try {
                        mAlivcPlayerMap.get(userId).setRemoteView(userId, remoteView);
                    } catch (IllegalArgumentException e) {
                        // A rejected view is rethrown to the caller; the view is then not recorded
                        // in either collection.
                        throw e;
                    }
                }
            }

            // With a mic id the view is bound to it even if no player exists yet, for enter or a
            // mic-list change to pick up. Example: setRemoteView(null, v) before enter pools v,
            // and enter later takes it for the first mic.
            if (userId != null) {
                mAlivcPlayerViewMap.put(userId, remoteView);
            } else {
                mUnComsumedView.add(remoteView);
            }

        } else {
            throw new IllegalArgumentException("illegal AlivcSurfaceView");
        }
    }

    //  startPreview
    @Override
    public void startPreview(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {
        // Requires ROOM_INITED and a pusher from setLocalView; anything else throws before any
        // change.
        debugInfo("startPreview - status=" + mStatus + ", callback=" + callback);
        if (mStatus.equals(AlivcLiveRoomStatus.ROOM_INITED)) {
            if (mAlivcPusher != null) {
                // The state moves to PREVIEWING before the pusher starts; the first previewed
                // frame later moves it to PREVIEWED.
                mStatus = AlivcLiveRoomStatus.ROOM_PREVIEWING;
                // Standard and professional beauty modes install the built-in filter; professional
                // also installs the built-in face detection. Custom modes rely on setCustomFilter
                // and setCustomDetect instead.
                if (AlivcBeautyMode.BEAUTY_LEVEL_STANDARD.equals(mAlivcLiveRoomConfig.getBeautyMode())
                        || AlivcBeautyMode.BEAUTY_LEVEL_PROFESSIONAL.equals(mAlivcLiveRoomConfig.getBeautyMode())) {
                    mAlivcPusher.setCustomFilter(mAlivcCustomFilter);
                }

                if (AlivcBeautyMode.BEAUTY_LEVEL_PROFESSIONAL.equals(mAlivcLiveRoomConfig.getBeautyMode())) {
                    mAlivcPusher.setCustomDetect(mAlivcCustomDetect);
                }


                mAlivcPusher.startPreview(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                    @Override
                    public void onSuccess(AlivcCommonSuccess state) {
                        RoomEvent.sendStartPreViewEvent(mEventReporter, true);
                        if (callback != null) {
                            callback.onSuccess(state);
                        }
                    }

                    @Override
                    public void onFailure(AlivcCommonError error) {

                        RoomEvent.sendStartPreViewEvent(mEventReporter, false);

                        // The failure is reported with module pusher and code 2038 besides the
                        // preview event.
                        RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePusher, 2038);

                        if (callback != null) {
                            callback.onFailure(error);
                        }

                    }
                });

            } else {
                // Thrown when setLocalView has not produced a pusher, even though the state is
                // INITED.
                throw new IllegalStateException("illegal Arguments, you should setLocalView first.");
            }
        } else {
            throw new IllegalStateException("illegal RoomState, current state is " + mStatus);
        }
    }

    //  setLiveRoomNotifyListener
    @Override
    public void setLiveRoomNotifyListener(IAlivcLiveRoomNotifyListener listener) {
        // Stored only; this listener is told about up-mic, down-mic, kickout and forbid events.
        debugInfo("setLiveRoomNotifyListener - " + listener);
        this.mILiveRoomNotifyListener = listener;
    }

    //  enter
    @Override
    public void enter(final String roomId, final String userId, final String userNick,
                      final AlivcLiveRole userRole, final IAlivcCallback<AlivcRoomInfo, AlivcCommonError> callback)
            throws IllegalArgumentException, IllegalStateException {

        debugInfo("enter - roomId=" + roomId + ", userId=" + userId + ", userDesp=" + userNick
                + ", userRole=" + userRole.getLivingRoleName());

        // Validation runs in order: room id, user id, role not ROLE_NONE, then the state required
        // by that role.
        if (roomId != null) {
            if (userId != null) {
                if (!userRole.equals(AlivcLiveRole.ROLE_NONE)) {
                    //Broadcaster, in preview mode, push stream status
                    if (userRole.equals(AlivcLiveRole.ROLE_HOST)) {
                        // A host must have started preview: PREVIEWING or PREVIEWED. Any other
                        // role needs exactly INITED, so an audience that has started a preview is
                        // rejected.
                        if (!mStatus.equals(AlivcLiveRoomStatus.ROOM_PREVIEWING) && !mStatus.equals(AlivcLiveRoomStatus.ROOM_PREVIEWED)) {
                            throw new IllegalStateException("ROLE_HOST, illegal RoomState, your state is " + mStatus);
                        }
                    }
                    //Other roles must be in inited status
                    else if (!mStatus.equals(AlivcLiveRoomStatus.ROOM_INITED)) {
                        throw new IllegalStateException("ROLE_AUDIENCE, illegal RoomState, your state is " + mStatus);
                    }
                } else {
                    throw new IllegalArgumentException("illegal AlivcLiveRole");
                }
            } else {
                throw new IllegalArgumentException("illegal userId");
            }
        } else {
            throw new IllegalArgumentException("illegal roomId");
        }

        // Stored before the request so the message handlers and updateRoomInfo can use them once
        // the reply arrives.
        this.mRoomId = roomId;
        this.mUserId = userId;
        mHadQuitRoom = false;
        this.mAlivcLiveRole = userRole;

        // ENTERING is held while the request is in flight; the branches below move it further.
        mStatus = AlivcLiveRoomStatus.ROOM_ENTERING;
        RoomEvent.sendStartEnterRoomEvent(mEventReporter);

        // Start time for the enter-duration figure reported on both success and failure.
        final long enterRoomTime = System.currentTimeMillis();
        mRoom.enter(roomId, userId, userNick, userRole, new IAlivcCallback<AlivcRoomInfo, AlivcCommonError>() {
            @Override
            public void onSuccess(final AlivcRoomInfo alivcRoomInfo) {

                RoomEvent.EnterRoomArgs args = new RoomEvent.EnterRoomArgs();
                args.enterDuration = System.currentTimeMillis() - enterRoomTime;
                args.requestId = alivcRoomInfo.requestId;
                // The region comes from the static setEnvironment value and is null when that was
                // never called.
                args.region = sLiveEnvRegion;
                args.joined = true;
                args.role = mAlivcLiveRole.getLivingRoleName();
                RoomEvent.sendEvent(mEventReporter, args);

                // The heartbeat keeps the token expiry time from the room reply.
                HeartBeatEvent.getInstance().setIMTokenExpiredTime(alivcRoomInfo.tokenExpireTime);

                // The reply is merged into the stored room info before any branch reads
                // mAlivcRoomInfo.
                updateRoomInfo(alivcRoomInfo);
                // Start time for the push duration, measured from after the enter reply rather
                // than from the enter call.
                final long afterEnterTime = System.currentTimeMillis();

                // broadcaster
                if (userRole.equals(AlivcLiveRole.ROLE_HOST)) {
                    // A host in a forbidden room does not push. The listener and the caller's
                    // callback (error 1010) are told on the main thread.
                    if (alivcRoomInfo.roomControlStatus == AlivcRoomControlStatus.RoomControlStatusForbid.getControlStatus()) {
                        RoomEvent.sendforbidStreamEvent(mEventReporter);
                        HeartBeatEvent.getInstance().setAllowLive(0);
                        HeartBeatEvent.getInstance().setLiveStatus(0);
                        final AlivcCommonError forbidError = AlivcError.generateCommonError(AlivcError.ALIVC_ERROR_FORBID_PUSH_STREAM, "forbid live", AlivcModule.ModuleRoom.getModuleCode());

                        // Both notifications are posted to the main looper; status stays ENTERING
                        // and no room messages are subscribed.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mILiveRoomNotifyListener != null) {
                                    mILiveRoomNotifyListener.onForbidStream(AlivcLiveRoom.this, userId);
                                }
                                if (callback != null) {
                                    callback.onFailure(forbidError);
                                }
                            }
                        });
                    } else {
                    /*Broadcast start push*/
                        debugInfo("Enter Room request suc !, to push url " + alivcRoomInfo.pushInfo.rtmp);
                        // The push URL and its expiry come from the enter reply; this relies on
                        // setLocalView having created mAlivcPusher, which the host state check
                        // above requires.
                        mAlivcPusher.setPushUrl(alivcRoomInfo.pushInfo.rtmp, alivcRoomInfo.pushInfo.expireTime);
                        mStatus = AlivcLiveRoomStatus.ROOM_STARTPUSHING;
                        RoomEvent.sendStartPushEvent(mEventReporter, alivcRoomInfo.pushInfo.rtmp, mResolutionMode.mResolutionDesp);

                        // The caller's callback is answered only after the later up-mic step, from
                        // enteringUpMic, or here on push failure.
                        mAlivcPusher.startPush(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                            @Override
                            public void onSuccess(AlivcCommonSuccess state) {
                                long pushDuration = System.currentTimeMillis() - afterEnterTime;
                                RoomEvent.sendPushSucEvent(mEventReporter, pushDuration);

                                enteringUpMic(alivcRoomInfo, callback);
                            }

                            @Override
                            public void onFailure(AlivcCommonError error) {
                                debugInfo("Enter Room Start push failed, error :" + error.getErrorMessage());
                                // On push failure the state stays STARTPUSHING and no up-mic or
                                // subscribe happens.
                                RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePusher, 2010);
                                HeartBeatEvent.getInstance().setLiveStatus(0);
                                if (callback != null) {
                                    callback.onFailure(error);
                                }
                            }
                        });
                    }
                } else if (userRole.equals(AlivcLiveRole.ROLE_AUDIENCE)) {
                    /*Audience pulled stream*/
                    mStatus = AlivcLiveRoomStatus.ROOM_ENTERED;


                    // The heartbeat live status follows the room: 1 when the reply reports
                    // AlivcRoomLiveStatusOn, otherwise 0.
                    if (alivcRoomInfo.roomStatus == AlivcRoomLiveStatus.AlivcRoomLiveStatusOn.getLiveStatus()) {
                        HeartBeatEvent.getInstance().setLiveStatus(1);
                    } else {
                        HeartBeatEvent.getInstance().setLiveStatus(0);
                    }

                    // Retrieve target pull
                    debugInfo("Enter Room request suc !, to pull stream size " + alivcRoomInfo.playInfoMaps.size());


                    // Only one entry, the first in HashMap order, is played on enter; other mics
                    // wait for a mic-list message.
                    if (alivcRoomInfo.playInfoMaps.size() > 0) {
                        AlivcPlayInfo playInfo = alivcRoomInfo.playInfoMaps.values().iterator().next();
                        String url = playInfo.getSpecifiedUrl(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType());

                        // The expiry time is kept with the URL so reconnect can decide later
                        // whether to refresh it.
                        String playUrlExpireTime=playInfo.getSpecifiedUrlExpireTime(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType());

                        String micId = playInfo.appUid;
                        debugInfo("Enter Room , start to play micId " + micId + ", url " + url);
                        AlivcSurfaceView surfaceView = null;
                        if (mAlivcPlayerViewMap.containsKey(micId)) {
                            surfaceView = mAlivcPlayerViewMap.get(micId);
                        }

                        debugInfo("Enter Room ,play view Map for micId " + micId + " null, look for unComsumed view "
                                + mUnComsumedView.size());

                        // Same view choice as in micChangeList: the mic's own bound view first,
                        // then any pooled view.
                        if (surfaceView == null && mUnComsumedView.size() > 0) {
                            Iterator<AlivcSurfaceView> iterator = mUnComsumedView.iterator();
                            surfaceView = iterator.next();
                            iterator.remove();
                        }

                        debugInfo("Enter Room ,ready to play : view " + surfaceView);

                        if (surfaceView != null) {
                            // A player already made by setRemoteView is reused as it is; only a
                            // new player is initialised and gets the stored scaling mode here.
                            if (mAlivcPlayerMap.get(micId) == null) {
                                AbstractPlayer alivcPlayer = new AlivcPlayer();
                                alivcPlayer.init(mContext);
                                mAlivcPlayerMap.put(micId, alivcPlayer);
                                if (mLiveScalingMode != null) {
                                    alivcPlayer.setScalingMode(mLiveScalingMode );
                                }

                                alivcPlayer.setPlayerNotifyListener(mNotifyPlayListener);
                                alivcPlayer.setNetworkListener(mPlayerNetworkListener);
                                alivcPlayer.setErrorListener(mPlayErrorListener);

                                alivcPlayer.setRemoteView(micId, surfaceView);
                                mAlivcPlayerViewMap.put(micId, surfaceView);

                                if (mAlivcLiveService != null) {
                                    ((AlivcPlayer) alivcPlayer).setAlivcEventReporter(mAlivcLiveService.getSessionId(), mEventReporter);
                                }
                            }
                        }

                        debugInfo("Enter Room , is in play list " + mAlivcPlayerMap.containsKey(micId));
                        // Without a view and without an earlier player nothing is played, yet the
                        // caller still gets onSuccess below.
                        if (mAlivcPlayerMap.containsKey(micId)) {
                            final AbstractPlayer alivcPlayer = mAlivcPlayerMap.get(micId);
                            alivcPlayer.setPlayUrl(url, playUrlExpireTime);
                            // STARTPLAYING while the start is pending; success moves to STARTED,
                            // failure leaves it at STARTPLAYING.
                            mStatus = AlivcLiveRoomStatus.ROOM_STARTPLAYING;
                            RoomEvent.sendStartPlayEvent(mEventReporter, url);

                            final long startPlayerTime = System.currentTimeMillis();
                            alivcPlayer.startPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                                @Override
                                public void onSuccess(IPlayer state) {
                                    debugInfo("Enter Room , start play suc ! enterRoom done !");
                                    long playDuration = System.currentTimeMillis() - startPlayerTime;
                                    RoomEvent.sendPlaySuccessEvent(mEventReporter, playDuration);
                                    mStatus = AlivcLiveRoomStatus.ROOM_STARTED;
                                }

                                @Override
                                public void onFailure(AlivcCommonError error) {
                                    debugInfo("Enter Room , start play failed :" + error.getErrorMessage());

                                    RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2014);

                                    // The same callback also receives onSuccess below, so a caller
                                    // can see both a success and this failure for one enter.
                                    if (callback != null) {
                                        callback.onFailure(error);
                                    }
                                }
                            });
                        }
                    }

                    if (callback != null) {
                        callback.onSuccess(alivcRoomInfo);
                    }
                    // Subscribing only after the callback means messages are handled once the
                    // caller knows the room info.
                    subscribeMessage();

                }
            }

            @Override
            public void onFailure(final AlivcCommonError error) {
                debugInfo("Enter Room request failed, " + error.getErrorMessage());

                RoomEvent.EnterRoomArgs args = new RoomEvent.EnterRoomArgs();
                args.enterDuration = System.currentTimeMillis() - enterRoomTime;
                // On failure the error id is reported in the request id field of the event.
                args.requestId = error.getErrorId();
                args.region = sLiveEnvRegion;
                args.joined = false;
                args.role = mAlivcLiveRole.getLivingRoleName();
                RoomEvent.sendEvent(mEventReporter, args);

                RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2002);

                if (callback != null) {

                    // This server message text is turned into error code 1009 for the caller;
                    // other failures pass through unchanged.
                    if (error.getErrorMessage().contains("The specified UID is not authorized to enter room")) {
                        AlivcCommonError newError = AlivcError.generateCommonError(1009, error.getErrorMessage(), AlivcModule.ModuleRoom.getModuleCode());
                        callback.onFailure(newError);
                    } else {
                        callback.onFailure(error);
                    }
                }
            }
        });
    }

    /**
     * Runs after the host's push has started; its outcome is the answer to the caller's enter
     * callback.
     */
    private void enteringUpMic(final AlivcRoomInfo alivcRoomInfo,
                               final IAlivcCallback<AlivcRoomInfo, AlivcCommonError> callback) {
        debugInfo("Enter Room Start push suc, to up Mic !");
        // UPMICING while the request is pending; it stays there if the up-mic fails.
        mStatus = AlivcLiveRoomStatus.ROOM_UPMICING;
        // Cleared first so a quit during the request does not send a down-mic for a mic that is
        // not up.
        mHadUpMicDone = false;
        // After pushing, go up the microphone
        upMic(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {

            @Override
            public void onSuccess(AlivcCommonSuccess state) {
                debugInfo("Enter Room up Mic suc, Enter room Done!");
                RoomEvent.MicArgs args = new RoomEvent.MicArgs();
                args.succ = true;
                args.requestId = state.getSuccessId();
                RoomEvent.sendUpMicEvent(mEventReporter, args);

                HeartBeatEvent.getInstance().setLiveStatus(1);
                mHadUpMicDone = true;
                if (callback != null) {
                    // The caller is answered before the status becomes STARTED and before messages
                    // are subscribed.
                    callback.onSuccess(alivcRoomInfo);
                }
                //Subscribe to room messages
                subscribeMessage();

                mStatus = AlivcLiveRoomStatus.ROOM_STARTED;
            }

            @Override
            public void onFailure(AlivcCommonError error) {
                debugInfo("Enter Room up Mic Failed, error :" + error.getErrorMessage());

                RoomEvent.MicArgs args = new RoomEvent.MicArgs();
                args.succ = false;
                args.requestId = error.getErrorId();
                RoomEvent.sendUpMicEvent(mEventReporter, args);
                RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2016);

                // On failure mHadUpMicDone stays false, so a later quit skips both the down-mic
                // and the room quit.
                HeartBeatEvent.getInstance().setLiveStatus(0);
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * update room information,
     *
     * @param roomInfo room information
     */
    private void updateRoomInfo(AlivcRoomInfo roomInfo) {
        // One room info instance is kept for the whole session and created lazily on the first
        // enter reply.
        if (this.mAlivcRoomInfo == null) {
            this.mAlivcRoomInfo = new AlivcRoomInfo();
        }

        this.mAlivcRoomInfo.roomId = mRoomId;
        // The room id comes from enter's argument, set before the server reply is merged in.
        this.mAlivcRoomInfo.mergeRoomInfo(roomInfo);

    }

    /**
     * Broadcaster: up microphone
     *
     * @param callback callback
     */
    private void upMic(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        // Delegates to the room; used by enteringUpMic and again after a successful push
        // reconnect.
        mRoom.upMic(callback);
    }

    private void subscribeMessage() {
        // Without a service or a message center nothing is subscribed and room messages never
        // reach the delegate.
        IMessageCenter messageCenter = null;
        if (mAlivcLiveService != null) {
            messageCenter = (IMessageCenter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_MESSAGE);
        }

        if (messageCenter != null) {
            // Entering again starts the list afresh and registers the delegate only once.
            mEventList.clear();
            messageCenter.removeMessageDelegate(mLiveRoomMessageDelegate);
            mEventList.add(AlivcMsgEventName.MSG_MIC_LIST_CHANGE.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_MIC_CHANGE.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_ROOM_USER_FORBID_LIVE.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_ROOM_USER_KICKOUT.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_STREAM_STATE_CHANGE.getMsgEventName());
            // The list is filled before the delegate is added, so by the time it is registered it
            // lists all five event names.
            messageCenter.addMessageDelegate(mLiveRoomMessageDelegate);
        }
    }

    //  reconnect
    @Override
    public void reconnect(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {
        // Requires a stored room info, which exists only after an enter reply has been received.
        if (mAlivcRoomInfo == null) {
            throw new IllegalStateException("You should entering room first!");
        }
        debugInfo("reconnect - " + callback);

        RoomEvent.sendReconnectEvent(mEventReporter);
        // Each reconnect attempt is counted in the heartbeat before any checks.
        HeartBeatEvent.getInstance().countReconnectAction();

        // In a forbidden room neither role reconnects; the failure is posted to the main looper
        // and the method returns.
        if (mAlivcRoomInfo != null && mAlivcRoomInfo.roomControlStatus == AlivcRoomControlStatus.RoomControlStatusForbid.getControlStatus()) {
            final AlivcCommonError commonError = AlivcError.generateCommonError(AlivcError.ALIVC_ERROR_FORBID_PUSH_STREAM, "forbid live", AlivcModule.ModuleRoom.getModuleCode());
            RoomEvent.sendEvent(mEventReporter, commonError, AlivcModule.ModuleRoom, -1);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(commonError);
                    }
                }
            });
            return;
        }

        //Provide different types of reconnection strategies based on the host and audience
        if (AlivcLiveRole.ROLE_HOST.equals(mAlivcLiveRole)) {
            // A host with a pusher either refreshes an expiring push URL, which then reconnects,
            // or reconnects at once.
            if (mAlivcPusher != null) {
                boolean needRestartUrl = restartPushOnUrlExpired(callback);
                if(!needRestartUrl){
                    protectReconnectPush(callback);
                }
            } else {
                // A host without a pusher only tells the network listener; the callback is not
                // called in that case.
                if (mILiveNetworkNotifyListener != null) {
                    mILiveNetworkNotifyListener.onReconnectFail();
                }
            }

        } else {
            // Stays true until a player with a play url expire time gets reconnected
            boolean hasPlayer = true;
            // Only players that carry a play URL expiry time take part; each one either refreshes
            // its URL or reconnects with the same callback, so the callback can be answered once
            // per player.
            if (mAlivcPlayerMap != null && !mAlivcPlayerMap.isEmpty()) {
                for (AbstractPlayer alivcPlayer : mAlivcPlayerMap.values()) {
                    if (alivcPlayer != null) {

                        if (!TextUtils.isEmpty(alivcPlayer.getPlayUrlExpireTime())) {
                            hasPlayer = false;
                            boolean needRestartUrl = restartPlayOnUrlExpired(alivcPlayer);
                            if(!needRestartUrl ){
                                alivcPlayer.reconnect(callback);
                            }
                        }

                    }
                }
            }
            // When no player qualified, the failure with code 1016 is reported and delivered
            // synchronously.
            if (hasPlayer && callback != null) {
                final AlivcCommonError commonError = AlivcError.generateCommonError(1016, "reconnect player failed", AlivcModule.ModuleRoom.getModuleCode());
                RoomEvent.sendEvent(mEventReporter, commonError, AlivcModule.ModuleRoom, -1);
                callback.onFailure(commonError);
            }
        }

    }

    /**
     * Returns true when a push URL refresh was started; reconnect then leaves the reconnect to the
     * refresh result instead of reconnecting directly.
     */
    private boolean restartPushOnUrlExpired(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> quitCallback) {
        // Starts true, so room info with no push info or an empty expiry time also triggers a
        // refresh.
        boolean needRefresh = true;
        if (mAlivcRoomInfo != null) {
            if (mAlivcRoomInfo.pushInfo != null && !TextUtils.isEmpty(mAlivcRoomInfo.pushInfo.expireTime)) {
                Date dateFromUTCString = TimeUtils.getDateFromUTCString(mAlivcRoomInfo.pushInfo.expireTime);
                if (dateFromUTCString != null) {
                    // Time left before expiry, using the NTP-corrected UTC clock. Example: expiry
                    // 8 s away gives 8000 < 10000, so refresh; 5 min away gives 300000, so plain
                    // reconnect; an already expired URL gives a negative value and also refreshes.
                    long pushExpireStempWithOffset = dateFromUTCString.getTime() - TimeUtils.getUTCTimestampWithNtpDiff();
                    needRefresh = pushExpireStempWithOffset < (10 * 1000);
                } else {
                    // An expiry string that cannot be parsed means no refresh, so the pusher
                    // reconnects with its current URL.
                    needRefresh = false;
                }
            }
        } else {
            needRefresh = false;
        }

        if (needRefresh) {
            HeartBeatEvent.getInstance().countRefreshLiveURL();
            mRoom.getPushInfo(mAlivcRoomInfo.roomId, new IAlivcCallback<GetPushInfoResult, AlivcCommonError>() {
                @Override
                public void onSuccess(GetPushInfoResult state) {
                    if (state != null && state.alivcPushInfo != null) {
                        debugInfo("callback getPushInfo, Update Alivc Pusher Auth Success");
                        // The new push info replaces the stored one, so later expiry checks read
                        // its new time.
                        mAlivcRoomInfo.pushInfo = state.alivcPushInfo;
                        mAlivcPusher.setPushUrl(mAlivcRoomInfo.pushInfo.rtmp, mAlivcRoomInfo.pushInfo.expireTime);

                        // The reconnect starts only after the pusher holds the new URL; a reply
                        // without push info leaves the callback unanswered.
                        protectReconnectPush(quitCallback);
                    }
                }

                @Override
                public void onFailure(AlivcCommonError error) {
                    // A failed refresh sets heartbeat stream state 3 and passes the room error to
                    // the reconnect callback.
                    HeartBeatEvent.getInstance().setStreamState(3);
                    if (quitCallback != null) {
                        quitCallback.onFailure(error);
                    }
                }
            });


        }

        return needRefresh;
    }

    private void protectReconnectPush(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        try {
            // Any exception from the pusher's reconnect becomes error 1017 for the callback
            // instead of reaching the caller.
            mAlivcPusher.reconnect(callback);
        } catch (Exception e) {
            AlivcCommonError commonError = AlivcError.generateCommonError(1017, e.getMessage(), AlivcModule.ModulePusher.getModuleCode());
            RoomEvent.sendEvent(mEventReporter, commonError, AlivcModule.ModulePusher, -1);

            if (callback != null) {
                callback.onFailure(commonError);
            }
        }
    }

    private boolean restartPlayOnUrlExpired(final AbstractPlayer alivcPlayer) {
        // Starts false, so an empty or unparsable expiry means the player reconnects with its
        // current URL.
        boolean needRefresh = false;
        Date dateFromUTCString = TimeUtils.getDateFromUTCString(alivcPlayer.getPlayUrlExpireTime());
        if (dateFromUTCString != null) {
            long expireStempWithOffset = dateFromUTCString.getTime() - TimeUtils.getUTCTimestampWithNtpDiff();
            // Same ten-second rule as for the push URL, measured against the NTP-corrected UTC
            // clock.
            needRefresh = expireStempWithOffset < (10 * 1000);
        }

        if (needRefresh) {
            HeartBeatEvent.getInstance().countRefreshLiveURL();
            mRoom.getPlayInfo(mAlivcRoomInfo.roomId, new IAlivcCallback<GetPlayInfoResult, AlivcCommonError>() {
                @Override
                public void onSuccess(GetPlayInfoResult state) {
                    if (state != null) {
                        // Fetched play infos overwrite entries by appUid; mics missing from the
                        // reply keep their old entries.
                        for (AlivcPlayInfo playInfo : state.playInfos) {
                            mAlivcRoomInfo.playInfoMaps.put(playInfo.appUid, playInfo);
                        }
                        // The reconnect callback from reconnect is not passed on, so in this path
                        // the outcome reaches the app only through the network listener.
                        restartPlayer(alivcPlayer, true);
                    }
                }

                @Override
                public void onFailure(AlivcCommonError error) {
                    // A failed refresh is reported as a reconnect failure through the internal
                    // player network listener.
                    HeartBeatEvent.getInstance().setStreamState(3);
                    if (mPlayerNetworkListener != null) {
                        mPlayerNetworkListener.onReconnectFail();
                    }
                }
            });
        }

        return needRefresh;
    }


    //  quit
    @Override
    public void quit(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {
        debugInfo("quit - " + callback);
        // Set first, so release will not call quit again even if a later step here throws.
        mHadQuitRoom = true;
        RoomEvent.sendStartQuitRoomEvent(mEventReporter);
        //Broadcaster role
        if (mAlivcLiveRole.getLivingRole() == AlivcLiveRole.ROLE_HOST.getLivingRole()) {
            try {
                // The callback is answered by the room quit that follows the down-mic, and only if
                // the mic was up.
                realDownMic(callback);
                RoomEvent.sendQuitPushEvent(mEventReporter);
            } catch (Exception ignore) {
            }

            try {
                if (mAlivcPusher != null) {
                    // The push is stopped right away, without waiting for the down-mic or room
                    // quit results.
                    mAlivcPusher.stopPush(null);
                }

                RoomEvent.sendPushStopedEvent(mEventReporter);
            } catch (Exception ignore) {

            }
        } else if (mAlivcLiveRole.getLivingRole() == AlivcLiveRole.ROLE_AUDIENCE.getLivingRole()) {

            // The room quit is issued before the players are stopped; the players stay in the map
            // and are not released here.
            realQuitRoom(callback);

            RoomEvent.sendStopPlayEvent(mEventReporter);

            for (AbstractPlayer alivcPlayer : mAlivcPlayerMap.values()) {
                alivcPlayer.stopPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                    @Override
                    public void onFailure(AlivcCommonError error) {
                        debugInfo("quit - stop player failed " + error.getErrorMessage());
                        RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2015);
                    }

                    @Override
                    public void onSuccess(IPlayer state) {
                        debugInfo("quit - stop player success " + state);
                    }
                });
            }

        }
    }

    /**
     * Down-mic and room quit are chained; when the mic was never up neither runs and the quit
     * callback is never called.
     */
    private void realDownMic(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> quitCallback) {
        if (mHadUpMicDone) {
            mRoom.downMic(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                @Override
                public void onSuccess(AlivcCommonSuccess state) {

                    RoomEvent.MicArgs args = new RoomEvent.MicArgs();
                    args.succ = true;
                    args.requestId = state.getSuccessId();
                    RoomEvent.sendDownMicEvent(mEventReporter, args);
                    realQuitRoom(quitCallback);
                }

                @Override
                public void onFailure(AlivcCommonError error) {

                    RoomEvent.MicArgs args = new RoomEvent.MicArgs();
                    args.succ = false;
                    args.requestId = error.getErrorId();
                    RoomEvent.sendDownMicEvent(mEventReporter, args);

                    RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2017);

                    //Quit the room even if down mic failed
                    realQuitRoom(quitCallback);
                }
            });
        }
    }

    private void realQuitRoom(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {

        // The room is quit only when the status value is at least that of ROOM_ENTERED; at lower
        // values the callback is not called.
        if (mStatus.getStatus() >= AlivcLiveRoomStatus.ROOM_ENTERED.getStatus()) {
            try {
                mRoom.quit(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                    @Override
                    public void onSuccess(AlivcCommonSuccess state) {

                        RoomEvent.sendEvent(mEventReporter, true, state.getSuccessId());

                        if (callback != null) {
                            callback.onSuccess(state);
                        }
                    }

                    @Override
                    public void onFailure(AlivcCommonError error) {

                        RoomEvent.sendEvent(mEventReporter, false, error.getErrorId());

                        RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2003);

                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });

                // Status drops to IDLE as soon as the request is issued, not when its reply
                // arrives.
                mStatus = AlivcLiveRoomStatus.ROOM_IDLE;
            } catch (IllegalStateException | IllegalArgumentException e) {
                // An illegal-state or illegal-argument failure from the room is only logged; the
                // status then stays unchanged and the callback is not called.
                errorInfo("message:" + e.getMessage() + " stack:" + Log.getStackTraceString(e));
            }
        }

    }

    //  logout
    @Override
    public void logout() throws IllegalStateException {
        debugInfo("logout");
        // Forwards to the room and reports the logout; the room state and players are left as they
        // are.
        mRoom.logout();
        RoomEvent.sendLogoutEvent(mEventReporter);
    }

    //  stopPreview
    @Override
    public void stopPreview() throws IllegalStateException {
        debugInfo("stopPreview");
        // Only INITED and IDLE are rejected, so the check passes in every later state, including
        // those reached after entering.
        if (mStatus.equals(AlivcLiveRoomStatus.ROOM_INITED) || mStatus.equals(AlivcLiveRoomStatus.ROOM_IDLE)) {
            throw new IllegalStateException("you should startPreview first !");
        }

        // An audience without a pusher returns quietly; other roles go on to use the pusher.
        if (mAlivcPusher == null) {
            //Audience without a pusher has no preview to stop
            if (mAlivcLiveRole == AlivcLiveRole.ROLE_AUDIENCE) {
                return;
            }
        }
        mAlivcPusher.stopPreview();

        RoomEvent.sendStopPreViewEvent(mEventReporter);
    }

    //  release
    @Override
    public void release() {
        debugInfo("release");

        try {
            // Quits first with empty callbacks if the app has not, and ignores anything quit
            // throws.
            if (!mHadQuitRoom) {
                quit(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                    @Override
                    public void onSuccess(AlivcCommonSuccess state) {

                    }

                    @Override
                    public void onFailure(AlivcCommonError error) {
                    }
                });
            }
        } catch (Exception ignore) {
        }

        if (mRoom != null) {
            mRoom.release();
        }

        // Uses the context stored by init to remove the trim-memory callbacks.
        unregisterComponentCallback();

        if (mAlivcLiveService != null) {
            IMessageCenter messageCenter = (IMessageCenter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_MESSAGE);
            if (messageCenter != null) {
                // The delegate is removed so room messages no longer reach this instance.
                messageCenter.removeMessageDelegate(mLiveRoomMessageDelegate);
            }
        }

        if (mAlivcPlayerMap != null) {
            for (AbstractPlayer player : mAlivcPlayerMap.values()) {
                if (player != null) {
                    // Players are released after quit has already asked them to stop for an
                    // audience.
                    player.release();
                }
            }

            mAlivcPlayerMap.clear();
        }
        // The collections are set to null, and only the constructor creates them, so this instance
        // is not meant to be used again afterwards.
        mAlivcPlayerMap = null;

        if (mUnComsumedView != null) {
            mUnComsumedView.clear();
        }
        mUnComsumedView = null;

        if (mAlivcPlayerViewMap != null) {
            mAlivcPlayerViewMap.clear();
        }
        mAlivcPlayerViewMap = null;

        mAlivcPusher = null;
        // Listener fields are cleared so no further app callbacks are made from this instance.
        mExternPusherListener = null;
        mILivePlayerNotifyListener = null;
        mILiveNetworkNotifyListener = null;
        mILiveRoomNotifyListener = null;

    }

    //  resume
    @Override
    public void resume() {
        debugInfo("resume");
        if (mAlivcPusher != null) {
            try {
                // Failures from the pusher's resume are ignored so the players are still resumed.
                mAlivcPusher.resume();
            } catch (Exception ignore) {

            }
        }

        if (mAlivcPlayerMap != null && !mAlivcPlayerMap.isEmpty()) {
            for (AbstractPlayer alivcPlayer : mAlivcPlayerMap.values()) {
                if (alivcPlayer != null) {
                    // Players are resumed without exception handling, unlike the pusher above.
                    alivcPlayer.resume();
                }
            }

        }

        RoomEvent.sendResumeEvent(mEventReporter);
    }

    //  pause
    @Override
    public void pause() {
        debugInfo("pause");
        if (mAlivcPusher != null) {
            try {
                // Failures from the pusher's pause are ignored so the players are still paused.
                mAlivcPusher.pause();
            } catch (Exception ignore) {

            }
        }

        if (mAlivcPlayerMap != null && !mAlivcPlayerMap.isEmpty()) {
            for (AbstractPlayer alivcPlayer : mAlivcPlayerMap.values()) {
                if (alivcPlayer != null) {
                    alivcPlayer.pause();
                }
            }

        }

        RoomEvent.sendPauseEvent(mEventReporter);
    }

    //  setScalingMode
    @Override
    public void setScalingMode(AlivcLiveScalingMode scalingMode) {
        debugInfo("setScalingMode - mode=" + scalingMode);

        // A null mode does not replace the stored one, which enter uses for new audience players.
        if (scalingMode != null) {
            mLiveScalingMode = scalingMode;
        }

        if (mAlivcPlayerMap != null) {
            // The mode is applied directly to the existing players and the pusher, including a
            // null mode.
            for (AbstractPlayer alivcPlayer : mAlivcPlayerMap.values()) {
                if (alivcPlayer != null) {
                    alivcPlayer.setScalingMode(scalingMode);
                }
            }
        }
        if (mAlivcPusher != null) {
            mAlivcPusher.setPreviewMode(scalingMode);
        }
        // A null mode is reported as 0.
        RoomEvent.sendScalingModeEvent(mEventReporter, scalingMode != null ? scalingMode.getScalingMode() : 0);
    }

    //  switchCamera
    @Override
    public void switchCamera() {
        debugInfo("switchCamera");
        // Assumes a pusher exists; this and the camera, zoom and flash methods below do not check
        // for null.
        mAlivcPusher.switchCamera();
        RoomEvent.sendSwitchCameraEvent(mEventReporter);
    }

    //  getCurrentCameraType
    @Override
    public AlivcLivePushCameraTypeEnum getCurrentCameraType() {
        debugInfo("getCurrentCameraType");
        AlivcLivePushCameraTypeEnum type = mAlivcPusher.getCurrentCameraType();
        // The reported value is the enum ordinal, or 0 when the pusher returns no type.
        RoomEvent.sendCameraPositionEvent(mEventReporter, type != null ? type.ordinal() : 0);
        return type;
    }

    //  setAutoFocus
    @Override
    public void setAutoFocus(boolean autoFocus) {
        debugInfo("setAutoFocus - autoFocus=" + autoFocus);
        mAlivcPusher.setAutoFocus(autoFocus);
        RoomEvent.sendAutoFocusEvent(mEventReporter, autoFocus);
    }

    //  focusCameraAtAdjustedPoint
    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        debugInfo("focusCameraAtAdjustedPoint - x=" + x + ", y=" + y + ", autoFocus=" + autoFocus);
        // The point and the auto-focus flag are passed to the pusher unchanged.
        mAlivcPusher.focusCameraAtAdjustedPoint(x, y, autoFocus);
        RoomEvent.sendAdjustFocusEvent(mEventReporter, autoFocus, x, y);
    }

    //  setZoom
    @Override
    public void setZoom(int zoom) {
        debugInfo("setZoom - " + zoom);
        mAlivcPusher.setZoom(zoom);
        RoomEvent.sendCameraZoomEvent(mEventReporter, zoom);
    }

    //  getMaxZoom
    @Override
    public int getMaxZoom() {
        debugInfo("getMaxZoom");
        // Both zoom getters report the value they read before returning it.
        int maxZoom = mAlivcPusher.getMaxZoom();
        RoomEvent.sendCameraMaxZoomEvent(mEventReporter, maxZoom);
        return maxZoom;
    }

    //  getCurrentZoom
    @Override
    public int getCurrentZoom() {
        debugInfo("getCurrentZoom");
        int zoom = mAlivcPusher.getCurrentZoom();
        RoomEvent.sendCameraCurZoomEvent(mEventReporter, zoom);
        return zoom;
    }

    //  setFlash
    @Override
    public void setFlash(boolean isOpen) {
        debugInfo("setFlash - " + isOpen);
        mAlivcPusher.setFlash(isOpen);
        RoomEvent.sendCameraFlashEvent(mEventReporter, isOpen);
    }

    //  getPlayUrlInfo
    @Override
    public void getPlayUrlInfo(final IAlivcCallback<AlivcPlayInfo, AlivcCommonError> callback)
            throws IllegalArgumentException {
        // With no callback nothing is requested, since the result would have nowhere to go.
        if (callback==null){
            return;
        }
        try {
            // Uses the room id stored by enter, and the anchor id from room info, so enter must
            // have succeeded first.
            mRoom.getPlayInfo(mRoomId, new IAlivcCallback<GetPlayInfoResult, AlivcCommonError>() {
                @Override
                public void onSuccess(GetPlayInfoResult state) {
                    if (state != null && state.playInfos != null && !state.playInfos.isEmpty()) {
                        AlivcPlayInfo wantedInfo = null;
                        for (AlivcPlayInfo info : state.playInfos) {
                            // Only the entry whose appUid equals the room's anchor id is returned;
                            // the callback then gets exactly one success.
                            if (info != null && info.appUid != null
                                    && info.appUid.equals(mAlivcRoomInfo.anchorAppUid)) {
                                wantedInfo = info;
                                callback.onSuccess(wantedInfo);
                                return;
                            }
                        }
                    }
                    // No matching entry, or an empty reply, becomes error 1003 through the same
                    // failure path as a request error.
                    AlivcCommonError error = AlivcError.generateCommonError(1003, "Requested playInfoResult empty!", AlivcModule.ModuleRoom.getModuleCode());
                    handleErrorCallback(error);
                }

                @Override
                public void onFailure(AlivcCommonError error) {
                    handleErrorCallback(error);
                }

                private void handleErrorCallback(AlivcCommonError error) {

                    callback.onFailure(error);
                }
            });
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public void setMute(boolean isMute) throws IllegalStateException {
        try {
            if (mAlivcPusher != null) {
                // The pusher is muted first and its illegal-state error stops the method before
                // any player is muted.
                mAlivcPusher.setMute(isMute);
            }
        } catch (IllegalStateException e) {
            throw e;
        }

        if (mAlivcPlayerMap != null && !mAlivcPlayerMap.isEmpty()) {
            for (AbstractPlayer alivcPlayer : mAlivcPlayerMap.values()) {
                // Every player gets the same mute flag as the pusher.
                alivcPlayer.setMute(isMute);
            }
        }


        RoomEvent.sendMuteEvent(mEventReporter, isMute);
    }

    @Override
    public void setBeautyOn(boolean isOn) throws IllegalStateException {
        debugInfo("setBeautyOn " + isOn);
        // Assumes a pusher exists; the beauty parameters below are passed to it in the same way.
        mAlivcPusher.setBeautyOn(isOn);
        RoomEvent.sendBeautyOnEvent(mEventReporter, isOn);
    }

    @Override
    public void setBeautyBeautyParams(AlivcBeautyParams mAlivcBeautyParams) throws IllegalStateException, IllegalArgumentException {
        debugInfo("setBeautyBeautyParams " + mAlivcBeautyParams);
        mAlivcPusher.setBeautyBeautyParams(mAlivcBeautyParams);
        RoomEvent.sendBeautyParamsEvent(mEventReporter, mAlivcBeautyParams);

    }

    @Override
    public void setCustomFilter(com.alivc.component.custom.AlivcLivePushCustomFilter customFilter)
            throws IllegalArgumentException, IllegalStateException {
        // Requires a pusher and a custom GPU or custom CPU_GPU beauty mode; other modes are
        // rejected with the current mode in the message.
        if (mAlivcPusher == null) {
            throw new IllegalStateException("AlivcPusher is NULL, you should init first.");
        } else {

            if (mAlivcLiveRoomConfig.getBeautyMode().equals(AlivcBeautyMode.BEAUTY_LEVEL_CUSTOM_GPU)
                    || mAlivcLiveRoomConfig.getBeautyMode().equals(AlivcBeautyMode.BEAUTY_LEVEL_CUSTOM_CPU_GPU)) {
                mAlivcPusher.setCustomFilter(customFilter);
            } else {
                throw new IllegalArgumentException(
                        "beauty mode is " + mAlivcLiveRoomConfig.getBeautyMode().toString());
            }
        }

        RoomEvent.sendCustomFilterEvent(mEventReporter);
    }

    @Override
    public void setCustomDetect(com.alivc.component.custom.AlivcLivePushCustomDetect customDetect)
            throws IllegalArgumentException, IllegalStateException {
        // Requires a pusher and a custom CPU or custom CPU_GPU beauty mode; standard and
        // professional modes use the built-in detection set in startPreview.
        if (mAlivcPusher == null) {
            throw new IllegalStateException("AlivcPusher is NULL, you should init first.");
        } else {
            if (mAlivcLiveRoomConfig.getBeautyMode().equals(AlivcBeautyMode.BEAUTY_LEVEL_CUSTOM_CPU)
                    || mAlivcLiveRoomConfig.getBeautyMode().equals(AlivcBeautyMode.BEAUTY_LEVEL_CUSTOM_CPU_GPU)) {
                mAlivcPusher.setCustomDetect(customDetect);
            } else {
                throw new IllegalArgumentException(
                        "beauty mode is " + mAlivcLiveRoomConfig.getBeautyMode().toString());
            }
        }

        RoomEvent.sendCustomDetectEvent(mEventReporter);
    }

    @Override
    public void kickout(final String appUid, String userData, long time,
                        final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalAccessError, IllegalArgumentException, IllegalStateException {
        debugInfo("kickout - opUid=" + appUid + ", reason=" + userData + ", duration=" + time);
        // The target uid, reason and duration are passed to the room unchanged; this user's own
        // handling of a kickout happens in kickoutProcess.
        mRoom.kickout(appUid, userData, time,
                new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                    @Override
                    public void onSuccess(final AlivcCommonSuccess state) {

                        RoomEvent.KickoutArgs args = new RoomEvent.KickoutArgs();
                        // Only a successful kickout carries a request id in the event.
                        args.mRequestId = state.getSuccessId();
                        args.uk = true;
                        args.mTargetUid = appUid;
                        RoomEvent.sendEvent(mEventReporter, args);


                        if (null != callback) {
                            callback.onSuccess(state);
                        }
                    }

                    @Override
                    public void onFailure(AlivcCommonError error) {

                        RoomEvent.KickoutArgs args = new RoomEvent.KickoutArgs();
                        args.uk = false;
                        args.mTargetUid = appUid;
                        RoomEvent.sendEvent(mEventReporter, args);

                        RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2024);

                        if (null != callback) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    @Override
    public void cancelKickout(String appUid, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalAccessError, IllegalArgumentException, IllegalStateException {
        debugInfo("cancelKickout - " + appUid);
        mRoom.cancelKickout(appUid, new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
            @Override
            public void onSuccess(AlivcCommonSuccess state) {
                // The event carries the success id on success and the error id on failure.
                RoomEvent.sendCancelKickOutEvent(mEventReporter, true, appUid, state.getSuccessId());
                if (null != callback) {
                    callback.onSuccess(state);
                }
            }

            @Override
            public void onFailure(AlivcCommonError error) {

                RoomEvent.sendCancelKickOutEvent(mEventReporter, false, appUid, error.getErrorId());

                RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2032);

                if (null != callback) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void changePushResolutionMode(AlivcResolutionMode resolutionMode) {
        debugInfo("changePushResolutionMode " + resolutionMode);

        // A null mode is stored as RESOLUTION_540P for reporting, while the pusher still receives
        // the original null.
        this.mResolutionMode = resolutionMode;
        if (this.mResolutionMode == null) {
            this.mResolutionMode = AlivcResolutionMode.RESOLUTION_540P;
        }

        try {
            // Any exception from the pusher, including the case where none exists, is ignored; the
            // stored mode and the event still change.
            mAlivcPusher.changePushResolutionMode(resolutionMode);
        } catch (Exception ignore) {

        }

        RoomEvent.sendChangeResolutionModeEvent(mEventReporter, mResolutionMode.mResolutionDesp);
    }

    @Override
    public void setExposure(int params) {

        // Without a pusher the call does nothing and nothing is reported.
        if (mAlivcPusher != null) {
            mAlivcPusher.setExposure(params);

            RoomEvent.sendSetExposureEvent(mEventReporter, params);
        }
    }

    @Override
    public int getCurrentExposure() {
        // Each exposure getter returns 0 when no pusher exists and reports only values read from a
        // pusher.
        int exposure = 0;
        if (mAlivcPusher != null) {
            exposure = mAlivcPusher.getCurrentExposure();
            RoomEvent.sendGetCurExposureEvent(mEventReporter, exposure);
        }
        return exposure;
    }

    @Override
    public int getSupportedMaxExposure() {
        int exposure = 0;
        if (mAlivcPusher != null) {
            exposure = mAlivcPusher.getSupportedMaxExposure();
            RoomEvent.sendMaxExposureEvent(mEventReporter, exposure);
        }
        return exposure;
    }

    @Override
    public int getSupportedMinExposure() {

        int exposure = 0;
        if (mAlivcPusher != null) {
            exposure = mAlivcPusher.getSupportedMinExposure();
            RoomEvent.sendMinExposureEvent(mEventReporter, exposure);
        }
        return exposure;
    }

    /**
     * Bound to the main looper; forbid results and restartPlayer are posted through it so they run
     * on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each pusher event is first reported and reflected in the heartbeat stream state, then
     * forwarded to the app's pusher listener.
     */
    private com.alivc.live.pusher.IAlivcPusherNotifyListener mPusherNotifyListener = new IAlivcPusherNotifyListener() {
        @Override
        public void onPushStarted(final AlivcLivePusher pusher) {

            RoomEvent.sendPushStartedEvent(mEventReporter);
            HeartBeatEvent.getInstance().setStreamState(1);
            if (mExternPusherListener != null) {
                mExternPusherListener.onPushStarted(pusher);
            }
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {

            RoomEvent.sendPushPausedEvent(mEventReporter);
            if (mExternPusherListener != null) {
                mExternPusherListener.onPushPauesed(pusher);
            }
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {

            RoomEvent.sendPushResumedEvent(mEventReporter);
            if (mExternPusherListener != null) {
                mExternPusherListener.onPushResumed(pusher);
            }
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {
            RoomEvent.sendPushStopedEvent(mEventReporter);
            HeartBeatEvent.getInstance().setStreamState(0);
            if (mExternPusherListener != null) {
                mExternPusherListener.onPushStoped(pusher);
            }
        }

        @Override
        public void onFirstFramePreviewed(Object pusher) {
            if (mExternPusherListener != null) {
                // The app receives this room, not the pusher object, as the source of the first
                // frame.
                mExternPusherListener.onFirstFramePreviewed(AlivcLiveRoom.this);
            }

            debugInfo("onFirstFramePreviewed - " + pusher);
            // PREVIEWED is one of the two states enter accepts for a host.
            mStatus = AlivcLiveRoomStatus.ROOM_PREVIEWED;
        }
    };

    private IAlivcErrorListener mPushErrorListener = new IAlivcErrorListener() {
        @Override
        public void onSDKError(Object source, AlivcCommonError error) {
            debugInfo("callback onSDKError - code=" + error.getErrorCode() + ", errorMsg="
                    + error.getErrorMessage() + ", notify=" + mIErrorListener);

            // Any pusher SDK error sets heartbeat stream state 3 before the app is told.
            HeartBeatEvent.getInstance().setStreamState(3);
            if (mIErrorListener != null) {
                mIErrorListener.onSDKError(AlivcLiveRoom.this, error);
            }
        }
    };

    private IPushNetworkListener mPusherNetworkListener = new IPushNetworkListener() {
        @Override
        public void onNetworkPoor(Object source) {
            debugInfo("callback onNetworkPoor - pusher=" + source);

            RoomEvent.sendPushPoorNetworkEvent(mEventReporter);
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onNetworkPoor(AlivcLiveRoom.this);
            }

        }

        @Override
        public void onNetworkRecovery(Object source) {
            debugInfo("onNetworkRecovery - pusher=" + source);

            RoomEvent.sendPushRecoveryEvent(mEventReporter);
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onNetworkRecovery(AlivcLiveRoom.this);
            }
        }

        @Override
        public void onReconnectStart() {
            debugInfo("onReconnectStart");
            RoomEvent.sendReconnectStartEvent(mEventReporter);
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onReconnectStart();
            }
        }

        @Override
        public void onReconnectFail() {
            debugInfo("onReconnectFail");

            RoomEvent.sendReconnectFailedEvent(mEventReporter);
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onReconnectFail();
            }
        }

        @Override
        public void onReconnectSucceed() {
            debugInfo("onReconnectSucceed");
            RoomEvent.sendReconnectSuccessEvent(mEventReporter);


            // After the push reconnects, the host goes up the mic again; mRoom is set in the
            // constructor and never cleared.
            if (mRoom != null) {
                upMic(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                    @Override
                    public void onSuccess(AlivcCommonSuccess state) {
                        debugInfo("onReconnectSucceed to upMic success");
                        // Restores the flag so a later quit sends the down-mic again.
                        mHadUpMicDone = true;
                        RoomEvent.MicArgs args = new RoomEvent.MicArgs();
                        args.succ = true;
                        args.requestId = state.getSuccessId();
                        RoomEvent.sendUpMicEvent(mEventReporter, args);
                    }

                    @Override
                    public void onFailure(AlivcCommonError error) {
                        debugInfo("onReconnectSucceed to upMic failed");
                        RoomEvent.MicArgs args = new RoomEvent.MicArgs();
                        args.succ = false;
                        args.requestId = error.getErrorId();
                        RoomEvent.sendUpMicEvent(mEventReporter, args);
                        RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2016);
                    }
                });
            }

            // The app hears of the reconnect at once, without waiting for the up-mic result.
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onReconnectSucceed();
            }
        }

        @Override
        public void onPacketsLost() {
            debugInfo("onPacketsLost");
            // Packet loss is only reported; the app is not notified.
            RoomEvent.sendPacketsLostEvent(mEventReporter);
        }
    };

    private AlivcLivePushCustomFilter mAlivcCustomFilter = new AlivcLivePushCustomFilter() {
        @Override
        public void customFilterCreate() {

            // Created when the pusher creates the filter, which happens only after startPreview
            // installed this object.
            mTaoBeautyFilter = new TaoBeautyFilter();
            mTaoBeautyFilter.customFilterCreate();
        }

        @Override
        public void customFilterUpdateParam(float skinBuffing, float skinLighten, float skinRuddy,
                                            float skinWhiten, float blurAmount, float enlargmentIntensity, float sharpen) {

            if (mTaoBeautyFilter != null) {
                mTaoBeautyFilter.customFilterUpdateParam(skinBuffing, skinLighten, skinRuddy, skinWhiten,
                        blurAmount, enlargmentIntensity, sharpen);
            }
        }

        @Override
        public void customFilterSwitch(boolean enable) {
            if (mTaoBeautyFilter != null) {
                mTaoBeautyFilter.customFilterSwitch(enable);
            }
        }

        @Override
        public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
            if (mTaoBeautyFilter != null) {
                return mTaoBeautyFilter.customFilterProcess(inputTexture, textureWidth, textureHeight, extra);
            }
            // Without a filter the input texture is returned unchanged, so frames pass through
            // unfiltered.
            return inputTexture;
        }

        @Override
        public void customFilterDestroy() {

            if (mTaoBeautyFilter != null) {
                mTaoBeautyFilter.customFilterDestroy();
            }
            // Cleared so the other callbacks stop forwarding after destroy.
            mTaoBeautyFilter = null;
        }
    };
    private AlivcLivePushCustomDetect mAlivcCustomDetect = new AlivcLivePushCustomDetect() {
        @Override
        public void customDetectCreate() {

            // Built with the context stored by init.
            mTaoFaceFilter = new TaoFaceFilter(mContext);
            mTaoFaceFilter.customDetectCreate();
        }

        @Override
        public long customDetectProcess(long videoFrame, int width, int height, int rotation, int format,
                                        long extra) {
            if (mTaoFaceFilter != null) {
                return mTaoFaceFilter.customDetectProcess(videoFrame, width, height, rotation, format, extra);
            }
            // Returns 0 when no face filter exists.
            return 0;
        }

        @Override
        public void customDetectDestroy() {


            if (mTaoFaceFilter != null) {
                mTaoFaceFilter.customDetectDestroy();
            }

        }
    };
    private IAlivcErrorListener mPlayErrorListener = new IAlivcErrorListener() {
        @Override
        public void onSDKError(Object player, AlivcCommonError error) {
            debugInfo("onSDKError - errorCode=" + error.getErrorCode()
                    + ", erroMsg=" + error.getErrorMessage());
            // Player SDK errors set heartbeat stream state 3 and are forwarded with this room as
            // the source, like pusher errors.
            HeartBeatEvent.getInstance().setStreamState(3);
            if (mIErrorListener != null) {
                mIErrorListener.onSDKError(AlivcLiveRoom.this, error);
            }
        }
    };
    /**
     * Shared by every player; also called directly by the URL refresh code to report a failed
     * reconnect.
     */
    private IPlayerNetworkListener mPlayerNetworkListener = new IPlayerNetworkListener() {
        @Override
        public void onReconnectStart() {
            RoomEvent.sendReconnectStartEvent(mEventReporter);
            // Reconnect start, fail and success set heartbeat stream states 2, 3 and 1
            // respectively.
            HeartBeatEvent.getInstance().setStreamState(2);
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onReconnectStart();
            }
        }

        @Override
        public void onReconnectFail() {
            RoomEvent.sendReconnectFailedEvent(mEventReporter);
            HeartBeatEvent.getInstance().setStreamState(3);
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onReconnectFail();
            }
        }

        @Override
        public void onReconnectSucceed() {
            RoomEvent.sendReconnectSuccessEvent(mEventReporter);
            HeartBeatEvent.getInstance().setStreamState(1);
            if (mILiveNetworkNotifyListener != null) {
                mILiveNetworkNotifyListener.onReconnectSucceed();
            }
        }
    };
    private IAlivcPlayerNotifyListener mNotifyPlayListener = new IAlivcPlayerNotifyListener() {
        @Override
        public void onPlayerStarted(Object player, String mic) {
            debugInfo("Player started, notify :" + mILivePlayerNotifyListener);

            RoomEvent.sendPlayerStartedEvent(mEventReporter);
            HeartBeatEvent.getInstance().setStreamState(1);
            if (mILivePlayerNotifyListener != null) {
                // Start and stop pass this room as the source, while the buffering events below
                // pass the player object through.
                mILivePlayerNotifyListener.onPlayerStarted(AlivcLiveRoom.this, mic);
            }
        }

        @Override
        public void onPlayerStopped(Object player, String mic) {
            debugInfo("Player stoped, notify :" + mILivePlayerNotifyListener);
            RoomEvent.sendPlayerStopedEvent(mEventReporter);
            HeartBeatEvent.getInstance().setStreamState(0);
            if (mILivePlayerNotifyListener != null) {
                mILivePlayerNotifyListener.onPlayerStopped(AlivcLiveRoom.this, mic);
            }
        }

        @Override
        public void onPlayerBufferingStarted(Object player, String mic) {

            RoomEvent.sendPlayerStarBufferingEvent(mEventReporter);


            if (mILivePlayerNotifyListener != null) {
                mILivePlayerNotifyListener.onPlayerBufferingStarted(player, mic);
            }
        }

        @Override
        public void onPlayerBufferingEnded(Object player, String mic) {

            RoomEvent.sendPlayerStopBufferingEvent(mEventReporter);

            if (mILivePlayerNotifyListener != null) {
                mILivePlayerNotifyListener.onPlayerBufferingEnded(player, mic);
            }
        }
    };

    /**
     * Static, so one region is shared by every instance; it stays null until setEnvironment is
     * called.
     */
    private static String sLiveEnvRegion;

    public static void setEnvironment(AlivcLiveEnvironment environment) {
        // Reads the region from the given environment; a null environment throws here.
        sLiveEnvRegion = environment.getRegion();
    }

    /**
     * Register lifecycle listener
     *
     * @param context context
     */
    private void registerComponentsCallback(Context context) {
        if (context != null) {
            // Registration is skipped for a null context; init never passes one.
            context.registerComponentCallbacks(mComponentCallbacks);
        }
    }

    /**
     * Unregister Lifecycle Listener
     */
    private void unregisterComponentCallback() {
        if (mContext != null) {
            mContext.unregisterComponentCallbacks(mComponentCallbacks);
        }
    }

    /**
     * Debug log
     *
     * @param content content
     */
    private void debugInfo(String content) {
        // Lines are dropped while no log service is set, which is the case before init.
        if (mAlivcLiveLog != null) {
            mAlivcLiveLog.debug(TAG, content);
        }
    }

    /**
     * Error log
     *
     * @param content content
     */
    private void errorInfo(String content) {

        if (mAlivcLiveLog != null) {
            mAlivcLiveLog.error(TAG, content);
        }
    }

    /**
     * Runs on the main thread. With reconnect true it sets the refreshed URL and calls the
     * player's own reconnect; otherwise it starts play again and reports the start events.
     */
    private void restartPlayer(final AbstractPlayer alivcPlayer, final boolean reconnect) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The stop result is ignored, and an illegal-state failure from it does not
                    // prevent the restart below.
                    alivcPlayer.stopPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                        @Override
                        public void onFailure(AlivcCommonError error) {
                        }

                        @Override
                        public void onSuccess(IPlayer state) {
                        }
                    });
                } catch (IllegalStateException e) {
                }

                // The URL is taken from the play info of the mic this player belongs to, or from
                // the anchor's play info when the player is no longer in the map.
                String micId = mAlivcRoomInfo.anchorAppUid;
                if (mAlivcPlayerMap != null) {
                    for (Map.Entry<String, AbstractPlayer> entry : mAlivcPlayerMap.entrySet()) {
                        // Matched by object identity, since the map holds the player object
                        // itself.
                        if (entry.getValue() == alivcPlayer) {
                            micId = entry.getKey();
                            break;
                        }
                    }
                }
                // With no play info for that mic, or an empty URL, nothing is restarted and
                // success stays false.
                AlivcPlayInfo info = mAlivcRoomInfo.playInfoMaps.get(micId);
                boolean success = false;
                if (info != null) {
                    String url = info.getSpecifiedUrl(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType());
                    String expireTime = info.getSpecifiedUrlExpireTime(mAlivcLiveRoomConfig.getPlayResolution(), mAlivcLiveRoomConfig.getPlayUrlType());
                    if (!TextUtils.isEmpty(url)) {
                        success = true;
                        alivcPlayer.setPlayUrl(url, expireTime);
                        if (reconnect) {
                            // Reconnects with a null callback; the result reaches the app only
                            // through the player's network listener.
                            alivcPlayer.reconnect(null);
                        } else {
                            RoomEvent.sendStartPlayEvent(mEventReporter, url);
                            final long startPlayerTime = System.currentTimeMillis();
                            try {
                                alivcPlayer.startPlay(new IAlivcCallback<IPlayer, AlivcCommonError>() {
                                    @Override
                                    public void onSuccess(IPlayer state) {
                                        debugInfo("restartPlayer to start player success " + state);

                                        long playDuration = System.currentTimeMillis() - startPlayerTime;
                                        RoomEvent.sendPlaySuccessEvent(mEventReporter, playDuration);
                                    }

                                    @Override
                                    public void onFailure(AlivcCommonError error) {
                                        debugInfo("restartPlayer to start player failed " + error.getErrorMessage());
                                        RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModulePlayer, 2014);
                                    }
                                });
                            } catch (IllegalStateException ignore) {
                            }
                        }
                    }
                }
                // A restart that found no usable URL is reported as a reconnect failure only in
                // reconnect mode.
                if (!success) {
                    if (reconnect) {
                        if (mPlayerNetworkListener != null) {
                            mPlayerNetworkListener.onReconnectFail();
                        }
                    }
                }
            }
        });
    }
}
