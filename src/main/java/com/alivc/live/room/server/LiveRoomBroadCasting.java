/*
 * Sends live-room management requests to a server as HTTP GET calls through a shared
 * AlivcNetManager, covering kick-out, push permission, room entry and exit, mic changes, and play
 * or push info lookups. Each public method fills a HashMap of query parameters from its arguments
 * plus the app id, user id and session id stored at construction, then passes the map and the
 * inherited sLvbHost to a matching private sender. Every sender reads the JSON reply the same way:
 * a status code of 200, or no status code at all, means success; any other status, a transport
 * failure or a thrown parse exception goes to an inherited handleErrorCallback overload. The
 * result-returning senders also build a model object from the reply before reporting success.
 * After release() clears the manager, the public methods still build their maps, but no request is
 * sent and no callback ever fires.
 */
package com.alivc.live.room.server;

import android.text.TextUtils;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.BaseLiveBroadCasting;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.constants.LiveRoomConstants;
import com.alivc.live.room.model.AlivcRoomInfo;
import com.alivc.live.room.model.GetPlayInfoResult;
import com.alivc.live.room.model.GetPushInfoResult;
import com.alivc.net.AlivcNetManager;
import com.alivc.net.AlivcPublicParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds one user's identity for the message channel rather than one room's state: every request
 * takes its roomId as an argument, so a single instance can act on different rooms.
 */
public class LiveRoomBroadCasting extends BaseLiveBroadCasting{
    /**
     * Sent as the app id parameter on every request this class builds.
     */
    private String mLvbAppId;                       //消息通道的AppID
    /**
     * Sent as either the acting user or the target user, depending on the request; see kickOut and
     * allowPushStream, which put it under opposite keys.
     */
    private String mUserId;                         //用于消息通道发送信息的用户的userData
    /**
     * Only enterRoom reads this, and only adds it to the request when it is neither null nor
     * empty.
     */
    private String mUserDesp;                       //用于消息通道发送信息的用户的userDesp
    /**
     * Added to every request map, including the query requests that send no user id.
     */
    private String mSessionId;
    /**
     * Each private sender checks this for null before sending; release() sets it to null, which
     * turns every later request into a silent no-op.
     */
    private AlivcNetManager mAlivcNetManager;

    /**
     * Stores the given references unchanged with no checks, so a null argument only shows up later
     * as a null value in request maps.
     */
    public LiveRoomBroadCasting(String appId, String user, String userDesp, String sessionId, AlivcNetManager alivcNetManager) {
        mUserId = user;
        mLvbAppId = appId;
        mUserDesp = userDesp;
        mSessionId = sessionId;
        mAlivcNetManager = alivcNetManager;
    }

