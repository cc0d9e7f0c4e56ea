/*
 * Builds client analytics events for a live room and hands each one to
 * AlivcEventReporter.sendEvent as an integer event id plus a map of short string keys to string
 * values. Every sender first checks the reporter: a null reporter means nothing is built or sent,
 * and the call returns quietly. Flags are encoded as "1" or "0", and numbers go through
 * String.valueOf. Events with no arguments go through simplifyReportEvent, which sends an empty
 * map. The class keeps no mutable state, only static constants, so the senders may be called in
 * any order and from any caller.
 */
package com.alivc.live.room.event;

import com.alivc.AlivcCommonError;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.pusher.AlivcBeautyParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端业务关键事件
 */
public class RoomEvent {

    /**
     * 连麦相关事件
     */
    public static final int DOWNMIC_EVENT_ID = 2017;
    /**
     * sendUpMicEvent and sendDownMicEvent below build identical maps with "succ" and "req_id".
     * Only these two ids tell an up-mic report apart from a down-mic report.
     */
    public static final int UPMIC_EVENT_ID = 2016;

    /**
     * 房间
     */
    // 进房事件
    public static final int ENTER_ROOM_EVENT_ID = 2002;
    // 退房事件
    public static final int QUIT_ROOM_EVENT_ID = 2003;

    /**
     * 互踢事件
     **/
    // 踢人事件
    public static final int KICK_OUT_EVENT_ID = 2024;
    // 取消踢人事件
    public static final int CANCEL_KICK_OUT_EVENT_ID = 2032;

    /**
     * 本地预览
     */
    public static final int START_PREVIEW_EVENT_ID = 2038;

    /**
     * 本地推流事件
     **/
    public static final int START_PUSH_EVENT_ID = 2010;
    /**
     * Holds 2061, the same value as PUSH_STOPED_ID further down. An event sent under either name
     * therefore arrives with the same id.
     */
    public static final int STOP_PUSH_EVENT_ID = 2061;
    // 播放事件
    public static final int START_PLAY_EVENT_ID = 2013;
    /**
     * Sent by sendPlaySuccessEvent with the first-frame time under the key "frst".
     */
    public static final int START_PLAY_SUC_EVENT_ID = 2014;
    /**
     * Sent by sendStopPlayEvent through simplifyReportEvent, so it carries no arguments.
     */
    public static final int STOP_PLAY_EVENT_ID = 2015;

    // 推流信息
    public static final int GET_PLAYINFO_EVENT_ID = 2055;
    /**
     * Used by sendGetPushInfoEvent, which builds the same "succ"/"req_id" map as
     * sendGetPlayInfoEvent. Only this id separates the push query from the play query.
     */
    public static final int PUSH_INFO_EVENT_ID = 2056;

    /**
     * Sent by sendConnectionLostEvent with an empty map.
     */
    public static final int IM_CONNECTION_LOST = 2021;

    /**
     * Token refresh ids; the two senders below put the token under different keys.
     */
    public static final int REFRESH_TOKEN_EVENT_ID = 2027;
    public static final int REFRESH_STS_EVENT_ID = 2028;

