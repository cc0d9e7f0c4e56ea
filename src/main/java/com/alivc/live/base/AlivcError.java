/*
 * Defines the integer error codes the live SDK reports and turns raw failures into
 * AlivcCommonError objects. Server error strings from HTTP calls go through
 * handleHttpRequestError, and player error codes go through handleAlivcPlayerError. Both end in
 * the four-argument generateCommonError, which fills the builder with code, message, id and a
 * module tag taken from AlivcModule. Several constants share a value: 1009, 1010 and 1012 each
 * have two names, so a receiver comparing codes cannot tell those pairs apart.
 */
package com.alivc.live.base;

import com.alivc.AlivcCommonError;
import com.alivc.DoNotProguard;
import com.alivc.player.AliyunErrorCode;

/**
 * Holds only static constants and static helpers with no instance state, so every method is called
 * on the class itself.
 */
@DoNotProguard
public class AlivcError {
    /*内部通用错误*/
    @DoNotProguard
    public static final int ALIVC_ERROR_INVALID_STATE = 1001; //无效操作
    @DoNotProguard
    public static final int ALIVC_ERROR_INVALID_PARAM = 1002; //参数错误
    @DoNotProguard
    public static final int ALIVC_ERROR_INTERNAL = 1003; //内部错误

    /* http 请求错误code*/
    @DoNotProguard
    public static final int ALIVC_ERROR_APPID_NOT_FOUND = 1004; //appId不存在
    @DoNotProguard
    public static final int ALIVC_ERROR_ROOMID_NOT_FOUND = 1005; //房间id不存在
    @DoNotProguard
    public static final int ALIVC_ERROR_USERID_NOT_FOUND = 1006; //用户id不存在
    @DoNotProguard
    public static final int ALIVC_ERROR_NOT_ANCHOR = 1007; //非主播，禁止推流或者操作禁言
    @DoNotProguard
    public static final int ALIVC_ERROR_FORBID_ACCESS_APPID = 1008; //该appId禁止访问；
    @DoNotProguard
    public static final int ALIVC_ERROR_FORBID_ENTER_ROOM = 1009; //用户被禁止进入房间；
    @DoNotProguard
    public static final int ALIVC_ERROR_FORBID_PUSH_STREAM = 1010; //房间禁止推流；
    @DoNotProguard
    public static final int ALIVC_ERROR_CHAT_OUT_OF_RATE = 1011; //连续发送聊天频率过快
    @DoNotProguard
    public static final int ALIVC_ERROR_CHAT_LIMIT_EXCEED = 1012; //聊天内容超长
    @DoNotProguard
    public static final int ALIVC_ERROR_USER_DATA_LIMIT_EXCEED = 1013; //聊天用户数据超长
    @DoNotProguard
    public static final int ALIVC_ERROR_SECURITY_TOKEN_ERROR = 1014; //sts错误
    @DoNotProguard
    public static final int ALIVC_ERROR_SECURITY_TOKEN_EXPIRED = 1015; //sts过期


    /*播放器内部错误*/
    @DoNotProguard
    public static final int ALIVC_ERROR_PLAY_FAIL = 1016; //播放失败
    /**
     * Same value, 1010, as ALIVC_ERROR_FORBID_PUSH_STREAM. handleHttpRequestError returns this
     * name for InvalidRoomStatus.ForbidPushStream, so the app sees 1010 either way.
     */
    @DoNotProguard
    public static final int ALIVC_ERROR_ROOM_FORBID_PUSH_STREAM = 1010;
    /**
     * Same value, 1009, as ALIVC_ERROR_FORBID_ENTER_ROOM. It is the code handleHttpRequestError
     * gives for InvalidEnterRoom.
     */
    @DoNotProguard
    public static final int ALIVC_ERROR_ROOM_NOT_AUTHORIZED_ENTER_ROOM = 1009;

    /*推流其内部错误*/
    @DoNotProguard
    public static final int ALIVC_ERROR_PUSH_FAIL = 1017; //推流失败
    @DoNotProguard
    public static final int ALIVC_ERROR_OPEN_CAMERA_FAIL = 1018; //视频采集器失败
    @DoNotProguard
    public static final int ALIVC_ERROR_OPEN_MIC_FAIL = 1019; //音频采集器失败

