/*
 * Builds query-parameter maps for interactive room actions and sends each one as an HTTP GET
 * through the injected AlivcNetManager to the host inherited from BaseLiveBroadCasting. The
 * actions are likes, like count, chat, chat history, muting, unmuting, the mute list and the IM
 * token. Each public method puts an Action value plus AppId, SessionId and its own keys into a
 * fresh map. It then hands the map to a private helper that sends the request and reads the JSON
 * reply. A reply counts as success when its status key is absent or exactly 200, and the result
 * goes to callback.onSuccess; any other case goes to one of two inherited handleErrorCallback
 * overloads. The constructor sets the identity values and the manager that every call shares, and
 * release nulls them, after which calls send nothing.
 */
package com.alivc.interactive.net;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.auth.AuthToken;
import com.alivc.interactive.model.AlivcForbidUserInfo;
import com.alivc.interactive.model.ChatHistoryResult;
import com.alivc.interactive.model.ForbidChatListResult;
import com.alivc.interactive.model.GetDigCountResult;
import com.alivc.live.base.BaseLiveBroadCasting;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.net.AlivcNetManager;
import com.alivc.net.AlivcPublicParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与互动课堂小部件相关的请求发起类
 */

public class InteractiveWidgetBroadCasting extends BaseLiveBroadCasting {

    /**
     * Sent as AppId with every request built here; set only by the constructor and cleared by
     * release.
     */
    private String mLvbAppId;
    /**
     * Sent as AppUid only by sendChatMessage, forbidChat, liftBanChat and applyIMToken; the like,
     * like-count, history and mute-list requests leave it out.
     */
    private String mUserId;
    /**
     * Attached as SessionId to every request in this class.
     */
    private String mSessionId;
    /**
     * Sends every request; while it is null, as after release, each helper skips the request and
     * the caller's callback is never invoked.
     */
    private AlivcNetManager mAlivcNetManager;

    /**
     * Key under which each public method stores its operation name. The constants below mix
     * parameter keys (AppId, RoomId, Count, ...) with Action values (Like, SendRoomChat,
     * DescribeRoomChatHistory, ...), so check which role a constant plays before reusing it.
     */
    private static final String PARAM_ACTION = "Action";
    private static final String PARAM_APPID = "AppId";
    private static final String PARAM_ROOM_ID = "RoomId";
    private static final String PARAM_COUNT = "Count";
    private static final String PARAM_SESSION_ID = "SessionId";
    /**
     * An Action value, not a key: sendChatMessage stores it under PARAM_ACTION.
     */
    private static final String PARAM_CHAT = "SendRoomChat";
    private static final String PARAM_APP_UID = "AppUid";
    private static final String PARAM_CONTENT = "Content";
    private static final String PARAM_USER_DATA = "UserData";
    private static final String PARAM_CHATHISTORY = "DescribeRoomChatHistory";
    private static final String PARAM_FORBIDCHAT = "ForbidRoomChat";
    /**
     * Key for the absolute end of a mute, filled by forbidChat only when a positive duration is
     * given.
     */
    private static final String PARAM_BAN_ENDTIME = "EndTime";
    private static final String PARAM_LIFTBANCHAT = "AllowRoomChat";
    /**
     * Key naming the user being muted or unmuted, while PARAM_APP_UID carries the calling user.
     */
    private static final String PARAM_BANAPPUID = "ForbidAppUid";
    /**
     * An Action value used by forbidChatList, even though it sits among the key constants.
     */
    private static final String PARAM_FORBIDCHATLIST = "ForbidChatList";
    private static final String PARAM_PAGE_NUM = "PageNum";
    private static final String PARAM_PAGE_SIZE = "PageSize";
    private static final String PARAM_LIKE_INFO = "DescribeLikeInfo";
    private static final String PARAM_APPLY_TOKE = "ApplyToken";
    private static final String PARAM_DO_LIKE = "Like";

    /**
     * Stores the shared identity values and network manager without any checks; a null identity
     * value is put into the HashMap parameter maps as it is, since HashMap accepts null values.
     */
    public InteractiveWidgetBroadCasting(String lvbAppId, String userId, String sessionId, AlivcNetManager alivcNetManager) {
        this.mLvbAppId = lvbAppId;
        this.mUserId = userId;
        this.mSessionId = sessionId;
        this.mAlivcNetManager = alivcNetManager;
    }

