/*
 * Implements the interactive widget on top of a live service container: init stores the room and
 * user identity, builds the broadcaster used for every network request and registers a message
 * delegate with the message center, while release undoes both. Incoming like, chat, allow-chat,
 * forbid-chat and custom messages reach the delegate, are parsed from their JSON content, counted
 * in the heartbeat statistics and handed to the notify listener on the main thread. Outgoing
 * requests go through the broadcaster with the stored room id and report an analytics event from
 * the network callback. All of them except token refresh then post the caller's callback to the
 * main thread. Logging stays silent until login has fetched the log service.
 */
package com.alivc.interactive.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.auth.AlivcSts;
import com.alivc.auth.AuthToken;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.log.AlivcLog;
import com.alivc.interactive.AbstractInteractiveWidget;
import com.alivc.interactive.AlivcInteractiveForbidChatType;
import com.alivc.interactive.IAlivcInteractiveNotifyListener;
import com.alivc.interactive.event.WidgetEvent;
import com.alivc.interactive.model.AlivcChatHistoryMsg;
import com.alivc.interactive.model.ChatHistoryResult;
import com.alivc.interactive.model.GetDigCountResult;
import com.alivc.interactive.net.InteractiveWidgetBroadCasting;
import com.alivc.live.base.AlivcLiveEnvironment;
import com.alivc.live.base.HeartBeatEvent;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.service.AlivcLiveServiceType;
import com.alivc.live.service.IAlivcLiveService;
import com.alivc.message.AlivcBaseMessageDelegate;
import com.alivc.message.BaseMessage;
import com.alivc.message.IMessageCenter;
import com.alivc.message.constant.AlivcMsgEventName;
import com.alivc.net.AlivcNetManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动组件的具体实现
 */
public class AlivcInteractiveWidget extends AbstractInteractiveWidget {

    /**
     * Log tag passed with every debug and error line written by the helpers at the end of the
     * class.
     */
    private static String TAG="AlivcInteractiveWidget";
    /**
     * Bound to the main looper in the constructor. Every listener notification, and every request
     * callback except token refresh, is posted through it so callers receive results on the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Read inside each posted runnable rather than captured when the message arrives. So a
     * listener replaced, or cleared by release, before the post runs is the one that decides
     * whether the notification is delivered.
     */
    private IAlivcInteractiveNotifyListener mInteractiveNotifyListener = null;
    /**
     * Service locator for the log, event, net and message services; set to null on release, after
     * which the lookups in init and release are skipped.
     */
    private IAlivcLiveService mAlivcLiveService;

    /**
     * Created by the first init and reused by later ones. Every network method checks it for null
     * and does nothing when it is absent, so calls before init or after release neither send a
     * request nor invoke the caller's callback.
     */
    private InteractiveWidgetBroadCasting mWidgetBoardingCast;

    private String mRole;
    private String mAppId;
    /**
     * Passed as the room argument to each broadcaster request, so requests target the room given
     * to the most recent init.
     */
    private String mRoomId;
    private String mUserId;
    /**
     * Compared with the uid of each incoming chat message to decide whether a receive-chat event
     * is reported.
     */
    private String mAnchorUid;
    /**
     * Taken from the live service during init and handed to the broadcaster constructor; null if
     * the service was absent.
     */
    private String mSessionId;

    /**
     * Event names returned to the message center by getMessageTypes; filled by subscribeMessage
     * just before the delegate is registered.
     */
    private ArrayList<String> mEventList;

    /**
     * Both are fetched in login; the logging helpers below skip output while the log service is
     * null.
     */
    private AlivcEventReporter mEventReporter;
    private AlivcLog mAlivcLiveLog;