    /**
     * 踢观众下线
     * @param opAppUid  被踢观众的userData
     * @param roomId    直播的房间id
     * @param userData  自定义字段
     * @param expireTime 踢出的有效时长，单位秒
     */
    public void kickOut(String opAppUid, String roomId, String userData, long expireTime, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // A fresh map per call keeps requests independent; HashMap accepts null values, so a null
        // roomId or userData is stored as given.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_KICKOUT);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        // The audience member being kicked goes under the APP_UID key and the caller goes under
        // OPAPPUID; allowPushStream uses the opposite pairing, so keep each method's pairing as
        // written.
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, opAppUid);                        //被操作的用户名
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_OPAPPUID, mUserId);                      //当前用户即踢人用户名
        authInfo.put(LiveRoomConstants.PARAM_USERDATA, userData);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // Converts the duration in seconds to an absolute end time in milliseconds, clamping
        // negatives to zero. Example: with expireTime 300, endTime is the current time plus 300 *
        // 1000 = 300000 ms; with expireTime -5, endTime is the current time itself.
        long endTime = System.currentTimeMillis() + Math.max(0, expireTime) * 1000;
        //踢出的截止时间（UTC）
        authInfo.put(LiveRoomConstants.PARAM_ENDTIME, AlivcPublicParams.generateUTCString(endTime));

        // sLvbHost is inherited from BaseLiveBroadCasting; the same host receives every request
        // this class sends.
        kickOutLive(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器踢掉观众
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void kickOutLive(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Runs only when a manager is present; otherwise the method returns without calling
            // the listener at all, so a caller waiting on the callback will never hear back.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    // On a non-200 status the whole raw response body, not a parsed message field,
                    // becomes the error text.
                    String errorMsg = response;
                    boolean isSuc = false;
                    // Defaulting to 200 means a body that parses as JSON but has no status field
                    // counts as success. Example: the body {"RequestId":"r1"} yields onSuccess
                    // with request id r1.
                    int statusCode = 200;
                    String requestId = null;

                    JSONObject object = null;
                    try {
                        // A body that is not a JSON object throws here, before RequestId is read,
                        // so the error callback below then receives a null request id.
                        object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        // getInt throws when the status value cannot be read as a number, so a
                        // reply with a non-numeric status reaches the catch block with the request
                        // id already filled in.
                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                        }

                    } catch (Exception e) {
                        // Parse failures are reported with the string code "-1" through the
                        // four-argument overload, and the return keeps the success and status
                        // checks below from also running.
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        // A null listener skips the success report, while the error paths pass the
                        // listener on to handleErrorCallback without checking it.
                        if (listener != null) {
                            listener.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        // Example: a reply with status 403 reports code 403 with the full JSON
                        // text as the message.
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                // Transport-level failure reported by the manager; no body was parsed, so the code
                // and message are passed through as given and no request id is available.
                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });

        }
    }

    /**
     *  解除对某一个用户的踢人请求
     * @param opAppUid  被解除的观众的userData
     * @param roomId    直播的房间id
     */

    public void cancelKickout(String opAppUid, String roomId, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // Same target and caller pairing as kickOut, but without userData or an end time, so the
        // request carries only who is affected and where.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_RELIEVEKICKOUT);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, opAppUid);                        //被操作的用户名
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_OPAPPUID, mUserId);                      //当前用户即踢人用户名
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // The reply is handled exactly like kickOutLive's: success carries only the request id.
        cancelKickoutLive(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器解除观众踢人
     *
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void cancelKickoutLive(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Identical parsing to kickOutLive; only the action value placed in the map by
            // cancelKickout differs.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    int statusCode = 200;
                    String requestId = null;

                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                        }

                    } catch (Exception e) {
                        // Uses "-1" and the request id read so far, which is null when the body
                        // was not valid JSON.
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        if (listener != null) {
                            listener.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        // Any status other than 200 is reported with the raw response body as the
                        // message.
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }

    }

    /**
     * 允许某个用户开播
     * @param opAppUid   被允许用户的userData
     * @param roomId     直播的房间id
     */
    public void allowPushStream(String opAppUid, String roomId, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // Builds the map that grants the target user permission to push a stream in this room.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_ALLOWPUSHSTREAM);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        // Here the current user is the APP_UID and the permitted user is the OPAPPUID, the reverse
        // of kickOut and cancelKickout.
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, mUserId);                         //当前用户
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_OPAPPUID, opAppUid);                       //被允许推流的用户
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // The sender reports only success or failure; no push details come back from this call.
        allowPushStreamLive(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器允许推流
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void allowPushStreamLive(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Same status handling as the other senders: missing status means success, non-200
            // means failure with the raw body.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    int statusCode = 200;
                    String requestId = null;

                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                        }

                    } catch (Exception e) {
                        // Reached on a parse exception; the early return keeps the request from
                        // being reported as both failed and succeeded.
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    // isSuc is true only when no exception occurred and the status equalled 200.
                    if(isSuc) {
                        if (listener != null) {
                            listener.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }
    }

    /**
     * 禁止某个用户开播
     * @param userData  用户的userData
     * @param roomId     直播的房间id
     * @param expireTime 禁播的生效时间
     */

    public void forbidPushStream(String userData, String roomId, String expireTime, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // Unlike the other user-management calls, this map carries no caller id at all; the target
        // is identified only by the userData value.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_FORBIDPUSHSTREAM);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        // The target user goes under the USERDATA key rather than APP_UID or OPAPPUID.
        authInfo.put(LiveRoomConstants.PARAM_USERDATA, userData);                        //被操作的用户名
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        // expireTime is passed through as the caller's string unchanged; no unit conversion or
        // clamping happens here, unlike kickOut.
        authInfo.put(LiveRoomConstants.PARAM_EXPIRETIME, expireTime);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // The caller learns only whether the server accepted the request, through an
        // AlivcCommonSuccess carrying the request id.
        forbidPushStreamLive(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器进行禁播
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void forbidPushStreamLive(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Sends only when a manager exists; after release() this request is dropped without
            // any callback.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    int statusCode = 200;
                    String requestId = null;

                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                        }

                    } catch (Exception e) {
                        // Parse failures, including a non-numeric status field, are reported with
                        // code "-1".
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    // Success is delivered with only the request id; the rest of the reply is
                    // ignored.
                    if(isSuc) {
                        if (listener != null) {
                            listener.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }
    }

    /**
     * 进入房间
     * @param roomId     直播的房间id
     * @param role       本观众的角色：主播、普通直播间观众
     */
    public void enterRoom(String roomId, AlivcLiveRole role, final IAlivcCallback<AlivcRoomInfo, AlivcCommonError> listener) {
        // Unlike leaveRoom, this map can also carry the user's description and always carries the
        // user's role.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.MSG_SYS_ENTER_ROOM);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, mUserId);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);
        // TextUtils.isEmpty is true for both null and "", so an empty description leaves the
        // USERDATA key out instead of sending it blank.
        if (!TextUtils.isEmpty(mUserDesp)) {
            authInfo.put(LiveRoomConstants.PARAM_USERDATA, mUserDesp);
        }

        // role must not be null: calling getLivingRole on null throws NullPointerException here,
        // before any request is sent. The role is sent as the string form of the value
        // getLivingRole returns.
        authInfo.put(LiveRoomConstants.PARAM_USER_ROLE, String.valueOf(role.getLivingRole()));
        // The reply is turned into an AlivcRoomInfo by the sender below.
        enterLiveRoom(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器进房
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void enterLiveRoom(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcRoomInfo, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Unlike the plain senders, this one builds a result object from the reply before
            // reporting success.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    // Stays null unless the status is 200 and parsing has begun.
                    AlivcRoomInfo info = null;
                    int statusCode = 200;
                    String requestId = null;

                    try {
                        JSONObject object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        // The room info is built only on a 200 status; a reply with no status
                        // field also reaches this branch because statusCode starts at 200.
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                            // If info.parse throws, isSuc is already true, but the catch block
                            // returns early, so the caller gets error "-1" instead of a partly
                            // filled room info.
                            info = new AlivcRoomInfo();
                            // Parses from the whole reply object, so the room fields are read
                            // alongside RequestId and the status code.
                            info.parse(object);
                        }

                    } catch (Exception e) {
                        // Covers both invalid JSON and an exception thrown by AlivcRoomInfo.parse.
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        if (listener != null) {
                            // info is always non-null here, because isSuc is set only in the
                            // branch that creates it and a parse exception returns before this
                            // point.
                            listener.onSuccess(info);
                        }
                    } else {
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }

    }

    /**
     * 退出房间
     * @param roomId     直播的房间id
     */
    public void leaveRoom(String roomId, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // Sends only the room, app, user and session ids; no role or description is needed to
        // leave.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.MSG_SYS_QUIT_ROOM);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, mUserId);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // Success gives back only the request id.
        leaveLiveRoom(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器出房
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void leaveLiveRoom(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Same reply handling as the other senders that return no data.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    int statusCode = 200;
                    String requestId = null;

                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            // 服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            // 请求服务器成功
                            isSuc = true;
                        }

                    } catch (Exception e) {
                        // The request id is null here only when the reply body could not be parsed
                        // as JSON.
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        if (listener != null) {
                            listener.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        // Any explicit status other than 200 counts as failure, with the raw body
                        // as the message.
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }
    }

    /**
     * 上麦
     * @param roomId     直播的房间id
     */

    public void upMic(String roomId, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // Identifies the current user by APP_UID; no target user is involved in going up to the
        // mic.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_UPMIC);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, mUserId);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // Calls the private overload with the same name; Java picks it by the (String, Map,
        // callback) argument types, so changing either signature can redirect this call.
        upMic(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器上麦
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void upMic(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Returns without any callback when the manager has been released.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    int statusCode = 200;
                    String requestId = null;

                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                        }

                    } catch (Exception e) {
                        // Parse failure reported with code "-1", ending the handler before the
                        // success check.
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        if (listener != null) {
                            listener.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        // Non-200 status reported with its numeric code and the full response
                        // body.
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    // 告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }
    }

    /**
     * 下麦
     * @param roomId     直播的房间id
     */

    public void downMic(String roomId, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // Same parameters as upMic; only the action value differs.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_DOWNMIC);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, mUserId);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // Resolves to the private (String, Map, callback) overload below, not back to this method.
        downMic(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器下麦
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void downMic(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Same null-manager guard and status handling as the upMic sender.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    int statusCode = 200;
                    String requestId = null;

                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                        }

                    } catch (Exception e) {
                        // Exceptions from either JSON parsing or reading the status field end here
                        // with code "-1".
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        if (listener != null) {
                            listener.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        // The error message is the unparsed response text.
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    // 告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }
    }

    /**
     * 获取播放信息
     * @param roomId    播放信息所在的房间id
     */

    public void getPlayInfo(String roomId, final IAlivcCallback<GetPlayInfoResult, AlivcCommonError> listener) {
        // This query sends no user id, so the play info request depends only on the room, app and
        // session ids.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_ACTION_GET_PLAYINFO);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // The reply is parsed into a GetPlayInfoResult by the sender below.
        queryPlayInfoLive(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器查询播放信息
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void queryPlayInfoLive(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<GetPlayInfoResult, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Builds a GetPlayInfoResult on success; otherwise it reports an error through the
            // same paths as the other senders.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    GetPlayInfoResult result = null;
                    int statusCode = 200;
                    String requestId = null;
                    try {
                        JSONObject object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        // A missing status field also lands here because statusCode starts at 200,
                        // so the result is parsed from any JSON reply without a status.
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                            // A parse exception from GetPlayInfoResult.parse is caught below and
                            // reported as "-1", so a partly filled result never reaches the
                            // listener.
                            result = new GetPlayInfoResult();
                            result.parse(object);
                        }

                    } catch (Exception e) {
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        if (listener != null) {
                            // result is non-null here, since isSuc and result are set together and
                            // a failed parse returns first.
                            listener.onSuccess(result);
                        }
                    } else {
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }
    }

    /**
     * 获取推流信息
     * @param roomId    信号所属的房间id
     */

    public void getPushInfo(String roomId, final IAlivcCallback<GetPushInfoResult, AlivcCommonError> listener) {
        // Unlike getPlayInfo, this query also sends the current user id, so the push info is
        // requested for this user.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put(LiveRoomConstants.PARAM_ACTION, LiveRoomConstants.PARAM_ACTION_GET_PUSHINFO);
        authInfo.put(LiveRoomConstants.PARAM_APPID, mLvbAppId);
        authInfo.put(LiveRoomConstants.PARAM_ROOM_ID, roomId);
        authInfo.put(LiveRoomConstants.PARAM_APP_UID, mUserId);
        authInfo.put(LiveRoomConstants.PARAM_SESSION_ID, mSessionId);

        // The reply is parsed into a GetPushInfoResult by the sender below.
        queryPushInfoLive(sLvbHost, authInfo, listener);
    }

    /**
     * 请求服务器查询推流信息
     * @param lvb_host
     * @param authInfo
     * @param listener
     */
    private void queryPushInfoLive(String lvb_host, Map<String, String> authInfo, final IAlivcCallback<GetPushInfoResult, AlivcCommonError> listener) {
        // 所有请求均为Get请求，所有参数将以key-value形式拼接在url上
        // HTTP请求
        if (mAlivcNetManager != null) {
            // Builds a GetPushInfoResult on success; failures go through the same error paths as
            // the other senders.
            mAlivcNetManager.httpRequestGet(lvb_host, authInfo, new AlivcNetManager.HttpResponse() {
                @Override
                public void onSendSucResponse(String response) {
                    String errorMsg = response;
                    boolean isSuc = false;
                    GetPushInfoResult result = null;
                    int statusCode = 200;
                    String requestId = null;

                    try {
                        JSONObject object = new JSONObject(response);

                        if (object.has("RequestId")) {
                            requestId = object.optString("RequestId");
                        }

                        if (object.has(AlivcNetManager.STATUS_CODE)) {
                            //服务器返回的statusCode
                            statusCode = object.getInt(AlivcNetManager.STATUS_CODE);
                        }
                        if (statusCode == 200) {
                            //请求服务器成功
                            isSuc = true;
                            // Created only on a 200 or missing status; if parse throws, the catch
                            // block reports "-1" instead of success.
                            result = new GetPushInfoResult();
                            result.parse(object);
                        }

                    } catch (Exception e) {
                        // Covers invalid JSON, a non-numeric status and failures inside
                        // GetPushInfoResult.parse.
                        handleErrorCallback("-1", e.getMessage(), requestId, listener);
                        return;
                    }

                    if(isSuc) {
                        if (listener != null) {
                            // Non-null here for the same reason as in the play info query: it is
                            // assigned together with isSuc.
                            listener.onSuccess(result);
                        }
                    } else {
                        handleErrorCallback(statusCode, errorMsg, listener);
                    }
                }

                @Override
                public void onSendFail(int code, String errMsg) {
                    //告知调用者错误码信息
                    handleErrorCallback(code, errMsg, listener);
                }
            });
        }
    }

    /**
     * Clears the manager and identity fields. Requests already sent keep their callbacks, which
     * use only the captured listener, so their replies still reach that listener after release.
     */
    public void release() {
        // Once this is null, every sender skips its request and its listener is never called.
        mAlivcNetManager = null;
        mLvbAppId = null;
        // Later calls still build maps, now with null values for app id, user id and session id,
        // although nothing is sent.
        mUserId = null;
        mUserDesp = null;
        mSessionId = null;
    }
}
