/*
 * Holds the string literals a multi-party co-hosting room uses as request parameter keys, HTTP API
 * action names and message type tags, so the code that builds and parses requests and messages
 * shares one spelling for each. Every member is a public static String, and there are no methods
 * or other state. Several fields hold the same text under different names, so a lookup or
 * comparison using either name matches the same key.
 */
package com.alivc.live.room.constants;

/**
 * 多人连麦中的常量
 */
public class LiveRoomConstants {

    // =========================== 常量 =======================

    /**
     * AppId,AppUid 等参数信息KEY键值
     */
    public static String PARAM_APPID = "AppId";
    public static String PARAM_APP_UID = "AppUid";
    public static String PARAM_OPAPPUID = "OpAppUid";
    public static String PARAM_USER_ROLE = "UserRole";
    public static String PARAM_ACTION = "Action";//请求接口名称
    public static String PARAM_APP_UINFO = "AppOptionInfo";

    /**
     * Http 参数配置
     */
    public static String PARAM_PRIORITY = "Priority";
    public static String PARAM_DOWNMIC = "DownMic";
    public static String PARAM_UPMIC = "UpMic";
    public static String PARAM_KICKOUT = "Kickout";
    public static String PARAM_RELIEVEKICKOUT = "RelieveKickout";
    public static String PARAM_ROOM_NOTIFICATION = "RoomNotification";
    public static String PARAM_ROOM_USER_NOTIFICATION = "RoomUserNotification";
    public static String PARAM_USERDATA = "UserData";
    public static String PARAM_ROOM_ID = "RoomId";
    public static String PARAM_ROOM_NAME = "RoomName";
    public static String PARAM_TOKEN_ID = "TokenId";
    public static String PARAM_CLIENT_ID = "ClientId";
    public static String PARAM_CLIENT_TOKEN = "ClientToken";
    public static String PARAM_SESSION_ID = "SessionId";
    public static String PARAM_EXPIRE_TIME = "ExpireTime";
    public static String PARAM_TOKEN_EXPIRE_TIME = "TokenExpireTime";
    /**
     * This key sits with the three that follow, one for each playback protocol: RTMP, HLS and
     * HTTP-FLV.
     */
    public static String PARAM_PLAY_URL_INFO = "PlayUrlInfo";
    public static String PARAM_RTMP_PUSH_URL = "RtmpPushUrl";
    public static String PARAM_PLAY_URL_RTMP = "Rtmp";
    public static String PARAM_PLAY_URL_HLS = "Hls";
    public static String PARAM_PLAY_URL_FLV = "HttpFlv";
    public static String PARAM_MESSAGE_LIST = "MessageList";
    public static String PARAM_MESSAGE = "Message";
    public static String PARAM_TO_USERID = "ToUserId";
    /**
     * PARAM_PAGESIZE and PARAM_PAGENUM further down hold the same text as these two, so either
     * pair of names gives the same keys.
     */
    public static String PARAM_PAGE_SIZE = "PageSize";
    public static String PARAM_PAGE_NUM = "PageNum";
    public static String PARAM_TOTAL_NUM = "TotalNum";
    public static String PARAM_TOTAL_PAGE = "TotalPage";
    public static String PARAM_STATUS = "Status";
    public static String PARAM_STREAM_STATUS = "StreamStatus";
    /**
     * The key text is SendMessageStatus and has no "All" in it, so anything matching on the wire
     * text must use that value rather than the field name.
     */
    public static String PARAM_ALL_SEND_MSG_STATUS = "SendMessageStatus";
    /**
     * MSG_SEND_LIKE in the chat section holds the same text, so this parameter key and that
     * message type tag are the same string.
     */
    public static String PARAM_LIKE = "Like";
    public static String PARAM_LIKE_COUNT = "LikeCount";
    public static String PARAM_APP_UID_COUNT = "AppUidCount";
    /**
     * These plain keys are different strings from the ilvb-prefixed tags MSG_FORBID_PUSH and
     * MSG_RESUME_PUSH at the end of the class, so the two pairs cannot be used in place of each
     * other.
     */
    public static String PARAM_FORBIDPUSHSTREAM = "ForbidPushStream";
    public static String PARAM_ALLOWPUSHSTREAM = "AllowPushStream";
    public static String PARAM_ENDTIME = "EndTime";
    public static String PARAM_FORBIDCHATLIST = "ForbidChatList";
    public static String PARAM_ORDER = "Order";
    public static String PARAM_CREATE_TIME = "CreateTime";