    /**
     * 刷新Token事件
     */
    public static void sendRefreshTokenEvent(AlivcEventReporter reporter, String iToken) {
        // The reporter check is the only guard. The token itself is put as given, so a null token
        // becomes a null value under "itset", which HashMap accepts.
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The IM token expiry senders use the key "itset" as well, while every STS sender uses
            // "stset".
            args.put("itset", iToken);
            reporter.sendEvent(REFRESH_TOKEN_EVENT_ID, args);
        }
    }

    /**
     * 刷新Sts事件
     */
    public static void sendRefreshStsEvent(AlivcEventReporter reporter, String stsToken) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The STS refresh, near-expiry, expiry and IM login senders all put the STS string
            // under "stset". Only the event id tells them apart.
            args.put("stset", stsToken);
            reporter.sendEvent(REFRESH_STS_EVENT_ID, args);
        }
    }

    // sts临到关闭的刷新回调
    public static final int STS_CB_CLOSE_EXPIRED_EVENT_ID = 2058;
    /**
     * Same map shape as sendRefreshStsEvent, sent under id 2058. From here on, most ids are
     * declared directly above their one sender.
     */
    public static void sendStsCloseExpiredEvent(AlivcEventReporter reporter, String stsToken) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            args.put("stset", stsToken);
            reporter.sendEvent(STS_CB_CLOSE_EXPIRED_EVENT_ID, args);
        }
    }

    public static final int STS_CB_EXPIRED_EVENT_ID = 2059;
    /**
     * Differs from sendStsCloseExpiredEvent only in the id: 2059 instead of 2058.
     */
    public static void sendStsExpiredEvent(AlivcEventReporter reporter, String stsToken) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            args.put("stset", stsToken);
            reporter.sendEvent(STS_CB_EXPIRED_EVENT_ID, args);
        }
    }

    public static final int IM_CB_CLOSE_EXPIRED_EVENT_ID = 2072;
    /**
     * Same shape as sendRefreshTokenEvent, with the token under "itset" and id 2072.
     */
    public static void sendIMTokenCloseExpiredEvent(AlivcEventReporter reporter, String im_token) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            args.put("itset", im_token);
            reporter.sendEvent(IM_CB_CLOSE_EXPIRED_EVENT_ID, args);
        }
    }

    public static final int IM_CB_EXPIRED_EVENT_ID = 2073;
    /**
     * Differs from sendIMTokenCloseExpiredEvent only in the id: 2073 instead of 2072.
     */
    public static void sendIMTokenExpiredEvent(AlivcEventReporter reporter, String im_token) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            args.put("itset", im_token);
            reporter.sendEvent(IM_CB_EXPIRED_EVENT_ID, args);
        }
    }

    /**
     * 开启美颜事件
     */
    public static final int SET_BEAUTY_ON_ID = 2041;
    public static void sendBeautyOnEvent(AlivcEventReporter reporter, boolean beautyEnable) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // For example, true gives on="1" and false gives on="0". No other argument is sent.
            args.put("on", beautyEnable ? "1" : "0");
            reporter.sendEvent(SET_BEAUTY_ON_ID, args);
        }
    }

    public static final int SET_BEAUTY_PARAMETER_ID = 2042;
    // 设置美颜参数事件
    public static void sendBeautyParamsEvent(AlivcEventReporter reporter, AlivcBeautyParams beautyArgs) {
        // When the reporter is non-null, beautyArgs must be non-null, because its fields are read
        // directly. With a null reporter, beautyArgs is never touched.
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Each of the seven fields is reported in Java's default string form from
            // String.valueOf. No rounding, scaling or range check happens here.
            args.put("bw", String.valueOf(beautyArgs.beautyWhite));
            args.put("bbu", String.valueOf(beautyArgs.beautyBuffing));
            args.put("btf", String.valueOf(beautyArgs.beautySlimFace));
            args.put("bbe", String.valueOf(beautyArgs.beautyBigEye));
            args.put("bsf", String.valueOf(beautyArgs.beautyShortenFace));
            args.put("bcp", String.valueOf(beautyArgs.beautyCheekPink));
            args.put("br", String.valueOf(beautyArgs.beautyRuddy));
            reporter.sendEvent(SET_BEAUTY_PARAMETER_ID, args);
        }
    }

    public static final int SET_CUSTOM_FILTER_ID = 2043;
    // 设置自定义滤镜事件
    public static void sendCustomFilterEvent(AlivcEventReporter reporter) {
        // Goes through simplifyReportEvent, so a custom filter report carries only its id.
        simplifyReportEvent(reporter, SET_CUSTOM_FILTER_ID);
    }

    public static final int SET_CUSTOM_DETECT_ID = 2044;
    // 设置自定义人脸检测事件
    public static void sendCustomDetectEvent(AlivcEventReporter reporter) {
        // Carries only the id 2044.
        simplifyReportEvent(reporter, SET_CUSTOM_DETECT_ID);
    }

    public static final int SWITCH_CAMERA_ID = 2045;
    // 切换前后摄像头
    public static void sendSwitchCameraEvent(AlivcEventReporter reporter) {
        // Carries only the id; the camera that was switched to is not reported.
        simplifyReportEvent(reporter, SWITCH_CAMERA_ID);
    }

    public static final int SET_AUTO_FOCUS_ID = 2046;
    // 设置摄像头是否自动聚焦
    public static void sendAutoFocusEvent(AlivcEventReporter reporter, boolean autoFocus) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Encodes the flag as "1" or "0" under "af".
            args.put("af", autoFocus ? "1" : "0");
            reporter.sendEvent(SET_AUTO_FOCUS_ID, args);
        }
    }

    public static final int ADJUST_FOCUS_POSITION_ID = 2047;
    /**
     * 手动设置摄像头聚焦焦点事件
     * @param autoFocus 是否自动聚焦
     * @param x 焦点坐标x
     * @param y 焦点坐标y
     */
    public static void sendAdjustFocusEvent(AlivcEventReporter reporter, boolean autoFocus, float x, float y) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The auto-focus flag is sent along with the point, so one event records both the mode
            // and the coordinates.
            args.put("af", autoFocus ? "1" : "0");
            // Floats keep Java's default text form: 0.5f gives "0.5" and 1f gives "1.0". The
            // coordinates are not checked or normalised here.
            args.put("x", String.valueOf(x));
            args.put("y", String.valueOf(y));
            reporter.sendEvent(ADJUST_FOCUS_POSITION_ID, args);
        }
    }

    public static final int SET_CAMERA_ZOOM_ID = 2048;
    // 设置摄像头缩放事件
    public static void sendCameraZoomEvent(AlivcEventReporter reporter, int cameraZoom) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The zoom value is reported as given under "zoom", for example 3 becomes "3", with no
            // clamping to the maximum zoom.
            args.put("zoom", String.valueOf(cameraZoom));
            reporter.sendEvent(SET_CAMERA_ZOOM_ID, args);
        }
    }

    public static final int GET_MAX_ZOOM_ID = 2049;
    /**
     * 查询最大摄像头缩放事件
     * @param maxZoom 最大变焦的值
     */
    public static void sendCameraMaxZoomEvent(AlivcEventReporter reporter, int maxZoom) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Reports the maximum zoom value passed in by the caller; this method does not query
            // the camera.
            args.put("mz", String.valueOf(maxZoom));
            reporter.sendEvent(GET_MAX_ZOOM_ID, args);
        }
    }

    public static final int GET_CUR_ZOOM_ID = 2050;
    /**
     * 查询当前摄像头缩放事件
     * @param curZoom 当前摄像头焦距值
     */
    public static void sendCameraCurZoomEvent(AlivcEventReporter reporter, int curZoom) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Reports the current zoom value passed in by the caller under "cz".
            args.put("cz", String.valueOf(curZoom));
            reporter.sendEvent(GET_CUR_ZOOM_ID, args);
        }
    }

    public static final int FLASH_ID = 2051;
    /**
     * 设置闪光灯开关事件
     * @param flashState 闪光灯开关状态
     */
    public static void sendCameraFlashEvent(AlivcEventReporter reporter, boolean flashState) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Uses the key "on", the same key as the beauty toggle. Only id 2051 separates the two
            // reports.
            args.put("on", flashState ? "1" : "0");
            reporter.sendEvent(FLASH_ID, args);
        }
    }

    public static final int MUTE_ID = 2052;
    public static void sendMuteEvent(AlivcEventReporter reporter, boolean mute) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // true gives mute="1" and false gives mute="0".
            args.put("mute", mute ? "1" : "0");
            reporter.sendEvent(MUTE_ID, args);
        }
    }

    public static final int CAMERA_POSITION_ID = 2053;
    public static void sendCameraPositionEvent(AlivcEventReporter reporter, int cameraPosition) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The camera position int is sent as is under "pos", without mapping it to a name.
            args.put("pos", String.valueOf(cameraPosition));
            reporter.sendEvent(CAMERA_POSITION_ID, args);
        }
    }

    public static final int SET_EXPOSURE_ID = 2077;
    public static void sendSetExposureEvent(AlivcEventReporter reporter, int exposure) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The exposure value is reported as given under "exp", with no range check against the
            // min and max events below.
            args.put("exp", String.valueOf(exposure));
            reporter.sendEvent(SET_EXPOSURE_ID, args);
        }
    }

    public static final int GET_EXPOSURE_ID = 2078;
    public static void sendGetCurExposureEvent(AlivcEventReporter reporter, int curExposure) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Reports the current exposure supplied by the caller under "ce".
            args.put("ce", String.valueOf(curExposure));
            reporter.sendEvent(GET_EXPOSURE_ID, args);
        }
    }

    public static final int GET_MAX_EXPOSURE_ID = 2079;
    public static void sendMaxExposureEvent(AlivcEventReporter reporter, int maxExposure) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Reports the maximum exposure under "maxe"; the minimum sender uses "mine" and id
            // 2080.
            args.put("maxe", String.valueOf(maxExposure));
            reporter.sendEvent(GET_MAX_EXPOSURE_ID, args);
        }
    }

    public static final int GET_MIN_EXPOSURE_ID = 2080;
    public static void sendMinExposureEvent(AlivcEventReporter reporter, int minExposure) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // For example, a minExposure of -4 is sent as mine="-4".
            args.put("mine", String.valueOf(minExposure));
            reporter.sendEvent(GET_MIN_EXPOSURE_ID, args);
        }
    }

    public static final int APP_BACKGROUND_ID = 2084;
    public static void sendAppBackgroundEvent(AlivcEventReporter reporter) {
        // A background report carries only its id.
        simplifyReportEvent(reporter, APP_BACKGROUND_ID);
    }


    /**
     * 房间事件
     */
    public static class EnterRoomArgs {
        /**
         * A fresh instance reports joined "1", role "audience", afsm "0" and ert "0". requestId
         * and region start null and go into the map as null unless set.
         */
        public boolean joined = true;
        public String role = "audience";
        public boolean afsm = false;
        public long enterDuration = 0;
        public String requestId;
        public String region;
    }

    /**
     * 进入房间事件
     */
    public static void sendEvent(AlivcEventReporter reporter, EnterRoomArgs args) {
        // When the reporter is non-null, args must be non-null, because its fields are read
        // without a check.
        if (reporter != null) {
            Map<String, String> enterArgs = new HashMap<>();
            enterArgs.put("joined", args.joined ? "1" : "0");
            enterArgs.put("role", args.role);
            enterArgs.put("afsm", args.afsm ? "1" : "0");
            // enterDuration is sent as a decimal string, for example 350 becomes ert="350". This
            // class does not fix its unit.
            enterArgs.put("ert", String.valueOf(args.enterDuration));
            enterArgs.put("req_id", args.requestId);
            enterArgs.put("region", args.region);
            reporter.sendEvent(ENTER_ROOM_EVENT_ID, enterArgs);
        }
    }

    /**
     * 设置本地渲染
     */
    public static final int SET_LOCAL_VIEW_ID = 2036;
    public static void sendSetLocalViewEvent(AlivcEventReporter reporter, boolean valid) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // String.valueOf of 1 or 0 yields "1" or "0", the same text the literal ternaries
            // elsewhere produce.
            args.put("valid", String.valueOf(valid ? 1 : 0));
            reporter.sendEvent(SET_LOCAL_VIEW_ID, args);
        }
    }

    /**
     * 设置远端渲染
     */
    public static final int SET_REMOTE_VIEW_ID = 2037;
    public static void sendSetRemoteViewEvent(AlivcEventReporter reporter, String uid, boolean valid) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            args.put("valid", String.valueOf(valid ? 1 : 0));
            // The remote user id is put as given, so a null uid becomes a null map value.
            args.put("uid", uid);
            reporter.sendEvent(SET_REMOTE_VIEW_ID, args);
        }
    }

    /**
     * 开始本地预览
     */
    public static void sendStartPreViewEvent(AlivcEventReporter reporter, boolean isOpen) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The preview result is reported as succ="1" or "0", under the id
            // START_PREVIEW_EVENT_ID declared at the top.
            args.put("succ", String.valueOf(isOpen ? 1 : 0));
            reporter.sendEvent(START_PREVIEW_EVENT_ID, args);
        }
    }

    /**
     * 停止本地预览
     */
    public static final int STOP_PREVIEW_EVENT_ID = 2039;
    public static void sendStopPreViewEvent(AlivcEventReporter reporter) {
        // Carries only the id 2039.
        simplifyReportEvent(reporter, STOP_PREVIEW_EVENT_ID);
    }

    public static final int START_ENTER_ROOM_ID = 2082;
    public static void sendStartEnterRoomEvent(AlivcEventReporter reporter) {
        // Id 2082 has no arguments, while the EnterRoomArgs overload of sendEvent reports under
        // 2002 with the result fields.
        simplifyReportEvent(reporter, START_ENTER_ROOM_ID);
    }

    /**
     * 连接断开
     */
    public static void sendConnectionLostEvent(AlivcEventReporter reporter) {
        // Reuses IM_CONNECTION_LOST from the top of the class and sends no arguments.
        simplifyReportEvent(reporter, IM_CONNECTION_LOST);
    }

    /**
     * MIC_CHANGE_ID, KICKOUT_ID and FORBID_STREAM_ID all equal 2026. Their senders tell them apart
     * by the "type" value: "mc", "kou" or "fb".
     */
    public static final int MIC_CHANGE_ID = 2026;

    public static void sendMicChangeEvent(AlivcEventReporter reporter, int changeReason) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            args.put("type", "mc");
            // The change reason int is sent under "state", for example 1 becomes "1".
            args.put("state", String.valueOf(changeReason));
            reporter.sendEvent(MIC_CHANGE_ID, args);
        }
    }

    public static final int KICKOUT_ID = 2026;
    public static void sendKickOutEvent(AlivcEventReporter reporter, String uid) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Marks this 2026 report as a kick-out, with the affected uid alongside.
            args.put("type", "kou");
            args.put("uid", uid);
            reporter.sendEvent(KICKOUT_ID, args);
        }
    }

    public static final int FORBID_STREAM_ID = 2026;
    public static void sendforbidStreamEvent(AlivcEventReporter reporter) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The forbid-stream report carries only its type marker and no uid.
            args.put("type", "fb");
            reporter.sendEvent(FORBID_STREAM_ID, args);
        }
    }

    /**
     * Defaults give uk "0", while the target uid and request id are null until the caller sets
     * them.
     */
    public static class KickoutArgs {
        public boolean uk = false;
        public String mTargetUid;
        public String mRequestId;
    }

    /**
     * 踢人事件
     */
    public static void sendEvent(AlivcEventReporter reporter, KickoutArgs args) {
        if (reporter != null) {
            Map<String, String> kickArgs = new HashMap<>();
            // When the reporter is non-null, args must be non-null, because its fields are read
            // directly. This overload reports under KICK_OUT_EVENT_ID (2024), not the shared 2026.
            kickArgs.put("uk", args.uk ? "1" : "0");
            kickArgs.put("uid", args.mTargetUid);
            kickArgs.put("req_id", args.mRequestId);
            reporter.sendEvent(KICK_OUT_EVENT_ID, kickArgs);
        }
    }

    /**
     * 取消踢人事件
     */
    public static void sendCancelKickOutEvent(AlivcEventReporter reporter, boolean success, String uid, String requestId) {
        if (reporter != null) {
            Map<String, String> cancelArgs = new HashMap<>();
            // Cancel results use "succ", "uid" and "req_id" under id 2032; the uid and request id
            // are put as given.
            cancelArgs.put("succ", success ? "1" : "0");
            cancelArgs.put("uid", uid);
            cancelArgs.put("req_id", requestId);
            reporter.sendEvent(CANCEL_KICK_OUT_EVENT_ID, cancelArgs);
        }
    }

    /**
     * 登录事件
     */
    public static final int LOGIN_IM_ID = 2018;
    public static void sendLoginEvent(AlivcEventReporter reporter, String stsToken) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The login report sends the STS string under "stset", the same key as the STS refresh
            // events.
            args.put("stset", stsToken);
            reporter.sendEvent(LOGIN_IM_ID, args);
        }
    }

    /**
     * 登出事件
     */
    public static final int LOGOUT_IM_ID = 2019;
    public static void sendLogoutEvent(AlivcEventReporter reporter) {
        // A logout report carries only its id.
        simplifyReportEvent(reporter, LOGOUT_IM_ID);
    }

    /**
     * Shared by both mic senders. succ defaults to false, giving "0", and requestId starts null.
     */
    public static class MicArgs {
        public boolean succ;
        public String requestId;
    }

    /**
     * 下麦事件
     */
    public static void sendDownMicEvent(AlivcEventReporter reporter, MicArgs args) {
        if (reporter != null) {
            Map<String, String> downArgs = new HashMap<>();
            // When the reporter is non-null, args must be non-null. The result is encoded as "1"
            // or "0".
            downArgs.put("succ", String.valueOf(args.succ ? 1 : 0));
            downArgs.put("req_id", args.requestId);
            reporter.sendEvent(DOWNMIC_EVENT_ID, downArgs);
        }
    }

    /**
     * 上麦事件
     */
    public static void sendUpMicEvent(AlivcEventReporter reporter, MicArgs args) {
        if (reporter != null) {
            Map<String, String> upArgs = new HashMap<>();
            // Same encoding as the down-mic sender; only UPMIC_EVENT_ID differs.
            upArgs.put("succ", String.valueOf(args.succ ? 1 : 0));
            upArgs.put("req_id", args.requestId);
            reporter.sendEvent(UPMIC_EVENT_ID, upArgs);
        }
    }

    public static final int PAUSE_ID = 2029;
    public static void sendPauseEvent(AlivcEventReporter reporter) {
        // Pause, resume and reconnect each carry only their own id: 2029, 2030 and 2031.
        simplifyReportEvent(reporter, PAUSE_ID);
    }

    public static final int RESUME_ID = 2030;
    public static void sendResumeEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, RESUME_ID);
    }

    public static final int RECONNECT_ID = 2031;
    public static void sendReconnectEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, RECONNECT_ID);
    }

    public static final int RECONNECT_START_ID = 2065;
    public static void sendReconnectStartEvent(AlivcEventReporter reporter) {
        // The start, success and failure ids 2065, 2066 and 2067 are separate events without
        // arguments. Any ordering between them is left to the callers.
        simplifyReportEvent(reporter, RECONNECT_START_ID);
    }

    public static final int RECONNECT_SUCCESS_ID = 2066;
    public static void sendReconnectSuccessEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, RECONNECT_SUCCESS_ID);
    }

    public static final int RECONNECT_FAILED_ID = 2067;
    public static void sendReconnectFailedEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, RECONNECT_FAILED_ID);
    }

    public static void sendStartPlayEvent(AlivcEventReporter reporter, String url) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The play url is reported as given; a null url becomes a null value.
            args.put("url", url);
            reporter.sendEvent(START_PLAY_EVENT_ID, args);
        }
    }

    /**
     * 播放成功事件
     */
    public static void sendPlaySuccessEvent(AlivcEventReporter reporter, long frstTime) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The long time is sent in decimal, for example 1200 becomes frst="1200". No unit is
            // applied here.
            args.put("frst", String.valueOf(frstTime));
            reporter.sendEvent(START_PLAY_SUC_EVENT_ID, args);
        }
    }

    public static void sendStopPlayEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, STOP_PLAY_EVENT_ID);
    }

    /**
     * 设置拉流画面填充模式
     */
    public static final int SET_SCALING_MODE_EVENT_ID = 2035;
    public static void sendScalingModeEvent(AlivcEventReporter reporter, int mode) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The mode int is sent as is, without mapping it to a name.
            args.put("mode", String.valueOf(mode));
            reporter.sendEvent(SET_SCALING_MODE_EVENT_ID, args);
        }
    }

    public static void sendGetPlayInfoEvent(AlivcEventReporter reporter, boolean success, String requestId) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The query result is encoded as "1" or "0", with the request id as given.
            args.put("succ", success ? "1" : "0");
            args.put("req_id", requestId);
            reporter.sendEvent(GET_PLAYINFO_EVENT_ID, args);
        }
    }

    public static final int PLAYER_STARTED_ID = 2068;
    public static void sendPlayerStartedEvent(AlivcEventReporter reporter) {
        // The player state ids 2068 through 2071 carry no arguments.
        simplifyReportEvent(reporter, PLAYER_STARTED_ID);
    }

    public static final int PLAYER_STOPED_ID = 2069;
    public static void sendPlayerStopedEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, PLAYER_STOPED_ID);
    }

    public static final int PLAYER_START_BUFFING_ID = 2070;
    public static void sendPlayerStarBufferingEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, PLAYER_START_BUFFING_ID);
    }

    public static final int PLAYER_STOP_BUFFING_ID = 2071;
    public static void sendPlayerStopBufferingEvent(AlivcEventReporter reporter) {
        // Stop-buffering uses id 2071, one above the start-buffering id 2070.
        simplifyReportEvent(reporter, PLAYER_STOP_BUFFING_ID);
    }

    /* 推流相关事件 */

    /**
     * 推流
     */
    public static void sendStartPushEvent(AlivcEventReporter reporter, String Url, String resolution) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Both the url and the resolution string are put as given, so either may be null.
            args.put("url", Url);
            args.put("resolution", resolution);
            reporter.sendEvent(START_PUSH_EVENT_ID, args);
        }
    }

    /**
     * 推流成功
     */
    public static final int START_PUSH_SUC_EVENT_ID = 2011;
    public static void sendPushSucEvent(AlivcEventReporter reporter, long time) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // The push time is sent under "pt" in decimal, for example 800 becomes "800".
            args.put("pt", String.valueOf(time));
            reporter.sendEvent(START_PUSH_SUC_EVENT_ID, args);
        }
    }

    /**
     * 退出本地推流
     */
    public static final int QUIT_PUSH_EVENT_ID = 2012;
    public static void sendQuitPushEvent(AlivcEventReporter reporter) {
        // Carries only the id 2012.
        simplifyReportEvent(reporter, QUIT_PUSH_EVENT_ID);
    }

    /**
     * 修改分辨率模式
     */
    public static final int CRHMOD_ID = 2040;
    public static void sendChangeResolutionModeEvent(AlivcEventReporter reporter, String resolutionMode) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            // Uses the same "resolution" key as sendStartPushEvent; only id 2040 separates the two
            // reports.
            args.put("resolution", resolutionMode);
            reporter.sendEvent(CRHMOD_ID, args);
        }
    }

    public static void sendGetPushInfoEvent(AlivcEventReporter reporter, boolean success, String requestId) {
        if (reporter != null) {
            Map<String, String> args = new HashMap<>();
            args.put("succ", success ? "1" : "0");
            // Same map as sendGetPlayInfoEvent, but sent under PUSH_INFO_EVENT_ID.
            args.put("req_id", requestId);
            reporter.sendEvent(PUSH_INFO_EVENT_ID, args);
        }
    }

    public static final int PUSH_STARTED_ID = 2060;
    public static void sendPushStartedEvent(AlivcEventReporter reporter) {
        // Push state changes 2060 to 2064 and 2076 carry only their ids.
        simplifyReportEvent(reporter, PUSH_STARTED_ID);
    }

    /**
     * Equal to STOP_PUSH_EVENT_ID (2061).
     */
    public static final int PUSH_STOPED_ID = 2061;
    public static void sendPushStopedEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, PUSH_STOPED_ID);
    }

    public static final int PUSH_PAUSED_ID = 2062;
    public static void sendPushPausedEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, PUSH_PAUSED_ID);
    }

    public static final int PUSH_RESUMED_ID = 2063;
    public static void sendPushResumedEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, PUSH_RESUMED_ID);
    }

    public static final int PUSH_POOR_NETWORK_ID = 2064;
    public static void sendPushPoorNetworkEvent(AlivcEventReporter reporter) {
        // Poor network is 2064, while its recovery counterpart is 2076 rather than the next
        // number.
        simplifyReportEvent(reporter, PUSH_POOR_NETWORK_ID);
    }

    public static final int PUSH_RECOVERY_NETWORK_ID = 2076;
    public static void sendPushRecoveryEvent(AlivcEventReporter reporter) {
        simplifyReportEvent(reporter, PUSH_RECOVERY_NETWORK_ID);
    }

    public static void sendEvent(AlivcEventReporter mEventReporter, boolean success, String requestId) {
        if (mEventReporter != null) {
            Map<String, String> args = new HashMap<>();
            // The quit-room result goes under "left", not "succ" as in the other result events.
            // For example, success true gives left="1" under id 2003.
            args.put("left", success ? "1" : "0");
            args.put("req_id", requestId);
            mEventReporter.sendEvent(QUIT_ROOM_EVENT_ID, args);
        }
    }

    public static final int START_QUIT_ROOM_ID = 2083;
    public static void sendStartQuitRoomEvent(AlivcEventReporter reporter) {
        // Id 2083 has no arguments, while the quit result is reported under 2003 by the boolean
        // overload.
        simplifyReportEvent(reporter, START_QUIT_ROOM_ID);
    }

    public static class RoomErrorArgs {
        /**
         * A fresh instance reports the room module, code 0, a null message and event id 0.
         */
        public String mErrorModule = AlivcModule.ModuleRoom.getModule();
        public int mErrorCode;
        public String mErrorMsg;
        public int mEventId;
    }

    public static void sendEvent(AlivcEventReporter reporter, AlivcCommonError error, AlivcModule module, int eventId) {
        // The args are filled in before any reporter check. The null check happens in the
        // RoomErrorArgs overload, so with a null reporter the getters on error still run.
        RoomErrorArgs args = new RoomErrorArgs();
        // With a null error, the code stays 0 and the message stays null.
        if (error != null) {
            args.mErrorMsg = error.getErrorMessage();
            args.mErrorCode = error.getErrorCode();
        }
        // A null module falls back to the room module, the same value the field initializer gives.
        if (module != null) {
            args.mErrorModule = module.getModule();
        } else {
            args.mErrorModule = AlivcModule.ModuleRoom.getModule();
        }
        // Ids of zero or less leave mEventId at 0. For example, -5 is reported as sa="0", while
        // 2002 is reported as sa="2002".
        if (eventId > 0) {
            args.mEventId = eventId;
        }
        sendEvent(reporter, args);
    }

    /**
     * Error reports use id 4001. The related event id goes under "sa", so one error id covers
     * failures from every event.
     */
    public static final int ERROR_EVENT_ID = 4001;
    public static void sendEvent(AlivcEventReporter reporter, RoomErrorArgs args) {
        // When the reporter is non-null, args must be non-null. The message and module are put as
        // given and may be null.
        if (reporter != null) {
            Map<String, String> errorArgs = new HashMap<>();
            errorArgs.put("error_code", String.valueOf(args.mErrorCode));
            errorArgs.put("error_msg", args.mErrorMsg);
            errorArgs.put("error_module", args.mErrorModule);
            errorArgs.put("sa", String.valueOf(args.mEventId));
            reporter.sendEvent(ERROR_EVENT_ID, errorArgs);
        }
    }

    public static final int PACKETS_LOST_ID = 2092;
    public static void sendPacketsLostEvent(AlivcEventReporter reporter) {
        // Carries only the id 2092.
        simplifyReportEvent(reporter, PACKETS_LOST_ID);
    }

    // 上报简单事件
    private static void simplifyReportEvent(AlivcEventReporter reporter, int eventId) {
        // Shared by every event without arguments. A new empty HashMap is built on each call, so
        // no map instance is reused between reports from this method.
        if (reporter != null) {
            reporter.sendEvent(eventId, new HashMap<String, String>());
        }
    }
}