    /*IM*/
    @DoNotProguard
    public static final int ALIVC_ERROR_IM_FAIL = 1020; //IM通用错误
    /**
     * Same value, 1012, as ALIVC_ERROR_CHAT_LIMIT_EXCEED, so an IM length error and an over-long
     * chat reach the app as one code.
     */
    @DoNotProguard
    public static final int ALIVC_ERROR_IM_INVALID_CHAT_MESSAGE_LEN = 1012; //IM聊天消息长度无效

    /**
     * BaseLiveBroadCasting passes this value, as a string, when a failed response carries no Code
     * field.
     */
    @DoNotProguard
    public static final int ALIVC_ERROR_SERVER_CONNECT_FAIL = 1021; //server链接失败

    /*用户禁言*/
    @DoNotProguard
    public static final int ALIVC_ERROR_FORBID_CHAT = 1022;

    //将Http请求错误码转换为错误对象，返回给上层app
    public static AlivcCommonError handleHttpRequestError(String errorCode, String errorMessage, String id) {
        // Maps the server's Code string to a local code by exact, case-sensitive match. A null or
        // unrecognised code fails every equals test, falls to the final else and becomes
        // ALIVC_ERROR_INTERNAL (1003), the same as an explicit InternalError. For example,
        // "InvalidToAppUid.NotFound" yields 1006.
        int alivcErrorCode;
        if ("InternalError".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_INTERNAL;
        } else if ("InvalidEnterRoom".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_ROOM_NOT_AUTHORIZED_ENTER_ROOM;
        } else if ("InvalidRoomStatus.ForbidPushStream".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_ROOM_FORBID_PUSH_STREAM;
        } else if ("ChatOutOfRate".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_CHAT_OUT_OF_RATE;
        } else if ("InvalidContent.LimitExceed".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_CHAT_LIMIT_EXCEED;
        } else if ("InvalidData.LimitExceed".equals(errorCode) || "InvalidUserData.LimitExceed".equals(errorCode)) {
            // Two server spellings for oversized user data map to the one code 1013.
            alivcErrorCode = ALIVC_ERROR_USER_DATA_LIMIT_EXCEED;
        } else if ("InvalidAppId.NotFound".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_APPID_NOT_FOUND;
        } else if ("InvalidRoomId.NotFound".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_ROOMID_NOT_FOUND;
        } else if ("InvalidAppUid.NotFound".equals(errorCode)
                || "InvalidToAppUid.NotFound".equals(errorCode)
                || "InvalidForbidAppUid.NotFound".equals(errorCode)
                || "InvalidOpAppUid.NotFound".equals(errorCode)) {
            // Any of the four user-id NotFound variants gives 1006.
            alivcErrorCode = ALIVC_ERROR_USERID_NOT_FOUND;
        } else if ("InvalidRoomUser.NotAnchor".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_NOT_ANCHOR;
        } else if ("InvalidAppId.AccessForbidden".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_FORBID_ACCESS_APPID;
        } else if ("Forbidden.AccessKeyDisabled".equals(errorCode)
                || "InvalidSecurityToken.MismatchWithAccessKey".equals(errorCode)
                || "InvalidSecurityToken.Malformed".equals(errorCode)
                || "InvalidAccessKeyId.NotFound".equals(errorCode)
                || "InvalidAccessKeyId.Inactive".equals(errorCode)
                || "MissingSecurityToken".equals(errorCode)) {
            // Disabled or unknown access keys and malformed or missing tokens all report 1014.
            // Only an expired token gets its own code, 1015, in the next branch.
            alivcErrorCode = ALIVC_ERROR_SECURITY_TOKEN_ERROR;
        } else if ("InvalidSecurityToken.Expired".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_SECURITY_TOKEN_EXPIRED;
        } else if ("ForbidChat".equals(errorCode)) {
            alivcErrorCode = ALIVC_ERROR_FORBID_CHAT;
        } else if ("InvalidPageNum.Malformed".equals(errorCode)
                || "InvalidPageSize.Malformed".equals(errorCode)
                || "InvalidEndTime.Malformed".equals(errorCode)
                || "InvalidAppId.Malformed".equals(errorCode)
                || "InvalidRoomId.Malformed".equals(errorCode)
                || "InvalidRoomId.Exists".equals(errorCode)
                || "InvalidRoomUserRole.Malformed".equals(errorCode)
                || "InvalidRoomStatus.Malformed".equals(errorCode)
                || "InvalidAppUid.Malformed".equals(errorCode)
                || "InvalidToAppUid.Malformed".equals(errorCode)
                || "InvalidForbidAppUid.Malformed".equals(errorCode)
                || "InvalidOpAppUid.Malformed".equals(errorCode)
                || "InvalidAnchorId.Malformed".equals(errorCode)
                || "InvalidContent.Malformed".equals(errorCode)
                || "InvalidData.Malformed".equals(errorCode)) {
            // Every malformed-argument code, plus InvalidRoomId.Exists, collapses to 1002, so the
            // app learns only that some parameter was rejected.
            alivcErrorCode = ALIVC_ERROR_INVALID_PARAM;
        } else {
            alivcErrorCode = ALIVC_ERROR_INTERNAL;
        }
        // The server's message and request id pass through unchanged. The tag is ModuleRoom's
        // code, -2004, which marks every HTTP error as coming from the room module.
        return AlivcError.generateCommonError(alivcErrorCode, errorMessage, AlivcModule.ModuleRoom.getModuleCode(), id);
    }