    /**
     * 点赞
     *
     * @param roomId   当前房间ID
     * @param count    点赞次数
     * @param callback
     */
    public void doLike(String roomId, int count, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        // A new map per call, so two calls never share parameters; Count is the decimal text of
        // the int, so a count of 3 is sent as "3".
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_DO_LIKE);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_ROOM_ID, roomId);
        params.put(PARAM_COUNT, String.valueOf(count));
        params.put(PARAM_SESSION_ID, mSessionId);
        // sLvbHost comes from BaseLiveBroadCasting; all eight request types go to this same host
        // and differ only in their parameters.
        doLikeLive(sLvbHost, params, callback);
    }

    /**
     * Reports only success or failure; on success the callback gets just the RequestId wrapped in
     * AlivcCommonSuccess, and no other reply field is read.
     */
    private void doLikeLive(String url, Map<String, String> params, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        if (mAlivcNetManager != null) {
            // The outcome arrives through exactly one of the two HttpResponse methods below, each
            // of which uses only the captured callback and no fields of this class.
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    // These defaults cover a reply that omits the fields: with no RequestId the id
                    // stays null, and with no status key the code stays 200, which counts as
                    // success.
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        // A body that is not a JSON object throws here and takes the "-1" error
                        // path with requestId still null.
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        // Only exactly 200 succeeds; a body with status 403, for example, sets
                        // success to false and the raw body goes to the error callback below. A
                        // status value that is not an integer makes getInt throw, which leads to
                        // the "-1" path with requestId already read.
                        success = resultCode == 200;
                    } catch (Exception e) {
                        // The string code "-1" plus the exception message marks a local parsing
                        // failure, as opposed to a numeric code from the server; requestId is
                        // passed if it was read before the throw.
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        // With a null callback the success is dropped silently, whereas the error
                        // paths still pass the null on to handleErrorCallback.
                        if (callback != null) {
                            callback.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        // A server-reported failure: the numeric status and the whole unparsed
                        // body are forwarded.
                        handleErrorCallback(resultCode, response, callback);
                    }
                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    // A failure reported by the network manager goes to the same int-code handler
                    // as a non-200 reply, so callers get both kinds through one error callback.
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 发送聊天信息
     *
     * @param content  群聊的内容
     * @param roomId   房间ID
     * @param userData 用户自定义数据
     * @param callback
     */
    public void sendChatMessage(String content, String roomId, String userData, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_CHAT);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_ROOM_ID, roomId);
        params.put(PARAM_APP_UID, mUserId);
        params.put(PARAM_CONTENT, content);
        params.put(PARAM_SESSION_ID, mSessionId);
        // UserData is optional; null leaves the key out of the request entirely.
        if (userData != null) {
            params.put(PARAM_USER_DATA, userData);
        }

        // Content and roomId are stored as given, with no null or length check in this method.
        sendChatMessageLive(sLvbHost, params, callback);
    }

    /**
     * Same reply handling as doLikeLive: a missing or 200 status means success, and only the
     * RequestId is returned.
     */
    private void sendChatMessageLive(String url, Map<String, String> params, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        if (mAlivcNetManager != null) {
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        success = resultCode == 200;
                    } catch (Exception e) {
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        if (callback != null) {
                            callback.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        handleErrorCallback(resultCode, response, callback);
                    }
                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 获取点赞总数
     *
     * @param roomId   房间ID
     * @param callback
     */
    public void getLikeCount(String roomId, final IAlivcCallback<GetDigCountResult, AlivcCommonError> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_LIKE_INFO);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_ROOM_ID, roomId);
        params.put(PARAM_SESSION_ID, mSessionId);
        getLikeCountLive(sLvbHost, params, callback);
    }

    private void getLikeCountLive(String url, Map<String, String> params, final IAlivcCallback<GetDigCountResult, AlivcCommonError> callback) {
        if (mAlivcNetManager != null) {
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    // Unlike the plain helpers, this one builds the result inside the try, so an
                    // exception from GetDigCountResult.parse also ends on the "-1" path, carrying
                    // the RequestId that was read just before.
                    GetDigCountResult loginResult = null;
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        success = resultCode == 200;
                        if (success) {
                            loginResult = new GetDigCountResult();
                            // The whole reply object, not a nested node, is passed to parse.
                            loginResult.parse(resp);
                            // Only the non-200 branch forwards response, and that branch never
                            // reaches this line, so clearing it here just drops the raw text once
                            // it has been parsed.
                            response = null;
                        }
                    } catch (Exception e) {
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        if (callback != null) {
                            // loginResult is built in the same success branch inside the try, so
                            // it is non-null whenever this line runs.
                            callback.onSuccess(loginResult);
                        }
                    } else {
                        handleErrorCallback(resultCode, response, callback);
                    }

                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 获取聊天历史记录
     *
     * @param roomId   房间ID
     * @param callback
     */
    public void getChatHistroy(String roomId, final IAlivcCallback<ChatHistoryResult, AlivcCommonError> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_CHATHISTORY);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_ROOM_ID, roomId);
        params.put(PARAM_SESSION_ID, mSessionId);
        getChatHistroyLive(sLvbHost, params, callback);
    }

    /**
     * 获取聊天记录
     *
     * @param url
     * @param params
     * @param callback
     */
    private void getChatHistroyLive(String url, Map<String, String> params, final IAlivcCallback<ChatHistoryResult, AlivcCommonError> callback) {
        if (mAlivcNetManager != null) {
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    // Same structure as the like-count handler, except that ChatHistoryResult
                    // parses the full reply.
                    ChatHistoryResult loginResult = null;
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        success = resultCode == 200;
                        if (success) {
                            loginResult = new ChatHistoryResult();
                            // An exception thrown by parse becomes a "-1" error that still carries
                            // the RequestId.
                            loginResult.parse(resp);
                            response = null;
                        }
                    } catch (Exception e) {
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        if (callback != null) {
                            callback.onSuccess(loginResult);
                        }
                    } else {
                        handleErrorCallback(resultCode, response, callback);
                    }
                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 禁言
     *
     * @param roomId         房间ID
     * @param forbidUserId   被禁言用户ID
     * @param forbidDuration 禁言时长
     * @param callback
     */
    public void forbidChat(String roomId, String forbidUserId, long forbidDuration, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_FORBIDCHAT);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_APP_UID, mUserId);
        params.put(PARAM_ROOM_ID, roomId);
        params.put(PARAM_BANAPPUID, forbidUserId);
        params.put(PARAM_SESSION_ID, mSessionId);

        // forbidDuration is in seconds; zero or a negative value sends no EndTime key at all.
        if (forbidDuration > 0) {
            // Seconds are turned into an absolute UTC time based on this device's clock. For
            // example, forbidDuration 600 at a clock reading of T ms gives T + 600000 ms, which
            // generateUTCString then formats.
            String endTime = AlivcPublicParams.generateUTCString(System.currentTimeMillis() + forbidDuration * 1000);
            params.put(PARAM_BAN_ENDTIME, endTime);
        }
        forbidChatLive(sLvbHost, params, callback);
    }

    /**
     * 禁言
     *
     * @param url
     * @param params
     * @param callback
     */
    private void forbidChatLive(String url, Map<String, String> params, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        // On success it returns only the RequestId, exactly as doLikeLive does.
        if (mAlivcNetManager != null) {
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        success = resultCode == 200;
                    } catch (Exception e) {
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        if (callback != null) {
                            callback.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        handleErrorCallback(resultCode, response, callback);
                    }

                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 解除禁言
     *
     * @param roomId       房间ID
     * @param forbidUserId 用户ID
     * @param callback
     */
    public void liftBanChat(String roomId, String forbidUserId, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        // Unlike forbidChat, this sends no end time; AppUid is the caller and ForbidAppUid is the
        // user being unmuted.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_LIFTBANCHAT);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_APP_UID, mUserId);
        params.put(PARAM_ROOM_ID, roomId);
        params.put(PARAM_BANAPPUID, forbidUserId);
        params.put(PARAM_SESSION_ID, mSessionId);

        liftBanChatLive(sLvbHost, params, callback);
    }

    /**
     * Reply handling is identical to forbidChatLive: status absent or 200 gives an
     * AlivcCommonSuccess carrying the RequestId.
     */
    private void liftBanChatLive(String url, Map<String, String> params, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        if (mAlivcNetManager != null) {
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        success = resultCode == 200;
                    } catch (Exception e) {
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        if (callback != null) {
                            callback.onSuccess(new AlivcCommonSuccess(requestId));
                        }
                    } else {
                        handleErrorCallback(resultCode, response, callback);
                    }
                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 禁言列表
     *
     * @param roomId
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void forbidChatList(String roomId, int pageNum, int pageSize, final IAlivcCallback<List<AlivcForbidUserInfo>, AlivcCommonError> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_FORBIDCHATLIST);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_ROOM_ID, roomId);
        // pageNum and pageSize are sent as decimal strings with no range check here; 1 and 20, for
        // example, become "1" and "20".
        params.put(PARAM_PAGE_NUM, String.valueOf(pageNum));
        params.put(PARAM_PAGE_SIZE, String.valueOf(pageSize));
        params.put(PARAM_SESSION_ID, mSessionId);
        forbidChatListLive(sLvbHost, params, callback);
    }

    private void forbidChatListLive(String url, Map<String, String> params, final IAlivcCallback<List<AlivcForbidUserInfo>, AlivcCommonError> callback) {
        if (mAlivcNetManager != null) {
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    // The callback is typed for a list, so this handler parses into
                    // ForbidChatListResult and passes on only the list it holds.
                    ForbidChatListResult loginResult = null;
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        success = resultCode == 200;
                        if (success) {
                            loginResult = new ForbidChatListResult();
                            loginResult.parse(resp);
                            response = null;
                        }
                    } catch (Exception e) {
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        if (callback != null) {
                            // loginResult cannot be null here, because it is created in the
                            // matching success branch inside the try.
                            callback.onSuccess(loginResult.getForbidChatList());
                        }
                    } else {
                        handleErrorCallback(resultCode, response, callback);
                    }

                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 获取IMToken,鉴权用
     *
     * @param roomId   房间ID
     * @param callback
     */
    public void applyIMToken(String roomId, final IAlivcCallback<AuthToken, AlivcCommonError> callback) {
        // Asks for an IM token for the calling user (AppUid) in the given room; the reply is
        // copied into an AuthToken field by field instead of going through a result class.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, PARAM_APPLY_TOKE);
        params.put(PARAM_APPID, mLvbAppId);
        params.put(PARAM_ROOM_ID, roomId);
        params.put(PARAM_APP_UID, mUserId);
        params.put(PARAM_SESSION_ID, mSessionId);
        applyIMTokenLive(sLvbHost, params, callback);
    }

    private void applyIMTokenLive(String url, Map<String, String> params, final IAlivcCallback<AuthToken, AlivcCommonError> callback) {
        if (mAlivcNetManager != null) {
            mAlivcNetManager.httpRequestGet(url, params, new AlivcNetManager.HttpResponse() {
                /**
                 * 成功返回的情况
                 * @param response
                 */
                @Override
                public void onSendSucResponse(String response) {
                    // AuthToken is the success payload here, so the RequestId is stored on the
                    // token rather than wrapped in AlivcCommonSuccess.
                    AuthToken requestToken = null;
                    String requestId = null;
                    int resultCode = 200;
                    boolean success = true;
                    try {
                        JSONObject resp = new JSONObject(response);
                        //requestid
                        requestId = resp.has("RequestId") ? resp.optString("RequestId") : null;
                        //resultCode
                        resultCode = resp.has(AlivcNetManager.STATUS_CODE) ? resp.getInt(AlivcNetManager.STATUS_CODE) : 200;
                        success = resultCode == 200;
                        if (success) {
                            requestToken = new AuthToken();
                            requestToken.setRequestId(requestId);
                            // Token and TokenExpireTime are read with optString, so a missing
                            // field yields the library default instead of throwing and does not
                            // lead to the "-1" path.
                            requestToken.setAuthSecurityToken(resp.optString("Token"));
                            requestToken.setAuthExpireTime(resp.optString("TokenExpireTime"));
                            response = null;
                        }
                    } catch (Exception e) {
                        // Reached only when the body is not a JSON object or the status is not an
                        // integer, since the optString reads above do not throw.
                        handleErrorCallback("-1", e.getMessage(), requestId, callback);
                        return;
                    }
                    if (success) {
                        if (callback != null) {
                            // requestToken is assigned whenever success is true, so the callback
                            // never receives null from this branch.
                            callback.onSuccess(requestToken);
                        }
                    } else {
                        handleErrorCallback(resultCode, response, callback);
                    }
                }

                /**
                 * 失败返回的情况
                 * @param code
                 * @param response
                 */
                @Override
                public void onSendFail(int code, String response) {
                    handleErrorCallback(code, response, callback);
                }
            });
        }
    }

    /**
     * 资源回收
     */
    public void release() {
        // Clears the identity values and the manager. Replies to requests already sent still reach
        // their own callbacks, because the handlers do not use these fields, while any later call
        // sends nothing and never calls back.
        mLvbAppId = null;
        mUserId = null;
        mSessionId = null;
        // Nulling the manager is what makes every private helper's null check skip requests made
        // after release.
        mAlivcNetManager = null;

    }
}