    /**
     * Receives messages from the message center and branches on baseMessage.event. Each branch
     * parses what it can and keeps its defaults when the content is empty or malformed. It updates
     * the heartbeat counters on the delivering thread, then posts the listener call to the main
     * thread with final copies of the parsed values.
     */
    private AlivcBaseMessageDelegate mMessageDelegate = new AlivcBaseMessageDelegate() {
        @Override
        public List<String> getMessageTypes() {
            // Returns the field itself, so the names added by subscribeMessage after construction
            // are the ones reported.
            return mEventList;
        }

        @Override
        public void dispatchMessage(BaseMessage baseMessage) {
            if(baseMessage == null) {
                return;
            }
            debugInfo("dispatchMessage - message="+baseMessage.event);
            // The constant is on the left, so a null event makes this comparison false instead of
            // throwing.
            if(AlivcMsgEventName.MSG_LIKE.getMsgEventName().equals(baseMessage.event)) {
                // 点赞数据
                String content = baseMessage.content;
                // Stays 0 when the content is empty, lacks an args array or fails to parse, and
                // that 0 is still counted and delivered to the listener.
                int likeCount = 0;
                if(!TextUtils.isEmpty(content)) {
                    try {
                        // Expected shape is an object whose args array holds, at index 0, an
                        // object with a data object carrying totalCount. For example, content
                        // {"args":[{"data":{"totalCount":12}}]} yields likeCount 12.
                        JSONArray jsonArray = new JSONObject(content).optJSONArray("args");
                        if(jsonArray != null && jsonArray.length() > 0) {
                            JSONObject json = jsonArray.getJSONObject(0);
                            if (json != null) {
                                JSONObject sonobject = json.optJSONObject("data");
                                if (sonobject != null) {
                                    // optInt gives 0 when totalCount is absent or not numeric.
                                    likeCount = sonobject.optInt("totalCount");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A parse failure is only logged; the heartbeat count and the like
                        // notification below still run with whatever count was read.
                        errorInfo(Log.getStackTraceString(e));
                    }
                }

                HeartBeatEvent.getInstance().countReceivedLikeMessage(likeCount);

                // Final copy so the anonymous Runnable can capture the count.
                final int retCount = likeCount;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mInteractiveNotifyListener != null) {
                            mInteractiveNotifyListener.onNotifyLike(AlivcInteractiveWidget.this, retCount);
                        }
                    }
                });
            } else if (AlivcMsgEventName.MSG_COMMON_CHAT.getMsgEventName().equals(baseMessage.event)) {
                // 聊天数据
                String uid = null;
                String content = null;
                String userData = null;
                // Chat content is an object with a data object whose u, m and d fields become uid,
                // content and userData. For {"data":{"u":"a1","m":"hi"}}, the listener receives
                // a1, hi and null.
                if(!TextUtils.isEmpty(baseMessage.content)) {
                    try {
                        JSONObject jsonObj = new JSONObject(baseMessage.content);
                        JSONObject json = jsonObj.optJSONObject("data");
                        if (json != null) {
                            // optString returns an empty string, not null, when u or m is missing
                            // under data. Only a missing data object or a failed parse leaves them
                            // null.
                            uid = json.optString("u");
                            content = json.optString("m");
                            // Checked with has() so an absent d stays null instead of becoming an
                            // empty string.
                            if (json.has("d")) {
                                userData = json.optString("d");
                            }
                        }
                    } catch (JSONException e) {
                        errorInfo(Log.getStackTraceString(e));
                    }
                }

                // 消息由主播发出时上报事件
                if(!TextUtils.isEmpty(uid) && uid.equals(mAnchorUid)) {
                    WidgetEvent.sendReceiveChatEvent(mEventReporter, baseMessage.mMessageId);
                }
                HeartBeatEvent.getInstance().countReceivedChatMessage();

                final String retUid = uid;
                final String retContent = content;
                final String retUserData = userData;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mInteractiveNotifyListener != null) {
                            mInteractiveNotifyListener.onNotifyChatMsg(AlivcInteractiveWidget.this, retUid, retContent, retUserData);
                        }
                    }
                });
            } else if (baseMessage.event.equals(AlivcMsgEventName.MSG_ALLOW_USER_SEND_MSG.getMsgEventName())) {
                // 允许发言
                String roomId = null;
                String userId = null;
                // Same data layout as chat: r holds the room id and tu the target user, and each
                // stays null when absent. JSON errors here are swallowed without logging, so
                // malformed content is delivered with both values null.
                if(!TextUtils.isEmpty(baseMessage.content)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(baseMessage.content);
                        json = json.optJSONObject("data");
                        if (json != null) {
                            if (json.has("r")) {
                                roomId = json.optString("r");
                            }
                            if (json.has("tu")) {
                                userId = json.optString("tu");
                            }
                        }
                    } catch (JSONException e) {
                    }
                }

                HeartBeatEvent.getInstance().countAllowChatMessageCount();
                final String resultRoomId = roomId;
                final String resultUid = userId;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mInteractiveNotifyListener != null) {
                            mInteractiveNotifyListener.onNotifyAllowChat(AlivcInteractiveWidget.this, resultRoomId, resultUid);
                        }
                    }
                });
            } else if (baseMessage.event.equals(AlivcMsgEventName.MSG_FORBID_USER_SEND_MSG.getMsgEventName())) {
                // 禁止发言
                String roomId = null;
                String userId = null;
                long endTime = 0;
                // Default kept when ty is absent or the content cannot be parsed.
                AlivcInteractiveForbidChatType forbidChatType = AlivcInteractiveForbidChatType.ForbidChatTypeEndTime;
                if(!TextUtils.isEmpty(baseMessage.content)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(baseMessage.content);
                        json = json.optJSONObject("data");
                        if (json != null) {
                            if (json.has("r")) {
                                roomId = json.optString("r");
                            }
                            if (json.has("tu")) {
                                userId = json.optString("tu");
                            }
                            if (json.has("ty")) {
                                // Only ty equal to 1 maps to the forever type. Any other number,
                                // including the 0 that optInt returns for a non-numeric value,
                                // maps to the end-time type.
                                int type = json.optInt("ty");
                                if(type == 1) {
                                    forbidChatType = AlivcInteractiveForbidChatType.ForbidChatTypeForever;
                                } else {
                                    forbidChatType = AlivcInteractiveForbidChatType.ForbidChatTypeEndTime;
                                }
                            }
                            if (json.has("d")) {
                                // Stays 0 when d is absent; otherwise the number is passed through
                                // unchanged as the end time.
                                endTime = json.optLong("d");
                            }
                        }
                    } catch (JSONException e) {
                    }
                }

                HeartBeatEvent.getInstance().countForbidChatMessageCount();
                final String resultRoomId = roomId;
                final String resultUserId = userId;
                final AlivcInteractiveForbidChatType resultForbidChatType = forbidChatType;
                final long resultTime = endTime;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mInteractiveNotifyListener != null) {
                            mInteractiveNotifyListener.onNotifyForbidChat(AlivcInteractiveWidget.this, resultRoomId, resultUserId,
                                    resultForbidChatType, resultTime);
                        }
                    }
                });
            } else if (AlivcMsgEventName.MSG_CUSTOM.getMsgEventName().equals(baseMessage.event)) {
                // 自定义消息事件
                WidgetEvent.sendReceiveCustomEvent(mEventReporter, baseMessage.mMessageId);
                HeartBeatEvent.getInstance().countReceivedCustomMessage();

                // The custom payload is not parsed: the raw content string is read from the
                // message inside the runnable and may be null or empty.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mInteractiveNotifyListener != null) {
                            mInteractiveNotifyListener.onNotifyCustomMsg(AlivcInteractiveWidget.this, baseMessage.content);
                        }
                    }
                });
            }
        }
    };

    /**
     * Only stores the service; log, event, net and message services are looked up later, in login,
     * init, subscribeMessage and release. The handler targets the main looper regardless of which
     * thread constructs the widget.
     */
    public AlivcInteractiveWidget(IAlivcLiveService alivcLiveService) {
        mAlivcLiveService = alivcLiveService;
        mHandler = new Handler(Looper.getMainLooper());
        mEventList = new ArrayList<>();
    }

    /**
     * Static pass-through to the broadcaster class; it does not depend on any widget instance.
     */
    public static void setEnvironment(AlivcLiveEnvironment environment) {
        InteractiveWidgetBroadCasting.setEnvironment(environment);
    }

    @Override
    public void login(AlivcSts alivcSts) throws IllegalArgumentException {
        // The STS credentials are only logged. The effect of login is fetching the log and event
        // services, which later logging and event reporting use.
        if(mAlivcLiveService != null) {
            mAlivcLiveLog = (AlivcLog) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_LOG);
            mEventReporter = (AlivcEventReporter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_EVENT);
        }
        debugInfo("login - alivcSts="+alivcSts);
    }

    @Override
    public void init(String appId, String roomId, String anchorUid, String userId, String role) {
        mRole = role;
        mAppId = appId;
        mRoomId = roomId;
        mUserId = userId;
        mAnchorUid = anchorUid;
        debugInfo("init - appId="+appId+", anchorUid="+anchorUid+", userId="+userId+"， role="+role);

        if(mAlivcLiveService != null) {
            mSessionId = mAlivcLiveService.getSessionId();
        }

        AlivcNetManager alivcNetManager = null;

        if(mAlivcLiveService != null) {
            alivcNetManager = (AlivcNetManager) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_NET);
        }

        // A second init keeps the existing broadcaster, whose app id, user id and session id stay
        // those from the first call, while mRoomId and mAnchorUid take the new values.
        if(mWidgetBoardingCast == null) {
            mWidgetBoardingCast = new InteractiveWidgetBroadCasting(mAppId, mUserId, mSessionId, alivcNetManager);
        }

        subscribeMessage();
    }

    private void subscribeMessage() {
        IMessageCenter messageCenter = null;
        if(mAlivcLiveService != null) {
            messageCenter = (IMessageCenter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_MESSAGE);
        }

        // Without a message center, neither the event names are added nor the delegate registered,
        // so no incoming notifications arrive.
        if(messageCenter != null) {
            mEventList.add(AlivcMsgEventName.MSG_LIKE.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_ALLOW_USER_SEND_MSG.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_FORBID_USER_SEND_MSG.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_COMMON_CHAT.getMsgEventName());
            mEventList.add(AlivcMsgEventName.MSG_CUSTOM.getMsgEventName());
            messageCenter.addMessageDelegate(mMessageDelegate);
        }
    }

    @Override
    public void setInteractiveNotifyListener(IAlivcInteractiveNotifyListener listener) {
        debugInfo("setInteractiveNotifyListener - "+listener);
        mInteractiveNotifyListener = listener;
    }

    @Override
    public void refreshSts(AlivcSts alivcSts) {
        debugInfo("refreshSts - "+alivcSts);
    }

    @Override
    public void logout() {
        debugInfo("logout");
    }

    /**
     * After release, every network method becomes a no-op because the broadcaster is null. The
     * delegate is removed from the message center and its reference cleared here, but mHandler
     * may still run posts queued earlier, which then see a null listener.
     */
    @Override
    public void release() {
        if(mWidgetBoardingCast != null) {
            mWidgetBoardingCast.release();
        }
        mWidgetBoardingCast = null;
        mRole = null;
        mAppId = null;
        mRoomId = null;
        mUserId = null;
        mAnchorUid = null;
        mSessionId = null;
        if(mAlivcLiveService != null) {
            // The message center is looked up again rather than cached, and this step is skipped
            // when the live service is already null.
            IMessageCenter messageCenter = (IMessageCenter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_MESSAGE);
            if(messageCenter != null) {
                messageCenter.removeMessageDelegate(mMessageDelegate);
            }
        }
        mMessageDelegate = null;
        mAlivcLiveService = null;
        mInteractiveNotifyListener = null;
    }

    @Override
    public void refreshToken(final IAlivcCallback<AuthToken, AlivcCommonError> callback) {
        debugInfo("refreshToken - "+callback);
        if(mWidgetBoardingCast != null) {
            // Unlike the other requests, the caller's callback runs on whatever thread the
            // broadcaster calls back on, not through the main handler.
            mWidgetBoardingCast.applyIMToken(mRoomId, new IAlivcCallback<AuthToken, AlivcCommonError>() {
                @Override
                public void onSuccess(AuthToken token) {
                    // The analytics event is sent before the caller hears of the result, with the
                    // token's request id on success or the error id on failure.
                    WidgetEvent.sendApplyIMTokenEvent(mEventReporter, true, token.getRequestId());
                    if(callback != null) {
                        callback.onSuccess(token);
                    }
                }

                @Override
                public void onFailure(AlivcCommonError error) {
                    WidgetEvent.sendApplyIMTokenEvent(mEventReporter, false, error.getErrorId());
                    if(callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    @Override
    public void sendLike(final int count, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        debugInfo("sendLike - count="+count+", callback="+callback);
        if(mWidgetBoardingCast != null) {
            mWidgetBoardingCast.doLike(mRoomId, count, new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                @Override
                public void onSuccess(final AlivcCommonSuccess alivcCommonSuccess) {
                    // Counted only on success, and the requested count is what gets added: sending
                    // 5 adds 5, whatever the server holds.
                    HeartBeatEvent.getInstance().countSendLike(count);

                    WidgetEvent.DoLikeArgs doLikeArgs = new WidgetEvent.DoLikeArgs();
                    doLikeArgs.mRequestId = alivcCommonSuccess.getSuccessId();
                    doLikeArgs.mSendLikeSuc = true;
                    WidgetEvent.sendEvent(mEventReporter, doLikeArgs);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run(){
                            if(callback != null) {
                                callback.onSuccess(alivcCommonSuccess);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(final AlivcCommonError error) {
                    WidgetEvent.DoLikeArgs doLikeArgs = new WidgetEvent.DoLikeArgs();
                    // The failure event carries no request id, unlike the chat failure event,
                    // which uses the error id.
                    doLikeArgs.mSendLikeSuc = false;
                    WidgetEvent.sendEvent(mEventReporter, doLikeArgs);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback !=null) {
                                callback.onFailure(error);
                            }
                        }
                    });

                }
            });
        }
    }

    @Override
    public void getLikeCount(final IAlivcCallback<Long, AlivcCommonError> callback) throws IllegalStateException {
        debugInfo("getLikeCount - callback="+callback);
        if(mWidgetBoardingCast != null) {
            mWidgetBoardingCast.getLikeCount(mRoomId, new IAlivcCallback<GetDigCountResult, AlivcCommonError>() {
                @Override
                public void onSuccess(final GetDigCountResult digCountResult) {
                    String requeustId = digCountResult.getSuccessId();
                    // The total is reported with the analytics event on the callback thread, then
                    // read again inside the posted runnable for the caller. The failure event
                    // reports a count of 0 with the error id.
                    WidgetEvent.sendLinkCountEvent(mEventReporter, true, digCountResult.getTotalCount(), requeustId);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                Long result = digCountResult.getTotalCount();
                                callback.onSuccess(result);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final AlivcCommonError error) {
                    WidgetEvent.sendLinkCountEvent(mEventReporter, false, 0L, error.getErrorId());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                callback.onFailure(error);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void sendChatMessage(String content, String data, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        debugInfo("sendChatMessage - content="+content+", userData="+data);
        if(mWidgetBoardingCast != null) {
            // The broadcaster takes content, then room id, then user data, which differs from this
            // method's parameter order.
            mWidgetBoardingCast.sendChatMessage(content, mRoomId, data, new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                @Override
                public void onSuccess(final AlivcCommonSuccess successResult) {
                    WidgetEvent.ChatArgs chatArgs = new WidgetEvent.ChatArgs();
                    // send is 1 on success and 0 on failure. The request id is the success id or,
                    // on failure, the error id, and heartbeat counts sent and failed messages
                    // separately.
                    chatArgs.send = 1;
                    chatArgs.mRequestId = successResult.getSuccessId();
                    WidgetEvent.sendEvent(mEventReporter, chatArgs);

                    HeartBeatEvent.getInstance().countSendMessage();

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                callback.onSuccess(successResult);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(final AlivcCommonError error) {
                    WidgetEvent.ChatArgs chatArgs = new WidgetEvent.ChatArgs();
                    chatArgs.send = 0;
                    chatArgs.mRequestId = error.getErrorId();
                    WidgetEvent.sendEvent(mEventReporter, chatArgs);

                    HeartBeatEvent.getInstance().countSendMessageFailed();

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                callback.onFailure(error);
                            }
                        }
                    });

                }
            });
        }
    }

    @Override
    public void getHistoryChatMessage(final IAlivcCallback<List<AlivcChatHistoryMsg>, AlivcCommonError> callback) {
        debugInfo("getHistoryChatMessage - callback="+callback);
        if(mWidgetBoardingCast != null) {
            mWidgetBoardingCast.getChatHistroy(mRoomId, new IAlivcCallback<ChatHistoryResult, AlivcCommonError>() {
                @Override
                public void onSuccess(final ChatHistoryResult chatHistoryResult) {
                    WidgetEvent.sendHistoryMessageEvent(mEventReporter, true, chatHistoryResult.getSuccessId());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                // The list is taken from the result inside the posted runnable and
                                // handed to the caller as returned; no copy is made here.
                                List<AlivcChatHistoryMsg> result = chatHistoryResult.getHistoryResultList();
                                callback.onSuccess(result);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final AlivcCommonError error) {
                    WidgetEvent.sendHistoryMessageEvent(mEventReporter, false, error.getErrorId());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                callback.onFailure(error);
                            }
                        }
                    });
                }
            });
        }
    }

    private void debugInfo(String content) {
        // Silent until login has fetched the log service, and for good if that lookup returned
        // null.
        if(mAlivcLiveLog != null) {
            mAlivcLiveLog.debug(TAG, content);
        }
    }

    private void errorInfo(String content) {
        // Called only for JSON parse failures in the like and chat branches.
        if(mAlivcLiveLog != null) {
            mAlivcLiveLog.error(TAG, content);
        }
    }
}