    /**
     * Always reports ALIVC_ERROR_PLAY_FAIL (1016) under the player tag, -2001. The player code
     * only picks a fixed English message, and any code not listed keeps "Internal error".
     */
    public static AlivcCommonError handleAlivcPlayerError(int errorCode, String message) {
        int alivcErrorCode = AlivcError.ALIVC_ERROR_PLAY_FAIL;
        String playErrorMessage = "Internal error";
        if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_PARAM.getCode()) {
            playErrorMessage = "Invalid Params";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode()) {
            playErrorMessage = "Auth expired";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            playErrorMessage = "Invalid input file";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode()) {
            playErrorMessage = "No input file";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED.getCode()) {
            playErrorMessage = "Read data failed";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()) {
            playErrorMessage = "Timeout";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_REQUEST_DATA_ERROR.getCode()) {
            playErrorMessage = "Request data error";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_VIDEO_FORMAT_UNSUPORTED.getCode()) {
            playErrorMessage = "Format unsupported";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode()) {
            playErrorMessage = "Play auth failed";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode()) {
            playErrorMessage = "Decode failed";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC.getCode()) {
            playErrorMessage = "No support codec";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_UNKNOWN.getCode()) {
            playErrorMessage = "Unknown";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode()) {
            playErrorMessage = "Request error";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode()) {
            playErrorMessage = "Data error";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode()) {
            playErrorMessage = "Request saas server error";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getCode()) {
            playErrorMessage = "Request mts server error";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR__SERVER_INVALID_PARAM.getCode()) {
            playErrorMessage = "Server invalid param";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_ILLEGALSTATUS.getCode()) {
            playErrorMessage = "Error illegal status";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_NO_VIEW.getCode()) {
            playErrorMessage = "No view";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_NO_MEMORY.getCode()) {
            playErrorMessage = "No memory";
        } else if (errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_NETWORK.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NETWORK_TIMEOUT.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_QEQUEST_SAAS_SERVER_ERROR.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_QEQUEST_MTS_SERVER_ERROR.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_SERVER_INVALID_PARAM.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_INPUTFILE.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DONWNLOAD_GET_KEY.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_URL.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_MODE_CHANGED.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getCode() ||
                errorCode == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode()) {
            // Fifteen download-related player codes share this one generic message.
            playErrorMessage = "Download fail";
        }
        // Uses the three-argument overload, so the resulting error carries a null error id.
        return AlivcError.generateCommonError(alivcErrorCode, playErrorMessage, AlivcModule.ModulePlayer.getModuleCode());
    }

    /**
     * For errors that have no server request id; it passes null as the id.
     */
    public static AlivcCommonError generateCommonError(int errorCode, String errorMessage, int module) {
        return generateCommonError(errorCode, errorMessage, module, null);
    }

    /**
     * For errors that have no module. The tag becomes -1, which matches no AlivcModule code, since
     * those run from -2001 to -2004.
     */
    public static AlivcCommonError generateCommonError(int errorCode, String errorMessage, String errorId) {
        return generateCommonError(errorCode, errorMessage, -1, errorId);
    }

    /**
     * 生成error对象
     */
    public static AlivcCommonError generateCommonError(int errorCode, String errorMessage, int module, String errorId) {
        // Builds a new object on every call. The module code is stored as the error's tag.
        AlivcCommonError error = new AlivcCommonError.AlivcErrorBuilder()
                .setErrorCode(errorCode)
                .setErrorMessage(errorMessage)
                .setErrorId(errorId)
                .setTag(module)
                .build();
        return error;
    }
}