    /**
     * Http API接口
     */
    // 创建房间
    public static String MSG_SYS_CREATE_ROOM = "CreateRoom";
    // 销毁房间
    public static String MSG_SYS_DESTROY_ROOM = "DeleteRoom";
    // 查询房间信息
    public static String MSG_SYS_QUERY_ROOM_INFO = "DescribeRoomInfo";
    // 查询房间历史消息
    public static String MSG_SYS_QUERY_ROOM_MSG = "DescribeRoomMessages";
    // 用户进入房间
    public static String MSG_SYS_ENTER_ROOM = "EnterRoom";
    // 用户退出房间
    public static String MSG_SYS_QUIT_ROOM = "QuitRoom";
    // 用户被踢下线
    public static String MSG_SYS_USER_KICKOUT = "KickOut";
    // 用户被加入黑名单
    public static String MSG_SYS_USER_BLACKLIST = "UserBlacklist";
    // 全员禁言
    public static String MSG_SYS_USER_SILENT_ALL = "SilentAll";
    // 禁言
    public static String MSG_SYS_USER_FORBID_SEND_MSG = "ForbidSendMessage";
    // 恢复禁言
    public static String MSG_SYS_USER_ALLOW_SEND_MSG = "AllowSendMessage";
    // 全体禁言
    public static String MSG_SYS_ALL_FORBID_SEND_MSG = "ForbidAllSendMessage";
    // 全体恢复禁言
    public static String MSG_SYS_ALL_ALLOW_SEND_MSG = "AllowAllSendMessage";
    // 用户登录
    public static String MSG_SYS_USER_LOGIN = "UserLogin";
    // 用户退出登录
    public static String MSG_SYS_USER_LOGOUT = "UserLogout";
    // 刷新IM登录token
    public static String MSG_SYS_REFRESH_IM_TOKEN = "DescribeRoomTokenId";

    // 连麦相关
    // 获取推流信息
    public static String PARAM_ACTION_GET_PUSHINFO = "DescribePushInfo";
    // 获取播放信息
    public static String PARAM_ACTION_GET_PLAYINFO = "DescribePlayInfo";

    /**
     * 业务数据,系统消息
     */
    public static String MSG_SERVER_NOTICE = "Notice";
    /**
     * This holds the same text as PARAM_EXPIRE_TIME, so both names produce the identical
     * ExpireTime key.
     */
    public static String PARAM_EXPIRETIME = "ExpireTime";

    /**
     * 聊天消息
     */
    // 普通聊天文本消息
    public static String MSG_COMMON_CHAT = "Chat";
    // 点赞消息
    public static String MSG_SEND_LIKE = "Like";
    // 赠送礼物消息
    public static String MSG_SEND_GIFT = "SendGift";
    // 自定义消息类型
    public static String MSG_CUSTOM = "Custom";
    public static String PARAM_DATA = "Data";
    /**
     * These repeat PARAM_PAGE_NUM and PARAM_PAGE_SIZE from the HTTP section with the same text, so
     * a value stored under one name can be read back under the other.
     */
    public static String PARAM_PAGENUM = "PageNum";
    public static String PARAM_PAGESIZE = "PageSize";

    // 清晰度类型
    public static String DEFINITION_OD = "od"; // 原画


    /**
     * 多人连麦，连麦成员禁止推流
     */
    public static String MSG_FORBID_PUSH = "ilvb-forbidPushStream";
    /**
     * 多人连麦，连麦成员开启推流
     */
    public static String MSG_RESUME_PUSH = "ilvb-resumePushStream";
}
